/*
 * Inflates the home layout and passes highlight events to one HomeGuideController, created on
 * first use with the fragment's context.
 */
package com.dortefen.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.main.res.R;
import com.dortefen.activity.home.HomeGuideController;
import com.dortefen.home.bean.BaseHighLightEvent;

/**
 * The home page's content: the process-flow card, and the highlight guides shown over the page.
 */
public class HomeFragment extends Fragment {
    public static final String TAG = "HomeFragment";

    /**
     * Kept across calls so every event goes through the same controller.
     */
    private HomeGuideController mGuideController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    public void showHighLightGuide(BaseHighLightEvent event) {
        if (mGuideController == null) {
            // requireContext throws when the fragment is not attached, so events must arrive only
            // while it is.
            mGuideController = new HomeGuideController(requireContext());
        }
        mGuideController.showHighLightGuide(this, event);
    }
}
