package com.dortefen.activity.searcher;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.dortefen.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.activity.publish.speech.SpeechController;
import com.dortefen.commons.AppEnv;
import com.dortefen.home.utils.StatusBarUtils;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.model.SearchJumpContentBean;
import com.dortefen.model.SearchSubBean;
import com.dortefen.parsers.SearchJumpContentParser;
import com.dortefen.rx.utils.RxUtils;
import com.dortefen.sdk.privacy.IPrivacyAccessApi;
import com.dortefen.search.nearby.CityStateObserver;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.DensityUtils;
import com.dortefen.view.SearchFlowLayout;
import com.dortefen.views.SingleProgressEditText;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wbrouter.core.bean.RoutePacket;
import com.dortefen.wmda.autobury.WmdaAgent;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * This is the search input page. It acts as the view for SearchPresenter and tracks which hint
 * flow items have scrolled into view.
 */
@Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener, SearchActivityCallback,
        AbsListView.OnScrollListener {

    private SingleProgressEditText mEditText; //搜索输入框

    private SearchPresenter mSearchPresenter = null;

    private String mSearchCateFrom; // 搜索词的点击来源

    private boolean isShowingRecommentDrop; // 是否显示下拉提示

    private Subscription mSearchHintSubs;

    private SearchHistoryHelper mSearchHistoryHelper;

    private View rootView;

    private SearchHistoryMainCtrl mSearchHistroyMainCtrl;

    private String mEntrance;

    private InputMethodManager mInputManager; // 软键盘管理类

    private SearchHelper mSearchHelper; // 搜索辅助类，承载部分搜索逻辑处理

    private String mCurrentSearchContent; //当前的搜索内容

    private Subscription mTipSubscription;

    /**
     * The screen height is read once, when the page is created.
     */
    private int mScreenHeight = DensityUtils.getScreenHeight(AppEnv.mAppContext);

    private class SearchSubItemClickListener implements AdapterView.OnItemClickListener {
        private List<SearchSubBean> subBeans;

        public SearchSubItemClickListener(List<SearchSubBean> subBeans) {
            this.subBeans = subBeans;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            WmdaAgent.onItemClick(parent, view, pos, id);
            // This is cleared so the hint imply bean is not attached to a sub-word search.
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

    private boolean mIsClickDel;

    private CompositeSubscription mCompositeSubscription;

    private Subscription getHistorySubscription;

    private Subscription getMainHistorySubscription;

    private String harmonyKeyWord;

    private String homeKeyWord;

    private boolean isHarmonySearch;

    private boolean isHomeSearch;

    private String mCateId;

    private String mCateName;

    private SearchLoadingDialog mDialog;

    private String mFromCate;

    private boolean mIsChangeCity;

    private boolean mIsFromResultSpeekAction;

    private String mListName;

    private String mPageType;

    private int mSearchFrom;

    private SearchImplyBean mSearchImplyBean;

    private SearchSubAdapter mSearchSubAdapter;

    private ImageView mSearchSubMoreView;

    private SearchTipListAdapter mSearchTipListAdapter;

    private SearchType mSearchType;

    private ListView mSearcherRecommendListView;

    private TextView mSearcherRecommendTipsView;

    private ListView mSearcherSubListView;

    private String mServiceSignature;

    private ImageView mSpeechBtn;

    private SpeechController mSpeechController;

    private boolean mIsSearchByTip = false;

    private boolean hasHomeSetsHint = false;


    private void writeSearchSugClickActionLog(String pageType, HashMap<String, Object> contentMap, String... params) {
        ActionLogUtils.writeActionLogWithMap(this, pageType, "searchsugclick", "-", contentMap, params);
    }

    private void writeShowHistoryActionLog(JSONArray jsonArray) {
        // The history show log is written only while the recommend drop-down is hidden. A JSON
        // error just leaves showlist out.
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

    private void writeSpeakActionLog(String clickId, JSONObject object) {
        String cateId = mCateId;
        HashMap<String, Object> contentMap = new HashMap<>();
        // A null object is replaced. Otherwise the caller's object gets cate and localid added to
        // it.
        if (object == null) {
            object = new JSONObject();
        }
        try {
            object.put("cate", cateId);
            object.put("localid", ActivityUtils.getSetCityId(this));
        } catch (JSONException e) {
        }
        contentMap.put("detaillog", object);
        // Same mapping as the clear log: 0 main, 1 index, 2 list. Other values write nothing.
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

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result page opened with request code 1 triggers this. Entrance is set to "back"
        // before the tips are reloaded, so the reload sees it as a return.
        if (requestCode == 1 && !TextUtils.isEmpty(mCurrentSearchContent)) {
            mEntrance = "back";
            onTipSearchTextChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Listeners are told about a city change before leaving. The exit animation is set before
        // finishAfterTransition plays the shared element return.
        if (mIsChangeCity) {
            CityStateObserver.notifyCityChanged(this);
        }
        ActionLogUtils.writeActionLog(this, "back",
                mCateId,
                "back");
        overridePendingTransition(0, R.anim.anim_activity_exit_alpha);
        finishAfterTransition();

    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.back) {
            onSearchBack();
        } else if (v.getId() == R.id.search_del_img) {
            mIsClickDel = true;
            clearEdit();
            hideLoading();
            clearRecommListViewData();
            showRecommentDrop(false, null);
            String pageInfo = null;
            // 0 is main, 1 is index and 2 is list. Any other value leaves pageInfo null, and no
            // clear log is written.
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
                // HOME searches, or a missing list name, log "all". Otherwise the list name is
                // logged.
                ActionLogUtils.writeActionLogWithMap(this, pageInfo, "keywordclear", "-", contentMap, mSearchType == SearchType.HOME ? "all" : mListName == null ? "all" : mListName);
            }
        } else if (v.getId() == R.id.search_speech_btn) {
            // Voice search starts only after the privacy access is confirmed. If the privacy API
            // is null, or the user cancels, nothing happens.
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
        } else if (v.getId() == R.id.search_like_block_refresh_container) {
            writeActionLogNC(mSearchType, "searchhkrefresh", mSearchType == SearchType.HOME ? "all" : mListName == null ? "all" : mListName);
            refreshHotKeys();
        } else if (v.getId() == R.id.search_input_confirm_text) {
            // 1001 is the click source that requestSearchResultSec checks before writing the input
            // log.
            doInputSoftSearch(1001);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The singleton flag makes the lifecycle callbacks register only once. Without it, every
        // new search page would add another registration.
        if (!ActivityLifecycleCallbacksFroSearch.getInstance().isRegistered()) {
            getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksFroSearch.getInstance());
            ActivityLifecycleCallbacksFroSearch.getInstance().setRegistered(true);
        }
        WBRouter.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchhomeactivity);
        setupSharedElementTransition();
        StatusBarUtils.setImmersive(this, true);
        // In immersive mode content draws under the status bar, so the title spacer takes the
        // status bar height.
        findViewById(R.id.recomm_search_title_parent).getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        mSearchHistroyMainCtrl = HomeHintManager.getInstance().getSearchHistoryMainCtrl();
        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mSearchPresenter = new SearchPresenter(new SearchModel(this), this);
        initView();
        getIntentData();
        requestFocus();
        initSearchHistoryHelper();
        initListener();
        if (mIsFromResultSpeekAction) {
            mSearcherRecommendListView.setVisibility(View.GONE);
            mSearcherRecommendTipsView.setVisibility(View.GONE);
            // Two nested posts delay the click until the window and the edit box have both been
            // laid out. The isFinishing check stops the speech button firing if the page closed in
            // the meantime.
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
        rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The global layout listener added in onCreate must be removed here. Otherwise the view
        // tree keeps a reference to this destroyed page.
        if (rootView != null && mOnGlobalLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        SearchHelperProvider.getInstance().removeHelper(mSearchHistoryHelper);

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mSearchPresenter != null) {
            mSearchPresenter.onDestroy();
        }
        // Pending Rx work is cancelled so no callback reaches a destroyed page. A null
        // subscription is allowed.
        RxUtils.unsubscribeIfNotNull(mCompositeSubscription);
        RxUtils.unsubscribeIfNotNull(getMainHistorySubscription);
        RxUtils.unsubscribeIfNotNull(getHistorySubscription);
        RxUtils.unsubscribeIfNotNull(mSearchHintSubs);
        RxUtils.unsubscribeIfNotNull(mTipSubscription);
        if (mSpeechController != null) {
            mSpeechController.release();
        }
        mSearchHistroyMainCtrl = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This applies on API 32 and above only (greater than S, which is 31). Pause asks for a
        // hidden keyboard and onStop switches back to visible.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (mEditText != null) {
            keybordShow(false, mEditText);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Each flow item is marked as shown at most once. Items already shown, and items with zero
        // width that are not laid out yet, are skipped.
        if (mSearchTipListAdapter == null || mSearchTipListAdapter.flowPositions.size() == 0) return;
        // 遍历可见的提示流式布局，标记已在屏幕内显示的子项
        for (Integer ckey : mSearchTipListAdapter.flowPositions) {
            // The range is inclusive at both ends, so it also covers the position just past the
            // last visible row. For example, first=5 and count=3 checks positions 5 to 8.
            if (firstVisibleItem <= ckey && ckey <= firstVisibleItem + visibleItemCount) {
                for (int i = 0; i < mSearcherRecommendListView.getChildCount(); i++) {
                    View child = mSearcherRecommendListView.getChildAt(i);
                    if (child != null) {
                        if (child.getTag(R.id.search_history_tip_tag_view_key) == ckey) {
                            View flowView = child.findViewById(R.id.search_history_tip_flow_view);
                            if (flowView instanceof SearchFlowLayout) {
                                SearchFlowLayout flowLayout = (SearchFlowLayout) flowView;
                                for (int j = 0; j < flowLayout.getChildCount(); j++) {
                                    if (mSearchTipListAdapter.isItemShown(ckey, j)) {
                                        continue;
                                    }
                                    View grandchild = flowLayout.getChildAt(j);
                                    if (grandchild.getWidth() == 0) {
                                        continue;
                                    }
                                    int[] location = new int[2];
                                    grandchild.getLocationOnScreen(location);
                                    int cy = location[1];
                                    // An item counts as shown only when its top edge lies strictly
                                    // between 0 and the screen height read when the page was
                                    // created.
                                    if (cy > 0 && cy < mScreenHeight) {
                                        mSearchTipListAdapter.setItemShown(ckey, j);
                                    }
                                }
                            }
                            // Only one row holds a given position, so scanning stops at the first
                            // match.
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

        // The harmony keyword is searched once. The box is then cleared and the flag reset so a
        // later start does not search again.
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
            fetchSearchSectionData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This restores the visible keyboard state that onPause replaced, again only above API 31.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void requestSearchResultSec(AbsSearchClickedItem item, NewSearchResultBean searchBean) {
        if (mDialog != null) {
            mDialog.stateToNormal();
        }
        RoutePacket routePacket = null;
        String infoId = "";
        // With a hit jump, navigation follows the returned route. Without one it goes to the
        // category search page, and the log cateid becomes "0".
        if (!TextUtils.isEmpty(searchBean.getHitJumpJson())) {
            String cateName = getCateNameFromProtocal(searchBean.getHitJumpJson());
            // item is dereferenced here, so it must not be null. Type 3 clicks take the category
            // name parsed from the jump protocol.
            if (!TextUtils.isEmpty(cateName) && item.getClickedItemType() == 3) {
                item.setSearchCate(cateName);
            }
            if (item != null && item instanceof SearchSubWordBean) {
                SearchSubWordBean subBean = (SearchSubWordBean) item;
                replaceFilterParams(searchBean, subBean.getFilterParams());
            }
            routePacket = new RoutePacket(searchBean.getHitJumpJson());
            routePacket.getExtraBundle().putInt("search_log_from_key", mSearchFrom);
            routePacket.putCommonParameter("search_from_list_cate", mFromCate);
            mSearchHistoryHelper.setSearchResultBean(searchBean);
            SearchJumpContentBean contentBean = null;
            // A bad protocol is ignored. contentBean then stays null, no input log is written, and
            // infoId stays "".
            try {
                String json = routePacket.getCommonParameter("protocol");
                SearchJumpContentParser ls = new SearchJumpContentParser();
                contentBean = ls.parse(json);
            } catch (Exception e) {
            }
            if (contentBean != null) {
                writeSearchInputLog(contentBean, routePacket, item, searchBean);
                // Mixed list pages log cateid "-1" in place of a real category id.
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
            // A non-empty mPageType always wins over the referer picked from the search type.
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
        // With a service signature the result page gets the service ids, is forced to search_mode
        // 1, and this page finishes after navigating. The navigation state is only set when there
        // is no signature.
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
        // The imply bean goes along only when the search came from the hint. Sub-word clicks clear
        // the flag first.
        if (mIsSearchByTip) {
            routePacket.getExtraBundle().putSerializable("search_by_tip", mSearchImplyBean);
        }
        // Request code 1 is the same code onActivityResult checks. Returning from the result page
        // with non-empty content then refreshes the tips.
        routePacket.setRequestCode(1);
        if (TextUtils.isEmpty(mServiceSignature)) {
            SearchNavigationState.getInstance().setState(1);
        }
        WBRouter.navigation(this, routePacket);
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
        // With fewer than 4 sub results there is nothing more to expand.
        if (searchSubRequest.getResult().size() < 4) {
            mSearchSubMoreView.setVisibility(View.GONE);
        }

        // The expanded state carries over to the new adapter, so a refresh does not collapse the
        // list.
        boolean needRefresh = mSearchSubAdapter != null && mSearchSubAdapter.isExpanded();
        mSearchSubAdapter = new SearchSubAdapter(this, searchSubRequest.getResult());
        if (needRefresh) {
            mSearchSubAdapter.expand();
        }
        mSearcherSubListView.setAdapter(mSearchSubAdapter);
        // The listener gets the same list as the adapter, so click positions match the rows shown.
        mSearcherSubListView.setOnItemClickListener(new SearchSubItemClickListener(searchSubRequest.getResult()));
        showSubView();
    }

    @Override
    public void requestingSearchResult(final AbsSearchClickedItem item) {
        // No dialog is created for a page that is already finishing.
        if (isFinishing()) {
            return;
        }

        // The dialog is reused, but the listener is set again each time so retry re-sends the
        // latest item.
        if (mDialog == null) {
            mDialog = new SearchLoadingDialog(SearchActivity.this);
        }
        mDialog.setOnButClickListener(new SearchLoadingDialog.OnButClickListener() {
            @Override
            public void onRetryClick(SearchLoadingDialog.State key, Object value) {
                mDialog.stateToNormal();
                // Retry adds any needed params again and re-sends with the current list name.
                addParamsIfNeeded(item);
                mSearchPresenter.requestSearchResult(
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
        // Error states only appear if requestingSearchResult has created the dialog first.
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
        // When refreshing hot keys fails, the cached hot keys are shown instead.
        showCacheHotKeys();
    }
}
