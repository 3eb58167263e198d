/*
 * A Serializable list of suggestions. The setter takes an ArrayList so the stored field stays a
 * serializable type, while the getter hands it out as a plain List. Each item pairs shown text
 * with the key to search and an action.
 */
package com.dortefen.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The words a caller suggests for an empty search box; the first one is shown as the hint.
 */
public class SearchImplyBean implements Serializable {
    /**
     * Null until setItemBeans is called, so the first-item hint needs a null and empty check.
     */
    private ArrayList<SearchImplyItemBean> itemBeans;

    public List<SearchImplyItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(ArrayList<SearchImplyItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public static class SearchImplyItemBean implements Serializable {
        private String implyTitle;
        private String searchKey;
        private String transferAction;

        public String getImplyTitle() {
            return implyTitle;
        }

        public void setImplyTitle(String implyTitle) {
            this.implyTitle = implyTitle;
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        /**
         * transferAction has no setter in this class, so code here leaves it null.
         */
        public String getTransferAction() {
            return transferAction;
        }
    }
}
