/*
 * Runs the search input screen. It reads how it was opened from the intent, shows history, hot
 * words, cards and sub-categories while the box is empty, and swaps them for a suggestion list as
 * the user types. Typing flows through textWatcher into a 200 ms debounced Rx request
 * (onTipSearchTextChanged, then requestNewPromptData on the io thread, then onRequestComplete on
 * the main thread), which rebuilds SearchTipListAdapter and mCurrentSearchTipBean together. Every
 * way of choosing a term ends in doSearch, which either navigates by a jump action or asks
 * SearchPresenter for results; the presenter answers through the SearchActivityCallback methods,
 * which route onward and save history. onCreate must run initView before getIntentData and
 * getIntentData before initSearchHistoryHelper, because each reads fields the previous one sets.
 */
package com.dortefen.activity.searcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.SuggestionSpan;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dortefen.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.activity.publish.speech.SpeechController;
import com.dortefen.application.ApiProvider;
import com.dortefen.commons.AppEnv;
import com.dortefen.commons.WubaSettingCommon;
import com.dortefen.commons.grant.PermissionsManager;
import com.dortefen.commons.sysextention.WubaHandler;
import com.dortefen.commons.toast.ShadowToast;
import com.dortefen.commons.utils.PermissionUtils;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.dynamic.permission.DynamicPermissionManager;
import com.dortefen.dynamic.permission.PermissionGroup;
import com.dortefen.dynamic.permission.data.PermissionTip;
import com.dortefen.home.skip;
import com.dortefen.home.utils.StatusBarUtils;
import com.dortefen.homepagenew.utils.HomeUtils;
import com.dortefen.lib.transfer.JumpEntity;
import com.dortefen.lib.transfer.JumpParser;
import com.dortefen.lib.transfer.TransferBean;
import com.dortefen.lib.transfer.TransferBeanParser;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchHotBean;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.model.SearchJumpContentBean;
import com.dortefen.model.SearchSubBean;
import com.dortefen.model.SearchWordBean;
import com.dortefen.parsers.SearchJumpContentParser;
import com.dortefen.platformservice.MainSearchHistoryService;
import com.dortefen.platformservice.PlatformServices;
import com.dortefen.platformservice.bean.MainSearchHistoryBean;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.utils.RxUtils;
import com.dortefen.rx.utils.SubscriberAdapter;
import com.dortefen.sdk.privacy.IPrivacyAccessApi;
import com.dortefen.sdk.privacy.PrivacyAccessApi;
import com.dortefen.search.card.HomeSearchCardBean;
import com.dortefen.search.card.SearchCardView;
import com.dortefen.search.history.SearchHistoryFlowView;
import com.dortefen.search.nearby.CityStateObserver;
import com.dortefen.search.subscribe.SubscribeWidget;
import com.dortefen.ui.component.button.WubaButton;
import com.dortefen.ui.component.dialog.WubaBottomSheet;
import com.dortefen.ui.component.dialog.WubaBottomSheetBuilder;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.DensityUtils2;
import com.dortefen.utils.DensityUtils;
import com.dortefen.utils.PreferenceUtils;
import com.dortefen.utils.ResourcePreloader;
import com.dortefen.utils.SoftKeyboardMonitor;
import com.dortefen.view.SearchFlowLayout;
import com.dortefen.views.EllipsizeTextView;
import com.dortefen.views.FlowLayout;
import com.dortefen.views.MediumBoldTextView;
import com.dortefen.views.ProgressEditText;
import com.dortefen.views.SingleProgressEditText;
import com.dortefen.views.media.MediaType;
import com.dortefen.views.media.WubaMultiView;
import com.dortefen.wbrouter.annotation.Autowired;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wbrouter.annotation.RoutePath;
import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wbrouter.core.bean.RoutePacket;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Registered under the router path "/core/search". It implements SearchActivityCallback so
 * SearchPresenter can report search results, errors and hot words back here, and OnScrollListener
 * so the suggestion list can record which flow items actually came on screen.
 */
@Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener, SearchActivityCallback, AbsListView.OnScrollListener {
    private static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Set in onCreate from the system service; keybordShow, onPause and every keyboard hide depend
     * on it, so none of them may run before onCreate.
     */
    private InputMethodManager mInputManager;
    private String mListName;
    /**
     * Short source tag of the current search: "tishi" for suggestions, "morenci" for an empty box
     * using a default, "shuruci" for typed text, "faxian" for hot words and "lishi" for history.
     * joinCateId and buildInputSourceJson turn it into the inputSource log fields, so it must be
     * set before doSearch is called.
     */
    private String mSearchCateFrom;
    /**
     * Default hint text. On HOME it comes from the "holdersearch_text" preference or else the home
     * hint manager; with mFromCate "jianzhi" it comes from "jz_key_default_word".
     * showRecentWordHint and initFirstSearchEditState prefer it over any other hint.
     */
    private String mHomeSearchHint;

    /**
     * Same pagetype and status pair that isErrorPageWithWeiFa compares against when deciding not
     * to save a finished search into history.
     */
    public static final String ERROR_PAGE_WEI_FA_PAGE_TYPE = "searchError";
    public static final int ERROR_PAGE_WEI_FA_STATUS = 2;
    /**
     * The value requestSearchResultSec puts on the route; onActivityResult checks for request code
     * 1 to refresh suggestions when the user comes back from results.
     */
    private static final int SEARCH_REQUEST_CODE = 1;
    /**
     * True when the hint came from preferences, the jianzhi extra or the home keyword set in
     * onStart. changeCateHint then leaves the hint alone, and doInputSoftSearch searches the hint
     * text itself when the box is empty.
     */
    private boolean hasHomeSetsHint = false;
    private SearchPresenter mSearchPresenter = null;

    private ImageView mCancelButton;
    private SearchCardView mCardView;
    private String mCateFullPath;
    private HashMap<String, String> mCateHintMap;
    private String mCateId;
    private String mCateName;
    /**
     * Key of the last accepted search, sent with the next suggestion request and cleared right
     * after it in requestNewPromptData, so it applies to one request only.
     */
    private String mClickSugKey;
    private ImageView mDeleteBtn;
    private SearchLoadingDialog mDialog;
    private Button mDoSearchBtn;
    private SingleProgressEditText mEditText;
    private EllipsizeTextView mEditTextTips;
    /**
     * Entrance tag for the next suggestion request: "clickbox" from setEditContent, "back" from
     * onActivityResult. requestNewPromptData resets it to empty after each request.
     */
    private String mEntrance;
    private String mFromCate;
    private SearchHistoryFlowView mHistoryFlowView;
    private View mHotLayout;
    /**
     * From the FROM_CHANGE_CITY extra; when true, onBackPressed notifies CityStateObserver before
     * finishing.
     */
    private boolean mIsChangeCity;
    /**
     * Set by the delete button just before clearEdit. The textWatcher pass caused by clearing the
     * text then only resets mCurrentSearchContent and clears this flag, and onClick does the rest
     * of the cleanup.
     */
    private boolean mIsClickDel;
    /**
     * When set, onCreate auto-clicks the speech button, requestFocus skips focusing the box, and
     * initFirstSearchEditState does not put the result page's key into the box.
     */
    private boolean mIsFromResultSpeekAction;
    private String mKeyFromResult;
    private LinearLayout mLlSearchSub;
    private View mLoadingView;
    private String mPageType;
    /**
     * History item shown as the hint by showRecentWordHint. doInputSoftSearch searches this item
     * directly when the box is empty and no home hint bean exists. changeCateHint nulls it so an
     * old hint is not searched after a category hint replaces it.
     */
    private AbsSearchClickedItem mRecentSearchHintItem;
    private ImageView mRefreshPb;
    /**
     * Which page opened the search: 0, 1 or 2. The logging switches map these to "main" or
     * "index", "index" and "list", unless mPageType is non-empty, which overrides them. Any other
     * value makes most of those switches log nothing.
     */
    private int mSearchFrom;
    private SearchHelper mSearchHelper;
    private SearchHistoryMainCtrl mSearchHistroyMainCtrl;
    private SearchImplyBean mSearchImplyBean;
    private String mSearchPreCateName;
    private SearchSubAdapter mSearchSubAdapter;
    private ImageView mSearchSubMoreView;
    private SearchTipListAdapter mSearchTipListAdapter;
    /**
     * Set by setSearchMode from search_mode. It decides history storage (HOME uses the main
     * history controller), the request cate id ("0" on HOME) and whether requestResult returns the
     * key to the caller (LIST).
     */
    private SearchType mSearchType;
    private ListView mSearcherRecommendListView;
    private TextView mSearcherRecommendTipsView;
    private ListView mSearcherSubListView;
    private String mServiceSignature;
    private ImageView mSpeechBtn;
    private SpeechController mSpeechController;
    private boolean mIsFromResult = false;
    /**
     * True only after doInputSoftSearch used the implied tip key, which requires
     * isSearchImplyBeanEnable. doSearch, jumpByAction, requestSearchResultSec and
     * writeActionLogHistoryItem read mSearchImplyBean's first item while it is true, so every
     * other kind of search clears it.
     */
    private boolean mIsSearchByTip = false;
    /**
     * Page counter for hot-word refresh. refreshHotKeys pre-increments it, and showSearchHotKeys
     * overwrites it with the server's reqIndex.
     */
    private int mRequestIndex = 0;
    /**
     * Read once when the activity object is built. onScroll counts a flow item as seen only when
     * its top on screen lies strictly between 0 and this height.
     */
    private int mScreenHeight = DensityUtils.getScreenHeight(AppEnv.mAppContext);

    /**
     * Whitespace-stripped box text as last accepted by textWatcher. The debounced request reads it
     * only when it finally subscribes, so it always queries the newest value. onActivityResult
     * uses it to decide whether to refresh suggestions.
     */
    private String mCurrentSearchContent;

    /**
     * Suggestion result bound to the current adapter. Click and show listeners index its mTipList
     * with adapter positions, so it must always be replaced together with the adapter, as
     * onRequestComplete and clearRecommListViewData do.
     */
    private SearchTipBean mCurrentSearchTipBean;

    private String homeKeyWord;
    private String harmonyKeyWord;
    /**
     * isHomeSearch is true when HOME_SEARCH_WORD is present and privacy restricted mode is off.
     * onStart then searches that word at once, and handleBackHome closes the screen 500 ms after
     * the first navigation. isHarmonySearch does the same for harmony_keyword from the protocol,
     * but only once.
     */
    private boolean isHomeSearch;
    private boolean isHarmonySearch;
    /**
     * True while the suggestion list replaces the default panels. fetchSearchSectionData,
     * writeHotKeysShowActionLog and writeShowHistoryActionLog do nothing while it is set, so
     * hidden panels are not logged as shown.
     */
    private boolean isShowingRecommentDrop;
    /**
     * When null, the home-type logs use page "main", otherwise "index"; showCards also only runs
     * while it is null.
     */
    private String currentListName;

    private View rootView;
    private int currentKeyboardHeight = 0;
    /**
     * Filled by WBRouter.inject at the start of onCreate. When non-empty, injectSubscribeSource
     * and doInputSoftSearch add it as subscribeSource inside the inputSourceJson log value.
     */
    @Autowired
    String subscribeSource = "";

    /**
     * Registered on the content view in onCreate and removed in onDestroy. It runs on every layout
     * pass and keeps the adapter's keyboard height current, so rows can be sized against the space
     * the keyboard leaves.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // rootView is only assigned at the end of onCreate; a layout pass before that has
            // nothing to measure.
            if (null == rootView) {
                return;
            }

            // The part of the root view hidden below the visible frame is taken as the keyboard height
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int rootInvisibleHeight = rootView.getHeight();
            // Example: a root view 2400 px tall whose visible frame ends at 1500 px gives a
            // keyboard height of 900 px.
            currentKeyboardHeight = rootInvisibleHeight - r.bottom;

            if (null != mSearchTipListAdapter) {
                mSearchTipListAdapter.setKeyboardHeight(currentKeyboardHeight);
            }
        }
    };

    /**
     * Only afterTextChanged does work. It turns each edit into either a cleared state (panels
     * restored, request cancelled) or a debounced suggestion request.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        @Override
        public void afterTextChanged(Editable s) {
            // While the edit shows its progress, an emptied box changes nothing at all, not even
            // the delete and speech buttons.
            if (((ProgressEditText) mEditText).isLoading() && TextUtils.isEmpty(s.toString())) {
                return;
            }

            // Text set by onStart for isHarmonySearch or isHomeSearch, and any change while
            // loading, skip suggestion handling. Those setText calls therefore never start a tip
            // request.
            if (!isHarmonySearch && !isHomeSearch && !((ProgressEditText) mEditText).isLoading()) {
                mIsSearchByTip = false;
                // Recomputed on every edit because setEditReason shows the tips badge only while
                // the box is empty.
                setEditReason();

                // The delete button already clears the list and restores the panels itself, so
                // this pass only resets the content and consumes the flag.
                if (mIsClickDel) {
                    mCurrentSearchContent = "";
                    mIsClickDel = false;
                    return;
                }

                String content = s.toString();
                SuggestionSpan[] spans = s.getSpans(0, s.length(), SuggestionSpan.class);
                mDeleteBtn.setVisibility(View.VISIBLE);
                mSpeechBtn.setVisibility(View.GONE);
                // With IME suggestion spans on the text, the buttons are switched to the editing
                // state but no request is made for this edit.
                if (null != spans && spans.length > 0) {
                    return;
                }

                // An empty box cancels any pending request, binds an empty adapter and brings back
                // history and hot words.
                if (content.length() == 0) {
                    mCurrentSearchContent = "";
                    mDeleteBtn.setVisibility(View.GONE);
                    mSpeechBtn.setVisibility(View.VISIBLE);
                    cancelTipSearchChangedSub();
                    clearRecommListViewData();
                    showRecommentDrop(false, null);
                    return;
                }

                // All whitespace is removed, not only at the ends: "a b" becomes "ab", and that
                // stripped form is what gets stored and requested.
                content = content.replaceAll("\\s", "");
                if (content.length() == 0) {
                    mCurrentSearchContent = "";
                    // A whitespace-only box shows a toast and is cleared. clearEdit's setText("")
                    // runs this watcher again through the empty-content branch.
                    if (!((ProgressEditText) mEditText).isLoading()) {
                        ActivityUtils.makeToast(getResources().getString(R.string.search_et_input_none), SearchActivity.this);
                        clearEdit();
                    }
                    mDeleteBtn.setVisibility(View.GONE);
                    mSpeechBtn.setVisibility(View.VISIBLE);
                    cancelTipSearchChangedSub();
                    clearRecommListViewData();

                    showRecommentDrop(false, null);
                    return;
                }
                mDeleteBtn.setVisibility(View.VISIBLE);
                mSpeechBtn.setVisibility(View.GONE);

                // Text containing the marker "searcherPromptItemText" never triggers a request.
                if (TextUtils.isEmpty(content) || content.indexOf("searcherPromptItemText") != -1) {
                    return;
                }
                // The stored content is picked up 200 ms later by the deferred request, so rapid
                // typing ends with one request for the final text.
                mCurrentSearchContent = content;
                onTipSearchTextChanged();
            }

        }
    };
    private Subscription mSearchHintSubs;
    private Subscription mTipSubscription;
    private SearchHistoryHelper mSearchHistoryHelper;
    private Subscription getHistorySubscription;
    private Subscription getMainHistorySubscription;
    private boolean hasWriteLog;
    private SubscribeWidget mSubscribeWidget;
    private WubaBottomSheet clearHistoryDialog;
    private SearchHomeHintBean homeHintBean;

    /**
     * Taps on sub-views inside a row take the same path as whole-row taps, handleItemClick with
     * the adapter position.
     */
    private SearchTipListAdapter.OnItemSubViewClickListener onItemSubViewClickListener = (v, tipPosition) -> handleItemClick(v, tipPosition);

    /**
     * Topic click callback.
     */
    private SearchTipListAdapter.OnTopicItemTagClickListener mOnTopicItemTagClickListener = new SearchTipListAdapter.OnTopicItemTagClickListener() {
        // Logs tag exposure only. For a view-type 6 row it nests the tag's own logParamsMap with a
        // one-based position under "fenweisearchtagtopicsughow"; other view types write nothing.
        @Override
        public void onTopicTagClick(int tipPosition, String firstTitle, int position, String title) {
            mSearchCateFrom = "tishi";
            HashMap<String, Object> logParams = new HashMap<>();
            if (mSearchTipListAdapter.getItemViewType(tipPosition) == 6) {
                SearchTipBean.TopicItemBean itemBean = (SearchTipBean.TopicItemBean)mCurrentSearchTipBean.mTipList.get(tipPosition);
                String cateId = itemBean.getCateidsString();
                HashMap<String, Object> jsonObject = itemBean.tagTopicList.get(position).logParamsMap;
                logParams.put("description", getSearchTipB().get("description"));
                logParams.put("logparams", jsonObject);
                logParams.put("position", String.valueOf(position + 1));
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "fenweisearchtagtopicsughow", cateId, logParams,currentListName,title,firstTitle,"no","");
            }
        }

        // For view type 6 the TopicItemBean's title is replaced by the tapped tag title. For view
        // type 10 the tapped guess tag's keyword and cate id are copied into the
        // GuessYouSearchBean. Each then logs the click and calls doSearch with the pre-category
        // bound.
        @Override
        public void onTopicTitleClick(int tipPosition, String firstTitle, int position, String title) {
            mSearchCateFrom = "tishi";
            HashMap<String, Object> logParams = new HashMap<>();
            if (mSearchTipListAdapter.getItemViewType(tipPosition) == 6) {
                SearchTipBean.TopicItemBean itemBean = (SearchTipBean.TopicItemBean)mCurrentSearchTipBean.mTipList.get(tipPosition);
                String cateId = itemBean.getCateidsString();
                // The row item itself is changed, so the search and any history entry made from it
                // use the tag title, not the row's original title.
                itemBean.title = title;
                HashMap<String, Object> jsonObject = itemBean.tagTopicList.get(position).logParamsMap;
                logParams.put("description", getSearchTipB().get("description"));
                logParams.put("logparams", jsonObject);
                logParams.put("position", String.valueOf(position + 1));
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
                guessYouSearchBean.keyword = title;
                guessYouSearchBean.searchCateId = item.searchCateId;
                HashMap<String, Object> jsonObject = item.logParamsMap;
                String input = "";
                // The row's logParams are merged into the tag's map, so row values win on equal
                // keys. The row's inputKey, when present, becomes the input value of the log; if
                // either map is null, input stays empty and no merge happens.
                if (guessYouSearchBean.logParams != null && jsonObject != null) {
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
            // Adds the current suggestion result's description to the adapter's params before
            // logging the click under the chosen page.
            logParams.put("description", getSearchTipB().get("description"));
            // Used only on the mSearchFrom 0 path: the current list name, or "all" when it is
            // empty.
            String sortType = !TextUtils.isEmpty(currentListName) ? currentListName : "all";
            if(!TextUtils.isEmpty(mPageType)){
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, mPageType, "searchdirectsugclick", "-", logParams, mCateId, mEditText.getText().toString().trim(), String.valueOf(clickItemInGroupPosition + 1), clickItem.getKeyword());
                writeSearchSugClickActionLog(mPageType, logParams, mListName, mEditText.getText().toString().trim(), clickItem.getKeyword(),String.valueOf(clickItemInGroupPosition + 1));
            }else{
                // An mSearchFrom outside 0 to 2 logs nothing, but the search below still runs.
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
            // The model becomes an ActiveItemBean whose action is the model's app URL and whose
            // name and keyword are the model keyword, then it is searched like any other clicked
            // item.
            doSearch(bindPreCateIfNeeded(buildClickItemWithActive(clickItem)));
        }

        @Override
        public void onActiveModelShow(HashMap<String, Object> logParams) {
            // Stays empty for an unknown mSearchFrom unless mPageType supplies a page name.
            String pageSrouce = "";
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

        // Called by the adapter the first time a row appears. Position here is one-based, as the
        // mTipList lookups at position - 1 show.
        @Override
        public void onFirstShow(int position, int viewType, String cateId,
                                HashMap<String, Object> definedParams, int lastSearchKeyHasEmpty) {
            // The adapter can report rows while the activity is closing; such late reports are
            // dropped.
            if (isFinishing()) {
                return;
            }

            HashMap<String, Object> params = getSearchTipB();
            // Non-empty params supplied by the row replace the result-wide map; otherwise the
            // result's b map is used.
            if (definedParams != null && definedParams.size() > 0) {
                params = definedParams;
            }
            String typeStr = (String) params.get("type");
            // For a type "2" row backed by a PinpaiBean at index position - 1, the search text,
            // brand name and city id are added to the params.
            if ("2".equals(typeStr) && mCurrentSearchTipBean !=null && mCurrentSearchTipBean.mTipList != null && mCurrentSearchTipBean.mTipList.size() > position - 1 && mCurrentSearchTipBean.mTipList.get(position - 1) instanceof SearchTipBean.PinpaiBean) {
                SearchTipBean.PinpaiBean pinpaiBean = (SearchTipBean.PinpaiBean)mCurrentSearchTipBean.mTipList.get(position - 1);
                params.put("input", mCurrentSearchTipBean.getSearchText());
                params.put("title", pinpaiBean.getName());
                params.put("local", ActivityUtils.getSetCityId(SearchActivity.this));
                params.put("description", params.get("description"));
            }
            // Row-supplied params may lack a description; the result-wide one is filled in so
            // every show log carries it.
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

                        // The value after the position tells the row kind: "yes" for category rows
                        // (view type 2), "pinpai" for brand rows (view type 0), type "5" rows and
                        // topic rows (view type 6), and "no" for the rest.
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

                            // Collects the logParams of the first androidVisibleCount guess tags.
                            // If that key is missing or there are fewer tags, the exception is
                            // caught and whatever was collected so far is logged.
                            JSONArray ja = new JSONArray();
                            try {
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

        // Shallow copy: the new map holds the same value objects, so only adding or removing keys
        // stays separate from the original.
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
            // formatParams becomes a copy of params with a "logparams" JSON of the original added.
            // If building that JSON fails, the copy is logged without it; if copying fails, the
            // original map is logged unchanged.
            HashMap<String, Object> formatParams = params;
            if (params != null) {
                try {
                    formatParams = copyMap(params);

                    try {
                        formatParams.put("logparams", new JSONObject(params));
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    formatParams = params;
                }
            }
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

            // Tag exposure is logged only for HOME searches; other types ignore it.
            if (mSearchType == SearchType.HOME) {
                String input = ActivityUtils.getSetCityId(SearchActivity.this.getApplicationContext());
                HashMap<String, Object> SugTagShowLog = new HashMap<String, Object>();
                SugTagShowLog.put("input", mCurrentSearchContent);
                // titleTag + "1" is string concatenation, so titleTag 2 becomes "21".
                ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "sugtagshow", "-", SugTagShowLog, firstTitle, input, cateId, titleTag + "1");
            }
        }

        // Logs the tag click under the page that matches mSearchType and mSearchFrom, then
        // searches the tag.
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
            // The "searchsuggestion" NC log is written for every search type except LIST.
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
                        // The city id is added as recityid only when a params map exists.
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

            // The key is the tag name and cate id joined by a space; for example name "x" and
            // cateId "12" search for "x 12".
            doSearch(bindPreCateIfNeeded(new SearchWordBean(name + " " + cateId)));
        }
    };

    /**
     * Row clicks on the suggestion list; the position is used directly as an index into
     * mCurrentSearchTipBean.mTipList.
     */
    public AdapterView.OnItemClickListener recommentItemClick = (adapterView, view, position, id) ->
            handleItemClick(view, position);

    /**
     * Any touch on the suggestion list hides the keyboard. Returning false leaves the touch to the
     * list, so scrolling and clicks still work.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            keybordShow(false, mEditText);
            return false;
        }
    };

    /**
     * Given to SearchHelper in getIntentData. Message 13 runs onSearchBack and message 14 runs
     * clearEdit on the main thread.
     */
    private WubaHandler mHandler = new WubaHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 13:
                    onSearchBack();
                    break;
                case 14:
                    clearEdit();
                    break;
            }
        }

        // Lets the handler skip work once the activity is finishing.
        public boolean isFinished() {
            Activity context = SearchActivity.this;
            if (context == null) return true;
            return context.isFinishing();
        }
    };

    private CompositeSubscription mCompositeSubscription = null;

    /**
     * 控制sublayout是否要呈现
     */
    private boolean isShowSubLayout = true;

    /**
     * Drops any pending or running tip request, so its result cannot refill the list after the box
     * was emptied.
     */
    private void cancelTipSearchChangedSub() {
        if (mTipSubscription != null && !mTipSubscription.isUnsubscribed()) {
            mTipSubscription.unsubscribe();
        }
    }

    private void changeCateHint(String cateName) {
        // A hint set from preferences, the jianzhi extra or the home keyword is never replaced by
        // a category hint.
        if (hasHomeSetsHint) {
            return;
        }

        // The literal "全部" category shows the recent-word or default hint instead of a category
        // hint.
        if ("全部".equals(cateName)) {
            showRecentWordHint();
            return;
        }

        mRecentSearchHintItem = null;

        // Looks the name up in the table built by initCateHintMap; names not in the table get the
        // generic action-bar hint.
        String hint = mCateHintMap.get(cateName);
        if (!TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        } else {
            mEditText.setHint(R.string.str_search_actionbar_hint);
        }
    }

    /**
     * Adds the serviceSignature from the intent to the item's logparams before a request; nothing
     * happens without both a logparams map and a signature.
     */
    private void addParamsIfNeeded(AbsSearchClickedItem clickedItem) {
        if (clickedItem != null && clickedItem.getLogparams() != null && !TextUtils.isEmpty(mServiceSignature)) {
            clickedItem.getLogparams().put("serviceSignature", mServiceSignature);
        }
    }

    /**
     * Binds unconditionally: the current cate id, list name and cate name are written onto the
     * item, and the same instance is returned so the call can be chained into doSearch.
     */
    private AbsSearchClickedItem bindPreCateIfNeeded(AbsSearchClickedItem searchWordBean) {
        searchWordBean.setPreCateId(mCateId);
        searchWordBean.setPreCateListName(mListName);
        searchWordBean.setPreCateName(mCateName);

        return searchWordBean;
    }

    /**
     * setText("") runs textWatcher again, whose empty-text branch, or the mIsClickDel branch,
     * finishes the cleanup; the button pair and padding are reset here as well.
     */
    private void clearEdit() {
        mEditText.setText("");
        mDeleteBtn.setVisibility(View.GONE);
        mSpeechBtn.setVisibility(View.VISIBLE);
        mEditText.setRightPadding(DensityUtils2.dip2px(this, 36f));
    }

    /**
     * Binds a fresh adapter over an empty SearchTipBean and makes that bean current, so later
     * clicks cannot index a stale list. Only the first-show, tag and active-model listeners are
     * attached here, not the topic or sub-view ones.
     */
    private void clearRecommListViewData() {
        SearchTipBean mEmptyBean = new SearchTipBean();
        mSearchTipListAdapter = new SearchTipListAdapter(this, mEmptyBean.mTipList);
        mSearchTipListAdapter.setItemFirstShowListener(iItemFirstShowListener);
        mSearchTipListAdapter.setItemTagListener(iItemTagListener);
        mSearchTipListAdapter.setActiveModelItemListener(iActiveModelItemListener);

        mCurrentSearchTipBean = mEmptyBean;
        mSearcherRecommendListView.setAdapter(mSearchTipListAdapter);
    }

    private void clearSearchHistory() {
        mHistoryFlowView.show(false);
        // HOME history lives in the main history controller. After clearing, the hint is
        // recomputed because the recent-history hint may no longer exist.
        if (mSearchType == SearchType.HOME) {
            mSearchHistroyMainCtrl.clearHistory();
            changeCateHint(mCateName);
        } else {
            mSearchHelper.clearHistory();
        }

    }

    /**
     * Removes one item from whichever store matches the search type, the same split as
     * doSaveHistory.
     */
    private void doDeleteHistory(AbsSearchClickedItem item) {
        if (mSearchType != SearchType.HOME) {
            mSearchHelper.deleteHistory(item);
        } else {
            mSearchHistroyMainCtrl.deleteHistory(item);
        }
    }

    /**
     * Runs a search from the keyboard action, the search button or onStart; every caller here
     * passes 1001, and the input log is written later only while fromClick is still 1001. The key
     * is chosen in order: implied tip key, then default or hint words or recent history when the
     * box is empty, otherwise the typed text.
     */
    private void doInputSoftSearch(final int fromClick) {
        String searchKey = "";
        // the key came from a default hint word
        boolean isSearchByDefaultWord = false;
        // the key came from the recent history hint
        boolean isSearchByHistory = false;

        // An empty box with a usable implied tip searches that tip's key and switches both this
        // activity and SearchHelper into tip mode.
        if (((TextView) mEditText).length() < 1 && this.isSearchImplyBeanEnable()) {
            searchKey = mSearchImplyBean.getItemBeans().get(0).getSearchKey();
            this.mSearchHelper.setmIsSearchByTip(true);
            this.mIsSearchByTip = true;
        } else {
            if (((TextView) mEditText).length() < 1) {
                mSearchCateFrom = "morenci";
                // The hint choices are tried in order: preference or home hint, recent history
                // (only without a home hint bean), home hint bean, then an implied bean's hint.
                // When none matches, the key stays empty.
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

        if (!TextUtils.isEmpty(searchKey)) {
            // Example: "  \"ab?\" " trims to "\"ab?\"", loses the quote characters to give "ab?",
            // and after the later "?" removal becomes "ab".
            searchKey = searchKey.trim().replaceAll("\"", "").replaceAll("&", "").replaceAll("'", "");
            // A key that is only "?" once quotes, ampersands and apostrophes are gone, such as
            // "&?", is refused with a toast. "??" passes this check and becomes empty below.
            if (searchKey.trim().equals("?") || TextUtils.isEmpty(searchKey)) {
                ActivityUtils.makeToast(getResources().getString(R.string.str_unsearch_content_toast), this);
                this.clearEdit();
                return;
            }
            searchKey = searchKey.replaceAll("\\?", "");
        }

        this.keybordShow(false, mEditText);
        // The history hint item is searched as it is, keeping its own jump action and log params,
        // instead of building a new word bean.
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
            // Source log params are attached only when the user typed something; a hint search
            // keeps whatever buildWordByType sets.
            if (!TextUtils.isEmpty(((EditText) mEditText).getText())) {
                bean.setShowSearchNew(true);
                bean.setLogparams(logparams);
            }
            bean.setFromClick(fromClick);

            // An empty box with a home hint bean takes list name, log params and jump action from
            // the default word instead of binding the current category, so a default word with an
            // action navigates directly.
            if (homeHintBean != null && TextUtils.isEmpty(((EditText) mEditText).getText())) {
                buildWordByType(bean);
            } else {
                bindPreCateIfNeeded(bean);
            }
            // subscribeSource is injected before doSearch so the request and history entry carry
            // it. The direct-search and default-word logs are written after the search is started.
            injectSubscribeSource(bean);
            doSearch(bean);
            writeSearchDoActionLog(bean);
            if (isSearchByDefaultWord) {
                writeSearchDefaultActionLog(bean);
            }
        }
    }


    /**
     * Non-home searches go both to SearchHelper's history and to the platform main-history
     * service; HOME searches go only to the main history controller.
     */
    private void doSaveHistory(AbsSearchClickedItem item) {
        if (mSearchType != SearchType.HOME) {
            mSearchHelper.saveHistory(item);
            saveSearchMainHistory(getApplicationContext(), item);
        } else {
            mSearchHistroyMainCtrl.saveHistory(item);
        }
    }

    /**
     * Shared end point of every search path. A null item is ignored.
     */
    private void doSearch(AbsSearchClickedItem item) {
        if (item == null) {
            return;
        }

        // A clone of the item is handed to the history helper first, before any jump or request
        // happens.
        mSearchHistoryHelper.setmSearchClickedItem(item.cloneSelf());

        // Items with a jump action never reach the presenter: they navigate through the router,
        // and their history entry is removed.
        if (!TextUtils.isEmpty(item.getJumpAction())) {
            boolean isJump = jumpByAction(item);
            deleteHistoryIfRequired(item);
            // Clicked-item type 2 closes this screen after the jump; other types close only for a
            // home search, through handleBackHome.
            if (item.getClickedItemType() == 2) {
                finish();
            } else if (isJump) {
                handleBackHome();
            }
            return;
        }

        // mIsSearchByTip is only set when the implied bean has a first item with a key, so reading
        // item 0 here relies on that.
        if (mIsSearchByTip && !TextUtils.isEmpty(mSearchImplyBean.getItemBeans().get(0).getTransferAction())) {
            ClickStats.getInstance().setSource(1);
            TransferHelper.jump(this, mSearchImplyBean.getItemBeans().get(0).getTransferAction(), new int[0]);
            handleBackHome();
            return;
        }

        String key = item.getSearchKey();
        // Only keys SearchHelper accepts reach logging and the request; mClickSugKey is then sent
        // with the next suggestion request.
        if (mSearchHelper.isSearchKeyValid(key)) {
            mClickSugKey = key;
            writeSearchActionLog(item);
            requestResult(item);
        }
    }


    private void fetchSearchSectionData() {
        // Default panels are loaded only when the screen was not opened from a result page and no
        // suggestion list is showing.
        if (!mIsFromResult && !isShowingRecommentDrop) {
            if (mSearchType != SearchType.HOME) {
                showSearchHistory();
            } else {
                showMainSearchHistory();
                // The home search data request is skipped in the town client.
                if (!WubaSettingCommon.IS_TOWN_CLIENT) {
                    mSearchPresenter.fetchHomeSearchData();
                }
            }
            showHotKeys();
        }
    }

    /**
     * Builds one view per hot word into the flow layout. Each view's tag holds the word's index,
     * which the click log reports as its position.
     */
    private void fillHotView(final FlowLayout flowLayout, List<SearchWordBean> items, SearchHotBean hotBean) {
        for (int i = 0; i < items.size(); i++) {
            SearchWordBean item = items.get(i);
            // Titles longer than 6 characters are skipped, but i still counts them, so logged
            // positions keep the server order.
            if (item == null || item.getTitle().length() > 6) {
                continue;
            }
            View view = getLayoutInflater().inflate(R.layout.search_hot_keyword_item, flowLayout, false);
            final TextView onlyTitle = (TextView) view.findViewById(R.id.search_hot_word_tv);
            final WubaMultiView wubaMultiView = (WubaMultiView) view.findViewById(R.id.wubaMultiView);
            String logo = item.getLogo();
            if (item.getLogo() != null) {
                wubaMultiView.setVisibility(View.VISIBLE);
                // Logo type 1 plays as Lottie, 2 as GIF, and any other value as a static image;
                // the animation repeats endlessly.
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
                    // A color without "#" gets one: "FF5500" becomes "#FF5500". A value that still
                    // fails to parse leaves the default text color.
                    int color = Color.parseColor(item.getColor().contains("#") ? item.getColor() : "#" + item.getColor());
                    onlyTitle.setTextColor(color);
                } catch (Exception e) {
                }
            }
            // The operation-show log is written only for words with an action, and only while the
            // flow layout reports itself as showing.
            if (!TextUtils.isEmpty(item.getAction()) && flowLayout.isShowing) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("local", ActivityUtils.getSetCityId(this));
                map.put("description", hotBean.description);
                map.put("keyword", item.getTitle());
                map.put("position", i);
                ActionLogUtils.writeActionLogWithMap(this, !TextUtils.isEmpty(mPageType) ? mPageType : (mSearchType == SearchType.HOME ? "main" : "index"), "fenweisearchhkoperationshow", "-", map);
            }
            view.setTag(i);
            final int pos = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    mSearchCateFrom = "faxian";
                    item.setShowSearchNew(true);
                    writeSearchHotClickActionLog(item, hotBean, pos);
                    // A hot word with its own list name searches in that list instead of the
                    // current category.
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
     * Removes the PGTID, CLICKID, PCLICKID, GTID, utm_source and spm keys in place, before the
     * params are nested into the suggestion click log.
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
     * Joins the content.cateid of each result's jump JSON with commas. Results whose JSON lacks it
     * are skipped; for example ids "10" and "20" give "10,20," and then "10,20".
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
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }

        return selectedIds;
    }

    /**
     * Reads the title from the content of a transfer protocol; any parse failure returns "".
     * requestSearchResultSec uses it only for clicked-item type 3.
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

    /**
     * Maps an active model to an ActiveItemBean: the app URL becomes the action, and the keyword
     * becomes both name and keyword.
     */
    private SearchTipBean.ActiveItemBean buildClickItemWithActive(SearchTipBean.ActiveItemBean.ActiveModelBean bean) {
        SearchTipBean.ActiveItemBean activeItem = new SearchTipBean.ActiveItemBean();
        activeItem.setDescription(bean.getDescription());
        activeItem.setAction(bean.getAppUrl());
        activeItem.setName(bean.getKeyword());
        activeItem.setKeyword(bean.getKeyword());
        return activeItem;
    }

    private void buildWordByType(SearchWordBean searchWordBean) {
        // Callers check homeHintBean first; a missing default word leaves the bean unchanged.
        SearchDefaultWordBean.BeanData mHomeBeanData = homeHintBean.defaultWord;
        if (mHomeBeanData == null) {
            return;
        }
        searchWordBean.setLogparams(mHomeBeanData.getLogparams());
        searchWordBean.setPreCateListName(mHomeBeanData.getListName());
        searchWordBean.setJumpAction(mHomeBeanData.getJumpAction());
    }

    /**
     * Example: source "lishi" with mCateId "0" gives {"module":"lishi","from_dispcateid":"0"}.
     */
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
     * Same JSON as buildInputSourceJson, plus subscribeSource when it is non-empty.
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

    /**
     * Reads the launch parameters either from a "protocol" JSON extra or from separate intent
     * extras, then sets the search type and hint. It ends by creating SearchHelper, which needs
     * the type, list name and cate id read here.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int searchMode = 0;
        String protocol = intent.getStringExtra("protocol");//获取传参
        // Only the protocol path reads placeholder and harmony_keyword. Only the extras path reads
        // serviceSignature, search_by_tip and HOME_SEARCH_WORD.
        if(!StringUtils.isEmpty(protocol)){
            try {
                JSONObject jsonObject = new JSONObject(protocol);
                searchMode =  jsonObject.optInt("search_mode");
                mSearchFrom = jsonObject.optInt("search_log_from_key");
                // A missing search_from_list_cate defaults to "main" in both paths.
                mFromCate = jsonObject.optString("search_from_list_cate","main");
                mCateId = jsonObject.optString("cateId");
                mPageType = jsonObject.optString("pageType");
                mListName = jsonObject.optString("list_name");
                mCateName = jsonObject.optString("cate_name");

                mKeyFromResult = jsonObject.optString("default_value");

                // For the jianzhi source the protocol can carry its own default word, which the
                // jianzhi branch below then keeps.
                if(TextUtils.equals(mFromCate, "jianzhi")){
                    mHomeSearchHint = jsonObject.optString("jz_key_default_word");
                }

                String placeholder = jsonObject.optString("placeholder");
                // A placeholder becomes a one-item SearchImplyBean with a null key. It supplies
                // only a hint: isSearchImplyBeanEnable stays false, so it is never searched as a
                // tip.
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
            // A home search word is ignored in privacy restricted mode.
            isHomeSearch = !(TextUtils.isEmpty(homeKeyWord) || PrivacyAccessApi.isRestrictedMode());
        }
        // Unknown modes fall back to HOME inside setSearchMode.
        setSearchMode(searchMode);

        mIsFromResultSpeekAction = intent.getBooleanExtra("FROM_RESULT_SPEEK_ACTION", false);

        mIsFromResult = intent.getBooleanExtra("FROM_SEARCH_RESULT", false);
        mIsChangeCity = intent.getBooleanExtra("FROM_CHANGE_CITY", false);

        mCateFullPath = intent.getStringExtra("search_catefullpath");
        mSearchPreCateName = intent.getStringExtra("search_pre_cate_name");

        // HOME searches always use cate id "0", whatever the intent carried.
        if(mSearchType == SearchType.HOME){
            mCateId = "0";
            mHomeSearchHint = PreferenceUtils.getString(this, "holdersearch_text");

            if (TextUtils.isEmpty(mHomeSearchHint)) {
                hasHomeSetsHint = false;
                homeHintBean = HomeHintManager.getInstance().getHomeHintBean();
                // A hint bean whose source is "defaults" is dropped, so only a non-default home
                // hint drives the hint and the default-word search.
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

            // preKeyword lists every default word up to and including the shown one. With
            // defaultWords [a, b, c, d] and defaultWord c at index 2, it logs [a, b, c].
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

            // Only HOME listens for hint changes broadcast on the Rx bus.
            setEditHint(mHomeSearchHint);
            registSearchHintChange();

            setEditReason();
        } else if ("jianzhi".equals(mFromCate)) {
            // A default word from the protocol is kept; the extra is only a fallback.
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
            // The bury-point JSON supplies the default word bean and its preKeyword list, and a
            // default-word show is logged immediately.
            if (burypoint != null && !burypoint.equals("")) {
                // 处理埋点数据
                try {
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
            mEditText.setHint(R.string.search_hint_category);
        }
        mSearchHelper = new SearchHelper(this, mSearchType, mListName, mCateId, mHandler);
    }

    /**
     * Returns the current result's b map, or a new empty map when there is none, so callers can
     * always call put on the result.
     */
    private HashMap<String, Object> getSearchTipB() {
        HashMap<String, Object> bMap = new HashMap<>();
        if (mCurrentSearchTipBean != null && mCurrentSearchTipBean.getB() != null) {
            bMap = mCurrentSearchTipBean.getB();
        }
        return bMap;
    }

    private void handleBackHome() {
        // Runs only once per home search, because the flag is cleared first. The screen finishes
        // 500 ms later instead of at once.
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
     * Handles a tap on a suggestion row: starts the search or opens the row's action by view type,
     * then writes the click logs under the right page. Topic rows (view type 6) return early
     * because their tags have their own listener.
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
        if (mSearchTipListAdapter.getItemViewType(positon) == 6) {
            return;
        }else {
            mSearchCateFrom = "tishi";

            String isCateId = "";
            String isCategory = "no";
            String key = "";

            HashMap<String, Object> logParams = null;
            HashMap<String, Object> totalLogParams = getSearchTipB();
            // Category rows carry the cate ids logged as isCateId and mark the click as a category
            // one ("yes").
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
                // Brand rows write a brand click track log first and are logged as "pinpai".
                if (mSearchTipListAdapter.getItemViewType(positon) == 0) {
                    SearchTipBean.PinpaiBean item = (SearchTipBean.PinpaiBean) mCurrentSearchTipBean.mTipList.get(positon);// 点击搜索品牌提示
                    ActionLogUtils.writeActionLogNC(this, "main",
                            "searchpinpaiclick", SearchTrackUtils.formatTrack("nohistory", item.getTrack()));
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
                    // A structured row with an action opens that URI directly and is not searched;
                    // without one it searches like other rows.
                    if (!TextUtils.isEmpty(item.action)) {
                        Uri action = Uri.parse(item.action);
                        TransferHelper.openUri(this, action);
                    } else {
                        // 处理请求搜索数据
                        injectSubscribeSource(item);

                        AbsSearchClickedItem clickedItem = bindPreCateIfNeeded(item);
                        doSearch(clickedItem);
                    }
                } else if (mSearchTipListAdapter.getItemViewType(positon) == 1) {
                    // Plain rows search their title, carrying the row's log params.
                    SearchTipBean.NormalBean normalBean = (SearchTipBean.NormalBean) mCurrentSearchTipBean.mTipList.get(positon);
                    key = normalBean.title;

                    SearchWordBean bean = new SearchWordBean(key);
                    bean.setLogparams(normalBean.getLogparams());

                    injectSubscribeSource(bean);

                    AbsSearchClickedItem clickedItem = bindPreCateIfNeeded(bean);
                    doSearch(clickedItem);

                    logParams = normalBean.getLogparams();
                } else {
                    // Community cards (view types 8 and 9) search their keyword. Any old
                    // "business" entry is removed, and the tapped view's Integer tag is stored as
                    // "business", so each click reports which part was tapped.
                    if (mSearchTipListAdapter.getItemViewType(positon) == 8) {
                        SearchTipBean.CommunitySmallCardBean bean = (SearchTipBean.CommunitySmallCardBean) mCurrentSearchTipBean.mTipList.get(positon);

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
            if (logParams == null) {
                logParams = new HashMap<>();
            }
            // Tracking ids are stripped from the row params before they are nested as JSON under
            // "logparams" in the result-wide map.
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

            // A non-empty mPageType replaces the page switch below. Type "2" rows additionally get
            // a direct-suggestion click log.
            if (!TextUtils.isEmpty(mPageType)) {
                writeSearchSugClickActionLog(mPageType, totalLogParams, mListName,
                        mEditText.getText().toString().trim(), key, String.valueOf(positon + 1));
                if ("2".equals(type)) {
                    ActionLogUtils.writeActionLogWithMap(this, mPageType, "searchdirectsugclick",
                            "-", totalLogParams, mListName, mEditText.getText().toString().trim(),
                            String.valueOf(positon + 1), key);
                }
            } else {
                switch (mSearchFrom) {
                    case 0:
                        // The mSearchFrom 0 path also logs the city id and uses "all" as list name
                        // when currentListName is empty.
                        totalLogParams.put("recityid", ActivityUtils.getSetCityId(getApplicationContext()));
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
                        // Only on the main page (currentListName null) is a second,
                        // row-kind-specific log written: category, brand, structured or associate.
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
                                // num is the number of category suggestions in the current result,
                                // 0 when that list is null.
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

                                // The brand's own log params are added last and overwrite the
                                // input, title, local and description keys when they share a name.
                                map.putAll(pinpaiBean.getLogparams());
                                ActionLogUtils.writeActionLogWithMap(this, "main",
                                        "searchdirectsugclick",
                                        "-", map, "all", curkey);
                            } else if (mSearchTipListAdapter.getItemViewType(positon) == 3) {
                                SearchTipBean.StructItemBean structItemBean = (SearchTipBean.StructItemBean) mCurrentSearchTipBean.mTipList.get(positon);
                                // These puts change the structured item's own logparams map, so
                                // the values stay on the item afterwards.
                                structItemBean.logparams.put("input", mCurrentSearchTipBean.getSearchText());
                                structItemBean.logparams.put("description", getSearchTipB().get("description"));
                                structItemBean.logparams.put("position", positon + 1);
                                ActionLogUtils.writeActionLogWithMap(this, "main", "searchstructuresugclick", "-", structItemBean.logparams, listName, mCurrentSearchTipBean.getSearchText(), structItemBean.keyword);

                                // bytip 点击记录
                                sendSearchClassifyActionLog(structItemBean.getSearchKey());

                                // The search log is written here only when SearchHelper still asks
                                // for it for this key.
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
     * Maps category display names to hints for changeCateHint. Keys must match mCateName exactly;
     * other names get the generic hint.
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

    /**
     * Runs after initListener in onCreate, so setEditContent here goes through textWatcher and
     * starts the first suggestion request with entrance "clickbox".
     */
    private void initFirstSearchEditState() {

        if (TextUtils.isEmpty(mHomeSearchHint)) {
            if (mSearchImplyBean != null && mSearchImplyBean.getItemBeans() != null) {
                setEditHint(mSearchImplyBean.getItemBeans().get(0).getImplyTitle());
            }
        }
        // A result page's key is not put in the box when the screen was opened for voice input.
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

                // Only the keyboard's search action is consumed; other editor actions keep their
                // default handling.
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

    /**
     * Registered with SearchHelperProvider under this activity's hash code, and removed again in
     * onDestroy.
     */
    private void initSearchHistoryHelper() {
        mSearchHistoryHelper = new SearchHistoryHelper();
        mSearchHistoryHelper.setMainHistoryCtrl(mSearchHistroyMainCtrl);
        mSearchHistoryHelper.setmSearchHelper(mSearchHelper);
        mSearchHistoryHelper.setmSearchType(mSearchType);
        mSearchHistoryHelper.setHashCode(hashCode());
        SearchHelperProvider.getInstance().register(mSearchHistoryHelper);
    }

    private void initView() {
        mLlSearchSub = (LinearLayout) findViewById(R.id.layout_search_sub);
        mSearchSubMoreView = (ImageView) findViewById(R.id.search_sub_more_btn);
        mSearcherSubListView = (ListView) findViewById(R.id.search_more_team);
        // The sub-category list is hidden in the town client.
        mSearcherSubListView.setVisibility(WubaSettingCommon.IS_TOWN_CLIENT ? View.GONE : View.VISIBLE);
        mSearchSubMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                ActionLogUtils.writeActionLogNC(SearchActivity.this, "main", "subsearchmore");
                // The "more" button hides itself and expands the adapter to all items;
                // requestSearchSubResultSec keeps that expanded state across refreshes.
                view.setVisibility(View.GONE);
                if (mSearchSubAdapter != null) {
                    mSearchSubAdapter.showAll();
                }
            }
        });
        mHotLayout = findViewById(R.id.search_hot_layout);
        // The history view wraps a ViewStub and is created here, before any history is loaded.
        mHistoryFlowView = new SearchHistoryFlowView((ViewStub) findViewById(R.id.search_history_flow));

        ViewStub subscribeStub = findViewById(R.id.search_subscribe_container);
        // The subscribe stub is inflated at once, so mSubscribeWidget always exists for
        // showRecommentDrop and showSearchHotKeys.
        mSubscribeWidget = new SubscribeWidget(subscribeStub.inflate());
        // A subscribe word searches its keyword with its own log params, without binding the
        // current category or adding subscribeSource.
        mSubscribeWidget.setSubscribeWordClickListener(item -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("subQuery", item.getSubQuery());
            ActionLogUtils.writeActionLogNCWithMap(this, "sub_search_area", "click", params);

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
        // Cate id "70134", taken from the intent when mCateId is still empty, allows 100
        // characters; every other category allows 30.
        if ("70134".equals(TextUtils.isEmpty(mCateId) && getIntent() != null ? getIntent().getStringExtra("cateId") : mCateId)) {
            mEditText.setMaxLength(100);
        } else {
            mEditText.setMaxLength(30);
        }
        // Reaching the limit shows a toast. stop ends speech recognition, so dictation cannot keep
        // adding text past the limit.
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
        ResourcePreloader.getInstance().preload(R.raw.search_voice_prompt);
        // The speech controller writes recognized text into mEditText and toggles mSpeechBtn. The
        // listener only writes voice logs: the recognized text, cancel and finish.
        mSpeechController = new SpeechController(this, findViewById(R.id.publish_voice_layout), null, mEditText, mSpeechBtn);
        mSpeechController.setTimeouts(8000, 1000, 0);
        mSpeechController.setEnabled(true);
        mSpeechController.setSpeechListener(new SpeechController.SpeechListener() {
            @Override
            public void onSpeechResult(String out) {
                JSONObject log = new JSONObject();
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
        // A missing key or null data leaves the map empty, because the exception is swallowed.
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put(key, data.get(key));
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Adds subscribeSource to the item's inputSourceJson. It does nothing for a null item or an
     * empty subscribeSource.
     */
    private void injectSubscribeSource(AbsSearchClickedItem data) {
        if (data == null || TextUtils.isEmpty(subscribeSource)) {
            return;
        }
        HashMap<String, Object> info = data.getLogparams();
        // Without logparams, a new map is built holding only {"subscribeSource": value} as
        // inputSourceJson. It is attached only to CateItemBean, PinpaiBean and SearchWordBean
        // items; other types are left unchanged.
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
        Object rawData = info.get("inputSourceJson");
        // An existing inputSourceJson is merged into only when it is a String. For example
        // {"module":"tishi"} becomes {"module":"tishi","subscribeSource":"x"}; any other value
        // type is left alone.
        if (!(rawData instanceof String)) {
            return;
        }
        try {
            JSONObject json = new JSONObject((String) rawData);
            json.put("subscribeSource", subscribeSource);
            info.put("inputSourceJson", json.toString());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses the result's hit route and checks for pagetype "searchError" with status 2, the pair
     * in ERROR_PAGE_WEI_FA_*. Empty input is never an error page.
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
        // Copies every top-level key. Nested objects stay JSONObject values; if data is null or a
        // read fails, the keys copied so far are returned.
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

        // An item is marked invalid when there is no hit route and zero results, or when the hit
        // route's pagetype is "searchError".
        if (TextUtils.isEmpty(mSearchResultBean.getHitJumpJson()) && mSearchResultBean.getTotalNum() == 0) {
            data.setInvalid(true);// 无解情况
        } else {// 搜索有结果的时候

            JumpEntity hitJumpEntity = JumpParser.parse(mSearchResultBean.getHitJumpJson());

            if (hitJumpEntity != null && ("searchError".equals(hitJumpEntity.getPagetype()))) {
                data.setInvalid(true);// 无解情况
            }
        }
    }

    /**
     * Builds a route from the item's jump action and adds the launch context (source, category,
     * list and search mode) plus a NewSearchResultBean copied from the item. It returns false when
     * there is no action or the route cannot be parsed.
     */
    private boolean jumpByAction(AbsSearchClickedItem data) {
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
        SearchNavigationState.getInstance().setState(1);
        WBRouter.navigation(this, routePacket);
        return true;

    }

    /**
     * Starts speech recognition and hides the keyboard 100 ms later. It returns null because the
     * permission callback expects a Unit-returning function.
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

    /**
     * Without the microphone the voice input stays closed and the box keeps its keyboard.
     */
    private Unit onVoicePermissionDenied(List<String> permissions) {
        return null;
    }

    /**
     * Only an unfocused box is focused; the keyboard is not shown while the progress indicator is
     * visible.
     */
    private void focusEditAndShowKeyboard() {
        if (!mEditText.isFocused()) {
            mEditText.requestFocus();
            if (!mEditText.isProgressShowing()) {
                keybordShow(true, mEditText);
            }
        }
    }

    /**
     * Button 0 only logs the refusal and returns false. Button 1 clears history, logs it and
     * toasts, returning true. The dialog is dismissed first in every case.
     */
    private boolean onClearHistoryDialogButton(int position, WubaButton b) {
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

    /**
     * Main-thread end of a suggestion request. It shows the list, writes the show logs by page,
     * then rebinds the adapter and mCurrentSearchTipBean together.
     */
    private void onRequestComplete(SearchTipBean result) {
        String content = mEditText.getText().toString().trim();

        // The list is shown, with the server's tip line, before the checks below, so a late result
        // for an emptied box still switches to the list view.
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

        // No plain suggestions writes a "nosearchsugshow" log; fromListName stays null for an
        // unknown mSearchFrom without mPageType, and then nothing is written.
        if (normalCount == 0) {
            // 没有相关数据
            String local = ActivityUtils.getSetCityId(getApplicationContext());

            String fromListName = null;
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

        // An empty tip list binds an empty adapter and skips the show logs.
        if (result.mTipList.size() == 0) {
            clearRecommListViewData();
            return;
        }

        switch (mSearchFrom) {
            case 0:
                writeSearchSugActionLog(currentListName != null ? "index" : "main", b, TextUtils.isEmpty(currentListName) ? "all" : currentListName, content, cateCount > 0 ? "yes" : "no");

                // 建议词埋点日志
                if (currentListName == null) {
                    // The category show log sends one inputSourceJson and one cate id per category
                    // suggestion, as two parallel arrays.
                    if (cateCount > 0) {
                        HashMap<String, Object> cateparams = new HashMap<>();
                        JSONArray valueArray = new JSONArray();
                        JSONArray intentArray = new JSONArray();
                        for (SearchTipBean.CateItemBean eachCateItem : mCateList) {
                            HashMap<String, Object> hashMap = eachCateItem.getLogparams();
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
                        // Only the first brand is described in the direct-suggestion show log; the
                        // loop below tracks every brand.
                        pinpaiparams.put("title", mPinpai.get(0).getName());
                        pinpaiparams.put("local", ActivityUtils.getSetCityId(this));
                        pinpaiparams.put("description", b.get("description"));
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
            // Brand track logs are written only when the search came from page 0.
            if (this.mSearchFrom == 0) {
                for (SearchTipBean.PinpaiBean eachPinpai : mPinpai) {
                    // 品牌
                    ActionLogUtils.writeActionLogNC(this, "main", "searchpinpaishow", SearchTrackUtils.formatTrack("nohistory", eachPinpai.getTrack()));  //品牌第一次 词条展现
                }
            }
        }
        if (mSearchTipListAdapter != null) {
            mSearchTipListAdapter = null;
        }
        // The new adapter gets all five listeners, and the result becomes current before the
        // adapter is bound.
        mSearchTipListAdapter = new SearchTipListAdapter(this, result.mTipList);
        mSearchTipListAdapter.setItemFirstShowListener(iItemFirstShowListener);
        mSearchTipListAdapter.setItemTagListener(iItemTagListener);
        mSearchTipListAdapter.setActiveModelItemListener(iActiveModelItemListener);
        mSearchTipListAdapter.setOnTopicItemTagClickListener(mOnTopicItemTagClickListener);
        mSearchTipListAdapter.setOnItemSubViewClickListener(onItemSubViewClickListener);
        this.mCurrentSearchTipBean = result;
        mSearcherRecommendListView.setAdapter(mSearchTipListAdapter);
    }

    /**
     * Returns RESULT_OK with fromSearch=true to the caller, hides the keyboard and logs the back
     * action before going back.
     */
    private void onSearchBack() {
        Intent intent = new Intent();
        intent.putExtra("fromSearch", true);
        setResult(Activity.RESULT_OK, intent);
        keybordShow(false, mEditText);
        writeBackActionLog();
        onBackPressed();
    }

    /**
     * Asks for the microphone permission group, with a tip built from the group's first
     * permission. Granting starts recognition; denial does nothing.
     */
    private void onSearchByVoice() {
        writeSpeakActionLog("voicesearch", null);
        PermissionGroup permissionGroup = PermissionGroup.Microphone.INSTANCE;
        DynamicPermissionManager.INSTANCE.attach(this)
                .requestPermissions(new PermissionGroup[]{permissionGroup})
                .setTip("权限申请", new PermissionTip[]{PermissionUtils.convertPermissionString2Tip(permissionGroup.getPermissions()[0])})
                .build()
                .onGranted(granted -> showKeyboardAfterVoice(granted))
                .onDenied(permissions -> onVoicePermissionDenied(permissions))
                .start();
    }

    /**
     * Debounces suggestion requests: each call cancels the previous subscription, and the new one
     * subscribes only after 200 ms.
     */
    private void onTipSearchTextChanged() {
        if (mTipSubscription != null && !mTipSubscription.isUnsubscribed()) {
            mTipSubscription.unsubscribe();
        }
        // defer reads mCurrentSearchContent at subscription time, after the delay, so the request
        // uses the text as it is then, not when the call was made.
        mTipSubscription = Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(mCurrentSearchContent);
            }
        }).delaySubscription(200, TimeUnit.MILLISECONDS).map(new Func1<String, SearchTipBean>() {
            @Override
            public SearchTipBean call(String s) {
                return requestNewPromptData(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchTipBean>() {

                    @Override
                    public void onNext(SearchTipBean mSearchIndex) {
                        if (mSearchIndex == null) {
                            return;
                        }
                        onRequestComplete(mSearchIndex);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves the current list as it is.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 刷新热词组件
     */
    private void refreshHotKeys() {
        // The counter is pre-incremented before the modulo: 3 becomes 4 and sends 4, while 9
        // becomes 10 and sends 0, so the page sent cycles through 0 to 9.
        mSearchPresenter.requestHotKeys(mCateId, true, true, ++mRequestIndex % 10);
    }

    private void registSearchHintChange() {
        // Subscribes at most once; a second call while the subscription is live does nothing.
        if (mSearchHintSubs == null || mSearchHintSubs.isUnsubscribed()) {
            mSearchHintSubs = RxDataManager.getBus()
                    .observeEvents(skip.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubscriberAdapter<skip>() {
                        @Override
                        public void onNext(skip detailOverScrollChangedEvent) {
                            // Only events of type 3 change the hint. A null hintBean keeps the
                            // current homeHintBean, but the hint text is still applied.
                            if (detailOverScrollChangedEvent.type == 3) {
                                SearchHomeHintBean hintBean = detailOverScrollChangedEvent.hintBean;
                                if (hintBean != null) {
                                    homeHintBean = hintBean;
                                }
                                setEditHint(detailOverScrollChangedEvent.hint);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * Writes the sub-category's filter params into content.filterParams of the hit route. On any
     * parse error the route is left unchanged.
     */
    private void replaceFilterParams(NewSearchResultBean item, String filterParams) {
        try {
            JSONObject jsonObject = new JSONObject(item.getHitJumpJson());
            JSONObject paramsObj = new JSONObject(filterParams);
            JSONObject contentObj = jsonObject.getJSONObject("content");
            contentObj.put("filterParams", paramsObj);
            item.setHitJumpJson(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestFocus() {
        // Focus is not requested when opening for voice input or for an immediate home search.
        if (!mIsFromResultSpeekAction && !isHomeSearch) {
            ((ProgressEditText) mEditText).enableFocus();
            mEditText.requestFocus();
        }
    }

    /**
     * 后台请求输入提示信息
     */
    private SearchTipBean requestNewPromptData(String paramString) {
        // Runs on the io thread from onTipSearchTextChanged; showLoading and hideLoading post to
        // the UI thread themselves.
        String localCityDir = ActivityUtils.getSetCityId(getApplicationContext());

        showLoading();
        SearchTipBean callable = null;
        try {
            // HOME requests always use cate id "0".
            if (mSearchType == SearchType.HOME) {
                callable = ApiProvider.getApi().getSearchTips(localCityDir, "0", paramString, mEntrance, mClickSugKey);
            } else {
                callable = ApiProvider.getApi().getSearchTips(localCityDir, mCateId, paramString, mEntrance, mClickSugKey);
            }
            // A null API result becomes an empty bean. If the call throws, null is returned and
            // onNext drops it.
            if (callable == null) {
                callable = new SearchTipBean();
            }
            callable.setSearchText(paramString);
        } catch (Throwable ignored) {
        }
        // The entrance and clicked key apply to one request only and are cleared whether the
        // request succeeded or not.
        mEntrance = "";
        mClickSugKey = "";
        hideLoading();
        return callable;
    }

    private void requestResult(AbsSearchClickedItem item) {
        // LIST searches hand the key back to the list page through setResult and finish; every
        // other type asks the presenter for results.
        switch (mSearchType) {
            case LIST:
                mSearchHelper.saveSearchItem(item);
                Intent data = new Intent();
                data.putExtra("key", item.getSearchKey());
                setResult(Activity.RESULT_OK, data);
                // The input log is written only for keyboard or button searches (fromClick 1001)
                // with a known category.
                if (!TextUtils.isEmpty(mCateId) && item.getFromClick() == 1001) {
                    String cateId = mCateId;
                    writeSearchInputLog(item, item.getSearchKey(), cateId, "", "");
                }
                finish();
                break;
            default:
                String listName = null;
                // Category (1) and topic (6) items send their own desk and cate ids; type 10 sends
                // the list name with cate ids; the rest send the list name and no cate ids. The
                // item's own list name wins over mListName.
                if (item.getClickedItemType() == 1) {
                    addParamsIfNeeded(item);
                    mSearchPresenter.requestSearch(item, ((SearchTipBean.CateItemBean) item).getDesk(), item.getSearchCateIds());
                } else if (item.getClickedItemType() == 6) {
                    addParamsIfNeeded(item);
                    mSearchPresenter.requestSearch(item, ((SearchTipBean.TopicItemBean) item).getDesk(), item.getSearchCateIds());
                } else if (item.getClickedItemType() == 10) {
                    listName = TextUtils.isEmpty(item.getPreCateListName()) ? mListName : item.getPreCateListName();
                    addParamsIfNeeded(item);
                    mSearchPresenter.requestSearch(item, listName, item.getSearchCateIds());
                } else {
                    listName = TextUtils.isEmpty(item.getPreCateListName()) ? mListName : item.getPreCateListName();
                    addParamsIfNeeded(item);
                    mSearchPresenter.requestSearch(item, listName, "");
                }

                break;
        }
    }

    /**
     * Saves key, pre cate id and pre list name to the platform main-history service. Items without
     * a key, or a missing service, are skipped.
     */
    private static void saveSearchMainHistory(Context context, AbsSearchClickedItem item) {
        if (item != null && !TextUtils.isEmpty(item.getSearchKey())) {
            MainSearchHistoryBean mainSearchHistoryBean = new MainSearchHistoryBean();

            mainSearchHistoryBean.setSearchKey(item.getSearchKey());
            mainSearchHistoryBean.setCategoryId(item.getPreCateId());
            mainSearchHistoryBean.setCategoryName(item.getPreCateListName());
            MainSearchHistoryService historyService = PlatformServices.getMainSearchHistoryService();
            if (historyService != null) {
                historyService.saveMainSearchHistory(context, mainSearchHistoryBean);
            }
        }
    }

    private void sendSearchClassifyActionLog(String title) {
        // CATEGORY and RECRUIT log under "index", LIST under "list" and the rest under "main"; a
        // non-empty mPageType overrides this.
        String pageType = mSearchType == SearchType.CATEGORY ||
                mSearchType == SearchType.RECRUIT ? "index" :
                mSearchType == SearchType.LIST ? "list" : "main";
        String resultPageType = !TextUtils.isEmpty(mPageType) ? mPageType : pageType;
        HashMap<String, Object> stringObjectHashMap = new HashMap<>(1);
        stringObjectHashMap.put("cateid", "");
        stringObjectHashMap.put("inputSource", mSearchCateFrom);
        ActionLogUtils.writeActionLogWithMap(this, resultPageType, "searchclassify",
                "-", stringObjectHashMap, title, "");
    }

    /**
     * Adds cate and localid to searchDatas, or to a new JSON, and stores it as "detaillog". The
     * passed JSON is changed in place, so keys added to it afterwards still appear in the log.
     */
    private void setActionLogData(HashMap<String, Object> hashMap, JSONObject searchDatas) {
        if (hashMap == null) {
            return;
        }
        String cid = mCateId;
        if (searchDatas == null) {
            searchDatas = new JSONObject();
        }
        try {
            searchDatas.put("cate", cid);
            searchDatas.put("localid", ActivityUtils.getSetCityId(this));
        } catch (JSONException e) {
            e.getMessage();
        }
        hashMap.put("detaillog", searchDatas);
    }

    /**
     * Sets mEntrance and mClickSugKey before setText, because setText runs textWatcher, which
     * starts the request that sends them.
     */
    private void setEditContent(String content) {
        content = content.trim();
        if (!TextUtils.isEmpty(content)) {
            mEntrance = "clickbox";
            mClickSugKey = content;
            ((TextView) mEditText).setText(content);
            // The cursor moves to the end only for text shorter than 30 characters.
            if (content.length() < 30) {
                mEditText.setSelection(content.length());
            }
            mDeleteBtn.setVisibility(View.VISIBLE);
            mSpeechBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置输入框默认信息
     */
    private void setEditHint(String info) {
        if (!TextUtils.isEmpty(info)) {
            ((TextView) mEditText).setHint(info);
        }
    }

    /**
     * Shows the default word's tips badge right after the hint text while the box is empty, and
     * hides and clears it otherwise.
     */
    private void setEditReason() {
        String temp = "";
        if (homeHintBean != null && homeHintBean.defaultWordData != null &&
                !TextUtils.isEmpty(homeHintBean.defaultWordData.getTips()) && TextUtils.isEmpty(mEditText.getText())) {
            temp = homeHintBean.defaultWordData.getTips();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEditTextTips.getLayoutParams();
            Paint mPaint = new Paint();
            mPaint.setTextSize(mEditText.getTextSize());
            mPaint.setTypeface(mEditText.getTypeface());
            // Example: with 5 dp = 15 px, a start padding of 30 px and a hint measuring 200 px,
            // the badge starts 245 px from the left.
            layoutParams.leftMargin = DensityUtils2.dip2px(this, 5.0F) + mEditText.getPaddingStart() +
                    (int) mPaint.measureText(mEditText.getHint().toString());
        }

        if (TextUtils.isEmpty(temp)) {
            mEditTextTips.setText(null);
            mEditTextTips.setBackground(null);
            mEditTextTips.setVisibility(View.GONE);
        } else {
            mEditTextTips.setVisibility(View.VISIBLE);
            mEditTextTips.setText(temp);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);//设置渐变的方式
            drawable.setCornerRadius(DensityUtils2.dip2px(this, 9.0F));//设置 四个角的弧度
            drawable.setColors(homeHintBean.defaultWordData.getTipsBgColor());
            // Alpha 0x66 is 102 of 255, so the gradient background is drawn at about 40% opacity.
            drawable.setAlpha(0x66);
            mEditTextTips.setBackground(drawable);
        }
    }

    /**
     * Only hides: passing true leaves the card view as it is.
     */
    private void setGroupViewVisible(boolean isVisible) {
        if (!isVisible) {
            if (mCardView != null) {
                mCardView.setVisibility(View.GONE);
            }
        }
    }

    private void setSearchMode(int searchMode) {
        // 0 or any unknown value means HOME, 1 CATEGORY, 2 RECRUIT and 3 LIST.
        switch (searchMode) {
            case 0:
                mSearchType = SearchType.HOME;
                break;

            case 1:
                mSearchType = SearchType.CATEGORY;
                break;

            case 2:
                mSearchType = SearchType.RECRUIT;
                break;

            case 3:
                mSearchType = SearchType.LIST;
                break;

            default:
                mSearchType = SearchType.HOME;
                break;
        }

    }

    private void setupSharedElementTransition() {
        // Inflate transitions to apply
        TransitionInflater inflater = TransitionInflater.from(this);
        // The same 200 ms transition is used for entering and returning, matching
        // finishAfterTransition in onBackPressed.
        TransitionSet transition = (TransitionSet) inflater.inflateTransition(R.transition.search_sharedtransition);
        transition.setDuration(200);
        getWindow().setSharedElementEnterTransition(transition);
        getWindow().setSharedElementReturnTransition(transition);
    }


    /**
     * show缓存的热词条
     */
    private void showCacheHotKeys() {
        // Falls back to cached hot words after a refresh error; does nothing before the presenter
        // exists.
        if (mSearchPresenter == null) {
            return;
        }
        mSearchPresenter.loadCacheHotKeys(mCateId);
    }

    private void showCards(HomeSearchCardBean bean) {
        // Cards appear only outside LIST searches and only while currentListName is null;
        // otherwise any existing card view is hidden.
        if (mSearchType != SearchType.LIST && currentListName == null) {
            if (bean != null && bean.isValid()) {
                // The card view is created from its ViewStub on first use and reused after that.
                if (mCardView == null) {
                    mCardView = new SearchCardView((ViewStub) findViewById(R.id.search_card));
                }
                mCardView.setOnCardClickListener(new SearchCardView.OnCardClickListener() {
                    @Override
                    public void onCardClick(@NonNull HomeSearchCardBean.CardData card) {
                        if (!TextUtils.isEmpty(card.getAction())) {
                            WBRouter.navigation(SearchActivity.this, card.getAction());
                        } else {
                            SearchWordBean wordBean = new SearchWordBean(card.getKeyword());
                            wordBean.setLogparams(injectParams(card.getBuryPoint(), "inputSourceJson"));
                            doSearch(wordBean);
                        }
                        writeCardClickLog(card);
                    }

                    @Override
                    public void onItemClick(int position) {
                        // Item taps open the tapped entry's action URI; a card without a keyword
                        // action searches its keyword instead.
                        if (bean.isValid()) {
                            String action = bean.getDataList().get(position).getAction();
                            Uri schemeUri = Uri.parse(action);
                            WBRouter.navigation(SearchActivity.this, schemeUri);
                            writeCardClickLog(position, action, bean);
                        }
                    }
                });
                // Closing the card only hides it for this screen.
                mCardView.setOnCloseListener(() -> setGroupViewVisible(false));
                mCardView.setVisibility(View.VISIBLE);
                boolean fromMain = "main".equals(mFromCate);
                String pageType = !TextUtils.isEmpty(mPageType) ? mPageType :
                        !fromMain ? "index" : "main";
                mCardView.bindData(bean, pageType);
                writeCardActionLog(bean, pageType, fromMain);
                // The card show log waits for the keyboard to close, and the bean's first-show
                // flag makes it fire at most once per bean.
                SoftKeyboardMonitor.getInstance().register(this, new SoftKeyboardMonitor.OnSoftKeyboardListener() {
                    @Override
                    public void onSoftKeyboardChanged(boolean softKeyboardShowing) {
                        if (!softKeyboardShowing && bean != null && bean.isFirstShow()) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("eventParams", bean.getLogParams());
                            ActionLogUtils.writeActionLogWithMap(SearchActivity.this, "main", "search_daojia_card_show", "-", map);
                            bean.setFirstShow(false);
                        }
                    }
                });
            } else {
                writeNotShowCardLog();
            }
        } else {
            if (mCardView != null) {
                mCardView.setVisibility(View.GONE);
            }
        }
    }

    private void showClearSearchHistoryDialog() {
        // The dialog is built on first use and reused afterwards.
        if (clearHistoryDialog != null) {
            clearHistoryDialog.show();
        } else {
            WubaBottomSheetBuilder builder = new WubaBottomSheetBuilder(this);
            builder.setTitle("");
            builder.setMessage("是否要清空搜索历史?");
            builder.setOnButtonClickListener((index, button) -> onClearHistoryDialogButton(index, button));
            clearHistoryDialog = builder.create();
            clearHistoryDialog.show();
        }
    }

    /**
     * Loads hot words for the current category; does nothing before the presenter exists.
     */
    private void showHotKeys() {
        if (mSearchPresenter == null) {
            return;
        }
        mSearchPresenter.loadHotKeys(mCateId);
    }

    private void showMainSearchHistory() {
        // Cancels any earlier load, so two overlapping loads cannot both fill the view.
        unsubscribeGetMainHistorySubscription();
        if (mSearchHistroyMainCtrl == null) {
            return;
        }
        getMainHistorySubscription = mSearchHistroyMainCtrl.loadMainHistory().subscribe(new Subscriber<SearchMainHistoryBean>() {
            @Override
            public void onNext(SearchMainHistoryBean historyBean) {
                if (historyBean == null) {
                    return;
                }

                // The click listener is set only once, from the controller's main search bean, and
                // later loads keep it.
                if (mHistoryFlowView.getOnItemClickListener() == null) {
                    mHistoryFlowView.setOnItemClickListener(new MainHistoryClickListener(mSearchHistroyMainCtrl.getMainSearchBean()));
                }
                mHistoryFlowView.setData(historyBean.histroys);
                mHistoryFlowView.setShowChildCountListener(new FlowLayout.OnShowChildCountListener() {
                    @Override
                    public void onShowChildCount(int showCount) {
                        writeMainShowHistoryLog(historyBean, showCount);
                    }
                });
                for (SearchMainHistoryBean.SearchMainHistoryItem item : historyBean.histroys) {
                    // Every non-word history item with a brand bean gets a brand exposure track
                    // log.
                    if (item.type != 1) {//相关品牌的曝光
                        if (item.pinpaiBean == null) {
                            continue;
                        }
                        String param[] = SearchTrackUtils.buildTrackParams("history", item.pinpaiBean.getTrack());
                        ActionLogUtils.writeActionLogNC(SearchActivity.this, "main", "searchpinpaishow", param);
                    }
                }
                // For the literal "全部" category the recent-word hint is refreshed once history is
                // loaded.
                if ("全部".equals(mCateName)) {
                    showRecentWordHint();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Priority: the home hint, then the most recent history key, then the default hint.
     * mRecentSearchHintItem is left as found by the controller, which doInputSoftSearch relies on.
     */
    private void showRecentWordHint() {
        if (!TextUtils.isEmpty(mHomeSearchHint)) {
            ((TextView)mEditText).setHint(mHomeSearchHint);
        } else {
            mRecentSearchHintItem = mSearchHistroyMainCtrl.getRecentSearchHintItem();
            if (mRecentSearchHintItem != null) {
                ((TextView)mEditText).setHint(mRecentSearchHintItem.getSearchKey());
            } else {
                ((TextView)mEditText).setHint(R.string.hint_search_default);
            }
        }
    }

    /**
     * @param show:展示下拉框
     * @param hint:下拉框提示信息，可以不输入
     */
    private void showRecommentDrop(boolean show, String hint) {
        // Hiding the list reloads history (main history and sub view on HOME) and hot words.
        // Showing it hides every default panel and shows the tip line only when a hint is given.
        isShowingRecommentDrop = show;
        if (!show) {
            mHistoryFlowView.setVisibility(View.VISIBLE);
            if (mSearchType == SearchType.HOME) {
                showMainSearchHistory();
                showSubView();
            } else {
                showSearchHistory();
            }
            showHotKeys();
            mSearcherRecommendListView.setVisibility(View.GONE);
            mSearcherRecommendTipsView.setVisibility(View.GONE);
            hideLoading();
        } else {
            setGroupViewVisible(false);
            mHistoryFlowView.setVisibility(View.GONE);
            mSubscribeWidget.setVisibility(View.GONE);
            mLlSearchSub.setVisibility(View.GONE);
            mHotLayout.setVisibility(View.GONE);
            mSearcherRecommendListView.setVisibility(View.VISIBLE);
            mSearcherRecommendTipsView.setVisibility(TextUtils.isEmpty(hint) ?
                    View.GONE : View.VISIBLE);
            mSearcherRecommendTipsView.setText(hint == null ? "" : hint);
        }
    }

    /**
     * 拉取并显示搜索历史
     */
    private void showSearchHistory() {
        // Cancels any earlier load before starting a new one on the io thread.
        unsubscribeGetHistorySubscription();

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
                        // Null or empty history still calls showSearchHistory with an empty list,
                        // so old entries are replaced.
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

        // A missing or empty hot list hides the section and logs the no-hot-word case.
        if (bean == null) {
            mHotLayout.setVisibility(View.GONE);
            writeHotKeysShowActionLog(0, bean);
        } else {
            final List<SearchWordBean> searchhots = bean.searchHotList;
            if (searchhots == null || searchhots.size() == 0) {
                mHotLayout.setVisibility(View.GONE);
                writeHotKeysShowActionLog(0, bean);
            } else {
                // The section stays hidden while suggestions are showing; it is still filled,
                // ready for when the list closes.
                if (!isShowingRecommentDrop) {
                    mHotLayout.setVisibility(View.VISIBLE);
                }
                final FlowLayout words = (FlowLayout) findViewById(R.id.search_hot_words);
                final TextView hotTitle = (MediumBoldTextView) findViewById(R.id.hot_key_title);
                if (!TextUtils.isEmpty(bean.title)) {
                    hotTitle.setText(bean.title);
                }
                // Old views are removed before filling, so a refresh does not append duplicates.
                if (words.getChildCount() > 0) words.removeAllViews();
                fillHotView(words, searchhots, bean);
                words.setShowChildCountListener(new FlowLayout.OnShowChildCountListener() {
                    @Override
                    public void onShowChildCount(int count) {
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
        // The sub list shows only with at least one item and while isShowSubLayout allows it.
        if (mSearchSubAdapter != null && mSearchSubAdapter.getCount() > 0 && isShowSubLayout) {
            mLlSearchSub.setVisibility(View.VISIBLE);
        } else {
            mLlSearchSub.setVisibility(View.GONE);
        }
    }

    private void unsubscribeGetHistorySubscription() {
        if (getHistorySubscription != null && !getHistorySubscription.isUnsubscribed()) {
            getHistorySubscription.unsubscribe();
        }
    }

    private void unsubscribeGetMainHistorySubscription() {
        if (getMainHistorySubscription != null && !getMainHistorySubscription.isUnsubscribed()) {
            getMainHistorySubscription.unsubscribe();
        }
    }

    /**
     * Logs the hot words the flow layout actually showed, the first count entries, with their log
     * params as JSON.
     */
    private void writeHotKeysShowActionLog(int count, SearchHotBean searchHotBean) {

        // 如果有联想词面板显示热词埋点停止
        if (isShowingRecommentDrop) {
            return;
        }

        String listName;
        if (mSearchType == SearchType.HOME) {
            listName = "all";
        } else {
            listName = mListName;
        }


        HashMap<String, Object> pagemap = new HashMap<>();
        if (searchHotBean == null) {
            // A null list name is logged as "all".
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
            // Words beyond count were not laid out on screen and are not logged.
            if (i >= count) {
                break;
            }

            SearchWordBean searchHotWordBean = searchhots.get(i);
            JSONObject obj = new JSONObject();
            Map<String, String> params = searchHotWordBean.getLogparams();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {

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
        // Word items (type 1) log their source, category items (type 3) their cate ids and key
        // items (type 2) an empty source; other types add an empty object. Only the first count
        // items are logged.
        JSONArray detail = new JSONArray();
        try {
            int size = bean.histroys.size();
            for (int i = 0; i < size; i++) {
                if (i >= count) {
                    break;
                }
                JSONObject obj = new JSONObject();
                SearchMainHistoryBean.SearchMainHistoryItem item = bean.histroys.get(i);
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

        // The word's own source wins; the list-wide source is the fallback.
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
            detail.put("pos", position + 1);
            detail.put("localid", ActivityUtils.getSetCityId(this));
            detail.put("description", "searchhkshowlogo_B");
        } catch (JSONException e) {

        }

        map.put("detaillog", detail);
        map.put("localpath", ActivityUtils.getSetCityId(getApplicationContext()));

        if (!TextUtils.isEmpty(mPageType)) {
            ActionLogUtils.writeActionLogWithMap(this, mPageType, "searchhkclick", "-", map, mListName, source, String.valueOf(position + 1), title);
            return;
        }

        switch (mSearchType) {
            case HOME:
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
        // HOME adds the home page's log and common params before logging the search-box open.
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
        // Back log under mPageType when set, otherwise by search type.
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
        // Logs the card show once per activity through hasWriteLog: one board log plus one log per
        // card entry.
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
                // Each entry gets its own copy of detail, parsed back from the JSON string, with
                // its position set, so entries do not share one object.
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
            // The target URL comes from the "url" inside the action's "params" query parameter.
            // The position and URL are written into the bean's own log params.
            String params = Uri.parse(jumpAction).getQueryParameter("params");
            bean.getLogParams().put("pos", position);
            bean.getLogParams().put("target_url", new JSONObject(params).optString("url"));
        } catch (Throwable e) {

        }
        map.put("eventParams", bean.getLogParams());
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

        // "main" only when opened from main and without mPageType; otherwise "index" or mPageType.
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
        // detail is passed to setActionLogData first and then extended, so the logged detaillog
        // also holds cate and localid.
        setActionLogData(map, detail);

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
                    // On HOME, a key equal to the current hint is logged as "default", anything
                    // else as "input".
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

        // The "newsearch" log uses list name "all" on HOME, otherwise mListName, which falls back
        // to "all" when null.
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
            switch (mSearchFrom) {
                case 0:
                    map.put("inputSource", joinCateId(mSearchCateFrom));
                    map.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));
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

    /**
     * Marks searchType 1 in detaillog when the item will jump by action or by the tip's transfer
     * action, else 0.
     */
    private void writeActionLogHistoryItem(AbsSearchClickedItem clickedItem, HashMap<String, Object> map, String... action) {
        boolean isActivity = false;
        if (!TextUtils.isEmpty(clickedItem.getJumpAction()) || (mIsSearchByTip && !TextUtils.isEmpty(mSearchImplyBean.getItemBeans().get(0).getTransferAction()))) {
            isActivity = true;
        }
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
        // Adds the city id as localpath to the map (a new map when null), then logs under
        // mPageType or the page for mSearchType.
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


        // The default-word click log is written only for HOME or RECRUIT searches, or when
        // mPageType is set.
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

        ActionLogUtils.writeActionLogWithMap(this, !TextUtils.isEmpty(mPageType) ? mPageType : mSearchType == SearchType.HOME ? "main" : "index",
                "searchdefaultclick", "-", map);
    }

    /**
     * 搜索直抓搜索结果日志
     */
    private void writeSearchDoActionLog(SearchWordBean bean) {

        // Logs every box search under "directsearch", with keyword, source and the bean's own
        // params nested as "detail".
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
        // Only searches still marked fromClick 1001 are logged. A "mixList" result logs catemix
        // "1"; "sou" and "list" results log the result's cate id; other page types log nothing.
        if (searchJumpContentBean == null || bean.getFromClick() != 1001) {
            return;
        }
        String pagetype = searchJumpContentBean.getPageType();
        if ("mixList".equals(pagetype)) {
            writeSearchInputLog(bean, searchResultBean.getKey(), "", "", "1");
        } else if ("sou".equals(pagetype) || "list".equals(pagetype)) {
            writeSearchInputLog(bean, searchResultBean.getKey(), searchJumpContentBean.getCateId(), "", "");
        }
    }

    /**
     * Sub-category taps search the sub title with its list name, filter title and filter params;
     * requestSearchResultSec later writes those filter params into the result route.
     */
    private class SearchSubItemClickListener implements AdapterView.OnItemClickListener {
        private List<SearchSubBean> subBeans;

        public SearchSubItemClickListener(List<SearchSubBean> subBeans) {
            this.subBeans = subBeans;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            WmdaAgent.onItemClick(parent, view, pos, id);
            mIsSearchByTip = false;
            SearchSubBean item = subBeans.get(pos);
            ActionLogUtils.writeActionLogNC(SearchActivity.this, "main",
                    "subsearchclick", item.cate);
            SearchSubWordBean searchSubBean = new SearchSubWordBean(item.title);
            searchSubBean.setPreCateListName(item.listname);
            searchSubBean.setPreCateName(item.filterTitle);
            searchSubBean.setFilterParams(item.filterParams);
            doSearch(searchSubBean);
        }
    }

    /**
     * All suggestion click logs share the "searchsugclick" action with "-" as cate.
     */
    private void writeSearchSugClickActionLog(String pageType, HashMap<String, Object> contentMap, String... params) {
        ActionLogUtils.writeActionLogWithMap(this, pageType, "searchsugclick", "-", contentMap, params);
    }

    private void writeShowHistoryActionLog(JSONArray jsonArray) {
        // History shown behind an open suggestion list is not logged.
        if (!isShowingRecommentDrop) {
            HashMap<String, Object> contentMap = new HashMap<>();
            JSONObject jsonObject1 = new JSONObject();
            setActionLogData(contentMap, null);
            try {
                jsonObject1.put("showlist", jsonArray);
            } catch (JSONException e) {
            }
            contentMap.put("detaillog", jsonObject1);
            writeActionLogWithMap(mSearchType, "searchhtshow", contentMap);
        }
    }

    /**
     * Voice logs carry cate and city id in detaillog; an mSearchFrom outside 0 to 2 writes
     * nothing.
     */
    private void writeSpeakActionLog(String clickId, JSONObject object) {
        String cateId = mCateId;
        HashMap<String, Object> contentMap = new HashMap<>();
        if (object == null) {
            object = new JSONObject();
        }
        try {
            object.put("cate", cateId);
            object.put("localid", ActivityUtils.getSetCityId(this));
        } catch (JSONException e) {
        }
        contentMap.put("detaillog", object);
        switch (mSearchFrom) {
            case 0:
                ActionLogUtils.writeActionLogWithMap(this, "main", clickId, "-", contentMap);
                break;
            case 1:
                ActionLogUtils.writeActionLogWithMap(this, "index", clickId, "-", contentMap);
                break;
            case 2:
                //2表示列表
                ActionLogUtils.writeActionLogWithMap(this, "list", clickId, "-", contentMap);
                break;
        }
    }

    /**
     * Showing forces the keyboard for the given box; hiding uses mEditText's window token, and
     * only when the input method is active.
     */
    public void keybordShow(boolean show, EditText editText) {
        if (show) {
            //显示软键盘
            mInputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            //隐藏软键盘
            new StringBuilder().append("ywg mInputManager.isActive = ").append(mInputManager.isActive());
            if (mInputManager.isActive()) {
                mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Request code 1 is the result route set in requestSearchResultSec. Coming back with text in
     * the box re-requests suggestions with entrance "back".
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && !TextUtils.isEmpty(mCurrentSearchContent)) {
            mEntrance = "back";
            onTipSearchTextChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // A search opened after a city change tells the city observer before leaving.
        if (mIsChangeCity) {
            CityStateObserver.notifyCityChanged(this);
        }
        ActionLogUtils.writeActionLog(this, "back",
                mCateId,
                "back");
        overridePendingTransition(0, R.anim.anim_activity_exit_alpha);
        // finishAfterTransition plays the shared-element return transition set in
        // setupSharedElementTransition.
        finishAfterTransition();

    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.btn_cancel) {
            onSearchBack();
        } else if (v.getId() == R.id.btn_delete) {
            // The flag must be set before clearEdit so the watcher pass it causes skips its own
            // cleanup, which this branch does instead.
            mIsClickDel = true;
            clearEdit();
            hideLoading();
            clearRecommListViewData();
            showRecommentDrop(false, null);
            String pageInfo = null;
            switch (mSearchFrom) {
                case 0:
                    pageInfo = "main";
                    break;
                case 1:
                    pageInfo = "index";
                    break;
                case 2:
                    pageInfo = "list";
                    break;
            }
            if (pageInfo != null) {
                HashMap<String, Object> contentMap = new HashMap<>();
                contentMap.put("localpath", ActivityUtils.getSetCityId(SearchActivity.this));
                setActionLogData(contentMap, null);
                ActionLogUtils.writeActionLogWithMap(this, pageInfo, "keywordclear", "-", contentMap, mSearchType == SearchType.HOME ? "all" : mListName == null ? "all" : mListName);
            }
        } else if (v.getId() == R.id.btn_speech) {
            // Voice input starts only after the privacy agreement is confirmed; cancelling or a
            // missing privacy API does nothing.
            IPrivacyAccessApi privacyAccessApi = com.dortefen.sdk.privacy.core.PrivacyManager.getInstance().getPrivacyAccessApi();
            if (privacyAccessApi != null) {
                privacyAccessApi.requestPrivacyAccess(this, "继续使用语音搜索功能，请先阅读并授权隐私协议", new IPrivacyAccessApi.PrivacyCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        onSearchByVoice();
                    }
                });
            }
        } else if (v.getId() == R.id.search_refresh_pb) {
            // Refreshing hot words logs "searchhkrefresh" with list name "all" on HOME and
            // otherwise mListName or "all".
            writeActionLogNC(mSearchType, "searchhkrefresh", mSearchType == SearchType.HOME ? "all" : mListName == null ? "all" : mListName);
            refreshHotKeys();
        } else if (v.getId() == R.id.search_input_edit) {
            focusEditAndShowKeyboard();
        } else if (v.getId() == R.id.btn_do_search) {
            doInputSoftSearch(1001);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle callbacks are registered with the application once, however many search
        // screens are opened.
        if (!ActivityLifecycleCallbacksFroSearch.getInstance().isRegistered()) {
            getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksFroSearch.getInstance());
            ActivityLifecycleCallbacksFroSearch.getInstance().setRegistered(true);
        }
        // Injection runs first so subscribeSource is set before any method reads it.
        WBRouter.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchhomeactivity);
        setupSharedElementTransition();
        StatusBarUtils.setImmersive(this, true);
        // The title spacer gets the status bar height, so the immersive layout does not draw under
        // it.
        findViewById(R.id.recomm_search_title_parent).getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        mSearchHistroyMainCtrl = HomeHintManager.getInstance().getSearchHistoryMainCtrl();
        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mSearchPresenter = new SearchPresenter(new SearchModel(this), this);
        // Order matters: getIntentData uses views from initView; initSearchHistoryHelper needs the
        // SearchHelper that getIntentData creates; initListener must precede
        // initFirstSearchEditState so its setText starts a suggestion request.
        initView();
        getIntentData();
        requestFocus();
        initSearchHistoryHelper();
        initListener();
        if (mIsFromResultSpeekAction) {
            mSearcherRecommendListView.setVisibility(View.GONE);
            mSearcherRecommendTipsView.setVisibility(View.GONE);
            // The speech click is posted twice, to the decor view and then the box, so it runs
            // after layout, and is skipped if the screen is already finishing.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    mEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                mSpeechBtn.performClick();
                            }
                        }
                    });
                }
            });
        }
        initFirstSearchEditState();
        initCateHintMap();
        ActivityUtils.acitvityTransition(this, R.anim.btn_checkbox_to_checked_icon_null_animation, R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation);

        writeClickInputBoxActionLog();
        // The content view is kept so the layout listener can compute the keyboard height, and so
        // it can be removed in onDestroy.
        rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void onDestroy() {
        if (rootView != null && mOnGlobalLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        // Unregisters the history helper registered in initSearchHistoryHelper and cancels every
        // Rx subscription this screen started, so none calls back into a destroyed activity.
        SearchHelperProvider.getInstance().removeHelper(mSearchHistoryHelper);

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mSearchPresenter != null) {
            mSearchPresenter.onDestroy();
        }
        RxUtils.unsubscribeIfNotNull(mCompositeSubscription);
        RxUtils.unsubscribeIfNotNull(getMainHistorySubscription);
        RxUtils.unsubscribeIfNotNull(getHistorySubscription);
        RxUtils.unsubscribeIfNotNull(mSearchHintSubs);
        RxUtils.unsubscribeIfNotNull(mTipSubscription);
        if (mSpeechController != null) {
            mSpeechController.release();
        }
        // The shared main history controller is only dropped here, not released.
        mSearchHistroyMainCtrl = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only on versions above S: leaving the screen sets the window's soft input state to
        // hidden, with resize adjustment.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (mEditText != null) {
            keybordShow(false, mEditText);
        }
    }

    /**
     * Marks each item of the suggestion flow rows that is on screen as shown, so the adapter can
     * tell first exposures apart.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (mSearchTipListAdapter == null || mSearchTipListAdapter.flowPositions.size() == 0) return;
        // 遍历可见的提示流式布局，标记已在屏幕内显示的子项
        for (Integer ckey : mSearchTipListAdapter.flowPositions) {
            // Only flow rows whose position lies within the visible range, inclusive at both ends,
            // are checked; each is found by its tag among the list's children.
            if (firstVisibleItem <= ckey && ckey <= firstVisibleItem + visibleItemCount) {
                for (int i = 0; i < mSearcherRecommendListView.getChildCount(); i++) {
                    View child = mSearcherRecommendListView.getChildAt(i);
                    if (child != null) {
                        if (ckey.equals(child.getTag(R.id.search_history_tip_tag_view_key))) {
                            View flowView = child.findViewById(R.id.search_history_tip_flow_view);
                            if (flowView instanceof SearchFlowLayout) {
                                SearchFlowLayout flowLayout = (SearchFlowLayout) flowView;
                                for (int j = 0; j < flowLayout.getChildCount(); j++) {
                                    if (mSearchTipListAdapter.isItemShown(ckey, j)) {
                                        continue;
                                    }
                                    View grandchild = flowLayout.getChildAt(j);
                                    // Items not yet laid out (width 0) are skipped and checked
                                    // again on a later scroll.
                                    if (grandchild.getWidth() == 0) {
                                        continue;
                                    }
                                    int[] location = new int[2];
                                    grandchild.getLocationOnScreen(location);
                                    int cy = location[1];
                                    // Example: with a 2400 px screen, an item whose top is at 2450
                                    // px or exactly 0 is not marked yet.
                                    if (cy > 0 && cy < mScreenHeight) {
                                        mSearchTipListAdapter.setItemShown(ckey, j);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // A harmony keyword is searched once and the box is emptied. The watcher ignores both
        // setText calls because isHarmonySearch is still true at that point.
        if (isHarmonySearch) {
            ((TextView) mEditText).setText(harmonyKeyWord);
            doInputSoftSearch(1001);
            ((TextView) mEditText).setText("");
            isHarmonySearch = false;
        } else if (isHomeSearch) {
            ((TextView) mEditText).setHint(homeKeyWord);
            hasHomeSetsHint = true;
            doInputSoftSearch(1001);
            ((TextView) mEditText).setText("");
        } else {
            // Every other start, including returning from results, reloads history and hot words
            // unless suggestions are showing.
            fetchSearchSectionData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Presenter success callback: routes to the hit page, or to "/core/search_cate" when there is
     * none, with the launch context, writes the input and classify logs, then saves history unless
     * the result is the error page.
     */
    @Override
    public void requestSearchResultSec(AbsSearchClickedItem item, NewSearchResultBean searchBean) {
        if (mDialog != null) {
            mDialog.stateToNormal();
        }
        RoutePacket routePacket = null;
        String infoId = "";
        if (!TextUtils.isEmpty(searchBean.getHitJumpJson())) {
            String cateName = getCateNameFromProtocal(searchBean.getHitJumpJson());
            // Clicked-item type 3 takes the category title from the hit route.
            if (!TextUtils.isEmpty(cateName) && item.getClickedItemType() == 3) {
                item.setSearchCate(cateName);
            }
            // Sub-category searches put their filter params into the route before the RoutePacket
            // is built from it.
            if (item != null && item instanceof SearchSubWordBean) {
                SearchSubWordBean subBean = (SearchSubWordBean) item;
                replaceFilterParams(searchBean, subBean.getFilterParams());
            }
            routePacket = new RoutePacket(searchBean.getHitJumpJson());
            routePacket.getExtraBundle().putInt("search_log_from_key", mSearchFrom);
            routePacket.putCommonParameter("search_from_list_cate", mFromCate);
            mSearchHistoryHelper.setSearchResultBean(searchBean);
            SearchJumpContentBean contentBean = null;
            try {
                // The hit route's protocol is parsed to find the page type and cate id; a parse
                // failure only skips the input log and leaves infoId empty.
                String json = routePacket.getCommonParameter("protocol");
                SearchJumpContentParser ls = new SearchJumpContentParser();
                contentBean = ls.parse(json);
            } catch (Exception e) {
            }
            if (contentBean != null) {
                writeSearchInputLog(contentBean, routePacket, item, searchBean);
                // mixList pages report cate id "-1"; the category-choice page reports "0".
                if ("mixList".equals(contentBean.getPageType())) {
                    infoId = "-1";
                } else {
                    infoId = contentBean.getCateId();
                }
            }
        } else {
            routePacket = new RoutePacket("/core/search_cate");
            if (item.getFromClick() == 1001) {
                writeSearchInputLog(item, searchBean.getKey(), "", generateSelectIds(searchBean), "");
            }
            infoId = "0";
        }
        if (searchBean.getWebParams() != null && searchBean.getWebParams().classpolicy != null) {
            String classPolycy = searchBean.getWebParams().classpolicy;
            String referer = "";
            if (mSearchType == SearchType.CATEGORY || mSearchType == SearchType.RECRUIT) {
                referer = "index";
            } else if (mSearchType == SearchType.LIST) {
                referer = "list";
            } else {
                referer = "main";
            }
            referer = !TextUtils.isEmpty(mPageType) ? mPageType : referer;
            String webParamsJson = !TextUtils.isEmpty(searchBean.getWebParamsJson()) ? searchBean.getWebParamsJson() : "";

            HashMap<String, Object> contentMap = new HashMap<>();
            contentMap.put("cateid", infoId);
            contentMap.put("inputSource", mSearchCateFrom);
            contentMap.put("webParams", webParamsJson);

            ActionLogUtils.writeActionLogWithMap(this, referer, "searchclassify", "-", contentMap, item.getSearchKey(), classPolycy);
        }
        routePacket.putCommonParameter("search_cate_from", mSearchCateFrom);
        routePacket.getExtraBundle().putSerializable("SEARCH_RESULT", searchBean);
        // With a service signature the route carries service cate id and signature, forces search
        // mode 1 and closes this screen.
        if (!TextUtils.isEmpty(mServiceSignature)) {
            routePacket.getExtraBundle().putString("serviceCateId", mCateId);
            routePacket.getExtraBundle().putString("serviceSignature", mServiceSignature);
            routePacket.getExtraBundle().putInt("search_mode", 1);
            routePacket.setFinish(true);
        } else {
            routePacket.getExtraBundle().putInt("search_mode", mSearchHelper.getSearchMode(mSearchType));
        }
        routePacket.getExtraBundle().putInt("search_log_from_key", mSearchFrom);
        routePacket.putCommonParameter("cateId", mCateId);
        routePacket.putCommonParameter("pageType", mPageType);
        routePacket.putCommonParameter("search_from_list_cate", mFromCate);
        routePacket.putCommonParameter("list_name", mListName);
        routePacket.putCommonParameter("cate_name", mCateName);
        if (mIsSearchByTip) {
            routePacket.getExtraBundle().putSerializable("search_by_tip", mSearchImplyBean);
        }
        // Request code 1 makes onActivityResult refresh suggestions when the user comes back.
        routePacket.setRequestCode(1);
        if (TextUtils.isEmpty(mServiceSignature)) {
            SearchNavigationState.getInstance().setState(1);
        }
        WBRouter.navigation(this, routePacket);
        // Navigation comes before validity and history, so history is saved with the invalid flag
        // already set by judgeValidKey.
        judgeValidKey(item, searchBean);
        //是否是错误词，但返回跳转url不为空的情况
        if (!isErrorPageWithWeiFa(searchBean.getHitJumpJson())) {
            doSaveHistory(item);
        }
        handleBackHome();
    }

    @Override
    public void requestSearchSubResultSec(SearchSubRequest searchSubRequest) {
        ActionLogUtils.writeActionLogNC(SearchActivity.this, "main", "subsearchshow");
        // Fewer than 4 sub-categories means there is nothing to expand, so the "more" button is
        // hidden.
        if (searchSubRequest.getResult().size() < 4) {
            mSearchSubMoreView.setVisibility(View.GONE);
        }

        // An expanded list stays expanded when fresh data arrives.
        boolean needRefresh = mSearchSubAdapter != null && mSearchSubAdapter.isExpanded();
        mSearchSubAdapter = new SearchSubAdapter(this, searchSubRequest.getResult());
        if (needRefresh) {
            mSearchSubAdapter.expand();
        }
        mSearcherSubListView.setAdapter(mSearchSubAdapter);
        mSearcherSubListView.setOnItemClickListener(new SearchSubItemClickListener(searchSubRequest.getResult()));
        showSubView();
    }

    @Override
    public void requestingSearchResult(final AbsSearchClickedItem item) {
        if (isFinishing()) {
            return;
        }

        // The loading dialog is created on first use and reused. Retry re-requests with mListName
        // and no cate ids, whatever type-specific values the first request used.
        if (mDialog == null) {
            mDialog = new SearchLoadingDialog(SearchActivity.this);
        }
        mDialog.setOnButClickListener(new SearchLoadingDialog.OnButClickListener() {
            @Override
            public void onRetryClick(SearchLoadingDialog.State key, Object value) {
                mDialog.stateToNormal();
                addParamsIfNeeded(item);
                mSearchPresenter.requestSearch(
                        item,
                        mListName,
                        "");
            }

            @Override
            public void onCancelClick(SearchLoadingDialog.State key, Object value) {
                mDialog.stateToNormal();
            }
        });

        if (mDialog != null) {
            mDialog.stateToLoading(getResources().getString(R.string.progress_title));
        }
    }

    @Override
    public void requestingSearchResultDataErr() {
        // Both error callbacks only switch an existing dialog to its error state, with retry and
        // cancel buttons.
        if (mDialog != null)
            mDialog.stateToError("", getString(R.string.search_result_data_err), getString(R.string.search_result_data_err_left_btn_lable), getString(R.string.search_result_data_err_right_btn_lable));
    }

    @Override
    public void requestingSearchResultNetErr() {
        if (mDialog != null) {
            mDialog.stateToError("", getString(R.string.search_result_net_err), getString(R.string.search_result_data_err_left_btn_lable), getString(R.string.search_result_data_err_right_btn_lable));
        }
    }


    @Override
    public void showOnlyOnePageHotKeysToast() {
        ActivityUtils.makeToast("没有更多啦", this);
    }

    @Override
    public void showRefreshHotKeyErrView() {
        ActivityUtils.makeToast("网络不给力，请重试", this);
        showCacheHotKeys();
    }

    @Override
    public void showSearchHotKeys(SearchHotBean hotBean) {
        showSearchHot(hotBean);

        if (hotBean == null) {
            return;
        }
        HomeSearchCardBean cardBean = hotBean.cards;
        showCards(cardBean);
        // A "bill_card" card hides the sub-category list; no card or any other card type allows
        // it.
        isShowSubLayout = cardBean == null || !"bill_card".equals(cardBean.getType());
        showSubView();
        // The server's reqIndex replaces the local counter, so the next refresh continues from the
        // server's page.
        mRequestIndex = hotBean.reqIndex;
        mSubscribeWidget.setSubscribeData(hotBean.subscribeBean);
    }

    /**
     * Non-home history display. The existing click listener is reused with the new list, so taps
     * index the list currently shown.
     */
    public void showSearchHistory(final List<SearchWordBean> searchHistoryBeans) {
        // On non-home searches only HistoryItemClickListener is ever set on this view, which makes
        // the cast hold.
        HistoryItemClickListener historyListener = (HistoryItemClickListener) mHistoryFlowView
                .getOnItemClickListener();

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
                    // Only the first count entries, those the flow layout showed, are logged; if
                    // building one fails, the entries built so far are still logged.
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

    /**
     * Click handler for non-home history words. It holds the list currently shown, which
     * setHistories replaces.
     */
    private class HistoryItemClickListener implements SearchHistoryFlowView.OnItemClickListener {

        private List<SearchWordBean> histories;

        public HistoryItemClickListener(List<SearchWordBean> searchWordBeans) {
            this.histories = searchWordBeans;
        }

        @Override
        public void onItemClick(int position) {
            // Positions past the end of the list are ignored.
            if (histories == null || position >= histories.size()) {
                return;
            }
            SearchWordBean wordBean = histories.get(position);
            // 清除title里的?
            String title = wordBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // "?" is removed from the title before the search, the same character
                // doInputSoftSearch removes from typed keys.
                title = title.replaceAll("\\?", "");
                wordBean.setTitle(title);
            }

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
                detailLog.put("pos", position + 1);
                setActionLogData(logMap, detailLog);
            } catch (JSONException e) {
                // 已组装的部分照常上报
            }

            logMap.put("detaillog", detailLog);
            // The word's log params are replaced by this click's log map, so the search and
            // history entry carry history as the source.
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

    /**
     * Click handler for HOME history. It dispatches by item type (1 word, 2 brand, 3 category, 4
     * structured, 5 active, 6 topic, 10 guess) and logs each click through
     * writeActionLogHistoryItem.
     */
    private class MainHistoryClickListener implements SearchHistoryFlowView.OnItemClickListener {
        private List<SearchMainHistoryBean.SearchMainHistoryItem> histories;

        public MainHistoryClickListener(SearchMainHistoryBean historyBean){
            histories = historyBean.histroys;
        }

        @Override
        public void onItemClick(int position) {
            // Positions past the end of the list are ignored.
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

            HashMap<String, Object> searchLogMap = new HashMap<String, Object>();
            searchLogMap.put("inputSource", joinCateId(mSearchCateFrom));
            searchLogMap.put("inputSourceJson", buildInputSourceJson(mSearchCateFrom));

            String historyWord = null;
            if (item.type == 1) {
                if (item.wordBean != null) {
                    historyWord = item.wordBean.getTitle();
                    // 搜索历史触发 搜索词搜索时为搜索词上一级类目->搜索词本身类目
                    logMap.put("landpage", TextUtils.isEmpty(item.wordBean.getPreCateName())?item.wordBean.getCate():item.wordBean.getPreCateName()+"/"+item.wordBean.getCate());
                    // The word's previous category id is logged as cateid.
                    logMap.put("cateid", item.wordBean.getPreCateId());
                    try {
                        detailLog.put("source", item.wordBean.getSource());
                    } catch (JSONException e) {
                        // 已组装的部分照常上报
                    }
                    HashMap<String, Object> existedParams = item.wordBean.getLogparams();
                    // An existing abtest value is carried into the new search log params, which
                    // then replace the item's own.
                    if(existedParams!=null&&existedParams.containsKey("abtest")){
                        searchLogMap.put("abtest",existedParams.get("abtest"));
                    }
                    item.wordBean.setLogparams(searchLogMap);
                }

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
                // Category items are searched before their click is logged; the other types log
                // first.
                doSearch(item.cateItemBean);
                logMap.put("landpage",item.cateItemBean.getCateidsString());
                if (TextUtils.isEmpty(item.cateItemBean.getJumpAcion())) {
                    writeActionLogHistoryItem(item.cateItemBean, logMap, item.cateItemBean.getKey(), "no",item.cateItemBean.getPreCateName());
                } else {
                    writeActionLogHistoryItem(item.cateItemBean, logMap, item.cateItemBean.getKey(), "yes",item.cateItemBean.getPreCateName());
                }
            } else if (item.type == 4) {
                // A structured item with an action opens it directly and removes that history
                // entry instead of searching.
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
                // Active, topic and guess items are logged without a yes/no action flag and then
                // searched.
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

    /**
     * Example: source "lishi" with mCateId "0" gives "lishi_0".
     */
    private String joinCateId(String cateSource) {
        return cateSource+"_"+mCateId;
    }

    /**
     * Safe to call from the io thread, because the visibility change is posted to the UI thread.
     */
    private void showLoading(){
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

    /**
     * Logs without extra params; writeActionLogWithMap supplies the map with localpath.
     */
    private void writeActionLogNC(SearchType type, String actionType, String... data) {
        writeActionLogWithMap(type, actionType, null, data);
    }

    /**
     * Logs a card keyword click with the card's bury point as params.
     */
    private void writeCardClickLog(HomeSearchCardBean.CardData cardData) {
        HashMap<String, Object> params=jsonToMap(cardData.getBuryPoint());
        String currentPageType=!TextUtils.isEmpty(mPageType) ? mPageType :
                ("main".equals(mFromCate)?"main":"index");
        ActionLogUtils.writeActionLogWithMap(this,currentPageType,"searchbillboardclick","-",params);
    }

    private void writeSearchInputLog(AbsSearchClickedItem searchBean, String inputKey, String cateId, String cateSelect, String cateMix) {
        // fromClick is set to 1000 before anything else, so later checks for 1001 skip the input
        // log for this item.
        searchBean.setFromClick(1000);
        HashMap<String, Object> inputMap = new HashMap<String, Object>();
        inputMap.put("inputkey", inputKey);
        inputMap.put("cateid", cateId);
        inputMap.put("cateselect", cateSelect);
        inputMap.put("catemix", cateMix);
        String searchClickPageType="";
        if(mSearchType==SearchType.HOME){
            searchClickPageType="main";
        }else if(mSearchType==SearchType.CATEGORY){
            searchClickPageType="index";
            inputMap.put("pagename",mFromCate);
        }else if(mSearchType==SearchType.LIST){
            searchClickPageType="list";
        }
        // RECRUIT and any other type have no page name here, so nothing is logged.
        if(TextUtils.isEmpty(searchClickPageType)){
            return;
        }
        ActionLogUtils.writeActionLogWithMap(SearchActivity.this, searchClickPageType, "searchinput" , "-", inputMap);
    }

    /**
     * A non-empty mPageType replaces the given page name.
     */
    private void writeSearchSugActionLog(String pageType, HashMap<String, Object> logParams, String... data) {
        String currentPageType = pageType;
        if (!TextUtils.isEmpty(mPageType)) {
            currentPageType = mPageType;
        }

        ActionLogUtils.writeActionLogWithMap(this, currentPageType, "searchsugshow", "-", logParams,
                data);
    }

    /**
     * Removes the item from whichever history store matches the current search type.
     */
    private void deleteHistoryIfRequired(AbsSearchClickedItem item) {
        doDeleteHistory(item);
    }

    /**
     * True only when the implied bean's first item exists and has a non-empty search key; a
     * placeholder-only bean never qualifies.
     */
    private boolean isSearchImplyBeanEnable() {
        return mSearchImplyBean != null && mSearchImplyBean.getItemBeans() != null && mSearchImplyBean.getItemBeans().get(0) != null && !TextUtils.isEmpty(mSearchImplyBean.getItemBeans().get(0).getSearchKey());
    }

    /**
     * The intent's full path is used, with the stored list-search category as the fallback.
     */
    private String getCatePath() {
        return TextUtils.isEmpty(mCateFullPath) ? PublicPreferencesUtils.getListSearchCate() : mCateFullPath;
    }

    @Override
    public AssetManager getAssets() {
        // Both resource accessors pass this activity and the base resources to n.b before
        // returning, so that call runs on every resource lookup.
        com.google.android.play.core.splitinstall.n.b(this, super.getResources());
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        com.google.android.play.core.splitinstall.n.b(this,super.getResources());
        return super.getResources();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards permission results to PermissionsManager so pending requests can complete.
        PermissionsManager.getInstance()
                .notifyPermissionsChange(this, permissions, grantResults);
    }
}
