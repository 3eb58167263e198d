// Stand-in for the second-house platform's app context holder (com.anjuke, outside code).
package com.anjuke.android.app.common;

import android.content.Context;

public class AnjukeAppContext {
    public static Context context;
}
