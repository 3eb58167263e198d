/*
 * Binds the seller block on a car detail page: title, name, tags, address with distance, up to
 * four rating rows, a vehicle-condition consult area and a preferential consult area. onCreateView
 * runs first and stores the context, the page attribute map and the parsed log params; it returns
 * an empty view when attachBean has given no seller bean, and onBindView then binds nothing.
 * Clicks on the consult area pick one of several paths from the condition's type and action
 * string: a floor-price dialog, a router jump, a phone call, an IM launch, or a bargain dialog
 * that requires login. The call manager and bargain dialog are built on first use and kept in
 * fields that both click areas share. goLogin carries a pending bargain dialog across a login
 * round trip to onResume, and every show or click log passes through sendLog.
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
import com.dortefen.car.model.DCollectContactBarBean
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.model.detail.seller.DCarSellerBean
import com.dortefen.car.model.detail.seller.DCarSellerVehicleCondition
import com.dortefen.car.utils.BargainHelper
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarImUtils
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.DistanceUtils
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

class DCarNStyleSellerInfoCtrl : DCtrl<DCarSellerBean>() {
    /**
     * Set only by attachBean; while it is null, onCreateView returns an empty view and onBindView
     * returns right after storing jumpDetailBean.
     */
    private var sellerBean: DCarSellerBean? = null
    /**
     * Taken in onCreateView and read later by the call manager and the bargain dialog, so both
     * depend on onCreateView having run first.
     */
    private var context: Context? = null
    /**
     * Built on the first showKanJiaDialog call and reused on later clicks, so the settings applied
     * when it was built are not changed on a later bind.
     */
    private var kanJiaDialog: CarDetailKanJiaDialog? = null

    // 打电话
    private var callPhoneManager: CallPhoneManager? = null

    // 通过dialog控件跳转，登录标识
    var goLogin = false

    // 帖子id、分类信息等
    private var jumpDetailBean: JumpDetailBean? = null

    // 包含sidDict、logParams等参数
    private var resultAttrs: HashMap<String, String>? = null

    // 埋点相关参数
    private var logParams: HashMap<String, Any?>? = null

    override fun onBindView(
        context: Context?,
        jumpDetailBean: JumpDetailBean?,
        hashMap: HashMap<*, *>?,
        view: View?,
        viewHolder: ViewHolder?,
        i: Int,
        adapter: RecyclerView.Adapter<*>?,
        list: List<DCtrl<Any>>?
    ) {
        // jumpDetailBean is stored before the bean check because buildInfoLogMap, sendLog and the
        // click handlers read it.
        super.onBindView(context, jumpDetailBean, hashMap, view, viewHolder, i, adapter, list)
        this.jumpDetailBean = jumpDetailBean
        // the placeholder view of a missing bean has nothing to bind
        if (sellerBean == null) return
        view?.apply {
            findViewById<TextView>(R.id.nseller_title)?.text = sellerBean?.title

            findViewById<TextView>(R.id.nseller_name)?.text = sellerBean?.name

            val tags = sellerBean?.tags
            val tagsView = findViewById<LineFlowLayout>(R.id.nseller_tags)
            // When tags is null, the view keeps the visibility set by the layout; only an empty
            // list hides it.
            if (tags != null) {
                if (tags.isNullOrEmpty()) {
                    tagsView.visibility = View.GONE
                } else {
                    tagsView.visibility = View.VISIBLE
                    tagsView.adapter = CarTagAdapter(context, tags)
                }
            }

            // 绑定地址
            bindAddress(this, context)
            // 绑定评分信息
            setRatingUI(this)

            // 绑定车况咨询
            bindXunWenInfo(this, context)

            // 绑定优惠资讯
            bindPhoneInfo(this, context, hashMap, jumpDetailBean)
        }
    }


    private fun bindAddress(rootView: View, context: Context?) {
        val addressBean = sellerBean?.address
        // The condition is true for a null address, a null loccontent or blank text. For example,
        // loccontent "  " hides the whole address row and skips the distance step.
        if (addressBean?.loccontent?.isBlank() != false) {
            rootView.findViewById<LinearLayout>(R.id.nseller_address_row).visibility =
                View.GONE
            return
        }
        val dynamicAddressIcon = rootView.findViewById<WubaDraweeView>(R.id.nseller_address_icon)
        val url = addressBean?.locicon
        dynamicAddressIcon.setImageURL(url)
        val address = rootView.findViewById<TextView>(R.id.nseller_address)
        address.text = addressBean?.loccontent
        var lat = 0.0
        var lon = 0.0
        // If lat fails to parse, both values stay 0.0. If only lon fails, lat keeps its parsed
        // value and lon stays 0.0, which later hides the distance.
        try {
            lat = (addressBean?.lat ?: "0").toDouble()
            lon = (addressBean?.lon ?: "0").toDouble()
        } catch (e: Exception) {
            e.message
        }
        // In restricted privacy mode the distance is forced to 0, so no distance is computed from
        // the device location and none is shown.
        val distance = if (PrivacyAccessApi.isRestrictedMode()) {
            0
        } else {
            DistanceUtils.getDistance(context, lat, lon)
        }
        // Distance text is written only for a non-zero distance and a non-zero longitude. For
        // example, lat "31.2" with lon "0" leaves the distance view unchanged.
        if (distance != 0 && lon != 0.0) {
            val distanceText =
                rootView.findViewById<TextView>(R.id.nseller_distance)
            distanceText.text =
                "距您" + DistanceUtils.formatDistance(distance)
        }
    }

    private fun setRatingUI(rootView: View) {
        val ratingScore=rootView.findViewById<TextView>(R.id.nseller_score)
        val ratingLayout=rootView.findViewById<ViewGroup>(R.id.nseller_ratings)
        val ratingList = sellerBean?.userinfo

        // With no score, the placeholder text is shown at a smaller size. The unit is set to
        // INVISIBLE rather than GONE so that the row keeps its space.
        if (TextUtils.isEmpty(sellerBean?.commentscore)) {
            ratingScore.text="暂无评价"
            ratingScore.textSize=14.0f
            rootView.findViewById<View>(R.id.nseller_score_unit).visibility = View.INVISIBLE
        } else {
            ratingScore.text=sellerBean?.commentscore
            rootView.findViewById<View>(R.id.nseller_score_unit).visibility = View.VISIBLE
        }
        // Up to four fixed rows are filled from the list in order. A list of two fills rows 1 and
        // 2 and leaves rows 3 and 4 as they are, and entries after the fourth are not shown.
        if (ratingList.isNullOrEmpty()) {
            ratingLayout.visibility=View.GONE
        } else {
            val size = ratingList.size
            rootView.findViewById<TextView>(R.id.nseller_rating_title1).text =
                ratingList[0].title
            rootView.findViewById<TextView>(R.id.nseller_rating_content1)
                .text = ratingList[0].content
            if (size > 1) {
                rootView.findViewById<TextView>(R.id.nseller_rating_title2)
                    .text = ratingList[1].title
                rootView.findViewById<TextView>(R.id.nseller_rating_content2)
                    .text = ratingList[1].content
            }
            if (size > 2) {
                rootView.findViewById<TextView>(R.id.nseller_rating_title3)
                    .text = ratingList[2].title
                rootView.findViewById<TextView>(R.id.nseller_rating_content3)
                    .text = ratingList[2].content
            }
            if (size > 3) {
                rootView.findViewById<TextView>(R.id.nseller_rating_title4)
                    .text = ratingList[3].title
                rootView.findViewById<TextView>(R.id.nseller_rating_content4)
                    .text = ratingList[3].content
            }
        }
    }

    private fun bindXunWenInfo(rootView: View, context: Context?) {
        val titleText = sellerBean?.vehicleCondition?.title
        val imgUrl = sellerBean?.vehicleCondition?.icon

        rootView.findViewById<TextView>(R.id.nseller_consult_title).text = titleText


        with(rootView.findViewById<WubaDraweeView>(R.id.nseller_consult_icon)) {
            if (!imgUrl.isNullOrEmpty()) {
                visibility = View.VISIBLE
                setImageURL(imgUrl)
            } else {
                visibility = View.GONE
            }
        }

        val xunWenArea = rootView.findViewById<FrameLayout>(R.id.nseller_consult_area)

        // The show log is sent on every bind of this block, not once per page.
        sendLog(context, CarLogConstants2.detailMerchantAreaZxckShow, buildInfoLogMap())
        // The checks run in order and the first match ends the click: floorprice type, router
        // action, tel JSON, IM JSON, and otherwise the login-gated bargain dialog.
        xunWenArea.setOnClickListener {
            if (context == null) {
                return@setOnClickListener
            }
            sendLog(context, CarLogConstants2.detailMerchantAreaZxckClick, buildInfoLogMap())
            val type = sellerBean?.vehicleCondition?.type
            // 真实砍价
            if ("floorprice" == type) {
                val isLogin = LoginHelper.isLogin()
                // The current login state goes to BargainHelper along with the condition; this
                // branch does not start a login.
                showFloorPriceDialog(isLogin, sellerBean?.vehicleCondition)
                return@setOnClickListener
            }
            val action = sellerBean?.vehicleCondition?.action
            if (CarActionUtils.isRouterAction(action)) {
                WBRouter.navigation(context, action)
                return@setOnClickListener
            }
            // A tel action dials through the shared manager and ends the handling here.
            if (handleCallAction(action)) return@setOnClickListener

            if (CarActionUtils.isImAction(action)) {
                try {
                    // The IM action is parsed as JSON, and imAction and source are read with empty
                    // defaults. A parse failure is printed and ends the click without falling
                    // through to the bargain dialog.
                    val jsonObject = JSONObject(action)
                    val source = jsonObject.optString("source")
                    CarImUtils.launch(
                        "",
                        "",
                        context,
                        jsonObject.optString("imAction", ""),
                        jumpDetailBean?.infoID,
                        source
                    )
                    return@setOnClickListener
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@setOnClickListener
                }
            }
            // When not logged in, the click starts login and sets goLogin, so onResume can open
            // the dialog once the user comes back logged in.
            if (LoginHelper.isLogin()) {
                showKanJiaDialog()
            } else {
                CarPhoneLoginUtils.login(11, null)
                goLogin = true
            }
        }

        // The whole block navigates to the seller action. When that action is empty, only the
        // arrow is hidden; the click listener is still set.
        rootView.setOnClickListener {
            WBRouter.navigation(context, sellerBean?.action)
        }

        if (sellerBean?.action.isNullOrEmpty()) {
            rootView.findViewById<View>(R.id.nseller_arrow).visibility = View.GONE
        }
    }

    /**
     * Returns true only when the action parses as a JSON object whose "action" is "tel". For
     * example, {"action":"tel","source":"s"} dials, while {"action":"im"} returns false and the
     * caller goes on to the IM check.
     */
    private fun handleCallAction(action: String?): Boolean {
        if (action == null) {
            return false
        }

        // Text that is not a JSON object string is not treated as a tel action.
        val jsonObj = try {
            JSONObject(action)
        } catch (e: Exception) {
            return false
        }
        val bActionCall = "tel" == jsonObj.optString("action")
        val source = jsonObj.optString("source")
        // The manager is shared with the preferential click, and whichever click comes first
        // creates it. Here sidDict is taken from resultAttrs, and a missing key passes the text
        // "null".
        if (bActionCall && callPhoneManager == null) {
            callPhoneManager =
                CallPhoneManager(
                    context,
                    resultAttrs?.get("sidDict").toString(), jumpDetailBean
                )
        }
        // The info id and source are set again before each call, because the other click area may
        // have set them differently.
        if (bActionCall) {
            callPhoneManager?.apply {
                setInfoId(jumpDetailBean?.infoID)
                setSource(source)
                call(jumpDetailBean?.infoID)
            }
        }
        return bActionCall
    }

    /**
     * Builds a new map on each call. It holds carinfolog only when jumpDetailBean has an info log
     * and is empty otherwise.
     */
    private fun buildInfoLogMap(): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            jumpDetailBean?.infoLog?.let {
                this["carinfolog"] = it
            }
        }
    }

    private fun bindPhoneInfo(
        rootView: View,
        context: Context?,
        hashMap: HashMap<*, *>?,
        jumpDetailBean: JumpDetailBean?
    ) {
        rootView.findViewById<TextView>(R.id.nseller_preferential_title).text =
            sellerBean?.preferentialConsultation?.title

        with(rootView.findViewById<WubaDraweeView>(R.id.nseller_preferential_icon)) {
            if (!sellerBean?.preferentialConsultation?.icon.isNullOrEmpty()) {
                visibility = View.VISIBLE
                setImageURL(sellerBean?.preferentialConsultation?.icon)
            } else {
                visibility = View.GONE
            }
        }


        sendLog(context, CarLogConstants2.detailMerchantAreaYhzxShow, buildInfoLogMap())
        // This click dials through the shared call manager and sends the click log.
        rootView.findViewById<View>(R.id.nseller_preferential_area).setOnClickListener {
            // If the consult click has not already created the manager, it is created here with
            // sidDict taken from the hashMap passed at bind time.
            if (callPhoneManager == null) {
                callPhoneManager =
                    CallPhoneManager(
                        context,
                        hashMap?.get("sidDict").toString(), jumpDetailBean
                    )
            }
            callPhoneManager?.setInfoId(jumpDetailBean?.infoID)

            // The source comes from the preferential action and overwrites any source left by a
            // tel action from the consult area.
            callPhoneManager?.setSource(sellerBean?.preferentialConsultation?.action?.source)
            callPhoneManager?.call(jumpDetailBean?.infoID)

            sendLog(context, CarLogConstants2.detailMerchantAreaYhzxClick, buildInfoLogMap())
        }

        val activityContent = rootView.findViewById<TextView>(R.id.nseller_activity_content)
        if (sellerBean?.preferentialConsultation?.activityContent.isNullOrEmpty()) {
            activityContent.visibility = View.GONE
        } else {
            activityContent.visibility = View.VISIBLE
            activityContent.text = sellerBean?.preferentialConsultation?.activityContent
        }

        // The tag text comes from vehicleCondition.activityContent, while the content line above
        // it comes from preferentialConsultation.
        val activityTag = rootView.findViewById<TextView>(R.id.nseller_activity_tag)
        val vehicleCondition = sellerBean?.vehicleCondition?.activityContent
        if (vehicleCondition.isNullOrEmpty()) {
            activityTag.visibility = View.GONE
        } else {
            activityTag.visibility = View.VISIBLE
            activityTag.text = sellerBean?.vehicleCondition?.activityContent
        }
    }

    /**
     * The dialog is built once and cached. With a null context it stays null, and the show call at
     * the end does nothing.
     */
    private fun showKanJiaDialog() {
        if (kanJiaDialog == null) {
            kanJiaDialog = context?.let {
                CarDetailKanJiaDialog(
                    it, sellerBean?.vehicleCondition?.action, "de_shangjiaxinxi"
                ).apply {
                    jumpDetailBean = this@DCarNStyleSellerInfoCtrl.jumpDetailBean
                    // mContext is cast to CarDetailActivity to fetch the bean registered for
                    // DLiveInfoCtrl; the live bean is passed to the dialog only when it exists.
                    val carDetailActivity = mContext as CarDetailActivity
                    val bean = carDetailActivity.getBean(DLiveInfoCtrl::class.java)
                    if (bean != null) {
                        setLiveBean(bean as DLiveInfoBean)
                    }
                    setResultAttrs(this@DCarNStyleSellerInfoCtrl.resultAttrs)
                    setActionTypeShow("xqy_xunjiatanchuang_show")
                    setActionTypeCommit("xqy_querenxunjia_click")
                    setFromtype("1")
                }
            }
        }
        // Showing is skipped while the hosting activity is finishing.
        if (context != null && (context as Activity?)!!.isFinishing) {
            return
        }
        kanJiaDialog?.show()
    }

    /**
     * Drops the log when there is no context. Otherwise it fills the shared CarLogPair with the
     * page full path and a copy of the map, then writes it with the page log params.
     */
    private fun sendLog(context: Context?, log: CarLogPair, map: HashMap<String, Any>) {
        if (context == null) {
            return
        }
        log.setFullPath(jumpDetailBean?.full_path)
        log.setMap(map.toMutableMap() as? HashMap<String, Any>)
        CarLogUtils.writeActionLog(context, log, logParams, map, null, false)
    }

    /**
     * Sends an event under the "detail" key, using the sid derived from jumpDetailBean together
     * with the given source and map.
     */
    private fun logDetailEvent(
        context: Context?,
        eventSource: String?,
        map: HashMap<String, Any>?
    ) {
        CarLogUtils.logEvent(
            context, "detail",
            eventSource,
            CarDetailHelper.getSid(jumpDetailBean), "-", map
        )
    }

    /**
     * Copies the title, type and showSaleCarButton from the condition and parses its action JSON
     * into a TransferBean. A null condition shows nothing.
     */
    private fun showFloorPriceDialog(isLogin: Boolean, vehiclecondition: DCarSellerVehicleCondition?) {
        val floorPrice = DCollectContactBarBean.FloorPrice()
        vehiclecondition?.let {
            floorPrice.title = it.title
            floorPrice.type = it.type
            floorPrice.transferBean = JSON.parseObject(it.action, TransferBean::class.java)
            floorPrice.showSaleCarButton = it.showSaleCarButton
            BargainHelper.showFloorPrice(
                context,
                jumpDetailBean,
                CarDetailHelper.getSid(jumpDetailBean),
                null,
                floorPrice,
                isLogin
            )
        }
    }

    override fun onCreateView(
        context: Context?,
        viewGroup: ViewGroup?,
        jumpDetailBean: JumpDetailBean?,
        hashMap: HashMap<*, *>?
    ): View {
        // These are stored before the bean check, so the context and log params exist even when
        // only the empty placeholder view is returned.
        this.context = context
        if (hashMap != null) {
            // The map is treated as String to String. When no map is given, resultAttrs stays null
            // and logParams is parsed from null.
            this.resultAttrs = hashMap as HashMap<String, String>
        }
        this.logParams = LogParamsParser.parse(resultAttrs?.get("logParams"))

        if (sellerBean == null) {
            return View(context)
        }
        val layout =
            View.inflate(
                context,
                R.layout.car_detail_nstyle_seller_block,
                null
            )
        return layout
    }

    override fun onResume() {

        // goLogin is cleared before the login check, so a return without login drops the pending
        // dialog until the next click.
        if (goLogin) {
            goLogin = false
            if (LoginHelper.isLogin()) {
                showKanJiaDialog()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Resumes the call manager only if a call click has already created it.
        callPhoneManager?.resume()
    }

    // 保存详情数据bean
    override fun attachBean(dBaseCtrlBean: DBaseCtrlBean?) {
        // A null bean leaves any earlier sellerBean in place.
        dBaseCtrlBean?.let {
            sellerBean = it as DCarSellerBean?
        }
    }
}
