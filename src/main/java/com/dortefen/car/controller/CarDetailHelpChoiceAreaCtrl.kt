/*
 * Shows a detail-page area of selectable assistance items, each with a check icon, title,
 * description and picture. onCreateView stores the context, jump bean and result attributes and
 * finds the title and container views. attachBean stores the bean, and onBindView rebuilds one row
 * per item and writes an exposure log. Tapping a row's check icon toggles the item's select flag
 * in the bean, may open a CarDetailHelpSeeCarDialog, and writes action logs with the page's log
 * category.
 */
package com.dortefen.car.controller

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.model.CarDetailHelpChoiceAreaBean
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarSpUtils
import com.dortefen.car.utils.ImageLoaderUtils
import com.dortefen.car.view.dialog.CarDetailHelpSeeCarDialog
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.tradeline.utils.DimenUtils

class CarDetailHelpChoiceAreaCtrl : DCtrl<DBaseCtrlBean>() {

    private var titleView: TextView? = null
    private var itemContainer: LinearLayout? = null
    /**
     * Only assigned in attachBean, which must run before onBindView and before any click reads
     * bean.items.
     */
    lateinit var bean: CarDetailHelpChoiceAreaBean
    private var context: Context? = null
    private var seeCarDialog: CarDetailHelpSeeCarDialog? = null
    /**
     * Supplies the infoID used as the preference key, the log category and the info log for click
     * logs, and is passed to the dialog.
     */
    private var jumpDetailBean: JumpDetailBean? = null
    private var resultAttrs: HashMap<String, String>? = null

    /**
     * Opens the see-car dialog only for a non-null Activity context that is not finishing; the
     * context must be an Activity or the cast fails. If the dialog held in seeCarDialog is
     * showing, it is dismissed first.
     */
    private fun showSeeCarDialog(context: Context?, seeCarStr: String?, leftButtonState: Boolean?, pic: String?) {
        if (context != null && !(context as Activity).isFinishing) {
            if (seeCarDialog != null && seeCarDialog!!.isShowing) {
                seeCarDialog!!.dismiss()
            }
            val dialog = CarDetailHelpSeeCarDialog(context, seeCarStr, "bmzy_tb_xunjia", leftButtonState, pic)
            dialog.apply {
                setJumpDetailBean(jumpDetailBean)
                setActionTypeCommit("xqy_bangmaiqypeikantc_chick")
                setActionTypeShow("xqy_bangmaiqypeikantc_show")
                setFromtype("1")
                (mContext as CarDetailActivity).getBean(DLiveInfoCtrl::class.java)?.let {
                    setLiveBean(it as DLiveInfoBean)
                }
                setResultAttrs(resultAttrs)
                show()
            }
        }
    }

    /**
     * The first three positions toggle freely, showing the dialog with unselectionStr when
     * deselected. Beyond that, only the last position toggles, showing the dialog with
     * selectActionStr when selected, unless the stored flag for this infoID is already true.
     */
    private fun onItemClick(itemIndex: Int, item: CarDetailHelpChoiceAreaBean.Item, imgvSelect: ImageView, context: Context?) {
        if (itemIndex == 0 || itemIndex == 1 || itemIndex == 2) {
            if (item.select == true) {
                imgvSelect.setImageResource(R.drawable.car_ic_normal_select)
                item.select = false
                if (context != null) {
                    // After deselecting, select is false, so the dialog receives false as
                    // leftButtonState.
                    showSeeCarDialog(context, item.unselectionStr, item.select, item.picurl)
                }
            } else {
                logEvent(context, "xqy_bangmaiquanyi_click", null)
                imgvSelect.setImageResource(R.drawable.car_ic_select)
                item.select = true
            }
        } else {
            // E.g. with 5 items, index 3 changes nothing and index 4 toggles; with 3 items the
            // last one is index 2 and takes the first branch instead.
            if (itemIndex + 1 == bean.items?.size) {
                if (item.select == true) {
                    imgvSelect.setImageResource(R.drawable.car_ic_normal_select)
                    item.select = false
                } else {
                    logEvent(context, "xqy_bangmaiqypeikan_click", null)
                    imgvSelect.setImageResource(R.drawable.car_ic_select)
                    item.select = true
                    if (context != null) {
                        // The flag defaults to false, so the dialog appears until something stores
                        // true under this infoID.
                        val showPhoneDialogIsshowed = CarSpUtils.getBoolean(context, jumpDetailBean?.infoID, false)
                        if (!showPhoneDialogIsshowed) {
                            showSeeCarDialog(context, item.selectActionStr, item.select, item.picurl)
                        }
                    }
                }
            }
        }
        // Written on every tap, whatever branch ran, using the item's own clicklog as the action
        // type.
        val infoLogBean = CarLogFactory.parseInfoLog(jumpDetailBean?.infoLog)
        CarLogUtils.writeActionLog(context, "detail", item.clicklog, CarDetailHelper.getLogCate(jumpDetailBean), "-", infoLogBean)
    }

    /**
     * Writes a detail-page action log with the page's log category.
     */
    private fun logEvent(context: Context?, actiontype: String?, map: HashMap<String, Any>?) {
        CarLogUtils.writeActionLog(context, "detail", actiontype, CarDetailHelper.getLogCate(jumpDetailBean), "-", map)
    }

    override fun attachBean(mBean: DBaseCtrlBean?) {
        // Hard cast: any other bean type throws ClassCastException.
        this.bean = mBean as CarDetailHelpChoiceAreaBean
    }

    override fun onBindView(
            context: Context?, bean: JumpDetailBean?, resultAttrs: HashMap<*, *>?, rootView: View?, vh: ViewHolder?,
            position: Int, adapter: RecyclerView.Adapter<*>?, dCtrls: MutableList<DCtrl<Any>>?) {
        super.onBindView(context, bean, resultAttrs, rootView, vh, position, adapter, dCtrls)
        if (null == this.bean) {
            return
        }
        val title = this.bean.title
        if (title != null) {
            titleView?.text = title
        }
        val itemList = this.bean.items
        // The exposure log is written once per bind, only when there is at least one item.
        if (itemList != null && !itemList.isEmpty()) {
            //曝光
            logEvent(context, "xqy_bangmaiqypeikan_show", null)
        }
        // The container is cleared before rebuilding so repeated binds do not stack rows.
        itemContainer?.removeAllViews()
        itemList?.forEachIndexed { index, item ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_car_detail_choice_area, itemContainer, false)
            // The selection lives on the bean item, so toggles survive rebinding the same bean.
            val select = item.select
            val imgSelect: ImageView = itemView.findViewById(R.id.imgv_icon_selectstate)
            if (select == true) {
                imgSelect.setImageResource(R.drawable.car_ic_select)
            } else {
                imgSelect.setImageResource(R.drawable.car_ic_normal_select)
            }
            val tvTopTitle = item.title
            if (tvTopTitle != null) {
                itemView.findViewById<TextView>(R.id.tv_top_title).text = tvTopTitle
            }
            val tvTopContent = item.desc
            if (tvTopContent != null) {
                itemView.findViewById<TextView>(R.id.tv_top_content).text = tvTopContent
            }
            val icon = itemView.findViewById<WubaDraweeView>(R.id.wdv_top_icon)
            val iconUrl = item.picurl
            if (iconUrl != null) {
                ImageLoaderUtils.loadImage(icon, iconUrl, 0, DimenUtils.dip2px(context, 18f))
            }
            // Only the check icon is clickable; each row captures its own index and item.
            imgSelect.setOnClickListener {
                onItemClick(index, item, imgSelect, context)
            }
            itemContainer?.addView(itemView)
        }
    }

    override fun onCreateView(context: Context?, parent: ViewGroup?, bean: JumpDetailBean?, resultAttrs: HashMap<*, *>?): View {
        // Keeps the context, jump bean and result attributes for later dialogs and logs.
        this.context = context
        jumpDetailBean = bean
        if (resultAttrs != null) {
            // Unchecked cast; a null argument keeps any earlier value.
            this.resultAttrs = resultAttrs as HashMap<String, String>
        }
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_car_detail_help_choice_area, parent, false)
        titleView = rootView.findViewById(R.id.tv_area_title)
        itemContainer = rootView.findViewById(R.id.ll_area_content)
        return rootView
    }

    companion object {
        const val HELP_CHOICE_AREA: String = "help_choice_area"
    }
}
