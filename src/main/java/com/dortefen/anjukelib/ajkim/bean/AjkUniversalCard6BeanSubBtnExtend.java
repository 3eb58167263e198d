/*
 * Holds one universal card 6 button's extend JSON as plain fields. The two constants give the
 * values ajkBtnState carries. Only the state and the disabled title have setters, so these are the
 * fields code can change after parsing.
 */
package com.dortefen.anjukelib.ajkim.bean;

/**
 * A universal card 6 button's extend JSON: its action type ("0" open URL, "1" fetch the chat URL,
 * "2" card jump, "3" copy), URLs, logs, colour and state.
 */
public class AjkUniversalCard6BeanSubBtnExtend {
    /**
     * ajkBtnState values: "0" for BUTTON_STATE_ENABLE, "1" for BUTTON_STATE_UNABLE.
     */
    public static final String BUTTON_STATE_ENABLE = "0";
    public static final String BUTTON_STATE_UNABLE = "1";

    public String ajkActionType;
    public String ajkCommonWubaUrl;
    public String ajkActionWubaUrl;
    public String ajkClickLog;
    public String ajkShowLog;
    public String ajkDisabledBtnTitle;
    public String ajkBtnState;
    public String ajkActionColor;

    public String getAjkActionType() {
        return ajkActionType;
    }

    public String getAjkCommonWubaUrl() {
        return ajkCommonWubaUrl;
    }

    public String getAjkActionWubaUrl() {
        return ajkActionWubaUrl;
    }

    public String getAjkClickLog() {
        return ajkClickLog;
    }

    public String getAjkShowLog() {
        return ajkShowLog;
    }

    public String getAjkDisabledBtnTitle() {
        return ajkDisabledBtnTitle;
    }

    public void setAjkDisabledBtnTitle(String ajkDisabledBtnTitle) {
        this.ajkDisabledBtnTitle = ajkDisabledBtnTitle;
    }

    public String getAjkBtnState() {
        return ajkBtnState;
    }

    /**
     * Takes any string; nothing here limits it to the two constants above.
     */
    public void setAjkBtnState(String ajkBtnState) {
        this.ajkBtnState = ajkBtnState;
    }

    public String getAjkActionColor() {
        return ajkActionColor;
    }
}
