/*
 * Renders a verified-cars block inside a list row by turning the row's tag map into JSON, parsing
 * it into a CarCategoryNewTypeVerifiedCarsBean and handing that to a CarCategoryVerifiedCarsCtrl,
 * which draws into the container. createView stores a Holder under a tag key, and bindView reads
 * it back with the same key. Scroll state is shared through
 * listAdapterHelper.verifiedCarsScrollOffset: on pause it takes the controller's current position,
 * and on a later bind it is restored when its offset is not -1. The helper registers itself as a
 * lifecycle observer while binding and removes itself on pause.
 */
package com.dortefen.car.adapter.viewhelper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.app.main.res.R
import com.dortefen.car.adapter.CarListItemFactory
import com.dortefen.car.adapter.ListDataAdapter
import com.dortefen.car.carfilter.filterparser.CarFilterParser
import com.dortefen.car.controller.CarCategoryVerifiedCarsCtrl
import com.dortefen.car.controller.manager.RecycleViewPositionManager
import com.dortefen.car.model.CarCategoryNewTypeVerifiedCarsBean
import com.dortefen.car.utils.LogUtils2
import com.dortefen.tradeline.adapter.AdapterHolder
import org.json.JSONArray
import org.json.JSONObject

class CarListVerifiedCarsView(context: Context?, adapter: ListDataAdapter?, val listAdapterHelper: CarListItemFactory) : BaseViewHelper(context, adapter), LifecycleObserver {
    var gson: Gson = Gson()
    val ctrl: CarCategoryVerifiedCarsCtrl = CarCategoryVerifiedCarsCtrl("")
    /**
     * Raw "list" value last rendered by this instance, compared with the incoming value to detect
     * unchanged data.
     */
    private var boundList: Any? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause(owner: LifecycleOwner) {
        // Saving here lets a new bind of the row restore the position.
        listAdapterHelper.verifiedCarsScrollOffset = ctrl.currentScrollPos
        if (context is ComponentActivity) {
            (context as ComponentActivity).lifecycle.removeObserver(this)
        }
    }

    override fun bindView(index: Int, view: View?, container: ViewGroup?, tag: Any?) {
        // Must use the same tag key as createView, or the cast fails.
        val holder = view?.getTag(R.layout.mtrl_alert_dialog_actions) as Holder
        val map = tag as HashMap<String, Any>
        // Skip rebinding when the list data is unchanged
        var same = false
        if (listAdapterHelper.verifiedCarsScrollOffset != null) {
            if (listAdapterHelper.verifiedCarsScrollOffset.listDatStr != null) {
                if (listAdapterHelper.verifiedCarsScrollOffset.listDatStr == map["list"]) {
                    same = true
                }
            }
        }
        // Rebinding is skipped only when both the saved listDatStr and boundList equal the
        // incoming list, so the controller's current view and scroll state stay as they are.
        if (same && boundList == map["list"]) {
            return
        }
        try {
            val obj = toJsonObject(map)
            val bean = CarFilterParser().parseVerifiedCars(obj, "") as CarCategoryNewTypeVerifiedCarsBean
            if (context is ComponentActivity) {
                (context as ComponentActivity).lifecycle.addObserver(this)
            }
            ctrl.initView(context, null, holder.ll_container as ViewGroup, true)
            // A live bean without a filter uses SHOW_TYPE_LIST; one with a filter uses
            // SHOW_TYPE_LIST_RESULT.
            ctrl.showData(bean, if (!bean.live.isHasFilter) CarCategoryVerifiedCarsCtrl.ShowType.SHOW_TYPE_LIST else CarCategoryVerifiedCarsCtrl.ShowType.SHOW_TYPE_LIST_RESULT)
            boundList = map["list"]
            if (listAdapterHelper.verifiedCarsScrollOffset != null) {
                // Records the rendered list string so the check at the top of bindView can
                // recognize it next time.
                listAdapterHelper.verifiedCarsScrollOffset.listDatStr = map["list"] as String?
            }
            // An offset of -1 means no position has been saved.
            if (listAdapterHelper.verifiedCarsScrollOffset.offset != -1) {
                ctrl.restoreScrollOffset(listAdapterHelper.verifiedCarsScrollOffset)
            }
        } catch (e: Exception) {
            // Parsing, JSON or cast failures are only logged, and the row is left as it was.
            LogUtils2.log(e.message)
        }
    }


    override fun createView(context: Context?, container: ViewGroup?, index: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.car_list_verified_cars_layout, container, false)
        val holder = Holder()
        holder.ll_container = view.findViewById(R.id.ctrlContainer)
        view.setTag(R.layout.mtrl_alert_dialog_actions, holder)
        return view
    }

    fun toJsonObject(map: HashMap<String, Any>): JSONObject {
        val json = JSONObject()
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            if (key == "list" && value != null) {
                // The "list" value is turned into text and parsed as a JSONArray; invalid text
                // throws, which bindView catches. Other entries are copied unchanged.
                val jsonObject = JSONArray(value.toString())
                json.put(key, jsonObject)
            } else {
                json.put(key, value)
            }
        }
        return json
    }

    class Holder : AdapterHolder() {
        var ll_container: LinearLayout? = null
    }
}
