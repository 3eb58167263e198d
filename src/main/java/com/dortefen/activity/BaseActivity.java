/*
 * Base activity that forwards create, pause, resume, save, stop and destroy callbacks, back
 * handling, finish and activity launches to an optional ActivityLifeCycle delegate. The delegate
 * comes from ActivityLifeCycleProvider once in onCreate, and every forwarding call checks it for
 * null. The activity also tracks pause and stop flags and drops touches while stopped. Its
 * resources are kept at the default font scale, and finishing or launching applies fixed
 * transition animations.
 */
package com.dortefen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.MotionEvent;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.baseui.ActivityLifeCycleProvider;

public class BaseActivity extends Activity {

    /**
     * Assigned only in onCreate; stays null when the provider has none.
     */
    private ActivityLifeCycleProvider.ActivityLifeCycle mActivityLifeCycle;
    private boolean isPause;
    /**
     * True from onStop until the next onStart, the span in which dispatchTouchEvent drops input.
     */
    private boolean isStop;

    /**
     * finish() already forwards finish to the delegate and sets one transition; the
     * overridePendingTransition call here runs after that one.
     */
    public void backEvent() {
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.backEvent();
        finish();
        overridePendingTransition(2130772440, 2130772450);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports the event as handled without passing it to any view.
        if (isStop) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.finish();
        overridePendingTransition(R.anim.btn_checkbox_to_unchecked_icon_null_animation, R.anim.btn_radio_to_off_mtrl_dot_group_animation);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // With a system font scale of 1.3, sp-sized text would grow. Resetting the configuration
        // to defaults brings the scale to 1, after which later calls skip this branch.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void onBackPressed() {
        // A delegate that returns true has consumed back, so the default handling is skipped.
        if (mActivityLifeCycle != null && mActivityLifeCycle.onBackPressed()) {
            return;
        }

        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityLifeCycle = ActivityLifeCycleProvider.obtainActivityLifeCycle();
        if (mActivityLifeCycle != null) {
            // The delegate is bound to this activity before its onCreate runs.
            mActivityLifeCycle.init(this);
            mActivityLifeCycle.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.onDestroy();
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (BadParcelableException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        isPause = false;
        super.onResume();
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.onSaveInstanceState(outState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.onStop();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.btn_radio_to_off_mtrl_ring_outer_animation, R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation);
    }

    public boolean isPause() {
        return isPause;
    }

}
