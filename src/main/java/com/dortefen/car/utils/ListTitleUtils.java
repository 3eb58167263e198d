/*
 * Extends the tradeline TitleUtils with the car list's own controls, found by id in the title
 * view: the city, a scrolling search text, a keyword delete and a search button. Taps go to three
 * listeners: the delete reports position 0, the city reports its click, and the search button
 * sends the item under the search text's current position. setSearchLoop keeps the items and shows
 * one word per item, so the search text's positions line up with the item list. The city text
 * comes from the public preferences at construction and on each page resume.
 */
package com.dortefen.car.utils;

import android.view.View;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.view.MarqueeRecyclerView;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.tradeline.title.TitleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The car list title: city, the search box with the keyword (or the default words), a delete
 * button for the keyword and a search button.
 */
public class ListTitleUtils extends TitleUtils {
    private final MarqueeRecyclerView mMarqueeRecyclerView;
    private final TextView mCity;
    private final View mKeyDelete;
    private final View mSearchButton;
    /**
     * setSearchLoop replaces this with a new list each time, so a list taken earlier from
     * getmSearchTextData keeps the old items.
     */
    private ArrayList<CarSearchDataBean.CarSearchDataItemBean> mSearchTextData = new ArrayList<>();
    private CarUtilsHelper mTitleOpListener;
    private CarCityClickListener mCityListener;
    private CarSearchBtnClickListener mSearchBtnListener;

    public ListTitleUtils(View titleView) {
        super(titleView);
        // All four ids must be in the title layout. A missing delete, city or search button fails
        // when its listener is set below.
        mMarqueeRecyclerView = titleView.findViewById(R.id.title_search_text);
        mCity = titleView.findViewById(R.id.title_city);
        mKeyDelete = titleView.findViewById(R.id.title_key_delete);
        mSearchButton = titleView.findViewById(R.id.title_search_btn);
        mKeyDelete.setOnClickListener(v -> {
            if (mTitleOpListener != null) {
                mTitleOpListener.onOperate(0);
            }
        });
        mCity.setOnClickListener(v -> {
            if (mCityListener != null) {
                mCityListener.onCityClick();
            }
        });
        mSearchButton.setOnClickListener(v -> {
            int position = mMarqueeRecyclerView.getCurrentPosition();
            // With 3 items, a position of 3 or more sends nothing. Nothing is sent either when no
            // listener is set.
            if (mSearchBtnListener != null && position < mSearchTextData.size()) {
                mSearchBtnListener.onSearchClick(mSearchTextData.get(position));
            }
        });
        refreshCity();
    }

    /** Shows the keywords (keyWord and keyWord2 of each item) in the search box. */
    public void setSearchLoop(CarSearchDataBean bean) {
        mSearchTextData = new ArrayList<>();
        List<String> words = new ArrayList<>();
        if (bean != null && bean.data != null) {
            mSearchTextData.addAll(bean.data);
            for (CarSearchDataBean.CarSearchDataItemBean item : bean.data) {
                // keyWord "SUV" with keyWord2 "white" shows "SUV white"; a null or empty keyWord2
                // shows "SUV" alone.
                words.add(item.keyWord2 == null || item.keyWord2.isEmpty() ? item.keyWord : item.keyWord + " " + item.keyWord2);
            }
        }
        mMarqueeRecyclerView.setItems(words);
    }

    public void setCitySwitch(Boolean show) {
        // Both null and false hide the city.
        mCity.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
    }

    public void setSearchButtonSwitch(Boolean show) {
        mSearchButton.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
    }

    public void setKeyDeleteVisible(boolean visible) {
        mKeyDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The next keywords set rebuild the search box from scratch. */
    public void setRebuildAdapter(boolean rebuild) {
        if (rebuild) {
            // Only the shown words are emptied; the kept items stay until the next setSearchLoop.
            mMarqueeRecyclerView.setItems(new ArrayList<>());
        }
    }

    public MarqueeRecyclerView getmMarqueeRecyclerView() {
        return mMarqueeRecyclerView;
    }

    public ArrayList<CarSearchDataBean.CarSearchDataItemBean> getmSearchTextData() {
        return mSearchTextData;
    }

    public void setTitleOpListener(CarUtilsHelper listener) {
        mTitleOpListener = listener;
    }

    public void setTitleCityChangeListener(CarCityClickListener listener) {
        mCityListener = listener;
    }

    public void setCarSearchBtnClickListener(CarSearchBtnClickListener listener) {
        mSearchBtnListener = listener;
    }

    public void refreshCity() {
        mCity.setText(PublicPreferencesUtils.getCityName());
    }

    public void onPageResume() {
        refreshCity();
    }
}
