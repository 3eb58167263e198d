package com.dortefen.car.utils;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The pictures a video list has loaded, by URL, shared by its cards.
 */
public class BitmapQueue {
    private final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public Bitmap getBitmap(String url) {
        return bitmaps.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }

    public int size() {
        return bitmaps.size();
    }

    public void clear() {
        bitmaps.clear();
    }
}
