/*
 * Every public entry point here ends in showFloorPrice, so all of them open the same page or
 * dialog for a given floor-price entry. A single static reference is shared across calls, so each
 * new dialog first goes through release.
 */
package com.dortefen.car.utils;

import android.content.Context;

import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.model.JumpDetailBean;

/**
 * Opens a floor-price entry: its page when it carries a transfer bean, else the inquiry dialog of
 * its action. The last dialog is kept until release.
 */
public class BargainHelper {
    /**
     * Shared by all calls, so at most one inquiry dialog is tracked at a time; release clears it.
     */
    private static CarDetailKanJiaDialog sDialog;

    public static void showFloorPrice(Context context, JumpDetailBean jumpBean, String fullPath, Object liveBean,
                                      DCollectContactBarBean.FloorPrice floorPrice, boolean isLogin) {
        // Without a context or an entry there is nothing to open, so the call returns quietly.
        if (context == null || floorPrice == null) {
            return;
        }
        // A transfer bean wins over the action: the page opens and the tracked dialog is left as
        // it is.
        if (floorPrice.transferBean != null) {
            TransferHelper.jumpWithBean(context, floorPrice.transferBean);
            return;
        }
        // Dismisses a dialog that is still showing before its reference is replaced, so two
        // inquiry dialogs never stack.
        release();
        sDialog = new CarDetailKanJiaDialog(context, floorPrice.action, "de_xidi_xunjia");
        sDialog.setJumpDetailBean(jumpBean);
        sDialog.show();
    }

    public static void showFloorPriceDialog(Context context, JumpDetailBean jumpBean, String fullPath, Object liveBean,
                                            DCollectContactBarBean.FloorPrice floorPrice, boolean isLogin) {
        showFloorPrice(context, jumpBean, fullPath, liveBean, floorPrice, isLogin);
    }

    public static void openBargain(Context context, JumpDetailBean jumpBean, String cateId, DCollectContactBarBean.Bargaining bargaining,
                                   DCollectContactBarBean.FloorPrice floorPrice, boolean isLoggedIn, boolean needUpdateActivityState) {
        showFloorPrice(context, jumpBean, CarDetailHelper.getFullPath(jumpBean), null, floorPrice, isLoggedIn);
    }

    public static void release() {
        // Only a showing dialog is dismissed; the reference is cleared either way, so a second
        // release does nothing.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
