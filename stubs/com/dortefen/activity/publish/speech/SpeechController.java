/*
 * Stand-in for the speech-recognition SDK's input controller (a device service): it opens and
 * closes the voice panel and reports finish, but recognises nothing.
 */
package com.dortefen.activity.publish.speech;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class SpeechController {
    private final View voiceLayout;
    private SpeechListener listener;
    private boolean enabled;
    private boolean listening;

    public interface SpeechListener {
        void onSpeechResult(String text);

        void onCancel();

        void onFinish();
    }

    public SpeechController(Activity activity, View voiceLayout, Object config, EditText editText, ImageView button) {
        this.voiceLayout = voiceLayout;
    }

    public void setTimeouts(int speechMs, int silenceMs, int minimumMs) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSpeechListener(SpeechListener listener) {
        this.listener = listener;
    }

    public boolean isListening() {
        return listening;
    }

    public void startRecognition() {
        if (!enabled) {
            return;
        }
        listening = true;
        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.VISIBLE);
        }
    }

    public void stopRecognition() {
        if (!listening) {
            return;
        }
        listening = false;
        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void release() {
        listening = false;
        listener = null;
    }
}
