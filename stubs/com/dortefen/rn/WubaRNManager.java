// Stand-in for the React Native host's manager (a host program): its debug log.
package com.dortefen.rn;

import android.util.Log;

import java.util.Arrays;

public class WubaRNManager {
    private static final WubaRNManager INSTANCE = new WubaRNManager();

    public static WubaRNManager getInstance() {
        return INSTANCE;
    }

    public void log(Class<?> cls, Object[] parts) {
        Log.d("WubaRN", cls.getSimpleName() + " " + Arrays.toString(parts));
    }
}
