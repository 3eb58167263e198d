/*
 * Builds the title and price header of a car detail page and fills it from a DCarTitleInfoWXBean.
 * attachBean stores the bean in mBean. onCreateView then records the jump bean, context and
 * attribute map, inflates the layout, looks up every view and calls bindView. bindView reads each
 * optional bean section and shows, hides or styles the matching views, including the title text
 * with an optional remote image tag, discount, report link, tags, price lines, call-to-action
 * button and countdown text. The button's show and click events go through sendCarLog, which
 * combines the page-level logParams with a per-event map.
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
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.dortefen.car.model.DCarTitleInfoWXBean
import com.dortefen.car.utils.ActionParser
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.ColorUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.view.CenterImageSpan
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wbdaojia.lib.view.LottieFrescoView
import com.dortefen.wbrouter.core.WBRouter

class DCarDetailTitleNewCtrl : DCarDetailTitleInfoWXCtrl() {
    private lateinit var headTitle: TextView
    private lateinit var tvServicePrice: TextView
    private lateinit var tvExtra: TextView
    private lateinit var tagBottomPic: WubaDraweeView
    private lateinit var lineFlowView: LineFlowLayout
    private var backgroundImage: WubaDraweeView? = null
    private lateinit var tvPriceTitle: TextView
    private lateinit var tvPriceUnit: TextView
    private lateinit var tvNewPriceTax: TextView
    private lateinit var tvReducePrice: TextView
    private lateinit var reduceBg: WubaDraweeView
    private lateinit var reduceTips: WubaDraweeView
    private lateinit var reduceLayout: ConstraintLayout
    private lateinit var tvReport: TextView
    private lateinit var ivReport: WubaDraweeView
    private lateinit var lineReport: View

    var xingjiabi: TextView? = null
    private var buttonArea: View? = null
    private var buttonBg: LottieFrescoView? = null

    var price_icon: WubaDraweeView? = null

    var kanjia_btn: TextView? = null
    private var logParams: HashMap<String, Any>? = null

    /**
     * Does nothing when context is null. Otherwise it stamps the pair with the jump bean's
     * full_path and a copy of the event map, and passes both the page-level logParams and the
     * event map to CarLogUtils.
     */
    private fun sendCarLog(
        context: Context?, pair: CarLogPair, logParams: HashMap<String, Any>
    ) {
        if (context == null) {
            return
        }
        pair.fullPath = jumpDetailBean?.full_path
        // toMutableMap builds a new LinkedHashMap, which is a HashMap, so the cast succeeds and
        // later changes to the caller's map don't reach the pair.
        pair.map = logParams.toMutableMap() as? HashMap<String, Any>
        CarLogUtils.writeActionLog(context, pair, this.logParams, logParams, null, false)
    }

    /**
     * A null bean leaves mBean unchanged, and a bean of any other type throws ClassCastException.
     * This must run before onCreateView, because bindView returns early when mBean is null.
     */
    override fun attachBean(bean: DBaseCtrlBean?) {
        bean?.let {
            mBean = it as DCarTitleInfoWXBean
        }
    }

    /**
     * Touches the lateinit views, so it may only run after onCreateView has assigned them. Each
     * section left absent in the bean leaves its views as the layout or an earlier branch set
     * them.
     */
    fun bindView() {
        val titleInfoWXBean = mBean ?: return

        titleInfoWXBean.backGround?.let {
            backgroundImage?.setImageURL(it.big_img)
        }


        titleInfoWXBean.title?.let { title ->
            val ssb = SpannableStringBuilder(title)

            titleInfoWXBean.title_color?.let {
                if (it.isNotEmpty()) {
                    // Color.parseColor throws IllegalArgumentException for text it can't parse.
                    // The non-empty check only guards against an empty string.
                    val colorSpan =
                        ForegroundColorSpan(Color.parseColor(it))
                    // SPAN_EXCLUSIVE_INCLUSIVE does not cover text inserted at the start, so the
                    // placeholder added later for the image tag stays outside the color span.
                    ssb.setSpan(colorSpan, 0, title.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }

            // With a left tag, the title is set only inside the subscriber callbacks, after the
            // image loads or fails. Until then the view keeps its previous text.
            val leftTag = titleInfoWXBean.title_left_tag
            if (leftTag.isNullOrEmpty().not()) {
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(titleInfoWXBean.title_left_tag)).build()
                val dataSource: DataSource<CloseableReference<CloseableImage>> = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)
                val bitmapDataSubscriber: BaseBitmapDataSubscriber = object : BaseBitmapDataSubscriber() {

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        headTitle.text = ssb
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        // The bitmap handed to onNewResultImpl is only valid during the callback,
                        // so a copy is kept for the drawable, which outlives it.
                        val ownBitmap = bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
                        val drawable: Drawable = BitmapDrawable(context?.getResources(), ownBitmap)
                        // Forces the tag image to 50×16 dp whatever its decoded size.
                        drawable.setBounds(
                            0,
                            0,
                            DensityUtils.dip2px(context, 50f),
                            DensityUtils.dip2px(context, 16f)
                        )
                        val imageSpan: CenterImageSpan = CenterImageSpan(drawable, DensityUtils.dip2px(context, 4.0f))
                        // Inserts a one-character placeholder and lets the image span replace it.
                        // For the title "Audi A4" (7 chars), the text grows to 8 chars, the image
                        // covers index 0 and the color span now covers 1 to 8.
                        ssb.insert(0, " ")
                        ssb.setSpan(
                            imageSpan,
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        headTitle.text = ssb
                    }
                }
                // With UiThreadImmediateExecutorService, the subscriber callbacks run on the main
                // thread, so the title view is only touched there.
                dataSource.subscribe(bitmapDataSubscriber, UiThreadImmediateExecutorService.getInstance())
            } else {
                headTitle.text = ssb
            }

        }


        titleInfoWXBean.discount?.let {
            tvReducePrice.text = it.text
            reduceTips.setImageURL(it.icon)
            reduceBg.setImageURL(it.bg_img)
            // Unlike the title color, this value is not checked before parsing, so a null or
            // malformed text_color throws.
            tvReducePrice.setTextColor(Color.parseColor(it.text_color))
        }

        titleInfoWXBean.jubao_area?.let { report ->
            tvReport.text = report.title
            // The divider is hidden by default and shown only when the report section carries an
            // image.
            lineReport.visibility = View.GONE
            report.img?.let { img ->
                ivReport.setImageURL(img)
                lineReport.visibility = View.VISIBLE
            }

            // Tapping the text or the icon does the same thing: it routes to report.action and
            // writes report.clicklog.
            tvReport.setOnClickListener {
                WBRouter.navigation(
                    context, report.action
                )
                sendClickLog(report.clicklog)
            }

            ivReport.setOnClickListener {
                WBRouter.navigation(
                    context,
                    report.action
                )
                sendClickLog(report.clicklog)
            }
        }



        titleInfoWXBean.tags?.let {
            lineFlowView.visibility = View.VISIBLE
            // Limits the tag flow to a single line. The extension icon is shown only when both
            // tags and extension exist.
            lineFlowView.setmLineCount(1)
            lineFlowView.setAdapter(CarTagAdapter(lineFlowView.context, it))

            titleInfoWXBean.extension?.let { item ->
                tagBottomPic.visibility = View.VISIBLE
                tagBottomPic.setOnClickListener {
                    showPurchaseDialog(item)
                }
            } ?: run {
                tagBottomPic.visibility = View.GONE
            }
        } ?: run {
            lineFlowView.visibility = View.GONE
            tagBottomPic.visibility = View.GONE
        }

        titleInfoWXBean.price?.let {
            tvPriceTitle.text = it.title
            val textColor = it.text_color
            if (textColor != null) {
                tvPriceTitle.setTextColor(Color.parseColor(textColor))
            }
        }

        titleInfoWXBean.unit?.let {
            tvPriceUnit.text = it.title
            val textColor = it.text_color
            if (textColor != null) {
                tvPriceUnit.setTextColor(Color.parseColor(textColor))
            }
        }

        // INVISIBLE rather than GONE keeps the line's space in the layout when there is no new-car
        // price.
        titleInfoWXBean.new_car_price?.let {
            tvNewPriceTax.visibility = View.VISIBLE
            tvNewPriceTax.text = it
        } ?: run {
            tvNewPriceTax.visibility = View.INVISIBLE
        }


        titleInfoWXBean.new_car_price_color?.let {
            tvNewPriceTax.setTextColor(Color.parseColor(it))
        }

        // 服务价格
        titleInfoWXBean.servicePrice?.let {
            tvServicePrice.visibility = View.VISIBLE
            tvNewPriceTax.visibility = View.INVISIBLE
            tvServicePrice.text = it.title
            val textColor = it.text_color
            if (textColor != null) {
                tvServicePrice.setTextColor(Color.parseColor(textColor))
            } else {
                tvServicePrice.visibility = View.GONE
            }

        } ?: run {
            tvServicePrice.visibility = View.GONE
        }

        titleInfoWXBean.button?.let { button ->
            val parseBean = ActionParser.parse(button.action)
            // 发送曝光
            val detailInfoLog = CarLogFactory.buildInfoLogMap(jumpDetailBean?.infoLog)
            detailInfoLog.put("x_source", parseBean.source)
            // The exposure event is written on every bindView call that has a button section, not
            // when the view scrolls into sight.
            sendCarLog(context, CarLogConstants2.detail_title_info_area_new_liaojiage_show, detailInfoLog)

            buttonArea?.visibility = View.VISIBLE
            kanjia_btn?.text = button.title

            if (!button.titleColor.isNullOrBlank()) {
                kanjia_btn?.setTextColor(ColorUtils.parseColor(button.titleColor))
                // count_down_Tv is styled with the button's title color too.
                count_down_Tv.setTextColor(ColorUtils.parseColor(button.titleColor))
            }

            if (button.bgUrl.isNullOrBlank()) {
                buttonBg?.setBackgroundResource(R.drawable.button_bg);
            } else {
                buttonBg?.setImageURL(button.bgUrl)
            }

            kanjia_btn?.setOnClickListener { v ->
                isOneKeyBargin = false
                actionSnapshot = button.action
                handleAction(button.action)
                // 发送点击
                val detailClickInfoLog = CarLogFactory.buildInfoLogMap(jumpDetailBean?.infoLog)
                detailClickInfoLog.put("x_source", parseBean.source)
                sendCarLog(context, CarLogConstants2.detail_title_info_area_new_liaojiage_click, detailClickInfoLog)
            }
        } ?: run {
            buttonArea?.visibility = View.GONE
        }

        mCountDownLiveData?.let {
            count_down_Tv.visibility = View.VISIBLE
            // The observer is bound to the activity's lifecycle. A context that is not a
            // CarDetailActivity throws ClassCastException here.
            it.observe((context as CarDetailActivity)) { carTelCountDownBean ->
                val countDownBean = carTelCountDownBean
                val expireSecond = countDownBean.expire_second
                val expireTime = expireSecond
                val bottomTitle = countDownBean.bottom_title
                // bottom_title is used as a format pattern taking the expiry seconds. For example,
                // "Ends in %s" with expire_second 30 gives "Ends in 30". Without a pattern, the
                // default string resource is formatted with the same value.
                val bottomTitleWithTime =
                    if (bottomTitle != null) String.format(
                        bottomTitle,
                        expireTime
                    ) else (context as CarDetailActivity).getResources()
                        .getString(R.string.car_place_order_bottom_default, carTelCountDownBean.expire_second)
                count_down_Tv.text = bottomTitleWithTime
            }
        } ?: run {
            count_down_Tv.visibility = View.GONE
        }
    }

    override fun onCreateView(
        context: Context?, group: ViewGroup?, bean: JumpDetailBean?, map: HashMap<*, *>?
    ): View {
        // These fields must be set before bindView runs, since it reads context and jumpDetailBean
        // for image loading, navigation and logging.
        jumpDetailBean = bean
        this.context = context
        // The map is cast without checking its entries. If it is not a HashMap, mResultAttrs keeps
        // its earlier value.
        @Suppress("UNCHECKED_CAST")
        (map as? HashMap<String, String>)?.let { mResultAttrs = it }
        // The page-level log parameters come from the "logParams" attribute. sendCarLog sends them
        // with every event.
        logParams = LogParamsParser.parse(mResultAttrs?.get("logParams"))

        val layout = LayoutInflater.from(context).inflate(R.layout.detail_car_title_info_new, group, false)

        headTitle = layout.findViewById(R.id.tv_head_title_wx);
        tvServicePrice = layout.findViewById(R.id.tv_service_price);
        tagBottomPic = layout.findViewById(R.id.wd_tag_more);
        lineFlowView = layout.findViewById(R.id.lfl_hear_title_wx);
        tvPriceTitle = layout.findViewById(R.id.price_tv);
        tvPriceUnit = layout.findViewById(R.id.price_unit_tv);
        tvNewPriceTax = layout.findViewById(R.id.new_price_tv);
        kanjia_btn = layout.findViewById(R.id.kanjia_button);
        backgroundImage = layout.findViewById(R.id.price_bg_view);
        count_down_Tv = layout.findViewById(R.id.count_down_Tv);
        buttonArea = layout.findViewById(R.id.button_area);
        buttonBg = layout.findViewById(R.id.button_bg);
        tvReducePrice = layout.findViewById(R.id.tv_reduce_price);
        reduceTips = layout.findViewById(R.id.img_reduce_tips);
        reduceBg = layout.findViewById(R.id.img_reduce_bg);
        reduceLayout = layout.findViewById(R.id.constraint_reduce);

        tvReport = layout.findViewById(R.id.tv_report);
        ivReport = layout.findViewById(R.id.img_report);
        lineReport = layout.findViewById(R.id.line_report);
        // Binding happens right after all views are found. A view id missing from the layout would
        // show up here, at the first use of its lateinit field.
        bindView()
        return layout
    }

    fun sendClickLog(clicklog: String?) {
        // Writes a click action under the "detail" page with the given clicklog, which may be
        // null.
        CarLogUtils.writeActionLog(context, "detail", clicklog, "", "-", null)
    }
}
