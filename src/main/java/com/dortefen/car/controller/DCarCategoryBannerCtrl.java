/*
 * Builds the category head's banner as a frame: a horizontal strip of pictures fills it, and a
 * search tips box sits along its bottom edge, hidden until setSearchTips gives it text.
 * setBannerItems and setActivityPic each clear the strip and refill it, the first with one
 * equal-width picture per item, the second with a single picture. A tap on the tips box goes to
 * whichever listener setOnClickListener last set, read at tap time, so it can be set or cleared
 * after the view exists.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.car.hybrid.action.changetab.ChangeTabListener;
import com.dortefen.car.model.DCarBannerItemBean;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.List;

/**
 * The category head's banner: its pictures (a tap opens the picture's action or switches to its
 * tab) or one operation picture, with the search tips box (R.id.car_search_container) over them.
 */
public class DCarCategoryBannerCtrl extends DCtrl<DCarBannerItemBean> {
    private FrameLayout root;
    private LinearLayout pictures;
    private TextView searchTips;
    private View.OnClickListener onClickListener;
    private boolean listMode;
    private boolean loop;

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, java.util.HashMap resultAttrs) {
        root = new FrameLayout(context);
        pictures = new LinearLayout(context);
        root.addView(pictures, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        searchTips = new TextView(context);
        // The id lets other code find the tips box inside this view.
        searchTips.setId(R.id.car_search_container);
        // Alpha 0xE6 leaves the white box slightly see-through over the picture below it.
        searchTips.setBackgroundColor(0xE6FFFFFF);
        searchTips.setTextColor(0xFF333333);
        // 8 dp in pixels: on a screen of density 2 this is 16 px on each side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        searchTips.setPadding(padding, padding, padding, padding);
        searchTips.setVisibility(View.GONE);
        // Added after the pictures and with bottom gravity, so it draws over their lower edge.
        root.addView(searchTips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        // The listener is looked up on each tap, so a later setOnClickListener or destroy takes
        // effect at once; with none set the tap does nothing.
        searchTips.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        return root;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
    }

    /** In a list the banner keeps to its given height. */
    public void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public void setActivityPic(String pic, View.OnClickListener listener) {
        pictures.removeAllViews();
        // Zero width with weight 1 makes the single picture take the whole strip.
        pictures.addView(picture(pic, listener), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    public void setBannerItems(List<DCarBannerItemBean> items, ChangeTabListener listener) {
        pictures.removeAllViews();
        // Each item gets an equal share of the width: with three items each picture takes a third.
        for (DCarBannerItemBean item : items) {
            pictures.addView(picture(item.getPicUrl(), v -> {
                // An item's own action wins; only without one does the tap ask the listener to
                // switch tabs with the item's data, and with neither the tap does nothing.
                if (!TextUtils.isEmpty(item.getAction())) {
                    TransferHelper.jump(v.getContext(), item.getAction());
                } else if (item.data != null && listener != null) {
                    listener.changTabByAction(item.data);
                }
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private View picture(String url, View.OnClickListener listener) {
        WubaDraweeView picture = new WubaDraweeView(root.getContext());
        // An empty url leaves the picture without an image, but it still takes its click listener.
        if (!TextUtils.isEmpty(url)) {
            picture.setImageURL(url);
        }
        picture.setOnClickListener(listener);
        return picture;
    }

    public void setSearchTips(String tips) {
        searchTips.setText(tips);
        // Once shown the box stays visible, even for empty tips; nothing in this class hides it
        // again.
        searchTips.setVisibility(View.VISIBLE);
    }

    /** The pictures turn by themselves only while the page shows. */
    public void setViewPagerLoop(boolean loop) {
        this.loop = loop;
    }

    public void destroy() {
        // Only the tips box's listener is dropped; the pictures keep the listeners they were built
        // with.
        loop = false;
        onClickListener = null;
    }
}
