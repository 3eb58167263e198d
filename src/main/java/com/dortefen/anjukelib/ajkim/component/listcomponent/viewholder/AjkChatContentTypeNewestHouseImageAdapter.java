/*
 * Pages a list of image URLs in a ViewPager. Each page is a new SimpleDraweeView loaded through
 * ImageLoaderUtil and added to the pager's container. The view itself is the page's key object, so
 * isViewFromObject is a plain identity check. Pages are removed in destroyItem, and none are kept
 * for reuse.
 */
package com.dortefen.anjukelib.ajkim.component.listcomponent.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.anjuke.android.commonutils.disk.ImageLoaderUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The newest-house block's pictures, one page each.
 */
public class AjkChatContentTypeNewestHouseImageAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;

    public AjkChatContentTypeNewestHouseImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // images must not be null; an empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        ImageLoaderUtil.getInstance().displayImage(images.get(position), view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returns the view itself as the key object.
        container.removeView((View) object);
    }
}
