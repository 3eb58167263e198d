// Stand-in for the React Native host's page delegate (a host program): lifecycle hooks and the
// network-error picture.
package com.dortefen.rn.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface RNCommonFragmentDelegate {
    void onAttach();

    void onCreate(Bundle savedInstanceState);

    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onDetach();

    int getNetErrorDrawableId();
}
