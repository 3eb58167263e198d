/*
 * Turns a FilterBean's show key into one TextView per whitespace-separated word, and keeps the
 * words in tags and the bean in data for callers to read back. Each showTags call resets all
 * three, so the views, tags and data match the last bean passed. Tag taps go to a listener that is
 * read at tap time, so it can be set before or after showTags.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.model.FilterItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of the list's current filter (its show key, one tag per word); a tap on a tag tells
 * the listener.
 */
public class FilterFlowLayout extends LinearLayout {
    private final List<String> tags = new ArrayList<>();
    private FilterBean data;
    private FilterItemClickListener onItemClickListener;

    public FilterFlowLayout(Context context) {
        super(context);
    }

    public FilterFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the filter's tags. */
    public void showTags(FilterBean filterBean, boolean deletable, boolean clickable) {
        data = filterBean;
        tags.clear();
        removeAllViews();
        // A null bean or an empty show key leaves the layout and tags empty, but data still holds
        // that bean, which may be null.
        if (filterBean == null || TextUtils.isEmpty(filterBean.getShowKey())) {
            return;
        }
        // Trimming first stops split from giving an empty leading word: " SUV  auto " gives the
        // two tags SUV and auto.
        for (String tag : filterBean.getShowKey().trim().split("\\s+")) {
            tags.add(tag);
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            // A tag that is not clickable gets no click listener at all.
            if (clickable) {
                tagView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onTagClick();
                    }
                });
            }
            addView(tagView);
        }
    }

    /**
     * Returns the live list, which the next showTags clears and refills.
     */
    public List<String> getTags() {
        return tags;
    }

    public FilterBean getData() {
        return data;
    }

    public void setOnItemClickListener(FilterItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface FilterItemClickListener {
        void a(FilterItemBean filterItemBean);

        void F2();

        void onTagClick();
    }
}
