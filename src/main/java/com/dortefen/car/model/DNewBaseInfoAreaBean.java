package com.dortefen.car.model;

/** The base-info card's grid. */
public class DNewBaseInfoAreaBean {

    /** One cell: a value over its title. */
    public static class DItemBean {
        public String title;
        public String content;
    }
}
