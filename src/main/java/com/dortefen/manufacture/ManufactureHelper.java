package com.dortefen.manufacture;

import android.view.View;

import com.dortefen.wmda.autobury.WmdaAgent;

public class ManufactureHelper {
    /**
     * Click on the About page's title; only the click event is recorded.
     */
    public static class TitleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
        }
    }
}
