package com.dortefen.activity.searcher;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.commons.grant.PermissionsManager;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.SearchHotBean;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.model.SearchSubBean;
import com.dortefen.model.SearchWordBean;
import com.dortefen.search.card.HomeSearchCardBean;
import com.dortefen.search.history.SearchHistoryFlowView;
import com.dortefen.search.subscribe.SubscribeWidget;
import com.dortefen.views.FlowLayout;
import com.dortefen.wmda.autobury.WmdaAgent;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@com.dortefen.wbrouter.annotation.Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener, SearchActivityCallback, AbsListView.OnScrollListener {

    private static final String TAG = SearchActivity.class.getSimpleName();

    private SubscribeWidget mSubscribeWidget;

    private boolean mIsSearchByTip = false;

    /**
     * 是否显示下边栏的布局
     */
    private boolean isShowSubLayout;

    private String mFromCate;
    private String mCateFullPath;
    private String mCateId;
    private SearchType mSearchType;
    private String mPageType;
    private String mListName;
    private View mLoadingView;
    private int mRequestIndex = 0;
    private SearchHistoryFlowView mHistoryFlowView;
    private String mSearchCateFrom;
    private SearchImplyBean mSearchImplyBean;

    @Override
    public void showSearchHotKeys(SearchHotBean hotBean) {
        showSearchHot(hotBean);

        // The hot words are shown even for a null bean; everything after this needs the bean.
        if (hotBean == null) {
            return;
        }
        HomeSearchCardBean cardBean = hotBean.cards;
        showCards(cardBean);
        // The sub layout stays visible when there is no card or the card type is anything other
        // than "bill_card".
        isShowSubLayout = cardBean == null || !"bill_card".equals(cardBean.getType());
        showSubView();
        mRequestIndex = hotBean.reqIndex;
        mSubscribeWidget.setSubscribeData(hotBean.subscribeBean);
    }

    public void showSearchHistory(final List<SearchWordBean> searchHistoryBeans) {
        // The cast assumes the view's listener is a HistoryItemClickListener or null; a listener
        // of any other type throws ClassCastException here.
        HistoryItemClickListener historyListener = (HistoryItemClickListener) mHistoryFlowView
                .getOnItemClickListener();

        // An existing listener is reused and only its list is swapped, so click positions index
        // the same list that setData shows.
        if (historyListener == null) {
            historyListener=new HistoryItemClickListener(searchHistoryBeans);
            mHistoryFlowView.setOnItemClickListener(historyListener);
        } else {
            historyListener.setHistories(searchHistoryBeans);
        }
        mHistoryFlowView.setData(searchHistoryBeans);
        mHistoryFlowView.setShowChildCountListener(new FlowLayout.OnShowChildCountListener() {
            @Override
            public void onShowChildCount(int count) {
                JSONArray logJson = new JSONArray();
                try {
                    // Logs only the items actually shown, capped by the list size. For example, 5
                    // histories with count 3 log entries 0 to 2, and count 8 logs all 5.
                    for (int i = 0; i < searchHistoryBeans.size() && i < count; i++) {
                        JSONObject json = new JSONObject();
                        SearchWordBean searchWordBean = searchHistoryBeans.get(i);
                        json.put("keyword", searchWordBean.getSearchKey());
                        json.put("source", searchWordBean.getSource());
                        logJson.put(json);
                    }
                } catch (JSONException e) {
                    // 已组装的部分照常上报
                }
                writeShowHistoryActionLog(logJson);
            }
        });
    }

    private class SearchSubItemClickListener implements AdapterView.OnItemClickListener {

        private List<SearchSubBean> subBeans;

        public SearchSubItemClickListener(List<SearchSubBean> searchSubBeans) {
            this.subBeans = searchSubBeans;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WmdaAgent.onItemClick(parent, view, position, id);
            mIsSearchByTip = false;
            // No bounds check here: position must be a valid index into subBeans, or get throws.
            SearchSubBean subBean = subBeans.get(position);

            ActionLogUtils.writeActionLogNC(SearchActivity.this, "main", "subsearchclick", subBean.cate);

            SearchSubWordBean searchSubWordBean = new SearchSubWordBean(subBean.title);
            searchSubWordBean.setPreCateListName(subBean.listname);
            searchSubWordBean.setPreCateName(subBean.filterTitle);
            searchSubWordBean.setFilterParams(subBean.filterParams);
            doSearch(searchSubWordBean);
        }
    }

    private class HistoryItemClickListener implements SearchHistoryFlowView.OnItemClickListener {

        private List<SearchWordBean> histories;

        public HistoryItemClickListener(List<SearchWordBean> searchWordBeans) {
            this.histories = searchWordBeans;
        }

        @Override
        public void onItemClick(int position) {
            // Guards a null list and positions past the end of the current list.
            if (histories == null || position >= histories.size()) {
                return;
            }
            SearchWordBean wordBean = histories.get(position);
            // 清除title里的?
            String title = wordBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // replaceAll takes a regex, where a bare "?" is a quantifier, so it is escaped;
                // every "?" is removed, e.g. "a?b?" becomes "ab".
                title = title.replaceAll("\\?", "");
                wordBean.setTitle(title);
            }

            // Must be set before joinCateId, so inputSource becomes "lishi_" plus mCateId.
            mSearchCateFrom = "lishi";
            HashMap<String, Object> logMap = new HashMap<String, Object>();
            logMap.put("inputSource", joinCateId(mSearchCateFrom));
            logMap.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));
            logMap.put("landpage", wordBean.getCate());
            logMap.put("pagename", mListName);

            JSONObject detailLog = new JSONObject();
            try {
                detailLog.put("keyword", wordBean.getSearchKey());
                detailLog.put("source", wordBean.getSource());
                // Positions are logged 1-based.
                detailLog.put("pos", position + 1);
                setActionLogData(logMap, detailLog);
            } catch (JSONException e) {
                // 已组装的部分照常上报
            }

            // Attached outside the try, so a partly built detailLog is still logged.
            logMap.put("detaillog", detailLog);
            wordBean.setShowSearchNew(true);
            wordBean.setLogparams(logMap);
            mIsSearchByTip = false;
            if (TextUtils.isEmpty(wordBean.getAction())) {
                writeActionLogHistoryItem(wordBean, logMap, wordBean.getTitle(), "no");
            } else {
                writeActionLogHistoryItem(wordBean, logMap, wordBean.getTitle(), "yes");
            }
            doSearch(wordBean);
        }

        public void setHistories(List<SearchWordBean> searchWordBeans) {
            this.histories = searchWordBeans;
        }
    }

    private class MainHistoryClickListener implements SearchHistoryFlowView.OnItemClickListener {
        private List<SearchMainHistoryBean.SearchMainHistoryItem> histories;

        public MainHistoryClickListener(SearchMainHistoryBean historyBean){
            histories = historyBean.histroys;
        }

        @Override
        public void onItemClick(int position) {
            // histories is not null-checked, so the bean's histroys list must be non-null.
            if (position >= histories.size()) {
                return;
            }
            mIsSearchByTip = false;
            mSearchCateFrom = "lishi";
            SearchMainHistoryBean.SearchMainHistoryItem item = histories.get(position);
            HashMap<String, Object> logMap = new HashMap<String, Object>();
            JSONObject detailLog = new JSONObject();
            try {
                detailLog.put("keyword", item.getSearchKey());
                detailLog.put("pos", position + 1);
                detailLog.put("description", "searchhtshowlogo_B");
                setActionLogData(logMap, detailLog);
            } catch (JSONException e) {
                // 已组装的部分照常上报
            }
            logMap.put("detaillog", detailLog);

            // logMap goes to the click log. searchLogMap replaces the bean's own log params, and
            // only an existing "abtest" value is carried over.
            HashMap<String, Object> searchLogMap = new HashMap<String, Object>();
            searchLogMap.put("inputSource", joinCateId(mSearchCateFrom));
            searchLogMap.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));

            String historyWord = null;
            if (item.type == 1) {
                if (item.wordBean != null) {
                    historyWord = item.wordBean.getTitle();
                    // 搜索历史触发 搜索词搜索时为搜索词上一级类目->搜索词本身类目
                    logMap.put("landpage", TextUtils.isEmpty(item.wordBean.getPreCateName())?item.wordBean.getCate():item.wordBean.getPreCateName()+"/"+item.wordBean.getCate());
                    logMap.put("cateid", item.wordBean.getPreCateId());
                    try {
                        detailLog.put("source", item.wordBean.getSource());
                    } catch (JSONException e) {
                        // 已组装的部分照常上报
                    }
                    HashMap<String, Object> existedParams = item.wordBean.getLogparams();
                    if(existedParams!=null&&existedParams.containsKey("abtest")){
                        searchLogMap.put("abtest",existedParams.get("abtest"));
                    }
                    item.wordBean.setLogparams(searchLogMap);
                }

                // From here on item.wordBean is dereferenced without a check, so a type-1 item
                // must carry a non-null wordBean.
                if (!TextUtils.isEmpty(historyWord)) {
                    historyWord = historyWord.replaceAll("\\?", "");
                    item.wordBean.setTitle(historyWord);
                }
                if (TextUtils.isEmpty(item.wordBean.getAction())) {
                    writeActionLogHistoryItem(item.wordBean, logMap, item.wordBean.getTitle(), "no",item.wordBean.getPreCateName());
                } else {
                    writeActionLogHistoryItem(item.wordBean, logMap, item.wordBean.getTitle(), "yes",item.wordBean.getPreCateName());
                }
                doSearch(item.wordBean);
            } else if (item.type == 2) {
                // track
                List track = item.pinpaiBean.getTrack();
                String[] trackParams = com.dortefen.activity.searcher.SearchTrackUtils.buildTrackParams("history", track);
                ActionLogUtils.writeActionLogNC(SearchActivity.this, "main", "searchpinpaiclick", trackParams);
                // actionlog
                logMap.put("landpage",item.pinpaiBean.getName());
                writeActionLogHistoryItem(item.pinpaiBean, logMap, item.pinpaiBean.getSearchKey(), "pinpai",item.pinpaiBean.getPreCateName());
                HashMap<String, Object> existedParams = item.pinpaiBean.getLogparams();
                if(existedParams!=null&&existedParams.containsKey("abtest")){
                    searchLogMap.put("abtest",existedParams.get("abtest"));
                }
                item.pinpaiBean.setLogparams(searchLogMap);
                doSearch(item.pinpaiBean);
            } else if (item.type == 3) {
                HashMap<String, Object> existedParams = item.cateItemBean.getLogparams();
                if(existedParams!=null&&existedParams.containsKey("abtest")){
                    searchLogMap.put("abtest",existedParams.get("abtest"));
                }
                item.cateItemBean.setLogparams(searchLogMap);
                doSearch(item.cateItemBean);
                logMap.put("landpage",item.cateItemBean.getCateidsString());
                if (TextUtils.isEmpty(item.cateItemBean.getJumpAcion())) {
                    writeActionLogHistoryItem(item.cateItemBean, logMap, item.cateItemBean.getKey(), "no",item.cateItemBean.getPreCateName());
                } else {
                    writeActionLogHistoryItem(item.cateItemBean, logMap, item.cateItemBean.getKey(), "yes",item.cateItemBean.getPreCateName());
                }
            } else if (item.type == 4) {
                // With an action, the URI is opened directly instead of calling doSearch, and the
                // entry goes through deleteHistoryIfRequired. The yes/no log flag below repeats
                // the same test.
                if (!TextUtils.isEmpty(item.structItemBean.action)) {
                    TransferHelper.openUri(SearchActivity.this, Uri.parse(item.structItemBean.action));
                    deleteHistoryIfRequired(item.structItemBean);
                    sendSearchClassifyActionLog(item.structItemBean.keyword);
                } else {
                    doSearch(item.structItemBean);
                }
                if (!TextUtils.isEmpty(item.structItemBean.action)) {
                    writeActionLogHistoryItem(item.structItemBean, logMap, item.structItemBean.keyword, "yes",item.structItemBean.getPreCateName());
                } else {
                    writeActionLogHistoryItem(item.structItemBean, logMap, item.structItemBean.keyword, "no",item.structItemBean.getPreCateName());
                }
            } else if (item.type == 5) {
                // 专题点击
                logMap.put("landpage",item.activeItemBean.getName());
                // 搜索历史触发 active被点击时，记录专题名称
                writeActionLogHistoryItem(item.activeItemBean, logMap, item.activeItemBean.getSearchKey(),item.activeItemBean.getPreCateName());
                // Types 5, 6 and 10 use the overload without a yes/no flag; any other type is
                // ignored.
                doSearch(item.activeItemBean);
            }else if(item.type == 6){
                // 专题专页点击
                writeActionLogHistoryItem(item.topicItemBean, logMap, item.topicItemBean.getSearchKey(),item.topicItemBean.getPreCateName());
                doSearch(item.topicItemBean);
            } else if (item.type == 10) {
                writeActionLogHistoryItem(item.guessYouSearchBean, logMap, item.guessYouSearchBean.getSearchKey(), item.guessYouSearchBean.getPreCateName());
                doSearch(item.guessYouSearchBean);
            }
        }
    }

    public interface HistoryCountCallback {
        void onCountChanged(int showCount);
    }

    private String joinCateId(String cateSource) {
        // For example, "lishi" with mCateId "8" gives "lishi_8"; a null mCateId gives
        // "lishi_null".
        return cateSource+"_"+mCateId;
    }

    private void showLoading(){
        // Posted to the UI thread so it can be called from any thread; the visibility check skips
        // a redundant update.
        SearchActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLoadingView!=null&&mLoadingView.getVisibility()!=View.VISIBLE){
                    mLoadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void hideLoading(){
        SearchActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLoadingView!=null&&mLoadingView.getVisibility()==View.VISIBLE){
                    mLoadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void writeActionLogNC(SearchType type, String actionType, String... data) {
        writeActionLogWithMap(type, actionType, null, data);
    }

    private void writeCardClickLog(HomeSearchCardBean.CardData cardData) {
        HashMap<String, Object> params=jsonToMap(cardData.getBuryPoint());
        // A non-empty mPageType wins. Otherwise the page type is "main" when mFromCate is "main",
        // and "index" in every other case.
        String currentPageType=!TextUtils.isEmpty(mPageType) ? mPageType :
                ("main".equals(mFromCate)?"main":"index");
        ActionLogUtils.writeActionLogWithMap(this,currentPageType,"searchbillboardclick","-",params);
    }

    private void writeSearchInputLog(AbsSearchClickedItem searchBean, String inputKey, String cateId, String cateSelect, String cateMix) {
        // Set before the page-type check, so the bean is marked even when no log is written.
        searchBean.setFromClick(1000);
        HashMap<String, Object> inputMap = new HashMap<String, Object>();
        inputMap.put("inputkey", inputKey);
        inputMap.put("cateid", cateId);
        inputMap.put("cateselect", cateSelect);
        inputMap.put("catemix", cateMix);
        String searchClickPageType="";
        // Only HOME, CATEGORY and LIST write a log; any other type, or null, returns early. Only
        // CATEGORY adds pagename.
        if(mSearchType==SearchType.HOME){
            searchClickPageType="main";
        }else if(mSearchType==SearchType.CATEGORY){
            searchClickPageType="index";
            inputMap.put("pagename",mFromCate);
        }else if(mSearchType==SearchType.LIST){
            searchClickPageType="list";
        }
        if(TextUtils.isEmpty(searchClickPageType)){
            return;
        }
        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, searchClickPageType, "searchinput" , "-", inputMap);
    }

    private void writeSearchSugActionLog(String pageType, HashMap<String, Object> logParams, String... data) {
        String currentPageType = pageType;
        // A non-empty mPageType overrides the page type passed in.
        if (!TextUtils.isEmpty(mPageType)) {
            currentPageType = mPageType;
        }

        ActionLogUtils.writeActionLogWithMap(this, currentPageType, "searchsugshow", "-", logParams,
                data);
    }

    private void deleteHistoryIfRequired(AbsSearchClickedItem item) {
        doDeleteHistory(item);
    }

    private boolean isSearchImplyBeanEnable() {
        // Only the first item is checked, and get(0) on an empty non-null list throws
        // IndexOutOfBoundsException.
        return mSearchImplyBean != null && mSearchImplyBean.getItemBeans() != null && mSearchImplyBean.getItemBeans().get(0) != null && !TextUtils.isEmpty(mSearchImplyBean.getItemBeans().get(0).getSearchKey());
    }

    private String getCatePath() {
        // Falls back to the stored list-search category when mCateFullPath is null or empty.
        return TextUtils.isEmpty(mCateFullPath) ? PublicPreferencesUtils.getListSearchCate() : mCateFullPath;
    }

    @Override
    public AssetManager getAssets() {
        // Runs n.b with the base resources before the assets are returned. The base getResources()
        // is called rather than the override, so n.b runs once per call.
        com.google.android.play.core.splitinstall.n.b(this, super.getResources());
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        // Uses super.getResources() for the argument, because calling the overridden
        // getResources() here would re-enter this method and recurse without end.
        com.google.android.play.core.splitinstall.n.b(this,super.getResources());
        return super.getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Permission results are forwarded to PermissionsManager.
        PermissionsManager.getInstance()
                .notifyPermissionsChange(this, permissions, grantResults);
    }
}
