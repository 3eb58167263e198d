package com.dortefen.car.utils;

import org.json.JSONObject;

/** Reads the source and the show and click logs of an action JSON; empty ones for anything else. */
public class ActionParser {

    public static class ActionBean {
        public String source = "";
        public String showlog = "";
        public String clicklog = "";
    }

    public static ActionBean parse(String action) {
        ActionBean bean = new ActionBean();
        try {
            JSONObject object = new JSONObject(action);
            bean.source = object.optString("source");
            bean.showlog = object.optString("showlog");
            bean.clicklog = object.optString("clicklog");
        } catch (Exception e) {
            // not an action JSON
        }
        return bean;
    }
}
