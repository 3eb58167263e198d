/*
 * Drives one card on the car detail page that offers a bargain, quick phone consults and suggested
 * questions. attachBean stores the CarBargainAskBean. onCreateView keeps the context and attribute
 * map and inflates the card, or returns a blank View when no bean was attached. onBindView styles
 * and fills the card and wires its clicks. The bargain button goes to router navigation, a phone
 * request through the shared CallPhoneManager, or the bargain dialog. When that dialog needs a
 * login, goLogin and dialogType carry the request over to onResume, which reopens the dialog. The
 * log helpers add carinfolog from the JumpDetailBean bound last, so onCreateView and onBindView
 * must run before any click.
 */
package com.dortefen.car.controller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.ext.handleBargainAction
import com.dortefen.car.model.CarBargainAskBean
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.utils.TextFormatUtils
import com.dortefen.car.view.CarDetailQuestionsView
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
import java.util.HashMap

/**
 * Registers itself as the click listener only for the direct bargain button, and onClick ignores
 * every other id.
 */
class DCarBargainAskCtrl : DCtrl<CarBargainAskBean?>(), View.OnClickListener {
    /**
     * Set only by attachBean. While it is null, onCreateView returns a blank View and onBindView
     * binds nothing.
     */
    private var bargainBean: CarBargainAskBean? = null

    /**
     * Assigned in onCreateView and read later by the phone, log and dialog code, including
     * safeDetailActivity.
     */
    private var context: Context? = null

    // bean passed in onCreateView, used by the submit question dialog
    private var createdJumpDetailBean: JumpDetailBean? = null

    /**
     * Fills the title image, title, slogan and question icon from titleArea and quick_consult.
     * Every suggested-question item runs the same quick consult path, because the clicked holder
     * is never read.
     */
    private fun bindTitleArea( context: Context?, view: View,  bean: JumpDetailBean?, map: HashMap<*, *>?) {
        val imgUrl = view.findViewById<WubaDraweeView>(R.id.detail_direct_bargain_img)
        imgUrl.setImageURL(bargainBean?.titleArea?.img)
        val titleTv = view.findViewById<TextView>(R.id.detail_direct_bargain_title_tv)
        titleTv.text = TextFormatUtils.fromHtml(bargainBean?.titleArea?.title)
        val slogTv = view.findViewById<TextView>(R.id.detail_direct_bargain_slog_tv)
        slogTv.text = bargainBean?.quick_consult?.title
        val questionIcon = view.findViewById<WubaDraweeView>(R.id.detail_quick_ask_icon)
        questionIcon.setImageURL(bargainBean?.quick_consult?.icon)
        val questionArea = view.findViewById<CarDetailQuestionsView>(R.id.detail_direct_bargain_question_view)
        questionArea.setQuestionList(bargainBean?.titleArea?.suggest_question)
        // The show log fires only when suggested questions exist, even though setQuestionList was
        // already called with whatever value was present.
        if (bargainBean?.titleArea != null && bargainBean?.titleArea?.suggest_question != null) {
            sendDetailLog(bean, "xqy_douzaiwen_show", getLogMap())
        }
        questionArea.setOnItemClickListener(object : CarDetailQuestionsView.OnItemClickListener {
            override fun onItemClick(carDetailQuestionsViewHolder: CarDetailQuestionsView.CarDetailQuestionsViewHolder?, ) { //这里处理快速咨询按钮的逻辑
                handleQuickConsultClick(context, map, bean, null)
            }
        })
    }

    /**
     * The CallPhoneManager is built once, on the first quick consult or tel action, and later
     * calls reuse it. Its constructor context, sid and bean therefore come from that first call.
     * Only the source is refreshed on each click.
     */
    private fun handleQuickConsultClick( context: Context?, map: HashMap<*, *>?, bean: JumpDetailBean?, view: View?) {
        if (callPhoneManager == null) {
            // String concatenation turns a missing "sidDict" entry into the text "null".
            callPhoneManager = CallPhoneManager(context, "" + map?.get("sidDict"), bean)
        }
        callPhoneManager?.setSource(bargainBean?.quick_consult?.source)
        callPhoneManager?.requestPhone(bean?.infoID)
        sendDetailLog(bean, "xqy_kuaisuzixun_click", getLogMap())
    }

    /**
     * Returns true only when the action JSON has action "tel". A null action, or text that is not
     * JSON, returns false.
     */
    private fun handleTelAction(s: String?): Boolean {
        var actionTel = false
        // optString yields an empty string for a missing key, so source stays "" unless the JSON
        // supplies one. For example, {"action":"tel","source":"a"} returns true and requests the
        // phone with source "a".
        var source = ""
        if (s != null) {
            try {
                val obj = JSONObject(s)
                actionTel = "tel" == obj.optString("action")
                source = obj.optString("source")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Shares the manager with handleQuickConsultClick. Here it is built from the resultAttrs
        // and jumpDetailBean fields, so onCreateView and onBindView must already have run.
        if (actionTel && callPhoneManager == null) {
            callPhoneManager = CallPhoneManager(context, "" + resultAttrs?.get("sidDict"), jumpDetailBean)
        }
        if (actionTel && callPhoneManager != null) {
            callPhoneManager?.setSource(source)
            callPhoneManager?.requestPhone(jumpDetailBean?.infoID)
        }

        return actionTel
    }

    /**
     * The bean from the latest onBindView, used for logs, phone requests and the bargain dialog.
     */
    private var jumpDetailBean: JumpDetailBean? = null

    /**
     * The onCreateView map, cast unchecked to String values. It supplies "sidDict" and "logParams"
     * and is passed to both dialogs.
     */
    private var resultAttrs: HashMap<String, String>? = null
    /**
     * Parsed from the "logParams" entry in onCreateView and passed to every sendCarLog write.
     */
    private var logParamsMap: HashMap<String, Any>? = null
    /**
     * Set when a bargain click needs a login first, so onResume knows to reopen a dialog.
     */
    var goLogin = false
    /**
     * Built once on first use, so later shows reuse the action captured at creation.
     */
    private var kanJiaDialog: CarDetailKanJiaDialog? = null
    /**
     * -1 means no pending dialog. Within this class only 2 (the bargain dialog) is ever assigned;
     * 1 is only read in onResume.
     */
    var dialogType = -1
    private var submitQuestionDialog: CarDetailSubmitQuestionDialog? = null
    private var callPhoneManager: CallPhoneManager? = null

    //进入登入页面后的标识
    private val loginRequestCode = 105
    /**
     * Always records the bean first, so logging and dialogs use it even when binding is skipped.
     * Binding runs only when both bargainBean and view are non-null.
     */
    override fun onBindView(context: Context?, bean: JumpDetailBean?, map: HashMap<*, *>?, view: View?, holder: ViewHolder?, i: Int, viewParent: RecyclerView.Adapter<*>?, ctrlList: MutableList<DCtrl<Any>>?) {
        super.onBindView(context, bean, map, view, holder, i, viewParent, ctrlList)
        jumpDetailBean = bean
        if (bargainBean != null && view != null) {
            // Styling changes only when anchor_area is present. Otherwise the layout's own
            // defaults stay in place.
            if (null != bargainBean?.anchor_area) {//锚点区域判断
                val url = bargainBean?.anchor_area?.picurl
                url?.also {
                    val draweeView = view.findViewById<View?>(R.id.detail_layout_anchor_background_draweeview) as WubaDraweeView
                    draweeView.setImageURL(it)
                }
                val desc = bargainBean?.anchor_area?.desc
                desc?.also {
                    val anchorAreaDesc = view.findViewById<View?>(R.id.detail_layout_anchor_area_desc) as TextView
                    anchorAreaDesc.text = TextFormatUtils.fromHtml(bargainBean?.anchor_area?.desc)
                }
                val title = bargainBean?.anchor_area?.title
                // TextUtils.isEmpty treats both null and "" as empty. A titled anchor area shows
                // cl_root with compact, white, orange-text styling; an untitled one hides cl_root
                // and uses a 20dp top margin.
                if (!TextUtils.isEmpty(title)) {
                    view.findViewById<ConstraintLayout>(R.id.cl_root).visibility = View.VISIBLE
                    val detailAnchorAreaNubiaTitle = view.findViewById<View?>(R.id.detail_anchor_area_nubia_title) as TextView
                    detailAnchorAreaNubiaTitle.text = bargainBean?.anchor_area?.title
                    val bargainareaParent = view.findViewById<FrameLayout>(R.id.detail_direct_bargain_area)
                    // The cast requires the bargain area's parent to lay it out with
                    // LinearLayout.LayoutParams, or it throws.
                    val params = bargainareaParent.layoutParams as LinearLayout.LayoutParams
                    params.topMargin = 0
                    view.findViewById<FrameLayout>(R.id.detail_direct_bargain_parent).setBackgroundColor(Color.WHITE)
                    val bargainImage = view.findViewById<WubaDraweeView>(R.id.detail_direct_bargain_img)
                    bargainImage.setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.detail_direct_bargain_title_tv).setVisibility(View.GONE)
                    val  tvDiretBargain = view.findViewById<TextView>(R.id.detail_direct_bargain_button)
                    context?.getResources()?.getColor(R.color.common_standard_orange_100)?.let {
                        tvDiretBargain.setTextColor(it)
                    }
                    tvDiretBargain.setBackgroundResource(R.drawable.car_details_nubia_kanjia)
                    val bargainPrice = view.findViewById<View?>(R.id.detail_direct_bargain_price) as TextView
                    val bargainCount = view.findViewById<View>(R.id.detail_direct_bargain_count)
                    //直接压价按钮
                    tvDiretBargain.setTextSize(12f)
                    bargainPrice.setTextSize(14f)
                    //直接压价描述
                    view.findViewById<TextView>(R.id.detail_direct_bargain_content).textSize = 14f
                    //当前人数引导
                    context?.getResources()?.getColor(R.color.B4)?.let {
                        (bargainCount as TextView).setTextColor(it)
                    }
                } else {
                    // The description uses 16f in this branch and 14f in the titled branch.
                    view.findViewById<TextView>(R.id.detail_direct_bargain_content).textSize = 16f
                    view.findViewById<ConstraintLayout>(R.id.cl_root).visibility = View.GONE
                    val bargainareaParent = view.findViewById<FrameLayout>(R.id.detail_direct_bargain_area)
                    val params = bargainareaParent.layoutParams as LinearLayout.LayoutParams
                    params.topMargin = DimenUtils.dip2px(context,20f)
                    val bargainImage = view.findViewById<WubaDraweeView>(R.id.detail_direct_bargain_img)
                    bargainImage.setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.detail_direct_bargain_title_tv).setVisibility(View.GONE)
                    val  tvDiretBargain = view.findViewById<TextView>(R.id.detail_direct_bargain_button)
                    context?.getResources()?.getColor(R.color.common_nav_white)?.let {
                        tvDiretBargain.setTextColor(it)
                    }
                    tvDiretBargain.setBackgroundResource(R.drawable.car_detail_bargain_button_bg)

                }
            }
            // Text binding runs after styling, so views hidden above still receive their data.
            bindTitleArea(context, view, bean, map)
            bindBargainArea(view)
            sendCarLog(context, CarLogConstants2.detail_guess_ask_wykj_show, getLogMap())
            sendDetailLog(bean, "xqy_kuaisuzixun_show", getLogMap())
            // The send-message button takes the same quick consult path as the question items.
            view.findViewById<View>(R.id.detail_logo_bargain_sendmsg).setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View?) { //这里处理快速咨询按钮的逻辑
                    handleQuickConsultClick(context, map, bean, view)
                }
            })
        }
    }

    /**
     * Fills the bargain area from bargain_area. The view ids decide placement: the local named
     * bargainPrice shows content, and bargainDesc shows price.
     */
    private fun bindBargainArea(view: View) {
        val bargainSlog = view.findViewById<TextView>(R.id.detail_direct_bargain_slog)
        bargainSlog.setText(bargainBean?.bargain_area?.des)
        val title = view.findViewById<TextView>(R.id.detail_direct_bargain_desc)
        title.setText(bargainBean?.bargain_area?.priceTitle)
        val bargainPrice = view.findViewById<TextView>(R.id.detail_direct_bargain_content)
        bargainPrice.setText(TextFormatUtils.fromHtml(bargainBean?.bargain_area?.content))
        val bargainDesc = view.findViewById<TextView>(R.id.detail_direct_bargain_price)
        bargainDesc.setText(bargainBean?.bargain_area?.price)
        var bargainCount = view.findViewById<TextView>(R.id.detail_direct_bargain_count)
        bargainCount.setText(TextFormatUtils.fromHtml(bargainBean?.bargain_area?.bargin_count));
        var bargainBtn = view.findViewById<TextView>(R.id.detail_direct_bargain_button)
        bargainBtn.setText(bargainBean?.bargain_area?.bargin_btn)
        // Routes the button's clicks to onClick.
        view.findViewById<TextView>(R.id.detail_direct_bargain_button).setOnClickListener(this)
        // Only the first three avatars are shown. getOrNull gives null for missing positions, so a
        // two-item list sets the third image URL to "".
        var avatarList = bargainBean?.bargain_area?.avatars
        val avatar0: String?
        val avatar1: String?
        val avatar2: String?
        avatar0 = avatarList?.getOrNull(0)
        avatar1= avatarList?.getOrNull(1)
        avatar2 = avatarList?.getOrNull(2)
        view.findViewById<WubaDraweeView>(R.id.detail_direct_image_item1).setImageURL(avatar0 ?: "");
        view.findViewById<WubaDraweeView>(R.id.detail_direct_image_item2).setImageURL(avatar1 ?: "");
        view.findViewById<WubaDraweeView>(R.id.detail_direct_image_item3).setImageURL(avatar2 ?: "");
    }

    /**
     * Returns a new map on each call, so callers may change it. It holds carinfolog only when the
     * bound bean has infoLog, and is otherwise empty.
     */
    private fun getLogMap(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        jumpDetailBean?.infoLog?.also {
            hashMap["carinfolog"] = it
        }
        return hashMap
    }

    /**
     * Casts the context directly when it is an Activity. Otherwise it treats the context as a
     * ContextWrapper and casts its baseContext. Any other context type makes a cast throw.
     */
    private val safeDetailActivity: CarDetailActivity
        private get() {
            val context = this.context
            return if (context is Activity) {
                context as CarDetailActivity
            } else (context as ContextWrapper).baseContext as CarDetailActivity
        }

    /**
     * Does nothing without a context. The dialog is built once, using the bean kept from
     * onCreateView rather than the one from onBindView. It receives the live bean only if the
     * activity holds one for DLiveInfoCtrl.
     */
    fun showSubmitQuestionDialog() {
        val context = this.context ?:return
        if (null == submitQuestionDialog) {
            submitQuestionDialog = CarDetailSubmitQuestionDialog(context, bargainBean, "de_cainixiangwen")
            submitQuestionDialog!!.setJumpDetailBean(createdJumpDetailBean)
            val bean = safeDetailActivity.getBean(DLiveInfoCtrl::class.java)
            if (null != bean) {
                submitQuestionDialog!!.setLiveBean(bean as DLiveInfoBean)
            }
            submitQuestionDialog!!.setResultAttrs(resultAttrs)
        }
        // Prevents a second show() while the dialog is already visible.
        if (submitQuestionDialog != null && submitQuestionDialog!!.isShowing == false) {
            submitQuestionDialog!!.show()
        }
    }

    /**
     * Stores the context, bean and attributes, and parses the log params, before checking
     * bargainBean. The blank-view path therefore still sets up logging state.
     */
    override fun onCreateView( context: Context?,  viewGroup: ViewGroup?,  bean: JumpDetailBean?,  map: HashMap<*, *>?): View? {
        this.context = context
        createdJumpDetailBean = bean
        // A null map leaves any earlier resultAttrs in place.
        if (map != null) {
            resultAttrs = map as HashMap<String, String>?
        }
        val logParamsString = resultAttrs?.get("logParams")
        logParamsMap = LogParamsParser.parse(logParamsString)
        if (bargainBean == null) {
            return View(context)
        }
        val inflate = View.inflate(context, R.layout.car_detail_direct_bargain_view_layout, null)
        return inflate;
    }

    /**
     * goLogin is cleared only once the user is logged in. A cancelled login leaves it set until a
     * later resume after login. dialogType 1 reopens the submit-question dialog, 2 the bargain dialog.
     */
    override fun onResume() {
        if (goLogin && LoginHelper.isLogin()) {
            goLogin = false
            if (dialogType == 1) {
                showSubmitQuestionDialog()
            } else if (dialogType == 2) {
                showKanJiaDialog()
            }
        }
    }

    /**
     * Decision order: a router action navigates. Otherwise handleTelAction may start a call. Only
     * when neither applies does the login check run, followed by the bargain dialog.
     */
    override fun onClick(view: View?) {
        WmdaAgent.onViewClick(view)
        val id = view?.id
        if (id == R.id.detail_direct_bargain_button) {
            sendCarLog(context, CarLogConstants2.detail_guess_ask_wykj_click, getLogMap())
            if (CarActionUtils.isRouterAction(bargainBean?.bargain_area?.action)) {
                WBRouter.navigation(context, bargainBean?.bargain_area?.action)
            } else if (!handleTelAction(bargainBean?.bargain_area?.action)) {
                if (!LoginHelper.isLogin()) {
                    // Request code 105 starts the login. The two flags let onResume open the
                    // bargain dialog once the user returns logged in.
                    CarPhoneLoginUtils.startLogin(loginRequestCode, null)
                    goLogin = true
                    dialogType = 2
                } else {
                    showKanJiaDialog()
                }
            }
        }
    }

    /**
     * The dialog code is passed as a block to handleBargainAction together with the current
     * action, bean and attributes.
     */
    private fun showKanJiaDialog() {
        val action = bargainBean?.bargain_area?.action
        handleBargainAction(context, action, jumpDetailBean, resultAttrs) {
            // The dialog is built only when the context is a CarDetailActivity. For any other
            // context kanJiaDialog stays null and nothing is shown.
            if (null == kanJiaDialog && context is CarDetailActivity) {
                kanJiaDialog = CarDetailKanJiaDialog(context as CarDetailActivity, action, "de_shangjiaxinxi")
                kanJiaDialog!!.setJumpDetailBean(jumpDetailBean)
                kanJiaDialog!!.setResultAttrs(resultAttrs)
                kanJiaDialog!!.setActionTypeShow("xqy_xunjiatanchuang_show")
                kanJiaDialog!!.setActionTypeCommit("xqy_querenxunjia_click")
                kanJiaDialog!!.setFromtype("1")
            }
            if (null != kanJiaDialog) {
                // A safe cast plus "!= true" shows the dialog unless the context is an Activity
                // that is finishing.
                if ((context as? Activity)?.isFinishing != true) {
                    //isFinishing == true 就不弹出
                    kanJiaDialog!!.show()
                }
            }
        }
    }

    /**
     * Writes nothing without a context. The given pair is modified in place: it gets the current
     * full path and a copy of the map, which toMutableMap returns as a LinkedHashMap, so the cast
     * to HashMap succeeds.
     */
    private fun sendCarLog( context: Context?, pair: CarLogPair, map: HashMap<String, Any>) {
        if (context != null) {
            pair.setFullPath(jumpDetailBean?.full_path)
            pair.setMap(map.toMutableMap() as? HashMap<String, Any>)
            CarLogUtils.writeActionLog(context, pair, logParamsMap, map, null, false)
        }
    }

    /**
     * Uses the context field rather than a parameter. The page is always "detail", the cate comes
     * from the given bean, and the remaining field is a fixed "-".
     */
    private fun sendDetailLog( bean: JumpDetailBean?,  type: String,  logMap: HashMap<String, Any>) {
        CarLogUtils.writeActionLog(context, "detail", type, CarDetailHelper.getLogCate(bean), "-", logMap)
    }

    /**
     * A null bean is ignored and keeps the previous one. A bean of any other type makes the cast
     * throw.
     */
    override fun attachBean(dBaseCtrlBean: DBaseCtrlBean?) {
        if (dBaseCtrlBean != null) {
            bargainBean = dBaseCtrlBean as CarBargainAskBean
        }
    }

    /**
     * Forwards onPageStart only after an earlier click has created the phone manager.
     */
    override fun onStart() {
        super.onStart()
        if (null != callPhoneManager) {
            callPhoneManager?.onPageStart()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val GUESS_ASK_TYPE = "guess_ask"
    }
}
