package com.dortefen.huangye.common.view.text.html;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.dortefen.huangye.common.view.text.HtmlTextView;
import com.dortefen.huangye.common.view.text.html.spans.NoColorURLSpan;

/**
 * Sets markup on an HtmlTextView: HTML font tags, hy_a links (their href handed to the callback)
 * and hy_image tags, which are left out (the text shows no remote images).
 */
public class HtmlTagCtrlFactory {
    private static final HtmlTagCtrlFactory INSTANCE = new HtmlTagCtrlFactory();

    public static HtmlTagCtrlFactory getInstance() {
        return INSTANCE;
    }

    public void setText(HtmlTextView view, String markup, HtmlTextView.onHtmlTextCallBack callBack) {
        if (view == null || markup == null) {
            return;
        }
        String html = markup.replaceAll("<hy_image[^>]*/>", "").replace("<hy_a ", "<a ").replace("</hy_a>", "</a>");
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new NoColorURLSpan(span.getURL(), callBack), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }
}
