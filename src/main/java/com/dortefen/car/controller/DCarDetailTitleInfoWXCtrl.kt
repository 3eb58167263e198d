/*
 * Binds the title block of a car detail page from one bean: a coloured title with an optional
 * image tag, a tag row, price and unit lines, a discount or new-car price, a condition line with
 * highlighted parts, a price-drop tip, a report entry, a bargain button and a defective-car
 * notice. The host must call attachBean first and setCountDownLiveData if needed, then
 * onCreateView, which inflates the layout, looks up every view and runs bindView once. Bargain,
 * price-drop, button and defective-link clicks store the chosen action in actionSnapshot and pass
 * it to handleAction. handleAction either navigates through the router, places a phone call or
 * opens the bargain dialog. When the user must log in first, the dialog is deferred through
 * goLogin until onResume. Show and click events are written through CarLogUtils, most with an
 * x_source read from the action's JSON.
 */
package com.dortefen.car.controller

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.adapter.CarTagAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.DCarTitleInfoWXBean
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.model.ServiceItem
import com.dortefen.car.model.detail.CarTelCountDownBean
import com.dortefen.car.utils.ActionParser
import com.dortefen.car.utils.BackgroundDrawableUtils
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.ColorUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.utils.PurchaseServiceDialog
import com.dortefen.car.utils.TextAppearanceUtils
import com.dortefen.car.view.CenterImageSpan
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.huangye.common.view.text.HtmlTextView
import com.dortefen.huangye.common.view.text.html.HtmlTagCtrlFactory
import com.dortefen.huangye.common.view.text.html.spans.NoColorURLSpan
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.walle.ext.login.LoginHelper
import com.dortefen.wbdaojia.lib.view.LottieFrescoView
import com.dortefen.wbrouter.core.WBRouter
import com.dortefen.wmda.autobury.WmdaAgent
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Controller for the title area; every view field is lateinit and only becomes usable after
 * onCreateView has run, so any method that touches views must not be called before it.
 */
open class DCarDetailTitleInfoWXCtrl : DCtrl<DCarTitleInfoWXBean>() {
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var headTitle: TextView
    private lateinit var tagLayoutMore: View
    private lateinit var tagBottomTitle: TextView
    private lateinit var tagBottomPic: WubaDraweeView

    private lateinit var lineFlowView: LineFlowLayout

    private lateinit var priceView: TextView

    private lateinit var priceUnitView: TextView
    private lateinit var newPriceView: TextView                 // 新车价格
    private lateinit var servicePriceView: TextView             // 服务费价格
    private lateinit var priceActivityView: TextView

    //成色select-information
    private lateinit var infoView: TextView

    //砍价连接
    private lateinit var kanjiaView: TextView
    private lateinit var kanjiaViewIcon: WubaDraweeView
    private lateinit var kanjiaViewContainer: ConstraintLayout

    /**
     * The action string of the last clicked entry; showKanJiaDialog reads it, including the
     * deferred call from onResume after login, and onDestroy clears it.
     */
    var actionSnapshot: String? = null
    private lateinit var bargainContent: TextView
    private lateinit var bargainHeadName: TextView
    private lateinit var bargainHeadPic: WubaDraweeView
    private lateinit var newPriceSecondView: TextView
    private lateinit var oneKeyBargainView: TextView
    private lateinit var relavBargin: RelativeLayout
    private lateinit var constrintFirst: ConstraintLayout
    private lateinit var constrintSecond: ConstraintLayout
    private lateinit var tvTitlePriceWxSecond: TextView
    private lateinit var tvTitlePriceUnitWxSecond: TextView

    private lateinit var jiangjiaContainer: ConstraintLayout
    private lateinit var jiangjiaIcon: WubaDraweeView
    private lateinit var jiangjiaText: TextView

    protected lateinit var count_down_Tv: TextView
    /**
     * Set to true by the one-key bargain area and to false by the bargain button, so it records
     * which of the two entries was used last.
     */
    var isOneKeyBargin: Boolean = false

    // 瑕疵车辆
    var parDefective: View? = null
    var imgNotice: LottieFrescoView? = null
    var tvDefective: HtmlTextView? = null

    /**
     * Parsed from the "logParams" result attribute in onCreateView and passed with every event
     * sent through sendCarLog.
     */
    private var logParamsMap: HashMap<String, Any>? = null

    private var callPhoneManager: CallPhoneManager? = null

    /**
     * Raised by handleAction when the bargain dialog needs a login; onResume lowers it and opens
     * the dialog only if the login succeeded.
     */
    var goLogin: Boolean = false

    private var purchaseServiceDialog: PurchaseServiceDialog? = null
    /**
     * Must be supplied through setCountDownLiveData before onCreateView, because bindView decides
     * the countdown visibility and registers its observer only once, during binding.
     */
    protected var mCountDownLiveData: MutableLiveData<CarTelCountDownBean>? = null
    var mBean: DCarTitleInfoWXBean? = null
    var jumpDetailBean: JumpDetailBean? = null
    var context: Context? = null
    /**
     * Result attributes of the page, read for "logParams", "sidDict" and passed unchanged to the
     * bargain dialog.
     */
    var mResultAttrs: HashMap<String, String>? = null
    /**
     * Stores the jump bean, context and attributes, inflates the layout without attaching it to
     * parent, caches all child views and then binds mBean into them; returns the inflated root.
     */
    override fun onCreateView(context: Context?, parent: ViewGroup?, d: JumpDetailBean?, u: HashMap<*, *>?): View {
        jumpDetailBean = d
        this.context = context
        // The map is cast to String keys and values without a check; a map with other value types
        // only fails later, where a value is read as a String.
        if (u != null) {
            mResultAttrs = u as HashMap<String, String>
        }
        // Runs before bindView so that sendCarLog calls made while binding already carry these
        // parameters.
        logParamsMap =
            LogParamsParser.parse(mResultAttrs?.get("logParams"))
        val mHeaderView =
            LayoutInflater.from(context).inflate(R.layout.car_detalis_titleinfo_layout_wx, parent, false)
        constraintLayout = mHeaderView.findViewById(R.id.content_layout)
        headTitle = mHeaderView.findViewById(R.id.tv_head_title_wx)
        servicePriceView = mHeaderView.findViewById(R.id.tv_service_price)
        tagLayoutMore = mHeaderView.findViewById(R.id.cl_more)
        tagBottomTitle = mHeaderView.findViewById(R.id.tv_tag_more)
        tagBottomPic = mHeaderView.findViewById(R.id.wd_tag_more)
        lineFlowView = mHeaderView.findViewById(R.id.lfl_hear_title_wx)
        priceView = mHeaderView.findViewById(R.id.tv_title_price_wx)
        priceUnitView = mHeaderView.findViewById(R.id.tv_title_price_unit_wx)
        priceActivityView = mHeaderView.findViewById(R.id.tv_title_activity_wx)
        newPriceView = mHeaderView.findViewById(R.id.tv_title_new_price_wx)
        infoView = mHeaderView.findViewById(R.id.tv_title_info_wx)
        kanjiaView = mHeaderView.findViewById(R.id.tv_title_call_wx)
        kanjiaViewIcon = mHeaderView.findViewById(R.id.tv_title_call_wx_icon)
        kanjiaViewContainer = mHeaderView.findViewById(R.id.tv_title_call_wx_container)
        constrintFirst = mHeaderView.findViewById(R.id.constrint_first)
        constrintSecond = mHeaderView.findViewById(R.id.constrint_second)
        relavBargin = mHeaderView.findViewById(R.id.relav_bargin)
        tvTitlePriceWxSecond = mHeaderView.findViewById(R.id.tv_title_price_wx_second)
        tvTitlePriceUnitWxSecond = mHeaderView.findViewById(R.id.tv_title_price_unit_wx_second)
        newPriceSecondView = mHeaderView.findViewById(R.id.tv_title_new_price_wx_second)
        bargainHeadPic = mHeaderView.findViewById(R.id.imgv_head_bargin)
        bargainHeadName = mHeaderView.findViewById(R.id.tv_headname_bargin)
        bargainContent = mHeaderView.findViewById(R.id.tv_bargin_content)
        oneKeyBargainView = mHeaderView.findViewById(R.id.tv_onkey_bargin)

        jiangjiaContainer = mHeaderView.findViewById(R.id.jiang_jia_tip_container)
        jiangjiaIcon = mHeaderView.findViewById(R.id.jiang_jia_icon)
        jiangjiaText = mHeaderView.findViewById(R.id.jiang_jia_content)

        count_down_Tv = mHeaderView.findViewById(R.id.count_down_Tv)

        reportContainer = mHeaderView.findViewById(R.id.report_ll)
        reportIcon = mHeaderView.findViewById(R.id.report_iv)
        reportText = mHeaderView.findViewById(R.id.report_tv)

        parDefective = mHeaderView.findViewById(R.id.defective)
        imgNotice = mHeaderView.findViewById(R.id.iv_icon)
        tvDefective = mHeaderView.findViewById(R.id.tv_content)

        // Binding needs both the cached views and mBean, so attachBean must have been called
        // before this point or every mBean branch is skipped.
        bindView()
        return mHeaderView
    }

    /**
     * Removing the countdown observers casts the context to CarDetailActivity, so this controller
     * assumes it is hosted by that activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        actionSnapshot = null
        // The observers were registered in bindView with the activity as lifecycle owner, so they
        // are removed with the same owner.
        if (context != null) {
            mCountDownLiveData?.removeObservers(context as CarDetailActivity)
        }
    }

    /**
     * Second half of the login gate in handleAction: the flag is cleared first, so returning to
     * the page again without a new click does not reopen the dialog.
     */
    override fun onResume() {
        if (goLogin) {
            goLogin = false;
            //获取当前的登录状态
            if (LoginHelper.isLogin()) {
                showKanJiaDialog();
            }

        }
    }

    override fun onStart() {
        super.onStart()
        callPhoneManager?.onStart()
    }

    /**
     * Stores the bean only when it is non-null; a null bean leaves any earlier bean in place.
     */
    override fun attachBean(bean: DBaseCtrlBean?) {
        if (bean != null) {
            mBean = bean as DCarTitleInfoWXBean?
        }
    }

    /**
     * Applies the bean section by section. Each optional section shows its views when its data is
     * present and hides them when it is absent, so re-binding a bean without a section leaves no
     * stale content. The countdown state is set afterwards whether or not a bean exists.
     */
    private fun bindView() {
        mBean?.let { bean ->
            //标题
            bean.title?.let { title ->
                var b: SpannableStringBuilder? = SpannableStringBuilder(title)
                // The colour span covers the whole title. Because it is inclusive at the end, text
                // appended later would take the same colour.
                if (!bean.title_color.isNullOrEmpty()) {
                    val pn: Int = Color.parseColor(bean.title_color)
                    b!!.setSpan(ForegroundColorSpan(pn), 0, title.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                // With a left tag, the title is not set until the image request finishes. On
                // success the image is prefixed, and on failure the plain title is shown.
                if (!bean.title_left_tag.isNullOrEmpty()) {
                    val imageRequest: ImageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(bean.title_left_tag))
                        .build()
                    // Results are delivered on the UI thread, so the callbacks may touch headTitle
                    // directly.
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)
                        .subscribe(object : BaseBitmapDataSubscriber() {
                            override fun onNewResultImpl(bitmap: Bitmap?) {
                                // The pipeline may release its bitmap after this callback returns,
                                // so a copy is kept for the drawable that stays in the title text.
                                val ownBitmap = bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
                                val d: Drawable = BitmapDrawable(context?.resources, ownBitmap)
                                d.setBounds(
                                    0,
                                    0,
                                    DensityUtils.dip2px(context, 50f),
                                    DensityUtils.dip2px(context, 16f)
                                )
                                val span: CenterImageSpan = CenterImageSpan(d, DensityUtils.dip2px(context, 4f))
                                // A single space is inserted as a placeholder character, and the
                                // image span replaces it. For a title "Audi", the text becomes "
                                // Audi" with the image drawn over index 0.
                                b!!.insert(0, " ")
                                b!!.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                headTitle.text = b
                            }

                            // On failure the title is still shown, only without the image tag.
                            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                                headTitle.text = b
                            }
                        }, UiThreadImmediateExecutorService.getInstance())
                } else {
                    // Without a left tag, the title appears at once.
                    headTitle.text = b
                }
            }
            //标签
            if (bean.tags != null) {
                // The tag row is limited to one line; the optional extension adds a tappable
                // "more" entry that opens the purchase service dialog.
                lineFlowView.visibility = View.VISIBLE
                lineFlowView.setmLineCount(1)
                lineFlowView.setAdapter(CarTagAdapter(lineFlowView.context, bean.tags))
                val extension = bean.extension
                if (extension != null) {
                    tagBottomTitle.text = extension.bottom_title
                    tagBottomPic.setImageURL(extension.bottom_pic)
                    tagLayoutMore.visibility = View.VISIBLE
                    // The dialog is built on the first tap from this extension and reused
                    // afterwards; see showPurchaseDialog.
                    tagLayoutMore.setOnClickListener {
                        showPurchaseDialog(extension)
                    }
                } else {
                    tagLayoutMore.visibility = View.GONE
                }
            } else {
                lineFlowView.visibility = View.GONE
                tagLayoutMore.visibility = View.GONE
            }
            //砍价
            bean.bargainButton?.let { bargin ->
                constrintFirst.visibility = View.GONE
                // The bargain layout replaces the plain price layout. It repeats price, unit and
                // new-car price in its own views, and the first layout is still bound below but
                // stays hidden.
                constrintSecond.visibility = View.VISIBLE
                bean.price?.let {
                    tvTitlePriceWxSecond.text = it.title
                    tvTitlePriceWxSecond.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context))
                    it.text_color?.let {
                        tvTitlePriceWxSecond.setTextColor(Color.parseColor(it))
                    }
                }
                bean.unit?.let {
                    tvTitlePriceUnitWxSecond.text = it.title
                    tvTitlePriceUnitWxSecond.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context))
                    it.text_color?.let {
                        tvTitlePriceUnitWxSecond.setTextColor(Color.parseColor(it))
                    }
                }
                // A price tag hides the new-car price here. Otherwise the new-car price is shown
                // only when it is non-null and non-empty, so an empty string hides it.
                if (bean.price_tag != null) {
                    newPriceSecondView.visibility = View.GONE
                } else {
                    bean.new_car_price?.let {
                        if (!TextUtils.isEmpty(it)) {
                            newPriceSecondView.visibility = View.VISIBLE
                            newPriceSecondView.text = it
                        } else {
                            newPriceSecondView.visibility = View.GONE
                        }
                    }?: run{
                        newPriceSecondView.visibility = View.GONE
                    }
                }
                // Sends the same show event as the bargain button, but without an x_source field.
                logPriceShow()
                // The anchor name view is only made visible here and never hidden, so its layout
                // default applies when the name is empty.
                if (!TextUtils.isEmpty(bargin.anchorName)) {
                    bargainHeadName.visibility = View.VISIBLE
                    bargainHeadName.text = bargin.anchorName
                }
                bargin.anchorPic?.let {
                    bargainHeadPic.setImageURL(it)
                }
                bargin.title?.let {
                    oneKeyBargainView.text = it
                }
                bargin.desc?.let {
                    bargainContent.text = it
                }

                // Without an action the bargain area keeps no click listener.
                bargin.action?.let { action ->
                    //顶部砍价
                    relavBargin.setOnClickListener {
                        // The action is parsed only to take its source for the click log;
                        // handleAction gets the raw string.
                        isOneKeyBargin = true
                        actionSnapshot = action
                        val actionBean = ActionParser.parse(action)
                        handleAction(action)
                        val map = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                        map["x_source"] = actionBean.source
                        sendCarLog(context, CarLogConstants2.detail_title_info_area_new_liaojiage_click, map)
                    }
                }
            } ?: run {
                // Without a bargain entry, the plain price layout is shown instead.
                constrintFirst.visibility = View.VISIBLE
                constrintSecond.visibility = View.GONE
            }
            // 价格
            bean.price?.let {
                priceView.text = it.title
                priceView.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context))
                it.text_color?.let {
                    priceView.setTextColor(Color.parseColor(it))
                }
            }
            bean.unit?.let {
                priceUnitView.text = it.title
                priceUnitView.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context))
                it.text_color?.let {
                    priceUnitView.setTextColor(Color.parseColor(it))
                }
            }
            //优惠
            bean.price_tag?.let {
                // A price tag and the new-car price are mutually exclusive: the tag wins, and the
                // service price is only considered when there is no tag.
                priceActivityView.visibility = View.VISIBLE
                newPriceView.visibility = View.GONE
                priceActivityView.text = it
            } ?: run {
                priceActivityView.visibility = View.GONE
                bean.new_car_price?.let {
                    newPriceView.visibility = View.VISIBLE
                    newPriceView.text = it
                } ?: run {
                    newPriceView.visibility = View.GONE
                }

                // The service price stays visible only when both the entry and its text colour are
                // present; a missing colour hides the view again after its text was set.
                bean.servicePrice?.let {
                    servicePriceView.visibility = View.VISIBLE
                    servicePriceView.text = it.title
                    servicePriceView.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context))
                    it.text_color?.let {
                        servicePriceView.setTextColor(Color.parseColor(it))
                    } ?: run {
                        servicePriceView.visibility = View.GONE
                    }

                } ?: run {
                    servicePriceView.visibility = View.GONE
                }
            }

            //成色
            bean.bangmai_info?.let {
                // Showing the condition line also removes the bottom constraint of the call
                // button, so the button no longer pins to the bottom of the content layout.
                infoView.visibility = View.VISIBLE
                updateConstraints()
                val infoList = ArrayList<DCarTitleInfoWXBean.DCarTitleBangmaiInfoTag>()
                var infoText = ""
                // Joins the non-empty tag titles with " | " and records, for each tag whose
                // highlight text occurs in its title, the character range of that text within the
                // joined string.
                if (it.tags != null) {
                    for ((index: Int, tag: DCarTitleInfoWXBean.DCarTitleInfoPrice) in it.tags!!.withIndex()) {
                        if (TextUtils.isEmpty(tag.title)) {
                            continue
                        }
                        // The separator is added only once text has already been appended, so
                        // skipped empty titles leave no stray separator.
                        if (infoText.isNotEmpty()) {
                            infoText += " | "
                        }
                        // indexOf returns -1 when the highlight text is not found in the title;
                        // such tags are joined without any highlight.
                        if (tag.hight_info != null) {
                            val hightIndex = tag.title?.indexOf(tag.hight_info!!)
                            if (hightIndex != null) {
                                if (hightIndex >= 0) {
                                    // Measured after the separator is appended, so the offset
                                    // already counts it. For titles "A1" then "B22" with highlight
                                    // "22", infoText is "A1 | " (length 5), the index in "B22" is
                                    // 1, and the range is 6 to 8, which covers "22" in "A1 | B22".
                                    val pre_length: Int = infoText.length
                                    val hightObj: DCarTitleInfoWXBean.DCarTitleBangmaiInfoTag =
                                        DCarTitleInfoWXBean.DCarTitleBangmaiInfoTag()
                                    hightObj.start = pre_length + hightIndex
                                    hightObj.end = hightObj.start + tag.hight_info!!.length
                                    infoList.add(hightObj)
                                }
                            }
                        }
                        infoText += tag.title
                    }
                }
                // The ranges are applied only after the full string is built, because a span can
                // only be set on text that already exists.
                val infoTextBuilder = SpannableStringBuilder(infoText)
                for (hight: DCarTitleInfoWXBean.DCarTitleBangmaiInfoTag in infoList) {
                    // Every highlight uses this one fixed colour, regardless of the tag.
                    val pn: Int = Color.parseColor("#FF552E")
                    infoTextBuilder.setSpan(ForegroundColorSpan(pn), hight.start, hight.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                infoView.text = infoTextBuilder
            } ?: run {
                infoView.visibility = View.GONE
            }

            // Price-drop tip: the show event is written once during binding, and its x_source
            // comes from the tip's action.
            val jiangjia = bean.jiangJiaTip
            jiangjia?.let { jiangjia ->
                jiangjiaContainer.visibility = View.VISIBLE
                // Parsed once at bind time; the click listener below reuses this actionBean's
                // source rather than parsing again.
                val actionBean = ActionParser.parse(jiangjia.action)
                val map = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                map["x_source"] = actionBean.source
                CarLogUtils.writeActionLog(
                    context,
                    "detail",
                    "xqy_jiangjia_show",
                    CarDetailHelper.getFullPath(jumpDetailBean),
                    "-",
                    map
                )

                jiangjia.title?.let {
                    jiangjiaText.text = it
                }
                jiangjia.titleColor?.let {
                    jiangjiaText.setTextColor(Color.parseColor(it))
                }

                jiangjia.icon?.let {
                    jiangjiaIcon.setImageURL(it)
                }

                // A click records the tip's action as the snapshot before handling it, so a dialog
                // opened now or after login sees this action.
                jiangjiaContainer.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        WmdaAgent.onViewClick(v)
                        actionSnapshot = jiangjia.action
                        handleAction(jiangjia.action)
                        val map = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                        map["x_source"] = actionBean.source
                        CarLogUtils.writeActionLog(
                            context,
                            "detail",
                            "xqy_jiangjia_click",
                            CarDetailHelper.getFullPath(jumpDetailBean),
                            "-",
                            map
                        )
                    }
                })
            } ?: let {
                jiangjiaContainer.visibility = View.GONE
            }


            // Report entry: shows img when present and falls back to icon. It writes its show
            // event at bind time if a showlog exists and routes clicks through the router.
            val report = bean.jubao_area
            report?.let {
                reportContainer.visibility = View.VISIBLE
                reportIcon.setImageURL(
                    report.img?:report.icon
                )
                reportText.text = report.title

                report.showlog?.let {
                    // The event name is a fixed escaped string; the showlog value is the payload
                    // and the page is "detail".
                    val pair = CarLogPair("\u4e3e\u62a5\u6309\u94ae\u5c55\u793a\u57cb\u70b9", it, "detail")
                    pair.setFullPath(jumpDetailBean?.full_path)
                    CarLogUtils.writeActionLog(context, pair)
                }

                //举报埋点
                reportContainer.setOnClickListener {
                    // Navigates directly with the router, without the snapshot or login handling
                    // used by the other entries.
                    WBRouter.navigation(context, report.action)
                    report.clicklog?.let { clicklog ->
                        val pair: CarLogPair = CarLogPair("\u4e3e\u62a5\u6309\u94ae\u70b9\u51fb\u57cb\u70b9", clicklog, "detail")
                        pair.setFullPath(jumpDetailBean?.full_path)
                        CarLogUtils.writeActionLog(context, pair)
                    }
                }
            } ?: let {
                reportContainer.visibility = View.GONE
            }

            //砍价按钮
            bean.button?.let {
                // Bargain button: writes its show event with the action's source during binding;
                // clicks clear isOneKeyBargin, store the snapshot and go through handleAction.
                val actionBean = ActionParser.parse(it.action)
                val map = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                map["x_source"] = actionBean.source
                sendCarLog(context, CarLogConstants2.detail_title_info_area_new_liaojiage_show, map)
                kanjiaView.text = it.title
                kanjiaView.visibility = View.VISIBLE
                kanjiaViewContainer.visibility = View.VISIBLE

                kanjiaViewContainer.setOnClickListener { _ ->
                    isOneKeyBargin = false
                    actionSnapshot = it.action
                    handleAction(it.action)
                    val clickMap = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                    clickMap["x_source"] = actionBean.source
                    sendCarLog(context, CarLogConstants2.detail_title_info_area_new_liaojiage_click, clickMap)
                }

                // The icon view is hidden when the button has no icon; otherwise it keeps its
                // layout visibility.
                if (it.icon.isNullOrEmpty()) {
                    kanjiaViewIcon.visibility = View.GONE
                }
            } ?: let {
                kanjiaView.visibility = View.GONE
                kanjiaViewContainer.visibility = View.GONE
            }

            // 瑕疵车辆
            bean.defective_car_area?.let {
                parDefective?.visibility = View.VISIBLE
                // Rounded background of 8 dp, using the colour from the bean.
                parDefective?.background = BackgroundDrawableUtils.createRoundDrawable(
                    DensityUtils.dip2px(context, 8f),
                    ColorUtils.parseColor(it.bg_color)
                )
                imgNotice?.setImageURL(it.icon)
                var text = ""

                // Each non-null text piece becomes a font tag in its colour, optionally preceded
                // by an inline image tag and wrapped in a link tag when it has an action. Linked
                // pieces also write their show event here, once per bind.
                it.text?.filterNotNull()?.forEach { text1 ->
                    var txt = "<font color='" + text1.color + "'>" + text1.text + "</font>"
                    text1.icon?.let { icon ->
                        txt = "<hy_image width=11 height=11 height=11 right_pad=2 left_pad=2 src='" + icon + "'/>" + txt
                    }
                    text1.action?.let { action ->
                        txt = "<hy_a href='$action'>$txt</hy_a>"
                        logDefectiveShow(action)
                    }

                    text += txt
                }

                // The combined markup is rendered by the shared tag factory; link taps are
                // delivered to DefectiveTextCallback.
                HtmlTagCtrlFactory.getInstance().setText(tvDefective, text, DefectiveTextCallback())
                // Without LinkMovementMethod the link spans in the rendered text would not receive
                // taps.
                tvDefective?.movementMethod = LinkMovementMethod.getInstance()

            } ?: let {
                parDefective?.visibility = View.GONE
            }
        }
        // Visibility is decided once here: a countdown appears only if the live data already held
        // a value at bind time. Later values update the text but never change visibility. Without
        // it, the button gets 9 dp vertical padding instead.
        if (null == mCountDownLiveData || null == mCountDownLiveData!!.value) {
            count_down_Tv.visibility = View.GONE
            val padding: Int = DensityUtils.dip2px(kanjiaView.context, 9f)
            kanjiaView.setPadding(0, padding, 0, padding)
        } else {
            count_down_Tv.visibility = View.VISIBLE
        }
        // Observes with the activity as lifecycle owner, which again requires the context to be a
        // CarDetailActivity; onDestroy removes this observer.
        mCountDownLiveData?.observe((context as CarDetailActivity)) { tiem ->

            val bottomTitle = tiem.bottom_title
            // A server-supplied bottom_title is used as a format pattern for the expiry seconds;
            // otherwise a string resource takes the same argument.
            val `val` =
                bottomTitle?.let { String.format(it, tiem.expire_second) }
                    ?: (context as CarDetailActivity).resources.getString(R.string.car_kankan_expire_time, tiem.expire_second)
            count_down_Tv.text = `val`
        }
    }

    /**
     * Builds and shows the bargain dialog from actionSnapshot, passing its source and show and
     * commit log values. It also passes the live-info bean when the page has one. Nothing is shown
     * when the context is null or the activity is finishing.
     */
    private fun showKanJiaDialog() {

        // The context is cast to Activity here and to CarDetailActivity below, so the same host
        // requirement as onDestroy applies.
        if (context != null && !(context as Activity).isFinishing) {
            val actionBean = ActionParser.parse(actionSnapshot)
            val kanJiaDialog =
                CarDetailKanJiaDialog(context as Activity, actionSnapshot, actionBean.source)
            kanJiaDialog.setJumpDetailBean(jumpDetailBean)
            // The live bean is looked up from the activity by controller class and is passed only
            // when present.
            val bean = (context as CarDetailActivity).getBean(DLiveInfoCtrl::class.java)
            if (bean != null) {
                kanJiaDialog.setLiveBean(bean as DLiveInfoBean?)
            }
            kanJiaDialog.setResultAttrs(mResultAttrs)
            kanJiaDialog.setActionTypeShow(actionBean.showlog)
            kanJiaDialog.setActionTypeCommit(actionBean.clicklog)
            kanJiaDialog.setFromtype("1")
            kanJiaDialog.show()
        }
    }

    /**
     * Call before onCreateView; setting it later has no effect on visibility or on the observer,
     * which bindView registers.
     */
    fun setCountDownLiveData(liveData: MutableLiveData<CarTelCountDownBean>) {
        this.mCountDownLiveData = liveData
    }

    /**
     * Clones the current constraints, clears only the call button's bottom anchor and applies the
     * result back to the same layout.
     */
    fun updateConstraints() {
        val set = ConstraintSet()
        set.clone(constraintLayout)
        // Clearing only BOTTOM keeps the button's other anchors unchanged.
        set.clear(R.id.tv_title_call_wx, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)
    }

    // 处理电话类型的action，返回是否为电话action
    fun handlePhoneAction(action: String?): Boolean {
        // Reads the action as JSON. For {"action":"tel","source":"s1"}, isTel becomes true and
        // source becomes "s1". A null action returns false without creating a manager.
        var isTel = false
        var source = ""
        // The action is parsed as a JSON object, so a non-JSON string would throw here; callers
        // pass a string only after the router check has failed.
        if (action != null) {
            val obj = JSONObject(action)
            isTel = "tel" == obj.optString("action")
            source = obj.optString("source")
        }
        // The phone manager is created lazily on the first phone action and reused for later calls
        // and for onStart. If the attribute map or the key is missing, the sid argument becomes
        // the text "null".
        if (isTel && callPhoneManager == null) {
            callPhoneManager = CallPhoneManager(
                context, mResultAttrs?.get("sidDict").toString(), jumpDetailBean
            )
        }
        // Each call updates the info id and source before dialing, so a reused manager always uses
        // the values of the current action.
        if (isTel && callPhoneManager != null) {
            callPhoneManager?.setInfoId(jumpDetailBean?.infoID)
            callPhoneManager?.setSource(source)
            callPhoneManager?.call(jumpDetailBean?.infoID)
        }
        return isTel
    }

    /**
     * Report views are looked up in onCreateView with the other views, even though they are
     * declared here.
     */
    private lateinit var reportContainer: LinearLayout

    private lateinit var reportIcon: WubaDraweeView
    private lateinit var reportText: TextView

    /**
     * Dispatches an action in a fixed order: an empty action does nothing, a router action
     * navigates, and a phone action calls. Any other action opens the bargain dialog, or starts a
     * login first. The order matters because the later steps parse the action as JSON.
     */
    fun handleAction(action: String?) {
        if (!TextUtils.isEmpty(action)) {
            if (CarActionUtils.isRouterAction(action)) {
                WBRouter.navigation(context, action)
                return
            }
            if (handlePhoneAction(action)) {
                return
            }
            // The dialog reads actionSnapshot, so callers store the snapshot before calling this
            // method.
            if (LoginHelper.isLogin()) {
                showKanJiaDialog()
            } else {
                // The flag makes onResume open the dialog after the login screen returns, if the
                // user is then logged in.
                goLogin = true
                CarPhoneLoginUtils.login(11, null)
            }
        }
    }


    /**
     * Opens the purchase service dialog for a tag extension.
     */
    open fun showPurchaseDialog(layer: ServiceItem) {
        // The dialog is created and filled only once, from the first layer passed; later calls
        // show that same dialog even if a different layer is given. With a null context no dialog
        // is created and nothing is shown.
        if (purchaseServiceDialog == null) {
            purchaseServiceDialog = context?.let {
                PurchaseServiceDialog(it).apply {
                    setTitleText(layer.title)
                    setIconRes(R.drawable.dialog_car_purchase_service_icon)
                    setServiceData(layer, jumpDetailBean)
                }
            }
        }
        // Shows unless the activity is finishing.
        if (context == null || !(context as Activity).isFinishing) {
            purchaseServiceDialog?.show()
        }
    }

    // 瑕疵车辆文案的链接点击回调
    inner class DefectiveTextCallback : HtmlTextView.onHtmlTextCallBack() {

        /**
         * Handles a tap on a defective-car link. A non-null second argument is parsed as a click
         * bean; otherwise the span's URL is treated as a plain action and stored as the snapshot.
         * The base handler runs afterwards in both cases.
         */
        override fun onLinkClick(span: NoColorURLSpan?, s: String?) {
            if(s != null) {
                handleDefectiveClick(span, s)
            }else{
                actionSnapshot = span?.url
                handleAction(span?.url)
            }

            super.onLinkClick(span, s)
        }

        /**
         * Links in the defective text are drawn underlined.
         */
        override fun setsHasUnderline(): Boolean {
            return true
        }

    }

    /**
     * Parses the link payload as a click bean. With an action, it handles the action and logs the
     * click with the action's source. With only an anchor, it scrolls the detail page to that tag
     * name and logs without a source.
     */
    private fun handleDefectiveClick(span: NoColorURLSpan?, s: String) {
        // Any exception from parsing the payload or the action JSON is caught and dropped, so a
        // malformed link does nothing.
        try {
            val clickBean = JSON.parseObject(s, DCarTitleInfoWXBean.DefectiveClickBean::class.java)
            // The action takes priority over the anchor when both are present.
            if (clickBean?.action != null) {
                actionSnapshot = clickBean.action
                handleAction(clickBean.action)
                val map = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                map["x_source"] = JSONObject(clickBean.action!!).optString("source")
                CarLogUtils.writeActionLog(
                    context,
                    "detail",
                    clickBean.clicklog,
                    jumpDetailBean?.full_path,
                    "-",
                    map
                )
            } else if (clickBean?.anchor != null) {
                // 锚点：滚动到详情页内对应的区域
                if (context is CarDetailActivity) {
                    (context as CarDetailActivity).smoothMoveToTagName(clickBean.anchor)
                    // Anchor scrolling and its log happen only when the context is a
                    // CarDetailActivity.
                    val basicLogBean: HashMap<String, Any>? =
                        CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                    CarLogUtils.writeActionLog(
                        context,
                        "detail",
                        clickBean.clicklog,
                        jumpDetailBean?.full_path,
                        "-",
                        basicLogBean
                    )
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Mirror of handleDefectiveClick for show events: it takes the same payload and the same
     * action-or-anchor choice, but writes showlog and performs no action or scroll. Failures are
     * swallowed in the same way.
     */
    private fun logDefectiveShow(s: String) {
        try {
            val clickBean =
                JSON.parseObject(s, DCarTitleInfoWXBean.DefectiveClickBean::class.java)
            // Same precedence as the click path: an action is logged with its source, and an
            // anchor is logged without one.
            if (clickBean?.action != null) {

                val map = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                map["x_source"] = JSONObject(clickBean.action!!).optString("source")
                CarLogUtils.writeActionLog(
                    context,
                    "detail",
                    clickBean.showlog,
                    jumpDetailBean?.full_path,
                    "-",
                    map
                )
            } else if (clickBean?.anchor != null) {
                if (context is CarDetailActivity) {
                    val basicLogBean = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
                    CarLogUtils.writeActionLog(
                        context,
                        "detail",
                        clickBean.showlog,
                        jumpDetailBean?.full_path,
                        "-",
                        basicLogBean
                    )
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Common path for the title events. It does nothing without a context; otherwise it sets the
     * page path and attaches a copy of the parameters to the pair, then writes the pair together
     * with logParamsMap.
     */
    private fun sendCarLog(context: Context?, maidian: CarLogPair, showParam: HashMap<String, Any?>) {
        // This method checks the context argument, not the field, so callers pass the field
        // explicitly.
        if (context == null) return
        maidian.setFullPath(jumpDetailBean?.full_path)
        // toMutableMap makes a LinkedHashMap, which is a HashMap, so the safe cast yields a copy
        // rather than null.
        maidian.setMap(showParam.toMutableMap() as? HashMap<String, Any?>)
        CarLogUtils.writeActionLog(context, maidian, logParamsMap, showParam, null, false);
    }

    /**
     * Writes the bargain show event with only the base info-log fields.
     */
    fun logPriceShow() {
        val actionBean = CarLogFactory.LogMapBuilder.build(jumpDetailBean?.infoLog)
        sendCarLog(context, CarLogConstants2.detail_title_info_area_new_liaojiage_show, actionBean)
    }

    companion object {
        /**
         * Area tag string for this title controller.
         */
        const val AREA_TAG = "titleinfo_area_wc"
    }
}
