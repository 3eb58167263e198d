package com.dortefen.car.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.app.main.res.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.activity.searcher.SearchHistoryHelper;
import com.dortefen.activity.searcher.SearchHelperProvider;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.controller.CarCateOperateDialogCtrl;
import com.dortefen.car.controller.CarCategoryNewTypeLiveCtrl;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.DCarCategoryBannerCtrl;
import com.dortefen.car.controller.CarHeaderCtrl;
import com.dortefen.car.controller.CarOperateCtrl;
import com.dortefen.car.controller.CarNavCtrl;
import com.dortefen.car.controller.listener.OnCtrlEventListener;
import com.dortefen.car.controller.listener.OnCtrlActionListener;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.action.CarHybridActionHelper;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.live.widget.CarLivePlayerVideoView;
import com.dortefen.car.model.DCarBannerItemBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.utils.CarMultiTitleCtrl;
import com.dortefen.car.utils.TitleUtils;
import com.dortefen.car.utils.ListScrollListener;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.BottomLiveCtrl;
import com.dortefen.car.utils.ItemClickListener;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarInfoLogParser;
import com.dortefen.car.utils.BottomEntranceCtrl;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.commons.network.NetUtils;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.search.SearchHistoryManager;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Subscription;

/**
 * 车类目的列表
 */
public class CarListFragment extends BaseCommonCarListFragment implements
		PageCallback, FidelityGuideListener, InsertInfoListener,
		ListCallback, ListBottomEntranceView.BottomEntranceListener, FilterActionListener,
		CarSiftHistoryManager.SiftHistoryListener, CarListBaseListener,
		HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener, View.OnClickListener,
		OnCtrlEventListener, OnCtrlActionListener {

	private static final String LOG_TAG;
	public static final String TAG_200_B = "WBERSHOUCHE_200_335183263";
	public static final String TAG_200_A = "WBERSHOUCHE_200_456765163";
	private static final String TAG_287_A = "WBERSHOUCHE_287_1947759882";
	private static final String TAG_287_B = "WBERSHOUCHE_287_254837297";

	private static final String LOCATION_FAIL_TAG = "LOCATION_FAIL_TAG";

	private static final Log LOG;
	private NetPresenter netPresenter;

	private String cateId;
	private View extraView;
	private String[] abTestParams;
	private boolean cacheLoaded;
	private String historyKey;
	private boolean historyEnabled = true;
	private ListDataBean listData;
	private boolean hasHeaderShown = false;

	public View overlayView;

	private String emptyText = "";

	private HashMap<String, String> extraParams;

	private String cateTag;
	private ListConstant.LoadType loadType;

	/**
	 * The A/B key defaults to TAG_200_B.
	 */
	private String abtest_key = TAG_200_B;

	private boolean hidden = false;

	boolean isSelected = false;

	private boolean fromHome = false;
	private int pageIndex;
	public FrameLayout bottomFrame;

	public LinearLayout bottomContainer;
	private boolean filterBaseSet;
	private boolean lastPage;
	private boolean isFirstLoad;
	private boolean headerExpanded = false;
	public List<DCarBannerItemBean> bannerItems = new ArrayList<>();

	private DCarNativeHeadBean headBean;
	private boolean isHeadLoaded = false;
	private View firstView;
	private ListConstant.LoadType loadType2;

	public FrameLayout bannerLayout;
	public CarHeaderCtrl headerCtrl;
	public DCarCategoryBannerCtrl bannerCtrl;

	private ChangeTabBean changeTabBean;

	/**
	 * This is set when a back-to-top is requested and cleared by the scroll listener.
	 */
	private boolean backToTopPending = false;
	public CarNavCtrl nativeHeadAdapter;

	private boolean isShowTitle = true;

	private boolean isPlayerPaused = false;
	private String pageId = null;
	private long clickId = 0L;
	private LinearLayout headerContainer;
	private boolean isLoading;
	private int bannerHeightOffset;
	private boolean isResumed;
	/**
	 * Scroll direction is forwarded only to the bottom live control.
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
		protected void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mBottomBanner != null) {
				mBottomBanner.onListScroll(firstVisibleItem);
			}
			if (tabController != null) {
				tabController.onListScroll(firstVisibleItem);
			}
			// 滑到第25~32项时，把直播入口挪到第34位
			if (mListAdapter != null && mListAdapter.getData() != null && mListAdapter.getData().size() > 34) {
				if (firstVisibleItem >= 25 && firstVisibleItem <= 32) {
					// The adapter's enabled flag is set once the entry has moved, so the move
					// happens at most once per adapter.
					if (mListAdapter != null && !((ListDataAdapter) mListAdapter).enabled) {
						int index = -1;
						ListDataBean.ListDataItem data1 = null;
						for (int i = 0; i < mListAdapter.getData().size(); i++) {
							if (((ListDataBean.ListDataItem) mListAdapter.getData().get(i)).commonListData != null && "live_entrance".equals(((ListDataBean.ListDataItem) mListAdapter.getData().get(i)).commonListData.get("itemtype"))) {
								data1 = (ListDataBean.ListDataItem) mListAdapter.getData().get(i);
								index = i;
								break;
							}
						}
						// The move runs only when a "live_entrance" row was actually found.
						// Otherwise the list is left untouched.
						if (data1 != null && data1.commonListData != null && index != -1 && "live_entrance".equals(data1.commonListData.get("itemtype"))) {
							((ListDataAdapter) mListAdapter).enabled = true;
							// The entry is inserted at 34 before the old copy is removed. When the
							// old index is below 34, the removal shifts everything after it down
							// by one. For example, an entry found at 10 ends up at 33.
							mListAdapter.getData().add(34, data1);
							mListAdapter.getData().remove(index);
							((ListDataAdapter) mListAdapter).notifyDataSetChanged();
						}
					}
				}
			}
			// The go-top button is driven here only when the bottom entrance does not handle the
			// scroll.
			if (!fromHome && bottomEntranceCtrl != null) {
				bottomEntranceCtrl.onListScroll(firstVisibleItem);
			} else {
				updateGoTop(firstVisibleItem);
			}
			// The header is reset only after the list itself has reached item 0, and only once per
			// request.
			if (backToTopPending && firstVisibleItem == 0 && headerLayout != null) {
				backToTopPending = false;
				headerLayout.scrollTo(0, 0);
			}

			// When opened from home, scrolling past the first item switches the category to
			// "ershouche" and notifies the activity. The guard stops this from repeating.
			if (!TextUtils.isEmpty(cateTag) && !"ershouche".equals(cateTag)) {
				if (fromHome && mListAdapter != null && mListAdapter.getCount() > 0 && firstVisibleItem > 0) {
					cateTag = "ershouche";
					CarHybridActionHelper.updateCateName(getActivity(), "ershouche");
				}
			}

			// The category player plays only while the first item is at the top. It is resumed
			// only if the user did not pause it.
			CarLivePlayerVideoView player = getCatePlayerIfHas();
			if (player == null) {
				return;
			}
			if (firstVisibleItem > 0) {
				if (player.isPlaying()) {
					player.stopPlayback();
					LogUtils2.debug("onScrolled:catePlayer.pause()");
				}
			} else {
				if (!player.isPlaying() && liveCtrl != null && !liveCtrl.isPausedByUser()) {
					player.resumePlay();
					LogUtils2.debug("onScrolled:catePlayer.start()");
				}
			}
		}

		@Override
		protected void onScrollIdle(AbsListView view) {
			if (tabController != null) {
				tabController.setScrolling(false);
			}
			if (multiTitleCtrl != null) {
				multiTitleCtrl.setForbidScroll(false);
			}
		}

		// Reaching the bottom while a load is running only clears filterBaseSet. The append waits
		// for the next bottom hit.
		@Override
		protected void onScrollToBottom(AbsListView view) {
			if (loadStatus == ListConstant.LoadStatus.LOADING) {
				filterBaseSet = false;
				return;
			}
			// The page already held in listData is appended. Its isLastPage() value then blocks
			// further appends once the final page is in.
			if (listData != null && !lastPage) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("gulikeDict", CarInfoLogParser.buildFilterDict(mFilterParams));
				String logNextPage = "";
				String commonLog = "";
				HashMap commonMap = listData.getCommonIOMap();
				if (commonMap != null) {
					commonLog = (String) commonMap.get("showLog");
				}
				// If there is no showLog value, the next-page log is written with an empty string.
				if (commonLog != null) {
					logNextPage = commonLog;
				}
				ActionLogUtils.writeActionLogWithMap(getActivity(),
						"list", "nextpage", mCateFullPath, map,
						listData.getPageSize(), listData.getPageIndex(),
						ParamsUtils.getFilterParamsLog(mFilterParams), logNextPage);

				mListAdapter.addData(listData);
				filterBaseSet = true;
				lastPage = listData.isLastPage();
				handleLoadResult(mParameters);
			} else {
				// The retry footer is shown only on error. Scroll locks are released in every
				// case, because no append follows.
				if (loadStatus == ListConstant.LoadStatus.ERROR) {
					mFooterViewChanger.changeFooterView(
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

		// When the user starts scrolling, any pending back-to-top is cancelled. The tab and title
		// scrolling stay locked until idle.
		@Override
		protected void onScrollStart(AbsListView view) {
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
	private String filterHistory[] = new String[3];
	private int lastScrollPosition = 0;
	/**
	 * 当前点击的列表项位置position
	 */
	private int currentPosition;

	private CarCateOperateDialogCtrl operateDialogCtrl;
	private boolean filterChanged;

	private Subscription pendingSubscription;

	private Subscription dataSubscription;

	private ListConstant.LoadStatus loadStatus;

	/**
	 * This listener handles clicks on list rows and the footer. Each special row type returns
	 * early, except "anxin".
	 */
	private ItemClickListener itemClickListener = new ItemClickListener() {

		@Override
		public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
			View footView = getFootView();
			// A footer click only retries after a load error. In any other state it is swallowed.
			if (view == footView) {
				if (loadStatus == ListConstant.LoadStatus.ERROR) {
					HashMap<String, Object> map = new HashMap<>();
					map.put("gulikeDict", CarInfoLogParser.buildFilterDict(mFilterParams));
					String query = listData == null ? "" : listData.getBaseQuery();
					String pageSize = listData == null ? "" : listData.getPageSize();
					ActionLogUtils.writeActionLogWithMap(getActivity(),
							"list", "nextpage",
							mCateFullPath, map,
							query, pageSize);
					mFooterViewChanger.changeFooterView(
							5, null);
					filterBaseSet = false;
					preloadNextPage(pageIndex, mDataUrl, mParameters);
				}
				return;
			}
			currentPosition = position;
			SearchHistoryHelper helper = SearchHelperProvider.getInstance().getSearchHistoryHelper();
			if (helper != null) helper.setClickPosition(position);
			SearchHistoryManager.getInstance().recordClick(getActivity(), mCateId, position);
			// A row without this tag map is ignored: it is not logged, jumped or passed to the
			// adapter.
			HashMap<String, String> filterMap = (HashMap<String, String>) view.getTag(R.layout.material_chip_input_combo);
			if (filterMap == null)
				return;

			String action = filterMap.get("dataType");
			// Both "ruitouInfo" and "carleaseInfo" write the ruitouclick log. "carleaseInfo" also
			// writes ycgcclick.
			if (!TextUtils.isEmpty(action) && ("ruitouInfo".equals(action) || "carleaseInfo".equals(action))) {
				ActionLogUtils.writeActionLog(getActivity(),
						"list", "ruitouclick", mCateFullPath, null);
			}
			if (!TextUtils.isEmpty(action) && "carleaseInfo".equals(action)) {
				ActionLogUtils.writeActionLog(getActivity(),
						"carlist", "ycgcclick", mCateFullPath, null);
			}
			String mType = filterMap.get("itemtype");
			// If the dataLog JSON is malformed, the banner log is dropped, but the jump to target
			// still happens.
			if ("ad".equals(mType)) {
				String target = filterMap.get("target");
				try {
					HashMap<String, Object> map = new HashMap<>();
					map.put("sidDict", ParamsUtils.getSidDict(target));
					String isonline = filterMap.get("dataLog");
					if (!TextUtils.isEmpty(isonline)) {
						JSONObject obj = new JSONObject(isonline);
						Iterator<String> iterator = obj.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							map.put(key, obj.optString(key));
						}
					}

					CarLogUtils.writeLogWithMap(getActivity(), "listbanner", "click", mCateId, "-", map);
				} catch (JSONException e) {
				}
				if (!TextUtils.isEmpty(target)) {
					TransferHelper.jump(getActivity(), target);
				}
				return;
			}

			if ("guchejiaAd".equals(mType)) {
				String action1 = filterMap.get("action");
				if (!TextUtils.isEmpty(action1)) {
					TransferHelper.jump(getActivity(), action1);
					ActionLogUtils.writeActionLogNC(getActivity(),  "list", "guchejia-rk", mCateId);
				}
				return;
			}

			// If either logPagetype or logClick is empty, the fixed default click log is written
			// instead.
			if ("ruitouAd_one".equals(mType) || "ruitouAd_two".equals(mType)) {
				String pageType = filterMap.get("logPagetype");
				String logClick = filterMap.get("logClick");
				if (!TextUtils.isEmpty(pageType) && !TextUtils.isEmpty(logClick)) {
					CarLogUtils.writeLog(getActivity(), pageType, logClick, mCateId, "-", null);
				} else {
					CarLogUtils.writeLog(getActivity(), "list", "app_ruitougg_click", mCateId, "-", null);
				}
				String ruitouAdAction = filterMap.get("detailAction");
				if (!TextUtils.isEmpty(ruitouAdAction)) {
					logFilterParams(position, filterMap);
					TransferHelper.jump(getActivity(), ruitouAdAction);
				}
				return;
			}

			// A non-empty action wins over data. Data is parsed only as a tab switch, and a parse
			// failure is only printed.
			if ("esc_ad".equals(mType)) {
				String escAction = filterMap.get("action");
				String escData2 = filterMap.get("data");
				String actionType = filterMap.get("actiontype");
				if (!TextUtils.isEmpty(actionType)) {
					CarLogUtils.writeLog(getContext(), "carindex", actionType + "click", mCateId, "",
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

			// If there is no clicklog, an "anxin" row does not jump. This branch does not return,
			// so the row still falls through to the generic detail handling below.
			if ("anxin".equals(mType)) {
				String action1 = filterMap.get("action");
				if (!TextUtils.isEmpty(action1)) {
					String clicklog = filterMap.get("clicklog");
					if (!TextUtils.isEmpty(clicklog)) {
						CarLogUtils.writeLog(getContext(), "index", clicklog, mCateId, "", null, "");
						TransferHelper.jump(getContext(), action1);
					}
				}
			}

			String tagText = (String) view
					.getTag(R.layout.material_clockface_textview);
			ListDataBean listItem = (ListDataBean) view
					.getTag(R.layout.material_radial_view_group);

			// 跳转新的二手车详情页的detailUrl
			String detailUrl = (String) view.getTag(R.layout.mtrl_alert_dialog);

			// detailUrl 的调试日志，不输出
			String logTag = LOG_TAG;
			new StringBuilder().append("**detailUrl = ").append(detailUrl);
			logFilterParams(position, filterMap);
			HashMap maidian = null;
			if (headBean != null) {
				maidian = headBean.maidian;
			}

			handleItemClick(filterMap, detailUrl, tagText, listItem, position, maidian);
			// The list position counts header views, but the adapter's position does not, so the
			// header count is subtracted first.
			mListAdapter.onItemClicked(parent, view, position - (mDataListView.getHeaderViewsCount()), id);
		}
	};
	private TabController tabController;
	private MutableLiveData<CarLiveItemBaseCtrl.LiveState> liveData = new MutableLiveData<>();
	private boolean hasFilterAnxin = false;

	/**
	 * A title click is handled before the network check, so it works offline. Any other click does
	 * nothing while there is no connection.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			WmdaAgent.onViewClick(v);
			if (R.id.list_vip_title == v.getId()) {
				if (multiTitleCtrl != null) {
					multiTitleCtrl.onTitleClick();
				}
				return;
			}
			if (!NetUtils.isConnect(categoryActivity)) {
				return;
			}

			// The list is reloaded only when the loading view carries the failure tag.
			if (GET_DATA_FAIL_TAG.equals(loadingView.getTag())) {
				loadList(loadType2);
			}

			// When the page is opened from home, a click also retries the header data if it has
			// not loaded yet.
			if (fromHome && headBean == null) {
				loadHeadData();
			}
		}
	};
	private boolean filterSelected = false;
	/**
	 * This is compared with equals() against the loading view's tag, so the same constant must be
	 * used wherever the tag is set.
	 */
	private static final String GET_DATA_FAIL_TAG = "GET_GATA_FAIL_TAG";
	private CarCategoryFragmentActivity categoryActivity;
	private FilterMoreLoadingView loadingView;
	private View emptyView;
	private View searchRemindLayout;
	private TextView searchRemindText;
	private String abTestValue = "";
	private CarOperateCtrl operateCtrl = null;
	private int columnCount;
	private String cacheUrl;
	private TitleUtils titleUtils;
	public CarMultiTitleCtrl multiTitleCtrl;
	private CarCategoryNewTypeLiveCtrl liveCtrl;
	private BottomLiveCtrl bottomLiveCtrl;
	private HeaderViewPagerLayout headerLayout;
	private BottomEntranceCtrl bottomEntranceCtrl;
	private boolean isFirstResume = true;
	private boolean filterBackPressed;

	private boolean firstResumeDone = false;

}
