package com.dortefen.tradeline.model;

import java.io.Serializable;

/** One picture (or video, when its url ends in .mp4) of a listing's gallery. */
public class DownLoadImageBean implements Serializable {
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
