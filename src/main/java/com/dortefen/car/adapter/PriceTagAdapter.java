/*
 * Binds price tags into a flow layout. Each view caches its child views in a holder tag, then
 * shows an optional icon and the text, and applies the colour, size and font the item asks for.
 * Icon visibility and typeface are set on every bind, but text colour and size change only when
 * the item supplies them, so a reused view keeps earlier values when they are empty.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.cityapp.android.main.R;
import com.dortefen.car.model.PriceTag;
import com.dortefen.car.utils.CarActionUtils;
import com.dortefen.car.utils.ColorUtils;
import com.dortefen.car.view.lineflow.FlowAdapter;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

import java.util.List;

public class PriceTagAdapter extends FlowAdapter<PriceTag> {
    private Context context;

    public PriceTagAdapter(Context context, List<PriceTag> tagList) {
        super(context, tagList);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.car_price_tag_item;
    }

    @Override
    protected void bindView(PriceTag item, View view, int position) {
        // The holder is cached under a layout id used as the tag key, so child lookups run only on
        // a view's first bind.
        PriceTagViewHolder holder = (PriceTagViewHolder) view.getTag(R.layout.mtrl_picker_header_title_text);
        if (holder == null) {
            holder = new PriceTagViewHolder();
            holder.icon = view.findViewById(R.id.car_tag_icon);
            holder.container = (LinearLayout) view.findViewById(R.id.car_tag_container);
            holder.text = (TextView) view.findViewById(R.id.car_tag_text);
            view.setTag(R.layout.mtrl_picker_header_title_text, holder);
        }
        if (!TextUtils.isEmpty(item.icon)) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageURI(UriUtil.parseUri(item.icon));
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(item.text);
        if (!TextUtils.isEmpty(item.text_color)) {
            holder.text.setTextColor(ColorUtils.parseColor(item.text_color));
        }
        // The size is applied in sp, and a zero from CarActionUtils.parseFloat leaves the current
        // size in place.
        if (CarActionUtils.parseFloat(item.text_size) != 0f) {
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, CarActionUtils.parseFloat(item.text_size));
        }
        // True switches to the bundled price_font through ResourcesCompat. False restores the
        // default normal typeface so a reused view does not keep the price font.
        if (item.modifyFont) {
            holder.text.setTypeface(ResourcesCompat.getFont(mContext, R.font.price_font));
        } else {
            holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public static class PriceTagViewHolder {

        WubaDraweeView icon;

        LinearLayout container;
        TextView text;
    }
}
