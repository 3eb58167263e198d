package com.dortefen.car.carfilter;

import com.dortefen.tradeline.model.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sifts (filters) the user subscribed to from a list, newest first, with where they came
 * from.
 */
public class CarSiftHistoryManager {
    private final List<FilterBean> sifts = new ArrayList<>();
    private final List<String> sources = new ArrayList<>();

    /** Keeps a subscribed sift. */
    public void M(String source, FilterBean filter) {
        sifts.add(0, filter);
        sources.add(0, source);
    }

    /** Keeps a sift subscribed from one of its tags. */
    public void L(String source, FilterBean filter) {
        M(source, filter);
    }

    public List<FilterBean> getSifts() {
        return sifts;
    }
}
