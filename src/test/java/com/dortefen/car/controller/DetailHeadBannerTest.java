/*
 * Tests the head picture area, its bottom banner, and the path from a picture to the gallery and
 * its all-pictures grid. The page opens with three pictures in two groups, plus a ux_bottom_bar
 * area whose phone item the test expects to reappear on the gallery and grid pages. The gallery
 * intent captured from a picture click is launched with StartScreen.started, and the grid is
 * launched from the gallery's started-for-result intent. Finally, the BottomBannerCtrl taken from
 * the CarDetailActivity gets a type 4 event, and the banner must hide.
 */
package com.dortefen.car.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.client.main.R;
import com.dortefen.activity.more.CopyrightActivity;
import com.dortefen.car.activity.CarDetailActivity;
import com.dortefen.car.detail.BaseEvent;
import com.dortefen.car.model.CarBigPicBean;
import com.dortefen.standin.Dialer;

import org.junit.Test;

import java.util.ArrayList;

/**
 * The head pictures of the detail page and the banner under them.
 */
public class DetailHeadBannerTest extends CarDetailTestBase {

    @Test
    public void thePagerShowsPlaceAndGroupTheBannerItsActionAndAPictureOpensTheGalleryWithTheContactBar() throws Exception {
        // Answer for the phone button of the gallery's bar, registered before any click.
        server.answer("/api/detail/phone", "{\"phonenum\":\"4008004000\"}");
        // bottom_img is a JSON string inside the area JSON, so its quotes are escaped twice.
        String banner = "{\\\"img_url\\\":\\\"https://img.example/b.png\\\",\\\"action\\\":\\\"" + ABOUT
                + "\\\",\\\"font_text\\\":\\\"以旧换新\\\"}";
        open(area("car_card_area_revision", "{\"imageCtrlBean\":{\"title\":\"实拍\",\"bottom_img\":\"" + banner + "\","
                + "\"imageList\":[{\"title\":\"外观\",\"list\":[{\"imageUrl\":\"https://img.example/1.jpg\"},"
                + "{\"imageUrl\":\"https://img.example/2.jpg\"}]},{\"title\":\"内饰\",\"list\":[{\"imageUrl\":\"https://img.example/3.jpg\"}]}]}}"),
                area("ux_bottom_bar", "{\"telInfo\":{\"title\":\"打电话\",\"source\":\"dt\"},\"collectInfo\":{\"title\":\"收藏\"}}"));
        View head = areas.getChildAt(0);
        TextView indicator = head.findViewById(R.id.indicator_layout);
        TextView title = head.findViewById(R.id.banner_title);
        // The indicator counts position over all pictures across groups, 1 of 3; the title is the
        // current picture's group.
        assertEquals("1/3", indicator.getText().toString());
        assertEquals("外观", title.getText().toString());
        ViewPager pager = head.findViewById(R.id.head_pager);
        // Item 2 is the third picture, the only one in the second group.
        pager.setCurrentItem(2, false);
        idle();
        assertEquals("3/3", indicator.getText().toString());
        assertEquals("内饰", title.getText().toString());

        assertTrue(texts(head).contains("以旧换新"));
        head.findViewById(R.id.banner_img).performClick();
        assertEquals(CopyrightActivity.class.getName(), started().getComponent().getClassName());

        // The test expects this child to be the picture at index 2, as the clickpos extra then
        // confirms.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent gallery = started();
        assertEquals(com.dortefen.car.activity.CarGalleryPicActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra("clickpos", -1));
        // Two entries, one per group, not one per picture.
        assertEquals(2, ((ArrayList<CarBigPicBean>) gallery.getSerializableExtra("new_imagebean")).size());
        assertEquals("{\"s\":\"1\"}", gallery.getStringExtra("sidDict"));
        // the gallery and its all-pictures grid show the page's contact bar, and its phone dials
        android.app.Activity galleryPage = com.dortefen.StartScreen.started(gallery);
        ViewGroup bar = galleryPage.findViewById(R.id.container_footer).findViewById(R.id.ll_collect_call);
        assertTrue(texts(bar).contains("打电话"));
        // The count before the click, so the wait looks for exactly one new dial.
        int dialled = Dialer.numbers().size();
        bar.getChildAt(0).performClick();
        waitFor(() -> Dialer.numbers().size() == dialled + 1);
        // Map.of equality means the query holds exactly these three keys, with infoid and sidDict
        // taken from the page's route.
        assertEquals(java.util.Map.of("infoid", "7", "source", "dt", "sidDict", "{\"s\":\"1\"}"), requests("/api/detail/phone").get(0).query);
        galleryPage.findViewById(R.id.tv_all_pic).performClick();
        // The grid is started for result, so its intent comes from the for-result queue rather
        // than from started.
        android.app.Activity grid = com.dortefen.StartScreen.started(shadowOf(galleryPage).getNextStartedActivityForResult().intent);
        assertTrue(texts(grid.findViewById(R.id.collect_bottom_bar)).contains("打电话"));

        // event 4 hides the banner
        BaseEvent event = new BaseEvent();
        // Type 4 is the event this test uses to hide the banner; afterwards the banner's parent
        // must be GONE.
        event.type = 4;
        ((BottomBannerCtrl) ((CarDetailActivity) activity).getCtrl(BottomBannerCtrl.class)).hideBannerOnEvent(event);
        assertEquals(View.GONE, ((View) head.findViewById(R.id.bottom_banner).getParent()).getVisibility());
    }
}
