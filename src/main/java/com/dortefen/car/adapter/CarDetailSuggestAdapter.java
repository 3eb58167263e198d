/*
 * Shows suggested questions as plain TextViews holding their content. A tap forwards the position
 * and the question to the SuggestItemClick when one is set.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.controller.SuggestItemClick;
import com.dortefen.car.model.CarBargainAskBean;

import java.util.ArrayList;
import java.util.List;

/** The question card's suggested questions; a tap goes to the item click. */
public class CarDetailSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CarBargainAskBean.TitleArea.SuggestQuestion> data = new ArrayList<>();
    private SuggestItemClick itemClick;

    public CarDetailSuggestAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying, so the caller must notify or set data before the list
     * is attached. A null list throws in addAll.
     */
    public void setData(List<CarBargainAskBean.TitleArea.SuggestQuestion> questions) {
        data.clear();
        data.addAll(questions);
    }

    public void setItemClick(SuggestItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView line = new TextView(context);
        // Padding is in pixels, so it scales with screen density.
        line.setPadding(0, 12, 0, 12);
        return new RecyclerView.ViewHolder(line) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CarBargainAskBean.TitleArea.SuggestQuestion question = data.get(position);
        ((TextView) holder.itemView).setText(question.getContent());
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                // The question is the one captured at bind, while the position is read at tap time
                // and can be NO_POSITION if the cell is being removed.
                itemClick.onItemClick(holder.getAdapterPosition(), question);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
