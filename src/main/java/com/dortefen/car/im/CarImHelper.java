package com.dortefen.car.im;

import android.content.Context;

import com.dortefen.im.client.IMClient;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.model.JumpDetailBean;

/** Opens the chat with a seller and sends the messages that the detail page starts. */
public class CarImHelper {

    /** Opens the chat page of the IM action. */
    public static void startChat(Context context, String imAction, String sidDict, JumpDetailBean jumpBean) {
        TransferHelper.jump(context, imAction);
    }

    public static void openIm(Context context, Object extra, String imAction, String source) {
        TransferHelper.jump(context, imAction);
    }

    /** Invites the seller to a video viewing: an IM message to the seller's user. */
    public static void sendVideoInvitation(Context context, String userId, String userSource, String message) {
        IMClient.sendMessage(userId, userSource, message);
    }
}
