/*
 * Inflates a row with three tag text views, collects them in layout order into a TipsTag, and
 * stores it on the row under the same resource-id key the other view helpers use. This class does
 * not override binding, so binding comes from TipsViewHelper.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hostapp.shell.main.R;
import com.dortefen.car.adapter.ListDataAdapter;

import java.util.ArrayList;

public class TagTextViewHelper extends TipsViewHelper {



    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.wb_car_itemview_tag_text, parent, false);
        TipsTag tipsTag = new TipsTag();
        tipsTag.tipViews = new ArrayList<TextView>();
        tipsTag.tipViews.add((TextView) convertView.findViewById(R.id.tagText1));
        tipsTag.tipViews.add((TextView)convertView.findViewById(R.id.tagText2));
        tipsTag.tipViews.add((TextView)convertView.findViewById(R.id.tagText3));
        // The key matches the one CarListItemViewHelper2 uses for its holder, and the list keeps
        // the order tagText1, tagText2, tagText3.
        convertView.setTag(R.layout.mtrl_alert_dialog_actions,tipsTag);
        return convertView;
    }



    public TagTextViewHelper(Context context, ListDataAdapter adapter) {
        super(context,adapter);
    }

}
