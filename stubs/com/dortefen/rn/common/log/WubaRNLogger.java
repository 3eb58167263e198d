// Stand-in for the React Native host's error log (a host program).
package com.dortefen.rn.common.log;

import android.util.Log;

public class WubaRNLogger {
    public static void e(Throwable throwable) {
        Log.e("WubaRN", "error", throwable);
    }
}
