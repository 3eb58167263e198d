/*
 * Hosts the home fragment and lets registered HomeTouchListeners see each touch before normal
 * dispatch. The fragment is added only on a fresh start, since after recreation the fragment
 * manager restores it. Listeners sit in a CopyOnWriteArrayList, so one may register or unregister
 * while the loop runs without a ConcurrentModificationException.
 */
package com.dortefen.home.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.app.main.res.R;
import com.dortefen.activity.BaseFragmentActivity;
import com.dortefen.home.fragment.HomeFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home page (the launcher): the home fragment above the bottom tab bar. Each touch goes to the
 * registered HomeTouchListeners first.
 */
public class HomeActivity extends BaseFragmentActivity {
    private final List<HomeTouchListener> mHomeTouchListeners = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, so it exists when onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_fragment_container, new HomeFragment(), HomeFragment.TAG)
                    .commitNow();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (HomeTouchListener listener : mHomeTouchListeners) {
            listener.onTouch(ev);
        }
        // Listeners only observe: the event reaches super whatever they do.
        return super.dispatchTouchEvent(ev);
    }

    public void registerHomeTouchListener(HomeTouchListener listener) {
        mHomeTouchListeners.add(listener);
    }

    public void unRegisterHomeTouchListener(HomeTouchListener listener) {
        mHomeTouchListeners.remove(listener);
    }
}
