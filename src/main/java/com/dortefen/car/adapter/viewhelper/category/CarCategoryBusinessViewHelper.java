/*
 * Builds and fills one business listing row for a car category dialog list, taking every value
 * from a HashMap of strings per item. createView inflates the row and initHolder caches its child
 * views in a holder stored as a view tag, so bindView can only run on a view that went through
 * initHolder. bindView reads that holder back and sets text, images and visibility for the
 * picture, title, price tags, comment row, checkbox and favorite button. A title icon arrives
 * asynchronously through loadTagIntoTitle, and a load token discards results meant for an earlier
 * binding of a recycled view. The favorite button writes its state back into the item map and the
 * adapter, and sends show and click logs through sendFavoriteLog.
 */
package com.dortefen.car.adapter.viewhelper.category;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.CloseableImage;
import com.app.main.res.R;
import com.dortefen.car.activity.CarIMRecommendListActivity;
import com.dortefen.car.adapter.CarBaseDialogRecyclerAdapter;
import com.dortefen.car.adapter.CarCategoryDialogBusinessAdapter;
import com.dortefen.car.adapter.PriceTagAdapter;
import com.dortefen.car.adapter.viewhelper.BaseCarViewHelper;
import com.dortefen.car.constant.CarLogConstants3;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.controller.manager.FavoriteController;
import com.dortefen.car.live.floatwind.LiveBeatLottieAnimView;
import com.dortefen.car.live.utils.ToastUtils2;
import com.dortefen.car.model.PriceTag;
import com.dortefen.car.utils.ActionUrlUtils;
import com.dortefen.car.utils.BitmapLoader;
import com.dortefen.car.utils.CarActionUtils;
import com.dortefen.car.utils.CarInfoLogParser;
import com.dortefen.car.utils.CarLogUtils;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.ImageLoaderUtils;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.TextAppearanceUtils;
import com.dortefen.car.utils.TextFormatUtils;
import com.dortefen.car.view.BitmapSpan;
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
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.adapter.AdapterHolder;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wbdaojia.lib.view.LottieFrescoView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCategoryBusinessViewHelper extends BaseCarViewHelper {

    /**
     * A static switch shared by every instance of this helper: when false, no row plays the live
     * animation, whatever its yanXuan value.
     */
    public static boolean lottieEnabled = true;

    public CarCategoryBusinessViewHelper(Context context, CarBaseDialogRecyclerAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup, int position) {
        // The row is inflated without attaching it to the parent, because the list attaches it
        // later.
        View contentView = LayoutInflater.from(context).inflate(R.layout.car_category_dialog_business_item, viewGroup, false);
        initHolder(contentView);
        return contentView;
    }

    /**
     * Each field is looked up once per inflated view, so bindView can reuse the views without
     * repeated findViewById calls. bindView null-checks several of these fields before using them.
     */
    public void initHolder(View convertView) {
        CarCategoryBusinessHolder holder = new CarCategoryBusinessHolder();
        holder.picLowerTag = (TextView) convertView.findViewById(R.id.car_dialog_item_business_pic_lower_tag);
        // 商品图片
        holder.leftImage = (WubaDraweeView) convertView.findViewById(R.id.car_item_leftImage);
        holder.youXuanImage = (WubaDraweeView) convertView.findViewById(R.id.car_item_youxuanImage);
        // 图片
        holder.imageView = (RecycleImageView) convertView.findViewById(R.id.image);
        // lottie直播图标布局
        holder.liveAnimView = convertView.findViewById(R.id.car_agent_shop_lottie_live_label);
        // 标题
        holder.titleText = (TextView) convertView.findViewById(R.id.car_title);
        // 描述文字
        holder.descText = (TextView) convertView.findViewById(R.id.car_desc);
        // 车商名称
        holder.shopNameText = (TextView) convertView.findViewById(R.id.car_shopname);
        // 评论数量
        holder.commentCountView = (TextView) convertView.findViewById(R.id.car_comment_count);
        // 车商点评
        holder.extraLayout = (RelativeLayout) convertView.findViewById(R.id.car_extra_rl);
        // 一条车商点评
        holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ly_car_comment);
        // 点评
        holder.commentText = (TextView) convertView.findViewById(R.id.car_comment_txt);
        // 点评条数
        holder.commentCountText = (TextView) convertView.findViewById(R.id.car_comment_count_txt);
        // 默认点评文字
        holder.defaultCommentText = (TextView) convertView.findViewById(R.id.car_comment_defalut_txt);
        // 定价标签布局
        holder.priceTagLayout = (LinearLayout) convertView.findViewById(R.id.car_bottom_info_layout);

        holder.bottomImage = (WubaDraweeView) convertView.findViewById(R.id.car_comment_iamge);
        holder.commentDivider = convertView.findViewById(R.id.comment_divide);
        // 价格
        holder.priceText = (TextView) convertView.findViewById(R.id.car_price);
        // 标签图标
        holder.tagIcon = convertView.findViewById(R.id.car_pricetag_icon_image);
        // 标签文字
        holder.tagText = (TextView) convertView.findViewById(R.id.car_pricetag_text);
        // 门店
        holder.shopText = (TextView) convertView.findViewById(R.id.car_shop_text);

        holder.checkBox = (ImageView) convertView.findViewById(R.id.car_checkbox);

        holder.tagFlowLayout = (LineFlowLayout) convertView.findViewById(R.id.car_marketprice_layout_flowlayout);

        holder.extraText = (TextView) convertView.findViewById(R.id.car_extra_text);
        // 右侧图标
        holder.rightImage = (WubaDraweeView) convertView.findViewById(R.id.car_item_spec_image);
        // 底部右侧图标
        holder.bottomRightImage = (WubaDraweeView) convertView.findViewById(R.id.car_item_spec_bottom_image);
        // 图片
        holder.picImage = (WubaDraweeView) convertView.findViewById(R.id.image_spec);
        // 图片上的标签
        holder.tagPic = convertView.findViewById(R.id.iv_left_top_tag);

        holder.picContainer = (RelativeLayout) convertView.findViewById(R.id.car_image_view_container);
        holder.adContainer = (RelativeLayout) convertView.findViewById(R.id.car_ad_info_layout);
        holder.adText = (TextView) convertView.findViewById(R.id.car_ad_info_text);
        holder.adSubText = convertView.findViewById(R.id.car_ad_info_sub_text);
        holder.adIcon = convertView.findViewById(R.id.car_ad_icon);

        holder.topicPriceLayout = (LineFlowLayout) convertView.findViewById(R.id.car_topic_marketprice_layout_flowlayout);
        holder.adIconImage = convertView.findViewById(R.id.car_icon_image);
        holder.favoriteView = convertView.findViewById(R.id.car_favorite_icon);
        // The holder is stored under a resource id used only as a tag key, and bindView reads it
        // back with the same key. Changing the key in one place alone would make the cast in
        // bindView fail or return null.
        convertView.setTag(R.layout.mtrl_alert_dialog_actions, holder);
    }

    @Override
    public void bindView(int position, View contentView, ViewGroup parent, Object data) {
        // Relies on initHolder having tagged this view; data must be a HashMap of strings, or the
        // cast throws.
        CarCategoryBusinessHolder holder = (CarCategoryBusinessHolder) contentView.getTag(R.layout.mtrl_alert_dialog_actions);
        HashMap<String, String> itemDataMap = (HashMap<String, String>) data;
        // The item map is attached to the row under a second tag key, so code holding only the
        // view can find the item it shows.
        contentView.setTag(R.layout.material_chip_input_combo, itemDataMap);

        final String title = itemDataMap.get("title");
        final String dataTypeColor = itemDataMap.get("dataTypeColor");
        final String dataTypeDesc = itemDataMap.get("dataTypeDesc");
        final String describtion = itemDataMap.get("miaoshu");
        final String picUrl = itemDataMap.get("picUrl");
        String price = itemDataMap.get("price");
        final String priceTags = itemDataMap.get("priceTags");
        String priceTagsJson = itemDataMap.get("topicPriceTags");
        List<PriceTag> topicPriceTags = LogParamsParser.parseList(priceTagsJson, PriceTag.class);
        String priceUnit = itemDataMap.get("priceUnit");
        String picLowerTag = itemDataMap.get("picLowerTag");
        String tagOnPic = itemDataMap.get("tagOnPic");
        String shopName = itemDataMap.get("shopName");
        String titleTag = itemDataMap.get("titleTag");
        String titleTagLeftJson = itemDataMap.get("titleTagLeft");
        // A non-empty titleTagLeft replaces titleTag as the title icon source; otherwise titleTag
        // is kept, possibly null.
        titleTag = (titleTagLeftJson == null || titleTagLeftJson.isEmpty()) ? titleTag : titleTagLeftJson;
        String yanXuan = itemDataMap.get("yanXuan");
        final String shopdetailAction = itemDataMap.get("shopdetailAction");

        // 直播图标
        if (holder.liveAnimView != null) {
            // The animation is shown only when yanXuan is exactly "true" and the static switch is
            // on. The J() call is posted, so it runs from the view's message queue after the
            // current binding pass. The else branch hides the view and calls I() straight away.
            if ("true".equals(yanXuan) && lottieEnabled) {
                holder.liveAnimView.setVisibility(View.VISIBLE);
                holder.liveAnimView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.liveAnimView.J();
                    }
                });
            } else {
                holder.liveAnimView.setVisibility(View.GONE);
                holder.liveAnimView.I();
            }
        }

        // 展示左侧商品图片
        if (adapter != null && adapter.isShowPic()) {
            holder.leftImage.setVisibility(View.VISIBLE);
            String youXuanPicUrl = itemDataMap.get("youXuanPicUrl");
            RoundingParams params = new RoundingParams();
            // The overlay image is shown only when its URL is present. When it is missing, the
            // overlay is hidden so a recycled row does not keep the previous item's image.
            if (!TextUtils.isEmpty(youXuanPicUrl) && holder.youXuanImage != null) {
                params.setCornersRadii(DimenUtils.dip2px(context, 8), DimenUtils.dip2px(context, 8), 0, 0);
                holder.youXuanImage.setVisibility(View.VISIBLE);
                holder.youXuanImage.setImageURL(youXuanPicUrl);
            } else {
                if (holder.youXuanImage != null) {
                    holder.youXuanImage.setVisibility(View.GONE);
                }
                params.setCornersRadii(DimenUtils.dip2px(context, 8), DimenUtils.dip2px(context, 8), 0, 0);
            }
            // The hierarchy is fetched, changed and set back before the URI, so the new rounding
            // applies to the image being loaded.
            GenericDraweeHierarchy hierarchy = holder.leftImage.getHierarchy();
            hierarchy.setRoundingParams(params);
            holder.leftImage.setHierarchy(hierarchy);
            holder.leftImage.setImageURI(UriUtil.parseUri(picUrl));
        } else {
            holder.leftImage.setVisibility(View.GONE);
        }

        // 图片左下角标签
        if (adapter != null) {
            // The adapter decides how the lower-left picture tag looks; this helper only passes
            // the view and the raw value.
            adapter.bindPicLowerTag(holder.picLowerTag, picLowerTag);
        }

        // 图片上的标签
        if (!TextUtils.isEmpty(tagOnPic)) {
            if (holder.tagPic != null) {
                holder.tagPic.setVisibility(View.GONE);
            }
            try {
                JSONObject tagOnPicObj = new JSONObject(tagOnPic);
                String url = tagOnPicObj.optString("img_url");
                if (!TextUtils.isEmpty(url)) {
                    holder.tagPic.setVisibility(View.VISIBLE);
                    // The badge is decoded at 23 by 12 dp, so a large source image is not decoded
                    // at full size.
                    holder.tagPic.setResizeOptionsImageURI(UriUtil.parseUri(url), DimenUtils.dip2px(context, 23), DimenUtils.dip2px(context, 12));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (holder.tagPic != null) {
                holder.tagPic.setVisibility(View.GONE);
            }
        }

        // 标题
        holder.titleText.setTag(R.id.car_title, null);
        if (TextUtils.isEmpty(title)) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            // With an icon source, the title text is set by the asynchronous load in
            // loadTagIntoTitle instead of here. Without one, the title is parsed as HTML, and
            // StringUtils.nvl is used on it before parsing.
            if (!TextUtils.isEmpty(titleTag)) {
                // 标签内容 +  文字排版
                holder.titleText.setVisibility(View.VISIBLE);
                final WeakReference<TextView> titleRef = new WeakReference<TextView>(holder.titleText);
                loadTagIntoTitle(titleRef, titleTag, title);
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(TextFormatUtils.fromHtml(StringUtils.nvl(title)));
            }
        }

        if (TextUtils.isEmpty(describtion)) { // 信息描述
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(describtion);
        }
        // The shop text is hidden on every binding, and the branch below hides it again.
        holder.shopText.setVisibility(View.GONE);

        // The selection checkbox appears only when the row is shown inside
        // CarIMRecommendListActivity. It is selected only when the item's selected value is
        // exactly "true".
        if ((Activity) context instanceof CarIMRecommendListActivity) {
            holder.shopText.setVisibility(View.GONE);
            // 是否展示checkbox
            if (holder.checkBox != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if ("true".equals(itemDataMap.get("selected"))) {
                    holder.checkBox.setSelected(true);
                } else {
                    holder.checkBox.setSelected(false);
                }
            }
        } else {
            if (holder.checkBox != null) {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
        // 定价标签布局
        if (!TextUtils.isEmpty(priceTags)) {
            if (holder.priceTagLayout != null) {
                holder.priceTagLayout.setVisibility(View.VISIBLE);
            }
            try {
                JSONArray priceTagArray = new JSONArray(priceTags);
                int pricetagCount = priceTagArray.length();
                //第一个tag是价格
                //第二个tag可能是价格标签(图片),也可能是右侧的文字标签
                holder.tagText.setVisibility(View.GONE);
                holder.tagIcon.setVisibility(View.GONE);
                for (int j = 0; j < pricetagCount; j++) {
                    String text = priceTagArray.getJSONObject(j).optString("text");
                    String colorText = priceTagArray.getJSONObject(j).optString("color");
                    if (j == 0) {
                        holder.priceText.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(text)) {
                            // A "|" marks where the price changes size. For "¥|12.5", index is 1
                            // and the text becomes "¥12.5", with "¥" at 12 sp and "12.5" at 16 sp.
                            // All bars are removed, but only the first one sets the split point.
                            if (text.contains("|")) {
                                int index = text.indexOf("|");
                                text = text.replace("|", "");
                                SpannableStringBuilder priceSpan = new SpannableStringBuilder(text);
                                priceSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, 12f)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                priceSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, 16f)), index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.priceText.setText(priceSpan);
                            } else {
                                // Without a bar, the unit is appended: a price of "12.5" with no
                                // priceUnit shows as "12.5万". The text appearance comes from
                                // TextAppearanceUtils instead of the size spans.
                                if (TextUtils.isEmpty(priceUnit)) {
                                    priceUnit = "万";
                                }
                                holder.priceText.setText(text + priceUnit);
                                holder.priceText.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context));
                            }
                        } else {
                            holder.priceText.setVisibility(View.GONE);
                        }
                    }
                    if (j == 1) {
                        String icon = priceTagArray.getJSONObject(j).optString("picurl");
                        if (!TextUtils.isEmpty(icon)) {
                            holder.tagIcon.setVisibility(View.VISIBLE);
                            // Loading the icon makes the text tag stay hidden, because both were
                            // hidden before the loop.
                            ImageLoaderUtils.loadImage(holder.tagIcon, icon, 0, DimenUtils.dip2px(context, 15));
                        } else {
                            holder.tagIcon.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(text)) {
                                holder.tagText.setVisibility(View.VISIBLE);
                                holder.tagText.setText(text);
                                // An unparseable or empty color string is ignored, so the text
                                // keeps whatever color it had before.
                                try {
                                    holder.tagText.setTextColor(Color.parseColor(colorText));
                                } catch (Exception e) {
                                }
                            } else {
                                holder.tagText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            if (holder.priceTagLayout != null) {
                holder.priceTagLayout.setVisibility(View.GONE);
            }
        }
        // 是否是广告图标
        boolean showAdIcon = Boolean.parseBoolean(itemDataMap.get("showAdIcon"));
        if (holder.adIconImage != null)
            holder.adIconImage.setVisibility(showAdIcon ? View.VISIBLE : View.GONE);

        // top定价标签布局
        if (holder.topicPriceLayout != null) {
            // Only the first topic price tag is shown, because of subList(0, 1), even when the
            // list holds more.
            if (topicPriceTags != null && topicPriceTags.size() > 0) {
                holder.topicPriceLayout.setVisibility(View.VISIBLE);
                holder.topicPriceLayout.setAdapter(new PriceTagAdapter(context, topicPriceTags.subList(0, 1)));
            } else {
                holder.topicPriceLayout.setVisibility(View.GONE);
            }
        }

        // 车商点评tag
        String commentTag = itemDataMap.get("commenttag");
        // The comment row and the right-side text tag are never both shown. If the price-tag code
        // left tagText visible, the comment row is hidden; otherwise tagText is hidden and the row
        // is shown. The row is also hidden when commenttag is absent.
        if (commentTag == null || holder.tagText.getVisibility() == View.VISIBLE) {
            if (holder.commentLayout != null) {
                holder.commentLayout.setVisibility(View.GONE);
            }
        } else {
            if (holder.commentLayout != null) {
                holder.tagText.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.VISIBLE);
            }
            // The adapter parses the raw commenttag string into text, count and default text. This
            // dereferences adapter, unlike the earlier null-checked uses.
            CarCategoryDialogBusinessAdapter.CommentTagInfo commentinfo = adapter.parseCommentTag(commentTag);

            if (!TextUtils.isEmpty(commentinfo.getCommenttext())) {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.commentText.setText(commentinfo.getCommenttext());
            } else {
                if (holder.commentText != null) {
                    holder.commentText.setVisibility(View.GONE);
                }
            }

            // A count fills the count text and shows the count view. Without a count, the count
            // view is hidden and the default text is filled instead.
            if (!TextUtils.isEmpty(commentinfo.getCommentcount())) {
                if (holder.commentCountText != null) {
                    holder.commentCountText.setText(commentinfo.getCommentcount());
                }
                if (holder.commentCountView != null) {
                    holder.commentCountView.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.commentCountView != null) {
                    holder.commentCountView.setVisibility(View.GONE);
                }
                if (holder.defaultCommentText != null) {
                    holder.defaultCommentText.setText(commentinfo.getDefaulttext());
                }
            }
            // 分割线
            if (!TextUtils.isEmpty(commentinfo.getCommenttext()) && !TextUtils.isEmpty(commentinfo.getCommentcount())) {
                if (holder.commentDivider != null) {
                    holder.commentDivider.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.commentDivider != null) {
                    holder.commentDivider.setVisibility(View.GONE);
                }
            }
        }
        // This row type never shows the extra layout or the ad container. They are hidden on every
        // binding so a recycled view cannot keep them visible.
        if (holder.extraLayout != null) {
            holder.extraLayout.setVisibility(View.GONE);
        }
        if (holder.adContainer != null) {
            holder.adContainer.setVisibility(View.GONE);
        }
        // Runs last, after the other views are set, and may write the haveShow flag back into this
        // same item map.
        bindFavoriteView(position, itemDataMap, holder);
    }

    /**
     * Pads the front of the title so characters 0–2 can be covered by the icon span in
     * loadTagIntoTitle. HTML titles get &nbsp; entities so the padding survives HTML parsing;
     * plain titles get three spaces.
     */
    private SpannableString buildTitleSpan(String title) {
        SpannableString sb = null;
        if (title.contains("<font") && title.contains("</font")) {
            sb = new SpannableString(TextFormatUtils.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;" + title));
        } else {
            sb = new SpannableString("   " + title);
        }
        return sb;
    }

    /**
     * When the action is non-empty, this logs a click, passes the action to TransferHelper.jump,
     * then extracts a URL from it. If a URL is found, a background thread requests it once with
     * redirects turned off. The response is ignored and any error is swallowed, so the jump does
     * not depend on the request.
     */
    private void handleActionClick(String action) {
        if (StringUtils.isEmpty(action)) {
            return;
        }
        CarLogUtils.writeActionLog(context, "list", "vip_jrdpclick", "4,29", "-", null);
        TransferHelper.jump(context, action, new int[0]);
        final String url = ActionUrlUtils.getActionUrl(action);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // newInstance is called before addExecuteTask, which suggests the pool must be set up
        // before tasks are queued.
        ThreadPoolManager.newInstance();
        ThreadPoolManager.addExecuteTask(new Runnable() {
            @Override
            public void run() {
                Request response = new JsonRequest(url, null, new DefultJsonParser());
                try {
                    response.setRedirectsTimes(0);
                    response.closeAutoRedirects();
                    NetWorkFactory.getInstance().getNetWorkApi().request(response);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * icon替换text
     *
     * @param tagUrl 网络路径
     * @param text   标题文字
     */
    private void loadTagIntoTitle(final WeakReference<TextView> titleRef, String tagUrl, final String text) {
        // Returns without touching the view if the view was collected or any input is null. In
        // that case the title keeps whatever text it already had.
        if (titleRef.get() == null || tagUrl == null || context == null || text == null) {
            return;
        }
        final SpannableString sb = buildTitleSpan(text);
        // A fresh object is unique to this call. Storing it on the view lets the callbacks check
        // by identity that the view has not been rebound or given another load since.
        final Object loadToken = new Object();
        titleRef.get().setTag(R.id.car_title, loadToken);

        BitmapLoader.loadBitmap(context, tagUrl, new BitmapLoader.BitmapCallback() {
            @Override
            public void onSuccess(@Nullable Bitmap bitmap) {
                // A stale callback, for a collected view or a newer token, returns here so it
                // cannot overwrite another item's title.
                if (titleRef.get() == null || titleRef.get().getTag(R.id.car_title) != loadToken) {
                    return;
                }
                Bitmap drawable = bitmap;
                try {
                    // The icon is scaled by the pixels per dp divided by 3. If DensityUtils.dip2px
                    // gives 3 for 1 dp, the scale is 1 and the bitmap is used as is. If it gives
                    // 2, the scale is 2/3 and a 90 px wide icon becomes 60 px.
                    float screenRatio = DensityUtils.dip2px(context, 1f) * 1.0f;
                    float iconRatio = 3.0f; //标题字体图标尺寸比例
                    float scale = screenRatio / iconRatio;

                    if (scale != 1.0f) {
                        Matrix m = new Matrix();
                        m.postScale(scale, scale); //长和宽放大缩小的比例
                        drawable = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                    }


                    SpannableStringBuilder ssb = new SpannableStringBuilder(sb);

                    if (titleRef.get() != null) {
                        // The image span covers characters 0 and 1, which are padding that
                        // buildTitleSpan added, so no title character is hidden by the icon.
                        // SpannableStringBuilder copies the padded string, so the shared sb is not
                        // changed.
                        ssb.setSpan(new BitmapSpan(titleRef.get().getContext(), drawable), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        titleRef.get().setText(ssb);
                    }
                } catch (Exception e) {
                    // Any failure while scaling or building the span is only logged, leaving the
                    // title as it was before the load.
                    LogUtils2.logError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On a failed icon load the raw title is shown without padding and without HTML
                // parsing, and only if this load is still current.
                if (titleRef.get() != null && titleRef.get().getTag(R.id.car_title) == loadToken) {
                    titleRef.get().setText(text);
                }
            }
        });
    }

    /**
     * Holds the row's child views for reuse across bindings. Fields without public access are
     * reachable only from this file's package and this class.
     */
    public class CarCategoryBusinessHolder extends AdapterHolder {

        public TextView titleText; // 标题
        public TextView descText; // 描述文字
        public TextView shopNameText;// 车商名称
        public TextView commentCountView;// 评论数量
        RelativeLayout extraLayout; // 车商点评
        LinearLayout commentLayout; // 一条车商点评
        TextView commentText;// 点评
        TextView commentCountText;// 点评数目

        TextView defaultCommentText;// 默认点评文字
        RelativeLayout adContainer;//广告布局
        TextView adText;//广告文字
        TextView adSubText;//广告副文字
        ImageView adIcon;//广告图标
        TextView extraText;// 插入的标签
        WubaDraweeView rightImage; // 右侧图标

        ImageView checkBox;

        LinearLayout priceTagLayout; // 定价标签布局
        WubaDraweeView tagIcon;     // 标签图标
        TextView tagText;           // 标签文字
        TextView shopText;          // 门店名称
        TextView priceText;
        LineFlowLayout tagFlowLayout;
        public WubaDraweeView bottomImage;
        WubaDraweeView bottomRightImage;
        RelativeLayout picContainer;

        WubaDraweeView picImage;
        WubaDraweeView tagPic;
        TextView picLowerTag;
        WubaDraweeView leftImage;
        WubaDraweeView youXuanImage;
        WubaDraweeView adIconImage;
        LineFlowLayout topicPriceLayout;
        View commentDivider;
        // 直播图标
        LiveBeatLottieAnimView liveAnimView;
        RecycleImageView imageView;
        // 收藏按钮
        LottieFrescoView favoriteView;
    }

    /**
     * Returns the text of detailAction.content.infolog, only when that entry is a JSON object; in
     * every other case it returns an empty string. A missing content object or invalid JSON throws
     * JSONException, which is caught, so the result is also empty.
     */
    private String getInfoLog(HashMap<String, String> itemDataMap) {
        String infoLog = "";
        String detailAction = itemDataMap.get("detailAction");
        try {
            if (!TextUtils.isEmpty(detailAction)) {
                JSONObject detailActionObj = new JSONObject(detailAction);
                JSONObject content = detailActionObj.getJSONObject("content");
                if (content.has("infolog")) {
                    JSONObject logObj = content.optJSONObject("infolog");
                    if (logObj != null) {
                        infoLog = content.getString("infolog");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoLog;
    }

    private void bindFavoriteView(final int position, final HashMap<String, String> itemDataMap, CarCategoryBusinessHolder holder) {
        if (holder.favoriteView == null) {
            return;
        }

        // A missing or non-"true" hasFavorite or haveShow value parses as false.
        boolean isLoved = Boolean.parseBoolean(itemDataMap.get("hasFavorite"));
        boolean haveShow = Boolean.parseBoolean(itemDataMap.get("haveShow"));
        final String infoId = itemDataMap.get("infoID");

        long carID = CarActionUtils.parseLong(infoId);
        // The button appears only for items whose infoID parses to a positive number. Otherwise it
        // is hidden and no show log or click listener is set.
        if (carID > 0) {//如果不是车源信息 不显示收藏按钮
            holder.favoriteView.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteView.setVisibility(View.GONE);
            return;
        }
        if (isLoved) {
            holder.favoriteView.setImageURL("https://img.example/icons/favorite_selected_w72_h72.png");
        } else {
            holder.favoriteView.setImageURL("https://img.example/icons/favorite_normal_w72_h72.png");
        }
        // The haveShow flag is written into the shared item map, so the show log is sent once per
        // item, not on every rebinding of the row.
        if (!haveShow) {
            sendFavoriteLog(false, itemDataMap);
            itemDataMap.put("haveShow", String.valueOf(true));
        }

        // The listener captures the favorite state as it was at bind time. The adapter's
        // updateFavoriteState after a success is what lets a later bind see the new state.
        final boolean finalIsLoved = isLoved;

        holder.favoriteView.setOnClickListener(view -> toggleFavorite(itemDataMap, finalIsLoved, infoId, position, view));
    }

    /**
     * Sends the click log before the request, using the state before the toggle. The request adds
     * a favorite when favorite is false and cancels it when it is true.
     */
    private void toggleFavorite(HashMap map, boolean favorite, String infoId, int position, View view) {
        sendFavoriteLog(true, map);
        FavoriteController.requestFavorite(view.getContext(),
                favorite, infoId, null, null, null, new FavoriteController.FavoriteCallback() {
                    @Override
                    public void onSuccess(String responseJson) {

                        // Only a successful response changes state: the item map flag flips, the
                        // adapter is told the new state for this position, and a toast confirms
                        // it.
                        if (!favorite) {
                            map.put("hasFavorite", "true");
                            adapter.updateFavoriteState(position, true, infoId);
                            ToastUtils2.showToast("收藏成功！");
                        } else {
                            map.put("hasFavorite", "false");
                            adapter.updateFavoriteState(position, false, infoId);
                            ToastUtils2.showToast("已取消收藏！");
                        }
                    }

                    // On failure nothing changes, so the map, adapter and icon keep the old state.
                    @Override
                    public void onFail(String responseJson) {

                    }
                });
    }

    public void sendFavoriteLog(boolean isClick, HashMap<String, String> itemDataMap) {
        CarLogPair pair = null;
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, String> parammap = new HashMap<>(); // 参数
        // Reads hasFavorite before any toggle, so a click on an already favorited item logs opt as
        // "cancel" and any other click logs "collect". Show logs carry no opt.
        boolean isFavorite = Boolean.parseBoolean(itemDataMap.get("hasFavorite"));
        if (isClick) {
            pair = CarLogConstants3.FAVORITE_CLICK;
            if (isFavorite) {
                parammap.put("opt", "cancel");
            } else {
                parammap.put("opt", "collect");
            }
        } else {
            pair = CarLogConstants3.FAVORITE_SHOW;
        }
        String infoLog = getInfoLog(itemDataMap);
        // The item's infolog is sent as a parsed object with the current hasFavorite value added.
        // If CarInfoLogParser cannot parse it, the raw string is sent. With no infolog, carinfolog
        // is left out.
        if (!TextUtils.isEmpty(infoLog)) {
            // 加入自定义的信息
            JSONObject carInfoLogObj = CarInfoLogParser.parse(infoLog);
            if (carInfoLogObj != null) {
                try {
                    carInfoLogObj.putOpt("hasFavorite", itemDataMap.get("hasFavorite"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logMap.put("carinfolog", carInfoLogObj);
            } else {
                logMap.put("carinfolog", infoLog);
            }
        }
        logMap.put("eventParams", parammap);
        // The pair comes from a static field shared by all rows, and each call replaces its map
        // just before the log is written.
        pair.setMap(logMap);
        CarLogUtils.writeActionLog(context, pair);
    }
}
