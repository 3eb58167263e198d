/*
 * Builds and fills estimator rows in a ListView. createView inflates the row and stores an
 * EstimatorViewHolder under a tag key, and bindView reads it back, fills texts from the item's
 * string map and writes an action log. The row's click layout passes taps to the ListView's own
 * item click listener, so a tap inside it acts like selecting the row.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.host.app.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.view.ClickRelativeLayout;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
import com.dortefen.tradeline.adapter.AdapterHolder;

import java.util.HashMap;

public class GuJiaEstimatorViewHelper extends BaseViewHelper {
    /**
     * Used only when a row is tapped, to reach the list's item click listener and its header
     * count.
     */
    private ListView listView;

    public GuJiaEstimatorViewHelper(Context context, ListDataAdapter adapter, ListView listView) {
        super(context, adapter);
        this.listView = listView;
    }


    /**
     * createView fills these fields once per row, and bindView reuses them on each later bind.
     */
    public class EstimatorViewHolder extends AdapterHolder {
        TextView seriesText;
        TextView priceText;
        TextView rateText;
        TextView labelText;
        TextView goldNameText;
        TextView goldTitleText;
        LinearLayout goldLayout;
        WubaDraweeView imageView;
        ClickRelativeLayout clickLayout;
    }

    @Override
    public void bindView(final int position, final View convertView, final ViewGroup parent, Object data) {
        // The holder is the one createView stored under this key, so convertView must be a row it
        // built.
        EstimatorViewHolder h = (EstimatorViewHolder) convertView.getTag(R.layout.mtrl_alert_dialog_actions);

        HashMap<String, String> itemData = (HashMap<String, String>) data;
        convertView.setTag(R.layout.material_chip_input_combo, itemData);

        String t = itemData.get("brandAndseries");
        String p = itemData.get("price");
        String l = itemData.get("label");
        String r = itemData.get("stableRate");

        String goldEstimatorTitle = itemData.get("goldEstimatorTitle");
        String goldEstimatorName = itemData.get("goldEstimatorName");
        String img = itemData.get("img");

        // A missing img leaves whatever image the recycled row last showed.
        if (!TextUtils.isEmpty(img)) {
            h.imageView.setImageURL(img);
        }
        // The gold block hides only when both fields are empty. Otherwise an empty field leaves
        // its text view's previous content.
        if (TextUtils.isEmpty(goldEstimatorTitle) && TextUtils.isEmpty(goldEstimatorName)) {
            h.goldLayout.setVisibility(View.GONE);
        } else {
            try {
                h.goldLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(goldEstimatorName)) {
                    h.goldNameText.setText(goldEstimatorName);
                }
                if (!TextUtils.isEmpty(goldEstimatorTitle)) {
                    h.goldTitleText.setText(goldEstimatorTitle);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If filling the block throws, the block is hidden rather than left half filled.
                h.goldLayout.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(t)) {
            h.seriesText.setText(t);
        }
        // Both branches set text and color, so a recycled row never keeps the previous item's
        // price styling; an empty price shows a fixed placeholder in the description color.
        if (!TextUtils.isEmpty(p)) {
            h.priceText.setText(p);
            h.priceText.setTextColor(mContext.getResources().getColor(R.color.car_pink_font_color));
        } else {
            h.priceText.setText("暂无估价区间");
            h.priceText.setTextColor(mContext.getResources().getColor(R.color.tradeline_item_des_color));
        }
        // Same rule as the price: an empty stableRate gets a placeholder and the description
        // color, and any other value gets the pink color.
        if (!TextUtils.isEmpty(r)) {
            h.rateText.setText(r);
            h.rateText.setTextColor(mContext.getResources().getColor(R.color.car_pink_font_color));
        } else {
            h.rateText.setText("暂无保值率");
            h.rateText.setTextColor(mContext.getResources().getColor(R.color.tradeline_item_des_color));
        }

        if (!TextUtils.isEmpty(l)) {
            h.labelText.setText(l);
            h.labelText.setVisibility(View.VISIBLE);
        } else {
            h.labelText.setVisibility(View.GONE);
        }

        // The log is written each time a row is bound, not once per item.
        ActionLogUtils.writeActionLog(mContext,"list","guchejia-zsrk",((AbsListDataAdapter)mAdapter).getCateFullPath());

        h.clickLayout.setClickListener(new ClickRelativeLayout.ClickListener() {
            @Override
            public void onClick() {
                // List positions count header views and adapter positions do not, so the header
                // count is added. For example, with one header, adapter position 0 is reported as
                // list position 1. The list must have an item click listener set; the id passed is
                // always 0.
                listView.getOnItemClickListener().onItemClick((AdapterView<?>) parent, convertView, position + listView.getHeaderViewsCount(), 0);
            }
        });

    }


    @Override
    public View createView(Context context, ViewGroup parent, int position) {
        // attachToRoot is false, so the list adds the row itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item_gujiajieguo, parent, false);

        EstimatorViewHolder h = new EstimatorViewHolder();
        h.seriesText = (TextView) convertView.findViewById(R.id.car_info_item_series);
        h.priceText = (TextView) convertView.findViewById(R.id.car_gujia_item_price);
        h.labelText = (TextView) convertView.findViewById(R.id.car_info_item_label);
        h.rateText = (TextView) convertView.findViewById(R.id.car_info_item_stableRate);

        h.goldNameText = (TextView) convertView.findViewById(R.id.car_info_item_gold_name);
        h.goldTitleText = (TextView) convertView.findViewById(R.id.car_info_item_gold_title);

        h.rateText = (TextView) convertView.findViewById(R.id.car_info_item_stableRate);

        h.goldLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_car_gold);
        h.clickLayout = (ClickRelativeLayout) convertView.findViewById(R.id.car_info_item_layout);
        h.imageView = (WubaDraweeView) convertView.findViewById(R.id.car_info_item_pic);

        // bindView casts what it finds under this key to EstimatorViewHolder, so the keys must
        // match.
        convertView.setTag(R.layout.mtrl_alert_dialog_actions, h);
        return convertView;
    }


}
