package com.dortefen.car.model;

import java.io.Serializable;
import java.util.HashMap;

/** The quick filter row of a list: its options and A/B keys ("array"). */
public class CarQuickFilterBean implements Serializable {
    private HashMap<String, Object> array;

    public HashMap<String, Object> getArray() {
        return array;
    }
}
