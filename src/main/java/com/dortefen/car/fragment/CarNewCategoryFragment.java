/*
 * Drives a category landing screen made of three parts: a collapsing title bar with a search box,
 * a header of modules built from a separately fetched head response, and a two-column staggered
 * feed loaded page by page. onAttach reads the arguments and builds requestParams, and
 * onActivityCreated creates the NetPresenter and fires the list request and the head request.
 * tryShowContent attaches the adapter and renders only once the list has arrived with status "0"
 * and the head request has finished, whether it succeeded or failed. The first page goes through
 * setListData, which at once prefetches the next page; each later page waits in lastListData until
 * the user scrolls to the footer, which appends it and prefetches the next one. Live-stream header
 * controllers push their state back into the feed through an isLiving flag on each item. City
 * changes come in by local broadcast, by the Rx event bus or from the title bar, and either reload
 * the host activity or re-request both data sets.
 */
package com.dortefen.car.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.dortefen.activity.BaseFragmentActivity;
import com.dortefen.car.CarApplication;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.activity.CarInfoListFragmentActivity;
import com.dortefen.car.adapter.HeaderAndFooterWrapper;
import com.dortefen.car.adapter.NewCategoryAdapter;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.constant.CarLogConstants;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.controller.CarBaseCtrl;
import com.dortefen.car.controller.CarCateOperateDialogCtrl;
import com.dortefen.car.controller.CarCateYunYingBannerCtrl;
import com.dortefen.car.controller.CarCategoryBrandBarCtrl;
import com.dortefen.car.controller.CarCategoryBuyAndSellCtrl;
import com.dortefen.car.controller.CarCategoryCheXiCtrl;
import com.dortefen.car.controller.CarCategoryEmptyCtrl;
import com.dortefen.car.controller.CarCategoryGuJiaCtrl;
import com.dortefen.car.controller.CarCategoryGuJiaOnlyCtrl;
import com.dortefen.car.controller.CarCategoryHistoryCtrl;
import com.dortefen.car.controller.CarCategoryHotLabelNewCtrl;
import com.dortefen.car.controller.CarCategoryJingXuanGroupCtrl;
import com.dortefen.car.controller.CarCategoryJingangBarCtrl;
import com.dortefen.car.controller.CarCategoryLeiXingCtrl;
import com.dortefen.car.controller.CarCategoryMultiSpecializedCtrl;
import com.dortefen.car.controller.CarCategoryMultiSpecializedNewCtrl;
import com.dortefen.car.controller.CarCategoryNewTypeLiveCtrl;
import com.dortefen.car.controller.CarCategoryNewTypeVerifiedLiveCtrl;
import com.dortefen.car.controller.CarCategoryOperationCtrlV13Doc13;
import com.dortefen.car.controller.CarCategoryPriceBarCtrl;
import com.dortefen.car.controller.CarCategoryRenRenCheTypeThreeCtrl;
import com.dortefen.car.controller.CarCategorySpaceAreaCtrl;
import com.dortefen.car.controller.CarCategoryVerifiedCarsCtrl;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.cateorder.CarCategoryOrderCtrl;
import com.dortefen.car.controller.listener.CarCtrlListenerA;
import com.dortefen.car.controller.listener.CarCtrlListenerC;
import com.dortefen.car.controller.listener.LabelRefreshListener;
import com.dortefen.car.database.ListData;
import com.dortefen.car.event.CarScrollEvent;
import com.dortefen.car.fragment.behavior.NewCateAppBarLayoutBehavior;
import com.dortefen.car.http.CarHttpManager;
import com.dortefen.car.http.CommonResponse;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.im.msgcenter.CarMsgDataManager;
import com.dortefen.car.live.network.CarLiveHttpManager;
import com.dortefen.car.live.widget.CarLivePlayerVideoView;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarBaseListItemBean;
import com.dortefen.car.model.CarBaseType;
import com.dortefen.car.model.CarCategoryJingXuanGroupBean;
import com.dortefen.car.model.CarCategoryNewTypeBean;
import com.dortefen.car.model.CarCategoryNewTypeLiveBean;
import com.dortefen.car.model.CarCategoryNewTypeVerifiedCarsBean;
import com.dortefen.car.model.CarCategoryNewTypeVerifiedLiveBean;
import com.dortefen.car.model.CarCategoryOrderBean;
import com.dortefen.car.model.CarListInsertBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.model.DCarFidelityGuideBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.model.category.CarCateFloatingBean;
import com.dortefen.car.model.category.FloatingResult;
import com.dortefen.car.model.category.toparea.CarHotLabelBean;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.car.privacy.PrivacyChecker;
import com.dortefen.car.renrenche.bean.CarRRCheCategoryTitleBean;
import com.dortefen.car.renrenche.event.CarRRCheCityChangeEvent;
import com.dortefen.car.renrenche.utils.CarRRCLocAndUpdateManager;
import com.dortefen.car.renrenche.utils.RenrencheChecker;
import com.dortefen.car.renrenche.view.CarRRCheView;
import com.dortefen.car.search.CarSearchRequester;
import com.dortefen.car.search.SearchNewHelper;
import com.dortefen.car.search.bean.SearchElementBean;
import com.dortefen.car.search.utils.CarSearchUtils;
import com.dortefen.car.utils.BottomEntranceCtrl;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.CarCityClickListener;
import com.dortefen.car.utils.CarFloatingManager;
import com.dortefen.car.utils.CarItemDecoration;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.Constants;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.StaggeredGridSpacingItemDecoration;
import com.dortefen.car.utils.TitleUtils;
import com.dortefen.car.view.BottomFloatingView;
import com.dortefen.car.view.CarCateCoordinatorLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.car.view.MarqueeRecyclerView;
import com.dortefen.car.view.anim.HomeLicenseAnimController;
import com.dortefen.car.view.xrecyclerview.AppBarStateChangeListener;
import com.dortefen.commons.AppCommonInfo;
import com.dortefen.commons.network.NetUtils;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.imsg.callback.IMCallback;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.platformservice.bean.PlatformRefreshEvent;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.utils.RxWubaSubsriber;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.fragment.FooterViewChanger;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.model.MetaBean;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.searcher.utils.ImageSizeUtils;
import com.dortefen.tradeline.title.TitleActionListener;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.PageUtils;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.tradeline.utils.SourceUtils;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.PreferenceUtils;
import com.dortefen.utils.SearchJumpUtils;
import com.dortefen.views.RequestLoadingWeb;
import com.dortefen.wbrouter.core.bean.RoutePacket;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment implements the list, controller, bottom-entrance, message-center and label-refresh
 * callback interfaces. This lets the presenter, the header controllers and the adapter all report
 * back into the same request state and feed list.
 */
public class CarNewCategoryFragment extends CarMessageFragment implements CarFragmentHost, CarCtrlListenerA, CarListBaseListener, CarCtrlListenerC, ListBottomEntranceView.BottomEntranceListener, IMCallback<Observable<String>>, LabelRefreshListener {
    /**
     * Created in onActivityCreated rather than onAttach, so requestCategoryInfo and getInsertInfo
     * can only run after that callback; refreshIfNeeded depends on the same ordering.
     */
    private NetPresenter presenter;
    private View rootView;
    private View footerView;
    private FilterMoreLoadingView loadingView;
    private RecyclerView recyclerView;
    private NewCategoryAdapter<ListDataBean.ListDataItem> adapter;
    /**
     * Wraps the adapter with liveContainer as its header and footerView as its footer, so a
     * recycler position equals the header count plus the dataList index.
     */
    private HeaderAndFooterWrapper headerWrapper;
    private ListConstant.LoadType loadType;
    /**
     * Next page number to request: requestCategoryInfo resets it to 1, setListData moves it to 2
     * after the first page, and each successful loadNextPage response adds one.
     */
    private int page;
    /**
     * Static, so every instance of this fragment shares it; onInsertDataLoaded overwrites the
     * default of 4 with the server's intervalNum. getInsertInfo rejects any position closer than
     * this to an earlier insert: an insert at 10 with 4 blocks positions 7 to 13.
     */
    private static int intervalNum = 4;
    
    private Subscription listSubscription;
    private Context appContext;
    private static final String LOCATION_FAIL_TAG = "LOCATION_FAIL_TAG";
    private static final String DATA_FAIL_TAG = "GET_GATA_FAIL_TAG";
    private Subscription hotLabelSubscription = null;
    public String metaParams;
    public MetaBean metaBean;
    /**
     * Shared, mutable request map that many methods write into: combineParams,
     * requestCategoryInfo, setListData and loadNextPage (page, reentries, personCate, isNeedAd),
     * and the city handlers (localname). loadNextPage copies it before handing it to the
     * background thread.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
    public String cateId;
    public String cateFullPath;
    /**
     * Starts true and is sent as personCate by requestCategoryInfo. setListData sets both the
     * field and the param to false once a first page is shown, so later full reloads send false,
     * and updateCatePath acts only while this is true.
     */
    private boolean isPersonCate = true;
    /**
     * Set to true when a live header's first anchor reports state 0, and recomputed by the live
     * data-change callbacks. updateLivingState copies it into every typed feed item as the
     * isLiving string.
     */
    private boolean liveStreaming;
    /**
     * The one header view: every header controller renders into it, addHeadLayout builds a fresh
     * one each time, and getCatePlayerIfHas searches it for the live player.
     */
    private LinearLayout liveContainer;
    private BottomEntranceCtrl scrollHelper;
    private AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.IDLE;
    /**
     * dataList index that the pending recommendation block will be attached to; set together with
     * pendingListItem in onInsertDataLoaded.
     */
    private int insertIndex = -1;
    /**
     * Recommendation block waiting to be shown; only one is held, so a later insert response
     * replaces an earlier one that onResume has not applied yet.
     */
    private CarBaseListItemBean pendingListItem = null;
    private String insertListName;
    /**
     * Maximum number of inserts per list; the default of 5 can be replaced by showNum from the
     * first insert response that arrives while insertPositions is null.
     */
    private int maxInsertCount = 5;
    private int insertedCount;
    /**
     * Dataset positions of inserts already applied, with a capacity of maxInsertCount. Null means
     * no insert response has configured the limits yet; unfilled slots stay 0.
     */
    private int[] insertPositions = null;
    public String listName;
    public String nsource;
    /**
     * LOADING while a next-page request is in flight, then SUCCESSED or ERROR. The scroll listener
     * and the footer click both branch on it, and the list callbacks set it too.
     */
    private ListConstant.LoadStatus loadStatus;
    public String cateName;
    private DCarNativeHeadBean headBean;
    /**
     * First-page response; tryShowContent needs it to render, appendListData copies its logParams
     * into the adapter, and renderHeadItems checks its item count for the extra title view.
     */
    private CarBaseListBean listBean;
    public PageUtils paramsHelper;
    private CarCategoryGuJiaCtrl guJiaCtrl;
    /**
     * Controls what happens to the next page when its response arrives. false: append it at once
     * because the user is already waiting at the footer. true: hold it in lastListData as a
     * prefetch.
     */
    private boolean loadingMore;
    private boolean lastPage;
    public String dataUrl;
    /**
     * Prefetched page waiting to be appended when the user reaches the footer; loadNextPage clears
     * it whenever a new request starts.
     */
    private ListDataBean lastListData;
    /**
     * Set when the head request ends in either onNext or onError, so a failed head request still
     * lets the list show without a header.
     */
    private boolean headLoaded = false;
    /**
     * Collapse distance of the app bar as a positive pixel value, clamped by the offset listener
     * so a fast fling still lands exactly on the limit.
     */
    private int appBarOffset = 0;

    private LinearLayout headLayout;
    private LinearLayout guJiaContainer;

    private int cityIndex = 1;

    /**
     * Last city name handled by setCity or setCityFunc. It starts null, so the first non-empty
     * name always counts as a change.
     */
    private String lastCityName;
    /**
     * Read from the shared preference sp_city_type in initArgumentParams; it gates every
     * message-center registration, refresh and callback in this class.
     */
    private boolean cityTypeFlag = false;
    private Subscription callbackSubscription;
    public String localName;
    private Subscription headSubscription;
    private TextView titleText;
    private AppBarLayout appBarLayout;
    private int titleHeight;
    private int expandHeight;
    private int collapseMargin;
    private FrameLayout titleContainer;
    private FrameLayout searchContainer;
    private FrameLayout filterContainer;
    public TabDataBean tabData;
    private TitleUtils titleUtils;
    public String metaFlag;
    /**
     * cate_params string from the host activity's content protocol. It goes into fillParameters,
     * and when it is non-empty addHeadLayout scrolls the feed past the header.
     */
    private String cateParams = "";
    /**
     * Boolean argument; when true the head request carries a data_source value, and resuming the
     * header player also requires guJiaPaused to be false.
     */
    private boolean showGuJia = false;
    /**
     * -1 until onAttach measures the screen; onConfigurationChanged compares against it to tell
     * whether the header needs rebuilding.
     */
    public int screenWidth = -1;

    private FrameLayout.LayoutParams layoutParams;

    private RelativeLayout titleBarLayout;
    private ImageView titleImageView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private int scrollDistance;
    private CarRRCheView rrcView;

    /**
     * Channel from this fragment to the live controllers and the adapter, carrying PageStateEvent
     * values for key presses and hidden changes; getIsHiddenNotifier exposes the same object.
     */
    private MutableLiveData<CarLiveItemBaseCtrl.PageStateEvent> liveEventData = new MutableLiveData<>();
    private CarFloatingManager floatingManager;
    private Subscription aiFloatingSubscription;
    private CarCateCoordinatorLayout coordinatorLayout;
    private CarCategoryFragmentActivity categoryActivity;
    private int minTitleHeight;
    /**
     * Last value passed to onHiddenChanged; onResume applies it again to the title so that
     * resuming a hidden fragment does not make it look visible.
     */
    private boolean hiddenState;
    /**
     * postValue hands the broadcast over to the main thread. The observer registered in
     * observeCityChange is bound to this fragment's lifecycle, so the value reaches it only while
     * the fragment is started, and rapid posts may merge into one delivery.
     */
    private MutableLiveData<Boolean> cityChangedData = new MutableLiveData<>();
    /**
     * Registered in onAttach and unregistered in onDestroy; it does nothing except flag a city
     * change for the LiveData observer.
     */
    private BroadcastReceiver cityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cityChangedData.postValue(true);
        }
    };
    /**
     * Title bar callbacks. Only backEvent and search do any work; the remaining methods are
     * deliberately empty implementations.
     */
    private TitleActionListener titleActionListener = new TitleActionListener() {
        public void onTitleMoreClick() {

        }

        @Override
        public void backEvent() {
            // On the first tab, or when no tab index is set (negative), the back action finishes
            // the activity; on any other tab it returns to tab 0 instead.
            if (categoryActivity != null && categoryActivity instanceof CarCategoryFragmentActivity) {
                if(categoryActivity.getCurrentTabIndex() <= 0){
                    ((BaseFragmentActivity)categoryActivity).finish();
                }else{
                    categoryActivity.setCurrentTab(0);
                }
            }
        }

        @Override
        public void showPub() {

        }

        @Override
        public void configBottom(ListBottomEnteranceBean listBottomEnteranceBean) {

        }

        @Override
        public void onFilterStateChanged(boolean b) {

        }

        @Override
        public void onTitleRightClick() {

        }

        @Override
        public void search() {
            // Logs the search tap together with the stored city id and name and the category path,
            // then picks the in-page search flow or the search page.
            CarLogPair searchPair = CarLogConstants.SEARCH_CLICK;
            String cityName = PublicPreferencesUtils.getCityName();
            String cityId = PublicPreferencesUtils.getCityId();
            HashMap<String, Object> cityMap = new HashMap<>();
            cityMap.put("discityid", cityId);
            cityMap.put("discityname", cityName);
            searchPair.setMap(cityMap);
            searchPair.setFullPath(cateFullPath);
            CarLogUtils.writeActionLog(getContext(), searchPair, true);
            if (titleUtils != null) {
                // When the search is available for this category, the current marquee texts start
                // the in-page search; otherwise reportSearchExposure opens the search page with
                // the current hint.
                if (CarSearchUtils.INSTANCE.isCarSearchAvailable(searchImplyBean, cateId, appContext)) {
                    startSearchMarquee(titleUtils.getmMarqueeRecyclerView(), titleUtils.getmSearchTextData());
                } else {
                    reportSearchExposure();
                }
            }
        }

    };
    /**
     * Checked before the header player is restarted while showGuJia is on; while it is true,
     * neither scrolling back to the top nor unhiding restarts playback.
     */
    private boolean guJiaPaused;
    /**
     * Last offset actually applied by the app bar listener; it is used to skip repeated values and
     * to detect a jump that crosses the limit in one event.
     */
    private int lastOffset;
    private View searchBarView;

    private static final String TAG = "CarNewCategoryFragment";
    /**
     * Backing list of feed rows. appendListData adds to it, and getInsertInfo and the onResume
     * insert step index it directly with dataset positions, which carry no header offset.
     */
    private List<ListDataBean.ListDataItem> dataList = new ArrayList<>();
    /**
     * Index of the first live item in the last page scanned, or the item found by a live callback.
     * The scroll logic treats 0 as "no live item", since each check requires it to be non-zero.
     */
    public int liveItemPosition;
    /**
     * First visible position of span 0 in wrapper terms, so 0 means the header is at the top. That
     * condition decides whether the header player may play.
     */
    private int firstVisiblePosition;
    private View cityLayout;
    private int loadedPageCount = 0;

    /**
     * Drives the footer's loading, failure and last-page states. The numeric states used here are
     * 5 before a request, 7 with the failure text, and 11 at the last page.
     */
    public FooterViewChanger footerChanger;
    private ListConstant.LoadType footerLoadType;
    private CarCategoryNewTypeVerifiedLiveCtrl newTypeVerifiedLiveCtrl;
    private CarCategoryNewTypeLiveCtrl newTypeLiveCtrl;
    private CarCateYunYingBannerCtrl yunYingBannerCtrl;
    private CarCategoryHotLabelNewCtrl hotLabelCtrl;
    private CarCateOperateDialogCtrl operateDialogCtrl;
    private HomeLicenseAnimController licenseAnimCtrl;
    /**
     * Bean of the most recent live header module, either the verified or the plain variant, kept
     * after addTypeView builds it.
     */
    CarBaseType liveBean;

    private Subscription searchSubscription = null;
    private SearchNewHelper searchHelper = null;// 搜索帮助类
    /**
     * Taken from each successful list response; it decides whether the title search uses the
     * in-page flow and is passed to the search page.
     */
    private SearchImplyBean searchImplyBean;
    /**
     * Default search words from the first page; openSchemeUrl adds it to detail-page jumps.
     */
    public String searchDefaultWord;

    private Subscription cityChangeSubscription;
    private Subscription dataRefreshSubscription;

    private CarRRCLocAndUpdateManager rrcLocManager;
    /**
     * Retry handler for the full-screen loading view. The back button leaves the screen, no
     * network does nothing, a list failure (DATA_FAIL_TAG) re-requests the list, and a missing
     * head re-requests the head; the last two can both run on one tap.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            if (R.id.loading_back_btn == v.getId()) {
                clickBack();
                return;
            }
            // Without a connection the tap is ignored, and the error view stays up for another
            // try.
            if (!NetUtils.isConnect(getActivity())) {
                return;
            }

            // The tag is set only by onListDataLoaded and onRequestDataFail, so only a list
            // failure reported through them triggers a new list request here.
            if (DATA_FAIL_TAG.equals(loadingView.getTag())) {
                requestCategoryInfo();
            }

            if (headBean == null) {
                requestHeadData();
            }
        }
    };
    /**
     * Set by scrollToTop; once the smooth scroll goes idle, the scroll listener clears it,
     * recomputes span assignments and expands the app bar.
     */
    private boolean scrollToTopPending = false;

    /**
     * Smooth scroller that snaps the target to the start of the viewport instead of scrolling the
     * minimum needed, so the target item ends up at the top.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Order matters here: appContext and paramsHelper must exist before initArgumentParams and
     * combineParams, because those read shared preferences through appContext and fill
     * requestParams through paramsHelper.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // categoryActivity stays null when the fragment is hosted elsewhere, and backEvent and the
        // live-controller flags then do nothing; setCityFunc, however, calls it without a check.
        if (getActivity() instanceof CarCategoryFragmentActivity){
            categoryActivity = (CarCategoryFragmentActivity) getActivity();
        }
        screenWidth = ImageSizeUtils.getScreenWidth(context);
        paramsHelper = new PageUtils(getActivity());
        appContext = context;
        // The FRAGMENT_DATA and meta_bean_flag arguments must be present, because tabData and
        // metaBean are dereferenced right away.
        initArgumentParams();
        combineParams();

        // 监听城市变化
        IntentFilter intentFilter = new IntentFilter("action.com.wuba.domestic_city_changed");
        // The receiver registered here is unregistered in onDestroy; the observer below turns its
        // broadcast into a setCityFunc call.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cityChangedReceiver, intentFilter);
        observeCityChange();
    }

    /**
     * Only a change of screen width, such as rotation or a resized window, rebuilds anything. The
     * header is rendered again because icon rows size themselves from the screen width, and the
     * whole wrapper is then refreshed. This needs the adapter and wrapper, so the view must
     * already exist.
     */
    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {

        if(screenWidth != ImageSizeUtils.getScreenWidth(getContext())){
            screenWidth= ImageSizeUtils.getScreenWidth(getContext());
            adapter.screenWidth = screenWidth;
            renderHeadItems();
            headerWrapper.notifyDataSetChanged();

        }
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Forwards key presses to the live controllers through liveEventData as a PageStateEvent whose
     * first argument is 1, carrying the key code and the event.
     */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (liveEventData != null) {
           liveEventData.postValue(new CarLiveItemBaseCtrl.PageStateEvent(1, keyCode, event));
        }
    }

    /**
     * Registered in onAttach, before any view exists; because it observes with the fragment as
     * lifecycle owner, it is removed automatically when the fragment is destroyed.
     */
    private void observeCityChange() {
        cityChangedData.observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasChange) {
                LogUtils2.log("==== hasChange = " + hasChange);
                if (hasChange) {
                    setCityFunc();
                }
            }
        }
        );
    }

    /**
     * Inflates the root and footer, then builds the title, the recycler with its adapter and the
     * floating views. Subscriptions for city and refresh events start here and are cancelled in
     * onDestroy.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.car_fragment_new_category_layout, container, false);
        footerView = inflater.inflate(R.layout.car_filter_load_more_layout, container, false);
        loadingView = (FilterMoreLoadingView) rootView.findViewById(R.id.cate_loading_view);
        loadingView.setRetryAction("重新加载", retryClickListener);

        // The footer changer must exist before loadNextPage runs, because each page request
        // updates the footer state through it.
        footerChanger = new FooterViewChanger(getActivity(), footerView, new RequestLoadingWeb(rootView), 25);

        initTitle();
        initRecycler();
        initFloatingHelper(rootView);
        initBottomFloating(rootView);
        // 监听定位城市变化
        monitorCityEvent();
        // 监听数据变化
        subscribeDataRefresh();
        return rootView;
    }

    /**
     * The bottom floating banner starts hidden and appears only when requestAiFloating returns a
     * bean. Tapping it opens the bean's action and logs the click; closing it reports the close to
     * the server.
     */
    private void initBottomFloating(View root) {
        floatingManager = new CarFloatingManager((ViewGroup) root, cateFullPath);
        floatingManager.hide();
        floatingManager.setFloatingListener(new BottomFloatingView.FloatingListener() {
            @Override
            public void onFloatingClick(CarCateFloatingBean bean) {
                openSchemeUrl(bean.getAction());
                HashMap<String, Object> map = new HashMap<>();
                logFloatingClick(bean, map);
            }

            // The close request sends aiFloatingClose=true, and the banner is hidden only when the
            // response code is 0; on an error it stays visible.
            @Override
            public void onClose() {
                HashMap<String, String> params = new HashMap<>();
                params.put("aiFloatingClose", "true");
                // subscribeOn moves the request to the io scheduler wherever it appears in the
                // chain, so placing observeOn first still delivers results on the main thread.
                aiFloatingSubscription = CarHttpManager.INSTANCE.getAiFloating(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<CommonResponse>() {

                            @Override
                            public void onCompleted() {
                                if (!aiFloatingSubscription.isUnsubscribed()) {
                                    aiFloatingSubscription.unsubscribe();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!aiFloatingSubscription.isUnsubscribed()) {
                                    aiFloatingSubscription.unsubscribe();
                                }
                            }

                            @Override
                            public void onNext(CommonResponse commonResponse) {
                                if (commonResponse.getCode() == 0) {
                                    floatingManager.hide();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Builds a click log with the stored city id and name, adds any extra entries from map, and
     * takes the action type from the bean's click-log field.
     */
    private void logFloatingClick(CarCateFloatingBean bean, HashMap<String, Object> map) {
        CarLogPair pair = new CarLogPair("", "aisalesguideclick", "carindex");
        HashMap<String, Object> cityMap = new HashMap<>();
        String cityName = PublicPreferencesUtils.getCityName();
        String cityId = PublicPreferencesUtils.getCityId();
        cityMap.put("discityid", cityId);
        cityMap.put("discityname", cityName);
        cityMap.putAll(map);
        pair.setMap(cityMap);
        pair.setActionType(bean.getClicklog());
        CarLogUtils.writeActionLog(appContext, pair);
    }

    /**
     * Any PlatformRefreshEvent rebuilds the header from the cached headBean without a new network
     * request; if no head has loaded, renderHeadItems returns early.
     */
    private void subscribeDataRefresh() {
        dataRefreshSubscription = RxDataManager.getBus().observeEvents(PlatformRefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlatformRefreshEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PlatformRefreshEvent s) {
                renderHeadItems();
            }
        });
    }

    /**
     * Finds the title views, converts the fixed dp sizes to pixels, and connects the title
     * utilities to the city, search and back actions. It then applies the alternate compact layout
     * when RenrencheChecker supports it, and installs the offset listener that animates the search
     * bar as the app bar collapses.
     */
    private void initTitle() {
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        titleContainer = rootView.findViewById(R.id.car_new_category_title_layout);
        searchContainer = rootView.findViewById(R.id.car_search);
        filterContainer = rootView.findViewById(R.id.car_filter);
        rootView.findViewById(R.id.car_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                clickBack();
            }
        });

        // Starts expanded; the compact branch below collapses it again.
        appBarLayout.setExpanded(true);
        titleText = rootView.findViewById(R.id.car_title_text);
        titleHeight = DimenUtils.dip2px(appContext, 45);
        minTitleHeight = DimenUtils.dip2px(appContext,25);
        expandHeight = DimenUtils.dip2px(appContext, 80);
        collapseMargin = DimenUtils.dip2px(appContext, 20);
        cityLayout = rootView.findViewById(R.id.card_city);
        titleUtils = new TitleUtils(titleContainer, searchContainer, null);
        titleUtils.setTitleActionListener(titleActionListener);
        titleUtils.setCarCityClickListener(new CarCityClickListener() {
            @Override
            public void onCityClick() {
                // The city tap is logged only when a city name is stored; the tap itself is
                // handled inside TitleUtils.
                if (!PublicPreferencesUtils.getCityName().isEmpty()) {
                    String cityName = PublicPreferencesUtils.getCityName();
                    String cityId = PublicPreferencesUtils.getCityId();
                    CarLogPair cityPair = CarLogConstants.CITY_CLICK;
                    HashMap<String, Object> cityMap = new HashMap<>();
                    cityMap.put("discityid", cityId);
                    cityMap.put("discityname", cityName);
                    cityPair.setMap(cityMap);
                    cityPair.setFullPath(cateFullPath);
                    CarLogUtils.writeActionLog(getContext(), cityPair, true);
                }
            }
        });
        // Tapping a suggested search word logs it and runs a keyword search, which ends in
        // openSearchResult.
        titleUtils.setCarSearchBtnClickListener(bean -> {
            onSearchItemClick(bean);
        });
        titleUtils.setPageInfo("carindex", cateFullPath);
        if (metaBean != null) {
            ArrayList dataBeans = metaBean.getTabDataBeans();
            titleUtils.setTabDateaMap(dataBeans);
        }
        if (tabData != null) {
            titleUtils.setupTitleLayout(tabData.getTabKey());
        }

        searchBarView = rootView.findViewById(R.id.car_search_bg_layout);

        // 统计右侧可见图标数量，用于计算搜索框右边距
        headLayout = rootView.findViewById(R.id.cate_head_layout);
        // Each visible icon in the head layout reserves 44dp on the right of the search bar, so
        // the count sets the bar's maximum right margin.
        int headFilterVis = 0;
        for (int i = 0; i < headLayout.getChildCount(); i++) {
            if (headLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                headFilterVis++;
            }
        }
        // Compact variant: the back button and title text are removed, the app bar is collapsed
        // and the title row gets zero height. The search bar gets a 10dp left margin and 44dp per
        // visible icon on the right: two icons give an 88dp right margin.
        if (RenrencheChecker.INSTANCE.isSupported(getContext())) {
            if (titleContainer.findViewById(R.id.car_title_back) != null) {
                titleContainer.findViewById(R.id.car_title_back).setVisibility(View.GONE);
            }
            titleText.setText("");
            appBarLayout.setExpanded(false);
            rootView.findViewById(R.id.title_layout).getLayoutParams().height = 0;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarView.getLayoutParams();
            int leftMargin = DimenUtils.dip2px(appContext, 10);
            int rightMargin = DimenUtils.dip2px(appContext, 44 * headFilterVis);
            // The right margin is 0 only when no icon is visible; it then falls back to the 10dp
            // left margin, so the bar does not touch the screen edge.
            if (rightMargin <= 0) {
                rightMargin += leftMargin;
            }
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
            searchBarView.setLayoutParams(layoutParams);
        }
        int finalHeadFilterVis = headFilterVis;
        // verticalOffset is 0 when fully expanded and negative while collapsing; the listener
        // turns it into a positive distance and animates only while that distance is between 0 and
        // about 44.5dp.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int limit = DimenUtils.dip2px(appContext, 44.5f);
                // 支持快速滑动特性
                if (lastOffset < limit&&-verticalOffset>limit) {
                    // A fling that jumps past the limit in one event is clamped to the limit, so
                    // the fully collapsed margins and alpha are still applied once.
                    appBarOffset = limit;
                } else if (lastOffset>0&&-verticalOffset<0) {
                    appBarOffset = 0;
                }else{
                    appBarOffset = -verticalOffset;
                }
                // Repeated identical offsets are ignored, which also stops the updates once the
                // offset stays beyond the limit.
                if (appBarOffset == lastOffset) {
                    return;
                }
                // Beyond the limit nothing changes, so the last applied values, usually those at
                // the limit, stay in place.
                if (appBarOffset >= 0 && appBarOffset <=limit ) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarView.getLayoutParams();
                    searchBarView.setLayoutParams(layoutParams);

                    if (appBarOffset >= 0) {
                        // The title fades twice as fast as the bar collapses: at a quarter of the
                        // limit the alpha is 0.5, and at half the limit it reaches 0.
                        float alpha = 1.0f - appBarOffset * 2.0f / limit;
                        titleText.setAlpha(alpha);

                        int leftMarginMin = DimenUtils.dip2px(appContext, 10);
                        int leftMarginMax = DimenUtils.dip2px(appContext, 50);

                        int rightMarginMin = leftMarginMin;
                        int rightMarginMax = DimenUtils.dip2px(appContext, 44 * finalHeadFilterVis);


                        // Progress runs linearly from 0 to 1 across the limit and interpolates
                        // both margins. Halfway, the left margin is 30dp, between 10 and 50, and
                        // with two icons the right margin is 49dp, between 10 and 88.
                        double progress = appBarOffset * 1.0 / limit;

                        int leftMargin = (int) ((leftMarginMax - leftMarginMin) * progress) + leftMarginMin;
                        leftMargin = Math.max(leftMargin, leftMarginMin);

                        // With no visible icons the maximum is below the minimum; the max() keeps
                        // the right margin at least 10dp.
                        int rightMargin = (int) ((rightMarginMax - rightMarginMin) * progress) + rightMarginMin;
                        rightMargin = Math.max(rightMargin, rightMarginMin);

                        layoutParams.leftMargin = leftMargin;
                        layoutParams.rightMargin = rightMargin;
                    }

                    // Recorded only after an in-range update, so the crossing check in the next
                    // event compares against the last offset actually applied.
                    lastOffset = appBarOffset;
                }
            }
        });

    }

    /**
     * Uses the activity's own back handling, so the activity's back rules (tabs, dialogs) still
     * apply.
     */
    private void clickBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Reads the fragment arguments and the host's content protocol. A missing data_url target
     * leaves dataUrl null, and a malformed cate_params is only printed, which leaves cateParams
     * empty.
     */
    private void initArgumentParams(){
        tabData = (TabDataBean) getArguments().getSerializable("FRAGMENT_DATA");
        listName = getArguments().getString("listname_flag");
        metaFlag = getArguments().getString("meta_flag");
        cateId = getArguments().getString("cateid_flag");
        nsource = getArguments().getString("nsource_flag");
        cateName = getArguments().getString("catename_flag");
        localName = getArguments().getString("localname_flag");
        showGuJia = getArguments().getBoolean("showGuJia");
        dataUrl = (String) tabData.getTarget().get("data_url");

        // metaBean is required: its params and category path feed both the list and head requests.
        metaBean = (MetaBean) getArguments().getSerializable("meta_bean_flag");
        metaParams = metaBean.getParams();
        cateFullPath = metaBean.getCateFullpath();
        if (getActivity() != null && getActivity() instanceof CarCategoryFragmentActivity) {
            JSONObject contentJson = ((CarCategoryFragmentActivity) getActivity()).getContentProtocol();
            if (contentJson != null && contentJson.has("cate_params")) {
                try {
                    cateParams = contentJson.getString("cate_params");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Uses appContext, which onAttach assigns before calling this method.
        cityTypeFlag = CarSpUtils.getBoolean(appContext, "sp_city_type", false);
    }

    /**
     * Fills requestParams from the meta params, cate_params, the tab and the local name through
     * PageUtils, then adjusts them for search sources.
     */
    private void combineParams(){
        paramsHelper.fillParameters(requestParams, metaParams, cateParams, tabData, localName);

        // For a search source, the "key" entry is removed from the meta params before they are
        // sent as the params JSON; meta params of {key, a} are sent as {a}. The ct=key marker is
        // added whether or not a key was present.
        if (SourceUtils.isSearchSource(nsource)) {
            HashMap metaParamsMap = ParamsUtils.parseParams(metaParams);
            if (metaParamsMap.containsKey("key")) {
                metaParamsMap.remove("key");
                requestParams.put("params", ParamsUtils.mapToJson(metaParamsMap));
            }
            requestParams.put("ct", "key");
        }
    }

    /**
     * The bottom entrance starts hidden; the scroll listener feeds it the first visible position
     * so it can react to scrolling.
     */
    public void initFloatingHelper(View root) {
        scrollHelper = new BottomEntranceCtrl((ViewGroup) root, cateFullPath, false);
        scrollHelper.setEntranceListener(this);
        scrollHelper.setShowEntrance(false);
    }

    /**
     * Sets up the feed as a two-column vertical staggered grid with 10dp spacing, the load-more
     * and player logic in the scroll listener, and the adapter.
     */
    private void initRecycler() {
        recyclerView = rootView.findViewById(R.id.car_new_category_recycler_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ImageView licenseAnimBtn = rootView.findViewById(R.id.license_easter_egg_btn);
        // The license easter-egg controller is attached only in the RenrencheChecker-supported
        // variant.
        if (RenrencheChecker.INSTANCE.isSupported(getActivity())) {
            licenseAnimCtrl = new HomeLicenseAnimController();
            licenseAnimCtrl.attach(recyclerView, licenseAnimBtn);
        }

        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE); // 防止item错位
        recyclerView.setLayoutManager(layoutManager);
        // This decoration is installed before any header render, so the zero-count check in
        // renderHeadItems sees it.
        recyclerView.addItemDecoration(new StaggeredGridSpacingItemDecoration(DimenUtils.dip2px(appContext, 10), 2));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When a scrollToTop animation settles, spans are reassigned, because
                // GAP_HANDLING_NONE never moves items between columns by itself, and the app bar
                // is expanded to show the full title.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollToTopPending) {
                        scrollToTopPending = false;
                        layoutManager.invalidateSpanAssignments();
                        if (appBarLayout != null) {
                            appBarLayout.setExpanded(true);
                        }
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Each array holds one position per column, and only column 0 is used. Any
                // exception leaves the arrays null, which makes lastVisiblePosition 0 and skips
                // the player logic.
                int[] lastVisibleItemPositions = null;
                int[] firstVisibleItemPositions = null;
                try {
                    firstVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
                    lastVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                } catch (Exception e) {
                }
                int lastVisiblePosition = 0;
                if (lastVisibleItemPositions != null) {
                    lastVisiblePosition = lastVisibleItemPositions[0];
                }

                // The bottom entrance and the top live controller both follow the first visible
                // position of column 0.
                if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                    scrollHelper.onFirstVisibleChanged(firstVisibleItemPositions[0]);
                    firstVisiblePosition = firstVisibleItemPositions[0];
                    if (getTopLiveCtrl() != null) {
                        getTopLiveCtrl().setHomeCateScrolledPosition(firstVisiblePosition);
                    }
                    new StringBuilder().append(firstVisiblePosition).append("===").append(lastVisiblePosition);

                    // Player control: once the header scrolls away the player pauses, and
                    // CarScrollEvent flags are posted according to how close the first and last
                    // visible positions are to liveItemPosition.
                    CarLivePlayerVideoView catePlayer = getCatePlayerIfHas();
                    if(catePlayer!=null){
                        if (firstVisiblePosition > 0 ) {
                            if(catePlayer.isPlaying()) {
                                catePlayer.pausePlay(true);
                                LogUtils2.log("onScrolled:catePlayer.pause()");
                            }
                            // With liveItemPosition 10: a first visible position of 13 or 14 posts
                            // false, and 10 to 12 posts true. The check on the last visible
                            // position below can post again in the same event.
                            if(liveItemPosition != 0&&firstVisiblePosition>liveItemPosition+2&&(firstVisiblePosition-liveItemPosition)<=4){
                                RxDataManager.getBus().post(new CarScrollEvent(false));
                            }else if (liveItemPosition != 0&&firstVisiblePosition>=liveItemPosition&&(firstVisiblePosition-liveItemPosition)<=2) {
                                RxDataManager.getBus().post(new CarScrollEvent(true));
                            }

                            // With liveItemPosition 10: a last visible position of 10 to 13 posts
                            // true, and 7 to 9 posts false; other distances post nothing.
                            if(liveItemPosition != 0&&lastVisiblePosition >= liveItemPosition&&(lastVisiblePosition-liveItemPosition)<=3){
                                RxDataManager.getBus().post(new CarScrollEvent(true));
                            }else if(liveItemPosition !=0&&lastVisiblePosition<liveItemPosition&&(liveItemPosition-lastVisiblePosition)<=3){
                                RxDataManager.getBus().post(new CarScrollEvent(false));
                            }
                        } else {
                            // With the header back at the top, playback restarts unless it is
                            // already playing, the user paused it, or (with showGuJia) guJiaPaused
                            // is set; the false scroll event is posted in every case.
                            if(!catePlayer.isPlaying()&& getTopLiveCtrl() !=null && !getTopLiveCtrl().isUserPaused()){
                                if (showGuJia) {
                                    if (!guJiaPaused) {
                                        catePlayer.startPlay(true);
                                    }
                                } else {
                                    catePlayer.startPlay(true);
                                }

                                LogUtils2.log("onScrolled:catePlayer.start()");
                            }
                            RxDataManager.getBus().post(new CarScrollEvent(false));
                        }
                    }

                }

                // The footer is the last wrapper position, so reaching it in column 0 means the
                // user has hit the end of the loaded feed.
                if (headerWrapper != null && lastVisiblePosition == headerWrapper.getItemCount() - 1) {
                    // 加载下一页
                    if (loadStatus == ListConstant.LoadStatus.LOADING) {
                        // A request is still running, so loadingMore is cleared and its response
                        // will be appended on arrival instead of being held as a prefetch.
                        loadingMore = false;
                        return;
                    }
                    // A prefetched page exists: its last-page flag is taken, it is appended, and
                    // the next page is requested in prefetch mode.
                    if (lastListData != null && !lastPage) {
                        lastPage = lastListData.isLastPage();
                        appendListData(lastListData, false);
                        loadingMore = true;
                        loadNextPage();
                        return;
                    }
                    // A prefetch that failed shows nothing until the user reaches the footer; this
                    // shows the retry text then, and a footer tap retries.
                    if (loadStatus == ListConstant.LoadStatus.ERROR) {
                        footerChanger.changeState(7, "加载失败，点击重试");
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 设置适配器
        initAdapter();
    }

    /**
     * Returns the header's live player only when the header holds the live layout and the player
     * is visible; otherwise null, which turns the scroll and hidden-state player logic off.
     */
    private CarLivePlayerVideoView getCatePlayerIfHas() {
        if (liveContainer != null) {
            View view = liveContainer.findViewById(R.id.category_one_live_container);
            if (view != null) {
                CarLivePlayerVideoView player = view.findViewById(R.id.category_one_player);
                if (player != null && player.getVisibility() == View.VISIBLE) {
                    return player;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The adapter shares dataList and liveEventData and reports item events back to this fragment;
     * the wrapper adds the footer, which starts hidden.
     */
    private void initAdapter() {
        adapter = new NewCategoryAdapter<>(getContext(), dataList, this,liveEventData);
        adapter.setCateFullPath(cateFullPath);
        adapter.screenWidth = screenWidth;
        headerWrapper = new HeaderAndFooterWrapper(adapter);
        headerWrapper.addFootView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // After an error, a footer tap shows the loading state and retries with
                // loadingMore false, so the page is appended as soon as it arrives.
                if (loadStatus == ListConstant.LoadStatus.ERROR) {
                    footerChanger.changeState(5, null);
                    // 加载下一页
                    loadingMore = false;
                    loadNextPage();
                } else if (loadStatus == ListConstant.LoadStatus.SUCCESSED) {
                    // State 11 is set only when loadNextPage finds the last page; a tap then
                    // switches to a fixed category tab described by the literal bean below.
                    if (footerChanger.getState() == 11) {
                        ChangeTabBean changeTabBean = new ChangeTabBean();
                        changeTabBean.setCateFullPath("4,29");
                        changeTabBean.setCateId("23");
                        changeTabBean.setItemTpl("ershouche");
                        changeTabBean.setListName("ershouche");
                        changeTabBean.setTitle("二手车");
                        changeTabByBean(changeTabBean);
                    }
                }
            }
        });
        footerView.setVisibility(View.GONE);

    }

    /**
     * Tab switching works only inside CarCategoryFragmentActivity; in any other host the request
     * is ignored.
     */
    private void changeTabByBean(ChangeTabBean changeTabBean) {
        if (getActivity() != null && getActivity() instanceof CarCategoryFragmentActivity) {
            ((CarCategoryFragmentActivity) getActivity()).changTabByAction(changeTabBean);
        }
    }

    /**
     * While isPersonCate is true and the response names a category path whose key differs from the
     * current one, the fragment adopts that path. It then maps the key to a fixed cateId and
     * listName pair. Keys that match no branch change only the path, and the adapter always
     * receives the new path.
     */
    private void updateCatePath(ListDataBean listDataBean){
        if (isPersonCate && listDataBean != null && !TextUtils.isEmpty(listDataBean.getCatePath())) {
            String originCate = CarCateUtils.getCateKey(cateFullPath);
            String newCate = CarCateUtils.getCateKey(listDataBean.getCatePath());
            if(!originCate.equals(newCate)){
                cateFullPath = listDataBean.getCatePath();
                if(CarCateUtils.isErshouche(newCate)){
                    cateId = "29";
                    listName = "ershouche";
                }else if(CarCateUtils.isHuoche(newCate)){
                    cateId = "4292";
                    listName = "huochec";
                }else if(CarCateUtils.isGongchengche(newCate)){
                    cateId = "4291";
                    listName = "gongchengc";
                }else if(CarCateUtils.isZhuanyongche(newCate)){
                    cateId = "13557";
                    listName = "zhuanyongche";
                }else if(CarCateUtils.isGongchengJixie(newCate)){
                    cateId = "13558";
                    listName = "gongchengjixie";
                }else if(CarCateUtils.isKeche(newCate)){
                    cateId = "4293";
                    listName = "kechec";
                }
                adapter.setCateFullPath(cateFullPath);
            }
        }
    }
    /**
     * Public reload entry: it runs only in the RenrencheChecker-supported variant or when the
     * global needRefreshCategory flag is set, and needs the presenter from onActivityCreated.
     */
    public void refreshIfNeeded() {
        if (RenrencheChecker.INSTANCE.isSupported(getContext()) || Constants.needRefreshCategory) {
            requestData();
        }
    }

    /**
     * The two requests run independently; tryShowContent displays the page once both have
     * reported.
     */
    private void requestData() {
        requestCategoryInfo();
        requestHeadData();
    }

    /**
     * 显示数据
     */
    private void setListData(CarBaseListBean carBaseListBean) {
        // Results arrive asynchronously, so rendering is skipped once the fragment is detached or
        // its activity is finishing or destroyed.
        if (isDetached()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        // A response without list data shows the error view and stops; the retry tag is not set on
        // this path.
        if (carBaseListBean == null || carBaseListBean.getListData() == null) {
            loadingView.showError(false);
            return;
        }
        // First page only: reentries is saved into requestParams for the following page requests,
        // and reentry_id is parsed once (while reentryId is empty) for insert requests; malformed
        // JSON leaves reentryId empty.
        if (this.page == 1) {
            if(!TextUtils.isEmpty(carBaseListBean.getCarReentries())){
                this.requestParams.put("reentries", carBaseListBean.getCarReentries());
                if(TextUtils.isEmpty(reentryId)){
                    try {
                        JSONObject jsonObject = new JSONObject(carBaseListBean.getCarReentries());
                        reentryId = jsonObject.optString("reentry_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The header is rebuilt only for a head response with status 0; otherwise the feed shows
        // without it.
        if (headBean != null && headBean.status == 0) {
            addHeadLayout();
        }

        // From here on every request sends personCate=false, and updateCatePath no longer changes
        // anything.
        this.isPersonCate = false;
        requestParams.put("personCate", "false");
        ListDataBean dlistData = carBaseListBean.getListData();
        if (dlistData != null) {
            this.lastPage = dlistData.isLastPage();
        }
       updateCatePath(dlistData);
        List list = dlistData.getTotalDataList();
        // Finds the first live item in this page, meaning itemtype category_list_live with
        // live_house_information. Null rows are skipped, and if none is found liveItemPosition
        // keeps its earlier value.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                continue;
            }
            ListDataBean.ListDataItem item = (ListDataBean.ListDataItem) list.get(i);
            if(item == null){
                continue;
            }
            if(item.commonListData == null){
                continue;
            }
            if (item.commonListData.get("itemtype") != null ) {
                if ("category_list_live".equals(item.commonListData.get("itemtype"))) {
                    if (item.commonListData.get("live_house_information") != null ) {
                        liveItemPosition = i;
                        break;
                    }
                }
            }
        }

        // true clears existing rows, so a reload replaces the feed; the page counter then moves
        // from 1 to 2.
        appendListData(dlistData, true);
        page++;
        // 设置搜索默认词
        if (titleUtils != null && carBaseListBean.newSearchDataBean != null) {
            searchDefaultWord = carBaseListBean.newSearchDataBean.getCarDefaultWords();
            titleUtils.setSearchLoop(carBaseListBean.newSearchDataBean.getCarSearchDefaultBean());
            titleUtils.flipSeconds = carBaseListBean.newSearchDataBean.getFlipSeconds();
        }

        loadingView.stopLoading();
        // 继续加载下一页
        loadingMore = true;
        // loadingMore was just set to true, so the second page is held in lastListData as a
        // prefetch until the user reaches the footer.
        loadNextPage();
        // 重置计数
        resetInsertState();
    }

    /**
     * reentry_id taken from the first page's reentries JSON and sent with every insert request.
     */
    private String reentryId;

    /**
     * Requests the next page unless the last page has been reached. The response is either
     * appended at once (loadingMore false) or held for the scroll listener (loadingMore true). At
     * the end the footer turns into a link to another tab.
     */
    private void loadNextPage() {
        // lastPage comes from the most recent page that was rendered or appended, so a held
        // prefetch does not end loading early.
        if (!lastPage) {
            loadStatus = ListConstant.LoadStatus.LOADING;
            lastListData = null;
            requestParams.put("page", page + "");
            requestParams.put("isNeedAd", (String) CarApplication.getAdTagMap().get(listName));
            footerChanger.changeState(5, null);
            // Snapshot of the shared map, so writes made on the main thread after this point do
            // not reach the background request.
            final HashMap<String, String> pageParams = new HashMap<>(requestParams);
            // The network call runs synchronously on the io scheduler; any exception becomes
            // onError.
            listSubscription = Observable.create(new Observable.OnSubscribe<CarBaseListBean>() {
                @Override
                public void call(Subscriber<? super CarBaseListBean> subscriber) {
                    // The call is skipped if the subscriber has already been cancelled, for
                    // example by onDestroy.
                    if (!subscriber.isUnsubscribed()) {
                        try {
                            CarBaseListBean carBaseListBean = CarNetworkClient.getCarList(dataUrl, listName, pageParams);
                            subscriber.onNext(carBaseListBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CarBaseListBean>() {
                @Override
                public void onCompleted() {
                    unsubscribe();
                }

                @Override
                public void onError(Throwable e) {
                    unsubscribe();
                    loadStatus = ListConstant.LoadStatus.ERROR;
                    // A failed prefetch stays silent; the failure text appears only when the user
                    // is already waiting at the footer, and the scroll listener shows it later
                    // otherwise.
                    if (!loadingMore) {
                        footerChanger.changeState(7, "加载失败，点击重试");
                    }
                }

                @Override
                public void onNext(CarBaseListBean carBaseListBean) {
                    // A response clears the footer's loading state before its data is handled.
                    footerChanger.reset();
                    loadStatus = ListConstant.LoadStatus.SUCCESSED;
                    if (!TextUtils.isEmpty(carBaseListBean.getCarReentries())) {
                        // Each response's reentries value replaces the one sent with the
                        // next request. This write happens on the main thread.
                        requestParams.put("reentries", carBaseListBean.getCarReentries());
                    }
                    // The response is always stored; it is appended here only when the user is
                    // waiting, otherwise the scroll listener appends it later.
                    lastListData = carBaseListBean.getListData();
                    page++;
                    // When appended immediately, another prefetch follows, so one page is always
                    // held ahead while more pages exist.
                    if (!CarNewCategoryFragment.this.loadingMore) {
                        lastPage = carBaseListBean.getListData().isLastPage();
                        appendListData(lastListData, false);
                        CarNewCategoryFragment.this.loadingMore = true;
                        loadNextPage();
                    }
                }
            });
        } else {
            // At the last page the footer is restyled into a padded white button with a see-more
            // label; the footer click handler then switches tabs.
            footerChanger.changeState(11, null);
            TextView tv_chakangenduoershou = footerView.findViewById(R.id.tv_chakangenduoershou);
            tv_chakangenduoershou.setText("查看更多二手车");
            tv_chakangenduoershou.setBackgroundResource(R.drawable.car_dianche_bg_white);
            int left = DimenUtils.dip2px(appContext, 35.0f);
            int top = DimenUtils.dip2px(appContext, 10.0f);
            tv_chakangenduoershou.setPadding(left, top, left, top);

        }
    }

    /**
     * Adds one page of rows to dataList, tagging each row with its page index, which getInsertInfo
     * later sends. It then recomputes isLiving on all rows and notifies the wrapper.
     */
    private void appendListData(ListDataBean listDataBean, boolean isFirstPage) {
        adapter.logParams = listBean.logParams;
        // true replaces the feed; the clearing happens before the empty check, so an empty first
        // page leaves the feed empty.
        if (isFirstPage) {
            adapter.clearData();
        }
        if (listDataBean.getTotalDataList() == null || listDataBean.getTotalDataList().isEmpty()) {
            return;
        }

        // Insert position in wrapper terms: with 1 header, 20 rows and 1 footer the count is 22,
        // so new rows start at 21.
        int start = headerWrapper.getItemCount() - headerWrapper.getFootersCount();
        for (ListDataBean.ListDataItem item : (List<ListDataBean.ListDataItem>) (List) listDataBean.getTotalDataList()) {
            item.commonListData.put("pageIndex",listDataBean.getPageIndex());
        }
        dataList.addAll(listDataBean.getTotalDataList());
        // isRefresh false updates the isLiving strings without a full range refresh.
        updateLivingState(this.liveStreaming, false);
        headerWrapper.notifyItemInserted(start);
    }

    /**
     * Runs after each first page so that a new list can receive inserts again; a null
     * insertPositions makes the next insert response read showNum and intervalNum again.
     */
    private void resetInsertState() {
        insertedCount = 0;
        insertPositions = null;
    }

    /**
     * Rebuilds the valuation module in guJiaContainer and tells the app bar behavior and the
     * coordinator layout that it is present; the cast requires the app bar to use
     * NewCateAppBarLayoutBehavior.
     */
    private void addGuJiaView() {
        guJiaContainer.removeAllViews();
        guJiaCtrl = new CarCategoryGuJiaCtrl(cateFullPath);
        guJiaCtrl.createView(getContext(), guJiaContainer, null, null);
        guJiaCtrl.setFragment(this);
        ((NewCateAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior()).setHasGuJia(true);
        if (coordinatorLayout != null) {
            coordinatorLayout.setHasGuJia(true);
        }
    }

    /**
     * Builds a fresh header container, renders every head module into it and installs it as the
     * wrapper's only header.
     */
    private void addHeadLayout() {
        if (headBean == null || headBean.status != 0) {
            return;
        }
        List<CarBaseType> results = headBean.result;
        if (results == null || results.isEmpty()) {
            return;
        }

        liveContainer = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Negative 10dp side margins let the header extend 10dp past each side of its feed slot.
        layoutParams.leftMargin = DimenUtils.dip2px(appContext, -10);
        layoutParams.rightMargin = DimenUtils.dip2px(appContext, -10);
        liveContainer.setOrientation(LinearLayout.VERTICAL);
        liveContainer.setGravity(Gravity.CENTER_VERTICAL);
        liveContainer.setLayoutParams(layoutParams);


        // Old headers are removed first, so re-rendering never stacks a second container.
        headerWrapper.clearHeaderViews();

        renderHeadItems();

        headerWrapper.addHeaderView(liveContainer);

        // When entered with cate_params, the feed scrolls after 300ms so that the first row, at a
        // position equal to the header count, snaps to the top.
        if (!TextUtils.isEmpty(cateParams)) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(appContext);
                    smoothScroller.setTargetPosition(headerWrapper.getHeadersCount());
                    recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                }
            }, 300);
        }
    }

    /**
     * Clears the header container and rebuilds every module from headBean. It also runs on width
     * changes and PlatformRefreshEvent, which rebuilds the controllers from the same data.
     */
    private void renderHeadItems() {
        // With no container yet, the early return below usually follows, because addHeadLayout
        // creates the container before calling this.
        if (liveContainer != null) {
            liveContainer.removeAllViews();
        }

        if (headBean == null || headBean.result == null || headBean.result.isEmpty()) {
            return;
        }

        // Adds the category decoration only when the recycler has no decoration at all, so
        // repeated renders never stack it.
        if (recyclerView.getItemDecorationCount() == 0) {
            CarItemDecoration itemDecoration = new CarItemDecoration();
            itemDecoration.setType(Constants.RecyclerViewDecorationType.NEW_CATEGORY_FRAGMENT_TAG);
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Dispatches each module by its type string; unknown types and beans that are not
        // DBaseCtrlBean (empty type) are skipped, and the index argument is passed through to the
        // controllers.
        for (CarBaseType base : headBean.result) {
            String type = "";
            if (base instanceof DBaseCtrlBean) {
                type = ((DBaseCtrlBean) base).getType();
            }
            if ("buyAndSellCar".equals(type)) {
                addTypeView(type, base, 2);
            } else if ("priceItem".equals(type) || "brandItem".equals(type)) {
                addTypeView(type, base, 4);
            } else if ("leixingItem".equals(type)) {
                addTypeView(type, base, 5);
            } else if ("historyData".equals(type)) {
                addTypeView(type, base, 3);
            } else if ("live".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("new_verified_cars".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("live_like".equals(type)) {
                // live_like needs no data; it inflates a static layout into the container.
                addLiveLikeView(liveContainer);
            } else if ("carOrderItem".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("verified_cars".equals(type)) {
                addTypeView(type, base, 0);
            } else if (CarCategoryJingXuanGroupCtrl.Companion.getType().equals(type)) {
                addTypeView(type, base, 0);
            } else if ("chexiItem".equals(type)) {
                addTypeView(type, base, 0);
            } else if (CarCategoryRenRenCheTypeThreeCtrl.Companion.getType().equals(type)) {
                addTypeView(type, base, 0);
            } else if (CarCategoryGuJiaOnlyCtrl.Companion.getType().equals(type)) {
                addTypeView(type, base, 0);
            } else if ("multipleSpecializedAreaItem".equals(type)) {
                addTypeView(type, base, 0);
            } else if (CarCategorySpaceAreaCtrl.Companion.getType().equals(type)) {
                addTypeView(type, base, 0);
            } else if ("pic_multiple".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("yun_ying_type".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("multipleSpecializedAreaItemNew".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("jingangBar".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("brandBar".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("priceBar".equals(type)) {
                addTypeView(type, base, 0);
            } else if ("tagBar".equals(type)) {
                addTypeView(type, base, 0);
            }

        }
        // 添加人人车视图
        boolean showRrchView = RenrencheChecker.INSTANCE.isSupported(getContext()) && PreferenceUtils.getBoolean(getContext(), "rrc_persolize_switch_on", true)
                && listBean != null
                && listBean.getListData() != null
                && listBean.getListData().getTotalDataList() != null
                && listBean.getListData().getTotalDataList().size() > 0;
        // The extra title view appears only in the supported variant, with the personalize switch
        // on (true by default) and a first page that has rows.
        if (showRrchView) {
            addTypeView(CarCategoryEmptyCtrl.Companion.getType(), new CarRRCheCategoryTitleBean(), 0);
        }

        // Because renders repeat on width changes and refresh events, the pop-up dialog and the
        // floating request can fire again each time these flags are set.
        if (headBean.needInvokeCatePop) {
            operateDialogCtrl = new CarCateOperateDialogCtrl((Activity) getContext());
            operateDialogCtrl.show();
        }
        if (headBean.needInvokeCateExtend) {
            requestAiFloating();
        }

    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the inflated layout fills the width and
     * wraps its height.
     */
    private void addLiveLikeView(LinearLayout container) {
        if (container != null) {
            View view = LayoutInflater.from(appContext).inflate(R.layout.car_category_live_like_layout, null);
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            container.addView(view);
        }
    }

    /**
     * Turns one head module into controller views inside liveContainer. The two live types get
     * controllers that also update the feed when their stream state changes; every other type is
     * bound once.
     */
    private void addTypeView(String type, CarBaseType base, int index) {
        // Verified live module: a live state of 0 marks the page as streaming, and the bean is
        // kept as liveBean.
        if (CarCategoryNewTypeVerifiedCarsBean.TYPE.equals(type)) {
            CarCategoryNewTypeVerifiedLiveBean verifiedBean = (CarCategoryNewTypeVerifiedLiveBean) base;
            if (verifiedBean != null && verifiedBean.live != null && verifiedBean.live.state == 0) {
                liveStreaming = true;
            }
            liveBean = verifiedBean;
            // A re-render replaces the controller, so the old one is destroyed first to release
            // its player.
            if (newTypeVerifiedLiveCtrl != null) {
                newTypeVerifiedLiveCtrl.onDestroy();
            }
            newTypeVerifiedLiveCtrl = new CarCategoryNewTypeVerifiedLiveCtrl(cateFullPath, true);
            // Tells the host activity that a live controller exists on this page.
            if(categoryActivity!=null && categoryActivity instanceof CarCategoryFragmentActivity){
                ((CarCategoryFragmentActivity) categoryActivity).setHasLiveCtrl(true);
            }
            newTypeVerifiedLiveCtrl.createView(getContext(), liveContainer, null, null);
            newTypeVerifiedLiveCtrl.bindData(cateId, verifiedBean, getActivity(), liveEventData);
            // Runs when the live controller learns a new stream state; it brings the matching feed
            // item and the isLiving flags in line with it.
            newTypeVerifiedLiveCtrl.setCateLiveDataChangedListener(new CarLiveItemBaseCtrl.CateLiveDataChangedListener() {
                @Override
                public void onLiveDataChanged(CarCategoryNewTypeLiveBean.LiveBean liveBeans) {
                    if (adapter != null &&
                            adapter.getDatas() != null &&
                            adapter.getDatas().size() > 0) {
                        List<ListDataBean.ListDataItem> items = adapter.getDatas();
                        boolean oldLiving = false;
                        // Streaming is judged only from the first anchor in the list.
                        if(liveBeans!=null&&liveBeans.live!=null&&liveBeans.live.size() > 0 && liveBeans.live.get(0).isStreaming()){
                            liveStreaming = true;
                        }else {
                            liveStreaming = false;
                        }
                        // Only the first live item with live_house_information is handled; the
                        // loop breaks after it, even when its JSON fails to parse.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) == null) {
                                continue;
                            }
                            ListDataBean.ListDataItem item = items.get(i);
                            if(item == null){
                                continue;
                            }
                            if(item.commonListData == null){
                                continue;
                            }
                            if (item.commonListData.get("itemtype") != null ) {
                                if ("category_list_live".equals(item.commonListData.get("itemtype"))) {
                                    if (item.commonListData.get("live_house_information") != null ) {
                                        try {
                                            liveItemPosition = i;
                                            JSONObject jsonObject = new JSONObject((String) item.commonListData.get("live_house_information"));
                                            if (liveBeans != null && liveBeans.live != null && liveBeans.live.size() > 0 && liveBeans.live.get(0) != null) {
                                                // While streaming, the item's JSON gets the
                                                // background image, anchor name, action and state
                                                // label; oldLiving becomes true.
                                                if (liveBeans.live.get(0).isStreaming()) {
                                                    jsonObject.put("living_back_img", liveBeans.live.get(0).getLiving_back_img());
                                                    jsonObject.put("anchorname", liveBeans.live.get(0).getAnchorname());
                                                    jsonObject.put("action", liveBeans.live.get(0).getAction());
                                                    jsonObject.put("stateTitle", liveBeans.live.get(0).isStreaming() ? "直播中" : "已下播");
                                                    oldLiving = liveBeans.live.get(0).isStreaming();
                                                    item.commonListData.put("live_house_information", jsonObject.toString());
                                                } else {
                                                    // When the stream has ended, the item is removed
                                                    // from the adapter's data and the removal is
                                                    // notified at its wrapper position, i plus the
                                                    // header count.
                                                    items.remove(i);
                                                    headerWrapper.notifyItemRemoved(i + headerWrapper.getHeadersCount());
                                                }
                                            }
                                            break;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // isRefresh is the inverse of oldLiving: a live update changes only the
                        // flags, while an ended or unknown stream also refreshes the whole row
                        // range.
                        updateLivingState(CarNewCategoryFragment.this.liveStreaming, !oldLiving);
                    }

                }
            });
        } else if ("live".equals(type)) {
            // Plain live module: a first anchor with state 0 marks streaming; the data-change
            // listener below works like the verified one but reads newTypeBean.live.
            CarCategoryNewTypeBean newTypeBean = (CarCategoryNewTypeBean) base;
            if (newTypeBean != null && newTypeBean.live != null && newTypeBean.live.live != null && newTypeBean.live.live.size() > 0) {
                CarCategoryNewTypeLiveBean.Anchor currentLiveBean = newTypeBean.live.live.get(0);
                if (currentLiveBean != null && currentLiveBean.state == 0) {
                    liveStreaming = true;
                }
            }
            this.liveBean = newTypeBean;
            // As with the verified controller, the previous instance is destroyed before it is
            // replaced.
            if (newTypeLiveCtrl != null) {
                newTypeLiveCtrl.onDestroy();
            }
            newTypeLiveCtrl = new CarCategoryNewTypeLiveCtrl(cateFullPath, true);
            if(categoryActivity!=null && categoryActivity instanceof CarCategoryFragmentActivity){
                ((CarCategoryFragmentActivity) categoryActivity).setHasLiveCtrl(true);
            }
            newTypeLiveCtrl.createView(getContext(), liveContainer, null, null);
            // Only the plain live controller reports item clicks to this fragment.
            newTypeLiveCtrl.setOnItemClickListener(this);
            newTypeLiveCtrl.bindData(cateId, newTypeBean.live, getActivity(), liveEventData);
            // The same item update as the verified listener: refresh the live item while
            // streaming, remove it once the stream has ended, then update the flags.
            newTypeLiveCtrl.setCateLiveDataChangedListener(new CarLiveItemBaseCtrl.CateLiveDataChangedListener() {
                @Override
                public void onLiveDataChanged(CarCategoryNewTypeLiveBean.LiveBean liveBean) {
                    if (adapter != null &&
                            adapter.getDatas() != null &&
                            adapter.getDatas().size() > 0) {
                        List<ListDataBean.ListDataItem> items = adapter.getDatas();
                        boolean oldLiving = false;
                        if(liveBean!= null &&liveBean.live !=null&&liveBean.live.size() > 0 &&  liveBean.live.get(0).isStreaming()){
                            liveStreaming = true;
                        }else {
                            liveStreaming = false;
                        }
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) == null) {
                                continue;
                            }
                            ListDataBean.ListDataItem item = items.get(i);
                            if(item == null){
                                continue;
                            }
                            if(item.commonListData == null){
                                continue;
                            }
                            if (item.commonListData.get("itemtype") != null ) {
                                if ("category_list_live".equals(item.commonListData.get("itemtype"))) {
                                    if (item.commonListData.get("live_house_information") != null ) {
                                        try {
                                            liveItemPosition = i;
                                            JSONObject jsonObject = new JSONObject((String) item.commonListData.get("live_house_information"));
                                            if (liveBean != null && liveBean.live != null && liveBean.live.size() > 0 && liveBean.live.get(0) != null) {
                                                if (liveBean.live.get(0).isStreaming()) {
                                                    jsonObject.put("living_back_img", liveBean.live.get(0).getLiving_back_img());
                                                    jsonObject.put("anchorname", liveBean.live.get(0).getAnchorname());
                                                    jsonObject.put("action", liveBean.live.get(0).getAction());
                                                    jsonObject.put("stateTitle", liveBean.live.get(0).isStreaming() ? "直播中" : "已下播");
                                                    oldLiving = liveBean.live.get(0).isStreaming();
                                                    item.commonListData.put("live_house_information", jsonObject.toString());
                                                } else {
                                                    items.remove(i);
                                                    headerWrapper.notifyItemRemoved(i + headerWrapper.getHeadersCount());
                                                }
                                            }
                                            break;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        updateLivingState(CarNewCategoryFragment.this.liveStreaming, !oldLiving);
                    }

                }
            });
        } else {
            // For CarCategoryNewTypeBean, an empty list skips the module; other bean classes
            // continue with typeBean null and are handled by their own branches.
            CarCategoryNewTypeBean typeBean = null;
            if (base instanceof CarCategoryNewTypeBean) {
                typeBean = (CarCategoryNewTypeBean) base;
                if (typeBean == null) {
                    return;
                }
                if (typeBean.list == null || typeBean.list.isEmpty()) {
                    return;
                }
            }
            // Any built module makes the header container visible.
            if (liveContainer!=null && liveContainer.getVisibility() != View.VISIBLE) {
                liveContainer.setVisibility(View.VISIBLE);
            }
            if ("buyAndSellCar".equals(type)) {
                CarCategoryBuyAndSellCtrl saleCtl = new CarCategoryBuyAndSellCtrl(cateFullPath, index, true);
                saleCtl.headLogParams = headBean.logParams;
                saleCtl.createView(getContext(), liveContainer, null, null);
                saleCtl.setOnItemClickListener(this);
                saleCtl.bindData(typeBean);
            } else if ("priceItem".equals(type)) {
                // All items go into one row whose column width is set for min(4, size) columns:
                // three items each take a third of the usable width.
                List<CarCategoryNewTypeBean.NewTypeItemBean> list = typeBean.list;
                int itemNum = Math.min(4, list.size());
                addIconRow(list, itemNum);
            } else if ("brandItem".equals(type)) {
                // Splits the list into rows of four; each row keeps quarter-width cells even when
                // the last row is short.
                List<CarCategoryNewTypeBean.NewTypeItemBean> dataList = typeBean.list;
                int itemSize = typeBean.list.size();
                int itemNum = 4;
                // Ceiling division: 10 items give 3 rows, covering indexes 0 to 3, 4 to 7 and 8 to
                // 9.
                int rowCount = itemSize % itemNum == 0 ? (itemSize / itemNum) : (itemSize / itemNum + 1);
                for (int i = 0; i < rowCount; i++) {
                    int fromIndex = i * itemNum;
                    // The last row ends at the list size, so it takes the remainder.
                    int toIndex = i == rowCount - 1 ? itemSize : fromIndex + itemNum;
                    if (fromIndex > itemSize || toIndex > itemSize) {
                        break;
                    }
                    dataList = typeBean.list.subList(i * itemNum, toIndex);
                    addIconRow(dataList, itemNum);
                }
            } else if ("leixingItem".equals(type)) {
                CarCategoryLeiXingCtrl contentCtrl = new CarCategoryLeiXingCtrl(cateFullPath, index, true);
                contentCtrl.headLogParams = headBean.logParams;
                contentCtrl.createView(getContext(), liveContainer, null, null);
                contentCtrl.setOnItemClickListener(this);
                contentCtrl.bindData(typeBean);
            } else if ("historyData".equals(type)) {
                CarCategoryHistoryCtrl historyCtrl = new CarCategoryHistoryCtrl(cateFullPath, index, true);
                historyCtrl.createView(getContext(), liveContainer, null, null);
                historyCtrl.setOnItemClickListener(this);
                historyCtrl.bindData(typeBean);
            } else if ("carOrderItem".equals(type)) {
                // The order module is always inflated, but it gets data only from a
                // CarCategoryOrderBean.
                CarCategoryOrderCtrl controller = new CarCategoryOrderCtrl(cateId);
                controller.createView(getContext(), liveContainer, null, null);
                if (base instanceof CarCategoryOrderBean) {
                    controller.bindData((CarCategoryOrderBean) base);
                }
            } else if ("verified_cars".equals(type)) {
                CarCategoryVerifiedCarsCtrl controller = new CarCategoryVerifiedCarsCtrl(cateId);
                controller.createView(getContext(), liveContainer, null, null);
                if (base instanceof CarCategoryNewTypeVerifiedCarsBean) {
                    controller.showData((CarCategoryNewTypeVerifiedCarsBean) base, CarCategoryVerifiedCarsCtrl.ShowType.SHOW_TYPE_CATE);
                }
            } else if (CarCategoryJingXuanGroupCtrl.Companion.getType().equals(type)) {

                // The curated group module is built only when its bean has at least one entry.
                if (base instanceof CarCategoryJingXuanGroupBean && ((CarCategoryJingXuanGroupBean) base).getDatas() != null && ((CarCategoryJingXuanGroupBean) base).getDatas().size() > 0) {
                    CarCategoryJingXuanGroupCtrl jingXuanGroupCtrl = new CarCategoryJingXuanGroupCtrl(getContext());
                    jingXuanGroupCtrl.setOnItemClickListener(this);
                    jingXuanGroupCtrl.createView(getContext(), liveContainer, null, null);
                    jingXuanGroupCtrl.bindData((CarCategoryJingXuanGroupBean) base);
                }

            } else if ("chexiItem".equals(type)) {

                if (typeBean != null && typeBean.list != null && typeBean.list.size() > 0) {
                    CarCategoryCheXiCtrl carCategoryCheXiCtrl = new CarCategoryCheXiCtrl(getContext());
                    carCategoryCheXiCtrl.headLogParams = headBean.logParams;
                    carCategoryCheXiCtrl.setOnItemClickListener(this);
                    carCategoryCheXiCtrl.createView(getContext(), liveContainer, null, null);
                    carCategoryCheXiCtrl.bindData(typeBean);
                }
            } else if (CarCategoryRenRenCheTypeThreeCtrl.Companion.getType().equals(type)) {

                // The remaining controllers receive the raw bean through attachBean and are not
                // kept in fields, except where one is stored for later calls.
                CarCategoryRenRenCheTypeThreeCtrl renRenCheCtrl = new CarCategoryRenRenCheTypeThreeCtrl(getContext(), cateId);
                renRenCheCtrl.setOnItemClickListener(this);
                renRenCheCtrl.createView(getContext(), liveContainer, null, null);
                renRenCheCtrl.attachBean((DBaseCtrlBean) base);

            } else if (CarCategoryGuJiaOnlyCtrl.Companion.getType().equals(type)) {
                CarCategoryGuJiaOnlyCtrl carCategoryGuJiaOnlyCtrl = new CarCategoryGuJiaOnlyCtrl(getContext(), cateId);
                carCategoryGuJiaOnlyCtrl.createView(getContext(), liveContainer, null, null);
                carCategoryGuJiaOnlyCtrl.attachBean((DBaseCtrlBean) base);
            } else if (CarCategoryEmptyCtrl.Companion.getType().equals(type)) {

                CarCategoryEmptyCtrl emptyCtrl = new CarCategoryEmptyCtrl();
                emptyCtrl.createView(getContext(), liveContainer, null, null);
            } else if (CarCategorySpaceAreaCtrl.Companion.getType().equals(type)) {
                CarCategorySpaceAreaCtrl spaceAreaCtrl = new CarCategorySpaceAreaCtrl();
                spaceAreaCtrl.createView(getContext(), liveContainer, null, null);
                spaceAreaCtrl.attachBean((DBaseCtrlBean) base);
            } else if ("multipleSpecializedAreaItem".equals(type)) {
                CarCategoryMultiSpecializedCtrl multiSpecializedCtrl = new CarCategoryMultiSpecializedCtrl();
                multiSpecializedCtrl.createView(getContext(), liveContainer, null, null);
                multiSpecializedCtrl.attachBean((DBaseCtrlBean) base);
            } else if ("pic_multiple".equals(type)) {
                // Kept in a field so that onDestroy can release the banner.
                yunYingBannerCtrl = new CarCateYunYingBannerCtrl(getContext());
                yunYingBannerCtrl.createView(getContext(), liveContainer, null, null);
                yunYingBannerCtrl.attachBean((DBaseCtrlBean) base);
            } else if ("yun_ying_type".equals(type)) {
                CarCategoryOperationCtrlV13Doc13 categoryOperationCtrl = new CarCategoryOperationCtrlV13Doc13("carindex");
                categoryOperationCtrl.headLogParams = headBean.logParams;
                categoryOperationCtrl.setClickListener(this);
                categoryOperationCtrl.createView(getContext(), liveContainer, null, null);
                categoryOperationCtrl.attachBean((DBaseCtrlBean) base);
            } else if ("multipleSpecializedAreaItemNew".equals(type)) {
                CarCategoryMultiSpecializedNewCtrl multiSpecializedNewCtrl = new CarCategoryMultiSpecializedNewCtrl();
                multiSpecializedNewCtrl.createView(getContext(), liveContainer, null, null);
                multiSpecializedNewCtrl.headLogParams = headBean.logParams;
                multiSpecializedNewCtrl.attachBean((DBaseCtrlBean) base);
            } else if ("jingangBar".equals(type)) {
                CarCategoryJingangBarCtrl jingangBarCtrl = new CarCategoryJingangBarCtrl();
                jingangBarCtrl.headLogParams = headBean.logParams;
                jingangBarCtrl.createView(getContext(), liveContainer, null, null);
                jingangBarCtrl.attachBean((DBaseCtrlBean) base);
                jingangBarCtrl.setOnItemClickListener(this);
            } else if ("brandBar".equals(type)) {
                CarCategoryBrandBarCtrl brandBarCtrl = new CarCategoryBrandBarCtrl();
                brandBarCtrl.headLogParams = headBean.logParams;
                brandBarCtrl.createView(getContext(), liveContainer, null, null);
                brandBarCtrl.attachBean((DBaseCtrlBean) base);
                brandBarCtrl.setOnItemClickListener(this);
            } else if ("priceBar".equals(type)) {
                CarCategoryPriceBarCtrl priceBarCtrl = new CarCategoryPriceBarCtrl();
                priceBarCtrl.headLogParams = headBean.logParams;
                priceBarCtrl.createView(getContext(), liveContainer, null, null);
                priceBarCtrl.attachBean((DBaseCtrlBean) base);
                priceBarCtrl.setOnItemClickListener(this);
            } else if ("tagBar".equals(type)) {
                // Kept in a field because loadHotLabels later pushes refreshed labels into it;
                // this fragment also serves as its refresh listener.
                hotLabelCtrl = new CarCategoryHotLabelNewCtrl();
                hotLabelCtrl.commonParams = headBean.logParams;
                hotLabelCtrl.createView(getContext(), liveContainer, null, null);
                hotLabelCtrl.attachBean((DBaseCtrlBean)base);
                hotLabelCtrl.setMRefreshState(false);
                hotLabelCtrl.setOnItemClickListener(this);
                hotLabelCtrl.setOnLabelRefreshListener(this);
            }
        }
    }

    /**
     * Builds one horizontal 35dp row of icon cells with 10dp side margins, sized for numInRow
     * columns, and adds it to the header.
     */
    private void addIconRow(List<CarCategoryNewTypeBean.NewTypeItemBean> dataList, int numInRow) {
        // Cell width is the screen width minus 20dp, divided by the columns: a 1080px screen at 3x
        // density with 4 columns gives (1080 - 60) / 4 = 255px.
        int imageWidth = (ImageSizeUtils.getScreenWidth(getContext()) - DimenUtils.dip2px(getContext(), 20)) / numInRow;
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The height is fixed at 35dp, so the row's height does not depend on its cells.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(getContext(), 35)
        );
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayoutParams.leftMargin = DimenUtils.dip2px(getContext(), 10);
        linearLayoutParams.rightMargin = DimenUtils.dip2px(getContext(), 10);

        if (dataList != null) {
            for (int indexRow = 0; indexRow < dataList.size(); indexRow++) {
                CarCategoryNewTypeBean.NewTypeItemBean itemBean = dataList.get(indexRow);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.car_category_live_information_layout, linearLayout, false);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams1.width = imageWidth;
                view.setLayoutParams(layoutParams1);
                // An empty title leaves the layout's default text, and an empty icon hides the
                // image.
                if (!TextUtils.isEmpty(itemBean.title)) {
                    TextView textView = view.findViewById(R.id.tv_grid_name);
                    textView.setText(itemBean.title);
                }
                WubaDraweeView imageView = view.findViewById(R.id.fcpc_gridview_image);
                if (!TextUtils.isEmpty(itemBean.icon)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageURI(UriUtil.parseUri(itemBean.icon));
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // Log map with the item name, its 1-based position in the row and the item's own
                // log params; both the show log and the click log use it.
                final HashMap<String, Object> map = new HashMap<>();
                map.put("name", itemBean.title);
                map.put("position",indexRow+1);
                if (itemBean.logParams != null) {
                    map.putAll(itemBean.logParams);
                }
                // A tap logs first, then stops at the privacy check. The target is the action URL,
                // then the item's tab bean, then, if it has a filter type, the list tab.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        if (!TextUtils.isEmpty(itemBean.clicklog)) {
                            CarLogPair head = new CarLogPair("", "", "carindex");
                            head.setActionType(itemBean.clicklog);
                            head.setFullPath(cateFullPath);
                            CarLogUtils.writeActionLog(appContext, head, headBean.logParams, map, null, false);
                        }
                        // The click log is written before this check, so a tap blocked by privacy
                        // is still logged.
                        if (!PrivacyChecker.INSTANCE.checkPrivacy(getActivity(), true, null)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(itemBean.action)) {
                            openSchemeUrl(itemBean.action);
                        } else {
                            if (itemBean.data != null) {
                                changeTabByBean(itemBean.data);
                            } else if (!TextUtils.isEmpty(itemBean.filterType)) {
                                changeTab("list", null);
                            }
                        }
                    }
                });
                // The show log is written when the row is built, so each re-render logs it again.
                if (!TextUtils.isEmpty(itemBean.showlog)) {
                    CarLogPair head = new CarLogPair("", "", "carindex");
                    head.setActionType(itemBean.showlog);
                    head.setFullPath(cateFullPath);
                    CarLogUtils.writeActionLog(appContext, head, headBean.logParams, map, null, false);
                }
                linearLayout.addView(view);
            }
        }

        // Rows built before the container exists are dropped.
        if (liveContainer != null) {
            liveContainer.addView(linearLayout);
            if (liveContainer.getVisibility() != View.VISIBLE) {
                liveContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts a full reload from page 1; the presenter answers through onListDataLoaded or
     * onRequestDataFail. Casting the host to CarCategoryFragmentActivity assumes that host,
     * because only JSONException is caught.
     */
    private void requestCategoryInfo() {
        showLoading();
        // Resetting to 1 makes setListData treat the response as a first page and replace the
        // feed.
        page = 1;
        requestParams.put("page", page + "");
        requestParams.put("personCate", isPersonCate ? "true" : "false");
        requestParams.put("action", "getDaleiyeInfo");
        requestParams.put("isNeedAd", (String) CarApplication.getAdTagMap().get(listName));//是否需要广告
        String localDir = PublicPreferencesUtils.getCityDir();
        // An empty stored city directory falls back to a fixed default; this overwrites any
        // localname set earlier by the city handlers.
        localDir = TextUtils.isEmpty(localDir) ? "bj" : localDir;
        requestParams.put("localname", localDir);
        String laiyuan = null;
        try {
            JSONObject object = ((CarCategoryFragmentActivity) getActivity()).getContentProtocol();
            if (object != null && object.has("laiyuan")) {
                laiyuan = object.getString("laiyuan");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // When a params JSON exists, a default laiyuan is added inside it unless it already
            // has one; parse errors are only printed.
            if (requestParams.containsKey("params")) {
                Map<String, String> params = LogParamsParser.parseLogParams(requestParams.get("params"));
                if (!params.containsKey("laiyuan")) {
                    params.put("laiyuan", "dalei_feed_list");
                }
                String newParams = LogParamsParser.toJsonString(params);
                requestParams.put("params", newParams);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The laiyuan from the content protocol, or null, goes to the presenter separately from
        // requestParams.
        presenter.requestListData(dataUrl, listName, requestParams, laiyuan);
    }

    /**
     * Asks for the floating banner; a response containing a bean shows the banner and fills it,
     * while an empty one leaves it hidden.
     */
    private void requestAiFloating() {
        HashMap<String, String> params = new HashMap<>();
        aiFloatingSubscription = CarHttpManager.INSTANCE.getAiFloating(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        if (!aiFloatingSubscription.isUnsubscribed()) {
                            aiFloatingSubscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!aiFloatingSubscription.isUnsubscribed()) {
                            aiFloatingSubscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // FloatingResult is read from the common response; a null aiFloating bean
                        // leaves the banner as it is.
                        CarCateFloatingBean bean = response.getBean(FloatingResult.class).getAiFloating();
                        if (bean != null) {
                            floatingManager.show();
                            floatingManager.setData(bean);
                        }
                    }
                });
    }

    /**
     * Builds the head request from the stored city, the app version, the category and the
     * flattened meta params. On success the bean is stored and logged; either outcome marks the
     * head as loaded and tries to show the page.
     */
    private void requestHeadData() {
        Map<String, String> params = new HashMap<>();
        // An empty stored city name is replaced by a fixed default city.
        params.put("city", PublicPreferencesUtils.getCityName().isEmpty() ? "北京" : PublicPreferencesUtils.getCityName());
        params.put("version", AppCommonInfo.sVersionCodeStr);
        params.put("localId", ActivityUtils.getSetCityId(getContext()));
        params.put("localName", ActivityUtils.getSetCityDir(getContext()));
        params.put("newCategory", "" + true);
        params.put("cateId", cateId);
        HashMap<String, String> metaParamMap = new HashMap<>();
        // Each top-level key of the meta params JSON becomes a request param; a parse failure is
        // only logged and leaves the map empty.
        if (metaParams != null) {
            try {
                JSONObject metaJson = new JSONObject(metaParams);
                Iterator<String> iterator = metaJson.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = metaJson.optString(key);
                        metaParamMap.put(key, value);
                    }
                }
            } catch (Exception e) {
                LogUtils2.log(e);
            }
        }
        if (showGuJia) {
            params.put("data_source", "gcjtuijian_daleiye");
        }
        // The meta entries are added after data_source, so a meta key with the same name overrides
        // it.
        if (metaParams != null && !metaParams.isEmpty()) {
            params.putAll(metaParamMap);
        }
        try {
            JSONObject object = ((CarCategoryFragmentActivity) getActivity()).getContentProtocol();
            if (object != null && object.has("laiyuan")) {
                params.put("laiyuan", object.getString("laiyuan"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        headSubscription = CarNetworkClient.getNativeHead(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DCarNativeHeadBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    // A failed head request leaves headBean null, and the page shows with no
                    // header.
                    @Override
                    public void onError(Throwable e) {
                        headLoaded = true;
                        tryShowContent();
                    }

                    // The bean must be stored before tryShowContent, because setListData reads
                    // headBean to build the header.
                    @Override
                    public void onNext(DCarNativeHeadBean headBean) {
                        CarNewCategoryFragment.this.headBean = headBean;
                        headLoaded = true;
                        tryShowContent();

                        CarLogPair logPair = CarLogConstants.HEAD_SHOW;
                        HashMap<String, Object> map = new HashMap<>();
                        if (CarNewCategoryFragment.this.headBean.logParams != null) {
                            map.putAll(CarNewCategoryFragment.this.headBean.logParams);
                        }
                        logPair.setMap(map);
                        logPair.setFullPath(cateFullPath);
                        CarLogUtils.writeActionLog(getContext(), logPair, CarNewCategoryFragment.this.headBean.logParams, null, null, false);
                    }
                });
    }

    /**
     * Supported variant only: when the stored city name changes to a non-empty value, both
     * requests are fired again; the title always refreshes its city.
     */
    private void setCity() {
        if (RenrencheChecker.INSTANCE.isSupported(getContext())) {
            String cityName = PublicPreferencesUtils.getCityName();
            // An empty name re-requests nothing but still becomes lastCityName, so the next
            // non-empty name counts as a change.
            if (!cityName.isEmpty() && !cityName.equals(lastCityName)) {
                requestData();
            }
            lastCityName = cityName;
            titleUtils.updateCityName();
        }
    }

    /**
     * Broadcast path: a changed non-empty city updates localName, the localname param and the
     * global log city id, then asks the host activity to reload.
     */
    private void setCityFunc() {
        String cityName = PublicPreferencesUtils.getCityName();
        String id = PublicPreferencesUtils.getCityId();
        if (!cityName.isEmpty() && !cityName.equals(lastCityName)) {
            localName = cityName;
            requestParams.put("localname", cityName);
            CarLogUtils.cityId = id;
            // categoryActivity is null outside CarCategoryFragmentActivity, so this path requires
            // that host.
            categoryActivity.reloadData();
        }
        lastCityName = cityName;
        titleUtils.updateCityName();

    }

    /**
     * Bus path for city changes: the event's city becomes localName and the localname param before
     * setCity checks whether to reload.
     */
    private void monitorCityEvent() {
        cityChangeSubscription = RxDataManager.getBus().observeEvents(CarRRCheCityChangeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CarRRCheCityChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CarRRCheCityChangeEvent cityChangeEvent) {
                // requestCategoryInfo later replaces localname with the stored city directory, so
                // the list request uses that value.
                localName = cityChangeEvent.getCityName();
                requestParams.put("localname", localName);
                setCity();
            }
        });
    }

    /**
     * Null before onCreateView, so a reload started earlier shows no spinner.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    /**
     * Starts the in-page search with this category's search page path and the current marquee
     * texts; this fragment receives the results.
     */
    protected void startSearchMarquee(MarqueeRecyclerView marqueeRecyclerView, ArrayList<CarSearchDataBean.CarSearchDataItemBean> searchTexts) {
        String displayPagePath = CarCateUtils.getSearchPagePath(cateId);
        CarSearchUtils.INSTANCE.startSearch(displayPagePath, searchTexts, marqueeRecyclerView, this.cateName, this.listName, "indexsdpage", "index", "car", getContext(), 7, this, "car_dalieye_search");
    }

    /**
     * 跳转搜索页，带上当前轮播的搜索词
     */
    public void reportSearchExposure() {
        // Opens the search page with the word now showing in the marquee as its hint; the fixed
        // literal is used when there are no texts.
        String hintStr = "大众";
        TitleUtils titleUtils = this.titleUtils;
        if (titleUtils != null) {
            MarqueeRecyclerView marqueeRecyclerView = titleUtils.getmMarqueeRecyclerView();
            ArrayList<CarSearchDataBean.CarSearchDataItemBean> searchTexts = this.titleUtils.getmSearchTextData();
            // A marquee position past the end falls back to the first text: with 3 texts, position
            // 3 uses index 0.
            if (searchTexts != null && searchTexts.size() > 0) {
                if (marqueeRecyclerView.getCurrentPosition() >= searchTexts.size()) {
                    hintStr = searchTexts.get(0).json;
                } else {
                    hintStr = searchTexts.get(marqueeRecyclerView.getCurrentPosition()).json;
                }
            }
        }
        // The fixed code 7 is the same value startSearchMarquee passes to the search utilities.
        SearchJumpUtils.jumpSearchPage(this, 7, cateId, listName, cateName, cateFullPath, searchImplyBean, hintStr);
    }

    /**
     * Opens the list activity for a search result; when the result has a hit-jump JSON, the
     * category id is added to it and its route extras are copied onto the intent.
     */
    public void openSearchResult(String key, NewSearchResultBean bean) {
        Intent intent = new Intent(getContext(), CarInfoListFragmentActivity.class);
        // The result, category id, list name and key are always added, whether or not the jump
        // JSON is used.
        if (!bean.getHitJumpJson().isEmpty()) {
            bean.setHitJumpJson(appendCateId(bean.getHitJumpJson()));
            intent.putExtras(new RoutePacket(bean.getHitJumpJson()).getExtraBundle());
        }

        intent.putExtra("SEARCH_RESULT", bean);
        intent.putExtra("cateId", cateId);
        intent.putExtra("list_name", listName);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    /**
     * Adds cateid to the jump JSON's content, and a default laiyuan inside content.params when it
     * has none. Missing content or any parse failure returns the input unchanged.
     */
    private String appendCateId(String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            JSONObject jsonContent = jsonObject.optJSONObject("content");
            // No content object means there is nowhere to put cateid, so the string is returned as
            // it was.
            if (jsonContent == null) {
                return url;
            }
            jsonContent.put("cateid", cateId);
            JSONObject paramsJo = jsonContent.optJSONObject("params");
            if (paramsJo != null) {
                // An existing non-empty laiyuan is kept; only a missing or empty one gets the
                // default.
                if (TextUtils.isEmpty(paramsJo.optString("laiyuan"))) {
                    paramsJo.put("laiyuan", "search_page_list");
                    jsonContent.put("params", paramsJo);
                }
            }
            jsonObject.put("content", jsonContent);
            return jsonObject.toString();
        } catch (Exception e) {
            LogUtils2.log(e);
        }
        return url;
    }

    /**
     * The jump JSON holds its content as a string of JSON. This copies a top-level pagetype into
     * it, adds the default search word for detail pages, and writes content back as a string; on a
     * parse error the URL is jumped unchanged.
     */
    private void openSchemeUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                JSONObject jsonObject = new JSONObject(url);
                JSONObject jsonContent = new JSONObject(jsonObject.optString("content"));

                if (!TextUtils.isEmpty(jsonObject.optString("pagetype"))) {
                    jsonContent.put("pagetype", jsonObject.optString("pagetype"));
                }
                //确定是详情页面才添加参数，否则不处理
                if ("detail".equals(jsonContent.optString("pagetype"))) {
                    if (!TextUtils.isEmpty(searchDefaultWord)) {
                        jsonContent.put("search_default_word", searchDefaultWord);
                    }
                }
                // content is stored back as a string, not an object, which keeps the format in
                // which it was read.
                jsonObject.put("content", jsonContent.toString());
                url = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even with an empty URL; TransferHelper decides what to do with it.
        TransferHelper.jump(getContext(), url, new int[0]);
    }

    /**
     * Render gate: both callbacks call this, and whichever arrives second attaches the adapter and
     * renders the first page. A list status other than "0", or a head request still in flight,
     * keeps the loading state.
     */
    private void tryShowContent() {
        // Both conditions stay true after the first render, so a later head or list callback
        // attaches the adapter and renders again.
        if (listBean != null && "0".equals(listBean.getStatus()) && headLoaded) {
            recyclerView.setAdapter(headerWrapper);
            setListData(listBean);
            if (appBarLayout != null) {
                appBarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The search-word tap log merges the head's log params with the tapped keyword.
     */
    private void onSearchItemClick(CarSearchDataBean.CarSearchDataItemBean bean) {
        CarLogPair pair = CarLogConstants.SEARCH_ITEM_CLICK;
        HashMap<String, Object> map = new HashMap<>();
        if (headBean != null && headBean.logParams != null) {
            map.putAll(headBean.logParams);
        }
        map.put("searchKey", bean.keyWord);
        pair.setMap(map);
        CarLogUtils.writeActionLog(appContext, pair);
        searchByKeyword(bean);
    }

    /**
     * Only the text before the first space is searched, and it is also written back to the bean:
     * "A B" becomes "A".
     */
    private void searchByKeyword(CarSearchDataBean.CarSearchDataItemBean key) {
        if (key != null) {
            String keyWord = key.keyWord;
            if (keyWord != null && keyWord.contains(" ")) {
                try {
                    String[] arr = keyWord.split(" ");
                    if (arr.length > 0) {
                        keyWord = key.keyWord = arr[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            requestSearchWords(keyWord, listName, cateId);
        }
    }

    /**
     * Runs one keyword search at a time; on a result it stores a search element marked with
     * searchSource default and opens the result list.
     */
    private void requestSearchWords(String searchWord, String listName, String cateId) {
        CarSearchRequester carSearchRequester = new CarSearchRequester(appContext);
        searchHelper = new SearchNewHelper(appContext, this.cateId);
        // Any earlier search is cancelled, so only the latest keyword can open a result page.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = carSearchRequester.requestSearch(searchWord, listName, cateId, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NewSearchResultBean>() {
            @Override
            public void onCompleted() {
                if (!searchSubscription.isUnsubscribed()) {
                    searchSubscription.unsubscribe();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!searchSubscription.isUnsubscribed()) {
                    searchSubscription.unsubscribe();
                }
            }

            @Override
            public void onNext(NewSearchResultBean bean) {
                // The stored search element carries the result's key and the default source marker
                // for later logging.
                SearchElementBean searchBean = new SearchElementBean();
                searchBean.setKeyword(bean.getKey());
                JSONObject logParams = new JSONObject();
                try {
                    logParams.put("searchSource", "default");
                    searchBean.setLogParams(logParams);
                    CarSearchUtils.INSTANCE.setMSearchBean(searchBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                openSearchResult(searchWord, bean);
            }
        });
    }

    /**
     * 上报页面停留时长
     *
     * @param stayDuration 停留时长 秒
     */
    private void reportStayDuration(int stayDuration) {
        // Called from the base class's stay-duration callback set in onViewCreated; the log merges
        // the head's log params when present.
        LogUtils2.log(getClass().getName() + " Fragment 停留了：" + stayDuration + " 秒");
        CarLogPair pair = CarLogConstants.STAY_DURATION;
        pair.setFullPath(cateFullPath);
        HashMap<String, Object> map = new HashMap<>();
        map.put("staytime", stayDuration);
        if (headBean != null && headBean.logParams != null) {
            map.putAll(headBean.logParams);
        }
        pair.setMap(map);
        CarLogUtils.writeActionLog(appContext, pair);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data are forwarded, and only when the valuation controller
        // exists.
        if (data != null && guJiaCtrl != null) {
            guJiaCtrl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMoreListLoaded(CarBaseListBean carBaseListBean) {

    }

    @Override
    public void dismissFilter() {

    }

    public void search() {

    }

    @Override
    public void onRequestFinish(Object o) {

    }

    @Override
    public void onCacheDataLoaded(ListData listData) {

    }

    public void showPub() {

    }

    /**
     * Returns true in every case.
     */
    @Override
    public boolean goBack() {
        return true;
    }

    @Override
    public void goTop() {
        scrollToTop();
    }

    /**
     * Scrolls the feed back to the top. It returns false when there is nothing to scroll, or when
     * the feed is already near the top, in which case it only expands the app bar.
     */
    @Override
    public boolean scrollToTop() {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        // Uses column 0's first visible position in wrapper terms.
        int[] spanIndices = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
        // Below position 3 the header is close enough that only the app bar needs expanding.
        if (spanIndices[0] < 3) {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
            return false;
        }
        // From far down, for example position 40, the feed jumps to 10 first, so the smooth scroll
        // to 0 stays short.
        if (spanIndices[0] > 12) {
            recyclerView.scrollToPosition(10);
        }
        // The scroll listener finishes the job once scrolling is idle: spans are reassigned and
        // the app bar expands.
        scrollToTopPending = true;
        recyclerView.smoothScrollToPosition(0);

        return true;
    }

    @Override
    public void goHistory() {

    }

    /**
     * Returns the same live-state channel the adapter and live controllers observe.
     */
    public MutableLiveData<CarLiveItemBaseCtrl.PageStateEvent> getIsHiddenNotifier() {
        return liveEventData;
    }

    /**
     * Expands or collapses the app bar with animation; before initTitle has run it does nothing.
     */
    @Override
    public void setExpanded(boolean isExpanded) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(isExpanded, true);
        }
    }

    /**
     * Presenter callback for the first page: status "0" stores the bean, updates search and title
     * log params, and tries to show the page; anything else shows the error view with the retry
     * tag.
     */
    @Override
    public void onListDataLoaded(CarBaseListBean bean) {
        if (bean != null && "0".equals(bean.getStatus())) {
            loadStatus = ListConstant.LoadStatus.SUCCESSED;
            listBean = bean;
            searchImplyBean = bean.getSearchImplyBean();
            titleUtils.setParams(listBean.logParams);
            tryShowContent();
        } else {
            loadStatus = ListConstant.LoadStatus.ERROR;
            // The tag makes the retry button re-request the list.
            loadingView.setTag(DATA_FAIL_TAG);
            loadingView.showError(false);
        }
    }

    @Override
    public void onFilterListLoaded(CarBaseListBean carBaseListBean, HashMap<String, String> hashMap) {

    }

    @Override
    public void onRequestStart(Object o) {

    }

    @Override
    public void onFidelityGuideLoaded(DCarFidelityGuideBean fidelityGuideBean) {

    }

    public void configBottom(ListBottomEnteranceBean bean) {

    }

    /**
     * Refreshes the hot labels with the same city and category params as the head request and
     * passes the result to the tag-bar controller, so it needs a tagBar module to have been built.
     */
    @Override
    public void loadHotLabels() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cateId", this.cateId);
        params.put("localId", ActivityUtils.getSetCityId(getContext()));
        params.put("city", PublicPreferencesUtils.getCityName().isEmpty() ? "北京" : PublicPreferencesUtils.getCityName());
        params.put("newCategory", "" + true);
        params.put("version", AppCommonInfo.sVersionCodeStr);
        params.put("localName", ActivityUtils.getSetCityDir(getContext()));
        hotLabelSubscription = CarHttpManager.INSTANCE.getHotLabels(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        if (hotLabelSubscription != null) {
                            if (!hotLabelSubscription.isUnsubscribed()) {
                                hotLabelSubscription.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hotLabelSubscription != null) {
                            if (!hotLabelSubscription.isUnsubscribed()) {
                                hotLabelSubscription.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        CarHotLabelBean bean = response.getBean(CarHotLabelBean.class);
                        // The label bean is handed to the controller as soon as it is parsed.
                        hotLabelCtrl.attachBean(bean);
                    }
                });

    }

    /**
     * Switches the host's tab. An empty name or a failed privacy check does nothing; a bean is
     * preferred; otherwise the switch goes by tag, unless that tab is already current.
     */
    @Override
    public void changeTab(String listName, ChangeTabBean changeTabBean) {
        if (TextUtils.isEmpty(listName)) {
            return;
        }
        // The privacy check comes before the host check, so it runs even when no switch is
        // possible.
        if(!PrivacyChecker.INSTANCE.checkPrivacy(getActivity(), true, null)){
            return;
        }
        if (getActivity() != null && getActivity() instanceof CarCategoryFragmentActivity) {
            if (changeTabBean != null) {
                changeTabByBean(changeTabBean);
            } else {
                if (listName.equals(((CarCategoryFragmentActivity) getActivity()).getCurrentTabTag())) {
                    return;
                }
                ((CarCategoryFragmentActivity) getActivity()).setCurrentTabByTag(listName);
            }
        }
    }

    /**
     * Adapter callback for a dataset position. It asks for a recommendation block for that row
     * when the row allows one, the per-list limit is not reached, and the row is not too close to
     * an earlier insert.
     */
    @Override
    public void getInsertInfo(int position) {
        // Uses the limit set by the first insert response, 5 by default.
        if (insertedCount >= maxInsertCount) {
            return;
        }
        HashMap commonListData = dataList.get(position).commonListData;
        String showTuiJian = (String) commonListData.get("showTuiJian");
        if (TextUtils.isEmpty(showTuiJian)) {
            return;
        }
        // Only the string "true", in any letter case, allows an insert.
        if (!Boolean.parseBoolean(showTuiJian)) {
            return;
        }
        String infoId = (String) commonListData.get("infoID");
        if (TextUtils.isEmpty(infoId)) {
            return;
        }
        // Before the first insert response there are no recorded positions, so no distance check
        // applies.
        if (insertPositions != null) {
            for (int insertPosition : insertPositions) {
                // Zero entries are skipped because unfilled slots hold 0; a real insert at
                // position 0 is therefore not checked either.
                if (insertPosition == 0) {
                    continue;
                }
                // Rejects rows closer than intervalNum: with inserts at 10 and 30 and an interval
                // of 4, rows 7 to 13 and 27 to 33 are refused.
                if (position > insertPosition - intervalNum && position < insertPosition + intervalNum) {
                    return;
                }
            }
        }
        String pageIndex = (String) commonListData.get("pageIndex");
        // The request carries the row's page index, its dataset position and the first page's
        // reentryId; the result comes back through onInsertDataLoaded.
        presenter.requestInsertData(infoId, pageIndex, position,reentryId);
    }

    /**
     * Header item click: an action URL wins, then a tab bean; otherwise "publish" opens the
     * publish tab and any other text opens the list tab.
     */
    @Override
    public void newCategoryItemClick(String txt, String action, ChangeTabBean changTabBean) {
        if (!TextUtils.isEmpty(action)) {
            openSchemeUrl(action);
        } else if (changTabBean != null) {
            changeTabByBean(changTabBean);
        } else {
            // txt must be non-null here, because equals is called on it.
            if (txt.equals("publish")) {
                changeTab("publish", null);
            } else {
                changeTab("list", null);
            }
        }
    }

    /**
     * Message-center updates are applied to the title only when cityTypeFlag is set; onStart and
     * onStop register and remove the callback under the same flag.
     */
    @Override
    public void callback(Observable<String> observable) {
        // The observable is re-delivered on the main thread before it touches the title.
        if(cityTypeFlag) {
            callbackSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new RxWubaSubsriber<String>() {
                @Override
                public void onNext(String uri) {
                    titleUtils.updateMessage(uri);
                }
            });
        }
    }

    /**
     * Turns an insert response into a pending list item for the target position. It is attached to
     * the row on the next onResume, after a 500ms delay, for example when the user returns from
     * another page.
     */
    @Override
    public void onInsertDataLoaded(String listName, CarListInsertBean carListInsertBean, int position) {
        // An empty block is ignored and the previous pending item, if any, is kept.
        if (carListInsertBean == null || carListInsertBean.getData() == null ||
                carListInsertBean.getData().getList().size() == 0) {
            return;
        }
        CarBaseListItemBean baseListItemBean = new CarBaseListItemBean();
        CarListInsertBean.Data data = carListInsertBean.getData();
        baseListItemBean.title = data.getTitle();
        baseListItemBean.itemtype = data.getItemType();
        baseListItemBean.insertBeanList = data.getList();
        if (carListInsertBean.getData().getExtendMap() != null) {
            // The limits are read only while insertPositions is null, that is from the first
            // response after a reset; later responses keep them.
            if (insertPositions == null) {
                if (carListInsertBean.getData().getExtendMap().containsKey("showNum")) {
                    String showNum = (String) carListInsertBean.getData().getExtendMap().get("showNum");
                    if (!TextUtils.isEmpty(showNum)) {
                        try {
                            // An unparseable showNum is ignored and the current limit is kept.
                            maxInsertCount = Integer.parseInt(showNum);
                        } catch (Exception e) {
                        }
                    }
                }
                if (carListInsertBean.getData().getExtendMap().containsKey("intervalNum")) {
                    String interval = (String) carListInsertBean.getData().getExtendMap().get("intervalNum");
                    if (!TextUtils.isEmpty(interval)) {
                        intervalNum = Integer.parseInt(interval);
                    }
                }
                // The array's size fixes the insert capacity; onResume stops inserting when it is
                // full.
                insertPositions = new int[maxInsertCount];
            }
            if (carListInsertBean.getData().getExtendMap().containsKey("showLog")) {
                baseListItemBean.showLog = (String) carListInsertBean.getData().getExtendMap().get("showLog");
            }
            if (carListInsertBean.getData().getExtendMap().containsKey("recomLog")) {
                baseListItemBean.recomLog = (String) carListInsertBean.getData().getExtendMap().get("recomLog");
            }
        }
        // Without an extend map, insertPositions can stay null, and onResume then drops this item.
        pendingListItem = baseListItemBean;
        insertIndex = position;
        insertListName = listName;
    }

    /**
     * Presenter failure: the error view is shown and tagged, so the retry button re-requests the
     * list.
     */
    @Override
    public void onRequestDataFail(Object t) {
        loadStatus = ListConstant.LoadStatus.ERROR;
        loadingView.setTag(DATA_FAIL_TAG);
        loadingView.showError(false);
        if (t instanceof Throwable) {
            Throwable throwable = (Throwable) t;
        }
    }

    /**
     * The presenter needs the view created, so both requests start here rather than in onAttach.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created before requestData, because requestCategoryInfo calls it.
        presenter = new NetPresenter<>();
        presenter.attachView(this);
        requestData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class reports the time spent on the page through this callback.
        setOnStayDurationCallback(stayDuration -> reportStayDuration(stayDuration));
        rrcLocManager = new CarRRCLocAndUpdateManager(getActivity(), null);
        // The location tip is shown only after an app restart, and only in the supported variant.
        if (CarApplication.isRestart && RenrencheChecker.INSTANCE.isSupported(getContext())) {
            rrcLocManager.showLocationTip(titleContainer, 0, 0, 80);
        }
    }

    /**
     * On resume it restarts the location manager and logs a page view. It then marks this page as
     * the active live page, refreshes messages when enabled, restores the title's hidden state and
     * applies any pending recommendation block.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rrcLocManager != null) {
            rrcLocManager.onResume();
        }
        showActionLog();
        CarLiveHttpManager.Companion.getInstance().setWhichActive(CarLiveHttpManager.WhichActive.HomeCate);
        if (cityTypeFlag) {
            CarMsgDataManager.Companion.getInstance().refresh();
        }
        if (titleUtils != null) {
            titleUtils.setHidden(hiddenState);
            titleUtils.onResume();
        }
        // The pending block is applied after 500ms, and only on resume, so it appears when the
        // user comes back to this page.
        if (pendingListItem != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Without a configured array there is nowhere to record the insert, so the
                    // block is dropped.
                    if (insertPositions == null) {
                        pendingListItem = null;
                        return;
                    }
                    // At full capacity the block is dropped: with a showNum of 3, the fourth
                    // insert is discarded.
                    if (insertedCount >= insertPositions.length) {
                        pendingListItem = null;
                        return;
                    }
                    // insertIndex is a dataset position; the change is notified at that position
                    // plus the header count.
                    dataList.get(insertIndex).listItemBean = pendingListItem;
                    headerWrapper.notifyItemChanged(insertIndex + headerWrapper.getHeadersCount());
                    pendingListItem = null;
                    insertPositions[insertedCount] = insertIndex;
                    insertedCount++;
                }
            }, 500);
        }
    }

    /**
     * Registers for message-center updates and loads them when cityTypeFlag is set; onStop removes
     * the callback.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(cityTypeFlag) {
            CarMsgDataManager.Companion companion = CarMsgDataManager.Companion;
            companion.getInstance().addCallback(this);
            companion.getInstance().loadData();
        }
    }

    /**
     * Page-view log written on every resume and whenever the fragment is shown again.
     */
    private void showActionLog() {
        CarLogUtils.writeActionLog(getContext(), "car_dalieye", "show", cateFullPath, "", null);
    }

    /**
     * Hides the title and dismisses the pop-up dialog while the page is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(cityTypeFlag) {
            CarMsgDataManager.Companion.getInstance().removeCallback(this);
        }
        if (titleUtils != null) {
            titleUtils.setHidden(true);
        }
        // The dialog is dismissed but kept; a later render creates a new one.
        if (operateDialogCtrl != null) {
            operateDialogCtrl.dismiss();
        }
    }

    /**
     * Releases the title, presenter, adapter, managers and subscriptions, and unregisters the city
     * receiver registered in onAttach.
     */
    @Override
    public void onDestroy() {
        if (footerChanger != null) {
            footerChanger.reset();
        }
        if (titleUtils != null) {
            titleUtils.release();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (headSubscription != null) {
            headSubscription.unsubscribe();
        }
        if (hotLabelSubscription != null) {
            hotLabelSubscription.unsubscribe();
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        if (callbackSubscription != null) {
            callbackSubscription.unsubscribe();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (rrcLocManager != null) {
            rrcLocManager.release();
        }
        if (cityChangeSubscription != null) {
            cityChangeSubscription.unsubscribe();
        }
        if (dataRefreshSubscription != null) {
            dataRefreshSubscription.unsubscribe();
        }
        if (yunYingBannerCtrl != null) {
            yunYingBannerCtrl.onDestroy();
        }
        // Paired with the registration in onAttach; it must run before super.onDestroy while a
        // context is still available.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cityChangedReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Propagates visibility to the live controllers, the title and the location manager, logs a
     * page view when shown, and pauses or resumes the header player when the header is at the top.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenState = hidden;
        if (liveEventData != null) {
            // Event kind 0 carries the hidden flag to the live controllers.
            liveEventData.postValue(new CarLiveItemBaseCtrl.PageStateEvent(0, hidden));
        }
        if (titleUtils != null) {
            titleUtils.setHidden(hidden);
        }
        if (rrcLocManager != null) {
            rrcLocManager.setHidden(hidden);
        }

        if (!hidden) {//显示
            showActionLog();
        }
        CarLivePlayerVideoView catePlayer = getCatePlayerIfHas();
        // The player is touched only while the header is at the top; otherwise the scroll logic
        // already keeps it paused.
        if (catePlayer != null && firstVisiblePosition == 0) {
            if (hidden) {
                catePlayer.pausePlay(true);
            } else {
                if (showGuJia) {
                    if (!guJiaPaused) {
                        catePlayer.startPlay(true);
                    }
                } else {
                    catePlayer.startPlay(true);
                }
            }
        }


    }

    /**
     * When both live controllers exist, the plain one is returned, because it is checked first.
     */
    private CarLiveItemBaseCtrl getTopLiveCtrl() {
        if (newTypeLiveCtrl != null) {
            return newTypeLiveCtrl;
        } else if (newTypeVerifiedLiveCtrl != null) {
            return newTypeVerifiedLiveCtrl;
        } else {
            return null;
        }
    }

    /**
     * Refreshes every data row (starting after the headers) only when isStreaming is true; false
     * skips the refresh.
     */
    public void notifyItemsChanged(boolean isStreaming) {
        if (headerWrapper != null&&isStreaming) {
            List<ListDataBean.ListDataItem> items = adapter.getDatas();
           // The range starts after the header and covers every data row, but not the footer.
           headerWrapper.notifyItemRangeChanged(headerWrapper.getHeadersCount(), items.size());
        }
    }

    /**
     * Writes the streaming state as a "true" or "false" string into every row that has an
     * itemtype, then refreshes all rows when isRefresh is true.
     */
    public void updateLivingState(boolean liveStreamingState,boolean isRefresh){
        if (adapter != null &&
                adapter.getDatas() != null &&
                adapter.getDatas().size() > 0) {
            List<ListDataBean.ListDataItem> items = adapter.getDatas();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == null) {
                    continue;
                }
                ListDataBean.ListDataItem item = items.get(i);
                if(item == null){
                    continue;
                }
                if(item.commonListData == null){
                    continue;
                }
                if (item.commonListData.get("itemtype") != null ) {
                   // Rows without an itemtype are left unchanged, so they never carry an isLiving
                   // value.
                   item.commonListData.put("isLiving",String.valueOf(liveStreamingState));
                }
            }
            notifyItemsChanged(isRefresh);
        }
    }
}
