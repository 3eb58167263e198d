package com.dortefen.anjukelib.ajkim;

import android.os.Bundle;

import com.anjuke.android.app.router.AppRouter;
import com.dortefen.imsg.chatbase.IMChatBasePage;

/**
 * The house one-to-one chat page; cards hand it their jump URLs.
 */
public class AjkHouseIMChatActivity extends IMChatBasePage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AjkHouseIMMsgWrappersManager.getInstance().registerWrappers(this);
        super.onCreate(savedInstanceState);
    }

    public void callCardJumpAction(String url) {
        AppRouter.open(this, url);
    }
}
