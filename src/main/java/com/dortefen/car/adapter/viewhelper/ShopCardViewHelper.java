/*
 * Binds a list row for a selected car with an attached shop card. createView picks one of three
 * layouts from the adapter's data and category, and caches the child views in a holder tagged on
 * the row. bindView reads the row's string map to fill picture, title, description, price, tags
 * and icon tags. It then parses the nested shopInfo JSON for shop pictures, logo, name, a year
 * tag, and either ka-style tags and recommendation text or a marquee of host cars. Taps on the
 * row, shop area or marquee go through the list's item listener or openShopAction and write action
 * logs using the userId field.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.detailjsonparser.common.DetailJsonParser;
import com.dortefen.car.model.CarCommonTagBean;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.utils.TextFormatUtils;
import com.dortefen.car.view.ClickRelativeLayout;
import com.dortefen.car.view.MarqueeView;
import com.dortefen.car.view.lineflow.LineFlowLayout;
import com.dortefen.commoncode.network.Request;
import com.dortefen.commoncode.network.toolbox.DefultJsonParser;
import com.dortefen.commoncode.network.toolbox.JsonRequest;
import com.dortefen.commons.network.NetWorkFactory;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.commons.utils.ThreadPoolManager;
import com.dortefen.commons.views.RecycleImageView;
import com.dortefen.lib.transfer.TransferRouter;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * list 品牌车展精选车辆 ViewHelper
 */


public class ShopCardViewHelper extends BaseViewHelper {

    /**
     * The list that row taps are forwarded to; its header count offsets the position.
     */
    private ListView listView;
    /**
     * Set from each bound row's userID. The click handlers and openShopAction read this field at
     * the moment they run.
     */
    private String userId;

    public ShopCardViewHelper(Context context, ListDataAdapter listAdapter,ListView listView) {
        super(context,listAdapter);
        this.listView = listView;
    }

    @Override
    public void bindView(final int position, final View view, final ViewGroup parent, Object itemData) {
        // Holder stored by createView under this key. The holder fields used below must exist in
        // the inflated layout, apart from the ones that are null-checked.
        ViewHolder2 holder = (ViewHolder2)view.getTag(R.layout.mtrl_alert_dialog_actions);
        HashMap<String,String> map = (HashMap<String,String>)itemData;
        view.setTag(R.layout.material_chip_input_combo,map);
        String title = map.get("title");
        final String dataTypeColor = map.get("dataTypeColor");
        final String dataTypeDesc = map.get("dataTypeDesc");
        String desc = map.get("miaoshu");
        String picUrl = map.get("picUrl");
        String priceTags = map.get("priceTags");
        String picLowerTag = map.get("picLowerTag");
        userId = map.get("userID");

        // Looked up on every bind and null-checked, because not every layout has it. Its listener
        // forwards a tap as a list item click.
        ClickRelativeLayout clickRL = view.findViewById(R.id.click_list_view);
        if (clickRL != null) {
            clickRL.setClickListener(new ClickRelativeLayout.ClickListener() {
                @Override
                public void onClick() {
                    // Adapter positions exclude list headers, so the header count is added.
                    // Position 3 with one header reaches the listener as 4, and the id argument is
                    // 0.
                    listView.getOnItemClickListener().onItemClick((AdapterView<?>) parent,view,position + listView.getHeaderViewsCount(),0);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("userID",userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The click log carries a JSON object holding the user id, such as
                    // {"userID":"123"}.
                    ActionLogUtils.writeActionLog(context,"list","ka_jingxuangjclick",adapter.getCateFullPath(),param.toString());
                }
            });
        }

        // With pictures on, the image height is forced to the adapter's second image height and
        // the picture is decoded at the matching width and height. Otherwise the view is removed
        // from layout.
        if(((ListDataAdapter)adapter).isShowPic()){
            //set pic
            holder.picView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.picView.getLayoutParams();
            layoutParams.height = adapter.getImg2Height();
            holder.picView.setLayoutParams(layoutParams);
            holder.picView.setResizeOptionsImageURI(UriUtil.parseUri(picUrl),adapter.getImg2Width(),adapter.getImg2Height());
        } else{
            holder.picView.setVisibility(View.GONE);
        }

        /** 视频icon */
        if ("true".equals(map.get("shiPin"))) {
            // Only the exact lowercase string "true" shows the video icon.
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }


        /* set title */
        if (((ListDataAdapter)adapter).getClickItemList().containsKey(position)){// 点击后的颜色
            // For a clicked row, the title is run through the HTML parser and flattened to plain
            // text before the second fromHtml below. Both branches give the description the same
            // color; only the title color differs.
            String title_t = StringUtils.nvl(title);
            title = TextFormatUtils.fromHtml(title_t).toString();
            holder.titleView.setTextColor(context.getResources().getColor(R.color.car_home_car_list_color_bd));
            holder.descView.setTextColor(context.getResources().getColor(R.color.car_home_car_list_color_bd));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.tradeline_color_ffffff));
            holder.descView.setTextColor(context.getResources().getColor(R.color.car_home_car_list_color_bd));
        }

        // Checked after the clicked-row flattening, so a title made only of markup can end up
        // hidden.
        if (TextUtils.isEmpty(title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(TextFormatUtils.fromHtml(StringUtils.nvl(title)));
        }

        /* desc */
        if (TextUtils.isEmpty(desc)) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(desc);
        }

        adapter.bindStyledBadge(holder.tagView, picLowerTag);

        /** price,parse json */
        holder.priceView.setVisibility(View.GONE);
        // The price starts hidden, so rows with no tags, or a failed parse, don't show a recycled
        // price. Only the first element's text is used, with "万" appended: [{"text":"12.5"}] shows
        // 12.5万. Later elements are read but ignored, and an exception leaves the state reached so
        // far.
        if (!TextUtils.isEmpty(priceTags)) {
            try {
                JSONArray jsonArray = new JSONArray(priceTags);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    String priceText = jsonArray.getJSONObject(i).optString("text");
                    // 只取第一个值
                    if (i == 0) {
                        if (!TextUtils.isEmpty(priceText)) {
                            holder.priceView.setVisibility(View.VISIBLE);
                            holder.priceView.setText(priceText + "万");
                            holder.priceView.setTextAppearance(context,TextAppearanceUtils.getTextAppearance(context));
                        } else {
                            holder.priceView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }


        /*** carTags start ***/
        String carTags = map.get("carTags");


        // One adapter variable serves both tag rows; the ka branch below builds a fresh one for
        // the second row.
        CarTagAdapter tadapter = null;
        if (holder.tagsLayout != null) {
            if (!TextUtils.isEmpty(carTags)) {
                // The tag row is limited to one line.
                holder.tagsLayout.setmLineCount(1);
                holder.tagsLayout.setVisibility(View.VISIBLE);
                tadapter = new CarTagAdapter(context,
                        DetailJsonParser.parseTags(carTags));
                holder.tagsLayout.setAdapter(tadapter);
            } else {
                holder.tagsLayout.setVisibility(View.GONE);
            }
        }

        /** pic icon */
        if (!CarCateUtils.isPicTagHidden(((ListDataAdapter)adapter).getmCateId())) {
            // The adapter fills the text tag and the three icon views from picTag. Categories that
            // hide picture tags only hide the text view here.
            String picTag = map.get("picTag");
            adapter.bindIconTag(picTag, holder.picTagView,
                    holder.picTag1, holder.picTag2, holder.picTag3);
        } else {
            holder.picTagView.setVisibility(View.GONE);
        }

        /*** shop ***/
        String style = "";
        // shopInfo holds a nested JSON string. Without it, no shop view is touched on this bind
        // and style stays empty.
        String shopInfoStr = (String) map.get("shopInfo");
        if (!StringUtils.isEmpty(shopInfoStr)) {// shop info
            // Returns an object even on a parse error; fields read before the failure keep their
            // values and the rest stay null.
            ShopInfo info = parseShopInfo(shopInfoStr);
            // Each extra shop picture shows only when it has a URL, and it is sized like the main
            // picture.
            if (!StringUtils.isEmpty(info.shopPics2)) {
                holder.shopPicLayout1.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.shopPic1.getLayoutParams();
                layoutParams.height = adapter.getImg2Height();
                holder.shopPic1.setLayoutParams(layoutParams);
                holder.shopPic1.setResizeOptionsImageURI(
                        UriUtil.parseUri(info.shopPics2), adapter.getImg2Width(),
                        adapter.getImg2Height());
            } else {
                holder.shopPicLayout1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.shopPics3)) {
                holder.shopPicLayout2.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.shopPic2.getLayoutParams();
                layoutParams.height = adapter.getImg2Height();
                holder.shopPic2.setLayoutParams(layoutParams);
                holder.shopPic2.setResizeOptionsImageURI(
                        UriUtil.parseUri(info.shopPics3), adapter.getImg2Width(),
                        adapter.getImg2Height());
            } else {
                holder.shopPicLayout2.setVisibility(View.GONE);
            }
            // Cleared when absent so a recycled row doesn't keep an old count; a count of 8 reads
            // 8图.
            if (!StringUtils.isEmpty(info.picCount)) {
                holder.picCountView.setText(info.picCount + "图");
            } else {
                holder.picCountView.setText("");
            }
            // Without the vipyear key the tag is null and the price tag view keeps its previous
            // visibility. Text and background colors are applied only when given.
            if (info.vipYearTag != null) {
                if (!StringUtils.isEmpty(info.vipYearTag.text)) {
                    holder.priceTagView.setVisibility(View.VISIBLE);
                    holder.priceTagView.setText(info.vipYearTag.text);
                    if (!TextUtils.isEmpty(info.vipYearTag.text_color)) {
                        holder.priceTagView.setTextColor(Color.parseColor(info.vipYearTag.text_color));
                    }
                    if (!TextUtils.isEmpty(info.vipYearTag.stroke_color)) {
                        holder.priceTagView.setBackgroundColor(Color.parseColor(info.vipYearTag.stroke_color));
                    }
                } else {
                    holder.priceTagView.setVisibility(View.GONE);
                }
            }
            // The shop action area is shown only when there is a shop name.
            if (!StringUtils.isEmpty(info.shopName)) {
                holder.shopNameView.setText(info.shopName);
                holder.shopActionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.shopActionLayout.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(info.logoUrl)) {
                // The logo is decoded at 50 dp square, with "https:" prefixed to the stored value.
                int dimens = DimenUtils.dip2px(context, 50);
                holder.shopLogo.setResizeOptionsImageURI(
                        UriUtil.parseUri("https:" + info.logoUrl), dimens, dimens);
            }

            // ka-style data records the style for the click handlers, fills the second tag row and
            // the recommendation text, and logs a show event with the user id on every bind.
            if (!StringUtils.isEmpty(info.style) && info.style.equals("kaStyle")) {// 若为ka样式的数据
                style = info.style;
                if (holder.tagsLayout2 != null) {// 车型信息
                    if (!TextUtils.isEmpty(carTags)) {
                        holder.tagsLayout2.setVisibility(View.VISIBLE);
                        holder.tagsLayout2.setmLineCount(1);
                        tadapter = new CarTagAdapter(context,
                                DetailJsonParser.parseTags(carTags));
                        holder.tagsLayout2.setAdapter(tadapter);
                    } else {
                        holder.tagsLayout2.setVisibility(View.GONE);
                    }
                }

                // Recommendation text is set only when present, so a recycled view can keep text
                // from an earlier row.
                if (holder.descTextView != null && !StringUtils.isEmpty(info.desc)) {// 推荐语
                    holder.descTextView.setText(info.desc);
                }

                JSONObject param = new JSONObject();
                try {
                    param.put("userID", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ActionLogUtils.writeActionLog(context, "list", "ka_jingxuangjshow",
                        adapter.getCateFullPath(), param.toString());
            }else {// 普通样式
                // 车辆信息滚动显示
                List<String> list = new ArrayList<>(3);
                // Host car names are collected in order, skipping empty ones. The marquee is
                // updated only when at least one remains.
                if (!TextUtils.isEmpty(info.hostCar1)) {
                    list.add(info.hostCar1);
                }
                if (!TextUtils.isEmpty(info.hostCar2)) {
                    list.add(info.hostCar2);
                }
                if (!TextUtils.isEmpty(info.hostCar3)) {
                    list.add(info.hostCar3);
                }
                if (list.size() > 0) {
                    holder.marqueeView.showItems(list);
                }
            }


        }

        String shopDetailAction = map.get("shopdetailAction");
        // Copied into a final local so the anonymous listeners below can capture it.
        String finalStyle = style;
        // Both listeners are replaced on each bind and cleared when there is no action, so a
        // recycled row never opens the previous row's shop.
        if (!StringUtils.isEmpty(shopDetailAction)) {
            holder.shopActionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    openShopAction(shopDetailAction, finalStyle);
                }
            });

            holder.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    openShopAction(shopDetailAction, finalStyle);
                }
            });
        } else {
            holder.shopActionLayout.setOnClickListener(null);
            holder.marqueeView.setOnItemClickListener(null);
        }
        // The adapter handles exposure logging for this row's map.
        adapter.logIdleRecomExposure(map);
    }

    /**
     * Routes to the action first. If the action embeds a charge URL, it then sends a background
     * request to it with redirects off, ignoring the response and errors. Finally it writes the ka
     * or plain shop click log. An empty action does nothing.
     */
    private void openShopAction(String shopActionStr,String style) {
        if (!StringUtils.isEmpty(shopActionStr)) {
            TransferRouter.jump(context, shopActionStr);
            String url = parseChargeUrl(shopActionStr);
            if (!StringUtils.isEmpty(url)) {
                ThreadPoolManager.newInstance();
                ThreadPoolManager.addExecuteTask(new Runnable() {
                    @Override
                    public void run() {
                        Request detailRequest = new JsonRequest(url,
                                null, new DefultJsonParser());
                        try {
                            detailRequest.setRedirectsTimes(0);
                            detailRequest.closeAutoRedirects();
                            NetWorkFactory.getInstance().getNetWorkApi().request(detailRequest);
                        } catch (Exception ex) {
                        }
                    }
                });
            }
            if (!StringUtils.isEmpty(style) && style.equals("kaStyle")) {// ka样式点击
                HashMap<String,String> params = new HashMap<>();
                // The ka log passes HashMap.toString, such as {userID=123}, rather than the JSON
                // form used in the other logs.
                params.put("userID",userId);
                ActionLogUtils.writeActionLog(context,"list",
                        "ka_a_gaojicpc_shopbuttonclick",adapter.getCateFullPath(),params.toString());
            } else {// 普通样式点击
                ActionLogUtils.writeActionLog(context,"list","a_gaojicpc_shopbuttonclick",
                        adapter.getCateFullPath());
            }
        }

    }

    /**
     * Reads the action's content string as a second JSON object and returns its charge_url, so
     * {"content":"{\"charge_url\":\"u\"}"} gives u. Returns an empty string when either key is
     * missing or parsing fails.
     */
    private String parseChargeUrl(String shopActionStr) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(shopActionStr);
            if (jsonObject.has("content")) {
                String content = jsonObject.getString("content");
                jsonObject = new JSONObject(content);
                if (jsonObject.has("charge_url")) {
                    result = jsonObject.getString("charge_url");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    private ShopInfo parseShopInfo(String shopInfoStr) {
        ShopInfo info = new ShopInfo();
        try {
            // Keys are read with optString, so an absent key yields "" and later fields are still
            // read.
            JSONObject json = new JSONObject(shopInfoStr);
            info.shopPics2 = json
                    .optString("advance_shop_pics_2");
            info.shopPics3 = json
                    .optString("advance_shop_pics_3");
            info.hostCar1 = json
                    .optString("advance_shop_hostcar_1");
            info.hostCar2 = json
                    .optString("advance_shop_hostcar_2");
            info.hostCar3 = json
                    .optString("advance_shop_hostcar_3");
            info.picCount = json.optString("picCount");
            info.shopName = json
                    .optString("advance_shop_shopname");
            info.logoUrl = json
                    .optString("advance_shop_logourl");
            // vipYearTag stays null when the key is absent, which makes bindView leave the price
            // tag view alone.
            info.vipYearTag = json.has("advance_shop_vipyear") ? DetailJsonParser
                    .parseTag(json.getString("advance_shop_vipyear")) : null;
            info.desc = json.optString("advance_shop_desc");
            info.style = json.optString("advance_shop_style");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int itemType) {
        View convertView;
        // The adapter item at index itemType decides the layout. A non-empty itemStyle gives the
        // ka layout; otherwise the category chooses between the layout with the shop button and
        // the one without.
        if (!TextUtils.isEmpty((String) ((HashMap<String, Object>) ((ListDataAdapter) adapter).getItem(itemType)).get("itemStyle"))) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_card_car_show_brand_list_ka_show, parent,false);
        } else if (!CarCateUtils.isShopButtonHidden(((ListDataAdapter) adapter).getCateFullPath())) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_card_car_show_brand_list_show, parent,false);
            // The shop button show event is logged once per inflated view, not per bind.
            ActionLogUtils.writeActionLog(context,"list","a_gaojicpc_shopbuttonshow",adapter.getCateFullPath());
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_card_car_show_brand_list_hide, parent,false);
        }


        // Views absent from the chosen layout come back null. bindView null-checks only
        // tagsLayout, tagsLayout2 and descTextView, plus the click layout it looks up itself.
        ViewHolder2 holder = new ViewHolder2();
        holder.picView = (WubaDraweeView) convertView.findViewById(R.id.tiezi_pic);
        holder.tagView = (TextView) convertView.findViewById(R.id.data_type_textview);
        holder.videoIcon = (RecycleImageView) convertView.findViewById(R.id.icon_video);
        holder.titleView = (TextView) convertView.findViewById(R.id.data_title_textview);
        holder.descView = (TextView) convertView.findViewById(R.id.data_desc_textview);
        holder.priceView = (TextView) convertView
                .findViewById(R.id.data_middle_textview);
        holder.tagsLayout = (LineFlowLayout) convertView.findViewById(R.id.fe_car_tag_layout);
        holder.picTagView = (TextView) convertView.findViewById(R.id.pic_tag_textview);
        holder.picTag1 = (WubaDraweeView) convertView.findViewById(R.id.pic_tag_first);
        holder.picTag2 = (WubaDraweeView) convertView.findViewById(R.id.pic_tag_second);
        holder.picTag3 = (WubaDraweeView) convertView.findViewById(R.id.pic_tag_third);
        holder.shopPic1 = (WubaDraweeView) convertView.findViewById(R.id.shop_pic_1);
        holder.shopPic2 = (WubaDraweeView) convertView.findViewById(R.id.shop_pic_2);
        holder.shopLogo = (WubaDraweeView) convertView.findViewById(R.id.shop_logo_iv);
        holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_car_tv);
        holder.marqueeView = (MarqueeView) convertView.findViewById(R.id.shop_hostcar_tv);
        holder.picCountView = (TextView) convertView.findViewById(R.id.shop_pic_count_tv);
        holder.shopPicLayout1 = (RelativeLayout) convertView.findViewById(
                R.id.shop_pic_layout_1);
        holder.shopPicLayout2 = (FrameLayout) convertView.findViewById(R.id.shop_pic_layout_2);
        holder.priceTagView = (TextView) convertView.findViewById(R.id.shop_price_tag_tv);
        holder.shopActionLayout = (LinearLayout) convertView.findViewById(
                R.id.shop_action_layout);
        holder.shopInfoLayout = convertView.findViewById(R.id.shop_info_layout);

        // ka样式
        holder.tagsLayout2 = convertView
                .findViewById(R.id.ka_fe_car_tag_layout);
        holder.descTextView = (TextView) convertView.findViewById(R.id.shop_recommend_text);


        // Same key bindView reads the holder from.
        convertView.setTag(R.layout.mtrl_alert_dialog_actions,holder);
        return convertView;
    }


    /**
     * 店铺信息
     */
    public class ShopInfo {
        /**
         * Image URLs for the two extra shop pictures.
         */
        public String shopPics2, shopPics3;
        /**
         * Host car names shown in the marquee for the plain style.
         */
        public String hostCar1, hostCar2, hostCar3;
        public String picCount;
        public String shopName;
        public String logoUrl;
        /**
         * Null when shopInfo has no vipyear key.
         */
        public CarCommonTagBean vipYearTag;

        public String desc;// 推荐语
        public String style;// 是否为ka样式的数据
    }

    /**
     * Caches the row's child views; a field stays null where the inflated layout lacks its id.
     */
    public class ViewHolder2 extends AdapterHolder {

        public TextView titleView;
        public TextView descView;

        WubaDraweeView picView;
        WubaDraweeView shopPic1;
        WubaDraweeView shopPic2;
        WubaDraweeView shopLogo;

        WubaDraweeView picTag1, picTag2, picTag3;

        TextView priceView;
        LineFlowLayout tagsLayout;
        TextView picTagView;
        TextView shopNameView;
        MarqueeView marqueeView;
        TextView picCountView;
        RelativeLayout shopPicLayout1;
        FrameLayout shopPicLayout2;
        TextView tagView;
        RecycleImageView videoIcon;
        TextView priceTagView;
        LinearLayout shopActionLayout;
        LinearLayout shopInfoLayout;
        // ka样式
        LineFlowLayout tagsLayout2;//车型
        TextView descTextView;//推荐语
    }

}
