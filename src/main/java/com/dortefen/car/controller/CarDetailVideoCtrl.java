/*
 * Wraps a CarVideoPlayCtrl. onCreateView builds it with the page context, a new VideoProxyCache, a
 * new BitmapQueue and the bean stored by attachBean, then returns its view. Lifecycle calls are
 * forwarded to the card, and the started flag lets it still receive onStart when the page starts
 * before the card's first bind.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.model.CarVideoBean;
import com.dortefen.car.utils.BitmapQueue;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.detail.controller.ViewHolder;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.zenvelor.videocache.VideoProxyCache;

import java.util.HashMap;
import java.util.List;

/**
 * The detail page's video card: a CarVideoPlayCtrl made with the page as its context, with its
 * video cache and picture queue, that gets the page's lifecycle once its views are bound.
 */
public class CarDetailVideoCtrl extends DCtrl<CarVideoBean> {
    private CarVideoBean bean;
    private CarVideoPlayCtrl card;
    private boolean started;

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        this.bean = (CarVideoBean) bean;
    }

    public CarVideoPlayCtrl getCard() {
        return card;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        card = new CarVideoPlayCtrl(context, false, 0);
        card.setProxyCache(new VideoProxyCache());
        card.setQueueAndCache(new BitmapQueue());
        card.attachBean(bean);
        return card.createView(context, parent, jumpDetailBean, resultAttrs);
    }

    @Override
    protected void onBindView(Context context, JumpDetailBean jumpDetailBean, HashMap resultAttrs, View view,
                              ViewHolder viewHolder, int position, RecyclerView.Adapter adapter, List<DCtrl> ctrls) {
        super.onBindView(context, jumpDetailBean, resultAttrs, view, viewHolder, position, adapter, ctrls);
        // Read before bindView so the check below sees whether this was the card's first bind.
        // onBindView uses card, so onCreateView must have run first.
        boolean firstBind = card.isFirstBind();
        card.bindView(context, jumpDetailBean, resultAttrs, view, position, adapter, ctrls);
        // the page may have started before the card had its views
        if (firstBind && started) {
            card.onStart();
        }
    }

    @Override
    public void onStart() {
        started = true;
        // If onStart comes while the card is still before its first bind, it only sets started,
        // and that first bind then calls card.onStart. Once the card reports it is past its first
        // bind, onStart reaches it directly. With a null card, only the flag is recorded.
        if (card != null && !card.isFirstBind()) {
            card.onStart();
        }
    }

    @Override
    public void onResume() {
        if (card != null) {
            card.onResume();
        }
    }

    @Override
    public void onPause() {
        if (card != null) {
            card.onPause();
        }
    }

    @Override
    public void onStop() {
        // Cleared so a first bind after onStop does not start a stopped card.
        started = false;
        if (card != null) {
            card.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (card != null) {
            card.onDestroy();
        }
    }
}
