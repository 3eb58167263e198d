/*
 * Shows base-info items as RecyclerView cells built in code, each a vertical LinearLayout with the
 * item's content above its title. The holder creates and styles both TextViews once, and each bind
 * only sets the two texts from the item at that position.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.model.DNewBaseInfoAreaBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.List;

/** The base-info card's grid: each cell a value over its title. */
public class CarDetailBaseInfoAdapter extends RecyclerView.Adapter<CarDetailBaseInfoAdapter.ItemHolder> {
    private final Context context;
    private final List<DNewBaseInfoAreaBean.DItemBean> items;

    public CarDetailBaseInfoAdapter(Context context, List<DNewBaseInfoAreaBean.DItemBean> items, JumpDetailBean jumpDetailBean) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // setPadding takes pixels, so the vertical gap scales with screen density.
        cell.setPadding(0, 12, 0, 12);
        return new ItemHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The items list must be non-null; getItemCount reads its size as well.
        holder.content.setText(items.get(position).content);
        holder.title.setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Content is added before title, which puts it on top. setTextSize(float) is in sp, and the
     * colours are opaque ARGB.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView title;

        ItemHolder(LinearLayout cell) {
            super(cell);
            content = new TextView(cell.getContext());
            content.setTextSize(15);
            content.setTextColor(0xFF333333);
            title = new TextView(cell.getContext());
            title.setTextSize(12);
            title.setTextColor(0xFF999999);
            cell.addView(content);
            cell.addView(title);
        }
    }
}
