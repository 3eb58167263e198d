/*
 * Inflates the pic_single layout. At each bind it sets the row map's "picUrl" on the picture and
 * replaces its click listener, which passes the view to WmdaAgent.onViewClick before jumping to
 * the row's "action".
 */
package com.dortefen.car.adapter.viewhelper.listitem.singlepic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.BaseViewHelper;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

/**
 * Card 25 (pic_single): one full-width picture; a tap opens the row's action.
 */
public class CarListPicSingleView extends BaseViewHelper {

    public CarListPicSingleView(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.car_list_item_pic_single, parent, false);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object item) {
        // The item must be the row map itself; any other type fails this cast.
        HashMap<String, String> map = (HashMap<String, String>) item;
        WubaDraweeView pic = convertView.findViewById(R.id.pic_single);
        pic.setImageURL(map.get("picUrl"));
        // The action is read at bind and captured, so a recycled view's click follows the row it
        // now shows.
        final String action = map.get("action");
        pic.setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            TransferHelper.jump(context, action);
        });
    }
}
