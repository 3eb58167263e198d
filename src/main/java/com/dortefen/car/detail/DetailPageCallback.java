package com.dortefen.car.detail;

import java.util.HashMap;

/** A page that shows one listing: its id and the result attributes that its recommendations log. */
public interface DetailPageCallback {
    String getInfoId();

    HashMap<String, String> getRecommendResultAttrs();
}
