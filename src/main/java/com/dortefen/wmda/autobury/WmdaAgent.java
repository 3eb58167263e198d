/*
 * Static hooks for click and Fragment lifecycle events. Each writes one info line under the tag
 * WmdaAgent and keeps no state.
 */
package com.dortefen.wmda.autobury;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * The analytics client's click events: each is written to the log with its fields.
 */
public class WmdaAgent {
    private static final String TAG = "WmdaAgent";

    /**
     * A null view is logged as null; otherwise its simple class name and id are joined by #.
     */
    public static void onViewClick(View view) {
        Log.i(TAG, "click view=" + (view == null ? null : view.getClass().getSimpleName() + "#" + view.getId()));
    }

    /**
     * Logs the list's view id, not the clicked item view. A null parent shows as null.
     */
    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "itemclick list=" + (parent == null ? null : parent.getId()) + " position=" + position + " id=" + id);
    }

    /**
     * Only the button index is logged; the dialog itself is ignored.
     */
    public static void onDialogClick(android.content.DialogInterface dialog, int which) {
        Log.i(TAG, "dialogclick which=" + which);
    }

    /**
     * The Fragment hooks need a non-null fragment, since each one reads its class name.
     */
    public static void onSupportFragmentCreated(androidx.fragment.app.Fragment fragment) {
        Log.i(TAG, "fragment created " + fragment.getClass().getSimpleName());
    }

    public static void onSupportFragmentResumed(androidx.fragment.app.Fragment fragment) {
        Log.i(TAG, "fragment resumed " + fragment.getClass().getSimpleName());
    }

    public static void onSupportFragmentPaused(androidx.fragment.app.Fragment fragment) {
        Log.i(TAG, "fragment paused " + fragment.getClass().getSimpleName());
    }

    public static void onSupportFragmentDestroy(androidx.fragment.app.Fragment fragment) {
        Log.i(TAG, "fragment destroyed " + fragment.getClass().getSimpleName());
    }

    /**
     * Logs the visibility flag before the fragment's class name.
     */
    public static void setSupportFragmentUserVisibleHint(androidx.fragment.app.Fragment fragment, boolean visible) {
        Log.i(TAG, "fragment visible=" + visible + " " + fragment.getClass().getSimpleName());
    }

    public static void onSupportFragmentHiddenChanged(androidx.fragment.app.Fragment fragment, boolean hidden) {
        Log.i(TAG, "fragment hidden=" + hidden + " " + fragment.getClass().getSimpleName());
    }
}
