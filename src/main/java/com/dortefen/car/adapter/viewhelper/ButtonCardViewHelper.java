/*
 * Fills a list row with a picture, a title, a "miaoshu" text and either a styled button or a
 * "moreinfo" line, all taken from a map of strings. createView inflates the layout once and caches
 * its child views in a ButtonCardTag stored on the row under the
 * R.layout.mtrl_alert_dialog_actions key. bindView runs for every row shown, recycled ones
 * included, and reads that holder back, so it can only run on a view that createView made.
 * bindView also stores the row's map under the R.layout.material_chip_input_combo key and writes a
 * show log when "actiontype" is set. Because views are reused, each bind resets every field
 * instead of leaving values from the previous row.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.adapter.AdapterHolder;

import java.util.HashMap;

import org.json.JSONObject;

public class ButtonCardViewHelper extends BaseViewHelper {

    public ButtonCardViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object itemData) {
        final ButtonCardTag tag = (ButtonCardTag) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        HashMap<String, String> hashMap = (HashMap<String, String>) itemData;
        convertView.setTag(R.layout.material_chip_input_combo, hashMap);

        String picUrl = hashMap.get("picUrl");
        // Setting an empty URL when none is given clears the picture that a recycled row showed
        // before.
        if (!TextUtils.isEmpty(picUrl)) {
            tag.picView.setImageURL(picUrl);
        } else {
            tag.picView.setImageURL("");
        }

        String title = hashMap.get("title");
        if (!TextUtils.isEmpty(title)) {
            tag.titleView.setText(title);
        } else {
            tag.titleView.setText("");
        }

        String miaoshu = hashMap.get("miaoshu");
        if (!TextUtils.isEmpty(miaoshu)) {
            tag.descView.setText(miaoshu);
        } else {
            tag.descView.setText("");
        }

        // The button is hidden first so a recycled row never keeps an earlier button. INVISIBLE
        // rather than GONE is also the value the moreinfo check below tests for "no button shown".
        tag.buttonView.setVisibility(View.INVISIBLE);
        String button = hashMap.get("button");
        if (!TextUtils.isEmpty(button)) {
            try {
                // The "button" value is a JSON object. Bad JSON, or a color string that
                // Color.parseColor rejects, lands in the catch and leaves the button hidden,
                // because the button is made visible only after the background color has parsed.
                JSONObject buttonObj = new JSONObject(button);
                String buttonTitle = buttonObj.optString("title");
                String buttonBgColor = buttonObj.optString("bgcolor");
                String buttonTitleColor = buttonObj.optString("titlecolor");

                if (!TextUtils.isEmpty(buttonTitle) && !TextUtils.isEmpty(buttonBgColor)) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.RECTANGLE);
                    shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    // The radius is a fixed 60 pixels and is not converted from dp.
                    shape.setCornerRadius(60);
                    shape.setColor(Color.parseColor(buttonBgColor));

                    tag.buttonView.setVisibility(View.VISIBLE);
                    tag.buttonView.setText(buttonTitle);
                    tag.buttonView.setBackground(shape);
                }
                // The title color is applied even when the button stays hidden, for example when
                // "bgcolor" is empty.
                if (!TextUtils.isEmpty(buttonTitleColor)) {
                    tag.buttonView.setTextColor(Color.parseColor(buttonTitleColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tag.moreView.setVisibility(View.GONE);
        String moreinfo = hashMap.get("moreinfo");
        //更多信息，仅当button未展示时，使用。
        if (!TextUtils.isEmpty(moreinfo) && tag.buttonView.getVisibility() == View.INVISIBLE) {
            tag.moreView.setText(moreinfo);
            tag.moreView.setVisibility(View.VISIBLE);
        }

        String actiontype = hashMap.get("actiontype");
        if (!TextUtils.isEmpty(actiontype)) {
            // The log action is the value with "show" appended, so "abc" is logged as "abcshow".
            CarLogUtils.writeActionLog(mContext, "carindex", actiontype + "show", mAdapter.getmCateId(), "", null);
        }
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item_button_card, parent, false);
        ButtonCardTag tag = new ButtonCardTag();

        tag.picView = convertView.findViewById(R.id.pic);
        tag.titleView = convertView.findViewById(R.id.tv_title);
        tag.descView = convertView.findViewById(R.id.tv_miaoshu);
        tag.moreView = convertView.findViewById(R.id.moreinfo);
        tag.buttonView = convertView.findViewById(R.id.button);

        // bindView reads the holder back with this same key.
        convertView.setTag(R.layout.mtrl_alert_dialog_actions, tag);
        return convertView;
    }

    class ButtonCardTag extends AdapterHolder {

        WubaDraweeView picView;
        TextView titleView;
        TextView descView;
        TextView moreView;
        TextView buttonView;

    }
}
