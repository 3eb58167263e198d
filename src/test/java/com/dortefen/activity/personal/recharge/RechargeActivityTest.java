/*
 * Checks that the recharge page fills its price grid from the JSON the server returns for
 * /api/recharge/sku, one adapter row per entry of data, with prices in the price font, and that an
 * empty data array leaves the grid empty. setUp points the app's network host at a fresh server,
 * and tearDown clears the host and closes the server, so no test reaches another test's server.
 */
package com.dortefen.activity.personal.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import com.app.main.res.R;
import com.dortefen.StartScreen;
import com.dortefen.activity.personal.recharge.view.MySkuAdapter;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        NetworkSetting.setHost(null);
        server.close();
    }

    /**
     * The request is made on another thread, so this first waits up to 300 × 10 ms until the
     * server has seen the given total number of requests, counted over the whole test, then runs
     * the main looper for 30 slices so the answer is delivered and bound to the grid.
     */
    private GridView openGrid(int requests) throws InterruptedException {
        Activity page = StartScreen.open("/core/recharge", null);
        for (int i = 0; i < 300 && server.requests().size() < requests; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return page.findViewById(R.id.recharge_sku_grid);
    }

    @Test
    public void thePageShowsTheSkusOfTheApiAndNoneForAnEmptyAnswer() throws Exception {
        server.answer("/api/recharge/sku", "{\"data\":[{\"price\":\"30\",\"unit\":\"元\",\"describe\":\"送5元\"},"
                + "{\"price\":\"68\",\"unit\":\"元\",\"describe\":\"送15元\"}]}");
        GridView grid = openGrid(1);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second entry of the answer, whose price is "68".
        TextView price = grid.getAdapter().getView(1, null, grid).findViewById(MySkuAdapter.PRICE_VIEW_ID);
        assertEquals("68", price.getText().toString());
        assertSame(ResourcesCompat.getFont(grid.getContext(), R.font.price_font), price.getTypeface());

        // This open is the second request of the test, so openGrid must wait for a count of 2.
        server.answer("/api/recharge/sku", "{\"data\":[]}");
        assertEquals(0, openGrid(2).getAdapter().getCount());
    }
}
