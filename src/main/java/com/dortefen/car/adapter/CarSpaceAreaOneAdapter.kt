/*
 * Binds list items that show a title, an icon and a price line, in one of two price layouts chosen
 * by mType, which the adapter passes to every holder it creates. Each bind writes an exposure log
 * from showLog and, when the item has an action, sets a click listener that routes to that action
 * and writes a click log. Both logs go through logAction and share the same params map, which
 * holds the item's infoid when one is present.
 */
package com.dortefen.car.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.app.main.res.R
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean.ItemBean
import com.dortefen.car.utils.ColorUtils
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.wbrouter.core.WBRouter
import kotlinx.android.synthetic.main.car_space_area_one_item.view.*

class CarSpaceAreaOneAdapter(context: Context, var mType: String? = null) : CarBaseRecyclerAdapter<ItemBean>(context) {


    override fun getLayoutId(viewType: Int): Int {
        return R.layout.car_space_area_one_item
    }

    override fun createViewHolder(mView: View): CarBaseRecyclerViewHolder<*> {
        // The holder keeps its own copy of mType, so changing the adapter's mType later does not
        // affect holders already created.
        return VH(mView, mType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarBaseRecyclerViewHolder<*> {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val inflate: View = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false)
        return createViewHolder(inflate)
    }

    class VH(itemView: View, var mType: String?) : CarBaseRecyclerViewHolder<ItemBean>(itemView) {

        override fun bindData(itemBean: ItemBean?, position: Int) {
            itemView.apply {
                if (itemBean != null) {
                    tv_utils.text = itemBean.title
                    wdv_icon.setImageURL(itemBean.pic)
                    car_space_area_img_tv_num.typeface = ResourcesCompat.getFont(itemView.context, R.font.price_font)
                    // Hide the divider for the last item, and for the second-to-last one when the count is even
                    if (bindingAdapter != null && (position == bindingAdapter!!.itemCount - 1 || position == bindingAdapter!!.itemCount - 2 && bindingAdapter!!.itemCount % 2 == 0)) {
                        // For example, with 6 items positions 4 and 5 hide the divider; with 5
                        // items only position 4 does.
                        car_space_area_divider.visibility = View.GONE
                    } else {
                        car_space_area_divider.visibility = View.VISIBLE
                    }
                    // In discount mode the left text shows the regular price and the right text
                    // the discounted price, with its own color and icon; otherwise the left text
                    // shows the price type, and both texts use price_color.
                    if ("discount" == mType) {
                        car_space_area_tv_num.text = itemBean.priceInfo?.price
                        car_space_area_img_tv_num.text = itemBean.priceInfo?.discountPrice
                        car_space_area_im_icon.setImageURL(itemBean.priceInfo?.discountIcon)
                        car_space_area_tv_num.setTextColor(ColorUtils.parseColor(itemBean.priceInfo?.price_color))
                        car_space_area_img_tv_num.setTextColor(ColorUtils.parseColor(itemBean.priceInfo?.discountPriceColor))
                        car_space_area_im_icon.visibility = View.VISIBLE
                    } else {
                        car_space_area_tv_num.text = itemBean.priceInfo?.pricetype
                        car_space_area_img_tv_num.text = itemBean.priceInfo?.price
                        car_space_area_tv_num.setTextColor(ColorUtils.parseColor(itemBean.priceInfo?.price_color))
                        car_space_area_img_tv_num.setTextColor(ColorUtils.parseColor(itemBean.priceInfo?.price_color))
                        car_space_area_im_icon.visibility = View.GONE
                    }
                    // A null or empty showLog becomes "", which makes logAction skip the exposure
                    // log.
                    val showLog = if (TextUtils.isEmpty(itemBean.showLog)) "" else itemBean.showLog ?: ""
                    // infoid is added only when infoId is non-null, and the same map is reused for
                    // the click log.
                    val params = HashMap<String, Any>().apply {
                        itemBean.infoId?.let {
                            put("infoid", it)
                        }
                    }
                    // Runs on every bind, so a row that scrolls back into view is logged again.
                    logAction(itemView.context, "carindex", showLog, params)
                    if (itemBean.isInfoBlank == true) {
                        tv_no_info_blank_des.visibility = View.VISIBLE
                        // The text is replaced only when noInfoBlank is non-empty; otherwise the
                        // view keeps whatever text it already had.
                        if (!TextUtils.isEmpty(itemBean.noInfoBlank)) {
                            tv_no_info_blank_des.text = itemBean.noInfoBlank
                        }
                    } else {
                        tv_no_info_blank_des.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(itemBean.action)) {
                        itemView.setOnClickListener { onItemClick(itemView, itemBean, this@VH, params) }
                    } else {
                        // The listener is cleared because a recycled view may still carry the
                        // listener from an earlier item.
                        itemView.setOnClickListener(null)
                    }
                }
            }
        }

        private fun logAction(context: Context, pageType: String, code: String, params: HashMap<String, Any>) {
            // Both the page type and the code must be non-empty; the remaining log arguments are
            // fixed values.
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(pageType)) {
                CarLogUtils.writeActionLog(context, pageType, code, "", "-", params)
            }
        }

        private fun onItemClick(itemView: View, item: ItemBean, vh: VH, params: HashMap<String, Any>) {
            itemView.apply {
                // Navigation happens first, then the click is logged with clickLog, or skipped
                // when clickLog is empty.
                WBRouter.navigation(context, item.action)
                val activityCode = if (TextUtils.isEmpty(item.clickLog)) "" else item.clickLog ?: ""
                vh.logAction(context, "carindex", activityCode, params)
            }
        }
    }

}
