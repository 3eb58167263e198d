package com.dortefen.car.utils;

import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

/**
 * Loads a picture into a view, decoded to the given size when both sides are positive.
 */
public class ImageLoaderUtils {

    public static void loadImage(WubaDraweeView view, String url, int width, int height) {
        if (view == null) {
            return;
        }
        view.setResizeOptionsImageURI(UriUtil.parseUri(url), width, height);
    }
}
