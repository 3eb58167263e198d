/*
 * Inflates the tag header layout and starts hidden. bindFilter refills the tag row from the
 * filter's tag list. A tap on a tag sends its FilterItemBean to the FilterActionListener for
 * deletion, and the right icon opens the filter through the given FilterProfession.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.car.carfilter.FilterProfession;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.model.FilterItemBean;

/**
 * The list header with the filter's tags: a tap on a tag deletes it from the filter, the icon at
 * the right opens the filter drawer.
 */
public class CarListHeaderItemFilterLayout extends LinearLayout {
    private FilterActionListener mFilterAction;

    public CarListHeaderItemFilterLayout(Context context) {
        super(context);
        inflate(context, R.layout.car_list_header_filter_tags, this);
        setVisibility(GONE);
    }

    public void setFilterAction(FilterActionListener filterAction) {
        mFilterAction = filterAction;
    }

    /**
     * filter and controller must not be null, and every tag must be a FilterItemBean or the cast
     * throws.
     */
    public void bindFilter(FilterBean filter, final FilterProfession controller) {
        LinearLayout tags = findViewById(R.id.header_filter_tags);
        // Earlier tags are cleared so each bind shows only the current list.
        tags.removeAllViews();
        for (Object tag : filter.getTagList()) {
            final FilterItemBean item = (FilterItemBean) tag;
            TextView text = (TextView) inflate(getContext(), R.layout.car_filter_option, null);
            // The tag's label comes from a format string that takes the item's text as its
            // argument.
            text.setText(getContext().getString(R.string.car_list_tag_delete, item.getText()));
            text.setOnClickListener(v -> {
                if (mFilterAction != null) {
                    mFilterAction.deleteItem(item);
                }
            });
            tags.addView(text);
        }
        View icon = findViewById(R.id.tag_right_icon_info);
        icon.setVisibility(VISIBLE);
        icon.setOnClickListener(v -> controller.showFilter());
        // With no tags the whole header is hidden, even though the icon was made visible, so the
        // icon shows only next to at least one tag.
        setVisibility(tags.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
