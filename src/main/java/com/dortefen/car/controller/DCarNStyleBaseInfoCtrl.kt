/*
 * Shows the car's base info items as a horizontal list under a title, inside the shared small list
 * layout. attachBean keeps the bean that onCreateView reads, so it must come first. Each item's
 * tap is handed to a DCarNStyleBaseInfoItemClick built with this controller and the list, together
 * with a log action type chosen by the item's position. getJumpBean and switchTab expose the
 * stored jump bean and a route to the button's page on a given tab.
 */
package com.dortefen.car.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.adapter.CarDetailSmallCarsAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.model.detail.baseinfo.DCarBaseInfoBean
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wbrouter.core.WBRouter
import com.dortefen.wbrouter.core.bean.RoutePacket

/**
 * The N-style base info block: the car's basic items. A tap on an item goes to
 * DCarNStyleBaseInfoItemClick with the item's log type (document, parameters, highlights), which
 * opens the button's page on the tab of that item.
 */
class DCarNStyleBaseInfoCtrl : DCtrl<DCarBaseInfoBean>() {
    var mBean: DCarBaseInfoBean? = null

    override fun attachBean(bean: DBaseCtrlBean?) {
        // A bean of another type leaves mBean null, so the title shows empty and the adapter gets
        // a null list.
        mBean = bean as? DCarBaseInfoBean
    }

    fun getJumpBean(): JumpDetailBean? = mJumpDetailBean

    override fun onCreateView(context: Context, parent: ViewGroup?, jumpBean: JumpDetailBean?, attrs: HashMap<*, *>?): View {
        // Stored in the base class field that getJumpBean returns.
        mJumpDetailBean = jumpBean
        val view = LayoutInflater.from(context).inflate(R.layout.car_detail_small_list_area, parent, false)
        view.findViewById<TextView>(R.id.small_list_title).text = mBean?.title
        val list = view.findViewById<RecyclerView>(R.id.small_list)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val itemClick = DCarNStyleBaseInfoItemClick(this, list)
        val types = listOf(CarLogConstants2.detail_base_info_doc, CarLogConstants2.detail_base_info_param,
            CarLogConstants2.detail_base_info_highlight)
        list.adapter = object : CarDetailSmallCarsAdapter<DCarBaseInfoBean.DCarBaseInfoItem>(mBean?.items) {
            override fun texts(item: DCarBaseInfoBean.DCarBaseInfoItem) = arrayOf<CharSequence?>(item.content, item.title)

            override fun onItemClick(position: Int, item: DCarBaseInfoBean.DCarBaseInfoItem) {
                // Positions past the last type reuse it: with three types, position 0 logs the
                // document type, 1 the parameters type, and 2 and above the highlights type.
                itemClick.invoke(item, position, types[minOf(position, types.size - 1)].actionType)
            }
        }
        return view
    }

    /** Opens the button's page on the given tab ("TAB_DOC" or "TAB_CONFIG"). */
    fun switchTab(tab: String) {
        // The tab rides as the "tab" parameter on a route built from the bean's button action;
        // with no bean or no button the route gets a null action.
        WBRouter.navigation(mContext, RoutePacket(mBean?.button?.action).putParameter("tab", tab))
    }
}
