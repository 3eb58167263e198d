/*
 * Binds price-analysis car-source tags into a flow layout with one layout for every item. Each
 * view caches its child views in a holder stored as a view tag, then shows an optional icon before
 * the tag text.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cityapp.android.main.R;
import com.dortefen.car.model.detail.priceanalyse.DCarPriceAnalysCarSourceItemTag;
import com.dortefen.car.view.lineflow.FlowAdapter;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

import java.util.List;

public class CarSourceTagAdapter extends FlowAdapter<DCarPriceAnalysCarSourceItemTag> {
    private Context context;

    public CarSourceTagAdapter(Context context, List<DCarPriceAnalysCarSourceItemTag> tagList) {
        super(context, tagList);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.car_source_tag_item;
    }

    @Override
    protected void bindView(DCarPriceAnalysCarSourceItemTag item, View view, int position) {
        // The holder is cached under a layout id used as the tag key, so the findViewById lookups
        // run only the first time a given view is bound.
        CarSourceTagViewHolder holder = (CarSourceTagViewHolder) view.getTag(R.layout.mtrl_picker_header_title_text);
        if (holder == null) {
            holder = new CarSourceTagViewHolder();
            holder.icon = view.findViewById(R.id.car_tag_icon);
            holder.container = (LinearLayout) view.findViewById(R.id.car_tag_container);
            holder.text = (TextView) view.findViewById(R.id.car_tag_text);
            view.setTag(R.layout.mtrl_picker_header_title_text, holder);
        }
        // A null or empty icon hides the image with GONE so it takes no space. Visibility is set
        // on every bind because views are reused across items.
        if (!TextUtils.isEmpty(item.icon)) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageURI(UriUtil.parseUri(item.icon));
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(item.tag);
    }

    public static class CarSourceTagViewHolder {

        WubaDraweeView icon;
        LinearLayout container;
        TextView text;
    }
}
