/*
 * Shows a full-screen pager of car pictures and videos grouped into tabs, with a photo counter, an
 * optional subscribe entry, a contact bar and a live-chat overlay of floating questions and
 * rotating titles. onCreate runs the setup in a fixed order. initData reads the intent extras and
 * a shared singleton, and it touches views, so it needs the layout set first. initPager then
 * registers the pager listeners and adds one tab per group, and only after that is the tab
 * listener attached and the pager positioned. Pager and tabs stay in step through the flat item
 * indexes stored as tab tags and through lastTabPosition.
 */
package com.dortefen.car.activity

import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.main.res.R
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.splitinstall.SplitInstallHelper
import com.dortefen.car.adapter.CarBigImageGalleryAdapter
import com.dortefen.car.adapter.CarDetailBottomAskQuestionAdapter
import com.dortefen.car.adapter.CarDetailBottomTitlesDataAdapter
import com.dortefen.car.carfilter.FilterManager
import com.dortefen.car.controller.CarBottomController
import com.dortefen.car.controller.DCollectContactBarCtrl
import com.dortefen.car.detail.DetailPageCallback
import com.dortefen.car.im.CarImHelper
import com.dortefen.car.im.CarLiveChatPage
import com.dortefen.car.live.adapter.HomePageStreamersAdapter
import com.dortefen.car.live.network.CarLiveHttpManager
import com.dortefen.car.live.utils.ToastUtils2
import com.dortefen.car.model.CarBigPicBean
import com.dortefen.car.model.CarBigPicItem
import com.dortefen.car.model.DCarDataToGalleySingleBean
import com.dortefen.car.model.DCarImageAreaBean
import com.dortefen.car.model.DCarSubInfoBean
import com.dortefen.car.model.DCollectContactBarBean
import com.dortefen.car.model.DLiveWeChatInfoBean
import com.dortefen.car.utils.CarImUtils
import com.dortefen.car.utils.CarInfoLogParser
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.DensityUtils
import com.dortefen.car.utils.LogUtils2
import com.dortefen.car.view.CarSwipeBackLayout
import com.dortefen.car.view.MarqueeRecyclerView
import com.dortefen.car.view.danmu.Danmu
import com.dortefen.car.view.danmu.DanmuView
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.model.SubResultBean
import com.dortefen.rx.utils.RxWubaSubsriber
import com.dortefen.tradeline.model.DownLoadImageBean
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.wmda.autobury.WmdaAgent
import kotlinx.android.synthetic.main.car_activity_photo_gallery_pics.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Also acts as the DetailPageCallback, exposing the info id from the detail bean and the
 * recommendation attributes from the shared singleton.
 */
class CarGalleryPicActivity : CarESCBaseActivity(), View.OnClickListener, DetailPageCallback {
    private var isToVideo = false // 落地页是否进入视频
    private var subscription: Subscription? = null
    /**
     * Set once CarAllPicActivity is launched, so repeated scroll or swipe callbacks cannot launch
     * it twice; cleared in onResume when the user comes back.
     */
    private var allPicsOpened = false
    /**
     * Offset from the previous onPageScrolled call, used to launch the all-pictures page only
     * while the drag past the last item is growing.
     */
    private var scrollOffset = 0f
    private var sidDict: String? = ""
    private var jumpDetailBean: JumpDetailBean? = null
    private var videoCtrl: CarBottomController? = null
    private var contactBarCtrl: DCollectContactBarCtrl? = null
    private var imageAreaBean: DCarImageAreaBean? = null
    /**
     * Flat index of the item tapped on the previous page, read from the "clickpos" extra with a
     * default of 1; it is the start item when the entry is not a video entry.
     */
    private var clickPos = 0
    private var tabSwitching = false
    private var tabChangedFromPager = false
    /**
     * Tab currently styled as selected, -1 until the first styling; selectTab and tabSelectedUi
     * compare against it to ignore the tab already shown.
     */
    private var lastTabPosition = -1
    /**
     * Assigned only after initData returns a non-empty list, so the lifecycle methods check
     * isInitialized before using it.
     */
    private lateinit var adapter: CarBigImageGalleryAdapter
    /**
     * Groups that have at least one item, each a titled list; empty when onCreate finishes right
     * away.
     */
    var mImageList: MutableList<CarBigPicBean>? = null
    var mSumSize = 0
    /**
     * For each group, the flat index of its last item, e.g. group sizes 3 and 2 give [2, 4]; stays
     * null when no group survives filtering.
     */
    var tabsIndex: IntArray? = null
    private var isNewYanxuan = false
    /**
     * Recommendation attributes from the shared singleton, handed to the contact bar and returned
     * through getRecommendResultAttrs.
     */
    private var resultAttrs: HashMap<String, String>? = null
    private var contactBarBean: DCollectContactBarBean? = null
    /**
     * Parsed from the detail bean's subInfo JSON; its hasSub flag is set after a new or repeated
     * subscription, so later taps skip the request.
     */
    private var subInfoBean: DCarSubInfoBean? = null
    /**
     * Pending subscription request, unsubscribed in onDestroy if still active.
     */
    private var subscribeSub: Subscription? = null
    /**
     * True only when initData made the subscribe entry visible, so page changes toggle only an
     * entry that was actually set up.
     */
    private var hasSubscribeEntry = false
    private var danmuView: DanmuView? = null
    private var floatView: View? = null

    //判断最后榜单是否为视频
    private var isVideoLast = false

    // 新视频点击入口来源，由 Intent 传入
    private var fromSource = 0
    // 是否从最后一个视频进入
    private var fromNewAtLast = false
    private var aiVideoType = "old"
    private var playTime = 0 // 视频播放进度，单位毫秒
    private var tabPosition = 0 //要选中的TabIndex
    private var currentPosition = 0 // NoScrollViewPager 当前显示的ImageItem
    private var currentPageIndex = 0 // 当前选中的页面
    /**
     * Set as soon as marquee data is in the intent; it enables hiding the floating questions on
     * video pages and showing them again on picture pages.
     */
    private var hasMarquee = false
    /**
     * Question sent by the avatar and answer buttons: the fallback title, or the marquee title
     * currently on screen.
     */
    private var currentQuestion: String = ""
    /**
     * Distinct pager positions shown as pictures; its size is logged on destroy.
     */
    var itemShowSet = hashSetOf<Int>()
    /**
     * Extra log fields for the subscribe events, holding the parsed info log under carinfolog when
     * one is present.
     */
    private val logParams = hashMapOf<String, Any?>()

    companion object {
        @JvmField
        var isToVideoKey = "IS_TO_VIDEO"
        // Request code used to launch CarAllPicActivity; onActivityResult reacts only to this
        // code.
        var REQUEST_CODE = 1

        @JvmField
        var fromNewVideoKey = "FROM_NEW_VIDEO_PLAY_KEY"
        @JvmField
        var fromNewAtLastKey = "FROM_NEW_AT_LAST_KEY"

        // 智能视频类型
        @JvmField
        var aiVideoTypeKey = "FROM_AI_VIDEO_TYPE_KEY"
        @JvmField
        var playTimeKey = "PLAY_TIME_KEY"
    }

    // 大图页的进入来源
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FromSource {
        /**
         * Values expected in the fromNewVideoKey extra. A missing extra reads as 0, which matches
         * none of them and so follows the generic branches.
         */
        companion object {
            var FROM_DETAIL_NEW_VIDEO = 1
            var FROM_OTHER = 2
            var FROM_DETAIL_IMAGE = 3
        }
    }


    /**
     * An empty group list finishes the activity before the adapter exists. The start item depends
     * on the entry: a new-video entry goes to the first or last item according to fromNewAtLast,
     * any other video entry goes to the last item, and a picture entry goes to clickPos.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.car_activity_photo_gallery_pics)
        window.apply {
            navigationBarColor = Color.BLACK
        }
        mImageList = initData()
        if (mImageList.isNullOrEmpty()) {
            finish()
            return
        }
        adapter = CarBigImageGalleryAdapter(this, mImageList, view_pager)
        adapter.setFullpath(jumpDetailBean?.full_path)
        adapter.setInfoId(jumpDetailBean?.infoID)
        adapter.setIsAiVideoType(aiVideoType)
        adapter.notifyDataSetChanged()
        // Listeners and tabs must exist before the pager gets its adapter and before a tab is
        // selected below.
        initPager()
        initTabListener()
        initListener()
        view_pager.adapter = adapter
        if (isToVideo) {
            if (fromSource == FromSource.FROM_DETAIL_NEW_VIDEO) {
                if (fromNewAtLast) { // 定位到最后一项
                    currentPosition = adapter.count - 1
                    tabPosition = tab_layout.tabCount - 1
                } else { // 定位到第一项
                    currentPosition = 0
                    tabPosition = tabIndexForPosition(0)
                }
            } else {
                // Any other video entry selects the last pager item and the last tab.
                currentPosition = adapter.count - 1
                tabPosition = tab_layout.tabCount - 1
            }
        } else {
            currentPosition = clickPos
            tabPosition = tabIndexForPosition(currentPosition)
        }
        // Selecting the tab fires the listener, which jumps the pager to the group's first item.
        // The TabLayout already selects the first tab when it is added, so select() on tab 0
        // arrives as a reselect and takes the same path.
        val selectedTab = tab_layout.getTabAt(tabPosition)
        selectedTab?.select()
        tabSelectedUi(selectedTab)
        // The exact item is set afterwards. E.g. clickPos 4 with groups of 3 and 2 first lands on
        // item 3 through tab 1, then on item 4.
        view_pager.currentItem = currentPosition
        // The pager is already on item 0, so no onPageSelected fires for it and the first view is
        // recorded here instead.
        if (currentPosition == 0) {
            itemShowSet.add(currentPosition)
        }
        // A new-video entry not at the last item hides the counters and numbers from zero. A
        // picture entry from the detail page also numbers from zero but keeps the counters
        // visible. Every other case numbers from one and drops one from the total when the last
        // group is video; e.g. 10 items, last group video and item 0 show 1/9.
        if (fromSource == FromSource.FROM_DETAIL_NEW_VIDEO && !fromNewAtLast) {
            gallery_count_curr.visibility = View.INVISIBLE
            gallery_count_sum.visibility = View.INVISIBLE
            gallery_count_curr.text = "" + currentPosition
            gallery_count_sum.text = "/" + (adapter.count - 1)
        } else if (fromSource == FromSource.FROM_DETAIL_IMAGE && !fromNewAtLast) {
            gallery_count_curr.text = "" + currentPosition
            gallery_count_sum.text = "/" + (adapter.count - 1)
        } else {
            gallery_count_curr.text = "" + (currentPosition + 1)
            gallery_count_sum.text = "/" + if (isVideoLast) (adapter.count - 1) else adapter.count
        }
        // With contact bar data, the footer replaces the default layer and is built inside
        // container_footer from the detail bean and the recommendation attributes.
        contactBarBean?.let {
            view_layer.visibility = View.GONE
            container_footer.visibility = View.VISIBLE
            contactBarCtrl = DCollectContactBarCtrl(true).apply {
                attachBean(it)
                createView(this@CarGalleryPicActivity, this@CarGalleryPicActivity.findViewById<ViewGroup>(R.id.container_footer), jumpDetailBean, resultAttrs)
                setTopBackgroundNormal()
            }
        }
        // The overlay views must be found before initMarqueeData fills and shows them.
        danmuView = findViewById(R.id.danmu)
        floatView = findViewById<View>(R.id.float_view_car_image)
        initMarqueeData()
    }

    /**
     * Scans the tabs from last to first and returns the first one whose tag (the first flat index
     * of its group) is at most position. E.g. tags 0 and 3 give tab 1 for position 4 and tab 0 for
     * position 2; the fallback is 0.
     */
    private fun tabIndexForPosition(position: Int): Int {
        for (i in tab_layout.tabCount - 1 downTo 0) {
            val tab = tab_layout.getTabAt(i)
            val tabPos = tab?.tag as Int
            if (position >= tabPos) {
                return i
            }
        }
        return 0
    }

    /**
     * Sends the subscription request only when the bean is not yet subscribed; otherwise it just
     * shows a toast. The click event is logged in both cases.
     */
    private fun onSubscribeClick() {
        subInfoBean?.also { info ->
            if (!info.hasSub) {
                var local = ""
                // The location value is the first &-separated segment containing "local", minus
                // its first six characters, e.g. "local=bj" gives "bj"; without such a segment it
                // stays empty.
                info.subCondition?.also { condition ->
                    local = condition.split("&").firstOrNull { it.contains("local") }?.let { it.substring(6, it.length) }
                            ?: ""
                }
                subscribeSub = FilterManager.subscribeFilter(info.subCondition, "detail", "不限", info.pcnTitle, local, "", "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : RxWubaSubsriber<SubResultBean?>() {
                            override fun onNext(response: SubResultBean?) {
                                // Code "2" counts as done: status "true" shows the
                                // new-subscription toast and any other status the
                                // already-subscribed toast, and both mark the bean. Other codes
                                // show the server message if there is one.
                                if ("2" == response?.code) {
                                    if ("true" == response?.status) {
                                        ToastUtils2.show("订阅成功，详见\"我的订阅\"")
                                    } else {
                                        ToastUtils2.show("您已订阅，详见\"我的订阅\"")
                                    }
                                    subInfoBean?.hasSub = true
                                } else {
                                    response?.msg?.let {
                                        ToastUtils2.show(it)
                                    }
                                }
                            }

                            override fun onCompleted() {
                                unsubscribe()
                                super.onCompleted()
                            }

                            // A failure shows a retry toast and leaves hasSub unchanged, so a
                            // later tap sends the request again.
                            override fun onError(e: Throwable?) {
                                ToastUtils2.show("网络不稳定,请重新订阅")
                                unsubscribe()
                                super.onError(e)
                            }
                        })
            } else {
                ToastUtils2.show("您已订阅，详见\"我的订阅\"")
            }
            CarLogUtils.logEvent(this, "detail", "datudingyueclick", jumpDetailBean?.full_path, "-", logParams)
        }
    }

    /**
     * Launches the all-pictures page with the group list, image area, detail bean and the video
     * controller's source tag; the flag then blocks further launches until onResume.
     */
    private fun openAllPics(anim: Boolean) {
        if (allPicsOpened) return
        CarAllPicActivity.start(this@CarGalleryPicActivity, mImageList, imageAreaBean, jumpDetailBean, sidDict, videoCtrl?.sourceTag, isNewYanxuan, anim, REQUEST_CODE)
        allPicsOpened = true
    }

    /**
     * Reads all of its inputs from the intent and the shared singleton, sets up the subscribe
     * entry and the title, and returns the non-empty groups. It touches views, so it must run
     * after setContentView.
     */
    private fun initData(): MutableList<CarBigPicBean>? {
        isNewYanxuan = intent.getBooleanExtra("new_yanxuan", false)
        val dCollect = DCarDataToGalleySingleBean.getInstance()
        contactBarBean = dCollect?.getdCollectContactBarBean()
        resultAttrs = dCollect?.getmResultAttrs()
        imageAreaBean = intent.getParcelableExtra("imagebean")
        jumpDetailBean = intent.getParcelableExtra("jump_detail_bean")
        // The info log is parsed and wrapped in a one-element array for the subscribe events.
        if (!jumpDetailBean?.infoLog.isNullOrEmpty()) {
            val logs = JSONArray().apply { put(CarInfoLogParser.parse(jumpDetailBean?.infoLog)) }
            logParams["carinfolog"] = logs
        }
        (jumpDetailBean?.contentMap?.get("subInfo") as String?)?.let {
            subInfoBean = try {
                val json = JSONObject(it)
                DCarSubInfoBean().apply {
                    subCondition = json.getString("condition")
                    pcnTitle = json.getString("pcnTitle")
                    title = json.getString("title")
                }
            } catch (e: JSONException) {
                null
            }
            subInfoBean?.also {
                if (subInfoBean?.subCondition != null) {
                    rl_subscribe_root.visibility = View.VISIBLE
                    hasSubscribeEntry = true
                    rl_subscribe.setOnClickListener { view -> onSubscribeTap(this@CarGalleryPicActivity, view) }
                    CarLogUtils.logEvent(this@CarGalleryPicActivity, "detail", "datudingyueshow", jumpDetailBean?.full_path, "-", logParams)
                }
                if (subInfoBean?.title != null) {
                    tv_subscribe_title.text = subInfoBean?.title
                }
            }
        } ?: run {
            rl_subscribe_root.visibility = View.GONE
            hasSubscribeEntry = false
        }

        sidDict = intent.getStringExtra("sidDict")
        isToVideo = intent.getBooleanExtra(isToVideoKey, false)
        LogUtils2.debug("==== isToVideo = $isToVideo")
        fromSource = intent.getIntExtra(fromNewVideoKey, 0)
        fromNewAtLast = intent.getBooleanExtra(fromNewAtLastKey, false)
        aiVideoType = intent.getStringExtra(aiVideoTypeKey) ?: "old"
        playTime = intent.getIntExtra(playTimeKey, 0)
        val beans = intent.getSerializableExtra("new_imagebean") as ArrayList<CarBigPicBean>?
        clickPos = intent.getIntExtra("clickpos", 1)
        // Groups with null or empty lists are dropped and "new_video" groups are renamed "video",
        // so later code only has to check for "video".
        val newBeans = ArrayList<CarBigPicBean>()
        beans?.run {
            forEach {
                if (!it.list.isNullOrEmpty()) {
                    if ("new_video" == it.type) {
                        it.type = "video"
                    }
                    newBeans.add(it)
                }
            }
        }
        // Nothing to show: onCreate finishes on this empty list, and tabsIndex stays null.
        if (newBeans.size == 0) {
            return newBeans
        }
        isVideoLast = false
        // The title and isVideoLast depend only on the last group's type; isVideoLast later drops
        // one from the counter total.
        val titleName = if ("video" == newBeans.last().type) {
            isVideoLast = true
            "图片/视频"
        } else {
            "图片"
        }
        tv_gallery_title.text = titleName
        tabsIndex = IntArray(newBeans.size)
        var n = 0
        // The inner loop overwrites tabsIndex[i] for every item, so the slot ends as the flat
        // index of the group's last item. E.g. sizes 3 and 2 run n through 0..2 and then 3..4,
        // giving [2, 4]. Each list is non-empty after filtering, so every slot gets written.
        for (i in 0..newBeans.lastIndex) {
            for (newBean in newBeans.get(i).list!!) {
                tabsIndex!![i] = n
                n++
            }
        }
        return newBeans
    }

    /**
     * Selections and reselections share one handler. tabSelectedUi restyles tabs without changing
     * the TabLayout's own selection, so a tap on the tab the TabLayout considers selected may
     * still need to jump the pager.
     */
    fun initTabListener() {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                handleTabSelected(this@CarGalleryPicActivity, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                handleTabSelected(this@CarGalleryPicActivity, tab)
            }
        })
    }

    /**
     * Builds a tab view labelled with the group title and its item count, e.g. "title(3)", and
     * positions beyond the list get an empty label. A single tab pins the bar to the left. Two or
     * three tabs get a text width of (screen width - size*72)/size, e.g. 1080 and 3 give 288. Four
     * or more keep the default layout.
     */
    fun getTabView(position: Int, size: Int): View? {
        val inflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.car_activity_photo_gallery_tab, null)
        val textView = view.findViewById<View>(R.id.tab_text) as TextView
        if (size >= 4 || size == 1) {
            if (size == 1) {
                val layoutParams = tab_layout.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.LEFT
                tab_layout.layoutParams = layoutParams
            }
        } else {
            val layoutParams = textView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (DensityUtils.getScreenWidth(this) - size * 72) / size
            textView.layoutParams = layoutParams
        }
        textView.setTextColor(Color.parseColor("#FFFFFFFF"))
        mImageList!!.also {
            textView.text = if (position < it.size) it.get(position).title + "(" + (it.get(position).list?.size
                    ?: 0) + ")" else ""
        }
        return view
    }

    private fun initListener() {
        tv_all_pic.setOnClickListener { view -> onAllPicsClick(this, view) }
        iv_back.setOnClickListener { view -> onBackClick(this, view) }
        initPlaceholder()
    }

    /**
     * Sets up the swipe-back and page listeners, then adds one tab per group, tagged with the flat
     * index of that group's first item.
     */
    private fun initPager() {
        sl.setOnSwipeBackListener(object : CarSwipeBackLayout.SwipeBackListener {
            override fun onProgress(progress: Float) {}
            override fun onSwipe(direction: Int, fromTouch: Boolean) {
                // A swipe with a direction value below -20 while on the last item opens the
                // all-pictures page, just like dragging past the end.
                if (direction < -20) {
                    if (view_pager.currentItem == adapter.count - 1) {
                        openAllPics(true)
                        CarLogUtils.logClick(this@CarGalleryPicActivity, "detail", "tu_quanbuhuadong", jumpDetailBean?.full_path, "-", null)
                    }
                }
            }

            override fun onFinish() {}
        })
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fires only on the last item, once the drag passes 0.16 of a page and is still
                // increasing, so a drag that is backing off does not launch the page.
                if (position == adapter.count - 1 && positionOffset > 0.16 && positionOffset > scrollOffset) {
                    openAllPics(true)
                    CarLogUtils.logClick(this@CarGalleryPicActivity, "detail", "tu_quanbuhuadong", jumpDetailBean?.full_path, "-", null)
                }
                scrollOffset = positionOffset
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {

                // 记录当前页面位置
                currentPageIndex = position
                if (tabsIndex == null) { // tabsIndex 可能为空，需要做判空处理
                    return
                }
                // 记录page来源
                tabChangedFromPager = true

                // 页面为某个分组的第一项或最后一项时切换到对应的tab
                val nCount = tab_layout.tabCount - 1
                // A tab is styled only when the position is its group's first item (the tag) or
                // its last item (tabsIndex). Positions inside a group keep the current styling;
                // e.g. with tags 0 and 3 and last indexes 2 and 4, position 1 changes nothing.
                for (i in 0..nCount) {
                    if (position == tab_layout.getTabAt(i)?.tag as Int || position == tabsIndex!![i]) {
                        tabSelectedUi(tab_layout.getTabAt(i))
                        break
                    }
                }
                tabSwitching = false // 重置Tab点击标记
                // Items ending in .mp4 are videos. Entries from FROM_OTHER or FROM_DETAIL_IMAGE
                // resume at the stored playTime, while other sources start playback through
                // playVideo.
                if ((adapter.imageList.get(position) as CarBigPicItem).imageUrl.endsWith(".mp4")) {
                    if (fromSource == FromSource.FROM_OTHER || fromSource == FromSource.FROM_DETAIL_IMAGE) {
                        adapter.playVideoAt(playTime)
                    } else {
                        adapter.playVideo()
                    }
                    if (hasMarquee) {
                        danmuView?.visibility = View.INVISIBLE
                        floatView?.visibility = View.INVISIBLE
                    }
                } else { // 切到图片时记录当前的播放位置并暂停
                    // Leaving a video for a picture saves the playback position, so returning to
                    // the video can resume from it.
                    playTime = adapter.getLastMillTime()
                    adapter.pauseVideo()
                    if (hasMarquee) {
                        danmuView?.visibility = View.VISIBLE
                        floatView?.visibility = View.VISIBLE
                    }
                }
                // Video pages hide the subscribe entry and the counters, and picture pages restore
                // them; the entry comes back only if initData set it up.
                if ((adapter.getItem(position) as DownLoadImageBean).imageUrl.endsWith(".mp4")) {
                    if (hasSubscribeEntry && rl_subscribe_root.visibility != View.GONE) {
                        rl_subscribe_root.visibility = View.GONE
                    }
                    gallery_count_curr.visibility = View.GONE
                    gallery_count_sum.visibility = View.GONE
                } else {
                    if (hasSubscribeEntry && rl_subscribe_root.visibility != View.VISIBLE) {
                        rl_subscribe_root.visibility = View.VISIBLE
                    }
                    gallery_count_curr.visibility = View.VISIBLE
                    gallery_count_sum.visibility = View.VISIBLE
                }
                // 不同来源的页码起点不同
                gallery_count_curr.text = if ((fromSource == FromSource.FROM_DETAIL_IMAGE || fromSource == FromSource.FROM_OTHER || fromSource == FromSource.FROM_DETAIL_NEW_VIDEO) && !fromNewAtLast) {
                    // For the three known sources not entering at the last item the counter is
                    // zero-based, e.g. position 3 shows 3. Otherwise, including a missing source,
                    // it shows position + 1.
                    position.toString()
                } else {
                    (position + 1).toString()
                }

                //统计图的展示量
                if (!(adapter.imageList.get(position) as CarBigPicItem).imageUrl.endsWith(".mp4")) {
                    // Only picture positions count as shown, and the set keeps each position once
                    // however often it is revisited.
                    itemShowSet.add(position)
                }
            }
        })
        val nCount = mImageList?.size
        if (nCount != null && mImageList != null) {
            var pos = 0
            for (i in 0..nCount - 1) {
                // The tag is the running total of the earlier group sizes, e.g. sizes 3 and 2 give
                // tags 0 and 3; a null list adds 0.
                val tab: TabLayout.Tab = tab_layout.newTab().setCustomView(getTabView(i, mImageList!!.size)).setTag(pos)
                tab_layout.addTab(tab)
                pos += i.let { mImageList!!.get(it).list?.size } ?: 0
            }
        }
    }

    // 处理点击效果
    private fun handleTabSelected(activity: CarGalleryPicActivity, tab: TabLayout.Tab) {
        selectTab(tab)
    }

    /**
     * Jumps without animation to the group's first item, but only when the tab differs from the
     * one currently styled; it then restyles.
     */
    private fun selectTab(tab: TabLayout.Tab) {
        // 只允许切换不同tab
        if (tab.position != lastTabPosition) {
            view_pager.setCurrentItem((tab.tag) as Int, false)
            tabSwitching = true // 记录点击Tab
            tabChangedFromPager = false // 记录Tab来源
        }
        tabSelectedUi(tab)
    }

    /**
     * Bolds the tab text and shows its underline, then reverts the previous tab. A lastTabPosition
     * of -1 or out of range skips the revert, and a tab equal to the styled one changes nothing.
     * It does not select the tab in the TabLayout.
     */
    private fun tabSelectedUi(tab: TabLayout.Tab?) {
        // 只允许切换不同tab
        if (tab!!.position != lastTabPosition) {
            tab.customView!!.findViewById<TextView>(R.id.tab_text).typeface = Typeface.DEFAULT_BOLD
            tab.customView!!.findViewById<View>(R.id.tab_line).visibility = View.VISIBLE
            if (lastTabPosition >= 0 && lastTabPosition < tab_layout.tabCount) {
                tab_layout.getTabAt(lastTabPosition)!!.customView!!.findViewById<TextView>(R.id.tab_text).typeface = Typeface.DEFAULT
                tab_layout.getTabAt(lastTabPosition)!!.customView?.findViewById<View>(R.id.tab_line)?.visibility = View.GONE
            }
            lastTabPosition = tab.position
        }
    }

    /**
     * CarAllPicActivity returns the flat item to show under "position". Missing data leaves the
     * pager as it is, a missing extra reads as 0, and negative values are ignored. The tab is
     * restyled from the group that contains that item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            val position = data?.getIntExtra("position", 0) ?: return
            if (position < 0) return
            view_pager.setCurrentItem(position, false)
            val tabIndex = tabIndexForPosition(position)
            tabSelectedUi(tab_layout.getTabAt(tabIndex))
        }
    }

    override fun onClick(v: View?) {
        WmdaAgent.onViewClick(v)
        when (v?.id) {
        }
    }

    /**
     * Logs the number of distinct pictures shown, then releases the adapter if it was created,
     * both subscriptions and the floating questions.
     */
    override fun onDestroy() {
        super.onDestroy()
        CarLogUtils.logClick(this@CarGalleryPicActivity, "detail", "tu_bigpiccheck_click", jumpDetailBean?.full_path, "-", hashMapOf<String, Any?>().also {
            it["count"] = itemShowSet.size
        })
        if (::adapter.isInitialized) {
            adapter.onDestroy()
        }
        subscription?.unsubscribe()
        if (subscribeSub?.isUnsubscribed == false) {
            subscribeSub?.unsubscribe()
        }
        danmuView?.release()
    }

    /**
     * Autoplay waits for the enter transition and happens only for video entries. A new-video
     * entry resumes at playTime and then switches to FROM_OTHER, so later video pages also resume
     * from the saved time. FROM_OTHER plays nothing here, and any other source calls playVideo.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // 只有isToVideo为true时，才自动播放视频。
        if (isToVideo) {
            if (fromSource == FromSource.FROM_DETAIL_NEW_VIDEO) {
                LogUtils2.debug("==== onEnterAnimationComplete() playWithParams() infoId = " + jumpDetailBean?.infoID + " full_path = " + jumpDetailBean?.full_path)
                adapter.playVideoAt(playTime)
                fromSource = FromSource.FROM_OTHER
            } else if (fromSource == FromSource.FROM_OTHER) {
                LogUtils2.debug("==== onEnterAnimationComplete() mFrom == FromSource.FROM_OTHER")
            } else {
                adapter.playVideo()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Guarded because onCreate may finish before the adapter is created.
        if (::adapter.isInitialized) {
            adapter.pauseVideo()
        }
    }

    /**
     * Restarts playback when the current item is a video, and clears allPicsOpened so the
     * all-pictures page can open again after returning from it.
     */
    override fun onResume() {
        super.onResume()
        if (::adapter.isInitialized) {
            if (adapter.getItem(view_pager.currentItem) != null) {
                if (!TextUtils.isEmpty((adapter.getItem(view_pager.currentItem) as DownLoadImageBean).imageUrl)) {
                    if ((adapter.getItem(view_pager.currentItem) as DownLoadImageBean).imageUrl.endsWith(".mp4")) {
                        adapter.playVideo()
                    }
                }
            }
        }
        allPicsOpened = false
        videoCtrl?.onResume()
    }

    override fun onStart() {
        super.onStart()
        contactBarCtrl?.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (::adapter.isInitialized) {
            adapter.onStop()
        }
    }

    /**
     * Both accessors load the resources of installed splits through SplitInstallHelper before
     * returning, so resources from split modules resolve in this activity.
     */
    override fun getAssets(): AssetManager {
        SplitInstallHelper.loadResources(this, super.getResources())
        return super.getAssets()
    }

    override fun getResources(): Resources {
        SplitInstallHelper.loadResources(this, super.getResources())
        return super.getResources()
    }

    /**
     * The detail bean's info id, or null when no bean was passed.
     */
    override fun getInfoId(): String? {
        return jumpDetailBean?.infoID
    }

    override fun getRecommendResultAttrs(): HashMap<String, String>? {
        return resultAttrs
    }

    private fun initPlaceholder() {
    }

    private fun onSubscribeTap(activity: CarGalleryPicActivity, view: View) {
        activity.onSubscribeClick()
    }

    private fun onAllPicsClick(activity: CarGalleryPicActivity, view: View) {
        activity.openAllPics(false)
        CarLogUtils.logClick(activity, "detail", "tu_quanbuclick", activity.jumpDetailBean?.full_path, "-", null)
    }

    private fun onBackClick(activity: CarGalleryPicActivity, view: View) {
        activity.finish()
    }

    /**
     * Runs only when a "marqueeData" extra is present. hasMarquee is set before the field checks,
     * so pages toggle the overlay even when the questions or the action are missing; in that case
     * nothing is bound.
     */
    private fun initMarqueeData() {
        if (!intent.hasExtra("marqueeData")) {
            return
        }

        val info = intent.getSerializableExtra("marqueeData") ?: return
        hasMarquee = true
        val infoBean = info as DLiveWeChatInfoBean
        if (infoBean.img_quick_questions == null || infoBean.action == null) {
            return
        }

        val image_list = ArrayList<Danmu>()
        // Each quick question becomes a floating item that opens the chat with that question, and
        // a show event is logged for each question.
        for (i in 0 until infoBean.img_quick_questions.size) {
            val text = infoBean.img_quick_questions[i]
            image_list.add(Danmu(null, null, text) { view -> this.onFloatQuestionClick(infoBean, text, view) })
            trackQuestion("floatquestionshow", infoBean.action, text)
        }
        if (!infoBean.img_quick_questions.isEmpty()) {
            danmuView?.setDanmuList(image_list)
        }


        // 直接进入视频时不显示弹幕
        if (!isToVideo) {
            danmuView?.visibility = VISIBLE
        }

        bindLiveInfo(infoBean)
    }

    /**
     * Logs the click, then opens the chat with the action JSON plus the tapped question under
     * CarLiveChatPage.sourceKey.
     */
    private fun onFloatQuestionClick(infoBean: DLiveWeChatInfoBean, text: String?, view: View) {
        trackQuestion("floatquestionclick", infoBean.action, text)
        val jsonObject = JSONObject(infoBean.action)
        jsonObject.put(CarLiveChatPage.sourceKey, text)
        CarImHelper.openIm(this, null, jsonObject.toString(), "detail")
    }

    /**
     * Fills the live bar with one of three layouts. A non-empty titletags list shows tag chips.
     * Otherwise a non-empty titlelist shows as a single line or a rotating marquee. Otherwise the
     * plain title is shown and also becomes currentQuestion. The float view gets a click handler
     * only in the tag case.
     */
    private fun bindLiveInfo(infoBean: DLiveWeChatInfoBean) {
        val path = infoBean.action
        if (!isToVideo) {
            floatView?.visibility = VISIBLE
        }
        if (!TextUtils.isEmpty(infoBean.headerPic)) {
            findViewById<WubaDraweeView>(R.id.iv_head).setImageURL(infoBean.headerPic)
            findViewById<WubaDraweeView>(R.id.iv_head).setOnClickListener { view -> onAvatarClick(infoBean, path, view) }
        }
        findViewById<View>(R.id.tv_answer).setOnClickListener { view -> onAnswerClick(infoBean, path, view) }
        findViewById<TextView>(R.id.fl_live_flag).visibility = VISIBLE
        // The anchor box is hidden only when both the name and the content are empty.
        findViewById<ViewGroup>(R.id.anchor_ask).visibility = if ((TextUtils.isEmpty(infoBean.anchorName)) && (TextUtils.isEmpty(infoBean.anchorContent))) GONE else VISIBLE
        if (!TextUtils.isEmpty(infoBean.anchorName)) {
            findViewById<TextView>(R.id.tv_anchor_name).text = infoBean.anchorName
        }
        if (!TextUtils.isEmpty(infoBean.anchorContent)) {
            findViewById<TextView>(R.id.tv_anchor_content).text = infoBean.anchorContent
        }
        val tagRv: RecyclerView? = findViewById<View>(R.id.title_tags) as RecyclerView
        val marqueeView: MarqueeRecyclerView = findViewById<View>(R.id.marquee_view) as MarqueeRecyclerView
        val liveTitleTv: TextView = findViewById<View>(R.id.live_title_tv) as TextView
        val tagRl: RelativeLayout = findViewById<View>(R.id.tag_rl) as RelativeLayout
        val liveTitleRl: RelativeLayout = findViewById<View>(R.id.live_title_rl) as RelativeLayout
        // Both containers start hidden, so only the chosen branch shows one.
        tagRl.visibility = GONE
        liveTitleRl.visibility = GONE
        val titletags: List<String>? = infoBean.titletags
        val titlelist: List<String>? = infoBean.titlelist
        if (titletags != null && titletags.isNotEmpty()) {
            tagRl.visibility = VISIBLE
            tagRv!!.visibility = VISIBLE
            bindTitleTags(titletags, tagRv, infoBean.action)
            floatView?.setOnClickListener { item -> onWChatClick(path, item) }
        } else if (titlelist != null && titlelist.isNotEmpty()) {
            liveTitleRl.visibility = VISIBLE
            // A single title needs no rotation, so it goes into the plain text view.
            if (titlelist.size == 1) {
                liveTitleTv.visibility = VISIBLE
                liveTitleTv.text = titlelist[0]
                marqueeView.visibility = GONE
            } else {
                marqueeView.visibility = VISIBLE
                liveTitleTv.visibility = GONE
                bindMarqueeTitles(titlelist, marqueeView, infoBean.action)
            }
        } else {
            liveTitleRl.visibility = VISIBLE
            liveTitleTv.visibility = VISIBLE
            marqueeView.visibility = GONE
            liveTitleTv.text = infoBean.title
            currentQuestion = infoBean.title
            liveTitleTv.setOnClickListener { view -> onQuestionClick(path, infoBean, view) }
        }
    }

    /**
     * The event is logged with currentQuestion, while the chat is sent infoBean.title; in this
     * branch the two start out equal.
     */
    private fun onQuestionClick(path: String, infoBean: DLiveWeChatInfoBean, view: View) {
        trackQuestion("bottomnavigationquestionclick", path, currentQuestion)
        sendChatAction(infoBean.action, infoBean.title)
    }

    /**
     * Rotates the titles. Each change updates currentQuestion through onMarqueeChange, and a tap
     * on a title opens the chat with that title.
     */
    private fun bindMarqueeTitles(titlelist: List<String>, marqueeView: MarqueeRecyclerView?, action: String) {
        marqueeView?.run {
            visibility = VISIBLE
            val adapter = CarDetailBottomTitlesDataAdapter(titlelist) { title -> onMarqueeQuestionClick(action, title) }
            adapter.setGravity(19) // 垂直居中且靠左
            this.setInterval(3000)
            this.setAdapter(adapter)
            this.setMarqueeChangeListener { position -> onMarqueeChange(titlelist, position) }
            this.startMarquee()
        }
    }

    private fun onMarqueeQuestionClick(action: String, title: String) {
        trackQuestion("bottomnavigationquestionclick", action, title)
        sendChatAction(action, title)
    }

    /**
     * The bounds check keeps a position outside the list from replacing the current question.
     */
    private fun onMarqueeChange(titlelist: List<String>, position: Int) {
        if (titlelist.size > position) {
            currentQuestion = titlelist[position]
        }
    }

    /**
     * Horizontal chip row with 8dp gaps; chip taps are handled by
     * CarDetailBottomAskQuestionAdapter, which gets the action and the info id.
     */
    private fun bindTitleTags(titletags: List<String>, tagRv: RecyclerView?, action: String) {
        tagRv?.run {
            visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(this@CarGalleryPicActivity)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            this.layoutManager = layoutManager
            this.addItemDecoration(HomePageStreamersAdapter.HorizontalSpaceItemDecoration(DensityUtils.dp2px(this@CarGalleryPicActivity, 8f)))
            this.adapter = CarDetailBottomAskQuestionAdapter(this@CarGalleryPicActivity, titletags, action, jumpDetailBean?.infoID)
        }
    }

    /**
     * Acts only when the action JSON parses and its action is "wchat". It then starts the chat
     * with corpid, url, imAction (empty by default), the info id and source; anything else does
     * nothing.
     */
    private fun onWChatClick(path: String?, item: View) {
        var json: JSONObject? = null
        try {
            json = JSONObject(path)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (json == null || !json.has("action") || "wchat" != json.optString("action")) {
            return
        }
        val corpid = json.optString("corpid")
        val url = json.optString("url")
        val source = json.optString("source")
        CarImUtils.startChat(corpid, url, this, json.optString("imAction", ""), jumpDetailBean?.infoID, source)
    }

    /**
     * The avatar and answer taps send the question currently shown, not a fixed one.
     */
    private fun onAvatarClick(infoBean: DLiveWeChatInfoBean, path: String?, view: View) {
        trackQuestion("bottomnatvigationavatarclick", infoBean.action, currentQuestion)
        sendChatAction(path, currentQuestion)
    }

    private fun onAnswerClick(infoBean: DLiveWeChatInfoBean, path: String?, view: View) {
        trackQuestion("bottomnatvigationanswerbuttonclick", infoBean.action, currentQuestion)
        sendChatAction(path, currentQuestion)
    }

    /**
     * Builds the log fields from the action JSON, and the event is logged in finally, so it is
     * sent even when parsing fails. The question is added only after the parse, so bad JSON logs
     * an empty map. houseid falls back to an empty string when there is no current room.
     */
    private fun trackQuestion(logName: String, json: String, question: String?) {
        val params = HashMap<String, Any>()
        try {
            val jsonObject = JSONObject(json)
            if (question != null) {
                params["question"] = question
            }
            params["infoid"] = jsonObject.optString("infoid")
            params["liverid"] = jsonObject.optString("anchorId")
            params["houseid"] = CarLiveHttpManager.instance.currRoomInfo?.channel_id
                    ?: ""
            params["userid"] = jsonObject.optString("uid")
        } catch (e1: Exception) {
            LogUtils2.error(e1)
        } finally {
            CarLogUtils.logClick(this@CarGalleryPicActivity, "detail", logName, "4,29", "-", params)
        }
    }

    /**
     * A "wchat" action opens that chat directly and ignores source. Any other action opens the IM
     * page, with source added under CarLiveChatPage.sourceKey when it is non-null. Parse errors
     * are printed and nothing opens.
     */
    private fun sendChatAction(json: String?, source: String?) {
        try {
            val jsonObject = JSONObject(json)

            // action 为 wchat 时单独跳转
            if (jsonObject.has("action") && "wchat" == jsonObject.optString("action")) {
                val corpid = jsonObject.optString("corpid")
                val url = jsonObject.optString("url")
                val wchatSource = jsonObject.optString("source")
                CarImUtils.startChat(corpid, url, this@CarGalleryPicActivity, jsonObject.optString("imAction", ""), jumpDetailBean?.infoID, wchatSource)
                return
            }
            if (source != null) {
                jsonObject.put(CarLiveChatPage.sourceKey, source)
            }
            CarImHelper.openIm(this@CarGalleryPicActivity, null, jsonObject.toString(), "detail")
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }
}
