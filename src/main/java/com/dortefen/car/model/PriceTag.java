package com.dortefen.car.model;

/**
 * A price tag chip: icon, text and its colour, size and font.
 */
public class PriceTag {
    public String icon;
    public String text;
    public String unit;
    public String text_color;
    public String text_size;
    public boolean modifyFont;
}
