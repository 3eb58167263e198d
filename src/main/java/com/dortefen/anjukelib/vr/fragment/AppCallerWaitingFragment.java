package com.dortefen.anjukelib.vr.fragment;

import com.dortefen.wvrchat.kit.CallerWaitingFragment;

/**
 * The house app's "waiting for the other side" panel of a VR call.
 */
public class AppCallerWaitingFragment extends CallerWaitingFragment {
    public static CallerWaitingFragment newInstance() {
        return new AppCallerWaitingFragment();
    }
}
