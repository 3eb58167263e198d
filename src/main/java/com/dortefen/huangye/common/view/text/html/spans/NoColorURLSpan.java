package com.dortefen.huangye.common.view.text.html.spans;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.dortefen.huangye.common.view.text.HtmlTextView;

/** A link that keeps its text's colour and hands a tap to the text's callback with its URL. */
public class NoColorURLSpan extends URLSpan {
    private final HtmlTextView.onHtmlTextCallBack callBack;

    public NoColorURLSpan(String url, HtmlTextView.onHtmlTextCallBack callBack) {
        super(url);
        this.callBack = callBack;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(callBack != null && callBack.setsHasUnderline());
    }

    @Override
    public void onClick(View widget) {
        if (callBack != null) {
            callBack.onLinkClick(this, getURL());
        }
    }
}
