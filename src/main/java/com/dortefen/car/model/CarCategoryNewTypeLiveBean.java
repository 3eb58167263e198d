package com.dortefen.car.model;

import java.util.List;

/** The live block of the category head: the anchors on air. */
public class CarCategoryNewTypeLiveBean extends CarBaseType {
    public LiveBean live;

    public static class LiveBean {
        public String title;
        public String action;
        public List<Anchor> live;
    }

    public static class Anchor {
        /** 0 while the anchor is on air. */
        public int state = -1;
        public String living_back_img;
        public String anchorname;
        public String action;
        public String videoUrl;

        public boolean isStreaming() {
            return state == 0;
        }

        public String getLiving_back_img() {
            return living_back_img;
        }

        public String getAnchorname() {
            return anchorname;
        }

        public String getAction() {
            return action;
        }
    }
}
