/*
 * Fills the title area of a car detail page from a DCarTitleInfoWXBean. attachBean stores the bean
 * in mBean, and onCreateView inflates a fixed layout, looks up each child view into a field and
 * then calls bindView once. bindView walks the bean section by section (price compare entry, clue
 * items, verification tags, background, title, discount, report, tags, prices, bargain button,
 * countdown), hiding a view when its data is absent. Clicks go to WBRouter, IM, phone handling or
 * a bargain dialog, and show and click events go through sendCarLog with the logParams parsed in
 * onCreateView. If mBean is still null when onCreateView runs, bindView leaves every view as the
 * layout inflated it.
 */
package com.dortefen.car.controller

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.adapter.CarTagAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.ext.ActionJumper
import com.dortefen.car.model.DCarTitleInfoWXBean
import com.dortefen.car.utils.ActionParser
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarImUtils
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.ColorUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.view.CenterImageSpan
import com.dortefen.car.view.detail.titlearea.PlatformVerificationView
import com.dortefen.car.view.detail.titlearea.SellCarClueView
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wbdaojia.lib.view.LottieFrescoView
import com.dortefen.wbrouter.core.WBRouter
import com.dortefen.walle.ext.login.LoginHelper
import org.json.JSONObject

class DCarDetailTitleNewV1332Ctrl : DCarDetailTitleInfoWXCtrl() {

    /**
     * The lateinit view fields are assigned only in onCreateView, so touching them before it has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var headTitle3: TextView
    private lateinit var servicePrice: TextView
    private lateinit var reducePrice: TextView
    private lateinit var tagBottomPic3: WubaDraweeView
    private lateinit var lineFlowView3: LineFlowLayout
    private lateinit var priceTitle: TextView
    private lateinit var priceUnit: TextView
    private lateinit var newPriceTax: TextView
    /**
     * The nullable views are used with safe calls, so a layout without them just skips those
     * steps.
     */
    private var bargainArea: View? = null
    var kanjia_btn: TextView? = null
    private var backgroundImage: WubaDraweeView? = null
    private var buttonBgImage: LottieFrescoView? = null
    private lateinit var reportText2: TextView
    private lateinit var reportIcon2: WubaDraweeView
    private lateinit var reportLine: View
    var price_icon: WubaDraweeView? = null
    var xingjiabi: TextView? = null
    private lateinit var reduceTips: WubaDraweeView
    private lateinit var headSubtitle: TextView
    private lateinit var reduceBg: WubaDraweeView
    private lateinit var constraintReduce: ConstraintLayout
    private lateinit var clueCompareLayout: RelativeLayout
    private lateinit var priceCompareIcon: WubaDraweeView
    private lateinit var priceCompareTitle: TextView
    private lateinit var priceCompareDescLayout: LinearLayout
    private lateinit var priceCompareDesc: TextView
    private lateinit var priceCompareEnter: TextView
    private lateinit var priceCompareEnterIcon: WubaDraweeView
    private lateinit var bottomItemsLayout: LinearLayout
    private lateinit var verificationContainer: LinearLayout
    /**
     * Parsed from the "logParams" entry of mResultAttrs in onCreateView and passed with every
     * sendCarLog call; it stays null until then.
     */
    private var logParams: HashMap<String, Any?>? = null

    /**
     * Writes one action log. With a null context nothing is logged. The passed pair object itself
     * is mutated: its fullPath is taken from jumpDetailBean and its map is replaced by a copy of
     * param, before both go to CarLogUtils.
     */
    private fun sendCarLog(context: Context?, logPair: CarLogPair, param: HashMap<String, Any?>) {
        if (context == null) return
        logPair.fullPath = jumpDetailBean?.full_path
        logPair.setMap(param.toMutableMap() as? HashMap<String, Any>)
        CarLogUtils.writeActionLog(context, logPair, logParams, param, null, false)
    }

    /**
     * Binds every section in a fixed order, and each section resets its own visibility first. The
     * title color also reaches count_down_Tv, which the countdown block later shows or hides.
     */
    fun bindView() {
        // Hidden up front so that a bean without price_compare_v1332 leaves the compare entry
        // gone.
        clueCompareLayout.visibility = View.GONE
        mBean?.let { titleInfoBean ->
            titleInfoBean.price_compare_v1332?.let{
                clueCompareLayout.visibility = View.VISIBLE
                priceCompareIcon.setImageURL(it.icon_url)
                priceCompareTitle.text = it.title_main
                // An empty or null title_sub hides the whole description row rather than showing
                // an empty line.
                if (TextUtils.isEmpty(it.title_sub)) {
                    priceCompareDescLayout.visibility = View.GONE
                } else {
                    priceCompareDescLayout.visibility = View.VISIBLE
                    priceCompareDesc.text = it.title_sub
                }
                priceCompareEnter.text = it.title_pop_text
                priceCompareEnterIcon.setImageURL(it.title_pop_icon)

                // The click listener is attached only when action is non-null; without it the
                // entry shows but does nothing on tap.
                titleInfoBean.price_compare_v1332?.action?.let { action ->
                    clueCompareLayout.setOnClickListener {
                        onPriceCompareClick(titleInfoBean, action)
                    }
                }
            }
            bottomItemsLayout.visibility = View.GONE
            titleInfoBean.clue_item_list_v1332?.let {
                var items = it.item_list
                if (!items.isNullOrEmpty()) {
                    bottomItemsLayout.visibility = View.VISIBLE
                    // Cleared before adding, so each item in item_list gives exactly one
                    // SellCarClueView; e.g. three items give three children.
                    bottomItemsLayout.removeAllViews()
                    for (itemBean in items) {
                        // context!! throws if onCreateView was given a null context.
                        val clueView = SellCarClueView(context!!)
                        clueView.bindData(itemBean, jumpDetailBean, mResultAttrs)
                        bottomItemsLayout.addView(clueView)
                    }

                    // One exposure log per bind, with an empty param map; a non-empty showlog
                    // replaces the pair's action type before sending.
                    val param = HashMap<String, Any?>()
                    CarLogConstants2.detail_title_info_area_new_gongnengrukou_show.let { pair ->
                        if (!(it.showlog.isNullOrEmpty())) {
                            pair.setActionType(it.showlog!!)
                        }
                        sendCarLog(context, pair, param)
                    }
                } else {
                    bottomItemsLayout.removeAllViews()
                }
            }
            verificationContainer.visibility = View.GONE
            // The container is emptied and then holds a single PlatformVerificationView built from
            // cartags1343.
            titleInfoBean.cartags1343?.let{
                verificationContainer.visibility = View.VISIBLE
                verificationContainer.removeAllViews()
                PlatformVerificationView(context!!).apply {
                    bindData(it , jumpDetailBean, mResultAttrs)

                    verificationContainer.addView(this)
                }
            }
            // 背景
            titleInfoBean.backGround?.also {
                backgroundImage?.setImageURL(it.big_img)
            }

            // 标题
            titleInfoBean.title?.also {
                // The color span covers the whole title. SPAN_EXCLUSIVE_INCLUSIVE means text
                // inserted at the end would take the color too, while the space later inserted at
                // index 0 shifts the span right by one.
                val titleBuilder = SpannableStringBuilder(it)
                var color = titleInfoBean.title_color
                if (!color.isNullOrEmpty()) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, e.g. a missing '#'.
                    val colorInt = Color.parseColor(color)
                    titleBuilder.setSpan(ForegroundColorSpan(colorInt), 0, it.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }

                // With a left tag, headTitle3 gets its text only when the image request ends, in
                // the success or failure callback; until then it keeps whatever the layout had.
                var left_tag = titleInfoBean.title_left_tag
                if (!left_tag.isNullOrEmpty()) {
                    val param = HashMap<String, Any?>()
                    // The tag exposure is logged when the request starts, whether or not the image
                    // later loads.
                    sendCarLog(context, CarLogConstants2.xqy_car_tag_show, param )
                    // 创建ImageRequest对象
                    val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(left_tag))
                        .build()
                    // 从ImagePipeline中获取数据源
                    val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)

                    // 设置数据订阅器
                    dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                        // Runs on the UI thread because of UiThreadImmediateExecutorService, so it
                        // can set the TextView directly.
                        override fun onNewResultImpl(bitmap: Bitmap?) {
                            // 图片加载成功，可以使用Bitmap对象
                            val ownBitmap = bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
                            val drawable: Drawable = BitmapDrawable(context?.resources, ownBitmap)
                            // Fixed 50×16 dp bounds set the tag's size no matter what size the
                            // image has.
                            drawable.setBounds(0,0,DensityUtils.dip2px(context,50f),DensityUtils.dip2px(context,16f))
                            val span = CenterImageSpan(drawable, DensityUtils.dip2px(context,4f))

                            // A space is put in front and the image span covers just that
                            // character [0,1), so the tag image takes its place before the title.
                            titleBuilder.insert(0," ")
                            titleBuilder.setSpan(span, 0, 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            headTitle3.text = titleBuilder
                        }

                        // On failure the title still appears, only without the tag.
                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                            // 图片加载失败，处理错误
                            headTitle3.text = titleBuilder
                        }
                    }, UiThreadImmediateExecutorService.getInstance())
                } else {
                    headTitle3.text = titleBuilder
                }
            }

            // 优惠
            titleInfoBean.discount?.run{
                        // text_color goes through Color.parseColor, so a value it cannot parse
                        // throws here.
                        reducePrice.text = text
                        reduceTips.setImageURL(icon)
                        reduceBg.setImageURL(bg_img)
                        reducePrice.setTextColor(Color.parseColor(text_color))
                    }

            // jubao
            titleInfoBean.jubao_area?.also { report ->
                reportText2.text = report.title
                // The divider shows only when the report has an icon, and both the text and the
                // icon navigate to report.action and log report.clicklog.
                reportLine.visibility = View.GONE
                val img = report.img
                if (img != null) {
                    reportIcon2.setImageURL(img)
                    reportLine.visibility = View.VISIBLE
                }
                reportText2.setOnClickListener {
                    WBRouter.navigation(context, report.action)
                    trackDetailLog(report.clicklog)
                }
                reportIcon2.setOnClickListener {
                    WBRouter.navigation(context, report.action)
                    trackDetailLog(report.clicklog)
                }
            }

            // tag
            titleInfoBean.tags?.also {
                // Tags are limited to one line. The "more" picture shows only when extension
                // exists, and tapping it opens the purchase dialog with that extension.
                lineFlowView3.visibility = View.VISIBLE
                lineFlowView3.setmLineCount(1)
                val carTagAdapter = CarTagAdapter(lineFlowView3.context, it)
                lineFlowView3.setAdapter(carTagAdapter)
                val extension = titleInfoBean.extension
                if(extension != null){
                    tagBottomPic3.visibility = View.VISIBLE
                    tagBottomPic3.setOnClickListener {
                        showPurchaseDialog(extension)
                    }
                }
                else {
                    tagBottomPic3.visibility = View.GONE
                }
            } ?: run {
                // Reached only when tags is null, since also returns its non-null receiver; both
                // the tag row and the "more" picture hide.
                lineFlowView3.visibility = View.GONE

                tagBottomPic3.visibility = View.GONE

            }

            // price
            titleInfoBean.price?.also {
                priceTitle.text = it.title
                it.text_color?.apply {
                    priceTitle.setTextColor(Color.parseColor(this))
                }
            }
            
            // unit
            titleInfoBean.unit?.also {
                priceUnit.text = it.title
                it.text_color?.apply {
                    priceUnit.setTextColor(Color.parseColor(this))
                }
            }

            // new_car_price
            titleInfoBean.new_car_price?.let { text ->
                newPriceTax.visibility = View.VISIBLE
                newPriceTax.text = text
            } ?: run {
                // INVISIBLE rather than GONE keeps the space of the new-price line when there is
                // no text.
                newPriceTax.visibility = View.INVISIBLE
            }

            // new_price_color
            titleInfoBean.new_car_price_color?.apply {
                newPriceTax.setTextColor(Color.parseColor(this))
            }

            // service_price(购车津贴)
            titleInfoBean.servicePrice?.also{
                // A service price overrides the new-price line: newPriceTax turns invisible even
                // if new_car_price was set above.
                servicePrice.visibility = View.VISIBLE
                newPriceTax.visibility = View.INVISIBLE
                servicePrice.text = it.title
                it.text_color?.apply {
                    servicePrice.setTextColor(Color.parseColor(this))
                } ?: run {
                    // Reached when text_color is null, so a service price without a color ends up
                    // hidden while newPriceTax stays invisible.
                    servicePrice.visibility = View.GONE
                }
            } ?: run {
                servicePrice.visibility = View.GONE
            }

            // 砍价到手价
            titleInfoBean.button?.also { button ->
                val actionBean = ActionParser.parse(button.action)
                // The source parsed from the button action goes in as x_source, and the same map
                // shape is rebuilt for the click log.
                CarLogFactory.buildInfoLogMap(jumpDetailBean?.infoLog).apply {
                    put("x_source", actionBean.source)
                }.let {
                    sendCarLog(context, CarLogConstants2.detail_title_info_area_new_liaojiage_show, it)
                }

                bargainArea?.visibility = View.VISIBLE
                kanjia_btn?.text = button.title
                val titleColor = button.titleColor
                // A blank or null titleColor keeps the layout's colors for both the button and the
                // countdown text.
                if (!titleColor.isNullOrBlank()) {
                    kanjia_btn?.setTextColor(ColorUtils.parseColor(titleColor))
                    count_down_Tv?.setTextColor(ColorUtils.parseColor(titleColor))
                }
                // A blank bgUrl falls back to the bundled car_normal_price_bg drawable as
                // background instead of loading an image.
                if(button.bgUrl.isNullOrBlank()){
                    //设置默认图片
                    buttonBgImage?.setBackgroundResource(R.drawable.car_normal_price_bg)
                }else{
                    buttonBgImage?.setImageURL(button.bgUrl)
                }

                kanjia_btn?.also { btn ->
                    btn.setOnClickListener {
                        // The flag and action snapshot are set before handleAction so it runs with
                        // this button's action as the current one.
                        isOneKeyBargin = false
                        actionSnapshot = button.action
                        handleAction(button.action)
                        CarLogFactory.buildInfoLogMap(jumpDetailBean?.infoLog).apply {
                            put("x_source", actionBean.source)
                        }.let { map ->
                            sendCarLog(context, CarLogConstants2.detail_title_info_area_new_liaojiage_click, map)
                        }
                    }
                }?: run {
                    // Without the button view the whole bargain area hides, even when button data
                    // exists.
                    bargainArea?.visibility = View.GONE

                }
            } ?: run {
                bargainArea?.visibility = View.GONE

            }


            // 倒计时活动
            mCountDownLiveData?.also {
                count_down_Tv?.visibility = View.VISIBLE

                // The cast throws ClassCastException unless the context is a CarDetailActivity;
                // that activity is the lifecycle owner, so updates stop when it is destroyed.
                val activity = context as CarDetailActivity
                it.observe(activity) { carCountDownBean ->
                    carCountDownBean.let {
                        // bottom_title is a format string filled with expire_second, e.g. "%d s
                        // left" with 30 gives "30 s left"; without it the platform_count_down_info
                        // resource is used.
                        it.bottom_title?.let { titleStr ->
                            count_down_Tv?.text = String.format(titleStr, carCountDownBean.expire_second)
                        }?: run {
                            count_down_Tv?.text = (context as CarDetailActivity).resources.getString(R.string.platform_count_down_info, carCountDownBean.expire_second)
                        }
                    }
                }


            }?: run {
                // Without countdown data the countdown text hides.
                count_down_Tv?.visibility = View.GONE

            }

        }

    }

    // 比价区域点击处理
    private fun onPriceCompareClick(inferBean: DCarTitleInfoWXBean, action: String) {
        val param = HashMap<String, Any?>()
        CarLogConstants2.detail_title_info_area_new_chekuangjiedu_click.let { pair ->
            val showlog =  inferBean.price_compare_v1332?.clicklog
            if (!showlog.isNullOrEmpty()) {
                pair.setActionType(showlog)
            }
            sendCarLog(context, pair, param)
        }
        if (CarActionUtils.isRouterAction(action)) {
            WBRouter.navigation(context, action)
        } else if (!handlePhoneAction(action)) {
            if (CarActionUtils.isImAction(action)) {
                try {
                    // IM actions are JSON. imAction defaults to an empty string and source is
                    // passed as the extra. A parse failure is printed and the tap does nothing
                    // more.
                    val jsonObject = JSONObject(action)
                    val extra = jsonObject.optString("source")
                    CarImUtils.startIm(
                        "",
                        "",
                        context!!,
                        jsonObject.optString("imAction", ""),
                        jumpDetailBean?.infoID,
                        extra
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (LoginHelper.isLogin()) {
                    showKanJiaDialog()
                } else {
                    // A logged-out user is sent to phone login with code 11 and no callback, so
                    // the dialog does not open after login here.
                    CarPhoneLoginUtils.login(11, null)
                }
            }
        }
    }

    /**
     * Takes the URL from mBean's price_compare_v1332.action, not from the action of the click, and
     * passes an empty completion callback.
     */
    private fun showKanJiaDialog() {
        val context = context
        val priceCompareUrl = mBean?.price_compare_v1332?.action
        ActionJumper.showBargainDialog(context, priceCompareUrl, jumpDetailBean, mResultAttrs) { }
    }

    /**
     * Stores jumpDetailBean and context before inflating, because bindView, logging and the views
     * built in it all read them.
     */
    override fun onCreateView(
        context: Context?,
        parent: ViewGroup?,
        jumpDetailBean: JumpDetailBean?,
        resultAttrs: HashMap<*, *>?
    ): View {
        this.jumpDetailBean = jumpDetailBean
        this.context = context
        if (resultAttrs != null) {
            // An unchecked cast; a null resultAttrs keeps any earlier mResultAttrs value.
            mResultAttrs = resultAttrs as HashMap<String, String>
        }
        logParams = LogParamsParser.parse(mResultAttrs?.get("logParams"))
        // Inflated with attachToRoot false so the caller adds the view; parent only supplies
        // layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.car_detail_title_layout_new_v1332, parent, false)
        headTitle3 = view.findViewById<TextView>(R.id.tv_head_title_wx)
        servicePrice = view.findViewById<TextView>(R.id.tv_service_price)
        tagBottomPic3 = view.findViewById<WubaDraweeView>(R.id.wd_tag_more)
        lineFlowView3 = view.findViewById<LineFlowLayout>(R.id.lfl_hear_title_wx)
        priceTitle = view.findViewById<TextView>(R.id.price_tv)
        priceUnit = view.findViewById<TextView>(R.id.price_unit_tv)
        newPriceTax = view.findViewById<TextView>(R.id.new_price_tv)
        kanjia_btn = view.findViewById<TextView>(R.id.title_kanjia_btn)
        backgroundImage = view.findViewById<WubaDraweeView>(R.id.backgroundImage)
        count_down_Tv = view.findViewById<TextView>(R.id.count_down_Tv)
        bargainArea = view.findViewById<View>(R.id.prompt_price_area)
        buttonBgImage = view.findViewById<LottieFrescoView>(R.id.button_bgimage)
        reducePrice = view.findViewById<TextView>(R.id.tv_reduce_price)
        reduceTips = view.findViewById<WubaDraweeView>(R.id.img_reduce_tips)
        reduceBg = view.findViewById<WubaDraweeView>(R.id.img_reduce_bg)
        constraintReduce = view.findViewById<ConstraintLayout>(R.id.constraint_reduce)
        reportText2 = view.findViewById<TextView>(R.id.tv_report)
        reportIcon2 = view.findViewById<WubaDraweeView>(R.id.img_report)
        reportLine = view.findViewById<View>(R.id.line_report)
        clueCompareLayout = view.findViewById<RelativeLayout>(R.id.rlt_clue_price_compare)
        priceCompareIcon = view.findViewById<WubaDraweeView>(R.id.price_compare_icon)
        priceCompareTitle = view.findViewById<TextView>(R.id.price_compare_title)
        priceCompareDescLayout = view.findViewById<LinearLayout>(R.id.llt_price_compare_desc)
        priceCompareDesc = view.findViewById<TextView>(R.id.price_compare_desc)
        priceCompareEnter = view.findViewById<TextView>(R.id.price_compare_enter)
        priceCompareEnterIcon = view.findViewById<WubaDraweeView>(R.id.price_compare_enter_icon)
        bottomItemsLayout = view.findViewById<LinearLayout>(R.id.llt_bottom_items)
        verificationContainer = view.findViewById<LinearLayout>(R.id.llt_yz_view)
        // Binding runs only here, so bean changes after this call do not reach the views unless
        // bindView is called again.
        bindView()
        return view
    }

    /**
     * Writes a "detail" action log with clicklog as the action type; a null clicklog is passed
     * through as is.
     */
    fun trackDetailLog(clicklog: String?) {
        CarLogUtils.writeActionLog(context, "detail", clicklog, "", "-", null)
    }

    /**
     * A null bean leaves the previous mBean in place; any other DBaseCtrlBean subtype makes the
     * cast throw ClassCastException.
     */
    override fun attachBean(dBaseCtrlBean: DBaseCtrlBean?) {
        if (dBaseCtrlBean != null) {
            mBean = dBaseCtrlBean as DCarTitleInfoWXBean
        }
    }

}
