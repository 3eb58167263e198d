/*
 * Each series map feeds one inflated item. The item's click first writes a "list"/"fewresultclick"
 * action log carrying the cateFullPath given at construction, then jumps to the map's "action".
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
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Related car series shown under a list with few results: picture and title; a tap opens the
 * series' action.
 */
public class RecommendCarAdapter extends RecyclerView.Adapter<RecommendCarAdapter.Holder> {
    private final Context context;
    /**
     * The list is kept as given, so changes to the caller's list show only after the caller
     * notifies this adapter; a null list counts as empty.
     */
    private final List<HashMap<String, String>> series;
    private final String cateFullPath;

    public RecommendCarAdapter(Context context, List<HashMap<String, String>> series, String cateFullPath) {
        this.context = context;
        this.series = series;
        this.cateFullPath = cateFullPath;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.car_list_recommend_series_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The map is captured per bind, so a recycled holder's click always uses the series it
        // shows now.
        final HashMap<String, String> item = series.get(position);
        holder.title.setText(item.get("title"));
        holder.pic.setImageURL(item.get("picUrl"));
        holder.itemView.setOnClickListener(v -> {
            ActionLogUtils.writeActionLog(context, "list", "fewresultclick", cateFullPath);
            TransferHelper.jump(context, item.get("action"));
        });
    }

    @Override
    public int getItemCount() {
        return series == null ? 0 : series.size();
    }

    /**
     * Looks up its two views once when the holder is created, so binding does no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final WubaDraweeView pic;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.series_pic);
            title = itemView.findViewById(R.id.series_title);
        }
    }
}
