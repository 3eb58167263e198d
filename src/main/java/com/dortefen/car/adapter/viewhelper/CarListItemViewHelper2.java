/*
 * Binds one car listing row. createView inflates the layout, and initViewHolder caches its child
 * views in a ViewHolder2 stored as a view tag. bindView reads that holder back and fills it from a
 * HashMap<String, String> of string fields. Several fields hold JSON or HTML text (price tags,
 * picture badge, comment tag, title markup) that is parsed during binding, and most sections set
 * visibility in both branches so a recycled row does not keep its previous item's state. The title
 * icon loads asynchronously and is guarded by a per-bind token on the title view. The favorite
 * button and the shop row start network work and write action logs, and favorite results are
 * written back into the item map and reported to the adapter by row position.
 */
package com.dortefen.car.adapter.viewhelper;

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

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.CloseableImage;
import com.hostapp.shell.main.R;
import com.dortefen.car.activity.CarIMRecommendListActivity;
import com.dortefen.car.adapter.CarBaseDialogRecyclerAdapter;
import com.dortefen.car.adapter.CarCategoryDialogBusinessAdapter;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.adapter.PriceTagAdapter;
import com.dortefen.car.constant.CarLogConstants3;
import com.dortefen.car.constant.CarLogPair;
import com.dortefen.car.controller.manager.FavoriteController;
import com.dortefen.car.detailjsonparser.common.DetailJsonParser;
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
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarListItemViewHelper2 extends BaseCarViewHelper{

    /**
     * Static switch read in bindView: when false, the yanXuan animation view is hidden even for
     * items whose yanXuan field is "true". Being static, it applies to every instance at once.
     */
    public static boolean enableYanXuanAnim = true;




    /**
     * Builds the title text with a blank prefix whose first two characters loadTitleTag later
     * covers with the icon span. Text containing both an opening and a closing font tag is parsed
     * as HTML. Any other text is kept literally with three ordinary spaces in front, so entities
     * in it are not decoded. The caller must pass a non-null string; loadTitleTag checks this
     * before calling.
     */
    private SpannableString buildFontSpannable(String str) {
        SpannableString spannable;
        if (str.contains("<font") && str.contains("</font")) {
            // Each &nbsp; becomes one character after parsing. The four entities keep the icon
            // slot from collapsing the way ordinary spaces would in HTML.
            CharSequence charSequence = TextFormatUtils.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;" + str);
            spannable = new SpannableString(charSequence);
        } else {
            spannable = new SpannableString("   " + str);
        }

        return spannable;
    }

    /**
     * Handles a tap on the shop row. An empty action does nothing. Otherwise it writes the click
     * log, opens the action through TransferHelper and, if ActionUrlUtils extracts a URL from the
     * action, requests that URL on a pool thread.
     */
    private void openShopDetail(final String detailAction) {
        if (!StringUtils.isEmpty(detailAction)) {
            CarLogUtils.writeActionLog(context, "list", "vip_jrdpclick", "4,29", "-", null);
            TransferHelper.openScheme(context, detailAction);

            final String saveUrl = ActionUrlUtils.getActionUrl(detailAction);

            if (!StringUtils.isEmpty(saveUrl)) {
                // The request runs off the UI thread, its response is discarded and any exception
                // is swallowed, so a failure here does not affect the navigation already started.
                ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                    @Override
                    public void run() {
                        Request request = new JsonRequest(saveUrl, null, new DefultJsonParser());
                        try {
                            // Redirects are turned off, so only the extracted URL itself is
                            // requested.
                            request.setRedirectsTimes(0);
                            request.closeAutoRedirects();
                            NetWorkFactory.getInstance().getNetWorkApi().request(request);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads content.infolog from the item's detailAction JSON and returns that object as a JSON
     * string. Returns an empty string when detailAction is empty, when infolog is missing or is
     * not an object, or when parsing throws, for example when content is absent.
     */
    private String getInfoLog(HashMap<String, String> item) {
        String infoLog = "";
        String detailAction = item.get("detailAction");
        try {
            if (!TextUtils.isEmpty(detailAction)) {
                JSONObject jsonObject = new JSONObject(detailAction);
                JSONObject dataObj = jsonObject.getJSONObject("content");
                if (dataObj.has("infolog") && dataObj.optJSONObject("infolog") != null) {
                    infoLog = dataObj.getString("infolog");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoLog;
    }


    /**
     * Writes the click log before the request, so its opt field reflects the state before the
     * toggle: a currently favorited item logs cancel. On success, the item map and the adapter
     * receive the flipped state. On failure nothing changes, so the icon keeps its old image.
     */
    private void toggleFavorite(final HashMap<String, String> holder, final boolean isFavorite, final String infoId, final int position, View v) {
        sendFavoriteLog(true,holder);
        FavoriteController.requestFavorite(v.getContext(), isFavorite, infoId, null, null, null, new FavoriteController.FavoriteCallback() {
            @Override
            public void onSuccess(String msg) {
                // isFavorite is the state captured at bind time, so false here means the request
                // has just added the favorite.
                if (!isFavorite) {
                    holder.put("hasFavorite", "true");
                    adapter.updateFavoriteState(position,true,infoId);
                    ToastUtils2.showToast("收藏成功！");
                } else {
                    holder.put("hasFavorite", "false");
                    adapter.updateFavoriteState(position,false,infoId);
                    ToastUtils2.showToast("已取消收藏！");
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }



    /**
     * Returns at once when the layout has no favorite icon. The icon is shown only for items whose
     * infoID parses to a positive number, and it uses the on or off image according to
     * hasFavorite; a missing hasFavorite parses as false. The click handler captures the position,
     * infoId and favorite state read during this bind.
     */
    private void bindFavoriteIcon(final int position,HashMap<String, String> item,ViewHolder2 holder) {

        if(holder.favoriteIcon == null)
            return;

        final HashMap<String, String> holders = item;

        final boolean isFavorite = Boolean.parseBoolean(item.get("hasFavorite"));
        boolean haveShow = Boolean.parseBoolean(item.get("haveShow"));
        final String infoId = item.get("infoID");
        if (CarActionUtils.parseLong(infoId) > 0) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            if (isFavorite) {
                holder.favoriteIcon.setImageURL("https://cdn.example/picasso/favorite_on__w72_h72.png");
            } else {
                holder.favoriteIcon.setImageURL("https://cdn.example/picasso/favorite_off__w72_h72.png");
            }

            // exposure log is sent only once per item
            if(!haveShow){
                sendFavoriteLog(false,item);
                // The flag is kept in the item map rather than on the view, so it survives view
                // recycling and a rebind of the same item does not log again.
                item.put("haveShow","true");
            }


            ((View)holder.favoriteIcon).setOnClickListener(view -> toggleFavorite(holders, isFavorite,infoId,position,view));

        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }

    }

    /**
     * The context is later used for resources, logging and image loading. The adapter supplies row
     * helpers such as bindPicTag, parseCommentTag and updateFavoriteState.
     */
    public CarListItemViewHelper2(Context context,CarBaseDialogRecyclerAdapter adapter) {
        super(context,adapter);
    }

    /**
     * Sets the title with an icon drawn over its leading characters. A fresh token is stored on
     * the title view under the title's id, and the callback touches the view only if that token is
     * still there, so a row rebound to another item before the bitmap arrives ignores the stale
     * result. On failure the raw title is set, without the HTML parsing used elsewhere.
     */
    private void loadTitleTag(WeakReference<TextView> wtv, String iconUrl, String title) {
        // The reference is weak, so the row may already be gone; in that case nothing is loaded.
        if (wtv.get() == null || iconUrl == null || context == null || title == null) return;

        SpannableString spannable = buildFontSpannable(title);
        final Object token = new Object();
        wtv.get().setTag(R.id.list_item_car_title, token);

        BitmapLoader.loadBitmap(context, iconUrl, new BitmapLoader.BitmapCallback() {
            @Override
            public void onSuccess(@Nullable Bitmap load) {
                if (wtv.get() == null || wtv.get().getTag(R.id.list_item_car_title) != token) return;
                try {
                    Bitmap bitmap = load;
                    // icons are designed for 3x density
                    float density = 1.0f * DensityUtils.dip2px(context, 1) / 3;
                    if (density != 1.0f) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(density, density);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    // The builder copies the prefixed text, so the span is added to a fresh copy
                    // and the shared spannable is left unchanged.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(spannable);
                    if (wtv.get() != null) {
                        spannableString.setSpan(new BitmapSpan(wtv.get().getContext(), bitmap), 0, 2,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        wtv.get().setText(spannableString);
                    }
                } catch (Exception e) {
                    // Any failure while scaling or setting the span is only logged, and the title
                    // view keeps whatever text it already had.
                    LogUtils2.log(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> closeableReferenceDataSource) {
                if (wtv.get() != null && wtv.get().getTag(R.id.list_item_car_title) == token) wtv.get().setText(title);
            }
        });
    }

    @Override
    public void bindView(final int position, View convertView, ViewGroup parent, Object bean) {
        // initViewHolder stored the holder under this key, so every view passed here must have
        // been made by createView.
        ViewHolder2 holder = (ViewHolder2) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        HashMap<String, String> item = (HashMap<String, String>) bean;
        // Keeps the row's data on the view under a separate key so it can be read back from the
        // view later.
        convertView.setTag(R.layout.material_chip_input_combo, item);

        final String title = item.get("title");
        final String dataTypeColor = item.get("dataTypeColor");
        final String dataTypeDesc = item.get("dataTypeDesc");
        final String miaoshu = item.get("miaoshu");
        final String picUrl = item.get("picUrl");
        final String price = item.get("price");
        //价格tag
        final String priceTags = item.get("priceTags");
        // May be null when the field is absent or does not parse; only its first entry is shown
        // further down.
        List<PriceTag> priceTagList = LogParamsParser.parseList(item.get("topicPriceTags"), PriceTag.class);
        final String priceUnit = item.get("priceUnit");
        final String picLowerTag = item.get("picLowerTag");
        final String tagOnPic = item.get("tagOnPic");
        final String shopName = item.get("shopName");
        String titleTagL = item.get("titleTag");
        String titleTagLeftImg = item.get("titleTagLeft");
        // 默认使用titleTagLeft
        String titleTag = titleTagL;
        if (titleTagLeftImg != null && !titleTagLeftImg.isEmpty()) titleTag = titleTagLeftImg;
        String yanXuan = item.get("yanXuan");
        final String shopDetailAction = item.get("shopdetailAction");

        if (holder.yanXuanAnim != null) {
            // The animation view is shown only when both the item flag and the static switch allow
            // it.
            if ("true".equals(yanXuan) && CarListItemViewHelper2.enableYanXuanAnim) {
                holder.yanXuanAnim.setVisibility(View.VISIBLE);
                // J is deferred with post, so it runs from the UI thread's queue after this bind
                // returns rather than during it.
                holder.yanXuanAnim.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.yanXuanAnim.J();
                    }
                });
            } else {
                holder.yanXuanAnim.setVisibility(View.GONE);
                holder.yanXuanAnim.I();
            }
        }

        // A null adapter or one whose isShowPic is false hides the picture completely.
        if (adapter != null && adapter.isShowPic()) {
            holder.carImage.setVisibility(View.VISIBLE);

            String youXuanPicUrl = item.get("youXuanPicUrl");
            RoundingParams roundingParams = new RoundingParams();
            // With a youXuan overlay image, the main picture rounds only its top-left and
            // top-right corners (4 dp each) and keeps the bottom corners square. Otherwise all
            // four corners are rounded by 4 dp.
            if (!TextUtils.isEmpty(youXuanPicUrl) && holder.youXuanImage != null) {
                roundingParams.setCornersRadii(DimenUtils.dip2px(context, 4), DimenUtils.dip2px(context, 4), 0, 0);
                holder.youXuanImage.setVisibility(View.VISIBLE);
                holder.youXuanImage.setImageURL(youXuanPicUrl);
            } else {
                if (holder.youXuanImage != null) {
                    holder.youXuanImage.setVisibility(View.GONE);
                }
                roundingParams.setCornersRadii(DimenUtils.dip2px(context, 4), DimenUtils.dip2px(context, 4), DimenUtils.dip2px(context, 4), DimenUtils.dip2px(context, 4));
            }
            // The rounding is applied to the hierarchy before the new image URI is requested
            // below.
            GenericDraweeHierarchy hierachy = holder.carImage.getHierarchy();
            hierachy.setRoundingParams(roundingParams);
            holder.carImage.setHierarchy(hierachy);
            // The thumbnail is requested resized to 120 x 90 dp.
            holder.carImage.setResizeOptionsImageURI(UriUtil.parseUri(picUrl), DimenUtils.dip2px(context, 120),
                    DimenUtils.dip2px(context, 90));
        } else {
            holder.carImage.setVisibility(View.GONE);
        }

        String shipin = item.get("shiPin");
        //是否是视频
        final boolean isVideo = "true".equals(shipin);
        if (isVideo) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.bindPicLowerTag(holder.picLowerTagView, picLowerTag);
        }


        if (!TextUtils.isEmpty(tagOnPic)) {
            try {
                // tagOnPic must be a JSON object with "img_url". If it is empty or parsing fails,
                // the image view stays hidden.
                holder.picPriceTypeImage.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject(tagOnPic);
                String tag = jsonObject.optString("img_url");
                if (!TextUtils.isEmpty(tag)) {
                    holder.picPriceTypeImage.setVisibility(View.VISIBLE);
                    // The badge is requested resized to 23 x 12 dp.
                    holder.picPriceTypeImage.setResizeOptionsImageURI(UriUtil.parseUri(tag),
                            DimenUtils.dip2px(context, 23),
                            DimenUtils.dip2px(context, 12));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (holder.picPriceTypeImage != null) {
                holder.picPriceTypeImage.setVisibility(View.GONE);
            }
        }



        // Clearing the token makes any title icon load still pending from an earlier bind of this
        // view discard its result, even when this item takes the plain-text branch.
        holder.titleView.setTag(R.id.list_item_car_title, null);
        if (TextUtils.isEmpty(title)) {
            holder.titleView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(titleTag)) {
            holder.titleView.setVisibility(View.VISIBLE);
            WeakReference<TextView> wtv = new WeakReference<TextView>(holder.titleView);
            loadTitleTag(wtv, titleTag, title);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            // Without an icon, the title is always parsed as HTML, whereas the icon path parses it
            // only when font tags are present.
            holder.titleView.setText(TextFormatUtils.fromHtml(StringUtils.nvl(title)));
        }

        if (TextUtils.isEmpty(miaoshu)) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(miaoshu);
        }


        // The top label is hidden for every item; neither branch below shows it again.
        holder.isTopText.setVisibility(View.GONE);


        // The checkbox appears only inside CarIMRecommendListActivity, and it is selected only
        // when the item's selected field is exactly "true".
        if ((Activity) context instanceof CarIMRecommendListActivity) {
            holder.isTopText.setVisibility(View.GONE);
            if (holder.checkbox != null) {
                holder.checkbox.setVisibility(View.VISIBLE);
                if ("true".equals(item.get("selected"))) {
                    holder.checkbox.setSelected(true);
                } else {
                    holder.checkbox.setSelected(false);
                }
            }
        } else {
            if (holder.checkbox != null) {
                holder.checkbox.setVisibility(View.GONE);
            }
        }


        // priceTags is a JSON array, and only entries 0 and 1 are used. Entry 0 fills the main
        // price. Entry 1 shows either a picture badge from picurl or a colored secondary text. A
        // parse error stops the loop silently and leaves the views as set so far.
        if (!TextUtils.isEmpty(priceTags)) {
            if (holder.tagNumLayout != null) {
                holder.tagNumLayout.setVisibility(View.VISIBLE);
            }
            try {
                JSONArray jsonArray = new JSONArray(priceTags);
                int length = jsonArray.length();
                // The secondary price text starts hidden and only entry 1 can show it, so a
                // one-entry array leaves it hidden; the comment block below depends on this.
                holder.carPriceText.setVisibility(View.GONE);
                for (int i = 0; i < length; i++) {
                    String text = jsonArray.getJSONObject(i).optString("text");
                    String color = jsonArray.getJSONObject(i).optString("color");
                    if (i == 0) {
                        holder.priceText.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(text)) {
                            // "|" separates the small-sized part from the large-sized part
                            if (text.contains("|")) {
                                // Example: "ab|12.5" gives index 2 and text "ab12.5", so "ab" is
                                // drawn at 12 sp and "12.5" at 16 sp. replace removes every bar,
                                // but the index comes from the first one.
                                int index = text.indexOf("|");
                                text = text.replace("|", "");
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, 12)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(context, 16)), index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.priceText.setText(spannableStringBuilder);
                            } else {
                                // Without a bar, the text gets priceUnit appended, or the default
                                // unit when priceUnit is empty, and then the text appearance from
                                // TextAppearanceUtils.
                                if (TextUtils.isEmpty(priceUnit)) {
                                    holder.priceText.setText(text + "万");
                                } else {
                                    holder.priceText.setText(text + priceUnit);
                                }
                                holder.priceText.setTextAppearance(context, TextAppearanceUtils.getTextAppearance(context));
                            }
                        } else {
                            holder.priceText.setVisibility(View.GONE);
                        }
                    }
                    if (i == 1) {
                        String lowerPicUrl = jsonArray.getJSONObject(i).optString("picurl");
                        if (!TextUtils.isEmpty(lowerPicUrl)) {
                            holder.priceTypeImage.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.loadImage(holder.priceTypeImage, lowerPicUrl, 0, DimenUtils.dip2px(context, 15));
                        } else {
                            holder.priceTypeImage.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(text)) {
                                holder.carPriceText.setVisibility(View.VISIBLE);
                                holder.carPriceText.setText(text);
                                // An invalid color string makes parseColor throw, and the text
                                // then keeps its current color.
                                try {
                                    holder.carPriceText.setTextColor(Color.parseColor(color));
                                } catch (Exception e) {

                                }
                            } else {
                                holder.carPriceText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            if (holder.tagNumLayout != null) {
                holder.tagNumLayout.setVisibility(View.GONE);
            }
            holder.carPriceText.setVisibility(View.GONE);
        }


        String carTags = item.get("carTags");
        if (TextUtils.isEmpty(carTags)) {
            if (holder.carTagLayout != null) {
                holder.carTagLayout.setVisibility(View.GONE);
            }
        } else {
            if (holder.carTagLayout != null) {
                // Tags are limited to one line, and the yanXuan flag is passed on to
                // CarTagAdapter.
                holder.carTagLayout.setmLineCount(1);
                holder.carTagLayout.setVisibility(View.VISIBLE);
                holder.carTagLayout.setAdapter(new CarTagAdapter(context, DetailJsonParser.parseTags(carTags), "true".equals(yanXuan)));
            }
        }

        String picTag = item.get("picTag");
        if (adapter != null) {
            adapter.bindPicTag(picTag, holder.carsText, holder.pointImage,
                    holder.pointRightImage, holder.reasonImage);
        }

        // A missing showAdIcon parses as false and hides the icon.
        boolean showAdIcon = Boolean.parseBoolean(item.get("showAdIcon"));
        if (holder.adIcon != null) {
            holder.adIcon.setVisibility(showAdIcon ? View.VISIBLE : View.GONE);
        }

        if (holder.pagxPriceTagLayout != null) {
            if (priceTagList != null && priceTagList.size() > 0) {
                holder.pagxPriceTagLayout.setVisibility(View.VISIBLE);
                // Only the first tag is shown; the list is non-empty here, so subList(0, 1) is in
                // range.
                List<PriceTag> priceTagTop = priceTagList.subList(0, 1);
                holder.pagxPriceTagLayout.setAdapter(new PriceTagAdapter(context, priceTagTop));
            } else {
                holder.pagxPriceTagLayout.setVisibility(View.GONE);
            }
        }
        String commenttag = item.get("commenttag");
        // The comment block needs a non-null commenttag and a hidden secondary price text, so an
        // entry 1 of priceTags that has text takes precedence. An empty commenttag is not null and
        // still enters this branch.
        if (commenttag != null && holder.carPriceText.getVisibility() != View.VISIBLE) {

            if (holder.commentServiceLayout != null) {
                holder.carPriceText.setVisibility(View.GONE);
                holder.commentServiceLayout.setVisibility(View.VISIBLE);
            }

            // parseCommentTag splits the tag into comment text, comment count and a default text.
            CarCategoryDialogBusinessAdapter.CommentTagInfo info = adapter.parseCommentTag(commenttag);
            if (!TextUtils.isEmpty(info.getCommenttext()) && holder.commentText != null) {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.commentText.setText(info.getCommenttext());
            } else {
                if (holder.commentText != null) {
                    holder.commentText.setVisibility(View.GONE);
                }
            }

            // With a count, the rating number is set and the service text shows. Without a count,
            // the service text hides and the default text is set instead.
            if (!TextUtils.isEmpty(info.getCommentcount())) {
                if (holder.ratingNumText != null) {
                    holder.ratingNumText.setText(info.getCommentcount());
                }
                if (holder.commentServiceText != null) {
                    holder.commentServiceText.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.commentServiceText != null) {
                    holder.commentServiceText.setVisibility(View.GONE);
                }
                if (holder.commentDefaultText != null) {
                    holder.commentDefaultText.setText(info.getDefaulttext());
                }
            }
            // The divider between text and count appears only when both are present.
            if (!TextUtils.isEmpty(info.getCommenttext()) && !TextUtils.isEmpty(info.getCommentcount())) {
                if (holder.commentLine != null) {
                    holder.commentLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.commentLine != null) {
                    holder.commentLine.setVisibility(View.GONE);
                }
            }


        } else {
            if (holder.commentServiceLayout != null) {
                holder.commentServiceLayout.setVisibility(View.GONE);
            }
        }

        // The image layout is hidden for every item.
        if (holder.imageLayout != null) {
            holder.imageLayout.setVisibility(View.GONE);
        }

        if (holder.companyLayout != null) {
            if (!TextUtils.isEmpty(shopName)) {
                holder.companyLayout.setVisibility(View.VISIBLE);
                holder.companyText.setText(shopName);

                // The enter hint, the divider and the click handler appear only when a shop action
                // exists. The exposure log is written on each bind that shows them, as long as an
                // adapter is set.
                if (!TextUtils.isEmpty(shopDetailAction)) {
                    holder.enterCompanyText.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        CarLogUtils.writeActionLog(context, "list", "vip_jrdpshow", "-", "-", null);
                    }
                    holder.companyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            openShopDetail(shopDetailAction);
                        }
                    });
                } else {
                    holder.enterCompanyText.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    // Clearing the listener stops a recycled row from opening the previous item's
                    // shop.
                    holder.companyLayout.setOnClickListener(null);
                }
            } else {
                holder.companyLayout.setVisibility(View.GONE);
            }
        }

        // Favorite binding runs last and returns early when the layout has no favorite icon.
        bindFavoriteIcon(position,item,holder);

    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // initViewHolder must run before returning, because bindView reads the holder back from
        // the view's tag.
        View convertView = LayoutInflater.from(context).inflate(R.layout.wb_car_itemview_recommendlist, parent, false);
        initViewHolder(convertView);
        return convertView;
    }

    /**
     * Looks up each child view once and stores the holder under the
     * R.layout.mtrl_alert_dialog_actions key, the same key bindView reads. findViewById returns
     * null for ids the inflated layout lacks, which is why bindView checks several of these fields
     * before using them.
     */
    public void initViewHolder(View convertView) {
        ViewHolder2 holder = new ViewHolder2();
        holder.picLowerTagView = (TextView) convertView.findViewById(R.id.picLowerTagView);
        holder.carImage = (WubaDraweeView) convertView
                .findViewById(R.id.list_item_car_image);
        holder.youXuanImage = (WubaDraweeView) convertView
                .findViewById(R.id.list_item_car_image_youxuan);
        holder.videoIcon = (RecycleImageView) convertView
                .findViewById(R.id.video_icon);
        holder.yanXuanAnim = (LiveBeatLottieAnimView) convertView.findViewById(R.id.yan_xuan_anim);
        holder.titleView = (TextView) convertView
                .findViewById(R.id.list_item_car_title);
        holder.descView = (TextView) convertView
                .findViewById(R.id.list_item_car_descrip);
        holder.commentNumText = (TextView) convertView
                .findViewById(R.id.text_comment_num);
        holder.commentServiceText = (TextView) convertView
                .findViewById(R.id.module_comment_text_service);
        holder.imageLayout = (RelativeLayout) convertView
                .findViewById(R.id.list_item_car_image_layout);
        holder.commentServiceLayout = (LinearLayout) convertView
                .findViewById(R.id.linear_comment_text_service);
        holder.commentText = (TextView) convertView.findViewById(R.id.text_comment_text_service);
        holder.ratingNumText = (TextView) convertView.findViewById(R.id.textView_comment_rating_num);
        holder.commentDefaultText = (TextView) convertView.findViewById(R.id.text_comment_num_default);
        holder.tagNumLayout = (LinearLayout) convertView.findViewById(R.id.layout_tag_num);
        holder.collectButton = (WubaDraweeView) convertView.findViewById(R.id.btn_xp_collect);
        holder.commentLine = convertView.findViewById(R.id.line_comment);
        holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
        holder.priceTypeImage = (WubaDraweeView) convertView
                .findViewById(R.id.list_item_car_price_type);
        holder.carPriceText = (TextView) convertView.findViewById(R.id.list_item_car_price);
        holder.isTopText = (TextView) convertView
                .findViewById(R.id.list_item_car_istop);
        holder.checkbox = (ImageView) convertView
                .findViewById(R.id.item_checkbox);
        holder.carTagLayout = (LineFlowLayout) convertView.findViewById(R.id.list_item_car_tag);
        holder.carsText = (TextView) convertView
                .findViewById(R.id.list_item_car_cars);
        holder.pointImage = (WubaDraweeView) convertView
                .findViewById(R.id.list_item_point);
        holder.pointRightImage = (WubaDraweeView) convertView
                .findViewById(R.id.list_item_point_right);
        holder.reasonImage = (WubaDraweeView) convertView
                .findViewById(R.id.list_item_car_reason);
        holder.picPriceTypeImage = (WubaDraweeView) convertView
                .findViewById(R.id.list_item_pic_price_type);
        holder.itemLayout = convertView.findViewById(R.id.car_list_item_layout);
        holder.yichengPriceLayout = convertView.findViewById(R.id.yicheng_price_layout);
        holder.companyLayout = convertView.findViewById(R.id.layout_company);
        holder.companyText = convertView.findViewById(R.id.tv_company);
        holder.enterCompanyText = convertView.findViewById(R.id.enter_company);
        holder.divider = convertView.findViewById(R.id.divider);
        holder.pagxPriceTagLayout = (LineFlowLayout) convertView.findViewById(R.id.list_item_car_pagx_price_tag);
        holder.adIcon = (WubaDraweeView) convertView.findViewById(R.id.ad_icon);
        holder.favoriteIcon = convertView.findViewById(R.id.topic);
        convertView.setTag(R.layout.mtrl_alert_dialog_actions, holder);
    }



    /**
     * Writes either the favorite click log or its exposure log. For clicks, eventParams.opt is
     * cancel when the item is currently favorited and collect otherwise; exposure logs carry an
     * empty eventParams. When the infolog parses, the current hasFavorite value is added to it.
     * When CarInfoLogParser returns null, the raw string is logged, and with no infolog the
     * carinfolog key is left out.
     */
    public void sendFavoriteLog(boolean isClick,HashMap<String, String> item) {
        HashMap<String, Object> logMap = new HashMap<>();
        HashMap<String, Object> eventParamsMap = new HashMap<>();
        CarLogPair carLogPair = null;
        boolean isFavorite = Boolean.parseBoolean(item.get("hasFavorite"));
        if (isClick) {
            carLogPair = CarLogConstants3.FAVORITE_CLICK;
            if (isFavorite) {
                eventParamsMap.put("opt", "cancel");
            } else {
                eventParamsMap.put("opt", "collect");
            }
        } else {
            carLogPair = CarLogConstants3.FAVORITE_SHOW;
        }
        String carinfolog = getInfoLog(item);
        if (!TextUtils.isEmpty(carinfolog)) {
            JSONObject jsonObject = CarInfoLogParser.parse(carinfolog);
            if (jsonObject != null) {
                try {
                    jsonObject.putOpt("hasFavorite", item.get("hasFavorite"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logMap.put("carinfolog", jsonObject);
            } else {
                logMap.put("carinfolog", carinfolog);
            }
        }
        logMap.put("eventParams", eventParamsMap);
        // The constant pair receives this call's map just before it is written.
        carLogPair.setMap(logMap);
        CarLogUtils.writeActionLog(context, carLogPair);
    }



    /**
     * Holds the row's child views. initViewHolder fills it once, and bindView reads it on every
     * bind. A field is null when the inflated layout lacks that view.
     */
    public class ViewHolder2 extends AdapterHolder {
        WubaDraweeView carImage;
        TextView picLowerTagView;
        WubaDraweeView youXuanImage;
        RecycleImageView videoIcon;
        LiveBeatLottieAnimView yanXuanAnim;

        public TextView titleView;
        public TextView descView;

        LinearLayout tagNumLayout;
        RelativeLayout imageLayout;
        LinearLayout commentServiceLayout;

        public TextView commentNumText;
        public TextView commentServiceText;
        TextView commentText;
        View commentLine;
        TextView ratingNumText;
        TextView commentDefaultText;
        public WubaDraweeView collectButton;
        TextView priceText;
        WubaDraweeView priceTypeImage;
        TextView carPriceText;
        TextView isTopText;
        ImageView checkbox;

        LineFlowLayout carTagLayout;
        TextView carsText;
        WubaDraweeView pointImage;
        WubaDraweeView pointRightImage;
        WubaDraweeView reasonImage;
        LineFlowLayout pagxPriceTagLayout;
        WubaDraweeView picPriceTypeImage;
        View itemLayout;
        RelativeLayout yichengPriceLayout;

        RelativeLayout companyLayout;
        TextView companyText;
        TextView enterCompanyText;
        ImageView divider;

        WubaDraweeView adIcon;
        LottieFrescoView favoriteIcon;
    }

}
