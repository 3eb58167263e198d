/*
 * Drives one dialog through three states. stateToLoading shows the message with both buttons
 * hidden, stateToError shows a title, a message and labelled cancel and retry buttons, and
 * stateToNormal dismisses it. Each button click goes to the single listener together with the
 * state in force at the click.
 */
package com.dortefen.activity.searcher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.R;

/**
 * The dialog over the search page while a search runs: loading, then on error a message with a
 * cancel and a retry button.
 */
public class SearchLoadingDialog extends Dialog {
    public enum State { NORMAL, LOADING, ERROR }

    public interface OnButClickListener {
        void onRetryClick(State key, Object value);

        void onCancelClick(State key, Object value);
    }

    /**
     * Starts as NORMAL, and each stateTo method sets it before touching the views, so a click
     * always reports the state last entered.
     */
    private State state = State.NORMAL;
    private OnButClickListener listener;
    private final TextView message;
    private final Button cancel;
    private final Button retry;

    public SearchLoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.search_loading_dialog);
        message = findViewById(R.id.search_loading_message);
        cancel = findViewById(R.id.search_loading_cancel);
        retry = findViewById(R.id.search_loading_retry);
        // The listener is read at click time, so it can be set after construction; the value
        // argument is always null here.
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancelClick(state, null);
        });
        retry.setOnClickListener(v -> {
            if (listener != null) listener.onRetryClick(state, null);
        });
    }

    public void setOnButClickListener(OnButClickListener listener) {
        this.listener = listener;
    }

    public void stateToNormal() {
        state = State.NORMAL;
        // Dismisses only a dialog that is showing, so a second call does nothing more.
        if (isShowing()) {
            dismiss();
        }
    }

    public void stateToLoading(String text) {
        state = State.LOADING;
        // Clears any title left over from an earlier error.
        setTitle(null);
        message.setText(text);
        cancel.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        show();
    }

    public void stateToError(String title, String text, String cancelLabel, String retryLabel) {
        state = State.ERROR;
        setTitle(title);
        message.setText(text);
        cancel.setText(cancelLabel);
        retry.setText(retryLabel);
        cancel.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        show();
    }
}
