package com.dortefen.car.live.network;

/** The live pages' requests; currRoomInfo is the live room the user is in, null outside one. */
public class CarLiveHttpManager {
    public static final CarLiveHttpManager instance = new CarLiveHttpManager();
    public RoomInfo currRoomInfo;

    public static class RoomInfo {
        public String channel_id;
    }
}
