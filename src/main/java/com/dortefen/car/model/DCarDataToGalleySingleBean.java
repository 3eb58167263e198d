package com.dortefen.car.model;

import java.util.HashMap;

/**
 * What the detail page hands its picture pages beside the intent: the contact bar's bean and the
 * page's result attributes.
 */
public class DCarDataToGalleySingleBean {
    private static final DCarDataToGalleySingleBean sInstance = new DCarDataToGalleySingleBean();
    private DCollectContactBarBean dCollectContactBarBean;
    private HashMap<String, String> mResultAttrs;

    public static DCarDataToGalleySingleBean getInstance() {
        return sInstance;
    }

    public DCollectContactBarBean getdCollectContactBarBean() {
        return dCollectContactBarBean;
    }

    public void setdCollectContactBarBean(DCollectContactBarBean bean) {
        this.dCollectContactBarBean = bean;
    }

    public HashMap<String, String> getmResultAttrs() {
        return mResultAttrs;
    }

    public void setmResultAttrs(HashMap<String, String> resultAttrs) {
        this.mResultAttrs = resultAttrs;
    }
}
