package com.dortefen.lib.transfer;

import android.content.Context;

/**
 * Opens an action through TransferHelper.
 */
public class TransferRouter {

    public static void jump(Context context, String action) {
        TransferHelper.jump(context, action);
    }
}
