package com.dortefen.lib.transfer;

import android.text.TextUtils;

import com.dortefen.wbrouter.core.bean.RoutePacket;

/**
 * Reads a jump route ("wbmain://jump/core/x?params={"pagetype":...}").
 */
public class JumpParser {
    /** @return the route's entity, or null for an empty route */
    public static JumpEntity parse(String route) {
        if (TextUtils.isEmpty(route)) {
            return null;
        }
        return new JumpEntity(new RoutePacket(route).getStringParameter("pagetype"));
    }
}
