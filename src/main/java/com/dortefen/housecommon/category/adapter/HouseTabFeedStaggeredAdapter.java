/*
 * Adapts a staggered two-column feed: getItemViewType and onBindViewHolder both pick by the item's
 * class, handling the quick-filter card and house cards here and passing every other item to the
 * superclass. The filter card is bound as a full-span horizontal chip list whose taps set the
 * shared FilterClickState flag and post a CategoryFasterFilterCardEvent with host and the selected
 * values. reportItemExpose logs cards only.
 */
package com.dortefen.housecommon.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dortefen.housecommon.R;
import com.dortefen.housecommon.category.binder.CategoryBinderUtils;
import com.dortefen.housecommon.category.model.CategoryBaseCardBean;
import com.dortefen.housecommon.category.model.CategoryFasterFilterBean;
import com.dortefen.housecommon.category.model.CategoryFasterFilterCardEvent;
import com.dortefen.housecommon.detail.utils.ActionLogUtils2;
import com.dortefen.housecommon.list.bean.FilterItemBean;
import com.dortefen.rx.RxDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A category tab's feed: the quick-filter card (full width), the house cards in two columns and
 * the load-more footer.
 */
public class HouseTabFeedStaggeredAdapter extends HouseCategoryStaggeredLoadMoreAdapter {
    /**
     * These are checked before the superclass is asked, so its own view types must not reuse these
     * values.
     */
    private static final int VIEW_TYPE_FASTER_FILTER = 1;
    private static final int VIEW_TYPE_CARD = 2;
    private String cateId;
    private String sidDict;
    /**
     * Read when a chip is tapped, not when it is bound, so setHost still reaches chips bound
     * earlier.
     */
    private Fragment host;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setSidDict(String sidDict) {
        this.sidDict = sidDict;
    }

    /** The tab whose feed this is: the quick-filter events name it as their container. */
    public void setHost(Fragment host) {
        this.host = host;
    }

    @Override
    public int getItemViewType(int position) {
        // The filter card is matched first, and any item that is neither bean gets the
        // superclass's type.
        Object item = getItems().get(position);
        if (item instanceof CategoryFasterFilterBean) {
            return VIEW_TYPE_FASTER_FILTER;
        }
        return item instanceof CategoryBaseCardBean ? VIEW_TYPE_CARD : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_FASTER_FILTER) {
            // The layout's root must be a RecyclerView, because it is cast here and again when
            // bound.
            RecyclerView chips = (RecyclerView) inflater.inflate(R.layout.house_category_fast_filter_card, parent, false);
            chips.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
            return new RecyclerView.ViewHolder(chips) {
            };
        } else if (viewType == VIEW_TYPE_CARD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.house_category_feed_card, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        // Full span is set on every bind. The cast works only when the list uses a
        // StaggeredGridLayoutManager.
        if (item instanceof CategoryFasterFilterBean) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            bindFasterFilter((RecyclerView) holder.itemView, (CategoryFasterFilterBean) item);
        } else if (item instanceof CategoryBaseCardBean) {
            CategoryBaseCardBean card = (CategoryBaseCardBean) item;
            ((TextView) holder.itemView.findViewById(R.id.house_feed_card_title)).setText(card.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.house_feed_card_sub_title)).setText(card.getSubTitle());
            ((TextView) holder.itemView.findViewById(R.id.house_feed_card_price)).setText(card.getPrice());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * The chips of the card. A tap marks the feed as filtered by the user and posts the chosen
     * filters (the values of the selected chips, comma-joined) for the host tab to reload with.
     */
    private void bindFasterFilter(RecyclerView chips, CategoryFasterFilterBean card) {
        // A missing bean, root or subList gives an empty chip list.
        FilterItemBean root = card.getFasterFilterBean() == null ? null : card.getFasterFilterBean().getFasterFilterBeans();
        List<FilterItemBean> filters = root == null || root.getSubList() == null ? new ArrayList<>() : root.getSubList();
        // The callback ignores the tapped position and sends whatever chips are selected in
        // filters at that moment.
        HouseSYDCCategoryItemFastFilterAdapter chipAdapter = new HouseSYDCCategoryItemFastFilterAdapter(chips.getContext(), "", position -> {
            // Set before posting, so any listener that reads the flag sees true.
            CategoryBinderUtils.FilterClickState.setClicked(true);
            RxDataManager.getBus().post(new CategoryFasterFilterCardEvent(host, selectedParams(filters)));
            return kotlin.Unit.INSTANCE;
        }, null);
        chipAdapter.setFilterItemBeans(filters);
        chips.setAdapter(chipAdapter);
    }

    /**
     * A chip counts only through its first sub-filter, and only when that sub-filter is selected
     * and has a value. First sub-filters (selected, "a:1"), (unselected, "b:2") and (selected,
     * "c:3") give "a:1,c:3", and none selected gives an empty string.
     */
    private static String selectedParams(List<FilterItemBean> filters) {
        StringBuilder params = new StringBuilder();
        for (FilterItemBean filter : filters) {
            List<FilterItemBean> sub = filter.getSubList();
            if (sub != null && !sub.isEmpty() && sub.get(0).isSelected() && sub.get(0).getValue() != null) {
                params.append(params.length() > 0 ? "," : "").append(sub.get(0).getValue());
            }
        }
        return params.toString();
    }

    /**
     * Writes the show log of the house card at position.
     *
     * @return false for a row that is no card (nothing to log)
     */
    public boolean reportItemExpose(RecyclerView recyclerView, int position, String pageType, String cate, String sidDict) {
        // Out-of-range positions and non-card rows are rejected before the cast.
        if (position < 0 || position >= getItems().size() || !(getItems().get(position) instanceof CategoryBaseCardBean)) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        // This is the adapter position, so it counts a filter card above the cards.
        params.put("position", String.valueOf(position));
        params.put("listName", ((CategoryBaseCardBean) getItems().get(position)).getListName());
        // The sidDict argument is logged, not the field set by setSidDict.
        ActionLogUtils2.writeActionLog(recyclerView.getContext(), pageType, "feedshow", cate, sidDict, null, params, null);
        return true;
    }
}
