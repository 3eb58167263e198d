/*
 * Shows the wrapped adapter's rows between a list of header views and a list of footer views, in
 * one position space. Positions below the header count are headers, the next inner.getItemCount()
 * positions are inner rows shifted down by that count, and the rest are footers. View types encode
 * which header or footer a position holds, and onCreateViewHolder decodes them back to a list
 * index; inner rows keep the inner adapter's own types and holders.
 */
package com.dortefen.car.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views before and footer views after the rows of an adapter; headers and footers
 * take the whole width of a grid.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types start here and footer types at TYPE_FOOTER, so any type at or above 100000 is
     * read as a header or footer; the inner adapter's types must stay below it or its rows would
     * be taken for one.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /** Each header view added gets a view type of its own, so a new header is never drawn with an old one's holder. */
    private int headerGeneration;

    /** The inner adapter's change notices are passed on, shifted by the headers. */
    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Inner positions are shifted by the current header count: with 2 headers, an insert at
        // inner row 0 is reported at position 2.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from + headers.size(), to + headers.size());
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void clearHeaderViews() {
        // Raising the generation by the cleared count moves later headers to types no old holder
        // has; clearing 3 headers from generation 0 makes the next first header type 100003
        // instead of 100000.
        headerGeneration += headers.size();
        headers.clear();
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + headerGeneration + position;
        }
        // With 2 headers and 5 inner rows, position 8 gives row 6, which is past the 5 rows, so it
        // gets footer type 200001, the second footer.
        int row = position - headers.size();
        if (row >= inner.getItemCount()) {
            return TYPE_FOOTER + row - inner.getItemCount();
        }
        return inner.getItemViewType(row);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            return fullSpan(footers.get(viewType - TYPE_FOOTER));
        } else if (viewType >= TYPE_HEADER) {
            // Subtracting the generation undoes the offset added in getItemViewType and gives back
            // the header's index.
            return fullSpan(headers.get(viewType - TYPE_HEADER - headerGeneration));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder fullSpan(View view) {
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        view.setLayoutParams(params);
        // A view can have only one parent, so it is detached from wherever it was last shown
        // before a new holder takes it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // An anonymous subclass, since ViewHolder itself is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = position - headers.size();
        // Header and footer views are complete as given, so only inner rows are bound, at their
        // unshifted position.
        if (position >= headers.size() && row < inner.getItemCount()) {
            inner.onBindViewHolder(holder, row);
        }
    }
}
