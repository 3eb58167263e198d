/*
 * Runs the list page's title bar over a TitleUtils built on the given title view. Back taps go to
 * the activity's back handling, and search taps go to the fragment set through setFragment. The
 * added "×" empties the search box and reports position 0 to the CarUtilsHelper set through
 * setTitleOpCall. Setters keep the page's category, name and search text, and pass the full path,
 * search text and log params on to the TitleUtils. setTitleShow drives the title view's
 * visibility, scrollToTop moves the header layout to its top unless scrolling is forbidden, and
 * destroy releases the TitleUtils and drops the fragment.
 */
package com.dortefen.car.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.car.fragment.BaseCarListFragment;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.view.HeaderViewPagerLayout;
import com.dortefen.car.view.MarqueeRecyclerView;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.model.MetaBean;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.title.TitleActionListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The category list's title: the category TitleUtils (back, city, the search box whose tap opens
 * the page's search) in the title view, with a "×" that clears the searched keyword. The title
 * hides while its page is hidden.
 */
public class CarMultiTitleCtrl {
    /** The list's tab bar, when the page has one, follows the list's tabs. */
    public interface ListTabCall {
        void updateListTab(Object listTabBean, String filterParams);
    }

    private final Activity activity;
    private final View titleView;
    private final HeaderViewPagerLayout headerLayout;
    private final TitleUtils titleUtils;
    private final TextView searchDel;
    /**
     * This is one instance for the controller's whole life; callers fill the one the getter
     * returns.
     */
    private final ListBottomEnteranceBean bottomEnteranceBean = new ListBottomEnteranceBean();
    private BaseCarListFragment fragment;
    private CarUtilsHelper titleOpCall;
    private SearchClickCallback searchClickCallback;
    private ListTabCall call;
    private String mCateId;
    private String mCateFullPath;
    private String mListName;
    private String mCateName;
    private String mSearchText;
    private SearchImplyBean mSearchImplyBean;
    private boolean shouldShowCategory;
    private boolean forbidScroll;
    /**
     * setTitleShow keeps this in step with the title view's visibility.
     */
    private boolean titleShow = true;
    private boolean paused;
    private HashMap<String, Object> logParams;

    public CarMultiTitleCtrl(Activity activity, View titleView, MetaBean metaBean, TabDataBean tabDataBean,
                             HeaderViewPagerLayout headerLayout, SearchImplyBean searchImplyBean) {
        this.activity = activity;
        this.titleView = titleView;
        this.headerLayout = headerLayout;
        this.mSearchImplyBean = searchImplyBean;
        // The title view must be a ViewGroup. Its last child must be a ViewGroup too, because the
        // "×" is added to it.
        ViewGroup container = (ViewGroup) titleView;
        titleUtils = new TitleUtils(titleView, container, null);
        titleUtils.setTitleActionListener(new TitleActionListener() {
            @Override
            public void backEvent() {
                activity.onBackPressed();
            }

            @Override
            public void search() {
                // Search taps made before setFragment, or after destroy, do nothing.
                if (fragment != null) {
                    fragment.search();
                }
            }
        });
        // The "×" starts hidden, and only setShowSearchDel shows it.
        searchDel = new TextView(activity);
        searchDel.setText("×");
        searchDel.setPadding(24, 24, 24, 24);
        searchDel.setVisibility(View.GONE);
        ((ViewGroup) container.getChildAt(container.getChildCount() - 1)).addView(searchDel);
        searchDel.setOnClickListener(v -> {
            setShowSearchDel(false);
            titleUtils.setSearchText("");
            if (titleOpCall != null) {
                // Position 0 is the keyword delete. Nothing is reported when no listener is set.
                titleOpCall.onOperate(0);
            }
        });
    }

    public TitleUtils getMTitleUtils() {
        return titleUtils;
    }

    public MarqueeRecyclerView getMMarqueeRecyclerView() {
        return titleUtils.getmMarqueeRecyclerView();
    }

    public ArrayList<CarSearchDataBean.CarSearchDataItemBean> getMSearchTextData() {
        return titleUtils.getmSearchTextData();
    }

    public void setFragment(BaseCarListFragment fragment) {
        this.fragment = fragment;
    }

    public void setTitleOpCall(CarUtilsHelper call) {
        titleOpCall = call;
    }

    public void setCityClickCallback(CarCityClickListener listener) {
        titleUtils.setCarCityClickListener(listener);
    }

    public void setOnSearchClickCallback(SearchClickCallback callback) {
        searchClickCallback = callback;
    }

    public ListTabCall getCall() {
        return call;
    }

    public ListBottomEnteranceBean getListBottomEnteranceBean() {
        return bottomEnteranceBean;
    }

    public void setMCateId(String cateId) {
        mCateId = cateId;
    }

    public void setMCateFullPath(String cateFullPath) {
        mCateFullPath = cateFullPath;
        // The full path also reaches the title as its page info, with "list" as the page type.
        titleUtils.setPageInfo("list", cateFullPath);
    }

    public void setMListName(String listName) {
        mListName = listName;
    }

    public void setMCateName(String cateName) {
        mCateName = cateName;
    }

    /** The word the search box shows until the list answers with its own words. */
    public void setMSearchText(String searchText) {
        mSearchText = searchText;
        titleUtils.setSearchText(searchText);
    }

    public void setMSearchImplyBean(SearchImplyBean searchImplyBean) {
        mSearchImplyBean = searchImplyBean;
    }

    public void setShouldShowCategory(boolean shouldShowCategory) {
        this.shouldShowCategory = shouldShowCategory;
    }

    public void setSearchText(String text) {
        setSearchText(text, false);
    }

    /** Shows a searched keyword in the box; showDel offers the "×" that clears it. */
    public void setSearchText(String text, boolean showDel) {
        mSearchText = text;
        titleUtils.setSearchText(text);
        // The "×" shows only for non-empty text, so setSearchText("", true) still hides it.
        setShowSearchDel(showDel && !TextUtils.isEmpty(text));
    }

    public void setSearchLoop(CarSearchDataBean bean) {
        // A null bean passes null data on to the title.
        titleUtils.setSearchLoop(bean == null ? null : bean.data);
    }

    public void setShowSearchDel(boolean show) {
        searchDel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLogParams(HashMap<String, Object> logParams) {
        this.logParams = logParams;
        // The same map object is stored here and passed to the title.
        titleUtils.setParams(logParams);
    }

    public void onListDataLoaded() {
        // After each list load, the title reads its city name again.
        titleUtils.updateCityName();
    }

    public void setTitle(String title) {
        // This only stores the name; no view changes.
        mCateName = title;
    }

    /** Taps on the title go back to the top of the list. */
    public void onTitleClick() {
        scrollToTop();
    }

    public void scrollToTop() {
        // With no header layout, or with scrolling forbidden, the list stays where it is;
        // otherwise the header goes to offset 0, 0.
        if (headerLayout != null && !forbidScroll) {
            headerLayout.scrollTo(0, 0);
        }
    }

    public void setForbidScroll(boolean forbidScroll) {
        this.forbidScroll = forbidScroll;
    }

    /** The list's load state (false while it loads and after a failure): the bar keeps its back, city and search. */
    public void updateTitleState(boolean show) {
    }

    public void resetTitleState() {
        setTitleShow(true);
    }

    public boolean getTitleShow() {
        return titleShow;
    }

    public void setTitleShow(boolean show) {
        titleShow = show;
        // GONE, not INVISIBLE, so the title gives up its space in the layout.
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTitle() {
        setTitleShow(true);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // The paused flag is passed on as the title's hidden state.
        titleUtils.setHidden(paused);
    }

    public void reset() {
        // The search text stays; only the "×" (hidden) and the title (shown) go back to their
        // defaults.
        setShowSearchDel(false);
        setTitleShow(true);
    }

    public void destroy() {
        titleUtils.release();
        // Once the fragment is dropped, later search taps do nothing.
        fragment = null;
    }
}
