/*
 * Shows one category tab as a two-column staggered feed of house cards, loaded page by page from
 * the tab's dataUrl. Setup comes from setTabData before the view is built, and onCreateView then
 * wires the list, the scroll and exposure listeners, and the event-bus filters. Every load goes
 * through loadHouseListData, which checks location where the tab needs it and calls
 * requestHouseList. onListLoaded merges each response into the adapter with DiffUtil and then
 * starts follow-up fetches for asynchronous cards. Shared flags such as isLoading, pageNum,
 * hasMoreData and canLoadMore decide when another page may be requested.
 */
package com.dortefen.housecommon.category.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dortefen.commons.AppEnv
import com.dortefen.commons.utils.PublicPreferencesUtils
import com.dortefen.commons.utils.StringUtils
import com.dortefen.housecommon.R
import com.dortefen.housecommon.category.binder.CategoryBinderUtils
import com.dortefen.housecommon.category.adapter.CategoryLoadMoreBean
import com.dortefen.housecommon.category.adapter.HouseCategoryStaggeredLoadMoreAdapter
import com.dortefen.housecommon.category.adapter.HouseTabFeedStaggeredAdapter
import com.dortefen.housecommon.category.model.CategoryBaseCardBean
import com.dortefen.housecommon.category.model.CategoryBusinessFilterCardEvent
import com.dortefen.housecommon.category.model.CategoryFasterFilterBean
import com.dortefen.housecommon.category.model.CategoryFasterFilterCardEvent
import com.dortefen.housecommon.category.model.CategoryFeedStaggerAsyncData
import com.dortefen.housecommon.category.model.CategoryFeedStaggerData
import com.dortefen.housecommon.category.model.HouseCategoryTabItemData
import com.dortefen.housecommon.category.network.CategoryRequestApi
import com.dortefen.housecommon.category.view.HouseLoadingView
import com.dortefen.housecommon.category.view.StickyHeaderStaggeredSpaceDecoration
import com.dortefen.housecommon.category.view.StickyHeadersStaggeredGridLayoutManager
import com.dortefen.housecommon.commons.action.ExposeItemVisibleListener
import com.dortefen.housecommon.commons.action.RecyclerViewExposeHelper
import com.dortefen.housecommon.detail.utils.ActionLogUtils2
import com.dortefen.housecommon.filterv2.utils.FilterParamsUtils
import com.dortefen.housecommon.grant.PermissionsManager
import com.dortefen.housecommon.list.pop.event.ClosePopEvent
import com.dortefen.housecommon.list.utils.HouseToastUtils
import com.dortefen.housecommon.nps.strategy.BaseNpsStrategy
import com.dortefen.housecommon.nps.strategy.CateNpsStrategy
import com.dortefen.housecommon.tangram.utils.HouseSYDCRVToTop
import com.dortefen.housecommon.utils.DisplayUtils
import com.dortefen.housecommon.utils.HouseLocationData
import com.dortefen.housecommon.utils.HouseLocationHelper
import com.dortefen.housecommon.utils.HouseStringUtils
import com.dortefen.housecommon.utils.LocationPermissionUtils
import com.dortefen.housecommon.view.loading.RequestLoadingWebMix
import com.dortefen.rx.RxDataManager
import com.dortefen.rx.utils.RxWubaSubsriber
import com.dortefen.views.RequestLoadingWeb
import com.dortefen.wmda.autobury.WmdaAgent
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Also acts as the location callback, so HouseLocationHelper reports results back into
 * onStateLocationSuccess and onStateLocationFail.
 */
class HouseTabPageFeedStaggeredFragment : Fragment(), HouseLocationHelper.LocationCallback {
    /**
     * Filled only for tab 0 in onCreateView, and then sent scroll, pause, resume and release calls
     * for as long as the fragment lives.
     */
    private val npsStrategies = ArrayList<CateNpsStrategy>()
    /**
     * Mirrors the latest setUserVisibleHint value, so reportListLog can tell whether the first
     * page's show log can be sent right away.
     */
    private var isUserVisible = false
    /**
     * Makes sure the first-page show log is sent only once, whether by reportListLog or later by
     * setUserVisibleHint.
     */
    private var hasReportedShow = false
    /**
     * Guards the one deferred first load for non-zero tabs that need location.
     */
    private var hasLoadedOnVisible = false
    private var tabData: HouseCategoryTabItemData? = null
    /**
     * Set just before a request is sent and cleared in onListLoaded, so scroll callbacks that
     * arrive during a request do not start a second one.
     */
    private var isLoading = false
    /**
     * Set the first time the tab becomes visible, so the visible items are exposed in bulk only
     * once.
     */
    private var hasExposedOnVisible = false
    /**
     * Makes sure ClosePopEvent is posted only once, the first time the tab is hidden after it has
     * been shown.
     */
    private var hasPostedClosePop = false
    /**
     * Copied from the response's lastPage flag after each successful page.
     */
    private var hasMoreData = true
    /**
     * Next page to request. It returns to 1 when a filter event arrives and goes up by one after
     * each successful response, including an empty one.
     */
    private var pageNum = 1
    /**
     * Used only in preload mode. It starts true so the first-screen preload can fetch page 2, is
     * set to false once that preload has run, and is set back to true by the preload listener.
     */
    private var canLoadMore = true
    private var usePreload = false // 是否使用预加载
    private var isFirstLoad = true // 是否是首次加载
    /**
     * Fraction of the item count a visible position must reach to start a preload. With 50 items,
     * a visible position of 40 or more triggers the next page.
     */
    private val loadMoreRatio = 0.8 // 加载更多的比例
    private val adapter = HouseTabFeedStaggeredAdapter()
    /**
     * The lazy delegate means the composite for asynchronous card requests is created only on
     * first use.
     */
    private val compositeSubscriptionLazy = lazy { CompositeSubscription() }
    private val mCompositeSubscription by compositeSubscriptionLazy
    /**
     * Holds the event-bus subscriptions made in onCreateView. They are cleared in onDestroyView,
     * so a recreated view does not keep the old subscriptions.
     */
    private val viewSubscriptions = CompositeSubscription()
    /**
     * Positions whose exposure has already been reported successfully.
     */
    private val exposedPositions = SparseBooleanArray()
    /**
     * Retry handler for the error view. It acts only when the loading view's status is 2, and it
     * picks what to do from the tag that the error path set.
     */
    private var againClickListener = View.OnClickListener {
        if (mRequestLoading.status == 2) {
            if (locationNotOpenTagKey == mRequestLoading.tag) {
                // The permission state is read here, before the request is made, and the callback
                // below decides from this value whether to reload or to open the app's settings.
                val hasPermission = PermissionsManager.getInstance()
                    .hasAllPermissions(context, arrayOf("android.permission.ACCESS_FINE_LOCATION"))
                LocationPermissionUtils.requestLocationPermission(activity) {
                    if (hasPermission) {
                        loadHouseListData()
                    } else {
                        PermissionsManager.openPermissionSettings(this@HouseTabPageFeedStaggeredFragment)
                    }
                }
            } else if (locationFailTagKey == mRequestLoading.tag) {
                // A failed location lookup and a failed data request are both retried by running
                // the whole load again.
                loadHouseListData()
            } else if (getDataFailTagKey == mRequestLoading.tag) {
                loadHouseListData()
            }
        }
    }

    /**
     * Filters taken from business filter card events. Their keys are merged into the request
     * parameters, except for special cates.
     */
    private val filterParamsMap = HashMap<String, String>() // 条件筛选参数

    /**
     * When it is zero or more, the next response keeps only the adapter items before this position
     * and puts the new page after them. It goes back to -1 once used.
     */
    private var pendingIndex = -1  // 保留旧数据的截止位置
    /**
     * Set by the faster filter event and appended to filterParams with a comma on each request.
     */
    private var fasterFilterParams = ""  // 快速筛选参数
    private var isTabSelected = false
    private var tabIndex = 0
    private var pageType: String? = null
    private var cate: String? = null
    protected var mLocalName: String? = null
    /**
     * Taken first from the tab data, then replaced by the sidDict of each successful response and
     * passed on to the adapter.
     */
    private var sidDict: String? = null

    private var showActionType: String? = null
    private var showActionTypeWmda: String? = null
    private var logParam: String? = null

    private var recyclerView: RecyclerView? = null
    private var locationHelper: HouseLocationHelper? = null
    private var houseLocationData: HouseLocationData? = null

    private lateinit var mRequestLoading: RequestLoadingWebMix

    private var loadingView: HouseLoadingView? = null
    /**
     * Only the newest list request is kept; requestHouseList unsubscribes the previous one before
     * starting another.
     */
    private var listSubscription: Subscription? = null

    /**
     * The three tag keys mark which error state is showing, and againClickListener reads them to
     * choose how to retry.
     */
    companion object {
        private const val INDEX_KEY = "index"
        private const val getDataFailTagKey = "GET_DATA_FAIL_TAG"
        private const val locationFailTagKey = "LOCATION_FAIL_TAG"
        private const val locationNotOpenTagKey = "LOCATION_NOT_OPEN"
        private const val TAG = "HouseTabPageFeedStaggeredFragment"

        /**
         * The index saved in the arguments is read back in onCreate. Index 0 loads as soon as its
         * view is built and is the only tab that starts NPS strategies.
         */
        fun newInstance(index: Int): HouseTabPageFeedStaggeredFragment {
            return HouseTabPageFeedStaggeredFragment().apply {
                arguments = Bundle().apply {
                    putInt(INDEX_KEY, index)
                }
            }
        }
    }

    /**
     * Must be called before onCreateView, because the view setup reads usePreload, the alias, the
     * background colour and cate from the values stored here.
     */
    fun setTabData(tabData: HouseCategoryTabItemData, isTabSelected: Boolean, pageType: String, cate: String) {
        this.tabData = tabData
        this.usePreload = tabData.usePreload
        this.isTabSelected = isTabSelected
        this.sidDict = tabData.sidDict
        this.pageType = pageType
        this.cate = cate
        // The city directory from preferences is read only when mLocalName is empty, and "bj" is
        // used when both are empty.
        if (TextUtils.isEmpty(mLocalName) && TextUtils.isEmpty(PublicPreferencesUtils.getCityDir().also { mLocalName = it })) {
            mLocalName = "bj"
        }
        // The adapter gets the same cate, sidDict and host that the fragment uses for its own
        // logging.
        adapter.setCateId(this.cate)
        adapter.setSidDict(this.sidDict)
        adapter.setHost(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After request code 7 returns, the list is loaded again only if fine location has been
        // granted. Otherwise a toast is shown.
        if (requestCode == 7) {
            if (PermissionsManager.getInstance().hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                loadHouseListData()
            } else {
                HouseToastUtils.showToast(context, "定位失败, 请稍后再试")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WmdaAgent.onSupportFragmentCreated(this)
        super.onCreate(savedInstanceState)
        // Only the tab index is taken from the arguments; everything else comes from setTabData.
        getIntentData(arguments as? Bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.house_category_tab_page_staggered_feed, container, false)
        // A blank or missing colour leaves the layout's own background. Special cates parse the
        // colour string, and any other cate uses the fixed tab page colour resource.
        tabData?.backgroundColor?.let { bgColor ->
            bgColor.takeIf { it.isNotBlank() }?.let {
                // Color.parseColor throws for a badly formed string, and the catch leaves the
                // background unchanged in that case.
                try {
                    if (HouseStringUtils.isSpecialCate(cate)) {
                        root.setBackgroundColor(Color.parseColor(bgColor))
                    } else {
                        root.setBackgroundResource(R.color.house_category_tab_page_bg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        loadingView = root.findViewById(R.id.feed_loading_view)
        recyclerView = root.findViewById(R.id.category_tab_content)
        // StaggeredGridLayoutManager treats gap strategy 0 as GAP_HANDLING_NONE, so cards are not
        // moved around to fill gaps between the columns.
        val layoutManager: StaggeredGridLayoutManager = StickyHeadersStaggeredGridLayoutManager<HouseTabFeedStaggeredAdapter>(2, 1)
        layoutManager.gapStrategy = 0
        recyclerView!!.let {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        // The spacing values are chosen by alias and cate: 9, 9 and then 10 for the rest for this
        // alias; otherwise 8, 8, 16, 16, then 10 for special cates or 20 for others, then 10.
        val itemDecoration = if ("recom_shipinzhaofang" == tabData?.alias) {
            StickyHeaderStaggeredSpaceDecoration(
                DisplayUtils.dp2px(9.0f), DisplayUtils.dp2px(9.0f), DisplayUtils.dp2px(10.0f),
                DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(10.0f)
            )
        } else {
            StickyHeaderStaggeredSpaceDecoration(
                DisplayUtils.dp2px(8.0f), DisplayUtils.dp2px(8.0f), DisplayUtils.dp2px(16.0f), DisplayUtils.dp2px(16.0f),
                if (HouseStringUtils.isSpecialCate(cate)) DisplayUtils.dp2px(10.0f) else DisplayUtils.dp2px(20.0f), DisplayUtils.dp2px(10.0f)
            )
        }
        recyclerView!!.addItemDecoration(itemDecoration)
        // Used when preload is off. It loads the next page only once the list can no longer scroll
        // down (see checkLoadMoreData).
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkLoadMoreData()
                npsStrategies.forEach {
                    it.onScrolled(recyclerView)
                }
            }
        }
        // Used when preload is on. Any visible position past loadMoreRatio of the item count
        // allows a load and starts one, unless a request is already running.
        val preloadListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager ?: return
                val totalItemCount = layoutManager.itemCount
                RecyclerViewExposeHelper.Companion.dispatchVisibleItems(recyclerView, object : ExposeItemVisibleListener {
                    override fun onItemViewVisible(position: Int) {
                        // 可见位置超过比例时预加载下一页
                        if (!isLoading && position >= totalItemCount * loadMoreRatio) {
                            canLoadMore = true
                            checkLoadMoreData()
                        }
                    }
                })
                npsStrategies.forEach {
                    it.onScrolled(recyclerView)
                }
            }
        }
        // Only one of the two listeners is attached, so the load-more trigger depends on
        // usePreload as it stood when the view was built.
        recyclerView!!.addOnScrollListener(if (usePreload) preloadListener else scrollListener)
        // Keeps up to 10 off-screen item views cached.
        recyclerView!!.setItemViewCacheSize(10)
        // Each item that becomes visible while scrolling goes to exposeItem, which stops repeat
        // reports for the same position.
        RecyclerViewExposeHelper.Companion.attachExposeListener(recyclerView, true, object : ExposeItemVisibleListener {
            override fun onItemViewVisible(position: Int) {
                exposeItem(position)
            }
        })
        val activity = activity
        // The helper reports back through this fragment's LocationCallback methods.
        locationHelper = HouseLocationHelper(activity, this@HouseTabPageFeedStaggeredFragment)
        val mix = RequestLoadingWebMix(root).apply {
            setAgainListener(againClickListener)
        }
        mRequestLoading = mix
        // Tab 0, and any tab that does not need location, loads straight away. Other tabs wait for
        // their first setUserVisibleHint(true).
        if (tabIndex == 0 || !isLocationRequired()) {
            reloadListData()
            // NPS strategies are created only for tab 0, one per cate entry in the shared config,
            // and each is started before it is stored.
            BaseNpsStrategy.INSTANCE.let { mConfigBean ->
                mConfigBean.configBean?.let {
                    if (tabIndex == 0) {
                        val strategy = it.strategy
                        if (strategy != null) {
                            strategy.cate.forEach { item ->
                                val npsStrategy = CateNpsStrategy(root.context, item)
                                npsStrategy.start()
                                npsStrategies.add(npsStrategy)
                            }
                        }
                    }
                }
            }
        }
        // A scroll-to-top event jumps this list back to position 0.
        val syncDataToTopTab = RxDataManager.getBus().observeEvents(HouseSYDCRVToTop::class.java).subscribe(object : RxWubaSubsriber<HouseSYDCRVToTop?>() {
            override fun onNext(houseSYDCRVToTop: HouseSYDCRVToTop?) {
                val recyclerView = recyclerView
                recyclerView?.scrollToPosition(0)
            }
        })
        // Only events whose container is this fragment and that carry both a key and a value are
        // used. They add one filter, keep the items before the event's position, and reload from
        // page 1.
        val syncDataByBusinessFilter = RxDataManager.getBus().observeEvents(CategoryBusinessFilterCardEvent::class.java)
            .subscribe(object : RxWubaSubsriber<CategoryBusinessFilterCardEvent?>() {
                override fun onNext(event: CategoryBusinessFilterCardEvent?) {
                    event?.takeIf {
                        it.container == this@HouseTabPageFeedStaggeredFragment && !TextUtils.isEmpty(it.filterKey) && !TextUtils.isEmpty(
                            it.filterValue
                        )
                    }?.let {
                        filterParamsMap[it.filterKey!!] = it.filterValue ?: ""
                        pendingIndex = it.position
                        pageNum = 1
                        loadHouseListData()
                    }
                }
            })
        // A faster filter event for this fragment replaces the faster filter parameters and
        // reloads from page 1. Here the old items are replaced rather than cut at a position.
        val syncDataByFasterFilter = RxDataManager.getBus().observeEvents(CategoryFasterFilterCardEvent::class.java)
            .subscribe { event ->
                event?.takeIf { it.container == this@HouseTabPageFeedStaggeredFragment && !TextUtils.isEmpty(it.filterParams) }?.let {
                    fasterFilterParams = it.filterParams ?: ""
                    pageNum = 1
                    loadHouseListData()
                }
            }
        // These bus subscriptions live until onDestroyView clears them.
        viewSubscriptions.add(syncDataToTopTab)
        viewSubscriptions.add(syncDataByBusinessFilter)
        viewSubscriptions.add(syncDataByFasterFilter)
        return root
    }

    /**
     * Unsubscribing cancels any list request and asynchronous card requests still running. Reading
     * mCompositeSubscription here creates it if no card load ever did.
     */
    override fun onDestroy() {
        WmdaAgent.onSupportFragmentDestroy(this)
        super.onDestroy()
        listSubscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
        mCompositeSubscription.takeIf { !it.isUnsubscribed }?.unsubscribe()
        npsStrategies.forEach { it.release() }
        // 释放筛选数据
        pendingIndex = -1
        // The business filters and pendingIndex are reset, so they cannot leak into a later load.
        filterParamsMap.clear()
        hideLoadingView()
    }

    override fun onPause() {
        WmdaAgent.onSupportFragmentPaused(this)
        super.onPause()
        npsStrategies.forEach { it.onPause() }
    }

    override fun onResume() {
        WmdaAgent.onSupportFragmentResumed(this)
        super.onResume()
        npsStrategies.forEach { it.onResume() }
    }

    /**
     * When location is required and the permission is granted with the location service on, a
     * retryable "location failed" state is shown. Any other case gets the "turn on location"
     * state, whose retry goes through the permission request.
     */
    override fun onStateLocationFail() {
        hideLoadingView()
        val locationRequired = isLocationRequired()
        if (locationRequired) {
            val hasPermission = PermissionsManager.getInstance()
                .hasAllPermissions(context, arrayOf("android.permission.ACCESS_FINE_LOCATION"))
            val perActivate = LocationPermissionUtils.isLocationServiceOff()
            if (hasPermission && !perActivate) {
                mRequestLoading.tag = locationFailTagKey
                mRequestLoading.statusToErrorWithIcon(
                    R.drawable.house_no_location_icon,
                    "未能获取到你的位置",
                    "点击重试"
                )
            } else {
                mRequestLoading.tag = locationNotOpenTagKey
                mRequestLoading.statusToErrorWithIcon(R.drawable.house_no_location_icon, "开启定位才能看到附近好房哦～", "打开定位权限")
            }
        } else {
            // Tabs that do not need location only show a text error, still tagged so that a retry
            // reloads.
            mRequestLoading.tag = locationFailTagKey
            mRequestLoading.statusToErrorText("未能获取到你的位置")
        }
    }

    /**
     * Nothing is shown while a location is in progress; loadHouseListData has already shown the
     * loading view before it started locating.
     */
    override fun onStateLocationing() {
    }

    /**
     * Storing the location data lets the next loadHouseListData pass its location check and send
     * sdplocdata.
     */
    override fun onStateLocationSuccess(houseLocationData: HouseLocationData?) {
        this.houseLocationData = houseLocationData
        loadHouseListData()
    }

    /**
     * isRefresh is true only for page 1, and it lets onListLoaded add the faster filter header and
     * clear the old items.
     */
    fun requestHouseList(houseListParams: HashMap<String, String>, isRefresh: Boolean) {
        listSubscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
        listSubscription = Observable.create(Observable.OnSubscribe<CategoryFeedStaggerData?> { subscriber ->
            var response: CategoryFeedStaggerData? = null
            try {
                // Any exception, including a failed cast of the result, is caught and leads to
                // null being emitted. onListLoaded then handles that null as a failure, so onError
                // is not reached for these cases.
                response = CategoryRequestApi.getFeedStaggerList(tabData?.dataUrl, houseListParams).exec() as CategoryFeedStaggerData
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            } finally {
                // The item is emitted only while someone is still subscribed, so a request
                // cancelled by a newer one delivers nothing.
                if (subscriber != null && !subscriber.isUnsubscribed) {
                    subscriber.onNext(response)
                }
            }
        }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxWubaSubsriber<CategoryFeedStaggerData?>() {
            // Runs on the main thread because of observeOn, so the adapter and views can be
            // changed directly.
            override fun onNext(houseListData: CategoryFeedStaggerData?) {
                onListLoaded(houseListData, isRefresh)
            }

            // Handles errors raised in the stream itself and not caught inside the request block.
            override fun onError(throwable: Throwable?) {
                showHouseListDataError(throwable)
            }
        })
    }

    /**
     * Merges one page into the adapter. A status of "0" is the success path; a null response or
     * any other status takes the failure branch at the end.
     */
    private fun onListLoaded(houseListData: CategoryFeedStaggerData?, isRefresh: Boolean) {
        isLoading = false
        // Inside apply, lastPage, infoList and fasterFilterBean are fields of the response, not of
        // the fragment.
        houseListData?.takeIf { "0" == it.status }?.apply {
            hideLoadingView()
            mRequestLoading.statusToNormal()
            this@HouseTabPageFeedStaggeredFragment.sidDict = this.sidDict
            adapter.setSidDict(this@HouseTabPageFeedStaggeredFragment.sidDict)
            reportListLog(this)

            // With items on the page, the new list is built from a header, the kept old items, the
            // new cards and a single load-more footer at the end.
            if (infoList.isNotEmpty()) {
                val newItems = mutableListOf<Any>()
                val hasFasterFilter = this.fasterFilterBean?.fasterFilterBeans?.subList?.isNotEmpty() == true
                // The faster filter header is added only on a refresh whose response has filter
                // entries. In that case the old items are cleared at once and the list scrolls to
                // the top.
                if (isRefresh && hasFasterFilter) {
                    val categoryFasterFilterBean = CategoryFasterFilterBean()
                    categoryFasterFilterBean.fasterFilterBean = this.fasterFilterBean
                    newItems.add(categoryFasterFilterBean)
                    // After this clear the adapter holds no items, so the pendingIndex check below
                    // fails and nothing old is kept.
                    if (adapter.items.size > 0) {
                        recyclerView?.scrollToPosition(0)
                        adapter.items.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
                // Example: with items [header, A, B, C, footer] and pendingIndex 2, the kept part
                // is [header, A], and the new page and a new footer follow it.
                if (pendingIndex in 0..<(adapter.items.size)) {
                    newItems.addAll(adapter.items.subList(0, pendingIndex))
                    pendingIndex = -1 // 重置位置
                } else {
                    // Without a valid pendingIndex, every current item except the old footer is
                    // kept, so a second footer is never stacked.
                    newItems.addAll(adapter.items.filterNot { it is CategoryLoadMoreBean })
                }
                newItems.addAll(infoList.filterNotNull())
                // The load-more footer is always added last, after the new cards.
                newItems.add(CategoryLoadMoreBean())

                // The diff is worked out against the current adapter list before setItems replaces
                // it. It is then dispatched, so the adapter gets insert and remove notices instead
                // of a full rebind.
                val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(adapter.items, newItems))
                adapter.setItems(newItems)
                diffResult.dispatchUpdatesTo(adapter)
                // Only cards from this page are fetched again asynchronously.
                startAsyncCardLoads(infoList)
            } else {
                // 处理空数据
                if (pendingIndex in 0..<(adapter.items.size)) {
                    // An empty page after a filter still cuts the list at pendingIndex, so the
                    // stale cards after the filter card go away.
                    val newItems = mutableListOf<Any>()
                    newItems.addAll(adapter.items.subList(0, pendingIndex))
                    pendingIndex = -1
                    newItems.add(CategoryLoadMoreBean())

                    val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(adapter.items, newItems))
                    adapter.setItems(newItems)
                    diffResult.dispatchUpdatesTo(adapter)
                } else if (pageNum <= 1) {
                    // An empty first page with no cut point shows the no-data state.
                    hideLoadingView()
                    mRequestLoading.statusToError(RequestLoadingWeb.LoadingNoDataError())
                    mRequestLoading.setErrorText("暂无数据")
                }
            }

            // The footer becomes "load more" again only when preload is off; in preload mode it
            // stays as set by checkLoadMoreData.
            if (!lastPage && infoList.isNotEmpty()) {
                if (!usePreload) {
                    (adapter as HouseCategoryStaggeredLoadMoreAdapter).loadMoreComplete()
                }
            } else {
                // An empty page is treated as the last one, even if the server did not mark it so.
                lastPage = true
                (adapter as HouseCategoryStaggeredLoadMoreAdapter).loadMoreEnd()
            }
            // The page number goes up even when the page was empty.
            hasMoreData = !lastPage
            pageNum++

            // 首屏预加载
            if (usePreload && isFirstLoad) {
                // The 50 ms delay lets the first page lay out before checkLoadMoreData runs.
                // Because canLoadMore still starts true, this fetches page 2, and after that the
                // flag is cleared until the preload listener sets it again.
                recyclerView!!.postDelayed({
                    checkLoadMoreData()
                    isFirstLoad = false
                    canLoadMore = false // 重置加载更多状态
                }, 50)
            }
        } ?: run {
            (adapter as HouseCategoryStaggeredLoadMoreAdapter).loadMoreFailed()
            // A failure on a later page only marks the footer as failed. On the first page, the
            // full network error state with a retry button is shown.
            if (pageNum <= 1) {
                mRequestLoading.tag = getDataFailTagKey
                mRequestLoading.statusToErrorWithIcon(R.drawable.category_icon_network_error, "哎呀，网络不太给力呢~", "点击刷新")
                hideLoadingView()
            }
        }
    }

    /**
     * Only hides and stops the loading view if it is currently visible.
     */
    private fun hideLoadingView() {
        if (loadingView?.visibility == View.VISIBLE) {
            loadingView?.visibility = View.GONE
            loadingView?.stopLoading()
        }
    }

    /**
     * Errors on later pages leave the screen unchanged. On the first page, an Exception is passed
     * to the loading view, and any other Throwable gets the retryable network error state.
     */
    fun showHouseListDataError(throwable: Throwable?) {
        if (pageNum <= 1) {
            hideLoadingView()
            // The error state set from an Exception gets no tag here, so the retry listener's tag
            // checks do not match it.
            if (throwable is Exception) {
                mRequestLoading.statusToError(throwable as Exception?)
            } else {
                mRequestLoading.tag = getDataFailTagKey
                mRequestLoading.statusToErrorWithIcon(R.drawable.category_icon_network_error, "哎呀，网络不太给力呢~", "点击刷新")
            }
        }
    }

    /**
     * The show log is sent once per page. For page 1 the values are stored, so a tab that is not
     * yet visible can send them later from setUserVisibleHint.
     */
    private fun reportListLog(houseListData: CategoryFeedStaggerData) {
        val logParam = houseListData.logParam
        val showActionType = houseListData.showActionType
        val showActionTypeWMDA = houseListData.showActionTypeWMDA
        val sidDict = if (!TextUtils.isEmpty(houseListData.sidDict)) houseListData.sidDict else ""
        if (pageNum <= 1) {
            this@HouseTabPageFeedStaggeredFragment.showActionType = showActionType
            this@HouseTabPageFeedStaggeredFragment.showActionTypeWmda = showActionTypeWMDA
            this@HouseTabPageFeedStaggeredFragment.logParam = logParam
            if (isUserVisible) {
                hasReportedShow = true
                sendShowLog(showActionType, showActionTypeWMDA, sidDict, logParam)
            }
        } else {
            // Every later page logs straight away, whatever the visibility.
            sendShowLog(showActionType, showActionTypeWMDA, sidDict, logParam)
        }
    }

    /**
     * Nothing is logged unless at least one of the two action types is set. logParam is put into
     * the map only when it is not empty, and it is also passed on its own.
     */
    private fun sendShowLog(showActionType: String?, showActionTypeWmda: String?, sidDict: String?, logParam: String?) {
        if (!TextUtils.isEmpty(showActionType) || !TextUtils.isEmpty(showActionTypeWmda)) {
            val map = HashMap<String, String?>()
            if (!TextUtils.isEmpty(logParam)) {
                map["logParam"] = logParam.toString()
            }
            ActionLogUtils2.writeActionLog(requireContext(), pageType, showActionType, cate, sidDict, showActionTypeWmda, map, logParam)
        }
    }

    /**
     * Handles first-visible work for this tab: the deferred load, the deferred show log and the
     * bulk exposure. It posts ClosePopEvent when the tab is first hidden after being shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        // Tabs other than 0 that need location wait for this point to start their first load, and
        // do it only once.
        if (!hasLoadedOnVisible && isVisibleToUser && tabIndex != 0 && isLocationRequired()) {
            hasLoadedOnVisible = true
            reloadListData()
        }
        // Sends the first-page show log stored by reportListLog if it arrived while the tab was
        // hidden.
        if (isVisibleToUser && tabIndex != 0 && !hasReportedShow && (!TextUtils.isEmpty(showActionType) || !TextUtils.isEmpty(showActionTypeWmda))) {
            hasReportedShow = true
            sendShowLog(showActionType, showActionTypeWmda, sidDict, logParam)
        }
        // If this runs before the view exists, recyclerView is null and nothing is exposed, yet
        // the flag below is still set.
        if (!hasExposedOnVisible && isVisibleToUser) {
            recyclerView?.let {
                RecyclerViewExposeHelper.Companion.exposeVisibleItems(it, object : ExposeItemVisibleListener {
                    override fun onItemViewVisible(position: Int) {
                        exposeItem(position)
                    }
                })
            }
        }

        if (isVisibleToUser) {
            hasExposedOnVisible = true
        }

        // Fires on the first hide after the tab has been shown, and never again for this fragment.
        if (hasExposedOnVisible && !isVisibleToUser && !hasPostedClosePop) {
            RxDataManager.getBus().post(ClosePopEvent())
            hasPostedClosePop = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes the bus subscriptions but keeps the composite usable, so a rebuilt
        // view can add new ones.
        viewSubscriptions.clear()
    }

    /**
     * Requests the next page, or marks the footer as the end when there is nothing more. With
     * preload off it does nothing until the list has reached its bottom.
     */
    private fun checkLoadMoreData() {
        // 仅在未使用预加载时检查是否滚动到底部
        if (!usePreload && recyclerView!!.canScrollVertically(1)) {
            return // 未滚动到底部，直接返回
        }
        // The footer switches to loading before the request. If loadHouseListData returns early,
        // it stays in that state until the next response.
        if (hasMoreData) {
            // 显示加载更多视图并触发加载
            (adapter as HouseCategoryStaggeredLoadMoreAdapter).loadMoreLoading()
            loadHouseListData()
        } else {
            // 无更多数据时显示到底了视图
            (adapter as HouseCategoryStaggeredLoadMoreAdapter).loadMoreEnd()
        }
    }

    /**
     * A missing bundle leaves tabIndex at 0.
     */
    private fun getIntentData(bundle: Bundle?) {
        bundle?.let {
            tabIndex = it.getInt(INDEX_KEY)
        }
    }

    /**
     * The single entry point for every page request: first load, retry, filter change, location
     * result and load-more all come through here.
     */
    private fun loadHouseListData() {
        // A request already running makes this a no-op, which stops the scroll listeners from
        // starting duplicate pages.
        if (isLoading) return
        // A tab with no dataUrl never loads anything.
        if (TextUtils.isEmpty(tabData?.dataUrl)) return
        val houseListParams = HashMap<String, String>()
        houseListParams["action"] = "getListInfo"
        houseListParams["page"] = pageNum.toString()
        houseListParams["sidDict"] = StringUtils.nvl(sidDict)
        houseListParams["filterParams"] = StringUtils.nvl(tabData?.filterParams)
        houseListParams["localname"] = mLocalName ?: "bj"
        // The city is sent under two key spellings with the same value.
        houseListParams["localName"] = mLocalName ?: "bj"
        // Special cates ignore business filters, the click flag and faster filter params.
        if (!HouseStringUtils.isSpecialCate(cate)) {
            filterParamsMap.takeIf { it.isNotEmpty() }?.let {
                houseListParams.putAll(it)
            }
            if (CategoryBinderUtils.FilterClickState.isClicked()) {
                houseListParams["isClick"] = "true"
            }
            if (!TextUtils.isEmpty(fasterFilterParams)) {
                // Faster filter params are joined to the tab's base filterParams with a comma, not
                // replacing them.
                houseListParams["filterParams"] = FilterParamsUtils.append(houseListParams["filterParams"], fasterFilterParams, ",")
            }
        }
        // Location-bound tabs need both the permission and a located position before requesting.
        // Without permission the failure state is shown; with permission but no position, locating
        // starts and its callback calls this method again.
        if (isLocationRequired()) {
            val hasPermission = PermissionsManager.getInstance()
                .hasAllPermissions(AppEnv.mAppContext, arrayOf("android.permission.ACCESS_FINE_LOCATION"))
            val houseLocationData = houseLocationData
            if (!hasPermission || houseLocationData == null) {
                if (!hasPermission) {
                    onStateLocationFail()
                } else {
                    showLoading()
                    locationHelper!!.startLocation()
                }
                return
            }
            houseListParams["sdplocdata"] = houseLocationData.sdpLocData
        } else {
            // These keys can only have come in through filterParamsMap, so they are removed for
            // tabs that do not use location.
            houseListParams.remove("circleLon")
            houseListParams.remove("circleLat")
            houseListParams.remove("sdplocdata")
        }
        // Set only after every early return, so a skipped load never leaves isLoading stuck on.
        isLoading = true
        // Page 1 is always sent as a refresh with the loading view shown.
        if (pageNum <= 1) {
            requestHouseList(houseListParams, true)
            showLoading()
        } else if (usePreload) {
            // In preload mode later pages go out only while canLoadMore allows it. Otherwise the
            // flag is cleared again and no request is made.
            if (canLoadMore) {
                requestHouseList(houseListParams, false)
            } else {
                isLoading = false
            }
        } else {
            requestHouseList(houseListParams, false)
        }
    }

    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        loadingView?.startLoading()
    }

    /**
     * Fetches the full data for each card that has a non-blank asyncLoadUrl. When the status is
     * "0", the first adapter item with the same listName is replaced and only that position is
     * rebound.
     */
    private fun startAsyncCardLoads(infoList: List<CategoryBaseCardBean>) {
        infoList.filterNotNull().filter { it.asyncLoadUrl.isNotBlank() }.forEach { card ->
            val subscription = Observable.create(Observable.OnSubscribe<CategoryFeedStaggerAsyncData?> { subscriber ->
                var response: CategoryFeedStaggerAsyncData? = null
                try {
                    // As in requestHouseList, failures are swallowed and emit null, which the
                    // status check below ignores.
                    response = CategoryRequestApi.getFeedStaggerAsyncData(card.asyncLoadUrl, HashMap()).exec() as CategoryFeedStaggerAsyncData
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                } finally {
                    if (subscriber != null && !subscriber.isUnsubscribed) {
                        subscriber.onNext(response)
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxWubaSubsriber<CategoryFeedStaggerAsyncData?>() {
                override fun onNext(fetchedAsyncCard: CategoryFeedStaggerAsyncData?) {
                    fetchedAsyncCard?.takeIf { "0" == it.status }?.let { asyncCardData ->
                        asyncCardData.let { newCard ->
                            // Find and update the item in adapter
                            val position = adapter.items.indexOfFirst { it is CategoryBaseCardBean && it.listName == card.listName }
                            // No match, for example after a refresh removed the card, means the
                            // result is dropped.
                            if (position != -1) {
                                // Update the item with new data
                                val item = adapter.items as? MutableList<Any>
                                // If the adapter's list is not a MutableList, the safe cast gives
                                // null and nothing is updated.
                                item?.set(position, newCard)
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.printStackTrace()
                }
            })
            // These requests are cancelled only in onDestroy, not when the view is destroyed.
            mCompositeSubscription.add(subscription)
        }
    }

    /**
     * Named entry point for a first load; it simply runs the normal load path.
     */
    private fun reloadListData() {
        loadHouseListData()
    }

    /**
     * Reports each position at most once, counting only reports that succeed.
     */
    private fun exposeItem(position: Int) {
        if (exposedPositions.get(position, false)) return
        val exposureData = adapter.reportItemExpose(recyclerView!!, position, pageType ?: "", cate ?: "", sidDict ?: "")
        // A report that returns false leaves the position unmarked, so it is tried again the next
        // time it becomes visible.
        if (exposureData) exposedPositions.put(position, true)
    }

    /**
     * Location is needed when the tab's filter params do not pass hasNoLocationFilter, or when the
     * alias is "fujin".
     */
    private fun isLocationRequired(): Boolean {
        return !HouseStringUtils.hasNoLocationFilter(tabData?.filterParams) || "fujin" == tabData?.alias
    }

    /**
     * Compares items by equals, or by type for load-more footers. Since all contents count as the
     * same, DiffUtil produces only inserts, removes and moves, and never change notices.
     */
    private class ItemDiffCallback(
        private val oldItems: List<Any>,
        private val newItems: List<Any>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Footers are new objects on every page, so they are matched by type; that way the
            // trailing footer counts as moved, not removed and inserted again.
            return if (oldItem is CategoryLoadMoreBean && newItem is CategoryLoadMoreBean) {
                oldItem.type == newItem.type
            } else {
                oldItem == newItem // 使用equals判断
            }
        }

        /**
         * Updated cards are not rebound through the diff; asynchronous card updates call
         * notifyItemChanged themselves.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true // 内容始终视为相同
        }
    }
}
