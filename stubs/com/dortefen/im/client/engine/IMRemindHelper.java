/*
 * Stand-in for the IM SDK's reminder engine (the chat service can't be had here): it reads the
 * reminder action and reminds no one.
 */
package com.dortefen.im.client.engine;

import android.content.Context;

import com.dortefen.im.client.entity.IMRemindActionBean;

public class IMRemindHelper {
    public static IMRemindActionBean parseRemindAction(org.json.JSONObject json) {
        return new IMRemindActionBean(json);
    }

    public static void remind(Context context, IMRemindActionBean action) {
    }
}
