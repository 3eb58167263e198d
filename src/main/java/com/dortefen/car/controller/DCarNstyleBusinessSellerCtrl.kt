/*
 * Shows a seller card on a detail page with an avatar, a position line, a one-line row of tags and
 * optional chat and phone buttons, and logs shows and clicks of both buttons. attachBean must set
 * the bean before onCreateView, which stores context, jump bean and params, parses logParams,
 * fills both log maps and binds the views. onBindView sends show logs on each bind. A phone tap
 * either starts a call through the lazily built CallPhoneManager or jumps to the button's action.
 */
package com.dortefen.car.controller

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.adapter.CarTagAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.ext.ActionJumper
import com.dortefen.car.model.detail.businessSeller.CarDetailBusinessSellerBean
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.view.lineflow.LineFlowLayout
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wblog.WLog
import org.json.JSONObject

class DCarNstyleBusinessSellerCtrl : DCtrl<CarDetailBusinessSellerBean>() {

    /**
     * Set only in onCreateView, so onStart, the log senders and the click handlers must not run
     * before the view is created.
     */
    private lateinit var context: Context
    private var jumpDetailBean: JumpDetailBean? = null
    private var params: HashMap<String, String>? = null
    var bean: CarDetailBusinessSellerBean? = null
    private var logParams: HashMap<String, Any>? = null

    private val imLogParams: MutableMap<String, Any?> = mutableMapOf()
    private val telLogParams: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Built on first use from the context, params and jump bean held at that moment, so
     * onCreateView must already have run; sidDict falls back to an empty string when params or the
     * key is missing.
     */
    private val callPhoneManager by lazy {
        CallPhoneManager(context, params?.get("sidDict").orEmpty(), jumpDetailBean)
    }

    override fun attachBean(bean: DBaseCtrlBean?) {
        this.bean = bean as? CarDetailBusinessSellerBean
    }

    override fun onCreateView(context: Context, parent: ViewGroup?, jumpDetailBean: JumpDetailBean?, params: HashMap<*, *>?): View? {
        this.context = context
        this.jumpDetailBean = jumpDetailBean
        // The cast only checks for HashMap, so any other map type leaves params null and sidDict
        // and logParams are then not found.
        this.params = params as? HashMap<String, String>
        logParams = LogParamsParser.parse(this.params?.get("logParams"))
        val view = View.inflate(context, R.layout.car_detail_nstyle_business_seller_layout, null)
        // Runs after jumpDetailBean is stored and also reads bean, so the phone source is found
        // only if attachBean came first.
        fillLogParams()
        initView(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        callPhoneManager.onStart()
    }

    override fun onBindView(context: Context?, jumpDetailBean: JumpDetailBean?, params: HashMap<*, *>?, view: View?, viewHolder: ViewHolder?, position: Int, adapter: RecyclerView.Adapter<*>?, ctrlList: MutableList<DCtrl<Any>>?) {
        super.onBindView(context, jumpDetailBean, params, view, viewHolder, position, adapter, ctrlList)
        // Each show log is sent only when that button and its showlog exist, and it repeats on
        // every bind.
        sendShowLog(CarLogConstants2.detail_business_seller_im_show, bean?.button_im?.showlog, imLogParams)
        sendShowLog(CarLogConstants2.detail_business_seller_tel_show, bean?.button_tel?.showlog, telLogParams)
    }

    /**
     * Chat params get infoid and, when infoLog parses as JSON, its productid (empty if absent); a
     * parse failure is logged and productid left out. Phone params get ucar_source from the phone
     * action's source, then copy all chat entries, so both share infoid and productid.
     */
    private fun fillLogParams() {
        imLogParams["infoid"] = jumpDetailBean?.infoID.orEmpty()
        jumpDetailBean?.infoLog?.let {
            try {
                val productId = JSONObject(it).optString("productid")
                imLogParams["productid"] = productId
            } catch (error: Throwable) {
                WLog.e("InitLog", error.toString())
            }
        }
        val dataSource = LogParamsParser.parseActionParams(bean?.button_tel?.action)?.get("source")
        telLogParams["ucar_source"] = dataSource.orEmpty()
        telLogParams.putAll(imLogParams)
    }

    private fun sendLog(context: Context?, action: CarLogPair, map: Map<String, Any?>) {
        if (context == null) {
            return
        }
        action.fullPath = jumpDetailBean?.full_path
        // A copy is stored, so later writes to the log maps do not change what this action
        // carries.
        action.map = map.toMutableMap() as? HashMap<String, Any?>
        CarLogUtils.writeActionLog(context, action, logParams, null, null, false)
    }

    /**
     * Sets actionType on the passed CarLogPair itself before logging; a null logAction sends
     * nothing.
     */
    private fun sendShowLog(action: CarLogPair, logAction: String?, map: Map<String, Any?>) {
        logAction?.let {
            action.actionType = it
            sendLog(context, action, map)
        }
    }

    private fun sendClickLog(action: CarLogPair, logAction: String?, map: Map<String, Any?>) {
        logAction?.let {
            action.actionType = it
            sendLog(context, action, map)
        }
    }

    private fun initView(view: View) {
        // Without a bean nothing is bound and neither button gets a click listener.
        val bean = this.bean ?: return
        val avatarView = view.findViewById<WubaDraweeView>(R.id.ucar_seller_avatar_photo)
        avatarView.setImageURL(bean.avatar)
        view.findViewById<TextView>(R.id.ucar_seller_avatar_position_text).text = bean.position

        val flowLayout = view.findViewById<LineFlowLayout>(R.id.ucar_seller_avatar_flow_layout).apply {
            setmLineCount(1)
        }
        flowLayout.adapter = CarTagAdapter(flowLayout.context, bean.tags)

        bindImButton(view.findViewById(R.id.btn_im), bean.button_im)
        bindTelButton(view.findViewById(R.id.btn_tel), bean.button_tel)
    }

    private fun bindImButton(imButton: WubaDraweeView, button: CarDetailBusinessSellerBean.Button?) {
        // A missing chat button leaves the view without an icon or listener.
        val imBtn = button ?: return
        imButton.setImageURL(imBtn.icon)
        imButton.setOnClickListener { onImButtonClick(imBtn) }
    }

    private fun onImButtonClick(button: CarDetailBusinessSellerBean.Button) {
        ActionJumper.jump(context, button.action, jumpDetailBean, params)
        sendClickLog(CarLogConstants2.detail_business_seller_im_click, button.clicklog, imLogParams)
    }

    private fun bindTelButton(telButton: WubaDraweeView, button: CarDetailBusinessSellerBean.Button?) {
        val tel = button ?: return
        telButton.setImageURL(tel.icon)
        telButton.setOnClickListener { onTelButtonClick(tel) }
    }

    private fun onTelButtonClick(button: CarDetailBusinessSellerBean.Button) {
        // handleTelAction both decides and, when true, sets the info id and source on the call
        // manager before call runs; for example {"action":"tel","source":"s"} places a call, while
        // {"action":"web"} or unparseable text jumps instead.
        if (handleTelAction(button.action)) callPhoneManager.call(jumpDetailBean?.infoID)
        else ActionJumper.jump(context, button.action, jumpDetailBean, params)
        // The click log is sent on either path.
        sendClickLog(CarLogConstants2.detail_business_seller_tel_click, button.clicklog, telLogParams)
    }

    // Returns true when the action JSON asks for a phone call; prepares the call manager in that case.
    private fun handleTelAction(action: String?): Boolean {
        // A null action is never a call, so the tap falls through to ActionJumper.
        action ?: return false
        return runCatching {
            val json = JSONObject(action)
            val isCallTel = json.optString("action") == "tel"
            if (isCallTel) {
                callPhoneManager.run {
                    setInfoId(jumpDetailBean?.infoID)
                    setSource(json.optString("source"))
                }
            }
            isCallTel
        }.getOrElse {
            false
        }
    }
}
