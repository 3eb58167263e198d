package com.dortefen.car.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.CarApplication;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.controller.CarCateOperateDialogCtrl;
import com.dortefen.car.controller.CarCateYunYingBannerCtrl;
import com.dortefen.car.controller.CarCategoryOperationCtrlV13Doc13;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.DCarCategoryBannerCtrl;
import com.dortefen.car.controller.CarOperateCtrl;
import com.dortefen.car.controller.CarCategoryMultiSpecializedCtrl;
import com.dortefen.car.controller.CarCategoryMultiSpecializedNewCtrl;
import com.dortefen.car.controller.listener.CarCtrlListenerA;
import com.dortefen.car.controller.listener.CarCtrlListenerC;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.action.CarHybridActionHelper;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.model.CarBaseType;
import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.car.model.CarCateSmartOperateInfoBean;
import com.dortefen.car.model.CarCategoryNewTypeBean;
import com.dortefen.car.model.CarYunYingBannerBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaNewBean;
import com.dortefen.car.model.category.CarCategoryOperationV13Dot13;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.utils.CarAbTestUtils;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.commons.AppCommonInfo;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.database.client.model.RecentSiftBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.SourceUtils;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.wmda.autobury.WmdaAgent;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  列表二级页面-main
 */
public class CarListFragment extends BaseCommonCarListFragment implements PageCallback,FidelityGuideListener, InsertInfoListener, ListCallback, ListBottomEntranceView.BottomEntranceListener, FilterActionListener, CarSiftHistoryManager.SiftHistoryListener, CarListBaseListener, HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener, View.OnClickListener, CarCtrlListenerA, CarCtrlListenerC {

    private static final String LOG_TAG = "CarListFragment";
    private static final Log LOG = LogFactory.getLog(CarListFragment.class);

    /**
     * 腰线头部控制器
     */
    public DCarCategoryBannerCtrl bannerCtrl;

    /**
     * 头部控件容器
     */
    public LinearLayout bottomContainer;

    /**
     * 腰线头部容器层
     */
    public FrameLayout bannerLayout;

    public FrameLayout bottomFrame;

    /**
     * header 容器类
     */
    private LinearLayout headerContainer;

    /**
     * 头部view
     */
    private View firstView;

    /***
     * 父容器
     */
    private CarCategoryFragmentActivity categoryActivity;

    /**
     * 头部数据
     */
    private DCarNativeHeadBean headBean;


    /**
     * 异步订阅管理器
     */
    private Subscription pendingSubscription;

    /**
     * loading type
     */
    private ListConstant.LoadType loadType;

    /**
     * loading type
     */
    private ListConstant.LoadType currentLoadType;

    private boolean cacheLoaded;

    /**
     * 首页参数
     */
    private String cateTag;

    /**
     * cateId
     */
    private String cateId;

    private int pageIndex;

    private int columnCount;

    private boolean isLoading;

    private boolean lastPage;

    /***
     * 操作弹框
     */
    private CarCateOperateDialogCtrl operateDialogCtrl;
    /**
     * 加载数据请求，列车数据的加载器
     */
    private NetPresenter netPresenter;

    private boolean filterBaseSet;

    private boolean isShowTitle=true;
    private CarOperateCtrl operateCtrl=null;

    /**
     * 头部是否已构建
     */
    private boolean headerExpanded = false;

    /**
     * 头部数据请求是否已结束
     */
    private boolean isHeadLoaded = false;

    private MutableLiveData<CarLiveItemBaseCtrl.ActionType> liveData=new MutableLiveData<>();


    /**
     * 是否为首次请求
     */
    private boolean isFirstRequest = true;




    /**
     * There are three slots per entry, and resetPageState replaces the array on every list load.
     */
    private String[] filterHistory = new String[3];

    private String[] abTestParams;

    /***
     *  ab test key
     */
    private String abTestKey = "WBERSHOUCHE_200_335183263";



    /**
     * Only the action callback starts a selection. Change notifications are ignored.
     */
    FilterProfession.FilterActionCallback filterCallback = new FilterProfession.FilterActionCallback() {
        @Override
        public void onFilterChanged(Bundle bundle) {
        }

        @Override
        public void filterActionCallBack(Bundle bundle) {
            onFilterSelect(bundle);
        }
    };


    FilterProfession.FilterSelectCallback filterResultCallback = new FilterProfession.FilterSelectCallback() {
        @Override
        public void onFilterSelected(Bundle bundle) {
            String filterParams = bundle.getString("FILTER_SELECT_PARMS");
            String filterTitle = bundle.getString("FILTER_SELECT_PARMS_TXT");
            String subParams = bundle.getString("FILTER_SUB_PARAMS");
            FilterBean filterBean = (FilterBean) bundle.getSerializable("FILTER_LIST_BEAN");

            boolean isArea = bundle.getBoolean("FILTER_SELECT_AREA_KEY");
            // For an area the category name is added after the trimmed title, so "Area1 " with
            // mCateName "car" gives "Area1 car".
            if (isArea) {
                filterTitle = filterTitle.trim() + " " + mCateName.trim();
            }

            // mMetaAction is updated before the history bean is built, so the saved entry carries
            // the new filter.
            mMetaAction = CarCateUtils.updateFilterParams(mMetaAction, filterParams);

            RecentSiftBean rSiftBean = mPageUtils.createRecentSiftBean(filterTitle, mDataParams, filterParams, mDataUrl, mCateName, mMetaAction);
            rSiftBean.setSubParams(subParams);


            rSiftBean.setListKey(mListName);
            rSiftBean.setCateID(mCateId);
            String key = bundle.getString("FILTER_SELECT_KEY");
            mParameters.put("key", key);
            mSiftHistoryManager.saveSiftHistory(rSiftBean, filterBean, mSearchText);

            // Recent content is saved only for record sources, once state and filter are both
            // ready and the content is not empty.
            if (SourceUtils.isRecordSource(mSource)
                    && mStateManager.isStateReady()
                    && mStateManager.isFilterLoaded()
                    && !TextUtils.isEmpty(mFilterProfession.getRecentContent())) {
                mSiftHistoryManager.saveRecentContent(mFilterProfession.getRecentContent(), mListName);
            }

            // After a selection the adapter is disabled. The cast requires a ListDataAdapter.
            if (mListAdapter != null) {
                ((ListDataAdapter) mListAdapter).enabled = false;
            }
        }
    };

    /**
     * Only the infoids key is removed, and "params" is rewritten only if that key was there. Empty
     * or invalid JSON leaves mParameters untouched.
     */
    private void stripInfoIds(String paramsJson) {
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
        // cateId defaults to "29" for any tag other than the two below, including a missing tag.
        cateTag = CarSpUtils.getString(getContext(), "last_visit_type");
        cateId = "29";
        if ("huochec".equals(cateTag)) {
            cateId = "4292";
        } else if ("gongchengc".equals(cateTag)) {
            cateId = "4291";
        }
        // Recent params are read by index: 1 is chexi, 2 is brand and 0 is price. Empty values are
        // left out of the request.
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

        // The request runs on the io scheduler. Both callbacks run on the main thread.
        pendingSubscription = CarNetworkClient.requestNativeHead(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DCarNativeHeadBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error also sets isHeadLoaded, so the flag means the request finished, not
                    // that it succeeded. headBean keeps its earlier value, which is null on the
                    // first load.
                    @Override
                    public void onError(Throwable throwable) {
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
        currentLoadType = type;
        // loadType keeps the first load type and is replaced only by INIT. currentLoadType always
        // holds the latest call.
        if (loadType == null || type == ListConstant.LoadType.INIT) {
            loadType = type;
        }

        if (headerContainer != null && isHeaderExpanded()) {
            restoreHeaderScroll();
        }

        // Every load starts again at page 1, and removing "page" keeps a stale page number out of
        // the request.
        pageIndex = 1;
        mParameters.remove("page");
        mParameters.put("personCate", personCate ? "true" : "false");
        // A search sends the empty object "{}". On the first request prepareParams treats "{}" the
        // same as no filter, so a stored filter can still replace it.
        if (ListConstant.LoadType.SEARCH == type) {
            mParameters.put("filterParams", "{}");
        }

        showLoading();

        updateSearchText();
        // On the cache path prepareParams, the laiyuan default and the filter rewrites are all
        // skipped.
        boolean shouldUseCache = shouldUseCache();
        if (shouldUseCache) {
            netPresenter.loadCache(categoryActivity, mMetaKey);
        } else {
            prepareParams();
            cacheLoaded = true;

            String action = "getListInfo,getFilterInfo,getBiBrandSeriesRecommendInfo";
            mParameters.put("action", action);
            mParameters.put("isNeedAd", CarApplication.getAdTagMap().get(mListName));
            // Both rewrites share one try block. If "params" fails to parse, the filterParams
            // rewrite is skipped too, yet the request is still sent.
            try {
                if (mParameters.containsKey("params")) {
                    Map<String, String> params = LogParamsParser.parseToMap(mParameters.get("params"));
                    if (!params.containsKey("laiyuan")) {
                        params.put("laiyuan", "dalei_bottom_maiche_list");
                    }
                    mParameters.put("params", LogParamsParser.toJsonString(params));
                }

                if (mParameters.containsKey("filterParams")) {
                    // The cast needs parseToMap to return a HashMap. If it does not, the exception
                    // is caught below and filterParams is sent unchanged.
                    HashMap<String, String> params = (HashMap<String, String>) LogParamsParser.parseToMap(mParameters.get("filterParams"));

                    // Year params are merged in last, so they overwrite filter keys with the same
                    // name.
                    if (super.mCurrentYearsParams != null) {
                        params.putAll(mCurrentYearsParams);
                    }

                    String newCurBrandParams = params.get("cmcspid");
                    // param113388 is dropped when the brand in the filter differs from
                    // mCurBrandParams, for example current "a" with cmcspid "b", or whenever
                    // param5868 is present.
                    if (!super.mCurBrandParams.equals(newCurBrandParams)) {
                        params.remove("param113388");
                    }
                    if (params.get("param5868") != null) {
                        params.remove("param113388");
                    }

                    // When shouldClearFilter says so, an empty map is serialized in place of all
                    // filter keys.
                    if (TextAppearanceUtils.shouldClearFilter(params)) {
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

        // This runs on both the cache and the network path.
        resetPageState();
    }

    private void resetPageState() {
        columnCount = 0;
        // A new array is made rather than the old one being cleared, so a click listener that
        // captured the old array keeps its entries.
        filterHistory = new String[3];
    }

    /**
     *  应用标签Tab 数据接口
     * @param tabBean
     */
    private void applyTabParams(ChangeTabBean tabBean) {
        // Tab params replace the whole "params" entry and are not merged with it.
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
        // The header is built once. After a successful build every later call returns here.
        if (headerContainer != null && isHeaderExpanded()) {
            return;
        }

        // On a status other than 0 or an empty result nothing is touched, and headerExpanded stays
        // false, so a later call can build the header.
        if (headBean==null || headBean.status!=0 || headBean.result==null || headBean.result.isEmpty()) {
            return ;
        }

        // All three containers are emptied before the loop, so a rebuild does not add children
        // twice.
        bannerLayout.removeAllViews();
        bottomFrame.removeAllViews();
        bottomContainer.removeAllViews();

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
                // Unknown bean types get "" instead of null, because a switch on a null String
                // throws.
                itemType = "";
            }

            // Each case uses the bean captured for its expected class. If a bean of another class
            // carries that itemtype, the case receives null, for example operateInfoBean for
            // "zhiNengAboveData".
            switch (itemType) {
                case "priceItem":
                case "brandItem":
                    addCategoryEntries(itemType, type, 4);
                    break;

                case "zhiNengAboveData":
                    addOperateEntries(operateInfoBean);
                    break;

                case "zhiNengBelowData":
                    operateCtrl = addOperateCtrl(operateInfoBean);
                    break;

                case "imageAndSearch":
                    fillBanner(infoBlockBean);
                    // The title is set up here only when a banner controller exists and the title
                    // is not shown.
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

        // The 75dp top margin is added only when isShowTitle is set and the argument
        // car_list_show_title is missing or true. With no arguments at all it is skipped.
        if (isShowTitle && getArguments() != null && getArguments().getBoolean("car_list_show_title", true)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
            layoutParams.topMargin = DimenUtils.dip2px(this.getActivity(), 75);
            bannerLayout.setLayoutParams(layoutParams);
        }
        headerExpanded = true;
        // Tapping a filter item scrolls the header back before the filter opens.
        mFilterProfession.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                restoreHeaderScroll();
            }
        });
        // getContext() must be an Activity. The dialog controller is created again on each full
        // build.
        operateDialogCtrl = new CarCateOperateDialogCtrl((Activity) getContext());
        operateDialogCtrl.init();
    }

    /**
     * 首次请求且无筛选条件时，带上 ab test 参数及上次的筛选条件
     */
    private void prepareParams() {
        abTestParams = CarAbTestUtils.getLastFilter(getContext());
        if (mParameters != null) {
            mParameters.remove("abtest200");
        }
        String filterParams = mParameters.get("filterParams");
        if (TextUtils.isEmpty(filterParams) || "{}".equals(filterParams)) {
            // The abtest200 key was removed above and is put back only on the first request, only
            // when no filter is set and a last filter is stored. Any later call sends no
            // abtest200.
            if (isFirstRequest && !TextUtils.isEmpty(abTestParams[0]) && !TextUtils.isEmpty(abTestKey)) {
                mParameters.put("abtest200", abTestKey);
            }
            // abTestKey starts with this same literal, so this branch runs unless the field has
            // been changed. Entry 1 of the stored filter replaces the empty filterParams, and the
            // request goes out with it.
            if (isFirstRequest && "WBERSHOUCHE_200_335183263".equals(abTestKey) && !TextUtils.isEmpty(abTestParams[0])) {
                selectToast = true;
                mParameters.put("filterParams", abTestParams[1]);
                if (!TextUtils.isEmpty(abTestParams[0]) || !TextUtils.isEmpty(abTestParams[1])) {
                    onHistoryFilterApplied();
                }
            }
        }
        // This is cleared on every call, whether or not a stored filter was applied, so the stored
        // filter is offered once per fragment instance. The cache path in loadList skips this
        // method and so leaves the flag set.
        isFirstRequest = false;
    }

    private void bindHistoryView(View historyView, final String[] filterHistory) {
        TextView tv = (TextView) historyView.findViewById(R.id.history_text);
        // If entry 0 is empty, the text the layout already holds is left as it is.
        if (filterHistory != null && !TextUtils.isEmpty(filterHistory[0])) {
            tv.setText(filterHistory[0]);
        }

        historyView.findViewById(R.id.layoutHistoryWrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The click applies entry 1 of the array captured at bind time, not the current
                // field.
                applyFilter(filterHistory[1]);
                ActionLogUtils.writeActionLog(getActivity(), "list", "HistorySelectClick", mCateFullPath, (String[]) null);
            }
        });
    }

}
