/*
 * Builds one TextView per suggested question in a vertical list and forwards a tap to
 * OnItemClickListener. By default, the two-argument method wraps the index and text into a
 * CarDetailQuestionsViewHolder and calls the holder method. The holder method does nothing by
 * default, so a listener may override either form.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.model.CarBargainAskBean;

import java.util.List;

/**
 * Suggested questions, one tappable line each; a tap reports the question's index and text.
 */
public class CarDetailQuestionsView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public CarDetailQuestionsView(Context context) {
        this(context, null);
    }

    public CarDetailQuestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setQuestions(List<CarBargainAskBean.TitleArea.SuggestQuestion> questions) {
        removeAllViews();
        // questions must not be null here; setQuestionList is the entry that accepts null.
        for (int i = 0; i < questions.size(); i++) {
            final int index = i;
            final TextView line = new TextView(getContext());
            line.setText(questions.get(i).getContent());
            line.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The reported text is the line's text as read at tap time.
                    onItemClickListener.onItemClick(index, line.getText().toString());
                }
            });
            addView(line);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * An override of this method skips the holder method unless it calls that method itself.
         */
        default void onItemClick(int index, String question) {
            onItemClick(new CarDetailQuestionsViewHolder(index, question));
        }

        default void onItemClick(CarDetailQuestionsViewHolder holder) {
        }
    }

    /** The questions, none when null. */
    public void setQuestionList(List<CarBargainAskBean.TitleArea.SuggestQuestion> questions) {
        // Null clears the old lines rather than keeping them.
        if (questions == null) {
            removeAllViews();
        } else {
            setQuestions(questions);
        }
    }

    /** The tapped question: its index and text. */
    public static class CarDetailQuestionsViewHolder {
        public final int index;
        public final String question;

        public CarDetailQuestionsViewHolder(int index, String question) {
            this.index = index;
            this.question = question;
        }
    }
}
