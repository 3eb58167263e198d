package com.dortefen.car.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import com.dortefen.car.R;
import com.dortefen.car.carfilter.CarSiftHistoryManager;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.controller.CarCateOperationCtrl;
import com.dortefen.car.controller.CarCategoryBuyAndSellCtrl;
import com.dortefen.car.controller.CarCategoryHistoryCtrl;
import com.dortefen.car.controller.CarCategoryLeiXingCtrl;
import com.dortefen.car.controller.CarCategoryNewTypeLiveCtrl;
import com.dortefen.car.controller.CarCategorySpaceAreaCtrl;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.CarOperateCtrl;
import com.dortefen.car.controller.CarOperateStyleOneCtrl;
import com.dortefen.car.controller.SmartOperateCtrl;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.model.CarBaseType;
import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.car.model.CarCateSmartOperateInfoBean;
import com.dortefen.car.model.CarCategoryNewTypeBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.CarSpUtils;
import com.dortefen.car.utils.TitleUtils;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.ListBottomEntranceView;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.fragment.FidelityGuideListener;
import com.dortefen.tradeline.fragment.InsertInfoListener;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.page.PageCallback;
import com.dortefen.tradeline.searcher.utils.ImageSizeUtils;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.tradeline.utils.ListCallback;
import com.dortefen.tradeline.utils.ListConstant;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.controller.listener.CarCtrlListenerA;
import com.dortefen.car.controller.listener.CarCtrlListenerC;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarListFragment extends BaseCommonCarListFragment implements PageCallback,
        FidelityGuideListener, InsertInfoListener, ListCallback, ListBottomEntranceView.BottomEntranceListener,
        FilterActionListener, CarSiftHistoryManager.SiftHistoryListener, CarListBaseListener,
        HeaderViewPagerLayout.HeaderStateListener, HeaderViewPagerLayout.HeaderScrollListener,
        View.OnClickListener, CarCtrlListenerA, CarCtrlListenerC {

    /**
     * All category, operation and smart operate entries are stacked in this container. It is shown
     * once the first entry is added.
     */
    public LinearLayout bottomContainer;

    private View searchRemindLayout;
    private TextView searchRemindText;
    private TabController tabController;
    /**
     * This is a list-view position that includes header views.
     */
    private int currentPosition;

    private View emptyView;
    private boolean filterChanged;

    private DCarNativeHeadBean headBean;
    private CarCategoryNewTypeLiveCtrl liveCtrl;

    private boolean isPlayerPaused = false;

    private String cateId;
    private TitleUtils titleUtils;

    private ListConstant.LoadStatus loadStatus;

    private boolean isLoading;

    private CarOperateCtrl operateCtrl = null;
    private Subscription helpBuySubscription;

    private boolean isInitialized = false;

    private MutableLiveData<CarLiveItemBaseCtrl.LiveState> liveData = new MutableLiveData<>();

    /**
     * 添加分类样式数据
     */
    private void addCategoryEntries(String key, CarBaseType value, int columns) {
        // key chooses the builder. columns is used only by the buy-and-sell, leixing and history
        // controls; the grids pick their own column count.
        CarCategoryNewTypeBean categoryData = null;
        CarCategoryMuSpaceAreaBean modelSpaceAreaBean = null;
        if (value instanceof CarCategoryNewTypeBean) {
            categoryData = (CarCategoryNewTypeBean) value;
        }
        if (value instanceof CarCategoryMuSpaceAreaBean) {
            modelSpaceAreaBean = (CarCategoryMuSpaceAreaBean) value;
        }
        // The live entry is built before the emptiness check, so it is added even without list
        // items. It does not make bottomContainer visible. For this key, value must be a
        // CarCategoryNewTypeBean.
        if ("live".equals(key)) {
            CarCategoryNewTypeBean liveData = (CarCategoryNewTypeBean) value;
            liveCtrl = new CarCategoryNewTypeLiveCtrl(mCateFullPath, true);
            liveCtrl.createView(this.getContext(), bottomContainer, null, null);
            liveCtrl.bindLive(mCateId, liveData.live, getActivity(), this.liveData);
            return;
        }
        // The entry is skipped only when neither bean has items. The space-area entry has no
        // categoryData and relies on modelSpaceAreaBean here.
        if ((categoryData == null || categoryData.list == null || categoryData.list.isEmpty())
                && (modelSpaceAreaBean == null || modelSpaceAreaBean.getList() == null || modelSpaceAreaBean.getList().isEmpty())) {
            return;
        }

        if (bottomContainer != null && bottomContainer.getVisibility() != View.VISIBLE) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
        if ("buyAndSellCar".equals(key)) {
            CarCategoryBuyAndSellCtrl buyAndSellCtrl = new CarCategoryBuyAndSellCtrl(mCateFullPath, columns);
            // headBean must already be set before buy-and-sell, leixing or grid entries are added,
            // because their logs read headBean.logParams.
            buyAndSellCtrl.logParams = headBean.logParams;
            buyAndSellCtrl.createView(this.getContext(), bottomContainer, null, null);
            buyAndSellCtrl.setOnItemClickListener(this);
            buyAndSellCtrl.bindBuyAndSellData(categoryData);
        } else if ("priceItem".equals(key)) {
            // A single row has at most 4 cells. Fewer items share the full width, so 3 prices each
            // take a third.
            int realcolumns = Math.min(4, categoryData.list.size());
            addItemGrid(categoryData.list, realcolumns);
        } else if ("brandItem".equals(key)) {
            int realcolumns = 4;
            int leixingCount = categoryData.list.size();
            int leixingPage;
            // This is a ceiling division that makes one row per 4 brands. For example, 10 brands
            // give 3 rows: 0-4, 4-8 and 8-10. The last row still uses 4-column cell widths, so its
            // cells line up with the rows above.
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
                // This keeps subList within the list bounds.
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
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jobject = new JSONObject(params);
                // Both keys are removed only when both are present; a single one stays.
                if (jobject.has("detailmore") && jobject.has("showlog")) {
                    jobject.remove("detailmore");
                    jobject.remove("showlog");
                }
                // params is rewritten even when nothing was removed. On a JSON error it stays as
                // it was.
                mParameters.put("params", jobject.toString());
            } catch (JSONException e) {
            }
        }
    }

    private void addItemGrid(List<CarCategoryNewTypeBean.NewTypeItemBean> list, int realcolumns) {

        // 30dp equals the 15dp left and right margins set below. For example, on a 1080px screen
        // at density 3: (1080 - 90) / 4 = 247px per cell, with integer division.
        int width = (ImageSizeUtils.getScreenWidth(this.getContext()) - DimenUtils.dip2px(this.getContext(), 30)) / realcolumns;

        LinearLayout mLayout = new LinearLayout(this.getContext());

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.getContext(), 40));
        params2.gravity = Gravity.CENTER;
        params2.leftMargin =  DimenUtils.dip2px(this.getContext(), 15);
        params2.rightMargin = DimenUtils.dip2px(this.getContext(), 15);

        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setLayoutParams(params2);

        int i = 0;
        for (CarCategoryNewTypeBean.NewTypeItemBean item : list) {
           // Positions are 1-based and restart for each row, so a second brand row counts from 1
           // again.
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
                // Item logParams are added after name and position, so an item key with the same
                // name replaces them. The click log and the show log share this map.
                map.putAll(item.logParams);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    WmdaAgent.onViewClick(mView);


                    if (!TextUtils.isEmpty(item.clicklog)) {
                        CarLogPair pair = new CarLogPair("", "","carindex");
                        pair.setActionType(item.clicklog);
                        pair.setFullPath(mCateFullPath);
                        CarLogUtils.writePairLog(getContext(), pair, headBean.logParams, map, null, false);
                    }

                    // Only one outcome runs, in this order: jump to the action, else switch tab,
                    // else select the filter type.
                    if (!TextUtils.isEmpty(item.action)) {
                        TransferHelper.jump(getContext(), item.action);
                    } else if (item.data != null) {
                        switchTab(item.data);
                    } else if (!TextUtils.isEmpty(item.filterType)) {
                        if (mFilterProfession != null) {
                            mFilterProfession.selectFilter(item.filterType);
                        }
                    }
                }
            });

            // The show log is written when the row is built, not when it scrolls into view.
            if (!TextUtils.isEmpty(item.showlog)) {
                CarLogPair pair = new CarLogPair("", "","carindex");
                pair.setActionType(item.showlog);
                pair.setFullPath(mCateFullPath);
                CarLogUtils.writePairLog(getContext(), pair, headBean.logParams, map, null, false);
            }

            mLayout.addView(view);
        }
        bottomContainer.addView(mLayout);
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initSearchReminder(View view) {
        searchRemindLayout = view.findViewById(2131381803);
        searchRemindText = (TextView) view.findViewById(2131390202);
        // The reminder starts hidden.
        searchRemindLayout.setVisibility(View.GONE);
    }

    private void jumpToNext(int position) {
        // Only one lookup runs at a time; a call made while one is still pending is dropped, not
        // queued.
        if (null == helpBuySubscription || helpBuySubscription.isUnsubscribed()) {
            Observable<Integer> observable = getNextPosition(position);
            // The position is computed on the io scheduler. The result is handled on the main
            // thread because onNext touches the adapter and the list view.
            helpBuySubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Integer integer) {
                    // -1 means no next item was found; nothing is opened and currentPosition keeps
                    // its old value.
                    if (integer == -1) {
                        return;
                    }
                    currentPosition = integer;
                    // currentPosition counts list header views, while adapter data does not, so
                    // the header count is subtracted. For example, with 2 headers, position 5 is
                    // data index 3.
                    HashMap<String, String> map = mListAdapter.getData().get(currentPosition - mDataListView.getHeaderViewsCount()).commonListData;
                    String pageIndex = mListAdapter.getPageIndex();
                    ListDataBean recomListData = mListAdapter.getRecommenListData();
                    String url = map.get("url");
                    handleItemClick(map, url, pageIndex, recomListData, currentPosition, null);
                    // The item is marked as clicked under its data index, then the adapter is
                    // redrawn so the mark shows. setSelection and mCurrentItem take the list
                    // position with headers.
                    mListAdapter.getClickItemList().put(currentPosition - mDataListView.getHeaderViewsCount(), "");

                    mListAdapter.notifyDataSetChanged();
                    mDataListView.setSelection(currentPosition);
                    mCurrentItem = currentPosition;
                }
            });
        }
    }

    private void addOperateEntries(CarCateOperateInfoBean infoBean) {
        if (infoBean == null) {
            return;
        }
        // Operation entries get their own full-width wrapper, centered horizontally, inside
        // bottomContainer.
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
                // The view tag carries the clicked bean; a view without a tag ignores the click.
                CarBaseType carCateSmartOperateInfoBean = (CarBaseType) v.getTag();
                if (carCateSmartOperateInfoBean == null) {
                    return;
                }

                ChangeTabBean tabBean=null;
                String action=null;
                String actionType=null;
                // Both entry types carry data, actionType and action. Any other tag type leaves
                // all three null, so the click does nothing.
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
                // An action jump takes priority over a tab switch. filterChanged is set before
                // switchTab runs.
                if (!TextUtils.isEmpty(action)) {
                    TransferHelper.jump(getContext(), action);
                } else if (tabBean != null) {//Tab切换
                    filterChanged = true;
                    switchTab(tabBean);
                }
            }
        });

        List<CarCateOperateInfoBean.FirstData> upList = infoBean.shallowList;
        List<CarCateOperateInfoBean.SereveData> downList = infoBean.sereveList;
        // The stored animation flag is read only when both lists have items. It is also kept in
        // isPlayerPaused, which addOperateCtrl checks later. So the flag reaches that control only
        // if this method runs first.
        if (upList != null && !upList.isEmpty() && downList != null && !downList.isEmpty()) {//需要判断，数据齐全才采用
            boolean playState = CarSpUtils.getBoolean(getContext(), "car_operate_show_anim", false);
            isPlayerPaused = playState;
            carCateOperationCtrl.setShowAnim(playState);
        }

        // Animation state is forwarded to operateCtrl only while it is non-null; changes before
        // then are dropped.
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
        String styleType = infoBean.styleType;
        CarOperateCtrl ctrl;
        // Style "1" removes the container's bottom margin. The cast requires bottomContainer to
        // sit in a LinearLayout.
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

                // Every tag on this control is expected to be a SereveData.
                CarCateOperateInfoBean.SereveData carCateSmartOperateInfoBean = (CarCateOperateInfoBean.SereveData) v.getTag();
                if (carCateSmartOperateInfoBean == null) {
                    return;
                }

                // Style "1" clicks do not write the action log.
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
        // The stored flag is read in addOperateEntries and starts the animation here.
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
        // The container is made visible before the smart operate view is added. A click only
        // switches tabs, and an item without tab data is ignored.
        SmartOperateCtrl smartOperateCtrl = new SmartOperateCtrl(mCateFullPath);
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

}
