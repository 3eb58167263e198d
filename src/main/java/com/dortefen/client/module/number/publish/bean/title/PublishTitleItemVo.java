package com.dortefen.client.module.number.publish.bean.title;

/** A job title found by the search, with its category. */
public class PublishTitleItemVo {
    public String cateName;
    public String cateId;
    public String titleName;

    @Override
    public String toString() {
        return titleName + " · " + cateName;
    }
}
