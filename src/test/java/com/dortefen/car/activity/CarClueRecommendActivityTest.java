/*
 * Tests the clue-recommend page, which lists recommended cars in a RecyclerView and dials a car's
 * number from its phone button. The local server answers from files in stubs/api, and a test can
 * set the answer for a single path with answer. show keeps the page and its list and waits until
 * three rows exist. query returns the query map of the latest request to a path, so assertions see
 * exactly what the page sent. The wait and text-collecting helpers are shared with
 * CarDetailActivityTest.
 */
package com.dortefen.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.StartScreen;
import com.dortefen.car.R;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.standin.Dialer;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The clue page's recommended cars, on the answers of stubs/api (those of the README's starts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class CarClueRecommendActivityTest {
    /**
     * Set by show and read by the tests, so show, called directly or through open, must run before
     * page or rows is used.
     */
    StandInServer server;
    Activity page;
    RecyclerView rows;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // File answers are loaded first, and a test's own answer call then sets a single path.
        server.answerFrom(new File("stubs/api"));
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void stopServer() {
        NetworkSetting.setHost(null);
        server.close();
        // Logs out, so a login made in one test does not carry over to the next.
        LoginClient.login(false);
    }

    /** Waits for the three cars of the started page. */
    void show(Activity started) throws Exception {
        page = started;
        // The list is the first child of the activity's content view.
        rows = (RecyclerView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Both the file list and the list set in the rebind test have three cars, so the wait ends
        // once all three rows are built.
        CarDetailActivityTest.waitFor(() -> rows.getChildCount() == 3);
    }

    void open() throws Exception {
        show(StartScreen.open("/car/clueRecommend?params=" + Uri.encode("{\"infoid\":\"42\"}"), null));
    }

    /** The query of the last request at path. */
    Map<String, String> query(String path) {
        // reduce keeps the last matching request. get throws if no request hit the path, which
        // fails the test.
        return server.requests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get().query;
    }

    static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void theDetailPagesClueAreaOpensTheCarsAsRows() throws Exception {
        Activity detail = StartScreen.open("/car/detail?params=" + Uri.encode("{\"infoID\":\"42\"}"), null);
        // The clue button exists only once the detail data has loaded, so the test waits for it
        // before clicking.
        CarDetailActivityTest.waitFor(() -> detail.findViewById(R.id.car_detail_clue_area_bottom_button) != null);
        LoginClient.login(true);
        detail.findViewById(R.id.car_detail_clue_area_bottom_button).performClick();
        // StartScreen.started builds the page from the intent the detail page started, so this
        // list is the one reached from the clue button.
        show(StartScreen.started(shadowOf(detail).getNextStartedActivity()));
        assertEquals("42", query("/api/clue/recommend").get("infoid"));

        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        // texts collects the row's TextViews in order: title, year and mileage, tag line, price
        // and phone label.
        assertEquals(List.of("奥迪A4L 2020款", "2020年/3万公里", "准新车 北京", "25.8万", "打电话"), CarDetailActivityTest
                .texts(first, new ArrayList<>()).stream().map(t -> t.getText().toString()).collect(Collectors.toList()));
        // The price colour differs by row: #FF552E on the first row, which shows its tag, and
        // #1F7AE0 on the second, whose tag is GONE.
        assertEquals(Color.parseColor("#FF552E"), text(first, R.id.car_item_clue_recommend_price_left).getCurrentTextColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.car_item_clue_recommend_item_tag_left).getVisibility());
        assertEquals("12.5万", text(second, R.id.car_item_clue_recommend_price_left).getText().toString());
        assertEquals(Color.parseColor("#1F7AE0"), text(second, R.id.car_item_clue_recommend_price_left).getCurrentTextColor());
        assertEquals(View.GONE, second.findViewById(R.id.car_item_clue_recommend_item_tag_left).getVisibility());
        // log_source -1: the hidden layout, nothing bound
        View hidden = rows.getChildAt(2);
        assertTrue(!(hidden instanceof ViewGroup) && hidden.getHeight() == 0 && !hidden.hasOnClickListeners());
    }

    @Test
    public void aRowOpensItsCarsDetailPageAndClosesThePage() throws Exception {
        open();
        // Clicking row 1 opens the detail page with infoID 202 inside its params JSON and finishes
        // this page.
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("202", com.alibaba.fastjson.JSON.parseObject(started.getStringExtra("params")).getString("infoID"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRowReboundToACarWithoutDetailOrPhoneOpensNothing() throws Exception {
        // Car 204 has neither detailAction nor phone_button, and it sits at position 1 between a
        // full car and a hidden row.
        server.answer("/api/clue/recommend", "{\"cars\":[{\"infoid\":\"201\",\"log_source\":\"clue_rec\",\"title\":\"奥迪A4L\","
                + "\"detailAction\":{\"tradeline\":\"car\",\"content\":{\"pagetype\":\"detail\",\"infoID\":\"201\"}},"
                + "\"phone_button\":{\"title\":\"打电话\",\"source\":\"clue_tel\"}},"
                + "{\"infoid\":\"204\",\"log_source\":\"clue_rec\",\"title\":\"大众迈腾\"},{\"infoid\":\"203\",\"log_source\":\"-1\"}]}");
        open();
        RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(0));
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(row, 1);
        assertEquals("大众迈腾", text(row.itemView, R.id.car_item_clue_recommend_title_left).getText().toString());
        row.itemView.performClick();
        // With no detailAction, a click starts nothing and the page stays open.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertTrue(!page.isFinishing());
        assertTrue(!text(row.itemView, R.id.car_item_clue_recommend_phone_left).hasOnClickListeners());
    }

    @Test
    public void thePhoneButtonDialsWithTheCarsCallParams() throws Exception {
        // The phone request is answered with this number, and Dialer records each number dialed.
        server.answer("/api/detail/phone", "{\"phonenum\":\"4008003000\"}");
        open();
        TextView phone = text(rows.getChildAt(0), R.id.car_item_clue_recommend_phone_left);
        assertEquals("打电话", phone.getText().toString());
        phone.performClick();
        CarDetailActivityTest.waitFor(() -> Dialer.numbers().contains("4008003000"));
        // infoid and infoId both carry 201, source comes from the car's log_source and
        // businessChannel from phone_button's source. carinfolog gives the 1-based row position,
        // so row 0 has pos 1.
        assertEquals(Map.of("infoid", "201", "infoId", "201", "source", "clue_rec", "businessChannel", "clue_tel",
                "laiyuan", "clue", "cateId", "29", "carinfolog", "{\"pos\":\"1\"}"), query("/api/detail/phone"));
    }
}
