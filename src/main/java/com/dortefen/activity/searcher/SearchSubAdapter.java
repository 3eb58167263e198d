/*
 * Lists sub-search beans as plain text rows. The count is limited to FOLDED until expand or
 * showAll is called, and after that every bean is counted.
 */
package com.dortefen.activity.searcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.model.SearchSubBean;

import java.util.List;

/**
 * The sub-search rows: the first {@link #FOLDED} until expanded, then all.
 */
public class SearchSubAdapter extends BaseAdapter {
    static final int FOLDED = 3;
    private final Context context;
    private final List<SearchSubBean> beans;
    private boolean expanded;

    public SearchSubAdapter(Context context, List<SearchSubBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // With five beans this gives 3 folded and 5 expanded; with two beans it gives 2 either
        // way.
        return expanded ? beans.size() : Math.min(FOLDED, beans.size());
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; the padding values are in pixels.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 16, 24, 16);
        view.setText(beans.get(position).title);
        return view;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        // Expanding is one-way: no method sets expanded back to false.
        notifyDataSetChanged();
    }

    public void showAll() {
        expand();
    }
}
