/*
 * Renders car tags in a flow layout in one of three shapes: a left icon with styled text, a lone
 * image, or styled text only. bindView caches a view holder in a view tag and picks the shape from
 * which of left_image, imageUrl and text are present. An image is then either sized from a width
 * field or loaded and scaled to a 14dp height. bindTextStyle builds the tag background from
 * stroke_color, using a gradient for two or more comma-separated colours and a filled box for one,
 * or draws a plain border from border_color. Clicks are passed to the inherited
 * onItemClickListener.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cityapp.android.main.R;
import com.dortefen.car.model.CarCommonTagBean;
import com.dortefen.car.view.lineflow.FlowAdapter;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import javax.annotation.Nullable;

public class CarTagAdapter extends FlowAdapter<CarCommonTagBean> {
    /**
     * Assigned only by the three-argument constructor; with the two-argument constructor it stays
     * null.
     */
    private Context context;
    /**
     * 14dp converted to pixels in both constructors; loadScaledImage uses it as the fixed height
     * when it scales an image's width.
     */
    private float imageHeight;
    /**
     * When true, setImageWidth never applies a width from the item, so a lone image always goes
     * through loadScaledImage.
     */
    private boolean fixedWidth;

    public CarTagAdapter(Context context, List<CarCommonTagBean> tagList) {
        super(context, tagList);
        imageHeight = DimenUtils.dip2px(context, 14);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.car_tag_item;
    }

    @Override
    protected void bindView(CarCommonTagBean item, View view, int position) {
        // Uses the same tag-key pattern as the other tag adapters, so child lookups happen only on
        // a view's first bind.
        CarTagViewHolder holder = (CarTagViewHolder) view.getTag(R.layout.mtrl_picker_header_title_text);
        if (holder == null) {
            holder = new CarTagViewHolder();
            holder.leftImage = view.findViewById(R.id.car_tag_icon);
            holder.container = (LinearLayout) view.findViewById(R.id.car_tag_container);
            holder.rightImage = view.findViewById(R.id.car_tag_right_image);
            holder.text = view.findViewById(R.id.car_tag_text);
            view.setTag(R.layout.mtrl_picker_header_title_text, holder);
        }
        // Shape one needs both left_image and text. setImageWidth's return value is ignored here
        // because the icon is loaded directly in either case.
        if (!TextUtils.isEmpty(item.left_image) && !TextUtils.isEmpty(item.text)) {
            holder.leftImage.setVisibility(View.VISIBLE);
            holder.leftImage.setImageURI(UriUtil.parseUri(item.left_image));
            holder.rightImage.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            bindTextStyle(view, holder, item);
            setImageWidth(holder, holder.leftImage, item, view);
        } else {
            // Shape two is also reached when left_image is set but text is empty. In that case
            // left_image is shown as the lone image.
            if (!TextUtils.isEmpty(item.imageUrl) || !TextUtils.isEmpty(item.left_image)) {
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.leftImage.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                // Both null and empty are checked here. An empty imageUrl falls back to
                // left_image.
                String url = !TextUtils.isEmpty(item.imageUrl) ? item.imageUrl : item.left_image;
                // True means an explicit width from the item was applied, so a plain URI load is
                // enough. Otherwise the width comes from the loaded image's aspect ratio.
                if (setImageWidth(holder, holder.rightImage, item, view)) {
                    holder.rightImage.setImageURI(UriUtil.parseUri(url));
                } else {
                    loadScaledImage(holder.rightImage, url);
                }
            } else {
                // Neither image field is set, so only the text is shown.
                holder.leftImage.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                bindTextStyle(view, holder, item);
            }
        }
        // A new listener is set on every bind so it captures the current item instead of the item
        // a reused view showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, item);
                }
            }
        });
    }

    public CarTagAdapter(Context context, List<CarCommonTagBean> tagList, boolean fixedWidth) {
        super(context, tagList);
        this.context = context;
        imageHeight = DimenUtils.dip2px(context, 14);
        this.fixedWidth = fixedWidth;
    }

    /**
     * 加载图片，加载完成后按固定高度等比缩放宽度
     */
    private void loadScaledImage(final WubaDraweeView image, String url) {
        // setOldController lets Fresco reuse the view's existing controller where it can, rather
        // than discarding it on each bind.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(image.getController());
        AbstractDraweeController controller = builder
                .setControllerListener(new ControllerListener<ImageInfo>() {

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                                @Nullable Animatable animatable) {
                        // The cast requires the image's parent to be a LinearLayout, as in
                        // car_tag_item.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                        // Keeps the aspect ratio at a fixed height. For example, an 84x28 image
                        // with imageHeight 42px (14dp at density 3) gets width 84*42/28 = 126px;
                        // the int cast truncates any fraction.
                        params.width = (int) (imageInfo.getWidth() * imageHeight / imageInfo.getHeight());
                        params.height = (int) imageHeight;
                        image.setLayoutParams(params);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }

                    @Override
                    public void onRelease(String id) {
                    }
                }).setUri(url).build();
        image.setController(controller);
    }

    /**
     * Returns true only when a non-zero width comes from image_width or img_width and fixedWidth
     * is false; the width is read in dp and converted to px. Container padding is cleared whenever
     * either width field is non-empty, and the view background is cleared on every call.
     */
    private boolean setImageWidth(CarTagViewHolder holder, WubaDraweeView image, CarCommonTagBean item, View view) {
        boolean photoTag = false;
        if (!TextUtils.isEmpty(item.image_width) || !TextUtils.isEmpty(item.img_width)) {
            try {
                // image_width wins; img_width is read only when image_width is empty, unparsable
                // or zero. For example, image_width "abc" with img_width "30" gives a 30dp width.
                float width = parseFloatOrZero(item.image_width);
                if (width == 0f) {
                    width = parseFloatOrZero(item.img_width);
                }
                if (fixedWidth || width == 0) {
                    photoTag = false;
                } else {
                    photoTag = true;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                    layoutParams.width = DimenUtils.dip2px(mContext, width);
                    image.setLayoutParams(layoutParams);
                }
                holder.container.setPadding(0, 0, 0, 0);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        view.setBackground(null);
        return photoTag;
    }

    private void bindTextStyle(View view, CarTagViewHolder holder, CarCommonTagBean item) {
        // A 3dp horizontal padding applies only when stroke_color is set, giving the filled
        // background room around the text.
        int padding = DimenUtils.dip2px(view.getContext(), 3);
        if (TextUtils.isEmpty(item.stroke_color)) {
            padding = 0;
        }
        holder.container.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
        params.height = DimenUtils.dip2px(holder.text.getContext(), 15);
        holder.text.setLayoutParams(params);
        holder.text.setText(item.text);
        try {
            if (!TextUtils.isEmpty(item.text_color)) {
                holder.text.setTextColor(Color.parseColor(item.text_color));
            }
            String[] colorArray = null;
            if (!TextUtils.isEmpty(item.stroke_color)) {
                // stroke_color is a comma-separated colour list. For example, "#FF0000,#00FF00"
                // has two entries and makes a left-to-right gradient, while "#FF0000" makes a
                // single-colour fill.
                colorArray = item.stroke_color.split(",");
            }
            // Both stroke branches set the text size to 10 (sp, the default unit of
            // setTextSize(float)). Only the gradient shape makes the text fake-bold.
            if (colorArray != null && colorArray.length >= 2) {
                holder.text.setTextSize(10);
                holder.text.getPaint().setFakeBoldText(true);
                holder.text.setText(item.text);
                int[] colorInts = new int[colorArray.length];
                for (int i = 0; i < colorArray.length; i++) {
                    colorInts[i] = Color.parseColor(colorArray[i]);
                }
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorInts);
                drawable.setCornerRadius(DimenUtils.dip2px(view.getContext(), 2));
                view.setBackground(drawable);
            } else if (colorArray != null && colorArray.length == 1) {
                holder.text.setTextSize(10);
                holder.text.getPaint().setFakeBoldText(false);
                holder.text.setText(item.text);
                // Falls back to the car_tag_border colour resource when border_color is empty. The
                // border is 1px wide.
                int borderColor = !TextUtils.isEmpty(item.border_color) ? Color.parseColor(item.border_color) : view.getContext().getResources().getColor(R.color.car_tag_border);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(1, borderColor);
                drawable.setCornerRadius(DimenUtils.dip2px(view.getContext(), 2));
                drawable.setColor(Color.parseColor(item.stroke_color));
                view.setBackground(drawable);
            } else {
                // With no stroke colour, a border is drawn only when border_color is set;
                // otherwise this method leaves the view's background as it was.
                if (!TextUtils.isEmpty(item.border_color)) {
                    holder.text.getPaint().setFakeBoldText(false);
                    holder.text.setText(item.text);
                    int borderColor = !TextUtils.isEmpty(item.border_color) ? Color.parseColor(item.border_color) : view.getContext().getResources().getColor(R.color.car_tag_border);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setStroke(1, borderColor);
                    drawable.setCornerRadius(DimenUtils.dip2px(view.getContext(), 2));
                    view.setBackground(drawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for null, empty or unparsable input, which setImageWidth treats as no width given.
     */
    private float parseFloatOrZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static class CarTagViewHolder {
        WubaDraweeView leftImage;
        WubaDraweeView rightImage;
        LinearLayout container;
        TextView text;
    }
}
