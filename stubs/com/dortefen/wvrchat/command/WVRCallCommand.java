// Stand-in for the VR SDK's call command (a device/host SDK not rebuilt): what a VR tour or call
// page is opened with (the "command" JSON extra) and the call's state as the SDK keeps it.
package com.dortefen.wvrchat.command;

import android.text.TextUtils;

public class WVRCallCommand {
    public String url;
    public String scene;
    public String rtcScene;
    public boolean initiator;
    public int mode;
    public boolean allowAudioDisable;
    public int vrStatus;
    public int vrDuration;
    public String businessExtend;
    public String bsPara;
    public String imToken;
    public WVRUserInfo toInfo;
    public WVRUserInfo senderInfo;

    public String getScene() {
        return scene;
    }

    public String getRTCScene() {
        return rtcScene;
    }

    public boolean isInitiator() {
        return initiator;
    }

    public int getMode() {
        return mode;
    }

    public boolean isAllowAudioDisable() {
        return allowAudioDisable;
    }

    public int getVRStatus() {
        return vrStatus;
    }

    public int getVRDuration() {
        return vrDuration;
    }

    public String getBusinessExtend() {
        return businessExtend;
    }

    public void setBusinessExtend(String businessExtend) {
        this.businessExtend = businessExtend;
    }

    public String getBsPara() {
        return bsPara;
    }

    public void setBsPara(String bsPara) {
        this.bsPara = bsPara;
    }

    public void setIMToken(String imToken) {
        this.imToken = imToken;
    }

    public WVRUserInfo getToInfo() {
        return toInfo;
    }

    public void setSenderInfo(WVRUserInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    /** A call can start once the caller, the callee and the IM token are known. */
    public boolean isParamValid() {
        return senderInfo != null && toInfo != null && !TextUtils.isEmpty(imToken);
    }
}
