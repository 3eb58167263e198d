package com.dortefen.car.model;

import java.util.List;

/** The base-info card's assurance banner and its tags. */
public class DCarAnXinInfoBean {
    public String imageUrl;
    public String showlog;
    public String clicklog;
    public String action;
    public List<Tag> tags;

    public static class Tag {
        public String title;
    }
}
