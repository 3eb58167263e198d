/*
 * Keeps the home search history as a list of entries. Each entry records one searched item under a
 * numeric type, stored in the one field that belongs to that type. of builds an entry from an
 * AbsSearchClickedItem by its class, getItem reads the item back by the type, and getSearchKey
 * asks that item for its key. An item of any other class gives no entry, and an entry with an
 * unknown type gives a null item and a null key.
 */
package com.dortefen.activity.searcher;

import com.dortefen.model.SearchWordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home search history, newest first. Each entry keeps the bean it was searched from, in the
 * field of its type.
 */
public class SearchMainHistoryBean {
    /**
     * Starts as an empty list; it is public, so it may be replaced.
     */
    public List<SearchMainHistoryItem> histroys = new ArrayList<>();

    public static class SearchMainHistoryItem {
        /** 1 word, 2 brand, 3 category, 4 structured, 5 activity, 6 topic, 10 guess */
        public int type;
        public SearchWordBean wordBean;
        public SearchTipBean.CateItemBean cateBean;
        public SearchTipBean.PinpaiBean keyBean;
        public SearchTipBean.PinpaiBean pinpaiBean;
        public SearchTipBean.CateItemBean cateItemBean;
        public SearchTipBean.StructItemBean structItemBean;
        public SearchTipBean.ActiveItemBean activeItemBean;
        public SearchTipBean.TopicItemBean topicItemBean;
        public SearchTipBean.GuessYouSearchBean guessYouSearchBean;

        /** @return the entry for a searched item, or null for a kind the history doesn't keep */
        static SearchMainHistoryItem of(AbsSearchClickedItem item) {
            SearchMainHistoryItem entry = new SearchMainHistoryItem();
            if (item instanceof SearchWordBean) {
                entry.type = 1;
                entry.wordBean = (SearchWordBean) item;
            } else if (item instanceof SearchTipBean.PinpaiBean) {
                entry.type = 2;
                // Brands fill both pinpaiBean and keyBean with the same object; getItem reads back
                // pinpaiBean.
                entry.pinpaiBean = entry.keyBean = (SearchTipBean.PinpaiBean) item;
            } else if (item instanceof SearchTipBean.CateItemBean) {
                entry.type = 3;
                // Categories likewise fill cateItemBean and cateBean; getItem reads back
                // cateItemBean.
                entry.cateItemBean = entry.cateBean = (SearchTipBean.CateItemBean) item;
            } else if (item instanceof SearchTipBean.StructItemBean) {
                entry.type = 4;
                entry.structItemBean = (SearchTipBean.StructItemBean) item;
            } else if (item instanceof SearchTipBean.ActiveItemBean) {
                entry.type = 5;
                entry.activeItemBean = (SearchTipBean.ActiveItemBean) item;
            } else if (item instanceof SearchTipBean.TopicItemBean) {
                entry.type = 6;
                entry.topicItemBean = (SearchTipBean.TopicItemBean) item;
            } else if (item instanceof SearchTipBean.GuessYouSearchBean) {
                entry.type = 10;
                entry.guessYouSearchBean = (SearchTipBean.GuessYouSearchBean) item;
            } else {
                // Other classes, SearchSubWordBean among them, get no entry, so callers must
                // handle null.
                return null;
            }
            return entry;
        }

        AbsSearchClickedItem getItem() {
            // The cases mirror the types set in of, so an entry built there returns the same
            // object it was given; for example, type 3 returns cateItemBean.
            switch (type) {
                case 1: return wordBean;
                case 2: return pinpaiBean;
                case 3: return cateItemBean;
                case 4: return structItemBean;
                case 5: return activeItemBean;
                case 6: return topicItemBean;
                case 10: return guessYouSearchBean;
                default: return null;
            }
        }

        public String getSearchKey() {
            AbsSearchClickedItem item = getItem();
            // Null when the type is unknown or the field for that type is unset.
            return item == null ? null : item.getSearchKey();
        }
    }
}
