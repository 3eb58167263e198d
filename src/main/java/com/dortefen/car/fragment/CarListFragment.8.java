package com.dortefen.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.lifecycle.MutableLiveData;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.filterparser.BaseParser;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.carlist.CarListLogHelper;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.DCarCategoryBannerCtrl;
import com.dortefen.car.controller.CarBottomCtrl;
import com.dortefen.car.controller.listener.CategoryItemClickListener;
import com.dortefen.car.controller.listener.CategoryTabListener;
import com.dortefen.car.database.ListData;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.action.CarHybridActionHelper;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.utils.BottomEntranceCtrl;
import com.dortefen.car.utils.CarMultiTitleCtrl;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.BottomLiveCtrl;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.database.client.model.RecentSiftBean;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.model.FilterItemBean;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.searcher.utils.ImageSizeUtils;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.tradeline.utils.BottomEnteranceController;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CarListFragment extends BaseCommonCarListFragment implements CategoryTabListener, CategoryItemClickListener, PageCallback, FidelityGuideListener, InsertInfoListener, ListCallback, ListBottomEntranceView.BottomEntranceListener, FilterActionListener, CarSiftHistoryManager.SiftHistoryListener, CarListBaseListener, HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener,View.OnClickListener {
    public LinearLayout bottomContainer;
    public CarBottomCtrl headerCtrl;
    public DCarCategoryBannerCtrl bannerCtrl;
    public CarMultiTitleCtrl multiTitleCtrl;
    private String cateTag;
    private boolean historyEnabled = true;
    private FilterMoreLoadingView loadingView;
    private int bannerHeightOffset;

    private ListConstant.LoadStatus loadStatus;
    private TabController tabController;
    private boolean isFirstLoad;
    private boolean cacheLoaded;
    private NetPresenter netPresenter;
    private boolean filterBaseSet;
    private int pageIndex;
    private ListDataBean listData;
    private boolean lastPage;
    private CarCategoryFragmentActivity categoryActivity;
    private boolean filterChanged;
    private boolean fromHome = false;
    private BottomEntranceCtrl bottomEntranceCtrl;
    private boolean headerExpanded = false;
    private boolean backToTopPending = false;
    private BottomLiveCtrl bottomLiveCtrl;

    private MutableLiveData<CarLiveItemBaseCtrl.LiveEvent> liveData = new MutableLiveData();


    private boolean isRefreshEnabled=true;

    @Override
    public void showListData(CarBaseListBean baseListBean, HashMap<String, String> map) {
        // A response arriving after the activity is gone or finishing is dropped.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (!TextUtils.isEmpty(baseListBean.getCarReentries())) {
            mParameters.put("reentries", baseListBean.getCarReentries());
        }
        ListDataBean listDataBean = baseListBean.getListData();
        mFooterViewChanger.hideLoading();
        if (listDataBean != null && "0".equals(listDataBean.getStatus())) {
            loadStatus = ListConstant.LoadStatus.SUCCESSED;
            listData = listDataBean;

            pageIndex++;
            // Only the first successful response sets the adapter's list bean, lastPage and the
            // load result. Later pages only advance pageIndex and log.
            if (!filterBaseSet) {
                mListAdapter.setListDataBean(listDataBean);
                filterBaseSet = true;
                lastPage = listDataBean.isLastPage();
                handleLoadResult(map);
            }
            CarListLogHelper.logListShow(listDataBean, categoryActivity, mCateFullPath);

            if (baseListBean.getListData() != null) {
                setPassThroughLog(baseListBean.getListData());
            }
        } else {
            loadStatus = ListConstant.LoadStatus.ERROR;
            // The retry footer is shown only while nothing has loaded yet. After that, a failed
            // page leaves the footer alone.
            if (!filterBaseSet) {
                mFooterViewChanger.changeFooterStatus(7, "加载失败，点击重试");
            }
        }


    }

    @Override
    public void onBaseListLoaded(CarBaseListBean baseListBean) {
        // A null bean or a status other than "0" counts as a failure. The data monitor is called
        // in both cases, including with null.
        if (baseListBean == null || !"0".equals(baseListBean.getStatus())) {
            loadingView.setTag("GET_GATA_FAIL_TAG");
           loadingView.showError(isRefreshEnabled);
        } else {
            mBaseListBean = baseListBean;
            updateSearchButton();
        }
        setDataMonitor(baseListBean);
    }
    /**
     * 重新加载
     */
    public void applyFilter(String params) {
        // Empty params keep the previous filterParams. The reload then runs with history disabled.
        if (!TextUtils.isEmpty(params)) {
            mParameters.put("filterParams", params);
        }
        historyEnabled = false;
        loadList(ListConstant.LoadType.FILTER);
    }

    @Override
    public void changeTab(String tab, ChangeTabBean bean) {
        // An empty tag is ignored. A tab that is already current is not re-selected. Hosts other
        // than the category activity are not touched.
        if (TextUtils.isEmpty(tab)) return;
        if (getActivity() != null && getActivity() instanceof CarCategoryFragmentActivity) {
            if (tab.equals(((CarCategoryFragmentActivity) getActivity()).getCurrentTabTag())) {
                return;
            }
            ((CarCategoryFragmentActivity) getActivity()).setCurrentTabByTag(tab);
        }
    }


    @Override
    public void configBottom(ListBottomEnteranceBean enteranceBean) {
        // Bottom entrance data is ignored when the list is opened from home.
        if (!fromHome && bottomEntranceCtrl != null) {
            bottomEntranceCtrl.setBottomData(enteranceBean);
        }
    }

    @Override
    public void deleteItem(FilterItemBean filterItemBean) {
        HashMap<String, String> filterParamsMap = ParamsUtils.jsonToMap(mParameters.get("filterParams"));
        Pair<String, String>[] pairArr = filterItemBean.getFilterParms();
        int length = pairArr.length;
        HashMap<String, Object> hashMap3 = new HashMap<>();
        JSONObject json = new JSONObject();
        // This JSON is used only for the cancel log. If a put fails, the log is still written with
        // whatever pairs were added.
        try {
            for (Pair pair : pairArr) {
                json.put((String) pair.first, pair.second);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap3.put("filterParams", json);
        CarLogUtils.writeLog(getContext(), "list", "siftcancel", "4,29", "", hashMap3);
        // For special categories, a chip under a parent of type "leixing" clears the whole
        // "leixing" key, whatever pairs the chip carries.
        if (CarCateUtils.isSpecialCateFullPath(mCateFullPath) && filterItemBean.getParentItemBean() != null && "leixing".equals(filterItemBean.getParentItemBean().getType())) {
            filterParamsMap.remove("leixing");
        } else if (filterItemBean.getParentItemBean() != null && "youzhicheyuan".equals(filterItemBean.getParentItemBean().getId())) {
            filterParamsMap.remove(filterItemBean.getId());
        } else {
            for (int i = 0; i < length; i++) {
                Pair<String, String> pair = pairArr[i];

                String key = pair.first;
                String value = pair.second;
                String filterParamsValue = filterParamsMap.get(key);
                // The key is removed outright when its stored value is empty, holds a single value
                // (no "|"), or equals the pair's value exactly.
                if (TextUtils.isEmpty(filterParamsValue) || !filterParamsValue.contains("|") || filterParamsValue.equals(value)) {
                    filterParamsMap.remove(key);
                } else {
                    // Multi-valued filters are stored as "a|b|c". Every piece that the removed
                    // pair's value contains is dropped and the rest is rejoined: "a|b|c" with
                    // value "b" gives "a|c". If no piece is left, the key itself is removed.
                    List<String> valueArray = new ArrayList<>(Arrays.asList(filterParamsValue.split("\\|")));
                    if (!valueArray.isEmpty()) {
                        Iterator<String> iterator = valueArray.iterator();
                        while (iterator.hasNext()) {
                            String eachValue = iterator.next();
                            if (value.contains(eachValue)) {
                                iterator.remove();
                            }
                        }
                        if (!valueArray.isEmpty()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String v : valueArray) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append("|");
                                }
                                stringBuilder.append(v);
                            }

                            filterParamsMap.put(key, stringBuilder.toString());
                        } else {
                            filterParamsMap.remove(key);
                        }
                    }
                }
            }
        }

        // For this cmcspid, the parent's filtercate, cmcspid, value and id are written back after
        // the removal, so they stay in the params.
        if ("5867".equals(filterItemBean.getCmcspid()) && filterItemBean.getParentItemBean() != null) {
            filterParamsMap.put("filtercate", filterItemBean.getParentItemBean().getFiltercate());
            filterParamsMap.put("cmcspid", filterItemBean.getParentItemBean().getCmcspid());
            filterParamsMap.put("pv", filterItemBean.getParentItemBean().getValue());
            filterParamsMap.put("pk", filterItemBean.getParentItemBean().getId());
        }
        // Both copies of the filter must get the same JSON. "key" is dropped so a search keyword
        // does not survive the chip removal.
        setFilterParams(ParamsUtils.mapToJson(filterParamsMap));
        mParameters.put("filterParams", ParamsUtils.mapToJson(filterParamsMap));
        mParameters.remove("key");
        resetFilterLevel();
        filterChanged = true;
        loadList(ListConstant.LoadType.FILTER);
    }

    public void filter(String url, String filterParams) {
        setFilterParams(filterParams);
        // The meta key is derived after setFilterParams so that it uses the new filter params.
        mMetaKey = mPageUtils.getMetaKey(mMetaUrl, mListName, mFilterParams);
        mParameters.put("filterParams", mFilterParams);
        mParameters.put("params", url);
        if (mListAdapter != null) {
            mListAdapter.clearData();
        }
        loadList(ListConstant.LoadType.INIT);
    }

    @Override
    public void filterReset() {
        // 关键节点埋点
        HashMap<String, Object> hashMap2 = new HashMap<>();
        // Snapshot the current filter before it is cleared below. If the stored value is not a
        // JSON object, the log goes without it.
        try {
            hashMap2.put("filterParams", new JSONObject(mParameters.get("filterParams")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSearchText = "";


        if (multiTitleCtrl.getMTitleUtils() != null) {
            multiTitleCtrl.getMTitleUtils().setRebuildAdapter(true);
        }

        // The keyword is logged here before it is removed a few lines down.
        hashMap2.put("key", mParameters.get("key"));
        CarLogUtils.writeLog(getContext(), "list", "chongzhiclick", "4,29", "", hashMap2);
        setFilterParams("");
        mParameters.put("filterParams", "");
        mParameters.remove("key");
        mParameters.remove("filterlevel");
        CarSiftHistoryManager mSiftHistoryManager = this.mSiftHistoryManager;
        if (mSiftHistoryManager != null) {
            mSiftHistoryManager.reset();
        }
        filterChanged = true;
        historyEnabled = false;
        loadList(ListConstant.LoadType.FILTER);
    }

    @Override
    public View getScrollableView() {

        // While the no-data view is showing there is no list to hand to the header layout, so null
        // is returned.
        if (mListNoData != null && mListNoData.getVisibility() == View.VISIBLE) {
            return null;
        }
        return mDataListView;
    }

    @Override
    public void goHistory() {
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "iconlsclick", mCateFullPath);
        BottomEnteranceController.jumpToHistory(getActivity());
    }

    @Override
    public void goTop() {
        // From home with the header expanded, the scroll to top is remembered as pending.
        if (fromHome) {
            if (headerExpanded) {
                backToTopPending = true;
            }
        }
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "iconbackclick", mCateFullPath);
        // When far down the list, jump to row 10 first so the smooth scroll only animates the last
        // ten rows.
        if (mDataListView.getFirstVisiblePosition() > 10) {
            mDataListView.setSelection(10);
        }
        mDataListView.smoothScrollToPosition(0);
    }


    public void initBottomLiveCtrl(View view) {
        // hasPanel defaults to false when there are no arguments. The view passed in must be a
        // ViewGroup.
        boolean hasPanel = getArguments() != null && getArguments().getBoolean("hasPanel", false);
        bottomLiveCtrl = new BottomLiveCtrl((ViewGroup) view, hasPanel);
        bottomLiveCtrl.show(true);
    }

    @Override
    public void loadFromCache(ListData listDataz) {
        if (listDataz != null) {
            setFilterParams(listDataz.getFilterparams());
            // The cached page counts as a first load when its visit time has expired relative to
            // mVisitTime. If the cached JSON fails to parse, mBaseListBean keeps its previous
            // value.
            isFirstLoad = mPageUtils.isExpired(listDataz.getVisittime(), mVisitTime);
            cacheLoaded = false;
            try {
                mBaseListBean = new BaseParser().parse(listDataz.getDatajson());
                updateSearchButton();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadFromRecentSift(RecentSiftBean recentSiftBean) {
        if (recentSiftBean == null) {
            return;
        }

        // Cache use is turned off before loading the saved filter.
        mIsUseCache = false;
        setFilterParams(recentSiftBean.getFilterParams());
        mDataParams = recentSiftBean.getParams();
        mParameters.put("params", recentSiftBean.getParams());
        mParameters.put("filterParams", recentSiftBean.getFilterParams());
        new StringBuilder().append("loadFromRecentSift filterParams=").append(recentSiftBean.getFilterParams());
        mStateManager.setLoading(true);
        loadList(ListConstant.LoadType.FILTER);
    }

    public void loadSearchedWebView(String key) {
        ActionLogUtils.writeActionLog(getActivity(), "list", "search", mCateFullPath, mCateFullPath, mTabDataBean.getTabKey(), key);
        mSearchText = key;
        mParameters.put("ct", "key");
        mParameters.put("key", key);
        // A search replaces any active filter.
        mParameters.put("filterParams", "");
        if (mFilterProfession != null) {
            mFilterProfession.setSource("sou");
        }
        mSiftHistoryManager.setSource("sousuo");
        loadList(ListConstant.LoadType.SEARCH);
        historyEnabled = false;
    }

    @Override
    public void onScrolled(int contentVisibleHeight, int totalHeight) {
        if (headerCtrl != null) {
            headerCtrl.onHeaderScroll(contentVisibleHeight, bannerHeightOffset);
        }
        // The title and tabs are forced visible once. Scroll locking is lifted around each show
        // call and then locked again.
        if (multiTitleCtrl != null && !multiTitleCtrl.getTitleShow()) {
            multiTitleCtrl.setForbidScroll(false);
            multiTitleCtrl.showTitle();
            multiTitleCtrl.setForbidScroll(true);
            multiTitleCtrl.setTitleShow(true);
            if (tabController != null) {
                tabController.setForbidScroll(false);
                tabController.show();
                tabController.setForbidScroll(true);
            }
        }
        if (contentVisibleHeight >= totalHeight) {
            // 头部已滑到底：切回二手车分类，停止轮播并隐藏底部栏
            if (!TextUtils.isEmpty(cateTag) && !"ershouche".equals(cateTag)) {
                cateTag = "ershouche";
                CarHybridActionHelper.setCurrentCate(getActivity(), cateTag);
            }
            if (bannerCtrl != null) {
                bannerCtrl.setViewPagerLoop(false);
            }
            if (bottomContainer != null) {
                bottomContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            // 恢复轮播并显示底部栏
            if (bannerCtrl != null) {
                bannerCtrl.setViewPagerLoop(true);
            }
            if (bottomContainer != null) {
                bottomContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void newCategoryItemClick(String actionlog, String json, ChangeTabBean bean) {

        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObj = new JSONObject(json);
                // "content" is itself a JSON string. pagetype is copied into it, and it is written
                // back as a string. If parsing fails, the original json is used as is.
                JSONObject contentobj = new JSONObject(jsonObj.optString("content"));
                if (!TextUtils.isEmpty(jsonObj.optString("pagetype"))) {
                    contentobj.put("pagetype", jsonObj.optString("pagetype"));
                }
                jsonObj.put("content", contentobj.toString());
                json = jsonObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(actionlog)) {
            CarLogUtils.writeLog(getContext(), "carindex", actionlog,
                    mCateFullPath, "", null);
        }


        // A non-empty jump json takes precedence. The tab switch happens only when there is none.
        if (!TextUtils.isEmpty(json)) {
            TransferHelper.jump(getContext(), json, new int[0]);
        } else if (bean != null) {
            filterChanged = true;
            switchTab(bean);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String extraParams = null;
        if (getArguments() != null) {
            extraParams = getArguments().getString("params");
        }
        // Merge rule: keys already in params win, and the arguments only add missing ones.
        // Existing {"a":"1"} with extra {"a":"2","b":"3"} gives {"a":"1","b":"3"}. If either side
        // fails to parse, params are left unchanged.
        if (!TextUtils.isEmpty(extraParams)) {
            String existParams = mParameters.get("params");
            if (TextUtils.isEmpty(existParams)) {
                mParameters.put("params", extraParams);
            } else {
                try {
                    JSONObject existJson = new JSONObject(existParams);
                    JSONObject extraJson = new JSONObject(extraParams);

                    Iterator<String> keysExist = extraJson.keys();
                    while (keysExist.hasNext()) {
                        String key = keysExist.next();
                        String value = extraJson.getString(key);
                        if (!existJson.has(key)) {
                            existJson.put(key, value);
                        }
                    }
                    mParameters.put("params", existJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The presenter is created after params are merged, so the first loadOrRefresh sends the
        // merged params.
        netPresenter = new NetPresenter();
        netPresenter.attachView(this);
        netPresenter.setCateId(mCateId);
        loadOrRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 7 is the result of the search page. The go-top button is reset on either
        // path.
        if (requestCode == 7) {
            if (!fromHome && bottomEntranceCtrl != null) {
                bottomEntranceCtrl.resetGoTop();
            } else {
                if (categoryActivity != null) {
                    categoryActivity.showGoTop(false);
                }
            }
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                // Missing intent data is treated as empty extras. The keyword is stored only when
                // it is non-empty.
                String key = data != null ? data.getStringExtra("key") : "";
                if (key != null && !key.isEmpty()) {
                    mParameters.put("key", key);
                }
                String pricelowinfoid = data != null ? data.getStringExtra("pricelowinfoid") : "";
                String listfrom = data != null ? data.getStringExtra("listfrom") : "";
                String canshu = data != null ? data.getStringExtra("filterParams") : "";
                if (!TextUtils.isEmpty(pricelowinfoid) && mParameters != null) {
                    mParameters.put("pricelowinfoid", pricelowinfoid);
                }
                if (!TextUtils.isEmpty(listfrom) && mParameters != null) {
                    mParameters.put("listfrom", listfrom);
                }
                // Returned filter params mean the result is filtered. Otherwise it is treated as a
                // plain keyword search.
                if (!TextUtils.isEmpty(canshu)) {
                    applyFilter(canshu);
                    if (multiTitleCtrl != null) {
                        multiTitleCtrl.setSearchText(key, true);
                    }
                } else {
                    if (multiTitleCtrl != null) {
                        multiTitleCtrl.setSearchText(key, true);
                    }
                    loadSearchedWebView(key);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        super.havetab = true;
        if (activity instanceof CarCategoryFragmentActivity) {
            categoryActivity = ((CarCategoryFragmentActivity) activity);

            tabController = categoryActivity.getTabHolder();
        }
        if (getArguments() != null) {
            historyEnabled = true;
            // fromHome comes from the "shouldShowCategory" argument.
            fromHome = getArguments().getBoolean("shouldShowCategory");
            mMetaAction = CarCateUtils.nullToDefault(getArguments().getString("meta_action_flag"), "");
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if(v.getId()==R.id.car_search_container){
            // The search click is logged only when the list was opened from home.
            if(fromHome){
                sendSearchLog();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (fromHome) {
            if (headerExpanded) {
                int newWidth = ImageSizeUtils.getScreenWidth(getContext());
                // The header is rebuilt only if the screen width actually changed. The expanded
                // flag is cleared first so the rebuild starts collapsed.
                if (newWidth != screenWidth) {
                    headerExpanded = false;
                    buildHeadViews();
                }
            }
        }
        super.onConfigurationChanged(newConfig);
    }
}
