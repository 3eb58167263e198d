package com.dortefen.activity.searcher;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.commons.sysextention.WubaHandler;
import com.dortefen.model.SearchWordBean;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.views.SingleProgressEditText;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import rx.subscriptions.CompositeSubscription;

/**
 * Search page reached through the router path "/core/search". The suggestion logs pick their page
 * as "main", "index" or "list" from mSearchFrom 0, 1 or 2, unless mPageType is set.
 */
@com.dortefen.wbrouter.annotation.Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener, SearchActivityCallback,
        AbsListView.OnScrollListener {

    private SingleProgressEditText mEditText;
    private String mSearchCateFrom;
    private String mCurrentSearchContent;
    private int mSearchFrom;

    private SearchTipListAdapter.OnItemSubViewClickListener onItemSubViewClickListener = (v, tipPosition) -> onItemSubViewClick(v, tipPosition);

    /**
     * Topic click callback.
     */
    private SearchTipListAdapter.OnTopicItemTagClickListener mOnTopicItemTagClickListener = new SearchTipListAdapter.OnTopicItemTagClickListener() {
        @Override
        public void onTopicTagClick(int tipPosition, String firstTitle, int position, String title) {
            // The value stays set after this click, and onTagClick reads it for the HOME
            // inputSource fields.
            mSearchCateFrom = "tishi";
            HashMap<String, Object> logParams = new HashMap<>();
            // The cast below relies on view type 6 holding a TopicItemBean, and view type 10
            // holding a GuessYouSearchBean.
            if (mSearchTipListAdapter.getItemViewType(tipPosition) == 6) {
                SearchTipBean.TopicItemBean itemBean = (SearchTipBean.TopicItemBean)mCurrentSearchTipBean.mTipList.get(tipPosition);
                String cateId = itemBean.getCateidsString();
                HashMap<String, Object> jsonObject = itemBean.tagTopicList.get(position).logParamsMap;
                logParams.put("description", getSearchTipB().get("description"));
                logParams.put("logparams", jsonObject);
                // position counts from 0 in the tag list but is logged from 1: tag 2 is logged as
                // "3".
                logParams.put("position", String.valueOf(position + 1));
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "fenweisearchtagtopicsughow", cateId, logParams,currentListName,title,firstTitle,"no","");
            }
        }

        @Override
        public void onTopicTitleClick(int tipPosition, String firstTitle, int position, String title) {
            mSearchCateFrom = "tishi";
            HashMap<String, Object> logParams = new HashMap<>();
            if (mSearchTipListAdapter.getItemViewType(tipPosition) == 6) {
                SearchTipBean.TopicItemBean itemBean = (SearchTipBean.TopicItemBean)mCurrentSearchTipBean.mTipList.get(tipPosition);
                String cateId = itemBean.getCateidsString();
                // The clicked title is written into the bean before it is passed to doSearch, so
                // the search uses this title.
                itemBean.title = title;
                HashMap<String, Object> jsonObject = itemBean.tagTopicList.get(position).logParamsMap;
                logParams.put("description", getSearchTipB().get("description"));
                logParams.put("logparams", jsonObject);
                logParams.put("position", String.valueOf(position + 1));
                // The log page is "main" only while currentListName is null. An empty string still
                // gives "index".
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, currentListName == null?"main":"index",
                        "searchsugclick", cateId, logParams,currentListName,title,firstTitle,String.valueOf(position+1),"no", "");
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main",
                        "searchtagtopicsugclick", cateId, logParams,currentListName,title,firstTitle,String.valueOf(position+1),"no", "");
                injectSubscribeSource(itemBean);
                doSearch(bindPreCateIfNeeded(itemBean));
            } else if (mSearchTipListAdapter.getItemViewType(tipPosition) == 10) {
                SearchTipBean.GuessYouSearchBean guessYouSearchBean = (SearchTipBean.GuessYouSearchBean) mCurrentSearchTipBean.mTipList.get(tipPosition);
                SearchTipBean.GuessYouSearchItem item = guessYouSearchBean.guessSearchTags.get(position);
                String cateId = String.valueOf(item.searchCateId);
                // The clicked tag's keyword and category overwrite the bean's fields, so the
                // search below runs on the tag rather than on the bean's earlier values.
                guessYouSearchBean.keyword = title;
                guessYouSearchBean.searchCateId = item.searchCateId;
                HashMap<String, Object> jsonObject = item.logParamsMap;
                String input = "";
                if (guessYouSearchBean.logParams != null && jsonObject != null) {
                    // Merges the bean-level params into the clicked tag's own map in place. Keys
                    // present in both take the bean's value, and a repeat click merges again into
                    // the same map. The input value is read only when both maps exist; otherwise
                    // it stays "".
                    jsonObject.putAll(guessYouSearchBean.logParams);
                    Object temp = guessYouSearchBean.logParams.get("inputKey");
                    if (temp != null) {
                        input = temp.toString();
                    }
                }
                logParams.put("description", getSearchTipB().get("description"));
                logParams.put("logparams", jsonObject);
                logParams.put("position", String.valueOf(position + 1));
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, currentListName == null ? "main" : "index",
                        "searchsugclick", cateId, logParams, currentListName, input, firstTitle, String.valueOf(position + 1), "no", "");
                doSearch(bindPreCateIfNeeded(guessYouSearchBean));
            }
        }
    };
    /**
     * Active model click and show callback.
     */
    private SearchTipListAdapter.ActiveModelItemListener iActiveModelItemListener = new SearchTipListAdapter.ActiveModelItemListener() {
        @Override
        public void onActiveModelClick(HashMap<String, Object> logParams, SearchTipBean.ActiveItemBean.ActiveModelBean clickItem, int clickItemInGroupPosition) {
            logParams.put("description", getSearchTipB().get("description"));
            // Falls back to "all" when currentListName is null or empty.
            String sortType = !TextUtils.isEmpty(currentListName) ? currentListName : "all";
            // A non-empty mPageType overrides the page chosen from mSearchFrom in every suggestion
            // log.
            if(!TextUtils.isEmpty(mPageType)){
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, mPageType, "searchdirectsugclick", "-", logParams, mCateId, mEditText.getText().toString().trim(), String.valueOf(clickItemInGroupPosition + 1), clickItem.getKeyword());
                writeSearchSugClickActionLog(mPageType, logParams, mListName, mEditText.getText().toString().trim(), clickItem.getKeyword(),String.valueOf(clickItemInGroupPosition + 1));
            }else{
                // Only mSearchFrom 0, 1 and 2 write logs. Any other value logs nothing, but the
                // search below still runs.
                switch (mSearchFrom) {
                    case 0: {
                        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, currentListName == null ? "main" : "index", "searchdirectsugclick", "-", logParams, "all", mEditText.getText().toString().trim());
                        writeSearchSugClickActionLog(currentListName == null ? "main" : "index", logParams, sortType, mEditText.getText().toString().trim(), clickItem.getKeyword(), String.valueOf(clickItemInGroupPosition + 1),"pinpai","");
                        break;
                    }
                    case 1: {
                        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "index", "searchdirectsugclick", "-", logParams, mCateId, mEditText.getText().toString().trim(), String.valueOf(clickItemInGroupPosition + 1), clickItem.getKeyword());
                        writeSearchSugClickActionLog("index", logParams, mListName, mEditText.getText().toString().trim(), clickItem.getKeyword(),String.valueOf(clickItemInGroupPosition + 1));
                        break;
                    }
                    case 2: {
                        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "list", "searchdirectsugclick", "-", logParams, mListName, mEditText.getText().toString().trim(), String.valueOf(clickItemInGroupPosition + 1), clickItem.getKeyword());
                        writeSearchSugClickActionLog("list", logParams, mCateId, mEditText.getText().toString().trim(), clickItem.getKeyword(),String.valueOf(clickItemInGroupPosition + 1));
                        break;
                    }
                }
            }
            // The search runs whichever branch logged.
            doSearch(bindPreCateIfNeeded(buildClickItemWithActive(clickItem)));
        }

        @Override
        public void onActiveModelShow(HashMap<String, Object> logParams) {
            String pageSrouce = "";
            // For mSearchFrom outside 0 to 2, the page stays "" unless mPageType replaces it
            // below.
            switch (mSearchFrom) {
                case 0: {
                    pageSrouce = "main";
                    break;
                }
                case 1: {
                    pageSrouce = "index";
                    break;
                }
                case 2: {
                    pageSrouce = "list";
                    break;
                }
            }
            logParams.put("description", getSearchTipB().get("description"));
            if(!TextUtils.isEmpty(mPageType)){
                pageSrouce = mPageType;
            }
            ActionLogUtils.writeActionLogWithMap(SearchActivity.this, pageSrouce, "fenweisearchdirectsugshow", "-", logParams);
        }
    };

    private SearchTipListAdapter.ItemFirstShowListener iItemFirstShowListener = new SearchTipListAdapter.ItemFirstShowListener() {

        @Override
        public void onFirstShow(int position, int viewType, String cateId,
                                HashMap<String, Object> definedParams, int lastSearchKeyHasEmpty) {
            // Shows reported after the activity starts finishing are dropped.
            if (isFinishing()) {
                return;
            }

            // A non-empty definedParams map replaces the shared tip params, and the puts below
            // then write into whichever map was chosen.
            HashMap<String, Object> params = getSearchTipB();
            if (definedParams != null && definedParams.size() > 0) {
                params = definedParams;
            }
            String typeStr = (String) params.get("type");
            // Here position counts from 1, so position 1 reads mTipList[0]. Brand fields are only
            // added when that slot really holds a PinpaiBean.
            if ("2".equals(typeStr) && mCurrentSearchTipBean !=null && mCurrentSearchTipBean.mTipList != null && mCurrentSearchTipBean.mTipList.size() > position - 1 && mCurrentSearchTipBean.mTipList.get(position - 1) instanceof SearchTipBean.PinpaiBean) {
                SearchTipBean.PinpaiBean pinpaiBean = (SearchTipBean.PinpaiBean)mCurrentSearchTipBean.mTipList.get(position - 1);
                params.put("input", mCurrentSearchTipBean.getSearchText());
                params.put("title", pinpaiBean.getName());
                params.put("local", ActivityUtils.getSetCityId(SearchActivity.this));
                params.put("description", params.get("description"));
            }
            // Keeps a description supplied by definedParams, and falls back to the shared one only
            // when the key is absent.
            if(!params.containsKey("description")){
                params.put("description", getSearchTipB().get("description"));
            }
            if(!TextUtils.isEmpty(mPageType)){
                logFirstShow(lastSearchKeyHasEmpty, SearchActivity.this, mPageType, params, mFromCate, mEditText.getText().toString().trim(), String.valueOf(position), cateId);
                if ("2".equals(typeStr) || "5".equals(typeStr)) {
                    ActionLogUtils.writeActionLogWithMap(SearchActivity.this, mPageType, "searchdirectsugshow",
                            "-", params, mFromCate, mEditText.getText().toString().trim(), cateId, String.valueOf(position));
                }
            }else{
                switch (mSearchFrom) {
                    case 0: {

                        // View type 2 logs "yes", type 0 or tip type "5" logs "pinpai", type 6
                        // also writes a tag-topic show, and type 10 adds the shown tags as a JSON
                        // array. Every other type logs "no".
                        if (viewType == 2) {
                            logFirstShow(lastSearchKeyHasEmpty, SearchActivity.this, "main", params, mEditText.getText().toString().trim(), String.valueOf(position), "yes", cateId);
                        } else if(viewType == 0 || "5".equals(typeStr)){
                            logFirstShow(lastSearchKeyHasEmpty, SearchActivity.this, "main", params, mEditText.getText().toString().trim(), String.valueOf(position), "pinpai", cateId);
                        }else if (viewType == 6) {
                            HashMap<String, Object> logParams = new HashMap<>();
                            logParams.put("description", getSearchTipB().get("description"));
                            logParams.put("logparams", params);
                            logParams.put("position", String.valueOf(position));
                            ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "searchtagtopicsughow", "-", logParams,mEditText.getText().toString().trim(),String.valueOf(position),"pinpai",cateId);
                            logFirstShow(lastSearchKeyHasEmpty, SearchActivity.this, "main", params, mEditText.getText().toString().trim(), String.valueOf(position), "pinpai", cateId);
                        }else if (viewType == 10) {

                            JSONArray ja = new JSONArray();
                            try {
                                // androidVisibleCount must hold an Integer. If it is missing or of
                                // another type, the cast throws and an empty array is logged. If
                                // there are fewer tags than showNum, get throws partway, and the
                                // array keeps the tags already collected: with showNum 3 and two
                                // tags, two entries are logged.
                                int showNum = (int) params.get("androidVisibleCount");

                                SearchTipBean.GuessYouSearchBean guessYouSearchBean = (SearchTipBean.GuessYouSearchBean) mCurrentSearchTipBean.mTipList.get(position - 1);
                                for (int i = 0; i < showNum; i++) {
                                    JSONObject item = guessYouSearchBean.guessSearchTags.get(i).logParams;
                                    if (item != null) {
                                        ja.put(item);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            logFirstShow(lastSearchKeyHasEmpty, SearchActivity.this, "main", params, mEditText.getText().toString().trim(), String.valueOf(position), "no", cateId, ja.toString());
                        } else {
                            logFirstShow(lastSearchKeyHasEmpty, SearchActivity.this, "main", params, mEditText.getText().toString().trim(), String.valueOf(position), "no", cateId);
                        }
                        // Tip type "5" also counts as a direct suggestion show, logged under the
                        // "all" sort.
                        if("5".equals(typeStr)){
                            ActionLogUtils.writeActionLogWithMap(SearchActivity.this,"main","searchdirectsugshow","-",params,"all",mEditText.getText().toString().trim());
                        }
                        break;
                    }
                    case 1: {
                        logFirstShow(lastSearchKeyHasEmpty, SearchActivity.this, "index", params, mFromCate, mEditText.getText().toString().trim(), String.valueOf(position), cateId);
                        if ("2".equals(typeStr) || "5".equals(typeStr)) {
                            ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "index", "searchdirectsugshow",
                                    "-", params, mFromCate, mEditText.getText().toString().trim(), cateId, String.valueOf(position));
                        }
                        break;
                    }
                    case 2: {
                        logFirstShow(lastSearchKeyHasEmpty, SearchActivity.this, "list", params, mFromCate, mEditText.getText().toString().trim(), String.valueOf(position), cateId);
                        if ("2".equals(typeStr) || "5".equals(typeStr)) {
                            ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "list", "searchdirectsugshow",
                                    "-", params, mFromCate, mEditText.getText().toString().trim(), cateId, String.valueOf(position));
                        }
                        break;
                    }
                }
            }
        }

        // Shallow copy: the keys and value references are shared with the source map, but adding
        // keys to the result does not affect it.
        private HashMap<String, Object> copyMap(HashMap<String, Object> definedParams) {
            HashMap<String, Object> newMap = new HashMap<>();
            for (Map.Entry<String, Object> keyValue : definedParams.entrySet()) {
                newMap.put(keyValue.getKey(), keyValue.getValue());
            }
            return newMap;
        }

        /**
         * show log
         * @param lastSearchKeyHasEmpty 0 writes the sug show event, 1 the real sug show event, otherwise both
         */
        void logFirstShow(int lastSearchKeyHasEmpty, Context context, String def, HashMap<String, Object> params, String... values) {
            HashMap<String, Object> formatParams = params;
            if (params != null) {
                try {
                    // Works on a copy so that adding "logparams" leaves the caller's map
                    // untouched. If the JSON conversion fails, the copy is logged without it. If
                    // copying fails, the original map is logged.
                    formatParams = copyMap(params);

                    try {
                        // The JSON is built from the caller's map before "logparams" is added to
                        // the copy, so the logged object never contains itself.
                        formatParams.put("logparams", new JSONObject(params));
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    formatParams = params;
                }
            }
            // 0 writes only the sug show event, 1 writes only the real one, and any other value
            // writes both, in that order.
            if(0 == lastSearchKeyHasEmpty){
                ActionLogUtils.writeActionLogWithMap(context,def, "fenweisearchsugshow",
                        "-", formatParams, values);
            }else if(1 == lastSearchKeyHasEmpty){
                ActionLogUtils.writeActionLogWithMap(context,def, "fenweirealsearchsugshow",
                        "-", formatParams, values);
            }else{ // 一起上报
                ActionLogUtils.writeActionLogWithMap(context,def, "fenweisearchsugshow",
                        "-", formatParams, values);
                ActionLogUtils.writeActionLogWithMap(context,def, "fenweirealsearchsugshow",
                        "-", formatParams, values);
            }
        }
    };

    private SearchTipListAdapter.ItemTagListener iItemTagListener = new SearchTipListAdapter.ItemTagListener() {

        @Override
        public void onTagShow(int position, String firstTitle, int titleTag, String cateId) {

            // Tag shows are logged only for HOME searches.
            if (mSearchType == SearchType.HOME) {
                // Despite the name, this holds the set city id, which is passed as a value in the
                // log.
                String input = ActivityUtils.getSetCityId(SearchActivity.this.getApplicationContext());
                HashMap<String, Object> SugTagShowLog = new HashMap<String, Object>();
                SugTagShowLog.put("input", mCurrentSearchContent);
                // This is string concatenation, not addition: titleTag 2 is logged as "21".
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "sugtagshow", "-", SugTagShowLog, firstTitle, input, cateId, titleTag + "1");
            }
        }

        @Override
        public void onTagClick(int position, String name, int titleTag, String cateId) {

            HashMap<String, Object> SearchLogMap = new HashMap<>();
            SearchLogMap.put("localpath", ActivityUtils.getSetCityId(getApplicationContext()));
            switch (mSearchType) {
                case HOME:
                    SearchLogMap.put("inputSource", joinCateId(mSearchCateFrom));
                    SearchLogMap.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));
                    ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "search", "-", SearchLogMap, mCateId, name);
                    String input = ActivityUtils.getSetCityId(SearchActivity.this.getApplicationContext());
                    HashMap<String, Object> tagClickLog = new HashMap<String, Object>();
                    tagClickLog.put("input", mCurrentSearchContent);
                    ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "sugtagclick", "-", tagClickLog, name, input, cateId, titleTag + "1");
                    break;
                case CATEGORY:
                    ActionLogUtils.writeActionLog(SearchActivity.this, "cate", "search", mCateId, name);
                    break;
                case RECRUIT:
                    ActionLogUtils.writeActionLog(SearchActivity.this, "job", "search", mCateId, name);
                    break;
                case LIST:
                    ActionLogUtils.writeActionLog(SearchActivity.this, "list", "seachsuggestion", getCatePath(), name);
                    break;
                default:
                    break;
            }
            // The generic suggestion event is written for every search type except LIST.
            if (mSearchType != SearchType.LIST) {
                ActionLogUtils.writeActionLogNC(SearchActivity.this, "search", "searchsuggestion", name);
            }

            HashMap<String, Object> logParams = getSearchTipB();
            if(!TextUtils.isEmpty(mPageType)){
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, mPageType, "searchsugclick", "-", logParams,
                        mListName, mEditText.getText().toString().trim(), name, String.valueOf(position + 1));
            }else{
                switch (mSearchFrom) {
                    case 0:
                        // logParams may be null here. recityid is added only when a map exists,
                        // and cases 1 and 2 pass it unchanged.
                        if (logParams != null) {
                            logParams.put("recityid", ActivityUtils.getSetCityId(getApplicationContext()));
                        }
                        //关键字搜索点击
                        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, currentListName == null ? "main" : "index", "searchsugclick",
                                "-", logParams, currentListName, mEditText.getText().toString().trim(), name, String.valueOf(position + 1), "no", "");
                        break;
                    case 1:
                        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "index", "searchsugclick", "-", logParams,
                                mListName, mEditText.getText().toString().trim(), name, String.valueOf(position + 1));
                        break;
                    case 2:
                        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "list", "searchsugclick", "-", logParams,
                                mListName, mEditText.getText().toString().trim(), name, String.valueOf(position + 1));
                        break;
                }
            }

            // The name and category id are joined with one space: "abc" and "12" give "abc 12".
            doSearch(bindPreCateIfNeeded(new SearchWordBean(name + " " + cateId)));
        }
    };

    public AdapterView.OnItemClickListener recommentItemClick = (adapterView, view, position, id) ->
            onRecommendItemClick(adapterView, view, position, id);
    private String mPageType;
    private String mFromCate;
    private String currentListName;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so the touched view still handles it
            // after the keyboard is hidden.
            keybordShow(false, mEditText);
            return false;
        }
    };

    private WubaHandler mHandler = new WubaHandler() {

        @Override
        public void handleMessage(Message msg) {
            // 13 and 14 are the only handled message codes; others are ignored.
            switch (msg.what) {
                case 13:
                    onSearchBack();
                    break;
                case 14:
                    clearEdit();
                    break;
            }
        }

        // Reports the handler as finished once the activity is finishing.
        public boolean isFinished() {
            Activity context = SearchActivity.this;
            if (context == null) return true;
            return context.isFinishing();
        }
    };

    private CompositeSubscription mCompositeSubscription = null;
    private SearchTipListAdapter mSearchTipListAdapter;

    private String mCateId;

    private SearchType mSearchType;

    private String mListName;

    private SearchTipBean mCurrentSearchTipBean;
    /**
     * 控制sublayout是否要呈现
     */
    private boolean isShowSubLayout = true;

}
