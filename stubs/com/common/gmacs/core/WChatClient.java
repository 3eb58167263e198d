// Stand-in for the IM SDK's client (com.common.gmacs, the maker's IM SDK and its servers): keeps
// each client's messages in memory; logging in gives the user a token at once.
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

    private String token;

    public synchronized void login(String userId) {
        token = android.text.TextUtils.isEmpty(userId) ? null : "im-token-" + userId;
    }

    public synchronized boolean isLoggedIn() {
        return token != null;
    }

    public synchronized String getToken() {
        return token;
    }
}
