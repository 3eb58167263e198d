package com.dortefen.tradeline.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dortefen.car.R;

/** The bottom entrances of a list: browse history and back to top. */
public class ListBottomEntranceView extends LinearLayout {
    private int mAnimDimen;

    public interface EntranceHandler {
        void goHistory();

        void goTop();
    }

    public ListBottomEntranceView(Context context, final EntranceHandler[] handler) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.car_list_bottom_entrance, this, true);
        findViewById(R.id.entrance_history).setOnClickListener(v -> {
            if (handler[0] != null) {
                handler[0].goHistory();
            }
        });
        findViewById(R.id.entrance_top).setOnClickListener(v -> {
            if (handler[0] != null) {
                handler[0].goTop();
            }
        });
    }

    /** The offset the entrance slides by when it hides. */
    public void setAnimDimen(int dimen) {
        mAnimDimen = dimen;
    }

    /** Shows back-to-top once the list is scrolled away from its first rows. */
    public void showTop(boolean show) {
        findViewById(R.id.entrance_top).setVisibility(show ? VISIBLE : GONE);
    }
}
