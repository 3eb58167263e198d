/*
 * Inflates car_search_result_commend_item for each truck and fills its picture, title and price
 * from the list entry. A tap gives the listener the holder's current binding position together
 * with the whole list, so the listener picks the truck itself. The list is held as given and not
 * copied, and the listener is optional.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.R;
import com.dortefen.car.database.ListDataNewTrucks;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

import java.util.List;

/**
 * The carousel of a new-trucks card: picture, title and price of each truck.
 */
public class CarSerachResultCommendAdapter extends RecyclerView.Adapter<CarSerachResultCommendAdapter.Holder> {
    private final Context context;
    private final List<ListDataNewTrucks> list;
    private OnItemClickListener onItemClickListener;

    public CarSerachResultCommendAdapter(Context context, List<ListDataNewTrucks> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView adds the
        // view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.car_search_result_commend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ListDataNewTrucks truck = list.get(position);
        holder.pic.setImageURL(truck.getPicUrl());
        holder.title.setText(truck.getTitle());
        holder.price.setText(truck.getPriceStr());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getBindingAdapterPosition is read at tap time, so it follows later moves; for a
                // cell being removed it is NO_POSITION (-1), and that value is passed on as is.
                onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), list);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<ListDataNewTrucks> list);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final WubaDraweeView pic;
        final TextView title;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder rather than on every bind.
            pic = itemView.findViewById(R.id.truck_pic);
            title = itemView.findViewById(R.id.truck_title);
            price = itemView.findViewById(R.id.truck_price);
        }
    }
}
