/*
 * Plain data with public fields and no Serializable marker, so it cannot travel as a Serializable
 * extra. Subscription rows sit two levels down, in subscribeBean.items, and either level may be
 * null when absent.
 */
package com.dortefen.model;

import com.dortefen.search.card.HomeSearchCardBean;

import java.util.HashMap;
import java.util.List;

/**
 * The hot-words answer: the words, the card above them and the subscribed words.
 */
public class SearchHotBean {
    public List<SearchWordBean> searchHotList;
    public String title;
    public String description;
    public String source;
    public HomeSearchCardBean cards;
    public int reqIndex;
    public SubscribeBean subscribeBean;

    public static class SubscribeBean {
        public List<SubscribeItem> items;
    }

    public static class SubscribeItem {
        private String subQuery;
        private String keyword;
        /**
         * The getter hands out this map itself, so changes made by a caller show up in the item.
         */
        private HashMap<String, Object> logparams;

        public String getSubQuery() {
            return subQuery;
        }

        public String getKeyword() {
            return keyword;
        }

        public HashMap<String, Object> getLogparams() {
            return logparams;
        }
    }
}
