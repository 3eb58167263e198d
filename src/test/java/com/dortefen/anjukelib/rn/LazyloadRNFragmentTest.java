/*
 * Tests the lazily loading RN tab fragment, created from a protocol JSON. It shows its title right
 * away but requests its bundle only once it becomes user-visible. bundleRequests counts the
 * requests to the bundle path on the local server, so a test can tell whether a load happened and
 * how often. A failed load shows an error view, and clicking that view retries. Before any load
 * the back button only emits an event; after a successful retry it finishes the activity.
 */
package com.dortefen.anjukelib.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.anjuke.android.haozu.R;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.rn.RNBridgeProvider;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LazyloadRNFragmentTest {
    /**
     * The bundleid matches the /bundle/841 path that the tests answer and count, and title fills
     * title_text.
     */
    static final String PROTOCOL = "{\"bundleid\":\"841\",\"title\":\"我的主页\",\"config\":{\"loadingType\":2}}";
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

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static LazyloadRNFragment host(FragmentActivity activity) {
        LazyloadRNFragment fragment = LazyloadRNFragment.create(PROTOCOL);
        // commitNow attaches the fragment synchronously, so its views exist before the test reads
        // them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private int bundleRequests() {
        int count = 0;
        for (StandInServer.Request request : server.requests()) {
            // Only requests to the bundle path count, so other traffic does not change the total.
            count += "/bundle/841".equals(request.path) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void bundleLoadsOnlyWhenTheTabBecomesVisible() throws Exception {
        server.answer("/bundle/841", "{}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyloadRNFragment fragment = host(activity);
        // The main looper is idled and 100 ms pass, and still no bundle request is made, because
        // the tab has not been made visible.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertEquals(0, bundleRequests());
        assertEquals("我的主页", ((TextView) fragment.findViewById(R.id.title_text)).getText().toString());

        fragment.setUserVisibleHint(true);
        // native_loading shows as soon as the tab turns visible and is GONE once the panel is
        // visible with one child.
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.native_loading).getVisibility());
        ViewGroup panel = (ViewGroup) fragment.findViewById(R.id.rnPanel);
        waitFor(() -> panel.getVisibility() == View.VISIBLE && panel.getChildCount() == 1);
        assertEquals(View.GONE, fragment.findViewById(R.id.native_loading).getVisibility());
        assertTrue(fragment.isRNHadLoaded());
        fragment.setUserVisibleHint(false);
        // Hiding and showing the tab again after a load makes no second request, so the count
        // stays at 1.
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bundleRequests());
    }

    @Test
    public void errorShowsRetryAndBackLeavesThePage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyloadRNFragment fragment = host(activity);
        // Before any load, the back button emits prepare_finish_page through the RN bridge and the
        // activity is not finishing.
        fragment.findViewById(R.id.title_back_btn).performClick();
        assertEquals("prepare_finish_page", RNBridgeProvider.get(fragment).getEmittedEvents().get(0));
        assertFalse(activity.isFinishing());

        // No answer is set for /bundle/841 yet, so this first load is expected to end in the error
        // view.
        fragment.setUserVisibleHint(true);
        View error = fragment.findViewById(R.id.rn_error_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(fragment.isBackEnable());

        // The answer is set before the error view is clicked, so the retry succeeds.
        server.answer("/bundle/841", "{}");
        error.performClick();
        waitFor(() -> fragment.findViewById(R.id.rnPanel).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());

        // After the successful retry, back finishes the activity.
        fragment.findViewById(R.id.title_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
