/*
 * Cycles its text through the labels by posting a runnable on the view. startFloating shows the
 * next label at once and reposts every STEP ms. stopFloating removes the pending post, and release
 * also empties the labels.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shows its labels one after another, a new one every two seconds, until stopped. */
public class FloatingTextView extends TextView {
    private static final long STEP = 2000;
    private final List<String> labels = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!labels.isEmpty()) {
                // index keeps growing and is wrapped with a modulo, so three labels show 0, 1, 2,
                // 0 and so on; setData resets it to 0.
                setText(labels.get(index++ % labels.size()));
                postDelayed(this, STEP);
            }
        }
    };

    public FloatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<String> data) {
        labels.clear();
        labels.addAll(data);
        index = 0;
    }

    public void startFloating() {
        // Removing the pending post first keeps repeated starts from running two cycles at once.
        stopFloating();
        next.run();
    }

    public void stopFloating() {
        removeCallbacks(next);
    }

    public void release() {
        stopFloating();
        labels.clear();
    }
}
