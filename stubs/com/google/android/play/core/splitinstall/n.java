/*
 * Stand-in for the split-install library's internal hook (an obfuscated name that no registry
 * serves). It adds split resources to an Activity's Resources; this app ships no splits, so it
 * does nothing.
 */
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.res.Resources;

public class n {
    public static void b(Context context, Resources resources) {
    }
}
