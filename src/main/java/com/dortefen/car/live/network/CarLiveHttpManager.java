package com.dortefen.car.live.network;

/** Which car page the live requests serve now. */
public class CarLiveHttpManager {
    public static final Companion Companion = new Companion();
    private static final CarLiveHttpManager INSTANCE = new CarLiveHttpManager();
    private WhichActive whichActive;

    public enum WhichActive {HomeCate, List, Detail}

    public static final class Companion {
        public CarLiveHttpManager getInstance() {
            return INSTANCE;
        }
    }

    public void setWhichActive(WhichActive whichActive) {
        this.whichActive = whichActive;
    }

    public WhichActive getWhichActive() {
        return whichActive;
    }
}
