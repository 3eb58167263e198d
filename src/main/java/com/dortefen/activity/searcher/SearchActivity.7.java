package com.dortefen.activity.searcher;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.homepagenew.utils.HomeUtils;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchHotBean;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.model.SearchJumpContentBean;
import com.dortefen.model.SearchWordBean;
import com.dortefen.search.card.HomeSearchCardBean;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.views.FlowLayout;
import com.dortefen.views.MediumBoldTextView;
import com.dortefen.views.SingleProgressEditText;
import com.dortefen.wbrouter.core.bean.RoutePacket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Routed at "/core/search". Every log writer below picks its page type the same way: a non-empty
 * mPageType wins, otherwise it is chosen from mSearchType (or mSearchFrom for "newsearch").
 */
@com.dortefen.wbrouter.annotation.Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener, SearchActivityCallback, AbsListView.OnScrollListener {

    private static final String TAG;

    private SingleProgressEditText mEditText;


    private View mHotLayout;

    private LinearLayout mLlSearchSub;

    private SearchSubAdapter mSearchSubAdapter;

    private String mCateId; // 当前业务分类的cateId

    private String mListName;

    private String mPageType; //当前业务类型

    private String mFromCate; // 当前入口分类

    private boolean isShowSubLayout;

    private boolean isShowingRecommentDrop; // 显示下拉框


    private SearchHelper mSearchHelper;

    private SearchImplyBean mSearchImplyBean;

    private SearchType mSearchType;
    private int mSearchFrom;

    private String mSearchCateFrom; // 入口名称

    // 是否是tips进入搜索
    private boolean mIsSearchByTip = false;

    private String currentListName;
    private boolean hasWriteLog;

    private Subscription getMainHistorySubscription;



    /**
     * 拉取搜索历史Subscriber
     */
    private Subscription getHistorySubscription;


    /**
     * 拉取并显示搜索历史
     */
    private void showSearchHistory() {
        // Cancels any fetch still running before starting a new one, so an older result cannot
        // arrive later and overwrite the history shown by a newer call.
        unsubscribeGetHistorySubscription();

        // The history is read on the IO scheduler and delivered on the main thread, because onNext
        // touches views.
        getHistorySubscription = mSearchHelper.getSearchHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchHistoryBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SearchHistoryBean searchHistoryBean) {
                        // A null or empty result still refreshes the view, using the list of a
                        // newly built SearchHistoryBean, so entries from an earlier call are not
                        // left on screen.
                        if (searchHistoryBean != null && searchHistoryBean.histories.size() > 0) {
                            showSearchHistory(searchHistoryBean.histories);
                        } else {
                            searchHistoryBean = new SearchHistoryBean();
                            showSearchHistory(searchHistoryBean.histories);
                        }
                    }
                });
    }

    /**
     * 显示热词
     *
     * @param bean
     */
    private void showSearchHot(final SearchHotBean bean) {

        // A missing bean or an empty hot list hides the panel and logs a zero count, which goes
        // out as "nosuggesthkshow".
        if (bean == null) {
            mHotLayout.setVisibility(View.GONE);
            writeHotKeysShowActionLog(0, bean);
        } else {
            final List<SearchWordBean> searchhots = bean.searchHotList;
            if (searchhots == null || searchhots.size() == 0) {
                mHotLayout.setVisibility(View.GONE);
                writeHotKeysShowActionLog(0, bean);
            } else {
                // While the suggestion drop-down is open, the hot panel is filled but left hidden.
                if (!isShowingRecommentDrop) {
                    mHotLayout.setVisibility(View.VISIBLE);
                }
                final FlowLayout words = (FlowLayout) findViewById(R.id.search_hot_words);
                final TextView hotTitle = (MediumBoldTextView) findViewById(R.id.hot_key_title);
                if (!TextUtils.isEmpty(bean.title)) {
                    hotTitle.setText(bean.title);
                }
                // Cleared first so repeated calls do not append a second set of words.
                if (words.getChildCount() > 0) words.removeAllViews();
                fillHotView(words, searchhots, bean);
                // Exposure is logged from the FlowLayout callback with the number of children it
                // actually shows, which can be fewer than the list size.
                words.setShowChildCountListener(new FlowLayout.OnShowChildCountListener() {
                    @Override
                    public void onCountChanged(int count) {
                        // ActionLog 搜索热词item属性
                        writeHotKeysShowActionLog(count, bean);
                    }
                });
            }
        }
    }

    /**
     * 显示二级分类
     */
    private void showSubView() {
        // The sub-category row needs an adapter with at least one item and isShowSubLayout set;
        // otherwise it is hidden.
        if (mSearchSubAdapter != null && mSearchSubAdapter.getCount() > 0 && isShowSubLayout) {
            mLlSearchSub.setVisibility(View.VISIBLE);
        } else {
            mLlSearchSub.setVisibility(View.GONE);
        }
    }

    private void unsubscribeGetHistorySubscription() {
        // Skips a subscription that was never created or has already ended.
        if (getHistorySubscription != null && !getHistorySubscription.isUnsubscribed()) {
            getHistorySubscription.unsubscribe();
        }
    }

    private void unsubscribeGetMainHistorySubscription() {
        if (getMainHistorySubscription != null && !getMainHistorySubscription.isUnsubscribed()) {
            getMainHistorySubscription.unsubscribe();
        }
    }

    private void writeHotKeysShowActionLog(int count, SearchHotBean searchHotBean) {

        // 如果有联想词面板显示热词埋点停止
        if (isShowingRecommentDrop) {
            return;
        }

        String listName;
        // The home search always logs under "all". Other types use mListName, which only the
        // empty-list paths replace with "all" when it is null.
        if (mSearchType == SearchType.HOME) {
            listName = "all";
        } else {
            listName = mListName;
        }


        HashMap<String, Object> pagemap = new HashMap<>();
        if (searchHotBean == null) {
            writeActionLogWithMap(mSearchType, "nosuggesthkshow", pagemap, listName != null ? listName : "all");
            return;
        }
        List<SearchWordBean> searchhots = searchHotBean.searchHotList;
        if (searchhots == null || searchhots.size() == 0) {
            writeActionLogWithMap(mSearchType, "nosuggesthkshow", pagemap, listName != null ? listName : "all");
            return;
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < searchhots.size(); i++) {
            // Only the first count words are logged. For example, 10 hot words with count 6 log
            // indices 0 to 5.
            if (i >= count) {
                break;
            }

            SearchWordBean searchHotWordBean = searchhots.get(i);
            JSONObject obj = new JSONObject();
            Map<String, String> params = searchHotWordBean.getLogparams();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {

                // A failing entry is skipped alone; the other log params of the word are still
                // copied.
                try {
                    obj.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            array.put(obj);
        }

        JSONObject detail = new JSONObject();
        try {
            detail.put("showlist", array);
            detail.put("description", "searchhkshowlogo_B");

        } catch (JSONException e) {
            e.getMessage();
        }

        setActionLogData(pagemap, detail);
        writeActionLogWithMap(mSearchType, "searchhkshow", pagemap, listName);
    }

    // 主搜索页本地历史
    private void writeMainShowHistoryLog(SearchMainHistoryBean bean, int count) {
        JSONArray detail = new JSONArray();
        try {
            int size = bean.histroys.size();
            for (int i = 0; i < size; i++) {
                // Same cap as the hot words: only the first count history items are logged.
                if (i >= count) {
                    break;
                }
                JSONObject obj = new JSONObject();
                SearchMainHistoryBean.SearchMainHistoryItem item = bean.histroys.get(i);
                // Type 1 is a word, 3 a category and 2 a plain key. Any other type still adds an
                // empty object to the array.
                if (item.type == 1) {
                    obj.put("keyword", item.wordBean.getSearchKey());
                    obj.put("source", item.wordBean.getSource());

                } else if (item.type == 3) {
                    obj.put("keyword", item.cateBean.getSearchKey());
                    obj.put("source", item.cateBean.getCateidsString());

                } else if (item.type == 2) {
                    obj.put("keyword", item.keyBean.getSearchKey());
                    obj.put("source", "");
                }
                detail.put(obj);
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        writeShowHistoryActionLog(detail);
    }

    /**
     * 点击搜索热词item项的log
     */
    private void writeSearchHotClickActionLog(SearchWordBean bean, SearchHotBean searchHotBean, int position) {
        String title;
        String source;

        // A word's own source overrides the source of the whole hot list.
        if (TextUtils.isEmpty(bean.getSource())) {
            source = searchHotBean.source;
        } else {
            source = bean.getSource();
        }
        title = bean.getTitle();

        String mCateId = this.mCateId;

        HashMap<String, Object> map = new HashMap<>();
        JSONObject detail = new JSONObject();
        try {
            detail.put("cate", mCateId);
            detail.put("detail", new JSONObject(bean.getLogparams()));
            // The logged position is 1-based, so position 0 is logged as 1.
            detail.put("pos", position + 1);
            detail.put("localid", ActivityUtils.getSetCityId(this));
            detail.put("description", "searchhkshowlogo_B");
        } catch (JSONException e) {

        }

        map.put("detaillog", detail);
        map.put("localpath", ActivityUtils.getSetCityId(getApplicationContext()));

        // A non-empty mPageType overrides the search-type routing and ends the method here.
        if (!TextUtils.isEmpty(mPageType)) {
            ActionLogUtils.writeActionLogWithMap(this, mPageType, "searchhkclick", "-", map, mListName, source, String.valueOf(position + 1), title);
            return;
        }

        switch (mSearchType) {
            case HOME:
                // A home search is logged as "index" rather than "main" once currentListName is
                // set.
                ActionLogUtils.writeActionLogWithMap(this, currentListName == null ? "main" : "index", "searchhkclick", "-", map, "all", source, String.valueOf(position + 1), title);
                break;

            case CATEGORY:
            case RECRUIT:
                ActionLogUtils.writeActionLogWithMap(this, "index", "searchhkclick", "-", map, mListName, source, String.valueOf(position + 1), title);
                break;

            case LIST:
                ActionLogUtils.writeActionLogWithMap(this, "list", "searchhkclick", "-", map, mListName, source, String.valueOf(position + 1), title);
                break;

            default:
                break;
        }
    }

    /**
     * 点击搜索框日志
     */
    private void writeClickInputBoxActionLog() {
        HashMap<String, Object> map = new HashMap<>();
        setActionLogData(map, null);
        if (!TextUtils.isEmpty(mPageType)) {
            ActionLogUtils.writeActionLogWithMap(this, mPageType, "searchbox", "-", map);
            return;
        }
        switch (mSearchType) {
            case HOME:
                HomeUtils.INSTANCE.appendLogParams(map);
                HomeUtils.INSTANCE.appendCommonParams(map);
                ActionLogUtils.writeActionLogWithMap(this, "main", "searchbox", "-", map);
                break;
            case CATEGORY:
            case RECRUIT:
                ActionLogUtils.writeActionLogWithMap(this, "index", "searchbox", "-", map);
                break;
            case LIST:
                ActionLogUtils.writeActionLogWithMap(this, "list", "searchbox", "-", map);
                break;
            default:
                break;
        }
    }

    /**
     * 返回日志
     */
    private void writeBackActionLog() {
        HashMap<String, Object> map = new HashMap<>();
        setActionLogData(map, null);

        if (!TextUtils.isEmpty(mPageType)) {
            ActionLogUtils.writeActionLogWithMap(this, mPageType, "back", "-", map);
        } else {
            switch (mSearchType) {
                case HOME:
                    ActionLogUtils.writeActionLogWithMap(this, "main", "back", "-", map);
                    break;
                case CATEGORY:
                case RECRUIT:
                    ActionLogUtils.writeActionLogWithMap(this, "index", "back", "-", map);
                    break;
                case LIST:
                    ActionLogUtils.writeActionLogWithMap(this, "list", "back", "-", map);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 搜索榜单卡片展示日志，只记录一次
     */
    private void writeCardActionLog(HomeSearchCardBean bean, String pageType, boolean fromMain) {
        // The card exposure is written at most once per activity instance; hasWriteLog is only set
        // after all card and item logs are sent.
        if (hasWriteLog) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (bean != null) {
            map.put("eventParams", bean.getLogParams());
        } else {
            map.put("eventParams", "");
        }
        if (fromMain) {
            ActionLogUtils.writeActionLogWithMap(this, "main", "search_show", "-", map);
        }

        HashMap<String, Object> logMap = bean != null ? jsonToMap(bean.getLogParams()) : new HashMap<String, Object>();
        JSONObject detail = new JSONObject();
        // Catching Throwable also covers a null bean. Here detail keeps only cate and listname,
        // and no per-item logs follow.
        try {
            detail.put("cate", mCateId);
            detail.put("listname", "all");
            detail.put("template", bean.getType());
            detail.put("localid", bean.getLogParams().optString("cityId"));
            detail.put("tradeline", bean.getLogParams().optString("tradeline"));
        } catch (Throwable e) {

        }
        logMap.put("detaillog", detail);
        ActionLogUtils.writeActionLogWithMap(this, pageType, "searchbillboardshow", "-", logMap);

        // 每个榜单条目单独记录一次展示
        try {
            if (bean != null && bean.getDataList() != null) {
                // Detail is serialised once and parsed again for each item, so every item gets its
                // own copy with its own 0-based position. For example, 3 items log positions 0, 1
                // and 2.
                String detailJson = detail.toString();
                for (int i = 0; i < bean.getDataList().size(); i++) {
                    HashMap<String, Object> itemMap = jsonToMap(bean.getLogParams());
                    JSONObject itemDetail = new JSONObject(detailJson);
                    itemDetail.put("position", i);
                    itemMap.put("detaillog", itemDetail);
                    JSONObject buryPoint = ((HomeSearchCardBean.CardData) bean.getDataList().get(i)).getBuryPoint();
                    if (buryPoint == null) {
                        buryPoint = new JSONObject();
                    }
                    itemMap.put("burypoint", buryPoint);
                    ActionLogUtils.writeActionLogWithMap(this, pageType, "fenweisearchbillboardshow", "-", itemMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hasWriteLog = true;
    }

    /**
     * 搜索榜单卡片点击日志
     */
    private void writeCardClickLog(int position, String jumpAction, HomeSearchCardBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            // The jumpAction query parameter "params" is read as JSON, and its "url" becomes
            // target_url. Any failure skips the remaining keys; keys already put stay in place.
            String params = Uri.parse(jumpAction).getQueryParameter("params");
            bean.getLogParams().put("pos", position);
            bean.getLogParams().put("target_url", new JSONObject(params).optString("url"));
        } catch (Throwable e) {

        }
        map.put("eventParams", bean.getLogParams());
        // The card click goes to "main" only when the entry category is "main".
        boolean isMain = "main".equals(mFromCate);
        if (isMain) {
            ActionLogUtils.writeActionLogWithMap(this, "main", "search_daojia_card_click", "-", map);
        }

        HashMap<String, Object> logMap = jsonToMap(bean.getLogParams());
        JSONObject detail = new JSONObject();
        try {
            detail.put("cate", mCateId);
            detail.put("listname", "all");
            detail.put("template", bean.getType());
            detail.put("position", position);
            detail.put("localid", bean.getLogParams().optString("cityId"));
            detail.put("tradeline", bean.getLogParams().optString("tradeline"));
        } catch (Throwable e) {

        }
        logMap.put("detaillog", detail);
        // position must be a valid index into the card's data list.
        JSONObject buryPoint = ((HomeSearchCardBean.CardData) bean.getDataList().get(position)).getBuryPoint();
        logMap.put("burypoint", buryPoint == null ? new JSONObject() : buryPoint);
        ActionLogUtils.writeActionLogWithMap(this, !TextUtils.isEmpty(mPageType) ? mPageType : isMain ? "main" : "index",
                "searchbillboardclick", "-", logMap);
    }

    /**
     * 未展示搜索榜单卡片日志
     */
    private void writeNotShowCardLog() {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject detail = new JSONObject();
        try {
            detail.put("cate", mCateId);
            detail.put("listname", "all");
            detail.put("localid", ActivityUtils.getSetCityId(getApplicationContext()));
        } catch (Throwable e) {

        }
        map.put("detaillog", detail);

        // mPageType wins. Otherwise "main" is used only when mFromCate is "main", and "index" for
        // every other entry.
        String pageType = "main";
        if (!TextUtils.isEmpty(mPageType)) {
            pageType = mPageType;
        } else if (!"main".equals(mFromCate)) {
            pageType = "index";
        }
        ActionLogUtils.writeActionLogWithMap(this, pageType, "nosearchbillboardshow", "-", map);
    }


    /**
     * 搜索搜索日志记录
     */
    private void writeSearchActionLog(AbsSearchClickedItem bean) {

        HashMap<String, Object> map = new HashMap<>();
        JSONObject detail = new JSONObject();
        setActionLogData(map, detail);

        // These keys are added after setActionLogData, so they win over any keys of the same name
        // it sets.
        try {
            detail.put("inputSource", joinCateId(mSearchCateFrom));
            detail.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));
            detail.put("keyword", bean.getSearchKey());
        } catch (JSONException e) {
            e.getMessage();
        }
        map.put("detaillog", detail);
        map.put("localpath", ActivityUtils.getSetCityId(getApplicationContext()));
        if (!TextUtils.isEmpty(mPageType)) {
            ActionLogUtils.writeActionLogWithMap(this, mPageType, "search", "-", map, mListName, bean.getSearchKey());
        } else {
            switch (mSearchType) {
                case HOME:
                    String type;
                    // A home search whose key equals the input hint is logged as "default",
                    // otherwise as "input".
                    if (((TextView) mEditText).getHint() != null && bean.getSearchKey().equals(((TextView) mEditText).getHint().toString())) {
                        type = "default";
                    } else {
                        type = "input";
                    }

                    map.put("inputSource", joinCateId(mSearchCateFrom));
                    map.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));
                    ActionLogUtils.writeActionLogWithMap(this, "main", "search", "-", map, type, bean.getSearchKey());

                    break;
                case CATEGORY:
                case RECRUIT:
                    ActionLogUtils.writeActionLogWithMap(this, "index", "search", "-", map, mListName, bean.getSearchKey());
                    break;

                case LIST:
                    ActionLogUtils.writeActionLogWithMap(this, "list", "search", "-", map, mListName, bean.getSearchKey());
                    break;

                default:
                    break;
            }
        }

        String path;
        if (mSearchType == SearchType.HOME) {
            path = "all";
        } else {
            path = mListName;
        }

        // 新的搜索发送cate & listname 及搜索词
        if (!TextUtils.isEmpty(mPageType)) {
            ActionLogUtils.writeActionLogWithMap(this, mPageType, "newsearch", "-", map, mFromCate, bean.getSearchKey());
        } else {
            // Routed by mSearchFrom, not mSearchType: 0 is main, 1 is index, 2 is list. Any other
            // value writes no "newsearch" log.
            switch (mSearchFrom) {
                case 0:
                    map.put("inputSource", joinCateId(mSearchCateFrom));
                    map.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));
                    // path is null only when mListName is null outside a home search; the log then
                    // falls back to "all".
                    ActionLogUtils.writeActionLogWithMap(this, "main", "newsearch", "-", map, path != null ? path : "all", bean.getSearchKey());
                    break;
                case 1:
                    ActionLogUtils.writeActionLogWithMap(this, "index", "newsearch", "-", map, mFromCate, bean.getSearchKey());
                    break;
                case 2:
                    ActionLogUtils.writeActionLogWithMap(this, "list", "newsearch", "-", map, mFromCate, bean.getSearchKey(), mListName);
                    break;
                default:
                    break;
            }
        }
    }

    private void writeActionLogHistoryItem(AbsSearchClickedItem clickedItem, HashMap<String, Object> map, String... action) {
        boolean isActivity = false;
        // Counts as an activity jump when the item has a jump action, or when a tip search has a
        // transfer action on its first imply item. The tip branch needs mSearchImplyBean to hold
        // at least one item.
        if (!TextUtils.isEmpty(clickedItem.getJumpAction()) || (mIsSearchByTip && !TextUtils.isEmpty(mSearchImplyBean.getItemBeans().get(0).getTransferAction()))) {
            isActivity = true;
        }
        // map must already hold a JSONObject under "detaillog".
        try {
            ((JSONObject) map.get("detaillog")).put("searchType", isActivity == false ? 0 : 1);
        } catch (JSONException e) {

        }
        writeActionLogWithMap(mSearchType, "searchhtclick", map, action);
    }

    /**
     * 按当前页面类型写入埋点日志
     */
    private void writeActionLogWithMap(SearchType searchType, String actionType, HashMap<String, Object> map, String... action) {
        // A null map is replaced. "localpath" is always set here, overwriting any earlier value.
        if (map == null) {
            map = new HashMap<>();
        }

        map.put("localpath", ActivityUtils.getSetCityId(getApplicationContext()));

        if (!TextUtils.isEmpty(mPageType)) {
            ActionLogUtils.writeActionLogWithMap(this, mPageType, actionType, "-", map, action);
            return;
        }
        switch (mSearchType) {
            case HOME:
                ActionLogUtils.writeActionLogWithMap(this, currentListName == null ? "main" : "index", actionType, "-", map, action);
                break;
            case CATEGORY:
            case RECRUIT:
                ActionLogUtils.writeActionLogWithMap(this, "index", actionType, "-", map, action);
                break;

            case LIST:
                ActionLogUtils.writeActionLogWithMap(this, "list", actionType, "-", map, action);
                break;

            default:
                break;

        }
    }


    private void writeSearchDefaultActionLog(SearchWordBean bean) {


        // The default-word click is only logged for home or recruit searches, or when mPageType is
        // set.
        if (!(mSearchType == SearchType.HOME) && !(mSearchType == SearchType.RECRUIT) && TextUtils.isEmpty(mPageType)) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        JSONObject detail = new JSONObject();
        try {
            detail.put("keyword", bean.getSearchKey());
            detail.put("inputsource", joinCateId(mSearchCateFrom));
            detail.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));
            if (bean.getLogparams() != null) {
                detail.put("detail", new JSONObject(bean.getLogparams()));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        setActionLogData(map, detail);

        // mPageType wins; otherwise home logs as "main" and recruit as "index".
        ActionLogUtils.writeActionLogWithMap(this, !TextUtils.isEmpty(mPageType) ? mPageType : mSearchType == SearchType.HOME ? "main" : "index",
                "searchdefaultclick", "-", map);
    }

    /**
     * 搜索直抓搜索结果日志
     */
    private void writeSearchDoActionLog(SearchWordBean bean) {

        if (bean == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        JSONObject detail = new JSONObject();
        try {
            detail.put("keyword", bean.getSearchKey());
            detail.put("inputsource", joinCateId(mSearchCateFrom));
            detail.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));
            if (bean.getLogparams() != null) {
                detail.put("detail", new JSONObject(bean.getLogparams()));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        setActionLogData(map, detail);

        // This log is routed by mSearchType only; mPageType is not consulted.
        switch (mSearchType) {
            case HOME:
                ActionLogUtils.writeActionLogWithMap(this, "main", "directsearch", "-", map);
                break;
            case CATEGORY:
            case RECRUIT:
                ActionLogUtils.writeActionLogWithMap(this, "index", "directsearch", "-", map);
                break;
            case LIST:
                ActionLogUtils.writeActionLogWithMap(this, "list", "directsearch", "-", map);
                break;
            default:
                break;
        }
    }

    /**
     * 上传搜索输入来源
     */
    private void writeSearchInputLog(SearchJumpContentBean searchJumpContentBean, RoutePacket routePacket, AbsSearchClickedItem bean, NewSearchResultBean searchResultBean) {
        // Only items with fromClick 1001 that have a jump target are logged.
        if (searchJumpContentBean == null || bean.getFromClick() != 1001) {
            return;
        }
        String pagetype = searchJumpContentBean.getPageType();
        // mixList logs with an empty cate and a trailing "1"; sou and list log the target's
        // cateId. Any other page type logs nothing.
        if ("mixList".equals(pagetype)) {
            writeSearchInputLog(bean, searchResultBean.getKey(), "", "", "1");
        } else if ("sou".equals(pagetype) || "list".equals(pagetype)) {
            writeSearchInputLog(bean, searchResultBean.getKey(), searchJumpContentBean.getCateId(), "", "");
        }
    }
}
