/*
 * Shows a list of recommended car listings. Each row is filled from a CarItem, and an item whose
 * log_source is "-1" gets a separate hidden layout and is left unbound. Binding a normal row sets
 * the picture, title, descriptions, price and tag, and writes a show log. It also adds a row click
 * that opens the detail page through WBRouter, writes a click log and then finishes the hosting
 * Activity. An optional phone button builds call parameters and dials through CallPhoneManager.
 * Every log map is built the same way: the page parameters parsed from pageLogParamsContent, plus
 * infoid, carinfolog and source. These maps are written into the shared showPair and clickPair
 * objects of CarLogConstants2.
 */
package com.dortefen.car.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortefen.car.R
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.model.CarClueRecommendBean
import com.dortefen.car.model.CarClueRecommendBean.CarItem
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.ColorUtils
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.utils.TextFormatUtils
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.wbrouter.core.WBRouter
import kotlin.jvm.internal.Ref
import java.util.HashMap

/**
 * Holds CarItem rows and picks one of two layouts per row through getItemViewType and getLayoutId.
 */
class CarClueLeftRecommdAdapter(context: Context) : CarBaseRecyclerAdapter<CarItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarBaseRecyclerViewHolder<*> {
        // The row is inflated against the parent for layout params but not attached, because the
        // RecyclerView attaches it itself.
        val itemView = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false)
        // createViewHolder returns null only for a null view, and a freshly inflated view is never
        // null here.
        return createViewHolder(itemView)!!
    }

    override fun getLayoutId(viewType: Int): Int {
        // View type 1 is the placeholder produced by getItemViewType; every other type uses the
        // normal row layout.
        if (viewType == 1) {
            return R.layout.car_item_clue_recommend_left_hide
        }
        return R.layout.car_item_clue_recommend_left

    }

    override fun getItemViewType(position: Int): Int {
        // For example, an item with log_source "-1" gets type 1, is inflated with the hide layout
        // and is skipped by bindData.
        if ("-1" == getItem(position).log_source) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun createViewHolder(itemView: View?): CarBaseRecyclerViewHolder<*>? {
        return itemView?.let { VH(it) }
    }

    fun addItem(item: CarItem) {
        // The first call creates the backing list; later calls append to it.
        if (data == null) {
            data = arrayListOf(item)
        } else {
            data.add(item)
        }
    }

    fun addItems(sets: MutableList<CarClueRecommendBean.CarItem>) {
        if (data == null) {
            // While no list exists yet, the given list becomes the data; after that its elements
            // are appended.
            data = sets
        } else {
            data.addAll(sets)
        }
    }

    class VH(itemView: View) : CarBaseRecyclerViewHolder<CarItem>(itemView) {

        override fun bindData(item: CarItem?, i: Int) {
            // Placeholder rows have nothing to fill, which matches the hide layout chosen for
            // them.
            if ("-1" == item?.log_source) {
                return
            }

            //1. 提取埋点参数：pageLogParams
            val pageLogParams: Map<String, String> = LogParamsParser.parseLogParams(item?.pageLogParamsContent)

            itemView.findViewById<WubaDraweeView>(R.id.car_item_clue_recommend_pic_left).setImageURL(item?.picUrl)
            itemView.findViewById<TextView>(R.id.car_item_clue_recommend_title_left).text = item?.title

            //描述
            itemView.findViewById<TextView>(R.id.car_item_clue_recommend_desc1_left).text = TextFormatUtils.fromHtml(item?.desc1)
            itemView.findViewById<TextView>(R.id.car_item_clue_recommend_desc2_left).text = TextFormatUtils.fromHtml(item?.desc2)

            //价格价格标签
            item?.priceTag?.let {
                // The price is text followed directly by unit, so text "12.5" and unit "x" show
                // "12.5x"; the colour is only changed when text_color is present.
                itemView.findViewById<TextView>(R.id.car_item_clue_recommend_price_left).text = "${it.text}${it.unit}"
                it.text_color?.let { color ->
                    itemView.findViewById<TextView>(R.id.car_item_clue_recommend_price_left).setTextColor(ColorUtils.parseColor(color))
                }
            }

            //推荐标签
            item?.carTags?.let {
                // The tag image is shown only for a non-empty imageUrl; an empty one, or no
                // carTags at all, hides it, so a recycled row never keeps an old tag.
                if (!TextUtils.isEmpty(it.imageUrl)) {
                    itemView.findViewById<WubaDraweeView>(R.id.car_item_clue_recommend_item_tag_left).visibility = View.VISIBLE
                    itemView.findViewById<WubaDraweeView>(R.id.car_item_clue_recommend_item_tag_left).setImageURL(it.imageUrl)
                } else {
                    itemView.findViewById<WubaDraweeView>(R.id.car_item_clue_recommend_item_tag_left).visibility = View.GONE
                }
            } ?: run {
                itemView.findViewById<WubaDraweeView>(R.id.car_item_clue_recommend_item_tag_left).visibility = View.GONE
            }


            //2. 提取详情页跳转协议里的 infolog 字段
            val infoLogJson = item?.detailAction?.getJSONObject("content")?.getJSONObject("infolog")
            // Wrapped in Ref.ObjectRef so the same holder can be handed to the click lambda and to
            // PhoneClickListener.
            val infolog = Ref.ObjectRef<String?>().apply {
                element = infoLogJson?.toString()
            }
            //3. 提取当前子 item 的 log_source
            val source = Ref.ObjectRef<String?>().apply {
                element = item?.log_source
            }

            val showMap = item?.getShowlog()?.let {
                // showPair is one shared object, so its path, action type and map are overwritten
                // on every bind; the new HashMap keeps keys from a previous item from carrying
                // over.
                val showPair = CarLogConstants2.showPair.apply {
                    fullPath = "4,29"
                    actionType = it
                }
                //4 将提取的埋点参数填充到 map 中
                showPair.map = HashMap()
                //4.1 将 pageLogParams 带入埋点
                showPair.map?.putAll(pageLogParams)
                //4.2 设置其余埋点参数
                showPair.map?.apply {
                    //4.2.1 设置 infoid
                    item.infoid?.let { put("infoid", it) }
                    //4.2.2 设置 carinflog
                    infolog.element?.let { put("carinfolog", it) }
                    //4.2.3 设置 source
                    source.element?.let { put("source", it) }
                }
                // The let yields the filled pair, or null when the item has no show log.
                return@let showPair
            }
            //5. 埋点
            CarLogUtils.writeActionLog(itemView.context, showMap)


            // A row with no detailAction gets its listener cleared, so a recycled view does not
            // open another item's page.
            item?.detailAction?.let {
                itemView.setOnClickListener { view ->
                    //1. 跳转至详情页
                    WBRouter.navigation(itemView.context, it.toString())

                    //2. 发送点击埋点
                    item.clicklog?.let { logKey ->
                        CarLogConstants2.clickPair.apply {
                            // clickPair is shared as well and is refilled on each click with the
                            // same keys as the show log.
                            fullPath = "4,29"
                            actionType = logKey
                        }?.apply {
                            //2.1 给 [map] 分配内存空间
                            map = HashMap()
                            //2.2 将 pageLogParams 带入埋点
                            map?.putAll(pageLogParams)
                            //2.3 设置其余埋点参数
                            map?.apply {
                                //2.3.1 设置 infoid
                                item.infoid?.let { put("infoid", it) }
                                //2.3.2 设置 carinflog
                                infolog.element?.let { put("carinfolog", it) }
                                //2.3.3 设置 source
                                source.element?.let { put("source", it) }
                            }
                        }
                    }.run {
                        // Written after navigation has started and before the Activity is
                        // finished.
                        CarLogUtils.writeActionLog(itemView.context, this)
                    }
                    (itemView.context as Activity).finish()
                }
            } ?: itemView.setOnClickListener(null)


            // The phone views appear only when phone_button exists, and the button's own source is
            // passed as businessChannel.
            item?.phone_button?.apply {
                itemView.findViewById<TextView>(R.id.car_item_clue_recommend_phone_left).visibility = View.VISIBLE
                itemView.findViewById<WubaDraweeView>(R.id.car_item_clue_recommend_phone_icon_left).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.car_item_clue_recommend_phone_left).text = title
                itemView.findViewById<WubaDraweeView>(R.id.car_item_clue_recommend_phone_icon_left).setImageURL(icon)
                //3. 设置点击逻辑
                itemView.findViewById<TextView>(R.id.car_item_clue_recommend_phone_left).setOnClickListener(PhoneClickListener(this,item,pageLogParams,this@VH,infolog,source,Ref.ObjectRef<String?>().also { it.element = this.source }))
            } ?: run {
                // Clearing the listener and hiding both views resets rows that earlier showed a
                // phone button.
                itemView.findViewById<TextView>(R.id.car_item_clue_recommend_phone_left).setOnClickListener(null)
                itemView.findViewById<TextView>(R.id.car_item_clue_recommend_phone_left).visibility = View.GONE
                itemView.findViewById<WubaDraweeView>(R.id.car_item_clue_recommend_phone_icon_left).visibility = View.GONE
            }
        }

        /**
         * Captures everything onPhoneClick needs at bind time, so a click uses the values of the
         * item bound then.
         */
        private class PhoneClickListener(val button: CarClueRecommendBean.PhoneButton, val item: CarClueRecommendBean.CarItem,val pageLogParams:Map<String,String>,val holder: VH,val infolog: Ref.ObjectRef<String?>,val source: Ref.ObjectRef<String?>,val businessChannel: Ref.ObjectRef<String?>):View.OnClickListener{
            override fun onClick(view: View?) {
                onPhoneClick(button,item,pageLogParams,holder,infolog,source,businessChannel)
            }
        }

        private companion object {

            /**
             * 当拨打电话按钮被点击时的回调函数
             *
             * @param button 拨打电话按钮 Model
             * @param item 卡片的数据实体，用于埋点等
             */
            fun onPhoneClick(button: CarClueRecommendBean.PhoneButton, item: CarItem, pageLogParams:Map<String, String>,holder:VH,infolog: Ref.ObjectRef<String?>,source: Ref.ObjectRef<String?>,businessChannel: Ref.ObjectRef<String?>) {
                //1. 设置拨打电话的参数
                val callParams = HashMap<String, String>()
                //2. 发送点击拨打电话埋点
                button.clicklog?.let {
                    // The phone click log uses the same keys as the row click log, plus
                    // businessChannel.
                    CarLogConstants2.clickPair.apply {
                        fullPath = "4,29"
                        actionType = it
                    }?.apply {
                        this.map = HashMap()
                        this@apply.map?.putAll(pageLogParams)
                        this@apply.map?.apply{
                            item.infoid?.let { put("infoid", it) }
                            infolog.element?.let { put("carinfolog", it) }
                            source.element?.let { put("source", it) }
                            // businessChannel comes from the phone button's source, while source
                            // comes from the item's log_source.
                            businessChannel.element?.let { put("businessChannel", it) }
                        }
                    }.run {
                        CarLogUtils.writeActionLog(holder.itemView.context, this)
                    }
                }

                //3. 拨打电话参数
                item.infoid?.let { id ->
                    callParams["infoId"] = id
                    // All call parameters sit inside the infoid let, so nothing is dialed when
                    // infoid is null. For example, infoid "123", log_source "a" and button source
                    // "b" give infoId "123", source "a" and businessChannel "b".
                    item.log_source?.let {
                        callParams["source"] = it
                    }
                    businessChannel.element?.let {
                        callParams["businessChannel"] = it
                    }
                    button.phoneParams?.let {
                        // laiyuan and cateId are copied only when the button carries phoneParams.
                        callParams["laiyuan"] = it.getString("laiyuan")
                        callParams["cateId"] = it.getString("cateID")
                    }
                    // The infolog is read again from detailAction and yields the same JSON as the
                    // infolog ref.
                    val infolog = item?.detailAction?.getJSONObject("content")?.getJSONObject("infolog")
                    if (infolog != null) {
                        callParams["carinfolog"] = infolog.toString()
                    }
                    //4. 发起拨打电话
                    val cpm = CallPhoneManager(holder.itemView.context, callParams)
                    // The same map is passed both to the constructor and to setParams before
                    // dialing the item's infoid.
                    cpm.setParams(callParams)
                    cpm.call(id)
                }
            }
        }

        /**
         * Nothing holder-specific is released beyond the base class behaviour.
         */
        override fun onViewRecycled() {
            super.onViewRecycled()

        }
    }
}
