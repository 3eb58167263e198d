/*
 * Feeds a list of ItemBean entries into rows that all use one picture layout, each row showing a
 * rounded image, a title and two price texts. onCreateViewHolder inflates the layout, and
 * createViewHolder builds a VH with the adapter's mType and the list size at that moment.
 * VH.bindData then fills the row: isInfoBlank swaps the price block for a no-data message, and
 * mType decides which price fields go into the two texts and how they are styled. Each bind writes
 * a show log when infoId and showLog are both present, and rows with an infoId navigate and write
 * a click log when tapped.
 */
package com.dortefen.car.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.generic.RoundingParams
import com.app.main.res.R
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean.ItemBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.ColorUtils
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.live.utils.DensityUtil
import com.dortefen.wbrouter.core.WBRouter
import java.util.HashMap

/**
 * mType is read only when a holder is created, so changing it later affects only holders built
 * afterwards.
 */
class CarSpaceAreaMultipleVItemAdapter(context: Context, var mType: String? = null) : CarBaseRecyclerAdapter<ItemBean>(context) {
    override fun createViewHolder(view: View): CarBaseRecyclerViewHolder<*> {
        // The size is read when the holder is built, not when it is bound, so the last-row check
        // compares positions against the list length at creation time.
        return VH(view, mType, data.size)
    }


    public override fun onCreateViewHolder(parent: ViewGroup, i: Int): CarBaseRecyclerViewHolder<*> {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(getItemLayoutId(i), parent, false)
        return createViewHolder(view)
    }

    /**
     * Every position uses the same layout, so the view type i is ignored.
     */
    override fun getItemLayoutId(i: Int): Int {
        return R.layout.car_item_only_picture
    }

    /**
     * Per-row holder that looks up every child view by id on each bind; the init block copies the
     * constructor arguments over the null and 0 defaults of the fields below.
     */
    class VH(itemView: View, mType: String?, msize: Int) : CarBaseRecyclerViewHolder<ItemBean?>(itemView) {
        var mType: String? = null
        var msize = 0
        override fun bindData(bean: ItemBean?, i: Int) {
            val itemView = itemView
            if (bean != null) {
                // Only the last row hides its divider. With msize 5, position 4 hides it and
                // positions 0 to 3 show it. Both branches set visibility because rows are reused.
                if (i == msize - 1) {
                    itemView.findViewById<View>(R.id.view_divider).visibility = View.GONE
                } else {
                    itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
                }
                (itemView.findViewById<View>(R.id.space_item_title_tv) as TextView).text = bean.title
                // 2 dp is converted to pixels and used for all four corners, so the image gets
                // equal small rounded corners.
                val radius2 = DensityUtil.dip2px(itemView.context, 2.0f)
                val roundingParams = RoundingParams.fromCornersRadii(radius2, radius2, radius2, radius2)
                (itemView.findViewById<View?>(R.id.space_item_wdv) as WubaDraweeView).hierarchy.setRoundingParams(roundingParams)
                (itemView.findViewById<View?>(R.id.space_item_wdv) as WubaDraweeView).setImageURL(bean.pic)
                (itemView.findViewById<View>(R.id.space_price_tv) as TextView).typeface = ResourcesCompat.getFont(itemView.context, R.font.price_font)
                // Clears any listener left from an earlier bind of this reused view. It is set
                // again below only when the item is not blank and has an infoId, so other rows do
                // nothing when tapped.
                itemView.setOnClickListener(null)
                // isInfoBlank is a nullable Boolean, so only true shows the no-data message; false
                // and null show the price block.
                if (bean.isInfoBlank == true) {
                    (itemView.findViewById<View>(R.id.space_no_data) as TextView).visibility = View.VISIBLE
                    (itemView.findViewById<View>(R.id.space_no_data) as TextView).text = bean.noInfoBlank
                    (itemView.findViewById<View>(R.id.space_item_title_tv) as TextView).visibility = View.GONE
                    (itemView.findViewById<View>(R.id.space_price_tv) as TextView).visibility = View.GONE
                    (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).visibility = View.GONE
                    (itemView.findViewById<View>(R.id.space_launch_icon) as WubaDraweeView).visibility = View.GONE
                } else {
                    (itemView.findViewById<View>(R.id.space_no_data) as TextView).visibility = View.GONE
                    (itemView.findViewById<View>(R.id.space_item_title_tv) as TextView).visibility = View.VISIBLE
                    (itemView.findViewById<View>(R.id.space_price_tv) as TextView).visibility = View.VISIBLE
                    (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).visibility = View.VISIBLE
                    // In jjms mode the source text shows the regular price and the price text
                    // shows the discount price, each with its own fallback color. czhj and every
                    // other type show pricetype and price, both in price_color at 11 sp, with the
                    // icon hidden.
                    if (mType == "jjms") {
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).text = bean.priceInfo?.price
                        // With no discount price, the price text is emptied and the launch icon is
                        // hidden a few lines below, so a reused row keeps no old discount.
                        if (!TextUtils.isEmpty(bean.priceInfo?.discountPrice)) {
                            (itemView.findViewById<View>(R.id.space_price_tv) as TextView).text = bean.priceInfo?.discountPrice
                            (itemView.findViewById<View>(R.id.space_launch_icon) as WubaDraweeView).setImageURL(bean.priceInfo?.discountIcon)
                        } else {
                            (itemView.findViewById<View>(R.id.space_price_tv) as TextView).text = ""
                        }
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).setTextColor(ColorUtils.parseColor(bean.priceInfo?.price_color ?: "#FF552E"))
                        (itemView.findViewById<View>(R.id.space_price_tv) as TextView).setTextColor(ColorUtils.parseColor(bean.priceInfo?.discountPriceColor ?: "#006D3F"))
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).typeface = ResourcesCompat.getFont(itemView.context, R.font.price_font)
                        (itemView.findViewById<View>(R.id.space_launch_icon) as WubaDraweeView).visibility = if (TextUtils.isEmpty(bean.priceInfo?.discountPrice)) View.GONE else View.VISIBLE
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    } else if (mType == "czhj") {
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).text = bean.priceInfo?.pricetype
                        (itemView.findViewById<View>(R.id.space_price_tv) as TextView).text = bean.priceInfo?.price
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).setTextColor(ColorUtils.parseColor(bean.priceInfo?.price_color))
                        (itemView.findViewById<View>(R.id.space_price_tv) as TextView).setTextColor(ColorUtils.parseColor(bean.priceInfo?.price_color))
                        (itemView.findViewById<View>(R.id.space_launch_icon) as WubaDraweeView).visibility = View.GONE
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                    } else {
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).text = bean.priceInfo?.pricetype
                        (itemView.findViewById<View>(R.id.space_price_tv) as TextView).text = bean.priceInfo?.price
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).setTextColor(ColorUtils.parseColor(bean.priceInfo?.price_color))
                        (itemView.findViewById<View>(R.id.space_price_tv) as TextView).setTextColor(ColorUtils.parseColor(bean.priceInfo?.price_color))
                        (itemView.findViewById<View>(R.id.space_launch_icon) as WubaDraweeView).visibility = View.GONE
                        (itemView.findViewById<View>(R.id.space_item_source_tv) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                    }
                    // Falls back to an empty string when clickLog is empty or null. The listener
                    // captures this value at bind time.
                    var logMap = ""
                    if (!TextUtils.isEmpty(bean.clickLog)) {
                        logMap = bean.clickLog ?: ""
                    }
                    // A fresh map on each bind carries infoid to the click log. The listener is
                    // set up only when infoId is non-empty.
                    val data: HashMap<String, Any> = HashMap()
                    if (!TextUtils.isEmpty(bean.infoId)) {
                        // infoId was just checked as non-empty, so the non-null assertion holds
                        // here.
                        data["infoid"] = bean.infoId!!
                        itemView.setOnClickListener { v: View? ->
                            val action = bean.action
                            // bean.action is read when the row is tapped. Navigation runs first,
                            // then the click log goes out with the captured log string and infoid
                            // map.
                            WBRouter.navigation(itemView.context, action)
                            CarLogUtils.writeActionLog(itemView.context, "carindex", logMap, "", "-", data)
                        }
                    }
                }
                // Runs on every bind, blank or not, so a row that is bound again logs again. It
                // needs both infoId and showLog to be non-empty.
                val data: HashMap<String, Any> = HashMap()
                if (!TextUtils.isEmpty(bean.infoId) && !TextUtils.isEmpty(bean.showLog)) {
                    data["infoid"] = bean.infoId!!
                    CarLogUtils.writeActionLog(itemView.context, "carindex", bean.showLog, "", "-", data)
                }
            }
        }

        /**
         * Runs after the field initializers above, so these assignments replace the null and 0
         * defaults.
         */
        init {
            this.mType = mType
            this.msize = msize
        }
    }
}
