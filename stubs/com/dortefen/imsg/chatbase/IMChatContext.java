// Stand-in for the IM chat framework's page context (the maker's IM SDK): the page, its session
// and the events its parts post to each other.
package com.dortefen.imsg.chatbase;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class IMChatContext {
    public interface EventListener {
        void onEvent(Object event);
    }

    private final Activity activity;
    private final IMSession session;
    private final List<EventListener> listeners = new ArrayList<>();

    public IMChatContext(Activity activity, IMSession session) {
        this.activity = activity;
        this.session = session;
    }

    public Activity getActivity() {
        return activity;
    }

    public IMSession getIMSession() {
        return session;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void postEvent(Object event) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
