/*
 * Wraps a title bar whose search text view is found once in the constructor, so the given view
 * must contain title_search_text. setSearchText writes the text, setSearchTextContent sets only
 * the hint, and setTitleEnabled toggles the bar and the text together.
 */
package com.dortefen.tradeline.title;

import android.view.View;
import android.widget.TextView;

import com.dortefen.car.R;

/** The search title of a list host: back button, search text and its hint. */
public class TitleUtils {
    protected final View mTitleView;
    protected final TextView mSearchText;

    public TitleUtils(View titleView) {
        mTitleView = titleView;
        mSearchText = titleView.findViewById(R.id.title_search_text);
    }

    public void setSearchText(String text, boolean showDelete) {
        mSearchText.setText(text);
    }

    public void setSearchTextContent(String content) {
        mSearchText.setHint(content);
    }

    public void setTitleEnabled(boolean enabled) {
        mTitleView.setEnabled(enabled);
        mSearchText.setEnabled(enabled);
    }
}
