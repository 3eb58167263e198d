package com.dortefen.car.list;

/** The list's search refinements shared with the search and detail pages. */
public class FilterParamsSetInstance {
    public static final FilterParamsSetInstance INSTANCE = new FilterParamsSetInstance();
    private String ecLevel;
    private String showKey2;

    public void setEcLevel(String ecLevel) {
        this.ecLevel = ecLevel;
    }

    public String getEcLevel() {
        return ecLevel;
    }

    public void setShowKey2(String showKey2) {
        this.showKey2 = showKey2;
    }

    public String getShowKey2() {
        return showKey2;
    }
}
