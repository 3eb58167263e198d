/*
 * Renders one car list entry from listItem.commonListData, a map of strings, and handles taps on
 * it. setListItem, setAlternateLayout and setPosition must come before onBindView. onBindView
 * finds the views through bindViews, fills picture, live badge, tags, title, description, price
 * and car tags, writes a show log and sets a click listener. A tap logs the click and calls
 * onItemClick, which picks a jump target by itemtype. Ordinary entries go through
 * openDetailAction, which adds sidDict and data_url to the detailAction JSON before jumping.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.client.main.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.detailjsonparser.common.DetailJsonParser;
import com.dortefen.car.live.floatwind.LiveBeatLottieAnimView;
import com.dortefen.car.utils.CarDetailHelper;
import com.dortefen.car.utils.CarInfoLogParser;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.view.RoundRelativeLayout;
import com.dortefen.car.view.lineflow.LineFlowLayout;
import com.dortefen.commons.network.NetworkProxy;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.views.RecycleImageView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.detail.controller.ViewHolder;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.utils.ParamsUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarListItemCtrl extends DCtrl {
    /**
     * Set by onCreateView, or by onBindView if it is still null. Used for inflation, logging and
     * jumps.
     */
    private Context context;
    private JumpDetailBean detailBean;

    /**
     * When true, bindViews picks the ll_price1 set of price views and onBindView gives the root a
     * wrap_content height.
     */
    private boolean alternateLayout;
    /**
     * Subtracted from the adapter position for the weizhi value in logs: position 7 with offset 2
     * gives weizhi:5.
     */
    private int positionOffset;

    private String shadowAdUrl;

    public RelativeLayout rootLayout;

    public WubaDraweeView picView;
    public RecycleImageView playIcon;
    public RoundRelativeLayout picTagLayout;
    public TextView picTagText;
    public ConstraintLayout liveLayout;
    public LiveBeatLottieAnimView liveAnimView;
    public TextView liveText;
    public RoundRelativeLayout picLowerTagLayout;
    public TextView picLowerTagText;

    public RoundRelativeLayout titleLayout;
    public TextView titleText;

    public LinearLayout priceLayout;
    public TextView descText;
    public TextView priceText;

    public LineFlowLayout carTagsLayout;
    public RoundRelativeLayout tagLayout;

    public ConstraintLayout bottomLayout;
    public WubaDraweeView bottomPicView;
    public TextView bottomText;
    public LinearLayout bottomTagLayout;

    @Override
    public void attachBean(DBaseCtrlBean dBaseCtrlBean) {

    }

    @Override
    protected boolean isSingleCtrl() {
        return false;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap taskExtra) {
        this.context = context;
        this.detailBean = jumpDetailBean;
        return LayoutInflater.from(context).inflate(R.layout.car_list_item_ctrl, parent, false);
    }

    /**
     * Called from every onBindView, so the public fields are looked up again on each bind.
     */
    public void bindViews() {
        rootLayout = (RelativeLayout) getView(R.id.rl_root);

        picView = (WubaDraweeView) getView(R.id.iv_pic);
        playIcon = (RecycleImageView) getView(R.id.iv_play);
        picTagLayout = (RoundRelativeLayout) getView(R.id.rrl_pic_tag);
        picTagText = (TextView) getView(R.id.tv_pic_tag_text);
        liveLayout = (ConstraintLayout) getView(R.id.cl_live);
        liveAnimView = (LiveBeatLottieAnimView) getView(R.id.liv_live_anim);
        liveText = (TextView) getView(R.id.layout_live_beat_text);
        picLowerTagLayout = (RoundRelativeLayout) getView(R.id.rrl_pic_lower_tag);
        picLowerTagText = (TextView) getView(R.id.tv_pic_lower_tag_text);

        titleLayout = (RoundRelativeLayout) getView(R.id.rrl_title);
        titleText = (TextView) getView(R.id.tv_title);

        // Only the chosen price layout is made visible here; the other one is not touched.
        if (alternateLayout) {
            priceLayout = (LinearLayout) getView(R.id.ll_price1);
            descText = (TextView) getView(R.id.item_desc1);
            priceText = (TextView) getView(R.id.item_price1);
        } else {
            priceLayout = (LinearLayout) getView(R.id.ll_price);
            descText = (TextView) getView(R.id.item_desc);
            priceText = (TextView) getView(R.id.item_price);
        }
        priceLayout.setVisibility(View.VISIBLE);

        carTagsLayout = (LineFlowLayout) getView(R.id.car_tag_container);
        tagLayout = (RoundRelativeLayout) getView(R.id.rrl_tag);

        bottomLayout = (ConstraintLayout) getView(R.id.cl_bottom_bar);
        bottomPicView = (WubaDraweeView) getView(R.id.iv_bottom_bar_pic);
        bottomText = (TextView) getView(R.id.tv_bottom_bar_text);
        bottomTagLayout = (LinearLayout) getView(R.id.ll_bottom_bar_tag);
    }

    @Override
    protected void onBindView(Context context, JumpDetailBean jumpDetailBean, HashMap taskExtra, final View convertView, ViewHolder holder, final int position, RecyclerView.Adapter attachedAdapter, List taskList) {
        super.onBindView(context, jumpDetailBean, taskExtra, convertView, holder, position, attachedAdapter, taskList);
        RelativeLayout rootRelativeLayout = (RelativeLayout) holder.getView(R.id.rl_root);
        // The height changes only in alternate mode; otherwise the same params are set back
        // unchanged.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rootRelativeLayout.getLayoutParams();
        if (alternateLayout) {
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        rootRelativeLayout.setLayoutParams(lp);
        if (this.context == null) {
            this.context = context;
        }
        if (detailBean == null) {
            detailBean = jumpDetailBean;
        }

        // Must run before the fields below are used. listItem must also be set already, or the
        // next line throws.
        bindViews();

        final HashMap<String, String> commonListData = listItem.commonListData;

        // isLive is compared as a string, so only the exact value "true" shows the live badge.
        if ("true".equals(commonListData.get("isLive"))) {
            liveText.setText("直播中");
            liveLayout.setVisibility(View.VISIBLE);
            liveAnimView.post(new Runnable() {
                @Override
                public void run() {
                    liveAnimView.J();
                }
            });
            // The animation view is sized to 15dp square on its existing params object.
            ViewGroup.LayoutParams liveAnimViewLayoutParams = liveAnimView.getLayoutParams();
            liveAnimViewLayoutParams.width = DensityUtils.dip2px(this.context, 15f);
            liveAnimViewLayoutParams.height = DensityUtils.dip2px(this.context, 15f);
        } else {
            liveLayout.setVisibility(View.GONE);
            liveAnimView.I();
        }

        ViewGroup.LayoutParams rootLparm = picView.getLayoutParams();

        String picUrl = commonListData.get("picUrl");
        // An empty picUrl leaves the picture view unchanged.
        if (!TextUtils.isEmpty(picUrl)) {
            picView.setImageURI(UriUtil.parseUri(picUrl));
        }
        if ("true".equals(commonListData.get("shiPin"))) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        // The pic tag needs isLive to be exactly "false". A missing isLive key hides it just as
        // "true" does.
        if (!TextUtils.isEmpty(commonListData.get("picTag")) && "false".equals(commonListData.get("isLive"))) {
            picTagLayout.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(commonListData.get("picTag"));
                // Empty text or malformed JSON leaves the tag hidden.
                if (!TextUtils.isEmpty(object.optString("text"))) {
                    picTagText.setText(object.optString("text"));
                    picTagLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            picTagLayout.setVisibility(View.GONE);
        }

        // Uses the same JSON parsing as picTag, but is shown whatever the live state.
        if (!TextUtils.isEmpty(commonListData.get("picLowerTag"))) {
            picLowerTagLayout.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(commonListData.get("picLowerTag"));
                if (!TextUtils.isEmpty(object.optString("text"))) {
                    picLowerTagText.setText(object.optString("text"));
                    picLowerTagLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            picLowerTagLayout.setVisibility(View.GONE);
        }

        String youxuanPicUrl = commonListData.get("youXuanPicUrl");
        WubaDraweeView rightPicIv = (WubaDraweeView) holder.getView(R.id.ad_source);
        // Title and price are only written when non-empty. An empty value clears the view's text.
        if (!TextUtils.isEmpty(commonListData.get("title"))) {
            titleText.setText(commonListData.get("title"));
        } else {
            titleText.setText("");
        }
        // The description view is hidden, not blanked, when miaoshu is empty.
        if (!TextUtils.isEmpty(commonListData.get("miaoshu"))) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(commonListData.get("miaoshu"));
        } else {
            descText.setVisibility(View.GONE);
        }
        String price = commonListData.get("price");
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(price);
            // The text appearance is applied only when a price is present.
            priceText.setTextAppearance(this.context, TextAppearanceUtils.getTextAppearance(this.context));
        } else {
            priceText.setText("");
        }
        String carTags = commonListData.get("carTags");
        // Tags are laid out on a single line. The yanXuan flag reaches the adapter as true only
        // for the exact string "true".
        if (TextUtils.isEmpty(carTags)) {
            if (carTagsLayout != null) {
                carTagsLayout.setVisibility(View.GONE);
            }
        } else {
            if (carTagsLayout != null) {
                carTagsLayout.setmLineCount(1);
                carTagsLayout.setVisibility(View.VISIBLE);
                CarTagAdapter carTagAdapter = new CarTagAdapter(this.context,
                        DetailJsonParser.parseTags(carTags), "true".equals(commonListData.get("yanXuan")));
                carTagsLayout.setAdapter(carTagAdapter);
            }
        }

        String recomType = commonListData.get("recom_type");
        final HashMap<String, Object> infoMap = new HashMap<>();
        String index = "";

        // business_type from content.infolog becomes the prefix of the show event, e.g.
        // business_type abc gives abc_carshow. Without it the name is just _carshow. The infolog
        // object is sent wrapped in a one-element array under carinfolog.
        if (!TextUtils.isEmpty(commonListData.get("detailAction"))) {
            try {
                JSONObject obj = new JSONObject(commonListData.get("detailAction"));
                JSONObject infologObj = obj.optJSONObject("content").optJSONObject("infolog");

                if (infologObj != null) {
                    index = infologObj.optString("business_type");
                }

                JSONArray infolog = new JSONArray();
                infolog.put(infologObj);
                infoMap.put("carinfolog", infolog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final String finalIndex = index;
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // The event name is recom_type plus _click. String concatenation turns a missing
                // recom_type into null_click.
                CarLogUtils.writeActionLog(CarListItemCtrl.this.context, "detail", recomType + "_click",
                        CarDetailHelper.getFullPath(detailBean), "-", infoMap, "weizhi:" + (position - positionOffset));
                onItemClick(convertView, position);
            }
        });
        // Written on every bind, so a row that is bound again is logged again.
        CarLogUtils.writeActionLog(this.context, "detail", finalIndex + "_carshow",
                CarDetailHelper.getFullPath(detailBean), "-", infoMap, "weizhi:" + (position - positionOffset));
    }

    /**
     * Supplied through setListItem. Both onBindView and onItemClick read its commonListData.
     */
    private ListDataBean.ListDataItem listItem;

    /**
     * Returns without doing anything if the item has no data map. The dataType logs come first and
     * are not exclusive: carleaseInfo writes both ruitouclick and ycgcclick.
     */
    private void onItemClick(View view, int position) {
        String action;
        HashMap<String, String> commonListData = listItem.commonListData;
        if (commonListData == null) {
            return;
        }
        String dataType = commonListData.get("dataType");
        if (!TextUtils.isEmpty(dataType) && ("ruitouInfo".equals(dataType) || "carleaseInfo".equals(dataType))) {
            ActionLogUtils.writeActionLog(context, "list", "ruitouclick", detailBean.full_path, null);
        }
        if (!TextUtils.isEmpty(dataType) && "carleaseInfo".equals(dataType)) {
            ActionLogUtils.writeActionLog(context, "carlist", "ycgcclick", detailBean.full_path, null);
        }
        String itemType = commonListData.get("itemtype");

        // Each itemtype branch logs and jumps with its own key. ad uses target; guchejiaAd and
        // esc_ad use action; the ruitouAd pair uses detailAction. Any other type goes to
        // openDetailAction.
        if ("ad".equals(itemType)) {
            String target = commonListData.get("target");
            try {
                // If the target cannot be parsed, the click log is skipped but the jump below
                // still happens.
                String str = ParamsUtils.parseTarget(target);
                ActionLogUtils.writeActionLogNC(context, "listbanner", "click", str, CarDetailHelper.getFullPath(detailBean));
            } catch (JSONException e) {
            }
            if (!TextUtils.isEmpty(target)) {
                TransferHelper.jump(context, target);
            }
        } else if ("guchejiaAd".equals(itemType)) {
            action = commonListData.get("action");
            if (!TextUtils.isEmpty(action)) {
                TransferHelper.jump(context, action);
                // In this branch the jump comes before the log, and both need a non-empty action.
                ActionLogUtils.writeActionLogNC(context, "list", "guchejia-rk", CarDetailHelper.getFullPath(detailBean));
            }

        } else if (("ruitouAd_one").equals(itemType) || ("ruitouAd_two").equals(itemType)) {
            String logPagetype = commonListData.get("logPagetype");
            String logClick = commonListData.get("logClick");
            // The custom page type and event name are used only when both are set; otherwise fixed
            // defaults are logged.
            if (!TextUtils.isEmpty(logPagetype) && !TextUtils.isEmpty(logClick)) {
                CarLogUtils.writeActionLog(context, logPagetype, logClick, CarDetailHelper.getFullPath(detailBean), "-", null);
            } else {
                CarLogUtils.writeActionLog(context, "list", "app_ruitougg_click", CarDetailHelper.getFullPath(detailBean), "-", null);
            }
            String detailAction = commonListData.get("detailAction");
            if (!TextUtils.isEmpty(detailAction)) {
                TransferHelper.jump(context, detailAction);
            }
        } else if (("esc_ad").equals(itemType)) {
            action = commonListData.get("action");
            String data = commonListData.get("data");
            String actionType = commonListData.get("actiontype");

            if (!TextUtils.isEmpty(actionType)) {
                // The event name is actiontype plus click, logged under the carindex page.
                CarLogUtils.writeActionLog(context, "carindex", actionType + "click", CarDetailHelper.getFullPath(detailBean), "", null);
            }
            if (!TextUtils.isEmpty(action)) {
                TransferHelper.jump(context, action);
            } else if (!TextUtils.isEmpty(data)) {

            }
        } else {
            // The show time, list bean and extra tag come from tags stored on the clicked view,
            // keyed by layout resource ids. Any tag that is absent arrives as null.
            String showTime = (String) view.getTag(R.layout.material_clockface_textview);
            ListDataBean item = (ListDataBean) view.getTag(R.layout.material_radial_view_group);
            openDetailAction(commonListData, (String) view.getTag(R.layout.mtrl_alert_dialog), showTime, item, position);
        }
    }

    private void openDetailAction(HashMap<String, String> map, String extraTag, String showTime, ListDataBean item, int position) {
        // Payment logs are written only while the network is connected, and only for adinfo
        // (jingzhun) or topinfo (zhiding).
        if (NetworkProxy.isConnected()) {
            if ("adinfo".equals(map.get("dataType"))) {
                ActionLogUtils.writeActionLog(context, "list", "payment", detailBean.full_path, "jingzhun");
            } else if ("topinfo".equals(map.get("dataType"))) {
                ActionLogUtils.writeActionLog(context, "list", "payment", detailBean.full_path, "zhiding");
            }
        }
        String detailAction = map.get("detailAction");
        // The JSON is edited in place: content gets commondata holding sidDict when that is
        // present, and data_url when that is present. detailAction is replaced only after every
        // step succeeds, so any JSONException leaves the original string to jump with.
        try {
            if (!TextUtils.isEmpty(detailAction)) {
                JSONObject object = new JSONObject(detailAction);
                JSONObject jsonObject = object.getJSONObject("content");

                JSONObject object1 = new JSONObject();
                if (!TextUtils.isEmpty(map.get("sidDict"))) {
                    object1.put("sidDict", new JSONObject(map.get("sidDict")));
                    jsonObject.put("commondata", object1);
                }
                String data_url = map.get("data_url");
                if (!TextUtils.isEmpty(data_url)) {
                    jsonObject.put("data_url", data_url);
                }
                detailAction = object.toString();
            }
        } catch (JSONException e) {

        }

        if (item != null) {
            item.getRecomDataList();
        }
        String p = String.valueOf(position);
        String clickLog = map.get("clickLog");
        String sidDic = map.get("sidDict");
        String recomInfoLog = "";
        HashMap<String, Object> infoMap = new HashMap<>();
        if (!TextUtils.isEmpty(sidDic)) {
            infoMap.put("sidDict", CarInfoLogParser.parse(sidDic));
        }

        if (!TextUtils.isEmpty(recomInfoLog)) {
            JSONArray array = new JSONArray();
            array.put(CarInfoLogParser.parse(recomInfoLog));
            infoMap.put("carinfolog", array);
        }
        // The suppleitem log needs countType "11" and a non-null list bean, and it sends that
        // bean's type.
        if ("11".equals(map.get("countType")) && item != null) {
            ActionLogUtils.writeActionLog(context, "list", "suppleitem", detailBean.full_path, item.getType());
        }

        if ("tuancheInfo".equals(map.get("dataType"))) {
            ActionLogUtils.writeActionLog(context, "carlist", "tuancheclick", detailBean.full_path);
        }

        // No jump happens without a detailAction string.
        if (!TextUtils.isEmpty(detailAction)) {
            TransferHelper.jump(context, detailAction);
        }

    }

    public void setListItem(ListDataBean.ListDataItem listItem) {
        this.listItem = listItem;
    }

    /**
     * Takes effect on the next onBindView, where it selects the price views and the root height.
     */
    public void setAlternateLayout(boolean isReversed) {
        this.alternateLayout = isReversed;
    }

    /**
     * Stores the offset that is subtracted from adapter positions in logs; it is not a position of
     * this row.
     */
    public void setPosition(int position) {
        this.positionOffset = position;
    }


}
