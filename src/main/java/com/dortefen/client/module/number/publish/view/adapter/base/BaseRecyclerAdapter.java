/*
 * Binds a list held by reference: setData only stores the list, with no notify call, so callers
 * must tell the RecyclerView themselves. A null list counts as zero items, so no holder is bound.
 * The inflater is built once from the context for subclasses to inflate rows.
 */
package com.dortefen.client.module.number.publish.view.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** An adapter over a list; each holder binds its item. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected final LayoutInflater inflater;
    private List<T> data;

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // Only positions below getItemCount are bound, so data is non-null here.
        holder.onBind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
