/*
 * Shows the price analysis' car sources: a horizontal row of model-year tabs above a vertical list
 * of cars. onCreateView builds both from the area that attachBean stored and shows the first
 * year's cars; a tab tap goes to the listener from yearClickListener, which subclasses may
 * replace. loadYearDetail fetches a year's cars over HTTP, stores them on that year and shows them
 * on the main thread, while loadSeq lets only the newest load or refresh reach the list.
 * sendActionLog writes click logs with this page's full path.
 */
package com.dortefen.car.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dortefen.car.R
import com.dortefen.car.adapter.CarDetailPriceAnalyseYearsAdapter
import com.dortefen.car.adapter.CarDetailSmallCarsAdapter
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.detail.priceanalysenew.DCarPriceAnalysCarSourceNewArea
import com.dortefen.car.model.detail.priceanalysenew.DCarPriceAnalysCarSourceNewItem
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.commoncode.network.NetworkSetting
import com.dortefen.lib.transfer.TransferHelper
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.model.JumpDetailBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The price analysis' car sources: model-year tabs over the cars of the chosen year. A tab's tap
 * goes to ModelYearClickListener, which shows the year's cars or loads them from the area's
 * detail_url (infoid and modelyear as query); a car's tap opens it.
 */
open class DCarPriceAnalyseNewCtrl : DCtrl<DCarPriceAnalysCarSourceNewArea>() {
    var bean: JumpDetailBean? = null
    var context: Context? = null
    protected var area: DCarPriceAnalysCarSourceNewArea? = null
    private var cars: RecyclerView? = null
    /**
     * Counts loads and refreshes; a response is shown only if no other load started and no other
     * list was shown after its request.
     */
    private var loadSeq = 0

    override fun attachBean(data: DBaseCtrlBean?) {
        area = data as? DCarPriceAnalysCarSourceNewArea
    }

    protected open fun yearClickListener(area: DCarPriceAnalysCarSourceNewArea): CarDetailPriceAnalyseYearsAdapter.OnYearClickListener =
        ModelYearClickListener(this, area)

    override fun onCreateView(ctx: Context, parent: ViewGroup?, jumpBean: JumpDetailBean?, attrs: HashMap<*, *>?): View {
        context = ctx
        bean = jumpBean
        val view = LayoutInflater.from(ctx).inflate(R.layout.car_detail_small_list_area, parent, false)
        // Without an area the layout comes back bare: no title, no tabs, and cars stays null, so
        // later refreshes show nothing.
        val area = area ?: return view
        view.findViewById<TextView>(R.id.small_list_title).text = area.title
        view.findViewById<RecyclerView>(R.id.small_list_tabs).apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            adapter = CarDetailPriceAnalyseYearsAdapter(area.modelYearList, yearClickListener(area))
        }
        // Vertical, unlike the horizontal tabs above it.
        cars = view.findViewById<RecyclerView>(R.id.small_list).apply { layoutManager = LinearLayoutManager(ctx) }
        // The first year's cars are shown at once when the area already has them; otherwise the
        // list starts with no adapter.
        area.modelYearList?.firstOrNull()?.detailList?.let { refreshDetailList(it) }
        return view
    }

    /** Writes the click log: the pair with clicklog as its action type when there is one. */
    fun sendActionLog(ctx: Context?, pair: CarLogPair, clicklog: String?, params: HashMap<String, String>) {
        // An empty or null clicklog keeps the pair's own action type.
        if (!clicklog.isNullOrEmpty()) {
            pair.actionType = clicklog
        }
        pair.fullPath = bean?.full_path
        // The params are copied into a new map, so later changes to params don't reach the pair.
        pair.map = HashMap<String, Any>(params)
        CarLogUtils.writeActionLog(ctx, pair)
    }

    /** Loads the cars of a model year, keeps them on its tab and shows them. */
    fun loadYearDetail(position: Int, modelYear: String) {
        // A missing or unparsable detail_url ends the load before any request is made or loadSeq
        // changes.
        val url = HttpUrl.parse(area?.detail_url ?: return) ?: return
        // A missing infoID goes as an empty infoid parameter.
        val request = Request.Builder().url(url.newBuilder().addQueryParameter("infoid", bean?.infoID ?: "")
            .addQueryParameter("modelyear", modelYear).build()).build()
        // Numbered before sending: taps on two years give seqs 5 and 6, and a late reply for seq 5
        // is stored on its year but not shown.
        val seq = ++loadSeq
        NetworkSetting.client().newCall(request).enqueue(object : Callback {
            // A failed request leaves the list as it is.
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                // A non-success status is dropped without touching the list.
                if (!response.isSuccessful) {
                    response.close()
                    return
                }
                // A body that fails to parse is dropped just like a failed request.
                val list = try {
                    JSON.parseArray(response.body()?.string(), DCarPriceAnalysCarSourceNewItem.Car::class.java)
                } catch (e: Exception) {
                    return
                }
                // OkHttp calls back on a worker thread, so the area and the list view are changed
                // on the main looper.
                Handler(Looper.getMainLooper()).post {
                    // Stored on its year even when a newer load has started; a position past the
                    // year list stores nothing.
                    area?.modelYearList?.getOrNull(position)?.detailList = list
                    // refreshDetailList bumps loadSeq itself, so any older response still in
                    // flight no longer matches.
                    if (seq == loadSeq) refreshDetailList(list)
                }
            }
        })
    }

    fun refreshDetailList(list: List<*>?) {
        // Bumping here turns away any load still in flight, also when this refresh did not come
        // from a load.
        loadSeq++
        @Suppress("UNCHECKED_CAST")
        cars?.adapter = object : CarDetailSmallCarsAdapter<DCarPriceAnalysCarSourceNewItem.Car>(list as List<DCarPriceAnalysCarSourceNewItem.Car>?) {
            override fun texts(item: DCarPriceAnalysCarSourceNewItem.Car) = arrayOf<CharSequence?>(item.title, item.price)

            override fun onItemClick(position: Int, item: DCarPriceAnalysCarSourceNewItem.Car) {
                // Each car opens its own action with the context stored by onCreateView.
                TransferHelper.jump(context, item.action)
            }
        }
    }
}
