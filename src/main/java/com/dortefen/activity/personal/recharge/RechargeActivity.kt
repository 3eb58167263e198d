/*
 * inflateView builds the grid and starts the SKU request on an io thread, handing the list to the
 * adapter on the main thread. onDestroy drops the subscription so a late answer does not reach a
 * destroyed page.
 */
package com.dortefen.activity.personal.recharge

import android.os.Bundle
import android.widget.GridView
import com.app.main.res.R
import com.dortefen.activity.TitleBarActivityV2
import com.dortefen.activity.personal.recharge.view.MySkuAdapter
import com.dortefen.application.ApiProvider
import com.dortefen.wbrouter.annotation.Route
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The recharge page: the SKUs that the API offers (price, unit, describe), in a grid.
 */
@Route("/core/recharge")
class RechargeActivity : TitleBarActivityV2() {
    private lateinit var adapter: MySkuAdapter
    private var subscription: Subscription? = null

    override fun getDataFromIntent(bundle: Bundle?) {
    }

    override fun inflateView() {
        setContentView(R.layout.recharge_layout)
        adapter = MySkuAdapter(this)
        findViewById<GridView>(R.id.recharge_sku_grid).adapter = adapter
        // The error handler is empty, so a failed request leaves the grid empty with nothing
        // shown.
        subscription = ApiProvider.getApi().getRechargeSkus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.array = it
                adapter.notifyDataSetChanged()
            }, {})
    }

    override fun initTitle() {
        titlebarHolderV2.bindTitleBar(R.id.title_layout).setTitle(getString(R.string.recharge_title)).apply()
    }

    override fun onDestroy() {
        // Unsubscribing before super.onDestroy keeps the callback from touching the adapter after
        // the page is gone.
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
