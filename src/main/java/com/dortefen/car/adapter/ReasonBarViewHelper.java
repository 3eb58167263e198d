/*
 * Inflates the card's layout once per view and rebuilds its picture bar at every bind from the
 * ListDataItem's commonListData, so a recycled view never keeps another row's pictures.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortefen.R;
import com.dortefen.car.adapter.viewhelper.BaseViewHelper;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Card 26 (pic_multiple): a bar of pictures from the row's "pics" JSON array ({picUrl, action});
 * a tap on one opens its action. It is bound with the list's ListDataItem.
 */
public class ReasonBarViewHelper extends BaseViewHelper {

    public ReasonBarViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.car_list_item_pic_multiple, parent, false);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object item) {
        HashMap<String, String> map = ((ListDataBean.ListDataItem) item).commonListData;
        LinearLayout bar = convertView.findViewById(R.id.pic_multiple_bar);
        // The bar is cleared first because a recycled view still holds the pictures of the row it
        // showed before.
        bar.removeAllViews();
        try {
            // A missing or malformed "pics" value, or an entry that is not an object, throws and
            // is caught below; pictures added before the failure stay and the rest are skipped.
            JSONArray pics = new JSONArray(map.get("pics"));
            for (int i = 0; i < pics.length(); i++) {
                JSONObject pic = pics.getJSONObject(i);
                WubaDraweeView view = new WubaDraweeView(context);
                // optString gives an empty string for a missing key rather than null.
                view.setImageURL(pic.optString("picUrl"));
                final String action = pic.optString("action");
                view.setOnClickListener(v -> {
                    WmdaAgent.onViewClick(v);
                    TransferHelper.jump(context, action);
                });
                // Width 0 with weight 1 splits the bar evenly, so three pictures each take a third
                // of its width.
                bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
