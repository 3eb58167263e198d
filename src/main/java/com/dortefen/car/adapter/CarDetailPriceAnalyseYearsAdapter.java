/*
 * Shows each model year as a small cell with the year as the title and an empty price, and passes
 * taps, with position and item, to the listener.
 */
package com.dortefen.car.adapter;

import com.dortefen.car.model.detail.priceanalysenew.DCarPriceAnalysCarSourceNewItem;

import java.util.List;

/**
 * The model-year tabs of the price analysis.
 */
public class CarDetailPriceAnalyseYearsAdapter extends CarDetailSmallCarsAdapter<DCarPriceAnalysCarSourceNewItem> {
    private final OnYearClickListener listener;

    public CarDetailPriceAnalyseYearsAdapter(List<DCarPriceAnalysCarSourceNewItem> years, OnYearClickListener listener) {
        super(years);
        this.listener = listener;
    }

    @Override
    protected CharSequence[] texts(DCarPriceAnalysCarSourceNewItem item) {
        // The empty second text clears the price view, so a recycled cell shows no leftover price.
        return new CharSequence[]{item.modelyear, ""};
    }

    @Override
    protected void onItemClick(int position, DCarPriceAnalysCarSourceNewItem item) {
        // The listener must be non-null; taps go straight to it.
        listener.onYearClick(position, item);
    }

    public interface OnYearClickListener {
        void onYearClick(int position, DCarPriceAnalysCarSourceNewItem item);
    }
}
