package com.dortefen.anjukelib.vr.model;

import java.util.List;
import java.util.Map;

/**
 * The chat messages a VR call sends to the other side, and their source.
 */
public class ChatVREntryBuziChatExtend {
    public String refer;
    public List<Map<String, Object>> messages;

    public String getRefer() {
        return refer;
    }

    public List<Map<String, Object>> getMessages() {
        return messages;
    }
}
