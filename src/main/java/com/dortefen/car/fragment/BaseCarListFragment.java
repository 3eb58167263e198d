/*
 * Drives a car listing screen. It reads the fragment arguments into fields and merges them into
 * one request parameter map, `mParameters`. It builds the filter drawer, the list view with its
 * footers, and the top and bottom ad controllers from views the caller passes in. It also sends
 * search taps to one of several search pages. `onAttach` creates `PageUtils` and then runs
 * `initData`, which needs it. `onActivityCreated` creates the presenter, which then gets the
 * resume, destroy and truck calls. `initListView` must run before `initADCtrl`, because the latter
 * uses `mDataListView`. `onStop` and `onStart` detach and reattach the adapter, saving and
 * restoring the scroll position in `mCurrentItem`.
 */
package com.dortefen.car.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.R;
import com.dortefen.car.ad.BottomAdController;
import com.dortefen.car.ad.TopAdController;
import com.dortefen.car.adapter.ListAdapterFactory;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.constant.CarLogConstants3;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.model.ListActivityIcon;
import com.dortefen.car.presenter.basecarlistfragment.BaseCarListFragmentPresenter;
import com.dortefen.car.presenter.basecarlistfragment.CarListFragmentView;
import com.dortefen.car.renrenche.utils.RenrencheChecker;
import com.dortefen.car.search.utils.CarSearchUtils;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CityChangeHelper;
import com.dortefen.car.utils.Constants;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.ItemClickListener;
import com.dortefen.car.utils.ListScrollListener;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.view.ListBottomAdView;
import com.dortefen.car.view.MarqueeRecyclerView;
import com.dortefen.car.view.MultiHeaerListView;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.lib.transfer.JumpEntity;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.FooterViewChanger;
import com.dortefen.tradeline.model.AdBean;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.model.MetaBean;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.search.SearchCallback;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListStateManager;
import com.dortefen.tradeline.utils.ObserverHub;
import com.dortefen.tradeline.utils.PageUtils;
import com.dortefen.tradeline.utils.PreloadManager;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.tradeline.utils.SourceUtils;
import com.dortefen.utils.SearchJumpUtils;
import com.dortefen.views.RequestLoadingWeb;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings(
        {"hiding", "rawtypes", "unused", "unchecked", "boxing"})
public class BaseCarListFragment extends CarMessageFragment implements CarListFragmentView, CarFragmentHost, SearchCallback {
    private final static String TAG = "BaseCarListFragment";
    // Raw string taken from the `PARAMS_FLAG` argument; it is stored as is and not parsed here.
    public String extendMap;
    public CarSiftHistoryManager mSiftHistoryManager;
    public AbsListDataAdapter mListAdapter;
    public FilterProfession mFilterProfession;
    public ListStateManager mStateManager;
    public PageUtils mPageUtils;
    public DrawerLayout drawerLayout;
    public MultiHeaerListView mDataListView;
    public TextView mLocation;
    public BottomAdController mBottomAdController;
    public TopAdController mTopAdController;
    public FooterViewChanger mFooterViewChanger;
    private CityChangeHelper mCityChangeHelper;
    public HashMap<String, Object> pageLogParams;
    public PreloadManager mPreloadManager;
    public View mFootView;
    public View mListNoData;
    public LinearLayout mLocationTips;
    public String reentries;
    public String searchDataBean;
    // Set in `combineParams` from the tab data and passed to both `ListStateManager` and the
    // list's `initSift`.
    public boolean mShowSift;
    public boolean mRecovery;
    public boolean mRtLocation;
    public RefreshCallbackHolder mUpdataManager;
    public String mMetaAction;
    public String mListName;
    public String mCateId;
    public String mMetaUrl;
    // Derived by `PageUtils` from the meta url, list name and filter params once the arguments are
    // read.
    public String mMetaKey;
    public String mSearchText;
    public String mPriceLowInfoId;
    public String mListfrom;
    public String mCateFullPath;
    private WubaDraweeView mListActivityIcon;
    public AdBean mBottomAdBean;
    public String mCateName;
    public String mLocalName;
    public boolean mIsUseCache;
    public ListBottomAdView mBottomBanner;
    public String mDataUrl;
    // Shared request parameters, filled by `initMapParam`, `combineParams` and `onCityChanged`;
    // `FilterProfession.buildParams` reads this same map, so the filter sees the values the list
    // uses.
    public HashMap<String, String> mParameters = new HashMap<String, String>();
    public TabDataBean mTabDataBean;
    public String mDataParams;
    public MetaBean metaBean;
    // Empty or `"{}"` counts as no preset filter, which keeps `selectToast` false and `personCate`
    // true.
    public String mFilterParams;
    private BaseCarListFragmentPresenter mPresenter;

    public void setFilterParams(String filterParams) {
        this.mFilterParams = filterParams;
    }

    public View viewSubscribeFoot;
    // Stays -1 until `initBottomAdCtrl` registers the list callback with `ObserverHub`, then holds
    // the value `register` returns.
    public int nextObserveIndex = -1;
    public String mSource;
    public SearchImplyBean mSearchImplyBean = null;
    // Bundle keys read in `initArgumentParams`; `PRICELOWINFOID_FLAG` and `LISTFROM_FLAG` are also
    // used as keys in the parsed search params and in `mParameters`.
    private final static String LISTNAME_FLAG = "listname_flag";
    private final static String META_FLAG = "meta_flag";
    private final static String TAB_DATA_FLAG = "FRAGMENT_DATA";
    private final static String CATEID_FLAG = "cateid_flag";
    private final static String PRICELOWINFOID_FLAG = "pricelowinfoid";
    private final static String LISTFROM_FLAG = "listfrom";
    private final static String NSOURCE_FLAG = "nsource_flag";
    private final static String REMIND_SOURCE = "remind_source";
    private final static String CATENAME_FLAG = "catename_flag";
    private final static String LOCALNAME_FLAG = "localname_flag";
    private final static String META_BEAN_FLAG = "meta_bean_flag";
    private final static String META_ACTION_FLAG = "meta_action_flag";
    private final static String PARAMS_FLAG = "params_flag";
    public String mPubTitle;
    public String mPubUrl;
    public String mRemindSource;
    // First visible list position, saved in `onStop` and restored in `onStart`.
    public int mCurrentItem = 0;    //刚获得为0
    // Wall clock time in milliseconds taken when the fragment attaches.
    public long mVisitTime;
    // True only when the arguments carried non-empty filter params.
    protected boolean selectToast = false;
    protected boolean hasShowAnxin = false;
    // Starts true and is only cleared in `initArgumentParams` when filter params are present; no
    // shown code sets it back.
    public boolean personCate = true;//看是否是个人分类
    // -1 until `onAttach` measures the screen; `onConfigurationChanged` compares against it to
    // spot width changes.
    public int screenWidth = -1;

    // Builds a jump to the car tradeline's "carSearch" page, with every argument packed into one
    // JSON string. Android's `JSONObject.put` drops a key whose value is null, so a null `cateId`
    // leaves no "cateId" entry rather than a null one. The keys are non-null literals and the
    // values are strings or a `JSONObject`, so the empty catch is not reached for these puts.
    public static JumpEntity getJumpEntity(String cateId, String cateName, String listName, String pageType, String source, String target, JSONObject placeHolder,
                                           String selectKey) {

        JumpEntity jump = new JumpEntity();
        JSONObject params = new JSONObject();
        try {
            params.put("cateId", cateId);
            params.put("pageType", pageType);
            params.put("source", source);
            params.put("tradeLine", target);
            params.put("cateName", cateName);
            params.put("listName", listName);
            params.put("placeholder", placeHolder);
            params.put("selectKey", selectKey);
        } catch (JSONException e) {
        }

        jump.setTradeline("car").setPagetype("carSearch").setParams(params.toString());

        return jump;
    }

    /**
     * 初始化传递过来的参数
     */
    private void initArgumentParams() {

        // With no arguments every field keeps its current value.
        if (getArguments() != null) {
            mTabDataBean = (TabDataBean) getArguments().getSerializable(TAB_DATA_FLAG);
            mListName = getArguments().getString(LISTNAME_FLAG);
            mMetaUrl = getArguments().getString(META_FLAG);
            mCateId = getArguments().getString(CATEID_FLAG);
            mPriceLowInfoId = getArguments().getString(PRICELOWINFOID_FLAG);
            mListfrom = getArguments().getString(LISTFROM_FLAG);
            mSource = getArguments().getString(NSOURCE_FLAG);
            mRemindSource = getArguments().getString(REMIND_SOURCE);
            mCateName = getArguments().getString(CATENAME_FLAG);
            mLocalName = getArguments().getString(LOCALNAME_FLAG);
            // `mTabDataBean` is dereferenced here; `initData` only calls this method after
            // checking that the tab data is non-null.
            mDataUrl = (String) mTabDataBean.getTarget().get("data_url");

            // `metaBean` is used at once, so the arguments need a `META_BEAN_FLAG` entry whenever
            // tab data is present.
            metaBean = (MetaBean) getArguments().getSerializable(META_BEAN_FLAG);
            mDataParams = metaBean.getParams();
            setFilterParams(metaBean.getFilterParams());
            // Example: filter params `"{}"` give `selectToast` false and leave `personCate` true;
            // any other non-empty string sets `personCate` false and `selectToast` true.
            if (TextUtils.isEmpty(mFilterParams) || "{}".equals(mFilterParams)) {
                selectToast = false;
            } else {
                personCate = false;
                selectToast = true;
            }
            mCateFullPath = metaBean.getCateFullpath();
            // Needs `mPageUtils`, which `onAttach` creates before calling `initData`.
            mMetaKey = mPageUtils.getMetaKey(mMetaUrl, mListName, mFilterParams);
            mMetaAction = getArguments().getString(META_ACTION_FLAG);
            extendMap = getArguments().getString(PARAMS_FLAG);
        }
    }

    // Does nothing without a context. If `isWuxianSearchAvailable` is false it falls back to the
    // generic search page. Three specific category ids are swapped for other ids before that call,
    // and any other id passes unchanged. The same branch appears in
    // `judgeJumpToSpecificSearchPage`.
    private void jumpToWuxianSearchPage() {
        if (getContext() != null) {
            if (SearchJumpUtils.isWuxianSearchAvailable(getContext(), "4", mCateId)) {
                SearchJumpUtils.jumpWuxianSearch(this, mCateId, mCateName, mListName, "listsdpage", "list", "car", mSearchText);
            } else {
                SearchJumpUtils.jumpSearchPage(this, 3,
                        "4291".equals(mCateId) ? "70185"
                                : "4292".equals(mCateId) ? "71951" : "4293".equals(mCateId) ? "71952" : mCateId,
                        mListName, mCateName, mCateFullPath, mSearchImplyBean, mSearchText);
            }
        }
    }

    // Like the two truck methods below, this is a no-op until `onActivityCreated` has created the
    // presenter.
    protected void setIsTruck() {
        if (mPresenter != null) {
            mPresenter.setTruck();
        }
    }

    public void beginTruckActivityLogic() {
        if (mPresenter != null) {
            mPresenter.startTruckActivity();
        }
    }

    public void endTruckActivityLogic() {
        if (mPresenter != null) {
            mPresenter.endTruckActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh presenter is made on each activity creation and is given this view and the
        // fragment lifecycle before `init` receives the saved state.
        mPresenter = new BaseCarListFragmentPresenter();
        mPresenter.attachView(this);
        mPresenter.setLifecycle(getLifecycle());
        mPresenter.init(savedInstanceState);
    }

    // Bottom entrance config is accepted but ignored by this class.
    @Override
    public void configBottom(ListBottomEnteranceBean configBottom) {
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // For a finishing activity all setup is skipped, so `mPageUtils`, `mPreloadManager` and
        // the argument fields stay unset.
        if (activity.isFinishing()) {
            return;
        }
        this.screenWidth = DensityUtils.getScreenWidth(activity);
        mPageUtils = new PageUtils(getActivity());
        mPreloadManager = new PreloadManager();
        mVisitTime = System.currentTimeMillis();
        // Must come after `mPageUtils` is created, because argument parsing and `combineParams`
        // both call into it.
        initData();
    }

    public void initData() {

        // Without tab data nothing else is read and `mParameters` stays untouched. The order
        // matters: `initArgumentParams` fills the data and filter params, `initMapParam` adds the
        // map keys, then `combineParams` merges everything into `mParameters`.
        if (getArguments() != null) {
            mTabDataBean = (TabDataBean) getArguments().getSerializable(TAB_DATA_FLAG);
        }

        if (mTabDataBean == null)
            return;

        initArgumentParams();

        initMapParam();

        combineParams();

    }

    // Acts only when a city dir is stored and either the checker supports this context or the
    // forced flag is set. It then rewrites "localname" and pushes rebuilt cascade params into an
    // existing filter. Example: an empty city dir leaves both the map and the filter unchanged.
    public void onCityChanged() {
        if (!TextUtils.isEmpty(PublicPreferencesUtils.getCityDir())
                && (RenrencheChecker.instance.isSupported(getContext()) || Constants.isRenrencheForced)) {
            mParameters.put("localname", PublicPreferencesUtils.getCityDir());
            if (mFilterProfession != null) {
                mFilterProfession.setmFilterCascadeParms(FilterProfession.buildParams(mDataUrl, mListName, mSource, mParameters,
                        mCateName));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new width is stored even if resizing fails. Any exception, such as a missing
        // `drawer_right_layout` or a view that is not a `RelativeLayout`, is swallowed and the
        // panel width is left unchanged.
        if (screenWidth != DensityUtils.getScreenWidth(getActivity())) {
            screenWidth = DensityUtils.getScreenWidth(getActivity());
            try {
                // 屏幕宽度变化时，让右侧筛选面板铺满屏幕宽度
                View rightLayout = (RelativeLayout) getActivity().findViewById(R.id.drawer_right_layout);
                ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
                layoutParams.width = screenWidth;
                rightLayout.setLayoutParams(layoutParams);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reattaches the adapter removed in `onStop` and jumps back to the saved position; on the
        // first start `mCurrentItem` is 0.
        if (mListAdapter != null) {
            mDataListView.setAdapter(mListAdapter);
            mDataListView.setSelection(mCurrentItem);
        }
        if (mSiftHistoryManager != null) {
            mSiftHistoryManager.setFragmentVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Notifies a `ListDataAdapter` first, then records the first visible row before detaching,
        // because `getFirstVisiblePosition` is only meaningful while the adapter is attached.
        if (mListAdapter != null) {
            if (mListAdapter instanceof ListDataAdapter) {
                ((ListDataAdapter) mListAdapter).onFragmentStop();
            }
            mCurrentItem = mDataListView.getFirstVisiblePosition();
            mDataListView.setAdapter(null);
        }
        if (mSiftHistoryManager != null) {
            mSiftHistoryManager.setFragmentVisible(false);
        }
    }

    @Override
    public boolean goBack() {
        return mFilterProfession == null || !mFilterProfession.handleBack();
    }

    // Not a true pixel offset. Once any row past the first is at the top it returns 1; otherwise
    // it returns the absolute top of the first child. Example: first child top -40 gives 40, and
    // first visible position 3 gives 1.
    public int getPanelScrollY() {
        if (mDataListView == null) {
            return 0;
        }
        int scrollY = 0;
        if (mDataListView.getFirstVisiblePosition() > 0) {
            scrollY = 1;
        } else {
            View firstChild = mDataListView.getChildAt(0);
            if (firstChild != null) {
                scrollY = Math.abs(firstChild.getTop());
            }
        }
        return scrollY;
    }

    public void initFilter(View content, Bundle savedInstanceState, FilterProfession.FilterSelectListener filterSelectListener, FilterProfession.FilterRefreshListener filterRefreshListener, boolean needGetData) {

        // Prefers the activity's drawer and falls back to the content's own `list_drawer_layout`.
        // Both are locked closed, but only the drawer found first is stored and handed to the
        // filter.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        if (drawerLayout == null) {
            drawerLayout = (DrawerLayout) content.findViewById(R.id.list_drawer_layout);
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else {
            DrawerLayout drawerLayoutL = (DrawerLayout) content.findViewById(R.id.list_drawer_layout);
            if (drawerLayoutL != null) {
                drawerLayoutL.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        View right = content.findViewById(R.id.right_drawer);
        // The filter takes a snapshot of `mParameters` as it stands now; later changes reach it
        // only through `setmFilterCascadeParms`, as in `onCityChanged`.
        mFilterProfession = new FilterProfession(getActivity(), right, filterSelectListener, FilterProfession.buildParams(mDataUrl, mListName, mSource, mParameters, mCateName), drawerLayout,
                needGetData);
        mFilterProfession.setFilterRefreshListener(filterRefreshListener);
        mFilterProfession.setFilterActionLogListener(mFilterActionLogListener);
        mFilterProfession.setFullPath(mCateFullPath);

        // Tab data missing from the arguments can come from the saved state under the key
        // "mTabDataBean"; without either, no tab key is set on the filter.
        if (mTabDataBean == null && savedInstanceState != null) {
            mTabDataBean = (TabDataBean) savedInstanceState.getSerializable("mTabDataBean");
        }
        if (mTabDataBean != null) {
            mFilterProfession.setTabKey(mTabDataBean.getTabKey());
        }
    }

    // Turns filter events into action logs. The adapter's common params go in first and the
    // filter's own params second, so a duplicate key takes the filter's value. The shared
    // `FILTER_LOG_PAIR` object has its action type and map overwritten on every call. Its event id
    // changes only for the three known action types; any other type keeps the id left by the
    // previous call.
    FilterProfession.ActionLogListener mFilterActionLogListener = new FilterProfession.ActionLogListener() {

        @Override
        public void onFilterLog(Bundle bundle) {

            String filterAction = bundle.getString("FILTER_SELECT_LOG_ACTION_TYPE");
            if (TextUtils.isEmpty(filterAction)) {
                return;
            }
            HashMap<String, Object> logMap = new HashMap<>();

            HashMap<String, Object> commonMap = null;
            // The `instanceof` check alone already rejects null.
            if (mListAdapter != null && mListAdapter instanceof ListDataAdapter) {
                commonMap = ((ListDataAdapter) mListAdapter).commonParams;
            }
            if (null != commonMap) {
                logMap.putAll(commonMap);
            }

            HashMap<String, Object> filterMap = (HashMap<String, Object>) bundle.getSerializable("FILTER_SELECT_LOG_PARAMS");
            if (null != filterMap) {
                logMap.putAll(filterMap);
            }

            CarLogPair logPair = CarLogConstants3.FILTER_LOG_PAIR;
            logPair.setActionType(filterAction);
            if ("filter_show".equals(filterAction)) {
                logPair.setEventId(2107503442L);
            }

            if ("filter_click".equals(filterAction)) {
                logPair.setEventId(2107503443L);
            }

            if ("filter_option_click".equals(filterAction)) {
                logPair.setEventId(2107504078L);
            }

            logPair.setMap(logMap);

            CarLogUtils.writeActionLog(getContext(), logPair);

        }

    };


    public void initListView(View content, Bundle savedInstanceState, LayoutInflater inflater, boolean showFavorite, boolean needGetData, ListScrollListener scrollListener, RefreshCallbackHolder.RefreshCallback refreshCallback,
                             ItemClickListener clickListener, RequestLoadingWeb requesetLoadingWeb, FidelityGuideListener fidelityGuideListener,
                             CarSiftHistoryManager.SiftHistoryListener siftHistoryListener, boolean isNeedInitListHeader) {

        // Holds the refresh callback for the pull-to-refresh area inside the content view.
        mUpdataManager = new RefreshCallbackHolder(content);
        mUpdataManager.setRefreshCallback(refreshCallback);

        mDataListView = (MultiHeaerListView) content.findViewById(R.id.list);
        mListNoData = content.findViewById(R.id.list_no_data);

        scrollListener.setCateFullPath(mCateFullPath);
        mDataListView.setOnScrollListener(scrollListener);
        mDataListView.setFastScrollEnabled(false);
        // The scrollbar is shown only when the list will fetch its own data.
        mDataListView.setVerticalScrollBarEnabled(needGetData);
        if (clickListener != null) {
            mDataListView.setOnItemClickListener(clickListener);
        }
        mDataListView.setFooterDividersEnabled(false);

        mDataListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Both footers are inflated with the list as parent for layout params but not attached to
        // it. Only `mFootView` is added, hidden at first, while `viewSubscribeFoot` is only kept
        // in the field.
        mFootView = inflater.inflate(R.layout.car_view_list_footer_v, mDataListView, false);
        viewSubscribeFoot = inflater.inflate(R.layout.car_list_subscribe_foot, mDataListView, false);

        mFooterViewChanger = new FooterViewChanger(getActivity(), mFootView, requesetLoadingWeb, 25);
        mDataListView.addFooterView(mFootView);
        mFootView.setVisibility(View.GONE);

        // `initSift` must run before the sift history manager is fetched, since the manager is
        // dereferenced straight away.
        mDataListView.initSift(mShowSift, showFavorite, mCateFullPath, fidelityGuideListener, siftHistoryListener, isNeedInitListHeader);
        mSiftHistoryManager = mDataListView.getSiftHisroryManager();
        mSiftHistoryManager.setSource(mSource);
        mDataListView.initHeader();
        mDataListView.initFooter();
    }

    public View getFootView() {
        return mFootView;
    }

    public void initActivityIcon(View view) {
        mListActivityIcon = view.findViewById(R.id.list_activity_icon);
    }

    // Does nothing if `initActivityIcon` has not run. A null `infoMap` hides the icon. On click
    // the view click is reported first, and a jump happens only when the action string is
    // non-empty.
    @Override
    public void showActivityIcon(final ListActivityIcon.InfoMap infoMap) {
        if (mListActivityIcon == null) return;

        if (infoMap != null) {
            mListActivityIcon.setVisibility(View.VISIBLE);
            mListActivityIcon.setImageURL(infoMap.getIconPic());
            mListActivityIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (!TextUtils.isEmpty(infoMap.getIconAction())) {
                        TransferHelper.transfer(getActivity(), Uri.parse(infoMap.getIconAction()));
                    }
                }
            });
        } else {
            mListActivityIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void goneActivityIcon() {
        if (mListActivityIcon != null) {
            mListActivityIcon.setVisibility(View.GONE);
        }
    }

    // Requires `mDataListView` from `initListView`. Without tab data only the top controller
    // exists, with no ad bean and no adapter. Otherwise the adapter type comes from the "item_tpl"
    // entry of the tab target.
    public void initADCtrl(final FilterActionListener filterActionListener) {
        mTopAdController = new TopAdController(getActivity(), mCateId, mDataListView);
        if (mTabDataBean != null) {
            mTopAdController.setAdBean(mTabDataBean.getTopAdBean());
            mListAdapter = ListAdapterFactory.getInstance().createAdapter(getActivity(), (String) mTabDataBean.getTarget().get("item_tpl"), mDataListView);
            mListAdapter.setTabDataBean(mTabDataBean);
            mListAdapter.setListName(mListName);
            mListAdapter.setCateId(mCateId);
            mListAdapter.setCateFullPath(mCateFullPath);
            mListAdapter.setFilterAction(filterActionListener);
            mDataListView.setAdapter(mListAdapter);//设置适配器
        }

    }

    // Both coordinates are needed. Example: lat "31.2" and lon "121.4" add circleLat, circleLon
    // and maptype "2", while a missing lon adds nothing.
    public void initMapParam() {
        String lat = getArguments().getString("map_item_lat");//纬度
        String lon = getArguments().getString("map_item_lon");//经度
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            mParameters.put("circleLon", lon);
            mParameters.put("circleLat", lat);
            mParameters.put("maptype", "2");
        }
    }

    // After `PageUtils` fills the base parameters, the source decides how the search keyword is
    // found. The search-source, remind and detail branches each set "key", "params" and "ct" in
    // turn, so a later matching branch overwrites an earlier one. "cateSearchResult" only updates
    // `mSearchText`.
    public void combineParams() {
        mPageUtils.fillParameters(mParameters, mDataParams, mFilterParams, mTabDataBean, mLocalName);

        if (SourceUtils.isSearchSource(mSource)) {
            HashMap<String, String> tmp = ParamsUtils.parseParams(mDataParams);
            if (tmp.containsKey("key")) {
                mSearchText = tmp.get("key");
                // 首次搜索：
                // params = "{'key':'q5','searchFlag':'car_search', 'search_key':'q5', 'cur':'1', 'localname':'shanghai'}";
                // 精细化搜索：
                //  params = key=q5&searchKey=q5&cur=1&setcity=shanghai&searchFlag=car_search
                mParameters.put("key", mSearchText);
                mParameters.put("params", ParamsUtils.encodeParams(tmp));
            }
            // "ct" is set to "key" for search sources even when the parsed params hold no "key".
            mParameters.put("ct", "key");
            if (tmp.containsKey(PRICELOWINFOID_FLAG)) {
                mPriceLowInfoId = tmp.get(PRICELOWINFOID_FLAG);
            }
            if (tmp.containsKey(LISTFROM_FLAG)) {
                mListfrom = tmp.get(LISTFROM_FLAG);
            }
        }
        // Written even when null, which a `HashMap` accepts, so these keys always exist after this
        // method.
        mParameters.put(PRICELOWINFOID_FLAG, mPriceLowInfoId);
        mParameters.put(LISTFROM_FLAG, mListfrom);

        if ("remind".equals(mRemindSource)) {
            HashMap<String, String> tmp = ParamsUtils.parseParams(mDataParams);
            if (tmp.containsKey("key")) {
                mSearchText = tmp.get("key");//key值
                //params = "{'key':'q5','searchFlag':'car_search', 'search_key':'q5', 'cur':'1', 'localname':'shanghai'}";
                //params = key=q5&searchKey=q5&cur=1&setcity=shanghai&searchFlag=car_search
                mParameters.put("key", mSearchText);
                mParameters.put("params", ParamsUtils.encodeParams(tmp));
            }
            mParameters.put("ct", "key");
        }

        if ("detail".equals(mSource)) {
            HashMap<String, String> tmp = ParamsUtils.parseParams(mDataParams);
            // Example: a parsed map of `{search_key: q5, detailmore: 1, cur: 1}` makes "key" q5,
            // and "params" encodes only cur.
            if (tmp.containsKey("search_key")) { //search_key为详情页传过来的keyword
                mSearchText = tmp.get("search_key");
                mParameters.put("key", mSearchText);
                tmp.remove("search_key");
                tmp.remove("detailmore");
                mParameters.put("params", ParamsUtils.encodeParams(tmp));
            }
            mParameters.put("ct", "key");
        }

        if ("cateSearchResult".equals(mSource) && mDataParams != null) {
            try {
                // If `mDataParams` is not valid JSON the error is logged and `mSearchText` keeps
                // any earlier value.
                JSONObject parameter = new JSONObject(mDataParams);
                if (parameter.has("key") && !TextUtils.isEmpty(parameter.optString("key"))) {
                    mSearchText = (String) parameter.optString("key");
                }

            } catch (Exception e) {
                LogUtils2.logError(e);
            }

        }
        // Flags read from the tab data feed the new `ListStateManager`; the bottom ad bean is kept
        // for `initBottomAdCtrl`.
        mIsUseCache = mPageUtils.isUseCache(mTabDataBean);
        mShowSift = mPageUtils.isShowSift(mTabDataBean);
        mRecovery = mPageUtils.isRecovery(mTabDataBean);
        mRtLocation = mPageUtils.isRtLocation(mTabDataBean);

        mStateManager = new ListStateManager(mIsUseCache, mShowSift);
        mBottomAdBean = mTabDataBean.getBottomAdBean();
    }

    // Closes the filter before leaving for the publish page, then writes one regular and one
    // real-time action log.
    public void showPub() {
        dismissFilter();
        mPageUtils.jumpPublish(mPubTitle, "publish", mPubUrl);
        ActionLogUtils.writeActionLog(getActivity(), "list", "publish", "-", mCateFullPath, mTabDataBean.getTabKey());
        //实时上传老的埋点日志
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "carfabu");
    }

    @Override
    public void dismissFilter() {
        if (mFilterProfession != null) {
            mFilterProfession.hideFilter();
        }
    }

    // Uses the `mBottomAdBean` picked up in `combineParams`, so it expects `initData` to have run.
    public void initBottomAdCtrl(View content, ListCallback listCallback) {
        mLocationTips = (LinearLayout) content.findViewById(R.id.car_local_tips);
        mLocation = (TextView) content.findViewById(R.id.link_location);

        mBottomBanner = (ListBottomAdView) content.findViewById(R.id.list_ad_banner);//banner图
        mBottomAdController = new BottomAdController(getActivity(), mCateId, mBottomBanner);
        mBottomAdController.setAdBean(mBottomAdBean);
        nextObserveIndex = ObserverHub.getInstance().register(listCallback);
    }

    // Only closes the filter here.
    public void search() {
        dismissFilter();
    }

    // Uses the car search page when `CarSearchUtils` allows it for this imply bean and category;
    // otherwise it takes the same fallback as `jumpToWuxianSearchPage`.
    protected void judgeJumpToSpecificSearchPage(MarqueeRecyclerView initialHotView, ArrayList<CarSearchDataBean.CarSearchDataItemBean> initialHotList) {
        if (CarSearchUtils.instance.isCarSearchAvailable(mSearchImplyBean, mCateId, getContext())) {  //进入car search page
            jumpToCarSearchPage(initialHotView, initialHotList);
        } else {//进入58 search 兼容各类跳转页面
            if (getContext() != null) {
                if (SearchJumpUtils.isWuxianSearchAvailable(getContext(), "4", mCateId)) {
                    SearchJumpUtils.jumpWuxianSearch(this, mCateId, mCateName, mListName, "listsdpage", "list", "car", mSearchText);
                } else {
                    SearchJumpUtils.jumpSearchPage(this, 3,
                            "4291".equals(mCateId) ? "70185"
                                    : "4292".equals(mCateId) ? "71951" : "4293".equals(mCateId) ? "71952" : mCateId,
                            mListName, mCateName, mCateFullPath, mSearchImplyBean, mSearchText);
                }
            }
        }
    }

    protected void jumpToCarSearchPage(MarqueeRecyclerView initialHotView, ArrayList<CarSearchDataBean.CarSearchDataItemBean> initialHotList) {
        // A category with no search type mapping falls back to "29".
        String cateSource = CarCateUtils.getSearchType(mCateId);
        if (TextUtils.isEmpty(cateSource)) {
            cateSource = "29";
        }

        CarSearchUtils.instance.setLocalName(mLocalName);
        CarSearchUtils.instance.startSearch(cateSource, initialHotList, initialHotView, mCateName,
                mListName, "listsdpage", "list", "car", getContext(),
                7, this, "car_list_search");
    }
}
