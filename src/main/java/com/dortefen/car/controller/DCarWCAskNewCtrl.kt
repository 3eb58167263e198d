/*
 * Builds the detail-page section that shows consultation tags, an optional title and one action
 * button, all filled from the attached CarDetailWCAskBean. attachBean stores the bean and
 * onCreateView records the context, jump bean and params, then inflates and binds the view, so a
 * bean attached before onCreateView is what gets drawn. A button tap tries a router action, then a
 * phone call, then an IM chat, and otherwise starts an inquiry, which needs the user to be logged
 * in. onBindView logs a show event, and onStart is passed on to the phone manager, which is
 * created on the first phone action.
 */
package com.dortefen.car.controller

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.adapter.CarTagAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.ext.ActionJumper
import com.dortefen.car.model.CarDetailWCAskBean
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarActionUtils
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarImUtils
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.view.dialog.CarDetailKanJiaDialog
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.walle.ext.login.LoginHelper
import com.dortefen.wbrouter.core.WBRouter
import org.json.JSONException
import org.json.JSONObject

/**
 * 微聊咨询信息new
 */
class DCarWCAskNewCtrl : DCtrl<CarDetailWCAskBean?>() {

    private var jumpDetailBean: JumpDetailBean? = null
    private var paramMap: HashMap<String, String>? = null
    private lateinit var mContext: Context
    private var callPhoneManager: CallPhoneManager?=null
    var mBean: CarDetailWCAskBean?=null

    /**
     * 日志参数
     **/
    private var logParams: HashMap<String, Any>?=null

    /**
     * Parses the action JSON and returns true only when its "action" field is "tel", placing the
     * call with the JSON's "source" and the page's info id. A null or malformed string returns
     * false, so bindButton moves on to its IM and inquiry branches; {"action":"tel","source":"s"}
     * returns true and dials.
     */
    private fun handleTelAction( jsonString: String?): Boolean {
        var returnValue = false
        var source = ""
        if (jsonString != null) {
            try {
                val jsonObject = JSONObject(jsonString)
                val action = jsonObject.optString("action")
                returnValue = "tel" == action
                source = jsonObject.optString("source")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // The manager is built once, on the first phone action, and reused on later taps; until
        // then onStart has nothing to forward to.
        if (returnValue && callPhoneManager == null) {
            val sidDict = paramMap?.get("sidDict").toString()
            callPhoneManager = CallPhoneManager(mContext, sidDict, jumpDetailBean)
        }
        if (returnValue && callPhoneManager != null) {
            callPhoneManager!!.setInfoId(jumpDetailBean?.infoID)
            callPhoneManager!!.setSource(source)
            callPhoneManager!!.call(jumpDetailBean?.infoID)
        }
        return returnValue
    }

    /***
     * 绑定Ask View
     * @param childView
     */
    private fun bindAskView(childView: View) {
        // With no bean attached, nothing is bound and the inflated layout keeps its defaults.
        mBean?.run {
            val lf = childView.findViewById<LineFlowLayout>(R.id.car_ask_flow_layout)
            // With no title, tags get two lines and taps on them start a chat; with a title, tags
            // get one line with no tap handler and the title is shown.
            if (isTitleMissing()) {
                lf.setmLineCount(2)
                lf.setItemMargins(0f, 0f, 4f, 4f)

                val tagAdapter = CarTagAdapter(mContext, tags)
                lf.setAdapter(tagAdapter)
                lf.setOnItemClickListener { _, _ ->
                    if (isTitleMissing()) {
                        try {
                            // A null button action becomes "", which JSONObject rejects, so the
                            // tap only prints the exception.
                            val jsonObject = JSONObject(button?.action ?: "")
                            if (jsonObject.has("action")) {
                                val action = jsonObject.optString("action")
                                // Only "wchat" starts a chat from a tag tap; any other action does
                                // nothing here.
                                if ("wchat" == action) {
                                    val source = jsonObject.optString("source")
                                    CarImUtils.startChat(
                                        "",
                                        "",
                                        lf.context,
                                        jsonObject.optString("imAction", ""),
                                        jumpDetailBean?.infoID,
                                        source
                                    )
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    true
                }
                childView.findViewById<TextView>(R.id.car_ask_tv_title).setVisibility(View.GONE)
            } else {
                lf.setmLineCount(1)
                val tagAdapter = CarTagAdapter(mContext, tags)
                lf.setAdapter(tagAdapter)
                childView.findViewById<TextView>(R.id.car_ask_tv_title).setVisibility(View.VISIBLE)
                childView.findViewById<TextView>(R.id.car_ask_tv_title).setText(title)
            }
            // The button area is only ever made visible here, so with an empty tag it keeps the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(button?.tag)) {
                childView.findViewById<View>(R.id.car_ask_btn_layout)
                    .setVisibility(View.VISIBLE)
            }

            // A null button leaves the TextView's text and click handler untouched.
            bindButton(childView.findViewById<TextView>(R.id.button_ask), button)
        }
    }

    /**
     * 绑定按钮
     */
    fun bindButton(tv: TextView, button: CarDetailWCAskBean.Button?) {
        button?.run {
            tv.text = title
            tv.setOnClickListener {
                // 点击咨询按钮
                sendLog(tv.context, CarLogConstants2.detail_car_ask_question_area_new_zxzj_click, CarLogFactory.parseInfoLog(jumpDetailBean?.infoLog))
                // 依次尝试路由跳转、电话、微聊，最后走询价
                if (CarActionUtils.isRouterAction(action)) {
                    WBRouter.navigation(tv.context, action)
                } else if (handleTelAction(action)) {
                    return@setOnClickListener
                } else if (CarActionUtils.isImAction(action)) {
                    try {
                        val jsonObject = JSONObject(action)
                        val source = jsonObject.optString("source")
                        CarImUtils.startChat(
                            "",
                            "",
                            tv.context,
                            jsonObject.optString("imAction", ""),
                            jumpDetailBean?.infoID,
                            source
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (LoginHelper.isLogin()) {
                        startInquiry()
                    } else {
                        // Without a login, only the phone login is started, passing 11 and no
                        // callback.
                        CarPhoneLoginUtils.login(11, null)
                    }
                }
            }
        }

    }

    /**
     * A null bean keeps the previous one, and the cast requires a CarDetailWCAskBean.
     */
    override fun attachBean(cellbean: DBaseCtrlBean?) {
        cellbean?.let {
            mBean = it as CarDetailWCAskBean
        }
    }

    override fun onCreateView(
        parentContext: Context,
        parentView: ViewGroup,
        jumpDetailBean: JumpDetailBean?,
        paramsMap: HashMap<*, *>?
    ): View {
        // mContext is lateinit and is read by handleTelAction, bindAskView and startInquiry, so it
        // has to be set before any binding or tap.
        this.mContext = parentContext
        this.jumpDetailBean = jumpDetailBean
        if (paramsMap != null) {
            // The keys and values are cast to String without a check; a null map leaves the
            // previous paramMap in place.
            paramMap = paramsMap as HashMap<String, String>
        }
        // The parsed "logParams" entry goes along with every event written by sendLog.
        this.logParams = LogParamsParser.parse(paramMap?.get("logParams"))
        val childView = View.inflate(parentContext, R.layout.car_detail_ask_view, null)
        bindAskView(childView)
        return childView
    }

    override fun onBindView(
        context: Context?,
        cellBean: JumpDetailBean?,
        tag: HashMap<*, *>?,
        view: View?,
        vh: ViewHolder?,
        pos: Int,
        opt: RecyclerView.Adapter<RecyclerView.ViewHolder?>?,
        ctrs: MutableList<DCtrl<Any?>?>?
    ) {
        super.onBindView(context, cellBean, tag, view, vh, pos, opt, ctrs)
        // Runs on each bind, so a row that is bound again logs its show event again.
        sendLog(context, CarLogConstants2.detail_car_ask_question_area_new_zxzj_show, CarLogFactory.parseInfoLog(jumpDetailBean?.infoLog))
    }

    override fun onStart() {
        super.onStart()
        if (callPhoneManager != null) {
            callPhoneManager!!.onStart()
        }
    }

    /***
     * 营销位标题是否为空
     * @return
     */
    private fun isTitleMissing(): Boolean {
        // Only null counts as missing, so an empty title still takes the titled branch.
        return mBean?.title == null
    }

    /**
     * Does nothing without a context; otherwise it sets the page's full path and a copy of the map
     * on the given pair before writing it.
     */
    private fun sendLog(context: Context?, pair: CarLogPair, map: HashMap<String, Any>) {
        if (context == null) return
        pair.setFullPath(jumpDetailBean?.full_path)
        // toMutableMap returns a LinkedHashMap, which extends HashMap on the JVM, so the safe cast
        // succeeds and the pair gets its own copy.
        pair.setMap(map.toMutableMap() as? HashMap<String, Any>)
        CarLogUtils.writeActionLog(
            context,
            pair,
            logParams,
            map,
            null,
            false
        )
    }

    /**
     * Logs the confirm-inquiry click, then hands the button's action to ActionJumper, passing a
     * lambda that builds and shows the bargain dialog.
     */
    private fun startInquiry() {
        // 点击询价埋点
        mContext.run {
            var pagetype = CarDetailHelper.getPageType(jumpDetailBean)
            CarLogUtils.writeActionLog(
                this,
                "detail",
                "xqy_querenxunjia_click", pagetype, "-",
                CarLogFactory.parseInfoLog(jumpDetailBean?.infoLog)
            )
        }

        // 按询价协议跳转，否则弹出询价对话框
        val actionJump = mBean?.button?.action;
        ActionJumper.jumpByAction(
            mContext,
            actionJump,
            jumpDetailBean,
            paramMap
        ) {
            // The dialog gets the same button action plus fixed source, log action and from-type
            // values, so its show and commit events are logged under these names.
            val dialog = CarDetailKanJiaDialog(
                mContext,
                mBean?.button?.action,
                "de_zixunwenti"
            )
            dialog.setJumpDetailBean(jumpDetailBean)
            dialog.setActionTypeShow("xqy_xunjiatanchuang_show")
            dialog.setActionTypeCommit("xqy_querenxunjia_click")
            dialog.setFromtype("2")
            val ctx = dialog.getMContext()
            // The dialog's context is cast to CarDetailActivity to look up the live-info section's
            // bean, which is attached to the dialog only if it is found.
            val detailActivity: CarDetailActivity = ctx as CarDetailActivity
            val controller =
                detailActivity.getBean(DLiveInfoCtrl::class.java)
            if (controller != null) {
                dialog.setLiveBean(controller as DLiveInfoBean)
            }
            dialog.setResultAttrs(paramMap)
            dialog.show()
        }
    }

    companion object {

        // 区域标签
        private val AREA_TAG = "car_ask_question_area_new"

        /**
         * Returns the fixed tag that identifies this section.
         */
        fun getAreaTag(): String {
            return AREA_TAG
        }
    }
}
