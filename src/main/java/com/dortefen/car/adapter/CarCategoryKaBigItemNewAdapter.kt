/*
 * A RecyclerView adapter for category item cards, each showing an image, a title and a price with
 * its unit; tapping a card routes to the item's action. mType picks the layout: "row2" has its own
 * layout and every other value uses the row3 square layout. Each holder receives the list type,
 * the data size at creation time and the itemLogParams and pageLogParams references. While
 * binding, the holder merges page, list and per-item log params into one map, writes a show log at
 * once, and reuses the same map for the click log.
 */
package com.dortefen.car.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.generic.RoundingParams
import com.application.main.resources.R
import com.dortefen.car.constant.CarLogConstants
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaNewBean.ItemBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.live.utils.DensityUtil
import com.dortefen.wbrouter.core.WBRouter

class CarCategoryKaBigItemNewAdapter(context: Context, var mType: String? = null) :
    CarBaseRecyclerAdapter<ItemBean?>(context) {
    var itemLogParams: HashMap<String, Any>? = null

    class VH(
        itemView: View,
        private val listType: String?,
        private val dataSize: Int,
        var itemDataLogParams: HashMap<String, Any>?,
        var pageLogParams: HashMap<String, Any>?
    ) : CarBaseRecyclerViewHolder<ItemBean?>(itemView) {
        private val imageView: WubaDraweeView? =
            itemView.findViewById<View>(R.id.btn_item_image_new) as WubaDraweeView?
        private val titleView: TextView? = itemView.findViewById<View>(R.id.tv_item_title_new) as TextView?
        private val priceView: TextView? = itemView.findViewById<View>(R.id.tv_item_price_new) as TextView?
        var mType: String? = listType
        /**
         * Taken from data.size when the holder is created, so it is not updated when the data
         * changes later.
         */
        var msize = dataSize

        override fun initRoundingParams() {
            super.initRoundingParams()
            val radius = DensityUtil.dpToPx(itemView.context, 8f).toFloat()
            // Rounds all four corners by 8dp, converted to pixels for this screen's density;
            // bindData applies roundingParams to the image hierarchy.
            roundingParams = RoundingParams.fromCornersRadii(radius, radius, radius, radius)
        }

        override fun bindData(model: ItemBean?, position: Int) {
            if (model == null) {
                return
            }
            val itemView = this.itemView
            if (titleView != null) {
                titleView.text = model.title
            }
            val hierarchy = if (imageView != null) imageView.hierarchy else null
            hierarchy?.setRoundingParams(roundingParams)
            if (imageView != null) {
                imageView.setImageURL(model.pic)
            }
            if (priceView != null) {
                val typeface = ResourcesCompat.getFont(itemView.context, R.font.price_font)
                priceView.typeface = typeface
            }
            // Price and unit are joined, with a null part treated as empty: price "12.5" and unit
            // null give "12.5".
            if (priceView != null) {
                priceView.text = StringBuilder()
                    .append(if (model.price == null) "" else model.price)
                    .append(if (model.unit == null) "" else model.unit).toString()
            }
            // The merge order is page params, then list params, then model.logParam, so on a
            // shared key the per-item value wins.
            val map = HashMap<String, Any>()
            if (pageLogParams != null) {
                map.putAll(pageLogParams!!)
            }
            if (itemDataLogParams != null) {
                map.putAll(itemDataLogParams!!)
            }
            if (model.logParam != null) {
                map.putAll(model.logParam!!)
            }
            val showLog = CarLogConstants.showLogPair
            // actionType is replaced only when the item has a non-empty showlog; otherwise the
            // pair keeps the value it already holds.
            if (!TextUtils.isEmpty(model.showlog)) {
                showLog.actionType = model.showlog!!
            }
            // The show log is written on every bind, so a card scrolled back into view is logged
            // again.
            logClick(itemView.context, showLog, map)
            itemView.setOnClickListener { v -> onItemClick(model, itemView, map, v) }
        }

        var roundingParams: RoundingParams? = null
        private fun onItemClick(
            item: ItemBean,
            itemView: View,
            itemLogParams: HashMap<String, Any>,
            view: View
        ) {
            val action = item.action
            // An item with a null action neither navigates nor writes a click log.
            if (action != null) {
                WBRouter.navigation(itemView.context, action)
                val clickLog = CarLogConstants.clickLogPair
                if (!TextUtils.isEmpty(item.clicklog)) {
                    clickLog.actionType = item.clicklog!!
                }
                logClick(itemView.context, clickLog, itemLogParams)
            }
        }

        private fun logClick(context: Context?, logPair: CarLogPair, logParams: HashMap<String, Any>) {
            context ?: return
            // logPair.map receives a copy, so later changes to the merged map do not change the
            // map the pair holds.
            logPair.map = logParams.toMutableMap() as? HashMap<String, Any>
            CarLogUtils.writeActionLog(context, logPair, pageLogParams, logParams, null, false)
        }
    }

    override fun createViewHolder(itemView: View): CarBaseRecyclerViewHolder<*> {
        // Each holder receives the data size and log-param references that exist when it is
        // created.
        return VH(
            itemView, mType, data.size, itemLogParams, pageLogParams
        )
    }

    override fun getLayoutIdForType(viewType: Int): Int {
        return if (mType == "row2") {
            R.layout.car_activity_car_begic_category_muspace_item_new
        } else if (mType == "row3") {
            R.layout.car_activity_car_begic_category_muspace_item_square_row3
        } else {
            R.layout.car_activity_car_begic_category_muspace_item_square_row3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarBaseRecyclerViewHolder<*> {
        val itemView = LayoutInflater.from(context).inflate(getLayoutIdForType(viewType), parent, false)
        return createViewHolder(itemView)
    }
}
