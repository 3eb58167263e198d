package com.dortefen.car.constant;

import java.util.HashMap;

/**
 * One kind of action log: page type, action type, the category path and its params.
 */
public class CarLogPair {
    private String pageType;
    private String actionType;
    private String fullPath;
    private Long eventId;
    private HashMap<String, Object> map;

    public CarLogPair(String pageType, String actionType) {
        this.pageType = pageType;
        this.actionType = actionType;
    }

    public String getPageType() {
        return pageType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    /** A pair with a description, which is for readers of the code only. */
    public CarLogPair(String desc, String actionType, String pageType) {
        this(pageType, actionType);
    }
}
