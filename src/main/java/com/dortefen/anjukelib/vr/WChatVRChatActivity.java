package com.dortefen.anjukelib.vr;

import com.anjuke.android.app.platformutil.PlatformLoginInfoUtil;
import com.common.gmacs.core.WChatClient;

/**
 * The house app's VR tour / VR call page, on the app's IM client.
 */
public class WChatVRChatActivity extends BaseWChatVRChatActivity {
    /** The house app's IM user source. */
    private static final int USER_SOURCE = 2;

    @Override
    protected int getUserSource() {
        return USER_SOURCE;
    }

    @Override
    protected String getIMToken() {
        return WChatClient.at(0).getToken();
    }

    @Override
    protected void loginIM() {
        WChatClient.at(0).login(PlatformLoginInfoUtil.getChatId(this));
        startVRChat2(isIMLogin());
    }

    @Override
    protected boolean isIMLogin() {
        return WChatClient.at(0).isLoggedIn();
    }

    /** The IM client logs in at once (loginIM), so there is no later login to hear. */
    @Override
    protected void subscribeIMLogin() {
    }

    @Override
    protected void unSubscribeIMLogin() {
    }
}
