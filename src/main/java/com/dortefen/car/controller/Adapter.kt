/*
 * Binds a horizontal strip of verified-car cards, plus a trailing "more" tile, to a list of car
 * beans, and reports show and click events through the shared controller. The adapter picks each
 * row's layout from whether the car has a picture. It hands binding to one of two holder classes,
 * which read the controller's column mode, show type and live topic settings. Logging takes one of
 * two paths on every bind and click. When the live topic type is "1", the log strings come from
 * the bean itself; otherwise fixed event names are chosen by the controller's show type.
 */
package com.dortefen.car.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.adapter.PriceTagAdapter
import com.dortefen.car.controller.CarCategoryVerifiedCarsCtrl.ShowType
import com.dortefen.car.live.floatwind.LiveBeatLottieAnimView
import com.dortefen.car.model.CarCategoryNewTypeVerifiedCarsBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.car.utils.TextAppearanceUtils
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.wbrouter.core.WBRouter
import com.dortefen.zenvelor.utils.ScreenUtils

/**
 * The adapter does not copy `data`; `setData` changes that same list in place, so the caller's
 * list and this adapter stay in step.
 */
class Adapter(
    val ctrl: CarCategoryVerifiedCarsCtrl,
    val data: ArrayList<CarCategoryNewTypeVerifiedCarsBean.Car>,
    val context: Context,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick()
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_MORE = 2
    }

    /**
     * A car with a null or blank `picUrl` becomes the "more" tile, so the bean list marks the more
     * slot by leaving out the picture rather than by a separate flag.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position].picUrl.isNullOrBlank()) VIEW_TYPE_MORE else VIEW_TYPE_ITEM
    }

    /**
     * The casts depend on `getItemViewType` and `onCreateViewHolder` mapping each type to the same
     * holder class. A view type other than these two binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_ITEM -> {
                val car = data[position]
                val itemViewHolder = holder as ItemViewHolder
                itemViewHolder.bindCar(car, position)
            }

            VIEW_TYPE_MORE -> {
                val car = data[position]
                val itemViewHolder = holder as ItemViewMore
                itemViewHolder.bindMore(car, position)
            }
        }
    }

    /**
     * Any view type other than the two constants is rejected with an exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_verified_car_item, parent, false)
                ItemViewHolder(view, context, ctrl)
            }

            VIEW_TYPE_MORE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_verified_car_more, parent, false)
                ItemViewMore(view, context, ctrl)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Replaces the whole list and rebinds every row, so every visible card runs its show logging
     * again.
     */
    fun setData(list: List<CarCategoryNewTypeVerifiedCarsBean.Car>) {
        data.clear()
        data.addAll(list)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    class ItemViewHolder(itemView: View, val context: Context, val ctrl: CarCategoryVerifiedCarsCtrl) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets every conditional view in both of its states, because holders are recycled and
         * would otherwise keep the previous car's visibility.
         */
        fun bindCar(car: CarCategoryNewTypeVerifiedCarsBean.Car, position: Int) {
            itemView.findViewById<TextView>(R.id.car_title)?.text = car.title
            itemView.findViewById<TextView>(R.id.car_price)?.text = car.price
            if (!car.miaoshu.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.yanzhen_car_icon_cycx)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.yanzhen_car_icon_cycx)?.text = car.miaoshu
            } else {
                itemView.findViewById<TextView>(R.id.yanzhen_car_icon_cycx)?.visibility = View.GONE
            }


            // The price style is applied on every bind, after the price text is set.
            ctrl.applyTextAppearance(itemView.findViewById(R.id.car_price), TextAppearanceUtils.getTextAppearance(
                context
            ))

            val pic = itemView.findViewById<WubaDraweeView>(R.id.car_pic)

            // Card width is the screen width minus four 12dp gaps, divided by 3 columns or by 2.5
            // so a partial card shows. If 12dp is 36px on a 1080px screen, then (1080 - 144) / 3 =
            // 312 wide and 234 high at 4:3, or 936 / 2.5 = 374 wide and 280 high.
            val itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(
                context,
                12f
            ) * 4) / if (ctrl.isThreeColumn()) 3f else 2.5f
            pic.layoutParams.width = itemWidth.toInt()
            pic.layoutParams.height = (itemWidth * 3 / 4f).toInt()
            pic.setImageURL(car.picUrl)

            // The parsed map is shared by the show log here and by the click listener below. In
            // topic mode the map is only passed along with the bean's own `showLog`, and nothing
            // is logged when that string is blank.
            val infoLog = CarLogUtils.parseInfoLog(car.action)
            if (ctrl.bean?.live?.topicType == "1") {
                if (!car.showLog.isNullOrBlank()) {
                    ctrl.writeActionLog("list", car.showLog, infoLog)
                }
            } else {
                reportShowLog(ctrl.showType, infoLog, true)
            }
            val liveLayout = itemView.findViewById<ViewGroup>(R.id.verified_car_item_live_top)

            // 直播相关
            val lottieView = liveLayout?.findViewById<LiveBeatLottieAnimView>(R.id.lv_live_list_beat)
            // `post` starts the animation only after the view has been laid out. The 15dp size is
            // set on every bind, in case a recycled holder's params were left changed.
            if (car.isStreaming()) {
                liveLayout?.findViewById<TextView>(R.id.tv_live_status)?.text = "直播中"
                liveLayout?.isVisible = true
                lottieView?.post {
                    playLottie(lottieView)
                }
                lottieView?.layoutParams?.width = DensityUtils.dip2px(
                    context,
                    15f
                )
                lottieView?.layoutParams?.height = DensityUtils.dip2px(context, 15f)
            } else {
                liveLayout?.isVisible = false
                lottieView?.I()
            }

            // Only the first price tag is shown. The emptiness check above keeps `subList(0, 1)`
            // in range.
            if (car.topicPriceTags?.isNotEmpty() == true) {
                itemView.findViewById<LineFlowLayout>(R.id.price_content).visibility = View.VISIBLE
                itemView.findViewById<LineFlowLayout>(R.id.price_content).setAdapter(
                    PriceTagAdapter(context, car.topicPriceTags.subList(0, 1)))
            } else {
                itemView.findViewById<LineFlowLayout>(R.id.price_content).visibility = View.GONE
            }

            val clMemeberInfo = itemView.findViewById<ConstraintLayout>(R.id.cl_member_info)
            val tvInfoBlank = itemView.findViewById<TextView>(R.id.yanzhen_car_pic_sale_area)
            // Either the member info block or the single fallback text is visible, never both.
            if (car.isInfoBlank) {
                clMemeberInfo.visibility = View.GONE
                tvInfoBlank.visibility = View.VISIBLE
                tvInfoBlank.text = car.noInfoBlank
            } else {
                clMemeberInfo.visibility = View.VISIBLE
                tvInfoBlank.visibility = View.GONE
            }

            // The listener gets this holder and the same `infoLog` map, so click logging can reuse
            // the controller and parsed data from this bind.
            itemView.setOnClickListener(VerifiedCarClickListener(car, this, infoLog))
        }

        private fun playLottie(view: LiveBeatLottieAnimView?) {
            view?.J()
        }

        companion object {
        @JvmStatic
        fun onCarClick(
            car: CarCategoryNewTypeVerifiedCarsBean.Car,
            holder: ItemViewHolder,
            infoLog: HashMap<String, Any>?,
            it: View?
        ) {
            // A car with a blank action does nothing on click: it neither logs nor navigates.
            // Otherwise logging always runs before navigation.
            if (!car.action.isNullOrBlank()) {
                if (holder.ctrl.bean?.live?.topicType == "1") {
                    if (!car.clickLog.isNullOrBlank()) {
                        holder.ctrl.writeActionLog("list", car.clickLog, infoLog)
                    }
                } else {
                    // Outside topic mode `infoLog` must be non-null here, or the `!!` throws
                    // before navigation.
                    holder.reportShowLog(holder.ctrl.showType, infoLog!!, false)
                }
                WBRouter.navigation(holder.context, car.action)
            }
        }
        }

        /**
         * The category screen logs under page "carindex" and both list screens under "list".
         * `isShow` picks the show event or the click event name. Any other show type logs nothing.
         */
        fun reportShowLog(showType: ShowType, infoLog: HashMap<String, Any>, isShow: Boolean) {
            when (showType) {
                ShowType.SHOW_TYPE_CATE -> ctrl.writeActionLog("carindex", if (isShow) "yanzhen_zone_show" else "yanzhen_zone_car_click", infoLog)
                ShowType.SHOW_TYPE_LIST -> ctrl.writeActionLog("list", if (isShow) "yanzhen_zone_show" else "yanzhen_zone_car_defaultlist_click", infoLog)
                ShowType.SHOW_TYPE_LIST_RESULT -> ctrl.writeActionLog("list", if (isShow) "yanzhen_zone_resultlist_show" else "yanzhen_car_resultlist_click", infoLog)
                else -> {}
            }
        }
    }

    class ItemViewMore(itemView: View, val context: Context, val ctrl: CarCategoryVerifiedCarsCtrl) : RecyclerView.ViewHolder(itemView) {
        /**
         * In topic mode no show event is logged for the more tile; only its click is logged, using
         * the bean's `topicMoreClickLog` string.
         */
        fun bindMore(car: CarCategoryNewTypeVerifiedCarsBean.Car, position: Int) {
            CarLogUtils.parseInfoLog(car.action)
            if (ctrl.bean?.live?.topicType != "1") {
                reportMoreLog(true)
            }
            // Whatever the logging branch, every click ends in `ctrl.onMoreClick()`.
            itemView.setOnClickListener {
                if (ctrl.bean?.live?.topicType == "1") {
                    if (!ctrl.bean?.live?.topicMoreClickLog.isNullOrBlank()) {
                        ctrl.writeActionLog("list", ctrl.bean?.live?.topicMoreClickLog, null)
                    }
                } else {
                    reportMoreLog(false)
                }
                ctrl.onMoreClick()
            }
        }

        /**
         * A fresh map is built on each call, and its "laiyuan" value follows the same show type
         * that picks the page and event name. Show types not listed here log nothing.
         */
        fun reportMoreLog(isShow: Boolean) {
            val infoLog = HashMap<String, Any>()
            when (ctrl.showType) {
                ShowType.SHOW_TYPE_CATE -> {
                    infoLog["laiyuan"] = "yanzhen_zone_dalei_more"
                    ctrl.writeActionLog("carindex", if (isShow) "yanzhen_zone_more2_show" else "yanzhen_zone_more2_click", infoLog)
                }
                ShowType.SHOW_TYPE_LIST -> {
                    infoLog["laiyuan"] = "yanzhen_zone_defaultlist_more"
                    ctrl.writeActionLog("list", if (isShow) "yanzhen_zone_more2_defaultlist_show" else "yanzhen_zone_more2_defaultlist_click", infoLog)
                }
                ShowType.SHOW_TYPE_LIST_RESULT -> {
                    infoLog["laiyuan"] = "yanzhen_zone_resultlist_more"
                    ctrl.writeActionLog("list", if (isShow) "yanzhen_zone_more2_resultlist_show" else "yanzhen_zone_more2_resultlist_click", infoLog)
                }
                else -> {}
            }
        }
    }
}
