package com.dortefen.car.fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import androidx.lifecycle.MutableLiveData;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.adapter.ListAdapterFactory;
import com.dortefen.car.cache.CarCache;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.constant.CarListLogConstants;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.listener.CarCtrlCallback;
import com.dortefen.car.controller.listener.CarCtrlListener;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.model.CarBaseListItemBean;
import com.dortefen.car.model.CarListInsertBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.CarInfoLogParser;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarMultiTitleCtrl;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.ExceptionLogUtils;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.commons.network.NetworkProxy;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.tradeline.utils.PageUtils;
import com.dortefen.tradeline.utils.SourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarListFragment extends BaseCommonCarListFragment implements PageCallback, FidelityGuideListener, InsertInfoListener,
        ListCallback, ListBottomEntranceView.BottomEntranceListener, FilterActionListener, CarSiftHistoryManager.SiftHistoryListener, CarListBaseListener,
        HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener, View.OnClickListener, CarCtrlListener, CarCtrlCallback {

    private int currentPosition;
    public CarMultiTitleCtrl multiTitleCtrl;
    private String pageId = null;
    private long clickId = 0L;
    private boolean historyEnabled = true;
    private boolean hasHeaderShown = false;
    private boolean fromHome = false;
    private CarCategoryFragmentActivity categoryActivity;
    private TabController tabController;
    private String cacheKey;
    private String abTestValue = "";
    private boolean hasFilterAnxin = false;
    private ChangeTabBean changeTabBean;
    private HeaderViewPagerLayout headerLayout;
    private FilterMoreLoadingView loadingView;
    private NetPresenter netPresenter;
    private ListConstant.LoadStatus loadStatus;
    private boolean filterBaseSet;
    private MutableLiveData<CarLiveItemBaseCtrl.LiveState> liveData = new MutableLiveData<>();

    private void showLoading() {
        // The title state is changed before the loading view appears.
        changeTitleState(false);
        if (loadingView != null) {
            loadingView.show();
        }
    }

    private void handleItemClick(HashMap<String, String> commonClickLog, String mlistName, String full_path
            , ListDataBean bean, int position, HashMap<String, Object> objectHashMap) {
        if (NetworkProxy.isConnected()) {
            // Payment logs are written only while the network is connected.
            if ("adinfo".equals(commonClickLog.get("dataType"))) {
                ActionLogUtils.writeActionLog(getActivity(), "list", "payment", mCateFullPath, "jingzhun");
            } else if ("topinfo".equals(commonClickLog.get("dataType"))) {
                ActionLogUtils.writeActionLog(getActivity(), "list", "payment", mCateFullPath, "zhiding");
            }
        }

        HashMap<String, String> nLog = null;
        if (commonClickLog.containsKey("logParams")) {
            nLog = LogParamsParser.parse(commonClickLog.get("logParams"));
        }
        String json = commonClickLog.get("detailAction");
        String infolog = "";
        JSONObject jsonObject = null;
        JSONObject infologJson = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                jsonObject = new JSONObject(json);
                JSONObject contentJsonObject = jsonObject.getJSONObject("content");
                JSONObject commonData = new JSONObject();
                if (getNextPagePosition(currentPosition) != -1) {
                    commonData.put("hasNext", true);
                    commonData.put("nextObserverIndex", nextObserveIndex);
                }

                if (!TextUtils.isEmpty(commonClickLog.get("sidDict"))) {
                    commonData.put("sidDict", new JSONObject(commonClickLog.get("sidDict")));
                    // commondata, including hasNext and nextObserverIndex, is attached only when
                    // sidDict is non-empty; otherwise those values are built and dropped.
                    contentJsonObject.put("commondata", commonData);
                }

                String data_url = commonClickLog.get("data_url");
                if (!TextUtils.isEmpty(data_url)) {
                    contentJsonObject.put("data_url", data_url);
                }

                // Header views count in the adapter position, so the logged position is relative
                // to the data, e.g. position 5 with 2 headers gives list_pos 3.
                int pos = position - mDataListView.getHeaderViewsCount();
                contentJsonObject.put("list_pos", pos);
                if (!TextUtils.isEmpty(commonClickLog.get("dataType"))) {
                    contentJsonObject.put("dataType", commonClickLog.get("dataType"));
                }

                if (categoryActivity != null) {
                    Map<String, String> map = categoryActivity.getMaiDian();
                    if (map != null) {
                        // Only the first entry of the map is copied into content.
                        String key = map.keySet().iterator().next();
                        contentJsonObject.put(key, map.get(key));
                    }
                }

                if (contentJsonObject.has("infolog")) {
                    infologJson = contentJsonObject.optJSONObject("infolog");
                    if (infologJson != null) {
                        // The string is read before the abtest and extra keys are added below, so
                        // the click log gets the infolog as received while the jump action,
                        // rebuilt from the same object, carries the additions.
                        infolog = contentJsonObject.getString("infolog");
                        if (!TextUtils.isEmpty(abTestValue)) {
                            infologJson.put("abtest303", abTestValue);
                        }
                        if (objectHashMap != null) {
                            for (String key : objectHashMap.keySet()) {
                                // Entries whose value is null or prints as an empty string are
                                // skipped.
                                if (objectHashMap.get(key) != null && !TextUtils.isEmpty(objectHashMap.get(key).toString())) {
                                    infologJson.put(key, objectHashMap.get(key));
                                }

                            }
                        }

                    }
                }
                String pagetype = contentJsonObject.optString("pagetype");
                if ("detail".equals(pagetype) && !TextUtils.isEmpty(searchDataBean)) {
                    contentJsonObject.put("search_default_word", searchDataBean);
                }
                // json is replaced only after every step above succeeds. On a JSONException all
                // edits are dropped and the original detailAction is used for the jump.
                json = jsonObject.toString();

            }
        } catch (JSONException e) {
            // 解析失败时沿用原始跳转协议
        }
        String recommendStatus;
        // The flag is "1" only when the bean carries a recommend list.
        if (bean != null && bean.getRecomDataList() != null) {
            recommendStatus = "1";
        } else {
            recommendStatus = "0";
        }

        // The key joins path, raw position and recommend flag with "$", e.g. path "a", position 4
        // and a recommend list give "a$4$1".
        final String REC_LOG_KEY = full_path + "$" + String.valueOf(position) + "$" + recommendStatus;
        String clickLog = commonClickLog.get("clickLog");
        if (clickLog == null) {
            clickLog = "";
        }

        String sidDict = commonClickLog.get("sidDict");

        HashMap<String, Object> othermap = new HashMap<>();
        if (!TextUtils.isEmpty(sidDict)) {
            othermap.put("sidDict", CarInfoLogParser.toJson(sidDict));
        }
        if (!TextUtils.isEmpty(infolog)) {
            JSONArray array = new JSONArray();
            array.put(CarInfoLogParser.toJson(infolog));
            othermap.put("carinfolog", array);
        }

        writeClickLog(othermap, nLog, REC_LOG_KEY, ParamsUtils.getFilterLogParam(mFilterParams), commonClickLog.get("infoID")
                , commonClickLog.get("countType"), commonClickLog.get("userID"), commonClickLog.get("infoSource"), clickLog);

        if ("11".equals(commonClickLog.get("countType"))) {
            if (bean != null) {
                ActionLogUtils.writeActionLog(getActivity(), "list", "suppleitem", mCateFullPath, bean.getType());
            }

        }

        if ("tuancheInfo".equals(commonClickLog.get("dataType"))) {//团车
            ActionLogUtils.writeActionLog(getActivity(), "carlist", "tuancheclick", mCateFullPath);
        }

        CarCateUtils.recordFilter(mListName, mSearchText, mFilterParams);
        PageUtils.recordListInfo(mCateName, mMetaAction, mListName, mCateFullPath);

        // pageId is created on the first click and kept for the fragment's lifetime. clickId grows
        // by one per click, and both are stored in preferences. The random long can be negative,
        // so the id may contain "-".
        if (pageId == null) {
            Random random = new Random();
            pageId = System.currentTimeMillis() + "" + random.nextLong();
        }
        clickId++;
        ActionLogUtils.writeActionLog(getActivity(), "list", "idguanlian", mCateFullPath, pageId, clickId + "");
        CarSpUtils.putString(getActivity(), "pgId", pageId);
        CarSpUtils.putLong(getActivity(), "clickId", clickId);

        if (!TextUtils.isEmpty(json)) {
            TransferHelper.jump(getActivity(), json, new int[0]);
        }

        // The list cache is written at most once, on the first click from a recoverable source.
        // firstSave is cleared even when mRecovery is false, so no later click saves it.
        if (SourceUtils.isRecoverySource(mSource) && mStateManager.isRecoverable()) {
            if (mStateManager.isFirstSave()) {
                mStateManager.setFirstSave(false);
                mStateManager.setSaved(true);
                if (mRecovery) {
                    CarCache.saveListCache(getActivity(), mMetaKey, mDataUrl, cacheKey, mListName, mFilterParams, mVisitTime);
                }
            }
        }

    }

    @Override
    public void onLoadError(Object  ex) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mFooterViewChanger.stopLoading();
            loadStatus = ListConstant.LoadStatus.ERROR;
            // The status becomes ERROR in every case, but the retry footer is shown only while
            // filterBaseSet is false.
            if(!filterBaseSet)
            mFooterViewChanger.changeFooterStatus(7, "加载失败，点击重试");
        }

    }

    public void restoreHeaderScroll() {
        hasFilterAnxin = true;

        if (headerLayout != null) {
            if (headerLayout.getMaxY() > 0) {
                // Scrolls to maxY to collapse the header, unless it is already stuck.
                if (!headerLayout.isStick()) {
                    headerLayout.scrollTo(0, headerLayout.getMaxY());
                }
            }
        }

        // 高度尚未计算时，等布局完成后再滚动
        if (isHeaderExpanded() && headerLayout.getMaxY() == 0) {
            final ViewTreeObserver observer = headerLayout.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(this);
                        if (headerLayout.getMaxY() > 0) {
                            headerLayout.scrollTo(0, headerLayout.getMaxY());
                        } else {
                            headerLayout.scrollTo(0, headerLayout.getMeasuredHeight());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onUpdateError(Object  ex) {
        // An update error only stops the update and marks the status. The footer is left as it is.
        mUpdataManager.stopUpdate();
        loadStatus = ListConstant.LoadStatus.ERROR;
    }

    // 只插入一条列表数据
    @Override
    public void insertListItem(String key, CarListInsertBean carListInsertBean, int position) {
        // Nothing is inserted for a null bean, null data or an empty list.
        if (carListInsertBean == null || carListInsertBean.getData() == null || carListInsertBean.getData().getList().size() == 0) {
            return;
        }
        ListDataBean.ListDataItem listDataItem = new ListDataBean.ListDataItem();
        CarBaseListItemBean carBaseListItemBean = new CarBaseListItemBean();
        CarListInsertBean.Data data = carListInsertBean.getData();
        carBaseListItemBean.title = data.getTitle();
        carBaseListItemBean.insertBeanList = data.getList();
        HashMap commonListData = new HashMap<>();
        commonListData.put("itemtype", "insert");
        listDataItem.listItemBean = carBaseListItemBean;
        listDataItem.commonListData = commonListData;
        // position indexes the adapter data, and later items shift down by one.
        mListAdapter.getData().add(position, listDataItem);
        mListAdapter.notifyDataSetChanged();
        // Inserted keys go into the three-slot filterHistory in insertion order; columnCount is
        // the next free slot.
        filterHistory[columnCount] = key;
        columnCount++;
    }

    public void setTabBean(ChangeTabBean bean, boolean isClearFilterData) {
        if (bean == null) {
            return;
        }
        // The early return needs every field to match and netPresenter to be null. An identical
        // bean is still applied whenever a presenter exists.
        if (changeTabBean != null && changeTabBean.getCateFullPath().equals(bean.getCateFullPath()) &&
                changeTabBean.getCateId().equals(bean.getCateId()) && changeTabBean.getFilterparams()
                .equals(bean.getFilterparams())
                && changeTabBean.getItemTpl().equals(bean.getItemTpl()) &&
                changeTabBean.getTitle().equals(bean.getTitle()) && changeTabBean.getListName().equals(bean.getListName())
                && changeTabBean.getParams().equals(bean.getParams()) && netPresenter == null) {
            return;
        }

        if (multiTitleCtrl.getMTitleUtils() != null) {
            multiTitleCtrl.getMTitleUtils().setRebuildAdapter(true);
        }

        mParameters.remove("key");
        changeTabBean = bean;
        // This marks tab data as pending for applyTabData or loadOrRefresh.
        hasHeaderShown = true;
        personCate = false;

        // The toast is enabled only for filter params that are neither empty nor "{}".
        if (!TextUtils.isEmpty(changeTabBean.getFilterparams()) && !"{}".equals(changeTabBean.getFilterparams())) {
            selectToast = true;
        } else {
            selectToast = false;
        }

        mVisitTime = System.currentTimeMillis();
    }

    // 切换tab应用本地数据
    private void applyTabData(boolean isFilter) {
        // Tab data is applied only when setTabBean stored a bean since the last apply. The flag is
        // cleared at the end, so each bean is applied once.
        if (!hasHeaderShown) {
            return;
        }
        if (multiTitleCtrl != null) {
            multiTitleCtrl.setTitle(changeTabBean.getTitle());
            if (mTabDataBean != null) {
                String searchTitle = (String) mTabDataBean.getTarget().get("search_title");
                if (!TextUtils.isEmpty(searchTitle)) {
                    multiTitleCtrl.setSearchText(searchTitle);
                }
            }
        }

        // The adapter is built only once. Later tab switches reuse it with the first item
        // template.
        if (mListAdapter == null) {
            mListAdapter = ListAdapterFactory.getInstance().createAdapter(getActivity(), changeTabBean.getItemTpl(), mDataListView);
            mListAdapter.setTabDataBean(mTabDataBean);
            mListAdapter.setListName(changeTabBean.getListName());
            mListAdapter.setCateId(changeTabBean.getCateId());
            mListAdapter.setCateFullPath(mCateFullPath);
            mListAdapter.setFilterAction(this);
            mDataListView.setAdapter(mListAdapter);
        }

        setFilterParams(changeTabBean.getFilterparams());

        mListName = changeTabBean.getListName();
        if (mPageUtils == null) {
            mPageUtils = new PageUtils(getActivity());
        }
        // The meta key is computed after the list name and filter params are updated, so it
        // reflects the new tab.
        mMetaKey = mPageUtils.getMetaKey(mMetaUrl, mListName, mFilterParams);

        mParameters.put("filterParams", mFilterParams);
        // Empty or "{}" filters drop filterlevel and clear sift history. Any other filter resets
        // the level.
        if (TextUtils.isEmpty(mFilterParams) || "{}".equals(mFilterParams)) {
            mParameters.remove("filterlevel");
            if (mSiftHistoryManager != null) {
                mSiftHistoryManager.clearSiftHistory();
            }
        } else {
            resetFilterLevel();
        }
        applyTabParams(changeTabBean);
        loadList(isFilter ? ListConstant.LoadType.FILTER : ListConstant.LoadType.INIT);
        hasHeaderShown = false;
    }

    private void switchTab(ChangeTabBean bean) {
        setTabBean(bean, false);
        applyTabData(true);
        if (tabController != null) {
            tabController.refreshTab(true);
        }
        // 切换tab后标题栏滚动到顶部
        if (multiTitleCtrl != null) {
            // Scrolling is briefly allowed only to bring a hidden title back to the top, then
            // forbidden again.
            if (!multiTitleCtrl.getTitleShow()) {
                multiTitleCtrl.setForbidScroll(false);
                multiTitleCtrl.scrollToTop();
                multiTitleCtrl.setForbidScroll(true);
            }
            multiTitleCtrl.setTitleShow(true);
        }
    }

    private void upAnxinState() {
        // The anxin filter is reset once per shown state. Failures from resetAnxin are ignored.
        if (hasShowAnxin) {
            hasShowAnxin = false;
            try {
                mFilterProfession.resetAnxin();
            } catch (Exception e) {
            }

        }

    }

    private void handleNativeHead(DCarNativeHeadBean.NativeItemBean nativeItemBean) {
        if (nativeItemBean == null)
            return;
        if (!TextUtils.isEmpty(nativeItemBean.actiontype)) {
            String logParams = "";
            if (!TextUtils.isEmpty(nativeItemBean.logParams)) {
                logParams = nativeItemBean.logParams;
            }

            try {
                if (!TextUtils.isEmpty(nativeItemBean.action)) {
                    JSONObject actionJsonObject = new JSONObject(nativeItemBean.action);
                    // content arrives as a JSON string inside the action. It is parsed here and
                    // written back as a string below, so its shape does not change.
                    JSONObject contentJsonObject = new JSONObject(actionJsonObject.optString("content"));
                    // logParams is always written, as an empty string when the item has none.
                    contentJsonObject.put("logParams", logParams);
                    if (!TextUtils.isEmpty(actionJsonObject.optString("pagetype"))) {
                        contentJsonObject.put("pagetype", actionJsonObject.optString("pagetype"));
                    }

                    actionJsonObject.put("content", contentJsonObject.toString());
                    nativeItemBean.action = actionJsonObject.toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Logged only when actiontype is set. The action name is actiontype followed by
            // "click". logParams is an empty string when absent.
            CarLogUtils.writeActionLog(getContext(), "carindex", nativeItemBean.actiontype + "click",
                    mCateFullPath, "", null, logParams);
        }
        // An action takes precedence. Switching tabs from data happens only when there is no
        // action.
        if (!TextUtils.isEmpty(nativeItemBean.action)) {
            TransferHelper.jump(getContext(), nativeItemBean.action, new int[0]);
        } else if (nativeItemBean.data != null) {
            ChangeTabBean changeTabBean = nativeItemBean.data;
            personCate = false;
            switchTab(changeTabBean);
        }

    }

    private void writeDelClickShowLog(CarLogPair log) {
        String cityName = PublicPreferencesUtils.getCityName();
        String cityId = PublicPreferencesUtils.getCityId();
        HashMap<String, Object> map = new HashMap();
        map.put("frompage", "list");
        map.put("discityid", cityId);
        map.put("discityname", cityName);

        log.setMap(map);
        log.setFullPath(mCateFullPath);

        CarLogUtils.writeShowLog(getContext(), log, true);

    }


    private void writePageActionLog() {
        CarLogPair pair = CarListLogConstants.LIST_PAGE_ACTION;
        // LIST_PAGE_ACTION is a shared constant, and setMap changes it in place, so any map set on
        // it earlier is replaced by an empty one before each page log.
        pair.setMap(new HashMap<String, Object>());
        CarLogUtils.writePageLog(getContext(), pair);
    }

    private void loadOrRefresh() {
        // A pending tab bean is applied, which also loads the list. Otherwise this is a plain
        // initial load.
        if (!hasHeaderShown) {
            loadList(ListConstant.LoadType.INIT);
        } else {
            applyTabData(false);
        }
        if (fromHome) {
            loadHeadData();
        }
    }

    private String[] filterHistory = new String[3];
    private int columnCount;

    private void applySearch(String query, String filterParams) {
        mSearchText = query;
        // A search switches ct to "key" and drops the key parameter before a filter load. History
        // is then disabled.
        mParameters.put("ct", "key");
        mParameters.put("filterParams", filterParams);
        mParameters.remove("key");
        loadList(ListConstant.LoadType.FILTER);
        historyEnabled = false;
    }

    public void replaceLiveEntranceAction(String url) {
        if (url == null || mListAdapter == null || mListAdapter.getData() == null) {
            return;
        }
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        List<JSONObject> jsonObjectList = null;
        try {
            // Only the first live_entrance item is updated, because the loop breaks after it.
            // Every entry in its list gets the new action. An empty list is left as it was and
            // causes no refresh.
            for (int i = 0; i < mListAdapter.getData().size(); i++) {
                ListDataBean.ListDataItem listDataItem = (ListDataBean.ListDataItem) mListAdapter.getData().get(i);
                if (listDataItem.commonListData != null &&
                        "live_entrance".equals(listDataItem.commonListData.get("itemtype"))) {
                    String liveEntrance = (String) listDataItem.commonListData.get("list");
                    jsonArray = new JSONArray(liveEntrance);
                    jsonObjectList = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        jsonObject = jsonArray.getJSONObject(j);
                        jsonObject.remove("action");
                        jsonObject.put("action", url);
                        jsonObjectList.add(jsonObject);
                    }
                    jsonArray = new JSONArray(jsonObjectList);
                    if (jsonArray.length()>0) {
                        // The list is stored back as a JSON string, the same form it was read
                        // from.
                        listDataItem.commonListData.remove("list");
                        listDataItem.commonListData.put("list", jsonArray.toString());
                        mListAdapter.notifyDataSetChanged();

                    }
                    break;
                }
            }
        } catch (Exception e) {
            ExceptionLogUtils.logException(e);
            e.printStackTrace();
        }
    }

}
