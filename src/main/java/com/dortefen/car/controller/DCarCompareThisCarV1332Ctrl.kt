/*
 * Builds and drives a detail-page card that shows the current used car beside one car picked from
 * several comparison groups. onCreateView inflates the layout, caches views and gets a
 * CarDetailViewModel; onBindView then calls bindData, which renders from the view model's detail
 * data or, if there is none, requests compare data and waits for compareObserver to call setData.
 * setData draws one radio button per comparison group and fills the list and both car columns.
 * Taps on radio buttons, rows and the more button send action logs through sendCompareLog and some
 * open routes via WBRouter. selectedIndex, selectedPositions and selectedCarInfo carry the
 * selection between these callbacks.
 */
package com.dortefen.car.controller

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.R
import com.dortefen.car.adapter.CarDetailAdapter
import com.dortefen.car.adapter.CarDetailCompareThisCarAdapter
import com.dortefen.car.constant.CarLogConstants2
import com.dortefen.car.constant.CarLogPair
import com.dortefen.car.controller.viewmodel.CarDetailViewModel
import com.dortefen.car.model.detail.DCarCompareThisCarV1332Bean
import com.dortefen.car.utils.CarLogFactory
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.utils.LogUtils2
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean
import com.dortefen.tradeline.detail.controller.DCtrl
import com.dortefen.tradeline.detail.controller.ViewHolder
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wbrouter.core.WBRouter
import org.json.JSONObject
import recommend.RecommendCallback

class DCarCompareThisCarV1332Ctrl : DCtrl<DCarCompareThisCarV1332Bean?>() {
    /**
     * Assigned in onCreateView; setData and every row and radio handler read it, so onCreateView
     * must run before any bean is rendered or a lateinit error is thrown.
     */
    private lateinit var mContext: Context
    
    // Data
    private var carBean: DCarCompareThisCarV1332Bean? = null
    /**
     * The context from the last onBindView that had one; the more-button and type-switch logs use
     * it and are skipped while it is still null.
     */
    private var bindContext: Context? = null
    private var jumpDetailBean: JumpDetailBean? = null
    /**
     * Holds resultAttrs as given, unchecked, so only its "logParams" entry is read, and only as a
     * String.
     */
    private var extraParams: HashMap<String, String>? = null
    /**
     * Parsed once in onCreateView and handed to every action log as its common parameters.
     */
    private var parsedLogParams: HashMap<String, Any>? = null
    private var carDetailAdapter: CarDetailAdapter? = null
    private var viewModel: CarDetailViewModel? = null
    
    // Views
    private var contentLayout: LinearLayout? = null
    private var carInfoLayout: RelativeLayout? = null
    private var compareTitle: TextView? = null
    private var typeGroup: RadioGroup? = null
    private var recyclerView: RecyclerView? = null
    private var blockLayout: LinearLayout? = null
    private var blockLayout2: LinearLayout? = null
    private var moreButton: TextView? = null
    
    // Age, mileage and ghcs rows of the current car and the compared car
    private var carAgeText: TextView? = null
    private var carMileText: TextView? = null
    private var carGhcsText: TextView? = null
    private var itemAgeText: TextView? = null
    private var itemMileText: TextView? = null
    private var itemGhcsText: TextView? = null
    
    // Current car views
    private var currentLabel: TextView? = null
    private var carTitleText: TextView? = null
    private var carPriceText: TextView? = null
    private var carUnitText: TextView? = null
    
    // Compared car views
    private var compareLabel: TextView? = null
    private var itemTitleText: TextView? = null
    private var itemPriceText: TextView? = null
    private var itemUnitText: TextView? = null
    
    private var thisCarImage: WubaDraweeView? = null
    private var compareImage: WubaDraweeView? = null
    
    private val thisCarImageUrl = "https://pic1.cdn.example/nowater/assets/n_v35bf1231fe35949b0b64d0821f219da31.webp?uploader=sample_user&sourcename=compare_p_cur.webp"
    private val compareIconUrl = "https://pic1.cdn.example/nowater/assets/n_v384178f888a7c4d2aa5714cc259b37e9c.webp?uploader=sample_user&sourcename=compare_k_compare.webp"
    
    // State
    private var selectedIndex: Int = 0
    /**
     * The car row now compared with the current car; the car-info click and the more-button infoid
     * both read it.
     */
    private var selectedCarInfo: DCarCompareThisCarV1332Bean.CarInfoItem? = null
    /**
     * Written whenever a group is checked.
     */
    private var selectedCompareItem: DCarCompareThisCarV1332Bean.CompareItem? = null
    /**
     * Rebuilt together with the RadioGroup's children on each render, so it holds one button per
     * compare item.
     */
    private val radioButtons: MutableList<RadioButton> = ArrayList()
    /**
     * Maps group index to the row last chosen in that group, so switching back restores it;
     * setData clears it for each new bean.
     */
    private val selectedPositions: MutableMap<Int, Int> = LinkedHashMap()

    // Appends the selected car's infoid to the "url" inside the action's "content" JSON
    private fun appendInfoId(actionJson: String?): String? {
        val infoId = selectedCarInfo?.infoid
        // With no selected car, or an empty infoid, the action is returned unchanged.
        if (infoId.isNullOrEmpty()) return actionJson
        return try {
            // A null or malformed action, or content that is not a JSON object string, throws and
            // falls to the catch, which returns the input as is.
            val json = JSONObject(actionJson)
            if (!json.has("content")) return actionJson
            
            val contentStr = json.optString("content")
            val contentJson = JSONObject(contentStr)
            if (!contentJson.has("url")) return actionJson
            
            val url = contentJson.optString("url")
            // Example: content {"url":"a"} and infoid 123 give url "a,123".
            val newUrl = "$url,$infoId"
            contentJson.put("url", newUrl)
            
            // The content is written back as a nested JSON object, not as the original string.
            json.put("content", contentJson)
            json.toString()
        } catch (e: Exception) {
            actionJson
        }
    }
    
    // Recommend
    private var recommendCallback: RecommendCallback? = null
    /**
     * Ensures the recommend callback fires only once, even if null beans keep arriving.
     */
    private var recommendSent: Boolean = false
    /**
     * Limits the show log to the first non-null bean this controller renders.
     */
    private var firstShow: Boolean = true
    
    override fun onBindView(
        context: Context?,
        jumpBean: JumpDetailBean?,
        resultAttrs: HashMap<*, *>?,
        view: View?,
        viewHolder: ViewHolder?,
        position: Int,
        adapter: RecyclerView.Adapter<*>?,
        ctrls: MutableList<DCtrl<Any?>?>?
    ) {
        super.onBindView(context, jumpBean, resultAttrs, view, viewHolder, position, adapter, ctrls)
        // The cast throws ClassCastException if the page adapter is some other type.
        carDetailAdapter = adapter as CarDetailAdapter?
        if (context == null) {
            return
        }
        bindContext = context
        jumpDetailBean = jumpBean
        bindData()
    }

    override fun onCreateView(
        context: Context,
        parent: ViewGroup?,
        jumpBean: JumpDetailBean?,
        resultAttrs: HashMap<*, *>?
    ): View {
        mContext = context
        if (resultAttrs != null) {
            @Suppress("UNCHECKED_CAST")
            extraParams = resultAttrs as HashMap<String, String>?
        }
        parsedLogParams = LogParamsParser.parse(extraParams?.get("logParams"))
        // Inflated with a null parent, so the root's layout params come from whoever adds the
        // view.
        val view = View.inflate(context, R.layout.car_detail_compare_this_car_v1332_layout, null)
        
        contentLayout = view.findViewById(R.id.compare_content)
        carInfoLayout = view.findViewById(R.id.ll_ershouche_info)
        typeGroup = view.findViewById(R.id.rg_comparison_types)
        recyclerView = view.findViewById(R.id.rv_comparison_cars)
        blockLayout = view.findViewById(R.id.left_block)
        blockLayout2 = view.findViewById(R.id.right_block)
        moreButton = view.findViewById(R.id.btn_view_more_comparison)
        
        // Detail rows
        carAgeText = view.findViewById(R.id.tv_car_age)
        carMileText = view.findViewById(R.id.tv_car_mile)
        carGhcsText = view.findViewById(R.id.tv_car_ghcs)
        itemAgeText = view.findViewById(R.id.tv_item_age)
        itemMileText = view.findViewById(R.id.tv_item_mile)
        itemGhcsText = view.findViewById(R.id.tv_item_ghcs)
        
        // Current car
        currentLabel = view.findViewById(R.id.tv_current_label)
        carTitleText = view.findViewById(R.id.tv_car_title)
        carPriceText = view.findViewById(R.id.tv_car_price)
        carUnitText = view.findViewById(R.id.tv_car_unit)
        
        // Compared car
        compareLabel = view.findViewById(R.id.tv_compare_label)
        itemTitleText = view.findViewById(R.id.tv_item_title)
        itemPriceText = view.findViewById(R.id.tv_item_price)
        itemUnitText = view.findViewById(R.id.tv_item_unit)
        
        thisCarImage = view.findViewById(R.id.iv_this_car)
        compareImage = view.findViewById(R.id.iv_compare)

        // The two fixed badge images are set once here, not per bean.
        thisCarImage?.setImageURL(thisCarImageUrl)
        compareImage?.setImageURL(compareIconUrl)
        
        // Get ViewModel from the context when it owns a ViewModelStore
        if (context is androidx.lifecycle.ViewModelStoreOwner) {
            viewModel = androidx.lifecycle.ViewModelProvider(context).get(CarDetailViewModel::class.java)
        }
        
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with observeForever in bindData; without it the observer, and this controller,
        // stay registered after the page goes away.
        viewModel?.beanCompareLiveData?.removeObserver(compareObserver)
    }

    override fun attachBean(p0: DBaseCtrlBean?) {
        // as? turns any other bean type into null, which setData later treats as no data.
        carBean = p0 as? DCarCompareThisCarV1332Bean
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroy.
     */
    private val compareObserver = Observer<DCarCompareThisCarV1332Bean> { bean ->
        setData(bean)
    }
    
    /**
     * Renders at once if the view model already has detail data; otherwise it asks for compare
     * data and leaves rendering to compareObserver. If no view model was obtained, every call here
     * is skipped and nothing is drawn.
     */
    private fun bindData() {
        val detailData = viewModel?.mDetailPlusData
        // Registered before the request, so a result posted by requestCompareData is not missed.
        viewModel?.beanCompareLiveData?.observeForever(compareObserver)
            if (detailData == null) {
                val infoId = jumpDetailBean?.infoID.toString()
                viewModel?.requestCompareData(infoId)
                return
            }

        // A null field here still goes through setData, which hides the card.
        val bean = detailData.compare_this_car_v1332
        setData(bean)
    }

    fun setRecommendCallback(callback: RecommendCallback?) {
        this.recommendCallback = callback
    }

    /**
     * Renders a bean from scratch, resetting the group selection to the first group. A null bean
     * hides the content and asks for a recommendation once.
     */
    private fun setData(bean: DCarCompareThisCarV1332Bean?) {
        carBean = bean

        if (bean == null) {
            contentLayout?.visibility = View.GONE
            if (!recommendSent) {
                recommendSent = true
                recommendCallback?.onRecommend(1001)
            }
            return
        }

        if (firstShow) {
            firstShow = false
            val copy = CarLogConstants2.COMPARE_THIS_CAR_SHOW
            val showLog = bean.showlog
            if (!showLog.isNullOrEmpty()) {
                copy.setActionType(showLog)
            }
            sendCompareLog(mContext, copy, HashMap<String, Any>())
        }
        
        contentLayout?.visibility = View.VISIBLE

        compareTitle?.text = "与本车对比"
        // Every new bean starts on the first group with no remembered row positions.
        selectedIndex = 0
        selectedPositions.clear()
        renderCompareTypes(bean.compare_item_list)

        val list = bean.compare_item_list
        val firstCompare = list?.firstOrNull()
        val firstList = firstCompare?.car_info_list ?: emptyList()
        // The first group's cars are shown before any radio change, because the first radio is
        // checked before its listener exists.
        val adapter = CarDetailCompareThisCarAdapter(mContext, firstList)
        adapter.setMOnItemCarClickListener(itemClickListener)
        recyclerView?.adapter = adapter
        // Preselects row 0 only when it exists; with an empty group, selectedCarInfo keeps its
        // previous value.
        if (firstList.isNotEmpty()) {
            adapter.setSelectedPosition(0)
            selectedCarInfo = adapter.getSelectedItem()
        }

        // Attached after the preselection, so row 0 is not logged as a user choice.
        adapter.setOnItemSelectedListener(object : CarDetailCompareThisCarAdapter.OnItemSelectedListener{
            override fun onItemSelected(position: Int) {
                selectedPositions[selectedIndex] = position
                selectedCarInfo = adapter.getSelectedItem()
                showCompareCarInfo(selectedCarInfo)
            }
        })

        val carInfo = bean.car_info
        currentLabel?.text = "当前二手车"
        carTitleText?.text = carInfo?.title ?: ""
        carPriceText?.text = carInfo?.price ?: ""
        // A null unit falls back to the default unit text, as it does for the compared car.
        carUnitText?.text = carInfo?.unit ?: "万"
        showCompareCarInfo(firstList.firstOrNull())

        carAgeText?.text = carInfo?.age ?: "-"
        carMileText?.text = carInfo?.mile ?: "-"
        carGhcsText?.text = carInfo?.ghcs ?: "-"

        moreButton?.text = bean.button?.text ?: "查看更多对比内容"
        // The listener reads carBean when clicked, so the log uses the bean rendered last, while
        // the action comes from the bean captured here.
        moreButton?.setOnClickListener {
            val actionStr = bean.button?.action

            val copy2 = CarLogConstants2.COMPARE_THIS_CAR_MORE_CLICK
            val clicklog = carBean?.clicklog
            if (!clicklog.isNullOrEmpty()) {
                copy2.setActionType(clicklog)
            }

            val lParams = HashMap<String, Any>()
            carBean?.logParams?.let {
                lParams.putAll(it)
            }

            // The params are copied before sending, so sendCompareLog never shares the map built
            // here.
            sendCompareLog(bindContext, copy2, HashMap<String, Any>(lParams))

            // The route gets the selected car's infoid, using the selection at click time.
            val finalAction = appendInfoId(actionStr)
            WBRouter.navigation(mContext, finalAction)
        }
    }

    /**
     * Replaces all radio buttons with one per compare item; a null list leaves the group empty.
     */
    private fun renderCompareTypes(list: List<DCarCompareThisCarV1332Bean.CompareItem>?) {
        typeGroup?.removeAllViews()
        radioButtons.clear()
        if (list == null) {
            return
        }
        for (i in list.indices) {
            val item = list[i]
            val radio = RadioButton(mContext)
            // RadioGroup tracks its checked child by id, so each button needs a distinct one for
            // exclusive selection.
            radio.id = View.generateViewId()
            radio.text = item.compare_type_text ?: ("对比类型" + (i + 1))
            // Checked before its listener is set, so the first button does not log or reload the
            // list at render time.
            radio.isChecked = (i == 0)
            radio.buttonDrawable = null
            radio.setTextColor(mContext.resources.getColorStateList(R.color.car_compare_radio_text_color))
            radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val hPadding = mContext.resources.getDimensionPixelSize(R.dimen.car_compare_radio_padding_h)
            val vPadding = mContext.resources.getDimensionPixelSize(R.dimen.car_compare_radio_padding_v)
            radio.setPadding(hPadding, vPadding, hPadding, vPadding)
            radio.gravity = android.view.Gravity.CENTER
            radio.background = mContext.resources.getDrawable(R.drawable.car_compare_radio_bg)
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // Spacing goes only between buttons, so the first one sits flush at the start.
            if (i > 0) {
                params.marginStart = mContext.resources.getDimensionPixelSize(R.dimen.car_compare_radio_margin_end)
            }
            // Only the newly checked button acts; the unchecked one's callback is ignored.
            radio.setOnCheckedChangeListener { btn, checked ->
                if (checked) {
                    val copy11 = CarLogConstants2.COMPARE_THIS_CAR_TYPE_CLICK
                    val clicklog = carBean?.clicklog
                    if (!clicklog.isNullOrEmpty()) {
                        copy11.setActionType(clicklog)
                    }

                    val lParams = HashMap<String, Any>()
                    item.logParams?.let {
                        lParams.putAll(it)
                    }

                    // Unlike the more button, which uses the bean's params, this log uses the
                    // group item's own logParams.
                    sendCompareLog(bindContext, copy11, HashMap<String, Any>(lParams))

                    selectedCompareItem = item
                    selectedIndex = i
                    // Rebuilds the list for group i, restoring its remembered row.
                    showCompareCars(i, list)
                }
            }
            radioButtons.add(radio)
            typeGroup?.addView(radio, params)
        }
    }

    /**
     * Builds a fresh adapter for group index and restores the row last picked there. Example:
     * saved position 3 in a two-car list is out of range, so position 0 is used.
     */
    private fun showCompareCars(index: Int, list: List<DCarCompareThisCarV1332Bean.CompareItem>) {
        val firstCompare = list.getOrNull(index)
        val firstList = firstCompare?.car_info_list ?: emptyList()
        val adapter = CarDetailCompareThisCarAdapter(mContext, firstList)
        recyclerView?.adapter = adapter
        val savedPos = selectedPositions[index] ?: 0
        // An empty list also gives 0, which getOrNull below turns into a null item.
        val initialPos = if (firstList.isNotEmpty() && savedPos < firstList.size) savedPos else 0
        adapter.setSelectedPosition(initialPos)
        adapter.setOnItemSelectedListener(object : CarDetailCompareThisCarAdapter.OnItemSelectedListener{
            override fun onItemSelected(position: Int) {
                selectedPositions[index] = position
                selectedCarInfo = adapter.getSelectedItem()
                showCompareCarInfo(selectedCarInfo)
            }
        })
        adapter.setMOnItemCarClickListener(itemClickListener)
        val initialItem = firstList.getOrNull(initialPos)
        // showCompareCarInfo leaves fields unchanged on null, so the compared column is blanked
        // here for an empty group.
        if (initialItem == null) {
            itemTitleText?.text = ""
            itemPriceText?.text = ""
            itemAgeText?.text = "-"
            itemMileText?.text = "-"
            itemGhcsText?.text = "-"
        }
        // Cleared to null for an empty group, so the car-info click and the infoid append then
        // have no car.
        selectedCarInfo = initialItem
        showCompareCarInfo(initialItem)
        recyclerView?.scrollToPosition(initialPos)
    }

    /**
     * Fills the compared column from carInfo when present and re-binds the info-area click. The
     * click reads selectedCarInfo when tapped, not the carInfo argument.
     */
    private fun showCompareCarInfo(carInfo: DCarCompareThisCarV1332Bean.CarInfoItem?) {
        if (carInfo != null) {
            compareLabel?.text = "与本车对比"
            itemTitleText?.text = carInfo.title ?: ""
            itemPriceText?.text = carInfo.price ?: ""
            itemUnitText?.text = carInfo.unit ?: "万"

            itemAgeText?.text = carInfo.age ?: "-"
            itemMileText?.text = carInfo.mile ?: "-"
            itemGhcsText?.text = carInfo.ghcs ?: "-"
        }

        // Set again on every call, so only the newest listener stays attached.
        carInfoLayout?.setOnClickListener{
            val action = selectedCarInfo?.action
            WBRouter.navigation(mContext, action)
        }
    }


    var actionSnapshot: String? = null

    /**
     * Logs row taps without navigating. The action type comes from the tapped car, but the params
     * come from selectedCarInfo, which may be a different row.
     */
    private val itemClickListener = object : CarDetailCompareThisCarAdapter.OnItemCarClickListener{
        override fun onCarClick(position: Int, carInfo: DCarCompareThisCarV1332Bean.CarInfoItem) {
            val copy111 = CarLogConstants2.COMPARE_THIS_CAR_ITEM_CLICK
            val clicklog = carInfo.clicklog
            if (!clicklog.isNullOrEmpty()) {
                copy111.setActionType(clicklog)
            }

            // The map is copied on the send call, so lParams stays as built here for the debug
            // line below.
            val lParams = HashMap<String, Any>()
            selectedCarInfo?.logParams?.let {
                lParams.putAll(it)
            }

            sendCompareLog(mContext, copy111, HashMap<String, Any>(lParams))


            LogUtils2.log("==== logParams = $lParams logPairs map = ${copy111.getMap()}")
        }
    }

    /**
     * Returns with no log when the context or action is missing. It merges the map built from the
     * page's infoLog into the pair's map; sendCompareLog then sets the pair's map to a copy of
     * that built map only.
     */
    private fun logClick(context: Context?, copy: CarLogPair, action: String?, params: HashMap<String, Any>) {
        if (context == null) return
        if (action.isNullOrEmpty()) return

        val builder = CarLogFactory.LogMapBuilder
        val map = builder.build(jumpDetailBean?.infoLog)

        copy.setFullPath(jumpDetailBean?.full_path)
        copy.setActionType(action ?: "")
        copy.setMap(params)
        copy.getMap()?.putAll(map)

        sendCompareLog(context, copy, map)

    }

    /**
     * Shared sender: it stamps the page's full path on the pair, attaches a copy of params and
     * writes the action log with the parsed page parameters. A null context sends nothing.
     */
    private fun sendCompareLog(context: Context?, copy: CarLogPair, params: HashMap<String, Any>) {
        if (context == null) {
            return
        }
        copy.setFullPath(jumpDetailBean?.full_path)
        // The pair gets its own copy, so later changes to params do not alter what the pair holds.
        copy.setMap(HashMap<String, Any>(params))
        CarLogUtils.writeActionLog(context, copy, parsedLogParams, params, null, false)
    }
}
