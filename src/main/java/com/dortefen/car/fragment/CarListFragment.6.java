package com.dortefen.car.fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.FilterManager;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.listener.CarCtrlActionListener;
import com.dortefen.car.controller.listener.CarCtrlEventListener;
import com.dortefen.car.carlist.CarListLogHelper;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.constant.CarLogPairConstants;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.im.ai.CarAIIMDialogManager;
import com.dortefen.car.live.utils.CarLiveToastUtils;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.utils.CarMultiTitleCtrl;
import com.dortefen.car.utils.PushLogManager;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.CarDebugLogUtils;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.view.CarListHeaderItemFilterLayout;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.commons.utils.ToastUtils;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.rx.RxDataManager;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

/**
 * 车类信息列表页
 */
public class CarListFragment extends BaseCommonCarListFragment
        implements PageCallback, FidelityGuideListener,
        InsertInfoListener, ListCallback, ListBottomEntranceView.BottomEntranceListener,
        FilterActionListener, CarSiftHistoryManager.SiftHistoryListener,
        CarListBaseListener, HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener,
        View.OnClickListener, CarCtrlActionListener, CarCtrlEventListener {
    /**
     * ARGB colors passed to CarLiveToastUtils.showToast for the count toasts.
     */
    private static final int TOAST_TEXT_WHITE = 0xFFFFFFFF;
    private static final int TOAST_BG_RED = 0xFFff552e;

    private HeaderViewPagerLayout headerLayout;
    private LinearLayout headerContainer;
    private FilterMoreLoadingView loadingView;

    private CarCategoryFragmentActivity categoryActivity;

    private boolean lastPage;

    private TabController tabController;

    private boolean filterBaseSet;

    private ListConstant.LoadType currentLoadType;
    private HashMap<String, String> extraParams;
    private boolean filterChanged;

    boolean isSelected = false;
    private int pageIndex; // 页码

    private DCarNativeHeadBean headBean;

    public CarMultiTitleCtrl multiTitleCtrl;

    private View searchRemindLayout;
    private TextView searchRemindText;

    private boolean hasTagHeader;
    private boolean fromHome = false;
    private boolean hasFilterAnxin = false;
    private boolean cacheLoaded;
    private boolean isRefreshEnabled = true;
    private boolean filterSelected = false;

    private MutableLiveData<CarLiveItemBaseCtrl.LiveItemState> liveData = new MutableLiveData<>();

    private void setListData(CarBaseListBean listBean) {
        // Stops before any view is touched once the fragment is detached or its activity is
        // finishing or destroyed.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        // A missing bean, filter or list data ends here with the error view. Everything below,
        // including getFilter().getShowKey() and the catePath read in the else branch, relies on
        // this check for non-null values.
        if (listBean == null || listBean.getFilter() == null || listBean.getListData() == null) {
            loadingView.showError(isRefreshEnabled);
            CarListLogHelper.logFilterResult(listBean, categoryActivity, mCateFullPath, filterSelected, mFilterParams);
            return;
        }
        // These two keys are taken out of mParameters after any successful response, so later
        // reads no longer see them.
        mParameters.remove("pricelowinfoid");
        mParameters.remove("listfrom");
        if (mListAdapter instanceof ListDataAdapter) {
            ((ListDataAdapter) mListAdapter).commonLogParams = listBean.logParams;
        }
        pageLogParams = listBean.logParams;

        if (listBean.listTabBean != null && multiTitleCtrl != null && multiTitleCtrl.getCall() != null) {
            multiTitleCtrl.getCall().updateListTab(listBean.listTabBean, mParameters.get("filterParams"));
        }
        showSearchRemind(searchRemindLayout, searchRemindText, listBean);
        writeFilterSuccessActionLog(listBean);
        // This runs before pageIndex is incremented further down, so only the response handled
        // while pageIndex is 1 stores reentries.
        if (pageIndex == 1 && !TextUtils.isEmpty(listBean.getCarReentries())) {
            mParameters.put("reentries", listBean.getCarReentries());
        }
        loadingView.hideLoading();
        if (listBean.getListData().getCommonIOMap() != null && listBean.getListData().getCommonIOMap().containsKey("aiService")) {
            CarAIIMDialogManager.Companion.getInstance().setIsOpen((String) listBean.getListData().getCommonIOMap().get("aiService"));
        }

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
        // The anxin popup is dropped by nulling it on the bean when the list came from home with
        // no selectToast and no anxin filter. In every other case it is marked as shown.
        if (listBean.getFilter() != null && listBean.getFilter().getAnxin() != null) {//安心保弹窗
            if (fromHome && !selectToast && !hasFilterAnxin) {
                hasShowAnxin = false;
                listBean.getFilter().setAnxin(null);
            } else {
                hasShowAnxin = true;
            }
        }
        // Category remapping runs only while personCate is set. If the new id matches none of the
        // checks, mCateId and mListName keep their previous values.
        if (personCate && listBean.getListData() != null && !TextUtils.isEmpty(listBean.getListData().getCatePath())) {

            String preCount = CarCateUtils.getCateId(mCateFullPath);
            String nowCount = CarCateUtils.getCateId(listBean.getListData().getCatePath());

            if (!preCount.equals(nowCount)) {
                mCateFullPath = listBean.getListData().getCatePath();

                if (CarCateUtils.isUsedCar(nowCount)) {
                    mCateId = "29";
                    mListName = "ershouche";
                } else if (CarCateUtils.isTruck(nowCount)) {
                    mCateId = "4292";
                    mListName = "huochec";
                    isSelected = true;
                } else if (CarCateUtils.isEngineeringVehicle(nowCount)) {
                    mCateId = "4291";
                    mListName = "gongchengc";
                } else if (CarCateUtils.isSpecialVehicle(nowCount)) {
                    mCateId = "13557";
                    mListName = "zhuanyongche";
                } else if (CarCateUtils.isEngineeringMachinery(nowCount)) {
                    mCateId = "13558";
                    mListName = "gongchengjixie";
                } else if (CarCateUtils.isCoach(nowCount)) {
                    mCateId = "4293";
                    mListName = "kechec";
                }


                if (!CarCateUtils.isUsedCarFullPath(mCateFullPath)) {
                    selectToast = false;
                }

                // 切换分类后，需要重设codecatepath
                mListAdapter.setCateFullPath(mCateFullPath);
                mListAdapter.setCateId(mCateId);

                // Clears filters after a category switch, so the old category's filters are not
                // carried into the new one.
                mParameters.put("filterParams", "{}");
            }
        } else {
            // Without personCate, the truck flag is recomputed from the response's cate path on
            // every load.
            isSelected = CarCateUtils.isTruck(CarCateUtils.getCateId(listBean.getListData().getCatePath()));
        }

        if (isSelected && listBean.getListData().isShowActiveIcon()) {
            setIsTruck();

            beginTruckActivityLogic();
        } else {
            CarDebugLogUtils.log("ActivityTimer1---->CarListFragment-mIsTruck" + (isSelected ? "true" : "false"));
            endTruckActivityLogic();
        }

        // personCate is consumed once per response, and mParameters gets it as the string "false".
        personCate = false;
        mParameters.put("personCate", personCate + "");

        // The title is treated as shown when there are no arguments or the flag is absent.
        if (getArguments() == null || getArguments().getBoolean("car_list_show_title", true)) {
            if (fromHome && headBean != null && headBean.status == 0) {
                if (listBean.getFilter() != null && headerContainer != null) {
                    if (!isHeaderExpanded()) {//当标签展开时不用更新头部
                        headerLayout.setTopOffset(DimenUtils.dp2px(categoryActivity, 70));
                        buildHeadViews();
                    }
                }
            } else {
                // The cast requires headerLayout's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
                layoutParams.topMargin = DimenUtils.dp2px(categoryActivity, 75);
                headerLayout.setLayoutParams(layoutParams);
            }
        } else if (fromHome && headBean != null && headBean.status == 0) {
            if (listBean.getFilter() != null && headerContainer != null && !isHeaderExpanded()) {
                buildHeadViews();
            }
        }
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
        // The filter result is logged here only when cacheLoaded is set. On the error path it is
        // always logged.
        if (cacheLoaded) {
            CarListLogHelper.logFilterResult(listBean, categoryActivity, mCateFullPath, filterSelected, mFilterParams);
        }

        handleListBean(listBean, currentLoadType, mParameters);

        // The increment comes after handleListBean and after the reentries check, so both see the
        // page number of the response being handled.
        pageIndex++;
        stripInfoIds(mParameters.get("params"));

        setPassThroughLog(listDataBean);

        handleLoadResult(mParameters);
        // Unlike the instanceof check above, this cast assumes mListAdapter is a ListDataAdapter.
        filterBaseSet = true;
        ((ListDataAdapter) mListAdapter).setFilterBase(listBean);

        HashMap<String, String> filterParamsMap =
                mFilterProfession.getFilterParamsMap(listBean.getFilter(), listBean.logParams);
        if (listBean.getListData() != null) {
            if (listBean.getListData().getCarLiveInfoBean() != null) {
                setHelpBuyInfoShowState(listBean.getListData().getCarLiveInfoBean().isShowLive());
            }
            setHelpBuyInfoStatue(listBean.getListData().getCarLiveInfoBean());
        }

        // 更新筛选参数
        if (CarCateUtils.isUsedCar(mCateId) && filterParamsMap != null) {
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
            if (listBean.getFilter().getShowKey() != null) {
                CarSearchDataBean carSearchDataBean = new CarSearchDataBean();
                List<CarSearchDataBean.CarSearchDataItemBean> carSearchDataItemBeans = new ArrayList<>(1);
                CarSearchDataBean.CarSearchDataItemBean carSearchDataBeanItem = new CarSearchDataBean.CarSearchDataItemBean();
                carSearchDataBeanItem.keyWord = listBean.getFilter().getShowKey();
                carSearchDataItemBeans.add(carSearchDataBeanItem);
                carSearchDataBean.data = carSearchDataItemBeans;
                multiTitleCtrl.setSearchLoop(carSearchDataBean);
                // An empty show key falls back to the default words, like a null one, after
                // setSearchLoop has already been given the empty keyword.
                if (!listBean.getFilter().getShowKey().isEmpty()) {
                    multiTitleCtrl.setShowSearchDel(true);
                    writeDelClickShowLog(CarLogPairConstants.SEARCH_DEL_SHOW);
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


        // An empty result list returns early after the toast, so the quick-filter log, location
        // tips, the selectToast reset, the tag header height, the show log, the Rx post and the
        // UV/PV count are all skipped for that load.
        if (listDataBean != null && listDataBean.getTotalDataList() != null
                && listDataBean.getTotalDataList().size() == 0) {
            ActionLogUtils.writeActionLog(getActivity(), "list", "noresults", mCateFullPath);
            mListNoData.setVisibility(View.GONE);// 隐藏无数据请求失败显示信息
            mDataListView.setVisibility(View.VISIBLE);
            mPageUtils.updateListView(mDataListView, mListAdapter, listDataBean, true);
            showFilterToast(listBean);
            return;
        } else {
            mListNoData.setVisibility(View.GONE);// 隐藏无数据请求失败显示信息
            mDataListView.setVisibility(View.VISIBLE);
        }

        if (listDataBean != null) {
            //更新列表
            mPageUtils.updateListView(mDataListView, mListAdapter, listDataBean, true);
        }


        // This block reads mBaseListBean, not the listBean parameter.
        if (mBaseListBean.getFilter() != null && mBaseListBean.getFilter().getCarQuickFilterBean() != null && this.mSiftHistoryManager != null) {
            this.mSiftHistoryManager.setQuickFilterBean(mBaseListBean.getFilter().getCarQuickFilterBean());
            this.mSiftHistoryManager.setFilterActionListener(filterCallback);
            if (mBaseListBean.getFilter().getCarQuickFilterBean().getArray() != null)
                abTestValue = (String) mBaseListBean.getFilter().getCarQuickFilterBean().getArray().get("abtest303");
            // If the quick filter array has no abtest303 entry, a fixed default is logged instead.
            if (TextUtils.isEmpty(abTestValue)) {
                abTestValue = "WBERSHOUCHE_303_1259134170";
            }
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("abtest303", abTestValue);
            CarLogUtils.writeActionLogWithExtra(categoryActivity, "list", "kjsxshow", mCateFullPath, "-", objectHashMap, objectHashMap.toString());

        } else {
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("abtest303", abTestValue);
            CarLogUtils.writeActionLogWithExtra(categoryActivity, "list", "kjsxshow", mCateFullPath, "-", objectHashMap, objectHashMap.toString());
        }


        CarListLogHelper.logListShow(listDataBean, categoryActivity, mCateFullPath);

        showLocationTips();
        // selectToast is consumed once. It restores the header scroll and sets filterChanged,
        // which showFilterToast clears again on its non-server-toast path.
        if (selectToast) {
            restoreHeaderScroll();
            selectToast = false;
            filterChanged = true;
        }
        setSeriesList(listBean);
        setLevelFilterList(listBean);
        showFilterToast(listBean);
        setTagHeader(listBean);
        // maidian is created on first use. origin is added only when non-empty, and entrance is
        // overwritten on every load.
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
        // Posts the final filterParams string, after every change made above.
        RxDataManager.getBus().post(mParameters.get("filterParams"));

        pageUvAndPv(listBean);//C端做UV PV 统计
    }

    /**
     * Copies passThroughMap's JSON keys into extraParams as strings. If the entry is missing or
     * empty, extraParams keeps its previous value.
     */
    private void setPassThroughLog(ListDataBean listDataBean) {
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
                // The map is replaced before parsing, so malformed JSON leaves extraParams empty
                // or partly filled, and the exception is swallowed.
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

    /**
     * The list header is 132dp high when the filter has a non-empty tag list, otherwise 89dp.
     */
    private void setTagHeader(CarBaseListBean listBean) {
        if (listBean != null && listBean.getFilter() != null) {
            hasTagHeader = listBean.getFilter().getTagList() != null && !listBean.getFilter().getTagList().isEmpty();
            mSiftHistoryManager.setHasTagList(hasTagHeader);
            if (mDataListView.getHeaderview() != null) {
                if (hasTagHeader) {
                    ViewGroup.LayoutParams layoutParams = mDataListView.getHeaderview().getLayoutParams();
                    layoutParams.height = DimenUtils.dp2px(categoryActivity, 132);
                    mDataListView.getHeaderview().setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = mDataListView.getHeaderview().getLayoutParams();
                    layoutParams.height = DimenUtils.dp2px(categoryActivity, 89);
                    mDataListView.getHeaderview().setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Toast priority is the server toast text first, then the used car totalCountTip from the raw
     * list JSON, then searchNum.
     */
    private void showFilterToast(CarBaseListBean listBean) {
        if (listBean != null && listBean.getListData() != null) {
            if (listBean.getFilter() != null && !TextUtils.isEmpty(listBean.getFilter().getCarToastText())) {
                ToastUtils.showToast(categoryActivity, listBean.getFilter().getCarToastText());
            } else {
                if (CarCateUtils.isUsedCarFullPath(mCateFullPath)) {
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
                            CarLiveToastUtils.showToast(categoryActivity, str, false, TOAST_TEXT_WHITE, TOAST_BG_RED, 48);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!TextUtils.isEmpty(listBean.getListData().getSearchNum())) {
                        int count = -1;
                        try {
                            // A non-numeric searchNum leaves count at -1 and shows no toast. The
                            // toast prints the original string, so "12" gives "已为您找到12辆车".
                            count = Integer.parseInt(listBean.getListData().getSearchNum());
                        } catch (Exception e) {

                        }
                        if (count >= 0) {
                            CarLiveToastUtils.showToast(categoryActivity, "已为您找到" + listBean.getListData().getSearchNum() + "辆车", false, TOAST_TEXT_WHITE, TOAST_BG_RED, 48);
                        }
                    }

                }
                // Reached only when the server gave no toast text.
                filterChanged = false;
            }
        }
    }

    /**
     * Only filterActionCallBack does anything; it routes to onFilterSelect. onFilterChanged is
     * ignored.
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
     * Kept across loads, so a later load without quick filter data logs the last value seen.
     */
    private String abTestValue = "";
}
