/*
 * Splits one filter across two places: onCreateView returns the bar for the fragment's own
 * container, while the option panel is inflated into the host's DrawerLayout at its end edge and
 * handed to a FilterProfession built from the values stored by initParams. initParams therefore
 * has to run before the view is created, or FilterProfession is built from null values. The panel
 * lives only as long as the view, since onDestroyView takes it back out of the drawer.
 * handleEventType and dismissFilter open and close the panel through FilterProfession and do
 * nothing before the view exists.
 */
package com.dortefen.car.fragment.category;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dortefen.car.R;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.tradeline.model.TabDataBean;

import java.util.HashMap;

/**
 * The filter of the v13.34 category page: its filter bar in the page, its option panel in the
 * host's drawer; a confirmed filter goes to the page's action listener.
 */
public class CarCategoryListFilterFragment extends Fragment {
    private final FilterProfession.FilterActionListener actionListener;
    private final FilterProfession.FilterLoadListener loadListener;
    private final FilterProfession.FilterLogListener logListener;
    /**
     * The host's drawer, which receives the panel and later gives it back, so it has to be
     * non-null when the view is created.
     */
    private final DrawerLayout drawerLayout;
    /**
     * Null until onCreateView runs; the null checks in handleEventType and dismissFilter depend on
     * this.
     */
    private FilterProfession mFilterProfession;
    private View panel;
    private String dataUrl;
    private String listName;
    private String source;
    private HashMap<String, String> params;
    private String cateName;
    private String cateFullPath;
    private TabDataBean tabData;

    /** For the fragment manager's restore: the host page replaces a restored filter with a new one. */
    public CarCategoryListFilterFragment() {
        this(null, null, null, false, null);
    }

    public CarCategoryListFilterFragment(FilterProfession.FilterActionListener actionListener,
                                         FilterProfession.FilterLoadListener loadListener,
                                         FilterProfession.FilterLogListener logListener, boolean newStyle,
                                         DrawerLayout drawerLayout) {
        this.actionListener = actionListener;
        this.loadListener = loadListener;
        this.logListener = logListener;
        this.drawerLayout = drawerLayout;
    }

    public void initParams(String dataUrl, String listName, String source, HashMap<String, String> params,
                           String cateName, String cateFullPath, TabDataBean tabData) {
        this.dataUrl = dataUrl;
        this.listName = listName;
        this.source = source;
        this.params = params;
        this.cateName = cateName;
        this.cateFullPath = cateFullPath;
        this.tabData = tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bar = inflater.inflate(R.layout.car_category_filter_bar, container, false);
        // Inflated against the drawer so its layout attributes resolve, but not attached here;
        // addView below attaches it with the params built next.
        panel = inflater.inflate(R.layout.car_category_filter_panel, drawerLayout, false);
        // The width is 300 dp in pixels and the height fills the drawer; at a density of 3.0 the
        // width is 900 px, and the cast drops any fraction.
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
                (int) (300 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT);
        // END gravity makes DrawerLayout treat the panel as the drawer on the trailing side.
        params.gravity = Gravity.END;
        drawerLayout.addView(panel, params);
        // this.params is the request map from initParams, because the local params now holds the
        // panel's layout params.
        mFilterProfession = new FilterProfession(getActivity(), panel, actionListener,
                FilterProfession.buildParams(dataUrl, listName, source, this.params, cateName), drawerLayout, false);
        mFilterProfession.setFilterActionLogListener(logListener);
        mFilterProfession.setFullPath(cateFullPath);
        mFilterProfession.setSource(source);
        // tabData is optional; without it no tab key is set.
        if (tabData != null) {
            mFilterProfession.setTabKey(tabData.getTabKey());
        }
        return bar;
    }

    @Override
    public void onDestroyView() {
        // Removes the panel added in onCreateView, so a recreated view does not leave a second
        // panel in the drawer.
        drawerLayout.removeView(panel);
        super.onDestroyView();
    }

    public FilterProfession getMFilterProfession() {
        return mFilterProfession;
    }

    /** An event of a head item that names the filter opens it. */
    public void handleEventType(String eventType) {
        if (mFilterProfession != null) {
            mFilterProfession.showFilter();
        }
    }

    public void dismissFilter() {
        if (mFilterProfession != null) {
            mFilterProfession.hideFilter();
        }
    }
}
