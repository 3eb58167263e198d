/*
 * Binds one car listing row in a list. createView inflates the row layout, and initViews caches
 * its child views in an ItemHolder stored as a view tag. bindView later reads that holder back and
 * fills it from a string map of listing fields. Most fields decide whether a view is shown or
 * hidden, several are JSON strings parsed in place, and the title may get a remote icon drawn in
 * front of it when an asynchronous bitmap load finishes. The favorite button and shop row attach
 * click handlers that log actions and then send a favorite request or jump to a shop action. The
 * row's data map is written back to, so it is state shared between binds and callbacks.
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
import com.app.main.res.R;
import com.dortefen.car.activity.CarIMRecommendListActivity;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.adapter.ListDataAdapter;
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
import com.dortefen.car.utils.ImageLoaderUtils;
import com.dortefen.car.utils.LogParamsParser;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.DensityUtils;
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
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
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

/**
 * View helper for the main car list item. It holds the adapter and context given to its
 * constructor and reuses them in every bind, click handler and log call.
 */
public class CarListItemHelper extends BaseViewHelper {
    /**
     * Plain cache of the row's child views, filled once by initViews. Several of these views are
     * checked for null before use in bindView because the layout may not contain them.
     */
    public class ItemHolder extends AdapterHolder {
        WubaDraweeView adIconView;
        WubaDraweeView cornerPic;
        public WubaDraweeView extraPic;
        WubaDraweeView picture;
        WubaDraweeView picTagFirst;
        TextView picTagLeft;
        WubaDraweeView picTagSecond;
        WubaDraweeView tagPicThird;
        WubaDraweeView tagPic;
        WubaDraweeView youXuanPic;  //优选图片

        TextView tagFirstText;
        TextView tagSecondText;
        LinearLayout tagsLayout;

        TextView hiddenLabel;

        public TextView priceView;
        public TextView titleView;

        public TextView commentLabel;
        LinearLayout commentRow;
        TextView commentText;
        TextView commentSubText;
        TextView commentTextLeft;
        public TextView commentTitleRow;
        View commentDivider;

        LineFlowLayout carTagsLayout;
        RelativeLayout yanXuanBadge;
        RelativeLayout shopRow;
        TextView shopNameView;
        TextView shopActionView;
        ImageView shopArrow;
        LineFlowLayout topicPriceList;

        ImageView selectCheck;

        TextView lowerTag;

        LiveBeatLottieAnimView liveBeatAnim;

        RelativeLayout extraRow;

        RecycleImageView videoIcon;  //视频标识

        View videoFlag;

        LottieFrescoView favoriteButton;
    }

    // 优选动画开关
    public static boolean animationEnabled = true;

    public CarListItemHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }


    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Object object) {
        // The holder is read back under the same tag key that initViews used to store it, so
        // convertView must come from createView or initViews, or the cast yields null.
        final ItemHolder holder = (ItemHolder) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        HashMap<String, String> data = (HashMap<String, String>) object;

        // Attaches the bound map to the row view under a second key, so anything holding the view
        // can recover the listing it shows.
        convertView.setTag(R.layout.material_chip_input_combo, data);

        String title = data.get("title");
        final String tagColorStr = data.get("dataTypeColor");
        String des = data.get("dataTypeDesc");

        final String shopAction;
        String miaoshu = data.get("miaoshu");
        String picUrl = data.get("picUrl");
        String price = data.get("price");
        String tagList = data.get("priceTags");
        // Parses the JSON array in topicPriceTags into PriceTag objects. Further down only the
        // first element is shown.
        List<PriceTag> tagTopList = LogParamsParser.parseList(data.get("topicPriceTags"), PriceTag.class);

        String priceUnit = data.get("priceUnit");
        String lowerTagUrl = data.get("picLowerTag");
        String tagOnPic = data.get("tagOnPic");
        String shopName = data.get("shopName");
        String shopDetailAction = data.get("shopdetailAction");
        String picTagUrl = data.get("picTag");
        String titleTag = data.get("titleTag");
        String titleTagLeft = data.get("titleTagLeft");
        // A non-empty titleTagLeft replaces titleTag, so it becomes the icon URL passed to
        // setTextWithIcon.
        if (titleTagLeft != null && !titleTagLeft.isEmpty()) {
            titleTag = titleTagLeft;
        }
        final String yanXuan = data.get("yanXuan");

        // The beat animation is shown only when yanXuan is exactly "true" and the static
        // animationEnabled switch is on. Because the switch is static, changing it affects every
        // instance at its next bind. J() is posted, so it runs on a later pass of the view's
        // message queue. Otherwise the view is hidden and I() is called directly, which also
        // covers recycled rows that had it running.
        if (holder.liveBeatAnim != null) {
            if ("true".equals(yanXuan) && animationEnabled) {
                holder.liveBeatAnim.setVisibility(View.VISIBLE);
                holder.liveBeatAnim.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.liveBeatAnim.J();
                    }
                });
            } else {
                holder.liveBeatAnim.setVisibility(View.GONE);
                holder.liveBeatAnim.I();
            }
        }

        shopAction = shopDetailAction;
        // The adapter must be an AbsListDataAdapter, or this cast throws. The same cast is
        // repeated for the click list, the category path and the logs.
        if (((AbsListDataAdapter) adapter).isShowPic()) {
            holder.picture.setVisibility(View.VISIBLE);

            String youXuanPicUrl = data.get("youXuanPicUrl");  //优选图片
            RoundingParams roundingParams = new RoundingParams(); //圆角设置
            // Fresco's setCornersRadii takes top-left, top-right, bottom-right and bottom-left.
            // When the extra youXuan image is present, only the two top corners of the main
            // picture are rounded by 4dp. Otherwise all four are.
            if (!TextUtils.isEmpty(youXuanPicUrl) && holder.youXuanPic != null) {
                roundingParams.setCornersRadii(DimenUtils.dip2px(context, 4),
                        DimenUtils.dip2px(context, 4), 0, 0);
                holder.youXuanPic.setVisibility(View.VISIBLE);
                holder.youXuanPic.setImageURL(youXuanPicUrl);
            } else {
                if (holder.youXuanPic != null) holder.youXuanPic.setVisibility(View.GONE);
                roundingParams.setCornersRadii(DimenUtils.dip2px(context, 4),
                        DimenUtils.dip2px(context, 4),
                        DimenUtils.dip2px(context, 4),
                        DimenUtils.dip2px(context, 4));
            }
            // The modified hierarchy is set back so the new rounding applies to this bind rather
            // than the previous row's settings. The image is then decoded at a size of 120 by 90
            // dp.
            GenericDraweeHierarchy hierarchy = holder.picture.getHierarchy();
            hierarchy.setRoundingParams(roundingParams);
            holder.picture.setHierarchy(hierarchy);
            holder.picture.setResizeOptionsImageURI(UriUtil.parseUri(picUrl), DimenUtils.dip2px(context, 120), DimenUtils.dip2px
                    (context, 90));
        } else {
            holder.picture.setVisibility(View.GONE);
        }
        String shipinFlag = data.get("shiPin");
        // The video icon is shown only for the exact string "true". Any other value, including a
        // missing key, hides it.
        if ("true".equals(shipinFlag)) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        adapter.bindBadge(holder.lowerTag, lowerTagUrl);

        // tagOnPic is a JSON object whose img_url names the corner image. The corner view is
        // hidden first and shown again only when img_url is non-empty, so malformed JSON or an
        // empty URL leaves it hidden.
        if (!TextUtils.isEmpty(tagOnPic)) {
            if (holder.cornerPic != null) holder.cornerPic.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(tagOnPic);
                String imgUrl = jsonObject.optString("img_url");
                if (!TextUtils.isEmpty(imgUrl)) {
                    holder.cornerPic.setVisibility(View.VISIBLE);
                    holder.cornerPic.setResizeOptionsImageURI(UriUtil.parseUri(imgUrl), DimenUtils.dip2px(context, 23), DimenUtils.dip2px
                            (context, 12));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (holder.cornerPic != null) holder.cornerPic.setVisibility(View.GONE);
        }

        // Rows whose position is in the adapter's clicked list are greyed. Their title is also
        // flattened to plain text through fromHtml(...).toString(), which drops any HTML styling
        // before the title is used below.
        if (((AbsListDataAdapter) adapter).getClickItemList().containsKey(position)) {
            title = TextFormatUtils.fromHtml(StringUtils.nvl(title)).toString();
            holder.titleView.setTextColor(context.getResources().getColor(R.color.common_gray_4));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.common_gray_4));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.common_gray_1));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.common_gray_2));
        }
        //如果没有标题，则不显示
        holder.titleView.setTag(R.id.title_view, null);
        // The tag line just above clears any pending icon token. This makes an image load started
        // by an earlier bind of this recycled view ignore its result. An empty title hides the
        // view. A title with an icon URL goes through setTextWithIcon, and the rest are rendered
        // from HTML.
        if (TextUtils.isEmpty(title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(titleTag)) {
                holder.titleView.setVisibility(View.VISIBLE);
                setTextWithIcon(new WeakReference<>(holder.titleView), titleTag, title);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(TextFormatUtils.fromHtml(StringUtils.nvl(title)));
            }
        }

        // The miaoshu field, not price, is what fills priceView.
        if (TextUtils.isEmpty(miaoshu)) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(miaoshu);
        }

        // The context is cast to Activity, so this helper must be created with an Activity
        // context. Only inside CarIMRecommendListActivity is the selection check shown, and its
        // selected state mirrors selected being "true". The hidden label is hidden in both cases.
        if (!(((Activity) context) instanceof CarIMRecommendListActivity)) {
            holder.hiddenLabel.setVisibility(View.GONE);

            if (holder.selectCheck != null) {
                holder.selectCheck.setVisibility(View.GONE);
            }
        } else {
            holder.hiddenLabel.setVisibility(View.GONE);
            if (holder.selectCheck != null) {
                holder.selectCheck.setVisibility(View.VISIBLE);
                String selected = data.get("selected");
                if ("true".equals(selected)) {
                    holder.selectCheck.setSelected(true);
                } else {
                    holder.selectCheck.setSelected(false);
                }
            }
        }

        // priceTags is a JSON array. Element 0 feeds tagFirstText, element 1 feeds either the tag
        // picture or tagSecondText, and later elements are ignored. tagSecondText is hidden before
        // the loop so a recycled row with a one-element list does not keep old text.
        if (!TextUtils.isEmpty(tagList)) {
            //显示标签
            if (holder.tagsLayout != null) {
                holder.tagsLayout.setVisibility(View.VISIBLE);
            }
            // Any exception while parsing or binding is caught and dropped, so views already set
            // in this loop keep their values and later elements are skipped.
            try {
                JSONArray array = new JSONArray(tagList);
                int size = array.length();
                holder.tagSecondText.setVisibility(View.GONE);
                for (int i = 0; i < size; i++) {
                    String text = array.getJSONObject(i).optString("text");
                    String textColor = array.getJSONObject(i).optString("color");

                    if (i == 0) {
                        holder.tagFirstText.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(text)) {
                            // A pipe marks where the text changes size. For example, "From|12.8"
                            // becomes "From12.8" with splitIndex 4, so "From" is drawn at 12sp and
                            // "12.8" at 16sp. splitIndex is taken before the pipe is removed, so
                            // it points at the first character after the pipe.
                            if (text.contains("|")) {
                                int splitIndex = text.indexOf("|");
                                text = text.replace("|", "");

                                SpannableStringBuilder builder = new SpannableStringBuilder(text);

                                AbsoluteSizeSpan parityLineSizeSpan =
                                        new AbsoluteSizeSpan(DimenUtils.sp2px(context, 12));
                                builder.setSpan(parityLineSizeSpan,
                                        0, splitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                AbsoluteSizeSpan priceTagTextSizeSpan =
                                        new AbsoluteSizeSpan(DimenUtils.sp2px(context, 16));
                                builder.setSpan(priceTagTextSizeSpan,
                                        splitIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                holder.tagFirstText.setText(builder);
                            } else {
                                // Without a pipe, the unit is appended, defaulting to the Chinese
                                // unit character when priceUnit is empty. For example, text "8.5"
                                // with no unit is shown as 8.5 followed by that character. The
                                // text appearance is then reset from TextAppearanceUtils.
                                if (TextUtils.isEmpty(priceUnit)) {
                                    priceUnit = "万";
                                }
                                holder.tagFirstText.setText(text + priceUnit);
                                holder.tagFirstText.setTextAppearance(context,
                                        TextAppearanceUtils.getTextAppearance(context));
                            }
                        } else {
                            holder.tagFirstText.setVisibility(View.GONE);
                        }
                    }

                    if (i == 1) {
                        // A picurl on the second element wins over its text. The image is loaded
                        // at a height of 15dp, and tagSecondText keeps the hidden state set before
                        // the loop.
                        String picUrlTag = array.getJSONObject(i).optString("picurl");
                        if (!TextUtils.isEmpty(picUrlTag)) {
                            holder.tagPic.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.loadImage(holder.tagPic, picUrlTag, 0, DimenUtils.dip2px(context, 15));
                        } else {
                            holder.tagPic.setVisibility(View.GONE);

                            // 其他文案在tagSecondText展示
                            if (!TextUtils.isEmpty(text)) {
                                holder.tagSecondText.setVisibility(View.VISIBLE);
                                holder.tagSecondText.setText(text);
                                // color is parsed with Color.parseColor. An empty or malformed
                                // value throws, is caught, and leaves the text color from the
                                // previous bind.
                                try {
                                    holder.tagSecondText.setTextColor(Color.parseColor(textColor));
                                } catch (Exception e) {
                                    //ignore color error
                                }
                            } else {
                                holder.tagSecondText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            if (holder.tagsLayout != null) {
                holder.tagsLayout.setVisibility(View.GONE);
            }
            holder.tagSecondText.setVisibility(View.GONE);
        }


        String placard = data.get("carTags");
        // carTags is parsed by DetailJsonParser into tags laid out on a single line. The adapter
        // is also told whether yanXuan is "true".
        if (TextUtils.isEmpty(placard)) {
            if (holder.carTagsLayout != null) {
                holder.carTagsLayout.setVisibility(View.GONE);
            }
        } else {
            if (holder.carTagsLayout != null) {
                holder.carTagsLayout.setmLineCount(1);
                holder.carTagsLayout.setVisibility(View.VISIBLE);
                holder.carTagsLayout.setAdapter(new CarTagAdapter(context, DetailJsonParser.parseTags(placard), "true".equals(yanXuan)));
            }
        }
        // 处理图片标签信息
        adapter.bindIconTag(picTagUrl, holder.picTagLeft, holder.picTagFirst, holder.picTagSecond, holder.tagPicThird);

        // Boolean.parseBoolean returns true only for "true", ignoring case, so a missing
        // showAdIcon hides the ad icon.
        boolean showAdIcon = Boolean.parseBoolean(data.get("showAdIcon"));
        if (holder.adIconView != null) {
            holder.adIconView.setVisibility(showAdIcon ? View.VISIBLE : View.GONE);
        }
        if (holder.topicPriceList != null) {
            // Only the first topic price tag is bound, through subList(0, 1). The size check above
            // keeps subList from running on an empty list.
            if (tagTopList != null && tagTopList.size() > 0) {
                holder.topicPriceList.setVisibility(View.VISIBLE);
                holder.topicPriceList.setAdapter(new PriceTagAdapter(context, tagTopList.subList(0, 1)));
            } else {
                holder.topicPriceList.setVisibility(View.GONE);
            }
        }

        String extraStr = data.get("commenttag");

        // The comment row is shown only when commenttag exists and the second price tag text is
        // not visible. The price tag loop above must therefore run before this check, because its
        // result decides whether the comment row or tagSecondText is shown.
        if (extraStr != null && holder.tagSecondText.getVisibility() != View.VISIBLE) {
            if (holder.commentRow != null) {
                holder.tagSecondText.setVisibility(View.GONE);
                holder.commentRow.setVisibility(View.VISIBLE);
            }
            // commentCount fills the left text. commentText fills the main text and shows its
            // title row. Without commentText, the title row is hidden and defaultText goes to the
            // subtext. The divider appears only when both count and text are present.
            ListDataAdapter.CommentInfo commentInfo = adapter.parseCommentInfo(extraStr);
            if (!TextUtils.isEmpty(commentInfo.commentCount) && holder.commentTextLeft != null) {
                holder.commentTextLeft.setVisibility(View.VISIBLE);
                holder.commentTextLeft.setText(commentInfo.commentCount);
            } else if (holder.commentTextLeft != null) {
                holder.commentTextLeft.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(commentInfo.commentText)) {
                if (holder.commentText != null) {
                    holder.commentText.setText(commentInfo.commentText);
                }

                if (holder.commentTitleRow != null) {
                    holder.commentTitleRow.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.commentTitleRow != null) {
                    holder.commentTitleRow.setVisibility(View.GONE);
                }
                if (holder.commentSubText != null) {
                    holder.commentSubText.setText(commentInfo.defaultText);
                }
            }
            if (!TextUtils.isEmpty(commentInfo.commentCount) && !TextUtils.isEmpty(commentInfo.commentText)) {
                if (holder.commentDivider != null) {
                    holder.commentDivider.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.commentDivider != null) {
                    holder.commentDivider.setVisibility(View.GONE);
                }
            }
        } else {
            if (holder.commentRow != null) {
                holder.commentRow.setVisibility(View.GONE);
            }
        }

        // The extra row is hidden on every bind, whatever the data.
        if (holder.extraRow != null) {
            holder.extraRow.setVisibility(View.GONE);
        }

        // The shop row needs a shop name. With a shop action it also shows the action text and
        // arrow, writes a vip_jrdpshow log on every bind, and routes clicks to handleShopAction.
        // Without an action, the click listener is cleared so a recycled row cannot fire the
        // previous listing's action.
        if (holder.shopRow != null) {
            if (!TextUtils.isEmpty(shopName)) {
                holder.shopRow.setVisibility(View.VISIBLE);
                holder.shopNameView.setText(shopName);
                if (!TextUtils.isEmpty(shopAction)) {
                    holder.shopActionView.setVisibility(View.VISIBLE);
                    holder.shopArrow.setVisibility(View.VISIBLE);
                    CarLogUtils.writeActionLog(context,
                            "list", "vip_jrdpshow",
                            ((AbsListDataAdapter) adapter).getCateFullPath(),
                            "-", null);
                    holder.shopRow.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);
                                    handleShopAction(shopAction);
                                }
                            });
                } else {
                    holder.shopActionView.setVisibility(View.GONE);
                    holder.shopArrow.setVisibility(View.GONE);
                    holder.shopRow.setOnClickListener(null);
                }
            } else {
                holder.shopRow.setVisibility(View.GONE);
            }
        }

        // Exposure logging and the favorite button run last and both receive the same data map.
        // bindFavoriteButton may write into that map.
        adapter.logIdleRecomExposure(data);
        bindFavoriteButton(position, data, holder);
    }

    /**
     * Shows the favorite button only when parseLong of infoID is above zero. Its image reflects
     * hasFavorite. The show log is written once per data map, because haveShow is put back into
     * the shared map after the first bind.
     */
    private void bindFavoriteButton(final int position, final HashMap<String, String> data, ItemHolder holder) {
        if (holder.favoriteButton == null) {
            return;
        }
        final boolean isFavorited = Boolean.parseBoolean(data.get("hasFavorite"));
        final boolean finalHasShow = Boolean.parseBoolean(data.get("haveShow"));
        final String infoID = data.get("infoID");
        if (CarActionUtils.parseLong(infoID) > 0) {
            holder.favoriteButton.setVisibility(View.VISIBLE);
            if (isFavorited) {
                holder.favoriteButton.setImageURL("https://images.example/cDazYxWcDHJ/picasso/573ibpkv__w72_h72.png");
            } else {
                holder.favoriteButton.setImageURL("https://images.example/cDazYxWcDHJ/picasso/jhsnvfvh__w72_h72.png");
            }
            if (!finalHasShow) {
                // 打点：收藏按钮是否展示
                logFavoriteClick(false, data);
                // 曝光只上报一次
                data.put("haveShow", "true");
            }
            // The listener captures isFavorited and position at bind time. The hasFavorite value
            // written by toggleFavorite reaches the listener only when the row is bound again.
            holder.favoriteButton.setOnClickListener(view -> toggleFavorite(data, isFavorited, infoID, position, view));
        } else {
            holder.favoriteButton.setVisibility(View.GONE);
        }
    }

    /**
     * The click log is written first, while hasFavorite still holds the old state, so its opt is
     * cancel or collect to match the request. When the request succeeds, the map flag is flipped,
     * the adapter is told the new state for this position and infoID, and a toast confirms. A
     * failure changes nothing.
     */
    private void toggleFavorite(HashMap data, final boolean isFavorited, final String infoID, final int position, View view) {
        // 打点：收藏按钮点击
        logFavoriteClick(true, data);
        FavoriteController.requestFavorite(view.getContext(), isFavorited, infoID, null, null, null,
                new FavoriteController.FavoriteCallback() {
                    @Override
                    public void onSuccess(String message) {
                        if (!isFavorited) {
                            data.put("hasFavorite", "true");
                            adapter.updateFavorite(position, true, infoID);
                            ToastUtils2.showToast("收藏成功！");
                        } else {
                            data.put("hasFavorite", "false");
                            adapter.updateFavorite(position, false, infoID);
                            ToastUtils2.showToast("已取消收藏！");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Inflates with the parent for layout params but without attaching, as adapters require, then
     * caches the children through initViews.
     */
    @Override
    public View createView(Context context, ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View convertView = inflater.inflate(
                R.layout.car_list_main_item,
                parent,
                false);
        initViews(convertView);
        return convertView;
    }

    /**
     * Finds every child view once and stores the holder under the tag key that bindView reads. Any
     * id missing from the layout leaves its field null.
     */
    public void initViews(View convertView) {
        ItemHolder holder = new ItemHolder();
        holder.lowerTag = (TextView) convertView.findViewById(R.id.car_list_lower_tag);
        holder.picture = (WubaDraweeView) convertView.findViewById(R.id.image_view);
        holder.youXuanPic = (WubaDraweeView) convertView.findViewById(R.id.img_youxuan);
        holder.videoIcon = (RecycleImageView) convertView.findViewById(R.id.listitem_ico_video_imgv);
        holder.liveBeatAnim = convertView.findViewById(R.id.live_beat_anim);
        holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
        holder.priceView = (TextView) convertView.findViewById(R.id.listitem_tv_message);
        holder.commentLabel = (TextView) convertView.findViewById(R.id.comment_label);

        holder.commentTitleRow = (TextView) convertView.findViewById(R.id.comment_info_title_row);
        holder.extraRow = (RelativeLayout) convertView.findViewById(R.id.extra_row);
        holder.commentRow = (LinearLayout) convertView.findViewById(R.id.comment_row);
        holder.commentTextLeft = (TextView) convertView.findViewById(R.id.comment_info_text_left);
        holder.commentText = (TextView) convertView.findViewById(R.id.comment_info_text);
        holder.commentSubText = (TextView) convertView.findViewById(R.id.comment_info_subtext);
        holder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.detail_tags_layout);
        holder.extraPic = (WubaDraweeView) convertView.findViewById(R.id.extra_pic);
        holder.commentDivider = convertView.findViewById(R.id.comment_info_divider);

        holder.tagFirstText = (TextView) convertView.findViewById(R.id.tag_first_text);
        holder.tagPic = (WubaDraweeView) convertView.findViewById(R.id.provider_tag_icon);
        holder.tagSecondText = (TextView) convertView.findViewById(R.id.tag_second_text);
        holder.hiddenLabel = (TextView) convertView.findViewById(R.id.layout_item_hint);

        holder.selectCheck = (ImageView) convertView.findViewById(R.id.select_check_image_view);
        holder.carTagsLayout = (LineFlowLayout) convertView.findViewById(R.id.tag_layout);
        holder.picTagLeft = (TextView) convertView.findViewById(R.id.tag_left);
        holder.picTagFirst = (WubaDraweeView) convertView.findViewById(R.id.tag_first);
        holder.picTagSecond = (WubaDraweeView) convertView.findViewById(R.id.tag_second);
        holder.tagPicThird = (WubaDraweeView) convertView.findViewById(R.id.tag_third);
        holder.cornerPic = (WubaDraweeView) convertView.findViewById(R.id.corner_pic);
        holder.videoFlag = convertView.findViewById(R.id.video_flag);
        holder.yanXuanBadge = (RelativeLayout) convertView.findViewById(R.id.img_youxuan_round);
        holder.shopRow = (RelativeLayout) convertView.findViewById(R.id.shop_info_row);
        holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_info_name);
        holder.shopActionView = (TextView) convertView.findViewById(R.id.shop_info_action);
        holder.shopArrow = (ImageView) convertView.findViewById(R.id.shop_info_arrow);
        holder.topicPriceList = (LineFlowLayout) convertView.findViewById(R.id.topic_price_list);
        holder.adIconView = convertView.findViewById(R.id.ad_icon);
        holder.favoriteButton = (LottieFrescoView) convertView.findViewById(R.id.favorite_button);
        convertView.setTag(R.layout.mtrl_alert_dialog_actions, holder);
    }

    /**
     * Prepends padding for the title icon to sit on. HTML titles with font tags get four &nbsp;
     * entities, which become non-breaking spaces after fromHtml. Plain titles get three ordinary
     * spaces. Either way there are at least two characters at the start for the icon span.
     */
    private SpannableString buildTitleSpan(String title) {
        SpannableString url;
        if (title.contains("<font") && title.contains("</font")) {
            title = "&nbsp;&nbsp;&nbsp;&nbsp;" + title;
            url = new SpannableString(TextFormatUtils.fromHtml(title));
        } else {
            title = "   " + title;
            url = new SpannableString(title);
        }
        return url;
    }

    /**
     * The TextView is held weakly, so a pending bitmap load does not keep a recycled or detached
     * view alive. A fresh token object is stored on the view. Both callbacks compare it by
     * identity, and only the latest bind for that view may set its text. Null URL, context or
     * title leaves the text unchanged.
     */
    private void setTextWithIcon(final WeakReference<TextView> reference, String url, String title) {
        if (reference.get() == null) {
            return;
        }

        if (url == null || context == null || title == null) {
            return;
        }
        final SpannableString spannable = buildTitleSpan(title);
        final String finalTitle = title;
        final Object token = new Object();
        reference.get().setTag(R.id.title_view, token);

        BitmapLoader.loadBitmap(context, url, new BitmapLoader.BitmapCallback() {
            @Override
            public void onSuccess(@Nullable Bitmap result) {
                if (reference.get() == null || reference.get().getTag(R.id.title_view) != token) {
                    return;
                }
                try {
                    // The factor is dip2px(context, 1) divided by 3. For example, if dip2px
                    // returns 2, the ratio is 2/3 and a 90 by 45 bitmap is rescaled to 60 by 30.
                    // When dip2px returns 3, no copy is made.
                    float scale = 1.0f;
                    float density = 3.0f;
                    float nightModeRatio = 1.0f;
                    float ratio = DensityUtils.dip2px(context, scale) * nightModeRatio / density;
                    if (ratio != 1.0f) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(ratio, ratio);
                        result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, false);
                    }

                    // The bitmap span covers characters 0 to 2 of the padding added by
                    // buildTitleSpan. The reference is checked again here because the view may
                    // have been collected since the first check.
                    SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
                    if (reference.get() == null) {
                        return;
                    }
                    builder.setSpan(new BitmapSpan(reference.get().getContext(), result), 0, 2, Spanned
                            .SPAN_INCLUSIVE_INCLUSIVE);

                    reference.get().setText(builder);
                } catch (Exception e) {
                    LogUtils2.log(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (reference.get() == null || reference.get().getTag(R.id.title_view) != token) {
                    return;
                }
                // On failure, the title is set as given, without the padding and without fromHtml,
                // and only if this call's token is still current.
                reference.get().setText(finalTitle);
            }
        });
    }

    /**
     * Returns at once for an empty action. Otherwise it logs the click and hands the action to
     * TransferHelper. If ActionUrlUtils extracts a URL, a JSON request to it is sent on a pool
     * thread with redirects turned off. The response is not read, and request errors are
     * swallowed.
     */
    private void handleShopAction(String shopAction) {
        if (StringUtils.isEmpty(shopAction)) {
            return;
        }
        CarLogUtils.writeActionLog(context,
                "list", "vip_jrdpclick",
                ((AbsListDataAdapter) adapter).getCateFullPath(),
                "-", null);
        TransferHelper.jump(context, shopAction);
        final String url = ActionUrlUtils.getActionUrl(shopAction);
        if (!StringUtils.isEmpty(url)) {
            ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    Request request = new JsonRequest<>(url, null, new DefultJsonParser());
                    try {
                        request.setRedirectsTimes(0);
                        request.closeAutoRedirects();
                        NetWorkFactory.getInstance().getNetWorkApi().request(request);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Returns the content.infolog object from detailAction as a string. The result is empty when
     * detailAction is missing, when content is absent (the JSONException is caught), or when
     * infolog is not a JSON object.
     */
    private String getInfoLog(HashMap<String, String> data) {
        String detailAction = data.get("detailAction");
        String infoLogString = "";
        try {
            if (!TextUtils.isEmpty(detailAction)) {
                JSONObject contentAction = new JSONObject(detailAction).getJSONObject("content");
                if (contentAction.has("infolog") && contentAction.optJSONObject("infolog") != null) {
                    infoLogString = contentAction.getString("infolog");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoLogString;
    }

    /**
     * clickType true writes FAVORITE_CLICK with opt set from the current hasFavorite: cancel when
     * already favorited, collect otherwise. clickType false writes FAVORITE_SHOW with empty
     * eventParams. Both attach the category path and, if present, the info log.
     */
    public void logFavoriteClick(boolean clickType, HashMap<String, String> data) {
        HashMap<String, Object> logMap = new HashMap<>();
        CarLogPair carLogPair;
        HashMap<String, String> eventParams = new HashMap<>();

        boolean isFavorited = Boolean.parseBoolean(data.get("hasFavorite")); // 是否已收藏

        if (clickType) {
            carLogPair = CarLogConstants3.FAVORITE_CLICK;
            if (isFavorited) {
                eventParams.put("opt", "cancel");
            } else {
                eventParams.put("opt", "collect");
            }
        } else {
            carLogPair = CarLogConstants3.FAVORITE_SHOW;
        }
        // When the info log parses as JSON, hasFavorite is added to it and the object is logged.
        // Otherwise the raw string is logged. An empty info log leaves out the carinfolog key.
        String cateInfoLog = getInfoLog(data);
        if (!TextUtils.isEmpty(cateInfoLog)) {
            JSONObject jsonObject = CarInfoLogParser.parse(cateInfoLog);
            if (jsonObject != null) {
                try {
                    jsonObject.putOpt("hasFavorite", data.get("hasFavorite"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logMap.put("carinfolog", jsonObject);
            } else {
                logMap.put("carinfolog", cateInfoLog);
            }

        }

        logMap.put("eventParams", eventParams);
        carLogPair.setMap(logMap);
        carLogPair.setFullPath(((AbsListDataAdapter) adapter).getCateFullPath());
        CarLogUtils.writeActionLog(context, carLogPair);
    }
}
