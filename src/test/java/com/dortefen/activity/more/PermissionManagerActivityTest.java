/*
 * Robolectric checks of the permission-management page. Each permission row shows one label when
 * all its permissions are granted and another when they are not. Clicking a row that lacks its
 * grants starts the system app-details screen for this package. The push switch's selected state
 * carries over into a later open. Grants are set on the shadow application before the page opens
 * or before it resumes, because the labels reflect the grants held at those points.
 */
package com.dortefen.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.app.main.res.R;
import com.dortefen.StartScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerActivityTest {

    @Test
    public void rowsShowTheGrantsAndOpenTheAppsSettings() {
        // Only the camera is granted, so the location and file rows, whose permissions stay
        // denied, must show the other label.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity page = StartScreen.open("/core/permissionManage", null);
        assertEquals("权限管理", text(page, R.id.title_bar_title));
        assertEquals("已开启", text(page, R.id.camera_status));
        assertEquals("去设置", text(page, R.id.location_status));
        assertEquals("去设置", text(page, R.id.file_status));

        // Each getNextStartedActivity call takes one started intent off the queue, so the second
        // check sees the intent started by the file row, not the one left over from the location
        // row.
        page.findViewById(R.id.location_permission).performClick();
        assertOpensDetails(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.permissions_file).performClick();
        assertOpensDetails(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aGroupCountsAsOpenOnlyWhenAllItsPermissionsAre() {
        // Fine location alone still leaves the settings label, so a group is not counted as open
        // on just one of its permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<PermissionManagerActivity> page = Robolectric.buildActivity(PermissionManagerActivity.class).setup();
        assertEquals("去设置", text(page.get(), R.id.location_status));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The label changes only after this pause and resume, so the page reads the grants again
        // when it resumes.
        page.pause().resume(); // back from the settings page
        assertEquals("已开启", text(page.get(), R.id.location_status));
    }

    @Test
    public void pushSwitchIsKeptForTheNextOpen() {
        Activity page = StartScreen.open("/core/permissionManage", null);
        // The switch starts selected; one click unselects it, and the fresh page opened next reads
        // the stored choice back as unselected.
        assertTrue(page.findViewById(R.id.push_permission).isSelected());
        page.findViewById(R.id.push_permission).performClick();
        Activity again = StartScreen.open("/core/permissionManage", null);
        assertFalse(again.findViewById(R.id.push_permission).isSelected());
    }

    private static void assertOpensDetails(Intent intent) {
        // The package URI names the app under test, so the settings screen opens on this app's
        // details.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.dortefen", intent.getDataString());
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
