package com.dortefen.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import com.dortefen.CarConfig;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.CarListItemHelper;
import com.dortefen.car.cache.CarCache;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.controller.CarBottomCtrl;
import com.dortefen.car.controller.CarCateOperateDialogCtrl;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.DCarCategoryBannerCtrl;
import com.dortefen.car.controller.listener.CarCtrlCallback;
import com.dortefen.car.controller.listener.CarCtrlListener;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.action.CarHybridActionHelper;
import com.dortefen.car.list.FilterParamsSetInstance;
import com.dortefen.car.live.LiveHelpBuyRequest;
import com.dortefen.car.live.widget.CarLivePlayerVideoView;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarListTopHelpBuyBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.model.DCarFidelityGuideBean;
import com.dortefen.car.renrenche.utils.RenrencheChecker;
import com.dortefen.car.search.utils.CarSearchUtils;
import com.dortefen.car.utils.BottomEntranceCtrl;
import com.dortefen.car.utils.BottomLiveCtrl;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.CarMultiTitleCtrl;
import com.dortefen.car.utils.Constants;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.TitleUtils;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.car.view.MarqueeRecyclerView;
import com.dortefen.car.view.dialog.SafeguardPlanGuideDialog;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.database.client.CarDatabaseClient;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.model.CarLiveInfoBean;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.ObserverHub;
import com.dortefen.tradeline.utils.SourceUtils;
import com.dortefen.views.RequestLoadingWeb;
import com.dortefen.walle.ext.location.ILocation;

import java.util.ArrayList;
import java.util.HashMap;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class CarListFragment extends BaseCommonCarListFragment implements PageCallback, FidelityGuideListener, InsertInfoListener, ListCallback, ListBottomEntranceView.BottomEntranceListener,
        FilterActionListener, CarSiftHistoryManager.SiftHistoryListener, CarListBaseListener, HeaderViewPagerLayout.HeaderStateListener,
        HeaderViewPagerLayout.HeaderScrollListener, View.OnClickListener, CarCtrlListener, CarCtrlCallback {
    FilterProfession.FilterCallback filterCallback = new FilterProfession.FilterCallback() {
        @Override
        public void filterActionCallBack(Bundle params) {
            onFilterAction(params);
        }

        @Override
        public void onFilterPrepared(Bundle params) {
        }
    };
    private NetPresenter netPresenter;
    private CarCategoryFragmentActivity categoryActivity;
    boolean isSelected = false;
    private FilterMoreLoadingView loadingView;
    public CarMultiTitleCtrl multiTitleCtrl;
    private TitleUtils titleUtils;
    private ListConstant.LoadStatus loadStatus;
    private CarCateOperateDialogCtrl operateDialogCtrl;
    public DCarCategoryBannerCtrl bannerCtrl;
    public CarBottomCtrl headerCtrl;
    private HeaderViewPagerLayout headerLayout;

    private LinearLayout headerContainer;
    private boolean headerExpanded = false;
    public FrameLayout bannerLayout;
    public FrameLayout bottomFrame;
    public LinearLayout bottomContainer;
    public View overlayView;

    private TabController tabController;

    private boolean fromHome = false;

    private BottomEntranceCtrl bottomEntranceCtrl;

    private BottomLiveCtrl bottomLiveCtrl;

    private Subscription helpBuySubscription;
    private boolean historyEnabled = true;

    private View extraView;

    private View firstView;

    private boolean titleState;

    private int currentPosition;

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle savedInstanceState) {
        firstView = paramLayoutInflater.inflate(R.layout.car_fragment_list_page, paramViewGroup, false);

        loadingView = ((FilterMoreLoadingView) firstView.findViewById(R.id.technician_progress_bar));
        loadingView.setRetryButton("重新加载", clickListener);
        headerLayout = ((HeaderViewPagerLayout) firstView.findViewById(R.id.header_layout));
        headerContainer = ((LinearLayout) firstView.findViewById(R.id.layout_header_container));
        bannerLayout = firstView.findViewById(R.id.banner_layout);
        bottomFrame = firstView.findViewById(R.id.fl_carlist_bottom_container);
        bottomContainer = firstView.findViewById(R.id.hawkeye_container);
        headerLayout.setCurrentScrollableContainer(this);
        headerLayout.setOnScrollListener(this);

        if (getArguments() != null) {
            // The argument defaults to true; when true the header gets a -45dp bottom margin
            // below.
            isRefreshEnabled = getArguments().getBoolean("car_list_show_title", true);
        }
        if (isRefreshEnabled) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.bottomMargin = DimenUtils.dip2px(getContext(), -45);
            headerLayout.setLayoutParams(layoutParams);
        }
        initLayout();

        initTitleCtrl(firstView);
        initSearchReminder(firstView);

        extraView = paramLayoutInflater.inflate(R.layout.car_layout_list_empty_foot, mDataListView, false);

        if (!fromHome) {
            // The bottom panel is never built for the home-embedded page; bottom panels attach to
            // overlayView when one is set, otherwise to the inflated page.
            initBottomPanel(overlayView == null ? firstView : overlayView);
        }

        initBottomLiveCtrl(overlayView == null ? firstView : overlayView);

        initFilter(firstView, savedInstanceState, filterCallback, filterResultCallback, true);

        initListView(firstView, savedInstanceState, paramLayoutInflater, false, false, scrollListener, new RefreshCallbackHolder.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mParameters);
            }
        }, itemClickListener,
                new RequestLoadingWeb(firstView), this, this, true);
        if (mDataListView != null) {
            // Doubling the scroll friction makes a fling stop sooner; with the platform default of
            // 0.015 the list uses 0.03.
            mDataListView.setFriction(ViewConfiguration.getScrollFriction() * 2.0F);
        }
        initADCtrl(this);

        initBottomAdCtrl(firstView, this);

        initActivityIcon(firstView);

        monitorCityEvent();
        initSearchBtnCtrl();

        updateCollectStateEvent();
        writePageActionLog();


        return firstView;
    }

    private boolean isHeaderExpanded() {
        return headerExpanded;
    }

    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();
        loadList(ListConstant.LoadType.FILTER);
    }

    private void resetFilterLevel() {
        mParameters.put("filterlevel", "0");
    }

    private void initLayout() {
    }

    private boolean shouldLoadFromCache() {
        // All four must hold: the global cache switch, a cache-capable source, this page's cache
        // flag, and an INIT load; filter or paging loads never read the cache.
        return CarConfig.useCache && SourceUtils.isCacheSource(mSource)
                && mIsUseCache && loadType2 == ListConstant.LoadType.INIT;
    }


    @Override
    public void onDestroy() {
        if (null != bottomLiveCtrl) {
            bottomLiveCtrl.destroy();
        }

        updateVisitTime(System.currentTimeMillis());
        if (mFooterViewChanger != null) {
            mFooterViewChanger.release();
        }

        if (null != multiTitleCtrl) {
            multiTitleCtrl.destroy();
        }
        if (null != netPresenter) {
            netPresenter.onDestroy();
        }
        ObserverHub.getInstance().unregister(nextObserveIndex);
        if (bannerCtrl != null) bannerCtrl.destroy();
        if (headerCtrl != null) headerCtrl.destroy();
        if (pendingSubscription != null) pendingSubscription.unsubscribe();
        if (helpBuySubscription != null) helpBuySubscription.unsubscribe();
        // The truck activity logic is only ended for a page that was selected.
        if (isSelected) {
            endTruckActivityLogic();
        }
        if (mCollectSubscription != null) mCollectSubscription.unsubscribe();
        if (mCitySubscription != null) mCitySubscription.unsubscribe();
        if (headerLayout != null) {
            headerLayout.setOnScrollListener(null);
        }

        if (mListAdapter != null) {
            if (mListAdapter instanceof ListDataAdapter) {
                ((ListDataAdapter) mListAdapter).resetAll();
            }
            // The adapter is reset and detached before super.onDestroy so the list drops its item
            // views together with this fragment.
            mDataListView.setAdapter(null);
            mListAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the last value from onHiddenChanged; onResume reads it to decide the current category
     * and title pause state.
     */
    private boolean hidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        new StringBuilder().append("hidden:").append(hidden);
        this.hidden = hidden;
        if (liveData != null) {
            // Type 0 carries the hidden flag and onKeyDown posts type 1 with the key. postValue
            // delivers later on the main thread, and events posted before delivery collapse into
            // the last one.
            liveData.postValue(new CarLiveItemBaseCtrl.PageEvent(0, hidden));
        }
        // Ads that never finished loading are retried on every visibility change, shown or hidden.
        if (mTopAdController != null) {
            if (!mTopAdController.isLoaded()) {
                mTopAdController.load();
            }
        }
        if (mBottomAdController != null) {
            if (!mBottomAdController.isLoaded()) {
                mBottomAdController.load();
            }
        }
        if (!fromHome) {
            if (!hidden) {
                CarHybridActionHelper.setCurrentCate(getActivity(), "ershouche");
            }
        }
        if (multiTitleCtrl != null) {
            multiTitleCtrl.setPaused(hidden);
        }

        CarLivePlayerVideoView livePlayer = getCatePlayerIfHas();

        if (bottomEntranceCtrl != null) {
            bottomEntranceCtrl.setVisible(!hidden);
        }

        if (!hidden) {
            applyTabData(false);
            if (this.tabController != null) {
                this.tabController.setHidden(false);
                this.tabController.setShowing(true);
            }
            if (multiTitleCtrl != null) {
                multiTitleCtrl.setTitleShow(true);
            }
            upAnxinState();

            if (livePlayer != null) {
                //有直播的模块恢复播放
                livePlayer.resumePlay();
            }
        } else {
            dismissFilter();
            if (this.tabController != null) {
                this.tabController.setHidden(false);
                // The controller is marked not hidden before reset and hidden again only after it,
                // so reset runs in the visible state; keep this order when hiding the page.
                this.tabController.reset();
                this.tabController.setHidden(true);
            }
            if (multiTitleCtrl != null) {
                multiTitleCtrl.setForbidScroll(false);
                multiTitleCtrl.reset();
                multiTitleCtrl.setTitleShow(false);
            }
            // Hiding turns history off, and showing again does not turn it back on; only
            // setVisibleFlag does.
            historyEnabled = false;
            if (livePlayer != null) {
                //有直播的模块不可见停止播放
                livePlayer.stopPlayback();
            }
        }
    }

    private MutableLiveData<CarLiveItemBaseCtrl.PageEvent> liveData = new MutableLiveData<>();

    @Override
    public void onKeyDown(int keyCode, KeyEvent keyEvent) {
        super.onKeyDown(keyCode, keyEvent);
        if (liveData != null) {
            liveData.postValue(new CarLiveItemBaseCtrl.PageEvent(1, keyCode, keyEvent));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerCtrl != null) {
            // Looping stops on pause and onResume turns it back on, so the two calls must stay
            // paired.
            bannerCtrl.setViewPagerLoop(false);
        }
        if (null != mListAdapter && mListAdapter instanceof ListDataAdapter) {
            ((ListDataAdapter) mListAdapter).pauseViews();
        }
    }

    @Override
    public void onRequestDataFail(Object objException) {
        // This tag lets onBackPressed pass back through while the failure view is shown.
        loadingView.setTag("GET_GATA_FAIL_TAG");
        loadingView.showLoadFail(isRefreshEnabled);
        if (objException instanceof Throwable) {
            Throwable throwable = (Throwable) objException;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mStateManager && mStateManager.isChanged()) {
            mStateManager.setChanged(false);
        }
        upAnxinState();

        if (!fromHome && !hidden) {
            CarHybridActionHelper.setCurrentCate(getActivity(), "ershouche");
        }

        if (null != bannerCtrl) bannerCtrl.setViewPagerLoop(true);

        if (multiTitleCtrl != null) {
            multiTitleCtrl.setPaused(hidden);
        }

        // the first resume only marks the state; later resumes refresh the help-buy entrance
        if (firstResumeDone) {
            resetTopHelpBuyState();
        } else {
            firstResumeDone = true;
        }
    }

    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // The tab data is saved only when present, while the click position is always saved.
        if (mTabDataBean != null) {
            paramBundle.putSerializable("mTabDataBean", mTabDataBean);
        }
        paramBundle.putInt("list_click_position", currentPosition);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scrollListener != null) {
            scrollListener.onStop();
        }

        if (multiTitleCtrl != null) {
            // The title controller is always paused here; onResume sets it back to paused only if
            // the page is hidden.
            multiTitleCtrl.setPaused(true);
        }

        if (operateDialogCtrl != null) operateDialogCtrl.dismiss();
    }


    /**
     * Stays false until the first onResume completes.
     */
    private boolean firstResumeDone = false;

    @Override
    public void onFetchResult(CarBaseListBean data) {
        // Only status "0" counts as success; null data or any other status marks the load as
        // failed and sets the status to ERROR.
        if (data != null && "0".equals(data.getStatus())) {
            setFetchData(data);
        } else {
            mUpdataManager.onLoadFail();
            loadStatus = ListConstant.LoadStatus.ERROR;
            if (data != null && "-10000".equals(data.getStatus())) {
                //当status=-10000 时 删除本地缓存
                CarCache.clearCache(getActivity(), mListName);
                // Both the cache file and the database rows are dropped, keyed by the list name
                // and the current city directory, so a later cached start cannot show stale data
                // for this city.
                CarDatabaseClient.getInstance().getListDataDao().deleteData(mListName, PublicPreferencesUtils.getCityDir());
            }
        }
    }

    @Override
    protected void refreshCurrentPage(String keyWord) {
        if (multiTitleCtrl != null) {
            multiTitleCtrl.setSearchText(keyWord, true);
        }
        loadSearchedWebView(keyWord);
    }

    @Override
    public void showSafeguardGuide(DCarFidelityGuideBean bean) {
        SafeguardPlanGuideDialog planGuideDialog = new SafeguardPlanGuideDialog(getContext(), bean);
        planGuideDialog.show();
    }

    public void resetTopHelpBuyState() {
        // Only help-buy categories whose activity has a live controller request anything; errors
        // and completion are ignored, so a failed request leaves the current entrance as it is.
        if (!CarCateUtils.isHelpBuyCate(mCateId)) {
            return;
        }
        if (categoryActivity != null && categoryActivity.isHasLiveCtrl()) {
            LiveHelpBuyRequest helpBuyRequest = new LiveHelpBuyRequest();
            helpBuyRequest.request(new Observer<CarListTopHelpBuyBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(CarListTopHelpBuyBean helpBuyBean) {
                    // The result can arrive after the activity began finishing; it is dropped then
                    // instead of touching views being torn down.
                    if (getContext() != null && ((Activity) getContext()).isFinishing()) {
                        return;
                    }
                    if (null != helpBuyBean) {
                        try {
                            setHelpBuyInfoStatue(helpBuyBean.getData());
                        } catch (Exception e) {
                            LogUtils2.error(e.getMessage());
                        }
                    }
                }
            }, mCateId, getContext(),
                    mParameters.get("filterParams"));
        }
    }

    @Override
    public void search() {
        // ecLevel is removed from both the parameter map and the shared FilterParamsSetInstance
        // before searching, so the new search does not carry the old level.
        mParameters.remove("ecLevel");
        FilterParamsSetInstance.INSTANCE.setEcLevel(null);

        super.search();
        if (titleUtils != null) {
            judgeJumpToSpecificSearchPage(titleUtils.getmMarqueeRecyclerView(), titleUtils.getmSearchTextData());
        }
    }


    public void setHelpBuyInfoStatue(CarLiveInfoBean helpBuyInfo) {
        // CarListItemHelper.animationEnabled is a static flag, so this switches item animation for
        // every list using that helper. A null info is still forwarded below so the filter and
        // bottom controller clear their entrance.
        if (helpBuyInfo == null) {
            CarListItemHelper.animationEnabled = false;
        } else {
            replaceLiveEntranceAction(helpBuyInfo.getAction());
            CarListItemHelper.animationEnabled = true;
        }

        if (mFilterProfession != null) {
            mFilterProfession.setLiveInfoBean(helpBuyInfo);
        }
        if (null != bottomLiveCtrl) {
            bottomLiveCtrl.setLiveInfo(helpBuyInfo);
        }
    }

    /**
     * Returns true when the back press was consumed by scrolling the list or the header back to the top.
     */
    @Override
    public boolean onBackPressed() {
        String params = "";
        if (getArguments() != null) {
            params = getArguments().getString("params");
        }

        // Any "liugongge" inside the params argument lets back through at once, before any
        // scrolling is tried.
        if (!TextUtils.isEmpty(params) && params.indexOf("liugongge") >= 0)
            return false;
        // Back is only ever consumed when the page is embedded from home; otherwise this method
        // always returns false.
        if (fromHome) {
            if (loadingView != null) {
                // These tags come from the failure views (see onRequestDataFail), so the strings
                // must match exactly; with a failure view showing, back is never consumed.
                if ("LOCATION_FAIL_TAG".equals(loadingView.getTag()) || "GET_GATA_FAIL_TAG".equals(loadingView.getTag())) {
                    return false;
                }
            }
            // Order matters: the list is scrolled to the top first, and the header is collapsed
            // only once the list already shows its first row.
            if (mDataListView.getFirstVisiblePosition() > 0) {
                goTop();
                return true;
            }
            if (fromHome && headerExpanded) {
                if (headerLayout != null && !headerLayout.isTop()) {
                    headerLayout.scrollTo(0, 0);
                    return true;
                }
            }
        }

        return false;
    }

    public void updateVisitTime(long lastVisitTime) {
        if (mIsUseCache && CarConfig.useCache) {
            // The visit time is only stored when both the page cache flag and the global cache
            // switch are on.
            CarCache.saveVisitTime(getActivity(), mMetaKey, lastVisitTime);
        }
    }

    public void sendSearchLog() {
        // This keyword is used when there is no title controller or no search data; a marquee
        // position past the end of the data falls back to the first item.
        String keyWord = "大众";
        if (multiTitleCtrl != null) {
            MarqueeRecyclerView marqueeRecyclerView = multiTitleCtrl.getMMarqueeRecyclerView();
            ArrayList<CarSearchDataBean.CarSearchDataItemBean> dataBeans = multiTitleCtrl.getMSearchTextData();
            if (dataBeans != null && dataBeans.size() > 0) {
                if (marqueeRecyclerView.getCurrentPosition() >= dataBeans.size()) {
                    keyWord = dataBeans.get(0).json;
                } else {
                    keyWord = dataBeans.get(marqueeRecyclerView.getCurrentPosition()).json;
                }
            }
        }
        CarSearchUtils.INSTANCE.jumpToSearch(getContext(), mCateId, "car", "car", "indexsdpage", "index", "car", keyWord, "car_list_search");
    }

    public void reloadIfNeeded() {
        // Either the checker or the global flag alone triggers the reload.
        if (RenrencheChecker.INSTANCE.needReload(getContext()) || Constants.needReloadList) {
            LogUtils2.debug("@@@", "carlistfragment-reloadData");
            reloadRenrencheData();
        }
    }


    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
    }

    private ListConstant.LoadType loadType2;
    private boolean isRefreshEnabled = true;

    private void logFilterParams(int position, HashMap<String, String> params) {
    }

    public void updateSearchWord(String word) {
    }

    @Override
    protected void cityChangeRefresh() {
        reloadRenrencheData();
    }

    @Override
    public void setExpanded(boolean isExpanded) {
    }

    public void setVisibleFlag(boolean visible) {
        this.historyEnabled = visible;
    }

    @Override
    public void getInsertInfo(int paramInt) {

    }

    public Observable<Integer> getNextPosition(int position) {
        // Nothing runs until subscription; the position is computed once per subscriber, and if
        // the subscriber has already unsubscribed it gets neither the value nor completion.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Integer nextPosition = getNextPagePosition(position);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(nextPosition);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public void jumpToNextPage() {
        jumpToNext(currentPosition);
    }

    protected void onStateLocationFail() {
    }

    protected void onStateLocationSuccess(ILocation.WubaLocationData data) {
    }

    protected void onStateLocationing() {
    }

    @Override
    public void onTabChangePause() {
    }

    @Override
    public void onTabChangeResume() {
        changeTitleState(titleState);
    }

    private Subscription pendingSubscription;
}
