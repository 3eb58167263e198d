/*
 * Base AppCompat activity that forwards lifecycle callbacks, finish, back handling and activity
 * launches to an ActivityLifeCycle delegate fetched lazily through getActivityLifeCycle. A back
 * press first goes through fragments registered by tag, which can veto it. It then goes to the
 * delegate, and finally to the framework, but only while instance state has not been saved. Flags
 * for pause, stop, saved state and destroy make touches drop while stopped and let isDestroyed
 * answer from this class. Resources keep the default font scale, and finish and launches apply
 * fixed transitions.
 */
package com.dortefen.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.t2wvp.spe8t51nos.ws30i12.R;
import com.dortefen.baseui.ActivityLifeCycleProvider;

import java.util.ArrayList;

public class BaseAppCompatActivity extends AppCompatActivity {

    private ActivityLifeCycleProvider.ActivityLifeCycle mActivityLifeCycle;
    private boolean isPause;
    private boolean isStop;
    /**
     * Set by onSaveInstanceState and onStop, and cleared by onCreate, onStart and onResume. While
     * it is true, onBackPressed leaves out the framework's back handling.
     */
    private boolean mStateSaved;

    public void backEvent() {
        if (mActivityLifeCycle != null)
            mActivityLifeCycle.backEvent();
        finish();
        overridePendingTransition(2130772440, 2130772450);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isStop) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        if (getActivityLifeCycle() != null)
            getActivityLifeCycle().finish();
        overridePendingTransition(R.anim.btn_checkbox_to_unchecked_icon_null_animation, R.anim.btn_radio_to_off_mtrl_dot_group_animation);
    }


    /**
     * While the provider yields null, each call asks it again. Once a delegate is returned, that
     * same instance is reused.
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
        // Tags are checked in the order they were added, and a missing or hidden fragment, or one
        // that does not implement BackPressCheck, is passed over. With tags "a" then "b", a
        // visible "a" that refuses ends the loop and back is ignored without asking the delegate.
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
            // Calling super only before state is saved keeps back from doing fragment back-stack
            // work that FragmentManager rejects after saving.
            if (!mStateSaved) {
                super.onBackPressed();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateSaved = false;
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().init(this);
            getActivityLifeCycle().onCreate(savedInstanceState);
        }

    }

    /**
     * Set only after super.onDestroy returns, so isDestroyed answers false while super.onDestroy
     * is still running.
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
        if (getActivityLifeCycle() != null)
            getActivityLifeCycle().onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
        if (getActivityLifeCycle() != null)
            getActivityLifeCycle().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateSaved = false;
        isStop = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        mStateSaved = true;
        isStop = true;
        if (getActivityLifeCycle() != null) {
            getActivityLifeCycle().onStop();
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (getActivityLifeCycle() != null)
            getActivityLifeCycle().startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.btn_radio_to_off_mtrl_ring_outer_animation, R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation);
    }

    /**
     * Replaces the framework's answer with this class's own destroy flag.
     */
    public boolean isDestroyed() {
        return isDestroy;
    }

    public interface BackPressCheck {
        boolean isAllowBackPressed();
    }

    /**
     * Duplicates are kept, and this class never removes entries.
     */
    private ArrayList<String> mBackPressedList = new ArrayList<>();

    public void addBackPressedFragmentByTag(String tag) {
        mBackPressedList.add(tag);
    }
}
