package com.dortefen.car.model;

/** The base-info card's service tags. */
public class DCarServiceBean {

    /** A service tag; a tap shows its layer in the purchase-service dialog. */
    public static class TagItem {
        public CarCommonTagBean tag;
        public ServiceItem layer;
        public String clicklog;
    }
}
