/*
 * Inflates the reason card once per view and caches its four child views in a Holder stored as a
 * view tag. At bind it fills the picture, title and content from the row map. The button is shown
 * only when the "botton" JSON parses and has a non-empty text; otherwise it is hidden and no click
 * listener is set.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Card 23 (live_buycar_card): the live buy-car card, picture, title and content, with the
 * "botton" JSON's text on a button that opens its action.
 */
public class ReasonViewHelper extends BaseViewHelper {

    public ReasonViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.car_list_item_reason, parent, false);
        Holder holder = new Holder();
        holder.pic = view.findViewById(R.id.reason_pic);
        holder.title = view.findViewById(R.id.reason_title);
        holder.content = view.findViewById(R.id.reason_content);
        holder.button = view.findViewById(R.id.reason_button);
        // A keyed tag needs an app resource id as its key, so a generated layout id serves here;
        // bindView must read the same key to find the holder.
        view.setTag(com.app.main.res.R.layout.mtrl_alert_dialog_actions, holder);
        return view;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object item) {
        Holder holder = (Holder) convertView.getTag(com.app.main.res.R.layout.mtrl_alert_dialog_actions);
        // The item must be the row map itself; any other type fails this cast.
        HashMap<String, String> map = (HashMap<String, String>) item;
        holder.pic.setImageURL(map.get("picUrl"));
        holder.title.setText(map.get("title"));
        holder.content.setText(map.get("content"));
        JSONObject button = null;
        try {
            // A missing "botton" or malformed JSON throws and is caught, which leaves button null
            // so the button is hidden.
            button = new JSONObject(map.get("botton"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (button == null || TextUtils.isEmpty(button.optString("text"))) {
            holder.button.setVisibility(View.GONE);
            return;
        }
        final String action = button.optString("action");
        // The button is shown again explicitly because a recycled view may have hidden it for an
        // earlier row.
        holder.button.setVisibility(View.VISIBLE);
        holder.button.setText(button.optString("text"));
        holder.button.setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            TransferHelper.jump(context, action);
        });
    }

    static class Holder extends AdapterHolder {
        WubaDraweeView pic;
        TextView title;
        TextView content;
        TextView button;
    }
}
