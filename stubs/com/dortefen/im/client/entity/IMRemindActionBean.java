/*
 * Stand-in for the IM SDK's reminder action (see IMRemindHelper).
 */
package com.dortefen.im.client.entity;

public class IMRemindActionBean {
    public final org.json.JSONObject json;

    public IMRemindActionBean(org.json.JSONObject json) {
        this.json = json;
    }
}
