package com.dortefen.activity.searcher;

import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.dortefen.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.activity.publish.speech.SpeechController;
import com.dortefen.commons.WubaSettingCommon;
import com.dortefen.commons.toast.ShadowToast;
import com.dortefen.lib.transfer.JumpEntity;
import com.dortefen.lib.transfer.JumpParser;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.model.SearchWordBean;
import com.dortefen.search.history.SearchHistoryFlowView;
import com.dortefen.search.subscribe.SubscribeWidget;
import com.dortefen.ui.component.button.WubaButton;
import com.dortefen.ui.component.dialog.WubaBottomSheet;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.ResourcePreloader;
import com.dortefen.views.EllipsizeTextView;
import com.dortefen.views.ProgressEditText;
import com.dortefen.views.SingleProgressEditText;
import com.dortefen.wbrouter.annotation.Autowired;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wbrouter.core.bean.RoutePacket;
import com.dortefen.wmda.autobury.WmdaAgent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener, SearchPageCallback, AbsListView.OnScrollListener {

    /**
     * debug
     */
    private static final String TAG;

    private SingleProgressEditText mEditText;

    private View mHotLayout;

    private ImageView mCancelButton, mDeleteBtn;
    private ImageView mSearchSubMoreView;
    private ListView mSearcherRecommendListView;
    private TextView mSearcherRecommendTipsView;
    private Button mDoSearchBtn;
    private ImageView mSpeechBtn, mRefreshPb;
    private EllipsizeTextView mEditTextTips;
    private SearchHistoryFlowView mHistoryFlowView;
    private LinearLayout mLlSearchSub;
    private View mLoadingView;
    private WubaBottomSheet clearHistoryDialog;
    private SpeechController mSpeechController;
    private SearchTipListAdapter mSearchTipListAdapter;

    /**
     * 搜索栏目的类型
     */
    private SearchType mSearchType;
    private String mPageType;
    /**
     * 界面跳转进来的类型
     */
    private int mSearchFrom;
    private String mListName, mCateId, mCateName, mFromCate;
    private boolean mIsSearchByTip = false;
    private SearchImplyBean mSearchImplyBean;
    private boolean mIsFromResultSpeekAction;
    private String mKeyFromResult;
    private String mHomeSearchHint;
    private SearchHelper mSearchHelper;
    private SearchHistoryHelper mSearchHistoryHelper;
    private SearchHistoryMainCtrl mSearchHistroyMainCtrl;
    private String currentListName;
    private SubscribeWidget mSubscribeWidget;
    @Autowired
    String subscribeSource = "";
    private SearchSubAdapter mSearchSubAdapter;

    private SearchTipBean mCurrentSearchTipBean;
    private ListView mSearcherSubListView;

    private SearchTipListAdapter.OnItemSubViewClickListener onItemSubViewClickListener;
    private SearchTipListAdapter.OnTopicItemTagClickListener mOnTopicItemTagClickListener;
    private SearchTipListAdapter.ActiveModelItemListener iActiveModelItemListener;
    private SearchTipListAdapter.ItemFirstShowListener iItemFirstShowListener;
    private SearchTipListAdapter.ItemTagListener iItemTagListener;
    public AdapterView.OnItemClickListener recommentItemClick;
    private View.OnTouchListener touchListener;

    private void initFirstSearchEditState() {

        // The hint comes from the first imply item, and only when no home hint is set.
        if (TextUtils.isEmpty(mHomeSearchHint)) {
            if (mSearchImplyBean != null && mSearchImplyBean.getItemBeans() != null) {
                setEditHint(mSearchImplyBean.getItemBeans().get(0).getImplyTitle());
            }
        }
        // The key handed back from the result page is put back into the field, unless that page
        // was left through its speech action.
        if (!TextUtils.isEmpty(mKeyFromResult) && !mIsFromResultSpeekAction) {
            setEditContent(mKeyFromResult);
        }
    }

    private void initListener() {
        mCancelButton.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mSpeechBtn.setOnClickListener(this);
        mRefreshPb.setOnClickListener(this);
        mDoSearchBtn.setOnClickListener(this);
        mSearcherRecommendListView.setOnTouchListener(touchListener);
        mSearcherRecommendListView.setOnItemClickListener(recommentItemClick);
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true consumes the search action. Every other action is left to default
                // handling.
                switch (actionId) {

                    // 点击搜索按钮
                    case EditorInfo.IME_ACTION_SEARCH:
                        doInputSoftSearch(1001);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void initSearchHistoryHelper() {
        mSearchHistoryHelper = new SearchHistoryHelper();
        mSearchHistoryHelper.setMainHistoryCtrl(mSearchHistroyMainCtrl);
        mSearchHistoryHelper.setmSearchHelper(mSearchHelper);
        mSearchHistoryHelper.setmSearchType(mSearchType);
        // The helper carries this activity's hashCode() when it is registered with the shared
        // provider.
        mSearchHistoryHelper.setHashCode(hashCode());
        SearchHelperProvider.getInstance().register(mSearchHistoryHelper);
    }

    private void initView() {
        mLlSearchSub = (LinearLayout) findViewById(R.id.layout_search_sub);
        mSearchSubMoreView = (ImageView) findViewById(R.id.search_sub_more_btn);
        mSearcherSubListView = (ListView) findViewById(R.id.search_more_team);
        // The sub-search list is hidden entirely in the town client.
        mSearcherSubListView.setVisibility(WubaSettingCommon.IS_TOWN_CLIENT ? View.GONE : View.VISIBLE);
        mSearchSubMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                ActionLogUtils.writeActionLogNC(SearchActivity.this, "main", "subsearchmore");
                // The "more" button hides itself once all entries are shown.
                view.setVisibility(View.GONE);
                if (mSearchSubAdapter != null) {
                    mSearchSubAdapter.showAll();
                }
            }
        });
        mHotLayout = findViewById(R.id.search_hot_layout);
        mHistoryFlowView = new SearchHistoryFlowView((ViewStub) findViewById(R.id.search_history_flow));

        ViewStub subscribeStub = findViewById(R.id.search_subscribe_container);
        // The stub is inflated at once, so mSubscribeWidget is set for the rest of the page's
        // life. A ViewStub can be inflated only once.
        mSubscribeWidget = new SubscribeWidget(subscribeStub.inflate());
        mSubscribeWidget.setSubscribeWordClickListener(item -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("subQuery", item.getSubQuery());
            ActionLogUtils.writeActionLogNCWithMap(this, "sub_search_area", "click", params);

            // A fresh word bean carries the item's log params so that doSearch logs them with the
            // search.
            SearchWordBean bean = new SearchWordBean(item.getKeyword());
            bean.setLogparams(item.getLogparams());
            doSearch(bean);
        });

        // 清空搜索历史的layout
        View searchHistoryClean = findViewById(R.id.search_history_clean_layout);
        searchHistoryClean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                HashMap<String, Object> hashMap = new HashMap<>();
                setActionLogData(hashMap, null);
                writeActionLogWithMap(mSearchType, "searchhtclean", hashMap);

                showClearSearchHistoryDialog();
            }
        });
        mSearcherRecommendListView = (ListView) findViewById(R.id.searcher_recommend_listview);
        mSearcherRecommendTipsView = (TextView) findViewById(R.id.searcher_recommend_tips);
        mSearcherRecommendListView.setOnScrollListener(this);

        mCancelButton = (ImageView) findViewById(R.id.btn_cancel);

        mDeleteBtn = (ImageView) findViewById(R.id.btn_delete);
        mDoSearchBtn = findViewById(R.id.btn_do_search);
        mSpeechBtn = (ImageView) findViewById(R.id.btn_speech);
        mRefreshPb = (ImageView) findViewById(R.id.search_refresh_pb);
        mLoadingView = findViewById(R.id.search_loading);
        mEditText = findViewById(R.id.search_input_edit);
        mEditText.setProgressBar(findViewById(R.id.wrp_edit_text_progress));
        mEditTextTips = findViewById(R.id.search_edit_tips);
        // The category id is mCateId, falling back to the intent's "cateId" extra only when
        // mCateId is empty and an intent exists. "70134" allows 100 characters. Every other value,
        // including null, allows 30.
        if ("70134".equals(TextUtils.isEmpty(mCateId) && getIntent() != null ? getIntent().getStringExtra("cateId") : mCateId)) {
            mEditText.setMaxLength(100);
        } else {
            mEditText.setMaxLength(30);
        }
        // stop() uses mSpeechController, which is assigned only after this listener is installed.
        mEditText.setLimitListener(new ProgressEditText.LimitListener() {
            @Override
            public void onLimitReached() {
                ShadowToast.show(Toast.makeText(getApplicationContext(), "输入的字数过多", Toast.LENGTH_SHORT));
            }

            @Override
            public void stop() {
                mSpeechController.stopRecognition();
            }
        });
        ResourcePreloader.getInstance().preload(2131820611);
        mSpeechController = new SpeechController(this, findViewById(R.id.publish_voice_layout), null, mEditText, mSpeechBtn);
        mSpeechController.setTimeouts(8000, 1000, 0);
        mSpeechController.setEnabled(true);
        mSpeechController.setSpeechListener(new SpeechController.SpeechListener() {
            @Override
            public void onSpeechResult(String out) {
                JSONObject log = new JSONObject();
                // JSONObject.put with a non-null key does not throw for a string value. If out is
                // null, "content" is left out and an empty object is logged.
                try {
                    log.put("content", out);
                } catch (JSONException ignore) {
                }
                writeSpeakActionLog("voicetext", log);
            }

            @Override
            public void onCancel() {
                writeSpeakActionLog("voicecancel", null);
            }

            @Override
            public void onFinish() {
                writeSpeakActionLog("voicedone", null);
            }
        });

        ((TextView) mEditText).setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /***
     * 取json中指定key的值放入map: {key:value}
     */
    public static HashMap<String, Object> injectParams(final JSONObject data, String key) {
        // Returns a one-entry map. It returns an empty map when data is null or lacks the key,
        // because JSONObject.get throws for a missing key and the catch swallows it.
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put(key, data.get(key));
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Adds subscribeSource to the item's "inputSourceJson" log entry. Does nothing when the item
     * is null or subscribeSource is empty, which it stays unless the router injects a value.
     */
    private void injectSubscribeSource(AbsSearchClickedItem data) {
        if (data == null || TextUtils.isEmpty(subscribeSource)) {
            return;
        }
        // With no log params, a new map holding only "inputSourceJson" is attached through the
        // setter of CateItemBean, PinpaiBean or SearchWordBean. Any other item type gets nothing.
        HashMap<String, Object> info = data.getLogparams();
        if (info == null) {
            info = new HashMap<>();
            JSONObject json = new JSONObject();
            try {
                json.put("subscribeSource", subscribeSource);
            } catch (JSONException e) {
                e.getMessage();
            }
            info.put("inputSourceJson", json.toString());
            if (data instanceof SearchTipBean.CateItemBean) {
                ((SearchTipBean.CateItemBean) data).setLogparams(info);
            } else if (data instanceof SearchTipBean.PinpaiBean) {
                ((SearchTipBean.PinpaiBean) data).setLogparams(info);
            } else if (data instanceof SearchWordBean) {
                ((SearchWordBean) data).setLogparams(info);
            }
            return;
        }
        // An existing map is edited in place with no setter call, so the item sees the change only
        // if getLogparams() returns its own map.
        Object rawData = info.get("inputSourceJson");
        // A missing or non-string entry is left as it is.
        if (!(rawData instanceof String)) {
            return;
        }
        // Unparseable JSON is dropped by the catch, and the entry keeps its old value. An existing
        // subscribeSource key in the JSON is overwritten.
        try {
            JSONObject json = new JSONObject((String) rawData);
            json.put("subscribeSource", subscribeSource);
            info.put("inputSourceJson", json.toString());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * True only when the route's pagetype is "searchError" and its status parameter is 2. Empty
     * input gives false.
     */
    private boolean isErrorPageWithWeiFa(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }

        RoutePacket routePacket = new RoutePacket(result);
        String pagetype = routePacket.getStringParameter("pagetype");
        int status = routePacket.getIntParameter("status");
        return "searchError".equals(pagetype) && 2 == status;
    }

    /***
     * 把一个json转成map: {key1:'key1', key2:'value2',keyn:valuen}
     */
    public static HashMap<String, Object> jsonToMap(final JSONObject data) {
        // Top-level values are copied as they are, so nested values stay JSONObject or JSONArray.
        // A null data gives an empty map. An exception midway keeps the entries already copied.
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, data.get(key));
            }
        } catch (Exception e) {

        }
        return params;
    }

    private void judgeValidKey(AbsSearchClickedItem data, NewSearchResultBean mSearchResultBean) {

        // The item counts as having no answer when there is no hit jump and zero results, or when
        // the hit jump's pagetype is "searchError". The flag is only ever set here, never cleared.
        // mSearchResultBean must not be null.
        if (TextUtils.isEmpty(mSearchResultBean.getHitJumpJson()) && mSearchResultBean.getTotalNum() == 0) {
            data.setInvalid(true);// 无解情况
        } else {// 搜索有结果的时候

            JumpEntity hitJumpEntity = JumpParser.parse(mSearchResultBean.getHitJumpJson());

            if (hitJumpEntity != null && ("searchError".equals(hitJumpEntity.getPagetype()))) {
                data.setInvalid(true);// 无解情况
            }
        }
    }

    private boolean jumpByAction(AbsSearchClickedItem data) {
        // Returns false without navigating when there is no jump action or it cannot be parsed
        // into a RoutePacket. Otherwise it always navigates and returns true.
        if (data == null || TextUtils.isEmpty(data.getJumpAction())) {
            return false;
        }
        RoutePacket routePacket = null;
        try {
            routePacket = new RoutePacket(data.getJumpAction());
        } catch (Exception e) {

        }
        if (routePacket == null) {
            return false;
        }
        routePacket.getExtraBundle().putInt("search_log_from_key", mSearchFrom);
        routePacket.putCommonParameter("search_from_list_cate", mFromCate);
        // The clicked item's result fields travel to the target page as the serialized
        // "SEARCH_RESULT" extra.
        NewSearchResultBean mSearchResultBean = new NewSearchResultBean();
        mSearchResultBean.setSwitchUrl(data.getSwitchUrl());
        mSearchResultBean.setTotalNum(data.getTotalNum());
        mSearchResultBean.setHasSwitch(data.getHasSwitch());
        mSearchResultBean.setKey(data.getSearchKey());
        mSearchResultBean.setEcLevel(data.getEcLevel());
        mSearchResultBean.setEcKeyword(data.getEcKeyWord());
        mSearchResultBean.setLishiCache(data.isLishiCache());//是否是历史点击跳转
        routePacket.getExtraBundle().putSerializable("SEARCH_RESULT", mSearchResultBean);
        routePacket.getExtraBundle().putInt("search_mode", mSearchHelper.getSearchMode(mSearchType));
        routePacket.getExtraBundle().putInt("search_log_from_key", mSearchFrom);
        routePacket.putCommonParameter("cateId", mCateId);
        routePacket.putCommonParameter("search_from_list_cate", mFromCate);
        routePacket.putCommonParameter("list_name", mListName);
        routePacket.putCommonParameter("cate_name", mCateName);
        //通过提示词搜索时带上提示词数据
        if (mIsSearchByTip) {
            routePacket.getExtraBundle().putSerializable("search_by_tip", mSearchImplyBean);
        }
        SearchPageState.getInstance().setState(1);
        WBRouter.navigation(this, routePacket);
        return true;

    }

    /**
     * The permission argument is not read. Recognition starts first, then keybordShow(false, ...)
     * is posted on the edit text 100 ms later. Returns null for the Kotlin Unit result.
     */
    private Unit showKeyboardAfterVoice(Boolean permission) {
        mSpeechController.startRecognition();
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                keybordShow(false, mEditText);
            }
        }, 100);
        return null;
    }

    private void focusEditAndShowKeyboard() {
        // Does nothing if the field already has focus. The keyboard is not requested while the
        // progress bar is showing.
        if (!mEditText.isFocused()) {
            mEditText.requestFocus();
            if (!mEditText.isProgressShowing()) {
                keybordShow(true, mEditText);
            }
        }
    }

    private boolean onClearHistoryDialogButton(int position, WubaButton b) {
        // The dialog closes for every position. Position 0 only logs. Position 1 clears history,
        // logs and shows a toast, and it is the only one that returns true.
        clearHistoryDialog.dismiss();
        HashMap<String, Object> hashMap = new HashMap<>();
        switch (position) {
            case 0:
                setActionLogData(hashMap, null);
                writeActionLogWithMap(mSearchType, "searchhtdelno", hashMap);
                return false;
            case 1:
                clearSearchHistory();
                setActionLogData(hashMap, null);
                writeActionLogWithMap(mSearchType, "searchhtdelyes", hashMap);
                ActivityUtils.makeToast(getResources().getString(R.string.clear_search_history_toast), this);
                return true;
            default:
                return false;
        }
    }

    private void onRequestComplete(SearchTipBean result) {
        String content = mEditText.getText().toString().trim();

        // Runs before the early return, so the dropdown is refreshed even when the input was
        // cleared meanwhile or the result is null, in which case the tips are null.
        showRecommentDrop(true, result == null ? null : result.getTips());
        // 当请求回来的数据发现已经输入的内容被情况了,就不做处理
        if (content.length() == 0 || result == null)
            return;

        List<SearchTipBean.NormalBean> mNormal = result.getNormal();
        List<SearchTipBean.PinpaiBean> mPinpai = result.getPinpai();
        List<SearchTipBean.CateItemBean> mCateList = result.getCatelist();
        List<SearchTipBean.StructItemBean> mStruct = result.getStruct();
        int normalCount = (mNormal == null ? 0 : mNormal.size());
        int pinpaiCount = (mPinpai == null ? 0 : mPinpai.size());
        int cateCount = (mCateList == null ? 0 : mCateList.size());
        int structCount = (mStruct == null ? 0 : mStruct.size());
        HashMap<String, Object> b = result.getB() == null ? new HashMap<String, Object>() : result.getB();

        // Logged whenever there are no normal suggestions, even if other kinds of tips are
        // present.
        if (normalCount == 0) {
            // 没有相关数据
            String local = ActivityUtils.getSetCityId(getApplicationContext());

            String fromListName = null;
            // For mSearchFrom 0 the page is "main" with no current list and "index" otherwise. 1
            // gives "index", 2 gives "list", and any other value gives null. A non-empty mPageType
            // overrides all of these. With null, nothing is logged.
            switch (mSearchFrom) {
                case 0:
                    fromListName = (currentListName == null) ? "main" : "index";
                    break;
                case 1:
                    fromListName = "index";
                    break;
                case 2:
                    fromListName = "list";
            }

            if (!TextUtils.isEmpty(mPageType)) {
                fromListName = mPageType;
            }
            if (fromListName != null) {
                ActionLogUtils.writeActionLogWithMap(this, fromListName, "nosearchsugshow", "-", b, content, local,
                        TextUtils.isEmpty(currentListName) ? "all" : currentListName);
            }

        }

        // An empty tip list clears the list and returns before any suggestion logging, leaving
        // mCurrentSearchTipBean at its previous value. mTipList itself must not be null.
        if (result.mTipList.size() == 0) {
            clearRecommListViewData();
            return;
        }

        switch (mSearchFrom) {
            case 0:
                writeSearchSugActionLog(currentListName != null ? "index" : "main", b, TextUtils.isEmpty(currentListName) ? "all" : currentListName, content, cateCount > 0 ? "yes" : "no");

                // 建议词埋点日志
                if (currentListName == null) {
                    if (cateCount > 0) {
                        HashMap<String, Object> cateparams = new HashMap<>();
                        JSONArray valueArray = new JSONArray();
                        JSONArray intentArray = new JSONArray();
                        for (SearchTipBean.CateItemBean eachCateItem : mCateList) {
                            HashMap<String, Object> hashMap = eachCateItem.getLogparams();
                            // Every category item must carry non-null log params. Its
                            // "inputSourceJson" entry goes into the array, or null if absent.
                            valueArray.put(hashMap.get("inputSourceJson"));
                            intentArray.put(eachCateItem.getCateidsString());
                        }
                        cateparams.put("input", result.getSearchText());
                        cateparams.put("local", ActivityUtils.getSetCityId(this));
                        cateparams.put("inputSourceJson", valueArray);
                        cateparams.put("num", cateCount);
                        cateparams.put("description", b.get("description"));
                        cateparams.put("dispcateid", intentArray);
                        // 类目
                        ActionLogUtils.writeActionLogWithMap(this, "main", "searchcatesugshow", "-", cateparams, "all", content);
                    }

                    if (pinpaiCount > 0) {
                        // 品牌
                        HashMap<String, Object> pinpaiparams = new HashMap<>();
                        pinpaiparams.put("input", result.getSearchText());
                        pinpaiparams.put("title", mPinpai.get(0).getName());
                        pinpaiparams.put("local", ActivityUtils.getSetCityId(this));
                        pinpaiparams.put("description", b.get("description"));
                        // The first brand's own log params are merged last, so on a key clash they
                        // overwrite input, title, local and description.
                        pinpaiparams.putAll(mPinpai.get(0).getLogparams());
                        ActionLogUtils.writeActionLogWithMap(this, "main", "searchdirectsugshow", "-",
                                pinpaiparams, "all", content);
                    }

                    if (normalCount > 0) {
                        // 普通
                        ActionLogUtils.writeActionLogNCWithMap(this, "main", "searchassociateshow", b, "all", content);
                    }

                    if (structCount > 0) {

                        // 结构化提示
                        HashMap<String, Object> structparams = new HashMap<String, Object>();
                        structparams.put("input", result.getSearchText());
                        structparams.put("local", ActivityUtils.getSetCityId(this));
                        structparams.put("description", b.get("description"));
                        // This branch runs only when currentListName is null, so the last argument
                        // is always "all". The keyword sent is the server's search text, not the
                        // trimmed input.
                        ActionLogUtils.writeActionLogWithMap(this, "main", "searchstructuresugshow", "-",
                                structparams, (TextUtils.isEmpty(currentListName) ? "all" : currentListName), result.getSearchText());
                    }

                }
                break;
            case 1:
                writeSearchSugActionLog("index", b, mFromCate, content);
                break;
            case 2:
                writeSearchSugActionLog("list", b, mFromCate, content);
                break;
        }

        if (mPinpai != null) {
            if (this.mSearchFrom == 0) {
                // Unlike the single searchdirectsugshow entry, every brand gets its own show log
                // here, and only when mSearchFrom is 0.
                for (SearchTipBean.PinpaiBean eachPinpai : mPinpai) {
                    // 品牌
                    ActionLogUtils.writeActionLogNC(this, "main", "searchpinpaishow", SearchTrackUtils.formatTrack("nohistory", eachPinpai.getTrack()));  //品牌第一次 词条展现
                }
            }
        }
        if (mSearchTipListAdapter != null) {
            mSearchTipListAdapter = null;
        }
        // A new adapter is built for each response, and its listeners are set before it is
        // attached to the list.
        mSearchTipListAdapter = new SearchTipListAdapter(this, result.mTipList);
        mSearchTipListAdapter.setItemFirstShowListener(iItemFirstShowListener);
        mSearchTipListAdapter.setItemTagListener(iItemTagListener);
        mSearchTipListAdapter.setActiveModelItemListener(iActiveModelItemListener);
        mSearchTipListAdapter.setOnTopicItemTagClickListener(mOnTopicItemTagClickListener);
        mSearchTipListAdapter.setOnItemSubViewClickListener(onItemSubViewClickListener);
        this.mCurrentSearchTipBean = result;
        mSearcherRecommendListView.setAdapter(mSearchTipListAdapter);
    }

}
