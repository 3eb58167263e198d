/*
 * Holds default search words; each BeanData is one word with its list, jump action, tip text, tip
 * colours and log parameters.
 */
package com.dortefen.activity.searcher;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Default search words.
 */
public class SearchDefaultWordBean {

    /** One default word: searching it opens its jump action or searches in its list. */
    public static class BeanData {
        private String keyWord;
        private String listName;
        private String jumpAction;
        private String tips;
        private int[] tipsBgColor;
        private HashMap<String, Object> logParams;

        public HashMap getLogparams() {
            return logParams;
        }

        public void setLogParams(JSONObject json) {
            // Replaces any earlier map with the JSON object's top-level keys. Values are kept as
            // opt returns them, so nested objects stay JSONObject or JSONArray.
            logParams = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                logParams.put(key, json.opt(key));
            }
        }

        public String getKeyWord() {
            return keyWord;
        }

        public String getListName() {
            return listName;
        }

        public String getJumpAction() {
            return jumpAction;
        }

        public String getTips() {
            return tips;
        }

        public int[] getTipsBgColor() {
            return tipsBgColor;
        }
    }
}
