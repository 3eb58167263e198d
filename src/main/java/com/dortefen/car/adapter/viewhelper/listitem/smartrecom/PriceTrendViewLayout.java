/*
 * Inflates the price-trend layout. At each bind it writes the row map's "title" and "content" into
 * its two text views and makes the whole row view clickable, passing the view to
 * WmdaAgent.onViewClick and then jumping to the row's "action".
 */
package com.dortefen.car.adapter.viewhelper.listitem.smartrecom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.BaseViewHelper;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

/**
 * Card 29 (search_recommend_info): the price rise/fall note of a search, title and content; a tap
 * opens the row's action.
 */
public class PriceTrendViewLayout extends BaseViewHelper {

    public PriceTrendViewLayout(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.car_list_item_price_trend, parent, false);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object item) {
        // The item must be the row map itself.
        HashMap<String, String> map = (HashMap<String, String>) item;
        ((TextView) convertView.findViewById(R.id.price_trend_title)).setText(map.get("title"));
        ((TextView) convertView.findViewById(R.id.price_trend_content)).setText(map.get("content"));
        final String action = map.get("action");
        // The listener is set on the row view itself and replaced on each bind, so a tap anywhere
        // on a recycled row uses its current action.
        convertView.setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            TransferHelper.jump(context, action);
        });
    }
}
