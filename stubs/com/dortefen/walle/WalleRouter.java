/*
 * Stand-in for the walle router SDK, which asks other modules of the full app (here the IM
 * module, not part of this app): every answer is empty, so a flag such as "im_can_anomy" reads
 * false.
 */
package com.dortefen.walle;

import android.os.Bundle;

public class WalleRouter {
    public static Bundle route(Request request) {
        return new Bundle();
    }
}
