package com.dortefen.anjukelib.vr;

/**
 * The VR page's phone-authority request: whom the user lets call them, for which business and
 * scene, or whether they refuse.
 */
public class TelAuth {
    public String authorizeeId;
    public String bizType;
    public String sceneType;
    public String isReject;

    public String getAuthorizeeId() {
        return authorizeeId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getIsReject() {
        return isReject;
    }
}
