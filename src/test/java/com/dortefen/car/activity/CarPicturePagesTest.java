/*
 * Tests the all-pictures grid and the picture gallery under Robolectric, opened the way the
 * program opens them. The grid is reached through its route with a protocol JSON of two groups
 * holding three pictures. The gallery is built from an intent that carries the same groups as
 * beans, a start position and a JumpDetailBean. One test follows the full round trip: the gallery
 * starts the grid for a result, a grid tap finishes it with a picture position, and that result is
 * fed back so the gallery's pager moves. The contact bar reaches the gallery through the
 * DCarDataToGalleySingleBean singleton, which tearDown clears.
 */
package com.dortefen.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.host.res.R;
import com.dortefen.StartScreen;
import com.dortefen.car.model.CarBigPicBean;
import com.dortefen.car.model.CarBigPicItem;
import com.dortefen.car.model.DCarDataToGalleySingleBean;
import com.dortefen.car.model.DCollectContactBarBean;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** The all-pictures grid and the gallery, opened as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class CarPicturePagesTest {
    /**
     * Two groups with two and one pictures; the grid shows five items for these three pictures,
     * which the counts and positions below rely on.
     */
    static final String GROUPS = "[{\"title\":\"外观\",\"type\":\"image\",\"list\":[{\"imageUrl\":\"http://p/1.jpg\"},"
            + "{\"imageUrl\":\"http://p/2.jpg\"}]},{\"title\":\"内饰\",\"type\":\"image\",\"list\":[{\"imageUrl\":\"http://p/3.jpg\"}]}]";

    @After
    public void tearDown() {
        // The singleton outlives each test, so a bar set by one test would otherwise show in the
        // next gallery.
        DCarDataToGalleySingleBean.getInstance().setdCollectContactBarBean(null);
    }

    static Activity openAllPictures() {
        String protocol = "{\"new_imagebean\":" + GROUPS + ",\"mSidDict\":\"{}\"}";
        // The protocol JSON is URL-encoded so it survives the query string.
        return StartScreen.open("/car/imageRecommend?protocol=" + Uri.encode(protocol), null);
    }

    static void idle() {
        // Runs the main-thread work already due without advancing the clock, enough for the grid's
        // adapter to be filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the same groups as GROUPS, as beans the gallery intent can carry.
     */
    static ArrayList<CarBigPicBean> groups() {
        ArrayList<CarBigPicBean> groups = new ArrayList<>();
        for (String[] group : new String[][]{{"外观", "1", "2"}, {"内饰", "3"}}) {
            CarBigPicBean bean = new CarBigPicBean();
            bean.title = group[0];
            bean.type = "image";
            bean.list = new ArrayList<>();
            // Skips index 0, the group title; the remaining entries become the picture URLs.
            for (String name : Arrays.copyOfRange(group, 1, group.length)) {
                CarBigPicItem item = new CarBigPicItem();
                item.imageUrl = "http://p/" + name + ".jpg";
                bean.list.add(item);
            }
            groups.add(bean);
        }
        return groups;
    }

    static Intent galleryIntent(ArrayList<CarBigPicBean> groups, JumpDetailBean jumpBean) {
        // clickpos 0 opens the gallery on the first picture.
        return new Intent(RuntimeEnvironment.getApplication(), CarGalleryPicActivity.class)
                .putExtra("new_imagebean", groups).putExtra("clickpos", 0).putExtra("jump_detail_bean", jumpBean);
    }

    /**
     * A down and an up at different x positions 100 ms apart, with no move events between; a fromX
     * larger than toX swipes to the left.
     */
    static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void allPicturesShowsTheGroupsAndReturnsTheTappedPicture() {
        Activity page = openAllPictures();
        idle();
        RecyclerView grid = page.findViewById(R.id.rv_car);
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // Five grid items but only two tabs, one per group.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(2, tabs.getTabCount());
        assertEquals("内饰(1)", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_current_item)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.collect_bottom_bar).getVisibility());

        // Grid item 4 gives picture position 2, and in the gallery test item 1 gives 0, matching
        // one extra leading item per group.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();

        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        // The grid finishes with result code 1 and the picture position as an extra.
        assertEquals(1, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void allPicturesClosesOnSwipeBack() {
        Activity page = openAllPictures();
        // Swiping right from the left edge closes the grid.
        swipe(page.findViewById(R.id.swipe_back_layout), 10, 300);
        assertTrue(page.isFinishing());
    }

    @Test
    public void galleryPagesThroughThePicturesAndJumpsToThePictureChosenInTheGrid() {
        JumpDetailBean jumpBean = new JumpDetailBean();
        jumpBean.infoID = "42";
        // Subscribe info that has a title, which shows the subscribe entry.
        jumpBean.contentMap.put("subInfo", "{\"condition\":\"local=bj&brand=x\",\"pcnTitle\":\"x\",\"title\":\"订阅同款\"}");
        org.robolectric.android.controller.ActivityController<CarGalleryPicActivity> controller =
                Robolectric.buildActivity(CarGalleryPicActivity.class, galleryIntent(groups(), jumpBean)).setup();
        Activity gallery = controller.get();
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        TabLayout tabs = gallery.findViewById(R.id.tab_layout);
        // Three pages, one per picture, across two tabs.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, tabs.getTabCount());
        assertEquals("1", ((TextView) gallery.findViewById(R.id.gallery_count_curr)).getText().toString());
        assertEquals("/3", ((TextView) gallery.findViewById(R.id.gallery_count_sum)).getText().toString());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rl_subscribe_root).getVisibility());

        // The first group holds two pictures, so selecting the second tab moves the pager to index
        // 2.
        tabs.getTabAt(1).select();
        assertEquals(2, pager.getCurrentItem());
        // a swipe to the left on the last picture opens all pictures, as "all" does
        swipe(gallery.findViewById(R.id.sl), 300, 10);
        assertEquals(CarAllPicActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivityForResult().intent.getComponent().getClassName());
        controller.pause().resume();

        gallery.findViewById(R.id.tv_all_pic).performClick();
        // Takes the queued start from the tap on all-pictures, along with its request code.
        ShadowActivity.IntentForResult forResult = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(CarAllPicActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Opens the grid from the gallery's own intent, so it gets the gallery's groups.
        Activity grid = StartScreen.started(forResult.intent);
        idle();
        RecyclerView list = grid.findViewById(R.id.rv_car);
        assertEquals(5, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Hands the grid's result to the gallery as if it had returned; item 1 maps to position 0,
        // so the pager goes back to the first picture.
        shadowOf(gallery).receiveResult(forResult.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, forResult.requestCode);
    }

    @Test
    public void galleryWithoutPicturesFinishes() {
        // Only created, not started; with no pictures the gallery is already finishing.
        Activity gallery = Robolectric.buildActivity(CarGalleryPicActivity.class, galleryIntent(new ArrayList<>(), null)).create().get();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryWithSubscribeInfoLackingATitleOpensWithoutTheSubscribeEntry() {
        JumpDetailBean jumpBean = new JumpDetailBean();
        // The same subscribe info without a title, so the entry stays hidden.
        jumpBean.contentMap.put("subInfo", "{\"condition\":\"local=bj&brand=x\",\"pcnTitle\":\"x\"}");
        Activity gallery = Robolectric.buildActivity(CarGalleryPicActivity.class, galleryIntent(groups(), jumpBean)).setup().get();
        assertEquals(View.GONE, gallery.findViewById(R.id.rl_subscribe_root).getVisibility());
    }

    @Test
    public void galleryShowsTheContactBar() {
        DCollectContactBarBean bar = new DCollectContactBarBean();
        bar.collectInfo = new DCollectContactBarBean.CollectInfo();
        // The bar lists its collect item, which makes the collect title appear in the footer.
        bar.collectItemBeans = Arrays.asList(bar.collectInfo);
        DCarDataToGalleySingleBean.getInstance().setdCollectContactBarBean(bar);
        // Opened through StartScreen so the gallery reads the bar from the singleton set just
        // above.
        Activity gallery = StartScreen.started(galleryIntent(groups(), new JumpDetailBean()));
        View footer = gallery.findViewById(R.id.container_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertNotNull(footer.findViewById(R.id.collect_title));
    }
}
