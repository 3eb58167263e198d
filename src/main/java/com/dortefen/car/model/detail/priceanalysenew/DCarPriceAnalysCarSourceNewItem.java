package com.dortefen.car.model.detail.priceanalysenew;

import java.util.List;

/**
 * One model year of the price analysis and, once loaded, its cars.
 */
public class DCarPriceAnalysCarSourceNewItem {
    public String modelyear;
    public String clicklog;
    public List<Car> detailList;

    /** A car of that year. */
    public static class Car {
        public String title;
        public String price;
        public String action;
    }
}
