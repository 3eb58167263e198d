/*
 * Fills a listing row with a picture, an optional video icon, a title with an optional leading
 * icon, a "miaoshu" text, a check mark, a price and a one-line tag flow. createView caches the
 * child views in a ListingTag, and bindView reads it back and resets every field for the recycled
 * row. When "titleTag" is set, bindView passes the title to loadIconTitle. That method pads the
 * title through buildTitleSpan, marks the TextView with the padded text as a token and loads the
 * icon asynchronously. The callback writes the title only while that token is still on the view.
 * Taps on the row's ClickRelativeLayout go to the item click listener of the ListView given to the
 * constructor.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.detailjsonparser.common.DetailJsonParser;
import com.dortefen.car.utils.BitmapLoader;
import com.dortefen.car.utils.DensityUtils;
import com.dortefen.car.utils.LogUtils2;
import com.dortefen.car.utils.TextFormatUtils;
import com.dortefen.car.view.BitmapSpan;
import com.dortefen.car.view.ClickRelativeLayout;
import com.dortefen.car.view.lineflow.LineFlowLayout;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.views.RecycleImageView;
import com.dortefen.tradeline.adapter.AdapterHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.annotation.Nullable;

public class ListingViewHelper extends BaseViewHelper {

    /**
     * Row taps are passed to this list's item click listener, with the list's header count added
     * to the position.
     */
    private ListView listView;

    public ListingViewHelper(Context context, ListDataAdapter adapter, ListView listView) {
        super(context, adapter);
        this.listView = listView;
    }

    /**
     * 创建标题SpannableString
     *
     * @param title
     */
    private SpannableString buildTitleSpan(String title) {
        // Leading padding reserves the characters that loadIconTitle later covers with the icon
        // span, which spans indices 0 to 2. Text with a "<font" tag goes through
        // TextFormatUtils.fromHtml, so its padding is written as four &nbsp; entities. Plain text
        // gets three ordinary spaces.
        SpannableString spannableString = null;
        //含font标签时按html格式化
        if (title.contains("<font") && title.contains("</font")) {
            spannableString = new SpannableString(TextFormatUtils.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;" + title));
        } else {
            spannableString = new SpannableString("   " + title);
        }
        return spannableString;
    }

    /**
     * 加载标题图标并设置到标题前
     *
     * @param titleRef 标题控件
     * @param titleTag 图标地址
     * @param title    标题
     */
    private void loadIconTitle(final WeakReference<TextView> titleRef, String titleTag, final String title) {
        // Returns without setting any text when the view has been collected, there is no icon URL
        // or context, or the title is null.
        if (titleRef.get() == null || titleTag == null || mContext == null) {
            return;
        }
        if (null == title) {
            return;
        }

        final SpannableString spannableString = buildTitleSpan(title);
        // The span object itself is the token. Each call stores a new one and the callbacks
        // compare by reference, so a load started for an earlier title is ignored once the view
        // holds another token or null.
        titleRef.get().setTag(R.id.title, spannableString);

        // The callback may run after the row is gone. It reaches the TextView only through the
        // weak reference and rechecks it before each use, and skips it once it is bound to
        // another title.
        BitmapLoader.loadBitmap(mContext, titleTag, new BitmapLoader.BitmapCallback() {

            @Override
            public void onSuccess(@Nullable Bitmap bitmap) {
                if (titleRef.get() == null || titleRef.get().getTag(R.id.title) != spannableString) {
                    return;
                }
                try {
                    // The scale is the value DensityUtils.dip2px returns for 1 dp, divided by 3. A
                    // result of 3 gives 1.0, so the bitmap is used as loaded. A result of 2 gives
                    // about 0.67, so the bitmap shrinks to two thirds of its size.
                    float resize = 1;

                    //图标尺寸
                    resize *= DensityUtils.dip2px(mContext, 1.0f);
                    resize *= 1.0f;
                    resize /= 3.0f;
                    if (resize != 1.0f) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(resize, resize);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    // The padded text is copied into a builder so the stored token object itself
                    // is not modified. The icon span then replaces the first two padding
                    // characters.
                    SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);
                    if (titleRef.get() != null) {
                        builder.setSpan(new BitmapSpan(titleRef.get().getContext(), bitmap), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        titleRef.get().setText(builder);
                    }
                } catch (Exception e) {
                    LogUtils2.log(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // When the icon fails to load, the title passed in is set as plain text without
                // the icon or the padding, but only if the view still holds this call's token.
                if (titleRef.get() != null && titleRef.get().getTag(R.id.title) == spannableString) {
                    titleRef.get().setText(title);
                }
            }

        });

    }

    @Override
    public void bindView(final int position, final View convertView, final ViewGroup parent, Object itemData) {
        final ListingTag tag = (ListingTag) convertView.getTag(R.layout.mtrl_alert_dialog_actions);
        final HashMap<String, String> hashMap = (HashMap<String, String>) itemData;
        convertView.setTag(R.layout.material_chip_input_combo, hashMap);

        // The listener is replaced on every bind so that the position it reports belongs to the
        // current row. ListView positions include header views, so row 0 under two headers is
        // reported as position 2, and the id is always 0.
        tag.clickLayout.setClickListener(new ClickRelativeLayout.ClickListener() {
            @Override
            public void onClick() {
                listView.getOnItemClickListener().onItemClick((AdapterView<?>) parent, convertView, position + listView.getHeaderViewsCount(), 0);
            }
        });

        // "imgurl" takes precedence over "picUrl". With neither, the picture is cleared.
        String picUrl = hashMap.get("imgurl");
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = hashMap.get("picUrl");
        }
        if (!TextUtils.isEmpty(picUrl)) {
            tag.picView.setImageURL(picUrl);
        } else {
            tag.picView.setImageURL("");
        }

        // Only the exact string "true" shows the icon; null or any other value hides it.
        // "selected" below follows the same rule.
        if ("true".equals(hashMap.get("shiPin"))) {
            tag.videoIcon.setVisibility(View.VISIBLE);
        } else {
            tag.videoIcon.setVisibility(View.GONE);
        }

        String infoTittle = hashMap.get("title");


        String iconTitleUrl = hashMap.get("titleTag");
        // With an icon URL, the title is set only by the load callback. Without one, the
        // title is set directly.
        tag.titleView.setTag(R.id.title, null);
        // The token was cleared just above. Whichever branch runs, a pending icon load from this
        // view's previous row now drops its result instead of overwriting this title.
        if (!TextUtils.isEmpty(iconTitleUrl)) {
            loadIconTitle(new WeakReference<>(tag.titleView), iconTitleUrl, infoTittle);
        } else {
            tag.titleView.setText(infoTittle);
        }

        String miaoshu = hashMap.get("miaoshu");
        if (!TextUtils.isEmpty(miaoshu)) {
            tag.descView.setText(miaoshu);
        } else {
            tag.descView.setText("");
        }

        if ("true".equals(hashMap.get("selected"))) {
            tag.checkView.setSelected(true);
        } else {
            tag.checkView.setSelected(false);
        }

        String price = hashMap.get("price");
        if (!TextUtils.isEmpty(price)) {
            tag.priceView.setText(price);
        } else {
            tag.priceView.setText("");
        }

        String carTagsJSON = hashMap.get("carTags");
        if (TextUtils.isEmpty(carTagsJSON)) {
            // tagsFlow is checked for null, so the row still binds if the inflated layout has no
            // tagsFlow view.
            if (tag.tagsFlow != null) {
                tag.tagsFlow.setVisibility(View.GONE);
            }
        } else {

            if (tag.tagsFlow != null) {
                // The tag flow is limited to a single line before the new adapter is set.
                tag.tagsFlow.setmLineCount(1);
                tag.tagsFlow.setVisibility(View.VISIBLE);
                String yanXuan = hashMap.get("yanXuan");
                // "yanXuan" reaches the adapter as a boolean, which is true only for the exact
                // string "true".
                CarTagAdapter carTagAdapter = new CarTagAdapter(mContext, DetailJsonParser.parseTags(carTagsJSON), "true".equals(yanXuan));
                tag.tagsFlow.setAdapter(carTagAdapter);
            }
        }

    }


    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item_listing, parent, false);
        ListingTag tag = new ListingTag();

        tag.picView = convertView.findViewById(R.id.pic);
        tag.videoIcon = convertView.findViewById(R.id.ui_item_video_icon);
        tag.titleView = convertView.findViewById(R.id.title);
        tag.descView = convertView.findViewById(R.id.miaoshu);
        tag.checkView = convertView.findViewById(R.id.check);
        tag.priceView = convertView.findViewById(R.id.price);
        tag.divider = convertView.findViewById(R.id.listview_divider);
        tag.clickLayout = convertView.findViewById(R.id.rootlayout);
        tag.tagsFlow = convertView.findViewById(R.id.tagsFlow);

        // bindView reads the holder back with this same key.
        convertView.setTag(R.layout.mtrl_alert_dialog_actions, tag);
        return convertView;
    }

    class ListingTag extends AdapterHolder {

        WubaDraweeView picView;
        RecycleImageView videoIcon;
        TextView titleView;
        TextView descView;
        ImageView checkView;
        TextView priceView;
        View divider;
        ClickRelativeLayout clickLayout;
        LineFlowLayout tagsFlow;

    }
}
