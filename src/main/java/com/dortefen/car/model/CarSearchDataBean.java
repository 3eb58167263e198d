/*
 * A serializable list of search-box keywords; each item carries two keyword texts and a json
 * string, and any of them may be null.
 */
package com.dortefen.car.model;

import java.io.Serializable;
import java.util.List;

/** Keywords a list's search box shows. */
public class CarSearchDataBean implements Serializable {
    public List<CarSearchDataItemBean> data;

    public static class CarSearchDataItemBean implements Serializable {
        public String keyWord;
        public String keyWord2;
        public String json;
    }
}
