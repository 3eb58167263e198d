// Stand-in for the IM SDK's message store (com.common.gmacs): the messages of each session
// (keyed by session id), in memory.
package com.common.gmacs.core;

import com.alibaba.fastjson.JSON;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager {
    private final Map<String, List<Message>> sessions = new HashMap<>();

    public synchronized void addMessage(Message message) {
        getMessages(message.sessionId).add(message);
    }

    public synchronized List<Message> getMessages(String sessionId) {
        List<Message> list = sessions.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(sessionId, list);
        }
        return list;
    }

    /** Stores the message's changed content; done(0, null) when it is held, else done(-1, ...). */
    public void updateMessage(Message message, ClientManager.CallBack callBack) {
        boolean held;
        synchronized (this) {
            held = getMessages(message.sessionId).contains(message);
            if (held && message.msgContent != null) {
                message.content = JSON.toJSONString(message.msgContent);
            }
        }
        if (callBack != null) {
            callBack.done(held ? 0 : -1, held ? null : "no such message");
        }
    }

    public synchronized boolean deleteMessage(Message message) {
        return getMessages(message.sessionId).remove(message);
    }
}
