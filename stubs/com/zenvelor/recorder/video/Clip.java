/*
 * Stand-in for the zenvelor recording core's clip (a device library that can't be had): one
 * recorded piece, known by its length in ms.
 */
package com.zenvelor.recorder.video;

public class Clip {
    private final long duration;

    public Clip(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
