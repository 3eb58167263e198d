/*
 * Feeds ItemBean entries into rows inflated from a second picture layout, each showing an image
 * with 8 dp corners, a bold title and one price line. createViewHolder builds a VH from the
 * adapter's mType and the list size at that moment. VH.bindData fills the row and hands off to
 * showNoInfoState or showPriceState depending on isInfoBlank. Each bind adds infoId to the bean's
 * own logParam map and writes a show log when showlog is set. It also installs a click listener
 * that navigates and logs only when action is non-null.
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
import com.app.main.res.R
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaNewBean.ItemBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.ColorUtils
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.live.utils.DensityUtil
import com.dortefen.wbrouter.core.WBRouter

class CarSpaceAreaMultipleVItemNewAdapter(context: Context, var mType: String? = null) : CarBaseRecyclerAdapter<ItemBean>(context) {
    override fun createViewHolder(view: View): CarBaseRecyclerViewHolder<*> {
        // The size passed here is the list length when the holder is created, not when it is
        // bound.
        return VH(view, mType, data.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CarBaseRecyclerViewHolder<*> {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(getItemLayoutId(i), parent, false)
        return createViewHolder(view)
    }

    /**
     * One layout serves every position, so i is ignored.
     */
    override fun getItemLayoutId(i: Int): Int {
        return R.layout.car_item_only_picture_v2
    }

    class VH(itemView: View, private val type: String?, private val size: Int) : CarBaseRecyclerViewHolder<ItemBean?>(itemView) {
        /**
         * Assigned only in initRoundingParams. Until that runs it is null, and bindData hands
         * whatever it holds to the image hierarchy.
         */
        var roundingParams: RoundingParams? = null
        var mType: String? = type
        var msize: Int = size

        override fun initRoundingParams() {
            super.initRoundingParams()
            // 8 dp is converted to pixels and used for all four corners, so the image gets equal
            // rounded corners.
            val radius2 = DensityUtil.dip2px(itemView.context, 8.0f)
            roundingParams = RoundingParams.fromCornersRadii(radius2, radius2, radius2, radius2)
        }

        /**
         * 绑定item数据
         */
        override fun bindData(bean: ItemBean?, i: Int) {
            // Returns without touching any view, so a reused row keeps whatever its previous bind
            // set.
            if (bean == null) {
                return
            }
            itemView.run {
                // 标题
                findViewById<TextView>(R.id.space_item_title_tv)?.text = bean.title
                // Makes the title bold through the paint's fake-bold flag rather than through a
                // bold typeface.
                findViewById<TextView>(R.id.space_item_title_tv)?.paint?.isFakeBoldText = true
                // 图片
                findViewById<WubaDraweeView>(R.id.space_item_wdv)?.hierarchy?.roundingParams = roundingParams
                findViewById<WubaDraweeView>(R.id.space_item_wdv)?.setImageURL(bean.pic)
                findViewById<TextView>(R.id.space_price_tv)?.typeface = ResourcesCompat.getFont(itemView.context, R.font.price_font)

                // 根据是否有信息显示不同的状态
                when (bean.isInfoBlank) {
                    // isInfoBlank is nullable, so only true shows the no-data state; false and
                    // null show the price state.
                    true -> showNoInfoState(this, bean)
                    else -> showPriceState(this, bean)
                }

                // 信息id
                val infoId = bean.infoId
                if (infoId != null) {
                    // Writes into the bean's own logParam map, so the same map carries infoid to
                    // both logs. When logParam is null nothing is stored, and the fallback maps
                    // below supply infoid instead.
                    bean.logParam?.put("infoid", infoId)
                }
                if (!TextUtils.isEmpty(bean.showlog)) {
                    // Runs on every bind whenever showlog is non-empty, so a row that is bound
                    // again logs again.
                    CarLogUtils.writeActionLog(context, "carindex", bean.showlog, "4,29", "-", bean.logParam ?: hashMapOf("infoid" to bean.infoId))
                }

                // The click log string is captured at bind time, with null becoming an empty
                // string.
                val logData = bean.clicklog ?: ""
                // Replaces any listener from an earlier bind, including on blank rows. A tap with
                // a null action does nothing.
                setOnClickListener {
                    val action = bean.action
                    if (action != null) {
                        WBRouter.navigation(context, action)
                        CarLogUtils.writeActionLog(
                            context,
                            "carindex",
                            logData,
                            "4,29",
                            "-",
                            bean.logParam ?: hashMapOf("infoid" to bean.infoId)
                        )
                    }
                }
            }
        }

        // 显示无信息的状态
        private fun showNoInfoState(view: View, bean: ItemBean) {
            // 没有信息空白数据的提示
            val carSpaceNoData = view.findViewById<TextView>(R.id.space_no_data)
            // Shows the blank-row message in place of the title, price, price type and icon, which
            // are all hidden below.
            carSpaceNoData?.visibility = View.VISIBLE
            carSpaceNoData?.text = bean.noInfoBlank

            //标题栏、价格栏位隐藏
            val carSpaceItemTitleTv = view.findViewById<TextView>(R.id.space_item_title_tv)
            carSpaceItemTitleTv?.visibility = View.GONE
            val carSpacePriceTv = view.findViewById<TextView>(R.id.space_price_tv)
            carSpacePriceTv?.visibility = View.GONE
            val carSpaceItemSourceTv = view.findViewById<TextView>(R.id.space_item_source_tv)
            carSpaceItemSourceTv?.visibility = View.GONE
            val carSpaceLaunchIcon = view.findViewById<WubaDraweeView>(R.id.space_launch_icon)
            carSpaceLaunchIcon?.visibility = View.GONE

        }

        /**
         * Fills the price line, showing the discount price when it is non-empty and the regular
         * price otherwise, both in price_color.
         */
        private fun showPriceState(view: View, bean: ItemBean) {
            // 有数据
            view.findViewById<TextView>(R.id.space_no_data)?.visibility = View.GONE

            // 显示金额
            view.findViewById<TextView>(R.id.space_price_tv)?.visibility = View.VISIBLE
            val carSpaceItemTitleTv = view.findViewById<TextView>(R.id.space_item_title_tv)
            carSpaceItemTitleTv?.visibility = View.VISIBLE

            // 折扣价存在展示折扣价
            val mPrice = if (bean.priceInfo?.discountPrice?.takeIf { !TextUtils.isEmpty(it) } != null) {
                // priceInfo is non-null here, because the condition above reached discountPrice
                // through it.
                bean.priceInfo!!.discountPrice
            } else {
                bean.priceInfo?.price
            }
            view.findViewById<TextView>(R.id.space_price_tv)?.text = mPrice
            view.findViewById<TextView>(R.id.space_price_tv)?.setTextColor(ColorUtils.parseColor(bean.priceInfo?.price_color))

            // 价格类型
            val carSpaceItemSourceTv = view.findViewById<TextView>(R.id.space_item_source_tv)
            // The price type is shown only when non-empty, so a row with no type collapses that
            // text.
            carSpaceItemSourceTv?.visibility = if (!TextUtils.isEmpty(bean.priceInfo?.pricetype)) View.VISIBLE else View.GONE
            carSpaceItemSourceTv?.text = bean.priceInfo?.pricetype

            // 价格图标
            val carSpaceLaunchIcon = view.findViewById<WubaDraweeView>(R.id.space_launch_icon)
            // The icon is shown only when priceInfo has a non-empty icon URL, and the URL is set
            // either way.
            carSpaceLaunchIcon?.visibility = if (!TextUtils.isEmpty(bean.priceInfo?.icon)) View.VISIBLE else View.GONE
            carSpaceLaunchIcon?.setImageURL(bean.priceInfo?.icon)
        }
    }
}
