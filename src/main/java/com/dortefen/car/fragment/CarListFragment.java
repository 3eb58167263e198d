/*
 * Drives a paged car listing screen: it builds a request map, asks a NetPresenter for the first
 * page or a cached copy, and binds the result to the list, filter panel, title bar, optional
 * native header blocks and bottom entrances. Every filter, search, tab, header or history action
 * edits the shared inherited mParameters map and then calls loadList, which resets paging and
 * issues the request. First-page results arrive in onBaseListLoaded or loadFromCache and reach
 * setListData only through updateSearchButton. Paging is coordinated by pageIndex, lastPage,
 * listData and filterBaseSet: handleLoadResult prefetches the next page into listData, and the
 * scroll listener or showListData appends it. In home mode (fromHome) a separate head request
 * fills headBean, and the list waits for that request to finish; onCreateView must build views and
 * the title controller before onActivityCreated creates the presenter and starts the first load.
 */
package com.dortefen.car.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import com.alibaba.fastjson.JSON;
import com.dortefen.CarConfig;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.searcher.SearchHelperProvider;
import com.dortefen.activity.searcher.SearchHistoryHelper;
import com.dortefen.car.CarApplication;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.adapter.ListAdapterFactory;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.CarListItemHelper;
import com.dortefen.car.cache.CarCache;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.FilterManager;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.carfilter.filterparser.BaseParser;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.carlist.CarListLogHelper;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.constant.CarLogConstants3;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.controller.ActivityEntryController;
import com.dortefen.car.controller.CarBottomCtrl;
import com.dortefen.car.controller.CarCateOperateDialogCtrl;
import com.dortefen.car.controller.CarCateOperationCtrl;
import com.dortefen.car.controller.CarCateYunYingBannerCtrl;
import com.dortefen.car.controller.CarCategoryBuyAndSellCtrl;
import com.dortefen.car.controller.CarCategoryHistoryCtrl;
import com.dortefen.car.controller.CarCategoryLeiXingCtrl;
import com.dortefen.car.controller.CarCategoryMultiSpecializedCtrl;
import com.dortefen.car.controller.CarCategoryMultiSpecializedNewCtrl;
import com.dortefen.car.controller.CarCategoryNewTypeLiveCtrl;
import com.dortefen.car.controller.CarCategoryOperationCtrlV13Doc13;
import com.dortefen.car.controller.CarCategorySpaceAreaCtrl;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.CarNavCtrl;
import com.dortefen.car.controller.CarOperateCtrl;
import com.dortefen.car.controller.CarOperateStyleOneCtrl;
import com.dortefen.car.controller.DCarCategoryBannerCtrl;
import com.dortefen.car.controller.SmartOperateCtrl;
import com.dortefen.car.controller.listener.CarCtrlListenerA;
import com.dortefen.car.controller.listener.CarCtrlListenerC;
import com.dortefen.car.database.ListData;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.action.CarHybridActionHelper;
import com.dortefen.car.hybrid.action.changetab.ChangeTabListener;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.im.ai.CarAIIMDialogManager;
import com.dortefen.car.list.FilterParamsSetInstance;
import com.dortefen.car.live.LiveHelpBuyRequest;
import com.dortefen.car.live.utils.ToastUtils2;
import com.dortefen.car.live.widget.CarLivePlayerVideoView;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarBaseListItemBean;
import com.dortefen.car.model.CarBaseType;
import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.car.model.CarCateSmartOperateInfoBean;
import com.dortefen.car.model.CarCategoryNewTypeBean;
import com.dortefen.car.model.CarListInsertBean;
import com.dortefen.car.model.CarListTopHelpBuyBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.model.CarYunYingBannerBean;
import com.dortefen.car.model.DCarBannerItemBean;
import com.dortefen.car.model.DCarFidelityGuideBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.model.DCarNativeHeadItemsBean;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaNewBean;
import com.dortefen.car.model.category.CarCategoryOperationV13Dot13;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.car.renrenche.utils.RenrencheChecker;
import com.dortefen.car.search.utils.CarSearchUtils;
import com.dortefen.car.utils.BottomEntranceCtrl;
import com.dortefen.car.utils.BottomLiveCtrl;
import com.dortefen.car.utils.CarAbTestUtils;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.CarCityClickListener;
import com.dortefen.car.utils.CarInfoLogParser;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarMultiTitleCtrl;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.CarUtilsHelper;
import com.dortefen.car.utils.Constants;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.ItemClickListener;
import com.dortefen.car.utils.ListScrollListener;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.PushLogManager;
import com.dortefen.car.utils.SearchClickCallback;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.utils.TitleUtils;
import com.dortefen.car.view.CarListHeaderItemFilterLayout;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.car.view.MarqueeRecyclerView;
import com.dortefen.car.view.dialog.SafeguardPlanGuideDialog;
import com.dortefen.commons.AppCommonInfo;
import com.dortefen.commons.network.NetUtils;
import com.dortefen.commons.network.NetworkProxy;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.commons.utils.ToastUtils;
import com.dortefen.database.client.CarDatabaseClient;
import com.dortefen.database.client.model.RecentSiftBean;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.rx.RxDataManager;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.model.BaseListBean;
import com.dortefen.tradeline.model.CarLiveInfoBean;
import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.model.FilterItemBean;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.model.RecentSiftCache;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.search.SearchHistoryManager;
import com.dortefen.tradeline.searcher.utils.ImageSizeUtils;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.tradeline.utils.ActionUtils;
import com.dortefen.tradeline.utils.BottomEnteranceController;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.ObserverHub;
import com.dortefen.tradeline.utils.PageUtils;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.tradeline.utils.SourceUtils;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.views.RequestLoadingWeb;
import com.dortefen.walle.ext.location.ILocation;
import com.dortefen.wmda.autobury.WmdaAgent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车类目的列表
 */
public class CarListFragment extends BaseCommonCarListFragment implements
		PageCallback, FidelityGuideListener, InsertInfoListener,
		ListCallback, ListBottomEntranceView.BottomEntranceListener, FilterActionListener,
		CarSiftHistoryManager.SiftHistoryListener, CarListBaseListener,
		HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener, View.OnClickListener,
		CarCtrlListenerA, CarCtrlListenerC {

    private static final String LOG_TAG = "CarListFragment";
	/**
	 * Bucket keys for an AB test; prepareParams and showHistoryHeader compare abTestKey against
	 * string literals equal to these two values rather than against the constants themselves, so
	 * editing a constant alone does not change that logic.
	 */
	public static final String TAG_200_B = "WBERSHOUCHE_200_335183263";
	public static final String TAG_200_A = "WBERSHOUCHE_200_456765163";
	private static final String TAG_287_A = "WBERSHOUCHE_287_1947759882";
	private static final String TAG_287_B = "WBERSHOUCHE_287_254837297";

	/**
	 * onBackPressed compares the loading view's tag with this same literal, so a screen in that
	 * state never consumes the back press.
	 */
	private static final String LOCATION_FAIL_TAG = "LOCATION_FAIL_TAG";
    private static final Log LOG = LogFactory.getLog(CarListFragment.class);
	/**
	 * Created and attached in onActivityCreated, so it is null before then; every request call
	 * checks it for null, and onDestroy releases it.
	 */
	private NetPresenter netPresenter;

	/**
	 * Category id sent only with the head request; loadHeadData derives it from the current
	 * category tag each time it runs.
	 */
	private String cateId;
	/**
	 * History header row inflated in onCreateView; showHistoryHeader adds it to or removes it from
	 * the list's header views.
	 */
	private View extraView;
	/**
	 * Result of CarAbTestUtils.getLastFilter: element 0 is the text shown in the history header
	 * and element 1 is the filter JSON that a click on that header re-applies.
	 */
	private String[] abTestParams;
	/**
	 * False right after a cached page was parsed in loadFromCache and true once a network request
	 * has been prepared; handleListBean uses it to choose between refreshing a cached page from
	 * the network and saving a fresh network page to the cache.
	 */
	private boolean cacheLoaded;
	private String historyKey;
	/**
	 * Allows showHistoryHeader to show the history row; every filter, search, reset or hide clears
	 * it, so the row disappears once the user changes the query.
	 */
	private boolean historyEnabled = true;
	/**
	 * Prefetched next page waiting to be appended; preloadNextPage nulls it when a prefetch
	 * starts, and showListData fills it when the prefetch succeeds. onScrollToBottom only appends
	 * when it is non-null.
	 */
	private ListDataBean listData;
	/**
	 * Set by setTabBean to mark a tab change that applyTabData still has to apply; applyTabData
	 * clears it after loading, and loadOrRefresh uses it to choose between a plain INIT load and
	 * the pending tab.
	 */
	private boolean hasHeaderShown = false;

	public View overlayView;

	private String emptyText = "";

	private HashMap<String, String> extraParams;

	/**
	 * Current category tag of the shared hybrid filter state; scrolling the list in home mode, or
	 * scrolling the header fully away, switches it back to "ershouche" and pushes that value to
	 * CarHybridActionHelper.
	 */
	private String cateTag;
	/**
	 * First load type of the fragment: only overwritten when still null or when an INIT load
	 * starts.
	 */
	private ListConstant.LoadType loadType;

	private String abtest_key = TAG_200_B;

	/**
	 * Mirror of the latest onHiddenChanged value, read by onResume to decide whether to sync the
	 * filter state and pause the title.
	 */
	private boolean hidden = false;

	/**
	 * True when the shown category resolved to the truck category; setListData starts or stops the
	 * truck activity logic from it, and onDestroy ends that logic when it is still set.
	 */
	boolean isSelected = false;

	/**
	 * Read from the "shouldShowCategory" argument in onAttach; selects home mode, which adds the
	 * native header, the head request and the activity's own go-top button.
	 */
	private boolean fromHome = false;
	/**
	 * Next page number to request. loadList resets it to 1 and each shown first page or successful
	 * prefetch increments it, e.g. 1 becomes 2 after the first page, so the first prefetch asks
	 * for page 2.
	 */
	private int pageIndex;
	public FrameLayout bottomFrame;

	public LinearLayout bottomContainer;
	/**
	 * True once the newest fetched page has been appended to the adapter. While true, a prefetch
	 * result is only parked in listData until the list reaches the bottom; while false (user
	 * already waiting at the bottom, or retrying), showListData appends the result at once.
	 */
	private boolean filterBaseSet;
	/**
	 * Set from each page's isLastPage; when true handleLoadResult stops prefetching and
	 * onScrollToBottom appends nothing more.
	 */
	private boolean lastPage;
	/**
	 * Set by loadFromCache when the cached page was not visited within 20 seconds of mVisitTime;
	 * handleListBean then requests the same list from the network after showing the cached copy.
	 */
	private boolean isFirstLoad;
	/**
	 * Set once buildHeadViews has built the header blocks, so later pages do not rebuild them;
	 * onConfigurationChanged clears it when the screen width changes so the header is built again.
	 */
	private boolean headerExpanded = false;
	/**
	 * Banner images for fillBanner; when only a default picture exists it becomes the single
	 * entry.
	 */
	public List<DCarBannerItemBean> bannerItems = new ArrayList<>();

	/**
	 * Head data from loadHeadData; null until that request succeeds. buildHeadViews, several
	 * controllers and the page show log read its logParams and maidian.
	 */
	private DCarNativeHeadBean headBean;
	/**
	 * Set when the head request ends, with or without success, so that updateSearchButton stops
	 * holding back the list in home mode.
	 */
	private boolean isHeadLoaded = false;
	/**
	 * Root view inflated in onCreateView; buildHeadViews passes it to initTitle.
	 */
	private View firstView;
	/**
	 * Load type of the most recent loadList call; the retry button reloads with it,
	 * shouldLoadFromCache checks it, and updateSearchText skips tab titles for SEARCH.
	 */
	private ListConstant.LoadType loadType2;

	public FrameLayout bannerLayout;
    
    

    /**
     * Title controller built by initTitle; onScrolled feeds it the header scroll position together
     * with bannerHeightOffset.
     */
    public CarBottomCtrl headerCtrl;
	public DCarCategoryBannerCtrl bannerCtrl;

	/**
	 * Last tab passed to setTabBean; applyTabData reads its title, template, list name, filter and
	 * params, and fillBanner falls back to its title for the search hint.
	 */
	private ChangeTabBean changeTabBean;

	/**
	 * Set by goTop when the home header is expanded; the scroll listener then scrolls the header
	 * itself back to 0 once the first list item is visible, and any new user scroll cancels it.
	 */
	private boolean backToTopPending = false;
	public CarNavCtrl nativeHeadAdapter;

	/**
	 * Whether a tab title sits above the banner; fillBanner clears it when an activity picture is
	 * used, which changes the banner height and skips the 75dp top margin in buildHeadViews.
	 */
	private boolean isShowTitle = true;

	/**
	 * Holds the stored "car_operate_show_anim" preference read in addOperateEntries;
	 * addOperateCtrl starts the show animation when it is true, so it takes effect for a
	 * zhiNengBelowData block once an above block with both lists filled has been built.
	 */
	private boolean isPlayerPaused = false;
	/**
	 * Page id for click correlation logs, created on the first item click from the current time
	 * followed by a random long, and kept for the fragment's life.
	 */
	private String pageId = null;
	/**
	 * Counts item clicks; written together with pageId to the action log and to preferences on
	 * every click.
	 */
	private long clickId = 0L;
	private LinearLayout headerContainer;
	/**
	 * showLocationTips only shows the tip while this is true and then clears it, so each set shows
	 * the tip once.
	 */
	private boolean isLoading;
	/**
	 * Banner height minus 45dp, computed in createBannerCtrl; onScrolled passes it to
	 * headerCtrl.onHeaderScroll.
	 */
	private int bannerHeightOffset;
	private boolean isResumed;
	/**
	 * Routes list scroll events to the bottom live control, bottom banner, tab controller, title
	 * controller, go-top handling and the header live player, and appends the prefetched page when
	 * the bottom is reached.
	 */
	private ListScrollListener scrollListener = new ListScrollListener() {
		@Override
		protected void onScrollUp() {
			if (bottomLiveCtrl != null) {
				bottomLiveCtrl.onScrollUp();
			}
		}

		@Override
		protected void onScrollDown() {
			if (bottomLiveCtrl != null) {
				bottomLiveCtrl.onScrollDown();
			}
		}

		@Override
		protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mBottomBanner != null) {
				mBottomBanner.onScroll(firstVisibleItem);
			}
			if (tabController != null) {
				tabController.onListScroll(firstVisibleItem);
			}
			// 滑到第25~32项时，把直播入口挪到第34位
			if (mListAdapter != null && mListAdapter.getData() != null && mListAdapter.getData().size() > 34) {
				// The move only happens when the adapter holds more than 34 items and the first
				// visible item is between 25 and 32; the adapter's enabled flag makes it run once,
				// and filterResultCallback clears the flag so a new filter result can be
				// rearranged again.
				if (firstVisibleItem >= 25 && firstVisibleItem <= 32) {
					if (mListAdapter != null && !((ListDataAdapter) mListAdapter).enabled) {
						int index = -1;
						ListDataBean.ListDataItem data1 = null;
						// Finds the first item whose itemtype is "live_entrance"; any later
						// entrance stays where it is.
						for (int i = 0; i < mListAdapter.getData().size(); i++) {
							if (((ListDataBean.ListDataItem) mListAdapter.getData().get(i)).commonListData != null && "live_entrance".equals(((ListDataBean.ListDataItem) mListAdapter.getData().get(i)).commonListData.get("itemtype"))) {
								data1 = (ListDataBean.ListDataItem) mListAdapter.getData().get(i);
								index = i;
								break;
							}
						}
						if (data1 != null && data1.commonListData != null && index != -1 && "live_entrance".equals(data1.commonListData.get("itemtype"))) {
							((ListDataAdapter) mListAdapter).enabled = true;
							mListAdapter.getData().add(34, data1);
							// Adding at 34 shifts every entry at 34 or above by one, so the old
							// copy is removed at index+1 when it sat there: found at 10, insert at
							// 34 and remove 10; found at 40, insert at 34, the old copy moves to
							// 41 and 41 is removed.
							mListAdapter.getData().remove(index >= 34 ? index + 1 : index);
							((ListDataAdapter) mListAdapter).notifyDataSetChanged();
						}
					}
				}
			}
			// Outside home mode the bottom entrance control handles the go-top button; in home
			// mode, or without that control, updateGoTop drives the activity's button directly.
			if (!fromHome && bottomEntranceCtrl != null) {
				bottomEntranceCtrl.onListScroll(firstVisibleItem);
			} else {
				updateGoTop(firstVisibleItem);
			}
			// Completes a goTop started while the header was expanded: once the list shows its
			// first item, the header is scrolled back to its top too.
			if (backToTopPending && firstVisibleItem == 0 && headerLayout != null) {
				backToTopPending = false;
				headerLayout.scrollTo(0, 0);
			}

			// In home mode, the first scroll past the top item of a non-empty list switches any
			// other category tag back to "ershouche" and syncs the hybrid filter state.
			if (!TextUtils.isEmpty(cateTag) && !"ershouche".equals(cateTag)) {
				if (fromHome && mListAdapter != null && mListAdapter.getCount() > 0 && firstVisibleItem > 0) {
					cateTag = "ershouche";
					CarHybridActionHelper.syncFilterState(getActivity(), "ershouche");
				}
			}

			CarLivePlayerVideoView player = getCatePlayerIfHas();
			if (player == null) {
				return;
			}
			// The header live player only plays while the list sits at its first item: it stops
			// when scrolled away and resumes at the top unless the live control reports a user
			// pause.
			if (firstVisibleItem > 0) {
				if (player.isPlaying()) {
					player.stopPlayback();
					LogUtils2.log("onScrolled:catePlayer.pause()");
				}
			} else {
				if (!player.isPlaying() && liveCtrl != null && !liveCtrl.isUserPaused()) {
					player.resumePlay();
					LogUtils2.log("onScrolled:catePlayer.start()");
				}
			}
		}

		@Override
		protected void onScrollIdle(AbsListView view) {
			// Scrolling has ended, so the tab bar and title may react to scroll again.
			if (tabController != null) {
				tabController.setScrolling(false);
			}
			if (multiTitleCtrl != null) {
				multiTitleCtrl.setForbidScroll(false);
			}
		}

		@Override
		protected void onScrollToBottom(AbsListView view) {
			// A bottom hit while a page is loading clears filterBaseSet, so showListData appends
			// the pending page as soon as it arrives.
			if (loadStatus == ListConstant.LoadStatus.LOADING) {
				filterBaseSet = false;
				return;
			}
			// A prefetched page is waiting: log the next-page event with the filter dictionary and
			// the server's showLog, append the page, mark it appended, and let handleLoadResult
			// prefetch the one after it.
			if (listData != null && !lastPage) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("gulikeDict", CarInfoLogParser.parse(mFilterParams));
				String logNextPage = "";
				String commonLog = "";
				HashMap commonMap = listData.getCommonIOMap();
				if (commonMap != null) {
					commonLog = (String) commonMap.get("showLog");
				}
				if (commonLog != null) {
					logNextPage = commonLog;
				}
				ActionLogUtils.writeActionLogWithMap(getActivity(),
						"list", "nextpage", mCateFullPath, map,
						listData.getPageSize(), listData.getPageIndex(),
						ParamsUtils.getFilterFlag(mFilterParams), logNextPage);

				mListAdapter.addData(listData);
				filterBaseSet = true;
				lastPage = listData.isLastPage();
				handleLoadResult(mParameters);
			} else {
				// No page is ready: show the retry footer if the last prefetch failed, and unlock
				// tab and title scrolling.
				if (loadStatus == ListConstant.LoadStatus.ERROR) {
					mFooterViewChanger.changeState(
							7,
							"加载失败，点击重试");
				}
				if (tabController != null) {
					tabController.setScrolling(false);
				}
				if (multiTitleCtrl != null) {
					multiTitleCtrl.setForbidScroll(false);
				}
			}
		}

		@Override
		protected void onScrollStart(AbsListView view) {
			// A user-started scroll cancels a pending header reset from goTop.
			if (backToTopPending) {
				backToTopPending = false;
			}
			if (tabController != null) {
				tabController.setScrolling(true);
			}
			if (multiTitleCtrl != null) {
				multiTitleCtrl.setForbidScroll(true);
			}
		}
	};
	/**
	 * Keys of items added by insertListItem, one per slot in insertion order, with columnCount as
	 * the next free slot; resetPageState replaces the array and zeroes the counter for each new
	 * load.
	 */
	private String filterHistory[] = new String[3];
	/**
	 * Last first-visible position seen by updateGoTop, which only calls the activity when this
	 * value changes.
	 */
	private int lastScrollPosition = 0;
	/**
	 * 当前点击的列表项位置position
	 */
	private int currentPosition;

	/**
	 * Created at the end of buildHeadViews; onStop dismisses its dialog.
	 */
	private CarCateOperateDialogCtrl operateDialogCtrl;
	/**
	 * Set when a filter, tab or operate action changes the query; showFilterToast clears it on its
	 * count-toast path.
	 */
	private boolean filterChanged;

	/**
	 * Subscription of the head request; onDestroy unsubscribes it so a late result does not reach
	 * a destroyed view.
	 */
	private Subscription pendingSubscription;

	private Subscription dataSubscription;

	private ListConstant.LoadStatus loadStatus;

	/**
	 * Handles list taps: the footer retries a failed page, special item types (ad, guchejiaAd,
	 * ruitouAd, esc_ad, anxin) jump or switch tab directly, and ordinary items go to
	 * handleItemClick and then to the adapter.
	 */
	private ItemClickListener itemClickListener = new ItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			View footView = getFootView();
			// A footer tap only acts after a failed page: it logs, changes the footer state,
			// clears filterBaseSet so the retried page is appended on arrival, and prefetches
			// pageIndex again.
			if (view == footView) {
				if (loadStatus == ListConstant.LoadStatus.ERROR) {
					HashMap<String, Object> map = new HashMap<>();
					map.put("gulikeDict", CarInfoLogParser.parse(mFilterParams));
					String query = listData == null ? "" : listData.getBaseQuery();
					String pageSize = listData == null ? "" : listData.getPageSize();
					ActionLogUtils.writeActionLogWithMap(getActivity(),
							"list", "nextpage",
							mCateFullPath, map,
							query, pageSize);
					mFooterViewChanger.changeState(
							5, null);
					filterBaseSet = false;
					preloadNextPage(pageIndex, mDataUrl, mParameters);
				}
				return;
			}
			// Remembered for jumpToNextPage and for saved state; the search history helper and
			// manager record the same position.
			currentPosition = position;
			SearchHistoryHelper helper = SearchHelperProvider.getInstance().getHelper();
			if (helper != null) helper.setClickPosition(position);
			SearchHistoryManager.getInstance().saveClickPosition(getActivity(), mCateId, position);
			// Item data is stored as a view tag; a view without it records the click position but
			// does nothing else.
			HashMap<String, String> filterMap = (HashMap<String, String>) view.getTag(com.app.main.res.R.layout.material_chip_input_combo);
			if (filterMap == null)
				return;

			String action = filterMap.get("dataType");
			if (!TextUtils.isEmpty(action) && ("ruitouInfo".equals(action) || "carleaseInfo".equals(action))) {
				ActionLogUtils.writeActionLog(getActivity(),
						"list", "ruitouclick", mCateFullPath, null);
			}
			if (!TextUtils.isEmpty(action) && "carleaseInfo".equals(action)) {
				ActionLogUtils.writeActionLog(getActivity(),
						"carlist", "ycgcclick", mCateFullPath, null);
			}
			String mType = filterMap.get("itemtype");
			// Ad items log a banner click built from the target's sidDict plus every key of the
			// dataLog JSON, then jump to the target; a JSON error only drops the log, the jump
			// still happens.
			if ("ad".equals(mType)) {
				String target = filterMap.get("target");
				try {
					HashMap<String, Object> map = new HashMap<>();
					map.put("sidDict", ParamsUtils.jsonToMap(target).get("sidDict"));
					String isonline = filterMap.get("dataLog");
					if (!TextUtils.isEmpty(isonline)) {
						JSONObject obj = new JSONObject(isonline);
						Iterator<String> iterator = obj.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							map.put(key, obj.optString(key));
						}
					}

					CarLogUtils.writeActionLog(getActivity(), "listbanner", "click", mCateId, "-", map);
				} catch (JSONException e) {
				}
				if (!TextUtils.isEmpty(target)) {
					TransferHelper.jump(getActivity(), target);
				}
				return;
			}

			// Each of these special item types returns early, so it never reaches handleItemClick
			// or the adapter's own click handling.
			if ("guchejiaAd".equals(mType)) {
				String action1 = filterMap.get("action");
				if (!TextUtils.isEmpty(action1)) {
					TransferHelper.jump(getActivity(), action1);
					ActionLogUtils.writeActionLogNC(getActivity(),  "list", "guchejia-rk", mCateId);
				}
				return;
			}

			if ("ruitouAd_one".equals(mType) || "ruitouAd_two".equals(mType)) {
				String pageType = filterMap.get("logPagetype");
				String logClick = filterMap.get("logClick");
				if (!TextUtils.isEmpty(pageType) && !TextUtils.isEmpty(logClick)) {
					CarLogUtils.writeActionLog(getActivity(), pageType, logClick, mCateId, "-", null);
				} else {
					CarLogUtils.writeActionLog(getActivity(), "list", "app_ruitougg_click", mCateId, "-", null);
				}
				String ruitouAdAction = filterMap.get("detailAction");
				if (!TextUtils.isEmpty(ruitouAdAction)) {
					logFilterParams(position, filterMap);
					TransferHelper.jump(getActivity(), ruitouAdAction);
				}
				return;
			}

			// An explicit action wins; otherwise the data field is parsed as a ChangeTabBean and
			// the list switches tab in place. Parse errors are printed and ignored.
			if ("esc_ad".equals(mType)) {
				String escAction = filterMap.get("action");
				String escData2 = filterMap.get("data");
				String actionType = filterMap.get("actiontype");
				if (!TextUtils.isEmpty(actionType)) {
					CarLogUtils.writeActionLog(getContext(), "carindex", actionType + "click", mCateId, "",
							null);
				}
				if (!TextUtils.isEmpty(escAction)) {
					TransferHelper.jump(getContext(), escAction);
				} else if (!TextUtils.isEmpty(escData2)) {
					try {
						ChangeTabBean tabBean = JSON.parseObject(escData2, ChangeTabBean.class);
						switchTab(tabBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}

			// anxin items jump only when both action and clicklog are present and, unlike the
			// other special types, then continue into the ordinary click handling below.
			if ("anxin".equals(mType)) {
				String action1 = filterMap.get("action");
				if (!TextUtils.isEmpty(action1)) {
					String clicklog = filterMap.get("clicklog");
					if (!TextUtils.isEmpty(clicklog)) {
						CarLogUtils.writeActionLog(getContext(), "index", clicklog, mCateId, "", null, "");
						TransferHelper.jump(getContext(), action1);
					}
				}
			}

			String tagText = (String) view
					.getTag(com.app.main.res.R.layout.material_clockface_textview);
			ListDataBean listItem = (ListDataBean) view
					.getTag(com.app.main.res.R.layout.material_radial_view_group);

			// 跳转新的二手车详情页的detailUrl
			String detailUrl = (String) view.getTag(com.app.main.res.R.layout.mtrl_alert_dialog);

			// detailUrl 的调试日志，不输出
			String logTag = LOG_TAG;
			new StringBuilder().append("**detailUrl = ").append(detailUrl);
			logFilterParams(position, filterMap);
			// The head's maidian entries are merged into the item's infolog by handleItemClick; it
			// stays null when no head was loaded.
			HashMap maidian = null;
			if (headBean != null) {
				maidian = headBean.maidian;
			}

			handleItemClick(filterMap, detailUrl, tagText, listItem, position, maidian);
			// The adapter works with data indexes, so the list header count is subtracted from the
			// list position, e.g. position 5 with 2 headers is data index 3.
			mListAdapter.onItemClick(parent, view, position - (mDataListView.getHeaderViewsCount()), id);
		}
	};
	/**
	 * Taken from the hosting activity in onAttach; null when the host is another activity, so
	 * every use checks it.
	 */
	private TabController tabController;

    /**
     * Page state events for the live header block: type 0 carries the hidden flag from
     * onHiddenChanged, type 1 carries key events from onKeyDown.
     */
    private MutableLiveData<CarLiveItemBaseCtrl.PageStateEvent> liveData = new MutableLiveData<>();
	/**
	 * Set by restoreHeaderScroll; in home mode setListData keeps the anxin popup data only when
	 * this or selectToast is set.
	 */
	private boolean hasFilterAnxin = false;

	/**
	 * Shared by the loading view's retry button and the title: the title id forwards to the title
	 * controller; other clicks do nothing without network, reload with the last load type after a
	 * failed load, and retry the head request in home mode while it is still missing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			WmdaAgent.onViewClick(v);
			if (com.app.main.res.R.id.list_vip_title == v.getId()) {
				if (multiTitleCtrl != null) {
					multiTitleCtrl.onTitleClick();
				}
				return;
			}
			if (!NetUtils.isConnect(categoryActivity)) {
				return;
			}

			if (GET_DATA_FAIL_TAG.equals(loadingView.getTag())) {
				loadList(loadType2);
			}

			if (fromHome && headBean == null) {
				loadHeadData();
			}
		}
	};
	private boolean filterSelected = false;
	/**
	 * onBaseListLoaded and onRequestDataFail set the loading view's tag to this same literal, and
	 * the retry click compares against it.
	 */
	private static final String GET_DATA_FAIL_TAG = "GET_GATA_FAIL_TAG";
	private CarCategoryFragmentActivity categoryActivity;
	private FilterMoreLoadingView loadingView;
	private View emptyView;
	private View searchRemindLayout;
	private TextView searchRemindText;
	/**
	 * AB value read from the quick-filter data's "abtest303" entry, with a fixed default when
	 * absent; handleItemClick adds it to each item's infolog.
	 */
	private String abTestValue = "";
	private CarOperateCtrl operateCtrl = null;
	/**
	 * Next free slot in filterHistory for insertListItem.
	 */
	private int columnCount;
	private String cacheUrl;
	private TitleUtils titleUtils;
	/**
	 * Title and search bar controller created by initTitleCtrl when the title is shown; when the
	 * title is hidden it is only configured if it was already set.
	 */
	public CarMultiTitleCtrl multiTitleCtrl;
	/**
	 * Live block built for a "live" head entry; the scroll listener asks it whether the user
	 * paused playback.
	 */
	private CarCategoryNewTypeLiveCtrl liveCtrl;
	/**
	 * Created in onCreateView; scroll direction events and help-buy live info are forwarded to it,
	 * and onDestroy disables it.
	 */
	private BottomLiveCtrl bottomLiveCtrl;
	private HeaderViewPagerLayout headerLayout;
	/**
	 * Only created outside home mode, through initBottomPanel.
	 */
	private BottomEntranceCtrl bottomEntranceCtrl;
	private boolean isFirstResume = true;
	private boolean filterBackPressed;

	/**
	 * False until the first onResume, so the help-buy refresh runs only on later resumes.
	 */
	private boolean firstResumeDone = false;

    /**
     * loading type
     */
    private ListConstant.LoadType currentLoadType;


    /**
     * 是否为首次请求
     */
    private boolean isFirstRequest = true;





    /***
     *  ab test key
     */
    private String abTestKey = "WBERSHOUCHE_200_335183263";

    /**
     * Filter panel callbacks; only the action callback does work, passing the selection bundle to
     * onFilterSelect. setListData also hands this callback to the quick filter of the sift
     * history.
     */
    FilterProfession.FilterCallback filterCallback = new FilterProfession.FilterCallback() {
        @Override
        public void onFilterChanged(Bundle bundle) {

        }

        @Override
        public void filterActionCallBack(Bundle bundle) {
            onFilterSelect(bundle);
        }
    };


    /**
     * Runs after the user picks a filter: records the choice as recent sift history and re-arms
     * the live entrance move of the scroll listener.
     */
    FilterProfession.FilterSelectCallback filterResultCallback = new FilterProfession.FilterSelectCallback() {
        @Override
        public void onFilterSelected(Bundle bundle) {
            String filterParams = bundle.getString("FILTER_SELECT_PARMS");
            String filterTitle = bundle.getString("FILTER_SELECT_PARMS_TXT");
            String subParams = bundle.getString("FILTER_SUB_PARAMS");
            FilterBean filterBean = (FilterBean) bundle.getSerializable("FILTER_LIST_BEAN");

            boolean isArea = bundle.getBoolean("FILTER_SELECT_AREA_KEY");
            // Area selections append the category name to the trimmed title, e.g. "Area " and
            // "Cars" become "Area Cars".
            if (isArea) {
                filterTitle = filterTitle.trim() + " " + mCateName.trim();
            }

            // The meta action gets the new filter so the saved history entry reopens the same
            // query.
            mMetaAction = CarCateUtils.updateFilterParams(mMetaAction, filterParams);

            RecentSiftBean rSiftBean = mPageUtils.createSiftBean(filterTitle, mDataParams, filterParams, mDataUrl, mCateName, mMetaAction);
            rSiftBean.setSubParams(subParams);


            rSiftBean.setListKey(mListName);
            rSiftBean.setCateID(mCateId);
            String key = bundle.getString("FILTER_SELECT_KEY");
            // The selection key is kept in the request map for the following load.
            mParameters.put("key", key);
            mSiftHistoryManager.saveSiftHistory(rSiftBean, filterBean, mSearchText);

            // Recent filter text is only saved for recording sources while both the sift and list
            // states are active and the panel has text.
            if (SourceUtils.isRecordSource(mSource)
                    && mStateManager.isSiftState()
                    && mStateManager.isListState()
                    && !TextUtils.isEmpty(mFilterProfession.getRecentContent())) {
                mSiftHistoryManager.saveRecentContent(mFilterProfession.getRecentContent(), mListName);
            }

            // A new filter result may contain a live entrance again, so the one-time move in the
            // scroll listener is allowed once more.
            if (mListAdapter != null) {
                ((ListDataAdapter) mListAdapter).enabled = false;
            }
        }
    };

    private void stripInfoIds(String paramsJson) {
        // Removes "infoids" from the request's params JSON so they go with the first page only;
        // setListData calls this after each first page. Empty or unparsable params are left
        // unchanged, and params without the key are not rewritten.
        if (TextUtils.isEmpty(paramsJson)) {
            return;
        }
        try {
            JSONObject params = new JSONObject(paramsJson);
            if (params.has("infoids")) {
                params.remove("infoids");
                mParameters.put("params", params.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     *  加载头部数据列表
     */
    private void loadHeadData() {
        // Requests the home header blocks for the current category: the tag picks the category id
        // ("huochec" gives 4292, "gongchengc" 4291, anything else 29), and recent series, brand
        // and price choices are sent when present.
        cateTag = CarHybridActionHelper.getCurrentCate(getContext());
        cateId = "29";
        if ("huochec".equals(cateTag)) {
            cateId = "4292";
        } else if ("gongchengc".equals(cateTag)) {
            cateId = "4291";
        }
        // The third argument selects which recent choice is read: 1 for series, 2 for brand, 0 for
        // price.
        String chexi = CarHybridActionHelper.getRecentParam(getContext(), cateTag, 1);
        String brand = CarHybridActionHelper.getRecentParam(getContext(), cateTag, 2);
        String price = CarHybridActionHelper.getRecentParam(getContext(), cateTag, 0);
        Map<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(chexi)) {
            paramsMap.put("chexi", chexi);
        }
        if (!TextUtils.isEmpty(brand)) {
            paramsMap.put("brand", brand);
        }
        if (!TextUtils.isEmpty(price)) {
            paramsMap.put("price", price);
        }
        paramsMap.put("cateId", cateId);
        paramsMap.put("city", PublicPreferencesUtils.getCityName());
        paramsMap.put("version", AppCommonInfo.sVersionCodeStr);
        paramsMap.put("localId", ActivityUtils.getSetCityId(getContext()));
        paramsMap.put("localName", ActivityUtils.getSetCityDir(getContext()));

        // The request runs on the IO scheduler and reports on the main thread, because both
        // outcomes update views through updateSearchButton.
        pendingSubscription = CarNetworkClient.requestNativeHead(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DCarNativeHeadBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed head request still counts as loaded, so the list is not held
                        // back in home mode; it is just shown without a header.
                        isHeadLoaded = true;
                        updateSearchButton();
                    }

                    @Override
                    public void onNext(DCarNativeHeadBean dCarNativeHeadBean) {
                        headBean = dCarNativeHeadBean;
                        isHeadLoaded = true;
                        updateSearchButton();
                    }

                });
    }

    /**
     * @param type
     */
    private void loadList(final ListConstant.LoadType type) {
        // Starts a fresh first-page load of the given type. Both last-type fields are updated,
        // while loadType keeps the first type unless this is an INIT load.
        loadType2 = currentLoadType = type;
        if (loadType == null || type == ListConstant.LoadType.INIT) {
            loadType = type;
        }

        // An expanded home header is scrolled to its maximum offset first, so the new results
        // start at the filter bar.
        if (headerContainer != null && isHeaderExpanded()) {
            restoreHeaderScroll();
        }

        // A new query always starts at page 1; "page" is only added to the cloned map used for
        // prefetching.
        pageIndex = 1;
        mParameters.remove("page");
        mParameters.put("personCate", personCate ? "true" : "false");
        // A search load drops all filter selections from the request.
        if (ListConstant.LoadType.SEARCH == type) {
            mParameters.put("filterParams", "{}");
        }

        // showLoading also sets the title state to false; setListData sets it back to true.
        showLoading();

        updateSearchText();
        // Either the cached copy is read, with its result coming back through loadFromCache, or
        // the network request is built from mParameters below.
        boolean shouldUseCache = shouldLoadFromCache();
        if (shouldUseCache) {
            netPresenter.loadCache(categoryActivity, mMetaKey);
        } else {
            prepareParams();
            // Marks the coming result as network-based, so handleListBean saves it to the cache
            // instead of refreshing again.
            cacheLoaded = true;

            String action = "getListInfo,getFilterInfo,getBiBrandSeriesRecommendInfo";
            mParameters.put("action", action);
            mParameters.put("isNeedAd", CarApplication.getAdTagMap().get(mListName));
            try {
                // A missing "laiyuan" source entry in params gets a fixed default value.
                if (mParameters.containsKey("params")) {
                    Map<String, String> params = LogParamsParser.parseFilterParams(mParameters.get("params"));
                    if (!params.containsKey("laiyuan")) {
                        params.put("laiyuan", "dalei_bottom_maiche_list");
                    }
                    mParameters.put("params", LogParamsParser.toJsonString(params));
                }

                if (mParameters.containsKey("filterParams")) {
                    HashMap<String, String> params = (HashMap<String, String>) LogParamsParser.parseFilterParams(mParameters.get("filterParams"));

                    // Year selections kept by the base class are merged into the filter;
                    // param113388 is dropped when cmcspid differs from the stored brand id or when
                    // param5868 is set, and TextAppearanceUtils.shouldClear may empty the filter.
                    // E.g. stored brand "A" and new cmcspid "B" remove param113388.
                    if (super.mCurrentYearsParams != null) {
                        params.putAll(mCurrentYearsParams);
                    }

                    String newCurBrandParams = params.get("cmcspid");
                    if (!super.mCurBrandParams.equals(newCurBrandParams)) {
                        params.remove("param113388");
                    }
                    if (params.get("param5868") != null) {
                        params.remove("param113388");
                    }

                    if (TextAppearanceUtils.shouldClear(params)) {
                        params.clear();
                    }

                    mParameters.put("filterParams", LogParamsParser.toJsonString(params));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (netPresenter != null) {
                netPresenter.requestList(mDataUrl, mListName, mParameters);
            }
        }

        // Clears the insert slots after the request has been issued; results arrive later through
        // the presenter callbacks.
        resetPageState();
    }

    private void resetPageState() {
        columnCount = 0;
        filterHistory = new String[3];
    }

    /**
     *  应用标签Tab 数据接口
     * @param tabBean
     */
    private void applyTabParams(ChangeTabBean tabBean) {
        // Replaces the whole params entry with the tab's params, and folds the tab into the meta
        // action used for history and browse records.
        String params = tabBean.getParams();
        mParameters.put("params", params);
        mMetaAction = CarCateUtils.updateTabParams(mMetaAction, tabBean);
    }


    /**
     * ******************************************** header ui  start
     */

    /**
     * build  head views
     */
    private void buildHeadViews() {
        // Builds the home header from headBean once: it returns when already built or when the
        // head data is missing, failed or empty; otherwise it clears the banner, navigation and
        // block containers and adds one block per result entry in server order.
        if (headerContainer != null && isHeaderExpanded()) {
            return;
        }

        if (headBean==null || headBean.status!=0 || headBean.result==null || headBean.result.isEmpty()) {
            return ;
        }

        bannerLayout.removeAllViews();
        bottomFrame.removeAllViews();
        bottomContainer.removeAllViews();

        // Each entry's class decides where its itemtype is read; an entry of any other class gets
        // an empty type and the switch skips it.
        for (CarBaseType type : headBean.result) {
            String itemType;
            DCarNativeHeadBean.NativeInfoBlockBean infoBlockBean = null;
            CarCateOperateInfoBean operateInfoBean = null;
            CarCateSmartOperateInfoBean smartOperateInfoBean = null;
            CarCategoryMuSpaceAreaBean spaceAreaBean = null;
            CarCategoryMuSpaceAreaNewBean spaceAreaNewBean = null;
            if (type instanceof DCarNativeHeadBean.NativeInfoBlockBean) {
                infoBlockBean = (DCarNativeHeadBean.NativeInfoBlockBean) type;
                itemType = infoBlockBean.itemtype;
            } else if (type instanceof CarCateOperateInfoBean) {
                operateInfoBean = (CarCateOperateInfoBean) type;
                itemType = operateInfoBean.itemtype;
            } else if (type instanceof CarCateSmartOperateInfoBean) {
                smartOperateInfoBean = (CarCateSmartOperateInfoBean) type;
                itemType = smartOperateInfoBean.itemtype;
            } else if (type instanceof CarCategoryNewTypeBean) {
                itemType = ((CarCategoryNewTypeBean) type).itemtype;
            } else if (type instanceof CarCategoryMuSpaceAreaBean) {
                spaceAreaBean = (CarCategoryMuSpaceAreaBean) type;
                itemType = spaceAreaBean.getItemtype();
            } else if (type instanceof CarCategoryMuSpaceAreaNewBean){
                spaceAreaNewBean = (CarCategoryMuSpaceAreaNewBean) type;
                itemType = spaceAreaNewBean.getItemtype();
            } else if (type instanceof CarYunYingBannerBean.CateYunYingBannerBean){
                itemType = ((CarYunYingBannerBean.CateYunYingBannerBean) type).getItemtype();
            } else if (type instanceof CarCategoryOperationV13Dot13){
                itemType = ((CarCategoryOperationV13Dot13) type).getItemtype();
            } else{
                itemType = "";
            }

            switch (itemType) {
                case "priceItem":
                case "brandItem":
                    // The column count only matters for the buy-and-sell, type and history
                    // controllers; price rows use at most 4 columns and brand rows always 4.
                    addCategoryEntries(itemType, type, 4);
                    break;

                case "zhiNengAboveData":
                    addOperateEntries(operateInfoBean);
                    break;

                case "zhiNengBelowData":
                    // Kept so the animation listener set in addOperateEntries can drive this
                    // control.
                    operateCtrl = addOperateCtrl(operateInfoBean);
                    break;

                case "imageAndSearch":
                    // The title controller is built only when a banner exists and isShowTitle is
                    // false, which fillBanner sets when an activity picture is used.
                    fillBanner(infoBlockBean);
                    if(bannerCtrl!=null && !isShowTitle){
                        initTitle(firstView);
                    }
                    break;

                case "live":
                case "historyData":
                case "singleSpecializedAreaItem":
                    addCategoryEntries(itemType, type, 3);
                    break;

                case "yun_ying_type": {
                    CarCategoryOperationCtrlV13Doc13 operationCtrlV13Doc13 = new CarCategoryOperationCtrlV13Doc13("carindex");
                    operationCtrlV13Doc13.logParams = headBean.logParams;
                    operationCtrlV13Doc13.setClickListener(this);
                    operationCtrlV13Doc13.createView(getContext(), bottomContainer, null, null);
                    operationCtrlV13Doc13.attachBean((DBaseCtrlBean) type);
                    break;
                }

                case "scrollCate":
                    showActivityHeadBlock(infoBlockBean);
                    break;

                case "multipleSpecializedAreaItem": {
                    CarCategoryMultiSpecializedCtrl multiSpecializedCtrl = new CarCategoryMultiSpecializedCtrl();
                    multiSpecializedCtrl.createView(getContext(), bottomContainer, null, null);
                    multiSpecializedCtrl.setOnItemClickListener(this);
                    multiSpecializedCtrl.bindData(spaceAreaBean);
                    break;
                }

                case "pic_multiple": {
                    CarCateYunYingBannerCtrl yunYingBannerCtrl = new CarCateYunYingBannerCtrl(getContext());
                    yunYingBannerCtrl.createView(getContext(), bottomContainer, null, null);
                    yunYingBannerCtrl.attachBean((DBaseCtrlBean) type);
                    break;
                }

                case "leixingItem":
                    addCategoryEntries(itemType, type, 5);
                    break;

                case "multipleSpecializedAreaItemNew": {
                    CarCategoryMultiSpecializedNewCtrl multiSpecializedNewCtrl = new CarCategoryMultiSpecializedNewCtrl();
                    multiSpecializedNewCtrl.createView(getContext(), bottomContainer, null, null);
                    multiSpecializedNewCtrl.setOnItemClickListener(this);
                    multiSpecializedNewCtrl.bindData(spaceAreaNewBean);
                    break;
                }

                case "buyAndSellCar":
                    addCategoryEntries(itemType, type, 2);
                    break;

                case "zhiNengOperateData":
                    addSmartOperateView(smartOperateInfoBean);
                    break;

                default:
                    break;
            }
        }

        // With a title shown, and not disabled by the argument, the banner is moved 75dp down to
        // leave room for it.
        if (isShowTitle && getArguments() != null && getArguments().getBoolean("car_list_show_title", true)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
            layoutParams.topMargin = DimenUtils.dip2px(this.getActivity(), 75);
            bannerLayout.setLayoutParams(layoutParams);
        }
        // Marks the header as built; the filter bar's item click then scrolls the header away so
        // the panel opens under it.
        headerExpanded = true;
        mFilterProfession.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                restoreHeaderScroll();
            }
        });
        operateDialogCtrl = new CarCateOperateDialogCtrl((Activity) getContext());
        operateDialogCtrl.init();
    }

    /**
     * 首次请求且无筛选条件时，带上 ab test 参数及上次的筛选条件
     */
    private void prepareParams() {
        // Always drops a previous abtest200 entry. Only on the very first request of the fragment,
        // with no filter set and a saved last filter, the AB key is sent; for the TAG_200_B value
        // the saved filter also replaces the empty one and selectToast is raised so setListData
        // can scroll the header away.
        abTestParams = CarAbTestUtils.getLastFilter(getContext());
        if (mParameters != null) {
            mParameters.remove("abtest200");
        }
        String filterParams = mParameters.get("filterParams");
        if (TextUtils.isEmpty(filterParams) || "{}".equals(filterParams)) {
            if (isFirstRequest && !TextUtils.isEmpty(abTestParams[0]) && !TextUtils.isEmpty(abTestKey)) {
                mParameters.put("abtest200", abTestKey);
            }
            if (isFirstRequest && "WBERSHOUCHE_200_335183263".equals(abTestKey) && !TextUtils.isEmpty(abTestParams[0])) {
                selectToast = true;
                mParameters.put("filterParams", abTestParams[1]);
                if (!TextUtils.isEmpty(abTestParams[0]) || !TextUtils.isEmpty(abTestParams[1])) {
                    // showHistoryHeader only shows the row for the TAG_200_A value, so under
                    // TAG_200_B this call removes it.
                    showHistoryHeader();
                }
            }
        }
        // Cleared unconditionally, so later loads never reuse the saved filter.
        isFirstRequest = false;
    }

    private void bindHistoryView(View historyView, final String[] filterHistory) {
        // filterHistory here is the array from prepareParams, not the field: element 0 is shown,
        // and a click re-applies element 1 through applyFilter.
        TextView tv = (TextView) historyView.findViewById(R.id.history_text);
        if (filterHistory != null && !TextUtils.isEmpty(filterHistory[0])) {
            tv.setText(filterHistory[0]);
        }

        historyView.findViewById(R.id.layoutHistoryWrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                applyFilter(filterHistory[1]);
                ActionLogUtils.writeActionLog(getActivity(), "list", "HistorySelectClick", mCateFullPath, (String[]) null);
            }
        });
    }
    /**
     * Response JSON of the last FILTER load, saved to the list cache by handleItemClick when the
     * user opens a detail during a recorded filter session.
     */
    private String cacheKey;

    private DCarCategoryBannerCtrl createBannerCtrl(int heightSize) {
        // The banner height comes from fillBanner; the offset is that height minus 45dp, e.g. a
        // 360px banner at density 3 gives 360 - 135 = 225px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.height = heightSize;
        bannerHeightOffset = layoutParams.height - DimenUtils.dip2px(getActivity(), 45);
        bannerLayout.setLayoutParams(layoutParams);


        DCarCategoryBannerCtrl bannerCtrl = new DCarCategoryBannerCtrl();

        bannerCtrl.createView(getActivity(), bannerLayout, null, null);
        bannerCtrl.setListMode(true);
        return bannerCtrl;
    }



    private CarNavCtrl createNavCtrl(int nbsize) {
        // More than five navigation items need two rows, so the frame gets 160dp instead of 100dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomFrame.getLayoutParams();
        layoutParams.height = DimenUtils.dip2px(getActivity(), nbsize > 5 ? 160 : 100);
        bottomFrame.setLayoutParams(layoutParams);
        CarNavCtrl navCtrl = new CarNavCtrl();
        navCtrl.createView(getActivity(), bottomFrame, null, null);

        return navCtrl;
    }

    private CarBottomCtrl createTitleCtrl(View view) {
        // The title controller is placed in car_cate_title_container of the given root view.
        ViewGroup group = (ViewGroup) view.findViewById(R.id.car_cate_title_container);
        CarBottomCtrl titleCtrl = new CarBottomCtrl();
        titleCtrl.createView(getActivity(), group, null, null);
        return titleCtrl;
    }

    private void updateGoTop(int state) {
        // Shows the activity's go-top button once the first visible item is past 3 and hides it at
        // 3 or less; the activity is only called when the position changed since the last call,
        // e.g. 2 to 5 shows it and 5 to 5 does nothing.
        if (categoryActivity == null) {
            return;
        }
        if (lastScrollPosition != state) {
            if (state > 3) {
                categoryActivity.showGoTop(true);
            } else {
                categoryActivity.showGoTop(false);
            }
        }
        lastScrollPosition = state;
    }

    private void handleLoadResult(HashMap<String, String> params) {
        // Removes the subscribe footer, then either prefetches page pageIndex with the given map
        // or, on the last page, logs the no-more-results event and changes the footer state for
        // the end of the list.
        mDataListView.removeFooterView(viewSubscribeFoot);
        if (!lastPage) {

            preloadNextPage(pageIndex, mDataUrl, params);
            mFooterViewChanger.changeState(5, null);

        } else {
            ActionLogUtils.writeActionLog(getActivity(), "list", "noresult", mCateFullPath);

            if (mFootView.getVisibility() != View.VISIBLE) {
                mFootView.setVisibility(View.VISIBLE);
            }
            mFooterViewChanger.changeState(11, null);
        }
    }


    /**
     * 展示历史点击查询。
     */
    private void showHistoryHeader() {
        // The history row is removed before it is added again, so repeated calls never leave two
        // copies in the list header.
        if (historyEnabled && "WBERSHOUCHE_200_456765163".equals(abTestKey)) {
            if (!TextUtils.isEmpty(abTestParams[0])) {
                bindHistoryView(extraView, abTestParams);
                mDataListView.removeHeaderView(extraView);
                mDataListView.addHeaderView(extraView);
                ActionLogUtils.writeActionLog(getActivity(), "list", "HistorySelectShow", mCateFullPath, null);
            }
        } else {
            mDataListView.removeHeaderView(extraView);
        }
    }


    /***
     * 确定位置后显示定位提示语
     */
    private void showLocationTips() {
        if (isLoading) {
            // The location tip is shown with the stored location text and hidden again after 2000
            // ms.
            mLocationTips.setVisibility(View.VISIBLE);
            mLocation.setText(PublicPreferencesUtils.getLocationText());
            isLoading = false;
            mLocationTips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLocationTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /***
     * 顶部搜索按钮显示隐藏
     */
    private void updateSearchButton() {
        // Gate between a loaded first page and setListData. The search button follows the server's
        // searchButtonSwitch only when neither show key is set. In home mode the list waits for
        // the head request: if the list arrives first nothing is shown and the head callback's
        // later call shows it; if the head finishes first, the list callback shows it directly.
        if (mBaseListBean != null && "0".equals(mBaseListBean.getStatus())) {//数据成功返回。

            HashMap<String, Object> habMap = mBaseListBean.getExtendMap();

            if (habMap != null && multiTitleCtrl != null) {
                Object value = habMap.get("searchButtonSwitch");
                Boolean result = false;
                if (value != null) {
                    // A missing switch counts as false.
                    result = (Boolean) value;
                }

                if (StringUtils.isEmptyNull(mBaseListBean.getFilter().getShowKey())
                        && StringUtils.isEmptyNull(mBaseListBean.getShowKey2())) {
                    multiTitleCtrl.getMTitleUtils().setSearchBtn(result);
                } else {
                    multiTitleCtrl.getMTitleUtils().setSearchBtn(false);
                }
            }

            if (fromHome) {
                if (isHeadLoaded) {
                    setListData(mBaseListBean);
                }
            } else {
                setListData(mBaseListBean);
            }


        }
    }

    /***
     * 更新搜索框文字
     */
    private void updateSearchText() {
        // Search loads keep the typed keyword; other loads show the tab's search_title when the
        // tab defines one.
        if(loadType2 ==  ListConstant.LoadType.SEARCH){
            return;
        }
        if (multiTitleCtrl != null) {
            if (mTabDataBean != null && mTabDataBean.getTarget() != null) {

                String searchTitle = (String) mTabDataBean.getTarget().get("search_title");

                if (!TextUtils.isEmpty(searchTitle)) {
                    multiTitleCtrl.setSearchText(searchTitle);
                }
            }

        }
    }

    private void onFilterSelect(Bundle bundle) {
        // Handles a filter panel selection: a jump action leaves the list as it is; otherwise the
        // selection replaces the current filter, the keyword search is cleared and a FILTER load
        // starts.
        filterSelected = true;
        String params = bundle.getString("FILTER_SELECT_PARMS");
        boolean clickReset = bundle.getBoolean("FILTER_SELECT_CLICK_RESET");


        String filterAction = bundle.getString("FILTER_SELECT_ACTION");

        if (!TextUtils.isEmpty(filterAction)) {
            // 跳转
            TransferHelper.jump(getActivity(), filterAction, new int[0]);
            return;
        }

        filterChanged = true;
        // A non-empty filter without a filterlevel entry sets filterlevel back to "0"; e.g.
        // {"brand":"x"} resets it, while {"filterlevel":"2"} or {} leave it as it is.
        this.setFilterParams(params);
        // 筛选参数中没有filterlevel时重置
        if (!TextUtils.isEmpty(params) && !"{}".equals(params)&&-1==params.indexOf("filterlevel")) {
            resetFilterLevel();
        }

        mSearchText = "";   // 清空key搜索的查询

        if (multiTitleCtrl != null && multiTitleCtrl.getMTitleUtils() != null) {
            multiTitleCtrl.getMTitleUtils().setRebuildAdapter(true);
        }

        mParameters.put("ct", "filter");
        mParameters.put("filterParams", mFilterParams);
        // A reset also drops the keyword, the filter level, the stored year selections and the
        // stored brand id that loadList compares against.
        if (clickReset) {//重置
            mParameters.remove("key");
            mParameters.remove("filterlevel");
            if (mCurrentYearsParams != null) {
                mCurrentYearsParams.clear();
            }
            mCurBrandParams = "";
        }

        // Strips detailmore and showlog from params when both are present, before the new load.
        handleParameters();
        // 设置加载loading
        if (!bundle.getBoolean("FILTER_LOG_SORT")) {
            // A sort-only change does not count as a filter selection for the sift state.
            mStateManager.setSiftState(true);
        }

        historyEnabled = false;
        loadList(ListConstant.LoadType.FILTER);

        // Outside home mode the bottom entrance collapses; in home mode the go-top button is
        // hidden because the new list starts at the top.
        if(!fromHome && bottomEntranceCtrl!=null){
            bottomEntranceCtrl.collapse();
        } else {
            if (categoryActivity != null) {
                categoryActivity.showGoTop(false);
            }
        }

    }

    /***
     * 修改标题状态
     *
     * @param result
     */
    private void changeTitleState(boolean result) {
        // titleState changes only while the activity is alive and the title controller exists.
        if (categoryActivity != null && !categoryActivity.isFinishing()) {
            if (multiTitleCtrl != null) {
                titleState = result;
                multiTitleCtrl.updateTitleState(result);
            }
        }
    }

  

    private void requestData(HashMap<String, String> params) {
        
        // Used by pull-to-refresh and by handleListBean; the refresh view is reset before the full
        // first page is requested again through the presenter.
        mUpdataManager.onRefreshFail();
     
        if (netPresenter != null) {
            netPresenter.requestListData(mDataUrl, mListName, params);
        }
    }


    private int getNextPagePosition(int headerPositon) {
        // Returns the list position, headers included, of the next item after headerPositon that
        // has a detail action and is not an ad, recommendation or SDK ad, or -1. The scan restarts
        // at the first data item when the next index is past the end. With 2 headers and position
        // 5 the scan starts at data index 4, and a match at index 6 returns 8.
        int nextPos = -1;
        int topHeadViewsCount = mDataListView.getHeaderViewsCount();
        int nextPosition = headerPositon + 1;
        int dataLength = mListAdapter.getData().size();
        if (nextPosition - topHeadViewsCount >= dataLength) {
            nextPosition = topHeadViewsCount;
        }

        for (int mData = nextPosition - topHeadViewsCount; mData < dataLength; ++mData) {

            try {
                ListDataBean.ListDataItem listDataItem = (ListDataBean.ListDataItem) mListAdapter.getData().get(mData);
                HashMap clickListData = listDataItem.commonListData;
                if (clickListData != null) {
                    String itemType = (String) clickListData.get("itemtype");
                    String action = (String) clickListData.get("detailAction");
                    if (!ActionUtils.isEmptyAction(action) && !"ad".equals(itemType) && !"recoment".equals(itemType) && !"sdkAd".equals(itemType)) {
                        nextPos = mData + topHeadViewsCount;
                        break;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                break;
            }

        }
        return nextPos;
    }

    private CarLivePlayerVideoView getCatePlayerIfHas() {
        // Returns the header live player only while it is visible, so hidden players are never
        // paused or resumed.
        if (headerContainer != null) {
            View headerView = headerContainer.findViewById(R.id.car_category_live_header);
            if (headerView != null) {
                CarLivePlayerVideoView playerController = (CarLivePlayerVideoView) headerView.findViewById(R.id.category_one_player);
                if (playerController != null && playerController.getVisibility() == View.VISIBLE) {
                    return playerController;
                }
            }
        }
        return null;
    }
    
    /**
     * 每个列表前五项放入第一组，其余放入第二组
     * @param item
     * @return
     */
    private List<DCarNativeHeadItemsBean> buildNativeHeadItems(DCarNativeHeadBean.NativeInfoBlockBean item) {
        // Items are grouped from both source lists: from each list the first five go to group one
        // and the rest to group two, so group one can hold up to ten. E.g. 7 first and 3 second
        // items give group one 5 + 3 = 8 items and group two 2. Empty groups are not added.
        List<DCarNativeHeadItemsBean> list = new ArrayList<>();
        List<DCarNativeHeadBean.NativeItemBean> firstlist = item.firstlist;
        List<DCarNativeHeadBean.NativeItemBean> secondlist = item.secondlist;

        List<DCarNativeHeadBean.NativeItemBean> firstFiveList = new ArrayList<DCarNativeHeadBean.NativeItemBean>();
        List<DCarNativeHeadBean.NativeItemBean> LastFiveList = new ArrayList<DCarNativeHeadBean.NativeItemBean>();

        if (firstlist != null && !firstlist.isEmpty()) {
            int size = firstlist.size();
            if (size > 5) {
                firstFiveList.addAll(firstlist.subList(0, 5));
                LastFiveList.addAll(firstlist.subList(5, size));
            } else {
                firstFiveList.addAll(firstlist);
            }
        }

        if (secondlist != null && !secondlist.isEmpty()) {
            int size = secondlist.size();
            if (size > 5) {
                firstFiveList.addAll(secondlist.subList(0, 5));
                LastFiveList.addAll(secondlist.subList(5, size));
            } else {
                firstFiveList.addAll(secondlist);
            }
        }

        if (!firstFiveList.isEmpty()) {
            DCarNativeHeadItemsBean firstItems = new DCarNativeHeadItemsBean();
            firstItems.setList(firstFiveList);
            list.add(firstItems);
        }

        if (!LastFiveList.isEmpty()) {
            DCarNativeHeadItemsBean lastItems = new DCarNativeHeadItemsBean();
            lastItems.setList(LastFiveList);
            list.add(lastItems);
        }
        return list;
    }

    private void handleListBean(CarBaseListBean result, ListConstant.LoadType loadType, HashMap<String, String> params) {
        // Post-processing of a first page. The publish URL and title are taken from the first page
        // that has them.
        if (result == null) return;
        ListDataBean listBean = ((BaseListBean) result).getListData();
        if (TextUtils.isEmpty(mPubUrl) && listBean != null) {
            mPubUrl = listBean.getPubUrl();
            mPubTitle = listBean.getPubTitle();
        }
        if (listBean != null && loadType == ListConstant.LoadType.INIT) {
            freshSiftPanel(listBean);

          // For cache sources with the cache enabled: a page read from a stale cache triggers a
          // network request of the same list, and a non-empty network page is written to the
          // cache.
          if (mIsUseCache && SourceUtils.isCacheSource(mSource)) {
                if (!cacheLoaded) {
                    if (isFirstLoad) {
                        params.put("action", "getListInfo,getFilterInfo");
                        params.put("filterParams", mFilterParams);
                        params.put("isNeedAd", (String) CarApplication.getAdTagMap().get(mListName));
                        requestData(params);

                    }
                }
                else if (listBean.getTotalDataList().size() > 0) {
                        CarCache.saveListData(getActivity(), mMetaKey, mDataUrl, ((BaseListBean) result).getJson(), mListName, mFilterParams, mVisitTime);
            
                }
            }
        } else if (loadType == ListConstant.LoadType.FILTER) {
            // Filter results are not cached at once; their JSON is kept for handleItemClick.
            cacheKey = ((BaseListBean) result).getJson();
        }
    }

    private void fillBanner(DCarNativeHeadBean.NativeInfoBlockBean item) {
        // Nothing is built when there are no images and neither picture is set.
        bannerItems.clear();
        if (item.imageList != null && !item.imageList.isEmpty()) {
            bannerItems.addAll(item.imageList);
        }

        if (bannerItems.isEmpty() && TextUtils.isEmpty(item.activityPic) &&  TextUtils.isEmpty(item.defaultPic)) {
            return;
        }

        if (!TextUtils.isEmpty(item.activityPic)){// 运营位驱动  此时无tab标题
            isShowTitle =false;
        }
        // Heights scale with the screen width; at 1080px: with a title 1080 / 3 = 360, without a
        // title 1080 × 8.1 / 15 = 583, and a default picture alone 1080 × 3 / 10 = 324, plus
        // 22.5dp when there is no title.
        int bannerHeight = 0;
        if (isShowTitle) {
            bannerHeight = ImageSizeUtils.getScreenWidth(getContext()) / 3;
        } else {
            bannerHeight = (int) (ImageSizeUtils.getScreenWidth(getContext()) * 8.1 / 15);
        }

        if (bannerItems.isEmpty() && TextUtils.isEmpty(item.activityPic) && !TextUtils.isEmpty(item.defaultPic)) {
            bannerHeight = ImageSizeUtils.getScreenWidth(getContext()) * 3 / 10;
            if(!isShowTitle) {
                bannerHeight += DimenUtils.dip2px(getActivity(),22.5f);
            }
           
            DCarBannerItemBean itemBean = new DCarBannerItemBean();
            itemBean.setPicUrl(item.defaultPic);
            bannerItems.add(itemBean);
        }
        bannerCtrl = createBannerCtrl(bannerHeight);
        bannerCtrl.setOnClickListener(this);
        // An activity picture replaces the image carousel and opens its own action; otherwise the
        // carousel items may switch the tab in place.
        if (!TextUtils.isEmpty(item.activityPic)) {
            bannerCtrl.setActivityPic(item.activityPic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (!TextUtils.isEmpty(item.activityAction)) {
                        TransferHelper.jump(getContext(), item.activityAction, new int[0]);
                    }
                }
            });
        } else {
            bannerCtrl.setBannerItems(bannerItems, new ChangeTabListener() {
                @Override
                public void changTabByAction(ChangeTabBean changeTabBean) {
                    switchTab(changeTabBean);
                }
            });
        }



        // The search hint is the tab's search_title, falling back to the current tab bean's title.
        String searchTitle = (String) mTabDataBean.getTarget().get("search_title");

        if (TextUtils.isEmpty(searchTitle)) {
            bannerCtrl.setSearchTips(changeTabBean.getTitle());
        }else {
            bannerCtrl.setSearchTips(searchTitle);
        }
        bannerLayout.setVisibility(View.VISIBLE);
    }

    private void initTitle(View view) {
        // No title controller is built when the "car_list_show_title" argument is false.
        if (getArguments() != null) {
            if (!getArguments().getBoolean("car_list_show_title", true)) {
                return;
            }
        }
        headerCtrl =  createTitleCtrl(view);
        RelativeLayout group = (RelativeLayout) view.findViewById(R.id.car_list_title);
        headerCtrl.bindTitleLayout(group);
    }


    private void initBottomPanel(View view) {
        // Needs the title controller, which supplies the entrance data, so it must run after
        // initTitleCtrl; the "hasPanel" argument is passed to the bottom entrance control.
        if (multiTitleCtrl == null) {
            return;
        }
        boolean hasCatePanel = false;
        if (getArguments() != null) {
            hasCatePanel = getArguments().getBoolean("hasPanel", false);
        }
        bottomEntranceCtrl = new BottomEntranceCtrl((ViewGroup) view, mCateFullPath, hasCatePanel);

        bottomEntranceCtrl.setEntranceBean(multiTitleCtrl.getListBottomEnteranceBean());
        bottomEntranceCtrl.setOnEntranceListener(this);
        bottomEntranceCtrl.setExpanded(false);
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "iconlsshow", mCateFullPath);

    }

    private void freshSiftPanel(ListDataBean listBean) {

        RecentSiftCache siftCache = new RecentSiftCache();
        siftCache.setDataUrl(mDataUrl);
        siftCache.setParams(mDataParams);
        siftCache.setFilterParams(mFilterParams);

    }
    private Subscription helpBuySubscription;

    private boolean isInitialized = false;

    /**
     * 添加分类样式数据
     */
    private void addCategoryEntries(String key, CarBaseType value, int columns) {
        // Builds one grid-like header block. A "live" entry builds the live control without
        // further checks; every other kind needs a non-empty list in either bean and is skipped
        // otherwise.
        CarCategoryNewTypeBean categoryData = null;
        CarCategoryMuSpaceAreaBean modelSpaceAreaBean = null;
        if (value instanceof CarCategoryNewTypeBean) {
            categoryData = (CarCategoryNewTypeBean) value;
        }
        if (value instanceof CarCategoryMuSpaceAreaBean) {
            modelSpaceAreaBean = (CarCategoryMuSpaceAreaBean) value;
        }
        if ("live".equals(key)) {
            CarCategoryNewTypeBean liveData = (CarCategoryNewTypeBean) value;
            liveCtrl = new CarCategoryNewTypeLiveCtrl(mCateFullPath, true);
            liveCtrl.createView(this.getContext(), bottomContainer, null, null);
            liveCtrl.bindData(mCateId, liveData.live, getActivity(), this.liveData);
            return;
        }
        if ((categoryData == null || categoryData.list == null || categoryData.list.isEmpty())
                && (modelSpaceAreaBean == null || modelSpaceAreaBean.getList() == null || modelSpaceAreaBean.getList().isEmpty())) {
            return;
        }

        if (bottomContainer != null && bottomContainer.getVisibility() != View.VISIBLE) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
        if ("buyAndSellCar".equals(key)) {
            CarCategoryBuyAndSellCtrl buyAndSellCtrl = new CarCategoryBuyAndSellCtrl(mCateFullPath, columns);
            buyAndSellCtrl.logParams = headBean.logParams;
            buyAndSellCtrl.createView(this.getContext(), bottomContainer, null, null);
            buyAndSellCtrl.setOnItemClickListener(this);
            buyAndSellCtrl.bindBuyAndSellData(categoryData);
        } else if ("priceItem".equals(key)) {
            // All price items go into a single row whose cell width is computed for at most 4
            // columns.
            int realcolumns = Math.min(4, categoryData.list.size());
            addItemGrid(categoryData.list, realcolumns);
        } else if ("brandItem".equals(key)) {
            int realcolumns = 4;
            int leixingCount = categoryData.list.size();
            // Brand items are split into rows of 4; e.g. 10 items give 3 rows holding items 0–3,
            // 4–7 and 8–9.
            int leixingPage;
            if (leixingCount % realcolumns == 0) {
                leixingPage = leixingCount / realcolumns;
            } else {
                leixingPage = leixingCount / realcolumns + 1;//热门品牌一页最多realcolumns个，做分页
            }
            for (int i = 0; i < leixingPage; i++) {
                int startIndex = i * realcolumns;
                int endIndex;
                if (i == leixingPage - 1) {
                    endIndex = leixingCount;
                } else {
                    endIndex = startIndex + realcolumns;
                }
                if (startIndex > leixingCount || endIndex > leixingCount) {
                    break;
                }
                addItemGrid(categoryData.list.subList(startIndex, endIndex), realcolumns);
            }
        } else if ("leixingItem".equals(key)) {
            CarCategoryLeiXingCtrl categoryHotCtrl = new CarCategoryLeiXingCtrl(mCateFullPath, columns);
            categoryHotCtrl.logParams = headBean.logParams;
            categoryHotCtrl.createView(this.getContext(), bottomContainer, null, null);
            categoryHotCtrl.setOnItemClickListener(this);
            categoryHotCtrl.bindCategoryData(categoryData);
        } else if ("historyData".equals(key)) {
            CarCategoryHistoryCtrl listHistoryCtrl = new CarCategoryHistoryCtrl(mCateFullPath, columns);
            listHistoryCtrl.createView(this.getContext(), bottomContainer, null, null);
            listHistoryCtrl.setOnItemClickListener(this);
            listHistoryCtrl.bindCategoryData(categoryData);
        } else if (CarCategorySpaceAreaCtrl.Companion.getKey().equals(key)) {
            CarCategorySpaceAreaCtrl carCategorySpaceAreaCtrl = new CarCategorySpaceAreaCtrl();
            carCategorySpaceAreaCtrl.createView(this.getContext(), bottomContainer, null, null);
            carCategorySpaceAreaCtrl.attachBean((DBaseCtrlBean) value);
        }
    }

    /**
     * 处理参数：同时含 detailmore 与 showlog 时移除二者
     */
    private void handleParameters() {
        String params = mParameters.get("params");
        // Re-serializes params even when nothing is removed; invalid JSON is left untouched.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jobject = new JSONObject(params);
                if (jobject.has("detailmore") && jobject.has("showlog")) {
                    jobject.remove("detailmore");
                    jobject.remove("showlog");
                }
                mParameters.put("params", jobject.toString());
            } catch (JSONException e) {
            }
        }
    }

    private void addItemGrid(List<CarCategoryNewTypeBean.NewTypeItemBean> list, int realcolumns) {

        // Each cell is an equal share of the screen width minus 30dp of side margins: at 1080px
        // and density 3, (1080 - 90) / 4 = 247px per cell for 4 columns.
        int width = (ImageSizeUtils.getScreenWidth(this.getContext()) - DimenUtils.dip2px(this.getContext(), 30)) / realcolumns;

        LinearLayout mLayout = new LinearLayout(this.getContext());

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.getContext(), 40));
        params2.gravity = Gravity.CENTER;
        params2.leftMargin =  DimenUtils.dip2px(this.getContext(), 15);
        params2.rightMargin = DimenUtils.dip2px(this.getContext(), 15);

        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setLayoutParams(params2);

        // Positions in the logs start at 1.
        int i = 0;
        for (CarCategoryNewTypeBean.NewTypeItemBean item : list) {
           i = i + 1;
           View view = LayoutInflater.from(getActivity()).inflate(R.layout.car_base_fragment_category_item, mLayout, false);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);


            if (!TextUtils.isEmpty(item.title)) {
                TextView mapNum = view.findViewById(R.id.tv_title);
                mapNum.setText(item.title);
            }

            WubaDraweeView ivIcon = view.findViewById(R.id.dv_icon);
            if (!TextUtils.isEmpty(item.icon)) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageURI(UriUtil.parseUri(item.icon));
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("name", item.title);
            map.put("position", i);
            if (item.logParams != null) {
                map.putAll(item.logParams);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    WmdaAgent.onViewClick(mView);


                    // A click logs the item's clicklog, then jumps to its action, or switches tab
                    // with its data, or opens the filter panel when only a filterType is set.
                    if (!TextUtils.isEmpty(item.clicklog)) {
                        CarLogPair pair = new CarLogPair("", "","carindex");
                        pair.setActionType(item.clicklog);
                        pair.setFullPath(mCateFullPath);
                        CarLogUtils.writeActionLog(getContext(), pair, headBean.logParams, map, null, false);
                    }

                    if (!TextUtils.isEmpty(item.action)) {
                        TransferHelper.jump(getContext(), item.action);
                    } else if (item.data != null) {
                        switchTab(item.data);
                    } else if (!TextUtils.isEmpty(item.filterType)) {
                        if (mFilterProfession != null) {
                            mFilterProfession.showFilter();
                        }
                    }
                }
            });

            // The show log is written when the row is built, not when it becomes visible.
            if (!TextUtils.isEmpty(item.showlog)) {
                CarLogPair pair = new CarLogPair("", "","carindex");
                pair.setActionType(item.showlog);
                pair.setFullPath(mCateFullPath);
                CarLogUtils.writeActionLog(getContext(), pair, headBean.logParams, map, null, false);
            }

            mLayout.addView(view);
        }
        bottomContainer.addView(mLayout);
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initSearchReminder(View view) {
        // The search reminder starts hidden; setListData's showSearchRemind decides later.
        searchRemindLayout = view.findViewById(R.id.search_remind_container);
        searchRemindText = (TextView) view.findViewById(R.id.search_remind_label);
        searchRemindLayout.setVisibility(View.GONE);
    }

    private void jumpToNext(int position) {
        // Starts a lookup only when none is running. A result of -1 means there is no further
        // item; otherwise the found item is opened through handleItemClick, marked as clicked in
        // the adapter and selected in the list.
        if (null == helpBuySubscription || helpBuySubscription.isUnsubscribed()) {
            Observable<Integer> observable = getNextPosition(position);
            // The position is computed and the result handled on the main thread, because both
            // read the adapter and onNext touches the list view.
            helpBuySubscription = observable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Integer integer) {
                    if (integer == -1) {
                        return;
                    }
                    currentPosition = integer;
                    // The found position includes the list headers, so the header count is
                    // subtracted to index the adapter data.
                    HashMap<String, String> map = mListAdapter.getData().get(currentPosition - mDataListView.getHeaderViewsCount()).commonListData;
                    String pageIndex = mListAdapter.getPageIndex();
                    ListDataBean recomListData = mListAdapter.getRecommenListData();
                    String url = map.get("url");
                    handleItemClick(map, url, pageIndex, recomListData, currentPosition, null);
                    mListAdapter.getClickItemList().put(currentPosition - mDataListView.getHeaderViewsCount(), "");

                    mListAdapter.notifyDataSetChanged();
                    mDataListView.setSelection(currentPosition);
                    mCurrentItem = currentPosition;
                }
            });
        }
    }

    private void addOperateEntries(CarCateOperateInfoBean infoBean) {
        // Builds the upper operate block. Its click tag is a FirstData or SereveData bean; an
        // actionType is logged first, and the action jump wins over a tab switch.
        if (infoBean == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams args = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        args.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(args);
        CarCateOperationCtrl carCateOperationCtrl = new CarCateOperationCtrl(mCateFullPath);
        carCateOperationCtrl.createView(getContext(), layout, null, null);
        if (!TextUtils.isEmpty(infoBean.bgPic)) {
            carCateOperationCtrl.setBackgroundPic(infoBean.bgPic);
        }
        carCateOperationCtrl.setData(infoBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                CarBaseType carCateSmartOperateInfoBean = (CarBaseType) v.getTag();
                if (carCateSmartOperateInfoBean == null) {
                    return;
                }

                ChangeTabBean tabBean=null;
                String action=null;
                String actionType=null;
                if (carCateSmartOperateInfoBean instanceof CarCateOperateInfoBean.FirstData) {
                    tabBean=  ((CarCateOperateInfoBean.FirstData)carCateSmartOperateInfoBean).data;
                   actionType=  ((CarCateOperateInfoBean.FirstData)carCateSmartOperateInfoBean).actionType;
                   action= ((CarCateOperateInfoBean.FirstData)carCateSmartOperateInfoBean).action;
                } else if (carCateSmartOperateInfoBean instanceof CarCateOperateInfoBean.SereveData) {
                    tabBean=  ((CarCateOperateInfoBean.SereveData)carCateSmartOperateInfoBean).data;
                    actionType=((CarCateOperateInfoBean.SereveData)carCateSmartOperateInfoBean).actionType;
                    action=((CarCateOperateInfoBean.SereveData)carCateSmartOperateInfoBean).action;
                }

                if (!TextUtils.isEmpty(actionType)) {
                    CarLogUtils.writeActionLog(getContext(),
                            "carindex",
                            actionType,
                            mCateFullPath,
                            "",
                            null);
                }
                if (!TextUtils.isEmpty(action)) {
                    TransferHelper.jump(getContext(), action);
                } else if (tabBean != null) {//Tab切换
                    filterChanged = true;
                    switchTab(tabBean);
                }
            }
        });

        // The show animation is only configured when both lists have entries; the stored flag is
        // also kept for the lower block.
        List<CarCateOperateInfoBean.FirstData> upList = infoBean.shallowList;
        List<CarCateOperateInfoBean.SereveData> downList = infoBean.sereveList;
        if (upList != null && !upList.isEmpty() && downList != null && !downList.isEmpty()) {//需要判断，数据齐全才采用
            boolean playState = CarSpUtils.getBoolean(getContext(), "car_operate_show_anim", false);
            isPlayerPaused = playState;
            carCateOperationCtrl.setShowAnim(playState);
        }

        // The animation state is passed on to the lower operate control once one has been built.
        carCateOperationCtrl.setAnimStateListener(new CarCateOperationCtrl.AnimStateListener() {
            @Override
            public void onAnimStateChanged(boolean isPlay) {
                if (operateCtrl != null) {
                    operateCtrl.setAnimPlaying(isPlay);
                }
            }
        });

        bottomContainer.addView(layout);

        if (bottomContainer.getVisibility() != View.VISIBLE) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    private CarOperateCtrl addOperateCtrl(CarCateOperateInfoBean infoBean) {
        // Style "1" uses the style-one control, sets the container's bottom margin to 0 and writes
        // no click log; other styles use the default control.
        String styleType = infoBean.styleType;
        CarOperateCtrl ctrl;
        if ("1".equals(styleType)) {
            ctrl = new CarOperateStyleOneCtrl();
            LinearLayout.LayoutParams args = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
            args.bottomMargin = 0;
            bottomContainer.setLayoutParams(args);
        } else {
            ctrl = new CarOperateCtrl();
        }

        View operateView = ctrl.onCreateView(getContext(), bottomContainer, null, null);
        ctrl.setData(infoBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);

                CarCateOperateInfoBean.SereveData carCateSmartOperateInfoBean = (CarCateOperateInfoBean.SereveData) v.getTag();
                if (carCateSmartOperateInfoBean == null) {
                    return;
                }

                if (!TextUtils.isEmpty(carCateSmartOperateInfoBean.actionType) && !"1".equals(styleType)) {
                    CarLogUtils.writeActionLog(getContext(),
                            "carindex",
                            carCateSmartOperateInfoBean.actionType,
                            mCateFullPath,
                            "",
                            null);
                }
                if (!TextUtils.isEmpty(carCateSmartOperateInfoBean.action)) {
                    TransferHelper.jump(getContext(), carCateSmartOperateInfoBean.action);
                } else if (carCateSmartOperateInfoBean.data != null) {//Tab切换
                    filterChanged = true;
                    switchTab(carCateSmartOperateInfoBean.data);
                }
            }
        });
        if (isPlayerPaused) {
            ctrl.startShowAnim();
        }


        bottomContainer.addView(operateView);

        if (bottomContainer.getVisibility() != View.VISIBLE) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
        return ctrl;
    }

    /**
     * 添加智能运营
     */
    private void addSmartOperateView(CarCateSmartOperateInfoBean smartOperateInfoBean) {
        SmartOperateCtrl smartOperateCtrl = new SmartOperateCtrl(mCateFullPath);
        // The block container is made visible before the smart operate view is added; item clicks
        // switch the tab when the item carries tab data.
        View smartView = bottomContainer;
        if (smartView != null && smartView.getVisibility() != View.VISIBLE) {
            smartView.setVisibility(View.VISIBLE);
        }

        smartOperateCtrl.createView(getContext(), bottomContainer, null, null);
        smartOperateCtrl.setData(smartOperateInfoBean, new SmartOperateCtrl.SmartOperateListener() {
            @Override
            public void onItemClick(CarCateSmartOperateInfoBean.OperateData operateData) {
                if (operateData == null || operateData.getData() == null) {
                    return;
                }
                filterChanged = true;
                switchTab(operateData.getData());
            }
        });
    }
  private String[] extraTexts = new String[3];
  
  private void initTitleCtrl(View paramView) {
    // Sets up the title bar. When RenrencheChecker reports support, the new left arrow is hidden
    // and the search text gets a 15dp left margin.
    Object localObject = paramView.findViewById(R.id.nav_back);
    String str;
    if (RenrencheChecker.INSTANCE.isSupported(getActivity())) {
      paramView.findViewById(R.id.title_leftarrow_new).setVisibility(8);
      View localView = paramView.findViewById(R.id.car_search_newarrow_txt);
      if (localView != null) {
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localView.getLayoutParams();
        localLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 15.0F), 0, 0, 0);
        localView.setLayoutParams(localLayoutParams);
      }
    }
    // A hidden title (no arguments or "car_list_show_title" false) hides the nav views and only
    // updates an existing multiTitleCtrl; otherwise a new one is built. Both branches show "大众" as
    // search text when no keyword is set.
    if ((getArguments() == null) || (!getArguments().getBoolean("car_list_show_title", true))) {
      ((View)localObject).setVisibility(8);
      paramView.findViewById(R.id.heard_title).setVisibility(8);
      if (this.multiTitleCtrl != null) {
        this.multiTitleCtrl.setMCateName(this.mCateName);
        localObject = this.multiTitleCtrl;
        if (!TextUtils.isEmpty(this.mSearchText)) str = this.mSearchText; else str = "大众";
        ((CarMultiTitleCtrl)localObject).setMSearchText(str);
        this.multiTitleCtrl.setMSearchImplyBean(this.mSearchImplyBean);
        this.multiTitleCtrl.setShouldShowCategory(this.fromHome);
      }
    }
    else {
      this.multiTitleCtrl = new CarMultiTitleCtrl(getActivity(), (View)localObject, this.metaBean, this.mTabDataBean, this.headerLayout, this.mSearchImplyBean);
      localObject = this.multiTitleCtrl;
      ((CarMultiTitleCtrl)localObject).setMCateId(this.mCateId);
      ((CarMultiTitleCtrl)localObject).setMCateFullPath(this.mCateFullPath);
      ((CarMultiTitleCtrl)localObject).setMListName(this.mListName);
      ((CarMultiTitleCtrl)localObject).setMCateName(this.mCateName);
      if (!TextUtils.isEmpty(this.mSearchText)) str = this.mSearchText; else str = "大众";
      ((CarMultiTitleCtrl)localObject).setMSearchText(str);
      ((CarMultiTitleCtrl)localObject).setMSearchImplyBean(this.mSearchImplyBean);
      ((CarMultiTitleCtrl)localObject).setShouldShowCategory(this.fromHome);
    }
    // Callbacks are wired whenever a title controller exists, including one set from outside while
    // the title is hidden.
    if (this.multiTitleCtrl != null) {
      this.titleUtils = this.multiTitleCtrl.getMTitleUtils();
      this.multiTitleCtrl.setFragment(this);
      this.multiTitleCtrl.setTitleOpCall(new CarUtilsHelper() {
        @Override
        public void onOperate(int paramInt) {
          // 0: the search keyword was cleared from the title bar
          if (paramInt == 0) {
            // Clears the keyword from the state and the request, logs the delete and reloads as a
            // FILTER load.
            CarListFragment.this.mSearchText = "";
            CarListFragment.this.mParameters.put("key", "");
            CarListFragment.this.mParameters.remove("key");
            CarLogPair localCarLogPair = CarLogConstants3.DELETE_KEY;
            CarListFragment.this.writeDelClickShowLog(localCarLogPair);
            CarListFragment.this.loadList(ListConstant.LoadType.FILTER);
          }
        }
      });
      this.multiTitleCtrl.setCityClickCallback(new CarCityClickListener() {
        @Override
        public void onCityClick() {
          CarListFragment.this.dismissFilter();
          if (!CarListFragment.this.fromHome) {
            CarSpUtils.saveBoolean(CarApplication.getInstance(), "save_tab_select", true);
          }
          CarLogPair localCarLogPair = CarLogConstants3.CITY_CLICK;
          // The city click is only logged when a city name is stored; the filter panel is
          // dismissed in any case.
          if (!PublicPreferencesUtils.getCityName().isEmpty()) {
            String cityName = PublicPreferencesUtils.getCityName();
            String cityId = PublicPreferencesUtils.getCityId();
            HashMap localHashMap = new HashMap();
            localHashMap.put("discityid", cityId);
            localHashMap.put("discityname", cityName);
            localHashMap.put("hastab", CarListFragment.this.havetab);
            if (CarListFragment.this.pageLogParams != null) localHashMap.putAll(CarListFragment.this.pageLogParams);
            localCarLogPair.setMap(localHashMap);
            localCarLogPair.setFullPath(CarListFragment.this.mCateFullPath);
            CarLogUtils.writeActionLog(CarListFragment.this.getContext(), localCarLogPair);
          }
        }
      });
      this.multiTitleCtrl.setOnSearchClickCallback(new SearchClickCallback() {
        @Override
        public void onEcLevelCleared() {
          CarListFragment.this.mParameters.remove("ecLevel");
          FilterParamsSetInstance.INSTANCE.setEcLevel(null);
        }

        @Override
        public void onSearchItemClick(CarSearchDataBean.CarSearchDataItemBean paramCarSearchDataItemBean) {
          // A suggested search item is handed to the search controller, its key goes into the
          // request, and a SEARCH load starts, which also clears the filter.
          if (CarListFragment.this.mSearchCtrl != null) {
            CarListFragment.this.mSearchCtrl.search(paramCarSearchDataItemBean, "list", CarListFragment.this.pageLogParams);
            String searchKey = CarListFragment.this.getSearchKey(paramCarSearchDataItemBean);
            CarListFragment.this.mParameters.put("key", searchKey);
            CarListFragment.this.loadList(ListConstant.LoadType.SEARCH);
          }
        }
      });
    }
  }

  private void showNativeHeadBlock(final DCarNativeHeadBean.NativeInfoBlockBean paramNativeInfoBlockBean) {
    // Nothing is shown unless the first group has items; its size chooses the frame height in
    // createNavCtrl.
    List localList = buildNativeHeadItems(paramNativeInfoBlockBean);
    if ((localList.isEmpty()) || (localList.get(0) == null) || (((DCarNativeHeadItemsBean)localList.get(0)).getList() == null) || (((DCarNativeHeadItemsBean)localList.get(0)).getList().isEmpty())) return;
    this.nativeHeadAdapter = createNavCtrl(((DCarNativeHeadItemsBean)localList.get(0)).getList().size());
    this.nativeHeadAdapter.setActivityPic(paramNativeInfoBlockBean.activityPic);
    this.nativeHeadAdapter.bindData(localList, new View.OnClickListener() {
      @Override
      public void onClick(View paramView) {
        WmdaAgent.onViewClick(paramView);
        DCarNativeHeadBean.NativeItemBean localNativeItemBean = (DCarNativeHeadBean.NativeItemBean)paramView.getTag();
        CarListFragment.this.handleNativeHead(localNativeItemBean);
      }
    });
    this.bottomFrame.setVisibility(0);
  }

  private void showActivityHeadBlock(DCarNativeHeadBean.NativeInfoBlockBean paramNativeInfoBlockBean) {
    // Needs a non-empty first list.
    Object localObject = paramNativeInfoBlockBean.firstlist;
    if ((localObject == null) || (((List)localObject).isEmpty())) {
      return;
    }
    localObject = (LinearLayout.LayoutParams)this.bottomFrame.getLayoutParams();
    FragmentActivity localActivity = getActivity();
    List localList = paramNativeInfoBlockBean.secondlist;
    // Two rows need a taller block than one
    int i;
    if ((localList != null) && (!localList.isEmpty())) i = 160; else i = 100;
    ((LinearLayout.LayoutParams)localObject).height = DimenUtils.dip2px(localActivity, i);
    this.bottomFrame.setLayoutParams((ViewGroup.LayoutParams)localObject);
    localObject = new ActivityEntryController();
    ((ActivityEntryController)localObject).createView(getActivity(), this.bottomFrame, null, null);
    ((ActivityEntryController)localObject).setActivityPic(paramNativeInfoBlockBean.activityPic);
    ((ActivityEntryController)localObject).bindData(paramNativeInfoBlockBean, new View.OnClickListener() {
      @Override
      public void onClick(View paramView) {
        WmdaAgent.onViewClick(paramView);
        DCarNativeHeadBean.NativeItemBean localNativeItemBean = (DCarNativeHeadBean.NativeItemBean)paramView.getTag();
        CarListFragment.this.handleNativeHead(localNativeItemBean);
      }
    });
    this.bottomFrame.setVisibility(0);
  }

  private boolean isEmptyParamJson(String paramString)
  {
    // Empty or "{}" both count as no filter.
    if (TextUtils.isEmpty(paramString)) return true;
    if ((!TextUtils.isEmpty(paramString)) && ("{}".equals(paramString))) return true;
    return false;
  }
  
  private void preloadNextPage(final int paramInt, final String paramString, HashMap<String, String> paramHashMap)
  {
    String str;
    // Prefetches page paramInt into listData without touching the shared map: the map is cloned
    // before "page" and "isNeedAd" are set, and listData is nulled to mark the prefetch as
    // pending. A null map does nothing.
    if (paramHashMap == null) return;
    this.listData = null;
    paramHashMap = (HashMap)paramHashMap.clone();
    paramHashMap.put("page", paramInt + "");
    paramHashMap.put("isNeedAd", (String)CarApplication.getAdTagMap().get(this.mListName));
    // Merge the extra parameters into the "params" JSON of the request
    if ((this.extraParams != null) && (!this.extraParams.isEmpty())) {
      try {
        JSONObject localJSONObject;
        str = (String)paramHashMap.get("params");
        if (!TextUtils.isEmpty(str)) {
          localJSONObject = new JSONObject(str);
        } else {
          localJSONObject = new JSONObject();
        }
        for (Map.Entry<String, String> localEntry : this.extraParams.entrySet()) {
          localJSONObject.put(localEntry.getKey(), localEntry.getValue());
        }
        paramHashMap.put("params", localJSONObject.toString());
      } catch (Exception localException) {
      }
    }
    if (this.netPresenter != null) {
      this.netPresenter.preloadList(paramString, this.mListName, paramHashMap);
    }
  }

  // True when the list is empty, or when no filter is set and fewer than 10 own results came back
  private boolean isRecommendShort(CarBaseListBean paramCarBaseListBean, String paramString)
  {
    if (paramCarBaseListBean == null) return true;
    if ((paramCarBaseListBean.getListData() == null) || (paramCarBaseListBean.getListData().getTotalDataList() == null) || (paramCarBaseListBean.getListData().getTotalDataList().size() == 0)) return true;
    // E.g. no filter and 8 results gives true; a filter set and 8 results gives false.
    if ((paramCarBaseListBean.getListData() != null) && (isEmptyParamJson(paramString)) && (paramCarBaseListBean.getListData().getTotalDataList() != null) && (paramCarBaseListBean.getListData().getTotalDataList().size() < 10)) return true;
    return false;
  }

  // Reports the outcome of a list request for monitoring
  private void setDataMonitor(CarBaseListBean paramCarBaseListBean)
  {
    // A null bean or a non-"0" status is reported as error_request with status, message and time;
    // a successful page with no listing items also writes a wjgsuccess log. Any exception is
    // swallowed here, so it does not reach the caller.
    try {
      int i = 0;
      String str1 = "";
      String str2 = "";
      String str3 = "";
      if ((paramCarBaseListBean != null) && (paramCarBaseListBean.getListData() != null)) {
        // The recommendation count is only read when the main list is null.
        if (paramCarBaseListBean.getListData().getTotalDataList() != null) {
          i = paramCarBaseListBean.getListData().getTotalDataList().size();
          str1 = i + "";
        } else if (paramCarBaseListBean.getListData().getRecomDataList() != null) {
          str2 = paramCarBaseListBean.getListData().getRecomDataList().size() + "";
        }
        str3 = paramCarBaseListBean.getListData().getPageIndex();
      }
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("pageid", str3);
      localJSONObject.put("listCount", str1);
      localJSONObject.put("recomCount", str2);
      localJSONObject.put("filterParam", this.mFilterParams);
      localJSONObject.put("cityId", ActivityUtils.getSetCityId(getContext()));
      localJSONObject.put("version", AppCommonInfo.sVersionCodeStr);
      localJSONObject.put("ua", System.getProperty("http.agent"));
      localJSONObject.put("netType", NetUtils.getNetType(getContext()));
      localJSONObject.put("netAvailable", NetUtils.isConnect(getContext()));
      String str4 = "normal_request";
      if (paramCarBaseListBean == null || !"0".equals(paramCarBaseListBean.getStatus())) {
        localJSONObject.put("status", paramCarBaseListBean == null ? "" : paramCarBaseListBean.getStatus());
        localJSONObject.put("msg", paramCarBaseListBean == null ? "" : paramCarBaseListBean.getMsg());
        localJSONObject.put("time", System.currentTimeMillis() + "");
        str4 = "error_request";
      } else if (i == 0) {
        HashMap localHashMap = new HashMap();
        localHashMap.put("filterParam", this.mFilterParams);
        localHashMap.put("key", this.mParameters.get("key"));
        CarLogUtils.writeActionLog(getContext(), "carlist", "wjgsuccess", this.mCateId, "-", localHashMap, "");
      }
      CarLogUtils.writeActionLog(getContext(), "carlist_monitor", str4, this.mCateId, "-", null, localJSONObject.toString());
    } catch (Exception localException) {}
  }

  private void setFetchData(CarBaseListBean paramCarBaseListBean) {
    // Applies a pull-to-refresh result as the new first page: the next prefetch asks for page 2,
    // lastPage is set before handleLoadResult so the prefetch decision uses this page, and the
    // page is cached and shown.
    this.pageIndex = 2;
    this.lastPage = (paramCarBaseListBean.getListData().isLastPage());
    handleLoadResult(this.mParameters);
    this.mUpdataManager.onRefreshSuccess();
    this.mPreloadManager.setListStatus(ListConstant.ListStatus.REFRESH);
    CarListLogHelper.writeListLog(paramCarBaseListBean, this.categoryActivity, this.mCateFullPath, this.filterSelected, this.mFilterParams);
    this.lastPage = (paramCarBaseListBean.getListData().isLastPage());
    CarCache.saveListData(getActivity(), this.mMetaKey, this.mDataUrl, paramCarBaseListBean.getJson(), this.mListName, this.mFilterParams, this.mVisitTime);
    this.mPageUtils.showData(this.mDataListView, this.mListAdapter, paramCarBaseListBean.getListData(), true);
    CarListLogHelper.writeItemsLog(paramCarBaseListBean.getListData(), this.categoryActivity, this.mCateFullPath);
  }

  private void setHelpBuyInfoShowState(boolean paramBoolean) {
    if (this.mFilterProfession != null) this.mFilterProfession.setLiveShowState(paramBoolean);
  }
    private static final int TOAST_TEXT_WHITE = 0xFFFFFFFF;
    private static final int TOAST_BG_RED = 0xFFff552e;

    private boolean hasTagHeader;
    private boolean isRefreshEnabled = true;

    private void setListData(CarBaseListBean listBean) {
        // Binds a first page to the whole screen. Detached or finishing hosts are skipped; a page
        // without filter or list data shows the error view.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        if (listBean == null || listBean.getFilter() == null || listBean.getListData() == null) {
            loadingView.showError(isRefreshEnabled);
            CarListLogHelper.logFilterResult(listBean, categoryActivity, mCateFullPath, filterSelected, mFilterParams);
            return;
        }
        // pricelowinfoid and listfrom come from onActivityResult and apply to one load only.
        mParameters.remove("pricelowinfoid");
        mParameters.remove("listfrom");
        if (mListAdapter instanceof ListDataAdapter) {
            ((ListDataAdapter) mListAdapter).commonParams = listBean.logParams;
        }
        // pageLogParams feeds the city click log and the search controller's logs.
        pageLogParams = listBean.logParams;

        if (listBean.listTabBean != null && multiTitleCtrl != null && multiTitleCtrl.getCall() != null) {
            multiTitleCtrl.getCall().updateListTab(listBean.listTabBean, mParameters.get("filterParams"));
        }
        showSearchRemind(searchRemindLayout, searchRemindText, listBean);
        writeFilterSuccessActionLog(listBean);
        // Reentries are stored only from the first page.
        if (pageIndex == 1 && !TextUtils.isEmpty(listBean.getCarReentries())) {
            mParameters.put("reentries", listBean.getCarReentries());
        }
        loadingView.stopLoading();
        // The server can switch the AI chat dialog through the "aiService" entry.
        if (listBean.getListData().getCommonIOMap() != null && listBean.getListData().getCommonIOMap().containsKey("aiService")) {
            CarAIIMDialogManager.Companion.getInstance().setIsOpen((String) listBean.getListData().getCommonIOMap().get("aiService"));
        }

        // "fengchao" filters show their tags in the list header; other filter types hide the
        // category tag row.
        if (listBean.getFilter() != null && "fengchao".equals(listBean.getFilter().getFilterType())) {
            CarListHeaderItemFilterLayout tagLayout = mDataListView.getHeaderTagLayout();
            if (tagLayout != null) {
                tagLayout.bindFilter(listBean.getFilter(), mFilterProfession.getFilterController());
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setPadding(0, 0, 0, 0);
            }
        } else {
            View tagLayout = mDataListView.getHeaderTagLayout();
            if (tagLayout != null) {
                View cateTag = tagLayout.findViewById(R.id.car_cate_select_tag_layout);
                if (cateTag != null) {
                    cateTag.setVisibility(View.GONE);
                }
            }
        }
        // In home mode the anxin popup data is dropped unless the header was already scrolled away
        // or a preset filter is active; hasShowAnxin tells upAnxinState to refresh it later.
        if (listBean.getFilter() != null && listBean.getFilter().getAnxin() != null) {//安心保弹窗
            if (fromHome && !selectToast && !hasFilterAnxin) {
                hasShowAnxin = false;
                listBean.getFilter().setAnxin(null);
            } else {
                hasShowAnxin = true;
            }
        }
        // When the category may change (personCate), a response from another category updates
        // path, id and list name, e.g. a truck path gives "4292", "huochec" and sets isSelected;
        // an unrecognized category changes only the path. The filter is reset to "{}" so old
        // selections do not carry over.
        if (personCate && listBean.getListData() != null && !TextUtils.isEmpty(listBean.getListData().getCatePath())) {

            String preCount = CarCateUtils.getCateKey(mCateFullPath);
            String nowCount = CarCateUtils.getCateKey(listBean.getListData().getCatePath());

            if (!preCount.equals(nowCount)) {
                mCateFullPath = listBean.getListData().getCatePath();

                if (CarCateUtils.isErshouche(nowCount)) {
                    mCateId = "29";
                    mListName = "ershouche";
                } else if (CarCateUtils.isHuoche(nowCount)) {
                    mCateId = "4292";
                    mListName = "huochec";
                    isSelected = true;
                } else if (CarCateUtils.isGongchengche(nowCount)) {
                    mCateId = "4291";
                    mListName = "gongchengc";
                } else if (CarCateUtils.isZhuanyongche(nowCount)) {
                    mCateId = "13557";
                    mListName = "zhuanyongche";
                } else if (CarCateUtils.isGongchengJixie(nowCount)) {
                    mCateId = "13558";
                    mListName = "gongchengjixie";
                } else if (CarCateUtils.isKeche(nowCount)) {
                    mCateId = "4293";
                    mListName = "kechec";
                }


                // selectToast is dropped outside the used-car path.
                if (!CarCateUtils.isUsedCarPath(mCateFullPath)) {
                    selectToast = false;
                }

                // 切换分类后，需要重设codecatepath
                mListAdapter.setCateFullPath(mCateFullPath);
                mListAdapter.setCateId(mCateId);

                mParameters.put("filterParams", "{}");
            }
        } else {
            // Without a category switch the truck flag follows the path in the response.
            isSelected = CarCateUtils.isHuoche(CarCateUtils.getCateKey(listBean.getListData().getCatePath()));
        }

        // The truck activity runs only for trucks whose page asks for the active icon; any other
        // page stops it.
        if (isSelected && listBean.getListData().isShowActiveIcon()) {
            setIsTruck();

            beginTruckActivityLogic();
        } else {
            LogUtils2.log("ActivityTimer1---->CarListFragment-mIsTruck" + (isSelected ? "true" : "false"));
            endTruckActivityLogic();
        }

        // personCate is consumed by one load.
        personCate = false;
        mParameters.put("personCate", personCate + "");

        // With the title shown, home mode with valid head data builds the header once below a 70dp
        // top offset; otherwise the header layout gets a 75dp top margin. Without a title, home
        // mode builds the header without the offset.
        if (getArguments() == null || getArguments().getBoolean("car_list_show_title", true)) {
            if (fromHome && headBean != null && headBean.status == 0) {
                if (listBean.getFilter() != null && headerContainer != null) {
                    if (!isHeaderExpanded()) {//当标签展开时不用更新头部
                        headerLayout.setTopOffset(DimenUtils.dip2px(categoryActivity, 70));
                        buildHeadViews();
                    }
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
                layoutParams.topMargin = DimenUtils.dip2px(categoryActivity, 75);
                headerLayout.setLayoutParams(layoutParams);
            }
        } else if (fromHome && headBean != null && headBean.status == 0) {
            if (listBean.getFilter() != null && headerContainer != null && !isHeaderExpanded()) {
                buildHeadViews();
            }
        }
        // The history row is refreshed after every first page.
        showHistoryHeader();

        changeTitleState(true);

        SearchImplyBean imply = listBean.getSearchImplyBean();
        mSearchImplyBean = imply;
        if (multiTitleCtrl != null) {
            multiTitleCtrl.setMSearchImplyBean(mSearchImplyBean);
        }

        ListDataBean listDataBean = listBean.getListData();
        if (listDataBean != null) {
            lastPage = listDataBean.isLastPage();
        }
        if (cacheLoaded) {
            CarListLogHelper.logFilterResult(listBean, categoryActivity, mCateFullPath, filterSelected, mFilterParams);
        }

        // Caching and refresh decisions use the load type of the request that produced this page.
        handleListBean(listBean, currentLoadType, mParameters);

        // Page 1 was just shown, so the prefetch below asks for page 2; infoids are then removed
        // from params so later requests go without them.
        pageIndex++;
        stripInfoIds(mParameters.get("params"));

        setPassThroughLog(listDataBean);

        // Starts the prefetch and marks page 1 as appended, so the prefetched page waits in
        // listData until the bottom is reached.
        handleLoadResult(mParameters);
        filterBaseSet = true;
        ((ListDataAdapter) mListAdapter).setFilterBase(listBean);

        // The filter panel rebuilds its params from the response; for the used-car category id
        // they replace the request's filterParams.
        HashMap<String, String> filterParamsMap =
                mFilterProfession.buildFilterParams(listBean.getFilter(), listBean.logParams);
        // The filter panel's live state follows the response's isShowLive, and
        // setHelpBuyInfoStatue receives the live info even when it is null.
        if (listBean.getListData() != null) {
            if (listBean.getListData().getCarLiveInfoBean() != null) {
                setHelpBuyInfoShowState(listBean.getListData().getCarLiveInfoBean().isShowLive());
            }
            setHelpBuyInfoStatue(listBean.getListData().getCarLiveInfoBean());
        }

        // 更新筛选参数
        if (CarCateUtils.isErshouche(mCateId) && filterParamsMap != null) {
            mParameters.put("filterParams", ParamsUtils.mapToJson(filterParamsMap));
        }
        if (listBean.getFilter() != null) {
            FilterManager.getInstance().setFilterType(listBean.getFilter().getFilterType());
        }
        if (tabController != null) {
            tabController.refresh();
        }
        if (multiTitleCtrl != null) {
            multiTitleCtrl.setForbidScroll(false);
            multiTitleCtrl.resetTitleState();
            // A show key from the server becomes the only entry of the search carousel; a
            // non-empty key also shows the delete button and logs it, while an empty key or none
            // falls back to the default words.
            if (listBean.getFilter().getShowKey() != null) {
                CarSearchDataBean carSearchDataBean = new CarSearchDataBean();
                List<CarSearchDataBean.CarSearchDataItemBean> carSearchDataItemBeans = new ArrayList<>(1);
                CarSearchDataBean.CarSearchDataItemBean carSearchDataBeanItem = new CarSearchDataBean.CarSearchDataItemBean();
                carSearchDataBeanItem.keyWord = listBean.getFilter().getShowKey();
                carSearchDataItemBeans.add(carSearchDataBeanItem);
                carSearchDataBean.data = carSearchDataItemBeans;
                multiTitleCtrl.setSearchLoop(carSearchDataBean);
                if (!listBean.getFilter().getShowKey().isEmpty()) {
                    multiTitleCtrl.setShowSearchDel(true);
                    writeDelClickShowLog(CarLogConstants3.SHOW_KEY);
                } else {
                    multiTitleCtrl.setShowSearchDel(false);
                    searchDataBean = listBean.getCarDefaultWords();
                    multiTitleCtrl.setSearchLoop(listBean.getCarDefaultWord());
                }
            } else {
                searchDataBean = listBean.getCarDefaultWords();
                multiTitleCtrl.setSearchLoop(listBean.getCarDefaultWord());
                multiTitleCtrl.setShowSearchDel(false);
            }
            multiTitleCtrl.setLogParams(listBean.logParams);
            multiTitleCtrl.onListDataLoaded();
        }


        // An empty result logs "noresults", shows the empty list and the toast, and returns, so
        // the quick-filter log, list show log, location tip, header scroll, series, level and tag
        // setup, head show log, bus post and UV/PV count below are skipped.
        if (listDataBean != null && listDataBean.getTotalDataList() != null
                && listDataBean.getTotalDataList().size() == 0) {
            ActionLogUtils.writeActionLog(getActivity(), "list", "noresults", mCateFullPath);
            mListNoData.setVisibility(View.GONE);// 隐藏无数据请求失败显示信息
            mDataListView.setVisibility(View.VISIBLE);
            mPageUtils.showData(mDataListView, mListAdapter, listDataBean, true);
            showFilterToast(listBean);
            return;
        } else {
            mListNoData.setVisibility(View.GONE);// 隐藏无数据请求失败显示信息
            mDataListView.setVisibility(View.VISIBLE);
        }

        if (listDataBean != null) {
            //更新列表
            mPageUtils.showData(mDataListView, mListAdapter, listDataBean, true);
        }


        // The quick-filter AB value is read from mBaseListBean, with a fixed default; the quick
        // filter reuses filterCallback for its selections.
        if (mBaseListBean.getFilter() != null && mBaseListBean.getFilter().getCarQuickFilterBean() != null && this.mSiftHistoryManager != null) {
            this.mSiftHistoryManager.setQuickFilterBean(mBaseListBean.getFilter().getCarQuickFilterBean());
            this.mSiftHistoryManager.setFilterActionListener(filterCallback);
            if (mBaseListBean.getFilter().getCarQuickFilterBean().getArray() != null)
                abTestValue = (String) mBaseListBean.getFilter().getCarQuickFilterBean().getArray().get("abtest303");
            if (TextUtils.isEmpty(abTestValue)) {
                abTestValue = "WBERSHOUCHE_303_1259134170";
            }
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("abtest303", abTestValue);
            CarLogUtils.writeActionLog(categoryActivity, "list", "kjsxshow", mCateFullPath, "-", objectHashMap, objectHashMap.toString());

        } else {
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("abtest303", abTestValue);
            CarLogUtils.writeActionLog(categoryActivity, "list", "kjsxshow", mCateFullPath, "-", objectHashMap, objectHashMap.toString());
        }


        CarListLogHelper.logListShow(listDataBean, categoryActivity, mCateFullPath);

        showLocationTips();
        // A preset filter scrolls the header away once and counts as a filter change.
        if (selectToast) {
            restoreHeaderScroll();
            selectToast = false;
            filterChanged = true;
        }
        setSeriesList(listBean);
        setLevelFilterList(listBean);
        showFilterToast(listBean);
        setTagHeader(listBean);
        // The page show log carries the head's maidian, the push origin when present and the entry
        // id.
        if (headBean != null) {
            String origin = PushLogManager.getInstance().getProtocol();
            if (headBean.maidian == null) {
                headBean.maidian = new HashMap<>();
            }
            if (!TextUtils.isEmpty(origin)) {
                headBean.maidian.put("origin", origin);
            }
            // 來源來自那个入口
            headBean.maidian.put("entrance", com.dortefen.car.utils.ActionLogUtils.getGEntranceId());
            CarLogUtils.writeActionLog(getContext(), "list", "show",
                    mCateFullPath, "", headBean.maidian);
        }
        // Publishes the current filter JSON on the RxDataManager bus.
        RxDataManager.getBus().post(mParameters.get("filterParams"));

        pageUvAndPv(listBean);//C端做UV PV 统计
    }

    private void setPassThroughLog(ListDataBean listDataBean) {
        // Replaces extraParams with the "passThroughMap" JSON of the page's meta update, every
        // value read as a string; pages without it keep the previous map, and a parse error stops
        // filling the new one.
        if (listDataBean == null) {
            return;
        }
        HashMap<String, String> metaMap = listDataBean.getMetaUpdateMap();
        if (metaMap == null || metaMap.isEmpty()) {
            return;
        }
        String passThroughMap = metaMap.get("passThroughMap");
        try {
            if (!TextUtils.isEmpty(passThroughMap)) {
                extraParams = new HashMap<>();
                JSONObject json = new JSONObject(passThroughMap);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    extraParams.put(next, json.optString(next));
                }
            }
        } catch (Exception e) {

        }
    }

    private void setTagHeader(CarBaseListBean listBean) {
        // A filter with tags needs a taller header row: 132dp with tags, 89dp without.
        if (listBean != null && listBean.getFilter() != null) {
            hasTagHeader = listBean.getFilter().getTagList() != null && !listBean.getFilter().getTagList().isEmpty();
            mSiftHistoryManager.setHasTags(hasTagHeader);
            if (mDataListView.getHeaderTagLayout() != null) {
                if (hasTagHeader) {
                    ViewGroup.LayoutParams layoutParams = mDataListView.getHeaderTagLayout().getLayoutParams();
                    layoutParams.height = DimenUtils.dip2px(categoryActivity, 132);
                    mDataListView.getHeaderTagLayout().setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = mDataListView.getHeaderTagLayout().getLayoutParams();
                    layoutParams.height = DimenUtils.dip2px(categoryActivity, 89);
                    mDataListView.getHeaderTagLayout().setLayoutParams(layoutParams);
                }
            }
        }
    }

    private void showFilterToast(CarBaseListBean listBean) {
        // Toast priority: the filter's toast text; else, on the used-car path, totalCountTip from
        // the list JSON; else the search count, e.g. "12" shows "已为您找到12辆车", while a non-numeric
        // count shows nothing.
        if (listBean != null && listBean.getListData() != null) {
            if (listBean.getFilter() != null && !TextUtils.isEmpty(listBean.getFilter().getCarToastText())) {
                ToastUtils.showToast(categoryActivity, listBean.getFilter().getCarToastText());
            } else {
                if (CarCateUtils.isUsedCarPath(mCateFullPath)) {
                    // 通过JSON数据获取车源总数
                    try {
                        String json = listBean.getListData().getJson();

                        JSONObject jsonObject = new JSONObject(json);
                        String str = "";
                        if (jsonObject.has("totalCountTip")) {
                            str = jsonObject.optString("totalCountTip");
                        }

                        if (!StringUtils.isEmptyNull(str)) {
                            // Toast
                            ToastUtils2.showColorToast(categoryActivity, str, false, TOAST_TEXT_WHITE, TOAST_BG_RED, 48);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!TextUtils.isEmpty(listBean.getListData().getSearchNum())) {
                        int count = -1;
                        try {
                            count = Integer.parseInt(listBean.getListData().getSearchNum());
                        } catch (Exception e) {

                        }
                        if (count >= 0) {
                            ToastUtils2.showColorToast(categoryActivity, "已为您找到" + listBean.getListData().getSearchNum() + "辆车", false, TOAST_TEXT_WHITE, TOAST_BG_RED, 48);
                        }
                    }

                }
                // filterChanged is only cleared when no server toast text was shown.
                filterChanged = false;
            }
        }
    }

    private void showLoading() {
        // The title state goes false while loading.
        changeTitleState(false);
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    private void handleItemClick(HashMap<String, String> commonClickLog, String mlistName, String full_path
            , ListDataBean bean, int position, HashMap<String, Object> objectHashMap) {
        // Opens an ordinary list item. Paid data types first log a payment click when the network
        // is up.
        if (NetworkProxy.isConnected()) {
            if ("adinfo".equals(commonClickLog.get("dataType"))) {
                ActionLogUtils.writeActionLog(getActivity(), "list", "payment", mCateFullPath, "jingzhun");
            } else if ("topinfo".equals(commonClickLog.get("dataType"))) {
                ActionLogUtils.writeActionLog(getActivity(), "list", "payment", mCateFullPath, "zhiding");
            }
        }

        HashMap<String, String> nLog = null;
        if (commonClickLog.containsKey("logParams")) {
            nLog = LogParamsParser.parseLogParams(commonClickLog.get("logParams"));
        }
        // The item's detailAction JSON is enriched before the jump; if parsing fails the original
        // string is used unchanged.
        String json = commonClickLog.get("detailAction");
        String infolog = "";
        JSONObject jsonObject = null;
        JSONObject infologJson = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                jsonObject = new JSONObject(json);
                JSONObject contentJsonObject = jsonObject.getJSONObject("content");
                JSONObject commonData = new JSONObject();
                // hasNext and the observer index are only sent inside commondata, which is
                // attached only when the item has a sidDict.
                if (getNextPagePosition(currentPosition) != -1) {
                    commonData.put("hasNext", true);
                    commonData.put("nextObserverIndex", nextObserveIndex);
                }

                if (!TextUtils.isEmpty(commonClickLog.get("sidDict"))) {
                    commonData.put("sidDict", new JSONObject(commonClickLog.get("sidDict")));
                    contentJsonObject.put("commondata", commonData);
                }

                String data_url = commonClickLog.get("data_url");
                if (!TextUtils.isEmpty(data_url)) {
                    contentJsonObject.put("data_url", data_url);
                }

                // list_pos is the adapter index, e.g. list position 7 with 2 headers gives 5.
                int pos = position - mDataListView.getHeaderViewsCount();
                contentJsonObject.put("list_pos", pos);
                if (!TextUtils.isEmpty(commonClickLog.get("dataType"))) {
                    contentJsonObject.put("dataType", commonClickLog.get("dataType"));
                }

                if (categoryActivity != null) {
                    // Only the first entry of the activity's maidian map is copied into the
                    // content.
                    Map<String, String> map = categoryActivity.getMaiDian();
                    if (map != null) {
                        String key = map.keySet().iterator().next();
                        contentJsonObject.put(key, map.get(key));
                    }
                }

                if (contentJsonObject.has("infolog")) {
                    infologJson = contentJsonObject.optJSONObject("infolog");
                    if (infologJson != null) {
                        // infolog keeps the server string read before the AB value and extra
                        // entries are added, so the click log carries the original values while
                        // the jump carries the augmented object.
                        infolog = contentJsonObject.getString("infolog");
                        if (!TextUtils.isEmpty(abTestValue)) {
                            infologJson.put("abtest303", abTestValue);
                        }
                        if (objectHashMap != null) {
                            for (String key : objectHashMap.keySet()) {
                                if (objectHashMap.get(key) != null && !TextUtils.isEmpty(objectHashMap.get(key).toString())) {
                                    infologJson.put(key, objectHashMap.get(key));
                                }

                            }
                        }

                    }
                }
                // Detail pages also get the current default search words.
                String pagetype = contentJsonObject.optString("pagetype");
                if ("detail".equals(pagetype) && !TextUtils.isEmpty(searchDataBean)) {
                    contentJsonObject.put("search_default_word", searchDataBean);
                }
                json = jsonObject.toString();

            }
        } catch (JSONException e) {
            // 解析失败时沿用原始跳转协议
        }
        String recommendStatus;
        if (bean != null && bean.getRecomDataList() != null) {
            recommendStatus = "1";
        } else {
            recommendStatus = "0";
        }

        // Recommendation key, e.g. full_path "p", position 7 and a page with recommendations give
        // "p$7$1".
        final String REC_LOG_KEY = full_path + "$" + String.valueOf(position) + "$" + recommendStatus;
        String clickLog = commonClickLog.get("clickLog");
        if (clickLog == null) {
            clickLog = "";
        }

        String sidDict = commonClickLog.get("sidDict");

        HashMap<String, Object> othermap = new HashMap<>();
        if (!TextUtils.isEmpty(sidDict)) {
            othermap.put("sidDict", CarInfoLogParser.parseJson(sidDict));
        }
        if (!TextUtils.isEmpty(infolog)) {
            JSONArray array = new JSONArray();
            array.put(CarInfoLogParser.parseJson(infolog));
            othermap.put("carinfolog", array);
        }

        writeClickLog(othermap, nLog, REC_LOG_KEY, ParamsUtils.getFilterFlag(mFilterParams), commonClickLog.get("infoID")
                , commonClickLog.get("countType"), commonClickLog.get("userID"), commonClickLog.get("infoSource"), clickLog);

        if ("11".equals(commonClickLog.get("countType"))) {
            if (bean != null) {
                ActionLogUtils.writeActionLog(getActivity(), "list", "suppleitem", mCateFullPath, bean.getType());
            }

        }

        if ("tuancheInfo".equals(commonClickLog.get("dataType"))) {//团车
            ActionLogUtils.writeActionLog(getActivity(), "carlist", "tuancheclick", mCateFullPath);
        }

        CarCateUtils.saveLastClick(mListName, mSearchText, mFilterParams);
        PageUtils.saveBrowse(mCateName, mMetaAction, mListName, mCateFullPath);

        // pageId is created once and clickId grows with each click; both are logged and stored in
        // preferences.
        if (pageId == null) {
            Random random = new Random();
            pageId = System.currentTimeMillis() + "" + random.nextLong();
        }
        clickId++;
        ActionLogUtils.writeActionLog(getActivity(), "list", "idguanlian", mCateFullPath, pageId, clickId + "");
        CarSpUtils.putString(getActivity(), "pgId", pageId);
        CarSpUtils.putLong(getActivity(), "clickId", clickId);

        if (!TextUtils.isEmpty(json)) {
            TransferHelper.jump(getActivity(), json, new int[0]);
        }

        // The first detail opened during a recorded filter session ends the sift state and, when
        // recovery is on, caches the filtered JSON kept in cacheKey.
        if (SourceUtils.isRecordSource(mSource) && mStateManager.isSiftState() && mStateManager.isListState()) {
            if (!mStateManager.isDetailBack()) {
                mStateManager.setSiftState(false);
                mStateManager.setDetailBack(true);
                if (mRecovery) {
                    CarCache.saveListData(getActivity(), mMetaKey, mDataUrl, cacheKey, mListName, mFilterParams, mVisitTime);
                }
            }
        }

    }

    @Override
    public void onLoadError(Object  ex) {
        // A failed prefetch sets the error state; the retry footer appears at once only when the
        // user is waiting at the bottom (filterBaseSet false), otherwise onScrollToBottom shows it
        // later.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mFooterViewChanger.reset();
            loadStatus = ListConstant.LoadStatus.ERROR;
            if(!filterBaseSet)
            mFooterViewChanger.changeState(7, "加载失败，点击重试");
        }

    }

    public void restoreHeaderScroll() {
        // Scrolls the header layout to its maximum offset unless it is already stuck. If the
        // header is built but not measured yet (maximum 0), the scroll runs once after the next
        // layout pass, falling back to the measured height.
        hasFilterAnxin = true;

        if (headerLayout != null) {
            if (headerLayout.getMaxY() > 0) {
                if (!headerLayout.isStick()) {
                    headerLayout.scrollTo(0, headerLayout.getMaxY());
                }
            }
        }

        // 高度尚未计算时，等布局完成后再滚动
        if (isHeaderExpanded() && headerLayout.getMaxY() == 0) {
            final ViewTreeObserver observer = headerLayout.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(this);
                        if (headerLayout.getMaxY() > 0) {
                            headerLayout.scrollTo(0, headerLayout.getMaxY());
                        } else {
                            headerLayout.scrollTo(0, headerLayout.getMeasuredHeight());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onUpdateError(Object  ex) {
        // Pull-to-refresh failure: the refresh view is reset and the error state set.
        mUpdataManager.onRefreshFail();
        loadStatus = ListConstant.LoadStatus.ERROR;
    }

    // 只插入一条列表数据
    @Override
    public void insertListItem(String key, CarListInsertBean carListInsertBean, int position) {
        // Ignores missing or empty data; otherwise wraps the data as an "insert" item at position
        // and records key in the next filterHistory slot.
        if (carListInsertBean == null || carListInsertBean.getData() == null || carListInsertBean.getData().getList().size() == 0) {
            return;
        }
        ListDataBean.ListDataItem listDataItem = new ListDataBean.ListDataItem();
        CarBaseListItemBean carBaseListItemBean = new CarBaseListItemBean();
        CarListInsertBean.Data data = carListInsertBean.getData();
        carBaseListItemBean.title = data.getTitle();
        carBaseListItemBean.insertBeanList = data.getList();
        HashMap commonListData = new HashMap<>();
        commonListData.put("itemtype", "insert");
        listDataItem.listItemBean = carBaseListItemBean;
        listDataItem.commonListData = commonListData;
        mListAdapter.getData().add(position, listDataItem);
        mListAdapter.notifyDataSetChanged();
        filterHistory[columnCount] = key;
        columnCount++;
    }

    public void setTabBean(ChangeTabBean bean, boolean isClearFilterData) {
        // Arms a tab change for applyTabData. An identical tab is ignored only while netPresenter
        // is still null; selectToast is raised when the tab carries a non-empty filter, and the
        // visit time restarts.
        if (bean == null) {
            return;
        }
        if (changeTabBean != null && changeTabBean.getCateFullPath().equals(bean.getCateFullPath()) &&
                changeTabBean.getCateId().equals(bean.getCateId()) && changeTabBean.getFilterparams()
                .equals(bean.getFilterparams())
                && changeTabBean.getItemTpl().equals(bean.getItemTpl()) &&
                changeTabBean.getTitle().equals(bean.getTitle()) && changeTabBean.getListName().equals(bean.getListName())
                && changeTabBean.getParams().equals(bean.getParams()) && netPresenter == null) {
            return;
        }

        if (multiTitleCtrl != null && multiTitleCtrl.getMTitleUtils() != null) {
            multiTitleCtrl.getMTitleUtils().setRebuildAdapter(true);
        }

        mParameters.remove("key");
        changeTabBean = bean;
        hasHeaderShown = true;
        personCate = false;

        if (!TextUtils.isEmpty(changeTabBean.getFilterparams()) && !"{}".equals(changeTabBean.getFilterparams())) {
            selectToast = true;
        } else {
            selectToast = false;
        }

        mVisitTime = System.currentTimeMillis();
    }

    // 切换tab应用本地数据
    private void applyTabData(boolean isFilter) {
        // Applies an armed tab: title, adapter (created when missing), filter, list name and meta
        // key, then loads. An empty filter drops filterlevel and clears the sift history; a
        // non-empty one resets filterlevel to "0".
        if (!hasHeaderShown) {
            return;
        }
        if (multiTitleCtrl != null) {
            multiTitleCtrl.setTitle(changeTabBean.getTitle());
            if (mTabDataBean != null) {
                String searchTitle = (String) mTabDataBean.getTarget().get("search_title");
                if (!TextUtils.isEmpty(searchTitle)) {
                    multiTitleCtrl.setSearchText(searchTitle);
                }
            }
        }

        if (mListAdapter == null) {
            mListAdapter = ListAdapterFactory.getInstance().createAdapter(getActivity(), changeTabBean.getItemTpl(), mDataListView);
            mListAdapter.setTabDataBean(mTabDataBean);
            mListAdapter.setListName(changeTabBean.getListName());
            mListAdapter.setCateId(changeTabBean.getCateId());
            mListAdapter.setCateFullPath(mCateFullPath);
            mListAdapter.setFilterAction(this);
            mDataListView.setAdapter(mListAdapter);
        }

        setFilterParams(changeTabBean.getFilterparams());

        mListName = changeTabBean.getListName();
        if (mPageUtils == null) {
            mPageUtils = new PageUtils(getActivity());
        }
        mMetaKey = mPageUtils.getMetaKey(mMetaUrl, mListName, mFilterParams);

        mParameters.put("filterParams", mFilterParams);
        if (TextUtils.isEmpty(mFilterParams) || "{}".equals(mFilterParams)) {
            mParameters.remove("filterlevel");
            if (mSiftHistoryManager != null) {
                mSiftHistoryManager.clearSiftHistory();
            }
        } else {
            resetFilterLevel();
        }
        applyTabParams(changeTabBean);
        loadList(isFilter ? ListConstant.LoadType.FILTER : ListConstant.LoadType.INIT);
        hasHeaderShown = false;
    }

    private void switchTab(ChangeTabBean bean) {
        // A tab switch always reloads as a FILTER load.
        setTabBean(bean, false);
        applyTabData(true);
        if (tabController != null) {
            tabController.refreshTab(true);
        }
        // 切换tab后标题栏滚动到顶部
        if (multiTitleCtrl != null) {
            // A hidden title is scrolled back into view, allowing title scroll only for that call.
            if (!multiTitleCtrl.getTitleShow()) {
                multiTitleCtrl.setForbidScroll(false);
                multiTitleCtrl.scrollToTop();
                multiTitleCtrl.setForbidScroll(true);
            }
            multiTitleCtrl.setTitleShow(true);
        }
    }

    private void upAnxinState() {
        // Refreshes the anxin data once after setListData kept it; errors are ignored.
        if (hasShowAnxin) {
            hasShowAnxin = false;
            try {
                mFilterProfession.refreshAnxin();
            } catch (Exception e) {
            }

        }

    }

    private void handleNativeHead(DCarNativeHeadBean.NativeItemBean nativeItemBean) {
        // The item's logParams and pagetype are written into the content of its action, which
        // replaces the stored action; then the action opens, or the tab switches with category
        // switching turned off.
        if (nativeItemBean == null)
            return;
        if (!TextUtils.isEmpty(nativeItemBean.actiontype)) {
            String logParams = "";
            if (!TextUtils.isEmpty(nativeItemBean.logParams)) {
                logParams = nativeItemBean.logParams;
            }

            try {
                if (!TextUtils.isEmpty(nativeItemBean.action)) {
                    JSONObject actionJsonObject = new JSONObject(nativeItemBean.action);
                    JSONObject contentJsonObject = new JSONObject(actionJsonObject.optString("content"));
                    contentJsonObject.put("logParams", logParams);
                    if (!TextUtils.isEmpty(actionJsonObject.optString("pagetype"))) {
                        contentJsonObject.put("pagetype", actionJsonObject.optString("pagetype"));
                    }

                    actionJsonObject.put("content", contentJsonObject.toString());
                    nativeItemBean.action = actionJsonObject.toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            CarLogUtils.writeActionLog(getContext(), "carindex", nativeItemBean.actiontype + "click",
                    mCateFullPath, "", null, logParams);
        }
        if (!TextUtils.isEmpty(nativeItemBean.action)) {
            TransferHelper.jump(getContext(), nativeItemBean.action, new int[0]);
        } else if (nativeItemBean.data != null) {
            ChangeTabBean changeTabBean = nativeItemBean.data;
            personCate = false;
            switchTab(changeTabBean);
        }

    }

    private void writeDelClickShowLog(CarLogPair log) {
        // Logs with the stored city and the list page as origin.
        String cityName = PublicPreferencesUtils.getCityName();
        String cityId = PublicPreferencesUtils.getCityId();
        HashMap<String, Object> map = new HashMap();
        map.put("frompage", "list");
        map.put("discityid", cityId);
        map.put("discityname", cityName);

        log.setMap(map);
        log.setFullPath(mCateFullPath);

        CarLogUtils.writeLog(getContext(), log, true);

    }


    private void writePageActionLog() {
        // The PAGE_SHOW pair gets a fresh empty map before each page show log.
        CarLogPair pair = CarLogConstants3.PAGE_SHOW;
        pair.setMap(new HashMap<String, Object>());
        CarLogUtils.writeActionLog(getContext(), pair);
    }

    private void loadOrRefresh() {
        // First load of the fragment: an armed tab is applied, otherwise an INIT load runs; home
        // mode also requests the head data.
        if (!hasHeaderShown) {
            loadList(ListConstant.LoadType.INIT);
        } else {
            applyTabData(false);
        }
        if (fromHome) {
            loadHeadData();
        }
    }

    private void applySearch(String query, String filterParams) {
        // Searches with a query and a given filter as a FILTER load; the key entry is removed and
        // only the search text changes.
        mSearchText = query;
        mParameters.put("ct", "key");
        mParameters.put("filterParams", filterParams);
        mParameters.remove("key");
        loadList(ListConstant.LoadType.FILTER);
        historyEnabled = false;
    }

    public void replaceLiveEntranceAction(String url) {
        // Rewrites the action of every entry in the first live entrance item's "list" JSON to url
        // and refreshes the adapter; later live entrances keep their actions. An error leaves the
        // item as it was.
        if (url == null || mListAdapter == null || mListAdapter.getData() == null) {
            return;
        }
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        List<JSONObject> jsonObjectList = null;
        try {
            for (int i = 0; i < mListAdapter.getData().size(); i++) {
                ListDataBean.ListDataItem listDataItem = (ListDataBean.ListDataItem) mListAdapter.getData().get(i);
                if (listDataItem.commonListData != null &&
                        "live_entrance".equals(listDataItem.commonListData.get("itemtype"))) {
                    String liveEntrance = (String) listDataItem.commonListData.get("list");
                    jsonArray = new JSONArray(liveEntrance);
                    jsonObjectList = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        jsonObject = jsonArray.getJSONObject(j);
                        jsonObject.remove("action");
                        jsonObject.put("action", url);
                        jsonObjectList.add(jsonObject);
                    }
                    jsonArray = new JSONArray(jsonObjectList);
                    if (jsonArray.length()>0) {
                        listDataItem.commonListData.remove("list");
                        listDataItem.commonListData.put("list", jsonArray.toString());
                        mListAdapter.notifyDataSetChanged();

                    }
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void showListData(CarBaseListBean baseListBean, HashMap<String, String> map) {
        // Prefetch result. A successful page is stored in listData and advances pageIndex; when
        // the user is already waiting (filterBaseSet false) it is appended at once and the next
        // prefetch starts. A failure sets the error state and shows the retry footer only for a
        // waiting user.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (!TextUtils.isEmpty(baseListBean.getCarReentries())) {
            mParameters.put("reentries", baseListBean.getCarReentries());
        }
        ListDataBean listDataBean = baseListBean.getListData();
        mFooterViewChanger.reset();
        if (listDataBean != null && "0".equals(listDataBean.getStatus())) {
            loadStatus = ListConstant.LoadStatus.SUCCESSED;
            listData = listDataBean;

            pageIndex++;
            if (!filterBaseSet) {
                mListAdapter.addData(listDataBean);
                filterBaseSet = true;
                lastPage = listDataBean.isLastPage();
                handleLoadResult(map);
            }
            CarListLogHelper.logListShow(listDataBean, categoryActivity, mCateFullPath);

            if (baseListBean.getListData() != null) {
                setPassThroughLog(baseListBean.getListData());
            }
        } else {
            loadStatus = ListConstant.LoadStatus.ERROR;
            if (!filterBaseSet) {
                mFooterViewChanger.changeState(7, "加载失败，点击重试");
            }
        }


    }

    @Override
    public void onBaseListLoaded(CarBaseListBean baseListBean) {
        // First-page result from the network: a failure tags the loading view so the retry button
        // reloads, success goes through updateSearchButton; both outcomes are reported by
        // setDataMonitor.
        if (baseListBean == null || !"0".equals(baseListBean.getStatus())) {
            loadingView.setTag("GET_GATA_FAIL_TAG");
           loadingView.showError(isRefreshEnabled);
        } else {
            mBaseListBean = baseListBean;
            updateSearchButton();
        }
        setDataMonitor(baseListBean);
    }
    /**
     * 重新加载
     */
    public void applyFilter(String params) {
        // Empty params keep the current filter and only reload.
        if (!TextUtils.isEmpty(params)) {
            mParameters.put("filterParams", params);
        }
        historyEnabled = false;
        loadList(ListConstant.LoadType.FILTER);
    }

    @Override
    public void changeTab(String tab, ChangeTabBean bean) {
        // Switches the host activity to tab when it is not already current.
        if (TextUtils.isEmpty(tab)) return;
        if (getActivity() != null && getActivity() instanceof CarCategoryFragmentActivity) {
            if (tab.equals(((CarCategoryFragmentActivity) getActivity()).getCurrentTabTag())) {
                return;
            }
            ((CarCategoryFragmentActivity) getActivity()).setCurrentTabByTag(tab);
        }
    }


    @Override
    public void configBottom(ListBottomEnteranceBean enteranceBean) {
        // Bottom entrance data is only used outside home mode.
        if (!fromHome && bottomEntranceCtrl != null) {
            bottomEntranceCtrl.setBottomData(enteranceBean);
        }
    }

    @Override
    public void deleteItem(FilterItemBean filterItemBean) {
        // Removes one selected filter chip and reloads; the removal is logged first with the
        // chip's pairs.
        HashMap<String, String> filterParamsMap = ParamsUtils.jsonToMap(mParameters.get("filterParams"));
        Pair<String, String>[] pairArr = filterItemBean.getFilterParms();
        int length = pairArr.length;
        HashMap<String, Object> hashMap3 = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            for (Pair pair : pairArr) {
                json.put((String) pair.first, pair.second);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap3.put("filterParams", json);
        CarLogUtils.writeActionLog(getContext(), "list", "siftcancel", "4,29", "", hashMap3);
        // Chips whose parent type is "leixing" in the zhuanyongche category, and chips under
        // "youzhicheyuan", drop one key; other chips edit each of their pairs.
        if (CarCateUtils.isZhuanyongche(CarCateUtils.getCateKey(mCateFullPath)) && filterItemBean.getParentItemBean() != null && "leixing".equals(filterItemBean.getParentItemBean().getType())) {
            filterParamsMap.remove("leixing");
        } else if (filterItemBean.getParentItemBean() != null && "youzhicheyuan".equals(filterItemBean.getParentItemBean().getId())) {
            filterParamsMap.remove(filterItemBean.getId());
        } else {
            for (int i = 0; i < length; i++) {
                Pair<String, String> pair = pairArr[i];

                String key = pair.first;
                String value = pair.second;
                String filterParamsValue = filterParamsMap.get(key);
                // A key with a single value, or one equal to the chip value, is removed; a
                // multi-value key loses every part the chip value contains, e.g. "a|b|c" minus "b"
                // gives "a|c", and a key with nothing left is removed.
                if (TextUtils.isEmpty(filterParamsValue) || !filterParamsValue.contains("|") || filterParamsValue.equals(value)) {
                    filterParamsMap.remove(key);
                } else {
                    List<String> valueArray = new ArrayList<>(Arrays.asList(filterParamsValue.split("\\|")));
                    if (!valueArray.isEmpty()) {
                        Iterator<String> iterator = valueArray.iterator();
                        while (iterator.hasNext()) {
                            String eachValue = iterator.next();
                            if (value.contains(eachValue)) {
                                iterator.remove();
                            }
                        }
                        if (!valueArray.isEmpty()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String v : valueArray) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append("|");
                                }
                                stringBuilder.append(v);
                            }

                            filterParamsMap.put(key, stringBuilder.toString());
                        } else {
                            filterParamsMap.remove(key);
                        }
                    }
                }
            }
        }

        // For this cmcspid the parent's category fields are written back into the filter.
        if ("5867".equals(filterItemBean.getCmcspid()) && filterItemBean.getParentItemBean() != null) {
            filterParamsMap.put("filtercate", filterItemBean.getParentItemBean().getFiltercate());
            filterParamsMap.put("cmcspid", filterItemBean.getParentItemBean().getCmcspid());
            filterParamsMap.put("pv", filterItemBean.getParentItemBean().getValue());
            filterParamsMap.put("pk", filterItemBean.getParentItemBean().getId());
        }
        setFilterParams(ParamsUtils.mapToJson(filterParamsMap));
        mParameters.put("filterParams", ParamsUtils.mapToJson(filterParamsMap));
        mParameters.remove("key");
        // filterlevel goes back to "0" and the keyword is dropped before the FILTER reload.
        resetFilterLevel();
        filterChanged = true;
        loadList(ListConstant.LoadType.FILTER);
    }

    public void filter(String url, String filterParams) {
        // Loads a new filter with url as the whole params entry, clearing the adapter first.
        setFilterParams(filterParams);
        mMetaKey = mPageUtils.getMetaKey(mMetaUrl, mListName, mFilterParams);
        mParameters.put("filterParams", mFilterParams);
        mParameters.put("params", url);
        if (mListAdapter != null) {
            mListAdapter.clearData();
        }
        loadList(ListConstant.LoadType.INIT);
    }

    @Override
    public void filterReset() {
        // 关键节点埋点
        HashMap<String, Object> hashMap2 = new HashMap<>();
        try {
            hashMap2.put("filterParams", new JSONObject(mParameters.get("filterParams")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reset: the old filter and key are logged, then the filter (as an empty string), keyword,
        // filter level and sift history are cleared and a FILTER load starts.
        mSearchText = "";


        if (multiTitleCtrl != null && multiTitleCtrl.getMTitleUtils() != null) {
            multiTitleCtrl.getMTitleUtils().setRebuildAdapter(true);
        }

        hashMap2.put("key", mParameters.get("key"));
        CarLogUtils.writeActionLog(getContext(), "list", "chongzhiclick", "4,29", "", hashMap2);
        setFilterParams("");
        mParameters.put("filterParams", "");
        mParameters.remove("key");
        mParameters.remove("filterlevel");
        CarSiftHistoryManager mSiftHistoryManager = this.mSiftHistoryManager;
        if (mSiftHistoryManager != null) {
            mSiftHistoryManager.reset();
        }
        filterChanged = true;
        historyEnabled = false;
        loadList(ListConstant.LoadType.FILTER);
    }

    @Override
    public View getScrollableView() {

        // Returns null while the no-data view is shown, so the header layout has no list to
        // scroll.
        if (mListNoData != null && mListNoData.getVisibility() == View.VISIBLE) {
            return null;
        }
        return mDataListView;
    }

    @Override
    public void goHistory() {
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "iconlsclick", mCateFullPath);
        BottomEnteranceController.openHistory(getActivity());
    }

    @Override
    public void goTop() {
        // In home mode with an expanded header the header also returns to 0 once the list reaches
        // the top. A far scroll first jumps to item 10 so the smooth scroll stays short, e.g. from
        // 200 it jumps to 10 and glides to 0.
        if (fromHome) {
            if (headerExpanded) {
                backToTopPending = true;
            }
        }
        ActionLogUtils.writeActionLogNC(getActivity(), "list", "iconbackclick", mCateFullPath);
        if (mDataListView.getFirstVisiblePosition() > 10) {
            mDataListView.setSelection(10);
        }
        mDataListView.smoothScrollToPosition(0);
    }


    public void initBottomLiveCtrl(View view) {
        // The "hasPanel" argument is passed on to the bottom live control.
        boolean hasPanel = getArguments() != null && getArguments().getBoolean("hasPanel", false);
        bottomLiveCtrl = new BottomLiveCtrl((ViewGroup) view, hasPanel);
        bottomLiveCtrl.setEnable(true);
    }

    @Override
    public void loadFromCache(ListData listDataz) {
        // Cached first page: its filter is restored, and isFirstLoad is set when the cache was not
        // visited within 20 seconds of mVisitTime, so handleListBean requests fresh data after
        // showing it.
        if (listDataz != null) {
            setFilterParams(listDataz.getFilterparams());
            isFirstLoad = !mPageUtils.isIn20Seconds(listDataz.getVisittime(), mVisitTime);
            cacheLoaded = false;
            try {
                mBaseListBean = new BaseParser().parse(listDataz.getDatajson());
                updateSearchButton();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadFromRecentSift(RecentSiftBean recentSiftBean) {
        // Re-runs a saved filter from history without the cache.
        if (recentSiftBean == null) {
            return;
        }

        mIsUseCache = false;
        setFilterParams(recentSiftBean.getFilterParams());
        mDataParams = recentSiftBean.getParams();
        mParameters.put("params", recentSiftBean.getParams());
        mParameters.put("filterParams", recentSiftBean.getFilterParams());
        new StringBuilder().append("loadFromRecentSift filterParams=").append(recentSiftBean.getFilterParams());
        mStateManager.setSiftState(true);
        loadList(ListConstant.LoadType.FILTER);
    }

    public void loadSearchedWebView(String key) {
        // Keyword search: filterParams is set to "" here and loadList's SEARCH branch then sets it
        // to "{}".
        ActionLogUtils.writeActionLog(getActivity(), "list", "search", mCateFullPath, mCateFullPath, mTabDataBean.getTabKey(), key);
        mSearchText = key;
        mParameters.put("ct", "key");
        mParameters.put("key", key);
        mParameters.put("filterParams", "");
        if (mFilterProfession != null) {
            mFilterProfession.setSource("sou");
        }
        mSiftHistoryManager.setSource("sousuo");
        loadList(ListConstant.LoadType.SEARCH);
        historyEnabled = false;
    }

    @Override
    public void onScrolled(int contentVisibleHeight, int totalHeight) {
        // Header scroll callback: reshows a hidden title and tab bar, allowing scroll only for the
        // show call, then pauses or resumes the banner and hides or shows the blocks depending on
        // whether the header has scrolled fully away.
        if (headerCtrl != null) {
            headerCtrl.onHeaderScroll(contentVisibleHeight, bannerHeightOffset);
        }
        if (multiTitleCtrl != null && !multiTitleCtrl.getTitleShow()) {
            multiTitleCtrl.setForbidScroll(false);
            multiTitleCtrl.showTitle();
            multiTitleCtrl.setForbidScroll(true);
            multiTitleCtrl.setTitleShow(true);
            if (tabController != null) {
                tabController.setForbidScroll(false);
                tabController.show();
                tabController.setForbidScroll(true);
            }
        }
        if (contentVisibleHeight >= totalHeight) {
            // 头部已滑到底：切回二手车分类，停止轮播并隐藏底部栏
            if (!TextUtils.isEmpty(cateTag) && !"ershouche".equals(cateTag)) {
                cateTag = "ershouche";
                CarHybridActionHelper.syncFilterState(getActivity(), cateTag);
            }
            if (bannerCtrl != null) {
                bannerCtrl.setViewPagerLoop(false);
            }
            if (bottomContainer != null) {
                bottomContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            // 恢复轮播并显示底部栏
            if (bannerCtrl != null) {
                bannerCtrl.setViewPagerLoop(true);
            }
            if (bottomContainer != null) {
                bottomContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void newCategoryItemClick(String actionlog, String json, ChangeTabBean bean) {

        // The action's pagetype is copied into its content before the action opens; without an
        // action the tab is switched.
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObj = new JSONObject(json);
                JSONObject contentobj = new JSONObject(jsonObj.optString("content"));
                if (!TextUtils.isEmpty(jsonObj.optString("pagetype"))) {
                    contentobj.put("pagetype", jsonObj.optString("pagetype"));
                }
                jsonObj.put("content", contentobj.toString());
                json = jsonObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(actionlog)) {
            CarLogUtils.writeActionLog(getContext(), "carindex", actionlog,
                    mCateFullPath, "", null);
        }


        if (!TextUtils.isEmpty(json)) {
            TransferHelper.jump(getContext(), json, new int[0]);
        } else if (bean != null) {
            filterChanged = true;
            switchTab(bean);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "params" argument is merged into the request's params without overriding keys
        // already there, e.g. existing {"a":"1"} and argument {"a":"2","b":"3"} give
        // {"a":"1","b":"3"}. Afterwards the presenter is created and the first load starts.
        String extraParams = null;
        if (getArguments() != null) {
            extraParams = getArguments().getString("params");
        }
        if (!TextUtils.isEmpty(extraParams)) {
            String existParams = mParameters.get("params");
            if (TextUtils.isEmpty(existParams)) {
                mParameters.put("params", extraParams);
            } else {
                try {
                    JSONObject existJson = new JSONObject(existParams);
                    JSONObject extraJson = new JSONObject(extraParams);

                    Iterator<String> keysExist = extraJson.keys();
                    while (keysExist.hasNext()) {
                        String key = keysExist.next();
                        String value = extraJson.getString(key);
                        if (!existJson.has(key)) {
                            existJson.put(key, value);
                        }
                    }
                    mParameters.put("params", existJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        netPresenter = new NetPresenter();
        netPresenter.attachView(this);
        netPresenter.setCateId(mCateId);
        loadOrRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result for request code 7: the go-top state is reset; with RESULT_OK a returned filter
        // is applied, otherwise a keyword search with the returned key runs.
        if (requestCode == 7) {
            if (!fromHome && bottomEntranceCtrl != null) {
                bottomEntranceCtrl.resetGoTop();
            } else {
                if (categoryActivity != null) {
                    categoryActivity.showGoTop(false);
                }
            }
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                String key = data != null ? data.getStringExtra("key") : "";
                if (key != null && !key.isEmpty()) {
                    mParameters.put("key", key);
                }
                String pricelowinfoid = data != null ? data.getStringExtra("pricelowinfoid") : "";
                String listfrom = data != null ? data.getStringExtra("listfrom") : "";
                String canshu = data != null ? data.getStringExtra("filterParams") : "";
                if (!TextUtils.isEmpty(pricelowinfoid) && mParameters != null) {
                    mParameters.put("pricelowinfoid", pricelowinfoid);
                }
                if (!TextUtils.isEmpty(listfrom) && mParameters != null) {
                    mParameters.put("listfrom", listfrom);
                }
                if (!TextUtils.isEmpty(canshu)) {
                    applyFilter(canshu);
                    if (multiTitleCtrl != null) {
                        multiTitleCtrl.setSearchText(key, true);
                    }
                } else {
                    if (multiTitleCtrl != null) {
                        multiTitleCtrl.setSearchText(key, true);
                    }
                    loadSearchedWebView(key);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Marks the page as having tabs and takes the tab controller when the host is the category
        // activity; the arguments set home mode and the meta action.
        super.onAttach(activity);
        super.havetab = true;
        if (activity instanceof CarCategoryFragmentActivity) {
            categoryActivity = ((CarCategoryFragmentActivity) activity);

            tabController = categoryActivity.getTabHolder();
        }
        if (getArguments() != null) {
            historyEnabled = true;
            fromHome = getArguments().getBoolean("shouldShowCategory");
            mMetaAction = CarCateUtils.nullToDefault(getArguments().getString("meta_action_flag"), "");
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Search box clicks are only logged in home mode.
        if(v.getId()==R.id.car_search_container){
            if(fromHome){
                sendSearchLog();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In home mode a built header is rebuilt when the screen width changes.
        if (fromHome) {
            if (headerExpanded) {
                int newWidth = ImageSizeUtils.getScreenWidth(getContext());
                if (newWidth != screenWidth) {
                    headerExpanded = false;
                    buildHeadViews();
                }
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Title state saved by changeTitleState and re-applied by onTabChangeResume.
     */
    private boolean titleState;

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle savedInstanceState) {
        // Builds the view tree. initTitleCtrl must run before initBottomPanel, which needs the
        // title controller.
        firstView = paramLayoutInflater.inflate(R.layout.car_fragment_list_page, paramViewGroup, false);

        loadingView = ((FilterMoreLoadingView) firstView.findViewById(R.id.technician_progress_bar));
        loadingView.setRetryAction("重新加载", clickListener);
        headerLayout = ((HeaderViewPagerLayout) firstView.findViewById(R.id.header_layout));
        headerContainer = ((LinearLayout) firstView.findViewById(R.id.layout_header_container));
        bannerLayout = firstView.findViewById(R.id.banner_layout);
        bottomFrame = firstView.findViewById(R.id.fl_carlist_bottom_container);
        bottomContainer = firstView.findViewById(R.id.hawkeye_container);
        headerLayout.setCurrentScrollableContainer(this);
        headerLayout.setOnScrollListener(this);

        if (getArguments() != null) {
            isRefreshEnabled = getArguments().getBoolean("car_list_show_title", true);
        }
        // With the title shown the header layout gets a -45dp bottom margin.
        if (isRefreshEnabled) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.bottomMargin = DimenUtils.dip2px(getContext(), -45);
            headerLayout.setLayoutParams(layoutParams);
        }
        initLayout();

        initTitleCtrl(firstView);
        initSearchReminder(firstView);

        extraView = paramLayoutInflater.inflate(R.layout.car_layout_list_empty_foot, mDataListView, false);

        if (!fromHome) {
            // The bottom panels attach to overlayView when it is set, otherwise to the fragment
            // root.
            initBottomPanel(overlayView == null ? firstView : overlayView);
        }

        initBottomLiveCtrl(overlayView == null ? firstView : overlayView);

        initFilter(firstView, savedInstanceState, filterCallback, filterResultCallback, true);

        // Pull-to-refresh requests the full first page with the shared map through requestData.
        initListView(firstView, savedInstanceState, paramLayoutInflater, false, false, scrollListener, new RefreshCallbackHolder.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mParameters);
            }
        }, itemClickListener,
                new RequestLoadingWeb(firstView), this, this, true);
        if (mDataListView != null) {
            // Doubled friction shortens flings.
            mDataListView.setFriction(ViewConfiguration.getScrollFriction() * 2.0F);
        }
        initADCtrl(this);

        initBottomAdCtrl(firstView, this);

        initActivityIcon(firstView);

        monitorCityEvent();
        initSearchBtnCtrl();

        updateCollectStateEvent();
        writePageActionLog();


        return firstView;
    }

    private boolean isHeaderExpanded() {
        return headerExpanded;
    }

    @Override
    protected void onDataRefresh() {
        // Refresh and city change reload as a FILTER load.
        super.onDataRefresh();
        loadList(ListConstant.LoadType.FILTER);
    }

    private void resetFilterLevel() {
        // filterlevel "0" is the reset level used by every filter change.
        mParameters.put("filterlevel", "0");
    }

    private void initLayout() {
    }

    private boolean shouldLoadFromCache() {
        // Cache reads need all four: the config switch, a cache source, caching on, and an INIT
        // load.
        return CarConfig.USE_LIST_CACHE && SourceUtils.isCacheSource(mSource)
                && mIsUseCache && loadType2 == ListConstant.LoadType.INIT;
    }


    @Override
    public void onDestroy() {
        // Stops background work: live control, footer, title and presenter, the observer index,
        // banner and title controllers, the head, help-buy, collect and city subscriptions and the
        // truck activity; the adapter is reset and detached.
        if (null != bottomLiveCtrl) {
            bottomLiveCtrl.setEnable(false);
        }

        updateVisitTime(System.currentTimeMillis());
        if (mFooterViewChanger != null) {
            mFooterViewChanger.reset();
        }

        if (null != multiTitleCtrl) {
            multiTitleCtrl.destroy();
        }
        if (null != netPresenter) {
            netPresenter.onDestroy();
        }
        ObserverHub.getInstance().remove(nextObserveIndex);
        if (bannerCtrl != null) bannerCtrl.destroy();
        if (headerCtrl != null) headerCtrl.destroy();
        if (pendingSubscription != null) pendingSubscription.unsubscribe();
        if (helpBuySubscription != null) helpBuySubscription.unsubscribe();
        if (isSelected) {
            endTruckActivityLogic();
        }
        if (mCollectSubscription != null) mCollectSubscription.unsubscribe();
        if (mCitySubscription != null) mCitySubscription.unsubscribe();
        if (headerLayout != null) {
            headerLayout.setOnScrollListener(null);
        }

        if (mListAdapter != null) {
            if (mListAdapter instanceof ListDataAdapter) {
                ((ListDataAdapter) mListAdapter).resetAll();
            }
            mDataListView.setAdapter(null);
            mListAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shown again: applies an armed tab, shows tab and title, refreshes anxin data and resumes
        // the live player. Hidden: closes the filter, resets tab and title, hides the history row
        // and stops the player.
        super.onHiddenChanged(hidden);
        new StringBuilder().append("hidden:").append(hidden);
        this.hidden = hidden;
        if (liveData != null) {
            liveData.postValue(new CarLiveItemBaseCtrl.PageStateEvent(0, hidden));
        }
        if (mTopAdController != null) {
            if (!mTopAdController.isClosed()) {
                mTopAdController.refresh();
            }
        }
        if (mBottomAdController != null) {
            if (!mBottomAdController.isClosed()) {
                mBottomAdController.refresh();
            }
        }
        if (!fromHome) {
            if (!hidden) {
                CarHybridActionHelper.syncFilterState(getActivity(), "ershouche");
            }
        }
        if (multiTitleCtrl != null) {
            multiTitleCtrl.setPaused(hidden);
        }

        CarLivePlayerVideoView livePlayer = getCatePlayerIfHas();

        if (bottomEntranceCtrl != null) {
            bottomEntranceCtrl.setVisible(!hidden);
        }

        if (!hidden) {
            applyTabData(false);
            if (this.tabController != null) {
                this.tabController.setHidden(false);
                this.tabController.setShowing(true);
            }
            if (multiTitleCtrl != null) {
                multiTitleCtrl.setTitleShow(true);
            }
            upAnxinState();

            if (livePlayer != null) {
                //有直播的模块恢复播放
                livePlayer.resumePlay();
            }
        } else {
            dismissFilter();
            // The tab controller is reset while marked visible and only then hidden.
            if (this.tabController != null) {
                this.tabController.setHidden(false);
                this.tabController.reset();
                this.tabController.setHidden(true);
            }
            if (multiTitleCtrl != null) {
                multiTitleCtrl.setForbidScroll(false);
                multiTitleCtrl.reset();
                multiTitleCtrl.setTitleShow(false);
            }
            historyEnabled = false;
            if (livePlayer != null) {
                //有直播的模块不可见停止播放
                livePlayer.stopPlayback();
            }
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key events are forwarded to the live block.
        super.onKeyDown(keyCode, keyEvent);
        if (liveData != null) {
            liveData.postValue(new CarLiveItemBaseCtrl.PageStateEvent(1, keyCode, keyEvent));
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner carousel and the adapter's views.
        super.onPause();
        if (bannerCtrl != null) {
            bannerCtrl.setViewPagerLoop(false);
        }
        if (null != mListAdapter && mListAdapter instanceof ListDataAdapter) {
            ((ListDataAdapter) mListAdapter).pauseViews();
        }
    }

    @Override
    public void onRequestDataFail(Object objException) {
        // The fail tag lets the retry button reload.
        loadingView.setTag("GET_GATA_FAIL_TAG");
        loadingView.showError(isRefreshEnabled);
        if (objException instanceof Throwable) {
            Throwable throwable = (Throwable) objException;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a detail clears the detail-back state; anxin data refreshes, the banner
        // resumes, and outside home mode a visible page sets the hybrid filter state back to
        // "ershouche".
        if (null != mStateManager && mStateManager.isDetailBack()) {
            mStateManager.setDetailBack(false);
        }
        upAnxinState();

        if (!fromHome && !hidden) {
            CarHybridActionHelper.syncFilterState(getActivity(), "ershouche");
        }

        if (null != bannerCtrl) bannerCtrl.setViewPagerLoop(true);

        if (multiTitleCtrl != null) {
            multiTitleCtrl.setPaused(hidden);
        }

        // the first resume only marks the state; later resumes refresh the help-buy entrance
        if (firstResumeDone) {
            resetTopHelpBuyState();
        } else {
            firstResumeDone = true;
        }
    }

    public void onSaveInstanceState(Bundle paramBundle) {
        // Saves the tab data and the last clicked position.
        super.onSaveInstanceState(paramBundle);
        if (mTabDataBean != null) {
            paramBundle.putSerializable("mTabDataBean", mTabDataBean);
        }
        paramBundle.putInt("list_click_position", currentPosition);
    }

    @Override
    public void onStop() {
        // Releases the scroll listener and pauses the title.
        super.onStop();
        if (scrollListener != null) {
            scrollListener.release();
        }

        if (multiTitleCtrl != null) {
            multiTitleCtrl.setPaused(true);
        }

        if (operateDialogCtrl != null) operateDialogCtrl.dismiss();
    }

    @Override
    public void onFetchResult(CarBaseListBean data) {
        // Pull-to-refresh result: success replaces the first page; otherwise the refresh fails and
        // the error state is set.
        if (data != null && "0".equals(data.getStatus())) {
            setFetchData(data);
        } else {
            mUpdataManager.onRefreshFail();
            loadStatus = ListConstant.LoadStatus.ERROR;
            if (data != null && "-10000".equals(data.getStatus())) {
                //当status=-10000 时 删除本地缓存
                CarCache.deleteListData(getActivity(), mListName);
                // The database entry for the current city's list is removed along with the cache.
                CarDatabaseClient.getInstance().getListDao().deleteList(mListName, PublicPreferencesUtils.getCityDir());
            }
        }
    }

    @Override
    protected void refreshCurrentPage(String keyWord) {
        // Shows keyWord in the search box and runs it as a keyword search.
        if (multiTitleCtrl != null) {
            multiTitleCtrl.setSearchText(keyWord, true);
        }
        loadSearchedWebView(keyWord);
    }

    @Override
    public void showSafeguardGuide(DCarFidelityGuideBean bean) {
        SafeguardPlanGuideDialog planGuideDialog = new SafeguardPlanGuideDialog(getContext(), bean);
        planGuideDialog.show();
    }

    public void resetTopHelpBuyState() {
        // Only for ask-buy categories while the host has a live control; the fetched help-buy info
        // goes through setHelpBuyInfoStatue unless the host is finishing.
        if (!CarCateUtils.isAskBuyCate(mCateId)) {
            return;
        }
        if (categoryActivity != null && categoryActivity.isHasLiveCtrl()) {
            LiveHelpBuyRequest helpBuyRequest = new LiveHelpBuyRequest();
            helpBuyRequest.request(new Observer<CarListTopHelpBuyBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(CarListTopHelpBuyBean helpBuyBean) {
                    if (getContext() != null && ((Activity) getContext()).isFinishing()) {
                        return;
                    }
                    if (null != helpBuyBean) {
                        try {
                            setHelpBuyInfoStatue(helpBuyBean.getData());
                        } catch (Exception e) {
                            LogUtils2.logError(e.getMessage());
                        }
                    }
                }
            }, mCateId, getContext(),
                    mParameters.get("filterParams"));
        }
    }

    @Override
    public void search() {
        // The ec level is cleared before the base search runs.
        mParameters.remove("ecLevel");
        FilterParamsSetInstance.INSTANCE.setEcLevel(null);

        super.search();
        if (titleUtils != null) {
            judgeJumpToSpecificSearchPage(titleUtils.getmMarqueeRecyclerView(), titleUtils.getmSearchTextData());
        }
    }


    public void setHelpBuyInfoStatue(CarLiveInfoBean helpBuyInfo) {
        // Null info turns off the list item animation; otherwise live entrance actions are
        // rewritten and the animation enabled. The info goes to the filter panel and bottom live
        // control in both cases.
        if (helpBuyInfo == null) {
            CarListItemHelper.animationEnabled = false;
        } else {
            replaceLiveEntranceAction(helpBuyInfo.getAction());
            CarListItemHelper.animationEnabled = true;
        }

        if (mFilterProfession != null) {
            mFilterProfession.setLiveInfoBean(helpBuyInfo);
        }
        if (null != bottomLiveCtrl) {
            bottomLiveCtrl.setLiveInfo(helpBuyInfo);
        }
    }

    /**
     * Returns true when the back press was consumed by scrolling the list or the header back to the top.
     */
    @Override
    public boolean onBackPressed() {
        // Only home mode consumes the back press: "liugongge" params or a failed load tag return
        // false; a scrolled list goes to the top; an expanded header not at its top scrolls back.
        String params = "";
        if (getArguments() != null) {
            params = getArguments().getString("params");
        }

        if (!TextUtils.isEmpty(params) && params.indexOf("liugongge") >= 0)
            return false;
        if (fromHome) {
            if (loadingView != null) {
                if ("LOCATION_FAIL_TAG".equals(loadingView.getTag()) || "GET_GATA_FAIL_TAG".equals(loadingView.getTag())) {
                    return false;
                }
            }
            if (mDataListView.getFirstVisiblePosition() > 0) {
                goTop();
                return true;
            }
            if (fromHome && headerExpanded) {
                if (headerLayout != null && !headerLayout.isTop()) {
                    headerLayout.scrollTo(0, 0);
                    return true;
                }
            }
        }

        return false;
    }

    public void updateVisitTime(long lastVisitTime) {
        // Only with caching on.
        if (mIsUseCache && CarConfig.USE_LIST_CACHE) {
            CarCache.updateVisitTime(getActivity(), mMetaKey, lastVisitTime);
        }
    }

    public void sendSearchLog() {
        // The keyword is the carousel's current entry, the first entry when the index is out of
        // range, or "大众" without data.
        String keyWord = "大众";
        if (multiTitleCtrl != null) {
            MarqueeRecyclerView marqueeRecyclerView = multiTitleCtrl.getMMarqueeRecyclerView();
            ArrayList<CarSearchDataBean.CarSearchDataItemBean> dataBeans = multiTitleCtrl.getMSearchTextData();
            if (dataBeans != null && dataBeans.size() > 0) {
                if (marqueeRecyclerView.getCurrentPosition() >= dataBeans.size()) {
                    keyWord = dataBeans.get(0).json;
                } else {
                    keyWord = dataBeans.get(marqueeRecyclerView.getCurrentPosition()).json;
                }
            }
        }
        CarSearchUtils.INSTANCE.jumpToSearch(getContext(), mCateId, "car", "car", "indexsdpage", "index", "car", keyWord, "car_list_search");
    }

    public void reloadIfNeeded() {
        // Reloads when RenrencheChecker reports support or the global reload flag is set.
        if (RenrencheChecker.INSTANCE.isSupported(getContext()) || Constants.needReloadList) {
            LogUtils2.log("carlistfragment-reloadData");
            onDataRefresh();
        }
    }


    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
    }

    private void logFilterParams(int position, HashMap<String, String> params) {
    }

    public void updateSearchWord(String word) {
    }

    @Override
    protected void cityChangeRefresh() {
        onDataRefresh();
    }

    @Override
    public void setExpanded(boolean isExpanded) {
    }

    public void setVisibleFlag(boolean visible) {
        this.historyEnabled = visible;
    }

    @Override
    public void getInsertInfo(int paramInt) {

    }

    public Observable<Integer> getNextPosition(int position) {
        // Emits the next item position once, synchronously on the subscribing thread, then
        // completes.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Integer nextPosition = getNextPagePosition(position);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(nextPosition);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public void jumpToNextPage() {
        // Opens the next item after the last clicked one.
        jumpToNext(currentPosition);
    }

    protected void onStateLocationFail() {
    }

    protected void onStateLocationSuccess(ILocation.WubaLocationData data) {
    }

    protected void onStateLocationing() {
    }

    @Override
    public void onTabChangePause() {
    }

    @Override
    public void onTabChangeResume() {
        // Restores the title state saved before a tab change.
        changeTitleState(titleState);
    }
}
