/*
 * Draws the live block from an inflated header layout and shows the first anchor of the current
 * live bean: its name, and its stream in the player inherited from CarLiveItemBaseCtrl. Beans
 * reach show in two ways: attachBean takes the live field of a CarCategoryNewTypeBean, and
 * bindData also ties the page's event LiveData to the activity's lifecycle. The header's click
 * handler looks up the anchor only when tapped, so it acts on the latest bean.
 */
package com.dortefen.car.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.dortefen.car.R;
import com.dortefen.car.controller.listener.CategoryItemClickListener;
import com.dortefen.car.model.CarCategoryNewTypeBean;
import com.dortefen.car.model.CarCategoryNewTypeLiveBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/**
 * The live block of the category head: the first anchor's stream with its name; a tap opens the
 * anchor's live room.
 */
public class CarCategoryNewTypeLiveCtrl extends CarLiveItemBaseCtrl {
    private final String cateFullPath;
    private CategoryItemClickListener listener;
    private TextView anchorName;
    private CarCategoryNewTypeLiveBean.LiveBean liveBean;

    public CarCategoryNewTypeLiveCtrl(String cateFullPath, boolean isNewStyle) {
        this.cateFullPath = cateFullPath;
    }

    public void setOnItemClickListener(CategoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.car_category_live_header_layout, parent, false);
        player = view.findViewById(R.id.category_one_player);
        anchorName = view.findViewById(R.id.tv_live_anchor);
        // The tap passes only the anchor's action, with a null clicklog and null data; with no
        // anchor or no listener it does nothing.
        view.setOnClickListener(v -> {
            CarCategoryNewTypeLiveBean.Anchor anchor = firstAnchor();
            if (anchor != null && listener != null) {
                listener.newCategoryItemClick(null, anchor.getAction(), null);
            }
        });
        return view;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        if (bean instanceof CarCategoryNewTypeBean) {
            show(((CarCategoryNewTypeBean) bean).live);
        }
    }

    /** Shows the live bean and follows the page's events while the activity lives. */
    public void bindData(String cateId, CarCategoryNewTypeLiveBean.LiveBean bean, Activity activity,
                         MutableLiveData<PageStateEvent> pageEvents) {
        show(bean);
        // Events are observed only when the activity is a LifecycleOwner; otherwise the bean is
        // still shown but onPageEvent gets nothing.
        if (pageEvents != null && activity instanceof LifecycleOwner) {
            pageEvents.observe((LifecycleOwner) activity, this::onPageEvent);
        }
    }

    private void show(CarCategoryNewTypeLiveBean.LiveBean bean) {
        // The bean is stored before the view check, so a bean bound before onCreateView still
        // drives taps. The name, the player and the live-data listener are only updated once the
        // views exist.
        liveBean = bean;
        CarCategoryNewTypeLiveBean.Anchor anchor = firstAnchor();
        if (anchorName == null) {
            return;
        }
        anchorName.setText(anchor == null ? "" : anchor.getAnchorname());
        // No anchor, a non-streaming anchor, or a streaming anchor with an empty videoUrl all hide
        // the player.
        if (anchor != null && anchor.isStreaming() && !TextUtils.isEmpty(anchor.videoUrl)) {
            player.setVisibility(View.VISIBLE);
            player.setVideoPath(anchor.videoUrl);
            player.startPlay(true);
        } else {
            player.setVisibility(View.GONE);
        }
        if (liveDataChangedListener != null) {
            liveDataChangedListener.onLiveDataChanged(bean);
        }
    }

    private CarCategoryNewTypeLiveBean.Anchor firstAnchor() {
        // A null bean, a null list and an empty list all give null, which the callers treat as no
        // anchor.
        return liveBean == null || liveBean.live == null || liveBean.live.isEmpty() ? null : liveBean.live.get(0);
    }
}
