/*
 * Creates a ListBottomEntranceView, adds it to the given parent with back to top hidden, and then
 * keeps it updated: onScroll toggles back to top from the first visible row,
 * setListBottomEnteranceBean stores the config and applies it through refresh, and openHistory
 * jumps to the history page with a fixed action.
 */
package com.dortefen.tradeline.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.view.ListBottomEntranceView;

/**
 * Adds the bottom entrances (history, back to top) to a list page. Back to top shows once the
 * first visible row is past {@link #TOP_SHOW_POSITION}.
 */
public class BottomEnteranceController {
    /**
     * The comparison is strict: a first visible row of 5 keeps back to top hidden, and 6 shows it.
     */
    static final int TOP_SHOW_POSITION = 5;
    private static final String HISTORY_ACTION =
            "{\"action\":\"pagetrans\",\"tradeline\":\"core\",\"content\":{\"pagetype\":\"history\",\"title\":\"浏览历史\"}}";

    /**
     * A one-slot array handed to the view at construction, so a handler set later through
     * setListBottomEntranceHandler lands in the same array the view already holds.
     */
    private final ListBottomEntranceView.EntranceHandler[] mHandler = new ListBottomEntranceView.EntranceHandler[1];
    private final ListBottomEntranceView mEntranceView;
    private ListBottomEnteranceBean mBean;

    public BottomEnteranceController(ViewGroup parent, String fullPath, boolean hasPanel) {
        mEntranceView = new ListBottomEntranceView(parent.getContext(), mHandler);
        parent.addView(mEntranceView);
        mEntranceView.showTop(false);
    }

    public void setListBottomEnteranceBean(ListBottomEnteranceBean bean) {
        mBean = bean;
        refresh();
    }

    public void setListBottomEntranceHandler(ListBottomEntranceView.EntranceHandler handler) {
        mHandler[0] = handler;
    }

    public ListBottomEntranceView getEntranceView() {
        return mEntranceView;
    }

    public void onScroll(int firstVisibleItem) {
        mEntranceView.showTop(firstVisibleItem > TOP_SHOW_POSITION);
    }

    /** Shows the entrance unless the config turns history off. */
    public void refresh() {
        // A null config, as before any bean is set, counts as showing the entrance.
        mEntranceView.setVisibility(mBean != null && !mBean.showHistory ? ViewGroup.GONE : ViewGroup.VISIBLE);
    }

    public static void openHistory(Activity activity) {
        TransferHelper.jump(activity, HISTORY_ACTION);
    }
}
