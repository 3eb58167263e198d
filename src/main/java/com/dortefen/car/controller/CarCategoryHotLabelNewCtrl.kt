/*
 * Builds the hot-label block of a car category page: a title bar with a refresh button, and up to
 * two rows of label buttons that are rebuilt on each bind. onCreateView inflates the root view and
 * stores the context. Later, attachBean or bindData fills the title and then the rows from a
 * CarHotLabelBean. Each label and the title write show and click action logs through shared log
 * pair objects. Label clicks go to the CategoryItemClickListener, and title-button clicks go to
 * the LabelRefreshListener. mRefreshState suppresses the title show log once a refresh has been
 * requested.
 */
package com.dortefen.car.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dortefen.car.R
import com.dortefen.car.constant.CarLogConstants
import com.dortefen.car.controller.listener.CategoryItemClickListener
import com.dortefen.car.controller.listener.LabelRefreshListener
import com.dortefen.car.ext.CarLogEventUtils
import com.dortefen.car.model.category.toparea.CarHotLabelBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.model.JumpDetailBean

/**
 * 热门标签Ctrl
 */
class CarCategoryHotLabelNewCtrl : CarBaseCtrl() {
    /**
     * Set in onCreateView; setTitle and setRcView look up every child view through it with safe
     * calls, so binding before onCreateView silently renders nothing.
     */
    private var rootView: View? = null
    private var itemClickListener: CategoryItemClickListener? = null
    private var labelRefreshListener: LabelRefreshListener? = null
    /**
     * Becomes true when the refresh button is clicked, after which setTitle stops writing the
     * title show log; nothing in this class sets it back to false.
     */
    var mRefreshState: Boolean = false


    /**
     * Fills either the shared click or show log pair from CarLogConstants and writes it with the
     * base-class context. The caller's map is mutated because commonParams are merged into it
     * before it is attached, so callers pass a fresh map. A missing action type becomes an empty
     * string.
     */
    private fun logButtonEvent(labelButtonBean: CarHotLabelBean.LabelButtonBean, isClickEvent: Boolean, map: HashMap<String, Any>) {
        if (isClickEvent) {
            CarLogConstants.clickLogPair.apply {
                commonParams?.let { map.putAll(it) }
                setMap(map)
                setActionType(labelButtonBean.clicklog ?: "")
                setEventId(CarLogEventUtils.toEventId(labelButtonBean.clickLogEventId))
            }.let {
                CarLogUtils.writeActionLog(context, it)
            }
        } else {
            CarLogConstants.showLogPair.apply {
                commonParams?.let { map.putAll(it) }
                setMap(map)
                setActionType(labelButtonBean.showlog ?: "")
                setEventId(CarLogEventUtils.toEventId(labelButtonBean.showLogEventId))
            }.let {
                CarLogUtils.writeActionLog(context, it)
            }
        }
    }

    /**
     * Title counterpart of logButtonEvent, using the title log pairs and the bean's own log
     * fields; a null item writes nothing.
     */
    private fun logTitleEvent(item: CarHotLabelBean?, isClickEvent: Boolean, map: HashMap<String, Any>) {
        if (item == null) {
            return
        }
        if (isClickEvent) {
            CarLogConstants.titleClickLogPair.apply {
                commonParams?.let { map.putAll(it) }
                setMap(map)
                setActionType(item.clicklog ?: "")
                setEventId(CarLogEventUtils.toEventId(item.clickLogEventId))
            }.let {
                CarLogUtils.writeActionLog(context, it)
            }
        } else {
            CarLogConstants.titleShowLogPair.apply {
                commonParams?.let { map.putAll(it) }
                setMap(map)
                setActionType(item.showlog ?: "")
                setEventId(CarLogEventUtils.toEventId(item.showLogEventId))
            }.let {
                CarLogUtils.writeActionLog(context, it)
            }
        }
    }

    /**
     * Clears both rows and rebuilds one inflated button per label; a null list returns before
     * clearing, so the previous buttons stay.
     */
    private fun setRcView(list: List<CarHotLabelBean.LabelButtonBean>?) {
        if (list == null) {
            return
        }
        val firstLinearLayout = rootView?.findViewById<LinearLayout>(R.id.frist_linear_layout)
        val secondLinearLayout = rootView?.findViewById<LinearLayout>(R.id.second_linear_layout)
        firstLinearLayout?.removeAllViews()
        secondLinearLayout?.removeAllViews()
        // Half the count rounded up, e.g. 5 labels give 3, so indices 0 to 2 go to the first row
        // and 3 to 4 to the second; 4 labels give 2, splitting them 2 and 2.
        val midInt = (list.size + 1) / 2
        list.forEachIndexed { index, labelButtonBean ->
            var itemLinearLayout: LinearLayout? = if (index <= midInt) firstLinearLayout else secondLinearLayout
            var item: LinearLayout = LayoutInflater.from(
                context
            ).inflate(
                R.layout.item_car_category_hot_label_button, itemLinearLayout, false
            ) as LinearLayout
            (item.layoutParams as LinearLayout.LayoutParams).apply {
                // Converts 4dp to pixels as the gap before each button.
                marginStart = DensityUtils.dip2px(context, 4f)
                item.setLayoutParams(this)
            }
            val wubaDraweeView = item.findViewById<WubaDraweeView?>(R.id.iv_icon)
            val textView = item.findViewById<TextView>(R.id.tv_title)
            // A missing or empty icon URL hides the icon view; each button is freshly inflated, so
            // no previous state needs resetting.
            if (labelButtonBean.icon_url.isNullOrEmpty()) {
                wubaDraweeView?.visibility = View.GONE
            } else {
                wubaDraweeView?.setImageURL(labelButtonBean.icon_url)
            }
            val logParams = hashMapOf<String, Any>()
            labelButtonBean.logParams?.let {
                logParams.putAll(it)
            }
            // A show log is written for every label on every bind, including rebinds after a
            // refresh.
            logButtonEvent(labelButtonBean, false, logParams)
            item.setOnClickListener {
                // Builds a new map per click so commonParams merged in by logButtonEvent never
                // accumulate across clicks.
                val clickLogParams = hashMapOf<String, Any>()
                labelButtonBean.logParams?.let {
                    clickLogParams.putAll(it)
                }
                logButtonEvent(labelButtonBean, true, clickLogParams)
                // Only the label's action is forwarded; the first argument is always empty and the
                // third null.
                itemClickListener?.newCategoryItemClick("", labelButtonBean.action, null)
            }
            textView?.text = labelButtonBean.title
            if (index < midInt) {
                firstLinearLayout?.addView(item)
            } else {
                secondLinearLayout?.addView(item)
            }
        }
    }

    /**
     * Sets the right-side title text, icon and refresh click handler, and writes the title show
     * log unless a refresh is already pending.
     */
    private fun setTitle(item: CarHotLabelBean?) {
        val tvTitle = rootView?.findViewById<TextView>(R.id.tv_right_title)
        val ivIcon = rootView?.findViewById<WubaDraweeView>(R.id.iv_right_icon)
        val rightButtonLayout = rootView?.findViewById<LinearLayout>(R.id.ll_right_title_button)
        val logParams = hashMapOf<String, Any>()
        item?.let {
            logParams.putAll(it.logParams?: mapOf())
        }
        if (mRefreshState.not()) {
            logTitleEvent(item, false, logParams)
        }
        // A null item leaves the previous text, icon and click handler in place.
        item?.let { labelItemBean ->
            tvTitle?.text = labelItemBean.huanyihuan
            ivIcon?.setImageURL(labelItemBean.icon_url)
            // The handler reuses the logParams map built above, sets mRefreshState before
            // notifying the listener so any rebind it triggers already skips the title show log.
            rightButtonLayout?.setOnClickListener {
                logTitleEvent(labelItemBean, true, logParams)
                mRefreshState  = true
                labelRefreshListener?.onLabelRefresh()
            }
        }
    }

    /**
     * 绑定数据
     */
    fun bindData(bean: CarHotLabelBean?) {
        // Title is handled before the rows; a null bean still reaches setTitle for the show-log
        // check, while setRcView returns early.
        setTitle(bean)
        setRcView(bean?.list)
    }

    companion object {
        const val TAG_BAR: String = "tagBar"
    }

    override fun onCreateView(context: Context, viewGroup: ViewGroup, jumpDetailBean: JumpDetailBean?, resultAttrs: HashMap<*, *>?): View {
        // Stores the context in the base-class field that inflation and logging read, so this must
        // run before any bind.
        this.context = context
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.item_car_category_ctrl_hot_label, viewGroup, false)
        this.rootView = rootView
        return rootView
    }

    override fun attachBean(mBean: DBaseCtrlBean?) {
        // The safe cast turns any other bean type into null, which binds nothing.
        bindData(mBean as? CarHotLabelBean)
    }

    fun setOnItemClickListener(listener: CategoryItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnLabelRefreshListener(listener: LabelRefreshListener?) {
        labelRefreshListener = listener
    }
}
