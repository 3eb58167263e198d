package com.dortefen.car.event;

/** Posted on the bus while the category feed scrolls: whether its live item is in view. */
public class CarScrollEvent {
    private final boolean liveVisible;

    public CarScrollEvent(boolean liveVisible) {
        this.liveVisible = liveVisible;
    }

    public boolean isLiveVisible() {
        return liveVisible;
    }
}
