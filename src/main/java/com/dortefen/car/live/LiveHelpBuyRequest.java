package com.dortefen.car.live;

import android.content.Context;

import com.dortefen.car.model.CarListTopHelpBuyBean;
import com.dortefen.car.network.CarNetworkClient;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Fetches a list's help-buy live entry and hands it to the observer on the main thread. */
public class LiveHelpBuyRequest {
    public void request(Observer<CarListTopHelpBuyBean> observer, String cateId, Context context, String filterParams) {
        CarNetworkClient.getTopHelpBuy(cateId, filterParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
