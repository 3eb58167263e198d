/*
 * Holds whether the list shows its live entry and the action that opens it; the getters return the
 * same public fields.
 */
package com.dortefen.tradeline.model;

import java.io.Serializable;

/** Live-stream entry of a list response. */
public class CarLiveInfoBean implements Serializable {
    public boolean showLive;
    public String action;

    public boolean isShowLive() {
        return showLive;
    }

    public String getAction() {
        return action;
    }
}
