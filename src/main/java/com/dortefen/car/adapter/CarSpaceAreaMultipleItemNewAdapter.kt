/*
 * Turns a list of space-area items into cards in three layouts, chosen by each item's itemType
 * string: a default card, a "kaBig" card and a single-picture card. RecyclerView first asks
 * getItemViewType for a type code, then calls getLayoutId and onCreateViewHolder to inflate the
 * matching layout and holder, then calls bindData. Holders fill in images, titles and sizes, and
 * the two card holders build a nested list with its own adapter. Taps go to WBRouter.navigation
 * and write action logs. The base adapter's pageLogParams map is handed to the kaBig and picSingle
 * holders when they are created, and their click and show logs merge it in.
 */
package com.dortefen.car.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.dortefen.car.R
import com.dortefen.car.constant.CarLogConstants
import com.dortefen.car.ext.CarLogEventUtils
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaNewBean
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.ColorUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.live.utils.DensityUtil
import com.dortefen.wbdaojia.lib.view.LottieFrescoView
import com.dortefen.wbrouter.core.WBRouter

/**
 * The type code from getItemViewType is the only link between an item and both its layout and its
 * holder class, so the three branches in getItemViewType, getLayoutId and onCreateViewHolder must
 * stay in step.
 */
class CarSpaceAreaMultipleItemNewAdapter : CarBaseRecyclerAdapter<CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean> {
    /**
     * Kept so holders can be built with it; it may be null, and holders then skip attaching a
     * nested adapter.
     */
    var context: Context? = null

    constructor(context: Context?) : super(context) {
        this.context = context
    }

    override fun createDefaultViewHolder(view: View): CarBaseRecyclerViewHolder<CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean> {
        return VH(view, context)
    }

    /**
     * The holder receives whatever pageLogParams reference the adapter holds at creation time; it
     * keeps that reference and never reads the adapter's field again.
     */
    private fun createKaBigViewHolder(
        view: View, viewType: Int
    ): CarBaseRecyclerViewHolder<CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean> {
        return KABigVH(view, context, pageLogParams)
    }

    private fun createPicSingleViewHolder(view: View): CarBaseRecyclerViewHolder<CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean> {
        return PicSingleVH(view, context, pageLogParams)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CarBaseRecyclerViewHolder<CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean> {
        val layoutId = getLayoutId(viewType)
        // Inflating against the parent without attaching gives the view correct layout params;
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(mContext).inflate(layoutId, parent, false)
        // Any type other than the two special codes falls back to the default holder, matching the
        // default layout chosen by getLayoutId.
        when (viewType) {
            TYPE_KA_BIG -> return createKaBigViewHolder(view, viewType)
            TYPE_PIC_SINGLE -> return createPicSingleViewHolder(view)
            else -> return createDefaultViewHolder(view)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_KA_BIG -> {
                R.layout.car_list_item_category_space_area_multi_vitem_ka_big
            }

            TYPE_PIC_SINGLE -> {
                R.layout.car_list_item_category_space_area_multi_vitem_pic_single
            }

            else -> {
                R.layout.car_list_item_category_space_area_multi_vitem
            }
        }
    }

    /**
     * Maps the item's itemType string to a type code; for example "kaBig" gives TYPE_KA_BIG (2),
     * while a null list, null item, null itemType or unknown string gives TYPE_DEFAULT (1).
     */
    override fun getItemViewType(position: Int): Int {
        val data = data
        val itemType = data?.get(position)?.itemType
        return when (itemType) {
            "picSingle" -> TYPE_PIC_SINGLE
            "kaBig" -> TYPE_KA_BIG
            else -> TYPE_DEFAULT
        }
    }

    /**
     * Holder for the default card: background image with top-rounded corners, optional title icon
     * and description, a more button and a vertical nested list.
     */
    class VH : CarBaseRecyclerViewHolder<CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean> {
        private val context: Context?
        var roundingParams: RoundingParams? = null
        private var imageView: WubaDraweeView? = null
        private var titleIconView:WubaDraweeView?=null
        private var titleView: TextView? = null
        private var recyclerView: RecyclerView? = null
        private var moreIconView: WubaDraweeView? = null
        private var container: ConstraintLayout? = null

        constructor(itemView: View, context: Context?) : super(itemView) {
            this.context = context
            imageView = itemView.findViewById(R.id.item_iv_bg);
            titleIconView = itemView.findViewById(R.id.item_tv_title_icon);
            titleView = itemView.findViewById(R.id.item_tv_description);
            recyclerView = itemView.findViewById(R.id.item_recycler_view);
            moreIconView = itemView.findViewById(R.id.item_iv_more_icon);
            container = itemView.findViewById(R.id.root_layout)
        }

        /**
         * A null item skips all binding, so a recycled holder keeps the previous item's content on
         * screen.
         */
        override fun bindData(data: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean?, position: Int) {
            if (data != null) {
                setUpImageView(data);
                setUpTitleIcon(data);
                setUpDescription(data);
                setUpMoreButton(data);
                setUpRecyclerView(data);
                logShow(data)
            }
        }
        private fun setUpDescription(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            val description = itemData.descrption
            // TextUtils.isEmpty is true for null, so the `!!` is reached only when description is
            // non-null; isBlank also hides text that is only whitespace.
            if (TextUtils.isEmpty(description) || description!!.isBlank()) {
                titleView?.setVisibility(View.GONE)
            } else {
                titleView?.setVisibility(View.VISIBLE)
                titleView?.setText(itemData.descrption)
                titleView?.setTextColor(ColorUtils.parseColor(itemData.descrptionColor))
            }
        }

        private fun setUpImageView(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            // The rounding from initRoundingParams is applied to the hierarchy before the URL is
            // loaded, so the image is drawn with 8dp rounded top corners.
            val genericDraweeHierarchy = imageView?.hierarchy as GenericDraweeHierarchy?
            genericDraweeHierarchy?.setRoundingParams(roundingParams)
            imageView?.setImageURL(itemData.bg_img)
        }

        private fun setUpMoreButton(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            moreIconView?.setImageURL(itemData.more?.icon)
            // The listener is cleared when there is no action, so a recycled holder does not keep
            // the previous item's click target.
            if (!TextUtils.isEmpty(itemData.more?.action)) {
                moreIconView?.setOnClickListener { v -> handleMoreClick(this, itemData, v) }
            } else {
                moreIconView?.setOnClickListener(null)
            }
        }

        /**
         * A fresh layout manager and adapter are built on every bind, so the nested list keeps no
         * state between items; the item's itemType is passed through so the nested adapter can
         * vary by type.
         */
        private fun setUpRecyclerView(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.VERTICAL
            recyclerView?.layoutManager = layoutManager
            if (context != null) {
               val adapter = CarSpaceAreaMultipleVItemNewAdapter(context,itemData.itemType)
                recyclerView?.adapter = adapter
                // When list is null, setData is skipped and no data is handed to the new adapter.
                if (itemData.list != null) {
                    adapter.setData(itemData.list)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        private fun setUpTitleIcon(itemBean: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
           val titleUrl =  itemBean.titleUrl
            // An empty or null titleUrl hides the icon; otherwise the icon is shown and loaded.
            if (TextUtils.isEmpty(titleUrl)){
                titleIconView?.setVisibility(View.GONE)
            }else{
                val layoutParams: ViewGroup.LayoutParams? =  titleIconView?.layoutParams
                val titleUrlRatio = itemBean.titleUrlRatio
                // the size is only adjusted when a ratio is given
                if (!titleUrlRatio.isNullOrEmpty()) {
                    // The ratio is width over height for a 16.5dp unit; for example "2" gives 2 ×
                    // 16.5 = 33dp wide by 14dp high.
                    var width = CarActionUtils.parseFloat(titleUrlRatio)
                    // Written as a negated comparison so that zero, negative and NaN all fall back
                    // to 3.4, which gives 3.4 × 16.5 = 56.1dp.
                    if (!(width > 0f)) {
                        width = 3.4f
                    }
                    width *= 16.5f
                    layoutParams?.height = DensityUtils.dip2px(context, 14f)
                    layoutParams?.width =  DensityUtils.dip2px(context,width)
                }
                titleIconView?.setVisibility(View.VISIBLE)
                titleIconView?.setImageURL(itemBean.titleUrl)
            }

        }

        private fun logShow(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            // Logs on every bind with a non-empty showlog, so rebinding the same item logs it
            // again; the more button's logParam is attached.
            if (!TextUtils.isEmpty(itemData.showlog)) {
                CarLogUtils.writeActionLog(
                    itemView.context,
                    "carindex",
                    itemData.showlog,
                    "4,29",
                    "-",  itemData.more?.logParam
                )
            }
        }

        /**
         * Radii are given clockwise from top-left, so only the two top corners are rounded by 8dp
         * and the bottom stays square.
         */
        override fun initRoundingParams() {
            super.initRoundingParams()
            val radius = DensityUtil.dip2px(itemView.getContext(), 8f)
            roundingParams = RoundingParams.fromCornersRadii(radius, radius, 0f, 0f)
        }

        companion object {
            /**
             * Reached only when more.action is non-empty; a missing clicklog is logged as an empty
             * string.
             */
            private fun handleMoreClick(vh: VH, item: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean, view: View) {
                val context = vh.itemView.context
                val action = item.more?.action ?: ""
                WBRouter.navigation(context, action)

                val clicklog = item.more?.clicklog ?: ""
                CarLogUtils.writeActionLog(
                    vh.itemView.context,
                    "carindex",
                    clicklog,
                    "4,29",
                    "-", item.more?.logParam
                )
            }
        }
    }

    /**
     * Holder for the kaBig card: a sized root layout, background and optional animated top tag,
     * title and subtitle icon, a more button and a horizontal nested list.
     */
    class KABigVH : CarBaseRecyclerViewHolder<CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean> {
        private val context: Context?
        var roundingParams: RoundingParams? = null
        private var bgImageView: WubaDraweeView? = null
        private var topImageView: LottieFrescoView? = null
        private var descriptionView: TextView? = null
        private var recyclerView: RecyclerView? = null
        private var moreIconView: WubaDraweeView? = null
        private var titleView: TextView? = null
        private var subTitleIconView:WubaDraweeView? = null
        /**
         * Page-level log fields given at creation; merged first into click logs, so item-level
         * keys override them.
         */
        var pageLogParams: HashMap<String, Any>? = null
        private var moreButtonView: ConstraintLayout? = null
        private var rootLayout: ConstraintLayout? = null

        constructor(
            itemView: View, context: Context?, pageLogParams: HashMap<String, Any>?
        ) : super(itemView) {
            this.context = context
            this.pageLogParams = pageLogParams
            bgImageView = itemView.findViewById(R.id.item_iv_bg)
            topImageView = itemView.findViewById(R.id.item_tv_top_tag_view)
            titleView = itemView.findViewById(R.id.item_tv_title)
            subTitleIconView = itemView.findViewById(R.id.item_tv_title_icon)
            descriptionView = itemView.findViewById(R.id.item_tv_description)
            recyclerView = itemView.findViewById(R.id.item_recycler_view)
            moreIconView = itemView.findViewById(R.id.item_iv_more_icon)
            moreButtonView = itemView.findViewById(R.id.item_action_more_button)
            rootLayout = itemView.findViewById(R.id.root_layout)
        }

        override fun bindData(data: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean?, position: Int) {
            if (data != null) {
                val layoutParams: ViewGroup.LayoutParams? = rootLayout?.layoutParams
                val viewType = data.viewType
                // "row2" sets the root to 242 × 122dp and "row3" sets it to 286.5 × 185dp; any
                // other or empty viewType leaves the current size untouched.
                if (!TextUtils.isEmpty(viewType)) {
                    if ("row2" == viewType) {
                        layoutParams?.height = DensityUtils.dip2px(context, 122f)
                        layoutParams?.width = DensityUtils.dip2px(context, 242f)
                    } else if ("row3" == viewType) {
                        layoutParams?.height = DensityUtils.dip2px(context, 185f)
                        layoutParams?.width = DensityUtils.dip2px(context, 286.5f)
                    }
                }
                setUpImageView(data);
                setUpTitleIcon(data);
                setUpDescription(data);
                setUpMoreButton(data);
                setUpRecyclerView(data);
            }
        }

        private fun setUpImageView(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            bgImageView?.setImageURL(itemData.bg_img)

            // topImageView is looked up by id and may be absent from the layout, hence the check;
            // an empty topImgUrl hides it.
            if (topImageView != null) {
                val topImgUrl = itemData.topImgUrl
                if (TextUtils.isEmpty(topImgUrl)) {
                    topImageView?.setVisibility(View.GONE)
                } else {
                    topImageView?.setImageURL(topImgUrl)
                    topImageView?.setVisibility(View.VISIBLE)
                }
            }
        }

        /**
         * The description view is always hidden in this card, whatever the item holds.
         */
        private fun setUpDescription(vh: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            descriptionView?.setVisibility(View.GONE)
        }

        private fun setUpMoreButton(vh: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            moreIconView?.setImageURL(vh.more?.icon)
            // The click goes on the whole more-button container rather than the icon, and is
            // cleared when there is no action so recycled holders lose the old target.
            if (!TextUtils.isEmpty(vh.more?.action)) {
                moreButtonView?.setOnClickListener { v -> onMoreClick(this@KABigVH, vh, v) }
            } else {
                moreButtonView?.setOnClickListener(null)
            }
        }

        private fun setUpRecyclerView(itemBean: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recyclerView?.setLayoutManager(layoutManager)
            if (context != null) {
                // Built anew on each bind; the viewType ("row2"/"row3") goes to the nested
                // adapter, which also receives the page and item log maps for its own logging.
                val adapter = CarCategoryKaBigItemNewAdapter(context, itemBean.viewType)
                adapter.pageLogParams = this.pageLogParams
                adapter.itemLogParams = itemBean.logParam
                recyclerView?.adapter = adapter
                if (itemBean.list != null) {
                    adapter.setData(itemBean.list)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        private fun setUpTitleIcon(itemBean: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            titleView?.setText(itemBean.title)
            // The color is set only when titleColor is non-null; otherwise the view keeps the
            // color it already has.
            itemBean.titleColor?.let {
                titleView?.setTextColor(ColorUtils.parseColor(it))
            }

            val subTitleUrl = itemBean.subTitleUrl
            if (TextUtils.isEmpty(subTitleUrl)){
                subTitleIconView?.setVisibility(View.GONE)
            }else{
                val layoutParams: ViewGroup.LayoutParams? =  subTitleIconView?.layoutParams
                val subTitleUrlRatio = itemBean.subTitleUrlRatio
                // the size is only adjusted when a ratio is given
                if (!subTitleUrlRatio.isNullOrEmpty()) {
                    // A subtitle ratio of "3" gives 3 × 14 = 42dp wide by 14dp high; any value not
                    // above zero, including NaN, becomes 6.21, giving 86.94dp.
                    var width = CarActionUtils.parseFloat(subTitleUrlRatio)
                    if (!(width > 0f)) {
                        width = 6.21f
                    }
                    width *= 14f
                    layoutParams?.height = DensityUtils.dip2px(context, 14f)
                    layoutParams?.width =  DensityUtils.dip2px(context,width)
                }
                subTitleIconView?.setVisibility(View.VISIBLE)
                subTitleIconView?.setImageURL(itemBean.subTitleUrl)
            }
        }

        /**
         * Same top-corner rounding as the default card.
         */
        override fun initRoundingParams() {
            super.initRoundingParams()
            val radius = DensityUtil.dip2px(itemView.getContext(), 8f)
            roundingParams = RoundingParams.fromCornersRadii(radius, radius, 0f, 0f)
        }

        companion object {
            /**
             * Thin wrapper so the lambda in setUpMoreButton can reach the private handler.
             */
            private fun onMoreClick(
                vh: KABigVH, itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean, v: View
            ) {
                handleMoreClick(vh,itemData,v)
            }
            /**
             * Navigates first, then logs; navigation gets an empty string when more or its action
             * is null.
             */
            private fun handleMoreClick(vh: KABigVH, item: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean, view: View) {
                val context = vh.itemView.context
                val action = item.more?.action ?: ""
                WBRouter.navigation(context, action)

                // Uses a log pair object taken from CarLogConstants and sets its fields here
                // before writing it.
                val actionLogPair = CarLogConstants.SPACE_AREA_KA_BIG_MORE_CLICK
                val params = HashMap<String, Any>()
                val clicklog = item.more?.clicklog
                // The action type is set only when clicklog is present.
                if (clicklog != null) {
                    actionLogPair.setActionType(clicklog)
                }

                // Maps are merged page, then item, then the more button, so a later map wins on a
                // shared key; for example a key in both pageLogParams and more.logParam takes the
                // more button's value.
                if (vh.pageLogParams != null) {
                    params.putAll(vh.pageLogParams!!)
                }

                if (item.logParam != null) {
                    params.putAll(item.logParam!!)
                }

                item.more?.logParam?.let {
                    params.putAll(it)
                }

                actionLogPair.setMap(params)
                CarLogUtils.writeActionLog(vh.itemView.context, actionLogPair)
            }

        }
    }

    /**
     * Holder for a single tappable picture sized by the item's viewType and pic_ratio.
     */
    class PicSingleVH : CarBaseRecyclerViewHolder<CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean> {
        private val context: Context?
        private var imageView: WubaDraweeView? = null
        private var container: ConstraintLayout? = null
        var pageLogParams: HashMap<String, Any>? = null

        constructor(
            itemView: View, context: Context?, pageLogParams: HashMap<String, Any>?
        ) : super(itemView) {
            this.context = context
            this.pageLogParams = pageLogParams
            imageView = itemView.findViewById(R.id.item_iv_image_view)
            container = itemView.findViewById(R.id.root_layout)
        }

        /**
         * Binding order is image, then click, then show log; null data skips all three.
         */
        override fun bindData(data: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean?, position: Int) {
            if (data != null) {
                setUpImageView(data)
                setUpClickEvent(data)
                logShow(data)
            }
        }

        override fun initRoundingParams() {
            super.initRoundingParams()
        }

        private fun setUpImageView(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            imageView?.setImageURL(itemData.pic_url)
            val layoutParams = imageView?.layoutParams
            val viewType = itemData.viewType
            // Only "row2" (122dp) and "row3" (185dp) give a height; any other value gives 0 and
            // the early return leaves the layout size as it is.
            val height = when (viewType) {
                "row2" -> 122.0f
                "row3" -> 185.0f
                else -> 0.0f
            }

            if (height <= 0.0f) {
                return
            }

            layoutParams?.height = DensityUtils.dip2px(context, height)
            // Without a ratio only the height changes and the width stays as the layout set it.
            val picRatio = itemData.pic_ratio
            if (picRatio.isNullOrEmpty()) {
                return
            }

            // Width is height × ratio; for example row2 with "1.5" gives 122 × 1.5 = 183dp wide by
            // 122dp high, and a ratio not above zero leaves the width alone.
            val ratio = CarActionUtils.parseFloat(picRatio)
            if (ratio > 0.0f) {
                val width = height * ratio
                layoutParams?.width = DensityUtils.dip2px(context, width)
            }
        }

        /**
         * No action means no listener, so taps on a recycled view do nothing.
         */
        private fun setUpClickEvent(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            if (!TextUtils.isEmpty(itemData.action)) {
                imageView?.setOnClickListener { v: View? -> onItemClick(this@PicSingleVH, itemData, v) }
            } else {
                imageView?.setOnClickListener(null)
            }
        }

        /**
         * Page params go in first and item params second, so item keys override page keys; the
         * event id comes from the item's showLogEventId.
         */
        private fun logShow(itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            if (!TextUtils.isEmpty(itemData.showlog)) {
                val actionLogPair = CarLogConstants.SPACE_AREA_PIC_SINGLE_SHOW
                val params = HashMap<String, Any>()
                if (pageLogParams != null) {
                    params.putAll(pageLogParams!!)
                }
                if (itemData.logParam != null) {
                    params.putAll(itemData.logParam!!)
                }
                actionLogPair.setActionType(itemData.showlog ?: "")
                actionLogPair.setEventId(CarLogEventUtils.toEventId(itemData.showLogEventId))
                actionLogPair.setMap(params)
                CarLogUtils.writeActionLog(itemView.context, actionLogPair)
            }
        }

        /**
         * Built the same way as the show log but with clicklog and clickLogEventId; nothing is
         * written when clicklog is empty.
         */
        private fun logClick(itemBean: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean) {
            if (!TextUtils.isEmpty(itemBean.clicklog)) {
                val actionLogPair = CarLogConstants.SPACE_AREA_PIC_SINGLE_CLICK
                val params = HashMap<String, Any>()
                if (pageLogParams != null) {
                    params.putAll(pageLogParams!!)
                }
                if (itemBean.logParam != null) {
                    params.putAll(itemBean.logParam!!)
                }
                actionLogPair.setActionType(itemBean.clicklog ?: "")
                actionLogPair.setEventId(CarLogEventUtils.toEventId(itemBean.clickLogEventId))
                actionLogPair.setMap(params)
                CarLogUtils.writeActionLog(itemView.context, actionLogPair)

            }
        }

        companion object {
            private fun onItemClick(
                vh: PicSingleVH, itemData: CarCategoryMuSpaceAreaNewBean.SpaceAreaItemBean, v: View?
            ) {
                // Navigation runs before the click log; the action falls back to an empty string
                // when null.
                WBRouter.navigation(vh.itemView.context, itemData.action ?: "")
                vh.logClick(itemData)
            }
        }
    }

    /**
     * Type codes returned by getItemViewType; they must stay distinct, since each one picks a
     * layout and a holder.
     */
    companion object {
        const val TYPE_PIC_SINGLE = 3
        const val TYPE_DEFAULT = 1
        const val TYPE_KA_BIG = 2
    }
}
