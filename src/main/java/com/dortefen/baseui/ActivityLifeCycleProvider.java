package com.dortefen.baseui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands each base activity the lifecycle object it forwards its lifecycle to. None is handed out
 * until a provider is set.
 */
public abstract class ActivityLifeCycleProvider {

    private static ActivityLifeCycleProvider sProvider;

    public static void setProvider(ActivityLifeCycleProvider provider) {
        sProvider = provider;
    }

    public static ActivityLifeCycle obtainActivityLifeCycle() {
        return sProvider == null ? null : sProvider.createActivityLifeCycle();
    }

    protected abstract ActivityLifeCycle createActivityLifeCycle();

    /**
     * The hooks a base activity calls; each does nothing unless overridden.
     */
    public static class ActivityLifeCycle {
        public void init(Activity activity) {
        }

        public void onCreate(Bundle savedInstanceState) {
        }

        public void onResume() {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onDestroy() {
        }

        public void onSaveInstanceState(Bundle outState) {
        }

        public void startActivityForResult(Intent intent, int requestCode) {
        }

        public void finish() {
        }

        public void backEvent() {
        }

        /**
         * @return true when the back press is consumed
         */
        public boolean onBackPressed() {
            return false;
        }
    }
}
