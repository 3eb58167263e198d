/*
 * Fills a row of up to eight tappable tip labels from the row's "content" JSON array. Each tap
 * logs and then calls mAdapter.applyQueryParams with that tip's params and filterParams.
 * createView collects eight TextViews in a fixed order into a TipsTag. bindView parses the tips
 * with parseTips, shows them in order and hides the views left over. A "tuicishow" log is written
 * on every bind, whether or not the row has tips.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsViewHelper extends BaseViewHelper {

    public TipsViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object itemData) {
        final TipsTag tag = (TipsTag) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        HashMap<String, String> hashMap = (HashMap<String, String>) itemData;

        String content = hashMap.get("content");

        ActionLogUtils.writeActionLog(mContext, "list", "tuicishow", mAdapter.getCateFullPath());

        if (!TextUtils.isEmpty(content)) {
            // Tip i is shown in view i, tips past the eighth are dropped, and unused views become
            // INVISIBLE, so they keep their space. For example, three tips fill views 1 to 3 and
            // hide views 4 to 8.
            List<TipInfo> datas = parseTips(content);
            for (int i = 0; i < tag.tipViews.size(); i++) {
                TextView tipView = tag.tipViews.get(i);
                if (i < datas.size()) {
                    tipView.setVisibility(View.VISIBLE);
                    final TipInfo tip = datas.get(i);
                    // The click log reports a 1-based position, so a tap on the first view logs
                    // "1".
                    final int index = i + 1;
                    tipView.setText(tip.title);
                    tipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);

                            // The tip's own actionType is logged only when
                            // CarCateUtils.matchesCate accepts the category id and the tip has a
                            // non-empty actionType. Otherwise "tuiciclick" is logged with the
                            // 1-based position.
                            if (CarCateUtils.matchesCate(mAdapter.getmCateId()) && !TextUtils.isEmpty(tip.actionType)) {
                                CarLogUtils.writeActionLog(mContext, "list", tip.actionType, mAdapter.getCateFullPath(), "-", null);
                            } else {
                                ActionLogUtils.writeActionLog(mContext, "list", "tuiciclick", mAdapter.getCateFullPath(), index + "");
                            }

                            // This runs after the log in both branches and passes this tip's
                            // params and filterParams.
                            mAdapter.applyQueryParams(tip.params, tip.filterParams);
                        }
                    });
                } else {
                    tipView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // With no "content", every tip view is hidden, and no listeners are changed.
            for (TextView tipView : tag.tipViews) {
                tipView.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item_tips, parent, false);
        TipsViewHelper.TipsTag tag = new TipsViewHelper.TipsTag();
        // The order of this list matters, because bindView fills view i with tip i.
        tag.tipViews = new ArrayList<>();
        tag.tipViews.add(convertView.<TextView>findViewById(R.id.tipview1));
        tag.tipViews.add(convertView.<TextView>findViewById(R.id.tipview2));
        tag.tipViews.add(convertView.<TextView>findViewById(R.id.tipview3));
        tag.tipViews.add(convertView.<TextView>findViewById(R.id.tipview4));
        tag.tipViews.add(convertView.<TextView>findViewById(R.id.tipview5));
        tag.tipViews.add(convertView.<TextView>findViewById(R.id.tipview6));
        tag.tipViews.add(convertView.<TextView>findViewById(R.id.tipview7));
        tag.tipViews.add(convertView.<TextView>findViewById(R.id.tipview8));
        convertView.setTag(R.layout.mtrl_alert_dialog_actions, tag);
        return convertView;
    }

    /**
     * Reads each array element as an object with optional "title" and "actionType" keys and a
     * required "action" object that holds "params" and "filterparams". Absent optional keys become
     * "". A JSONException, such as one from an element without "action", stops the loop and
     * returns the tips parsed so far. For three tips whose second has no "action", only the first
     * comes back. Text that is not a JSON array gives an empty list.
     */
    public List<TipInfo> parseTips(String content) {
        List<TipInfo> tips = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(content);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TipInfo info = new TipInfo();

                info.title = jsonObject.optString("title");
                info.actionType = jsonObject.optString("actionType");

                JSONObject actionObj = jsonObject.getJSONObject("action");

                info.params = actionObj.optString("params");
                info.filterParams = actionObj.optString("filterparams");

                tips.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tips;
    }

    public class TipsTag extends AdapterHolder {

        ArrayList<TextView> tipViews;

    }

    /**
     * Holds one parsed tip. Fields filled by optString are "" rather than null when the key is
     * absent.
     */
    public static class TipInfo {
        public String title;
        public String actionType;
        public String params;
        public String filterParams;
    }
}
