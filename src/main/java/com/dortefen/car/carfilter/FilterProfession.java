package com.dortefen.car.carfilter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dortefen.car.R;
import com.dortefen.tradeline.model.CarLiveInfoBean;
import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.model.FilterItemBean;
import com.dortefen.tradeline.utils.ParamsUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The filter of a car list: the filter bar above the list (navigation bar, category switch arrow
 * and the button that opens the drawer) and the drawer with one row of options per filter group,
 * "reset" and "confirm". Confirm hands the chosen options on as FILTER_SELECT_PARMS, the filter
 * json with each group's id set to its option's value.
 */
public class FilterProfession implements FilterController {
    private final Activity mActivity;
    private final View mRight;
    private final FilterSelectListener mSelectListener;
    private final DrawerLayout mDrawerLayout;
    private FilterCascadeParams mParams;
    private FilterRefreshListener mRefreshListener;
    private ActionLogListener mActionLogListener;
    private View.OnClickListener mItemClickListener;
    private FilterBean mFilterBean;
    /** The option chosen per group id, in the groups' order. */
    private final Map<String, FilterItemBean> mSelected = new LinkedHashMap<>();
    private String mFullPath;
    private String mTabKey;
    private String mSource;
    private boolean mLiveShow;
    private CarLiveInfoBean mLiveInfo;

    public interface FilterSelectListener {
        void filterActionCallBack(Bundle bundle);
    }

    public interface OnFilterActionListener extends FilterSelectListener {
        void onNavItemSelected(Bundle bundle);
    }

    public interface FilterRefreshListener {
        void onFilterRefresh(Bundle bundle);
    }

    public interface OnFilterRefreshListener extends FilterRefreshListener {
    }

    public interface ActionLogListener {
        void onFilterLog(Bundle bundle);
    }

    /** What a filter request is made of: the list's url, name, source, params and category. */
    public static class FilterCascadeParams {
        final String dataUrl;
        final String listName;
        final String source;
        final HashMap<String, String> params;
        final String cateName;

        FilterCascadeParams(String dataUrl, String listName, String source, HashMap<String, String> params, String cateName) {
            this.dataUrl = dataUrl;
            this.listName = listName;
            this.source = source;
            this.params = params;
            this.cateName = cateName;
        }
    }

    public FilterProfession(Activity activity, View right, FilterSelectListener selectListener,
                            FilterCascadeParams params, DrawerLayout drawerLayout, boolean needGetData) {
        mActivity = activity;
        mRight = right;
        mSelectListener = selectListener;
        mParams = params;
        mDrawerLayout = drawerLayout;
        right.findViewById(R.id.filter_reset).setOnClickListener(v -> reset());
        right.findViewById(R.id.filter_confirm).setOnClickListener(v -> confirm());
        if (drawerLayout != null) {
            // while the drawer shows, the drawer layout and the views that hold it lie over their
            // siblings (the list's entrances, the host's back-to-top), so the drawer covers them
            drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    View view = drawerLayout;
                    while (view.getId() != android.R.id.content && view.getParent() instanceof View) {
                        view.setTranslationZ(slideOffset > 0 ? 1 : 0);
                        view = (View) view.getParent();
                    }
                }
            });
        }
    }

    public static FilterCascadeParams buildParams(String dataUrl, String listName, String source,
                                                  HashMap<String, String> params, String cateName) {
        return new FilterCascadeParams(dataUrl, listName, source, params, cateName);
    }

    public void setmFilterCascadeParms(FilterCascadeParams params) {
        mParams = params;
    }

    public void setFilterRefreshListener(FilterRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setFilterActionLogListener(ActionLogListener listener) {
        mActionLogListener = listener;
    }

    public void setFullPath(String fullPath) {
        mFullPath = fullPath;
    }

    public void setTabKey(String tabKey) {
        mTabKey = tabKey;
    }

    public void setSource(String source) {
        mSource = source;
    }

    /** Taps on the filter bar's own views (the category switch arrow). */
    public void setItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
        filterBar().findViewById(R.id.topBar_arrow_iv).setOnClickListener(listener);
    }

    /** Back closes an open drawer: true when it did. */
    public boolean handleBack() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mRight)) {
            hideFilter();
            return true;
        }
        return false;
    }

    public void showFilter() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(mRight);
            log("filter_show", null);
        }
    }

    public void hideFilter() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mRight);
        }
    }

    /** The texts of the chosen options, e.g. "5-10万 自动". */
    public String getRecentContent() {
        StringBuilder content = new StringBuilder();
        for (FilterItemBean option : mSelected.values()) {
            if (!isAll(option)) {
                content.append(content.length() > 0 ? " " : "").append(option.getText());
            }
        }
        return content.toString();
    }

    /**
     * Takes a list response's filter: shows its groups in the drawer and its navigation bar, and
     * returns the filter params of its selected options.
     */
    public HashMap<String, String> buildFilterParams(FilterBean filter, HashMap<String, Object> logParams) {
        mFilterBean = filter;
        mSelected.clear();
        HashMap<String, String> params = new HashMap<>();
        if (filter == null) {
            return null;
        }
        for (FilterItemBean group : filter.getFilterItems()) {
            for (FilterItemBean option : group.getSubList()) {
                if (option.isSelected()) {
                    mSelected.put(group.getId(), option);
                    if (!isAll(option)) {
                        params.put(group.getId(), option.getValue());
                    }
                }
            }
        }
        showGroups();
        showNavigationBar(filter);
        return params;
    }

    public FilterProfession getFilterController() {
        return this;
    }

    public void setLiveShowState(boolean show) {
        mLiveShow = show;
    }

    public void setLiveInfoBean(CarLiveInfoBean liveInfo) {
        mLiveInfo = liveInfo;
    }

    /** Shows the drawer's groups again, e.g. after the guarantee ("anxin") option changed. */
    public void refreshAnxin() {
        showGroups();
    }

    private View filterBar() {
        View bar = mRight.getRootView().findViewById(R.id.filter_bar);
        bar.findViewById(R.id.filter_bar_open).setOnClickListener(v -> openFilter());
        return bar;
    }

    private void showNavigationBar(FilterBean filter) {
        LinearLayout nav = filterBar().findViewById(R.id.filter_nav_bar);
        nav.removeAllViews();
        if (filter.getNavigationBarList() == null) {
            return;
        }
        for (Object item : filter.getNavigationBarList()) {
            final com.dortefen.model.NewSearchResultBean.SearchResultItemBean navBean =
                    (com.dortefen.model.NewSearchResultBean.SearchResultItemBean) item;
            TextView text = (TextView) View.inflate(mActivity, R.layout.car_filter_option, null);
            text.setText(navBean.getCateName());
            text.setOnClickListener(v -> {
                if (mSelectListener instanceof OnFilterActionListener) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SELECT_NAV_BEAN", navBean);
                    ((OnFilterActionListener) mSelectListener).onNavItemSelected(bundle);
                }
            });
            nav.addView(text);
        }
    }

    private void showGroups() {
        LinearLayout groups = mRight.findViewById(R.id.filter_groups);
        groups.removeAllViews();
        if (mFilterBean == null) {
            return;
        }
        for (final FilterItemBean group : mFilterBean.getFilterItems()) {
            TextView title = (TextView) View.inflate(mActivity, R.layout.car_filter_group_title, null);
            title.setText(group.getText());
            groups.addView(title);
            LinearLayout row = new LinearLayout(mActivity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setDividerDrawable(mActivity.getResources().getDrawable(R.drawable.car_chip_space));
            row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            for (final FilterItemBean option : group.getSubList()) {
                TextView text = (TextView) View.inflate(mActivity, R.layout.car_filter_option, null);
                text.setText(option.getText());
                text.setSelected(mSelected.get(group.getId()) == option);
                text.setOnClickListener(v -> {
                    mSelected.put(group.getId(), option);
                    log("filter_option_click", option);
                    showGroups();
                });
                row.addView(text);
            }
            groups.addView(row);
        }
    }

    /** Hands the chosen options on as the list's new filter. */
    private void confirm() {
        HashMap<String, String> filter = ParamsUtils.jsonToMap(mParams == null ? null : mParams.params.get("filterParams"));
        StringBuilder texts = new StringBuilder();
        for (Map.Entry<String, FilterItemBean> choice : mSelected.entrySet()) {
            filter.remove(choice.getKey());
            if (!isAll(choice.getValue())) {
                filter.put(choice.getKey(), choice.getValue().getValue());
                texts.append(texts.length() > 0 ? " " : "").append(choice.getValue().getText());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("FILTER_SELECT_PARMS", ParamsUtils.mapToJson(filter));
        bundle.putString("FILTER_SELECT_PARMS_TXT", texts.toString());
        bundle.putString("FILTER_SUB_PARAMS", getRecentContent());
        bundle.putSerializable("FILTER_LIST_BEAN", mFilterBean);
        if (mParams != null) {
            bundle.putString("FILTER_SELECT_KEY", mParams.params.get("key"));
        }
        log("filter_click", null);
        hideFilter();
        mSelectListener.filterActionCallBack(bundle);
        if (mRefreshListener != null) {
            mRefreshListener.onFilterRefresh(bundle);
        }
    }

    /** Clears every choice and hands on an empty filter. */
    private void reset() {
        mSelected.clear();
        showGroups();
        Bundle bundle = new Bundle();
        bundle.putString("FILTER_SELECT_PARMS", "");
        bundle.putBoolean("FILTER_SELECT_CLICK_RESET", true);
        hideFilter();
        mSelectListener.filterActionCallBack(bundle);
    }

    /** An option without a value (or "-1") stands for the whole group. */
    private static boolean isAll(FilterItemBean option) {
        return TextUtils.isEmpty(option.getValue()) || "-1".equals(option.getValue());
    }

    private void log(String action, FilterItemBean option) {
        if (mActionLogListener == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("FILTER_SELECT_LOG_ACTION_TYPE", action);
        HashMap<String, Object> params = new HashMap<>();
        params.put("fullpath", mFullPath);
        if (option != null) {
            params.put("option", option.getText());
        }
        bundle.putSerializable("FILTER_SELECT_LOG_PARAMS", params);
        mActionLogListener.onFilterLog(bundle);
    }

    /** A page's filter callback: the confirmed or reset filter, and its changes. */
    public interface FilterCallback extends FilterSelectListener {
        void onFilterChanged(Bundle bundle);
    }

    /** A page's callback for the confirmed filter (the sift history it keeps). */
    public interface FilterSelectCallback extends FilterRefreshListener {
        void onFilterSelected(Bundle bundle);

        @Override
        default void onFilterRefresh(Bundle bundle) {
            onFilterSelected(bundle);
        }
    }

    /** The v13.34 page's filter listeners: the filter read, the filter chosen, the filter logs. */
    public interface FilterLoadListener {
        void onFilterLoad(Bundle bundle);
    }

    public interface FilterActionListener extends FilterSelectListener {
        void onFilterAction(Bundle bundle);
    }

    public interface FilterLogListener extends ActionLogListener {
    }

    private FilterBackCallback mBackCallback;

    @Override
    public void setFilterBackCallback(FilterBackCallback callback) {
        mBackCallback = callback;
    }

    /** The filter bar's open button: the page may take it first (to fold its head). */
    private void openFilter() {
        if (mBackCallback == null || !mBackCallback.onFilterBack()) {
            showFilter();
        }
    }
}
