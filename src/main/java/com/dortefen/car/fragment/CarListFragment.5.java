package com.dortefen.car.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.dortefen.car.CarApplication;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarCategoryFragmentActivity;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.carlist.CarListLogHelper;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.cache.CarCache;
import com.dortefen.car.constant.CarLogConstants3;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.controller.ActivityEntryController;
import com.dortefen.car.controller.CarNavCtrl;
import com.dortefen.car.controller.listener.CarCtrlCallback;
import com.dortefen.car.controller.listener.CarCtrlEventListener;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.list.FilterParamsSetInstance;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.model.DCarNativeHeadItemsBean;
import com.dortefen.car.renrenche.utils.RenrencheChecker;
import com.dortefen.car.utils.AppVersionUtils;
import com.dortefen.car.utils.CarCityClickListener;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarMultiTitleCtrl;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.CarUtilsHelper;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.SearchClickCallback;
import com.dortefen.car.utils.UserAgentUtils;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.commons.network.NetUtils;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.utils.ActivityUtils;
import com.dortefen.wmda.autobury.WmdaAgent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class CarListFragment extends BaseCommonCarListFragment
  implements PageCallback, FidelityGuideListener, InsertInfoListener, ListCallback, ListBottomEntranceView.BottomEntranceListener, FilterActionListener, CarSiftHistoryManager.SiftHistoryListener, CarListBaseListener, HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener, View.OnClickListener, CarCtrlEventListener, CarCtrlCallback
{
  private boolean fromHome = false;
  public FrameLayout bottomFrame;
  public CarMultiTitleCtrl multiTitleCtrl;
  private HeaderViewPagerLayout headerLayout;
  private boolean filterSelected = false;
  public CarNavCtrl nativeHeadAdapter;
  private CarCategoryFragmentActivity categoryActivity;
  private HashMap<String, String> extraParams;
  private boolean filterChanged;
  private ListDataBean listData;
  private int pageIndex;
  private boolean lastPage;
  private NetPresenter netPresenter;
  private String[] extraTexts = new String[3];
  
  private void initTitleCtrl(View paramView) {
    Object localObject = paramView.findViewById(R.id.nav_back);
    String str;
    // For Renrenche, the left arrow is hidden and the search text is given a 15dp left margin. The
    // cast assumes the text sits in a RelativeLayout.
    if (RenrencheChecker.INSTANCE.isRenrenche(getActivity())) {
      paramView.findViewById(R.id.title_leftarrow_new).setVisibility(8);
      View localView = paramView.findViewById(R.id.car_search_newarrow_txt);
      if (localView != null) {
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localView.getLayoutParams();
        localLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 15.0F), 0, 0, 0);
        localView.setLayoutParams(localLayoutParams);
      }
    }
    // A missing arguments bundle hides the title, the same as the flag set to false. The flag
    // defaults to true. In this branch an existing multiTitleCtrl is only updated, never created.
    if ((getArguments() == null) || (!getArguments().getBoolean("car_list_show_title", true))) {
      ((View)localObject).setVisibility(8);
      paramView.findViewById(R.id.heard_title).setVisibility(8);
      if (this.multiTitleCtrl != null) {
        this.multiTitleCtrl.setMCateName(this.mCateName);
        localObject = this.multiTitleCtrl;
        // With no search text, the fixed fallback text is shown in the search box.
        if (!TextUtils.isEmpty(this.mSearchText)) str = this.mSearchText; else str = "大众";
        ((CarMultiTitleCtrl)localObject).setMSearchText(str);
        this.multiTitleCtrl.setMSearchImplyBean(this.mSearchImplyBean);
        this.multiTitleCtrl.setShouldShowCategory(this.fromHome);
      }
    }
    else {
      // A new title controller is built on every call when the title is shown.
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
    if (this.multiTitleCtrl != null) {
      this.multiTitleCtrl.setFragment(this);
      this.multiTitleCtrl.setTitleOpCall(new CarUtilsHelper() {
        @Override
        public void onTitleOp(int paramInt) {
          // 0: the search keyword was cleared from the title bar
          if (paramInt == 0) {
            CarListFragment.this.mSearchText = "";
            // Putting "" and then removing the key leaves the request with no "key" at all. The
            // following FILTER load then runs without a keyword.
            CarListFragment.this.mParameters.put("key", "");
            CarListFragment.this.mParameters.remove("key");
            CarLogPair localCarLogPair = CarLogConstants3.SEARCH_DELETE_CLICK;
            CarListFragment.this.writeDelClickShowLog(localCarLogPair);
            CarListFragment.this.loadList(ListConstant.LoadType.FILTER);
          }
        }
      });
      this.multiTitleCtrl.setCityClickCallback(new CarCityClickListener() {
        @Override
        public void onCityClick() {
          CarListFragment.this.dismissFilter();
          // The tab-selection flag is only saved when the list was not opened from home.
          if (!CarListFragment.this.fromHome) {
            CarSpUtils.saveBoolean(CarApplication.getInstance(), "save_tab_select", true);
          }
          CarLogPair localCarLogPair = CarLogConstants3.CITY_CLICK;
          // The city click is only logged when a city name is stored.
          if (!PublicPreferencesUtils.getCityName().isEmpty()) {
            String cityName = PublicPreferencesUtils.getCityName();
            String cityId = PublicPreferencesUtils.getCityId();
            HashMap localHashMap = new HashMap();
            localHashMap.put("discityid", cityId);
            localHashMap.put("discityname", cityName);
            localHashMap.put("hastab", CarListFragment.this.havetab);
            // Page log params are added last, so they override discityid, discityname or hastab if
            // they use the same keys.
            if (CarListFragment.this.pageLogParams != null) localHashMap.putAll(CarListFragment.this.pageLogParams);
            localCarLogPair.setMap(localHashMap);
            localCarLogPair.setFullPath(CarListFragment.this.mCateFullPath);
            CarLogUtils.writeLog(CarListFragment.this.getContext(), localCarLogPair);
          }
        }
      });
      this.multiTitleCtrl.setOnSearchClickCallback(new SearchClickCallback() {
        @Override
        public void onEcLevelCleared() {
          // ecLevel is cleared both from the request parameters and from the shared filter
          // instance, so the two stay in step.
          CarListFragment.this.mParameters.remove("ecLevel");
          FilterParamsSetInstance.INSTANCE.setEcLevel(null);
        }

        @Override
        public void onSearchItemClick(CarSearchDataBean.CarSearchDataItemBean paramCarSearchDataItemBean) {
          // Search item clicks do nothing while mSearchCtrl is null.
          if (CarListFragment.this.mSearchCtrl != null) {
            CarListFragment.this.mSearchCtrl.handleSearchItem(paramCarSearchDataItemBean, "list", CarListFragment.this.pageLogParams);
            String searchKey = CarListFragment.this.getSearchKey(paramCarSearchDataItemBean);
            CarListFragment.this.mParameters.put("key", searchKey);
            CarListFragment.this.loadList(ListConstant.LoadType.SEARCH);
          }
        }
      });
    }
  }

  private void showNativeHeadBlock(final DCarNativeHeadBean.NativeInfoBlockBean paramNativeInfoBlockBean) {
    List localList = buildNativeHeadItems(paramNativeInfoBlockBean);
    // Only the first group decides whether the block shows. If it is null or has no items, the
    // frame stays as it was.
    if ((localList.isEmpty()) || (localList.get(0) == null) || (((DCarNativeHeadItemsBean)localList.get(0)).getList() == null) || (((DCarNativeHeadItemsBean)localList.get(0)).getList().isEmpty())) return;
    // The nav controller is sized by the number of items in the first group.
    this.nativeHeadAdapter = createNavCtrl(((DCarNativeHeadItemsBean)localList.get(0)).getList().size());
    this.nativeHeadAdapter.setActivityPic(paramNativeInfoBlockBean.activityPic);
    this.nativeHeadAdapter.bindData(localList, new View.OnClickListener() {
      @Override
      public void onClick(View paramView) {
        WmdaAgent.onViewClick(paramView);
        // Each clickable view must carry its NativeItemBean as its tag for the click to be
        // handled.
        DCarNativeHeadBean.NativeItemBean localNativeItemBean = (DCarNativeHeadBean.NativeItemBean)paramView.getTag();
        CarListFragment.this.handleNativeHead(localNativeItemBean);
      }
    });
    // The frame is only made visible after data has been bound.
    this.bottomFrame.setVisibility(0);
  }

  private void showActivityHeadBlock(DCarNativeHeadBean.NativeInfoBlockBean paramNativeInfoBlockBean) {
    Object localObject = paramNativeInfoBlockBean.firstlist;
    if ((localObject == null) || (((List)localObject).isEmpty())) {
      return;
    }
    // The cast assumes bottomFrame sits in a LinearLayout.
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
    if (TextUtils.isEmpty(paramString)) return true;
    // Null, "" and exactly "{}" count as empty. "{ }" with a space does not.
    if ((!TextUtils.isEmpty(paramString)) && ("{}".equals(paramString))) return true;
    return false;
  }
  
  private void preloadNextPage(final int paramInt, final String paramString, HashMap<String, String> paramHashMap)
  {
    String str;
    // With no parameters the method returns before clearing listData, so earlier page data stays
    // in place.
    if (paramHashMap == null) return;
    this.listData = null;
    // The map is cloned before "page", "isNeedAd" and "params" are written, so the caller's
    // parameter map keeps its own values. The clone is shallow, which is enough because keys and
    // values are immutable strings.
    paramHashMap = (HashMap)paramHashMap.clone();
    paramHashMap.put("page", paramInt + "");
    // The ad flag is looked up by list name. If the list name has no entry, the value is null.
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
        // Extra parameters overwrite "params" keys of the same name. If the existing "params" text
        // is not valid JSON, the exception skips the whole merge and the request goes out with the
        // original string.
        for (Map.Entry<String, String> localEntry : this.extraParams.entrySet()) {
          localJSONObject.put(localEntry.getKey(), localEntry.getValue());
        }
        paramHashMap.put("params", localJSONObject.toString());
      } catch (Exception localException) {
      }
    }
    // Without a presenter, the prepared parameters are dropped and nothing is preloaded.
    if (this.netPresenter != null) {
      this.netPresenter.preloadList(paramString, this.mListName, paramHashMap);
    }
  }

  // True when the list is empty, or when no filter is set and fewer than 10 own results came back
  private boolean isRecommendShort(CarBaseListBean paramCarBaseListBean, String paramString)
  {
    if (paramCarBaseListBean == null) return true;
    // A missing bean or an empty total list counts as short, whatever the filter.
    if ((paramCarBaseListBean.getListData() == null) || (paramCarBaseListBean.getListData().getTotalDataList() == null) || (paramCarBaseListBean.getListData().getTotalDataList().size() == 0)) return true;
    // The under-10 rule only applies when no filter JSON is set. For example, 7 own results with
    // params "{}" give true, while the same 7 with a filter set give false.
    if ((paramCarBaseListBean.getListData() != null) && (isEmptyParamJson(paramString)) && (paramCarBaseListBean.getListData().getNoRecomDataList() != null) && (paramCarBaseListBean.getListData().getNoRecomDataList().size() < 10)) return true;
    return false;
  }

  // Reports the outcome of a list request for monitoring
  private void setDataMonitor(CarBaseListBean paramCarBaseListBean)
  {
    // Any failure while building or writing the monitor log is swallowed, so monitoring cannot
    // interrupt list handling.
    try {
      int i = 0;
      String str1 = "";
      String str2 = "";
      String str3 = "";
      // listCount is only filled from the own-results list. recomCount is only filled when that
      // list is null, so at most one of the two is non-empty.
      if ((paramCarBaseListBean != null) && (paramCarBaseListBean.getListData() != null)) {
        if (paramCarBaseListBean.getListData().getNoRecomDataList() != null) {
          i = paramCarBaseListBean.getListData().getNoRecomDataList().size();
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
      localJSONObject.put("version", AppVersionUtils.getVersionName(getContext()));
      localJSONObject.put("ua", UserAgentUtils.getUserAgent());
      localJSONObject.put("netType", NetUtils.getNetType(getContext()));
      localJSONObject.put("netAvailable", NetUtils.isConnect(getContext()));
      String str4 = "normal_request";
      if (!"0".equals(paramCarBaseListBean.getStatus())) {
        localJSONObject.put("status", paramCarBaseListBean.getStatus());
        localJSONObject.put("msg", paramCarBaseListBean.getMsg());
        // A timestamp is only recorded for non-"0" statuses.
        localJSONObject.put("time", System.currentTimeMillis() + "");
        str4 = "error_request";
      } else if (i == 0) {
        HashMap localHashMap = new HashMap();
        localHashMap.put("filterParam", this.mFilterParams);
        localHashMap.put("key", this.mParameters.get("key"));
        CarLogUtils.writeActionLog(getContext(), "carlist", "wjgsuccess", this.mCateId, "-", localHashMap, "");
      }
      // A monitor entry is always written, tagged as either normal_request or error_request.
      CarLogUtils.writeActionLog(getContext(), "carlist_monitor", str4, this.mCateId, "-", null, localJSONObject.toString());
    } catch (Exception localException) {}
  }

  private void setFetchData(CarBaseListBean paramCarBaseListBean) {
    // Paging restarts here, so the next load after this fetch asks for page 2.
    this.pageIndex = 2;
    handleLoadResult(this.mParameters);
    this.mUpdataManager.reset();
    this.mPreloadManager.setListStatus(ListConstant.ListStatus.REFRESH);
    CarListLogHelper.writeListLog(paramCarBaseListBean, this.categoryActivity, this.mCateFullPath, this.filterSelected, this.mFilterParams);
    // lastPage is taken from this response before the list is bound.
    this.lastPage = (paramCarBaseListBean.getListData().isLastPage());
    // The raw response JSON is cached together with the meta key, URL, list name, filter params
    // and visit time that identify it.
    CarCache.saveListCache(getActivity(), this.mMetaKey, this.mDataUrl, paramCarBaseListBean.getJson(), this.mListName, this.mFilterParams, this.mVisitTime);
    this.mPageUtils.bindListData(this.mDataListView, this.mListAdapter, paramCarBaseListBean.getListData(), true);
    CarListLogHelper.writeItemsLog(paramCarBaseListBean.getListData(), this.categoryActivity, this.mCateFullPath);
  }

  private void setHelpBuyInfoShowState(boolean paramBoolean) {
    // Does nothing while mFilterProfession is null.
    if (this.mFilterProfession != null) this.mFilterProfession.setLiveShowState(paramBoolean);
  }
}
