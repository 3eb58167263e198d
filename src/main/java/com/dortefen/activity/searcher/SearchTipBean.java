/*
 * Holds one search-tips answer: the input text, a tips string, a map b and four parsed lists of
 * brands, categories, structured words and plain words. fillTipList copies those lists into
 * mTipList, and SearchTipListAdapter shows one row per bean from it. The nested classes are the
 * row beans. Those extending AbsSearchClickedItem answer getSearchKey and getClickedItemType, and
 * some also answer getSearchCateIds or getJumpAction.
 */
package com.dortefen.activity.searcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The search-tips answer for one input: suggested brands, categories, structured words and plain
 * words, in {@link #mTipList} in that order once {@link #fillTipList()} has run.
 */
public class SearchTipBean {
    /** the rows of the suggestion list: the beans below */
    public transient List<Object> mTipList = new ArrayList<>();
    private String searchText;
    private String tips;
    private HashMap<String, Object> b;
    private List<PinpaiBean> pinpai;
    private List<CateItemBean> catelist;
    private List<StructItemBean> struct;
    private List<NormalBean> normal;

    /** Puts the parsed lists into mTipList. */
    public SearchTipBean fillTipList() {
        // Builds a new list on each call, so running it again does not add the beans twice. A null
        // list is skipped, so a missing part only drops those rows. For example, two brands and
        // three words give five rows, brands first.
        mTipList = new ArrayList<>();
        if (pinpai != null) mTipList.addAll(pinpai);
        if (catelist != null) mTipList.addAll(catelist);
        if (struct != null) mTipList.addAll(struct);
        if (normal != null) mTipList.addAll(normal);
        return this;
    }

    public HashMap<String, Object> getB() {
        return b;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getTips() {
        return tips;
    }

    public List<NormalBean> getNormal() {
        return normal;
    }

    public List<PinpaiBean> getPinpai() {
        return pinpai;
    }

    public List<CateItemBean> getCatelist() {
        return catelist;
    }

    public List<StructItemBean> getStruct() {
        return struct;
    }

    /** A suggested category: searching it searches the key in that category. */
    public static class CateItemBean extends AbsSearchClickedItem {
        private String key;
        private String desk;
        private String cateids;
        private String jumpAction;

        /**
         * Returns the same value as getSearchCateIds.
         */
        public String getCateidsString() {
            return cateids;
        }

        /**
         * Writes the inherited logparams field.
         */
        public void setLogparams(HashMap<String, Object> logparams) {
            this.logparams = logparams;
        }

        public String getKey() {
            return key;
        }

        /**
         * SearchTipListAdapter shows a category row as the key, a dash and this desk text.
         */
        public String getDesk() {
            return desk;
        }

        /**
         * Returns the same value as getJumpAction.
         */
        public String getJumpAcion() {
            return jumpAction;
        }

        @Override
        public String getJumpAction() {
            return jumpAction;
        }

        @Override
        public String getSearchKey() {
            return key;
        }

        @Override
        public String getSearchCateIds() {
            // The category ids the adapter reports when this row first shows.
            return cateids;
        }

        @Override
        public int getClickedItemType() {
            return TYPE_CATE;
        }
    }

    /** A suggested brand. */
    public static class PinpaiBean extends AbsSearchClickedItem {
        private String name;
        private String jumpAction;
        private List<String> track;

        /**
         * Returns the track list untyped; it may be null.
         */
        public List getTrack() {
            return track;
        }

        public void setLogparams(HashMap<String, Object> logparams) {
            this.logparams = logparams;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getJumpAction() {
            return jumpAction;
        }

        /**
         * A brand is searched by its name.
         */
        @Override
        public String getSearchKey() {
            return name;
        }

        @Override
        public int getClickedItemType() {
            return TYPE_PINPAI;
        }
    }

    /** A structured word; with an action it opens that action instead of searching. */
    public static class StructItemBean extends AbsSearchClickedItem {
        /**
         * keyword is what getSearchKey returns.
         */
        public String keyword;
        public String action;

        @Override
        public String getSearchKey() {
            return keyword;
        }

        @Override
        public int getClickedItemType() {
            return TYPE_STRUCT;
        }
    }

    /** A plain suggested word. */
    public static class NormalBean {
        /**
         * Not an AbsSearchClickedItem, so the adapter shows this title as the row text and reports
         * only the log parameters.
         */
        public String title;
        private HashMap<String, Object> logparams;

        public HashMap<String, Object> getLogparams() {
            return logparams;
        }
    }

    /** A community card (view types 8 and 9). */
    public static class CommunitySmallCardBean {
        /**
         * Shown as the row text; a click on such a row goes to OnItemSubViewClickListener.
         */
        public String keyword;
        private HashMap<String, Object> logparams;

        public HashMap<String, Object> getLogparams() {
            return logparams;
        }
    }

    /**
     * Adds nothing of its own; the adapter tells it apart from the small card only by class,
     * testing this one first.
     */
    public static class CommunityLargeCardBean extends CommunitySmallCardBean {
    }

    /** A topic with tags (view type 6). */
    public static class TopicItemBean extends AbsSearchClickedItem {
        public String title;
        /**
         * Starts empty; the adapter adds one tag per entry, so an empty list shows no tag flow.
         */
        public List<TopicTag> tagTopicList = new ArrayList<>();
        private String desk;
        private String cateids;

        public String getCateidsString() {
            return cateids;
        }

        public String getDesk() {
            return desk;
        }

        /**
         * Searched by its title, which the adapter also passes as the first title of each tag
         * click.
         */
        @Override
        public String getSearchKey() {
            return title;
        }

        @Override
        public String getSearchCateIds() {
            return cateids;
        }

        @Override
        public int getClickedItemType() {
            return TYPE_TOPIC;
        }
    }

    public static class TopicTag {
        public String title;
        public HashMap<String, Object> logParamsMap;
    }

    /** "Guess you search" tags (view type 10). */
    public static class GuessYouSearchBean extends AbsSearchClickedItem {
        /**
         * Each item's title becomes one tag in the row's flow.
         */
        public List<GuessYouSearchItem> guessSearchTags = new ArrayList<>();
        /**
         * Serves both as the search key and as the first title passed with each tag click.
         */
        public String keyword;
        public String searchCateId;
        public HashMap<String, Object> logParams;

        @Override
        public String getSearchKey() {
            return keyword;
        }

        /**
         * This is the row's own category id; each tag item has its own searchCateId field.
         */
        @Override
        public String getSearchCateIds() {
            return searchCateId;
        }

        @Override
        public int getClickedItemType() {
            return TYPE_GUESS;
        }
    }

    public static class GuessYouSearchItem {
        public String title;
        public String searchCateId;
        public HashMap<String, Object> logParamsMap;
        /**
         * Transient, so serialization leaves it out, unlike logParamsMap.
         */
        public transient JSONObject logParams;
    }

    /** An activity word; it opens its action. */
    public static class ActiveItemBean extends AbsSearchClickedItem {
        private String description;
        private String action;
        private String name;
        private String keyword;

        /**
         * The fields are private, so these setters are the only way to fill them from outside the
         * class.
         */
        public void setDescription(String description) {
            this.description = description;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * name is kept apart from keyword: getSearchKey returns keyword and getName returns name.
         */
        public String getName() {
            return name;
        }

        @Override
        public String getJumpAction() {
            return action;
        }

        @Override
        public String getSearchKey() {
            return keyword;
        }

        @Override
        public int getClickedItemType() {
            return TYPE_ACTIVE;
        }

        /**
         * Has getters only; ActiveModelItemListener receives one as the clicked item.
         */
        public static class ActiveModelBean {
            private String keyword;
            private String description;
            private String appUrl;

            public String getKeyword() {
                return keyword;
            }

            public String getDescription() {
                return description;
            }

            public String getAppUrl() {
                return appUrl;
            }
        }
    }
}
