/*
 * Builds the title bar in code inside the given search container and routes its taps to listeners
 * that are set later. The bar holds text views for back, the city, the message count and
 * publishing, plus a marquee box that takes the remaining width. setSearchLoop keeps the search
 * words twice: as items, which a tap hands to the search listener, and as plain keywords, which
 * the marquee shows. Both are kept in the same order, so the marquee's current position indexes
 * the item list. release clears the three listeners.
 */
package com.dortefen.car.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.view.MarqueeRecyclerView;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.title.TitleActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The category pages' title: back, the city and the search box (its words turn every flipSeconds)
 * in the search container, and a message count. A tap on the box searches its current word, or
 * opens the search page when it has none.
 */
public class TitleUtils {
    public int flipSeconds;
    private final TextView back;
    private final TextView city;
    private final TextView message;
    private final MarqueeRecyclerView marquee;
    /**
     * The items behind the marquee's words, in the same order, so a marquee position picks its
     * item.
     */
    private final ArrayList<CarSearchDataBean.CarSearchDataItemBean> searchTexts = new ArrayList<>();
    private TitleActionListener titleActionListener;
    private CarCityClickListener cityClickListener;
    private CarSearchBtnClickListener searchBtnClickListener;
    private String pageType;
    private String cateFullPath;
    private String tabKey;
    private ArrayList<TabDataBean> tabs;
    private HashMap<String, Object> logParams;
    private boolean hidden;

    /**
     * All views are created from the container's context and added as one horizontal bar. The
     * click handlers read the listener fields at tap time, so listeners may be set after
     * construction.
     */
    public TitleUtils(View titleView, ViewGroup searchContainer, Object unused) {
        Context context = searchContainer.getContext();
        LinearLayout bar = new LinearLayout(context);
        back = text(context, bar, "返回");
        city = text(context, bar, PublicPreferencesUtils.getCityName());
        marquee = new MarqueeRecyclerView(context, null);
        marquee.setHint("搜索");
        // A width of 0 with weight 1 gives the marquee whatever width the text views leave.
        bar.addView(marquee, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The message view starts empty; updateMessage fills it.
        message = text(context, bar, "");
        TextView publish = text(context, bar, "发布");
        searchContainer.addView(bar);
        back.setOnClickListener(v -> {
            if (titleActionListener != null) {
                titleActionListener.backEvent();
            }
        });
        city.setOnClickListener(v -> {
            if (cityClickListener != null) {
                cityClickListener.onCityClick();
            }
        });
        marquee.setOnClickListener(v -> search());
        publish.setOnClickListener(v -> {
            if (titleActionListener != null) {
                titleActionListener.showPub();
            }
        });
    }

    private static TextView text(Context context, LinearLayout bar, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // Converts 8dp to pixels; at density 3 that is 24 px on each side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        bar.addView(view);
        return view;
    }

    /** The search box's word to the search listener; with no words the page's own search (its search page). */
    private void search() {
        // A word is searched only when a search listener is set and words exist. Otherwise the
        // page's own search runs, if a title listener is set.
        if (searchBtnClickListener != null && !searchTexts.isEmpty()) {
            // The marquee position is capped at the last index, so a position of 5 with 3 words
            // picks word 2.
            searchBtnClickListener.onSearchClick(searchTexts.get(Math.min(marquee.getCurrentPosition(), searchTexts.size() - 1)));
        } else if (titleActionListener != null) {
            titleActionListener.search();
        }
    }

    public void setTitleActionListener(TitleActionListener listener) {
        titleActionListener = listener;
    }

    public void setCarCityClickListener(CarCityClickListener listener) {
        cityClickListener = listener;
    }

    public void setCarSearchBtnClickListener(CarSearchBtnClickListener listener) {
        searchBtnClickListener = listener;
    }

    public void setPageInfo(String pageType, String cateFullPath) {
        this.pageType = pageType;
        this.cateFullPath = cateFullPath;
    }

    public void setTabDateaMap(ArrayList<TabDataBean> tabs) {
        this.tabs = tabs;
    }

    public void setupTitleLayout(String tabKey) {
        this.tabKey = tabKey;
    }

    /** The words the search box turns through. */
    public void setSearchLoop(List<CarSearchDataBean.CarSearchDataItemBean> items) {
        // Items are replaced, not appended. A null list leaves the box with no words, so a tap
        // falls back to the page's search.
        searchTexts.clear();
        List<String> words = new ArrayList<>();
        if (items != null) {
            searchTexts.addAll(items);
            for (CarSearchDataBean.CarSearchDataItemBean item : items) {
                // Keywords go to the marquee in item order, which keeps positions aligned with
                // searchTexts.
                words.add(item.keyWord);
            }
        }
        marquee.setItems(words);
    }

    /** Shows a search word in the box (the list's keyword after a search). */
    public void setSearchText(String text) {
        marquee.setText(text);
    }

    public MarqueeRecyclerView getmMarqueeRecyclerView() {
        return marquee;
    }

    /**
     * Returns the field itself, so a caller's changes to this list change what a tap searches.
     */
    public ArrayList<CarSearchDataBean.CarSearchDataItemBean> getmSearchTextData() {
        return searchTexts;
    }

    public void setParams(HashMap<String, Object> logParams) {
        this.logParams = logParams;
    }

    public void updateCityName() {
        city.setText(PublicPreferencesUtils.getCityName());
    }

    /** The unread message count; empty or "0" hides it. */
    public void updateMessage(String count) {
        // Example: "3" shows 3, while null, "" and "0" all show nothing. Any other string, even
        // one that isn't a number, is shown as given.
        message.setText(TextUtils.isEmpty(count) || "0".equals(count) ? "" : count);
    }

    public void updateMsgCount(String count) {
        updateMessage(count);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void onHiddenChanged(boolean hidden) {
        setHidden(hidden);
    }

    /**
     * The city is reread from preferences on each resume, so a city changed while the page was
     * away shows again.
     */
    public void onResume() {
        updateCityName();
    }

    /**
     * Afterwards, taps on back, city, search and publish do nothing, because each handler checks
     * its listener for null.
     */
    public void release() {
        titleActionListener = null;
        cityClickListener = null;
        searchBtnClickListener = null;
    }

    public void onDestroy() {
        release();
    }

    /** Shows or hides the search box. */
    public void setSearchBtn(boolean show) {
        // GONE removes the marquee from layout, so its weighted width is no longer reserved.
        marquee.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The box's words are rebuilt by each setSearchLoop, so there is nothing to mark. */
    public void setRebuildAdapter(boolean rebuild) {
    }
}
