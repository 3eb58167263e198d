/*
 * Starts DirectCommandActivity with the resolved command bean and its type as extras.
 */
package com.dortefen.activity.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dortefen.model.MagicCommandBean;
import com.dortefen.platformservice.mix.clipboard.ClipboardMixService;

/**
 * Shows a resolved command in the command popup, DirectCommandActivity.
 */
public class CommandClipboardService implements ClipboardMixService {
    @Override
    public void showCommand(Context context, MagicCommandBean bean, int type) {
        Intent intent = new Intent(context, DirectCommandActivity.class)
                .putExtra(DirectCommandActivity.EXTRA_MAGIC_BEAN, bean)
                .putExtra(DirectCommandActivity.EXTRA_TYPE, type);
        // A context that is not an activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK for the start to go through.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
