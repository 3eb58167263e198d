package com.dortefen.car.model;

import java.util.HashMap;
import java.util.List;

/** The bean of an inserted list row. */
public class CarBaseListItemBean {
    public String title;
    public String itemtype;
    public List<HashMap<String, String>> insertBeanList;
    public String showLog;
    public String recomLog;
}
