// Stand-in for the IM SDK's client (com.common.gmacs, the maker's IM SDK and its servers): keeps
// each client's messages in memory.
package com.common.gmacs.core;

import android.util.SparseArray;

public class WChatClient {
    private static final SparseArray<WChatClient> CLIENTS = new SparseArray<>();
    private final MessageManager messageManager = new MessageManager();

    public static synchronized WChatClient at(int index) {
        WChatClient client = CLIENTS.get(index);
        if (client == null) {
            client = new WChatClient();
            CLIENTS.put(index, client);
        }
        return client;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }
}
