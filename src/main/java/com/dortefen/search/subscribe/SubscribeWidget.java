/*
 * Lists the subscribed words as plain text rows in a container found under root. The root starts
 * hidden and is shown only by setSubscribeData when it receives at least one item. A click passes
 * that row's item to the listener.
 */
package com.dortefen.search.subscribe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.model.SearchHotBean;

/**
 * The words the user subscribed to; a click searches the word.
 */
public class SubscribeWidget {
    private final View root;
    private final LinearLayout words;
    private OnSubscribeWordClickListener listener;

    public interface OnSubscribeWordClickListener {
        void onClick(SearchHotBean.SubscribeItem item);
    }

    public SubscribeWidget(View root) {
        this.root = root;
        this.words = root.findViewById(R.id.search_subscribe_words);
        root.setVisibility(View.GONE);
    }

    public void setSubscribeWordClickListener(OnSubscribeWordClickListener listener) {
        this.listener = listener;
    }

    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    public void setSubscribeData(SearchHotBean.SubscribeBean data) {
        // Old rows are removed before the empty check, so null or empty data leaves the container
        // blank and the widget hidden.
        words.removeAllViews();
        if (data == null || data.items == null || data.items.isEmpty()) {
            root.setVisibility(View.GONE);
            return;
        }
        for (final SearchHotBean.SubscribeItem item : data.items) {
            TextView word = new TextView(root.getContext());
            word.setText(item.getKeyword());
            // These padding values are raw pixels.
            word.setPadding(16, 8, 16, 8);
            word.setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still receives the
                // clicks.
                if (listener != null) listener.onClick(item);
            });
            words.addView(word);
        }
        root.setVisibility(View.VISIBLE);
    }
}
