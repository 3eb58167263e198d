package com.dortefen.huangye.common.view.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dortefen.huangye.common.view.text.html.spans.NoColorURLSpan;

/** A text view for the markup of HtmlTagCtrlFactory. */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the links of the text do. */
    public abstract static class onHtmlTextCallBack {
        public void onLinkClick(NoColorURLSpan span, String url) {
        }

        public boolean setsHasUnderline() {
            return false;
        }
    }
}
