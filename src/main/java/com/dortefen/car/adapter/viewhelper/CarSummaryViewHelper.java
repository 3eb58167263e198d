/*
 * Inflates and fills a business-summary card for a list adapter. createView builds the layout and
 * stores a ViewHolder2 on the view as a tag, and bindView reads that holder back by the same tag
 * key, so createView must have run on a view before bindView gets it. bindView takes a map of
 * strings, sets the picture, title and description, and wires the card's click to the map's
 * action. It then parses the map's "data" JSON for the background, the icon and two tag strips.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.detailjsonparser.common.DetailJsonParser;
import com.dortefen.car.view.lineflow.LineFlowLayout;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSummaryViewHelper extends BaseViewHelper {

    public CarSummaryViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false, so the list adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.car_detail_business_summary_view, parent, false);
        ViewHolder2 viewHolder = new ViewHolder2();
        viewHolder.actionLayout = view.findViewById(R.id.car_detail_business_summary_action);
        viewHolder.backgroundImage = view.findViewById(R.id.car_detail_vr_buniess_summary_background_view);
        viewHolder.iconImage = view.findViewById(R.id.car_detail_vr_buniess_summary_icon_view);
        viewHolder.picImage = view.findViewById(R.id.car_detail_vr_buniess_summary_pic_view);
        viewHolder.titleView = view.findViewById(R.id.car_detail_vr_buniess_summary_title_view);
        viewHolder.descView = view.findViewById(R.id.car_detail_vr_buniess_summary_desc_view);
        viewHolder.itemsLayout = view.findViewById(R.id.car_detail_vr_buniess_summary_items_layout);
        viewHolder.funcsLayout = view.findViewById(R.id.car_detail_vr_buniess_summary_funcs_layout);
        // bindView reads the holder with this same key. If the keys differed, getTag would return
        // null and bindView would fail on its first field access.
        view.setTag(R.layout.mtrl_alert_dialog_actions, viewHolder);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object dataObject) {
        // dataObject must be a HashMap of strings; any other type throws ClassCastException here.
        final HashMap<String, String> map = (HashMap<String, String>) dataObject;
        ViewHolder2 viewHolder = (ViewHolder2) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        // The row's map goes under a second key, distinct from the holder's key, so neither tag
        // overwrites the other.
        convertView.setTag(R.layout.material_chip_input_combo, map);

        viewHolder.picImage.setImageURL(map.get("picUrl"));
        viewHolder.titleView.setText(map.get("title"));
        viewHolder.descView.setText(map.get("miaoshu"));
        // With an empty action the click listener is removed, so the layout does not keep a
        // listener from an earlier row.
        if (!TextUtils.isEmpty(map.get("action"))) {
            // Each bind makes a new listener that captures this row's final map, so a recycled
            // view jumps to the action from its latest bind.
            viewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    TransferHelper.jumpToPage(context, map.get("action"), new int[0]);
                }
            });
        } else {
            viewHolder.actionLayout.setOnClickListener(null);
        }

        try {
            // If the data field is missing or not valid JSON, the catch clears the background, icon
            // and tag strips for this row.
            JSONObject jsonObject = new JSONObject(map.get("data") != null ? map.get("data") : "");
            // optString returns an empty string for a missing key, so a card without "background"
            // or "icon" still gets setImageURL called, with "".
            viewHolder.backgroundImage.setImageURL(jsonObject.optString("background"));
            viewHolder.iconImage.setImageURL(jsonObject.optString("icon"));
            String funcsJson = jsonObject.optString("funcs");
            // optString also returns the text of an array value. With data {"funcs":[...]},
            // funcsJson holds that array text, which parseTags turns into tags.
            if(!TextUtils.isEmpty(funcsJson)) {
                viewHolder.funcsLayout.setVisibility(View.VISIBLE);
                viewHolder.funcsLayout.setmLineCount(1);
                // A fresh CarTagAdapter is built on every bind, so tags from an earlier row do not
                // carry over.
                viewHolder.funcsLayout.setAdapter(new CarTagAdapter(context, DetailJsonParser.parseTags(funcsJson)));
            } else {
                viewHolder.funcsLayout.setVisibility(View.GONE);
            }

            String itemsJson = jsonObject.optString("items");
            // With data {"funcs":[...]} and no "items" key, itemsJson is "", so this strip is
            // hidden while funcs stays shown.
            if(!TextUtils.isEmpty(itemsJson)) {
                viewHolder.itemsLayout.setVisibility(View.VISIBLE);
                viewHolder.itemsLayout.setmLineCount(1);
                viewHolder.itemsLayout.setAdapter(new CarTagAdapter(context, DetailJsonParser.parseTags(itemsJson)));
            } else {
                viewHolder.itemsLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Picture, title, description and click were set before parsing, so they stay in place
            // when the JSON fails.
            e.printStackTrace();
            viewHolder.backgroundImage.setImageURL("");
            viewHolder.iconImage.setImageURL("");
            viewHolder.funcsLayout.setVisibility(View.GONE);
            viewHolder.itemsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * createView looks up these views once, so bindView does not call findViewById on each bind.
     */
    public static class ViewHolder2 extends AdapterHolder {
        public LinearLayout actionLayout;
        public WubaDraweeView backgroundImage;
        public WubaDraweeView iconImage;
        public WubaDraweeView picImage;
        public TextView descView;
        public LineFlowLayout itemsLayout;
        public LineFlowLayout funcsLayout;
        public TextView titleView;
    }

}
