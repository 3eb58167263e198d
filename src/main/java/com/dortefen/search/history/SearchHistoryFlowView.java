/*
 * Shows the search history as words in a FlowLayout. The layout is inflated from the stub in the
 * constructor and hidden at once. setData rebuilds the words and records in hasData whether any
 * exist. show and setVisibility both check hasData, so the block cannot become visible while it
 * holds no words. A click reports the word's index in the list last given to setData.
 */
package com.dortefen.search.history;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.activity.searcher.SearchMainHistoryBean;
import com.dortefen.model.SearchWordBean;
import com.dortefen.views.FlowLayout;

import java.util.List;

/**
 * The history block of the search page: a title with the clear button, and the words in a flow.
 * It hides itself while it has no words.
 */
public class SearchHistoryFlowView {
    private final View root;
    private final FlowLayout flow;
    private OnItemClickListener onItemClickListener;
    private boolean hasData;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SearchHistoryFlowView(ViewStub stub) {
        root = stub.inflate();
        flow = root.findViewById(R.id.search_history_words);
        root.setVisibility(View.GONE);
    }

    public void setData(List<?> items) {
        flow.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            TextView word = (TextView) View.inflate(root.getContext(), R.layout.search_history_word, null);
            // Each item must be a SearchWordBean, shown by its title, or a SearchMainHistoryItem,
            // shown by its search key. Any other type fails the cast.
            word.setText(item instanceof SearchWordBean ? ((SearchWordBean) item).getTitle()
                    : ((SearchMainHistoryBean.SearchMainHistoryItem) item).getSearchKey());
            // The index is copied into a final local so each word's click reports its own
            // position.
            final int position = i;
            word.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            });
            flow.addView(word);
        }
        hasData = !items.isEmpty();
        root.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    public void show(boolean show) {
        // Visible only when asked and words exist: show(true) with an empty list still gives GONE.
        root.setVisibility(show && hasData ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int visibility) {
        // Only VISIBLE is changed, and only when there are no words, in which case it becomes
        // GONE. INVISIBLE and GONE pass through unchanged.
        root.setVisibility(visibility == View.VISIBLE && !hasData ? View.GONE : visibility);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowChildCountListener(FlowLayout.OnShowChildCountListener listener) {
        flow.setShowChildCountListener(listener);
    }
}
