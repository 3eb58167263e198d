package com.dortefen.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input box with a progress view beside it (shown while voice input fills it) and a length
 * limit that tells a listener when input is cut.
 */
public class ProgressEditText extends AppCompatEditText {
    private View progressBar;
    private LimitListener limitListener;

    public interface LimitListener {
        void onLimitReached();

        void stop();
    }

    public ProgressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    public boolean isProgressShowing() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    /** @return true while the progress view shows */
    public boolean isLoading() {
        return isProgressShowing();
    }

    public void enableFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setLimitListener(LimitListener limitListener) {
        this.limitListener = limitListener;
    }

    public void setMaxLength(int max) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
                if (kept != null && limitListener != null) {
                    limitListener.onLimitReached();
                    limitListener.stop();
                }
                return kept;
            }
        }});
    }
}
