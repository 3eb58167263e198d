/*
 * Builds a category list page from three pieces: a collapsing header whose rows come from a head
 * request, a filter panel child fragment, and a feed list child fragment. onAttach reads the
 * arguments, merges them into extraParams, creates the search controller and registers a local
 * city broadcast. onCreateView then builds the title, the filter fragment and the feed fragment,
 * and onViewCreated starts the head request. A successful head response flows through
 * applyHeadResult and renderHeadBean into addCtrlForType, which appends one view per typed item
 * into headerLayout. A successful feed refresh wires the filter controller, and filter selections
 * then refresh the feed. The AppBar offset listener tracks collapse so a deferred filter open can
 * run, city changes from the broadcast or the event bus reload data, and onDestroy releases the
 * subscriptions, receiver and listener.
 */
package com.dortefen.car.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.dortefen.activity.BaseFragmentActivity;
import com.dortefen.car.CarApplication;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.carfilter.FilterController;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.constant.CarLogConstants;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.controller.CarCateOperateDialogCtrl;
import com.dortefen.car.controller.CarCateYunYingBannerCtrl;
import com.dortefen.car.controller.CarCategoryCheXiCtrl;
import com.dortefen.car.controller.CarCategoryGuJiaOnlyCtrl;
import com.dortefen.car.controller.CarCategoryHotLabelNewCtrl;
import com.dortefen.car.controller.CarCategoryJingXuanGroupCtrl;
import com.dortefen.car.controller.CarCategoryOperationCtrlV13Doc13;
import com.dortefen.car.controller.CarCategoryRenRenCheTypeThreeCtrl;
import com.dortefen.car.controller.CarCategorySpaceAreaCtrl;
import com.dortefen.car.controller.CarCategoryVerifiedCarsCtrl;
import com.dortefen.car.controller.CarCategoryHistoryCtrl;
import com.dortefen.car.controller.CarCategoryBuyAndSellCtrl;
import com.dortefen.car.controller.CarCategoryLeiXingCtrl;
import com.dortefen.car.controller.CarCategoryEmptyCtrl;
import com.dortefen.car.controller.CarCategoryMultiSpecializedCtrl;
import com.dortefen.car.controller.CarCategoryMultiSpecializedNewCtrl;
import com.dortefen.car.controller.listener.CarCateItemClickListener;
import com.dortefen.car.controller.listener.LabelRefreshListener;
import com.dortefen.car.controller.listener.CarCateActionListener;
import com.dortefen.car.controller.CarCategoryPriceBarCtrl;
import com.dortefen.car.controller.CarCategoryJingangBarCtrl;
import com.dortefen.car.controller.CarCategoryTagBarSingleCtrl;
import com.dortefen.car.controller.CarCategoryTagBarSingleV1338Ctrl;
import com.dortefen.car.controller.CarCategoryBrandBarCtrl;
import com.dortefen.car.controller.CarCategoryYccjBarCtrl;
import com.dortefen.car.controller.cateorder.CarCategoryOrderCtrl;
import com.dortefen.car.ext.AppBarExt;
import com.dortefen.car.fragment.behavior.SearchTitleBarBehavior;
import com.dortefen.car.fragment.category.CarCategoryFeedListFragment;
import com.dortefen.car.fragment.category.CarCategoryListFilterFragment;
import com.dortefen.car.http.CommonResponse;
import com.dortefen.car.http.CarHttpManager;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.im.msgcenter.CarMsgDataManager;
import com.dortefen.car.live.network.CarLiveHttpManager;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarBaseType;
import com.dortefen.car.model.CarCategoryJingXuanGroupBean;
import com.dortefen.car.model.CarCategoryNewTypeBean;
import com.dortefen.car.model.CarCategoryNewTypeVerifiedCarsBean;
import com.dortefen.car.model.CarCategoryOrderBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.model.category.CarCateFloatingBean;
import com.dortefen.car.model.category.FloatingResult;
import com.dortefen.car.model.category.toparea.CarHotLabelBean;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.car.privacy.PrivacyChecker;
import com.dortefen.car.renrenche.event.CarRRCheCityChangeEvent;
import com.dortefen.car.renrenche.utils.CarRRCLocAndUpdateManager;
import com.dortefen.car.renrenche.utils.RenrencheChecker;
import com.dortefen.car.renrenche.view.RrcDrawerView;
import com.dortefen.car.search.CarSearchController;
import com.dortefen.car.utils.Constants;
import com.dortefen.car.utils.TitleUtils;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.CarCityClickListener;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.BottomEntranceCtrl;
import com.dortefen.car.utils.CarFloatingManager;
import com.dortefen.car.view.BottomFloatingView;
import com.dortefen.car.view.CarCategoryTitleView;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.car.view.anim.HomeLicenseAnimController;
import com.dortefen.commons.AppCommonInfo;
import com.dortefen.commons.network.NetUtils;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.imsg.callback.IMCallback;
import com.dortefen.platformservice.bean.RRCUpdateEvent;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.utils.RxWubaSubsriber;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.model.MetaBean;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.searcher.utils.ImageSizeUtils;
import com.dortefen.tradeline.title.TitleActionListener;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.tradeline.utils.PageUtils;
import com.dortefen.tradeline.utils.SourceUtils;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.PreferenceUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.Serializable;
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
 * 分类列表页 1334
 */
public class CarCategory1334Fragment extends CarMessageFragment implements CarFragmentHost, CarCateItemClickListener, CarCateActionListener, ListBottomEntranceView.BottomEntranceListener,
        IMCallback<Observable<String>>, LabelRefreshListener {

    /**
     * Marker placed on loadingView when a feed refresh fails; the retry click checks for it to
     * decide whether the feed itself must be refreshed again.
     */
    private static final String failTag = "GET_GATA_FAIL_TAG";
    /**
     * The public fields from here to metaBean are filled from the fragment arguments and the tab's
     * target map in initArgumentParams, which runs inside onAttach.
     */
    public String listName;
    public String dataUrl;
    public TabDataBean tabData;
    public String metaFlag;
    public String cateId;
    public String nsource;
    public String cateName;
    public String localName;
    public String metaParams;
    public PageUtils tradelineHelper;
    public String cateFullPath;
    public MetaBean metaBean;
    /**
     * Starts empty and is filled by combineParams; the same map is handed to the filter fragment,
     * and city-change events later overwrite its "localname" entry.
     */
    public HashMap<String, String> extraParams = new HashMap<>();
    /**
     * The context received in onAttach; it is used for logging and preference reads even where
     * getContext() is not called.
     */
    private Context appContext;
    private RrcDrawerView rrcDrawerView;
    private CarRRCLocAndUpdateManager rrcLocManager;
    private Subscription cityEventSub;
    private Subscription headSub;
    private Subscription floatingSub;
    private Subscription busEventSub;
    private CarCateOperateDialogCtrl operateDialogCtrl;
    private CarCateYunYingBannerCtrl yunYingBannerCtrl;
    private CarCategoryFeedListFragment feedListFragment;
    private LinearLayout tabContainer;
    private View bottomBarView;
    private LinearLayout headerLayout;
    private FrameLayout filterContainer;// 筛选容器
    private CarCategoryListFilterFragment listFilterFragment; // 筛选列表
    private FilterController filterController;
    private CarSearchController searchController;
    private LinearLayout ctrlContainer; // 容纳Ctrl的容器
    private Subscription labelSub = null;
    private Subscription callbackSub;
    private CarCategoryFragmentActivity fragmentActivity;
    private View rootView;
    /**
     * Stays empty unless the host activity's content protocol carries a "cate_params" string,
     * which is then passed into combineParams.
     */
    private String cateParams = "";
    private FilterMoreLoadingView loadingView;
    private CarCategoryHotLabelNewCtrl hotLabelCtrl;
    private CarCategoryTagBarSingleCtrl tagBarSingleCtrl;
    private CarCategoryTagBarSingleV1338Ctrl tagBarSingleV1338Ctrl;
    /**
     * Log parameters from the most recent successful feed refresh; the filter logs and sendLog
     * merge them in first, so their own entries win on key clashes.
     */
    private HashMap<String, Object> logParams;
    /**
     * Last head response. It stays null until the first onNext, so the retry click uses null to
     * decide whether the head must be requested again.
     */
    private DCarNativeHeadBean headBean;
    /**
     * 标题
     */
    private CarCategoryTitleView titleView;
    private RelativeLayout titleBarLayout;
    private String layoutMode;
    /**
     * Starts at -1 and is set in onAttach; onConfigurationChanged compares the live width against
     * it to decide whether the header must be rebuilt.
     */
    public int screenWidth = -1;
    private AppBarLayout appBarLayout;

    private TitleUtils titleUtils;
    /**
     * Read from the "sp_city_type" preference in initArgumentParams; it gates the message-center
     * callback registration, the badge subscription and the refresh in onResume.
     */
    private boolean isCityChangeEnabled = false;
    /**
     * Starts as null, so the first non-empty city name seen by setCity or setCityFunc counts as a
     * change.
     */
    private String lastCityName;
    private HomeLicenseAnimController licenseAnimController;
    /**
     * Bottom entrance widget (back-to-top and history buttons) created in initFeedScroll; it
     * receives feed scroll offsets through attachScrollListener.
     */
    private BottomEntranceCtrl feedScrollHelper;
    /**
     * Controls the bottom floating view; it is hidden at creation and shown only when
     * requestFloating receives a floating bean.
     */
    private CarFloatingManager floatingHelper;

    /**
     * Last value passed to onHiddenChanged. onStop forces the title into the hidden state, so
     * onResume replays this real value to titleUtils.
     */
    private boolean isHidden;

    // AppBar 是否已折叠
    private boolean appBarCollapsed = false;
    // 等待 AppBar 折叠完成后执行的筛选操作
    private boolean pendingFilterAction = false;
    // 缓存的 AppBar 可滚动范围
    private int totalScrollRange = 0;

    /**
     * Posts to cityChangeLive instead of acting directly, so the reload runs on the main thread
     * through the LiveData observer and only while the fragment is started; registered in onAttach
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cityChangeLive.postValue(Boolean.TRUE);
        }
    };

    /**
     * Observed in observeCityLive with the fragment as owner. postValue coalesces several posts
     * made before delivery into one change, so a burst of broadcasts triggers a single
     * setCityFunc.
     */
    private MutableLiveData<Boolean> cityChangeLive = new MutableLiveData<>();

    /**
     * Title bar callbacks, handed to TitleUtils in initTitle; refreshTitle, resetTitle,
     * configBottom and setBottomBarVisible do nothing here.
     */
    private TitleActionListener titleActionListener = new TitleActionListener() {
        @Override
        public void backEvent() {
            // Back from the title: on the first tab (index 0 or below) the activity finishes; on
            // any other tab, for example index 2, it switches to tab 0 instead of leaving.
            if (fragmentActivity != null && fragmentActivity instanceof CarCategoryFragmentActivity) {
                if (fragmentActivity.getCurrentTabIndex() <= 0) {
                    ((BaseFragmentActivity) fragmentActivity).finish();
                } else {
                    fragmentActivity.setCurrentTab(0);
                }
            }
        }

        @Override
        public void search() {
            if (searchController != null) {
                searchController.doSearch();
            }
        }

        @Override
        public void showPub() {
            // The filter panel is closed before the publish page opens. The publish title and url
            // come from the feed fragment, so the feed must already exist here.
            CarCategory1334Fragment.this.dismissFilter();
            tradelineHelper.goPublish(feedListFragment.getPubTitle(), "publish", feedListFragment.getPubUrl());
            // The shared publish-click pair gets the category path before sendLog adds the feed
            // log parameters and writes it.
            CarLogPair pair = CarLogConstants.PUBLISH_CLICK;
            pair.setFullPath(cateFullPath);
            sendLog(pair, null, tabData.getTabKey());
        }

        @Override
        public void refreshTitle() {
        }

        public void resetTitle() {
        }

        @Override
        public void configBottom(ListBottomEnteranceBean bean) {
        }

        @Override
        public void setBottomBarVisible(boolean visible) {
        }
    };

    public void search() {

    }

    public void showPub() {

    }

    @Override
    public void goTop() {
        // Back-to-top from the bottom entrance widget; scrollToTop re-expands the AppBar and
        // scrolls the feed.
        scrollToTop();
    }

    @Override
    public void goHistory() {

    }

    public void configBottom(ListBottomEnteranceBean listBottomEnteranceBean) {
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Animated expand or collapse; the offsetListener then updates appBarCollapsed once the
        // offset actually changes.
        if (appBarLayout != null) {
            appBarLayout.setExpanded(expanded, true);
        }
    }

    private void applyHeadResult() {
        // Rendering needs an attached context, status 0 and a non-empty result list; any other
        // response leaves the header as it was.
        if (getContext() == null || headBean == null || headBean.status != 0 || headBean.result == null || headBean.result.isEmpty()) {
            return;
        }
        // ctrlContainer is null until the first usable response, and both addCtrlForType and
        // addItemRow append into it, so it has to point at headerLayout before rendering.
        ctrlContainer = headerLayout;
        renderHeadBean();
    }

    @Override
    public void newCategoryItemClick(String tag, String action, ChangeTabBean data) {
        if (!TextUtils.isEmpty(action)) {
            handleSearchAction(action);
        } else if (data != null) {
            handleChangeTab(data);
        } else {
            if ("publish".equals(tag)) {
                changeTab("publish", null);
            } else {
                changeTab("list", null);
            }
        }
    }

    @Override
    public boolean goBack() {
        // Returns true unconditionally, without any back handling of its own.
        return true;
    }

    @Override
    public void getInsertInfo(int tabIndex) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // fragmentActivity is set only when hosted by CarCategoryFragmentActivity; otherwise it
        // stays null, and both the title back handling and setCityFunc rely on it.
        if (getActivity() instanceof CarCategoryFragmentActivity) {
            fragmentActivity = (CarCategoryFragmentActivity) getActivity();
        }
        this.screenWidth = ImageSizeUtils.getScreenWidth(context);
        tradelineHelper = new PageUtils(getActivity());
        // appContext has to be set before initArgumentParams, which reads the city-type preference
        // through it.
        appContext = context;
        // Order matters: initArgumentParams fills metaParams, tabData, localName and cateParams,
        // which combineParams needs; both must finish before the search controller copies cateId,
        // listName and cateFullPath.
        initArgumentParams();
        combineParams();
        searchController = new CarSearchController(appContext, cateId, listName, cateFullPath, cateName);
        // A local broadcast, so only senders inside this app process reach the receiver; it only
        // posts to cityChangeLive.
        IntentFilter filter = new IntentFilter("action.com.wuba.domestic_city_changed");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cityChangeReceiver, filter);
        // The observer is attached here, before any view exists, so it lives for the fragment's
        // lifecycle rather than the view's.
        observeCityLive();
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        // The header is rebuilt only when the screen width really changes, for example 1080 to
        // 2340 px on rotation, because addItemRow sizes each cell from the width at render time.
        if (screenWidth != ImageSizeUtils.getScreenWidth(getContext())) {
            screenWidth = ImageSizeUtils.getScreenWidth(getContext());
            renderHeadBean();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initTitle runs first because it sets appBarLayout, headerLayout and titleUtils, which
        // later steps and the head result rely on. initFilterFragment comes before initRecycler so
        // listFilterFragment exists when the feed reports data.
        rootView = inflater.inflate(R.layout.car_fragment_category_1334, container, false);
        loadingView = rootView.findViewById(R.id.loading_view);
        // The retry button shares clickListener, which decides from the loading view's tag and
        // headBean what to reload.
        loadingView.setRetryAction("重新加载", clickListener);
        initTitle();
        initFilterFragment();
        initRecycler();
        initFeedScroll(rootView);
        initFloatingView(rootView);
        monitorCityEvent();
        subscribeBus();

        return rootView;
    }

    private void initFloatingView(View view) {
        // The manager attaches its view to the fragment root and is hidden until requestFloating
        // finds a floating bean in the response.
        floatingHelper = new CarFloatingManager((ViewGroup) view, cateFullPath);
        floatingHelper.hide();
        floatingHelper.setOnFloatingClickListener(new BottomFloatingView.OnFloatingClickListener() {
            @Override
            public void onFloatingClick(CarCateFloatingBean bean) {
                // A click runs the bean's action through the search controller, then logs it with
                // an empty extra map.
                handleSearchAction(bean.getAction());
                HashMap<String, Object> param = new HashMap<>();
                logFloatingClick(bean, param);
            }

            @Override
            public void onClose() {
                // Closing sends the request with "aiFloatingClose" set to "true". The view hides
                // only when the response code is 0, so after a failed request it stays visible.
                HashMap<String, String> params = new HashMap<>();
                params.put("aiFloatingClose", "true");
                // The subscription is stored in floatingSub, which requestFloating also uses, and
                // it unsubscribes itself once it completes or fails.
                floatingSub = CarHttpManager.INSTANCE.getAiFloating(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getCode() == 0) {
                            floatingHelper.hide();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (!floatingSub.isUnsubscribed()) {
                            floatingSub.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!floatingSub.isUnsubscribed()) {
                            floatingSub.unsubscribe();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases title, search, network and bus subscriptions, the location manager and the
        // banner, then removes the offset listener and the local receiver registered in onAttach.
        if (titleUtils != null) {
            titleUtils.onDestroy();
        }

        if (searchController != null) {
            searchController.onDestroy();
        }

        if (headSub != null) {
            headSub.unsubscribe();
        }

        if (labelSub != null) {
            labelSub.unsubscribe();
        }

        if (callbackSub != null) {
            callbackSub.unsubscribe();
        }

        if (rrcLocManager != null) {
            rrcLocManager.release();
        }

        if (cityEventSub != null) {
            cityEventSub.unsubscribe();
        }

        if (busEventSub != null) {
            busEventSub.unsubscribe();
        }

        if (yunYingBannerCtrl != null) {
            yunYingBannerCtrl.onDestroy();
        }

        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        // getContext() is still non-null here because onDestroy runs before onDetach.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cityChangeReceiver);

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that onResume can restore the real hidden state after onStop forced the title
        // into the hidden state.
        isHidden = hidden;
        if (titleUtils != null) {
            titleUtils.onHiddenChanged(hidden);
        }
        if (rrcLocManager != null) {
            rrcLocManager.setHidden(hidden);
        }
        // Becoming visible counts as a page show, matching the show log written in onResume.
        if (!hidden) {
            showActionLog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rrcLocManager != null) {
            rrcLocManager.onResume();
        }
        showActionLog();
        // Marks this category page as the active consumer for CarLiveHttpManager.
        CarLiveHttpManager.Companion.getInstance().setWhichActive(CarLiveHttpManager.WhichActive.HomeCate);
        // Only in city-change mode is the message center refreshed on every resume.
        if (isCityChangeEnabled) {
            CarMsgDataManager.Companion.getInstance().refresh();
        }
        if (titleUtils != null) {
            // Replays the real visibility that onStop overrode, then resumes the title helper.
            titleUtils.onHiddenChanged(isHidden);
            titleUtils.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Callback registration is paired with onStop and only happens in city-change mode;
        // callback() checks the same flag before subscribing.
        if (isCityChangeEnabled) {
            //注册消息回调
            CarMsgDataManager.Companion companion = CarMsgDataManager.Companion;
            companion.getInstance().addCallback(this);
            companion.getInstance().loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isCityChangeEnabled) {
            //取消消息回调
            CarMsgDataManager.Companion.getInstance().removeCallback(this);
        }
        // The title is treated as hidden while stopped; onResume restores the stored isHidden
        // value.
        if (titleUtils != null) {
            titleUtils.onHiddenChanged(true);
        }
        // An operation dialog opened by renderHeadBean is dismissed when the page stops.
        if (operateDialogCtrl != null) {
            operateDialogCtrl.dismiss();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class reports the time spent on the page to onStayDuration.
        setOnStayDurationCallback(CarCategory1334Fragment.this::onStayDuration);

        // The location manager is created only here, so calls from onResume or onHiddenChanged
        // made before this point are skipped by their null checks.
        rrcLocManager = new CarRRCLocAndUpdateManager(getActivity(), null);
        // The location tip is shown only when the app-restart flag is set and the device passes
        // the supported-variant check.
        if (CarApplication.isRestart && RenrencheChecker.INSTANCE.isSupported(getContext())) {
            rrcLocManager.showLocationTip(titleBarLayout, 0, 0, 80);
        }
        // A second attempt one second later, on top of the one posted by initFeedScroll;
        // attachScrollListener also retries on its own every 500 ms until the feed fragment is
        // found.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                attachScrollListener();
            }
        }, 1000);
        // The head request starts only after the view exists, so appBarLayout and headerLayout are
        // ready when the response arrives.
        requestHeadData();
    }

    private void onStayDuration(int seconds) {
        // Writes a debug log line with the class name and the number of seconds stayed.
        LogUtils2.log(getClass().getName() + " Fragment 停留了：" + seconds + " 秒");
        CarLogPair pair = CarLogConstants.STAY_DURATION;
        pair.setFullPath(cateFullPath);
        HashMap<String, Object> map = new HashMap<>();
        // "staytime" is put before the head log parameters, so a "staytime" key in
        // headBean.logParams replaces the measured seconds.
        map.put("staytime", seconds);
        if (headBean != null && headBean.logParams != null) {
            map.putAll(headBean.logParams);
        }
        pair.setMap(map);
        CarLogUtils.writeActionLog(appContext, pair);
    }

    public void initFeedScroll(View parentView) {
        // Bottom entrance with history hidden and back-to-top shown; this fragment is its
        // listener, so goTop and goHistory receive its clicks.
        feedScrollHelper = new BottomEntranceCtrl((ViewGroup) parentView, cateFullPath, false);
        feedScrollHelper.setBottomEntranceListener(this);
        feedScrollHelper.setHistoryVisible(false);
        feedScrollHelper.setTopVisible(true);
        // Posted so that the first attempt runs after the current layout pass, when the child
        // fragment transaction has had a chance to run.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                attachScrollListener();
            }
        });
    }

    /**
     * Retries every 500 ms, with no limit, until the feed fragment can be resolved, then forwards
     * each total scroll offset to feedScrollHelper so it can show or hide its buttons.
     */
    private void attachScrollListener() {
        CarCategoryFeedListFragment listFragment = getFeedListFragment();
        if (listFragment != null) {
            listFragment.setOnScrollListener(new CarCategoryFeedListFragment.OnScrollListener() {
                @Override
                public void onScroll(int totalOffset) {
                    if (feedScrollHelper != null) {
                        feedScrollHelper.onScroll(totalOffset);
                    }
                }
            });
        } else {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attachScrollListener();
                }
            }, 500);
        }
    }

    /**
     * feedListFragment is normally set in initRecycler; otherwise it is looked up by its container
     * id in the child fragment manager and cached once found.
     */
    private CarCategoryFeedListFragment getFeedListFragment() {
        if (feedListFragment == null) {
            feedListFragment = (CarCategoryFeedListFragment) getChildFragmentManager().findFragmentById(R.id.rv_list);
        }
        return feedListFragment;
    }

    @Override
    public void callback(Observable<String> observable) {
        if (isCityChangeEnabled) {
            callbackSub = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new RxWubaSubsriber<String>() {
                @Override
                public void onNext(String str) {
                    String str2 = str;
                    titleUtils.updateMsgCount(str2);
                }
            });
        }
    }

    private void initArgumentParams() {
        // Requires arguments holding "FRAGMENT_DATA" and "meta_bean_flag"; tabData, its target map
        // and metaBean are dereferenced without null checks.
        tabData = (TabDataBean) getArguments().getSerializable("FRAGMENT_DATA");
        listName = getArguments().getString("listname_flag");
        metaFlag = getArguments().getString("meta_flag");
        cateId = getArguments().getString("cateid_flag");
        nsource = getArguments().getString("nsource_flag");
        cateName = getArguments().getString("catename_flag");
        localName = getArguments().getString("localname_flag");

        // Both values come from the tab's target map and are cast to String; a missing key yields
        // null, which is passed on to the filter and feed fragments.
        dataUrl = (String) tabData.getTarget().get("data_url");
        layoutMode = (String) tabData.getTarget().get("layout");

        metaBean = (MetaBean) getArguments().getSerializable("meta_bean_flag");
        metaParams = metaBean.getParams();
        cateFullPath = metaBean.getCateFullpath();

        // cate_params is optional: if it is absent or fails to parse, cateParams keeps its empty
        // default.
        if (getActivity() != null && getActivity() instanceof CarCategoryFragmentActivity) {
            JSONObject contentProtocol = ((CarCategoryFragmentActivity) getActivity()).getContentProtocol();
            if (contentProtocol != null && contentProtocol.has("cate_params")) {
                try {
                    cateParams = contentProtocol.getString("cate_params");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Must run after appContext is assigned in onAttach; it defaults to false when the
        // preference is missing.
        isCityChangeEnabled = CarSpUtils.getBoolean(appContext, "sp_city_type", false);
    }

    private void combineParams() {
        // PageUtils merges the meta params, the cate params, the tab data and the local name into
        // extraParams.
        tradelineHelper.fillParameters(extraParams, metaParams, cateParams, tabData, localName);

        // For a search source, a "key" entry is removed from the parsed meta params and the
        // remaining entries are stored as JSON under "params"; "ct" is set to "key" even when no
        // "key" entry was present.
        if (SourceUtils.isSearchSource(nsource)) {
            HashMap<String, String> map = ParamsUtils.parseParams(metaParams);
            if (map.containsKey("key")) {
                map.remove("key");
                extraParams.put("params", ParamsUtils.mapToJson(map));
            }
            extraParams.put("ct", "key");
        }
    }

    /**
     * Sends an empty parameter map; the floating view is shown and filled only when the response
     * holds a non-null floating bean.
     */
    private void requestFloating() {
        HashMap<String, String> params = new HashMap<>();
        floatingSub = CarHttpManager.INSTANCE.getAiFloating(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onNext(CommonResponse commonResponse) {
                // The response body is converted to FloatingResult before the floating bean is
                // read from it.
                FloatingResult floatingResult = commonResponse.getBean(FloatingResult.class);
                CarCateFloatingBean floatingBean = floatingResult.getAiFloating();
                if (floatingBean != null) {
                    floatingHelper.show();
                    floatingHelper.setData(floatingBean);
                }
            }

            @Override
            public void onCompleted() {
                // Once done, floatingSub cleans itself up, the same way the close request does.
                if (!floatingSub.isUnsubscribed()) {
                    floatingSub.unsubscribe();
                }
            }

            @Override
            public void onError(Throwable e) {

                if (!floatingSub.isUnsubscribed()) {
                    floatingSub.unsubscribe();
                }
            }
        });
    }

    private void requestHeadData() {
        // The loading view starts here; the feed refresh callback stops it on success or switches
        // it to the error state.
        showLoading();
        Map<String, String> params = new HashMap<>();
        // When no city name is stored, the fixed default city literal is sent instead;
        // requestHotLabels uses the same fallback.
        params.put("city", !PublicPreferencesUtils.getCityName().isEmpty() ? PublicPreferencesUtils.getCityName() : "北京");
        params.put("version", AppCommonInfo.sVersionCodeStr);
        params.put("localId", ActivityUtils.getSetCityId(getContext()));
        params.put("localName", ActivityUtils.getSetCityDir(getContext()));
        params.put("newCategory", "true");
        params.put("cateId", cateId);
        HashMap<String, String> metaMap = new HashMap<>();
        // Each top-level key of the metaParams JSON is copied as a string via optString, so nested
        // values arrive as their JSON text. A parse error is logged and leaves metaMap empty.
        if (metaParams != null) {
            try {
                JSONObject metaParamsObject = new JSONObject(metaParams);
                Iterator<String> it = metaParamsObject.keys();
                if (it != null) {
                    while (it.hasNext()) {
                        String key = it.next();
                        metaMap.put(key, metaParamsObject.optString(key));
                    }
                }
            } catch (Exception e) {
                LogUtils2.log(e);
            }
        }
        // Meta entries are added last, so a meta key such as "cateId" replaces the value set
        // above.
        if (metaParams != null && !metaParams.isEmpty()) {
            params.putAll(metaMap);
        }

        //laiyuan 参数
        try {
            // The "laiyuan" value is forwarded only when the host activity's content protocol
            // contains it.
            JSONObject jsonObject = ((CarCategoryFragmentActivity) getActivity()).getContentProtocol();
            if (jsonObject != null && jsonObject.has("laiyuan")) {
                params.put("laiyuan", jsonObject.getString("laiyuan"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request runs on the io scheduler and results arrive on the main thread; the
        // subscription is kept in headSub so onDestroy can cancel it.
        headSub = CarNetworkClient.requestCateHead(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DCarNativeHeadBean>() {
            @Override
            public void onNext(DCarNativeHeadBean carBaseResponseModel) {
                // Stored before onHeadLoaded so that applyHeadResult and renderHeadBean read the
                // new response.
                headBean = carBaseResponseModel;
                if (searchController != null) {
                    searchController.setHeadData(headBean);
                }
                // After the header is applied, a head-show log is written with the response's log
                // parameters and the category path.
                onHeadLoaded();
                CarLogPair pair = CarLogConstants.HEAD_DATA_SHOW;
                HashMap<String, Object> nativePar = new HashMap<>();
                if (headBean != null && headBean.logParams != null) {
                    nativePar.putAll(headBean.logParams);
                }
                pair.setMap(nativePar);
                pair.setFullPath(cateFullPath);
                CarLogUtils.writeActionLog(getContext(), pair);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the AppBar is still made visible; headBean stays as before, null on a
                // first load, so the retry click asks for the head again.
                onHeadLoaded();
            }
        });
    }

    private void onHeadLoaded() {
        // Only a status-0 response is applied; in every case the AppBar is made visible.
        if (headBean != null && headBean.status == 0) {
            applyHeadResult();
        }
        if (appBarLayout != null) {
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void renderHeadBean() {
        // Every render starts by removing the previous rows and destroying the previous banner, so
        // repeated renders do not stack duplicate views.
        if (ctrlContainer != null) {
            ctrlContainer.removeAllViews();
        }
        if (yunYingBannerCtrl != null) {
            yunYingBannerCtrl.onDestroy();
        }
        // With no result list the header stays empty after clearing, and no dialog or floating
        // request is made.
        if (headBean == null || headBean.result == null || headBean.result.isEmpty()) {
            return;
        }

        for (CarBaseType carBaseType : headBean.result) {
            // Items that are not DBaseCtrlBean keep an empty type, so none of the branches below
            // match and they are skipped.
            String controllerType = "";
            if (carBaseType instanceof DBaseCtrlBean) {
                DBaseCtrlBean bean = (DBaseCtrlBean) carBaseType;
                controllerType = bean.getType();
            }
            // Only the buy-and-sell, leixing and history controllers take customType (2, 5 and 3);
            // the price and brand rows size themselves in addCtrlForType, and the rest receive 0.
            if ("buyAndSellCar".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 2);
            } else if ("priceItem".equals(controllerType) || "brandItem".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 4);
            } else if ("leixingItem".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 5);
            } else if ("historyData".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 3);
            } else if ("live".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("new_verified_cars".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("carOrderItem".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("verified_cars".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if (CarCategoryJingXuanGroupCtrl.Companion.getType().equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("chexiItem".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if (CarCategoryRenRenCheTypeThreeCtrl.Companion.getType().equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if (CarCategoryGuJiaOnlyCtrl.Companion.getType().equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("multipleSpecializedAreaItem".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if (CarCategorySpaceAreaCtrl.Companion.getType().equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("pic_multiple".equals(controllerType)) { //运营位控件
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("yun_ying_type".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("multipleSpecializedAreaItemNew".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("jingangBar".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("brandBar".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("priceBar".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("tagBar".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("yccjBar".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("tagBarSingle".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            } else if ("tagBarSingle_v1338".equals(controllerType)) {
                addCtrlForType(controllerType, carBaseType, 0);
            }
        }

        // On supported devices the personalisation switch preference is saved as on each time the
        // header renders.
        if (RenrencheChecker.INSTANCE.isSupported(getContext())) {
            PreferenceUtils.saveBoolean(getContext(), "rrc_persolize_switch_on", true);
        }

        // Any dialog from an earlier render is dismissed before a new one is built, so re-renders
        // do not leave two dialogs. The context must be an Activity for the cast.
        if (headBean.needInvokeCatePop) {
            if (operateDialogCtrl != null) {
                operateDialogCtrl.dismiss();
            }
            operateDialogCtrl = new CarCateOperateDialogCtrl((Activity) getContext());
            operateDialogCtrl.show();
        }

        // The floating button request is made only when the head response asks for it.
        if (headBean.needInvokeCateExtend) {// 底部浮标
            requestFloating();
        }

    }

    @Override
    public void requestHotLabels() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cateId", cateId);
        params.put("localId", ActivityUtils.getSetCityId(getContext()));
        params.put("city", !PublicPreferencesUtils.getCityName().isEmpty() ? PublicPreferencesUtils.getCityName() : "北京");
        params.put("newCategory", "true");
        params.put("version", AppCommonInfo.sVersionCodeStr);
        params.put("localName", ActivityUtils.getSetCityDir(getContext()));
        // Same city fallback and common parameters as the head request, without the meta params or
        // laiyuan.
        labelSub = CarHttpManager.INSTANCE.getHotLabels(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onNext(CommonResponse carCateLabelResponseModel) {
                CarHotLabelBean carHotLabelBean = carCateLabelResponseModel.getBean(CarHotLabelBean.class);
                // The response body is converted to CarHotLabelBean and handed to the label
                // controller.
                hotLabelCtrl.attachBean(carHotLabelBean);
            }

            @Override
            public void onCompleted() {
                if (labelSub != null && labelSub.isUnsubscribed()) {
                    labelSub.unsubscribe();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (labelSub != null && labelSub.isUnsubscribed()) {
                    labelSub.unsubscribe();
                }
            }
        });
    }

    /**
     * listener for filter loading result
     */
    FilterProfession.FilterLoadListener filterLoadListener = new FilterProfession.FilterLoadListener() {
        // Filter load results are not used by this page.
        @Override
        public void onFilterLoad(Bundle bundle) {
        }
    };

    /**
     * listener for filter action result
     */
    FilterProfession.FilterActionListener filterActionListener = new FilterProfession.FilterActionListener() {
        // Only filterActionCallBack acts; onFilterAction does nothing.
        @Override
        public void onFilterAction(Bundle bundle) {

        }

        @Override
        public void filterActionCallBack(Bundle bundle) {
            // A filter selection re-queries the feed with the chosen parameters.
            onFilterSelected(bundle);
        }
    };

    /**
     * listener for filter logs
     */
    FilterProfession.FilterLogListener filterLogListener = new FilterProfession.FilterLogListener() {
        @Override
        public void onFilterLog(Bundle bundle) {
            String actionType = bundle.getString("FILTER_SELECT_LOG_ACTION_TYPE");
            // Log events without an action type are dropped.
            if (TextUtils.isEmpty(actionType)) return;
            // Feed log parameters go in first and the filter's own parameters are added over them,
            // so the filter values win on shared keys.
            HashMap<String, Object> allLogParams = new HashMap<>();
            if (logParams != null) {
                allLogParams.putAll(logParams);
            }
            HashMap<String, Object> filterLogParams = (HashMap<String, Object>) bundle.getSerializable("FILTER_SELECT_LOG_PARAMS");
            if (filterLogParams != null) {
                allLogParams.putAll(filterLogParams);
            }
            CarLogPair pair = CarLogConstants.FILTER_ACTION;
            pair.setActionType(actionType);
            // Each of the three known action types gets its own fixed event id; any other type
            // keeps whatever id the shared pair already holds.
            if ("filter_show".equals(actionType)) {
                pair.setEventId(2107503423L);
            }
            if ("filter_click".equals(actionType)) {
                pair.setEventId(2107503424L);
            }
            if ("filter_option_click".equals(actionType)) {
                pair.setEventId(2107504077L);
            }
            pair.setMap(allLogParams);
            CarLogUtils.writeActionLog(appContext, pair);
        }
    };

    /**
     * Selected filter values arrive either as a HashMap or as a parameter string; with no value
     * nothing happens and no loading is shown.
     */
    private void onFilterSelected(Bundle paramsMap) {
        Serializable serializableParams = paramsMap.getSerializable("FILTER_SELECT_PARMS");
        if (serializableParams != null) {
            showLoading();
            HashMap<String, String> selectParams = new HashMap<>();
            // Any other serializable type leaves selectParams empty, so the feed is refreshed with
            // no filter parameters.
            if (serializableParams instanceof HashMap) {
                selectParams = (HashMap<String, String>) serializableParams;
            } else if (serializableParams instanceof String) {
                selectParams = ParamsUtils.parseParams((String) serializableParams);
            }
            // The selection is copied into a new map before being passed to the feed, so the
            // filter's own map is not handed over.
            HashMap<String, String> map = new HashMap<>();
            map.putAll(selectParams);
            feedListFragment.refresh(map);
        }
    }

    /**
     * Reached from the filter back callback. If the AppBar is expanded it is collapsed and the
     * open is deferred until offsetListener sees the full collapse; otherwise the filter opens at
     * once.
     */
    public void handleBackPress() {
        if (!appBarCollapsed) {
            // AppBar 未折叠，先折叠并滚动回顶，折叠完成后再执行筛选操作
            pendingFilterAction = true;
            scrollFeedToTop();
        } else {
            // filterController is set only after a successful feed refresh, which is also when
            // this callback is installed.
            filterController.showFilter();
        }
    }

    @Override
    public void dismissFilter() {
        if (listFilterFragment != null) {
            listFilterFragment.dismissFilter();
        }
    }

    /**
     * 头部tab本地切换
     *
     * @param list_type
     */
    @Override
    public void changeTab(String list_type, ChangeTabBean changeTabBean) {

        // Empty tab types are ignored, and nothing happens unless the privacy check passes.
        if (TextUtils.isEmpty(list_type)) return;
        if (!PrivacyChecker.INSTANCE.checkPrivacy(getActivity(), true, null)) return;
        // Tab switching works only when the host is the category activity.
        if (getActivity() != null && getActivity() instanceof CarCategoryFragmentActivity) {
            if (changeTabBean != null) {
                handleChangeTab(changeTabBean);
            } else {
                CarCategoryFragmentActivity temp = (CarCategoryFragmentActivity) getActivity();
                // Switching to the tab that is already current does nothing.
                if (list_type.equals(temp.getCurrentTabTag())) return;
                ((CarCategoryFragmentActivity) getActivity()).setCurrentTabByTag(list_type);
            }
        }
    }

    public void refreshIfNeeded() {
        // Reloads when the device passes the supported-variant check or the global force-refresh
        // flag is set.
        if (RenrencheChecker.INSTANCE.isSupported(getContext()) || Constants.forceRefreshCate) {
            requestData();
        }
    }

    /**
     * Three paths: an event type is handled by the filter fragment; isCateDataToFilter "true"
     * collapses the header and refreshes the feed with the tab data; anything else makes the
     * activity change tab by action.
     */
    private void handleChangeTab(ChangeTabBean data) {

        if (data.getEvent_type() != null && !data.getEvent_type().isEmpty()) {
            listFilterFragment.handleEventType(data.getEvent_type());
        } else {
            if ("true".equals(data.getIsCateDataToFilter())) {
                // The loading view is shown before the refresh, and the feed refresh callback
                // stops it.
                showLoading();
                //滚动到顶部
                scrollFeedToTop();
                feedListFragment.refreshByChangeTab(data);
            } else {
                if (getActivity() != null && getActivity() instanceof CarCategoryFragmentActivity) {
                    CarCategoryFragmentActivity tabActivity = (CarCategoryFragmentActivity) getActivity();
                    tabActivity.changTabByAction(data);
                }
            }
        }
    }

    private void handleSearchAction(String action) {
        if (searchController != null) {
            // The search controller opens the page the action describes.
            searchController.jumpByAction(action);
        }
    }

    private void onSearchItemClick(CarSearchDataBean.CarSearchDataItemBean data) {
        if (searchController != null) {
            // "carindex" is the page id passed with search clicks from this page.
            searchController.onSearchItemClick(data, "carindex", null);
        }
    }

    private void expandAppBar() {
        if (appBarLayout != null) {
            // The collapsed flag is cleared at once, before the animation ends; offsetListener
            // sets the final value once the offset settles.
            appBarLayout.setExpanded(true, true);
            appBarCollapsed = false;
        }
    }

    /**
     * 折叠 AppBar 并滚动 RecyclerView 到顶部
     */
    private void scrollFeedToTop() {
        // Despite the name, this collapses the AppBar and scrolls the feed list to its top;
        // appBarCollapsed is set to true before the animation finishes.
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, true);
            appBarCollapsed = true;
        }
        // Exceptions from the child fragment's scroll are caught and printed so the collapse still
        // takes effect.
        try {
            CarCategoryFeedListFragment listFragment = getFeedListFragment();
            if (listFragment != null) {
                listFragment.scrollToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean scrollToTop() {
        expandAppBar();
        try {
            CarCategoryFeedListFragment listFragment = getFeedListFragment();
            if (listFragment != null) {
                listFragment.scrollToTop();
                return true;
            }
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
        return false;
    }

    private void addCtrlForType(String controllerType, CarBaseType carBaseType, int customType) {
        CarCategoryNewTypeBean bean = null;
        // A CarCategoryNewTypeBean with an empty list adds nothing. Other bean types continue with
        // bean null, so the branches that read bean expect a CarCategoryNewTypeBean.
        if (carBaseType instanceof CarCategoryNewTypeBean) {
            bean = (CarCategoryNewTypeBean) carBaseType;
            if (bean == null || bean.list == null || bean.list.isEmpty()) {
                return;
            }
        }

        // The header container is made visible as soon as any item is being added.
        if (ctrlContainer != null && ctrlContainer.getVisibility() != View.VISIBLE) {
            ctrlContainer.setVisibility(View.VISIBLE);
        }

        // Buy-and-sell, leixing and history controllers share one pattern: construct with the path
        // and customType, create the view in ctrlContainer, route clicks to this fragment, then
        // bind the bean.
        if ("buyAndSellCar".equals(controllerType)) {
            CarCategoryBuyAndSellCtrl buyAndSellCtrl = new CarCategoryBuyAndSellCtrl(cateFullPath, customType, true);
            buyAndSellCtrl.logParams = headBean.logParams;
            buyAndSellCtrl.createView(getContext(), ctrlContainer, null, null);
            buyAndSellCtrl.setOnItemClickListener(this);
            buyAndSellCtrl.setData(bean);
        } else if ("priceItem".equals(controllerType)) {
            // Price items fill one row, with the cell count capped at 4; with 3 items each cell is
            // a third of the usable width, with 6 items only the first 4 are shown.
            addItemRow(bean.list, Math.min(4, bean.list.size()));
        } else if ("brandItem".equals(controllerType)) {
            // Brand items are split into rows of 4. For 10 items: rows = 3, slices [0,4), [4,8),
            // [8,10); the last row keeps quarter-width cells, so 2 cells leave half the row empty.
            int itemSize = bean.list.size();
            int itemRows = itemSize % 4 == 0 ? (itemSize / 4) : (itemSize / 4 + 1);
            for (int i = 0; i < itemRows; i++) {
                int startIndex = i * 4;
                int endIndex = i == itemRows - 1 ? itemSize : (startIndex + 4);
                if (startIndex > itemSize || endIndex > itemSize) {
                    return;
                }
                addItemRow(bean.list.subList(startIndex, endIndex), 4);
            }
        } else if ("leixingItem".equals(controllerType)) {
            CarCategoryLeiXingCtrl leiXingCtrl = new CarCategoryLeiXingCtrl(cateFullPath, customType, true);
            leiXingCtrl.logParams = headBean.logParams;
            leiXingCtrl.createView(getContext(), ctrlContainer, null, null);
            leiXingCtrl.setOnItemClickListener(this);
            leiXingCtrl.setData(bean);
        } else if ("historyData".equals(controllerType)) {
            CarCategoryHistoryCtrl historyCtrl = new CarCategoryHistoryCtrl(cateFullPath, customType, true);
            historyCtrl.createView(getContext(), ctrlContainer, null, null);
            historyCtrl.setOnItemClickListener(this);
            historyCtrl.setData(bean);
        } else if ("carOrderItem".equals(controllerType)) {
            // The order controller's view is always added, but data is bound only when the bean is
            // a CarCategoryOrderBean.
            CarCategoryOrderCtrl carOrderCtrl = new CarCategoryOrderCtrl(cateId);
            carOrderCtrl.createView(getContext(), ctrlContainer, null, null);
            if (carBaseType instanceof CarCategoryOrderBean) {
                carOrderCtrl.bindData((CarCategoryOrderBean) carBaseType);
            }
        } else if ("verified_cars".equals(controllerType)) {
            // The view is added first; data is shown only for a
            // CarCategoryNewTypeVerifiedCarsBean, using the category display type.
            CarCategoryVerifiedCarsCtrl verifiedCarsCtrl = new CarCategoryVerifiedCarsCtrl(cateId);
            verifiedCarsCtrl.createView(getContext(), ctrlContainer, null, null);
            if (carBaseType instanceof CarCategoryNewTypeVerifiedCarsBean) {
                verifiedCarsCtrl.showData((CarCategoryNewTypeVerifiedCarsBean) carBaseType, CarCategoryVerifiedCarsCtrl.ShowType.SHOW_TYPE_CATE);
            }
        } else if (CarCategoryJingXuanGroupCtrl.Companion.getType().equals(controllerType)) {
            if (carBaseType instanceof CarCategoryJingXuanGroupBean) {
                CarCategoryJingXuanGroupBean bean2 = (CarCategoryJingXuanGroupBean) (carBaseType);
                // The jingxuan group controller is created only when its data list is non-empty.
                if (bean2.getDatas() != null && bean2.getDatas().size() > 0) {
                    CarCategoryJingXuanGroupCtrl verifiedCarsCtrl = new CarCategoryJingXuanGroupCtrl(getContext());
                    verifiedCarsCtrl.setOnItemClickListener(this);
                    verifiedCarsCtrl.createView(getContext(), ctrlContainer, null, null);
                    verifiedCarsCtrl.bindData(bean2);
                }
            }
        } else if ("chexiItem".equals(controllerType)) {
            if (carBaseType instanceof CarCategoryNewTypeBean) {
                CarCategoryNewTypeBean carCategoryNewTypeBean = (CarCategoryNewTypeBean) (carBaseType);
                // The chexi controller is created only when its list is non-empty, and it binds
                // bean, the same object cast at the top of the method.
                if (carCategoryNewTypeBean.list != null && carCategoryNewTypeBean.list.size() > 0) {
                    CarCategoryCheXiCtrl carCategoryCheXiCtrl = new CarCategoryCheXiCtrl(getContext());
                    carCategoryCheXiCtrl.logParams = headBean.logParams;
                    carCategoryCheXiCtrl.setOnItemClickListener(this);
                    carCategoryCheXiCtrl.createView(getContext(), ctrlContainer, null, null);
                    carCategoryCheXiCtrl.setData(bean);
                }
            }
        } else if (CarCategoryRenRenCheTypeThreeCtrl.Companion.getType().equals(controllerType)) {
            CarCategoryRenRenCheTypeThreeCtrl ctrl = new CarCategoryRenRenCheTypeThreeCtrl(getContext(), cateId);
            ctrl.setOnItemClickListener(this);
            ctrl.createView(getContext(), ctrlContainer, null, null);
            // These header controllers take the raw item cast to DBaseCtrlBean, which
            // renderHeadBean already checked before reading its type.
            ctrl.attachBean((DBaseCtrlBean) carBaseType);
        } else if (CarCategoryGuJiaOnlyCtrl.Companion.getType().equals(controllerType)) {
            CarCategoryGuJiaOnlyCtrl ctrl = new CarCategoryGuJiaOnlyCtrl(getContext(), cateId);
            ctrl.createView(getContext(), ctrlContainer, null, null);
            ctrl.attachBean((DBaseCtrlBean) carBaseType);
        } else if (CarCategoryEmptyCtrl.Companion.getType().equals(controllerType)) {
            CarCategoryEmptyCtrl ctrl = new CarCategoryEmptyCtrl();
            ctrl.createView(getContext(), ctrlContainer, null, null);
        } else if (CarCategorySpaceAreaCtrl.Companion.getType().equals(controllerType)) {
            CarCategorySpaceAreaCtrl ctrl = new CarCategorySpaceAreaCtrl();
            ctrl.createView(getContext(), ctrlContainer, null, null);
            ctrl.attachBean((DBaseCtrlBean) carBaseType);
        } else if ("multipleSpecializedAreaItem".equals(controllerType)) {
            CarCategoryMultiSpecializedCtrl ctrl = new CarCategoryMultiSpecializedCtrl();
            ctrl.createView(getContext(), ctrlContainer, null, null);
            ctrl.attachBean((DBaseCtrlBean) carBaseType);
        } else if ("pic_multiple".equals(controllerType)) {//运营位控件
            // Kept in a field so onDestroy can release it. A later render releases the previous
            // banner and replaces the reference with the new one.
            yunYingBannerCtrl = new CarCateYunYingBannerCtrl(getContext());
            yunYingBannerCtrl.createView(getContext(), ctrlContainer, null, null);
            yunYingBannerCtrl.attachBean((DBaseCtrlBean) carBaseType);
        } else if ("yun_ying_type".equals(controllerType)) {
            // The operation controller gets the page id "carindex", the head log parameters and
            // this fragment as its click listener.
            CarCategoryOperationCtrlV13Doc13 ctrl = new CarCategoryOperationCtrlV13Doc13("carindex");
            ctrl.logParams = headBean.logParams;
            ctrl.setClickListener(this);
            ctrl.createView(getContext(), ctrlContainer, null, null);
            ctrl.attachBean((DBaseCtrlBean) carBaseType);
        } else if ("multipleSpecializedAreaItemNew".equals(controllerType)) {
            CarCategoryMultiSpecializedNewCtrl ctrl = new CarCategoryMultiSpecializedNewCtrl();
            ctrl.createView(getContext(), ctrlContainer, null, null);
            ctrl.logParams = headBean.logParams;
            ctrl.attachBean((DBaseCtrlBean) carBaseType);
        } else if ("jingangBar".equals(controllerType)) {
            CarCategoryJingangBarCtrl jingangBarCtrl = new CarCategoryJingangBarCtrl();
            jingangBarCtrl.logParams = headBean.logParams;
            jingangBarCtrl.createView(getContext(), ctrlContainer, null, null);
            jingangBarCtrl.attachBean((DBaseCtrlBean) carBaseType);
            jingangBarCtrl.setOnItemClickListener(this);
        } else if ("brandBar".equals(controllerType)) {
            CarCategoryBrandBarCtrl brandBarCtrl = new CarCategoryBrandBarCtrl();
            brandBarCtrl.logParams = headBean.logParams;
            brandBarCtrl.createView(getContext(), ctrlContainer, null, null);
            brandBarCtrl.attachBean((DBaseCtrlBean) carBaseType);
            brandBarCtrl.setOnItemClickListener(this);
        } else if ("priceBar".equals(controllerType)) {
            CarCategoryPriceBarCtrl priceBarCtrl = new CarCategoryPriceBarCtrl();
            priceBarCtrl.logParams = headBean.logParams;
            priceBarCtrl.createView(getContext(), ctrlContainer, null, null);
            priceBarCtrl.attachBean((DBaseCtrlBean) carBaseType);
            priceBarCtrl.setOnItemClickListener(this);
        } else if ("tagBar".equals(controllerType)) {
            // Kept in a field so requestHotLabels can attach refreshed labels; it starts in the
            // non-refreshing state, and this fragment listens for its clicks and refresh requests.
            hotLabelCtrl = new CarCategoryHotLabelNewCtrl();
            hotLabelCtrl.commonParams = headBean.logParams;
            hotLabelCtrl.createView(getContext(), ctrlContainer, null, null);
            hotLabelCtrl.attachBean((DBaseCtrlBean) carBaseType);
            hotLabelCtrl.setMRefreshState(false);
            hotLabelCtrl.setOnItemClickListener(this);
            hotLabelCtrl.setOnLabelRefreshListener(this);
        } else if ("yccjBar".equals(controllerType)) {
            CarCategoryYccjBarCtrl yccjBarCtrl = new CarCategoryYccjBarCtrl();
            yccjBarCtrl.logParams = headBean.logParams;
            yccjBarCtrl.createView(getContext(), ctrlContainer, null, null);
            yccjBarCtrl.attachBean((DBaseCtrlBean) carBaseType);
            yccjBarCtrl.setOnItemClickListener(this);
        } else if ("tagBarSingle".equals(controllerType)) {
            // The single-tag controllers are also kept in fields; each render replaces the
            // reference with the new controller.
            tagBarSingleCtrl = new CarCategoryTagBarSingleCtrl();
            tagBarSingleCtrl.logParams = headBean.logParams;
            tagBarSingleCtrl.createView(getContext(), ctrlContainer, null, null);
            tagBarSingleCtrl.attachBean((DBaseCtrlBean) carBaseType);
            tagBarSingleCtrl.setOnItemClickListener(this);
        } else if ("tagBarSingle_v1338".equals(controllerType)) {
            tagBarSingleV1338Ctrl = new CarCategoryTagBarSingleV1338Ctrl();
            tagBarSingleV1338Ctrl.logParams = headBean.logParams;
            tagBarSingleV1338Ctrl.createView(getContext(), ctrlContainer, null, null);
            tagBarSingleV1338Ctrl.attachBean((DBaseCtrlBean) carBaseType);
            tagBarSingleV1338Ctrl.setOnItemClickListener(this);
        }
    }

    /**
     * 初始化筛选
     */
    private void initFilterFragment() {
        // The host activity must contain a DrawerLayout with id dl_drawerlayout, which the filter
        // fragment receives as its parent.
        filterContainer = rootView.findViewById(R.id.car_category_filter_container);
        DrawerLayout parentLayout = (DrawerLayout) getActivity().findViewById(R.id.dl_drawerlayout);
        listFilterFragment = new CarCategoryListFilterFragment(filterActionListener, filterLoadListener, filterLogListener, true, parentLayout);
        // The filter fragment gets the same extraParams map, data url and tab data that the feed
        // request uses.
        listFilterFragment.initParams(dataUrl, listName, nsource, extraParams, cateName, cateFullPath, tabData);
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.car_category_filter_container, listFilterFragment).commitAllowingStateLoss();
    }

    /**
     * 初始化Feed列表
     */
    private void initRecycler() {
        // The feed fragment reports each load through OnDataRefreshListener; only a successful
        // report wires up the filter.
        feedListFragment = new CarCategoryFeedListFragment();
        feedListFragment.setLayoutMode(layoutMode);
        feedListFragment.setOnDataRefreshListener(new CarCategoryFeedListFragment.OnDataRefreshListener() {
            @Override
            public void onDataRefresh(boolean b, CarBaseListBean dataBean) {
                // On success: record the log parameters, show the filter bar, take the filter
                // controller, build the filter from the response, hook filter back to
                // handleBackPress, share the data with search, scroll to top and stop loading.
                if (listFilterFragment != null && b) {
                    logParams = dataBean.logParams;
                    filterContainer.setVisibility(View.VISIBLE);
                    // filterController is assigned only here, so handleBackPress and the deferred
                    // open in offsetListener depend on at least one successful feed load.
                    filterController = listFilterFragment.getMFilterProfession().getFilterController();
                    listFilterFragment.getMFilterProfession().buildFilterParams(dataBean.getFilter(), dataBean.logParams);
                    filterController.setFilterBackCallback(new FilterController.FilterBackCallback() {
                        @Override
                        public boolean onFilterBack() {
                            handleBackPress();
                            return true;
                        }
                    });
                    if (searchController != null) {
                        searchController.setListData(dataBean);
                    }
                    feedListFragment.scrollToTop();
                    loadingView.stopLoading();
                } else {
                    // On failure the loading view is tagged with failTag so that the retry click
                    // also refreshes the feed.
                    loadingView.setTag(failTag);
                    loadingView.showError(false);
                }
            }
        });

        getChildFragmentManager().beginTransaction().replace(R.id.rv_list, feedListFragment).commitAllowingStateLoss();
        ImageView displayImage = rootView.findViewById(R.id.imgv_license_bg);
        // On supported devices the license animation starts 500 ms later, and only if the feed's
        // RecyclerView exists by then.
        if (RenrencheChecker.INSTANCE.isSupported(getActivity())) {
            licenseAnimController = new HomeLicenseAnimController();
            // 延迟到列表就绪后执行动画
            displayImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (feedListFragment.getRecyclerView() != null) {
                        licenseAnimController.startAnim(feedListFragment.getRecyclerView(),
                                (ImageView) displayImage);
                    }
                }
            }, 500);
        }
    }

    /**
     * 初始化标题 & TAB
     */
    private void initTitle() {
        // These views must be found before anything else uses them; the head result and
        // offsetListener rely on appBarLayout and headerLayout.
        appBarLayout = rootView.findViewById(R.id.recycler_app_bar);
        titleView = rootView.findViewById(R.id.car_category_title);
        titleBarLayout = rootView.findViewById(R.id.rl_detail_titlebar_root);
        headerLayout = rootView.findViewById(R.id.rl_fixed_top_container);
        // AppBarExt prepares the AppBar together with the fixed header container.
        AppBarExt.Companion.setupHeader(appContext, appBarLayout, headerLayout);
        titleView.setBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click agent records the view click before the back handling runs.
                WmdaAgent.onViewClick(v);
                clickBack();
            }
        });
        // The page opens with the header expanded, matching the initial appBarCollapsed value of
        // false.
        appBarLayout.setExpanded(true);

        //公共工具类初始化 处理标题栏
        TitleUtils service = titleUtils = new TitleUtils(titleView, titleBarLayout, null);

        service.setTitleActionListener(titleActionListener);
        if (searchController != null) {
            searchController.setTitleUtils(titleUtils);
        }
        service.setCarCityClickListener(new CarCityClickListener() {
            @Override
            public void onCityClick() {
                // The city click is only logged, and only when a city name is stored.
                if (PublicPreferencesUtils.getCityName().isEmpty()) return;
                String cityName = PublicPreferencesUtils.getCityName();
                String cityId = PublicPreferencesUtils.getCityId();
                CarLogPair pair = CarLogConstants.CITY_CLICK;
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("discityid", cityId);
                temp.put("discityname", cityName);
                pair.setMap(temp);
                pair.setFullPath(cateFullPath);
                CarLogUtils.writeActionLog(getContext(), pair, true);
            }
        });
        service.setCarSearchBtnClickListener(data -> onSearchItemClick(data));
        // Page info and the tabs from metaBean let the title helper lay out the current tab by its
        // key.
        titleUtils.setPageInfo("carindex", cateFullPath);
        if (metaBean != null) {
            ArrayList<TabDataBean> tabs = metaBean.getTabDataBeans();
            service.setTabDateaMap(tabs);
        }
        if (tabData != null) {
            service.setupTitleLayout(tabData.getTabKey());
        }

        bottomBarView = rootView.findViewById(R.id.fl_cover);

        tabContainer = rootView.findViewById(R.id.titleLayout_lowerpart);

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).getVisibility();
        }

        if (RenrencheChecker.INSTANCE.isSupported(getContext())) {
            // Supported-variant layout: the search title bar behavior uses its alternate style,
            // and its offset is computed after layout.
            View flTopBar = rootView.findViewById(R.id.title_root_id);
            RelativeLayout searchTitleBarLayout = rootView.findViewById(R.id.rl_detail_search_titlebar_root);
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) searchTitleBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof SearchTitleBarBehavior) {
                SearchTitleBarBehavior titleBehavior = (SearchTitleBarBehavior) behavior;
                titleBehavior.setRrcStyle(true);
                searchTitleBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted because initOffset needs the measured layout of the search title
                        // bar.
                        titleBehavior.initOffset(searchTitleBarLayout);
                    }
                });
            }

            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) flTopBar.getLayoutParams();
            // The top bar height is fixed at 78 dp, converted to pixels for the current density.
            params.height = DensityUtils.dip2px(appContext, 78.0f);
            flTopBar.setLayoutParams(params);

            // The top bar and title view are made visible, along with the title bar root when it
            // exists.
            flTopBar.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            View rlDetailTitleBarRoot = rootView.findViewById(R.id.rl_detail_titlebar_root);
            if (rlDetailTitleBarRoot != null) {
                rlDetailTitleBarRoot.setVisibility(View.VISIBLE);
            }
        }
        //设置标题栏监听
        addOffsetListener();
    }

    private void sendLog(CarLogPair pair, HashMap<String, Object> params, String... isTrack) {
        // The feed log parameters are added first and the caller's params second, so the caller's
        // values win on shared keys.
        HashMap<String, Object> map = new HashMap<>();
        if (logParams != null) {
            map.putAll(logParams);
        }
        if (params != null) {
            map.putAll(params);
        }
        pair.setMap(map);
        CarLogUtils.writeActionLog(appContext, pair);
    }

    private void logFloatingClick(CarCateFloatingBean bean, HashMap<String, Object> param) {
        // A new pair is built for each floating click; its action type comes from the bean's click
        // log value.
        CarLogPair pair = new CarLogPair("", "aisalesguideclick", "carindex");
        HashMap<String, Object> map = new HashMap<>();
        String cityName = PublicPreferencesUtils.getCityName();
        String cityId = PublicPreferencesUtils.getCityId();
        map.put("discityid", cityId);
        map.put("discityname", cityName);
        // City id and name go in first, and the caller's map can override them.
        map.putAll(param);
        pair.setMap(map);
        pair.setActionType(bean.getClicklog());
        CarLogUtils.writeActionLog(appContext, pair);
    }

    private void subscribeBus() {
        // Each update event rebuilds the header from the cached headBean without a new request;
        // onError and onCompleted do nothing.
        busEventSub = RxDataManager.getBus().observeEvents(RRCUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RRCUpdateEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RRCUpdateEvent carRRCurdateEvent) {
                        renderHeadBean();
                    }
                });
    }


    private void clickBack() {
        // Finishes through fragmentActivity, which onAttach set only for the category activity
        // host.
        if (getActivity() != null) {
            ((BaseFragmentActivity) fragmentActivity).finish();
        }
    }

    private void monitorCityEvent() {
        // Bus city events update localName and the shared extraParams before setCity decides
        // whether to reload.
        cityEventSub = RxDataManager.getBus().observeEvents(CarRRCheCityChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CarRRCheCityChangeEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CarRRCheCityChangeEvent cityChangeEvent) {
                        localName = cityChangeEvent.getCityName();
                        extraParams.put("localname", localName);
                        setCity();
                    }
                });
    }

    private void setCity() {
        // Only supported devices react. A reload happens when the stored city is non-empty and
        // differs from the last one seen; the last city is recorded even when it is empty.
        if (RenrencheChecker.INSTANCE.isSupported(getContext())) {
            String cityName = PublicPreferencesUtils.getCityName();
            if (!cityName.isEmpty() && !cityName.equals(lastCityName)) {
                requestData();
            }
            lastCityName = cityName;
            titleUtils.updateCityName();
        }
    }

    /**
     * 设置城市
     * - 更新城市名，变更localname
     * - 重新加载
     * - 更新TAB的定位的城市
     */
    private void setCityFunc() {
        // Broadcast path: on a real change it updates localName, the shared parameters and the log
        // city id, then asks the host activity to reload, which needs fragmentActivity to be set.
        String cityName = PublicPreferencesUtils.getCityName();
        String cityId = PublicPreferencesUtils.getCityId();
        if (!cityName.isEmpty() && !cityName.equals(lastCityName)) {
            localName = cityName;
            extraParams.put("localname", localName);
            CarLogUtils.cityId = cityId;
            fragmentActivity.reloadData();
        }
        // Recorded in every case, so repeated broadcasts for the same city do not reload again.
        lastCityName = cityName;
        titleUtils.updateCityName();
    }

    private void observeCityLive() {
        // The fragment itself is the owner, so changes are delivered only while it is at least
        // started.
        cityChangeLive.observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasChange) {
                LogUtils2.log("==== hasChange = " + hasChange);
                // The receiver only posts TRUE, so every delivered change runs setCityFunc.
                if (hasChange) {
                    setCityFunc();
                }
            }
        });
    }

    private void showActionLog() {
        // Page-show log with the category path, written on resume and when the fragment becomes
        // visible.
        CarLogUtils.writeActionLog(getContext(), "car_dalieye", "show", cateFullPath, "", null);
    }

    private void requestData() {
        // Full reload: new head request, feed refresh, then back to the expanded top.
        requestHeadData();
        feedListFragment.refresh();
        scrollToTop();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // The back arrow finishes the page; every other click is treated as a retry.
            if (v.getId() == R.id.car_iv_action_bar_back_arrow) {
                clickBack();
                return;
            }
            // While offline a retry does nothing.
            if (!NetUtils.isConnect(getActivity())) {
                return;
            }
            // Both checks can pass on one click, so a retry after two failures reloads both the
            // feed and the head.
            if (failTag.equals(loadingView.getTag())) {
                feedListFragment.refresh();

            }
            if (headBean == null) {
                requestHeadData();
            }
        }
    };

    private void showLoading() {
        if (loadingView != null) {
            // Null-safe because it can be called before onCreateView has found the loading view.
            loadingView.startLoading();
        }
    }

    /**
     * 监听 AppBar 折叠状态
     */
    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        // Collapse detection for the AppBar. The scroll range is re-read on every upward offset
        // and cached. Offsets are compared against that cached value. With a
        // range of 300 px, an offset of -300 counts as collapsed and -299 does not. While the
        // cached range is still 0, no offset counts as collapsed.
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // 检测是否处于折叠状态
            if (verticalOffset < 0) {
                // The range is read only while the offset is negative, so at full expansion
                // (offset 0) the last cached value is kept.
                totalScrollRange = appBarLayout.getTotalScrollRange();
            }
            boolean isCollapsed = (totalScrollRange != 0 && verticalOffset <= -totalScrollRange);

            // 折叠完成后执行待处理的筛选操作
            if (isCollapsed && pendingFilterAction) {
                // The deferred open runs once; the flag is cleared even when filterController is
                // still null, so that request is dropped.
                if (filterController != null) {
                    filterController.showFilter();
                }
                pendingFilterAction = false;
            }

            // The field is written only on a real change between expanded and collapsed.
            if (appBarCollapsed == isCollapsed) {
                return;
            }
            appBarCollapsed = isCollapsed;
        }
    };

    // 一行添加 numInRow 个入口
    private void addItemRow(List<CarCategoryNewTypeBean.NewTypeItemBean> list, int numInRow) {

        // Cell width is the screen width minus the 20 dp of row margins, split evenly with integer
        // division; at 1080 px wide and density 3: (1080 - 60) / 4 = 255 px per cell.
        final int width = (ImageSizeUtils.getScreenWidth(getContext()) - DimenUtils.dip2px(getContext(), 20)) / numInRow;

        // Rows are 35 dp tall. The margins are set on the same params object after
        // setLayoutParams, so they still apply when the row is laid out.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getContext(), 35));
        params.gravity = Gravity.CENTER;
        LinearLayout hLayout = new LinearLayout(getContext());
        hLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLayout.setLayoutParams(params);
        params.leftMargin = DimenUtils.dip2px(getContext(), 10);
        params.rightMargin = DimenUtils.dip2px(getContext(), 10);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final CarCategoryNewTypeBean.NewTypeItemBean item = list.get(i);

                // The cell is inflated against the row so it gets LinearLayout params, and it is
                // attached later with addView.
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.car_category_1334_item_cell, hLayout, false);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                lp.width = width;
                itemView.setLayoutParams(lp);
                if (!TextUtils.isEmpty(item.title)) {
                    ((TextView) itemView.findViewById(R.id.text)).setText(item.title);
                }

                WubaDraweeView imgV = (WubaDraweeView) itemView.findViewById(R.id.img_tag);
                if (!TextUtils.isEmpty(item.icon)) {
                    imgV.setVisibility(View.VISIBLE);
                    imgV.setImageURI(UriUtil.parseUri(item.icon));
                } else {
                    imgV.setVisibility(View.GONE);
                }
                // Log data per cell: the title and a 1-based position, then the item's own log
                // parameters, which can override both.
                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("name", item.title);
                hashMap.put("position", i + 1);
                if (item.logParams != null) {
                    hashMap.putAll(item.logParams);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // The click log is written before the privacy check, so a click that the
                        // check blocks is still logged.
                        if (!TextUtils.isEmpty(item.clicklog)) {
                            CarLogPair pair = new CarLogPair("", "", "carindex");
                            pair.setActionType(item.clicklog);
                            pair.setFullPath(cateFullPath);
                            CarLogUtils.writeActionLog(appContext, pair, headBean.logParams, hashMap, null, false);
                        }
                        if (!PrivacyChecker.INSTANCE.checkPrivacy(getActivity(), true, null)) return;
                        // Cell click priority: an action goes to search, then tab data to
                        // handleChangeTab, then a non-empty filterType switches to the list tab.
                        if (!TextUtils.isEmpty(item.action)) {
                            handleSearchAction(item.action);
                        } else {
                            final ChangeTabBean data = item.data;
                            if (data != null) {
                                handleChangeTab(data);
                            } else if (!TextUtils.isEmpty(item.filterType)) {
                                changeTab("list", null);
                            }
                        }
                    }
                });

                // The show log is written while the row is built, so each render logs every cell
                // again.
                if (!TextUtils.isEmpty(item.showlog)) {
                    CarLogPair pair = new CarLogPair("", "", "carindex");
                    pair.setActionType(item.showlog);
                    pair.setFullPath(cateFullPath);
                    CarLogUtils.writeActionLog(appContext, pair, headBean.logParams, hashMap, null, false);
                }
                hLayout.addView(itemView);
            }

        }
        // The row is attached only when ctrlContainer is set; otherwise it is built and then
        // dropped.
        if (ctrlContainer != null) {
            ctrlContainer.addView(hLayout);
            if (ctrlContainer.getVisibility() != View.VISIBLE) {
                ctrlContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addOffsetListener() {
        // Added at the end of initTitle and removed in onDestroy, so it lives as long as the
        // fragment.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

}
