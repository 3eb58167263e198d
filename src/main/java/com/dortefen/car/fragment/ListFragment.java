/*
 * Drives a paged car-listing screen. It turns filter, search-key, tab and category choices into
 * the shared mParameters map. The first page goes through DataLoadTask, from the list cache or the
 * network, and later pages come through PrefetchTask. A prefetched page waits in mCacheListData
 * until the list scrolls to its end; it is then appended and the next page is prefetched.
 * mCurrentPageIndex, mIsPre, mIsLastPage and mLoadStatus carry that hand-off between the scroll
 * listener, footer taps and task callbacks. RefreshTask reloads the list, and most user actions
 * write action logs before starting a new DataLoadTask on the same map.
 */
package com.dortefen.car.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.resources.R;
import com.dortefen.CarConfig;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.searcher.SearchHelperProvider;
import com.dortefen.activity.searcher.SearchHistoryHelper;
import com.dortefen.car.CarApplication;
import com.dortefen.car.activity.CarESCBaseActivity;
import com.dortefen.car.activity.CarInfoListFragmentActivity;
import com.dortefen.car.adapter.ListAdapterFactory;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.CarListItemHelper;
import com.dortefen.car.cache.CarCache;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.FilterManager;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.carfilter.filterparser.BaseParser;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.carlist.CarListLogHelper;
import com.dortefen.car.constant.CarLogConstants3;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.database.ListData;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.action.CarHybridActionHelper;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.im.ai.CarAIIMDialogManager;
import com.dortefen.car.list.FilterParamsSetInstance;
import com.dortefen.car.live.LiveHelpBuyRequest;
import com.dortefen.car.live.utils.ToastUtils2;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarListTopHelpBuyBean;
import com.dortefen.car.model.CarNewCarDialogInfoBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.car.presenter.listfragment.ListFragmentPresenter;
import com.dortefen.car.presenter.listfragment.ListFragmentView;
import com.dortefen.car.search.bean.SearchElementBean;
import com.dortefen.car.search.utils.CarSearchUtils;
import com.dortefen.car.utils.AskToBuyController;
import com.dortefen.car.utils.BottomLiveCtrl;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.CarCityClickListener;
import com.dortefen.car.utils.CarInfoLogParser;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarSearchBtnClickListener;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.CarUtilsHelper;
import com.dortefen.car.utils.DateUtils;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.ItemClickListener;
import com.dortefen.car.utils.ListScrollListener;
import com.dortefen.car.utils.ListTitleUtils;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.PushLogManager;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.view.CarListHeaderItemFilterLayout;
import com.dortefen.car.view.dialog.CarUpNewCarInfoDialog;
import com.dortefen.commons.network.NetworkProxy;
import com.dortefen.commons.sysextention.asynctask.ConcurrentAsyncTask;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.commons.utils.ToastUtils;
import com.dortefen.database.client.CarDatabaseClient;
import com.dortefen.database.client.model.RecentSiftBean;
import com.dortefen.lib.transfer.JumpEntityParser;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.sdk.privacy.PrivacyAccessApi;
import com.dortefen.search.complex.MetaBeanCallback;
import com.dortefen.search.complex.MetaLoadRetry;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.model.BaseListBean;
import com.dortefen.tradeline.model.CarLiveInfoBean;
import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.model.FilterItemBean;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.model.MetaBean;
import com.dortefen.tradeline.model.RecentSiftCache;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.page.ListPageHost;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.search.NativeSearchResultActivity;
import com.dortefen.tradeline.search.NativeSearchResultNewActivity;
import com.dortefen.tradeline.search.SearchHistoryManager;
import com.dortefen.tradeline.search.activity.ComplexSearchActivity;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.tradeline.title.TitleUtils;
import com.dortefen.tradeline.utils.ActionCheckUtils;
import com.dortefen.tradeline.utils.BottomEnteranceController;
import com.dortefen.tradeline.utils.FilterStateUtils;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.ObserverHub;
import com.dortefen.tradeline.utils.PageUtils;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.tradeline.utils.SourceUtils;
import com.dortefen.tradeline.view.ListBottomEntranceView;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.views.RequestLoadingWeb;
import com.dortefen.walle.ext.location.ILocation;
import com.dortefen.walle.ext.login.LoginHelper;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wbrouter.annotation.Routes;
import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wbrouter.core.bean.RoutePacket;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义的列表页面
 */
@Routes(@Route("/car/searchlist"))
public class ListFragment extends BaseCommonCarListFragment implements
        ListFragmentView, PageCallback, FidelityGuideListener,
        InsertInfoListener, ListCallback, ListBottomEntranceView.EntranceHandler, FilterActionListener,
        CarSiftHistoryManager.SiftHistoryListener, MetaBeanCallback {

    private static final String TAG = ListFragment.class.getSimpleName();
    private static final String MANUFACTURER = Build.MANUFACTURER;

    private static final String GET_GATA_FAIL_TAG = "GET_GATA_FAIL_TAG";
    private static final String LOCATION_FAIL_TAG = "LOCATION_FAIL_TAG";
    /**
     * Static, so every instance shares it. Item taps, filter callbacks, navigation picks, the
     * category arrow and the history button set it true. In this class it is reset only when the
     * fragment attaches to a NativeSearchResultActivity. While it is true, judgeShowDialog shows
     * no new-car dialog.
     */
    public static boolean hasClickAction = false;
    /**
     * Set by judgeNavigationBarHasNewCar after each successful first-page load. It is true only
     * when a navigation bar item carries the new-car category name.
     */
    public boolean hasNewCarTab;
    /**
     * Filled by doCarShowDialogNet when the dialog request answers with status "0".
     * judgeShowDialog reads its retain times from here.
     */
    public CarNewCarDialogInfoBean carNewCarDialogInfoBean;

    private AskToBuyController askToBuyController;
    private BottomLiveCtrl bottomLiveViewController;
    private BottomEnteranceController mBottomEnteranceController;
    private TabController mTabHolder;
    private Subscription mDialogSubscription;
    /**
     * Cached list record read on the cache path of DataLoadTask.doInBackground. Its filter params
     * and visit time feed mFilterParams and mIs20Seconds.
     */
    private ListData mCacheData;
    /**
     * Last city name seen by setCityFunc. A broadcast changes the request city only when the new
     * name differs from this one.
     */
    private String mLastCityName;
    /**
     * When true, the next non-empty first-page result shows the location tip for 2000 ms, and this
     * flag is then cleared.
     */
    private boolean mShowLocationTips;
    /**
     * List position last opened by jumpToNext.
     */
    private int mCurrentItem = 0;
    /**
     * Mirrors onHiddenChanged. While it is true, the scroll listener skips banner, tab and
     * bottom-control updates, and onResume skips the filter-state sync.
     */
    private boolean isHidden = false;

    /**
     * 全部展示的url集合
     */
    private ArrayList<String> mDetailUrls = new ArrayList<>();
    /**
     * 全部展示的卡片标题
     */
    private ArrayList<String> mDetailTitles = new ArrayList<>();
    /**
     * 当前请求列表数据的任务
     */
    private DataLoadTask mGetDataTask;
    /**
     * Title enabled state last recorded by changeTitleState under a CarInfoListFragmentActivity
     * host. onTabChangeResume applies it again.
     */
    private boolean mTitleStates;
    /**
     * Next page fetched by PrefetchTask but not yet shown. preloadNextPage sets it to null when it
     * queues a new prefetch, so onScrollIdle cannot append the same page twice.
     */
    private ListDataBean mCacheListData;
    /**
     * 记录前一次加载数据的类型
     */
    private ListConstant.LoadType mPreLoadType;
    /**
     * Type of the latest DataLoadTask, set in its constructor. The reload button reuses it, and
     * the filter-refresh callback reads it to decide whether the returned key also becomes
     * mSearchText.
     */
    private ListConstant.LoadType mCurrentLoadType;
    /**
     * LOADING is written when a PrefetchTask is created. SUCCESSED or ERROR is written when
     * the prefetch posts its result, and ERROR also when RefreshTask fails. Scroll and footer
     * handlers only ever read it on the main thread.
     */
    private ListConstant.LoadStatus mLoadStatus;
    private FilterMoreLoadingView mRequestLoading;
    private TitleUtils mTitleUtils;
    /**
     * Hand-off flag between PrefetchTask and the list. True means a finished prefetch is held in
     * mCacheListData until the user reaches the end. False means the user is already waiting at
     * the end, so the prefetched page is appended as soon as it arrives.
     */
    private boolean mIsPre;
    /**
     * Number of the next page to fetch. Each DataLoadTask resets it to 1 and raises it to 2 after
     * its first page; RefreshTask sets it to 2; each successful prefetch raises it by one. A
     * failed prefetch leaves it unchanged, so a retry asks for the same page.
     */
    private int mCurrentPageIndex;
    /**
     * Taken from the last page shown. When it is true, checkOrPreload stops prefetching and moves
     * the footer to its final state.
     */
    private boolean mIsLastPage;
    /**
     * Host activity cast to ListPageHost in onAttach. It stays null when the host does not
     * implement that interface, and then mTitleUtils is not set from it.
     */
    private ListPageHost mCallback;
    /**
     * Marks a tab change from updateChangeTabBean that refreshViewByChangeTab has not yet applied.
     * It is cleared once the new adapter and its load are in place.
     */
    private boolean isChangeTabbyHybrid;
    private ChangeTabBean mChangeTabBean;
    private Activity mActivity;
    /**
     * Which host attached the fragment: 1 for CarInfoListFragmentActivity, 2 for
     * NativeSearchResultActivity, 3 for ComplexSearchActivity, and -1 for any other host.
     * fromCarInside tests for 1.
     */
    private int mFrom = -1;
    /**
     * Registered in onAttach(Context) for the city-changed local broadcast and unregistered in
     * onDestroy. Each broadcast updates the city parameter, reloads the list and logs the change.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setCityFunc();
            writeChangeCitySuccessLog();
        }
    };
    /**
     * List position, header rows included, of the last opened item. jumpToNextPage starts from it,
     * and onSaveInstanceState saves it.
     */
    private int jumpPosition;
    private View listView;
    /**
     * Set by filter for truck categories. The next non-empty result then resets the adapter state
     * once and clears the flag.
     */
    private boolean isTuiCiFilter = false;
    /**
     * 刷新数据
     */
    private RefreshCallbackHolder.OnRefreshListener refreshListener = new RefreshCallbackHolder.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh goes through RefreshTask, which uses the shared parameter map as it
            // stands and changes the page counters only when its result arrives.
            new RefreshTask(mDataUrl, mParameters).execute();
        }
    };
    /**
     * 重新加载
     */
    private View.OnClickListener mAginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // Retries only a first-page failure: DataLoadTask tags the loading view with
            // GET_GATA_FAIL_TAG on error. The retry reuses mCurrentLoadType, so a failed search is
            // retried as a search.
            if (mRequestLoading.getLoadState() == FilterMoreLoadingView.LoadState.ERROR
                    && GET_GATA_FAIL_TAG.equals(mRequestLoading.getTag())) {
                new DataLoadTask(mDataUrl, mParameters, mCurrentLoadType).execute();
            }
        }
    };
    /**
     * 滚动监听
     */
    private ListScrollListener scrollListener = new ListScrollListener() {
        @Override
        protected void onScrollUp() {
            if (bottomLiveViewController != null) {
                bottomLiveViewController.onScrollUp();
            }
        }

        @Override
        protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            // While the fragment is hidden, only the base scroll handling runs; the tab, banner
            // and bottom controls are not moved for a list nobody can see.
            if (isHidden) {
                return;
            }

            if (mBottomBanner != null) {
                mBottomBanner.onScroll(firstVisibleItem);
            }
            if (bottomLiveViewController != null) {
                bottomLiveViewController.onScroll(firstVisibleItem);
            }
            if (askToBuyController != null) {
                askToBuyController.onScroll(firstVisibleItem);
            }

            if (mTabHolder != null) {
                mTabHolder.onListScroll(firstVisibleItem);
            }
            if (mBottomEnteranceController != null) {
                mBottomEnteranceController.onScroll(firstVisibleItem);
            }
        }

        @Override
        protected void onScrollIdle(AbsListView view) {
            super.onScrollIdle(view);
            // Acts only when scrolling stops with the last row of the list view visible.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //上一次预加载还没结束,则不需要处理
                if (mLoadStatus == ListConstant.LoadStatus.LOADING) {
                    // A prefetch is still running, so clearing mIsPre tells it to append its page
                    // as soon as it arrives, since the user is already at the end.
                    mIsPre = false;
                    return;
                }
                //处理预加载逻辑
                if (mCacheListData != null && !mIsLastPage) {
                    // Logs the next-page event with the filter params, the cached page's size and
                    // index, the filter flag and the server's showLog, which is empty when absent.
                    HashMap<String, Object> map = new HashMap<>();
                    JSONObject jsonObject = generateFilterParamLog();
                    map.put("gulikeDict", jsonObject);
                    HashMap<String, String> commonIOMap = mCacheListData.getCommonIOMap();
                    String showLog = "";
                    if (commonIOMap != null) {
                        showLog = commonIOMap.get("showLog");
                    }
                    showLog = showLog != null ? showLog : "";

                    ActionLogUtils.writeActionLogWithMap(getActivity(), "list",
                            "nextpage", mCateFullPath, map, mCacheListData.getPageSize(),
                            mCacheListData.getPageIndex(), ParamsUtils.getFilterFlag(mFilterParams), showLog);

                    //将预加载的缓存数据添加到listview中
                    mListAdapter.addData(mCacheListData);
                    // The appended page leaves nothing held. mIsPre returns to true so that the
                    // prefetch started next is held until the user reaches the end again. Example:
                    // once page 2 is shown, mCurrentPageIndex is 3, so checkOrPreload queues page
                    // 3.
                    mIsPre = true;
                    mIsLastPage = mCacheListData.isLastPage();
                    checkOrPreload(mCurrentPageIndex, mDataUrl, mParameters);
                } else {
                    // No page is held and the last prefetch failed, so the footer offers a retry;
                    // itemClick handles the tap on it.
                    if (mLoadStatus == ListConstant.LoadStatus.ERROR) {
                        mFooterViewChanger.changeState(7, "加载失败，点击重试");
                    }
                }
            }
        }

        @Override
        protected void onScrollFinish(AbsListView view) {
            // The tab bar animates back in when a scroll finishes and out when one starts; see
            // onScrollStart.
            if (mTabHolder != null) {
                mTabHolder.animateTab(true);
            }
        }

        @Override
        protected void onScrollStart(AbsListView view) {
            if (mTabHolder != null) {
                mTabHolder.animateTab(false);
            }
            if (askToBuyController != null) {
                askToBuyController.onScrollStart();
            }
        }

        @Override
        protected void onScrollDown() {
            if (bottomLiveViewController != null) {
                bottomLiveViewController.onScrollDown();
            }
        }

        @Override
        protected void onScrollStop(AbsListView view) {
            super.onScrollStop(view);
            if (askToBuyController != null) {
                askToBuyController.onScrollStop();
            }
        }

    };
    private String mPageSource;
    /**
     * 点击的listview条目
     */
    private ItemClickListener itemClick = new ItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any tap, including one on the footer, counts as a user action and suppresses the
            // new-car dialog.
            hasClickAction = true;
            if (view == getFootView()) {
                // A footer tap in ERROR state retries the same page, because the failed prefetch
                // did not advance mCurrentPageIndex. Clearing mIsPre makes the result append at
                // once.
                if (mLoadStatus == ListConstant.LoadStatus.ERROR) {
                    HashMap<String, Object> map = new HashMap<>();
                    JSONObject jsonObject = generateFilterParamLog();
                    map.put("gulikeDict", jsonObject);
                    ActionLogUtils.writeActionLogWithMap(getActivity(), "list", "nextpage", mCateFullPath, map, mCacheListData == null ? "" : mCacheListData.getBaseQuery(), mCacheListData != null ? mCacheListData.getPageSize() : "");
                    mFooterViewChanger.changeState(5, null);
                    mIsPre = false;
                    preloadNextPage(mCurrentPageIndex, mDataUrl, mParameters);
                }
            } else {
                // Records the tapped position for jumpToNextPage, search history and saved state
                // before any early return.
                jumpPosition = position;
                SearchHistoryHelper helper = SearchHelperProvider.getInstance().getHelper();
                if (helper != null) helper.setClickPosition(position);
                SearchHistoryManager.getInstance().saveClickPosition(getActivity(), mCateId, position);
                // Item views carry a string map as a tag under this resource id. Rows without that
                // tag are not handled further.
                Object tagObject = view.getTag(R.layout.material_chip_input_combo);
                if (tagObject == null) {
                    return;
                }
                HashMap<String, String> tagMap = (HashMap<String, String>) tagObject;
                String operateTag = tagMap.get("operateTag");
                if (!TextUtils.isEmpty(operateTag)) {
                    // An operateTag that holds JSON with an actiontype writes that action log. Bad
                    // JSON only prints a stack trace.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(operateTag);
                        String actiontype = jsonObject.optString("actiontype");
                        if (!TextUtils.isEmpty(actiontype)) {
                            ActionLogUtils.writeActionLog(getActivity(), "list", actiontype, mCateFullPath, mCateFullPath);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // dataType selects extra click logs; carleaseInfo writes two of them.
                String dataType = tagMap.get("dataType");
                if (!TextUtils.isEmpty(dataType) && ("ruitouInfo".equals(dataType) || "carleaseInfo".equals(dataType))) {
                    ActionLogUtils.writeActionLog(getActivity(), "list", "ruitouclick", mCateFullPath, mCateFullPath);
                }

                if (!TextUtils.isEmpty(dataType) && ("priority_push_info".equals(dataType))) {
                    ActionLogUtils.writeActionLog(getActivity(), "list", "youxianclick", mCateFullPath, mCateFullPath);
                }

                if (!TextUtils.isEmpty(dataType) && ("carleaseInfo".equals(dataType))) {
                    ActionLogUtils.writeActionLog(getActivity(), "carlist", "ycgcclick", mCateFullPath, mCateFullPath);
                }

                if (!TextUtils.isEmpty(tagMap.get("shopInfo")) && CarCateUtils.isCarSubCate(mCateId)) {
                    ActionLogUtils.writeActionLog(getActivity(), "list", "jingxuangjclick", mCateFullPath, mCateFullPath);
                }

                // Ad-like item types open their own target and return, so they never reach
                // jumpToDetailPage or the adapter's click handler.
                String itemType = tagMap.get("itemtype");
                if ("ad".equals(itemType)) {
                    //广告位点击上传
                    String targetString = tagMap.get("target");
                    // A target that fails to parse only skips the banner log. The jump still
                    // happens when the target is non-empty.
                    try {
                        ActionLogUtils.writeActionLogNC(getActivity(), "listbanner", "click", ParamsUtils.parseTarget(targetString), mCateId);
                    } catch (JSONException e) {
                    }
                    //广告位点击打开目标页面
                    if (!TextUtils.isEmpty(targetString)) {
                        TransferHelper.jump(getActivity(), targetString);
                    }
                    return;
                } else if ("guchejiaAd".equals(itemType)) {
                    //估车价广告位点击跳转并上传
                    String targetString = tagMap.get("action");
                    if (!TextUtils.isEmpty(targetString)) {
                        TransferHelper.jump(getActivity(), targetString);
                        ActionLogUtils.writeActionLogNC(getActivity(), "list", "guchejia-rk", mCateId);
                    }
                    return;
                } else if ("anxin".equals(itemType)) {
                    //安心条目的跳转处理
                    String action = tagMap.get("action");
                    if (!TextUtils.isEmpty(action)) {
                        TransferHelper.jump(getContext(), action);
                    }
                    return;
                } else {
                    if ("true".equals(tagMap.get("shiPin")) && CarCateUtils.isTruckCate(mCateId)) {
                        CarLogUtils.writeActionLog(getContext(), "list", "shipincheyuan", mCateId, "", null);
                    }
                }

                // Page index, recommended data and url also come from view tags. The adapter
                // receives the position minus the header rows.
                String pageIndex = (String) view.getTag(R.layout.material_clockface_textview);
                ListDataBean recomListData = (ListDataBean) view.getTag(R.layout.material_radial_view_group);
                String url = (String) view.getTag(R.layout.mtrl_alert_dialog);
                jumpToDetailPage(tagMap, url, pageIndex, recomListData, position);
                mListAdapter.onItemClick(parent, view, position - mDataListView.getHeaderViewsCount(), id);
            }
        }
    };
    private Subscription mSubscription;
    private boolean mIsNetData;
    private boolean mIs20Seconds;
    private long mClickId = 0;
    private String mPgId = null;
    private ListFragmentPresenter mListFragmentPresenter;
    /**
     * 筛选面板条件回调
     */
    FilterProfession.OnFilterActionListener mfilterActionListener = new FilterProfession.OnFilterActionListener() {

        @Override
        public void filterActionCallBack(Bundle bundle) {
            hasClickAction = true;
            // Marks that a filter has been used, which sets the filter flag in later enter and
            // refresh logs.
            mIsHasFilter = true;
            String params = bundle.getString("FILTER_SELECT_PARMS");
            boolean clickReset = bundle.getBoolean("FILTER_SELECT_CLICK_RESET");

            String actionUrl = bundle.getString("FILTER_SELECT_ACTION");
            // A selection that carries an action url jumps there and leaves the list and its
            // parameters untouched.
            if (!TextUtils.isEmpty(actionUrl)) {
                TransferHelper.jump(getActivity(), actionUrl);
                return;
            }

            // A filter choice drops the free-text search and sends ct=filter with the new filter
            // params.
            mSearchText = "";
            mFilterParams = params;
            mParameters.put("ct", "filter");
            mParameters.put("filterParams", mFilterParams);
            String listName = CarCateUtils.getDefaultListName(mCateId);
            try {
                // Falls back to the category's default list name when the current one differs, but
                // only if the new filters have neither filtercate nor cmcspid, or are empty. JSON
                // that fails to parse keeps the current name.
                if (!mListName.equals(listName)) {
                    if (!TextUtils.isEmpty(mFilterParams)) {
                        JSONObject jsonObject = new JSONObject(mFilterParams);
                        if (!jsonObject.has("filtercate") && !jsonObject.has("cmcspid")) {
                            mListName = listName;
                        }
                    } else {
                        //筛选项全部选择全部，则用当前的cateId的原始listName
                        mListName = listName;
                    }
                }
            } catch (Exception e) {
            }

            // A reset also drops the search key, the year params and the brand marker that
            // preloadNextPage and DataLoadTask compare cmcspid against.
            if (clickReset) {
                mParameters.remove("key");
                // 重置按钮点击清空车系、车型数据
                if (mCurrentYearsParams != null) {
                    mCurrentYearsParams.clear();
                }
                mCurBrandParams = "";
            }

            // Runs before the task is built, because the DataLoadTask constructor reads the params
            // entry at once.
            handleParameters();
            // When FILTER_LOG_SORT is false, the state manager enters sift state. jumpToDetailPage
            // and the refresh callback check that state later.
            boolean logSort = bundle.getBoolean("FILTER_LOG_SORT");
            if (!logSort) {
                mStateManager.setSiftState(true);
            }
            new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.FILTER).execute();
            if (mBottomEnteranceController != null) {
                mBottomEnteranceController.refresh();
            }
        }

        @Override
        public void onNavItemSelected(Bundle bundle) {
            // A switch between car categories stays in this fragment: category, list name, meta
            // key and adapter settings change, and an INIT load starts from the top. Any other
            // category routes away with the content JSON attached as params. JSON errors only
            // print a stack trace.
            NewSearchResultBean.SearchResultItemBean navBean = (NewSearchResultBean.SearchResultItemBean) bundle.getSerializable("SELECT_NAV_BEAN");
            hasClickAction = true;
            try {
                String jumpJsonStr = navBean.getJumpJson();
                if (!TextUtils.isEmpty(jumpJsonStr)) {
                    JSONObject jsonObject = new JSONObject(jumpJsonStr);
                    JSONObject contentJO = jsonObject.optJSONObject("content");
                    if (contentJO != null) {
                        String cateId = contentJO.optString("cateid");
                        if (!TextUtils.isEmpty(cateId) && (CarCateUtils.isCarCate(cateId) || CarCateUtils.isCarSubCate(cateId))) {
                            //对于车源分类之间的切换
                            mListName = contentJO.optString("list_name");
                            mMetaUrl = contentJO.optString("meta_url");
                            mCateId = contentJO.optString("cateid");
                            mCateName = navBean.getCateName();
                            mDataParams = contentJO.optString("params");
                            mFilterParams = contentJO.optString("filterParams");
                            mCateFullPath = CarCateUtils.getCateFullPath(mCateId);
                            mListAdapter.setListName(mListName);
                            mListAdapter.setCateId(mCateId);
                            mListAdapter.setCateFullPath(mCateFullPath);
                            mMetaKey = mPageUtils.getMetaKey(mMetaUrl, mListName, mFilterParams);
                            mParameters.put("filterParams", mFilterParams);
                            mParameters.put("params", mDataParams);
                            mDataListView.setSelection(0);
                            new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.INIT).execute();
                            if (mBottomEnteranceController != null) {
                                mBottomEnteranceController.refresh();
                            }
                            HashMap<String, Object> infoMap = new HashMap<>();
                            infoMap.put("cateid", mCateId);
                            CarLogUtils.writeActionLog(getContext(), "searchlistdaohang", "daohangclick", "4,29", "", infoMap, CarCateUtils.getLogCateName(mCateId));
                        } else {
                            //跳转新车
                            RoutePacket pkt = new RoutePacket(JumpEntityParser.parse(navBean.getJumpJson()).toJumpUri());
                            pkt.putCommonParameter("params", contentJO.toString());
                            HashMap<String, Object> infoMap = new HashMap<>();
                            infoMap.put("cateid", contentJO.optString("cateid"));
                            CarLogUtils.writeActionLog(getContext(), "searchlistdaohang", "daohangclick", "4,29", "", infoMap, "newcar");
                            WBRouter.navigation(getActivity(), pkt);
                        }

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    private boolean mIsHasFilter = false;
    private View remindView;
    private TextView tv_search_remind;
    private String mFilterListJson;
    /**
     * 筛选面板回调
     */
    FilterProfession.OnFilterRefreshListener mFilterRefreshListener = new FilterProfession.OnFilterRefreshListener() {

        @Override
        public void onFilterRefresh(Bundle bundle) {
            // Runs when the filter panel reports a refreshed selection. It builds a recent-sift
            // record from the panel values, updates the search key and stores sift history.
            String params = bundle.getString("FILTER_SELECT_PARMS");
            String filterTitle = bundle.getString("FILTER_SELECT_PARMS_TXT");
            String recentContent = bundle.getString("FILTER_SUB_PARAMS");
            FilterBean filterBean = (FilterBean) bundle.getSerializable("FILTER_LIST_BEAN");
            boolean area = bundle.getBoolean("FILTER_SELECT_AREA_KEY");
            // Area picks append the category name to the title: title "X " with category "Y" gives
            // "X Y".
            if (area) {
                filterTitle = filterTitle.trim() + " " + mCateName.trim();
            }

            RecentSiftBean recentBrowseBean = mPageUtils.createSiftBean(filterTitle, mDataParams, params,
                    mDataUrl, mCateName, mMetaAction);
            recentBrowseBean.setSubParams(recentContent);
            recentBrowseBean.setListKey(mListName);
            recentBrowseBean.setCateID(mCateId);

            String searchKey = bundle.getString("FILTER_SELECT_KEY");
            // For SEARCH or INIT loads the host only learns the key. For any other load the key
            // also becomes mSearchText, so later filtering keeps it.
            if (mCurrentLoadType == ListConstant.LoadType.SEARCH
                    || mCurrentLoadType == ListConstant.LoadType.INIT) {
                if (mCallback != null) {
                    mCallback.getSearchKeyAfterFilter(searchKey);
                }
            } else {
                // searchKey用于列表筛选后的基础值，防止列表筛选被覆盖
                if (mCallback != null) {
                    mCallback.getSearchKeyAfterFilter(searchKey);
                }
                mSearchText = searchKey;
            }

            // The key goes into the shared map even when it is null or empty; the next
            // DataLoadTask then drops key2.
            mParameters.put("key", searchKey);

            // History is saved only when the server gave a filter type. With an empty type, chosen
            // items whose cmcspid matches are written to the hybrid brand, series and price stores
            // instead; truck and engineering categories use different ids and store keys.
            if (mBaseListBean.getFilter() != null && !TextUtils.isEmpty(mBaseListBean.getFilter().getFilterType())) {
                mSiftHistoryManager.saveSiftHistory(recentBrowseBean, filterBean, mSearchText);
            }
            mSiftHistoryManager.setmRecentBrowseBean(recentBrowseBean);

            if (mBaseListBean.getFilter() != null && TextUtils.isEmpty(mBaseListBean.getFilter().getFilterType())) {
                List<FilterItemBean> itemBeanList = new ArrayList<>();
                itemBeanList.addAll(FilterManager.getSelectedItems(filterBean));
                for (FilterItemBean itemBean : itemBeanList) {
                    String cmcspid = itemBean.getCmcspid();
                    if (!TextUtils.isEmpty(cmcspid)) {
                        if (CarCateUtils.isTruckCate(mCateId)) {
                            if ("11253".equals(cmcspid) || "11254".equals(cmcspid)) {
                                //车源列表写入品牌
                                CarHybridActionHelper.saveBrand(getContext(), itemBean);
                            }
                            if ("11464".equals(cmcspid)) {
                                //车源列表写入车价
                                CarHybridActionHelper.savePrice(getContext(), "huoche_filter_price", itemBean);
                            }
                        } else if (CarCateUtils.isEngineeringCate(mCateId)) {
                            if ("11251".equals(cmcspid)) {
                                //车源列表写入品牌
                                CarHybridActionHelper.saveBrandWithType(getContext(), "gongcheng_filter_brand", itemBean);
                            }
                            if ("11250".equals(cmcspid)) {
                                //车源列表写入车系
                                CarHybridActionHelper.saveSeries(getContext(), "gongcheng_filter_series", itemBean);
                            }
                            if ("11259".equals(cmcspid)) {
                                //车源列表写入车价
                                CarHybridActionHelper.savePrice(getContext(), "gongcheng_filter_price", itemBean);
                            }
                        }
                    }
                }
            }
            // For record sources in both sift and list state, the panel's current recent content,
            // when non-empty, is saved under the list name.
            if (SourceUtils.isRecordSource(mSource)) {
                if (mStateManager.isSiftState() && mStateManager.isListState()) {
                    String nowContent = mFilterProfession.getRecentContent();
                    if (!TextUtils.isEmpty(nowContent)) {
                        mSiftHistoryManager.saveRecentContent(mFilterProfession.getRecentContent(), mListName);
                    }
                }
            }
        }
    };


    /**
     * Only car categories fetch the top help-buy info, sending the current filter params. The
     * answer feeds the bottom live control. onResume calls this on every resume after the first.
     */
    private void resetTopHelpBuyState() {
        if (!CarCateUtils.isCarCate(mCateId)) {
            return;
        }
        new LiveHelpBuyRequest().request(new Observer<CarListTopHelpBuyBean>() {
                                         @Override
                                         public void onNext(CarListTopHelpBuyBean topHelpBuy) {
                                             // The answer is dropped once the host activity is
                                             // finishing. Errors while applying it are only
                                             // logged.
                                             if (getContext() != null && ((Activity) getContext()).isFinishing()) {
                                                 return;
                                             }

                                             try {
                                                 if (topHelpBuy != null && bottomLiveViewController != null) {
                                                     bottomLiveViewController.setLiveInfo(topHelpBuy.getData());
                                                 }
                                             } catch (Exception e) {
                                                 LogUtils2.logError(e.getMessage());
                                             }
                                         }

                                         @Override
                                         public void onCompleted() {

                                         }

                                         @Override
                                         public void onError(Throwable e) {

                                         }
                                     },
                mCateId,
                getContext(),
                mParameters.get("filterParams"));
    }

    @Override
    public void initData() {
        super.initData();
        // pageSource later decides the frompage value in writeDelClickShowLog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageSource = bundle.getString("pageSource");
        }
    }

    @Override
    protected void refreshCurrentPage(String keyword) {

        if (this.mTitleUtils != null && !TextUtils.isEmpty(keyword)) {
            // ListTitleUtils shows keywords through a one-item search loop; other title helpers
            // take plain text.
            if (mTitleUtils instanceof ListTitleUtils) {
                CarSearchDataBean carSearchDataBean = new CarSearchDataBean();
                List<CarSearchDataBean.CarSearchDataItemBean> carSearchDataItemBeans = new ArrayList<>(1);
                CarSearchDataBean.CarSearchDataItemBean carSearchDataItemBean = new CarSearchDataBean.CarSearchDataItemBean();
                carSearchDataItemBean.keyWord = keyword;
                carSearchDataItemBeans.add(carSearchDataItemBean);
                carSearchDataBean.data = carSearchDataItemBeans;
                ((ListTitleUtils) mTitleUtils).setSearchLoop(carSearchDataBean);
            } else {
                mTitleUtils.setSearchText(keyword, true);
                mTitleUtils.setSearchTextContent("");
            }
        }
        loadSearchedWebView(keyword, "");
    }

    /**
     * 筛选面板sift界面选择数据后加载数据
     *
     * @param bean
     */
    public void loadFromRecentSift(RecentSiftBean bean) {
        if (bean == null) return;
        // Turns off the list cache so this load always uses the network. The request goes to the
        // sift record's own url rather than mDataUrl.
        mIsUseCache = false;
        mFilterParams = bean.getFilterParams();
        mDataParams = bean.getParams();
        mParameters.put("params", bean.getParams());
        mParameters.put("filterParams", bean.getFilterParams());
        mStateManager.setSiftState(true);
        new DataLoadTask(bean.getUrl(), mParameters,
                ListConstant.LoadType.FILTER).execute();
    }

    /**
     * Starts a SEARCH load for searchKey after logging the search with the current tab key. A
     * different key inside the params JSON is removed: params {"key":"A"} searched with "B" loses
     * its inner key, while a search for "A" keeps it.
     */
    public void loadSearchedWebView(String searchKey, String filterParams) {

        ActionLogUtils.writeActionLog(getActivity(), "list", "search", mCateFullPath, mCateFullPath, mTabDataBean.getTabKey(), searchKey);

        if (!TextUtils.isEmpty(mParameters.get("params"))) {
            try {
                JSONObject paramsObject = new JSONObject(mParameters.get("params"));
                if (paramsObject.has("key")) {
                    String oldKey = paramsObject.optString("key");
                    if (!oldKey.equals(searchKey)) {
                        paramsObject.remove("key");
                        mParameters.put("params", paramsObject.toString());
                    }
                }
            } catch (Exception e) {

            }

        }
        //关键词
        mParameters.put("ct", "key");
        // The key travels as its own parameter, and both the panel and sift history switch their
        // source to the search one.
        mParameters.put("key", searchKey);
        mParameters.put("filterParams", filterParams);

        if (mFilterProfession != null) {
            mFilterProfession.setSource("sou");
        }
        mSiftHistoryManager.setSource("sousuo");
        DataLoadTask searchTask = new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.SEARCH);
        // The constructor sets filterParams to "{}" for a search; a filter given with the keyword goes with it.
        if (!TextUtils.isEmpty(filterParams)) {
            mParameters.put("filterParams", filterParams);
        }
        searchTask.execute();
    }

    public void updateChangeTabBean(ChangeTabBean changeTabBean) {

        if (changeTabBean == null) {
            return;
        }

        // A bean equal in every field while a load is still running is ignored. An equal bean
        // after the load has finished, or any different bean, clears the key and reloads through
        // refreshViewByChangeTab.
        if (mChangeTabBean != null
                && mChangeTabBean.getCateFullPath().equals(changeTabBean.getCateFullPath())
                && mChangeTabBean.getCateId().equals(changeTabBean.getCateId())
                && mChangeTabBean.getFilterparams().equals(changeTabBean.getFilterparams())
                && mChangeTabBean.getItemTpl().equals(changeTabBean.getItemTpl())
                && mChangeTabBean.getTitle().equals(changeTabBean.getTitle())
                && mChangeTabBean.getListName().equals(changeTabBean.getListName())
                && mChangeTabBean.getParams().equals(changeTabBean.getParams())) {

            // 处于请求返回过程中不允许设置
            if (mGetDataTask != null && !mGetDataTask.getStatus().equals(ConcurrentAsyncTask.Status.FINISHED)) {
                return;
            }
        }

        // 切换tab时清除关键词
        mParameters.remove("key");

        mChangeTabBean = changeTabBean;
        isChangeTabbyHybrid = true;
        // Resets the visit time that the list cache uses, for the new tab.
        mVisitTime = System.currentTimeMillis();
        refreshViewByChangeTab();
    }

    @Override
    public void configBottom(ListBottomEnteranceBean entranceBean) {
        if (mBottomEnteranceController != null) {
            mBottomEnteranceController.setListBottomEnteranceBean(entranceBean);
        }
    }

    /**
     * 当切换Tab后，数据进行展示，设置好adapter后，然后请求数据
     */
    private void refreshViewByChangeTab() {
        // Runs only while a tab change is pending, so onActivityCreated and onHiddenChanged can
        // call it freely. It replaces the adapter with one built for the tab's item_tpl,
        // recomputes the meta key and starts an INIT load.
        if (isChangeTabbyHybrid) {
            mListAdapter = ListAdapterFactory.getInstance().createAdapter(getActivity(),
                    (String) mTabDataBean.getTarget().get("item_tpl"), mDataListView);
            mListAdapter.setTabDataBean(mTabDataBean);
            mFilterParams = mChangeTabBean.getFilterparams();
            mListName = mChangeTabBean.getListName();
            mListAdapter.setListName(mListName);
            mListAdapter.setCateId(mCateId);
            mListAdapter.setCateFullPath(mCateFullPath);
            mListAdapter.setFilterAction(this);
            mDataListView.setAdapter(mListAdapter);

            if (mPageUtils == null) {
                mPageUtils = new PageUtils(getActivity());
            }
            mMetaKey = mPageUtils.getMetaKey(mMetaUrl, mListName, mFilterParams);
            mParameters.put("filterParams", mFilterParams);
            mGetDataTask = new DataLoadTask(mDataUrl, mParameters,
                    ListConstant.LoadType.INIT);
            mGetDataTask.execute();
            isChangeTabbyHybrid = false;
        }
    }

    public void onParamsChanged(@NotNull HashMap<String, String> params) {

    }

    public boolean needMetaBean() {
        // True until onMetaBeanLoadSuccess stores a meta bean.
        return metaBean == null;
    }

    public void onMetaBeanLoadSuccess(@NotNull MetaBean metaBean, @Nullable HashMap<String, String> updateParams) {
        this.metaBean = metaBean;

        if (metaBean.getTabDataBeans() == null) {
            return;
        }

        // Only the first tab bean is used. Its target supplies the data url and the item template,
        // which becomes the list name.
        mTabDataBean = (TabDataBean) metaBean.getTabDataBeans().get(0);
        mDataUrl = (String) mTabDataBean.getTarget().get("data_url");
        mListName = (String) mTabDataBean.getTarget().get("item_tpl");
        mDataParams = metaBean.getParams();
        mFilterParams = metaBean.getFilterParams();
        mCateFullPath = metaBean.getCateFullpath();

        try {
            // nsource from the params JSON decides caching, record and search behaviour through
            // SourceUtils. Bad JSON keeps the old source.
            JSONObject paramsObject = new JSONObject(metaBean.getParams());
            mSource = paramsObject.optString("nsource");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a CarInfoListFragmentActivity host (mFrom 1) asks for series info.
        if (fromCarInside()) {
            mParameters.put("getSeriesInfo", "1");
        }

        initMapParam();
        combineParams();
        initADCtrl(this);
        mParameters.put("isNeedAd", "1");
        mParameters.put("localname", PublicPreferencesUtils.getCityDir());
        // The first load after the meta bean arrives is a SEARCH, so the DataLoadTask constructor
        // sets ct=key and empty filterParams.
        new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.SEARCH).execute();
        setFilterListName();

    }

    public void onMetaBeanLoadError(@NotNull Throwable throwable, @NotNull String logTag, @NotNull MetaLoadRetry callback) {

    }

    @Override
    public void onTabChangePause() {

    }

    @Override
    public void onTabChangeResume() {
        // Re-applies the title state recorded by changeTitleState when this tab comes back.
        changeTitleState(mTitleStates);
    }

    public void onTabSelected() {

    }

    public void onTabUnSelected() {

    }

    /**
     * 处理筛选条件
     */
    private void handleParameters() {
        String mParamsJson = mParameters.get("params");
        if (!TextUtils.isEmpty(mParamsJson)) {
            try {
                JSONObject jsonObject = new JSONObject(mParamsJson);
                // Both keys are removed only when both are present. The params entry is rewritten
                // as compact JSON either way, and bad JSON leaves it unchanged.
                if (jsonObject.has("detailmore") && jsonObject.has("showlog")) {
                    jsonObject.remove("detailmore");
                    jsonObject.remove("showlog");
                }
                mParameters.put("params", jsonObject.toString());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Called after each page is shown. It removes the subscribe footer, then either queues a
     * prefetch of page mCurrentPageIndex and sets footer state 5, or logs noresult and sets footer
     * state 11.
     */
    private void checkOrPreload(int pageIndex, String dataUrl,
                                HashMap<String, String> parameters) {
        mDataListView.removeFooterView(viewSubscribeFoot);
        if (!mIsLastPage) {
            preloadNextPage(mCurrentPageIndex, dataUrl, parameters);
            mFooterViewChanger.changeState(5, null);
        } else {
            // 没有更多数据
            ActionLogUtils.writeActionLog(getActivity(), "list", "noresult", mCateFullPath);
            mFooterViewChanger.changeState(11, null);
        }
    }

    /**
     * Normalizes the filter params inside the passed map, then queues a PrefetchTask for pageIndex
     * with a copy of that map. Year params are merged in. param113388 is dropped when cmcspid
     * differs from mCurBrandParams or when param5868 is present. TextAppearanceUtils.shouldClear
     * may empty the whole map.
     */
    private void preloadNextPage(int pageIndex, String dataUrl,
                                 HashMap<String, String> parameters) {
        // Null parameters skip the prefetch and leave mLoadStatus unchanged.
        if (parameters == null) {
            return;
        }
        HashMap<String, String> filterMap = LogParamsParser.parseFilterParams(parameters.get("filterParams"));
        if (mCurrentYearsParams != null) {
            filterMap.putAll(mCurrentYearsParams);
        }
        String cmspid = filterMap.get("cmcspid");
        if (!mCurBrandParams.equals(cmspid)) {
            filterMap.remove("param113388");
        }
        String brandParams = filterMap.get("param5868");
        if (brandParams != null) {
            filterMap.remove("param113388");
        }
        if (TextAppearanceUtils.shouldClear(filterMap)) {
            filterMap.clear();
        }
        // 重置 filterParams 值
        parameters.put("filterParams", LogParamsParser.toJsonString(filterMap));
        // Discards any held page, so onScrollIdle cannot append stale data while this prefetch is
        // pending.
        mCacheListData = null;
        // A shallow clone keeps page and isNeedAd out of the shared map, so the next first-page
        // load does not inherit a page number.
        HashMap<String, String> localParams = (HashMap<String, String>) parameters
                .clone();
        localParams.put("page", "" + pageIndex);
        // isNeedAd comes from the app's ad tag map, keyed by list name and read at prefetch time.
        localParams.put("isNeedAd", (String) CarApplication.getAdTagMap().get(mListName));
        // The task goes to the preload manager instead of being executed here. Its constructor has
        // already set mLoadStatus to LOADING.
        mPreloadManager.addTask(new PrefetchTask(dataUrl, localParams));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows loading and disables the title before the first request is built.
        showLoading();

        // The presenter is bound to this view and lifecycle, and it restores its own saved state
        // before the first load.
        mListFragmentPresenter = new ListFragmentPresenter<>(mListName);
        mListFragmentPresenter.attachView(this);
        mListFragmentPresenter.setLifecycle(getLifecycle());
        mListFragmentPresenter.restoreState(savedInstanceState);
        if (fromCarInside()) {
            mParameters.put("getSeriesInfo", "1");
        }

        // A pending hybrid tab change takes the place of the default first load. Otherwise, filter
        // params containing filtercate make the first load a FILTER load, and anything else makes
        // it INIT.
        if (!isChangeTabbyHybrid) {
            if (!TextUtils.isEmpty(mFilterParams) &&
                    mFilterParams.contains("filtercate")) {
                mGetDataTask = new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.FILTER);
            } else {
                mGetDataTask = new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.INIT);
            }
            mGetDataTask.execute();

        } else {
            refreshViewByChangeTab();
        }

        // The page show log carries the push protocol origin. When a search bean exists, it also
        // carries the bean's keyword and searchSource, which is null if missing.
        String origin = PushLogManager.getInstance().getProtocol();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(origin)) {
            map.put("origin", origin);
        }

        SearchElementBean bean = CarSearchUtils.INSTANCE.getMSearchBean();
        if (bean != null) {
            map.put("searchKey", bean.getKeyword());
            String searchSource = null;
            try {
                searchSource = bean.getLogParams().getString("searchSource");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("search_source", searchSource);
        }

        CarLogUtils.appendCommonParams(map);
        CarLogUtils.writeActionLog(getContext(), "notablist", "show", mCateId, "-", map, "");

    }

    /**
     * 请求列表数据
     */
    class DataLoadTask extends ConcurrentAsyncTask<Object, Object, CarBaseListBean> {

        /**
         * Loads the first page of the list. Building the task already changes the shared parameter
         * map and the page counters on the caller's thread. doInBackground reads the cache or the
         * network, and onPostExecute updates title, panel and controls and starts the prefetch
         * chain.
         */
        private String url;
        private HashMap<String, String> params;
        private ListConstant.LoadType loadType;
        /**
         * Any exception from cache parsing, JSON handling or the network call. onPostExecute
         * treats it as a failure.
         */
        private Exception error;

        public DataLoadTask(String dataUrl, HashMap<String, String> parameters,
                            ListConstant.LoadType type) {
            url = dataUrl;
            params = parameters;
            loadType = type;

            // The constructor runs on the caller's thread and writes shared state before execute.
            // Callers that need a filter together with a search therefore put it back after
            // construction.
            mCurrentLoadType = loadType;
            // mPreLoadType is seeded on first use and by every INIT, so resetDetailArray never
            // clears the detail arrays for an INIT load.
            if (mPreLoadType == null || loadType == ListConstant.LoadType.INIT) {
                mPreLoadType = loadType;
            }

            //从params中移除key
            HashMap<String, String> commonParams = ParamsUtils.jsonToMap(params.get("params"));
            // The key inside the params JSON is removed because the search key is sent as the
            // separate key parameter. Example: {"key":"A","x":"1"} becomes {"x":"1"}.
            if (commonParams != null && commonParams.containsKey("key")) {
                commonParams.remove("key");
                params.put("params", ParamsUtils.mapToJson(commonParams));
            }

            resetDetailArray(loadType);
            // Every DataLoadTask starts over at page 1, and the page entry is removed so the
            // request asks for the first page.
            mCurrentPageIndex = 1;
            params.remove("page");

            //关键词搜索特殊处理
            if (ListConstant.LoadType.SEARCH.equals(loadType)) {
                // A keyword search ignores the current filters by sending an empty JSON object.
                params.put("ct", "key");
                params.put("filterParams", "{}");
            }

            // key2 refines key, so it is removed when key is absent, null or empty. A non-empty
            // key keeps it.
            if (!params.containsKey("key")) {
                if (params.containsKey("key2")) {
                    //搜索关键词的时候细分的关键词
                    params.remove("key2");
                }
            } else {
                if (params.containsKey("key")) {
                    String str = params.get("key");
                    if (str == null || str.isEmpty()) {
                        //搜索关键词的时候细分的关键词
                        params.remove("key2");
                    }
                }
            }

        }

        @Override
        protected CarBaseListBean doInBackground(Object... args) {
            CarBaseListBean result = null;
            try {
                // The cache path needs the global cache switch, a cache-enabled source,
                // mIsUseCache and an INIT load. A hit returns the parsed cached JSON and marks the
                // result as not coming from the network.
                if (CarConfig.USE_LIST_CACHE && SourceUtils.isCacheSource(mSource) && mIsUseCache && loadType == ListConstant.LoadType.INIT) {
                    //有缓存的根据页面访问时间判断是否读取缓存
                    mCacheData = CarCache.getListData(getActivity(), mMetaKey);
                    if (mCacheData != null) {
                        mFilterParams = mCacheData.getFilterparams();
                        // Compares the cached visit time with mVisitTime. For cached data,
                        // onPostExecute starts a RefreshTask only when this is true.
                        mIs20Seconds = mPageUtils.isIn20Seconds(mCacheData.getVisittime(), mVisitTime);
                        //直接取出数据返回
                        mIsNetData = false;
                        return new BaseParser().parse(mCacheData.getDatajson());
                    }

                }

                // extendMap is sent only with INIT loads.
                if (!TextUtils.isEmpty(extendMap) && loadType == ListConstant.LoadType.INIT) {
                    params.put("extendMap", extendMap);
                }
                mIsNetData = true;
                params.put("action", "getListInfo,getFilterInfo,getBiBrandSeriesRecommendInfo");
                params.put("isNeedAd", (String) CarApplication.getAdTagMap().get(mListName));
                // Same normalization as preloadNextPage, applied to this task's map before the
                // request.
                HashMap<String, String> map = LogParamsParser.parseFilterParams(params.get("filterParams"));
                if (mCurrentYearsParams != null) {
                    map.putAll(mCurrentYearsParams);
                }
                String cmspid = map.get("cmcspid");
                if (!mCurBrandParams.equals(cmspid)) { // 品牌改变时，清空年型相关参数
                    map.remove("param113388");
                }

                String brandParams = map.get("param5868");
                if (brandParams != null) {
                    map.remove("param113388");
                }
                if (TextAppearanceUtils.shouldClear(map)) {
                    map.clear();
                }
                params.put("filterParams", LogParamsParser.toJsonString(map));
                // Search key precedence: the key parameter, then a key inside the params JSON,
                // then a key inside logParams. A key of "" is not null, so the params JSON is
                // skipped, but the empty value still lets logParams supply a key.
                String searchKey = null;
                if (mParameters.get("key") != null) {
                    searchKey = mParameters.get("key");
                } else if (mParameters.get("params") != null && !mParameters.get("params").isEmpty()) {
                    JSONObject jsonObject = new JSONObject(mParameters.get("params"));
                    if (jsonObject.has("key")) {
                        searchKey = jsonObject.optString("key");
                    }
                }
                if (TextUtils.isEmpty(searchKey) && mParameters.get("logParams") != null && !mParameters.get("logParams").isEmpty()) {
                    JSONObject jsonObject = new JSONObject(mParameters.get("logParams"));
                    if (jsonObject.has("key")) {
                        searchKey = jsonObject.optString("key");
                    }
                }
                // Search log params come from CarSearchUtils for this key. If the stored search
                // bean has the same keyword, its own logParams replace them.
                if (!TextUtils.isEmpty(searchKey)) {
                    CarSearchUtils utils = CarSearchUtils.INSTANCE;
                    String info = utils.getSearchLogParams(searchKey, mCateId);
                    if (info != null) {
                        params.put("logParams", info);
                    }
                    SearchElementBean bean = utils.getMSearchBean();
                    if (bean != null && searchKey.equals(bean.getKeyword())) {
                        info = bean.getLogParams().toString();
                        params.put("logParams", info);
                    }
                }

                // getCarList blocks on the worker thread. Any failure is kept in error, and the
                // task returns null.
                result = CarNetworkClient.getCarList(url, mListName, params);
            } catch (Exception e) {
                error = e;
            }
            return result;
        }

        protected void onPreExecute() {
            // An empty url cancels the task instead of showing the loading view.
            if (TextUtils.isEmpty(url)) {
                cancel(true);
            } else {
                showLoading();
            }
        }

        @Override
        protected void onPostExecute(CarBaseListBean result) {
            // Nothing is touched once the host is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // mBaseListBean is replaced even on failure. jumpToDetailPage and writeDelClickShowLog
            // read it later.
            mBaseListBean = result;
            // Success needs no exception, a result and status "0". Anything else tags the loading
            // view for the retry button.
            if (error == null && result != null
                    && "0".equals(result.getStatus())) {
                // A success without filter or list data shows the no-data view and stops before
                // any prefetch.
                if (result.getFilter() == null || result.getListData() == null) {
                    mRequestLoading.showNoData();
                    CarListLogHelper.writeNoDataLog(result, getActivity(), mCateFullPath, mIsHasFilter, mFilterParams);
                    return;
                }

                if (mListAdapter != null && mListAdapter instanceof ListDataAdapter) {
                    ((ListDataAdapter) mListAdapter).commonParams = result.logParams;
                }
                pageLogParams = result.logParams;
                writeFilterSuccessActionLog(mBaseListBean);

                mRequestLoading.stopLoading();
                changeTitleState(true);
                ListDataBean listDataBean = result.getListData();
                if (listDataBean != null && listDataBean.getCommonIOMap() != null && listDataBean.getCommonIOMap().containsKey("aiService")) {
                    CarAIIMDialogManager.Companion.getInstance().setIsOpen((String) listDataBean.getCommonIOMap().get("aiService"));
                }
                // Only the "fengchao" filter type binds the header tag layout to the filter
                // controller. Other types hide its right icon.
                if (result.getFilter() != null && "fengchao".equals(result.getFilter().getFilterType())) {
                    CarListHeaderItemFilterLayout headerTagLayout = mDataListView.getHeaderTagLayout();
                    if (headerTagLayout != null) {
                        headerTagLayout.bindFilter(result.getFilter(), mFilterProfession.getFilterController());
                    }
                } else {
                    View headerTagLayout = mDataListView.getHeaderTagLayout();
                    if (headerTagLayout != null) {
                        View v = headerTagLayout.findViewById(R.id.tag_right_icon_info);
                        if (v != null) {
                            v.setVisibility(View.GONE);
                        }
                    }
                }
                if (result.getFilter() != null) {
                    if (result.getFilter().getAnxin() != null) {
                        hasShowAnxin = true;
                    }
                }
                // The reentries value is stored while still on page 1, so later requests send it
                // back.
                if (mCurrentPageIndex == 1 && !TextUtils.isEmpty(result.getCarReentries())) {
                    mParameters.put("reentries", result.getCarReentries());
                }

                // 移除一次性参数pricelowinfoid、listfrom
                if (mParameters.containsKey("pricelowinfoid")) {
                    mParameters.remove("pricelowinfoid");
                }
                if (mParameters.containsKey("listfrom")) {
                    mParameters.remove("listfrom");
                }
                mSearchImplyBean = result.getSearchImplyBean();
                //当前是否是最后一页
                mIsLastPage = listDataBean.isLastPage();

                //网络数据时写入enter日志并更新标题栏搜索词
                if (mIsNetData) {
                    // sidDict goes into the log as a JSON object, an empty object when absent, or
                    // the raw string when it is not valid JSON.
                    HashMap<String, Object> map = new HashMap<>();
                    String sidDict = result.getListData().getSidDict();
                    try {
                        if (!TextUtils.isEmpty(sidDict)) {
                            map.put("sidDict", new JSONObject(sidDict));
                        } else {
                            map.put("sidDict", new JSONObject());
                        }
                    } catch (JSONException e) {
                        map.put("sidDict", sidDict);
                    }
                    JSONObject jsonObject = generateFilterParamLog();
                    map.put("gulikeDict", jsonObject);
                    HashMap<String, String> commonIOMap = result.getListData().getCommonIOMap();
                    String showLog = "";
                    if (commonIOMap != null) {
                        showLog = commonIOMap.get("showLog");
                    }
                    showLog = showLog != null ? showLog : "";
                    // searchKey in the enter log is the filter's show key, or "showKey|showKey2"
                    // when a second key exists.
                    String showKeyStr = mBaseListBean.getFilter().getShowKey();
                    String showKeyStr2;
                    if (showKeyStr != null && !mBaseListBean.getFilter().getShowKey().isEmpty()) {
                        showKeyStr2 = mBaseListBean.getFilter().getShowKey();
                        map.put("searchKey", showKeyStr2);
                    } else {
                        showKeyStr2 = null;
                    }

                    if (mBaseListBean.getShowKey2() != null && !mBaseListBean.getShowKey2().isEmpty()) {
                        showKeyStr2 = showKeyStr2 + "|" + mBaseListBean.getShowKey2();
                        map.put("searchKey", showKeyStr2);
                    }
                    String searchSource = null;
                    SearchElementBean bean = CarSearchUtils.INSTANCE.getMSearchBean();
                    if (bean != null) {
                        try {
                            searchSource = bean.getLogParams().getString("searchSource");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        map.put("search_source", searchSource);
                    }
                    map.put("entrance", com.dortefen.car.utils.ActionLogUtils.getGEntranceId());
                    ActionLogUtils.writeActionLogWithMap(
                            getActivity(), "list", "enter", mCateFullPath, map, listDataBean.getPageSize(),
                            listDataBean.getPageIndex(), mIsHasFilter ? "1" : "0", showLog);

                    // Title extras apply only to ListTitleUtils and only when the extend map is
                    // non-empty. useCitySwitch and searchButtonSwitch default to false, and the
                    // search button is forced off whenever either show key is present.
                    if (mTitleUtils != null && mTitleUtils instanceof ListTitleUtils) {
                        if (mBaseListBean.getExtendMap() != null && !mBaseListBean.getExtendMap().isEmpty()) {
                            Boolean useCityExchange = false;
                            if (mBaseListBean.getExtendMap().get("useCitySwitch") != null) {
                                useCityExchange = (Boolean) mBaseListBean.getExtendMap().get("useCitySwitch");
                            }
                            ((ListTitleUtils) mTitleUtils).setCitySwitch(useCityExchange);

                            Boolean searchBtnSwitch = false;
                            if (mBaseListBean.getExtendMap().get("searchButtonSwitch") != null) {
                                searchBtnSwitch = (Boolean) mBaseListBean.getExtendMap().get("searchButtonSwitch");
                            }

                            if (StringUtils.isEmptyNull(mBaseListBean.getFilter().getShowKey())
                                    && StringUtils.isEmptyNull(mBaseListBean.getShowKey2())) {
                                ((ListTitleUtils) mTitleUtils).setSearchButtonSwitch(searchBtnSwitch);
                            } else {
                                ((ListTitleUtils) mTitleUtils).setSearchButtonSwitch(false);
                            }
                        }
                        FilterParamsSetInstance.INSTANCE.setShowKey2(result.getShowKey2());
                        // A non-null show key goes into the search loop together with showKey2. A
                        // non-empty one also shows the delete button and logs a show event, and a
                        // non-empty showKey2 logs its own. An empty or null show key falls back to
                        // the server's default words.
                        if (mBaseListBean.getFilter().getShowKey() != null) {
                            CarSearchDataBean carSearchDataBean = new CarSearchDataBean();
                            List<CarSearchDataBean.CarSearchDataItemBean> carSearchDataItemBeans = new ArrayList<>(1);
                            CarSearchDataBean.CarSearchDataItemBean carSearchDataItemBean = new CarSearchDataBean.CarSearchDataItemBean();
                            carSearchDataItemBean.keyWord = mBaseListBean.getFilter().getShowKey();
                            carSearchDataItemBean.keyWord2 = result.getShowKey2();
                            carSearchDataItemBeans.add(carSearchDataItemBean);
                            carSearchDataBean.data = carSearchDataItemBeans;
                            ((ListTitleUtils) mTitleUtils).setSearchLoop(carSearchDataBean);
                            if (!mBaseListBean.getFilter().getShowKey().isEmpty()) {
                                ((ListTitleUtils) mTitleUtils).setKeyDeleteVisible(true);
                                CarLogPair pair = CarLogConstants3.SHOW_KEY;
                                String key = carSearchDataItemBean.keyWord;
                                HashMap<String, Object> extras = new HashMap<>();
                                extras.put("value", key);
                                pair.setMap(extras);
                                writeDelClickShowLog(pair);
                            } else {
                                searchDataBean = result.getCarDefaultWords();
                                ((ListTitleUtils) mTitleUtils).setSearchLoop(result.getCarDefaultWord());
                                ((ListTitleUtils) mTitleUtils).setKeyDeleteVisible(false);
                            }

                            if (result.getShowKey2() != null && !result.getShowKey2().isEmpty()) {
                                CarLogPair pair = CarLogConstants3.SHOW_KEY;
                                String key = carSearchDataItemBean.keyWord2;
                                HashMap<String, Object> extras = new HashMap<>();
                                extras.put("value", key);
                                pair.setMap(extras);
                                writeDelClickShowLog(pair);
                            }
                        } else {
                            searchDataBean = result.getCarDefaultWords();
                            ((ListTitleUtils) mTitleUtils).setSearchLoop(result.getCarDefaultWord());
                            ((ListTitleUtils) mTitleUtils).setKeyDeleteVisible(false);
                        }
                    }
                }

                // Publish url and title are taken once, from the first load that has them.
                if (TextUtils.isEmpty(mPubUrl)) {
                    mPubUrl = listDataBean.getPubUrl();
                    mPubTitle = listDataBean.getPubTitle();
                }

                // INIT loads manage the list cache when caching is on for a cache source. Cached
                // data starts a network RefreshTask when mIs20Seconds is true, and network data
                // with at least one item is saved under mMetaKey with the visit time.
                if (loadType == ListConstant.LoadType.INIT) {
                    freshSiftPanel(listDataBean);
                    //请求网络数据,并支持缓存显示
                    if (mIsUseCache && SourceUtils.isCacheSource(mSource)) {
                        if (!mIsNetData) {
                            if (mIs20Seconds) {
                                params.put("action", "getListInfo,getFilterInfo,getBiBrandSeriesRecommendInfo");
                                params.put("filterParams", mFilterParams);
                                params.put("isNeedAd", (String) CarApplication.getAdTagMap().get(mListName));
                                new RefreshTask(url, params).execute();
                            }
                        } else {
                            if (listDataBean.getTotalDataList() != null && listDataBean.getTotalDataList().size() > 0) {
                                CarCache.saveListData(getActivity(), mMetaKey, mDataUrl, result.getJson(), mListName, mFilterParams, mVisitTime);
                            }
                        }
                    }
                } else {
                    // FILTER results keep their raw JSON, which jumpToDetailPage writes to the
                    // cache when mRecovery is set.
                    if (loadType == ListConstant.LoadType.FILTER) {
                        mFilterListJson = result.getJson();
                    }
                }

                // Page 1 is now shown, so mCurrentPageIndex becomes 2 and page 2 is prefetched
                // unless this was the last page. mIsPre is set after queueing, so that page is
                // held until the user reaches the end.
                mCurrentPageIndex++;
                checkOrPreload(mCurrentPageIndex,
                        url, params);
                mIsPre = true;
                mFilterProfession.setFullPath(mListAdapter.getCateFullPath());
                // Search sources wire the top bar arrow to the category switch and decide its
                // visibility. It is visible with no navigation bar, or with a navigation-type
                // filter of fewer than two items, and hidden otherwise.
                if (SourceUtils.isSearchSource(mSource)) {
                    mFilterProfession.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            hasClickAction = true;
                            if (v.getId() == R.id.topBar_arrow_iv) {
                                jumpSwitchCate();
                            }
                        }
                    });

                    if (result.getFilter() != null && result.getFilter().getNavigationBarList() != null && !result.getFilter().getNavigationBarList().isEmpty()) {
                        if (!TextUtils.isEmpty(result.getFilter().getFilterType()) && FilterManager.NAV_FILTER_TYPE.equals(result.getFilter().getFilterType()) && result.getFilter().getNavigationBarList().size() < 2) {
                            setSwitchCateVisibility(View.VISIBLE);
                        } else {
                            setSwitchCateVisibility(View.GONE);
                        }
                    } else {
                        setSwitchCateVisibility(View.VISIBLE);
                    }

                }
                ((ListDataAdapter) mListAdapter).setFilterBase(result);

                // Built from the returned filter and log params. For car categories it replaces
                // filterParams in the shared map below, so later loads send the filter as the
                // server returned it.
                HashMap<String, String> commonParams = mFilterProfession.buildFilterParams(result.getFilter(), result.logParams);
                if (listDataBean != null) {
                    CarLiveInfoBean carLiveInfoBean = listDataBean.getCarLiveInfoBean();
                    if (carLiveInfoBean != null) {
                        mFilterProfession.setLiveShowState(carLiveInfoBean.isShowLive());
                    }
                    mFilterProfession.setLiveInfoBean(carLiveInfoBean);
                    // Item animation is a global switch, on only while the result carries live
                    // info.
                    if (carLiveInfoBean == null) {
                        CarListItemHelper.animationEnabled = false;
                    } else {
                        CarListItemHelper.animationEnabled = true;
                    }
                    if (bottomLiveViewController != null) {
                        // The bottom live control is enabled only for "fengchao" filters.
                        if (result.getFilter() != null && "fengchao".equals(result.getFilter().getFilterType())) {
                            bottomLiveViewController.setEnable(true);
                            bottomLiveViewController.setLiveInfo(result.getListData().getCarLiveInfoBean());
                        } else {
                            bottomLiveViewController.setEnable(false);
                        }
                    }
                }

                // The "guache" filter type creates the ask-to-buy control if needed and enables
                // it. Other types disable an existing one.
                if (result.getFilter().getFilterType() != null && result.getFilter().getFilterType().equals("guache")) {
                    initAskBuyCtrl(listView.findViewById(R.id.tag_bottom_ad_layout));
                    askToBuyController.setEnable(true);
                } else if (askToBuyController != null) {
                    askToBuyController.setEnable(false);
                }

                if (result.getAskBuyBean() != null && askToBuyController != null) {
                    askToBuyController.setAskBuyInfo(result.getAskBuyBean().getPic(), result.getAskBuyBean().getAction());
                }

                judgeNavigationBarHasNewCar(result.getFilter());
                if (CarCateUtils.isCarCate(mCateId)) {
                    if (commonParams != null) {
                        mParameters.put("filterParams", ParamsUtils.mapToJson(commonParams));
                    }
                }
                if (result.getFilter() != null) {
                    FilterManager.getInstance().setFilterType(result.getFilter().getFilterType());
                }
                // Truck activity logic starts only when the presenter reports a truck activity and
                // the list asks for the active icon.
                if (mListFragmentPresenter != null && mListFragmentPresenter.isTruckActivity() && result.getListData().isShowActiveIcon()) {
                    setIsTruck();
                    beginTruckActivityLogic();
                }
                //无结果时
                if (listDataBean.getTotalDataList() != null && listDataBean.getTotalDataList().size() == 0) {
                    // An empty list is still bound and returns early. It skips the series and
                    // level lists, the toast, the search reminder, the tag flag and page UV/PV
                    // handling.
                    ActionLogUtils.writeActionLog(getActivity(), "list", "noresults", mCateFullPath);
                    // 表示无更多相关信息
                    mListNoData.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.VISIBLE);
                    if (mTabHolder != null) {
                        mTabHolder.onNoData();
                    }
                    if (mListAdapter != null) {
                        mPageUtils.showData(mDataListView, mListAdapter, listDataBean, true);
                    }
                    return;

                } else {
                    // 隐藏条目空页面
                    mListNoData.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.VISIBLE);
                    // Adapter state is reset once, on the first non-empty result after a truck
                    // push-word filter.
                    if (isTuiCiFilter) {
                        if (mListAdapter != null) {
                            mListAdapter.resetState();
                        }
                        isTuiCiFilter = false;
                    }
                    // Non-empty data is bound in a runnable posted to the root view.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListAdapter != null) {
                                mPageUtils.showData(mDataListView, mListAdapter, listDataBean, true);
                            }
                        }
                    });

                    // The location tip shows once for 2000 ms and then hides itself.
                    if (mShowLocationTips) {
                        mLocationTips.setVisibility(View.VISIBLE);
                        mLocation.setText(PublicPreferencesUtils.getLocationText());
                        mShowLocationTips = false;
                        mLocationTips.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                mLocationTips.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }
                // 设置车系车型的筛选表
                setSeriesList(result);
                setLevelFilterList(result);
                showFilterToast(result);
                showSearchRemind(remindView, tv_search_remind, result);
                // Sift history learns whether this filter has tags.
                boolean hasFilterTags = result.getFilter().getTagList() != null
                        && !result.getFilter().getTagList().isEmpty();
                mSiftHistoryManager.setHasTags(hasFilterTags);

                pageUvAndPv(result);
            } else {
                // The tag marks this error as a first-page failure, so mAginListener will retry
                // it.
                mRequestLoading.setTag(GET_GATA_FAIL_TAG);
                mRequestLoading.showError(false);
            }
        }
    }

    /**
     * Decides on back press whether to show the new-car dialog. It needs a
     * NativeSearchResultActivity host, a new-car tab, no user action yet, loaded dialog data and a
     * stored show count below the retain times. Example: retain 3 with count 2 shows the dialog
     * and the count becomes 3; the next check fails because 3 is not greater than 3.
     */
    public boolean judgeShowDialog() {
        if (getActivity() instanceof NativeSearchResultActivity) {
            if (hasNewCarTab && !hasClickAction) {
                if (carNewCarDialogInfoBean != null && carNewCarDialogInfoBean.getResult() != null) {
                    int showCount = getLocalShowDialogCount();
                    if (showCount != -1 && carNewCarDialogInfoBean.getResult().getRetainTimes() > showCount) {
                        return showDialogResult(carNewCarDialogInfoBean.getResult());
                    }
                }
            }
        }
        return false;
    }

    //  请求新车推荐弹窗数据
    public void doCarShowDialogNet(String searchKeyword) {
        // Only one request runs at a time: a new one starts when none exists or the previous one
        // has unsubscribed. It runs on the IO scheduler and answers on the main thread. Status "0"
        // stores the info; any other status shows the server message.
        if (mDialogSubscription == null || mDialogSubscription.isUnsubscribed()) {
            mDialogSubscription = CarNetworkClient.getNewCarDialogInfo(searchKeyword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CarNewCarDialogInfoBean>() {
                        @Override
                        public void onCompleted() {
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            unsubscribe();
                        }

                        @Override
                        public void onNext(CarNewCarDialogInfoBean receiveInfo) {
                            if ("0".equals(receiveInfo.getStatus())) {
                                carNewCarDialogInfoBean = receiveInfo;
                            } else {
                                ToastUtils.showToast(getContext(), receiveInfo.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * The show count is stored per user id when logged in, otherwise per device id. -1 means there
     * is no context, and judgeShowDialog then shows nothing.
     */
    public int getLocalShowDialogCount() {
        if (getContext() != null) {
            if (LoginHelper.isLogin()) {
                return CarSpUtils.getShowDialogCount(getContext(), LoginHelper.getUserId());
            } else {
                return CarSpUtils.getShowDialogCount(getContext(), PrivacyAccessApi.getDeviceId(getContext()));
            }
        }
        return -1;
    }

    /**
     * Resets the stored count once its end time, when it is not -1, has passed and does not fall
     * on today.
     */
    public void judgeRestCount(Context context, String key) {
        long endTime = CarSpUtils.getDialogEndTime(context, key);
        if (endTime != -1 && !DateUtils.isToday(new Date(endTime))) {
            if (System.currentTimeMillis() > endTime) {
                CarSpUtils.resetDialogCount(context, key);
            }

        }
    }

    /**
     * Sets hasNewCarTab for the latest filter: true as soon as a navigation item is named "新车",
     * false otherwise or when there is no list.
     */
    public void judgeNavigationBarHasNewCar(FilterBean bean) {
        if (bean != null && bean.getNavigationBarList() != null) {
            if (!bean.getNavigationBarList().isEmpty()) {
                for (NewSearchResultBean.SearchResultItemBean item : (List<NewSearchResultBean.SearchResultItemBean>) (List) bean.getNavigationBarList()) {
                    if ("新车".equals(item.getCateName())) {
                        hasNewCarTab = true;
                        return;
                    }
                }
            }
        }
        hasNewCarTab = false;
    }

    public void setShowDialogModelInfo(int count) {
        if (getContext() != null) {
            if (LoginHelper.isLogin()) {
                CarSpUtils.setShowDialogCount(getContext(), LoginHelper.getUserId(), count);
            } else {
                CarSpUtils.setShowDialogCount(getContext(), PrivacyAccessApi.getDeviceId(getContext()), count);
            }
        }
    }

    /**
     * Shows the dialog only on a NativeSearchResultActivity host and raises the stored count by
     * one.
     */
    public boolean showDialogResult(CarNewCarDialogInfoBean.ResultDTO result) {
        if (getActivity() instanceof NativeSearchResultActivity) {
            new CarUpNewCarInfoDialog(getActivity(), result).show();
            setShowDialogModelInfo(getLocalShowDialogCount() + 1);
            return true;
        }
        return false;
    }

    public void onDetach() {
        super.onDetach();
        // Removes the activity record that onAttach adds for search hosts.
        CarESCBaseActivity.removeActivityRecord(mActivity);
    }

    @Override
    public void search() {
        // Clears the ecLevel filter in both the request map and the shared filter singleton, then
        // logs the click with the current city.
        super.search();

        mParameters.remove("ecLevel");
        FilterParamsSetInstance.INSTANCE.setEcLevel(null);

        CarLogPair pair = CarLogConstants3.SEARCH_CLICK;

        String discityname = PublicPreferencesUtils.getCityName();
        String discityid = PublicPreferencesUtils.getCityId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("discityid", discityid);
        map.put("discityname", discityname);
        pair.setMap(map);
        pair.setFullPath(mCateFullPath);
        CarLogUtils.writeLog(getContext(), pair, true);

        // Hands the title's marquee view and search text data to the base class, which picks the
        // search page.
        if (mTitleUtils != null && mTitleUtils instanceof ListTitleUtils) {
            judgeJumpToSpecificSearchPage((((ListTitleUtils) mTitleUtils).getmMarqueeRecyclerView()), (((ListTitleUtils) mTitleUtils).getmSearchTextData()));
        }
    }

    //展示筛选结果提示
    private void showFilterToast(CarBaseListBean result) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (result == null || result.getListData() == null) {
            return;
        }

        // Toast precedence: the server's toast text first. Failing that, car list paths use
        // totalCountTip from the list JSON, and other paths show a count toast from searchNum. A
        // searchNum of "0" still shows; one that fails to parse becomes -1 and shows nothing.
        if (result.getFilter() != null && !TextUtils.isEmpty(result.getFilter().getCarToastText())) {
            ToastUtils.showToast(getActivity(), result.getFilter().getCarToastText());
        } else {
            if (CarCateUtils.isCarListPath(mCateFullPath)) {
                try {
                    String data = result.getListData().getJson();
                    JSONObject json = new JSONObject(data);
                    String carToastTxt = "";
                    if (json.has("totalCountTip")) {
                        carToastTxt = json.optString("totalCountTip");
                    }
                    if (!StringUtils.isEmptyNull(carToastTxt)) {
                        ToastUtils2.showColorToast(getActivity(), carToastTxt, false, Color.parseColor("#FFFFFF"), Color.parseColor("#FF552E"), Gravity.TOP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int searchNumber;
                try {
                    searchNumber = Integer.parseInt(result.getListData().getSearchNum());
                } catch (Exception e) {
                    searchNumber = -1;
                }
                if (searchNumber >= 0) {
                    ToastUtils2.showColorToast(getActivity(), "已为您找到" + result.getListData().getSearchNum() + "辆车", false, Color.parseColor("#FFFFFF"), Color.parseColor("#FF552E"), Gravity.TOP);
                }
            }
        }
    }

    /**
     * Disables the title and starts the loading view unless it is already loading, so repeated
     * calls do not restart it.
     */
    private void showLoading() {
        changeTitleState(false);
        if (mRequestLoading != null
                && mRequestLoading.getLoadState() != FilterMoreLoadingView.LoadState.LOADING) {
            mRequestLoading.startLoading();
        }
    }

    /**
     * Only CarInfoListFragmentActivity hosts record the state. It reaches the title only while
     * this fragment is the tab host's current one, and onTabChangeResume replays the recorded
     * value.
     */
    private void changeTitleState(boolean state) {

        if (mActivity == null || mActivity.isFinishing() || mTitleUtils == null) {
            return;
        }

        if (mActivity instanceof CarInfoListFragmentActivity) {
            this.mTitleStates = state;
            if (((CarInfoListFragmentActivity) mActivity).getTabHost() != null && ((CarInfoListFragmentActivity) mActivity).getTabHost().getCurFragment() == this) {
                mTitleUtils.setTitleEnabled(state);
            }
        }
    }

    /**
     * Creates the controller once, in the given container, with hasPanel read from the fragment
     * arguments.
     */
    private void initAskBuyCtrl(View view) {

        if (askToBuyController == null) {
            Bundle arguments = getArguments();
            boolean hasPanel = arguments.getBoolean("hasPanel", false);
            askToBuyController = new AskToBuyController((ViewGroup) view, hasPanel);
            askToBuyController.setEnable(true);
        }
    }

    /**
     * The search reminder starts hidden; showSearchRemind decides later whether to show it.
     */
    private void initSearchReminder(View view) {
        remindView = view.findViewById(R.id.search_remind_container);
        tv_search_remind = view.findViewById(R.id.search_remind_label);
        remindView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        havetab = false;
        // Hosts that do not implement ListPageHost leave mCallback null.
        try {
            mCallback = (ListPageHost) activity;
        } catch (ClassCastException e) {
        }
        // The host type sets mFrom and mActivity. Search hosts also set the log entrance id and
        // register in the activity record.
        if (activity instanceof CarInfoListFragmentActivity) {
            mFrom = 1;
            mActivity = (CarInfoListFragmentActivity) activity;
            mTabHolder = ((CarInfoListFragmentActivity) mActivity).getTabHolder();
        }

        // A NativeSearchResultActivity host starts the dialog logic afresh: hasClickAction is
        // cleared, dialog info is requested with the current search text, and an expired show
        // count is reset.
        if (activity instanceof NativeSearchResultActivity) {
            mActivity = (NativeSearchResultActivity) activity;
            com.dortefen.car.utils.ActionLogUtils.setGEntranceId("1005");
            mFrom = 2;
            CarESCBaseActivity.addActivityRecord(mActivity);
            hasClickAction = false;
            doCarShowDialogNet(mSearchText);
            if (LoginHelper.isLogin()) {
                judgeRestCount(getContext(), LoginHelper.getUserId());
            } else {
                judgeRestCount(getContext(), PrivacyAccessApi.getDeviceId(getContext()));
            }
        }

        if (activity instanceof ComplexSearchActivity) {
            mActivity = (ComplexSearchActivity) activity;
            com.dortefen.car.utils.ActionLogUtils.setGEntranceId("10051");
            mFrom = 3;
            CarESCBaseActivity.addActivityRecord(mActivity);
        }

        // Title utilities come from the host, and the title listeners are then attached.
        if (mCallback != null) {
            mTitleUtils = mCallback.getTitleUtils();
            setOperationListener();
        }

        setSwitchCateVisibility(View.GONE);
        writePageActionLog();
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The city broadcast receiver is registered here and unregistered in onDestroy.
        setCityChangeListener();
    }

    /**
     * 初始化UI
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters here. The loading view and its retry action exist before any load, the
        // bottom controls share the tag_bottom_ad_layout container, and the filter panel is set up
        // before the list view.
        listView = inflater.inflate(R.layout.car_list_fragment_new, container,
                false);
        mRequestLoading = (FilterMoreLoadingView) listView
                .findViewById(R.id.request_loading_web);
        mRequestLoading.setRetryAction("重新加载", mAginListener);

        if (mCallback != null) {
            initBottomCtrl(listView.findViewById(R.id.tag_bottom_ad_layout), mCallback.getListBottomConfig());
        }

        initBottomLiveCtrl(listView.findViewById(R.id.tag_bottom_ad_layout));
        //判断是否需要加载询价
        String cateId = mCateId;
        if (cateId != null && CarCateUtils.isAskBuyCate(cateId)) {
            initAskBuyCtrl(listView.findViewById(R.id.tag_bottom_ad_layout));
        }

        boolean mFilterStateOld = FilterStateUtils.isOldState(getActivity());

        initFilter(listView, savedInstanceState, mfilterActionListener,
                mFilterRefreshListener, mFilterStateOld);

        initSearchReminder(listView);

        initListView(listView, savedInstanceState, inflater, false, true,
                scrollListener, refreshListener, itemClick, new RequestLoadingWeb(
                        listView), this, this, true);

        initADCtrl(this);
        initBottomAdCtrl(listView, this);
        initActivityIcon(listView);

        monitorCityEvent();
        initSearchBtnCtrl();
        updateCollectStateEvent();

        return listView;
    }

    private void setCityChangeListener() {
        // Uses LocalBroadcastManager, so only broadcasts sent within this app process arrive.
        IntentFilter intentFilter = new IntentFilter("action.com.wuba.domestic_city_changed");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void setCityFunc() {
        String currentCityName = PublicPreferencesUtils.getCityName();
        String currentCityId = PublicPreferencesUtils.getCityId();
        // The city parameter changes only when the name is non-empty and differs from the last
        // one. The title refresh and the FILTER reload through onDataRefresh run on every
        // broadcast.
        if (!currentCityName.isEmpty() && !currentCityName.equals(mLastCityName)) {
            CarLogUtils.cityId = currentCityId;
            mLocalName = currentCityName;
            mParameters.put("localname", ActivityUtils.getSetCityDir(mActivity));
        }
        mLastCityName = currentCityName;
        if (mTitleUtils != null) {
            ((ListTitleUtils) mTitleUtils).refreshCity();
        }

        onDataRefresh();
    }

    // 写出ActionLog，改变城市成功
    private void writeChangeCitySuccessLog() {
        // Logged only when a city name is set. The log includes the tab flag and the last page log
        // params.
        CarLogPair pair = CarLogConstants3.CITY_CHANGE_SUCCESS;
        String discityname = PublicPreferencesUtils.getCityName();
        if (!discityname.isEmpty()) {
            discityname = PublicPreferencesUtils.getCityName();
            String discityid = PublicPreferencesUtils.getCityId();
            HashMap<String, Object> map = new HashMap<>();
            map.put("discityid", discityid);
            map.put("discityname", discityname);
            map.put("hastab", havetab);
            if (pageLogParams != null) {
                map.putAll(pageLogParams);
            }
            pair.setMap(map);
            pair.setFullPath(mCateFullPath);
            CarLogUtils.writeActionLog(getContext(), pair);
        }
    }

    /**
     * Merges frompage and city first, then the pair's own values, then the last page log params,
     * so later maps overwrite earlier keys.
     */
    private void writeDelClickShowLog(CarLogPair pair) {
        String discityname = PublicPreferencesUtils.getCityName();
        String discityid = PublicPreferencesUtils.getCityId();
        String frompage = getCurrentMaidian(mPageSource);
        HashMap<String, Object> map = new HashMap<>();
        map.put("frompage", frompage);
        map.put("discityid", discityid);
        map.put("discityname", discityname);
        if (pair.getMap() != null) {
            map.putAll(pair.getMap());
        }
        if (mBaseListBean != null) {
            map.putAll(mBaseListBean.logParams);
        }
        pair.setMap(map);
        pair.setFullPath(mCateFullPath);
        CarLogUtils.writeActionLog(getContext(), pair);
    }

    private void writePageActionLog() {
        CarLogPair pair = CarLogConstants3.PAGE_SHOW;
        HashMap<String, Object> map = new HashMap<>();
        SearchElementBean bean = CarSearchUtils.INSTANCE.getMSearchBean();
        if (bean != null) {
            map.put("searchKey", bean.getKeyword());
            String searchSource = null;
            try {
                searchSource = bean.getLogParams().getString("searchSource");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("search_source", searchSource);
        }
        pair.setMap(map);
        CarLogUtils.writeActionLog(getContext(), pair);
    }

    // 埋点页面来源
    private String getCurrentMaidian(String pageType) {
        // Checks mPageSource: "index" gives "carindex" and "details" gives "detail"; any other
        // value returns pageType.
        String maidian = "index".equals(mPageSource) ? "carindex" : pageType;
        return "details".equals(mPageSource) ? "detail" : maidian;
    }

    /**
     * Wraps mFilterParams as {"filterParams": {...}}. Empty or non-JSON filter params give an
     * empty object.
     */
    private JSONObject generateFilterParamLog() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mFilterParams)) {
                jsonObject.put("filterParams", new JSONObject(mFilterParams));
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Only the two search result hosts show the category switch.
     */
    private void setSwitchCateVisibility(int visibility) {
        if (getActivity() instanceof NativeSearchResultNewActivity) {
            ((NativeSearchResultNewActivity) getActivity()).setSwitchCateVisibility(visibility);
        }
        if (getActivity() instanceof NativeSearchResultActivity) {
            ((NativeSearchResultActivity) getActivity()).setSwitchCateVisibility(visibility);
        }
    }

    /**
     * Applies filter params from outside, recomputes the cache key and reloads as INIT.
     */
    public void filter(String params, String mFilterParams) {
        this.mFilterParams = mFilterParams;
        mMetaKey = mPageUtils.getMetaKey(mMetaUrl, mListName, mFilterParams);
        mParameters.put("filterParams", this.mFilterParams);
        mParameters.put("params", params);
        if (!TextUtils.isEmpty(mCateId) && CarCateUtils.isTruckCate(mCateId)) {
            // 车源列表的推词,统一都是筛选
            isTuiCiFilter = true;
        }
        new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.INIT).execute();
    }

    @Override
    public void filterReset() {
        // Clears the key and filter params, asks the title to rebuild its adapter, takes the list
        // name from the category path and reloads as FILTER.
        mParameters.remove("key");
        mParameters.put("filterParams", "");
        mSearchText = "";
        if (mTitleUtils != null && mTitleUtils instanceof ListTitleUtils) {
            ((ListTitleUtils) mTitleUtils).setRebuildAdapter(true);
        }
        String listName = CarCateUtils.getListNameByFullPath(mCateFullPath);
        if (!mListName.equals(listName)) {
            mListName = listName;
        }
        new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.FILTER).execute();
    }

    protected void onStateLocationSuccess(ILocation.WubaLocationData status) {
    }

    protected void onStateLocationing() {

    }

    protected void onStateLocationFail() {
    }

    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();
        // A data refresh, which a city change also triggers, reloads with the current parameters
        // as FILTER.
        mGetDataTask = new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.FILTER);
        mGetDataTask.execute();
    }

    @Override
    public void onDestroy() {
        // Stops the dialog request, stamps the cache visit time, resets the footer and drops the
        // next-item observer. It then releases the presenter, adapter, subscriptions and receiver
        // before the base class is destroyed.
        if (mDialogSubscription != null && !mDialogSubscription.isUnsubscribed()) {
            mDialogSubscription.unsubscribe();
        }
        updateVisitTime(System.currentTimeMillis());
        if (mFooterViewChanger != null) {
            mFooterViewChanger.reset();
        }
        ObserverHub.getInstance().remove(nextObserveIndex);
        if (mListFragmentPresenter != null) {
            mListFragmentPresenter.onDestroy();
        }
        if (mListFragmentPresenter != null && mListFragmentPresenter.isTruckActivity()) {
            endTruckActivityLogic();
        }
        if (mListAdapter != null) {
            if (mListAdapter instanceof ListDataAdapter) {
                ((ListDataAdapter) mListAdapter).release();
            }
            mDataListView.setAdapter(null);
            mListAdapter = null;
        }
        if (mCollectSubscription != null) {
            mCollectSubscription.unsubscribe();
        }
        if (mCitySubscription != null) {
            mCitySubscription.unsubscribe();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    public void updateVisitTime(long time) {
        // Only when caching is on for this page and globally does the cached record under mMetaKey
        // get the new visit time.
        if (mIsUseCache && CarConfig.USE_LIST_CACHE) {
            CarCache.updateVisitTime(getActivity(), mMetaKey, time);
        }
    }

    public void setSearchTitle() {
        // Shows mSearchText in the title. Empty text leaves the title unchanged.
        if (!TextUtils.isEmpty(mSearchText)) {
            if (mTitleUtils != null) {
                if (mTitleUtils instanceof ListTitleUtils) {
                    CarSearchDataBean carSearchDataBean = new CarSearchDataBean();
                    List<CarSearchDataBean.CarSearchDataItemBean> carSearchDataItemBeans = new ArrayList<>(1);
                    CarSearchDataBean.CarSearchDataItemBean carSearchDataItemBean = new CarSearchDataBean.CarSearchDataItemBean();
                    carSearchDataItemBean.keyWord = mSearchText;
                    carSearchDataItemBeans.add(carSearchDataItemBean);
                    carSearchDataBean.data = carSearchDataItemBeans;
                    ((ListTitleUtils) mTitleUtils).setSearchLoop(carSearchDataBean);
                } else {
                    mTitleUtils.setSearchText(mSearchText, true);
                    mTitleUtils.setSearchTextContent("");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 7 returns from a search. The bottom entrance refreshes on any result, and
        // RESULT_OK extras drive a keyword search. A null intent gives empty strings for every
        // extra.
        switch (requestCode) {
            case 7:
                if (mBottomEnteranceController != null) {
                    mBottomEnteranceController.refresh();
                }
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    String key = data != null ? data.getStringExtra("key") : "";
                    String pricelowinfoid = data != null ? data.getStringExtra("pricelowinfoid") : "";
                    String listfrom = data != null ? data.getStringExtra("listfrom") : "";
                    String filterParams = data != null ? data.getStringExtra("filterParams") : "";
                    String logParams = data != null ? data.getStringExtra("logParams") : "";
                    // The title shows the returned key. With ListTitleUtils and a series-info
                    // host, the refining key2 is also dropped.
                    if (mTitleUtils != null && !TextUtils.isEmpty(key)) {
                        if (mTitleUtils instanceof ListTitleUtils) {
                            CarSearchDataBean carSearchDataBean = new CarSearchDataBean();
                            List<CarSearchDataBean.CarSearchDataItemBean> carSearchDataItemBeans = new ArrayList<>(1);
                            CarSearchDataBean.CarSearchDataItemBean carSearchDataItemBean = new CarSearchDataBean.CarSearchDataItemBean();
                            carSearchDataItemBean.keyWord = key;
                            if (fromCarInside()) {
                                mParameters.remove("key2");
                            }
                            carSearchDataItemBeans.add(carSearchDataItemBean);
                            carSearchDataBean.data = carSearchDataItemBeans;
                            ((ListTitleUtils) mTitleUtils).setSearchLoop(carSearchDataBean);
                        } else {
                            mTitleUtils.setSearchText(key, true);
                            mTitleUtils.setSearchTextContent("");
                        }
                    }

                    mSearchText = key;
                    // One-shot pricelowinfoid and listfrom are stored before the search, so its
                    // request carries them. A successful load with data removes them.
                    if (!TextUtils.isEmpty(pricelowinfoid)) {
                        if (mParameters != null) {
                            mParameters.put("pricelowinfoid", pricelowinfoid);
                        }
                    }

                    if (!TextUtils.isEmpty(listfrom)) {
                        if (mParameters != null) {
                            mParameters.put("listfrom", listfrom);
                        }
                    }
                    if (!TextUtils.isEmpty(filterParams)) {
                        loadSearchedWebView(key, filterParams);
                    } else {
                        loadSearchedWebView(key, "");
                    }
                    // logParams from the result is stored after the search has started, and it
                    // stays in mParameters for the requests that follow.
                    if (!TextUtils.isEmpty(logParams)) {
                        if (mParameters != null) {
                            mParameters.put("logParams", logParams);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setOperationListener() {
        // Title listeners are attached only for ListTitleUtils.
        if (mTitleUtils instanceof ListTitleUtils) {
            ListTitleUtils titleUtils = (ListTitleUtils) mTitleUtils;
            // 设置删除搜索词操作，后续全部不带关键词请求列表
            titleUtils.setTitleOpListener(new CarUtilsHelper() {

                @Override
                public void onOperate(int position) {
                    // Position 0 deletes the main key and promotes key2: key "A" with key2 "B"
                    // becomes key "B" with no key2. Any other position deletes only key2. Both
                    // paths reset to the default list name, rebuild the panel's cascade params and
                    // reload as FILTER.
                    if (position == 0) {
                        String key = mParameters.get("key");
                        mParameters.remove("key");
                        if (mParameters.containsKey("key2")) {
                            String key2 = mParameters.get("key2");
                            mParameters.put("key", key2);
                            mParameters.remove("key2");
                        }
                        mListName = CarCateUtils.getDefaultListName(mCateId);
                        setFilterListName();
                        CarLogPair pair = CarLogConstants3.DELETE_KEY;
                        HashMap<String, Object> value = new HashMap<>();
                        value.put("value", key);
                        pair.setMap(value);
                        writeDelClickShowLog(pair);
                        mGetDataTask = new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.FILTER);
                        mGetDataTask.execute();
                    } else {
                        if (mParameters.containsKey("key2")) {
                            String key2 = mParameters.get("key2");
                            CarLogPair pair = CarLogConstants3.DELETE_KEY;
                            HashMap<String, Object> value = new HashMap<>();
                            value.put("value", key2);
                            pair.setMap(value);
                            writeDelClickShowLog(pair);
                        }
                        mParameters.remove("key2");
                        mListName = CarCateUtils.getDefaultListName(mCateId);
                        setFilterListName();
                        mGetDataTask = new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.FILTER);
                        mGetDataTask.execute();
                    }
                }
            });

            titleUtils.setTitleCityChangeListener(new CarCityClickListener() {
                @Override
                public void onCityClick() {
                    // A city tap closes the filter panel and logs the click.
                    dismissFilter();

                    writeOnCityChangeLog();
                }
            });

            titleUtils.setCarSearchBtnClickListener(new CarSearchBtnClickListener() {
                @Override
                public void onSearchClick(@NonNull CarSearchDataBean.CarSearchDataItemBean carSearchDataItemBean) {
                    // The search button runs the search controller, then puts its key in the map
                    // and reloads as SEARCH. Without a search controller nothing happens.
                    if (mSearchCtrl != null) {
                        mSearchCtrl.search(carSearchDataItemBean, "list", pageLogParams);
                        String key = getSearchKey(carSearchDataItemBean);
                        mParameters.put("key", key);
                        mGetDataTask = new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.SEARCH);
                        mGetDataTask.execute();
                    }
                }
            });

        }
    }

    private void writeOnCityChangeLog() {

        // Logged only when a city name is set, with the page log params merged in.
        CarLogPair pair = CarLogConstants3.CITY_CLICK;
        String discityname = PublicPreferencesUtils.getCityName();
        if (!discityname.isEmpty()) {
            discityname = PublicPreferencesUtils.getCityName();
            String discityid = PublicPreferencesUtils.getCityId();
            HashMap<String, Object> map = new HashMap<>();
            map.put("discityid", discityid);
            map.put("discityname", discityname);
            map.putAll(pageLogParams);
            pair.setMap(map);
            pair.setFullPath(mCateFullPath);
            CarLogUtils.writeActionLog(getContext(), pair);
        }

    }

    private void setFilterListName() {
        // Rebuilds the panel's cascade params from the current url, list name, source, parameters
        // and category.
        if (mFilterProfession != null) {
            mFilterProfession.setmFilterCascadeParms(
                    FilterProfession.buildParams(mDataUrl, mListName, mSource, mParameters, mCateName)
            );
        }
    }

    /***
     * 获取下一个可跳转详情的位置
     *
     * @param curPosition
     * @return
     */
    private int getNextPagePosition(int curPosition) {
        // Turns the list position into an adapter index by removing header rows, then scans
        // forward for the next item with a non-empty detailAction whose itemtype is not ad,
        // recoment or sdkAd. It returns that item's list position, or -1. At the end the scan
        // wraps to index 0. Example: with 2 headers and 10 items, position 11 gives index 10,
        // which is out of range, so curPosition becomes 1 and the scan starts at 0.
        int start = mDataListView.getHeaderViewsCount();
        if (mListAdapter.getData().size() <= curPosition + 1 - start) {
            curPosition = start - 1;
        }

        for (int i = curPosition + 1 - start; i < mListAdapter.getData().size(); i++) {
            HashMap<String, String> map;
            // A failing lookup ends the search with -1.
            try {
                map = ((ListDataBean.ListDataItem) mListAdapter.getData().get(i)).commonListData;
            } catch (ArrayIndexOutOfBoundsException e) {
                return -1;
            }

            if (map != null) {
                String itemtype = map.get("itemtype");
                if (!ActionCheckUtils.isEmptyAction(map.get("detailAction")) &&
                        !"ad".equals(itemtype) &&
                        !"recoment".equals(itemtype) &&
                        !"sdkAd".equals(itemtype)) {
                    curPosition = i + start;
                    return curPosition;
                }
            }
        }
        return -1;
    }

    public Observable<Integer> getNextPosition(int curPosition) {
        // The lookup runs when subscribed; jumpToNext subscribes on the main thread, because the
        // lookup reads the adapter.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Integer integer = getNextPagePosition(curPosition);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(integer);
                    subscriber.onCompleted();
                }
            }
        });
    }

    private void jumpToNext(int position) {
        // Only one lookup runs at a time, and -1 ends quietly. A found item is opened, marked
        // clicked and scrolled to, and it becomes the new jumpPosition, so repeated calls step
        // through the list.
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            mSubscription = getNextPosition(position)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer jumpPosition1) {
                            if (jumpPosition1 == -1) {
                                return;
                            }
                            jumpPosition = jumpPosition1;
                            HashMap<String, String> data = ((ListDataBean.ListDataItem) mListAdapter.getData().get(jumpPosition - mDataListView.getHeaderViewsCount())).commonListData;
                            String pageIndex = mListAdapter.getPageIndex();
                            ListDataBean recomListData = mListAdapter.getRecommenListData();
                            jumpToDetailPage(data, data.get("url"), pageIndex, recomListData, jumpPosition);
                            mListAdapter.getClickItemList().put(jumpPosition - mDataListView.getHeaderViewsCount(), "");
                            ((BaseAdapter) mListAdapter).notifyDataSetChanged();
                            mDataListView.setSelection(jumpPosition);
                            mCurrentItem = jumpPosition;
                        }
                    });
        }
    }

    public void jumpToNextPage() {
        jumpToNext(this.jumpPosition);
    }

    private void jumpToDetailPage(HashMap<String, String> data, String detailUrl, String pageIndex, ListDataBean recomListData, int position) {
        // Payment logs for adinfo and topinfo items go out only while the network is connected.
        if (NetworkProxy.isConnected()) {
            if ("adinfo".equals(data.get("dataType"))) {
                ActionLogUtils.writeActionLog(getActivity(), "list", "payment", mCateFullPath, "jingzhun");
            } else if ("topinfo".equals(data.get("dataType"))) {
                ActionLogUtils.writeActionLog(getActivity(), "list", "payment", mCateFullPath, "zhiding");
            }
        }

        String detailAction = data.get("detailAction");
        String infolog = "", sidDict = "";
        try {
            // The content object gains list_pos (the adapter index), data_url, dataType and, for
            // detail pages, the default search words. commondata with sidDict, hasNext and the
            // observer index is attached only when the item has a sidDict. If parsing fails,
            // infolog stays empty and the original action string is used.
            if (!TextUtils.isEmpty(detailAction)) {
                JSONObject mJSONObject = new JSONObject(detailAction);
                JSONObject contentObject = mJSONObject.getJSONObject("content");
                JSONObject commonData = new JSONObject();
                //判断是否有下一页
                if (getNextPagePosition(jumpPosition) != -1) {
                    commonData.put("hasNext", true);
                    commonData.put("nextObserverIndex", nextObserveIndex);
                }
                if (!TextUtils.isEmpty(data.get("sidDict"))) {
                    commonData.put("sidDict", new JSONObject(data.get("sidDict")));
                    contentObject.put("commondata", commonData);
                }
                String datuUrl = data.get("data_url");
                if (!TextUtils.isEmpty(datuUrl)) {
                    contentObject.put("data_url", datuUrl);
                }
                contentObject.put("list_pos", position - mDataListView.getHeaderViewsCount());
                if (!TextUtils.isEmpty(data.get("dataType"))) {
                    contentObject.put("dataType", data.get("dataType"));
                }
                if ("detail".equals(contentObject.optString("pagetype")) && !TextUtils.isEmpty(searchDataBean)) {
                    contentObject.put("search_default_word", searchDataBean);
                }
                detailAction = mJSONObject.toString();
                if (contentObject.has("infolog")) {
                    infolog = contentObject.getString("infolog");
                }
            }
        } catch (JSONException e) {
            infolog = "";
        }

        // clickLog is pageIndex$position$recall, where recall is 1 when recommended data is
        // present. Page "2", list position 15 and recommended data give "2$15$1".
        String clickLog = "", recall = "";
        if (recomListData != null && recomListData.getRecomDataList() != null) {
            recall = "1";
        } else {
            recall = "0";
        }
        clickLog = pageIndex + "$" + String.valueOf(position) + "$" + recall;
        String entryLog = data.get("clickLog");
        entryLog = entryLog == null ? "" : entryLog;

        HashMap<String, String> params = null;
        if (data.containsKey("logParams")) {
            params = LogParamsParser.parseLogParams(data.get("logParams"));
        }
        sidDict = data.get("sidDict");

        //信息日志记录
        HashMap<String, Object> extras = new HashMap<>();
        if (!TextUtils.isEmpty(sidDict)) {
            extras.put("sidDict", CarInfoLogParser.parseJson(sidDict));
        }
        if (!TextUtils.isEmpty(infolog)) {
            JSONArray infoArray = new JSONArray();
            infoArray.put(CarInfoLogParser.parseJson(infolog));
            extras.put("carinfolog", infoArray);
        }

        // searchKey in the click log is the show key, or "A|B" when show key A has a second key B.
        String showKey1 = null;
        if (mBaseListBean.getFilter().getShowKey() != null && !mBaseListBean.getFilter().getShowKey().isEmpty()) {
            showKey1 = mBaseListBean.getFilter().getShowKey();
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("searchKey", showKey1);
        }

        if (mBaseListBean.getShowKey2() != null && !mBaseListBean.getShowKey2().isEmpty()) {
            String showKey2 = mBaseListBean.getShowKey2();
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("searchKey", showKey1 + "|" + showKey2);
        }

        writeClickLog(
                extras, params, clickLog, ParamsUtils.getFilterFlag(mFilterParams),
                data.get("infoID"), data.get("countType"), data.get("userID"), data.get("infoSource"), entryLog);

        // countType "11" with recommended data adds a supplement-item log carrying the
        // recommendation type.
        if ("11".equals(data.get("countType"))) {
            if (recomListData != null) {
                String sourceType = recomListData.getType();
                ActionLogUtils.writeActionLog(getActivity(), "list", "suppleitem", mCateFullPath, sourceType);
            }
        }

        /**
         * 存储最后点击的记录
         */
        CarCateUtils.saveLastClick(mListName, mSearchText, mFilterParams);
        PageUtils.saveBrowse(mCateName, mMetaAction, mListName, mCateFullPath);

        // The page id is made once per fragment from the current time plus a random long. Each
        // click raises the click id, and both are logged together and persisted.
        if (mPgId == null) {
            Random ran = new Random();
            mPgId = "" + System.currentTimeMillis() + ran.nextLong();
        }
        mClickId += 1;

        ActionLogUtils.writeActionLog(getActivity(), "list", "idguanlian", mCateFullPath,
                mPgId, "" + mClickId);
        CarSpUtils.putString(getActivity(), "pgId", mPgId);
        CarSpUtils.putLong(getActivity(), "clickId", mClickId);

        if (!TextUtils.isEmpty(detailAction)) {
            TransferHelper.jump(getActivity(), detailAction);
        }

        // For record sources leaving from sift and list state, the sift state ends and detail-back
        // is set for onResume. With mRecovery, the last filter JSON is also cached.
        if (SourceUtils.isRecordSource(mSource)) {
            if (mStateManager.isSiftState() && mStateManager.isListState()) {
                mStateManager.setSiftState(false);
                mStateManager.setDetailBack(true);
                if (mRecovery) {
                    // 缓存
                    CarCache.updateListData(getActivity(), mMetaKey, mDataUrl, mFilterListJson, mListName, mFilterParams, mVisitTime);
                }
            }
        }

    }

    private void clearArray() {
        mDetailUrls.clear();
        mDetailTitles.clear();
    }

    /**
     * 刷新筛选面板缓存
     *
     * @param data
     */
    private void freshSiftPanel(ListDataBean data) {
        RecentSiftCache recentSiftCache = new RecentSiftCache();
        recentSiftCache.setDataUrl(mDataUrl);
        recentSiftCache.setParams(mDataParams);
        recentSiftCache.setFilterParams(mFilterParams);
    }

    /**
     * 如果前后两次加载类型不一致则清空详情数组
     */
    private void resetDetailArray(ListConstant.LoadType loadType) {
        // The detail arrays are cleared whenever the load type differs from the last one.
        if (loadType != mPreLoadType) {
            clearArray();
        }
        mPreLoadType = loadType;
    }


    public boolean onBackPressed() {
        // Returns true when the new-car dialog was shown.
        return judgeShowDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back from a detail page clears the detail-back flag that jumpToDetailPage set.
        if (mStateManager != null && mStateManager.isDetailBack()) {
            mStateManager.setDetailBack(false);
        }
        upAnxinState();
        if (!isHidden) {
            CarHybridActionHelper.syncFilterState(getActivity(), mCateId);
        }

        if (mListFragmentPresenter != null) {
            mListFragmentPresenter.onResume();
        }
        // Help-buy info is refreshed on every resume after the first; the first resume only sets
        // the flag.
        if (firstTimeResumeCalled) {
            resetTopHelpBuyState();
        } else {
            firstTimeResumeCalled = true;
        }

        if (mTitleUtils instanceof ListTitleUtils) {
            ((ListTitleUtils) mTitleUtils).onPageResume();
        }
    }

    private boolean firstTimeResumeCalled = false;

    private void upAnxinState() {
        // Refreshes the anxin panel once after a result reported anxin. Failures are ignored.
        if (hasShowAnxin) {
            hasShowAnxin = false;
            try {
                mFilterProfession.refreshAnxin();
            } catch (Exception e) {

            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab bean and the last clicked position.
        if (mTabDataBean != null) {
            outState.putSerializable("mTabDataBean", mTabDataBean);
        }
        outState.putInt("list_click_position", jumpPosition);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets the scroll listener release what it holds when the fragment stops.
        if (scrollListener != null) {
            scrollListener.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mListFragmentPresenter != null) {
            mListFragmentPresenter.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Top and bottom ads refresh on every visibility change while they are not closed.
        if (mTopAdController != null && !mTopAdController.isClosed()) {
            mTopAdController.refresh();
        }
        if (mBottomAdController != null && !mBottomAdController.isClosed()) {
            mBottomAdController.refresh();
        }

        if (!hidden) {
            CarHybridActionHelper.syncFilterState(getActivity(), mCateId);
        }

        if (!hidden) {
            // When shown, any pending hybrid tab change is applied first. The tab bar is then
            // reset: hidden, moved to the first visible position when past the top, and shown
            // again.
            refreshViewByChangeTab();
            if (mTabHolder != null) {
                if (null != mDataListView) {
                    mTabHolder.setTabShow(false);

                    int position = mDataListView.getFirstVisiblePosition();
                    if (position > 0) {
                        mTabHolder.onListScroll(position);
                    }
                }

                mTabHolder.setTabShow(true);
            }

            if (getActivity() != null && (getActivity() instanceof CarInfoListFragmentActivity)) {
                ((CarInfoListFragmentActivity) getActivity()).showTitleView();
            }

            upAnxinState();
        } else {
            // When hidden, the tab bar and the host's title view are hidden.
            if (mTabHolder != null) {
                mTabHolder.setTabShow(false);
            }
            if (getActivity() != null && (getActivity() instanceof CarInfoListFragmentActivity)) {
                ((CarInfoListFragmentActivity) getActivity()).hideTitleView();
            }
        }
    }

    /**
     * 跳转切换分类
     */
    private void jumpSwitchCate() {
        if (getActivity() instanceof NativeSearchResultActivity) {
            ((NativeSearchResultActivity) getActivity()).jumpSwitchCate();
        }
        if (getActivity() instanceof NativeSearchResultNewActivity) {
            ((NativeSearchResultNewActivity) getActivity()).jumpSwitchCate();
        }
    }

    @Override
    public void deleteItem(FilterItemBean itemBean) {
        // Removes one tag's filter from the current filter params and reloads as FILTER with the
        // search key cleared. On car, vehicle, machine or other paths, a tag under a leixing
        // parent removes leixing, and cmcspid too when it matches. Otherwise the key of the tag's
        // first param is removed.
        HashMap<String, String> filterParameter = ParamsUtils.jsonToMap(mParameters.get("filterParams"));
        Pair[] bean = itemBean.getFilterParms();
        //品质车源tag删除细分tag的时候
        if (itemBean.getParentItemBean() != null && "youzhicheyuan".equals(itemBean.getParentItemBean().getId())) {
            filterParameter.remove(itemBean.getId());
        }
        if (bean != null && bean.length > 0) {
            if (CarCateUtils.isCarListPath(mCateFullPath) || CarCateUtils.isVehicleTypePath(mCateFullPath) || CarCateUtils.isMachineTypePath(mCateFullPath) || CarCateUtils.isOtherTypePath(mCateFullPath)) {
                if (itemBean.getParentItemBean() != null && "leixing".equals(itemBean.getParentItemBean().getType())) {
                    //类型返回列表的时候的筛选逻辑
                    filterParameter.remove("leixing");
                    if (itemBean.getCmcspid() != null && itemBean.getCmcspid().equals(filterParameter.get("cmcspid"))) {
                        filterParameter.remove("cmcspid");
                    }
                } else {
                    Object pid = bean[0].first;
                    if (pid != null && filterParameter.containsKey(bean[0].first)) {
                        filterParameter.remove(bean[0].first);
                    }
                }
            } else {
                Object pid = bean[0].first;
                if (pid != null && filterParameter.containsKey(bean[0].first)) {
                    filterParameter.remove(bean[0].first);
                }
            }
        }
        mSearchText = "";

        //车源列表，全部车源的childItemBean参数比较特殊
        if ("5867".equals(itemBean.getCmcspid()) && itemBean.getParentItemBean() != null) {
            filterParameter.put("filtercate", itemBean.getParentItemBean().getFiltercate());
            filterParameter.put("cmcspid", itemBean.getParentItemBean().getCmcspid());
            filterParameter.put("pv", itemBean.getParentItemBean().getValue());
            filterParameter.put("pk", itemBean.getParentItemBean().getId());
        }

        mFilterParams = ParamsUtils.mapToJson(filterParameter);
        mParameters.put("filterParams",
                ParamsUtils.mapToJson(filterParameter));
        // 重置keyword
        mParameters.remove("key");
        new DataLoadTask(mDataUrl, mParameters, ListConstant.LoadType.FILTER).execute();
    }

    public void goHistory() {// 浏览历史
        // Opening history counts as a user action for the new-car dialog.
        ListFragment.hasClickAction = true;
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "iconlsclick",
                mCateFullPath);
        BottomEnteranceController.openHistory(getActivity());
    }

    public void goTop() {// 返回顶部
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "iconbackclick",
                mCateFullPath);
        // Far down the list, it first jumps to row 10, so the smooth scroll covers at most ten
        // rows. Example: first visible row 50 jumps to 10, then scrolls smoothly to 0.
        if (mDataListView.getFirstVisiblePosition() > 10) {
            mDataListView.setSelection(10);
        }
        mDataListView.smoothScrollToPosition(0);
    }

    /**
     * 初始化底部控件
     */
    public void initBottomCtrl(View view, ListBottomEnteranceBean enteranceBean) {
        // hasPanel comes from the arguments. The entrance view is repositioned when present, and a
        // show log is written.
        Bundle arguments = getArguments();
        boolean hasPanel = arguments.getBoolean("hasPanel", false);

        mBottomEnteranceController = new BottomEnteranceController((ViewGroup) view, mCateFullPath, hasPanel);
        mBottomEnteranceController.setListBottomEnteranceBean(enteranceBean);
        mBottomEnteranceController.setListBottomEntranceHandler(this);

        if (mBottomEnteranceController.getEntranceView() != null) {
            reverseEntranceView(hasPanel);
        }
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "iconlsshow",
                mCateFullPath);
    }

    public void initBottomLiveCtrl(View view) {
        Bundle arguments = getArguments();
        boolean hasPanel = arguments.getBoolean("hasPanel", false);
        // The bottom live control starts enabled. Each successful load then enables it only for
        // fengchao filters.
        bottomLiveViewController = new BottomLiveCtrl((ViewGroup) view, hasPanel);
        bottomLiveViewController.setEnable(true);
    }

    private void reverseEntranceView(boolean hasPanel) {
        RelativeLayout.LayoutParams entranceParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        entranceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        entranceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The bottom margin is the entrance dimension, plus the tab height when a panel is shown.
        // The view sits bottom-right with a 9dp right margin, and its animation offset is the
        // negative bottom margin.
        int bottom = getContext().getResources().getDimensionPixelOffset(R.dimen.car_list_bottom_entrance);
        if (hasPanel) {
            bottom = bottom + getContext().getResources().getDimensionPixelOffset(R.dimen.car_tab_height);
        }

        mBottomEnteranceController.getEntranceView().setAnimDimen(-bottom);
        entranceParams.setMargins(0, 0, DensityUtils.dip2px(getContext(), 9f), bottom);
        mBottomEnteranceController.getEntranceView().setLayoutParams(entranceParams);
    }


    private boolean fromCarInside() {
        return 1 == mFrom;
    }

    public static class ListRequestCodes {
        public static final int CODE_ONE = 1;
        public static final int CODE_TWO = 2;
        public static final int CODE_THREE = 3;
    }

    private class RefreshTask extends ConcurrentAsyncTask<Object, Object, CarBaseListBean> {

        /**
         * Reloads the first page for pull-to-refresh and for the cached-data refresh. It changes
         * the page counters only when its result arrives, and it reports start, success or failure
         * to the update manager.
         */
        private String url;
        private HashMap<String, String> params;
        private Exception error;

        public RefreshTask(String url, HashMap<String, String> params) {
            this.url = url;
            this.params = params;
        }

        protected void onPreExecute() {
            mUpdataManager.onRefreshStart();
        }

        @Override
        protected CarBaseListBean doInBackground(Object... args) {

            CarBaseListBean result = null;
            try {
                result = CarNetworkClient.getCarList(url, mListName, this.params);
            } catch (Exception e) {
                error = e;
            }

            return result;
        }

        @Override
        protected void onPostExecute(CarBaseListBean result) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // checkOrPreload runs for page 2 before the result is checked, so it runs on success
            // and failure alike.
            mCurrentPageIndex = 2;
            checkOrPreload(mCurrentPageIndex, url, params);
            // Success replaces the shown list, updates the cache record and clears the detail
            // arrays. Status "-10000" deletes this list name from the cache and from the database
            // for the current city.
            if (error == null && result != null && "0".equals(result.getStatus())) {
                mUpdataManager.onRefreshSuccess();
                mPreloadManager.setListStatus(ListConstant.ListStatus.REFRESH);
                HashMap<String, Object> map = new HashMap<>();
                String sidDict = result.getListData().getSidDict();
                try {
                    if (!TextUtils.isEmpty(sidDict)) {
                        map.put("sidDict", new JSONObject(sidDict));
                    } else {
                        map.put("sidDict", new JSONObject());
                    }
                } catch (JSONException e) {
                    map.put("sidDict", sidDict);
                }
                JSONObject jsonObject = generateFilterParamLog();
                map.put("gulikeDict", jsonObject);
                HashMap<String, String> commonIOMap = result.getListData().getCommonIOMap();
                String showLog = "";
                if (commonIOMap != null) {
                    showLog = commonIOMap.get("showLog");
                }
                showLog = showLog != null ? showLog : "";
                map.put("entrance", com.dortefen.car.utils.ActionLogUtils.getGEntranceId());
                ActionLogUtils.writeActionLogWithMap(getActivity(),
                        "list", "enter", mCateFullPath, map, result.getListData().getPageSize(), result.getListData().getPageIndex(), mIsHasFilter ? "1" : "0", showLog);
                mIsLastPage = result.getListData().isLastPage();
                CarCache.updateListData(getActivity(), mMetaKey, mDataUrl, result.getJson(), mListName, mFilterParams, mVisitTime);
                clearArray();
                mPageUtils.showData(mDataListView, mListAdapter,
                        result.getListData(), true);
                showFilterToast(result);
            } else {

                mUpdataManager.onRefreshFail();
                mLoadStatus = ListConstant.LoadStatus.ERROR;
                if (result != null && "-10000".equals(result.getStatus())) {
                    CarCache.deleteListData(getActivity(), mListName);
                    String cityDir = PublicPreferencesUtils.getCityDir();
                    CarDatabaseClient.getInstance().getListDao().deleteList(mListName, cityDir);
                }
            }
        }
    }

    private class PrefetchTask extends ConcurrentAsyncTask<Object, Object, ListDataBean> {

        /**
         * Fetches one later page for the prefetch chain. Depending on mIsPre, the result is either
         * held for onScrollIdle or appended at once.
         */
        private String url;
        private HashMap<String, String> params;
        private Exception error;
        private String reentries;

        public PrefetchTask(String url, HashMap<String, String> params) {
            ActionLogUtils.writeActionLog(getActivity(), "list", "prefetch", mCateFullPath);
            // Set on the caller's thread, so onScrollIdle sees LOADING while the task is queued.
            mLoadStatus = ListConstant.LoadStatus.LOADING;
            this.url = url;
            this.params = params;
        }

        @Override
        protected ListDataBean doInBackground(Object... args) {
            ListDataBean result = null;
            try {
                BaseListBean baseListBean = CarNetworkClient.getListData(url, mListName, params);
                // The reentries value from each prefetched page replaces the previous one in
                // mParameters when the result is posted. A null response throws into the catch
                // and counts as an error.
                reentries = baseListBean.getCarReentries();

                result = baseListBean.getListData();
            } catch (Exception e) {
                error = e;
            }

            return result;
        }

        @Override
        protected void onPostExecute(ListDataBean result) {
            // reentries is stored before the host check, so it is kept even when the host is
            // finishing.
            if (!TextUtils.isEmpty(reentries)) {
                mParameters.put("reentries", reentries);
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            mFooterViewChanger.reset();
            // Success marks SUCCESSED, keeps the page and advances mCurrentPageIndex. If the user
            // is already waiting (mIsPre false), the page is appended and the next prefetch
            // starts. Failure marks ERROR and, for a waiting user, switches the footer to the
            // retry text.
            if (error == null && result != null && "0".equals(result.getStatus())) {
                mLoadStatus = ListConstant.LoadStatus.SUCCESSED;
                mCacheListData = result;
                mCurrentPageIndex++;
                if (!mIsPre) {
                    // 将预加载取回的数据加入到页面中
                    mListAdapter.addData(result);
                    mIsPre = true;
                    mIsLastPage = result.isLastPage();
                    checkOrPreload(mCurrentPageIndex, url, params);
                }
            } else {
                mLoadStatus = ListConstant.LoadStatus.ERROR;
                if (!mIsPre) {
                    mFooterViewChanger.changeState(7, "加载失败，点击重试");
                }
            }

        }
    }

}
