package com.dortefen.tradeline.adapter;

/**
 * Base of the view holders that list rows keep in their view tags.
 */
public class AdapterHolder {
}
