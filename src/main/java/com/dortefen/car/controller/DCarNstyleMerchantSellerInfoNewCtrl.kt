/*
 * Drives the merchant seller card on a car detail page: attachBean stores the seller data,
 * onCreateView inflates the card (or a hidden placeholder when no data is attached) and fills its
 * header, and onBindView records the jump bean and binds descriptions, two action areas, styling
 * and show logs. A click on the left area is logged and then either routes, opens a floor-price
 * view, dials, opens IM or falls back to a bargain dialog that needs login. The right area dials,
 * and the bottom card navigates to the seller action. Context, sid params and log params come from
 * onCreateView and the jump bean from onBindView, so the log and call helpers read state set in
 * both. A pending-login flag carries a bargain request across a login until onResume sees the user
 * logged in.
 */
package com.dortefen.car.controller

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.adapter.CarTagAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.ext.ActionJumper
import com.dortefen.car.live.utils.ToastUtils2
import com.dortefen.car.model.CarCommonTagBean
import com.dortefen.car.model.DCollectContactBarBean
import com.dortefen.car.model.detail.MerchantSellerInfoBean
import com.dortefen.car.utils.BargainHelper
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarCateUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarImUtils
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.lib.transfer.TransferBean
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.walle.ext.login.LoginHelper
import com.dortefen.wbdaojia.lib.view.LottieFrescoView
import com.dortefen.wbrouter.core.WBRouter
import org.json.JSONObject

class DCarNstyleMerchantSellerInfoNewCtrl : DCtrl<MerchantSellerInfoBean>() {
    /**
     * Set only by attachBean; while null, onCreateView returns a hidden placeholder and bindAll
     * binds nothing.
     */
    private var sellerInfo: MerchantSellerInfoBean? = null
    /**
     * Captured in onCreateView; navigation, logging, dialing and the bargain dialog all use it,
     * and the dialog is built only when it is a CarDetailActivity.
     */
    private var hostContext: Context? = null
    /**
     * Created on first use by ensureCallPhoneManager, so onStart forwards nothing until a call has
     * been attempted.
     */
    private var callPhoneManager: CallPhoneManager? = null

    private var sidParams: Map<String, String>? = null
    private var logParams: HashMap<String, Any>? = null
    private var jumpDetailBean: JumpDetailBean? = null
    private var kanJiaDialog: CarDetailKanJiaDialog? = null
    /**
     * Set when a bargain request had to start a login; onResume clears it and shows the dialog
     * once login has succeeded.
     */
    private var loginPending = false

    override fun onCreateView(
        context: Context?,
        parent: ViewGroup?,
        dBaseDetailCtrlBean: JumpDetailBean?,
        sidDict: HashMap<*, *>?
    ): View {
        hostContext = context
        // The safe cast only checks that the object is a Map; key and value types are not verified
        // at runtime.
        sidParams = sidDict as? Map<String, String>
        logParams = LogParamsParser.parse(sidParams?.get("logParams"))
        // Only the header (background, icon, name, shop avatar, tags) is bound here; the rest is
        // bound in onBindView after the jump bean is known.
        return if (sellerInfo != null) {
            View.inflate(context, R.layout.car_nstyle_merchant_sellerinfo_view, null).apply {
                bindHeader(this)
            }
        } else createEmptyView(context)
    }

    override fun onStart() {
        super.onStart()
        callPhoneManager?.onStart()
    }

    override fun onResume() {
        onLoginResult()
    }

    override fun onBindView(
        context: Context?,
        dBaseDetailCtrlBean: JumpDetailBean?,
        sidDict: HashMap<*, *>?,
        view: View?,
        vh: ViewHolder?,
        index: Int,
        adapter: RecyclerView.Adapter<*>?,
        ctrlList: List<DCtrl<Any?>>?
    ) {
        super.onBindView(context, dBaseDetailCtrlBean, sidDict, view, vh, index, adapter, ctrlList)
        // Stored before bindAll so that the log maps, the full path and the phone calls built
        // during binding see the current detail bean.
        jumpDetailBean = dBaseDetailCtrlBean
        view?.let { bindAll(it) }
    }

    override fun attachBean(bean: DBaseCtrlBean?) {
        sellerInfo = bean as? MerchantSellerInfoBean
    }

    private fun sendLogPair(
        context: Context?,
        logPair: CarLogPair,
        logMap: HashMap<String, Any>
    ) {
        if (context == null) return
        logPair.fullPath = jumpDetailBean?.full_path
        // toMutableMap returns a LinkedHashMap, which is a HashMap, so the cast succeeds and the
        // pair gets its own copy rather than the caller's map.
        logPair.map = logMap.toMutableMap() as? HashMap<String, Any>
        CarLogUtils.writeActionLog(
            context,
            logPair,
            logParams,
            logMap,
            null,
            false
        )
    }

    private fun sendDetailLog(action: String) {
        // Writes a "detail" page log whose category name comes from the jump bean's cate id, with
        // the carinfolog map as extra data.
        CarLogUtils.writeActionLog(
            hostContext, "detail",
            action,
            CarCateUtils.getLogCateName(CarDetailHelper.getCateId(jumpDetailBean)), "-", buildInfoLogMap()
        )
    }

    private fun ensureCallPhoneManager() {
        if (callPhoneManager == null) {
            val dict = sidParams?.get("sidDict") ?: ""
            callPhoneManager = CallPhoneManager(hostContext, dict, jumpDetailBean)
        }
    }

    /**
     * Returns true only when the action parses as JSON with "action" equal to "tel", e.g.
     * {"action":"tel","source":"s1"} dials with source s1; null or malformed text throws inside
     * runCatching and yields false, so the caller moves on to the next branch.
     */
    private fun tryHandleTel(action: String?): Boolean = runCatching {
        val json = JSONObject(action)
        val isTel = json.optString("action") == "tel"
        if (isTel) {
            ensureCallPhoneManager()
            callPhoneManager?.apply {
                setInfoId(jumpDetailBean?.infoID)
                setSource(json.optString("source"))
                call(jumpDetailBean?.infoID)
            }
        }
        isTel
    }.getOrDefault(false)

    private fun createEmptyView(context: Context?): View {
        return View(context).apply {
            visibility = View.GONE
        }
    }

    private fun buildInfoLogMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        // Adds the info id into the infoLog JSON; when infoLog is null or not valid JSON the value
        // falls back to an empty string instead of failing the log.
        val infoLog = runCatching {
            JSONObject(jumpDetailBean?.infoLog).apply {
                put("infoid", jumpDetailBean?.infoID)
            }.toString()
        }.getOrDefault("")
        map["carinfolog"] = infoLog
        return map
    }

    private fun bindHeader(view: View) {
        view.findViewById<LottieFrescoView>(R.id.lv_bg)
            .setImageURL(sellerInfo?.bg_img)

        view.findViewById<LottieFrescoView>(R.id.lv_bg_icon)
            .setImageURL(sellerInfo?.bg_icon)

        view.findViewById<TextView>(R.id.seller_name)
            .text = sellerInfo?.name

        bindShopHead(view)
        bindTags(view)
    }

    private fun bindShopHead(view: View) {
        view.findViewById<LottieFrescoView>(R.id.shop_headimg_icon).apply {
            val imgUrl = sellerInfo?.shop_head_img
            // A null or empty avatar URL hides the view instead of leaving an empty image slot.
            if (imgUrl?.isNotEmpty() == true) {
                visibility = View.VISIBLE
                setImageURL(imgUrl)
            } else visibility = View.GONE
        }
    }

    private fun bindTags(view: View) {
        view.findViewById<LineFlowLayout>(R.id.tags).apply {
            val tagList = sellerInfo?.tags
            if (tagList?.isNotEmpty() == true) {
                visibility = View.VISIBLE
                adapter = CarTagAdapter(this@apply.context, tagList)
                setOnItemClickListener { _, item: CarCommonTagBean? ->
                    item?.toast?.let { ToastUtils2.show(it) }
                    false
                }
            } else visibility = View.GONE
        }
    }

    private fun bindAll(view: View) {
        // Every part of the card is bound, and the show logs are sent, only when seller data is
        // attached; a null bean leaves the view untouched.
        sellerInfo?.let {
            bindSaleDesc(view, it)
            bindDetailInfo(view, it)
            bindClickListeners(view, it)
            bindTypeStyle(view, it)
            logShow(it)
        }
    }

    private fun bindSaleDesc(view: View, data: MerchantSellerInfoBean) {
        view.findViewById<TextView>(R.id.tv_more).apply {
            text = data.sale_desc
            val content = data.sale_desc
            // Text is assigned first, but blank or null descriptions hide the view.
            visibility = if (content.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun bindDetailInfo(view: View, data: MerchantSellerInfoBean) {
        view.findViewById<TextView>(R.id.attrs1_body_title).text = data.vehicleCondition?.title

        val tagImg = view.findViewById<WubaDraweeView>(R.id.attrs1_body_title_logo)
        val logoUrl = data.vehicleCondition?.titleTag
        // The small logo next to the title is shown only when a URL is present.
        if (logoUrl.isNullOrEmpty()) {
            tagImg.visibility = View.GONE
        } else {
            tagImg.visibility = View.VISIBLE
            tagImg.setImageURL(logoUrl)
        }

        view.findViewById<TextView>(R.id.floorprice_txt_mer).text =
            data.preferentialConsultation?.title

        view.findViewById<TextView>(R.id.subtitle1).apply {
            val content = data.preferentialConsultation?.activityContent
            if (content.isNullOrEmpty()) visibility = View.GONE
            else {
                visibility = View.VISIBLE
                text = data.preferentialConsultation?.activityContent
            }
        }

        view.findViewById<TextView>(R.id.subtitle2).apply {
            val content = data.vehicleCondition?.activityContent
            if (content.isNullOrEmpty()) visibility = View.GONE
            else {
                visibility = View.VISIBLE
                text = data.vehicleCondition?.activityContent
            }
        }

        view.findViewById<LinearLayout>(R.id.merchant_address).apply {
            val address = data.address?.loccontent
            // The address text is set even when hidden; blank or null addresses hide the whole
            // row.
            visibility =
                if (address.isNullOrBlank()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_shangjiadizhi).text =
                data.address?.loccontent
        }
    }

    private fun bindClickListeners(view: View, data: MerchantSellerInfoBean) {
        // The listener captures this bind's data, so a later rebind with new data replaces it.
        view.findViewById<FrameLayout>(R.id.attrs1_layout).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                handleVehicleCondition(data.vehicleCondition)
            }

        })
        view.findViewById<FrameLayout>(R.id.attrs2_layout).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                handleConsultation(data.preferentialConsultation)
            }

        })
        view.findViewById<CardView>(R.id.see_car_show).apply {
            setOnClickListener {
                openAction(data)
            }
            // The arrow is hidden when there is no action, but the card stays clickable and still
            // calls openAction.
            findViewById<View>(R.id.iv_top_arrow).visibility =
                if (data.action.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun bindTypeStyle(view: View, data: MerchantSellerInfoBean) {
        // Type "1", "2" and any other value (including null) each pick a left background, a right
        // background and a price-title colour, e.g. type "2" gives the right area
        // car_nstyle_order_bg_s and white title text.
        val (leftBg, rightBg, textColor) = when (data.type) {
            "1" -> Triple(R.drawable.car_nstyle_order_car_s, R.drawable.car_nstyle_order_car_n, R.color.car_b23_standard)
            "2" -> Triple(R.drawable.car_nstyle_order_car_n, R.drawable.car_nstyle_order_bg_s, R.color.car_white)
            else -> Triple(R.drawable.car_nstyle_order_car_n, R.drawable.car_nstyle_order_bg_n, R.color.car_nstyle_order_text)
        }

        view.findViewById<FrameLayout>(R.id.attrs1_layout).setBackgroundResource(leftBg)
        view.findViewById<FrameLayout>(R.id.attrs2_layout).setBackgroundResource(rightBg)
        view.findViewById<TextView>(R.id.floorprice_txt_mer).setTextColorRes(textColor)
    }

    private fun TextView.setTextColorRes(colorRes: Int) =
        setTextColor(ContextCompat.getColor(context, colorRes))

    private fun openAction(data: MerchantSellerInfoBean) {
        WBRouter.navigation(hostContext, data.action)
        // The click log is sent only when the bean carries a clicklog action name.
        data.clicklog?.let { sendDetailLog(it) }
    }

    /**
     * 出售车辆优惠action解析
     */
    private fun handleVehicleCondition(vehicle: MerchantSellerInfoBean.VehicleCondition?) {
        // The click is logged before dispatch, so it is recorded whichever branch runs below.
        sendLogPair(
            hostContext, CarLogConstants2.detail_merchant_area_zxck_click, buildInfoLogMap()
        )
        // Order matters: a "floorprice" type wins over any action, then router, tel, IM, and
        // anything else falls through to the bargain dialog. The tel branch dials.
        when {
            vehicle?.type == "floorprice" -> openFloorPriceWithLogin(vehicle)
            CarActionUtils.isRouterAction(vehicle?.action) -> WBRouter.navigation(hostContext, vehicle?.action)
            tryHandleTel(vehicle?.action) -> {}
            CarActionUtils.isImAction(vehicle?.action) -> openImChat(vehicle?.action)
            else -> requestKanJia()
        }
    }

    private fun openFloorPriceWithLogin(condition: MerchantSellerInfoBean.VehicleCondition?) =
        openFloorPrice(LoginHelper.isLogin(), condition)

    private fun openFloorPrice(isLogin: Boolean, condition: MerchantSellerInfoBean.VehicleCondition?) {
        // A null condition does nothing; otherwise the floor-price data is copied from it, with
        // the login state passed through.
        if (condition != null) {
            BargainHelper.showFloorPrice(
                hostContext,
                jumpDetailBean,
                CarDetailHelper.getCateId(jumpDetailBean),
                null,
                DCollectContactBarBean.FloorPrice().apply {
                    title = condition.title
                    type = condition.type
                    transferBean = parseTransferBean(condition.action)
                    showSaleCarButton = condition.isShowSaleCarButton
                },
                isLogin
            )
        }
    }

    private fun parseTransferBean(action: String?) =
        runCatching { JSON.parseObject(action, TransferBean::class.java) }.getOrNull()

    private fun requestKanJia() {
        if (LoginHelper.isLogin()) {
            showKanJiaDialog()
        } else {
            // Marks the request as pending so that onResume can finish it after the login flow
            // returns.
            CarPhoneLoginUtils.login(11, null)
            loginPending = true
        }
    }

    private fun onLoginResult() {
        // Clearing the flag before showing makes each pending request open the dialog at most
        // once; if login did not succeed the flag stays set.
        if (loginPending && LoginHelper.isLogin()) {
            loginPending = false
            showKanJiaDialog()
        }
    }
    private fun showKanJiaDialog() {
        ActionJumper.jump(
            hostContext,
            sellerInfo?.vehicleCondition?.action,
            jumpDetailBean,
            sidParams
        ) {
            // The dialog is created once and reused, so it keeps the action and sid params it was
            // built with; outside CarDetailActivity it is never created and nothing is shown.
            if (kanJiaDialog == null && hostContext is CarDetailActivity) {
                kanJiaDialog =
                    CarDetailKanJiaDialog(
                        hostContext as CarDetailActivity,
                        sellerInfo?.vehicleCondition?.action,
                        "de_shangjiaxinxi"
                    ).apply {
                        setJumpDetailBean(jumpDetailBean)
                        setResultAttrs(sidParams as HashMap<String, String>?)
                        setActionTypeShow("xqy_xunjiatanchuang_show")
                        setActionTypeCommit("xqy_querenxunjia_click")
                        setFromtype("1")
                    }
            }
            // Skips showing while the activity is finishing.
            kanJiaDialog?.takeIf { (hostContext as? Activity)?.isFinishing != true }?.show()
        }
    }

    /**
     * 优享优惠action解析
     */
    private fun handleConsultation(consultation: MerchantSellerInfoBean.PreferentialConsultation?) {
        // This area always dials, whatever the consultation action holds; only its source is
        // passed to the call manager, and the click log is written after the call is started.
        ensureCallPhoneManager()
        callPhoneManager?.apply {
            setInfoId(jumpDetailBean?.infoID)
            setSource(consultation?.action?.source)
            call(jumpDetailBean?.infoID)
        }
        sendLogPair(hostContext, CarLogConstants2.detail_merchant_area_yhzx_click, buildInfoLogMap())
    }

    /**
     * 解析im action
     */
    private fun openImChat(action: String?) {
        // Both fields are read from the action JSON; a null or malformed action is caught and only
        // printed, so the click does nothing.
        runCatching {
            val json = JSONObject(action)
            hostContext?.apply {
                CarImUtils.startIm(
                    "",
                    "",
                    this,
                    json.optString("imAction"),
                    jumpDetailBean?.infoID,
                    json.optString("source")
                )
            }
        }.onFailure { it.printStackTrace() }
    }

    private fun logShow(data: MerchantSellerInfoBean) {
        // Each show event gets a freshly built log map, since sendLogPair attaches a copy of it to
        // the log pair.
        sendLogPair(hostContext, CarLogConstants2.detail_merchant_area_zxck_show, buildInfoLogMap())
        sendLogPair(hostContext, CarLogConstants2.detail_merchant_area_yhzx_show, buildInfoLogMap())
        data.showlog?.let { sendDetailLog(it) }
    }
}
