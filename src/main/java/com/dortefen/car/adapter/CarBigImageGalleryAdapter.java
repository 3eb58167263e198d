/*
 * Flattens the picture groups into one ordered page list and serves each page to a ViewPager: an
 * item whose url ends in .mp4 becomes a VideoView, and any other item becomes a WubaDraweeView
 * loading that url. Video pages are kept in a sparse array by position from instantiateItem until
 * destroyItem stops them, so only pages the pager currently holds can be played or paused.
 * playVideo and playVideoAt act on the player at the pager's current item. pauseVideo pauses every
 * playing player and remembers its position, and onDestroy stops and drops them all.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortefen.car.model.CarBigPicBean;
import com.dortefen.car.model.CarBigPicItem;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's pages: every picture of every group in order, a video (an item whose url ends in
 * .mp4) as a player. The player of the page shown is the one that plays.
 */
public class CarBigImageGalleryAdapter extends PagerAdapter {
    private final Context context;
    private final ViewPager pager;
    private final List<CarBigPicItem> imageList = new ArrayList<>();
    /**
     * Video pages by position, from instantiateItem until destroyItem; picture pages never enter
     * it, so a lookup for them returns null.
     */
    private final SparseArray<VideoView> players = new SparseArray<>();
    private String fullpath;
    private String infoId;
    private String aiVideoType;
    private int lastMillTime;

    /**
     * Groups keep their order and a null group list gives no pages; e.g. groups of 3 and 2 items
     * give pages 0 to 4, with the second group's first item at page 3.
     */
    public CarBigImageGalleryAdapter(Context context, List<CarBigPicBean> groups, ViewPager pager) {
        this.context = context;
        this.pager = pager;
        if (groups != null) {
            for (CarBigPicBean group : groups) {
                if (group.list != null) {
                    imageList.addAll(group.list);
                }
            }
        }
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setIsAiVideoType(String aiVideoType) {
        this.aiVideoType = aiVideoType;
    }

    public List<CarBigPicItem> getImageList() {
        return imageList;
    }

    /**
     * Unlike instantiateItem, this answers null for a position outside 0 to size-1 instead of
     * throwing.
     */
    public Object getItem(int position) {
        return position >= 0 && position < imageList.size() ? imageList.get(position) : null;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String url = imageList.get(position).imageUrl;
        View page;
        // The test is case-sensitive and on the whole url, so e.g. a url ending ".mp4?x=1" is
        // shown as a picture, and a null url also takes the picture branch.
        if (url != null && url.endsWith(".mp4")) {
            VideoView player = new VideoView(context);
            player.setVideoURI(Uri.parse(url));
            players.put(position, player);
            page = player;
        } else {
            WubaDraweeView picture = new WubaDraweeView(context);
            picture.setImageURL(url);
            page = picture;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only video pages have an entry; stopping before removal ends playback of a page that
        // leaves the pager's window.
        VideoView player = players.get(position);
        if (player != null) {
            player.stopPlayback();
            players.remove(position);
        }
        container.removeView((View) object);
    }

    private VideoView currentPlayer() {
        // Null when the current page is a picture or has not been instantiated.
        return players.get(pager.getCurrentItem());
    }

    public void playVideo() {
        VideoView player = currentPlayer();
        if (player != null) {
            player.start();
        }
    }

    /** Plays the video shown from millis on. */
    public void playVideoAt(int millis) {
        VideoView player = currentPlayer();
        if (player != null) {
            // Seeking before start makes playback begin at millis rather than where the player
            // stood.
            player.seekTo(millis);
            player.start();
        }
    }

    /** Where the videos stood when last paused, in milliseconds. */
    public int getLastMillTime() {
        return lastMillTime;
    }

    /**
     * Walks every held player; lastMillTime is overwritten by each one that was playing, so with
     * several playing the last in ascending key order wins, and it keeps its old value when none
     * was playing.
     */
    public void pauseVideo() {
        for (int i = 0; i < players.size(); i++) {
            VideoView player = players.valueAt(i);
            if (player.isPlaying()) {
                lastMillTime = player.getCurrentPosition();
                player.pause();
            }
        }
    }

    /**
     * Same as pauseVideo; the players stay held, so playVideo can resume the current one.
     */
    public void onStop() {
        pauseVideo();
    }

    /**
     * Afterwards the array is empty, so play and pause calls do nothing until pages are
     * instantiated again.
     */
    public void onDestroy() {
        for (int i = 0; i < players.size(); i++) {
            players.valueAt(i).stopPlayback();
        }
        players.clear();
    }
}
