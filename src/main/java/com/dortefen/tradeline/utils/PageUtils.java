/*
 * Holds steps a list page shares: cache keys and request parameters, a 20-second cache window,
 * filling the adapter, on/off flags read from a tab's target map, sift beans, the last browsed
 * list and publish jumps. Instances keep the Activity that jumps start from, while saveBrowse is
 * static and writes through the application instance.
 */
package com.dortefen.tradeline.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dortefen.car.view.MultiHeaerListView;
import com.dortefen.car.CarApplication;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.database.client.model.RecentSiftBean;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.model.TabDataBean;

import java.util.HashMap;

/** The list page's shared steps: request parameters, cache keys, showing a page. */
public class PageUtils {
    /**
     * The Activity each jump starts from, held for as long as this helper lives.
     */
    private final Activity mActivity;

    public PageUtils(Activity activity) {
        mActivity = activity;
    }

    /** The cache key of a list query. */
    public String getMetaKey(String metaUrl, String listName, String filterParams) {
        // Parts are joined with "_", so "a", "b" and "{}" give "a_b_{}", and the same three values
        // always give the same key.
        return metaUrl + "_" + listName + "_" + filterParams;
    }

    /** True when the cached visit is less than 20 s before this visit. */
    public boolean isIn20Seconds(long cachedVisitTime, long visitTime) {
        // Math.abs makes the order of the two times irrelevant; with millisecond times a gap of
        // 19999 counts as inside and 20000 does not.
        return Math.abs(visitTime - cachedVisitTime) < 20000;
    }

    /** Replaces the list's rows with the page; with toTop the list goes back to its first row. */
    public void showData(MultiHeaerListView listView, AbsListDataAdapter adapter, ListDataBean data, boolean toTop) {
        // Clearing before adding makes the page replace the rows instead of appending to them;
        // without toTop the list keeps its scroll position.
        adapter.clearData();
        adapter.addData(data);
        if (toTop) {
            listView.setSelection(0);
        }
    }

    /**
     * Copies the six values into a new RecentSiftBean unchecked; nothing is stored here.
     */
    public RecentSiftBean createSiftBean(String title, String params, String filterParams, String url,
                                         String cateName, String metaAction) {
        RecentSiftBean bean = new RecentSiftBean();
        bean.setTitle(title);
        bean.setParams(params);
        bean.setFilterParams(filterParams);
        bean.setUrl(url);
        bean.setCateName(cateName);
        bean.setMetaAction(metaAction);
        return bean;
    }

    /** The base request parameters of a list. */
    public void fillParameters(HashMap<String, String> parameters, String params, String filterParams,
                               TabDataBean tabDataBean, String localName) {
        parameters.put("params", params);
        parameters.put("filterParams", filterParams);
        // A null or empty localName falls back to the city dir from PublicPreferencesUtils; keys
        // already in parameters are overwritten.
        parameters.put("localname", TextUtils.isEmpty(localName) ? PublicPreferencesUtils.getCityDir() : localName);
    }

    public boolean isUseCache(TabDataBean bean) {
        return flag(bean, "use_cache");
    }

    public boolean isShowSift(TabDataBean bean) {
        return flag(bean, "show_sift");
    }

    public boolean isRecovery(TabDataBean bean) {
        return flag(bean, "is_recovery");
    }

    public boolean isRtLocation(TabDataBean bean) {
        return flag(bean, "rt_location");
    }

    /**
     * False for a null bean and for any value but exactly "true", so "TRUE" or a missing key reads
     * as off.
     */
    private static boolean flag(TabDataBean bean, String key) {
        return bean != null && "true".equals(bean.getTarget().get(key));
    }

    public void jumpPublish(String title, String type, String url) {
        // A null or empty url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            TransferHelper.jump(mActivity, url);
        }
    }

    /** Remembers the list last browsed. */
    public static void saveBrowse(String cateName, String metaAction, String listName, String fullPath) {
        Context context = CarApplication.getInstance();
        // apply writes in the background, and each call overwrites all four values of the previous
        // browse.
        context.getSharedPreferences("list_browse", Context.MODE_PRIVATE).edit()
                .putString("cate_name", cateName).putString("meta_action", metaAction)
                .putString("list_name", listName).putString("full_path", fullPath).apply();
    }

    /** Opens the list's publish page (its pubUrl action). */
    public void goPublish(String title, String type, String url) {
        TransferHelper.jump(mActivity, url);
    }
}
