package com.dortefen.car.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.CarApplication;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.cache.CarCache;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.controller.DCarCategoryBannerCtrl;
import com.dortefen.car.controller.CarBottomCtrl;
import com.dortefen.car.controller.CarOperateCtrl;
import com.dortefen.car.controller.CarNavCtrl;
import com.dortefen.car.controller.listener.CarCtrlListenerA;
import com.dortefen.car.controller.listener.CarCtrlListenerC;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.action.changetab.ChangeTabListener;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.live.widget.CarLivePlayerVideoView;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.DCarBannerItemBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.model.DCarNativeHeadItemsBean;
import com.dortefen.car.utils.BottomEntranceCtrl;
import com.dortefen.car.utils.CarMultiTitleCtrl;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.model.BaseListBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.model.RecentSiftCache;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.searcher.utils.ImageSizeUtils;
import com.dortefen.tradeline.utils.ActionUtils;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.SourceUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarListFragment extends BaseCommonCarListFragment implements PageCallback,
        FidelityGuideListener, InsertInfoListener, ListCallback,
        ListBottomEntranceView.BottomEntranceListener, FilterActionListener, CarSiftHistoryManager.SiftHistoryListener,
        CarListBaseListener,
        HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener, View.OnClickListener,CarCtrlListenerA ,CarCtrlListenerC{

    public FrameLayout bannerLayout;
    public FrameLayout bottomFrame;


    public DCarCategoryBannerCtrl bannerCtrl;
    private int bannerHeightOffset;

    private ListConstant.LoadType loadType2;
    private String cacheKey;
    private int pageIndex;
    private ChangeTabBean changeTabBean;

    private NetPresenter netPresenter;

    private boolean lastPage;
    private boolean isLoading;
    private boolean isResumed;
    public CarMultiTitleCtrl multiTitleCtrl;
    
    private boolean isFirstLoad;
    private boolean cacheLoaded;
    private View extraView;

    private boolean historyEnabled = true;
    private String abTestKey = "WBERSHOUCHE_200_335183263";
    private String[] abTestParams;
    private LinearLayout headerContainer;
    private boolean filterChanged;
    private BottomEntranceCtrl bottomEntranceCtrl;

    private CarCategoryFragmentActivity categoryActivity;
    private boolean fromHome = false;

    private CarOperateCtrl operateCtrl = null;

    /**
     * The parent of bannerLayout must be a LinearLayout for this cast. bannerHeightOffset is the
     * banner height minus 45dp. For example, 360px at density 3 gives 360 - 135 = 225.
     */
    private DCarCategoryBannerCtrl createBannerCtrl(int heightSize) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.height = heightSize;
        bannerHeightOffset = layoutParams.height - DimenUtils.dp2px(getActivity(), 45);
        bannerLayout.setLayoutParams(layoutParams);


        DCarCategoryBannerCtrl bannerCtrl = new DCarCategoryBannerCtrl();

        bannerCtrl.createView(getActivity(), bannerLayout, null, null);
        bannerCtrl.setListMode(true);
        return bannerCtrl;
    }


    private boolean isShowTitle = true;



    private CarNavCtrl createNavCtrl(int nbsize) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomFrame.getLayoutParams();
        // More than five nav entries get a 160dp panel; five or fewer get 100dp.
        layoutParams.height = DimenUtils.dp2px(getActivity(), nbsize > 5 ? 160 : 100);
        bottomFrame.setLayoutParams(layoutParams);
        CarNavCtrl navCtrl = new CarNavCtrl();
        navCtrl.createView(getActivity(), bottomFrame, null, null);

        return navCtrl;
    }
    
    

    public CarBottomCtrl headerCtrl;

    private CarBottomCtrl createTitleCtrl(View view) {
        ViewGroup group = (ViewGroup) view.findViewById(R.id.car_cate_title_container);
        CarBottomCtrl titleCtrl = new CarBottomCtrl();
        titleCtrl.createView(getActivity(), group, null, null);
        return titleCtrl;
    }

    private int lastScrollPosition = 0;

    /**
     * showGoTop is called only when the state differs from the last one seen, so repeated equal
     * states cause no extra calls. States above 3 show the button.
     */
    private void updateGoTop(int state) {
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

    public List<DCarBannerItemBean> bannerItems = new ArrayList<DCarBannerItemBean>();

    /**
     * The subscribe footer is removed first. While more pages remain, the next page is preloaded.
     * On the last page, "noresult" is logged and the footer is forced visible.
     */
    private void handleLoadResult(HashMap<String, String> params) {
        mDataListView.removeFooterView(viewSubscribeFoot);
        if (!lastPage) {

            preloadNextPage(pageIndex, mDataUrl, params);
            mFooterViewChanger.changeFooterState(5, null);

        } else {
            ActionLogUtils.writeActionLog(getActivity(), "list", "noresult", mCateFullPath);

            if (mFootView.getVisibility() != View.VISIBLE) {
                mFootView.setVisibility(View.VISIBLE);
            }
            mFooterViewChanger.changeFooterState(11, null);
        }
    }


    /**
     * 展示历史点击查询。
     */
    private void showHistoryHeader() {
        // The history header needs historyEnabled and this exact abTestKey. abTestParams must then
        // be a non-null, non-empty array.
        if (historyEnabled && "WBERSHOUCHE_200_456765163".equals(abTestKey)) {
            if (!TextUtils.isEmpty(abTestParams[0])) {
                bindHistoryView(extraView, abTestParams);
                // The header is removed before it is added so repeated calls never add extraView
                // twice.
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
        // The tip is shown at most once per load, because isLoading is cleared here. It hides
        // itself after 2000 ms.
        if (isLoading) {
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
        if (mBaseListBean != null && "0".equals(mBaseListBean.getStatus())) {//数据成功返回。

            HashMap<String, Object> habMap = mBaseListBean.getExtendMap();

            // A missing searchButtonSwitch counts as false. The button follows the switch only
            // when neither show key is set; otherwise it is hidden. getFilter() must be non-null
            // here.
            if (habMap != null) {
                Object value = habMap.get("searchButtonSwitch");
                Boolean result = false;
                if (value != null) {
                    result = (Boolean) value;
                }

                if (StringUtils.isEmptyNull(mBaseListBean.getFilter().getShowKey())
                        && StringUtils.isEmptyNull(mBaseListBean.getShowKey2())) {
                    multiTitleCtrl.getMTitleUtils().setSearchBtn(result);
                } else {
                    multiTitleCtrl.getMTitleUtils().setSearchBtn(false);
                }
            }

            // When opened from home, list data is set only after the head has loaded.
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
        // In SEARCH mode the title keeps its current text and is not replaced by the tab's
        // search_title.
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

    private boolean filterSelected = false;

    private void onFilterSelect(Bundle bundle) {
        filterSelected = true;
        String params = bundle.getString("FILTER_SELECT_PARMS");
        boolean clickReset = bundle.getBoolean("FILTER_SELECT_CLICK_RESET");


        String filterAction = bundle.getString("FILTER_SELECT_ACTION");

        // A filter that carries an action jumps away and returns before any filter state or
        // parameter changes.
        if (!TextUtils.isEmpty(filterAction)) {
            // 跳转
            TransferHelper.jump(getActivity(), filterAction, new int[0]);
            return;
        }

        filterChanged = true;
        this.setFilterParams(params);
        // 筛选参数中没有filterlevel时重置
        if (!TextUtils.isEmpty(params) && !"{}".equals(params)&&-1==params.indexOf("filterlevel")) {
            resetFilterLevel();
        }

        mSearchText = "";   // 清空key搜索的查询

        if (multiTitleCtrl.getMTitleUtils() != null) {
            multiTitleCtrl.getMTitleUtils().setRebuildAdapter(true);
        }

        mParameters.put("ct", "filter");
        mParameters.put("filterParams", mFilterParams);
        if (clickReset) {//重置
            mParameters.remove("key");
            mParameters.remove("filterlevel");
            if (mCurrentYearsParams != null) {
                mCurrentYearsParams.clear();
            }
            mCurBrandParams = "";
        }

        handleParameters();
        // 设置加载loading
        if (!bundle.getBoolean("FILTER_LOG_SORT")) {
            mStateManager.showLoading(true);
        }

        // Turning history off makes the next showHistoryHeader call remove the history header.
        historyEnabled = false;
        loadList(ListConstant.LoadType.FILTER);

        // Outside the home entry the bottom entrance collapses; otherwise the go-top button is
        // hidden.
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
        // isResumed changes only while the activity is alive and the title controller exists.
        if (categoryActivity != null && !categoryActivity.isFinishing()) {
            if (multiTitleCtrl != null) {
                isResumed = result;
                multiTitleCtrl.updateTitleState(result);
            }
        }
    }

    private boolean isHeadLoaded = false;

  

    private void requestData(HashMap<String, String> params) {
        
        // Any pending update is cancelled before a new list request is sent.
        mUpdataManager.cancelUpdate();
     
        if (netPresenter != null) {
            netPresenter.requestListData(mDataUrl, mListName, params);
        }
    }


    /**
     * Returns the list position, counting header views, of the first item after headerPositon that
     * has a non-empty detailAction and whose itemtype is not "ad", "recoment" or "sdkAd". It
     * returns -1 if there is none. If the next position is past the data, the scan restarts once
     * from the first data item. For example, with 2 headers, 10 items and headerPositon 11, 12 - 2
     * >= 10, so the scan starts at data index 0. It does not go on past the end to wrap again.
     */
    private int getNextPagePosition(int headerPositon) {
        int nextPos = -1;
        int topHeadViewsCount = mDataListView.getHeaderViewsCount();
        int nextPosition = headerPositon + 1;
        int dataLength = mListAdapter.getData().size();
        if (nextPosition - topHeadViewsCount >= dataLength) {
            nextPosition = topHeadViewsCount;
        }

        // The loop index is a data index. The header count is added back so the result matches
        // ListView positions.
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

    /**
     * Returns the live header player only when it exists and is visible, otherwise null.
     */
    private CarLivePlayerVideoView getCatePlayerIfHas() {
        if (headerContainer != null) {
            View headerView = headerContainer.findViewById(R.id.car_category_live_header);
            if (headerView != null) {
                CarLivePlayerVideoView playerController = (CarLivePlayerVideoView) headerView.findViewById(R.id.player_controller);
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

    /**
     * pubUrl and pubTitle are taken only from the first response that carries them. On INIT, if
     * the cache has not been loaded yet and this is the first load, the list and filter info are
     * requested again with the current filter params. If the cache was loaded and the response has
     * data, the response is saved to the cache instead. params must be non-null on that path.
     */
    private void handleListBean(CarBaseListBean result, ListConstant.LoadType loadType, HashMap<String, String> params) {
        if (result == null) return;
        ListDataBean listBean = ((BaseListBean) result).getListData();
        if (TextUtils.isEmpty(mPubUrl) && listBean != null) {
            mPubUrl = listBean.getPubUrl();
            mPubTitle = listBean.getPubTitle();
        }
        if (listBean != null && loadType == ListConstant.LoadType.INIT) {
            freshSiftPanel(listBean);

          if (mIsUseCache && SourceUtils.canUseCache(mSource)) {
                if (!cacheLoaded) {
                    if (isFirstLoad) {
                        params.put("action", "getListInfo,getFilterInfo");
                        params.put("filterParams", mFilterParams);
                        params.put("isNeedAd", (String) CarApplication.getAdTagMap().get(mListName));
                        requestData(params);

                    }
                }
                else if (listBean.getTotalDataList().size() > 0) {
                        CarCache.saveListCache(getActivity(), mMetaKey, mDataUrl, ((BaseListBean) result).getJson(), mListName, mFilterParams, mVisitTime);
            
                }
            }
        } else if (loadType == ListConstant.LoadType.FILTER) {
            cacheKey = ((BaseListBean) result).getJson();
        }
    }

    /**
     * Rebuilds bannerItems from imageList. It returns early and leaves the banner hidden when
     * there are no images, no activityPic and no defaultPic.
     */
    private void fillBanner(DCarNativeHeadBean.NativeInfoBlockBean item) {
        bannerItems.clear();
        if (item.imageList != null && !item.imageList.isEmpty()) {
            bannerItems.addAll(item.imageList);
        }

        if (bannerItems.isEmpty() && TextUtils.isEmpty(item.activityPic) &&  TextUtils.isEmpty(item.defaultPic)) {
            return;
        }

        // isShowTitle is only ever set to false here, so once an activityPic has been shown, later
        // banners also use the taller no-title height.
        if (!TextUtils.isEmpty(item.activityPic)){// 运营位驱动  此时无tab标题
            isShowTitle =false;
        }
        // For a 1080px-wide screen, the height is 360 with the title and (int)(1080 * 8.1 / 15) =
        // 583 without it.
        int bannerHeight = 0;
        if (isShowTitle) {
            bannerHeight = ImageSizeUtils.getScreenWidth(getContext()) / 3;
        } else {
            bannerHeight = (int) (ImageSizeUtils.getScreenWidth(getContext()) * 8.1 / 15);
        }

        // When only defaultPic is present, the height is width * 3 / 10, so 324 at 1080px. Without
        // the title it gets 22.5dp more; the compound += truncates the float sum to int.
        if (bannerItems.isEmpty() && TextUtils.isEmpty(item.activityPic) && !TextUtils.isEmpty(item.defaultPic)) {
            bannerHeight = ImageSizeUtils.getScreenWidth(getContext()) * 3 / 10;
            if(!isShowTitle) {
                bannerHeight += DimenUtils.dp2pxFloat(getActivity(),22.5f);
            }
           
            DCarBannerItemBean itemBean = new DCarBannerItemBean();
            itemBean.setPicUrl(item.defaultPic);
            bannerItems.add(itemBean);
        }
        bannerCtrl = createBannerCtrl(bannerHeight);
        bannerCtrl.setOnClickListener(this);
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



        // Unlike updateSearchText, this assumes mTabDataBean and its target are non-null. When
        // search_title is empty, changeTabBean must also be non-null.
        String searchTitle = (String) mTabDataBean.getTarget().get("search_title");

        if (TextUtils.isEmpty(searchTitle)) {
            bannerCtrl.setSearchTips(changeTabBean.getTitle());
        }else {
            bannerCtrl.setSearchTips(searchTitle);
        }
        bannerLayout.setVisibility(View.VISIBLE);
    }

    private void initTitle(View view) {
        // The title is built unless the argument car_list_show_title is explicitly false. Missing
        // arguments count as true.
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
        // The bottom panel needs multiTitleCtrl for its entrance bean. hasPanel defaults to false,
        // and the panel starts collapsed.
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


}
