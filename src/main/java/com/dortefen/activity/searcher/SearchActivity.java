package com.dortefen.activity.searcher;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.SuggestionSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.dortefen.R;
import com.dortefen.activity.BaseAppCompatActivity;
import com.dortefen.activity.publish.speech.SpeechController;
import com.dortefen.commons.AppEnv;
import com.dortefen.commons.sysextention.WubaHandler;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.search.card.SearchCardView;
import com.dortefen.search.history.SearchHistoryFlowView;
import com.dortefen.search.subscribe.SubscribeWidget;
import com.dortefen.ui.component.dialog.WubaBottomSheet;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.utils.DensityUtils;
import com.dortefen.views.EllipsizeTextView;
import com.dortefen.views.ProgressEditText;
import com.dortefen.views.SingleProgressEditText;
import com.dortefen.wbrouter.annotation.Autowired;
import com.dortefen.wbrouter.annotation.Route;
import java.util.HashMap;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@Route("/core/search")
public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener, SearchActivityCallback, AbsListView.OnScrollListener {
    private static final String TAG = SearchActivity.class.getSimpleName();
    private InputMethodManager mInputManager;
    private String mListName;
    private String mSearchCateFrom;
    private String mHomeSearchHint;

    public static final String ERROR_PAGE_WEI_FA_PAGE_TYPE = "searchError";
    public static final int ERROR_PAGE_WEI_FA_STATUS = 2;
    private static final int SEARCH_REQUEST_CODE = 1;
    private boolean hasHomeSetsHint = false;
    private SearchPresenter mSearchPresenter = null;

    private ImageView mCancelButton;
    private SearchCardView mCardView;
    private String mCateFullPath;
    private HashMap<String, String> mCateHintMap;
    private String mCateId;
    private String mCateName;
    private String mClickSugKey;
    private ImageView mDeleteBtn;
    private SearchLoadingDialog mDialog;
    private Button mDoSearchBtn;
    private SingleProgressEditText mEditText;
    private EllipsizeTextView mEditTextTips;
    private String mEntrance;
    private String mFromCate;
    private SearchHistoryFlowView mHistoryFlowView;
    private View mHotLayout;
    private boolean mIsChangeCity;
    private boolean mIsClickDel;
    private boolean mIsFromResultSpeekAction;
    private String mKeyFromResult;
    private LinearLayout mLlSearchSub;
    private View mLoadingView;
    private String mPageType;
    private AbsSearchClickedItem mRecentSearchHintItem;
    private ImageView mRefreshPb;
    private int mSearchFrom;
    private SearchHelper mSearchHelper;
    private SearchHistoryMainCtrl mSearchHistroyMainCtrl;
    private SearchImplyBean mSearchImplyBean;
    private String mSearchPreCateName;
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
    private boolean mIsFromResult = false;
    private boolean mIsSearchByTip = false;
    private int mRequestIndex = 0;
    /**
     * Read once from the application context when the activity is created, so it is not updated
     * later.
     */
    private int mScreenHeight = DensityUtils.getScreenHeight(AppEnv.mAppContext);

    private WubaHandler mHandler;
    private String mCurrentSearchContent;

    private SearchTipBean mCurrentSearchTipBean;
    private CompositeSubscription mCompositeSubscription;

    private String homeKeyWord;
    private String harmonyKeyWord;
    private boolean isHomeSearch;
    private boolean isHarmonySearch;
    private boolean isShowingRecommentDrop;
    private String currentListName;

    private View rootView;
    private int currentKeyboardHeight = 0;
    /**
     * Filled in by the router on injection; stays empty when the caller passes nothing.
     */
    @Autowired
    String subscribeSource = "";

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout passes can arrive before the root view is assigned; skip them instead of
            // measuring nothing.
            if (null == rootView) {
                return;
            }

            // The part of the root view hidden below the visible frame is taken as the keyboard height
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // Despite its name this is the full root height. For example, a root height of 2000
            // with a frame bottom of 1200 gives 800, and 0 once the keyboard is hidden.
            int rootInvisibleHeight = rootView.getHeight();
            currentKeyboardHeight = rootInvisibleHeight - r.bottom;

            if (null != mSearchTipListAdapter) {
                // The tip adapter is handed the height on every layout pass, not only when it
                // changes.
                mSearchTipListAdapter.setKeyboardHeight(currentKeyboardHeight);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        @Override
        public void afterTextChanged(Editable s) {
            // While the field shows loading, an emptied field is ignored, so buttons and tips keep
            // their state.
            if (((ProgressEditText) mEditText).isLoading() && TextUtils.isEmpty(s.toString())) {
                return;
            }

            // Home and harmony search modes, and any loading state, skip all tip handling.
            if (!isHarmonySearch && !isHomeSearch && !((ProgressEditText) mEditText).isLoading()) {
                mIsSearchByTip = false;
                setEditReason();

                // A delete click is handled once: the content is reset and the flag cleared before
                // buttons are toggled.
                if (mIsClickDel) {
                    mCurrentSearchContent = "";
                    mIsClickDel = false;
                    return;
                }

                String content = s.toString();
                SuggestionSpan[] spans = s.getSpans(0, s.length(), SuggestionSpan.class);
                mDeleteBtn.setVisibility(View.VISIBLE);
                mSpeechBtn.setVisibility(View.GONE);
                // Text still carrying suggestion spans stops here, after showing the delete
                // button, without asking for tips.
                if (null != spans && spans.length > 0) {
                    return;
                }

                // An empty field cancels the pending tip request, clears the list and hides the
                // drop-down.
                if (content.length() == 0) {
                    mCurrentSearchContent = "";
                    mDeleteBtn.setVisibility(View.GONE);
                    mSpeechBtn.setVisibility(View.VISIBLE);
                    cancelTipSearchChangedSub();
                    clearRecommListViewData();
                    showRecommentDrop(false, null);
                    return;
                }

                // All whitespace is removed before the query is used, so "a b" becomes "ab" and "
                // " becomes empty.
                content = content.replaceAll("\\s", "");
                // Input made only of whitespace shows a toast, clears the field and resets the
                // same state as an empty field.
                if (content.length() == 0) {
                    mCurrentSearchContent = "";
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

                // Text containing this literal marker is never sent as a tip query.
                if (TextUtils.isEmpty(content) || content.indexOf("searcherPromptItemText") != -1) {
                    return;
                }
                // Holds the whitespace-free text; every early-exit path above sets it to "" or
                // leaves it unchanged.
                mCurrentSearchContent = content;
                onTipSearchTextChanged();
            }

        }
    };
    private boolean isShowSubLayout;
    private Subscription mSearchHintSubs;
    private Subscription mTipSubscription;
    private SearchHistoryHelper mSearchHistoryHelper;
    private Subscription getHistorySubscription;
    private Subscription getMainHistorySubscription;
    private boolean hasWriteLog;
    private SubscribeWidget mSubscribeWidget;
    private WubaBottomSheet clearHistoryDialog;
    private SearchHomeHintBean homeHintBean;

    private View.OnTouchListener touchListener;

    private SearchTipListAdapter.OnItemSubViewClickListener onItemSubViewClickListener;

    private SearchTipListAdapter.OnTopicItemTagClickListener mOnTopicItemTagClickListener;

    private SearchTipListAdapter.ActiveModelItemListener iActiveModelItemListener;

    private SearchTipListAdapter.ItemTagListener iItemTagListener;

    private SearchTipListAdapter.ItemFirstShowListener iItemFirstShowListener;

    public AdapterView.OnItemClickListener recommentItemClick;
}
