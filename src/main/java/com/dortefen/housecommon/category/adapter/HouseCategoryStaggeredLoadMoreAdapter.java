/*
 * Keeps a copy of the feed list whose last item may be a CategoryLoadMoreBean footer, which gets
 * its own view type. Here onCreateViewHolder and onBindViewHolder build only the footer row,
 * setting its text from the footer's state. The loadMore methods change that state in place and
 * redraw just that row.
 */
package com.dortefen.housecommon.category.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dortefen.housecommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A staggered feed's items, ending in a CategoryLoadMoreBean footer that spans both columns and
 * shows the load-more state.
 */
public abstract class HouseCategoryStaggeredLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int VIEW_TYPE_LOAD_MORE = 100;
    private List<Object> items = new ArrayList<>();

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        // A copy is kept, so later changes to the caller's list do not reach the adapter; no
        // notify is sent, so the caller must send one.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof CategoryLoadMoreBean ? VIEW_TYPE_LOAD_MORE : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.house_category_load_more, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        int type = ((CategoryLoadMoreBean) items.get(position)).type;
        TextView text = holder.itemView.findViewById(R.id.house_load_more_text);
        // Any unknown type falls through to the loading text, the same as TYPE_LOADING.
        text.setText(type == CategoryLoadMoreBean.TYPE_END ? "没有更多了"
                : type == CategoryLoadMoreBean.TYPE_FAILED ? "加载失败"
                : type == CategoryLoadMoreBean.TYPE_COMPLETE ? "上拉加载更多" : "加载中...");
    }

    public void loadMoreLoading() {
        setLoadMoreType(CategoryLoadMoreBean.TYPE_LOADING);
    }

    public void loadMoreComplete() {
        setLoadMoreType(CategoryLoadMoreBean.TYPE_COMPLETE);
    }

    public void loadMoreEnd() {
        setLoadMoreType(CategoryLoadMoreBean.TYPE_END);
    }

    public void loadMoreFailed() {
        setLoadMoreType(CategoryLoadMoreBean.TYPE_FAILED);
    }

    private void setLoadMoreType(int type) {
        int last = items.size() - 1;
        // Nothing happens when the list is empty, the last item is not a footer, or the state is
        // unchanged, which avoids a needless redraw.
        if (last >= 0 && items.get(last) instanceof CategoryLoadMoreBean && ((CategoryLoadMoreBean) items.get(last)).type != type) {
            ((CategoryLoadMoreBean) items.get(last)).type = type;
            notifyItemChanged(last);
        }
    }
}
