package com.dortefen.car.fragment.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.fragment.BaseCarListFragment;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.tradeline.fragment.FilterActionListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * The car list pages' common part over BaseCarListFragment: the brand and year state of the
 * filter, the title's search button, the search reminder and the list logs.
 */
public class BaseCommonCarListFragment extends BaseCarListFragment {
    /** The year params (param113388) kept while the brand stays the same. */
    public Map<String, String> mCurrentYearsParams = new HashMap<>();
    /** The brand (cmcspid) of the list shown; the year params are dropped when it changes. */
    public String mCurBrandParams = "";
    public SearchCtrl mSearchCtrl;
    public boolean havetab;
    public Subscription mCollectSubscription;
    public Subscription mCitySubscription;
    public CarBaseListBean mBaseListBean;
    /** A city change (monitorCityEvent) puts the city into the params and reloads (cityChangeRefresh). */
    private final BroadcastReceiver mCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCityChanged();
            cityChangeRefresh();
        }
    };

    /** The title's search button: logs the search of a keyword of the search box. */
    public static class SearchCtrl {
        private final String mFullPath;

        SearchCtrl(String fullPath) {
            mFullPath = fullPath;
        }

        public void search(CarSearchDataBean.CarSearchDataItemBean item, String from, HashMap<String, Object> logParams) {
            ActionLogUtils.writeActionLogWithMap(null, from, "searchbtnclick", mFullPath, logParams, item.keyWord);
        }
    }

    @Override
    public void initADCtrl(FilterActionListener filterActionListener) {
        super.initADCtrl(filterActionListener);
        if (mDataListView.getHeaderTagLayout() != null) {
            mDataListView.getHeaderTagLayout().setFilterAction(filterActionListener);
        }
    }

    /**
     * Puts the user's city into the params once, at start. Later city changes reach the page
     * through its city broadcast (ListFragment); no bus event carries them, so mCitySubscription
     * stays null.
     */
    public void monitorCityEvent() {
        onCityChanged();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mCityReceiver,
                    new IntentFilter("action.com.wuba.domestic_city_changed"));
        }
    }

    public void initSearchBtnCtrl() {
        mSearchCtrl = new SearchCtrl(mCateFullPath);
    }

    /**
     * A row's heart updates its own row; nothing in the build posts favourite changes made on
     * other pages, so nothing is followed and mCollectSubscription stays null.
     */
    public void updateCollectStateEvent() {
    }

    /** Remembers the brand of the list shown, so a later brand change drops the year params. */
    public void setSeriesList(CarBaseListBean result) {
        String brand = LogParamsParser.parseFilterParams(mParameters.get("filterParams")).get("cmcspid");
        mCurBrandParams = brand == null ? "" : brand;
    }

    /** Keeps the year params of the list shown. */
    public void setLevelFilterList(CarBaseListBean result) {
        String years = LogParamsParser.parseFilterParams(mParameters.get("filterParams")).get("param113388");
        mCurrentYearsParams.clear();
        if (years != null) {
            mCurrentYearsParams.put("param113388", years);
        }
    }

    /** Shows the response's search reminder (listData "searchRemind") above the list. */
    public void showSearchRemind(View remindView, TextView label, CarBaseListBean result) {
        String remind = null;
        try {
            remind = new JSONObject(result.getListData().getJson()).optString("searchRemind");
        } catch (Exception e) {
        }
        label.setText(remind);
        remindView.setVisibility(TextUtils.isEmpty(remind) ? View.GONE : View.VISIBLE);
    }

    public void pageUvAndPv(CarBaseListBean result) {
        ActionLogUtils.writeActionLogWithMap(getActivity(), "list", "pageshow", mCateFullPath, pageLogParams, mListName);
    }

    public void writeFilterSuccessActionLog(CarBaseListBean result) {
        if (!TextUtils.isEmpty(mFilterParams) && !"{}".equals(mFilterParams)) {
            ActionLogUtils.writeActionLogWithMap(getActivity(), "list", "filtersuccess", mCateFullPath, result.logParams, mFilterParams);
        }
    }

    public void writeClickLog(HashMap<String, Object> extras, HashMap<String, String> params, String clickLog,
                              String filterFlag, String infoID, String countType, String userID,
                              String infoSource, String entryLog) {
        HashMap<String, Object> map = new HashMap<>(extras);
        if (params != null) {
            map.putAll(params);
        }
        ActionLogUtils.writeActionLogWithMap(getActivity(), "list", "click", mCateFullPath, map, clickLog,
                filterFlag, infoID, countType, userID, infoSource, entryLog);
    }

    /** The keyword a search box item searches for. */
    public String getSearchKey(CarSearchDataBean.CarSearchDataItemBean item) {
        return item.keyWord;
    }

    /** Shows the list for a keyword. */
    protected void refreshCurrentPage(String keyword) {
    }

    /** Reloads the list; the filter drawer closes first. */
    protected void onDataRefresh() {
        dismissFilter();
    }

    /** Reloads the list for the city now set; a page that follows city changes overrides it. */
    protected void cityChangeRefresh() {
    }

    /** True when the page used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    /** A key the host got while the page shows. */
    public void onKeyDown(int keyCode, KeyEvent keyEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mCityReceiver);
        }
    }
}
