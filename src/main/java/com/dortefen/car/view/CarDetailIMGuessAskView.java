/*
 * Rebuilds its children on each setQuestions call, one TextView per string, stacked vertically. A
 * click on a line reports that line's index and text to whichever listener is set at tap time.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The "guess you ask" questions, one tappable line each; a tap reports its index and text. */
public class CarDetailIMGuessAskView extends LinearLayout {
    private OnQuestionClickListener listener;

    public CarDetailIMGuessAskView(Context context) {
        this(context, null);
    }

    public CarDetailIMGuessAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setQuestions(List<String> questions) {
        // Old lines are removed first, so each call shows only the new list.
        removeAllViews();
        // A null list leaves the view empty.
        for (int i = 0; questions != null && i < questions.size(); i++) {
            // index and question are captured for each line, so every line reports its own values.
            final int index = i;
            final String question = questions.get(i);
            TextView line = new TextView(getContext());
            line.setText(question);
            // The padding is in raw pixels, 12 above and below, not scaled by density.
            line.setPadding(0, 12, 0, 12);
            line.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onQuestionClick(index, question);
                }
            });
            addView(line);
        }
    }

    public void setOnItemClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(int index, String question);
    }
}
