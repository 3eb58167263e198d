package com.dortefen.car.im.ai;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI assistant of the used-car list: it is told the cars the user has seen and when the
 * list's exposure has gone out, after which it starts counting again.
 */
public class CarAIIMDialogManager {
    public static final Holder HOLDER = new Holder();
    private final List<String> seenInfoIds = new ArrayList<>();

    public void addSeenInfoId(String infoId) {
        if (infoId != null && !seenInfoIds.contains(infoId)) {
            seenInfoIds.add(infoId);
        }
    }

    public void clearSeenInfoIds() {
        seenInfoIds.clear();
    }

    public static class Holder {
        private final CarAIIMDialogManager manager = new CarAIIMDialogManager();

        public CarAIIMDialogManager get() {
            return manager;
        }
    }

    /** Whether the AI chat service is open ("1"), as the list response says. */
    private String isOpen;

    public static final Companion Companion = new Companion();

    public static class Companion {
        public CarAIIMDialogManager getInstance() {
            return HOLDER.get();
        }
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return "1".equals(isOpen);
    }
}
