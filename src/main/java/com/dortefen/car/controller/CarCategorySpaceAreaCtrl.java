package com.dortefen.car.controller;

/** The single special-area block of the category head (singleSpecializedAreaItem). */
public class CarCategorySpaceAreaCtrl extends CarCategoryGridCtrl {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** The itemtype of the block. */
        public String getKey() {
            return "singleSpecializedAreaItem";
        }

        public String getType() {
            return getKey();
        }
    }

    public CarCategorySpaceAreaCtrl() {
        super(null, 3);
    }
}
