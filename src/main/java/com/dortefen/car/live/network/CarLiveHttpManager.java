package com.dortefen.car.live.network;

/**
 * The live pages' requests: which car page they serve now, and currRoomInfo, the live room the
 * user is in (null outside one).
 */
public class CarLiveHttpManager {
    public static final CarLiveHttpManager instance = new CarLiveHttpManager();
    public static final Companion Companion = new Companion();
    public RoomInfo currRoomInfo;
    private WhichActive whichActive;

    public enum WhichActive {HomeCate, List, Detail}

    public static class RoomInfo {
        public String channel_id;
    }

    public static final class Companion {
        public CarLiveHttpManager getInstance() {
            return instance;
        }
    }

    public void setWhichActive(WhichActive whichActive) {
        this.whichActive = whichActive;
    }

    public WhichActive getWhichActive() {
        return whichActive;
    }
}
