package com.dortefen.car.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.R
import com.dortefen.car.controller.manager.RecycleViewPositionManager
import com.dortefen.car.model.CarCategoryNewTypeVerifiedCarsBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.wbrouter.core.WBRouter

/**
 * The verified-cars block: its title and a horizontal strip of the cars of Adapter; the trailing
 * "more" cell opens the block's more action.
 */
class CarCategoryVerifiedCarsCtrl(val fullPath: String) {
    var bean: CarCategoryNewTypeVerifiedCarsBean? = null
    var showType: ShowType = ShowType.SHOW_TYPE_CATE
    private var context: Context? = null
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null

    enum class ShowType {
        SHOW_TYPE_CATE, SHOW_TYPE_LIST, SHOW_TYPE_LIST_RESULT
    }

    /** The strip's scroll: first visible car and its left offset. */
    val currentScrollPos: RecycleViewPositionManager.VerifiedCarsScrollOffset
        get() {
            val offset = RecycleViewPositionManager.VerifiedCarsScrollOffset()
            val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return offset
            offset.position = manager.findFirstVisibleItemPosition()
            offset.offset = manager.findViewByPosition(offset.position)?.left ?: -1
            return offset
        }

    /** Puts the block's views into container, replacing what it held. */
    fun initView(context: Context?, data: Any?, container: ViewGroup, attach: Boolean): View {
        this.context = context
        container.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.car_verified_cars_ctrl, container, false)
        titleView = view.findViewById(R.id.verified_cars_title)
        recyclerView = view.findViewById<RecyclerView>(R.id.verified_cars_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        container.addView(view)
        return view
    }

    fun showData(bean: CarCategoryNewTypeVerifiedCarsBean, showType: ShowType) {
        this.bean = bean
        this.showType = showType
        titleView?.text = bean.live?.title ?: ""
        recyclerView?.adapter = Adapter(this, ArrayList(bean.list), context!!, object : Adapter.OnItemClickListener {
            override fun onItemClick() {}
        })
    }

    fun restoreScrollOffset(offset: RecycleViewPositionManager.VerifiedCarsScrollOffset) {
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(offset.position, offset.offset)
    }

    fun applyTextAppearance(textView: TextView?, appearance: Int) {
        textView?.setTextAppearance(appearance)
    }

    /** Three columns when the block has more than three cars, else two and a half. */
    fun isThreeColumn(): Boolean = (bean?.list?.size ?: 0) > 3

    fun writeActionLog(pageType: String, actionType: String?, infoLog: HashMap<String, Any>?) {
        CarLogUtils.writeActionLog(context, pageType, actionType, fullPath, "-", infoLog)
    }

    fun onMoreClick() {
        WBRouter.navigation(context, bean?.live?.moreAction)
    }

    /** The block in a frame of its own at the end of a category head's container. */
    fun createView(context: Context?, parent: ViewGroup, jumpDetailBean: Any?, resultAttrs: Any?): View {
        val frame = android.widget.FrameLayout(parent.context)
        parent.addView(frame)
        return initView(context, null, frame, true)
    }
}
