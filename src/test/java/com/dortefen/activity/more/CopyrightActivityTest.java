/*
 * Opens the about page by its "/core/about" route through StartScreen.open and checks its texts,
 * title and logo resource. A second test checks that three quick taps on the logo open
 * UtilsActivity; the page counts taps by the wall clock, so the test waits with real sleeps
 * instead of looper time.
 */
package com.dortefen.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import com.dortefen.R;
import com.dortefen.StartScreen;
import com.dortefen.activity.more.utils.UtilsActivity;
import com.dortefen.application.CityApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CopyrightActivityTest {

    @Test
    public void aboutPageFromRouteShowsFilingNameVersionAndLogo() {
        // Confirms Robolectric built the app's own CityApplication, whose setup the route lookup
        // depends on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CityApplication);
        CopyrightActivity page = (CopyrightActivity) StartScreen.open("/core/about", null);
        assertEquals("备案号：京ICP备10012705号-30A >", text(page, R.id.contact_icp_code));
        assertEquals("Dortefen", text(page, R.id.version_info_name));
        assertEquals("v1.0.0", text(page, R.id.version_info));
        assertEquals("关于我们", text(page, R.id.title_bar_title));
        ImageView logo = page.findViewById(R.id.version_info_icon);
        // The shadow records which resource the drawable was created from, so the logo is matched
        // by id rather than by pixels.
        assertEquals(R.drawable.about_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void threeTapsInTheWindowOpenTheToolsMenu() throws InterruptedException {
        CopyrightActivity page = (CopyrightActivity) StartScreen.open("/core/about", null);
        ImageView icon = page.findViewById(R.id.version_info_icon);
        icon.performClick();
        // Trace: a first tap, then a 1100 ms gap that restarts the count; taps at about 1100 and
        // 1400 ms make two and start nothing; the tap at about 1700 ms makes three and opens
        // UtilsActivity.
        pause(1100); // too slow: the count starts again
        icon.performClick();
        pause(300);
        icon.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        pause(300);
        icon.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UtilsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The page counts taps by the wall clock. */
    private static void pause(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    private static String text(CopyrightActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
