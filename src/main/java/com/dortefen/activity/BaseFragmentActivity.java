/*
 * Base FragmentActivity that forwards lifecycle callbacks, finish, back handling and activity
 * launches to an ActivityLifeCycle delegate obtained lazily through getActivityLifeCycle. Back
 * presses can be vetoed by visible fragments registered by tag. After that the delegate may
 * consume them, and the framework handles them only while instance state is unsaved. Touch
 * dispatch is dropped while stopped, and exceptions thrown during dispatch are caught. On API 28
 * and 29, the saved bundle is given the app's class loader before restoring.
 */
package com.dortefen.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.baseui.ActivityLifeCycleProvider;

import java.util.ArrayList;

public class BaseFragmentActivity extends FragmentActivity {

    private ActivityLifeCycleProvider.ActivityLifeCycle mActivityLifeCycle;
    private boolean isPause;
    private boolean isStop;
    private boolean mStateSaved;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception from dispatch is printed and the event is reported as consumed rather than
        // propagated.
        try {
            if (isStop) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        if (getActivityLifeCycle() != null)
            getActivityLifeCycle().finish();
        overridePendingTransition(R.anim.btn_checkbox_to_unchecked_icon_null_animation, R.anim.btn_radio_to_off_mtrl_dot_group_animation);
    }


    /**
     * Each call retries the provider while it returns null; a non-null delegate is cached and
     * reused.
     */
    public ActivityLifeCycleProvider.ActivityLifeCycle getActivityLifeCycle() {
        if (mActivityLifeCycle == null) {
            mActivityLifeCycle = ActivityLifeCycleProvider.obtainActivityLifeCycle();
        }
        return mActivityLifeCycle;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void onBackPressed() {
        boolean allow = true;
        // Registered tags are walked in insertion order, skipping fragments that are absent,
        // hidden or not BackPressCheck. The first visible one that refuses blocks back completely,
        // and the delegate is not consulted.
        for (String tag : mBackPressedList) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.isVisible() && fragment instanceof BackPressCheck
                    && !((BackPressCheck) fragment).isAllowBackPressed()) {
                allow = false;
                break;
            }
        }
        if (allow) {
            if (getActivityLifeCycle() != null && getActivityLifeCycle().onBackPressed()) {
                return;
            }
            // After onSaveInstanceState or onStop, back is swallowed rather than passed to the
            // framework, since FragmentManager rejects back-stack changes once state is saved.
            if (!mStateSaved) {
                super.onBackPressed();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // On API levels 28 and 29, the same bundle object gets this activity's class loader before
        // super.onCreate reads it. App-defined Parcelable classes inside it are then resolved
        // through that loader.
        if (savedInstanceState != null) {
            int version = Build.VERSION.SDK_INT;
            if (version == 28 || version == 29) {
                Bundle bundle = savedInstanceState;
                bundle.setClassLoader(this.getClassLoader());
            }
        }
        super.onCreate(savedInstanceState);
        mStateSaved = false;
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().init(this);
            getActivityLifeCycle().onCreate(savedInstanceState);
        }
    }

    /**
     * Becomes true only after super.onDestroy has returned; isDestroyed reads it.
     */
    private boolean isDestroy = false;

    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().onDestroy();
        }
    }

    public void onPause() {
        isPause = true;
        super.onPause();
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().onPause();
        }
    }

    /**
     * A BadParcelableException during restore is printed instead of ending the activity, and the
     * remaining saved state is not restored.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (BadParcelableException e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        super.onResume();
        isPause = false;
        mStateSaved = false;
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        super.onStart();
        mStateSaved = false;
        isStop = false;

    }

    public void onStop() {
        super.onStop();
        // Marks state as saved so a later back press leaves out super.onBackPressed until onStart
        // or onResume clears it.
        mStateSaved = true;
        isStop = true;
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().onStop();
        }

    }

    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().startActivityForResult(intent, requestCode);
        }
        overridePendingTransition(R.anim.btn_radio_to_off_mtrl_ring_outer_animation, R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation);
    }

    public boolean isDestroyed() {
        return isDestroy;
    }

    public interface BackPressCheck {
        boolean isAllowBackPressed();
    }

    /**
     * Filled by addBackPressedFragmentByTag. Duplicates are allowed and no entry is removed here.
     */
    private ArrayList<String> mBackPressedList = new ArrayList<>();

    public void addBackPressedFragmentByTag(String tag) {
        mBackPressedList.add(tag);
    }
}
