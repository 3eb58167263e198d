package com.dortefen.car.controller.manager;

/**
 * Scroll positions of the strips inside the car lists.
 */
public class RecycleViewPositionManager {

    /**
     * The verified-cars strip: the list it showed and how far it was scrolled (-1: none).
     */
    public static class VerifiedCarsScrollOffset {
        public String listDatStr;
        public int offset = -1;
        public int position;
    }
}
