package com.zenvelor.recorder.wrapper.ui;

/**
 * One clip on the progress bar: its state (0 recording, 1 paused, 2 pending) and its length in ms.
 */
public class ClipBean {
    private int state;
    private long timeInterval;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }
}
