// Stand-in for the VR SDK's call manager (a device/host SDK not rebuilt; no media runs here): the
// page of the call now open; starting a call hands it the IM token, finishing it ends it there.
package com.dortefen.wvrchat;

import com.dortefen.wvrchat.command.WVRCallCommand;
import com.dortefen.wvrchat.kit.WVRChatActivity;

public class WVRManager {
    private static final WVRManager INSTANCE = new WVRManager();
    private WVRChatActivity page;

    public static WVRManager getInstance() {
        return INSTANCE;
    }

    public void attach(WVRChatActivity page) {
        this.page = page;
    }

    public void detach(WVRChatActivity page) {
        if (this.page == page) {
            this.page = null;
        }
    }

    public void startVRChat(String imToken, WVRCallCommand command) {
        command.setIMToken(imToken);
    }

    public void finishCall() {
        WVRChatActivity current = page;
        if (current != null && !current.isFinishing()) {
            current.onVRChattingFinished();
        }
    }
}
