// Stand-in for the React Native host's debug switch (a host program): this is a release build.
package com.dortefen.rn.switcher;

public class RNDebugSwitcher {
    private static final RNDebugSwitcher INSTANCE = new RNDebugSwitcher();

    public static RNDebugSwitcher getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return false;
    }
}
