/*
 * Renders a car detail card that shows the current car beside a replacement car, or an empty-state
 * block when there is no replacement, and logs show and click events. attachBean stores the bean,
 * onCreateView inflates the layout, caches the views, sends one show log and wires the card click,
 * and onBindView copies bean data into the cached views. The bean should be attached before
 * onCreateView, or the show log keeps the pair's default actionType. Binding before onCreateView
 * writes nothing, because the view fields are still null and every write goes through a safe call.
 */
package com.dortefen.car.controller

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.adapter.CarDetailAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.model.detail.DCarReplaceV1343Bean
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wbrouter.core.WBRouter

/**
 * Keeps the bean, the cached views and the logging context in mutable fields shared by the create,
 * bind and click paths.
 */
class DCarReplaceV1343Ctrl : DCtrl<DCarReplaceV1343Bean>() {
    private var titleText: TextView? = null
    private var subTitleText: TextView? = null
    private var rightText: TextView? = null
    private var bean: DCarReplaceV1343Bean? = null
    private var carTitle: TextView? = null
    private var carImage: WubaDraweeView? = null
    private var carSubtitle: TextView? = null
    private var carPrice: TextView? = null
    private var replaceTitle: TextView? = null
    private var replaceImage: WubaDraweeView? = null
    private var replaceRightIcon: WubaDraweeView? = null
    private var replaceSubtitle: TextView? = null
    private var replacePrice: TextView? = null
    private var blankTitle: TextView? = null
    private var blankImage: WubaDraweeView? = null
    private var blankIcon: WubaDraweeView? = null
    private var blankRightIcon: WubaDraweeView? = null
    private var blankText: TextView? = null
    private var topLayout: RelativeLayout? = null
    private var replaceLayout: RelativeLayout? = null
    private var blankLayout: RelativeLayout? = null
    private lateinit var mContext: Context
    private var bindContext: Context? = null
    private var jumpBean: JumpDetailBean? = null
    private var adapter: CarDetailAdapter? = null

    /**
     * Public and read or written nowhere in this class.
     */
    var actionSnapshot: String? = null

    // 判断是否第一次显示
    var firstShow = true

    // 统计透传数据
    private var params: HashMap<String?, String?>? = null
    /**
     * Parsed from the "logParams" entry of the creation params and copied into every show and
     * click log map.
     */
    private var logParams: HashMap<String, Any?>? = null
    override fun onBindView(
        context: Context?,
        jumpDetailBean: JumpDetailBean?,
        params: HashMap<*, *>?,
        view: View?,
        viewHolder: ViewHolder?,
        position: Int,
        adapter: RecyclerView.Adapter<*>?,
        ctrlList: MutableList<DCtrl<Any?>>?
    ) {
        super.onBindView(
            context,
            jumpDetailBean,
            params,
            view,
            viewHolder,
            position,
            adapter,
            ctrlList
        )
        // The cast lets a null adapter through, but a non-null adapter of another type throws
        // ClassCastException.
        this.adapter = adapter as CarDetailAdapter?
        if (context == null) {
            // Leaves bindContext and jumpBean untouched when no context is given.
            return
        }
        this.bindContext = context
        if (bean == null) {
            // A bean of the wrong type, or one never attached, leaves the whole card as inflated.
            return
        }
        jumpBean = jumpDetailBean
        if (bean != null) {
            titleText?.text = bean!!.title
            subTitleText?.text = bean!!.sub_title
            rightText?.text = bean!!.right_text
            bean!!.carinfo?.let {
                //标题
                carTitle?.text = it.main_title
                //图片
                carImage?.setImageURL(it.img)
                //描述
                carSubtitle?.text = it.title
                //价格
                carPrice?.text = it.price
            }
        }
        if (bean != null) {
            bean!!.zhOldCar?.let {
                // Exactly one of the two layouts stays visible, so a rebound holder never shows
                // stale content from the other state.
                if (it.hasReplaceOldCar()) {
                    //有可置换的车辆,显示可置换车辆布局，隐藏空状态的车辆布局
                    replaceLayout?.visibility = View.VISIBLE
                    blankLayout?.visibility = View.GONE
                    //标题ui
                    replaceTitle?.text = it.main_title
                    //置换车辆的图片
                    replaceImage?.setImageURL(it.img)
                    //置换车辆标题右侧的图标
                    replaceRightIcon?.setImageURL(it.right_icon)
                    //置换车辆信息描述
                    replaceSubtitle?.text = it.title
                    //置换车辆价格
                    replacePrice?.text = it.price
                } else {
                    // Empty state: the main title and right icon come from the same fields as the
                    // replacement branch, and the image and text come from the blank_* fields.
                    replaceLayout?.visibility = View.GONE
                    blankLayout?.visibility = View.VISIBLE
                    //标题ui
                    blankTitle?.text = it.main_title
                    //空状态图片
                    blankImage?.setImageURL(it.blank_img)
                    //空状态的文案
                    blankText?.text = it.blank_title
                    //空状态标题右侧的图标
                    blankRightIcon?.setImageURL(it.right_icon)
                    //空状态的图标
                    blankIcon?.setImageURL(it.blank_icon)
                }
            }
        }
    }



    override fun onCreateView(
        context: Context,
        parent: ViewGroup?,
        jumpBean: JumpDetailBean?,
        params: HashMap<*, *>?
    ): View {
        mContext = context
        this.jumpBean = jumpBean
        // When params is null, the previous map is kept, which is null on a fresh instance.
        if (params != null) {
            // The cast is unchecked because of generic erasure, so it never fails here; only the
            // "logParams" key is read later.
            this.params = params as HashMap<String?, String?>
        }
        logParams = LogParamsParser.parse(this.params?.get("logParams"))
        val root = View.inflate(context, R.layout.car_detail_dcar_replace_card_v1343, null)
        titleText = root.findViewById(R.id.tv_title_dcar_replace_card_v1343)
        subTitleText = root.findViewById(R.id.tv_sub_title_dcar_replace_card_v1343)
        rightText = root.findViewById(R.id.tv_right_title_dcar_replace_card_v1343)
        // firstShow flips to false here, so a second onCreateView on the same controller sends no
        // second show log.
        if (firstShow) {
            firstShow = false
            val targetMap = HashMap<String, Any?>()
            if (logParams != null) {
                targetMap.putAll(logParams!!)
            }
            val showLog = CarLogConstants2.showPair
            // The bean's showlog replaces the pair's actionType only when it is non-empty; a null
            // bean or an empty showlog keeps the default.
            if (!bean?.showlog.isNullOrEmpty()) {
                showLog.actionType = bean?.showlog ?: ""
            }
            sendLogPair(context, showLog, targetMap)
        }
        // The whole card is the click target, and the listener keeps the context from this
        // creation call.
        root.setOnClickListener { v -> handleReplaceClick(this, context, v) }

        topLayout = root.findViewById(R.id.rl_top_dcar_replace_card_v1343)
        carTitle = topLayout?.findViewById(R.id.tv_car_title_left_dcar_replace_v1343)
        carImage = topLayout?.findViewById(R.id.iv_car_img_left_dcar_replace_v1343)
        carSubtitle = topLayout?.findViewById(R.id.tv_car_subtitle_dcar_replace_v1343)
        carPrice = topLayout?.findViewById(R.id.tv_car_price_dcar_replace_v1343)

        replaceLayout = root.findViewById(R.id.rl_replace_dcar_replace_card_v1343)
        replaceTitle = replaceLayout?.findViewById(R.id.tv_car_title_right_dcar_replace_v1343)
        replaceImage = replaceLayout?.findViewById(R.id.iv_car_img_right_dcar_replace_v1343)
        replaceRightIcon =
            replaceLayout?.findViewById(R.id.iv_car_img_right_right_dcar_replace_v1343)
        replaceSubtitle = replaceLayout?.findViewById(R.id.tv_car_subtitle_right_dcar_replace_v1343)
        replacePrice = replaceLayout?.findViewById(R.id.tv_car_price_right_dcar_replace_v1343)

        blankLayout = root.findViewById(R.id.rl_blank_dcar_replace_card_v1343)
        blankTitle = blankLayout?.findViewById(R.id.tv_title_blank_dcar_replace_card_v1343)
        blankImage = blankLayout?.findViewById(R.id.iv_car_left_dcar_replace_card_v1343)
        blankText = blankLayout?.findViewById(R.id.tv_notice_dcar_replace_card_v1343)
        blankIcon = blankLayout?.findViewById(R.id.iv_right_white_dcar_replace_card_v1343)
        blankRightIcon = blankLayout?.findViewById(R.id.iv_actionsnapshot_dcar_replace_card_v1343)

        return root
    }

    /**
     * 置换点击事件
     * @param ctrl
     * @param context
     * @param v
     */
    private fun handleReplaceClick(
        ctrl: DCarReplaceV1343Ctrl,
        context: Context?,
        v: View?
    ) {
        // Without a bean, neither a click log nor navigation happens.
        val bean = ctrl.bean ?: return
        val targetMap = HashMap<String, Any?>()
        if (logParams != null) {
            targetMap.putAll(logParams!!)
        }
        val showLog = CarLogConstants2.clickPair
        // Same override rule as the show log: clicklog is used only when it is non-empty.
        if (!ctrl.bean?.clicklog.isNullOrEmpty()) {
            showLog.actionType = ctrl.bean?.clicklog ?: ""
        }
        sendLogPair(context, showLog, targetMap)
        val action = bean.action
        // Uses mContext, which onCreateView sets before it registers this listener, so the
        // lateinit field is always initialised when a click arrives.
        WBRouter.navigation(
            ctrl.mContext,
            action
        )
    }

    /**日志记录*
     * @param context
     * @param carLogPair
     * @param actionType
     * @param targetMap
     */
    private fun sendActionLog(
        context: Context?,
        carLogPair: CarLogPair,
        actionType: String?,
        targetMap: HashMap<String, Any?>
    ) {
        // Returns without logging when there is no context or the actionType is empty.
        if (context == null) return
        if (TextUtils.isEmpty(actionType)) return
        // Builds a map from the info log of the jump bean, merges it into targetMap, and passes it
        // on as the extra map, so sendLogPair then resets fullPath and map from it.
        val infoLog =
            CarLogFactory.build(jumpBean?.infoLog)

        carLogPair.fullPath = jumpBean?.full_path
        carLogPair.actionType = actionType ?: ""
        carLogPair.map = targetMap
        carLogPair.map?.putAll(infoLog)

        sendLogPair(context, carLogPair, infoLog)
    }

    private fun sendLogPair(context: Context?, carLogPair: CarLogPair, otherMap: HashMap<String, Any?>) {
        if(context == null) return
        carLogPair.fullPath = jumpBean?.full_path
        // toMutableMap returns a LinkedHashMap, which is a subclass of HashMap, so the cast
        // succeeds and map holds a copy. Later changes to otherMap do not reach it.
        carLogPair.map = otherMap.toMutableMap() as? HashMap<String, Any?>
        // Passes the parsed logParams and the original otherMap alongside the pair itself.
        CarLogUtils.writeActionLog(
            context,
            carLogPair,
            logParams,
            otherMap,
            null,
            false
        )
    }

    override fun attachBean(runtimeBean: DBaseCtrlBean?) {
        // The safe cast stores null for any other bean type, which disables binding and clicks.
        bean = runtimeBean as? DCarReplaceV1343Bean
    }
}
