/*
 * Stand-in for the split-install library's resource loading, under the name the gallery calls
 * (no public Play Core call): it hands on to the library hook n, which does nothing here.
 */
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.res.Resources;

public class SplitInstallHelper {
    public static void loadResources(Context context, Resources resources) {
        n.b(context, resources);
    }
}
