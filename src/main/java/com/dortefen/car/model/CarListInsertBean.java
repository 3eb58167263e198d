/*
 * Holds the answer with rows to insert into a list after a tap: a status, plus a Data payload that
 * carries the title, the item type, the rows as string maps and an extendMap. The getters return
 * the stored objects themselves, and any of them is null when the answer omits it.
 */
package com.dortefen.car.model;

import java.util.HashMap;
import java.util.List;

/** Rows the list inserts after a tap (recommendations). */
public class CarListInsertBean {
    public String status;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String title;
        public String itemType;
        public List<HashMap<String, String>> list;
        public HashMap<String, Object> extendMap;

        public List<HashMap<String, String>> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public String getItemType() {
            return itemType;
        }

        public HashMap<String, Object> getExtendMap() {
            return extendMap;
        }
    }
}
