/*
 * Binds the seller card on a car detail page: seller name, tags, address with distance, a rating
 * with up to four user-info rows, a consult box and a preferential-consultation entry. attachBean
 * stores the seller data, onCreateView keeps the context and result attributes and parses the log
 * params, and onBindView stores the jump bean, fills the views, sends show logs and sets click
 * listeners. A consult click tries one path in a fixed order: floor-price dialog, router
 * navigation, phone call, IM, bargain dialog when logged in, and otherwise login. The goLogin flag
 * lets onResume open the bargain dialog after that login, and a CallPhoneManager, created lazily
 * by either phone path, is shared and receives onStart.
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
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.adapter.CarTagAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.CarSellerInfoBean
import com.dortefen.car.model.DCollectContactBarBean
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.utils.BargainHelper
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.DistanceUtils
import com.dortefen.car.utils.CarImUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.lib.transfer.TransferBean
import com.dortefen.sdk.privacy.PrivacyAccessApi
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.walle.ext.login.LoginHelper
import com.dortefen.wbrouter.core.WBRouter
import org.json.JSONObject

/**
 * The calls must come in order: attachBean before onCreateView, which checks sellerInfo, and
 * onBindView before any click, because the handlers and logs read the jumpDetailBean stored there.
 */
class DCarSellerInfoCtrl : DCtrl<CarSellerInfoBean>() {

    /**
     * Set only by attachBean; while null, onCreateView returns a blank View and onBindView returns
     * early.
     */
    private var sellerInfo: CarSellerInfoBean? = null
    private var callPhoneManager: CallPhoneManager? = null
    private var jumpDetailBean: JumpDetailBean? = null
    /**
     * Stored in onCreateView and used later by the call manager, the floor-price dialog and the
     * bargain dialog.
     */
    private var context: Context? = null
    /**
     * Keeps the last non-null map given to onCreateView; its "sidDict" entry goes to
     * CallPhoneManager and its "logParams" entry is parsed into logParams.
     */
    private var resultAttrs: HashMap<String, String>? = null
    private var logParams: HashMap<String, Any?>? = null
    /**
     * Set when a consult click starts login, so that onResume knows to retry the bargain dialog.
     */
    var goLogin: Boolean = false
    /**
     * Built on first show and then reused, so later changes to sellerInfo do not rebuild it.
     */
    private var kanJiaDialog: CarDetailKanJiaDialog? = null

    /**
     * Returns true only when the action JSON has "action" equal to "tel". An action that is not
     * JSON text is treated as not a phone action.
     */
    private fun handleTelAction(action: String?): Boolean {
        var isTel = false
        var source = ""
        if (action != null) {
            try {
                // Text that is not JSON throws here and is caught, leaving isTel false, so the
                // caller goes on to its next branch.
                val obj = JSONObject(action)
                val actionStr = obj.optString("action")
                if ("tel" == actionStr) {
                    isTel = true
                }
                source = obj.optString("source")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The manager is created once and shared with the preferential-consult click, which also
        // creates it if missing. Each call here refreshes the info id and source and dials.
        if (isTel && callPhoneManager == null) {
            callPhoneManager = CallPhoneManager(context, resultAttrs?.get("sidDict").toString(), jumpDetailBean)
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

    /**
     * Builds a new map on each call, holding only "carinfolog" when the jump bean has an info log;
     * with no info log it returns an empty map.
     */
    private fun buildLogParams(): HashMap<String, Any?> {
        val param = HashMap<String, Any?>()
        val infoLog = jumpDetailBean?.infoLog
        if (infoLog != null) {
            param["carinfolog"] = infoLog
        }
        return param
    }

    /**
     * Copies the vehicle condition into a FloorPrice, parsing its action into a TransferBean with
     * fastjson; with no vehicle condition it shows nothing.
     */
    private fun showFloorPriceDialog(isLogin: Boolean, vehicleCondition: CarSellerInfoBean.VehicleCondition?) {
        val floorPriceBean = DCollectContactBarBean.FloorPrice()
        if (vehicleCondition != null) {
            floorPriceBean.title = vehicleCondition.title
            floorPriceBean.type = vehicleCondition.getType()
            floorPriceBean.transferBean = JSON.parseObject(vehicleCondition.getAction(), TransferBean::class.java)
            floorPriceBean.showSaleCarButton = vehicleCondition.isShowSaleCarButton
            BargainHelper.showFloorPrice(context, jumpDetailBean, CarDetailHelper.getFullPath(jumpDetailBean), null, floorPriceBean, isLogin)
        }
    }

    /**
     * Logs the click first, then takes exactly one branch; when context is null nothing runs, not
     * even the log.
     */
    private fun onConsultClick(context: Context?, ctrl: DCarSellerInfoCtrl, v: View) {
        if (context != null) {
            ctrl.sendLog(context, CarLogConstants2.detail_merchant_area_zxck_click, ctrl.buildLogParams())
            // The "floorprice" type is checked before the action string is looked at, so this type
            // wins whatever the action holds.
            if ("floorprice" == ctrl.sellerInfo?.vehicleCondition?.type) {
                val login = LoginHelper.isLogin()
                ctrl.showFloorPriceDialog(login, ctrl.sellerInfo?.vehicleCondition)
            } else if (CarActionUtils.isRouterAction(ctrl.sellerInfo?.vehicleCondition?.action)) {
                WBRouter.navigation(context, ctrl.sellerInfo?.vehicleCondition?.action)
            } else if (ctrl.handleTelAction(ctrl.sellerInfo?.vehicleCondition?.action)) {
            } else if (CarActionUtils.isImAction(ctrl.sellerInfo?.vehicleCondition?.action)) {
                try {
                    // The action is parsed again here to read source and imAction; imAction falls
                    // back to an empty string when absent.
                    val obj = JSONObject(ctrl.sellerInfo?.vehicleCondition?.action)
                    val source = obj.optString("source")
                    val imAction = obj.optString("imAction", "")
                    CarImUtils.launch("", "",context, imAction, ctrl.jumpDetailBean?.infoID, source)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (LoginHelper.isLogin()) {
                ctrl.showKanJiaDialog()
            } else {
                // After starting login the flag is set, so returning to the page with a login done
                // opens the bargain dialog.
                CarPhoneLoginUtils.startLogin(11, null)
                ctrl.goLogin = true
            }
        }
    }

    private fun onActionClick(context: Context?, ctrl: DCarSellerInfoCtrl, v: View) {
        // Goes to the seller's own action; the more arrow is hidden in onBindView when that action
        // is empty.
        WBRouter.navigation(context, ctrl.sellerInfo?.action)
    }

    /**
     * Unlike handleTelAction this dials with no JSON check, takes the source from the
     * preferential-consultation action, and logs only after dialing.
     */
    private fun onPreferentialConsultClick(ctrl: DCarSellerInfoCtrl, context: Context?, resultAttrs: HashMap<*, *>?, jumpDetailBean: JumpDetailBean?, v: View) {
        if (ctrl.callPhoneManager == null) {
            ctrl.callPhoneManager = CallPhoneManager(context, resultAttrs?.get("sidDict").toString(), jumpDetailBean)
        }
        ctrl.callPhoneManager?.run {
            setInfoId(jumpDetailBean?.infoID)
            setSource(ctrl.sellerInfo?.preferentialConsultation?.action?.source)
            call(jumpDetailBean?.infoID)
        }
        ctrl.sendLog(context, CarLogConstants2.detail_merchant_area_yhzx_click, ctrl.buildLogParams())
    }

    private fun bindAddressArea(view: View, context: Context?) {
        // A null or blank address hides the whole address row, and no distance is worked out.
        if (sellerInfo?.address?.loccontent.isNullOrBlank()) {
            view.findViewById<LinearLayout>(R.id.ll_car_detail_seller_address).visibility = View.GONE
        } else {
            val tv_carDetail_address = view.findViewById<TextView>(R.id.tv_carDetail_address)
            tv_carDetail_address.text = sellerInfo?.address?.loccontent
            var lat = 0.0
            var lng = 0.0
            try {
                // A missing lat or lon counts as "0"; if lat parses and lon throws, for example
                // "31.2" and "abc", lat keeps 31.2 and lng stays 0.0.
                lat = (sellerInfo?.address?.lat ?: "0").toDouble()
                lng = (sellerInfo?.address?.lon ?: "0").toDouble()
            } catch (e: Exception) {
                e.message
            }

            // Stays 0 in restricted privacy mode, so no distance text is set.
            var distance = 0
            //受隐私限制时不使用定位计算距离
            if (!PrivacyAccessApi.isRestrictedMode()) {
                distance = DistanceUtils.getDistance(context,lat, lng)
            }
            // Distance text is set only when both the distance and the longitude are non-zero;
            // otherwise the view keeps its layout text.
            if (distance != 0 && lng != 0.0) {
                val tv_carDetail_distance =
                    view.findViewById<TextView>(R.id.tv_carDetail_distance)
                tv_carDetail_distance.text = "距您" + DistanceUtils.formatDistance(distance)
            }
        }
    }

    /**
     * Builds the dialog once with the stored context, attaching the jump bean, the live bean from
     * the host activity's DLiveInfoCtrl when present, the result attributes and fixed log types;
     * with no context it stays null and nothing shows.
     */
    private fun showKanJiaDialog() {
        if (kanJiaDialog == null) {
            context?.let { ctx ->
                kanJiaDialog = CarDetailKanJiaDialog(ctx, sellerInfo?.vehicleCondition?.action, "de_shangjiaxinxi").apply {
                    setJumpDetailBean(this@DCarSellerInfoCtrl.jumpDetailBean)
                    (mContext as CarDetailActivity).getBean(DLiveInfoCtrl::class.java)?.let { liveBean ->
                        setLiveBean(liveBean as DLiveInfoBean)
                    }
                    setResultAttrs(this@DCarSellerInfoCtrl.resultAttrs)
                    setActionTypeShow("xqy_xunjiatanchuang_show")
                    setActionTypeCommit("xqy_querenxunjia_click")
                    setFromtype("1")
                }
            }
        }
        // The dialog is shown only while the activity is not finishing.
        if (context == null || !(context as Activity).isFinishing()) {
            kanJiaDialog?.show()
        }
    }

    /**
     * Does nothing without a context; otherwise it puts the jump bean's full path and a copy of
     * param on the pair, then writes it along with logParams.
     */
    private fun sendLog(context: Context?, pair: CarLogPair, param: HashMap<String, Any?>) {
        if (context == null) {
            return
        }
        pair.setFullPath(jumpDetailBean?.full_path)
        pair.setMap(param.toMutableMap() as? HashMap<String, Any?>)
        CarLogUtils.writeActionLog(context, pair, logParams, param, null, false)
    }

    /**
     * Writes a "detail" page log using the full path from CarDetailHelper.
     */
    private fun sendDetailLog(context: Context?, type: String?, param: HashMap<String, Any?>) {
        CarLogUtils.writeLog(context, "detail", type, CarDetailHelper.getFullPath(jumpDetailBean), "-", param)
    }

    /**
     * An empty score shows the "no rating yet" text at 14sp and makes the unit INVISIBLE, which
     * keeps its space in the layout.
     */
    private fun setRatingUI(view: View) {
        val tv_carDetail_score = view.findViewById<TextView>(R.id.tv_carDetail_score)
        if (TextUtils.isEmpty(sellerInfo?.commentscore)) {
            tv_carDetail_score.text = "暂无评价"
            tv_carDetail_score.textSize = 14f
            view.findViewById<View>(R.id.tv_carDetail_score_unit).visibility = View.INVISIBLE
        } else {
            tv_carDetail_score.text = sellerInfo?.commentscore
            view.findViewById<View>(R.id.tv_carDetail_score_unit).visibility = View.VISIBLE
        }

        val userInfoList = sellerInfo?.userinfo
        val ll_carDetail_ratingCard = view.findViewById<ViewGroup>(R.id.cl)
        // Fills at most four rows; for example two entries set rows one and two, rows three and
        // four keep their layout text, and entries past the fourth are ignored.
        if (userInfoList == null || userInfoList.size == 0) {
            ll_carDetail_ratingCard.visibility = View.GONE
        } else {
            val size = userInfoList.size
            view.findViewById<TextView>(R.id.tv_carDetail_score_title1).text = userInfoList[0].title
            view.findViewById<TextView>(R.id.tv_carDetail_score_content1).text = userInfoList[0].content
            if (size > 1) {
                view.findViewById<TextView>(R.id.tv_carDetail_score_title2).text = userInfoList[1].title
                view.findViewById<TextView>(R.id.tv_carDetail_score_content2).text = userInfoList[1].content
            }
            if (size > 2) {
                view.findViewById<TextView>(R.id.tv_carDetail_score_title3).text = userInfoList[2].title
                view.findViewById<TextView>(R.id.tv_carDetail_score_content3).text = userInfoList[2].content
            }
            if (size > 3) {
                view.findViewById<TextView>(R.id.tv_carDetail_score_title4).text = userInfoList[3].title
                view.findViewById<TextView>(R.id.tv_carDetail_score_content4).text = userInfoList[3].content
            }
        }
    }

    override fun attachBean(bean: DBaseCtrlBean?) {
        // A null bean keeps the earlier sellerInfo.
        bean?.let { this.sellerInfo = it as CarSellerInfoBean }
    }

    override fun onCreateView(context: Context?, parent: ViewGroup?, bean: JumpDetailBean?, resultAttrs: HashMap<*, *>?): View {
        this.context = context
        if (resultAttrs != null) {
            // A null map keeps the earlier value, but logParams is parsed again on every call from
            // whatever is stored.
            this.resultAttrs = resultAttrs as HashMap<String, String>?
        }
        logParams = LogParamsParser.parse(this.resultAttrs?.get("logParams"))
        if (sellerInfo == null) {
            // Gives a blank row when there is no seller data; onBindView then returns at its null
            // check.
            return View(context)
        }
        return View.inflate(context, R.layout.car_detail_seller_info, null)
    }

    override fun onBindView(context: Context?, bean: JumpDetailBean?, resultAttrs: HashMap<*, *>?, contentView: View?, holder: ViewHolder?, position: Int, adapter: RecyclerView.Adapter<*>?, itemCtrls: MutableList<DCtrl<Any>>?) {
        super.onBindView(context, bean, resultAttrs, contentView, holder, position, adapter, itemCtrls)
        // Stored before the early return, so handlers and logs still get the bean for an empty
        // row.
        this.jumpDetailBean = bean
        if (contentView == null || sellerInfo == null) return

        //商家名称
        contentView.findViewById<TextView>(R.id.tv_carDetail_identity).text = sellerInfo?.name

        //标签
        val tagList = sellerInfo?.tags
        val tagLayout = contentView.findViewById<LineFlowLayout>(R.id.layout_tag)
        // A null tag list leaves the layout as inflated; an empty one hides it.
        tagList?.let {
            if (it.isEmpty()) {
                tagLayout.visibility = View.GONE
            } else {
                tagLayout.visibility = View.VISIBLE
                tagLayout.setAdapter(CarTagAdapter(context, it))
            }
        }

        //商家位置
        bindAddressArea(contentView, context)
        //商家评分
        setRatingUI(contentView)

        //询价箱
        contentView.findViewById<TextView>(R.id.tv_carDetail_showPrice_title).text = sellerInfo?.vehicleCondition?.title
        var carPrice = contentView.findViewById<WubaDraweeView>(R.id.view_carDetail_price_vip)
        // The title tag is used as an image URL for the price badge, and when it is empty the
        // badge is hidden.
        val tag = sellerInfo?.vehicleCondition?.getTitleTag()
        if (!TextUtils.isEmpty(tag)){
            carPrice.visibility = View.VISIBLE
            carPrice.setImageURL(tag)
        }else{
            carPrice.visibility = View.GONE
        }
        // Show logs are sent on every bind, not once per page.
        sendLog(context, CarLogConstants2.detail_merchant_area_zxck_show, buildLogParams())
        contentView.findViewById<FrameLayout>(R.id.fl_carDetail_consult).setOnClickListener { v -> onConsultClick(context, this, v) }

        contentView.findViewById<LinearLayout>(R.id.ll_carDetail_showPrice).setOnClickListener { v -> onActionClick(context, this, v) }
        if (sellerInfo?.action.isNullOrEmpty()) {
            contentView.findViewById<View>(R.id.iv_more).visibility = View.GONE
        }

        //优惠咨询
        contentView.findViewById<TextView>(R.id.tv_carDetail_inquiry_title).text = sellerInfo?.preferentialConsultation?.title
        sendLog(context, CarLogConstants2.detail_merchant_area_yhzx_show, buildLogParams())
        // Passes the bind-time resultAttrs and bean into the click rather than the stored fields.
        contentView.findViewById<View>(R.id.ll_carDetail_inquiry_title).setOnClickListener { v -> onPreferentialConsultClick(this, context, resultAttrs, bean, v) }
        val tv_carDetail_inquiry_price = contentView.findViewById<TextView>(R.id.tv_carDetail_inquiry_price)
        val preferentialConsultationPrice = sellerInfo?.preferentialConsultation?.activityContent
        if (preferentialConsultationPrice.isNullOrEmpty()) {
            tv_carDetail_inquiry_price.visibility = View.GONE
        } else {
            tv_carDetail_inquiry_price.visibility = View.VISIBLE
            tv_carDetail_inquiry_price.text = preferentialConsultationPrice
        }

        val tv_car_detail_consult_price = contentView.findViewById<TextView>(R.id.tv_car_detail_consult_price)
        val activityContent = sellerInfo?.vehicleCondition?.activityContent
        if (activityContent.isNullOrEmpty()) {
            tv_car_detail_consult_price.visibility = View.GONE
        } else {
            tv_car_detail_consult_price.visibility = View.VISIBLE
            tv_car_detail_consult_price.text = activityContent
        }
    }

    override fun onStart() {
        super.onStart()
        // Forwarded only when a phone path has already created the manager.
        callPhoneManager?.onStart()
    }

    override fun onResume() {
        if (goLogin) {
            // Cleared before the login check, so a cancelled login does not retry on later
            // resumes.
            goLogin = false
            if (LoginHelper.isLogin()) {
                showKanJiaDialog()
            }
        }
    }

    companion object {
        const val MERCHANT_INFO_AREA = "merchant_info_area_11_2"
    }
}
