/*
 * Stand-in for the IM SDK's client, a chat service that can't be had here: it sends nothing and
 * keeps each message it was given.
 */
package com.dortefen.im.client;

import java.util.ArrayList;
import java.util.List;

public class IMClient {
    private static final List<String> sMessages = new ArrayList<>();

    public static synchronized void sendMessage(String userId, String userSource, String message) {
        sMessages.add(message);
    }

    public static synchronized List<String> messages() {
        return new ArrayList<>(sMessages);
    }
}
