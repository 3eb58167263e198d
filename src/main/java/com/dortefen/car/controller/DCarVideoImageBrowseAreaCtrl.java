/*
 * Builds a detail page's head media pager from the image area's groups, with an optional head
 * video page. onCreateView flattens every group's pictures into pictures, with pictureTitles
 * holding each picture's group title at the same index, then sets a PagerAdapter whose pages are
 * those pictures plus the video view when a player and a headVideo are present. The video's page
 * index is shared by the adapter, the page listener and showPage, which map pager positions back
 * to picture indexes by subtracting one when the video comes first. showPage updates the place
 * text and sends the page's title; a picture tap hands the whole image bean to the gallery
 * activity.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.client.main.R;
import com.dortefen.car.activity.CarDetailActivity;
import com.dortefen.car.activity.CarGalleryPicActivity;
import com.dortefen.car.model.CarBigPicBean;
import com.dortefen.car.model.CarBigPicItem;
import com.dortefen.car.model.DCarCardHeadBean;
import com.dortefen.car.model.DCarDataToGalleySingleBean;
import com.dortefen.car.model.DCarImageAreaBean;
import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.car.view.viewpager.WPlayerVideoView;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.detail.controller.ViewHolder;
import com.dortefen.tradeline.model.JumpDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The head pictures of a detail page: a pager over the pictures of the image area's groups, with
 * the page's place ("2/9") and the title of the picture's group; the head video, when there is
 * one and a player was given, is one more page (the last with setVideoAtLast). A tap on a picture
 * opens the gallery on it. Subclasses give the content view (with head_pager and indicator_layout)
 * and the beans.
 */
public abstract class DCarVideoImageBrowseAreaCtrl extends DCtrl<DBaseCtrlBean> {

    /** Hears the title of the page the pager turned to. */
    public interface OnPageViewChangeListener {
        void onPageViewChange(String title);
    }

    /**
     * The same view instance is added as the video page each time the adapter builds that page.
     */
    private final WPlayerVideoView videoView;
    private final boolean isLandScape;
    private final int screenWidth;
    /**
     * Read only in onCreateView, to decide whether the video starts right away.
     */
    private final boolean isPlaying;
    /**
     * Read in onCreateView to place the video page, so it must be set before the view is created.
     */
    private boolean videoAtLast;
    private OnPageViewChangeListener pageListener;
    /**
     * Flat list across all groups, rebuilt on each onCreateView.
     */
    private final List<CarBigPicItem> pictures = new ArrayList<>();
    /**
     * Parallel to pictures: entry i is the group title of picture i.
     */
    private final List<String> pictureTitles = new ArrayList<>();

    public DCarVideoImageBrowseAreaCtrl(WPlayerVideoView videoView, boolean isLandScape, int screenWidth, boolean isPlaying) {
        this.videoView = videoView;
        this.isLandScape = isLandScape;
        this.screenWidth = screenWidth;
        this.isPlaying = isPlaying;
    }

    public void setVideoAtLast(boolean videoAtLast) {
        this.videoAtLast = videoAtLast;
    }

    public void setOnPageViewChangeListener(OnPageViewChangeListener listener) {
        this.pageListener = listener;
    }

    protected abstract View inflateContentView(Context context, ViewGroup parent);

    protected abstract DCarImageAreaBean getImageCtrlBean();

    protected abstract View getMiddleImageControllerView();

    protected abstract DCarCardHeadBean.SpecsInfoBean getSpecsInfoBean();

    public abstract String getTitle();

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpDetailBean, HashMap resultAttrs) {
        mContext = context;
        mJumpDetailBean = jumpDetailBean;
        mResultAttrs = resultAttrs;
        DCarImageAreaBean imageBean = getImageCtrlBean();
        pictures.clear();
        pictureTitles.clear();
        if (imageBean != null && imageBean.imageList != null) {
            for (CarBigPicBean group : imageBean.imageList) {
                // A group with a null list adds nothing; groups of 3 and 6 pictures give indexes 0
                // to 2 with the first group's title and 3 to 8 with the second's.
                for (int i = 0; group.list != null && i < group.list.size(); i++) {
                    pictures.add(group.list.get(i));
                    pictureTitles.add(group.title);
                }
            }
        }
        mContentView = inflateContentView(context, parent);
        // With a screen width of 1080 px, a portrait page's pager is 810 px high.
        ViewPager pager = mContentView.findViewById(R.id.head_pager);
        // a landscape page shows the pictures at the screen's height, else 4:3 across the width
        pager.getLayoutParams().height = isLandScape ? ViewGroup.LayoutParams.MATCH_PARENT : screenWidth * 3 / 4;
        // No player, no image bean or an empty headVideo means no video page.
        final boolean hasVideo = videoView != null && imageBean != null && !TextUtils.isEmpty(imageBean.headVideo);
        // -1 without a video; otherwise 0, or pictures.size() to follow the last picture: with 9
        // pictures the video is page 9, the tenth.
        final int videoPage = !hasVideo ? -1 : videoAtLast ? pictures.size() : 0;
        if (hasVideo) {
            // A JSON headVideo is unwrapped to its url first; see videoUrl.
            videoView.setVideoPath(videoUrl(imageBean.headVideo));
            // Started only when the constructor said it was playing; otherwise the path is set and
            // the player waits.
            if (isPlaying) {
                videoView.start();
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // 9 pictures plus a video give 10 pages.
                return pictures.size() + (hasVideo ? 1 : 0);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so the key is compared by
                // identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page;
                if (position == videoPage) {
                    page = videoView;
                } else {
                    // With the video first, page 1 shows picture 0; with it last or absent,
                    // positions and picture indexes match.
                    final int index = videoPage == 0 ? position - 1 : position;
                    WubaDraweeView picture = new WubaDraweeView(container.getContext());
                    picture.setImageURI(UriUtil.parseUri(pictures.get(index).getImageUrl()));
                    // index is fixed per page, so each picture opens the gallery at its own index.
                    picture.setOnClickListener(v -> openGallery(index));
                    page = picture;
                }
                // addView throws if the page already has a parent, so the shared video view must
                // not sit in another parent when its page is built.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the page lets the video view be added again when its page is rebuilt.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, videoPage);
            }
        });
        // The first page's place and title are shown before any swipe, since onPageSelected
        // doesn't fire for the starting page.
        showPage(0, videoPage);
        return mContentView;
    }

    /** headVideo is the video's JSON ({"url":...}) or its URL. */
    private static String videoUrl(String headVideo) {
        try {
            // A value starting with "{" after trimming is read as JSON and its url taken, empty
            // when absent; anything else is the URL itself.
            return headVideo.trim().startsWith("{") ? new JSONObject(headVideo).optString("url") : headVideo;
        } catch (JSONException e) {
            // Malformed JSON gives a null path.
            return null;
        }
    }

    /** The page's place and its group's title (the area's title for the video). */
    private void showPage(int position, int videoPage) {
        // Recomputed from videoPage the same way as getCount.
        int count = pictures.size() + (videoPage >= 0 ? 1 : 0);
        TextView indicator = mContentView.findViewById(R.id.indicator_layout);
        // With 9 pictures and the video first, position 0 shows 1/10; with no pages the text is
        // empty.
        indicator.setText(count == 0 ? "" : (position + 1) + "/" + count);
        // When the video leads, its own page maps to -1, which the video check below keeps from
        // being read.
        int index = videoPage == 0 ? position - 1 : position;
        // The video page, a position past the titles and a group with an empty title all fall back
        // to getTitle().
        String title = position == videoPage || index >= pictureTitles.size() ? null : pictureTitles.get(index);
        if (pageListener != null) {
            pageListener.onPageViewChange(TextUtils.isEmpty(title) ? getTitle() : title);
        }
    }

    /** Opens the gallery of the listing's pictures on the picture at index. */
    private void openGallery(int index) {
        Intent intent = new Intent(mContext, CarGalleryPicActivity.class);
        // The gallery gets the whole area bean and its groups, and clickpos is the flat index
        // across all groups.
        intent.putExtra("imagebean", getImageCtrlBean());
        intent.putExtra("new_imagebean", getImageCtrlBean().imageList);
        intent.putExtra("jump_detail_bean", mJumpDetailBean);
        // Without result attributes sidDict goes as null.
        intent.putExtra("sidDict", mResultAttrs == null ? null : (String) mResultAttrs.get("sidDict"));
        intent.putExtra("clickpos", index);
        // The contact bar bean and the result attributes go through the DCarDataToGalleySingleBean
        // singleton instead of the intent; outside CarDetailActivity the bean is set to null.
        DCarDataToGalleySingleBean.getInstance().setdCollectContactBarBean(!(mContext instanceof CarDetailActivity) ? null
                : (DCollectContactBarBean) ((CarDetailActivity) mContext).getBean(DCollectContactBarCtrl.class));
        DCarDataToGalleySingleBean.getInstance().setmResultAttrs(mResultAttrs);
        mContext.startActivity(intent);
    }

    @Override
    protected void onBindView(Context context, JumpDetailBean jumpDetailBean, HashMap resultAttrs, View view,
                              ViewHolder viewHolder, int position, RecyclerView.Adapter adapter, List<DCtrl> ctrls) {
        super.onBindView(context, jumpDetailBean, resultAttrs, view, viewHolder, position, adapter, ctrls);
        View middle = getMiddleImageControllerView();
        if (middle != null) {
            // The middle controls are hidden when there are no pictures, even if there is a video
            // page.
            middle.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
