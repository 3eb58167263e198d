package com.dortefen.tradeline.fragment;

/** Implemented by list pages that show the safeguard guide. */
public interface FidelityGuideListener {
}
