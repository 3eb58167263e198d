/*
 * Shared Robolectric setup for the car detail page tests. Before each test a new StandInServer is
 * made and its base URL becomes the network host; after each test the host is reset and the server
 * closed. A test passes area JSON built by area to open, which registers it as the server's detail
 * answer, launches the page by route and fills activity and areas. Helpers wait on the main
 * looper, take the next started Activity, filter recorded requests by path and gather visible
 * texts. The 4000dp screen height gives the list room so open can wait for as many children as
 * adapter items.
 */
package com.dortefen.car.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.StartScreen;
import com.dortefen.car.R;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The car detail page opened by its route, its answer from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp-xhdpi")
public abstract class CarDetailTestBase {
    static final String DETAIL = "/api/detail/info";
    static final String ABOUT = "wbmain://jump/core/about";
    StandInServer server;
    /**
     * Null until a test calls open, which also sets areas.
     */
    Activity activity;
    RecyclerView areas;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void stopServer() {
        NetworkSetting.setHost(null);
        server.close();
        // The contact bar bean lives in a singleton, so it is cleared here; otherwise one test's
        // bar would carry into a later test.
        com.dortefen.car.model.DCarDataToGalleySingleBean.getInstance().setdCollectContactBarBean(null);
    }

    /** An area of the answer: its tag and data JSON. */
    static String area(String tag, String data) {
        // Example: area("x", "{}") gives {"tag":"x","data":{}}. The data is pasted in raw, so it
        // must already be valid JSON.
        return "{\"tag\":\"" + tag + "\",\"data\":" + data + "}";
    }

    /** Opens the detail page of listing 7 with these areas and waits for the list's to show. */
    void open(String... areaJson) throws Exception {
        // Registered before the launch, because opening the page is what requests the detail.
        server.answer(DETAIL, "{\"status\":\"0\",\"areas\":[" + String.join(",", areaJson) + "]}");
        // The params carry listing 7 and a sidDict; tests later expect both echoed in phone
        // request queries.
        activity = StartScreen.open("/car/detail?params=" + Uri.encode(
                "{\"infoID\":\"7\",\"full_path\":\"1,29\",\"commondata\":{\"sidDict\":{\"s\":\"1\"}}}"), null);
        areas = activity.findViewById(R.id.car_detail_list);
        // Waits until the adapter exists and every item has a child view, so tests can call
        // getChildAt by area index.
        waitFor(() -> areas.getAdapter() != null && areas.getChildCount() == areas.getAdapter().getItemCount());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds. Advancing the looper clock runs posted and
        // delayed UI work, and the real sleep gives background work time to finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        // Runs only the tasks already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Activity the page started last, or null. */
    Intent started() {
        // Robolectric removes the intent it returns, so a second call after a single click gives
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The path and params of a started intent, e.g. "com...CopyrightActivity {\"tab\":\"TAB_DOC\"}". */
    static String describe(Intent intent) {
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("params");
    }

    /**
     * Keeps server order, so get(0) is the first request made to that path.
     */
    List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> out = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                out.add(request);
            }
        }
        return out;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view adds nothing, and neither does anything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first, with the parent before its children in child order; tests that compare
        // whole lists rely on this order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
