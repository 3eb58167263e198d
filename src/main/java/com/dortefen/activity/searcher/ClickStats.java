package com.dortefen.activity.searcher;

/**
 * Where the last search jump came from (1: the caller's suggested word).
 */
public class ClickStats {
    private static final ClickStats INSTANCE = new ClickStats();
    private int source;

    public static ClickStats getInstance() {
        return INSTANCE;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
