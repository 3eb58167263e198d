package com.dortefen.housecommon.nps.strategy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One category's satisfaction survey: after the item's number of scroll steps in the feed, while
 * the page is in front, it opens the survey page once.
 */
public class CateNpsStrategy {
    private final Context context;
    private final BaseNpsStrategy.CateItem item;
    private boolean running;
    private boolean shown;
    private int scrolls;

    public CateNpsStrategy(Context context, BaseNpsStrategy.CateItem item) {
        this.context = context;
        this.item = item;
    }

    public void start() {
        running = true;
    }

    public void onScrolled(RecyclerView recyclerView) {
        if (running && !shown && ++scrolls >= item.scrollCount && item.surveyUrl != null) {
            shown = true;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.surveyUrl)));
        }
    }

    public void onPause() {
        running = false;
    }

    public void onResume() {
        running = !shown;
    }

    public void release() {
        running = false;
    }
}
