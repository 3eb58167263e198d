package com.dortefen.activity.searcher;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.dortefen.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.commons.WubaSettingCommon;
import com.dortefen.lib.transfer.TransferBean;
import com.dortefen.lib.transfer.TransferBeanParser;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchHotBean;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.model.SearchWordBean;
import com.dortefen.search.history.SearchHistoryFlowView;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.DensityUtils2;
import com.dortefen.views.FlowLayout;
import com.dortefen.views.SingleProgressEditText;
import com.dortefen.views.media.MediaType;
import com.dortefen.views.media.WubaMultiView;
import com.dortefen.wbrouter.annotation.Autowired;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Subscription;

/**
 * Search page reached by the "/core/search" route. HOME search keeps history in
 * mSearchHistroyMainCtrl; other types use mSearchHelper.
 */
@Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener,
        SearchActivityCallback, AbsListView.OnScrollListener {

    private String mHomeSearchHint;
    private SingleProgressEditText mEditText;
    private ImageView mDeleteBtn, mSpeechBtn;
    private ListView mSearcherRecommendListView;

    private SearchImplyBean mSearchImplyBean;
    private SearchTipListAdapter mSearchTipListAdapter;
    private SearchTipBean mCurrentSearchTipBean;
    private Subscription mTipSubscription;

    private boolean isShowingRecommentDrop;
    private boolean mIsFromResult = false, mIsSearchByTip = false;

    private boolean hasHomeSetsHint = false;
    private SearchHistoryFlowView mHistoryFlowView;

    private HashMap<String, String> mCateHintMap;

    private String mListName;

    private HomeSearchHintBean homeHintBean;
    private SearchType mSearchType;
    private String mCateId;
    private String mCateName;
    private String mClickSugKey;
    private String mSearchCateFrom;
    private SearchPresenter mSearchPresenter = null;
    private AbsSearchClickedItem mRecentSearchHintItem;
    private SearchHelper mSearchHelper;
    private SearchHistoryMainCtrl mSearchHistroyMainCtrl;
    private SearchHistoryHelper mSearchHistoryHelper;
    private String mServiceSignature;
    private String mPageType;
    @Autowired
    String subscribeSource = "";

    private void cancelTipSearchChangedSub() {
        if (mTipSubscription != null && !mTipSubscription.isUnsubscribed()) {
            mTipSubscription.unsubscribe();
        }
    }

    /**
     * A hint set by the home page always wins. "全部" falls back to the recent-word hint. Any other
     * category clears the recent history item, so an empty-input search no longer uses history.
     */
    private void changeCateHint(String cateName) {
        if (hasHomeSetsHint) {
            return;
        }

        if ("全部".equals(cateName)) {
            showRecentWordHint();
            return;
        }

        // Without this, doInputSoftSearch could still search the history word while a category
        // hint is shown.
        mRecentSearchHintItem = null;

        String hint = mCateHintMap.get(cateName);
        if (!TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        } else {
            mEditText.setHint(R.string.str_search_actionbar_hint);
        }
    }

    private void addParamsIfNeeded(AbsSearchClickedItem clickedItem) {
        // The signature is added only when the item already has log params and the signature is
        // non-empty.
        if (clickedItem != null && clickedItem.getLogparams() != null && !TextUtils.isEmpty(mServiceSignature)) {
            clickedItem.getLogparams().put("serviceSignature", mServiceSignature);
        }
    }

    /**
     * Always overwrites the three pre-category fields from the current category. It returns the
     * same object so calls can be chained.
     */
    private AbsSearchClickedItem bindPreCateIfNeeded(AbsSearchClickedItem searchWordBean) {
        searchWordBean.setPreCateId(mCateId);
        searchWordBean.setPreCateListName(mListName);
        searchWordBean.setPreCateName(mCateName);

        return searchWordBean;
    }

    private void clearEdit() {
        mEditText.setText("");
        mDeleteBtn.setVisibility(View.GONE);
        mSpeechBtn.setVisibility(View.VISIBLE);
        // The right padding goes back to 36dp while the speech button is visible again.
        mEditText.setRightPadding(DensityUtils2.dip2px(this, 36f));
    }

    private void clearRecommListViewData() {
        SearchTipBean mEmptyBean = new SearchTipBean();
        // A new adapter starts with no listeners, so all three are attached again.
        // mCurrentSearchTipBean is kept in step with the empty list.
        mSearchTipListAdapter = new SearchTipListAdapter(this, mEmptyBean.mTipList);
        mSearchTipListAdapter.setItemFirstShowListener(iItemFirstShowListener);
        mSearchTipListAdapter.setItemTagListener(iItemTagListener);
        mSearchTipListAdapter.setActiveModelItemListener(iActiveModelItemListener);

        mCurrentSearchTipBean = mEmptyBean;
        mSearcherRecommendListView.setAdapter(mSearchTipListAdapter);
    }

    private void clearSearchHistory() {
        mHistoryFlowView.show(false);
        if (mSearchType == SearchType.HOME) {
            mSearchHistroyMainCtrl.clearHistory();
            // The hint is recomputed after clearing the HOME history.
            changeCateHint(mCateName);
        } else {
            mSearchHelper.clearHistory();
        }

    }

    private void doDeleteHistory(AbsSearchClickedItem item) {
        if (mSearchType != SearchType.HOME) {
            mSearchHelper.deleteHistory(item);
        } else {
            mSearchHistroyMainCtrl.deleteHistory(item);
        }
    }

    private void doInputSoftSearch(final int fromClick) {
        String searchKey = "";
        // the key came from a default hint word
        boolean isSearchByDefaultWord = false;
        // the key came from the recent history hint
        boolean isSearchByHistory = false;

        // Empty input with an enabled imply bean searches the first imply item only. This sets the
        // tip flag that doSearch later checks for a direct transfer jump.
        if (((TextView) mEditText).length() < 1 && this.isSearchImplyBeanEnable()) {
            searchKey = mSearchImplyBean.getItemBeans().get(0).getSearchKey();
            this.mSearchHelper.setmIsSearchByTip(true);
            this.mIsSearchByTip = true;
        } else {
            if (((TextView) mEditText).length() < 1) {
                // With empty input, the key comes from the first match in this order: a home-set
                // hint, the recent history item (only when there is no home hint bean), the home
                // hint bean, then the imply bean. If none match, the key stays empty.
                mSearchCateFrom = "morenci";
                if (hasHomeSetsHint) {
                    searchKey = ((TextView) mEditText).getHint().toString();
                    isSearchByDefaultWord = true;
                    ActionLogUtils.writeActionLog(this, "main", "searchaction", "-", "sets");
                } else if (homeHintBean == null && mRecentSearchHintItem != null) {
                    searchKey = mRecentSearchHintItem.getSearchKey();
                    isSearchByHistory = true;
                    ActionLogUtils.writeActionLog(this, "main", "searchaction", "-", "history");
                } else if (homeHintBean != null) {
                    searchKey = ((TextView) mEditText).getHint().toString();
                    isSearchByDefaultWord = true;
                    ActionLogUtils.writeActionLog(this, "main", "searchaction", "-", homeHintBean.listName);
                } else if (TextUtils.isEmpty(this.mHomeSearchHint) && mSearchImplyBean != null && mSearchImplyBean.getItemBeans() != null) {
                    searchKey = ((TextView) mEditText).getHint().toString();
                    isSearchByDefaultWord = true;
                    ActionLogUtils.writeActionLog(this, "main", "searchaction", "-", mListName);
                }
            } else {
                mSearchCateFrom = "shuruci";
                searchKey = ((EditText) mEditText).getText().toString();
            }
            this.mSearchHelper.setmIsSearchByTip(false);
        }

        // An empty key skips cleaning. doSearch still drops it unless isSearchKeyValid accepts it.
        if (!TextUtils.isEmpty(searchKey)) {
            // Quotes, "&" and "'" are removed after trimming. A key of only "?" is rejected here
            // with a toast, before the keyboard is hidden. For example, ` "?" ` becomes `?` and is
            // rejected, while `ta'ble?` becomes `table?` and then `table`.
            searchKey = searchKey.trim().replaceAll("\"", "").replaceAll("&", "").replaceAll("'", "");
            if (searchKey.trim().equals("?") || TextUtils.isEmpty(searchKey)) {
                ActivityUtils.makeToast(getResources().getString(R.string.str_unsearch_content_toast), this);
                this.clearEdit();
                return;
            }
            searchKey = searchKey.replaceAll("\\?", "");
        }

        this.keybordShow(false, mEditText);
        // A history search reuses the stored item as it is, so its own key and params are used
        // instead of the cleaned searchKey.
        if (isSearchByHistory) {
            if (mRecentSearchHintItem != null) {
                mRecentSearchHintItem.setFromClick(fromClick);
            }
            injectSubscribeSource(mRecentSearchHintItem);
            doSearch(bindPreCateIfNeeded(mRecentSearchHintItem));
        } else {
            SearchWordBean bean = new SearchWordBean(searchKey);
            HashMap<String, String> logparams = new HashMap<>();
            logparams.put("inputSource", joinCateId(mSearchCateFrom));
            logparams.put("inputSourceJson", buildInputAndSubscribeSourceJson(mSearchCateFrom, subscribeSource));
            // The show-new flag and the input-source log params are attached only when the user
            // typed text. Searches built from a hint go without them.
            if (!TextUtils.isEmpty(((EditText) mEditText).getText())) {
                bean.setShowSearchNew(true);
                bean.setLogparams(logparams);
            }
            bean.setFromClick(fromClick);

            // A home hint searched with empty input takes its log params, list name and jump
            // action from the hint bean instead of the current category.
            if (homeHintBean != null && TextUtils.isEmpty(((EditText) mEditText).getText())) {
                buildWordByType(bean);
            } else {
                bindPreCateIfNeeded(bean);
            }
            injectSubscribeSource(bean);
            doSearch(bean);
            writeSearchDoActionLog(bean);
            if (isSearchByDefaultWord) {
                writeSearchDefaultActionLog(bean);
            }
        }
    }


    private void doSaveHistory(AbsSearchClickedItem item) {
        if (mSearchType != SearchType.HOME) {
            mSearchHelper.saveHistory(item);
            // Outside HOME, a search is saved both to its own history and to the main history.
            saveSearchMainHistory(getApplicationContext(), item);
        } else {
            mSearchHistroyMainCtrl.saveHistory(item);
        }
    }

    private void doSearch(AbsSearchClickedItem item) {
        if (item == null) {
            return;
        }

        // The clicked item is recorded before any branch, so searches that end in a jump are
        // recorded too.
        mSearchHistoryHelper.setmSearchClickedItem(item.cloneSelf());

        // Items with a jump action skip key validation and the result request. Type 2 closes this
        // page. Other types return home only if the jump succeeded.
        if (!TextUtils.isEmpty(item.getJumpAction())) {
            boolean isJump = jumpByAction(item);
            deleteHistoryIfRequired(item);
            if (item.getClickedItemType() == 2) {
                finish();
            } else if (isJump) {
                handleBackHome();
            }
            return;
        }

        // mIsSearchByTip is set right after reading mSearchImplyBean, so the imply bean is present
        // whenever this flag holds.
        if (mIsSearchByTip && !TextUtils.isEmpty(mSearchImplyBean.getItemBeans().get(0).getTransferAction())) {
            ClickStats.getInstance().setSource(1);
            TransferHelper.jump(this, mSearchImplyBean.getItemBeans().get(0).getTransferAction(), new int[0]);
            handleBackHome();
            return;
        }

        String key = item.getSearchKey();
        if (mSearchHelper.isSearchKeyValid(key)) {
            mClickSugKey = key;
            writeSearchActionLog(item);
            requestResult(item);
        }
    }


    private void fetchSearchSectionData() {
        // Sections are not rebuilt when arriving from a result page or while the suggestion
        // drop-down is showing. Town clients skip the home data request.
        if (!mIsFromResult && !isShowingRecommentDrop) {
            if (mSearchType != SearchType.HOME) {
                showSearchHistory();
            } else {
                showMainSearchHistory();
                if (!WubaSettingCommon.IS_TOWN_CLIENT) {
                    mSearchPresenter.fetchHomeSearchData();
                }
            }
            showHotKeys();
        }
    }

    private void fillHotView(final FlowLayout flowLayout, List<SearchWordBean> items, SearchHotBean hotBean) {
        for (int i = 0; i < items.size(); i++) {
            SearchWordBean item = items.get(i);
            // Titles longer than 6 characters are left out of the hot-word flow.
            if (item == null || item.getTitle().length() > 6) {
                continue;
            }
            View view = getLayoutInflater().inflate(R.layout.search_hot_keyword_item, flowLayout, false);
            final TextView onlyTitle = (TextView) view.findViewById(R.id.search_hot_word_tv);
            final WubaMultiView wubaMultiView = (WubaMultiView) view.findViewById(R.id.wubaMultiView);
            String logo = item.getLogo();
            if (item.getLogo() != null) {
                wubaMultiView.setVisibility(View.VISIBLE);
                // Logo type 1 is Lottie, 2 is GIF, and anything else is a plain image. It repeats
                // as many times as Integer.MAX_VALUE allows.
                switch (item.getLogoType()) {
                    case 1:
                        wubaMultiView.setMediaType(MediaType.LOTTIE);
                        break;
                    case 2:
                        wubaMultiView.setMediaType(MediaType.GIF);
                        break;
                    default:
                        wubaMultiView.setMediaType(MediaType.IMAGE);
                        break;
                }

                wubaMultiView.setUrl(logo);
                wubaMultiView.setRepeatCount(Integer.MAX_VALUE);
                wubaMultiView.play();
            }
            onlyTitle.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getColor())) {
                try {
                    // A color without "#" gets one added, so "ff0000" becomes "#ff0000". An
                    // unparsable color keeps the default text color.
                    int color = Color.parseColor(item.getColor().contains("#") ? item.getColor() : "#" + item.getColor());
                    onlyTitle.setTextColor(color);
                } catch (Exception e) {
                }
            }
            // The exposure log is written only for items with an action while the layout is
            // showing. The page type falls back to "main" for HOME and "index" otherwise.
            if (!TextUtils.isEmpty(item.getAction()) && flowLayout.isShowing) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("local", ActivityUtils.getSetCityId(this));
                map.put("description", hotBean.description);
                map.put("keyword", item.getTitle());
                map.put("position", i);
                ActionLogUtils.writeActionLogWithMap(this, !TextUtils.isEmpty(mPageType) ? mPageType : (mSearchType == SearchType.HOME ? "main" : "index"), "fenweisearchhkoperationshow", "-", map);
            }
            // The tag holds the index, and the click log reads it back as "position".
            view.setTag(i);
            final int pos = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    mSearchCateFrom = "faxian";
                    item.setShowSearchNew(true);
                    writeSearchHotClickActionLog(item, hotBean, pos);
                    // A hot word with its own list name uses that as its pre-category. Otherwise
                    // it takes the current category.
                    if (!TextUtils.isEmpty(item.getListName())) {
                        item.setPreCateListName(item.getListName());
                        doSearch(item);
                    } else {
                        doSearch(bindPreCateIfNeeded(item));
                    }
                    if (!TextUtils.isEmpty(item.getAction())) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("local", ActivityUtils.getSetCityId(SearchActivity.this));
                        map.put("description", hotBean.description);
                        map.put("keyword", item.getTitle());
                        map.put("position", v.getTag());
                        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "searchhkoperationclick", "-", map);
                    }
                }
            });
            flowLayout.addView(view);
        }
    }

    /**
     * Tracking keys are dropped from the map in place. A null map is ignored.
     */
    private void filterParams(HashMap map) {
        if (map != null) {
            if (map.containsKey("PGTID")) {
                map.remove("PGTID");
            }
            if (map.containsKey("CLICKID")) {
                map.remove("CLICKID");
            }
            if (map.containsKey("PCLICKID")) {
                map.remove("PCLICKID");
            }
            if (map.containsKey("GTID")) {
                map.remove("GTID");
            }
            if (map.containsKey("utm_source")) {
                map.remove("utm_source");
            }
            if (map.containsKey("spm")) {
                map.remove("spm");
            }

        }
    }

    /**
     * Joins each item's content.cateid with commas, so two items give "9224,9225". Items whose
     * jump JSON does not parse are skipped. No list, or no parsable item, gives "".
     */
    private String generateSelectIds(NewSearchResultBean bean) {
        String selectedIds = "";
        ArrayList<NewSearchResultBean.SearchResultItemBean> lists = bean.getList();
        if (lists != null) {
            for (NewSearchResultBean.SearchResultItemBean item : lists) {
                try {
                    String fullCateId = new JSONObject(item.getJumpJson()).getJSONObject("content").getString("cateid");
                    selectedIds += fullCateId + ",";
                } catch (Throwable throwable) {
                    throwable.getMessage();
                }
            }
        }

        if (!TextUtils.isEmpty(selectedIds)) {
            // Removes the trailing comma left by the loop.
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }

        return selectedIds;
    }

    /**
     * Returns "" when the protocol has no "title" in its content or its JSON does not parse.
     */
    private String getCateNameFromProtocal(String protocal) {
        String cateName = "";
        try {
            TransferBean bean = TransferBeanParser.parse(new JSONObject(protocal));
            JSONObject searchParams = new JSONObject(bean.getContent());
            if (searchParams.has("title")) {
                cateName = searchParams.getString("title");
            }
        } catch (JSONException e) {

        }
        return cateName;
    }

    private SearchTipBean.ActiveItemBean buildClickItemWithActive(SearchTipBean.ActiveItemBean.ActiveModelBean bean) {
        SearchTipBean.ActiveItemBean activeItem = new SearchTipBean.ActiveItemBean();
        activeItem.setDescription(bean.getDescription());
        activeItem.setAction(bean.getAppUrl());
        activeItem.setName(bean.getKeyword());
        activeItem.setKeyword(bean.getKeyword());
        return activeItem;
    }

    /**
     * Without bean data, the word is left unchanged. Otherwise its log params are replaced, not
     * merged.
     */
    private void buildWordByType(SearchWordBean searchWordBean) {
        SearchDefaultWordBean.BeanData mHomeBeanData = homeHintBean.beanData;
        if (mHomeBeanData == null) {
            return;
        }
        searchWordBean.setLogparams(mHomeBeanData.getLogparams());
        searchWordBean.setPreCateListName(homeHintBean.beanData.getListName());
        searchWordBean.setJumpAction(homeHintBean.beanData.getJumpAction());
    }

    private String buildInputSourceJson(String sourceWhere) {
        JSONObject json = new JSONObject();
        try {
            json.put("module", sourceWhere);
            json.put("from_dispcateid", mCateId);
        } catch (JSONException e) {
            e.getMessage();
        }
        return json.toString();
    }

    /**
     * subscribeSource is left out when empty. The result looks like
     * {"module":"shuruci","from_dispcateid":<mCateId>}.
     */
    private String buildInputAndSubscribeSourceJson(String sourceWhere, String subscribeSource) {
        JSONObject json = new JSONObject();
        try {
            json.put("module", sourceWhere);
            json.put("from_dispcateid", mCateId);
            if (!TextUtils.isEmpty(subscribeSource)) {
                json.put("subscribeSource", subscribeSource);
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return json.toString();
    }

    private SearchTipListAdapter.ActiveModelItemListener iActiveModelItemListener;
    private SearchTipListAdapter.ItemFirstShowListener iItemFirstShowListener;
    private SearchTipListAdapter.ItemTagListener iItemTagListener;

}
