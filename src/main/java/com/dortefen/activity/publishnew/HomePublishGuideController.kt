package com.dortefen.activity.publishnew

import android.content.Context

/** Keeps when each home publish guide was last shown, under its guide key. */
object HomePublishGuideController {
    fun recordGuideShown(context: Context, guideKey: String?) {
        context.getSharedPreferences("home_publish_guide", Context.MODE_PRIVATE).edit()
            .putLong(guideKey, System.currentTimeMillis()).apply()
    }
}
