package com.dortefen.commons.sysextention;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler that drops its messages once its owner is finished.
 */
public abstract class WubaHandler extends Handler {
    public WubaHandler() {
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
