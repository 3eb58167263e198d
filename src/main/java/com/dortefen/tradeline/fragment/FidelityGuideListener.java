package com.dortefen.tradeline.fragment;

/** Implemented by list pages that show the safeguard guide. */
public interface FidelityGuideListener {

    /** Shows the safeguard guide that the list answered with. */
    default void showSafeguardGuide(com.dortefen.car.model.DCarFidelityGuideBean bean) {
    }
}
