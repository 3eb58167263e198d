/*
 * Shows the stored city name in a popup below an anchor view and dismisses it on hide or release.
 * showLocationTip builds a TextView popup whose width comes from dp and shows it once the anchor's
 * queue runs. release dismisses and clears the single tip, and setHidden(true) calls it.
 */
package com.dortefen.car.renrenche.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.commons.utils.PublicPreferencesUtils;

/**
 * The renrenche location tip under the title after a restart: it names the city the page shows,
 * and hides with the page.
 */
public class CarRRCLocAndUpdateManager {
    private final Activity activity;
    private PopupWindow tip;

    public CarRRCLocAndUpdateManager(Activity activity, Object listener) {
        this.activity = activity;
    }

    public void showLocationTip(View anchor, int x, int y, int widthDp) {
        // No tip is built when the stored city name is empty.
        if (activity == null || anchor == null || PublicPreferencesUtils.getCityName().isEmpty()) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText(PublicPreferencesUtils.getCityName());
        // widthDp times the screen density gives pixels, e.g. 120 dp at density 3 is 360 px; the
        // height wraps the text.
        tip = new PopupWindow(text, (int) (widthDp * activity.getResources().getDisplayMetrics().density),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Showing is posted and checked again when it runs: a tip released in the meantime, or an
        // anchor with no window token, is not shown.
        anchor.post(() -> {
            if (tip != null && anchor.getWindowToken() != null) {
                tip.showAsDropDown(anchor, x, y);
            }
        });
    }

    public void onResume() {
    }

    public void setHidden(boolean hidden) {
        if (hidden) {
            release();
        }
    }

    /**
     * After the first call tip is null, so further calls do nothing.
     */
    public void release() {
        if (tip != null) {
            tip.dismiss();
            tip = null;
        }
    }
}
