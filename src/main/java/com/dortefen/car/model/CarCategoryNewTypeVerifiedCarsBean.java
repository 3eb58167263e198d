/*
 * Holds the verified-cars block as parsed from JSON: a Live object with the block's settings, and
 * an ArrayList of Car entries. Live and Car keep private fields with getters only, so they are
 * filled by DCarNativeHeadBean's parse, which reads non-public fields. Note that "verified_cars"
 * maps to this class, while TYPE maps to the separate live-block class.
 */
package com.dortefen.car.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The verified-cars block: its settings and its cars; a car with a blank picUrl is the trailing
 * "more" cell.
 */
public class CarCategoryNewTypeVerifiedCarsBean extends CarBaseType {
    /**
     * Starts as an empty Live, so getLive returns non-null when the answer has no live object; a
     * parsed value replaces it.
     */
    private Live live = new Live();
    /**
     * Starts as an empty list, so a block without cars gives zero rows rather than null, unless
     * setList is passed null.
     */
    private ArrayList<Car> list = new ArrayList<>();

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public ArrayList<Car> getList() {
        return list;
    }

    public void setList(ArrayList<Car> list) {
        this.list = list;
    }

    public static class Live {
        private boolean hasFilter;
        private String title;
        private String topicType;
        private String topicMoreClickLog;
        private String moreAction;

        public boolean isHasFilter() {
            return hasFilter;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicType() {
            return topicType;
        }

        public String getTopicMoreClickLog() {
            return topicMoreClickLog;
        }

        public String getMoreAction() {
            return moreAction;
        }
    }

    /**
     * A car row; the class comment's rule applies here, so a Car whose picUrl is blank is drawn as
     * the trailing "more" cell, not as a listing.
     */
    public static class Car {
        private String picUrl;
        private String title;
        private String price;
        private String miaoshu;
        private String action;
        private String showLog;
        private String clickLog;
        private String liveStatus;
        /**
         * infoBlank is a boolean flag and noInfoBlank is a separate string; nothing in this class
         * ties one to the other.
         */
        private boolean infoBlank;
        private String noInfoBlank;
        private List<PriceTag> topicPriceTags;

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getMiaoshu() {
            return miaoshu;
        }

        public String getAction() {
            return action;
        }

        public String getShowLog() {
            return showLog;
        }

        public String getClickLog() {
            return clickLog;
        }

        public boolean isInfoBlank() {
            return infoBlank;
        }

        public String getNoInfoBlank() {
            return noInfoBlank;
        }

        public List<PriceTag> getTopicPriceTags() {
            return topicPriceTags;
        }

        /** A car whose seller is live now ("1"). */
        public boolean isStreaming() {
            // The literal comes first, so a null liveStatus gives false rather than an exception;
            // any value other than "1", such as "0", counts as not live.
            return "1".equals(liveStatus);
        }
    }

    /** The itemtype of the verified-cars live block of the category head. */
    public static final String TYPE = "new_verified_cars";
}
