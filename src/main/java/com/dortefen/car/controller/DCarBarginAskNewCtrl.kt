/*
 * Binds a car-detail card with a suggested-question list, a quick-consult entry and an ask button,
 * all driven by the CarBargainAskBean handed in through attachBean. The host calls attachBean
 * first, then onCreateView, which stores the context, jump bean and attributes and inflates the
 * layout only when a bean is present, then onBindView, which fills the views, wires clicks and
 * writes show logs. The ask button tries a router action, then a JSON tel action, then a bargain
 * dialog that needs login. When login is needed, goLogin and dialogType are recorded so onResume
 * can open the matching dialog afterwards. One CallPhoneManager is created lazily by whichever
 * call path runs first, shared by both, and started again in onStart.
 */
package com.dortefen.car.controller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.adapter.CarDetailSuggestAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.CarBargainAskBean
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarItemDecoration
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.utils.TextFormatUtils
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog
import com.dortefen.car.view.dialog.detail.CarDetailSubmitQuestionDialog
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.tradeline.utils.DimenUtils
import com.dortefen.walle.ext.login.LoginHelper
import com.dortefen.wbrouter.core.WBRouter
import com.dortefen.wmda.autobury.WmdaAgent
import org.json.JSONObject

class DCarBarginAskNewCtrl : DCtrl<CarBargainAskBean?>(), View.OnClickListener {
    private var context: Context? = null
    private var bargainAskBean: CarBargainAskBean? = null
    private var kanJiaDialog: CarDetailKanJiaDialog? = null
    /**
     * Created on first use by either the quick-consult click or handleTelAction and reused
     * afterwards, so each caller resets infoID and source before calling.
     */
    private var callPhoneManager: CallPhoneManager? = null
    /**
     * Set in onBindView and used for the log maps, the full path and the tel call, while jumpBean
     * from onCreateView is what the dialogs receive.
     */
    private var detailBean: JumpDetailBean? = null
    private var jumpBean: JumpDetailBean? = null
    /**
     * Parsed in onCreateView from the "logParams" attribute and passed to every sendCarLog write.
     */
    private var logParams: HashMap<String, Any>? = null
    var goLogin = false

    private var submitQuestionDialog: CarDetailSubmitQuestionDialog? = null
    /**
     * Chooses the dialog onResume opens after login: 1 opens the submit-question dialog, 2 opens
     * the bargain dialog, and -1 means none is pending.
     */
    var dialogType: Int = -1

    override fun onBindView(
        context: Context?,
        jumpDetailBean: JumpDetailBean?,
        map: HashMap<*, *>?,
        view: View?,
        viewHolder: ViewHolder?,
        i: Int,
        adapter: RecyclerView.Adapter<*>?,
        dBaseCtrlBeans: List<DCtrl<Any>>?
    ) {
        super.onBindView(
            context,
            jumpDetailBean,
            map,
            view,
            viewHolder,
            i,
            adapter,
            dBaseCtrlBeans
        )
        this.detailBean = jumpDetailBean
        // With no bean, onCreateView returned a bare View, so none of the ids below exist;
        // returning here keeps the non-null view lookups from failing.
        if (bargainAskBean == null || view == null) return

        // 1. 是否已经展示了“常见问题”的标题
        if (bargainAskBean?.anchor_area != null) {
            val title = bargainAskBean?.anchor_area?.title
            val frameLayout: FrameLayout = view.findViewById(R.id.car_detail_question_group)
            // The cast requires the question group to sit directly inside a LinearLayout. An empty
            // anchor title gets a 20dp top margin, for example 60px at density 3, and a non-empty
            // one gets 0.
            val layoutParams = frameLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin =
                (if (TextUtils.isEmpty(title)) DimenUtils.dip2px(context, 20f) else 0)

            // 顶部的“常见问题”标题一律隐藏
            view.findViewById<TextView>(R.id.car_detail_question_suggest_title_tv)
                .visibility = View.GONE
        }
        bindQuestionViews(context, view, jumpDetailBean, map)
        view.findViewById<View>(R.id.car_detail_ask).setOnClickListener(this)
        sendCarLog(context, CarLogConstants2.detail_guess_ask_wykj_show, buildLogMap())
        logDetailEvent(jumpDetailBean, "xqy_kuaisuzixun_show", buildLogMap())

        view.findViewById<View>(R.id.car_detail_quick_ask).setOnClickListener { v ->
            if (callPhoneManager == null) {
                // map?.get("sidDict").toString() gives the text "null" when the map or key is
                // missing, and that text is what the manager then receives.
                callPhoneManager = CallPhoneManager(
                    context, map?.get("sidDict").toString(), jumpDetailBean
                )
            }
            // Set on every click, because the manager may have been created by the tel path with
            // that path's source.
            this.callPhoneManager?.setInfoID(jumpDetailBean?.infoID)
            callPhoneManager?.setSource(bargainAskBean?.quick_consult?.source)
            callPhoneManager?.call(jumpDetailBean?.infoID)
            logDetailEvent(jumpDetailBean, "xqy_kuaisuzixun_click", buildLogMap())
        }
    }

    private fun bindQuestionViews(
        context: Context?,
        view: View,
        jumpDetailBean: JumpDetailBean?,
        map: HashMap<*, *>?
    ) {

        val title = view.findViewById<TextView>(R.id.car_detail_question_suggest_title_tv)
        title.text = TextFormatUtils.fromHtml(bargainAskBean?.titleArea?.title)

        //1.2 快速咨询
        view.findViewById<TextView>(R.id.car_detail_quick_ask_tv)!!
            .text = bargainAskBean?.quick_consult?.title

        view.findViewById<WubaDraweeView>(R.id.car_detail_quick_ask_iv)!!
            .setImageURL(bargainAskBean?.quick_consult?.icon)

        //1.3 列表
        val suggest = bargainAskBean?.titleArea?.suggest_question
        // Without suggested questions, the list is not bound and the "douzaiwen" show event is not
        // logged.
        if (suggest == null) {
            return
        }
        logDetailEvent(jumpDetailBean, "xqy_douzaiwen_show", buildLogMap())
        val recyclerView =
            view.findViewById<View>(R.id.ll_questions) as RecyclerView
        // The same view can be bound more than once; adding the decoration only when none exists
        // keeps item spacing from stacking up on each rebind.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(CarItemDecoration())
        }
        // A new adapter is built on every bind, so the list always shows the current bean's
        // questions.
        val adapter: CarDetailSuggestAdapter = CarDetailSuggestAdapter(view.context)
        adapter.setData(suggest)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        adapter.setItemClick(SuggestItemClick(context, this, map, jumpDetailBean))
    }


    override fun onClick(v: View?) {
        WmdaAgent.onViewClick(v)
        val id = v?.id
        if (id == R.id.car_detail_ask) {
            //1. 埋点
            sendCarLog(context, CarLogConstants2.detail_guess_ask_wykj_click, buildLogMap())

            //2. 路由跳转
            val action: String? = bargainAskBean?.bargain_area?.action
            // The order matters: a router action wins, a tel action comes next, and the bargain
            // dialog only opens when neither matched.
            if (CarActionUtils.isRouterAction(action)) {
                WBRouter.navigation(context, bargainAskBean?.bargain_area?.action)
                return
            }

            //3. action-tel
            if (handleTelAction(bargainAskBean?.bargain_area?.action)) {
                return
            }

            //4. 弹层kanjia

            if (!LoginHelper.isLogin()) {
                // Login starts with request code 105. The flags below let onResume open the
                // bargain dialog once the user comes back logged in.
                CarPhoneLoginUtils.startLogin(LOGIN_REQUESTCODE, null)
                goLogin = true
                dialogType = 2
            } else {
                showKanJiaDialog()
            }
        }
    }

    override fun onCreateView(
        context: Context?,
        parent: ViewGroup?,
        jumpBean: JumpDetailBean?,
        map: HashMap<*, *>?
    ): View? {
        this.context = context
        this.jumpBean = jumpBean
        // The attribute map is cast unchecked to string values. A null map keeps whatever
        // resultAttrs already held.
        if (map != null) {
            resultAttrs = map as HashMap<String, String>
        }
        this.logParams = LogParamsParser.parse(resultAttrs?.get("logParams"))
        // The empty placeholder matches the early return in onBindView, so a card with no data
        // takes no space and binds nothing.
        if (bargainAskBean == null) return View(context)
        return View.inflate(context, R.layout.car_detail_question_card_layout, null)
    }

    override fun attachBean(dBaseCtrlBean: DBaseCtrlBean?) {
        // A null bean is ignored and the earlier bean is kept.
        if (dBaseCtrlBean != null) {
            this.bargainAskBean = dBaseCtrlBean as CarBargainAskBean?
        }
    }

    override fun onResume() {
        // goLogin is cleared only after login is confirmed. A cancelled login leaves it set, so a
        // later resume after logging in still acts: dialogType 1 opens the submit-question dialog,
        // 2 the bargain dialog.
        if (goLogin && LoginHelper.isLogin()) {
            goLogin = false
            if (dialogType == 1) {
                showSubmitQuestionDialog()
            } else if (dialogType == 2) {
                showKanJiaDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shared with both dialogs and with the tel path, which reads "sidDict" from it.
     */
    private var resultAttrs: HashMap<String, String>? = null

    /**
     * Returns true only for a JSON action whose "action" field is "tel". For example,
     * {"action":"tel","source":"s1"} places a call with source "s1" and ends onClick, while
     * {"action":"web"} returns false. A missing "source" becomes "" through optString.
     */
    private fun handleTelAction(action: String?): Boolean {
        var isTel = false
        var source: String? = ""
        if (action != null) {
            // An action that is not a JSON object, like a null action, counts as not a tel action.
            val ob = runCatching { JSONObject(action) }.getOrNull()
            isTel = ob?.optString("action") == "tel"
            source = ob?.optString("source")
        }
        if (isTel && callPhoneManager == null) {
            callPhoneManager = CallPhoneManager(context, resultAttrs?.get("sidDict").toString(), detailBean)
        }
        if (isTel) {
            callPhoneManager?.setInfoID(detailBean?.infoID)
            callPhoneManager?.setSource(source)
            callPhoneManager?.call(detailBean?.infoID)
        }
        return isTel
    }

    /**
     * Builds a new map on each call. It holds "carinfolog" only when the bound detail bean has
     * infoLog, and otherwise it is empty.
     */
    private fun buildLogMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val infoLog = detailBean?.infoLog
        if (infoLog != null) {
            map["carinfolog"] = infoLog
        }
        return map
    }

    /**
     * A new bargain dialog is built on every call, unlike the submit-question dialog, which is
     * cached. The context must resolve to a CarDetailActivity through safeDetailActivity, or the
     * cast throws.
     */
    private fun showKanJiaDialog() {
        if (context == null) return
        val action: String? = bargainAskBean?.bargain_area?.action
        val kanJiaDialog = CarDetailKanJiaDialog(
            context as Context,
            action, "de_kanjia"
        )
        kanJiaDialog.setJumpDetailBean(jumpBean)
        val detailActivity = this.safeDetailActivity
        // Live info is looked up on the detail activity at the moment the dialog opens and
        // attached only if that activity holds it.
        val liveInfoBean: DBaseCtrlBean? =
            detailActivity.getBean(DLiveInfoCtrl::class.java)
        if (liveInfoBean != null) {
            kanJiaDialog.setLiveBean(liveInfoBean as DLiveInfoBean?)
        }
        kanJiaDialog.setResultAttrs(resultAttrs)
        kanJiaDialog.setActionTypeShow("xqy_kanjiatanchuang_show")
        kanJiaDialog.setActionTypeCommit("xqy_querenkanjia_click")
        kanJiaDialog.setFromtype("2")
        kanJiaDialog.show()
    }

    /**
     * Writes nothing when there is no context. The shared log pair is changed in place with the
     * current full path and a copy of the parameter map before it is written.
     */
    private fun sendCarLog(context: Context?, carLogPair: CarLogPair, hashMap: HashMap<String, Any>?) {
        if (context == null) return
        carLogPair.setFullPath(detailBean?.full_path)
        carLogPair.setMap(hashMap?.toMutableMap() as? HashMap<String, Any>?)
        CarLogUtils.writeActionLog(context, carLogPair, logParams, hashMap, null, false)
    }


    /**
     * Writes a "detail" page event keyed by the detail id taken from the given jump bean. Unlike
     * sendCarLog, it does not check context first.
     */
    private fun logDetailEvent(jumpBean: JumpDetailBean?, pagetype: String, eventParams: HashMap<String, Any>?) {
        CarLogUtils.writeActionLog(
            context, "detail", pagetype,
            CarDetailHelper.getDetailId(jumpBean), "-", eventParams
        )
    }

    /**
     * Unwraps only one ContextWrapper level. Any context that is not a CarDetailActivity, directly
     * or as that wrapper's base, throws ClassCastException.
     */
    private val safeDetailActivity: CarDetailActivity
        get() = if (context is Activity) {
            context as CarDetailActivity
        } else {
            (context as ContextWrapper).baseContext as CarDetailActivity
        }

    fun showSubmitQuestionDialog() {
        if (context == null) return
        // The dialog is built once, so its live bean and attributes are the ones present at first
        // creation.
        if (submitQuestionDialog == null) {
            submitQuestionDialog =
                CarDetailSubmitQuestionDialog(context as Context, bargainAskBean, "de_cainixiangwen")
            submitQuestionDialog?.setJumpDetailBean(jumpBean)
            val liveInfoBean: DBaseCtrlBean? =
                safeDetailActivity.getBean(DLiveInfoCtrl::class.java)
            if (liveInfoBean != null) {
                submitQuestionDialog?.setLiveBean(liveInfoBean as DLiveInfoBean)
            }
            submitQuestionDialog?.setResultAttrs(resultAttrs)
        }
        // Showing only when it is not already visible keeps repeated calls, such as a resume after
        // login, from opening it twice.
        if (submitQuestionDialog?.isShowing == false) {
            submitQuestionDialog!!.show()
        }
    }


    override fun onStart() {
        super.onStart()
        // Only a manager that a click has already created is started again. Before any click,
        // nothing happens here.
        if (callPhoneManager != null) {
            callPhoneManager!!.start()
        }
    }

    companion object {
        const val AREA_TYPE: String = "car_guess_ask_area_new"
        /**
         * Passed to CarPhoneLoginUtils.startLogin when the ask button needs login.
         */
        private const val LOGIN_REQUESTCODE = 105
    }
}
