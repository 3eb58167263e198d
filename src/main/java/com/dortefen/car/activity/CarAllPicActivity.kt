/*
 * Shows a car's pictures as a grid grouped into sections, with a tab per group, and reports the
 * picked picture's position back to the caller as the activity result. start packs the groups and
 * related beans into a route packet. initData reads the same keys back out of the intent extra
 * before any view is built. parseImgList flattens the groups into header and picture items, and
 * setTabViews tags each tab with the adapter position of its group's header, so tapping a tab
 * scrolls the grid there. A collect-and-contact bar is shown at the bottom only when the shared
 * DCarDataToGalleySingleBean instance supplies its bean.
 */
package com.dortefen.car.activity

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.splitinstall.n
import com.app.host.res.R
import com.dortefen.car.adapter.CarAllPicAdapter
import com.dortefen.car.adapter.CarBaseRecyclerAdapter
import com.dortefen.car.controller.DCollectContactBarCtrl
import com.dortefen.car.controller.CarBottomController
import com.dortefen.car.ext.ActionJumper
import com.dortefen.car.http.CommonResponse
import com.dortefen.car.model.CarBigPicBean
import com.dortefen.car.model.CarBigPicItem
import com.dortefen.car.model.DCarDataToGalleySingleBean
import com.dortefen.car.model.DCarImageAreaBean
import com.dortefen.car.model.DCollectContactBarBean
import com.dortefen.car.presenter.CarAllPicActivityInterface
import com.dortefen.car.routes.request.RequestResultCallback
import com.dortefen.car.utils.CarItemDecoration
import com.dortefen.car.utils.DensityUtils
import com.dortefen.car.utils.LogParamsParser
import com.dortefen.car.view.CarSwipeBackLayout
import com.dortefen.tradeline.model.DownLoadImageBean
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wbrouter.annotation.Route
import com.dortefen.wbrouter.core.WBRouter
import com.dortefen.wbrouter.core.bean.RoutePacket
import com.dortefen.wmda.autobury.WmdaAgent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reached through the route "/car/imageRecommend". Also implements RequestResultCallback so that
 * "clue_wechat" request results can trigger a jump.
 */
@Route(value = ["/car/imageRecommend"])
class CarAllPicActivity : CarESCBaseActivity(), View.OnClickListener,
    CarAllPicActivityInterface by CarAllPicActivityInterface.Impl(), RequestResultCallback {
    // 当前选中的区域
    private var mLastSelectPicId = -1
    var mBottomCtrl:CarBottomController? = null
    var mSumSize = 0
    var mIsYanXuanCar = false
    private var mIsCollected:Boolean? = false
    var mSidDict:String? = ""
    var maybeShowRecommend = false
    var mResultAttrs:HashMap<String,String>? = null
    /**
     * Running total of pictures up to and including each group, filled by initData.
     */
    var group_index:IntArray? = null
    private lateinit var mAdapter:CarAllPicAdapter
    var mImageList:List<CarBigPicBean>? = null
    var mJumpDetailbean:JumpDetailBean? = null
    private var dCollectContactBarBean:DCollectContactBarBean? = null
    private var dCollectContactBarCtrl:DCollectContactBarCtrl? = null
    var mImageBean:DCarImageAreaBean? = null
    /**
     * Set when a swipe-back closes the page and reset in onStart.
     */
    private var isToSmall = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        // Must run before any layout is set, because the grid, the tabs and the bottom bar all
        // read the fields that initData fills.
        mImageList = initData()
        // The result picks between two layouts here and between two bottom-bar styles further
        // down, so both choices follow the same flag.
        val initABTest = initABTest(this@CarAllPicActivity)
        if(initABTest) {
            setContentView(R.layout.car_activity_all_pic_ad_a)
            initView(this@CarAllPicActivity)
        initData(this@CarAllPicActivity)
        }else{
            setContentView(R.layout.car_activity_all_pic)
            initView()
        }

        findViewById<ImageView>(R.id.title_btn_back).setOnClickListener {
            finish()
        }
        // dCollectContactBarBean is set only in initData, from the shared
        // DCarDataToGalleySingleBean instance. Without it the bottom bar stays in its layout
        // default and no controller is created.
        if(dCollectContactBarBean!=null){
            findViewById<RelativeLayout>(R.id.collect_bottom_bar)?.visibility = View.VISIBLE
            findViewById<View>(R.id.all_pic_divide_line)?.visibility = View.GONE
            dCollectContactBarCtrl = DCollectContactBarCtrl(true)
            dCollectContactBarCtrl?.apply {
                attachBean(dCollectContactBarBean)
                createView(this@CarAllPicActivity, findViewById<ViewGroup>(R.id.collect_bottom_bar), mJumpDetailbean, mResultAttrs)
                if (initABTest){
                    showAbTestStyle()
                }else{
                    showDefaultStyle()
                }
            }
        }
    }

    /**
     * Builds the grid from the flattened list, wires the tabs to it, and turns a tap on a picture
     * into the activity result.
     */
    private fun initView(){
        mAdapter = CarAllPicAdapter(this)
        mAdapter.setData(parseImgList(mImageList))
        val layoutManager = GridLayoutManager(this, 3,  RecyclerView.VERTICAL,  false)
        layoutManager.orientation = RecyclerView.VERTICAL
        // Header items carry a title and take all three columns, so each group starts on a new
        // row. Picture items take one column each.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                return if (!TextUtils.isEmpty((mAdapter.getItem(i) as CarBigPicItem).title)) {
                    3
                } else 1
            }
        }
        val itemDecoration = CarItemDecoration()
        itemDecoration.setOffsets(10, 20, 10, 0)
        findViewById<RecyclerView>(R.id.rv_car).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(R.id.rv_car).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_car).adapter = mAdapter
        initTabListener()
        setTabViews()
        mAdapter.itemClickListener = object : CarBaseRecyclerAdapter.ItemClickListener<CarBigPicItem> {
            override fun onItemClick(i: Int, t: CarBigPicItem?) {
                // Header items have no imageUrl, so taps on them are ignored.
                if (TextUtils.isEmpty((mAdapter.getItem(i) as CarBigPicItem).imageUrl)) {
                    return
                }
                // 减去点击位置之前的标题条目，得到图片的位置
                var retPos = i
                if (i >= 0) {
                    // With items [header, pic, pic, header, pic], tapping i=4 finds two empty-URL
                    // items in 0..4, giving 2. That is the third picture counted across all
                    // groups.
                    for (j in 0..i) {
                       if(TextUtils.isEmpty((mAdapter.getItem(j) as CarBigPicItem).imageUrl)){
                           retPos--
                       }
                    }
                }
                finishResult(retPos)
            }
        }
        findViewById<CarSwipeBackLayout>(R.id.swipe_back_layout).setOnSwipeBackListener(object : CarSwipeBackLayout.SwipeBackListener {
            override fun onProgress(f: Float) {
            }

            override fun onFinish() {
            }

            override fun onSwipe(swipeBackFinishDx: Int, isSwipeBackFinish: Boolean) {
                // Any reported finish distance above 20 closes the page.
                if (swipeBackFinishDx > 20) {
                    this@CarAllPicActivity.finish()
                    this@CarAllPicActivity.isToSmall = true
                }
            }
        })
    }


    /**
     * Flattens the groups into one adapter list: one title item per group, followed by that
     * group's pictures. Groups whose list is null are skipped entirely.
     */
    private fun parseImgList(images: List<CarBigPicBean>?): List<CarBigPicItem>? {
        images ?: return null
        val list = ArrayList<CarBigPicItem>()
        // 取image分组的首张图片地址，用来替换视频条目的地址
        var videoImageUrl = ""
        // forEach keeps overwriting, so the URL comes from the first picture of the last "image"
        // group with a non-empty list. If there is no such group, video entries get an empty URL.
        images.forEach {
            if(it.list!=null && "image" == it.type){
                if(!it.list.isNullOrEmpty()){
                    videoImageUrl = (it.list!!.get(0) as DownLoadImageBean).imageUrl
                }
            }
        }
        images.forEach {
            if(it.list != null){
                // A null type also differs from "", so only an empty-string type suppresses the
                // header item.
                if ("" != it.type) {
                    val carBigPicItem1 = CarBigPicItem()
                    carBigPicItem1.title = it.title
                    list.add(carBigPicItem1)
                }
                for (downLoadImageBean in it.list!!) {
                    if (downLoadImageBean.imageUrl!!.endsWith(".mp4")) {
                        downLoadImageBean.imageUrl = videoImageUrl
                    }
                    list.add(downLoadImageBean)
                }
            }
        }
        return list
    }

    /**
     * 主要是设置tab数据
     */
    private fun setTabViews(){
        // Each tab's tag is the adapter position of its group header in the list built by
        // parseImgList, moving forward by the group size plus one header. For groups of 3 and 2
        // pictures the tags are 0 and 4.
        var size = 0
        mImageList?.let {
            mImageList?.size?.let {
                for (index in 0 until it) {
                    findViewById<TabLayout>(R.id.tab_layout).addTab(
                        findViewById<TabLayout>(R.id.tab_layout).newTab().setCustomView(getTabView(index, mImageList?.size!!))
                            .setTag(size)
                    )
                    mImageList?.get(index)?.list?.size?.let { size += it + 1 }
                }
            }
        }
    }

    /**
     * 设置tab选中之后的UI展示
     */
    private fun tabSelectedUi(tab: TabLayout.Tab?) {
        // Re-selecting the tab that is already highlighted changes nothing.
        tab!!.takeIf {
            tab.position != mLastSelectPicId
        }?.let {
            // 下面是选中时的UI展示
            tab.customView!!.findViewById<TextView>(R.id.tv_current_item).setTextColor(Color.parseColor("#ff4800"))
            tab.customView!!.findViewById<View>(R.id.view_current_item).visibility = View.VISIBLE
            // 下面是选中之前的UI的恢复
            if(mLastSelectPicId in 0 until findViewById<TabLayout>(R.id.tab_layout).tabCount){
                findViewById<TabLayout>(R.id.tab_layout).getTabAt(mLastSelectPicId)!!.customView!!.findViewById<TextView>(R.id.tv_current_item).setTextColor(
                    Color.parseColor("#ffffff"))
                findViewById<TabLayout>(R.id.tab_layout).getTabAt(mLastSelectPicId)!!.customView?.findViewById<View>(R.id.view_current_item)?.visibility = View.GONE
            }
            // 记录成功选中之后的tab
            mLastSelectPicId = tab.position
        }
    }

    /**
     * 返回选中图片的位置并关闭页面
     */
    private fun finishResult(position: Int) {
        // The caller reads the picture index from the "position" extra, with result code 1.
        val intent = Intent()
        intent.putExtra("position", position)
        setResult(1, intent)
        finish()
    }

    override fun doRequestResultCallBack(type: String?, result: String?) {
        // Only "clue_wechat" results are handled. Any "action" string in the response's jsonResult
        // is passed to ActionJumper along with the detail bean and attributes.
        if("clue_wechat" == type) {
            val bean: CommonResponse? = LogParamsParser.parseObject(result, CommonResponse::class.java)
            bean ?: return
            var action: String? = null
            try {
                action = bean.jsonResult?.optString("action")
                action?.let {
                    ActionJumper.jump(this@CarAllPicActivity, it, mJumpDetailbean, mResultAttrs)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getAssets(): AssetManager {
        n.b(this, super.getResources())
        return super.getAssets()
    }

    override fun getResources(): Resources {
        n.b(this, super.getResources())
        return super.getResources()
    }

    /**
     * Reads the JSON from the "protocol" extra, or from "params" if that is absent. If parsing
     * fails, the exception is printed and an empty list is returned. Fields already assigned
     * before the failure keep their values.
     */
    private fun initData():List<CarBigPicBean>{
        var list:List<CarBigPicBean> = mutableListOf()
        try {
            val jSONObject = JSON.parseObject(intent.getStringExtra("protocol") ?: intent.getStringExtra("params"))
            mIsYanXuanCar = jSONObject.getBoolean("is_gallyyanxuan") ?: false
            val instance = DCarDataToGalleySingleBean.getInstance()
            dCollectContactBarBean = instance?.getdCollectContactBarBean()
            mResultAttrs = instance?.getmResultAttrs()
            var jsonObjectDetailBean = jSONObject.getJSONObject("imagebean")
            if (jsonObjectDetailBean != null) {
                mImageBean = LogParamsParser.parseObject(jsonObjectDetailBean.toJSONString(), DCarImageAreaBean::class.java)
            }
            jsonObjectDetailBean = jSONObject.getJSONObject("jump_detail_bean")
            if (jsonObjectDetailBean != null) {
                mJumpDetailbean = LogParamsParser.parseObject(jsonObjectDetailBean.toJSONString(), JumpDetailBean::class.java)
            }
            mSidDict = jSONObject.getString("mSidDict")
            mIsCollected = jSONObject.getBoolean("is_collected") ?: false
            maybeShowRecommend = jSONObject.getBoolean("maybeShowRecommend") ?: false


            // Key names here match the parameters that start puts into the route packet.
            if (jSONObject.getJSONArray("new_imagebean") != null) {
                val images: List<CarBigPicBean>? = LogParamsParser.parseArray(jSONObject.getJSONArray("new_imagebean").toJSONString(), CarBigPicBean::class.java)
                list = if(images!=null){
                    images
                }else{
                    mutableListOf()
                }
                group_index = IntArray(list.size)
                //保存到每组为止累计的图片数量，空的分组保持为0
                val groupIndex: IntArray? = group_index
                var imageCount = 0
                // Group sizes 3, 0, 2 give [3, 0, 5], because the inner forEach never runs for the
                // empty group.
                for (i in 0  until list.size) {
                    list.get(i).list!!.forEach {
                        imageCount++
                        groupIndex!![i] = imageCount
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }


    override fun onClick(v: View?) {
        WmdaAgent.onViewClick(v)
        val viewId = v?.id
    }

    /**
     * 获取tab标题的自定义控件
     */
    fun getTabView(position: Int,count: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.car_item_all_pic_section_title, null)
        val tv = view.findViewById<TextView>(R.id.tv_current_item)
        if(count<4){
            val tvWidth =(DensityUtils.getScreenWidth(this@CarAllPicActivity)-count*72)/count
            val lp = tv.layoutParams as RelativeLayout.LayoutParams
            lp.width = tvWidth
            tv.layoutParams=lp
        }
        tv.setTextColor(Color.parseColor("#FFFFFFFF"))
        // This local shadows the count parameter, which is used only for the width above.
        var count = ""
        if (mImageList!!.size > position) {
            count = mImageList!![position].title + "(" + (mImageList!![position].list?.size ?: 0) + ")"
        }
        tv.text = count
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A position returned from the gallery screen is forwarded as this page's own result; a
        // missing extra becomes 0. When data is null, nothing is forwarded.
        if(requestCode == CarGalleryPicActivity.REQUEST_CODE){
            val position = data?.getIntExtra("position", 0)
            position?.let { finishResult(it) }
        }

    }

    override fun onStart() {
        super.onStart()
        isToSmall = false
        dCollectContactBarCtrl?.onStart()
    }

    fun initTabListener(){
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabSelectedUi(tab)
                (findViewById<RecyclerView>(R.id.rv_car).layoutManager as GridLayoutManager).scrollToPositionWithOffset(tab.tag as Int, 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    companion object {
        /**
         * Only non-empty images and non-null values are added to the packet; maybeShowRecommend is
         * always added. requestCode is set only when it is given. Objects are serialised with
         * LogParamsParser.toJson, and initData reads them back under the same keys.
         */
        fun start(
            context: Context,
            images: List<CarBigPicBean>?,
            imageBean: DCarImageAreaBean?,
            jumpDetailBean: JumpDetailBean?,
            sidDict: String?,
            isCollected: Boolean?,
            isYanXuanCar: Boolean?,
            maybeShowRecommend: Boolean,
            requestCode: Int? = null
        ) {
            val packet = RoutePacket("wbmain://jump/car/imageRecommend")
            if (!images.isNullOrEmpty()) {
                packet.putParameter("new_imagebean", JSONArray(LogParamsParser.toJson(images)))
            }
            if (imageBean != null) {
                packet.putParameter("imagebean", JSONObject(LogParamsParser.toJson(imageBean)))
            }
            if (jumpDetailBean != null) {
                packet.putParameter("jump_detail_bean", JSONObject(LogParamsParser.toJson(jumpDetailBean)))
            }
            if (sidDict != null) {
                packet.putParameter("mSidDict", sidDict)
            }
            if (isCollected != null) {
                packet.putParameter("is_collected", isCollected)
            }
            if (isYanXuanCar != null) {
                packet.putParameter("is_gallyyanxuan", isYanXuanCar)
            }
            packet.putParameter("maybeShowRecommend", maybeShowRecommend)
            if (requestCode != null) {
                packet.setRequestCode(requestCode)
            }
            WBRouter.navigation(context, packet)
        }
    }

}
