/*
 * Shows one list in which each item is either a group title row or a picture, chosen by whether
 * its title is empty. getItemViewType makes that choice, onCreateViewHolder inflates the matching
 * layout and wires the base class's tap handling, and onBindViewHolder sets the title text or the
 * image URL. Both kinds share one plain holder, so each bind looks its view up by id.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.host.res.R;
import com.dortefen.car.model.CarBigPicItem;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

/** The all-pictures grid: a group's title row, then its pictures. */
public class CarAllPicAdapter extends CarBaseRecyclerAdapter<CarBigPicItem> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_PICTURE = 1;

    public CarAllPicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty title makes a title row, and that item's imageUrl is not shown. A null or
        // empty title makes a picture.
        return TextUtils.isEmpty(getItem(position).title) ? TYPE_PICTURE : TYPE_TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.car_item_all_pic_title : R.layout.car_item_all_pic_image;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // An empty anonymous subclass, since ViewHolder is abstract. It is not a
        // CarBaseRecyclerViewHolder, so this class must override the base onBindViewHolder, which
        // casts to that type.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Title rows are tappable too; the listener then gets the title item and its position.
        bindClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CarBigPicItem item = getItem(position);
        if (getItemViewType(position) == TYPE_TITLE) {
            ((TextView) holder.itemView.findViewById(R.id.tv_all_pic_title)).setText(item.title);
        } else {
            ((WubaDraweeView) holder.itemView.findViewById(R.id.wdv_all_pic)).setImageURL(item.imageUrl);
        }
    }
}
