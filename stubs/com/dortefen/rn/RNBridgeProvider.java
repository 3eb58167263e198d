// Stand-in for the React Native host's bridge registry (a host program): one bridge per page
// fragment.
package com.dortefen.rn;

import androidx.fragment.app.Fragment;

import java.util.WeakHashMap;

public class RNBridgeProvider {
    private static final WeakHashMap<Fragment, RNBridge> BRIDGES = new WeakHashMap<>();

    public static synchronized RNBridge get(Fragment fragment) {
        RNBridge bridge = BRIDGES.get(fragment);
        if (bridge == null) {
            bridge = new RNBridge(fragment);
            BRIDGES.put(fragment, bridge);
        }
        return bridge;
    }
}
