package com.dortefen.housecommon.utils;

/** A location fix in the form the house API takes (sdplocdata: "latitude,longitude"). */
public class HouseLocationData {
    public final String sdpLocData;

    public HouseLocationData(String sdpLocData) {
        this.sdpLocData = sdpLocData;
    }
}
