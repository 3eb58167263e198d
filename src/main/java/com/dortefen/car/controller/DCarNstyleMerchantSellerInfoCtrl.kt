/*
 * Fills a merchant and seller card on a car detail page from a CarSellerInfoBean and turns its
 * areas into actions. attachBean stores the bean, onCreateView inflates the layout (or an empty
 * View when there is no bean), and onBindView fills every sub-view, sends show logs and wires the
 * click handlers. The consult, merchant-area and header clicks lead to a floor-price dialog,
 * router navigation, a phone call, IM, or a kan-jia dialog. When the user is not logged in,
 * goLogin defers the dialog until onResume. The handlers share the state set during create and
 * bind: sellerInfo, jumpDetailBean, context, pageParams and the lazily built callPhoneManager and
 * kanJiaDialog.
 */
package com.dortefen.car.controller

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.adapter.CarTagAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.live.utils.ToastUtils2
import com.dortefen.car.model.CarCommonTagBean
import com.dortefen.car.model.CarMerchantInfoBean
import com.dortefen.car.model.CarSellerInfoBean
import com.dortefen.car.model.DCollectContactBarBean
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.utils.BargainHelper
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarCateUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarImUtils
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.ColorUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.lib.transfer.TransferBean
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wbdaojia.lib.view.LottieFrescoView
import com.dortefen.wbrouter.core.WBRouter
import com.dortefen.walle.ext.login.LoginHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * Desc; 商家中心
 */
class DCarNstyleMerchantSellerInfoCtrl : DCtrl<CarSellerInfoBean>() {
    /**
     * Set only by attachBean. While it is null, onCreateView returns a bare View and onBindView
     * binds nothing and sends no logs.
     */
    private var sellerInfo: CarSellerInfoBean? = null
    /**
     * Created on first use by onConsultClick or by a tel action in handleTelAction, then reused
     * for later calls. onStart forwards to it once it exists.
     */
    private var callPhoneManager: CallPhoneManager? = null
    /**
     * Replaced on every onBindView. Supplies the info id, infoLog and full path used by the logs,
     * calls and dialogs.
     */
    private var jumpDetailBean: JumpDetailBean? = null
    /**
     * Captured in onCreateView because handleTelAction and showKanJiaDialog take no context
     * parameter.
     */
    private var context: Context? = null
    /**
     * The page map from onCreateView. It holds the "logParams" and "sidDict" entries and is also
     * handed to the kan-jia dialog as result attrs.
     */
    private var pageParams: HashMap<String, String>? = null
    /**
     * Parsed from pageParams on each onCreateView. sendActionLog passes it to writeActionLog
     * alongside the per-call params.
     */
    private var logParams: HashMap<String, Any>? = null
    /**
     * Set when a merchant-area click needs login first. onResume clears it and opens the kan-jia
     * dialog only if login has since succeeded.
     */
    var goLogin = false
    /**
     * Built once, on the first showKanJiaDialog call that has a context. Later calls show the same
     * instance with the settings from that first build.
     */
    private var kanJiaDialog: CarDetailKanJiaDialog? = null
    override fun onCreateView(context: Context?, viewGroup: ViewGroup?, jumpDetailBean: JumpDetailBean?, hashMap: HashMap<*, *>?): View {
        this.context = context
        if (hashMap != null) {
            // Unchecked cast: the entries are later read as strings.
            pageParams = hashMap as HashMap<String, String>
        }
        logParams = LogParamsParser.parse(pageParams?.get("logParams"))
        if (sellerInfo == null) {
            return View(context)
        }
        return View.inflate(context, R.layout.car_detail_nstyle_seller_info_layout, null)
    }

    override fun onBindView(context: Context?, jumpDetailBean: JumpDetailBean?, hashMap: HashMap<*, *>?, view: View?,
                            viewHolder: ViewHolder?, i: Int, adapter: RecyclerView.Adapter<*>?, list: List<DCtrl<Any>>?) {
        super.onBindView(context, jumpDetailBean, hashMap, view, viewHolder, i, adapter, list)
        this.jumpDetailBean = jumpDetailBean
        // Without a view or bean the method returns before any view is filled and before the show
        // logs are sent.
        if (view == null || sellerInfo == null) {
            return
        }
        val bgImg = view.findViewById<LottieFrescoView>(R.id.bg_img)
        bgImg.setImageURL(sellerInfo?.bg_img)
        val bgIcon = view.findViewById<LottieFrescoView>(R.id.bg_icon)
        bgIcon.setImageURL(sellerInfo?.bg_icon)
        val name = view.findViewById<TextView>(R.id.store_name)
        name.text = sellerInfo?.name

        // 标签
        val tags = sellerInfo?.tags
        val tagLayout: LineFlowLayout = view.findViewById(R.id.tag_layout)
        // A null tags list leaves tagLayout at its layout visibility. Only an empty list hides it
        // explicitly.
        if (tags != null) {
            if (tags.isEmpty()) {
                tagLayout.visibility = View.GONE
            } else {
                tagLayout.visibility = View.VISIBLE
                tagLayout.adapter = CarTagAdapter(context, tags)
                // onTagItemClick always returns false to the layout's listener.
                tagLayout.setOnItemClickListener { itemView, bean -> onTagItemClick(itemView, bean) }
            }
        }

        bindAddress(view, context)
        setRatingUI(view)

        // 商家中心
        val status = view.findViewById<TextView>(R.id.status)
        status.text = sellerInfo?.vehicleCondition?.title
        val statusTagImg = view.findViewById<WubaDraweeView>(R.id.status_tag_icon)
        val titleTag = sellerInfo?.vehicleCondition?.titleTag
        // TextUtils.isEmpty is true for both null and "", so a missing titleTag hides the icon.
        if (!TextUtils.isEmpty(titleTag)) {
            statusTagImg.visibility = View.VISIBLE
            statusTagImg.setImageURL(titleTag)
        } else {
            statusTagImg.visibility = View.GONE
        }
        // Sent on every bind, so a rebind of the same row logs the show again. The same holds for
        // the showlog and yhzx show logs below.
        sendActionLog(context, CarLogConstants2.detail_merchant_area_zxck_show, buildLogParams())
        val areaZxck = view.findViewById<FrameLayout>(R.id.area_zxck)
        // The handlers get this controller as ctrl and read sellerInfo and jumpDetailBean through
        // it at click time, so they see the latest bind.
        areaZxck?.setOnClickListener { onMerchantAreaClick(context, this, it) }

        // show log
        val showlog = sellerInfo?.showlog
        if (showlog != null) {
            sendClickLog(context, showlog, buildLogParams())
        }

        // 头部点击
        val area_header = view.findViewById<CardView>(R.id.area_header)
        // The header stays clickable even when there is no action; only the arrow is hidden.
        area_header.setOnClickListener { onHeaderClick(context, this, it) }
        val action = sellerInfo?.action
        if (action.isNullOrEmpty()) {
            view.findViewById<View>(R.id.arrow).visibility = View.GONE
        }


        // 优惠咨询
        val preferentialTitle = view.findViewById<TextView>(R.id.preferential_title)
        preferentialTitle.text = sellerInfo?.preferentialConsultation?.title
        sendActionLog(context, CarLogConstants2.detail_merchant_area_yhzx_show, buildLogParams())
        val areaYhzx = view.findViewById<FrameLayout>(R.id.area_yhzx)
        // Passes the bind-time hashMap, not pageParams, so the "sidDict" for the consult call
        // comes from this map.
        areaYhzx?.setOnClickListener { onConsultClick(this, context, hashMap, jumpDetailBean, it) }

        //促销活动
        val preferentialCxhd = view.findViewById<TextView>(R.id.preferential_cxhd)
        val activityContent1 = sellerInfo?.preferentialConsultation?.activityContent
        if (activityContent1.isNullOrEmpty()) {
            preferentialCxhd.visibility = View.GONE
        } else {
            preferentialCxhd.visibility = View.VISIBLE
            preferentialCxhd.text = activityContent1
        }

        //车辆自身活动
        val vehicleCxhd = view.findViewById<TextView>(R.id.vehicle_cxhd)
        val promotion = sellerInfo?.vehicleCondition?.activityContent
        if (promotion.isNullOrEmpty()) {
            vehicleCxhd.visibility = View.GONE
        } else {
            vehicleCxhd.visibility = View.VISIBLE
            vehicleCxhd.text = promotion
        }
        // The type picks the area backgrounds and the title color. "0", any other value and a null
        // type all get the same style. "1" and "2" differ in their area backgrounds and title
        // color but share drawable_rating_bg_2.
        when (sellerInfo?.type) {
            "1" -> {
                areaZxck?.setBackgroundResource(R.drawable.drawable_area_zxck_bg)
                areaYhzx?.setBackgroundResource(R.drawable.drawable_area_yhzx_bg1)
                preferentialTitle.setTextColor(ColorUtils.parseColor("#2E261E"))
                view.findViewById<FrameLayout>(R.id.area_rating).setBackgroundResource(R.drawable.drawable_rating_bg_2)
            }
            "2" -> {
                areaZxck?.setBackgroundResource(R.drawable.drawable_area_yhzx_bg1)
                areaYhzx?.setBackgroundResource(R.drawable.drawable_area_yhzx_bg2)
                preferentialTitle.setTextColor(ColorUtils.parseColor("#F7DAAD"))
                view.findViewById<FrameLayout>(R.id.area_rating).setBackgroundResource(R.drawable.drawable_rating_bg_2)
            }
            "0" -> {
                areaZxck?.setBackgroundResource(R.drawable.drawable_area_zxck_bg)
                areaYhzx?.setBackgroundResource(R.drawable.drawable_area_yhzx_bg)
                preferentialTitle.setTextColor(ColorUtils.parseColor("#FF552E"))
                view.findViewById<FrameLayout>(R.id.area_rating).setBackgroundResource(R.drawable.drawable_rating_bg)
            }
            else -> {
                areaZxck?.setBackgroundResource(R.drawable.drawable_area_zxck_bg)
                areaYhzx?.setBackgroundResource(R.drawable.drawable_area_yhzx_bg)
                preferentialTitle.setTextColor(ColorUtils.parseColor("#FF552E"))
                view.findViewById<FrameLayout>(R.id.area_rating).setBackgroundResource(R.drawable.drawable_rating_bg)
            }
        }
    }

    /**
     * Shows the tag's toast only when it is non-null.
     */
    private fun onTagItemClick(view: View, bean: CarCommonTagBean?): Boolean {
        if (bean?.toast != null) {
            //点击toast
            ToastUtils2.showToast(bean.toast)
        }
        return false
    }

    /**
     * Builds the single "carinfolog" entry. For example, infoLog {"a":1} and infoID "123" give a
     * JSON string holding a:1 and infoid:"123". An empty or unparsable infoLog falls back to an
     * empty object, so only infoid remains. A null infoID is dropped by JSONObject.put.
     */
    private fun buildLogParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        var logJson: JSONObject?
        if (!TextUtils.isEmpty(jumpDetailBean?.infoLog)) {
            logJson = try {
                JSONObject(jumpDetailBean?.infoLog)
            } catch (e: JSONException) {
                JSONObject()
            }
        } else {
            logJson = JSONObject()
        }
        logJson.put("infoid", jumpDetailBean?.infoID)
        params["carinfolog"] = logJson.toString()
        return params
    }

    /**
     * Maps vehicleCondition into a FloorPrice, with its action string parsed by fastjson into a
     * TransferBean, and opens the bargain floor-price dialog. A null condition shows nothing.
     */
    private fun showFloorPrice(isLogin: Boolean, vehicleCondition: CarSellerInfoBean.VehicleCondition?) {
        val floorPrice = DCollectContactBarBean.FloorPrice()
        if (vehicleCondition != null) {
            floorPrice.title = vehicleCondition.title
            floorPrice.type = vehicleCondition.type
            val transferBean = JSON.parseObject(vehicleCondition.action, TransferBean::class.java)
            floorPrice.transferBean = transferBean
            floorPrice.showSaleCarButton = vehicleCondition.isShowSaleCarButton
            BargainHelper.showFloorPriceDialog(context, jumpDetailBean, CarDetailHelper.getFullPath(jumpDetailBean), null, floorPrice, isLogin)
        }
    }

    /**
     * Logs the zxck click first, then dispatches in a fixed order: the "floorprice" type, then a
     * router action, then tel, then IM, and otherwise the kan-jia dialog.
     */
    private fun onMerchantAreaClick(context: Context?, ctrl: DCarNstyleMerchantSellerInfoCtrl, view: View?) {
        if (context == null) {
            return
        }
        ctrl.sendActionLog(context, CarLogConstants2.detail_merchant_area_zxck_click, ctrl.buildLogParams())
        val type = ctrl.sellerInfo?.vehicleCondition?.type
        if ("floorprice" == type) {
            // The login state is read at click time and passed along, so the dialog is built for
            // the current login.
            val isLogin = LoginHelper.isLogin()
            ctrl.showFloorPrice(isLogin, ctrl.sellerInfo?.vehicleCondition)
            return
        }
        val action = ctrl.sellerInfo?.vehicleCondition?.action
        when {

            CarActionUtils.isRouterAction(action) -> {
                WBRouter.navigation(context, action)
            }

            // handleTelAction dials by itself and returns true, so this branch needs no body.
            // Non-tel actions fall through to the IM check.
            ctrl.handleTelAction(action) -> {
            }

            CarActionUtils.isImAction(action) -> {
                try {
                    // Reads "source" and "imAction" from the action JSON. Missing keys give "",
                    // and parse or start errors are printed and swallowed.
                    val actionJSON = JSONObject(action)
                    val source = actionJSON.optString("source")
                    CarImUtils.Companion.startIm("", "", context, actionJSON.optString("imAction", ""), ctrl.jumpDetailBean?.infoID, source)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Logged-in users get the dialog at once. Otherwise login starts and goLogin makes
                // onResume finish the step after the user returns.
                if (LoginHelper.isLogin()) {
                    ctrl.showKanJiaDialog()
                } else {
                    //去登录，且登录完成后完成操作
                    CarPhoneLoginUtils.login(11, null)
                    ctrl.goLogin = true
                }
            }
        }
    }

    /**
     * Navigates with the seller's action and then sends its clicklog, if present, with the
     * carinfolog params.
     */
    private fun onHeaderClick(context: Context?, ctrl: DCarNstyleMerchantSellerInfoCtrl, view: View?) {
        WBRouter.navigation(context, ctrl.sellerInfo?.action)
        val clicklog = ctrl.sellerInfo?.clicklog
        if (clicklog != null) {
            ctrl.sendClickLog(context, clicklog, ctrl.buildLogParams())
        }
    }

    /**
     * Creates the manager on the first consult click and reuses it. Before each call it resets the
     * info id and the source from preferentialConsultation's action, and it logs the yhzx click
     * after dialing.
     */
    private fun onConsultClick(ctrl: DCarNstyleMerchantSellerInfoCtrl, context: Context?, hashMap: HashMap<*, *>?, jumpDetailBean: JumpDetailBean?, view: View?) {
        if (ctrl.callPhoneManager == null) {
            ctrl.callPhoneManager = CallPhoneManager(context, hashMap?.get("sidDict").toString(), jumpDetailBean)
        }
        ctrl.callPhoneManager?.setInfoId(jumpDetailBean?.infoID)
        ctrl.callPhoneManager?.setSource(ctrl.sellerInfo?.preferentialConsultation?.action?.source)
        ctrl.callPhoneManager?.call(jumpDetailBean?.infoID)
        ctrl.sendActionLog(context, CarLogConstants2.detail_merchant_area_yhzx_click, ctrl.buildLogParams())
    }

    /**
     * Dials through callPhoneManager with the info id and source of a tel action.
     */
    private fun handleTelAction(action: String?): Boolean {
        // For example, {"action":"tel","source":"x"} dials with source "x" and returns true.
        // {"action":"im"}, invalid JSON or null return false and do nothing. A tel action with no
        // source dials with "".
        var isTel = false
        var actionBean: JSONObject? = null
        var source = ""
        if (action != null) {
            try {
                actionBean = JSONObject(action)
                isTel = "tel" == actionBean.optString("action")
                source = actionBean.optString("source")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Here the manager is built from pageParams' "sidDict", whereas onConsultClick uses the
        // bind-time map. Whichever runs first decides the instance.
        if (isTel && callPhoneManager == null) {
            callPhoneManager = CallPhoneManager(context, pageParams?.get("sidDict").toString(), jumpDetailBean)
        }
        if (isTel) {
            callPhoneManager?.apply {
                setInfoId(jumpDetailBean?.infoID)
                setSource(source)
                call(jumpDetailBean?.infoID)
            }
        }
        return isTel
    }

    private fun bindAddress(view: View, context: Context?) {
        val address = sellerInfo?.address?.loccontent
        // A null, empty or whitespace-only address hides the whole address row and leaves etaddr
        // as it was.
        if (address.isNullOrBlank()) {
            view.findViewById<LinearLayout>(R.id.area_address).visibility = View.GONE
            return
        }
        val etaddr = view.findViewById<TextView>(R.id.etaddr)
        etaddr.text = address
    }

    /**
     * Fills up to four rating rows from userinfo, in the order commend, service, detail and
     * delivery. For example, a size of 2 fills commend and service and leaves the other two rows
     * with their layout text. Entries past the fourth are ignored, and a null or empty list hides
     * the area.
     */
    private fun setRatingUI(view: View) {
        val ratingUIBg: FrameLayout = view.findViewById(R.id.area_rating)
        val userInfo: List<CarMerchantInfoBean.UserInfo>? = this.sellerInfo?.getUserinfo()
        if (!userInfo.isNullOrEmpty()) {
            ratingUIBg.visibility = View.VISIBLE
            val size = userInfo.size
            view.findViewById<TextView>(R.id.tv_commend_title).text = userInfo[0]?.title
            view.findViewById<TextView>(R.id.tv_commend_number).text = userInfo[0]?.content
            if (size > 1) {
                view.findViewById<TextView>(R.id.tv_service_title).text = userInfo[1]?.title
                view.findViewById<TextView>(R.id.tv_service_number).text = userInfo[1]?.content
            }
            if (size > 2) {
                view.findViewById<TextView>(R.id.tv_detail_title).text = userInfo[2]?.title
                view.findViewById<TextView>(R.id.tv_detail_number).text = userInfo[2]?.content
            }
            if (size > 3) {
                view.findViewById<TextView>(R.id.tv_delivery_title).text = userInfo[3]?.title
                view.findViewById<TextView>(R.id.tv_delivery_number).text = userInfo[3]?.content
            }
        } else {
            ratingUIBg.visibility = View.GONE
        }
    }

    private fun showKanJiaDialog() {
        val ctx = context
        // Built only once and only with a context. The live info bean comes from the hosting
        // CarDetailActivity's DLiveInfoCtrl bean and is attached only when present.
        if (kanJiaDialog == null && ctx != null) {
            val actionStr = sellerInfo?.vehicleCondition?.action
            kanJiaDialog = CarDetailKanJiaDialog(ctx, actionStr, "de_shangjiaxinxi")
            kanJiaDialog?.setJumpDetailBean(jumpDetailBean)
            val bean = (kanJiaDialog?.mContext as CarDetailActivity).getBean(DLiveInfoCtrl::class.java)
            if (bean != null) {
                kanJiaDialog?.setLiveBean(bean as DLiveInfoBean)
            }
            kanJiaDialog?.setResultAttrs(pageParams)
            kanJiaDialog?.setActionTypeShow("xqy_xunjiatanchuang_show")
            kanJiaDialog?.setActionTypeCommit("xqy_querenxunjia_click")
            kanJiaDialog?.setFromtype("1")
        }
        // Skips show while the activity is finishing, since a dialog cannot be shown on a window
        // that is going away.
        if (context != null && (context as Activity?)!!.isFinishing) {
            return
        }
        kanJiaDialog?.show()
    }

    override fun onResume() {
        // goLogin is cleared before the check, so a failed or cancelled login drops the pending
        // dialog instead of retrying on the next resume.
        if (goLogin) {
            goLogin = false
            if (LoginHelper.isLogin()) {
                //已经登录
                showKanJiaDialog()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        callPhoneManager?.onStart()
    }

    /**
     * Puts the full path and a copy of the call params on the pair, then writes them together with
     * the controller-level logParams. With a null context nothing is logged.
     */
    private fun sendActionLog(context: Context?, pair: CarLogPair, logParams: HashMap<String, Any>) {
        if (context == null) {
            return
        }
        pair.setFullPath(jumpDetailBean?.full_path)
        val params = logParams.toMutableMap()
        pair.setMap(params as? HashMap<String, Any>)
        CarLogUtils.writeActionLog(context, pair, this.logParams, logParams, null, false)
    }

    private fun sendClickLog(context: Context?, pageInfos: String, logParams: HashMap<String, Any>) {
        // The category id comes from the jumpDetailBean's full path. The page type is fixed as
        // "detail" with "-" as the fixed next argument.
        CarLogUtils.writeLog(context, "detail", pageInfos, CarCateUtils.getCateId(CarDetailHelper.getFullPath(jumpDetailBean)), "-", logParams)
    }

    /**
     * A null bean is ignored, so any earlier sellerInfo is kept. Any other bean is cast to
     * CarSellerInfoBean.
     */
    override fun attachBean(bean: DBaseCtrlBean?) {
        if (bean != null) {
            this.sellerInfo = bean as CarSellerInfoBean
        }
    }
}
