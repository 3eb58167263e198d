/*
 * A serializable holder for one titled group of pictures: type tells groups apart, and list holds
 * its CarBigPicItem cells, each either a picture or a group title row.
 */
package com.dortefen.car.model;

import java.io.Serializable;
import java.util.List;

/** One group of a listing's pictures (exterior, interior, video, ...), shown under a tab. */
public class CarBigPicBean implements Serializable {
    public String title;
    public String type;
    public List<CarBigPicItem> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CarBigPicItem> getList() {
        return list;
    }

    public void setList(List<CarBigPicItem> list) {
        this.list = list;
    }
}
