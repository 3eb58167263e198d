/*
 * Drives the bargain block of a car detail page: it inflates a card and fills in a price, an HTML
 * tip, a button label and up to three avatar images, and writes a show log on each bind that has a
 * bean. A click on the button is logged and then handled in order: as a router jump, as a phone
 * call parsed from a JSON action, or as the bargain dialog. The dialog needs a signed-in user, so
 * a signed-out user is sent to log in first. goLogin and dialogType hold that pending request
 * until onResume sees the login finished. attachBean must supply the bean before onCreateView,
 * because a null bean yields an empty placeholder view.
 */
package com.dortefen.car.controller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.model.detail.bargain.DCarBargainBean
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.utils.TextFormatUtils
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.walle.ext.login.LoginHelper
import com.dortefen.wbrouter.core.WBRouter
import com.dortefen.wmda.autobury.WmdaAgent

import org.json.JSONException
import org.json.JSONObject

class DCarNStyleBargainCtrl : DCtrl<DCarBargainBean?>(), View.OnClickListener {
    /**
     * Set only by attachBean; while it is null, onCreateView returns a blank View and onBindView
     * binds and logs nothing.
     */
    private var bargainBean: DCarBargainBean? = null
    private var context: Context? = null
    private var jumpDetailBean: JumpDetailBean? = null
    /**
     * Page attributes taken from onCreateView's map. Its "logParams" entry feeds logParams, its
     * "sidDict" entry goes to the CallPhoneManager, and the whole map is handed to the dialog.
     */
    private var resultAttrs: HashMap<String, String>? = null
    private var kanJiaDialog: CarDetailKanJiaDialog? = null
    /**
     * Created at the first tel action and reused after that; onStart forwards to it only once it
     * exists.
     */
    private var callPhoneManager: CallPhoneManager? = null
    /**
     * Refreshed on every bind and supplies infoID, infoLog and full_path to logging and calls,
     * while jumpDetailBean from onCreateView goes to the dialog.
     */
    private var jumpBean: JumpDetailBean? = null
    private var logParams: HashMap<String, Any>? = null

    /**
     * Set when the bargain button sent the user to log in; onResume clears it once a login is
     * seen.
     */
    var goLogin = false
    private val loginRequestCode = 105
    /**
     * -1 means no pending dialog, and 2 marks a request from the bargain button; onResume opens
     * the dialog only for 2.
     */
    var dialogType = -1

    override fun onCreateView(
        context: Context?,
        viewGroup: ViewGroup?,
        jumpDetailBean: JumpDetailBean?,
        hashMap: HashMap<*, *>?
    ): View {
        this.context = context
        this.jumpDetailBean = jumpDetailBean
        if (hashMap != null) {
            resultAttrs = hashMap as HashMap<String, String>
        }
        // Runs before the bean check, so page log parameters are kept even when the placeholder
        // view is returned.
        logParams = LogParamsParser.parse(resultAttrs?.get("logParams"))
        if (bargainBean == null) {
            return View(context)
        }
        return View.inflate(context, R.layout.car_detail_layout_bargain, null)
    }

    private fun bindBargainViews(view: View) {
        // 设置价格 TextView
        view.findViewById<TextView>(R.id.car_detail_bargain_price).apply {
            text = bargainBean?.priceTitle
        }
        
        // 设置提示信息 TextView
        view.findViewById<TextView>(R.id.car_detail_bargin_tip).apply {
            text = TextFormatUtils.fromHtml(bargainBean?.content)
        }
        
        // 设置价格 TextView
        view.findViewById<TextView>(R.id.car_detail_bargain_price_num).apply {
            text = bargainBean?.price
        }
        
        // 设置砍价按钮 TextView
        view.findViewById<TextView>(R.id.car_detail_bargain_btn).apply {
            text = bargainBean?.bargin_btn
        }
        // Handled by this controller's onClick, which checks the view id.
        view.findViewById<TextView>(R.id.car_detail_bargain_btn).setOnClickListener(this)

        // 设置头像 URL
        val avatars = bargainBean?.avatars
        // Missing positions fall back to "", so a one-URL list leaves head_2 and head_3 with "",
        // and a null list gives "" for all three.
        val avatar1 = avatars?.getOrElse(0) { "" } ?: ""
        val avatar2 = avatars?.getOrElse(1) { "" } ?: ""
        val avatar3 = avatars?.getOrElse(2) { "" } ?: ""

        // 设置三个头像 DraweeView 的 URL
        view.findViewById<WubaDraweeView>(R.id.car_detail_bargain_head_1).apply {
            setImageURL(avatar1)
        }

        view.findViewById<WubaDraweeView>(R.id.car_detail_bargain_head_2).apply {
            setImageURL(avatar2)
        }

        view.findViewById<WubaDraweeView>(R.id.car_detail_bargain_head_3).apply {
            setImageURL(avatar3)
        }
    }

    override fun onResume() {
        // After the login that the bargain button asked for, the bargain dialog opens.
        if (goLogin && LoginHelper.isLogin()) {
            // Cleared before the dialog opens so that later resumes do not reopen it.
            goLogin = false
            if (dialogType == 2) {
                showKanJiaDialog()
            }
        }
    }

    override fun onClick(view: View?) {
        WmdaAgent.onViewClick(view)

        if (view?.id == R.id.car_detail_bargain_btn) {
            val context = context
            // The click log is written before any branch, so every tap is recorded whichever path
            // handles it.
            sendLogPair(context, CarLogConstants2.detail_guess_ask_wykj_click, buildLogParams());
            // A router action takes priority, then a tel action, and only then the dialog.
            if (CarActionUtils.isRouterAction(bargainBean?.action)) {
                WBRouter.navigation(
                    context,
                    bargainBean?.action
                )
                return
            }
            if (handleCallAction(bargainBean?.action)) {
                return
            }
            if (LoginHelper.isLogin()) {
                showKanJiaDialog()
            } else {
                // Request code 105; goLogin and dialogType let onResume finish the bargain once
                // the user returns logged in.
                CarPhoneLoginUtils.login(loginRequestCode, null)
                goLogin = true
                //点击登录按钮，表明是点击了砍价按钮
                dialogType = 2
            }
        }
    }


    override fun attachBean(dBaseCtrlBean: DBaseCtrlBean?) {
        if (dBaseCtrlBean != null) {
            // A null bean leaves the previous bean in place.
            val nBargainBean = dBaseCtrlBean as DCarBargainBean
            bargainBean = nBargainBean
        }
    }

    override fun onStart() {
        super.onStart()
        // Has no effect until a tel action has created the manager.
        callPhoneManager?.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBindView(
        context: Context?,
        jumpDetailBean: JumpDetailBean?,
        hashMap: HashMap<*, *>?,
        view: View?,
        viewHolder: ViewHolder?,
        i: Int,
        adapter: RecyclerView.Adapter<*>?,
        list: List<com.dortefen.tradeline.detail.controller.DCtrl<Any>>?
    ) {
        super.onBindView(
            context,
            jumpDetailBean,
            hashMap,
            view,
            viewHolder,
            i,
            adapter,
            list
        )
        // Stored before the show log so that the log carries this page's full_path and infoLog.
        jumpBean = jumpDetailBean
        if (bargainBean != null && view != null) {
            bindBargainViews(view)
            sendLogPair(context, CarLogConstants2.detail_guess_ask_wykj_show, buildLogParams());
        }
    }

    // Returns true when the action is a phone-call ("tel") action
    private fun handleCallAction(action: String?): Boolean {
        // A null action yields false. A non-null action that is not JSON also yields false.
        var isAction = false
        var source = ""
        if (action != null) {
            try {
                val jsonObj = JSONObject(action)
                isAction = jsonObj.optString("action") == "tel"
                source = jsonObj.optString("source")
            } catch (e: JSONException) {
                isAction = false
            }
        }
        if (isAction && callPhoneManager == null) {
            // Built once, from the string form of the sidDict attribute and the current jump bean.
            callPhoneManager = CallPhoneManager(
                context,
                resultAttrs?.get("sidDict").toString(),
                jumpBean
            )
        }
        if (isAction) {
            callPhoneManager?.let {
                // The info id and source are set again before each call, so a reused manager uses
                // the latest action's source.
                callPhoneManager?.setInfoId(jumpBean?.infoID)
                callPhoneManager?.setSource(source)
                callPhoneManager?.call(jumpBean?.infoID)
            }
        }
        // A true result tells onClick the tap has been handled and it should stop.
        return isAction
    }

    private fun buildLogParams(): HashMap<String, Any> {
        val logParams = HashMap<String, Any>()
        // Holds only "carinfolog", and stays empty when the jump bean or its infoLog is null.
        jumpBean?.infoLog?.let{ logParams["carinfolog"] =it }
        return logParams
    }
    private fun showKanJiaDialog() {
        context?.let {
            // A new dialog is built on every showing, from the button's action with the
            // "de_kanjia" tag.
            kanJiaDialog = CarDetailKanJiaDialog(it,bargainBean?.action,"de_kanjia")
            kanJiaDialog?.setJumpDetailBean(jumpDetailBean)
            // The live info comes from the host activity, looked up by the DLiveInfoCtrl class,
            // and is attached only when present.
            val liveInfoBean =
                safeDetailActivity.getBean(DLiveInfoCtrl::class.java) as DLiveInfoBean?
            if (liveInfoBean != null) {
                kanJiaDialog?.setLiveBean(liveInfoBean)
            }
            kanJiaDialog?.setResultAttrs(resultAttrs)
            kanJiaDialog?.setActionTypeShow("xqy_kanjiatanchuang_show")
            kanJiaDialog?.setActionTypeCommit("xqy_querenkanjia_click")
            kanJiaDialog?.setFromtype("2")
            kanJiaDialog?.show()

        }
    }

    private fun sendLogPair(context:Context?,carLogPair: CarLogPair, logParams: HashMap<String, Any>) {
        if(context==null)return
        // The shared log pair object is changed in place: fullPath and map are overwritten on
        // every send.
        carLogPair.fullPath = jumpBean?.full_path
        // toMutableMap returns a LinkedHashMap copy, which the safe cast accepts as a HashMap.
        val pageParams = logParams.toMutableMap()
        carLogPair.map = pageParams as? HashMap<String, Any>
        // Page-level parameters from the attributes and the per-event parameters are passed side
        // by side.
        CarLogUtils.writeActionLog(
            context,
            carLogPair,
            this.logParams,
            logParams,
            null,
            false
        )
    }

    private fun sendActionLog(jumpBean: JumpDetailBean?, actionType: String?,logParams: HashMap<String,Any>?) {
        val params = CarDetailHelper.buildDetailParam(jumpBean)
        CarLogUtils.writeActionLog(
            context, "detail", actionType,
            params, "-", logParams
        )
    }

    private val safeDetailActivity: CarDetailActivity
        private get() {
            val context = context
            // Uses the context directly when it is an Activity, and otherwise unwraps one level
            // through ContextWrapper.baseContext.
            return if (context is Activity) {
                context as CarDetailActivity
            } else {
                (context as ContextWrapper).baseContext as CarDetailActivity
            }
        }
}
