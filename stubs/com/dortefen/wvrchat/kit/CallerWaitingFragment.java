// Stand-in for the VR SDK's "waiting for the other side" panel (a device/host SDK not rebuilt).
package com.dortefen.wvrchat.kit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CallerWaitingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("等待对方接听");
        return view;
    }
}
