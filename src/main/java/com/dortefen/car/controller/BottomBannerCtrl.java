/*
 * Shows the card head image area with a title that follows the current page, plus an optional
 * bottom banner built from cardHeadBean.imageCtrlBean.bottom_img. attachBean stores the bean that
 * every getter reads. getImageCtrlBean also records whether a head video, VR info or live entry
 * exists, and inflateContentView uses those flags to place the page indicator before it looks up
 * the title view and binds the banner. The banner source is either a plain image URL or a JSON
 * object carrying image, logging names, a jump action and text. hideBannerOnEvent can later hide
 * the banner's parent layout.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.client.main.R;
import com.dortefen.car.detail.BaseEvent;
import com.dortefen.car.live.floatwind.LiveBeatLottieAnimView;
import com.dortefen.car.model.DCarCardHeadBean;
import com.dortefen.car.model.DCarImageAreaBean;
import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.ImageLoaderUtils;
import com.dortefen.car.utils.TextFormatUtils;
import com.dortefen.car.utils.CarLogFactory;
import com.dortefen.car.view.viewpager.WPlayerVideoView;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.detail.controller.ViewHolder;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源位底部banner
 */
public class BottomBannerCtrl extends DCarVideoImageBrowseAreaCtrl {

    public static final String TAG_NAME = "com.dortefen.car.controller.b3";
    public static final String REVISION_KEY = "car_card_area_revision";

    /**
     * Set by inflateContentView. bindBottomBanner and initTitleView look up children in it, so
     * they can only run after inflation.
     */
    private View rootView;

    private DCarCardHeadBean cardHeadBean;

    private TextView titleView;
    /**
     * Set by getImageCtrlBean. While all three flags stay false, inflateContentView moves the
     * indicator to the bottom-right corner.
     */
    private boolean hasHeadVideo;
    private boolean hasVrInfo;
    private boolean hasLive;


    public BottomBannerCtrl(WPlayerVideoView wPlayerVideoView, boolean isLandScape, int screenWidth, boolean isPlaying) {
        super(wPlayerVideoView, isLandScape, screenWidth, isPlaying);
        setVideoAtLast(true);
        // 翻页时更新标题
        setOnPageViewChangeListener(new OnPageViewChangeListener() {
            @Override
            public void onPageViewChange(String title) {
                // titleView stays null until initTitleView runs, so page changes before inflation
                // change nothing. An empty or null title hides the view rather than showing blank
                // text.
                if (titleView != null) {
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(title);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Returns a new empty map when no jump bean is set; otherwise it returns the map that
     * CarLogFactory.build makes from infoLog.
     */
    private HashMap<String, Object> getActionMap() {
        HashMap<String, Object> extMap = new HashMap<>();
        if (mJumpDetailBean != null) {
            extMap = CarLogFactory.build(mJumpDetailBean.infoLog);
        }
        return extMap;
    }


    /**
     * Stays null until bindBottomBanner runs. Once it runs, this is the banner's parent, captured
     * even when the banner itself is hidden, so hideBannerOnEvent can still hide it.
     */
    private RelativeLayout bottomLayout;
    private LiveBeatLottieAnimView liveBeatView;
    private TextView unusedTextView;
    private DLiveInfoBean liveInfoBean;
    private boolean unusedFlag;



    /**
     * 设置banner
     */
    private void bindBottomBanner() {
        ConstraintLayout bannerLayout = rootView.findViewById(R.id.bottom_banner);
        WubaDraweeView bannerImg = rootView.findViewById(R.id.banner_img);
        // Captured before the early return so the parent is known even without banner data. The
        // cast requires the banner's parent in the layout to be a RelativeLayout.
        bottomLayout = (RelativeLayout) bannerLayout.getParent();


        if (cardHeadBean == null || cardHeadBean.imageCtrlBean == null
                || TextUtils.isEmpty(cardHeadBean.imageCtrlBean.bottom_img)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        // A value starting with "http" is taken as a direct image URL. It is loaded at screen
        // width with no click handler and no exposure log. Any other value must parse as a JSON
        // object.
        if (cardHeadBean.imageCtrlBean.bottom_img.startsWith("http")) {
            ImageLoaderUtils.loadImage(bannerImg, cardHeadBean.imageCtrlBean.bottom_img, DensityUtils.getScreenWidth(mContext), 0);
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            try {
                JSONObject jsObject = new JSONObject(cardHeadBean.imageCtrlBean.bottom_img);

                //背景图
                String img = "";
                // img_url wins over imageUrl. With neither key, img stays empty and the banner is
                // hidden below.
                if (jsObject.has("img_url")) {
                    img = jsObject.optString("img_url");
                } else if (jsObject.has("imageUrl")) {
                    img = jsObject.optString("imageUrl");
                }
                //曝光埋点
                String showlog = "";
                // show_type takes precedence over showlog even when its value is empty. The chosen
                // value serves both as the event name and as the content field.
                if (jsObject.has("show_type")) {
                    showlog = jsObject.optString("show_type");
                } else {
                    showlog = jsObject.optString("showlog");
                }
                //点击埋点
                String clicklog = "";
                if (jsObject.has("clicklog")) {
                    clicklog = jsObject.optString("clicklog");
                }
                //跳转协议
                final String action = jsObject.optString("action");

                if (!TextUtils.isEmpty(img)) {
                    ImageLoaderUtils.loadImage(bannerImg, img, DensityUtils.getScreenWidth(mContext), 0);
                    bannerImg.setVisibility(View.VISIBLE);

                    // No click handler is set when action is empty or the literal "{}". The image
                    // is still shown and logged.
                    if (!TextUtils.isEmpty(action) && !"{}".equals(action)) {
                        final String finalClicklog = clicklog;
                        final String finalShowlog = showlog;
                        bannerImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);
                                // Falls back to the event name adbanner_dingbu_click when clicklog
                                // is empty. The content field carries the exposure value, e.g.
                                // showlog banner_a gives content=banner_a.
                                CarLogUtils.writeActionLog(mContext, "detail",
                                        TextUtils.isEmpty(finalClicklog) ? "adbanner_dingbu_click" : finalClicklog,
                                        mJumpDetailBean.full_path, "", getActionMap(), "content=" + finalShowlog);
                                TransferHelper.jump(mContext, action);
                            }
                        });
                    }

                    // Exposure is logged once per bind, and only when an image exists, with
                    // adbanner_dingbu_show as the default event name.
                    CarLogUtils.writeActionLog(mContext, "detail",
                            TextUtils.isEmpty(showlog) ? "adbanner_dingbu_show" : showlog, mJumpDetailBean.full_path
                            , "", getActionMap(), "content=" + showlog);
                    bannerLayout.setVisibility(View.VISIBLE);

                } else {
                    bannerLayout.setVisibility(View.GONE);
                }

                // Read even when there is no image. An empty font_text leaves the layout's
                // existing text in place.
                String text = jsObject.optString("font_text");
                TextView textView = rootView.findViewById(R.id.font_text);
                if (textView != null && !TextUtils.isEmpty(text)) {
                    textView.setText(TextFormatUtils.fromHtml(text));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    protected View inflateContentView(Context context, ViewGroup parent) {
        //添加banner
        rootView = inflate(context, R.layout.car_layout_photovideo_banner_new_style, parent);
        // With no VR, head video or live entry, the indicator gets fresh RelativeLayout params
        // aligned bottom-right with a 4.5dp bottom margin and a 15dp right margin. These replace
        // any rules from the layout XML. The flags are set only by getImageCtrlBean, so if it has
        // not run yet they are all false and this branch is taken.
        if (!hasVrInfo && !hasHeadVideo && !hasLive) {
            View indicatorLayout = rootView.findViewById(R.id.indicator_layout);
            RelativeLayout.LayoutParams indicatorLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            indicatorLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            indicatorLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            indicatorLP.bottomMargin = DimenUtils.dip2px(context, 4.5f);
            indicatorLP.rightMargin = DimenUtils.dip2px(context, 15f);
            indicatorLayout.setLayoutParams(indicatorLP);
            initTitleView();
        } else {
            initTitleView();
        }
        // Runs after rootView is inflated and the title view is found, since it looks up the
        // banner views in rootView.
        bindBottomBanner();
        return rootView;
    }

    @Override
    protected DCarImageAreaBean getImageCtrlBean() {
        // Needs attachBean to have stored a non-null cardHeadBean. The three flags are refreshed
        // only when imageCtrlBean exists; otherwise they keep their earlier values.
        DCarImageAreaBean imageCtrlBean = cardHeadBean.imageCtrlBean;
        if (imageCtrlBean != null) {
            hasHeadVideo = imageCtrlBean.headVideo != null;
            hasVrInfo = imageCtrlBean.vrInfo != null;
            hasLive = imageCtrlBean.live != null;
        }
        return imageCtrlBean;
    }

    @Override
    protected View getMiddleImageControllerView() {
        // Looks the view up in mContentView, not in rootView.
        return mContentView.findViewById(R.id.image_browse_messsage_layout);
    }

    @Override
    protected DCarCardHeadBean.SpecsInfoBean getSpecsInfoBean() {
        // Like getImageCtrlBean, this requires cardHeadBean to be attached.
        return cardHeadBean.carSpecsInfo;
    }

    @Override
    protected void onBindView(Context context, JumpDetailBean jumpDetailBean, HashMap taskExtra, View convertView, ViewHolder holder, int position, RecyclerView.Adapter attachedAdapter, List taskList) {
        super.onBindView(context, jumpDetailBean, taskExtra, convertView, holder, position, attachedAdapter, taskList);
    }

    @Override
    public String getTitle() {
        // Returns an empty string when either bean is missing. Otherwise the stored title is
        // returned as it is, which may itself be null.
        if (cardHeadBean == null) {
            return "";
        } else if (cardHeadBean.imageCtrlBean == null) {
            return "";
        } else {
            return cardHeadBean.imageCtrlBean.title;
        }
    }

    /**
     * Scans collectItemBeans in order and returns true at the first OrderSeeCarBean. It also
     * returns true at a FloorPrice element when barBean.floorprice, not the element itself, has
     * type floorprice_live. A null bar or an empty list gives false.
     */
    public boolean hasOrderOrLiveFloorPrice(DCollectContactBarBean barBean) {
        if (barBean != null && barBean.collectItemBeans != null && barBean.collectItemBeans.size() > 0) {
            List<DBaseCtrlBean> list = barBean.collectItemBeans;
            for (int i = 0; i < list.size(); ++i) {
                DBaseCtrlBean nextBean = list.get(i);
                if (nextBean instanceof DCollectContactBarBean.OrderSeeCarBean) {
                    return true;
                }
                if (nextBean instanceof DCollectContactBarBean.FloorPrice) {
                    DCollectContactBarBean.FloorPrice floorPrice = barBean.floorprice;
                    if (floorPrice != null && "floorprice_live".equals(floorPrice.type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void hideBannerOnEvent(BaseEvent baseEvent) {
        // Only event type 4 has an effect. If bindBottomBanner has not run yet, bottomLayout is
        // null and the event is ignored.
        switch (baseEvent.type) {
            case 4:
                if (bottomLayout != null) {
                    bottomLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initTitleView() {
        titleView = rootView.findViewById(R.id.banner_title);
    }

    @Override
    public void attachBean(DBaseCtrlBean dBaseCtrlBean) {
        // The cast throws ClassCastException for any bean that is not a DCarCardHeadBean. Every
        // getter in this class reads the stored bean.
        cardHeadBean = (DCarCardHeadBean) dBaseCtrlBean;
    }
}
