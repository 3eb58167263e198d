package com.dortefen.car.model;

/**
 * A car tag chip: text with colours, or a picture.
 */
public class CarCommonTagBean {
    public String left_image;
    public String text;
    public String imageUrl;
    public String image_width;
    public String img_width;
    public String stroke_color;
    public String text_color;
    public String border_color;
    /** What a tap on the tag toasts, if anything. */
    public String toast;
}
