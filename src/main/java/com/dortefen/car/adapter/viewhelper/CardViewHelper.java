/*
 * Fills a card row with a title, a "miaoshu" text, one picture and a row of tags. createView
 * inflates the card layout and caches the child views in a CardTag under the
 * R.layout.mtrl_alert_dialog_actions key. It also saves the tag area's original size from the
 * layout. bindView reads that holder back, so createView must have run on the view first. bindView
 * takes the picture from "picUrl" or else from the "pics" array, sizes the tag area by whether
 * "carTags" is present, and writes a show log on each bind.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.detailjsonparser.common.DetailJsonParser;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.view.lineflow.LineFlowLayout;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.tradeline.utils.DimenUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CardViewHelper extends BaseViewHelper {

    public CardViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Returns the first non-empty string in a JSON array text, so ["", "a.jpg", "b.jpg"] gives
     * "a.jpg". A null or empty input, an array with no non-empty entry, or text that is not a JSON
     * array all give "".
     */
    private String firstPic(String array) {
        if (TextUtils.isEmpty(array)) return "";
        try {
            JSONArray jsonArray = new JSONArray(array);
            for (int i = 0; i < jsonArray.length(); i++) {
                String url = jsonArray.getString(i);
                if (!TextUtils.isEmpty(url)) return url;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object itemData) {
        final CardTag tag = (CardTag) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        HashMap<String, String> hashMap = (HashMap<String, String>) itemData;
        // The row's data is kept on the view under its own key so it can be read back from the
        // view later.
        convertView.setTag(R.layout.material_chip_input_combo, hashMap);

        tag.titleView.setText(hashMap.get("title"));
        tag.descView.setText(hashMap.get("miaoshu"));
        String picUrl = hashMap.get("picUrl");

        //图片展示，优先picUrl，没有则取pics中urls
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = firstPic(hashMap.get("pics"));
        }

        // With no URL from either source, the picture of an earlier row is cleared.
        if (!TextUtils.isEmpty(picUrl)) {
            tag.picView.setImageURL(picUrl);
        } else {
            tag.picView.setImageURL("");
        }

        String carTagsJSON = hashMap.get("carTags");
        // Without tags, the area shrinks to a 14 dp strip and is made INVISIBLE rather than GONE,
        // so it still takes space and cards without tags keep a similar height.
        if (TextUtils.isEmpty(carTagsJSON)) {
            ViewGroup.LayoutParams layoutParams = tag.tagsView.getLayoutParams();
            layoutParams.height = DimenUtils.dip2px(tag.tagsView.getContext(), 14);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tag.tagsView.setLayoutParams(layoutParams);
            tag.tagsView.setVisibility(View.INVISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = tag.tagsView.getLayoutParams();
            // Restores the size saved in createView, which undoes the 14 dp strip that a recycled
            // card may carry from an earlier row without tags.
            layoutParams.height = tag.tagsHeight;
            layoutParams.width = tag.tagsWidth;
            tag.tagsView.setLayoutParams(layoutParams);
            tag.tagsView.setVisibility(View.VISIBLE);
            // A new adapter is built from the parsed tags on every bind, so no tag data carries
            // over from the row the view showed before.
            CarTagAdapter carTagAdapter = new CarTagAdapter(mContext, DetailJsonParser.parseTags(carTagsJSON));
            tag.tagsView.setAdapter(carTagAdapter);
        }

        String logType = hashMap.get("logPagetype");
        String actionType = hashMap.get("logShow");
        // The row's own log values are used only when both "logPagetype" and "logShow" are
        // non-empty. If either is empty, the fixed "list" and "app_ruitougg_show" pair is logged
        // instead.
        if (!TextUtils.isEmpty(logType) && !TextUtils.isEmpty(actionType)) {
            CarLogUtils.writeActionLog(mContext, logType, actionType, mAdapter.getmCateId(), "-", null);
        } else {
            CarLogUtils.writeActionLog(mContext, "list", "app_ruitougg_show", mAdapter.getmCateId(), "-", null);
        }

    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item_card, parent, false);
        CardTag tag = new CardTag();

        tag.picView = convertView.findViewById(R.id.pic);
        tag.titleView = convertView.findViewById(R.id.title);
        tag.descView = convertView.findViewById(R.id.miaoshu);
        tag.tagsView = convertView.findViewById(R.id.tags);
        // These values are read right after inflation, before any bind changes them. They are the
        // layout's own size, which bindView puts back whenever a row has tags.
        tag.tagsHeight = tag.tagsView.getLayoutParams().height;
        tag.tagsWidth = tag.tagsView.getLayoutParams().width;

        convertView.setTag(R.layout.mtrl_alert_dialog_actions, tag);
        return convertView;
    }

    class CardTag extends AdapterHolder {

        WubaDraweeView picView;
        TextView titleView;
        TextView descView;
        LineFlowLayout tagsView;
        int tagsHeight;
        int tagsWidth;

    }
}
