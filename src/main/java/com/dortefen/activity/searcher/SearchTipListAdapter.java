/*
 * Fills one shared row layout for each tip bean, with a text line and an optional flow of tag
 * views. getView picks the text from the search key, the title or the keyword, draws tags for
 * topic and guess rows, and records the positions that show tags. It reports each position once to
 * the first-show listener. Tag clicks and community row clicks go to listeners set by the page.
 * The page marks shown tags by position and index through setItemShown and checks them with
 * isItemShown.
 */
package com.dortefen.activity.searcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.view.SearchFlowLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The suggestion list: one row per bean of SearchTipBean.mTipList, its view type telling the kind
 * (0 brand, 1 word, 2 category, 3 structured, 4 activity, 6 topic, 8/9 community card, 10 guess).
 * Topic and guess rows show their tags in a flow; the page marks which tags were on screen.
 */
public class SearchTipListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference and not copied; getCount reads its size on each call, and a null list
     * gives zero rows.
     */
    private final List<Object> tips;
    /** positions of the rows that show tags */
    public final Set<Integer> flowPositions = new HashSet<>();
    /**
     * Each key is a position and a tag index joined by a colon, such as 2:1 for the second tag of
     * the third row.
     */
    private final Set<String> shownItems = new HashSet<>();
    /**
     * Positions already reported to ItemFirstShowListener.
     */
    private final Set<Integer> firstShown = new HashSet<>();
    private int keyboardHeight;
    private ItemFirstShowListener itemFirstShowListener;
    private ItemTagListener itemTagListener;
    private ActiveModelItemListener activeModelItemListener;
    private OnTopicItemTagClickListener onTopicItemTagClickListener;
    private OnItemSubViewClickListener onItemSubViewClickListener;

    public SearchTipListAdapter(Context context, List<Object> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The types run from 0 to 10, and an adapter needs every type to be below this count, so
        // 11 covers them all, 7 included.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof SearchTipBean.PinpaiBean) return 0;
        if (item instanceof SearchTipBean.NormalBean) return 1;
        if (item instanceof SearchTipBean.CateItemBean) return 2;
        if (item instanceof SearchTipBean.StructItemBean) return 3;
        if (item instanceof SearchTipBean.ActiveItemBean) return 4;
        if (item instanceof SearchTipBean.TopicItemBean) return 6;
        // The large card extends the small one, so it must be tested first or it would match type
        // 8.
        if (item instanceof SearchTipBean.CommunityLargeCardBean) return 9;
        if (item instanceof SearchTipBean.CommunitySmallCardBean) return 8;
        if (item instanceof SearchTipBean.GuessYouSearchBean) return 10;
        // Any other bean falls back to type 5.
        return 5;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every type inflates the same layout, so any recycled view can serve any row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_tip_item, parent, false);
        TextView text = view.findViewById(R.id.search_tip_text);
        SearchFlowLayout flow = view.findViewById(R.id.search_history_tip_flow_view);
        // Clears tags that a recycled view kept from the row it showed before.
        flow.removeAllViews();
        view.setTag(R.id.search_history_tip_tag_view_key, position);
        Object item = getItem(position);
        int type = getItemViewType(position);
        // These stay empty and null for rows that are not clicked items; community cards report
        // null parameters.
        String cateId = "";
        HashMap<String, Object> logParams = null;
        if (item instanceof AbsSearchClickedItem) {
            AbsSearchClickedItem clicked = (AbsSearchClickedItem) item;
            // A category row (type 2) reads as its key, a dash and its desk; a key of shoes with a
            // desk of Sports gives "shoes - Sports".
            text.setText(type == 2 ? clicked.getSearchKey() + " - " + ((SearchTipBean.CateItemBean) item).getDesk()
                    : clicked.getSearchKey());
            cateId = clicked.getSearchCateIds();
            logParams = clicked.getLogparams();
        } else if (item instanceof SearchTipBean.NormalBean) {
            text.setText(((SearchTipBean.NormalBean) item).title);
            logParams = ((SearchTipBean.NormalBean) item).getLogparams();
        } else if (item instanceof SearchTipBean.CommunitySmallCardBean) {
            text.setText(((SearchTipBean.CommunitySmallCardBean) item).keyword);
            // Only community rows get a whole-row click listener here, and it passes the row
            // position.
            view.setOnClickListener(v -> {
                if (onItemSubViewClickListener != null) onItemSubViewClickListener.onItemSubViewClick(v, position);
            });
        }
        if (type == 6) {
            SearchTipBean.TopicItemBean topic = (SearchTipBean.TopicItemBean) item;
            for (int i = 0; i < topic.tagTopicList.size(); i++) {
                // Each tag carries the row position, the topic title and its own index, and its
                // click passes them on.
                addTag(flow, position, topic.title, i, topic.tagTopicList.get(i).title);
            }
        } else if (type == 10) {
            SearchTipBean.GuessYouSearchBean guess = (SearchTipBean.GuessYouSearchBean) item;
            for (int i = 0; i < guess.guessSearchTags.size(); i++) {
                addTag(flow, position, guess.keyword, i, guess.guessSearchTags.get(i).title);
            }
        }
        // Hides the flow when no tag was added, for example for a topic with an empty tag list.
        flow.setVisibility(flow.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        if (flow.getChildCount() > 0) {
            // Positions are added here and never removed, so the set keeps every row that has
            // shown tags.
            flowPositions.add(position);
        }
        // Set.add returns false for a position seen before, so each position is reported only
        // once. The reported position is one-based, so row 0 reports 1, and the last argument is
        // always 0.
        if (itemFirstShowListener != null && firstShown.add(position)) {
            itemFirstShowListener.onFirstShow(position + 1, type, cateId, logParams, 0);
        }
        return view;
    }

    private void addTag(SearchFlowLayout flow, final int tipPosition, final String firstTitle, final int index, final String title) {
        TextView tag = new TextView(context);
        tag.setText(title);
        tag.setPadding(16, 8, 16, 8);
        tag.setOnClickListener(v -> {
            if (onTopicItemTagClickListener != null) {
                // A tag click calls onTopicTitleClick with the tag index as its position argument.
                onTopicItemTagClickListener.onTopicTitleClick(tipPosition, firstTitle, index, title);
            }
        });
        flow.addView(tag);
    }

    public boolean isItemShown(int position, int index) {
        // True only after setItemShown was called with the same pair. For example, setItemShown(2,
        // 1) stores "2:1", so isItemShown(2, 1) is true while isItemShown(21, 0) stays false.
        return shownItems.contains(position + ":" + index);
    }

    public void setItemShown(int position, int index) {
        shownItems.add(position + ":" + index);
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    public void setItemFirstShowListener(ItemFirstShowListener itemFirstShowListener) {
        this.itemFirstShowListener = itemFirstShowListener;
    }

    public void setItemTagListener(ItemTagListener itemTagListener) {
        this.itemTagListener = itemTagListener;
    }

    public void setActiveModelItemListener(ActiveModelItemListener activeModelItemListener) {
        this.activeModelItemListener = activeModelItemListener;
    }

    public void setOnTopicItemTagClickListener(OnTopicItemTagClickListener listener) {
        this.onTopicItemTagClickListener = listener;
    }

    public void setOnItemSubViewClickListener(OnItemSubViewClickListener listener) {
        this.onItemSubViewClickListener = listener;
    }

    public interface OnItemSubViewClickListener {
        void onItemSubViewClick(View v, int tipPosition);
    }

    public interface OnTopicItemTagClickListener {
        void onTopicTagClick(int tipPosition, String firstTitle, int position, String title);

        void onTopicTitleClick(int tipPosition, String firstTitle, int position, String title);
    }

    public interface ActiveModelItemListener {
        void onActiveModelClick(HashMap<String, Object> logParams, SearchTipBean.ActiveItemBean.ActiveModelBean clickItem, int clickItemInGroupPosition);

        void onActiveModelShow(HashMap<String, Object> logParams);
    }

    public interface ItemFirstShowListener {
        void onFirstShow(int position, int viewType, String cateId, HashMap<String, Object> definedParams, int lastSearchKeyHasEmpty);
    }

    public interface ItemTagListener {
        void onTagShow(int position, String firstTitle, int titleTag, String cateId);

        void onTagClick(int position, String name, int titleTag, String cateId);
    }
}
