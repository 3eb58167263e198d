package com.dortefen.car.utils;

/**
 * Remembers the protocol of the push that opened the app, for the list logs' origin.
 */
public class PushLogManager {
    private static final PushLogManager INSTANCE = new PushLogManager();
    private String protocol;

    public static PushLogManager getInstance() {
        return INSTANCE;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
