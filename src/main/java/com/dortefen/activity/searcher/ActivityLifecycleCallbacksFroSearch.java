/*
 * One shared callback that resets SearchNavigationState to 0 whenever a SearchActivity resumes.
 * The registered flag only records what callers set; this class never registers itself with the
 * Application.
 */
package com.dortefen.activity.searcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered once by the first search page: clears the navigation state when a search page
 * comes back to the front.
 */
public class ActivityLifecycleCallbacksFroSearch implements Application.ActivityLifecycleCallbacks {
    /**
     * A single instance, so the flag and the registration refer to the same object.
     */
    private static final ActivityLifecycleCallbacksFroSearch INSTANCE = new ActivityLifecycleCallbacksFroSearch();
    private boolean registered;

    public static ActivityLifecycleCallbacksFroSearch getInstance() {
        return INSTANCE;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every other activity, and every other lifecycle event, leaves the state alone.
        if (activity instanceof SearchActivity) {
            SearchNavigationState.getInstance().setState(0);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
