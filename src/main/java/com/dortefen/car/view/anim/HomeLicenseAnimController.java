package com.dortefen.car.view.anim;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** The renrenche licence button over a category list: shown at the top, hidden once the list scrolls. */
public class HomeLicenseAnimController {

    public void attach(RecyclerView recyclerView, ImageView button) {
        button.setVisibility(View.VISIBLE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                button.setVisibility(view.canScrollVertically(-1) ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void startAnim(RecyclerView recyclerView, ImageView button) {
        attach(recyclerView, button);
    }
}
