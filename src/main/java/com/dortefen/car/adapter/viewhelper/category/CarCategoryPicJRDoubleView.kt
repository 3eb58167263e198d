/*
 * Binds one map-backed feed entry as an image tile sized for a two-column row, and logs its
 * exposure and clicks. createView inflates the layout and stores a Holder on the view under a
 * resource-id tag, and bindView reads that Holder back, so bindView needs a view made by
 * createView. bindView logs exposure, sets or clears the click handler, and then either sizes and
 * shows the image or hides the row. Each branch resets what it touches, because a recycled view
 * keeps the state of its previous bind.
 */
package com.dortefen.car.adapter.viewhelper.category

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dortefen.app.R
import com.dortefen.car.adapter.category.CarCategoryFeedListAdapter
import com.dortefen.car.adapter.viewhelper.BaseCarViewHelper
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.tradeline.adapter.AdapterHolder
import com.dortefen.wbdaojia.lib.view.LottieFrescoView
import com.dortefen.wbrouter.core.WBRouter
import java.util.HashMap

/**
 * 双张图片并列 处理类
 */
class CarCategoryPicJRDoubleView(context: Context, adapter: CarCategoryFeedListAdapter) :
    BaseCarViewHelper(context, adapter) {

    override fun createView(context: Context?, parent: ViewGroup?, position: Int): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.car_category_pic_single, parent, false)
        val holder: Holder = Holder()
        holder.ll_item_pic_single = view.findViewById(R.id.ll_item_pic_single)
        holder.lf_view = view.findViewById(R.id.lf_view)
        // This tag key must match the one read in bindView, or the Holder lookup there returns
        // null.
        view.setTag(R.layout.mtrl_alert_dialog_actions, holder)
        return view
    }

    /**
     * 数据加载
     * @param position item下标
     * @param convertView 当前item View
     * @param parent 父布局
     * @param data 数据源
     */
    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?, data: Any?) {
        // A null convertView, or one with no Holder under this tag, makes this cast throw.
        val holder: Holder = convertView?.getTag(R.layout.mtrl_alert_dialog_actions) as Holder
        // This is an unchecked cast, so data must map string keys to string values. Absent keys
        // read as null below.
        val businessBean = data as HashMap<String, String?>

        // 数据解析
        val imgUrl: String? = businessBean["picUrl"]
        val ratio: Float = CarActionUtils.parseFloat(businessBean["ratio"])
        val spaceSize: Float = CarActionUtils.parseFloat(businessBean["spaceSize"])
        val logParams: String? = businessBean["logParams"]
        val showLog: String? = businessBean["showLog"]
        val clickLog: String? = businessBean["clickLog"]

        val action: String? = businessBean["action"]

        // 曝光操作
        if (!TextUtils.isEmpty(showLog)) {
            // The exposure log runs on every bind, not once per item. eventParams stays null when
            // logParams is empty.
            val clickMap = HashMap<String, Any?>()
            var eventParams: Map<String?, String?>? = null
            if (TextUtils.isEmpty(logParams)) {
                eventParams = null
            } else {
                eventParams = LogParamsParser.parseLogParams(logParams)
            }
            clickMap["eventParams"] = eventParams
            CarLogUtils.writeActionLog(
                context,
                "list",
                showLog,
                "",
                "-",
                clickMap
            )
        }
        // 点击操作
        if (!TextUtils.isEmpty(action)) {
            // The listener captures this bind's clickLog, logParams and action. Without an action,
            // the listener is cleared.
            holder.ll_item_pic_single?.setOnClickListener { view ->
                if (!TextUtils.isEmpty(clickLog)) {
                    // The click log is written only when clickLog is non-empty, and navigation to
                    // action follows either way.
                    val clickMap = HashMap<String, Any?>()
                    val eventParams = LogParamsParser.parseLogParams(logParams)
                    clickMap["eventParams"] = eventParams
                    CarLogUtils.writeActionLog(
                        context,
                        "list",
                        clickLog,
                        "",
                        "-",
                        clickMap
                    )
                }
                WBRouter.navigation(context, action)
            }
        } else {
            holder.ll_item_pic_single?.setOnClickListener(null)
        }
        // 数据非空逻辑
        if (!TextUtils.isEmpty(imgUrl) && ratio != 0.0F) {
            // The row needs both a URL and a non-zero ratio, and the ratio check keeps the height
            // division below away from zero. Any other case hides the row with GONE.
            holder.ll_item_pic_single?.visibility = View.VISIBLE
            holder.lf_view?.setImageURL(imgUrl)
            val params: ViewGroup.MarginLayoutParams = holder.lf_view?.layoutParams as ViewGroup.MarginLayoutParams
            if (spaceSize == 0.0F) {
                // Zero margins are set explicitly because a reused view may still carry the
                // margins of an earlier bind.
                params.setMargins(0, 0, 0, 0)
            } else {
                params.setMargins(
                    DensityUtils.dip2px(context, spaceSize), DensityUtils.dip2px(context, 0f),
                    DensityUtils.dip2px(context, spaceSize), DensityUtils.dip2px(context, 0f)
                )
            }
            // The width is half of the screen after three 10dp gaps, minus both side margins.
            // Example: on a 1080px screen where 10dp is 30px and spaceSize 5dp is 15px, (1080 -
            // 90) / 2 - 30 = 465.
            val picWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 10f) * 3) / 2 - DensityUtils.dip2px(context, spaceSize) * 2
            // The height is the width divided by the ratio, so 465 / 1.5 gives 310px.
            params.height = (picWidth / ratio).toInt()
            holder.lf_view?.layoutParams = params
            holder.lf_view?.requestLayout()
        } else {
            holder.ll_item_pic_single?.visibility = View.GONE
        }
    }

    /**
     * The Holder caches the views found in createView so that bindView skips the lookups.
     */
    class Holder : AdapterHolder() {
        var ll_item_pic_single: LinearLayout? = null

        /*
         * 图片
         * */
        var lf_view: LottieFrescoView? = null
    }
}
