/*
 * Draws a HomeSearchCardBean into a layout that a ViewStub holds back until first use. root()
 * inflates the stub once and wires the close button, and every later call reuses that view.
 * bindData writes the title and rebuilds one numbered row per entry. Each click goes to whichever
 * listener is set at the moment it happens.
 */
package com.dortefen.search.card;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortefen.R;

/**
 * The card of the search page: its title, one row per entry and a close button.
 */
public class SearchCardView {
    private final ViewStub stub;
    private View root;
    private OnCardClickListener onCardClickListener;
    private OnCloseListener onCloseListener;

    public interface OnCardClickListener {
        void onCardClick(@NonNull HomeSearchCardBean.CardData card);

        void onItemClick(int position);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public SearchCardView(ViewStub stub) {
        this.stub = stub;
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached. setVisibility inflates
     * the card even when it only hides it.
     */
    private View root() {
        if (root == null) {
            root = stub.inflate();
            root.findViewById(R.id.search_card_close).setOnClickListener(v -> {
                if (onCloseListener != null) onCloseListener.onClose();
            });
        }
        return root;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.onCardClickListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    public void setVisibility(int visibility) {
        root().setVisibility(visibility);
    }

    public void bindData(HomeSearchCardBean bean, String pageType) {
        ((TextView) root().findViewById(R.id.search_card_title)).setText(bean.getTitle());
        LinearLayout list = root().findViewById(R.id.search_card_list);
        // Rows from an earlier bind are dropped first, so binding again replaces the list instead
        // of growing it.
        list.removeAllViews();
        for (int i = 0; i < bean.getDataList().size(); i++) {
            final HomeSearchCardBean.CardData card = bean.getDataList().get(i);
            TextView row = new TextView(list.getContext());
            // Numbering starts at 1, so the entry at i = 2 reads "3. " followed by its keyword.
            row.setText((i + 1) + ". " + card.getKeyword());
            row.setPadding(0, 8, 0, 8);
            // card is a new final local on each loop pass, so each row reports its own entry.
            row.setOnClickListener(v -> {
                if (onCardClickListener != null) onCardClickListener.onCardClick(card);
            });
            list.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
