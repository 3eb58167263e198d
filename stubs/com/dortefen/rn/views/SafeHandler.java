// Stand-in for the React Native host's handler (a host program): drops messages and posts once
// its owner is finished.
package com.dortefen.rn.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class SafeHandler extends Handler {
    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public abstract boolean isFinished();

    @Override
    public void dispatchMessage(Message msg) {
        if (!isFinished()) {
            super.dispatchMessage(msg);
        }
    }
}
