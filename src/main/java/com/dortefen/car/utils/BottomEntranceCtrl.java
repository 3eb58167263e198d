package com.dortefen.car.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;

/**
 * Puts the list's bottom entrances (ListBottomEntranceView) over a page: "to the top" shows once
 * the list left its first rows (or scrolled at all, onScroll) and hides at the top.
 */
public class BottomEntranceCtrl {
    /** First visible position from which "to the top" shows. */
    private static final int TOP_FROM_POSITION = 6;
    private final ListBottomEntranceView view;
    private boolean topEnabled = true;

    public BottomEntranceCtrl(ViewGroup parent, String cateFullPath, boolean hasPanel) {
        view = new ListBottomEntranceView(parent.getContext());
        int margin = (int) (16 * parent.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = relative;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        }
        // a page with the category panel keeps the entrances above it
        params.setMargins(margin, margin, margin, hasPanel ? margin * 4 : margin);
        parent.addView(view, params);
    }

    public void setOnEntranceListener(ListBottomEntranceView.BottomEntranceListener listener) {
        view.setListener(listener);
    }

    public void setEntranceListener(ListBottomEntranceView.BottomEntranceListener listener) {
        view.setListener(listener);
    }

    public void setBottomEntranceListener(ListBottomEntranceView.BottomEntranceListener listener) {
        view.setListener(listener);
    }

    public void setEntranceBean(ListBottomEnteranceBean bean) {
        view.showHistory(bean == null || bean.showHistory);
    }

    public void setBottomData(ListBottomEnteranceBean bean) {
        setEntranceBean(bean);
    }

    public void setShowEntrance(boolean show) {
        view.showHistory(show);
    }

    public void setHistoryVisible(boolean visible) {
        view.showHistory(visible);
    }

    public void setTopVisible(boolean visible) {
        topEnabled = visible;
        if (!visible) {
            view.showTop(false);
        }
    }

    public void onListScroll(int firstVisibleItem) {
        view.showTop(topEnabled && firstVisibleItem >= TOP_FROM_POSITION);
    }

    public void onFirstVisibleChanged(int firstVisibleItem) {
        onListScroll(firstVisibleItem);
    }

    /** offset: how far the page scrolled from its top. */
    public void onScroll(int offset) {
        view.showTop(topEnabled && offset > 0);
    }

    public void resetGoTop() {
        view.showTop(false);
    }

    /** The entrances start folded: only the history one until the list moves. */
    public void setExpanded(boolean expanded) {
        if (!expanded) {
            view.showTop(false);
        }
    }

    public void collapse() {
        setExpanded(false);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
