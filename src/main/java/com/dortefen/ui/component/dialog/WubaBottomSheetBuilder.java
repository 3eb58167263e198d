/*
 * Collects a title, message and click listener through chained setters; create() then builds a new
 * sheet holding a vertical layout of those texts and two buttons.
 */
package com.dortefen.ui.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.ui.component.button.WubaButton;

/**
 * Builds a bottom sheet with a title, a message and two buttons: 0 "取消" and 1 "确定".
 */
public class WubaBottomSheetBuilder {
    private final Context context;
    private String title;
    private String message;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        /** @return true when the click is handled */
        boolean onButtonClick(int index, WubaButton button);
    }

    public WubaBottomSheetBuilder(Context context) {
        this.context = context;
    }

    public WubaBottomSheetBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public WubaBottomSheetBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public WubaBottomSheetBuilder setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public WubaBottomSheet create() {
        WubaBottomSheet sheet = new WubaBottomSheet(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, so its on-screen size changes with screen density.
        content.setPadding(48, 48, 48, 48);
        // The title view is left out when the title is empty; the message view is always added,
        // even for a null message.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            content.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        content.addView(messageView);
        String[] labels = {"取消", "确定"};
        for (int i = 0; i < labels.length; i++) {
            final WubaButton button = new WubaButton(context);
            button.setText(labels[i]);
            // A final copy of i lets the lambda capture the button's index: 0 for 取消, 1 for 确定.
            final int index = i;
            button.setOnClickListener((View v) -> {
                // The listener field is read at click time, so one set after create() still gets
                // clicks; nothing here dismisses the sheet.
                if (listener != null) listener.onButtonClick(index, button);
            });
            content.addView(button);
        }
        sheet.setContentView(content);
        return sheet;
    }
}
