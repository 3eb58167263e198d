package com.dortefen.search.card;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The card over the hot words (e.g. a billboard, type "bill_card") with its entries.
 */
public class HomeSearchCardBean {
    private String type;
    private String title;
    private List<CardData> dataList;
    private HashMap<String, Object> logParams;
    private transient JSONObject logParamsJson;
    private transient boolean shown;

    public boolean isValid() {
        return dataList != null && !dataList.isEmpty();
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<CardData> getDataList() {
        return dataList;
    }

    /** true until the card's show is logged */
    public boolean isFirstShow() {
        return !shown;
    }

    public void setFirstShow(boolean firstShow) {
        shown = !firstShow;
    }

    /** @return the log parameters; the same object on every call, or null when the card has none */
    public JSONObject getLogParams() {
        if (logParamsJson == null && logParams != null) {
            logParamsJson = new JSONObject(logParams);
        }
        return logParamsJson;
    }

    public static class CardData {
        private String action;
        private String keyword;
        private HashMap<String, Object> buryPoint;

        public String getAction() {
            return action;
        }

        public String getKeyword() {
            return keyword;
        }

        public JSONObject getBuryPoint() {
            return buryPoint == null ? null : new JSONObject(buryPoint);
        }
    }
}
