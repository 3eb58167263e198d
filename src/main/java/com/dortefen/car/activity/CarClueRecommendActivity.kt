/*
 * Fetches a car list off the main thread and shows it in a list built in code, with no layout
 * file. The launch extra "params" is parsed into query parameters. The blocking get runs on the io
 * scheduler, and its answer is parsed and handed to the adapter on the main thread. The
 * subscription held in load is the only state shared between onCreate and onDestroy.
 */
package com.dortefen.car.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dortefen.car.adapter.CarClueLeftRecommdAdapter
import com.dortefen.car.model.CarClueRecommendBean
import com.dortefen.car.network.CarNetworkClient
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.wbrouter.annotation.Route
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The cars recommended on a clue (wbmain://jump/car/clueRecommend?params={"infoid":...}): loads
 * them from api/clue/recommend with the params as its query and lists them; a car's row opens
 * its detail page and closes this one.
 */
@Route(value = ["/car/clueRecommend"])
class CarClueRecommendActivity : AppCompatActivity() {
    /**
     * Set in onCreate and unsubscribed in onDestroy, so an answer that arrives after the page is
     * gone is not delivered to its adapter.
     */
    private var load: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = CarClueLeftRecommdAdapter(this)
        setContentView(RecyclerView(this).also { it.layoutManager = LinearLayoutManager(this); it.adapter = adapter })
        // The parsed map is passed unchanged as the query of the request below.
        val params = LogParamsParser.parseLogParams(intent.getStringExtra("params"))
        // fromCallable runs the get only once subscribed, and subscribeOn moves it to an io
        // thread. A failure only reaches the error lambda, which logs it and leaves the list
        // empty.
        load = Observable.fromCallable { CarNetworkClient.get("api/clue/recommend", params) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                JSON.parseObject(answer, CarClueRecommendBean::class.java).cars?.let { adapter.addItems(it) }
                // This runs even when the answer has no cars, so the list redraws with whatever
                // the adapter already holds.
                adapter.notifyDataSetChanged()
            }, { e -> Log.e("CarClueRecommend", "clue cars load failed", e) })
    }

    override fun onDestroy() {
        // load is null only if onCreate failed before it subscribed.
        load?.unsubscribe()
        super.onDestroy()
    }
}
