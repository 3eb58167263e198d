package com.dortefen.car.model.category;

/** The floating-entry answer's data: the entry, absent when there is none. */
public class FloatingResult {
    public CarCateFloatingBean aiFloating;

    public CarCateFloatingBean getAiFloating() {
        return aiFloating;
    }
}
