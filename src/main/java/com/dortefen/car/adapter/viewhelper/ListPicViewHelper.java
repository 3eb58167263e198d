/*
 * Renders a list row that is one full-width picture. createView inflates the row and keeps its
 * image view in a field. bindView then picks a large or small picture URL from the row's string
 * map and loads it into that view, at a width computed once from the screen.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.ImageLoaderUtils;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

import java.util.HashMap;

public class ListPicViewHelper extends BaseViewHelper {

    private WubaDraweeView pictureView;
    private int imageWidth;
    private ListView listView;
    private boolean enabled = false;

    public ListPicViewHelper(Context context,ListDataAdapter listAdapter,ListView listView) {
        super(context,listAdapter);
        this.listView = listView;
        // Screen width less twice the resource dimension, computed once and reused for every load.
        // For example, 1080 px minus 2 × 36 px gives 1008 px.
        imageWidth = (int)(DensityUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.car_cube_dp_12) * 2);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object itemData) {
        HashMap<String,String> map = (HashMap<String,String>)itemData;
        convertView.setTag(R.layout.material_chip_input_combo,map);
        String picUrl = "";
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing isFirst
        // key (null) or any other value selects the small picture.
        if(Boolean.parseBoolean(map.get("isFirst"))){
            picUrl =  map.get("bigLightPicUrl");
        }else{
            picUrl =  map.get("smallLightPicUrl");
        }

        // Loads into pictureView, the field set by createView, and requests the precomputed width.
        ImageLoaderUtils.loadImage(pictureView,picUrl,imageWidth,0);
    }

    @Override
    public View createView(Context context, ViewGroup parent, int itemType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.car_card_list_pic,parent,false);
        pictureView = convertView.findViewById(R.id.img_pics);
        return convertView;
    }

}
