// Stand-in for the VR SDK's call manager (a device/host SDK not rebuilt; no media runs here): the
// page of the call now open; finishing the call ends it there.
package com.dortefen.wvrchat;

import com.dortefen.wvrchat.command.WVRCallCommand;
import com.dortefen.wvrchat.kit.WVRChatActivity;

public class WVRManager {
    private static final WVRManager INSTANCE = new WVRManager();
    private WVRChatActivity page;
    private WVRCallCommand calling;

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
        calling = command;
    }

    public WVRCallCommand getCalling() {
        return calling;
    }

    public void finishCall() {
        calling = null;
        WVRChatActivity current = page;
        if (current != null && !current.isFinishing()) {
            current.onVRChattingFinished();
        }
    }
}
