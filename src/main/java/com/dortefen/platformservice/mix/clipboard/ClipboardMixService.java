package com.dortefen.platformservice.mix.clipboard;

import android.content.Context;

import com.dortefen.model.MagicCommandBean;

/**
 * The app's side of the clipboard command (口令): shows a command the platform has resolved.
 */
public interface ClipboardMixService {
    void showCommand(Context context, MagicCommandBean bean, int type);
}
