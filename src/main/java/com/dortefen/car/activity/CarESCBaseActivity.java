package com.dortefen.car.activity;

import android.app.Activity;

import com.dortefen.activity.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the car pages. The search result pages open one over another; this keeps them,
 * oldest first.
 */
public class CarESCBaseActivity extends BaseAppCompatActivity {
    private static final List<Activity> sRecords = new ArrayList<>();

    public static void addActivityRecord(Activity activity) {
        if (!sRecords.contains(activity)) {
            sRecords.add(activity);
        }
    }

    public static void removeActivityRecord(Activity activity) {
        sRecords.remove(activity);
    }
}
