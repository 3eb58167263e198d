/*
 * Shows a "guess what to ask" block on a detail page from an IMGuessAskBean: an HTML title and a
 * list of suggested questions, with a show log and a click log per tapped question. If attachBean
 * has not stored a bean by the time onCreateView runs, a bare View is returned and onBindView
 * skips binding. onCreateView keeps the context, jump bean, params and parsed log params, which
 * the logging and jump helpers read later. A question tap goes through QuestionClickListener,
 * which logs, may rewrite the bean's action JSON to carry the question text, and then jumps.
 */
package com.dortefen.car.controller

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.main.res.R
import com.dortefen.car.constant.CarLogConstants
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.ext.ActionJumper
import com.dortefen.car.model.detail.imGuessAsk.IMGuessAskBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.utils.TextFormatUtils
import com.dortefen.car.view.CarDetailIMGuessAskView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import org.json.JSONObject

class IMGuessAskCtrl : DCtrl<IMGuessAskBean>() {

    private val tag: String = "DCarNstyleIMGuessAskCtrl"
    private val ctrlType: Int = 105
    private var context: Context? = null
    private var bean: IMGuessAskBean? = null
    private var jumpBean: JumpDetailBean? = null
    private var params: HashMap<String, String>? = null
    private var logParams: HashMap<String, Any>? = null
    private var sid: String = ""

    override fun onCreateView(
        context: Context?,
        parent: ViewGroup?,
        jumpDetailBean: JumpDetailBean?,
        params: HashMap<*, *>?
    ): View {
        this.context = context
        jumpBean = jumpDetailBean
        if (params != null) {
            // The cast assumes string keys and values; when params is null the map stored by an
            // earlier call is kept.
            this.params = params as HashMap<String, String>
        }
        // Parsed once here and passed to every writeActionLog call made by sendLog.
        this.logParams = LogParamsParser.parse(this.params?.get("logParams"))
        this.sid = this.params?.get("sidDict") ?: ""
        // A bean-less controller still returns a real View, so the inflated layout exists only
        // when a bean was attached.
        return if (this.bean == null) {
            View(context)
        } else {
            View.inflate(context, R.layout.car_detail_im_guess_ask_layout, null)
        }
    }

    override fun onBindView(
        context: Context?,
        dJumpDetailBean: JumpDetailBean?,
        params: HashMap<*, *>?,
        view: View?,
        viewHolder: ViewHolder?,
        pageType: Int,
        adapter: RecyclerView.Adapter<*>?,
        controllers: List<DCtrl<Any>>?
    ) {
        super.onBindView(
            context,
            dJumpDetailBean,
            params,
            view,
            viewHolder,
            pageType,
            adapter,
            controllers
        )
        // Binding needs both a view and a bean; otherwise the placeholder stays empty.
        view?.let {
            if (this.bean != null) {
                bindView(context, it)
            }
        }
    }

    private fun bindView(context: Context?, view: View) {
        val titleTv = view.findViewById<TextView>(R.id.guess_ask_header_title)
        titleTv.text = TextFormatUtils.fromHtml(bean?.titleArea?.title)
        val askView = view.findViewById<CarDetailIMGuessAskView>(R.id.guess_ask_list_view)
        askView.setQuestions(bean?.titleArea?.suggest_question)
        // The show log depends only on the list being non-null, so an empty list still sends it.
        if (bean?.titleArea?.suggest_question != null) {
            val logPair = CarLogConstants.DETAIL_GUESS_ASK_SHOW
            sendLog(context, logPair, buildLogMap())
        }
        // The listener holds this controller so it reads bean, jumpBean and params at click time,
        // not at bind time.
        askView.setOnItemClickListener(QuestionClickListener(context, this))
    }

    class QuestionClickListener(private val context: Context?, private val controller: IMGuessAskCtrl) :
        CarDetailIMGuessAskView.OnQuestionClickListener {


        /**
         * True only when the action parses as a JSON object whose "action" field equals "im", e.g.
         * {"action":"im"}; empty or unparsable text gives false.
         */
        private fun isImAction(action: String?): Boolean {
            if (TextUtils.isEmpty(action)) {
                return false
            }
            return try {
                val jsonObject = JSONObject(action)
                val type = jsonObject.optString("action")
                "im" == type
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

        }


        /**
         * Does nothing unless both context and bean are present; the click log is sent before the
         * jump.
         */
        override fun onQuestionClick(index: Int, content: String?) {
            context?.let {
                controller.bean?.let {
                    var logMap = controller.buildLogMap()
                    // questionid is the tapped position supplied by the view, not a value from the
                    // bean.
                    logMap["questionid"] = index
                    logMap["content"] = content ?: ""
                    controller.sendLog(context, CarLogConstants.DETAIL_GUESS_ASK_CLICK, logMap)
                    // The rewrite is stored in the bean, so later taps parse the already rewritten
                    // action; it still has "action":"im", and imGuessAskContent is overwritten
                    // with the newest question.
                    if(isImAction(controller.bean?.action)) {
                        controller.bean?.action = controller.buildActionJson(content)
                    }
                    ActionJumper.jump(context, controller.bean?.action, controller.jumpBean, controller.params)
                }
            }
        }
    }

    /**
     * Parses the current action and adds imGuessAskContent; an empty action yields an object
     * holding only that key. If parsing throws, the empty object made before the try is returned.
     */
    private fun buildActionJson(content: String?): String {
        var action = bean?.action.orEmpty()
        var json = JSONObject()
        try {
            json = if (TextUtils.isEmpty(action)) {
                JSONObject()
            } else {
                JSONObject(action)
            }
            json.put("imGuessAskContent", content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json.toString()
    }


    /**
     * A new map on each call, so callers can add click-specific keys; carinfolog appears only when
     * the jump bean has infoLog.
     */
    private fun buildLogMap(): HashMap<String, Any> {
        val logMap = HashMap<String, Any>()
        val infoLog = jumpBean?.infoLog
        if (infoLog != null) {
            logMap["carinfolog"] = infoLog
        }
        return logMap
    }

    /**
     * Sets fullPath and a copy of logMap on the given pair object itself before writing the log;
     * with no context nothing is sent.
     */
    private fun sendLog(context: Context?, logPair: CarLogPair, logMap: HashMap<String, Any>) {
        context ?: return
        logPair.fullPath = jumpBean?.full_path
        logPair.map = logMap.toMutableMap() as? HashMap<String, Any>
        CarLogUtils.writeActionLog(context, logPair, logParams, logMap, null, false)
    }

    override fun attachBean(dBaseCtrlBean: DBaseCtrlBean?) {
        // A null bean leaves the current bean unchanged; any other bean type fails the cast.
        dBaseCtrlBean ?: return
        this.bean = dBaseCtrlBean as IMGuessAskBean
    }
}
