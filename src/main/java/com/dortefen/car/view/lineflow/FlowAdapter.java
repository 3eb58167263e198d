/*
 * Base adapter that LineFlowLayout asks for a count and for one new view per position. Subclasses
 * supply the layout id and fill each view. The adapter also holds the click listener that the
 * layout hands it.
 */
package com.dortefen.car.view.lineflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Makes the chips of a LineFlowLayout: one view of getLayoutId per item, filled by bindView.
 */
public abstract class FlowAdapter<T> {
    protected Context mContext;
    protected List<T> mList;
    public OnItemClickListener<T> onItemClickListener;

    public FlowAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    public int getCount() {
        // A null list counts as empty, so the layout adds no views.
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public View getView(int position, ViewGroup parent) {
        // Every call inflates a fresh view without attaching it (attachToRoot is false), so the
        // caller must add it; position must be in range for getItem.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(position), parent, false);
        bindView(getItem(position), view, position);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract int getLayoutId(int position);

    protected abstract void bindView(T item, View view, int position);

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item);
    }
}
