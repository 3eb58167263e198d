// Stand-in for the IM chat framework's event (the maker's IM SDK) that hides or shows the bottom
// input area.
package com.dortefen.imsg.chatbase.component.bottomcomponent.events;

public class BottomHideEvent {
    private final boolean hide;

    public BottomHideEvent(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}
