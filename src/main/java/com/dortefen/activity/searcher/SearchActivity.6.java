package com.dortefen.activity.searcher;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.dortefen.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.application.ApiProvider;
import com.dortefen.commons.utils.PermissionUtils;
import com.dortefen.dynamic.permission.DynamicPermissionManager;
import com.dortefen.dynamic.permission.PermissionGroup;
import com.dortefen.dynamic.permission.data.PermissionTip;
import com.dortefen.home.skip;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.model.SearchWordBean;
import com.dortefen.platformservice.MainSearchHistoryService;
import com.dortefen.platformservice.PlatformServices;
import com.dortefen.platformservice.bean.MainSearchHistoryBean;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.utils.SubscriberAdapter;
import com.dortefen.search.card.HomeSearchCardBean;
import com.dortefen.search.card.SearchCardView;
import com.dortefen.search.history.SearchHistoryFlowView;
import com.dortefen.search.subscribe.SubscribeWidget;
import com.dortefen.ui.component.dialog.WubaBottomSheet;
import com.dortefen.ui.component.dialog.WubaBottomSheetBuilder;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.DensityUtils2;
import com.dortefen.utils.SoftKeyboardMonitor;
import com.dortefen.views.EllipsizeTextView;
import com.dortefen.views.FlowLayout;
import com.dortefen.views.ProgressEditText;
import com.dortefen.views.SingleProgressEditText;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wbrouter.core.WBRouter;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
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

@Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener, SearchActivityCallback, AbsListView.OnScrollListener {
    private static final String TAG;

    private SingleProgressEditText mEditText;
    private ImageView mDeleteBtn;
    private EllipsizeTextView mEditTextTips;
    private ImageView mSpeechBtn;
    private SearchHistoryFlowView mHistoryFlowView;
    private SubscribeWidget mSubscribeWidget;
    private LinearLayout mLlSearchSub;
    private View mHotLayout;
    private String mSearchCateFrom;
    private String mCateName;
    private ListView mSearcherRecommendListView;
    private TextView mSearcherRecommendTipsView;
    private AbsSearchClickedItem mRecentSearchHintItem;
    private String currentListName;
    private Subscription getMainHistorySubscription;
    private Subscription mTipSubscription;
    private SearchPresenter mSearchPresenter = null;
    private String mCurrentSearchContent;

    private String mEntrance;
    private String mClickSugKey;

    // 纠错状态
    private boolean isShowingRecommentDrop = false;

    private String mCateId;

    private int mRequestIndex = 0;// 记录向服务器请求的次数
    private String mHomeSearchHint;
    private SearchType mSearchType;

    private String mFromCate;
    private String mListName;

    private String mPageType;
    private boolean mIsFromResultSpeekAction = false;

    private SearchCardView mCardView;
    private WubaBottomSheet clearHistoryDialog;
    private SearchHelper mSearchHelper;
    private SearchHistoryMainCtrl mSearchHistroyMainCtrl;
    private SearchHomeHintBean homeHintBean;
    private boolean isHomeSearch = false;
    private Subscription mSearchHintSubs;

    private void onSearchBack() {
        // The result must be set before onBackPressed finishes the activity, or the caller would
        // not receive fromSearch.
        Intent intent = new Intent();
        intent.putExtra("fromSearch", true);
        setResult(Activity.RESULT_OK, intent);
        keybordShow(false, mEditText);
        writeBackActionLog();
        onBackPressed();
    }

    private void onSearchByVoice() {
        writeSpeakActionLog("voicesearch", null);
        PermissionGroup permissionGroup = PermissionGroup.Microphone.INSTANCE;
        // The permission tip is built from the first permission of the microphone group only.
        DynamicPermissionManager.INSTANCE.attach(this)
                .requestPermissions(new PermissionGroup[]{permissionGroup})
                .setTip("权限申请", new PermissionTip[]{PermissionUtils.convertPermissionString2Tip(permissionGroup.getPermissions()[0])})
                .build()
                .onGranted(granted -> onVoicePermissionResult(this, granted))
                .onDenied(permissions -> onVoicePermissionDenied(permissions))
                .start();
    }

    private void onTipSearchTextChanged() {
        if (mTipSubscription != null && !mTipSubscription.isUnsubscribed()) {
            mTipSubscription.unsubscribe();
        }
        // Each keystroke cancels the pending request, so only the last text typed within 200 ms
        // reaches the server. defer() reads mCurrentSearchContent when the delayed subscription
        // fires, not when this method runs, so the latest text is sent.
        mTipSubscription = Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(mCurrentSearchContent);
            }
        }).delaySubscription(200, TimeUnit.MILLISECONDS).map(new Func1<String, SearchTipBean>() {
            @Override
            public SearchTipBean call(String s) {
                // Runs on the io scheduler. A null result from a failed request is dropped in
                // onNext, and errors are ignored, so the suggestion list keeps its last content.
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

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 刷新热词组件
     */
    private void refreshHotKeys() {
        // Pre-increment, so the index sent cycles 1, 2, … 9, 0: the first call sends 1 and the
        // tenth sends 0.
        mSearchPresenter.requestHotKeys(mCateId, true, true, ++mRequestIndex % 10);
    }

    private void registSearchHintChange() {
        // Subscribes at most once while a live subscription exists, so repeated calls add no
        // duplicate listeners.
        if (mSearchHintSubs == null || mSearchHintSubs.isUnsubscribed()) {
            mSearchHintSubs = RxDataManager.getBus()
                    .observeEvents(skip.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubscriberAdapter<skip>() {
                        @Override
                        public void onNext(skip detailOverScrollChangedEvent) {
                            // Only type 3 events change the hint. A null hintBean keeps the
                            // previous homeHintBean, and an empty hint keeps the current hint
                            // text.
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

    private void replaceFilterParams(NewSearchResultBean item, String filterParams) {
        try {
            // Overwrites content.filterParams in the jump JSON. If either string fails to parse,
            // or there is no "content" object, the item is left unchanged.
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
        // The input is not focused when arriving from a voice result or from home search.
        if (!mIsFromResultSpeekAction && !isHomeSearch) {
            ((ProgressEditText) mEditText).enableFocus();
            mEditText.requestFocus();
        }
    }

    /**
     * 后台请求输入提示信息
     */
    private SearchTipBean requestNewPromptData(String paramString) {
        String localCityDir = ActivityUtils.getSetCityId(getApplicationContext());

        showLoading();
        SearchTipBean callable = null;
        try {
            if (mSearchType == SearchType.HOME) {
                // Home search always asks for tips under cate id "0" instead of mCateId.
                callable = ApiProvider.getApi().getSearchTips(localCityDir, "0", paramString, mEntrance, mClickSugKey);
            } else {
                callable = ApiProvider.getApi().getSearchTips(localCityDir, mCateId, paramString, mEntrance, mClickSugKey);
            }
            if (callable == null) {
                // An empty bean still carries the search text, so the caller can tell which input
                // this response belongs to.
                callable = new SearchTipBean();
            }
            callable.setSearchText(paramString);
        } catch (Throwable ignored) {
        }
        // mEntrance and mClickSugKey go with exactly one suggestion request and are then cleared.
        // A value set by setEditContent therefore only tags the next request.
        mEntrance = "";
        mClickSugKey = "";
        hideLoading();
        return callable;
    }

    private void requestResult(AbsSearchClickedItem item) {
        switch (mSearchType) {
            // List mode does not search here. It saves the item, returns the key to the caller
            // through the result Intent and finishes.
            case LIST:
                mSearchHelper.saveSearchItem(item);
                Intent data = new Intent();
                data.putExtra("key", item.getSearchKey());
                setResult(Activity.RESULT_OK, data);
                // The input log is written only when a cate id is set and the click source is
                // 1001.
                if (!TextUtils.isEmpty(mCateId) && item.getFromClick() == 1001) {
                    String cateId = mCateId;
                    writeSearchInputLog(item, item.getSearchKey(), cateId, "", "");
                }
                finish();
                break;
            default:
                String listName = null;
                // Types 1 and 6 are cast to their bean classes so their desk value can be used as
                // the list name. A different item class with these types would throw
                // ClassCastException.
                if (item.getClickedItemType() == 1) {
                    addParamsIfNeeded(item);
                    mSearchPresenter.requestSearch(item, ((SearchTipBean.CateItemBean) item).getDesk(), item.getSearchCateIds());
                } else if (item.getClickedItemType() == 6) {
                    addParamsIfNeeded(item);
                    mSearchPresenter.requestSearch(item, ((SearchTipBean.TopicItemBean) item).getDesk(), item.getSearchCateIds());
                } else if (item.getClickedItemType() == 10) {
                    // Falls back to this page's list name when the item has no pre-category list
                    // name.
                    listName = TextUtils.isEmpty(item.getPreCateListName()) ? mListName : item.getPreCateListName();
                    addParamsIfNeeded(item);
                    mSearchPresenter.requestSearch(item, listName, item.getSearchCateIds());
                } else {
                    listName = TextUtils.isEmpty(item.getPreCateListName()) ? mListName : item.getPreCateListName();
                    addParamsIfNeeded(item);
                    // Items of other types search with no cate id restriction.
                    mSearchPresenter.requestSearch(item, listName, "");
                }

                break;
        }
    }

    private static void saveSearchMainHistory(Context context, AbsSearchClickedItem item) {
        // Items with an empty key are not stored. Saving is skipped when no history service is
        // registered.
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
        // CATEGORY and RECRUIT log as "index", LIST as "list", everything else as "main". A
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

    private void setActionLogData(HashMap<String, Object> hashMap, JSONObject searchDatas) {
        if (hashMap == null) {
            return;
        }
        String cid = mCateId;
        // The passed JSONObject is changed in place, and its "cate" and "localid" keys are
        // overwritten. A null map makes this a no-op.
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

    private void setEditContent(String content) {
        // content must not be null. Text that is empty after trimming leaves the box untouched.
        content = content.trim();
        if (!TextUtils.isEmpty(content)) {
            // Marks the next suggestion request as coming from a click into the box.
            mEntrance = "clickbox";
            mClickSugKey = content;
            ((TextView) mEditText).setText(content);
            // The cursor moves to the end only for text shorter than 30 chars: for 29 chars the
            // selection is 29, and for 30 or more it is left where it is.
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

    private void setEditReason() {
        String temp = "";
        // The tag shows only while the box is empty and the hint bean has tip text. Otherwise it
        // is hidden and its background cleared.
        if (homeHintBean != null && homeHintBean.defaultWordData != null &&
                !TextUtils.isEmpty(homeHintBean.defaultWordData.getTips()) && TextUtils.isEmpty(mEditText.getText())) {
            temp = homeHintBean.defaultWordData.getTips();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEditTextTips.getLayoutParams();
            Paint mPaint = new Paint();
            mPaint.setTextSize(mEditText.getTextSize());
            mPaint.setTypeface(mEditText.getTypeface());
            // Places the tag just after the hint text: 5dp + start padding + measured hint width
            // in the edit text's font. This needs a non-null hint.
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
            // 0x66 is 102 of 255, about 40% opacity.
            drawable.setAlpha(0x66);
            mEditTextTips.setBackground(drawable);
        }
    }

    private void setGroupViewVisible(boolean isVisible) {
        // This method only hides. Passing true does not show the card again.
        if (!isVisible) {
            if (mCardView != null) {
                mCardView.setVisibility(View.GONE);
            }
        }
    }

    private void setSearchMode(int searchMode) {
        // Search modes 0 to 3 map to HOME, CATEGORY, RECRUIT and LIST. Any other value falls back
        // to HOME.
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
        TransitionSet transition = (TransitionSet) inflater.inflateTransition(R.transition.search_sharedtransition);
        // The same 200 ms set is used for both enter and return, so both directions animate alike.
        transition.setDuration(200);
        getWindow().setSharedElementEnterTransition(transition);
        getWindow().setSharedElementReturnTransition(transition);
    }


    /**
     * show缓存的热词条
     */
    private void showCacheHotKeys() {
        if (mSearchPresenter == null) {
            return;
        }
        mSearchPresenter.loadCacheHotKeys(mCateId);
    }

    private void showCards(HomeSearchCardBean bean) {
        // Cards appear only outside list search and when no list name is set. Otherwise an
        // existing card view is hidden.
        if (mSearchType != SearchType.LIST && currentListName == null) {
            if (bean != null && bean.isValid()) {
                if (mCardView == null) {
                    // The ViewStub is inflated only once, and later calls reuse the view.
                    // Listeners are set again on every call.
                    mCardView = new SearchCardView((ViewStub) findViewById(R.id.search_card));
                }
                mCardView.setOnCardClickListener(new SearchCardView.OnCardClickListener() {
                    @Override
                    public void onCardClick(@NonNull HomeSearchCardBean.CardData card) {
                        // A card with an action opens it directly. Otherwise its keyword is
                        // searched, with its bury point passed as inputSourceJson.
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
                        // Validity is checked again because the bean is read when the item is
                        // clicked, after binding.
                        if (bean.isValid()) {
                            String action = bean.getDataList().get(position).getAction();
                            Uri schemeUri = Uri.parse(action);
                            WBRouter.navigation(SearchActivity.this, schemeUri);
                            writeCardClickLog(position, action, bean);
                        }
                    }
                });
                mCardView.setOnCloseListener(() -> onCardsClosed());
                mCardView.setVisibility(View.VISIBLE);
                boolean fromMain = "main".equals(mFromCate);
                // A non-empty mPageType wins. Otherwise the page type is "main" only when coming
                // from the main page, and "index" in every other case.
                String pageType = !TextUtils.isEmpty(mPageType) ? mPageType :
                        !fromMain ? "index" : "main";
                mCardView.bindData(bean, pageType);
                writeCardActionLog(bean, pageType, fromMain);
                SoftKeyboardMonitor.getInstance().register(this, new SoftKeyboardMonitor.OnSoftKeyboardListener() {
                    @Override
                    public void onSoftKeyboardChanged(boolean softKeyboardShowing) {
                        // Logs the card show once per bean, when the keyboard closes. isFirstShow
                        // is then cleared.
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
        // The dialog is built on first use and reused on later calls.
        if (clearHistoryDialog != null) {
            clearHistoryDialog.show();
        } else {
            WubaBottomSheetBuilder builder = new WubaBottomSheetBuilder(this);
            builder.setTitle("");
            builder.setMessage("是否要清空搜索历史?");
            builder.setOnButtonClickListener((index, button) -> onClearHistoryButtonClick(index, button));
            clearHistoryDialog = builder.create();
            clearHistoryDialog.show();
        }
    }

    private void showHotKeys() {
        if (mSearchPresenter == null) {
            return;
        }
        mSearchPresenter.loadHotKeys(mCateId);
    }

    private void showMainSearchHistory() {
        // Drops any earlier load, so an older result cannot overwrite a newer one.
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

                // The click listener is set only once. It stays bound to the main search bean
                // taken at that time.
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
                    // Exposure is logged for non-type-1 entries that carry brand data. Entries
                    // without pinpaiBean are skipped.
                    if (item.type != 1) {//相关品牌的曝光
                        if (item.pinpaiBean == null) {
                            continue;
                        }
                        String param[] = SearchTrackUtils.buildTrackParams("history", item.pinpaiBean.getTrack());
                        ActionLogUtils.writeActionLogNC(SearchActivity.this, "main", "searchpinpaishow", param);
                    }
                }
                // The recent-word hint applies only when the category name is "全部".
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

    private void showRecentWordHint() {
        // Hint priority: the home hint passed in, then the most recent history key, then the
        // default string.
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
        // false restores history, hot keys and (for home) the sub view. true hides them all and
        // shows only the suggestion list.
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
            // The tip line is visible only for a non-empty hint. A null hint is shown as empty
            // text.
            mSearcherRecommendTipsView.setVisibility(TextUtils.isEmpty(hint) ?
                    View.GONE : View.VISIBLE);
            mSearcherRecommendTipsView.setText(hint == null ? "" : hint);
        }
    }
}
