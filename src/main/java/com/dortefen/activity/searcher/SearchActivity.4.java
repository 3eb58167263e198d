package com.dortefen.activity.searcher;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.commons.sysextention.WubaHandler;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.model.SearchWordBean;
import com.dortefen.sdk.privacy.PrivacyAccessApi;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.PreferenceUtils;
import com.dortefen.views.SingleProgressEditText;
import com.dortefen.wbrouter.annotation.RoutePath;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RoutePath("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener,
        SearchActivityCallback, AbsListView.OnScrollListener {

    private String mHomeSearchHint;
    private SearchType mSearchType;

    private ListView mSearcherRecommendListView;
    private boolean hasHomeSetsHint = false;

    private String currentListName;

    private boolean mIsChangeCity;
    private boolean mIsFromResultSpeekAction;

    private SingleProgressEditText mEditText;

    private boolean isHomeSearch;
    private String homeKeyWord;

    private int mSearchFrom;
    private String mServiceSignature;
    private String mFromCate;
    private String mCateId;
    private String mPageType;
    private String mListName;

    private String mCateName;
    private String mSearchCateFrom;
    private String mCateFullPath;
    private String mSearchPreCateName;
    private HashMap<String, String> mCateHintMap;

    private boolean isHarmonySearch;
    private String harmonyKeyWord;

    private String mKeyFromResult;

    private SearchTipListAdapter mSearchTipListAdapter;
    private SearchTipBean mCurrentSearchTipBean;
    private SearchHelper mSearchHelper;

    /**
     * 联想搜索的默认标题
     */
    private SearchImplyBean mSearchImplyBean;
    private boolean mIsFromResult = false;

    private WubaHandler mHandler;

    private SearchHomeHintBean homeHintBean;

    /**
     * Two input shapes are read. If a non-empty "protocol" JSON string is present, it replaces the
     * individual extras, and serviceSignature, search_by_tip and HOME_SEARCH_WORD are not read, so
     * isHomeSearch stays false. The boolean flags and cate path extras further down are read for
     * both shapes.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int searchMode = 0;
        String protocol = intent.getStringExtra("protocol");//获取传参
        if(!StringUtils.isEmpty(protocol)){
            try {
                JSONObject jsonObject = new JSONObject(protocol);
                searchMode =  jsonObject.optInt("search_mode");
                mSearchFrom = jsonObject.optInt("search_log_from_key");
                // The "main" fallback applies only when the key is absent; an empty value stays
                // empty. The extras branch below maps both null and empty to "main".
                mFromCate = jsonObject.optString("search_from_list_cate","main");
                mCateId = jsonObject.optString("cateId");
                mPageType = jsonObject.optString("pageType");
                mListName = jsonObject.optString("list_name");
                mCateName = jsonObject.optString("cate_name");

                mKeyFromResult = jsonObject.optString("default_value");

                if(TextUtils.equals(mFromCate, "jianzhi")){
                    mHomeSearchHint = jsonObject.optString("jz_key_default_word");
                }

                // A placeholder becomes a one-item imply bean with a title and a null search key.
                // This happens only on the protocol path.
                String placeholder = jsonObject.optString("placeholder");
                if (!TextUtils.isEmpty(placeholder)) {
                    SearchImplyBean searchImplyBean = new SearchImplyBean();
                    ArrayList<SearchImplyBean.SearchImplyItemBean> itemBeans = new ArrayList<>();
                    SearchImplyBean.SearchImplyItemBean searchImplyItemBean = new SearchImplyBean.SearchImplyItemBean();
                    searchImplyItemBean.setImplyTitle(placeholder);
                    searchImplyItemBean.setSearchKey(null);
                    itemBeans.add(searchImplyItemBean);
                    searchImplyBean.setItemBeans(itemBeans);
                    mSearchImplyBean = searchImplyBean;
                }
                harmonyKeyWord = jsonObject.optString("harmony_keyword");
                isHarmonySearch = !TextUtils.isEmpty(harmonyKeyWord);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            searchMode = intent.getIntExtra("search_mode", 0);

            mSearchFrom = intent.getIntExtra("search_log_from_key", 0);
            mFromCate = intent.getStringExtra("search_from_list_cate");
            if (TextUtils.isEmpty(mFromCate)) {
                mFromCate = "main";
            }

            mCateId = intent.getStringExtra("cateId");
            mServiceSignature = intent.getStringExtra("serviceSignature");
            mPageType = intent.getStringExtra("pageType");
            mListName = intent.getStringExtra("list_name");
            mCateName = intent.getStringExtra("cate_name");

            mKeyFromResult = intent.getStringExtra("SEARCH_CLICK_JUMP");

            mSearchImplyBean = (SearchImplyBean) intent.getSerializableExtra("search_by_tip");

            homeKeyWord = intent.getStringExtra("HOME_SEARCH_WORD");
            // Home search needs a keyword and is turned off in restricted privacy mode.
            isHomeSearch = !(TextUtils.isEmpty(homeKeyWord) || PrivacyAccessApi.isRestrictedMode());
        }
        // Reached for both input shapes, including a protocol that failed to parse.
        setSearchMode(searchMode);

        mIsFromResultSpeekAction = intent.getBooleanExtra("FROM_RESULT_SPEEK_ACTION", false);

        mIsFromResult = intent.getBooleanExtra("FROM_SEARCH_RESULT", false);
        mIsChangeCity = intent.getBooleanExtra("FROM_CHANGE_CITY", false);

        mCateFullPath = intent.getStringExtra("search_catefullpath");
        mSearchPreCateName = intent.getStringExtra("search_pre_cate_name");

        // Home search always uses cate id "0". The hint comes first from the stored
        // "holdersearch_text" preference, then from HomeHintManager. A manager bean whose source
        // is "defaults" is dropped, which leaves an empty hint. hasHomeSetsHint is true only when
        // the stored preference supplied the hint.
        if(mSearchType == SearchType.HOME){
            mCateId = "0";
            mHomeSearchHint = PreferenceUtils.getString(this, "holdersearch_text");

            if (TextUtils.isEmpty(mHomeSearchHint)) {
                hasHomeSetsHint = false;
                homeHintBean = HomeHintManager.getInstance().getHomeHintBean();
                if (homeHintBean != null && TextUtils.equals("defaults", homeHintBean.source)) {
                    homeHintBean = null;
                }
                mHomeSearchHint = homeHintBean != null ? homeHintBean.hint : "";
            } else {
                hasHomeSetsHint = true;
            }
            new StringBuilder()
                .append("getIntentData homeHintBean hint ")
                .append(mHomeSearchHint);

            // The exposure log's preKeyword array holds the keywords of defaultWords from index 0
            // up to and including the shown default word. For example, with defaultWords [a, b, c]
            // and defaultWord b, index is 1 and the array is ["a","b"]. If defaultWord is not in
            // the list, indexOf gives -1 and the array is empty. A JSONException still reaches the
            // log write, with whatever detail was built so far.
            if (homeHintBean != null && homeHintBean.defaultWord != null) {
                HashMap<String, Object> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject jsonObjectParams = new JSONObject(homeHintBean.defaultWord.getLogparams());
                    int index = homeHintBean.defaultWords.indexOf(homeHintBean.defaultWord);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i <= index; i++) {
                        jsonArray.put(homeHintBean.defaultWords.get(i).getKeyWord());
                    }
                    jsonObjectParams.put("preKeyword", jsonArray);
                    jsonObject.put("detail", jsonObjectParams);
                } catch (JSONException e) {
                    e.getMessage();
                }
                setActionLogData(map, jsonObject);
                writeActionLogWithMap(mSearchType, "searchdefaultshow", map);
            }

            setEditHint(mHomeSearchHint);
            registSearchHintChange();

            setEditReason();
        } else if ("jianzhi".equals(mFromCate)) {
            if (TextUtils.isEmpty(mHomeSearchHint)) {
                mHomeSearchHint = intent.getStringExtra("jz_key_default_word");
            }
            if (!TextUtils.isEmpty(mHomeSearchHint)) {
                hasHomeSetsHint = true;
                mEditText.setHint(mHomeSearchHint);
            } else {
                hasHomeSetsHint = false;
                mEditText.setHint("请输入搜索关键词");
            }
            String burypoint = intent.getStringExtra("jz_key_default_word_burypoint");
            // Null and empty both skip the buried-point log.
            if (burypoint != null && !burypoint.equals("")) {
                // 处理埋点数据
                try {
                    // The payload must hold a "preKeyword" array and a "defaultWordBean" object
                    // with a "logParams" object. getJSONArray and getJSONObject throw when either
                    // is missing, and then no exposure log is written.
                    JSONObject jsonObject = new JSONObject(burypoint);
                    homeHintBean = new SearchHomeHintBean();
                    homeHintBean.preKeywords = jsonObject.getJSONArray("preKeyword");
                    homeHintBean.defaultWord = (SearchDefaultWordBean.BeanData) new Gson().fromJson(jsonObject.getJSONObject("defaultWordBean").toString(),
                            SearchDefaultWordBean.BeanData.class);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("defaultWordBean").getJSONObject("logParams");
                    homeHintBean.defaultWord.setLogParams(jsonObject1);
                    jsonObject1.put("preKeyword", homeHintBean.preKeywords);

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("detail", jsonObject1);

                    HashMap<String, Object> map = new HashMap<>();
                    setActionLogData(map, jsonObject2);
                    writeActionLogWithMap(mSearchType, "searchdefaultshow", map);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            mEditText.setHint(2131887897);
        }
        mSearchHelper = new SearchHelper(this, mSearchType, mListName, mCateId, mHandler);
    }

    /**
     * Never returns null: when there is no current tip bean or its getB() is null, a new empty map
     * is returned. The caller adds "logparams", "description" and "recityid" to whatever map comes
     * back.
     */
    private HashMap<String, Object> getSearchTipB() {
        HashMap<String, Object> bMap = new HashMap<>();
        if (mCurrentSearchTipBean != null && mCurrentSearchTipBean.getB() != null) {
            bMap = mCurrentSearchTipBean.getB();
        }
        return bMap;
    }

    /**
     * The flag is cleared before posting, so repeated calls schedule at most one finish per home
     * search. The activity closes 500 ms later.
     */
    private void handleBackHome() {
        if (isHomeSearch) {
            isHomeSearch = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    /**
     * positon is used both for the adapter's view type and as the index into mTipList, so the two
     * must follow the same order. Most logs report positon + 1, a 1-based rank.
     */
    private void handleItemClick(View v, int positon) {
        new StringBuilder()
            .append("OnItemClickListener positon = ")
            .append(positon)
            .append(" header count = ")
            .append(mSearcherRecommendListView.getHeaderViewsCount());

        if (mCurrentSearchTipBean == null) {
            return;
        }
        // View type 6 does nothing: no search and no log.
        if (mSearchTipListAdapter.getItemViewType(positon) == 6) {
            return;
        }else {
            mSearchCateFrom = "tishi";

            String isCateId = "";
            String isCategory = "no";
            String key = "";

            HashMap<String, Object> logParams = null;
            HashMap<String, Object> totalLogParams = getSearchTipB();
            if (mSearchTipListAdapter.getItemViewType(positon) == 2) {
                // 点击搜索分类提示
                SearchTipBean.CateItemBean item = (SearchTipBean.CateItemBean) mCurrentSearchTipBean.mTipList.get(positon);
                isCateId = item.getCateidsString();
                logParams = item.getLogparams();
                isCategory = "yes";
                key = item.getKey();

                injectSubscribeSource(item);

                AbsSearchClickedItem clickedItem = bindPreCateIfNeeded(item);
                doSearch(clickedItem);
            } else {
                if (mSearchTipListAdapter.getItemViewType(positon) == 0) {
                    SearchTipBean.PinpaiBean item = (SearchTipBean.PinpaiBean) mCurrentSearchTipBean.mTipList.get(positon);// 点击搜索品牌提示
                    ActionLogUtils.writeActionLogNC(this, "main",
                            "searchpinpaiclick", SearchLogUtils.formatTrack("nohistory", item.getTrack()));
                    isCategory = "pinpai";
                    logParams = item.getLogparams();
                    key = item.getName();

                    injectSubscribeSource(item);

                    AbsSearchClickedItem clickedItem = bindPreCateIfNeeded(item);
                    doSearch(clickedItem);
                } else if (mSearchTipListAdapter.getItemViewType(positon) == 3) {
                    // 结构化搜索
                    SearchTipBean.StructItemBean item = (SearchTipBean.StructItemBean) mCurrentSearchTipBean.mTipList.get(positon);
                    logParams = item.logparams;
                    key = item.keyword;
                    // A structured item with an action opens that URI instead of searching. The
                    // click logs below are still written.
                    if (!TextUtils.isEmpty(item.action)) {
                        Uri action = Uri.parse(item.action);
                        TransferHelper.open(this, action);
                    } else {
                        // 处理请求搜索数据
                        injectSubscribeSource(item);

                        AbsSearchClickedItem clickedItem = bindPreCateIfNeeded(item);
                        doSearch(clickedItem);
                    }
                } else if (mSearchTipListAdapter.getItemViewType(positon) == 1) {
                    SearchTipBean.NormalBean normalBean = (SearchTipBean.NormalBean) mCurrentSearchTipBean.mTipList.get(positon);
                    key = normalBean.title;

                    SearchWordBean bean = new SearchWordBean(key);
                    bean.setLogparams(normalBean.getLogparams());

                    injectSubscribeSource(bean);

                    AbsSearchClickedItem clickedItem = bindPreCateIfNeeded(bean);
                    doSearch(clickedItem);

                    logParams = normalBean.getLogparams();
                } else {
                    if (mSearchTipListAdapter.getItemViewType(positon) == 8) {
                        SearchTipBean.CommunitySmallCardBean bean = (SearchTipBean.CommunitySmallCardBean) mCurrentSearchTipBean.mTipList.get(positon);

                        key = bean.keyword;
                        SearchWordBean searchWordBean = new SearchWordBean(key);

                        // "business" is cleared before each click so a value left on this bean by
                        // an earlier click does not carry over. It is put back only when the
                        // tapped view's tag is an Integer.
                        if (bean.getLogparams() != null) {
                            bean.getLogparams().remove("business");
                        }

                        if (v.getTag() != null && (v.getTag() instanceof Integer)) {
                            if (bean.getLogparams() != null) {
                                bean.getLogparams().put("business", v.getTag());
                            }
                        }
                        searchWordBean.setLogparams(bean.getLogparams());

                        injectSubscribeSource(searchWordBean);

                        AbsSearchClickedItem clickedItem = bindPreCateIfNeeded(searchWordBean);
                        doSearch(clickedItem);
                        logParams = bean.getLogparams();
                    } else if (mSearchTipListAdapter.getItemViewType(positon) == 9) {
                        SearchTipBean.CommunityLargeCardBean bean = (SearchTipBean.CommunityLargeCardBean) mCurrentSearchTipBean.mTipList.get(positon);

                        key = bean.keyword;
                        SearchWordBean searchWordBean = new SearchWordBean(key);

                        if (bean.getLogparams() != null) {
                            bean.getLogparams().remove("business");
                        }

                        if (v.getTag() != null && (v.getTag() instanceof Integer)) {
                            if (bean.getLogparams() != null) {
                                bean.getLogparams().put("business", v.getTag());
                            }
                        }

                        injectSubscribeSource(searchWordBean);

                        searchWordBean.setLogparams(bean.getLogparams());
                        AbsSearchClickedItem clickedItem = bindPreCateIfNeeded(searchWordBean);
                        doSearch(clickedItem);
                        logParams = bean.getLogparams();
                    }
                }
            }
            // 点击联想词log
            if (mSearchType != SearchType.LIST) {
                ActionLogUtils.writeActionLogNC(this, "search", "searchsuggestion", key);
            }
            // View types not handled above (other than 6) leave logParams null and key empty. No
            // search starts, but the logs are still written with an empty map.
            if (logParams == null) {
                logParams = new HashMap<>();
            }
            filterParams(logParams);
            String type = (String) logParams.get("type");
            // 把type=2的投放特殊处理埋
            if ("2".equals(type)) {
                Object description = totalLogParams.get("description");
                totalLogParams.put("logparams", new JSONObject(logParams));
                totalLogParams.put("description", description);
            } else {
                totalLogParams.put("logparams", new JSONObject(logParams));
            }

            // A non-empty mPageType takes precedence: the mSearchFrom switch only runs when no
            // page type was passed.
            if (!TextUtils.isEmpty(mPageType)) {
                writeSearchSugClickActionLog(mPageType, totalLogParams, mListName,
                        mEditText.getText().toString().trim(), key, String.valueOf(positon + 1));
                // Type "2" items also get a separate searchdirectsugclick log.
                if ("2".equals(type)) {
                    ActionLogUtils.writeActionLogWithMap(this, mPageType, "searchdirectsugclick",
                            "-", totalLogParams, mListName, mEditText.getText().toString().trim(),
                            String.valueOf(positon + 1), key);
                }
            } else {
                switch (mSearchFrom) {
                    case 0:
                        totalLogParams.put("recityid", ActivityUtils.getSetCityId(getApplicationContext()));
                        // An empty currentListName still gives listName "all", but "from" becomes
                        // "main" only when currentListName is null. An empty name therefore logs
                        // as "index".
                        String listName = "all";
                        if (!TextUtils.isEmpty(currentListName)) {
                            listName = currentListName;
                        }
                        String from = "index";
                        if (currentListName == null) {
                            from = "main";
                        }
                        writeSearchSugClickActionLog(from, totalLogParams, listName,
                                mEditText.getText().toString().trim(), key, String.valueOf(positon + 1),
                                isCategory, isCateId);
                        // The per-type "main" logs below are written only when there is no current
                        // list name.
                        if (currentListName == null) {
                            String curkey = mEditText.getText().toString().trim();
                            // Main
                            // 搜索框没有列表页，此处为main
                            if (mSearchTipListAdapter.getItemViewType(positon) == 2) {
                                SearchTipBean.CateItemBean cateItemBean = ((SearchTipBean.CateItemBean) mCurrentSearchTipBean.mTipList.get(positon));
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("input", mCurrentSearchTipBean.getSearchText());
                                map.put("local", ActivityUtils.getSetCityId(this));
                                map.put("inputSourceJson", ((HashMap) cateItemBean.getLogparams()).get("inputSourceJson"));
                                // num is 0 when the category list is null.
                                map.put("num", mCurrentSearchTipBean.getCatelist()==null?0:mCurrentSearchTipBean.getCatelist().size());
                                map.put("description", totalLogParams.get("description"));
                                map.put("dispcateid", cateItemBean.getCateidsString());
                                map.put("position", positon);
                                ActionLogUtils.writeActionLogWithMap(this, "main",
                                        "searchcatesugclick",
                                        "-", map, "all", curkey);
                            } else if (mSearchTipListAdapter.getItemViewType(positon) == 0) {
                                SearchTipBean.PinpaiBean pinpaiBean = ((SearchTipBean.PinpaiBean) mCurrentSearchTipBean.mTipList.get(positon));
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("input", this.mCurrentSearchTipBean.getSearchText());
                                map.put("title", pinpaiBean.getName());
                                map.put("local", ActivityUtils.getSetCityId(this));
                                map.put("description", totalLogParams.get("description"));

                                // putAll runs last, so on a key clash the brand's own log params
                                // replace input, title, local and description.
                                map.putAll(pinpaiBean.getLogparams());
                                ActionLogUtils.writeActionLogWithMap(this, "main",
                                        "searchdirectsugclick",
                                        "-", map, "all", curkey);
                            } else if (mSearchTipListAdapter.getItemViewType(positon) == 3) {
                                SearchTipBean.StructItemBean structItemBean = (SearchTipBean.StructItemBean) mCurrentSearchTipBean.mTipList.get(positon);
                                // These puts go straight into the bean's logparams map, the same
                                // map assigned to logParams above, so the keys stay on the bean
                                // for later clicks. logparams must be non-null here.
                                structItemBean.logparams.put("input", mCurrentSearchTipBean.getSearchText());
                                structItemBean.logparams.put("description", getSearchTipB().get("description"));
                                structItemBean.logparams.put("position", positon + 1);
                                // Unlike the category log above, the structure log's position is
                                // 1-based.
                                ActionLogUtils.writeActionLogWithMap(this, "main", "searchstructuresugclick", "-", structItemBean.logparams, listName, mCurrentSearchTipBean.getSearchText(), structItemBean.keyword);

                                // bytip 点击记录
                                sendSearchClassifyActionLog(structItemBean.getSearchKey());

                                // The search action log is written only when the helper reports
                                // that this search key needs one.
                                if (mSearchHelper.needWriteSearchLog(structItemBean.getSearchKey())) {
                                    writeSearchActionLog(structItemBean);
                                }
                            } else {
                                ActionLogUtils.writeActionLogNCWithMap(this, "main",
                                        "searchassociateclick", totalLogParams, "all",
                                        curkey, key, String.valueOf(positon + 1));
                            }
                        }
                        break;
                    case 2:
                        // 列表页
                        writeSearchSugClickActionLog("list", totalLogParams, mCateId,
                                mEditText.getText().toString().trim(), key, String.valueOf(positon + 1));
                        if ("2".equals(type)) {
                            ActionLogUtils.writeActionLogWithMap(this, "list", "searchdirectsugclick",
                                    "-", totalLogParams, mCateId, mEditText.getText().toString().trim(),
                                    String.valueOf(positon + 1), key);
                        }
                        break;
                    case 1:
                        // 频道页
                        writeSearchSugClickActionLog("index", totalLogParams, mListName,
                                mEditText.getText().toString().trim(), key, String.valueOf(positon + 1));
                        if ("2".equals(type)) {
                            ActionLogUtils.writeActionLogWithMap(this, "index", "searchdirectsugclick",
                                    "-", totalLogParams, mListName, mEditText.getText().toString().trim(),
                                    String.valueOf(positon + 1), key);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Hints are keyed by the exact category display name. A name not in the map gets null from
     * get.
     */
    private void initCateHintMap() {
        mCateHintMap = new HashMap<>();
        mCateHintMap.put("全职招聘", "请输入职位或公司等");
        mCateHintMap.put("兼职", "请输入职位或公司等");
        mCateHintMap.put("租房", "请输入小区或商圈名");
        mCateHintMap.put("二手房", "请输入小区或商圈名");
        mCateHintMap.put("二手车", "请输入品牌或车系");
        mCateHintMap.put("新房", "请输入楼盘名");
        mCateHintMap.put("二手物品", "请输入想要的宝贝");
        mCateHintMap.put("商铺", "请输入商铺类别");
        mCateHintMap.put("本地服务", "请输入需要的本地服务");
        mCateHintMap.put("家政", "请输入需要的家政服务");
    }
}
