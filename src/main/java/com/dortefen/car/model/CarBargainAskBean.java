/*
 * Holds the data of the ask-the-seller block as four areas: a title area with a picture, a title
 * and suggested questions, a quick-consult entry, an anchor area and a bargain area. Each area is
 * a plain public field and stays null unless it is set. Only SuggestQuestion uses getters and
 * setters.
 */
package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The ask-the-seller block: its suggested questions.
 */
public class CarBargainAskBean extends DBaseCtrlBean {

    public static class TitleArea {

        /**
         * One suggested question: its text, its icon and the action string stored with it.
         */
        public static class SuggestQuestion {
            private String content;
            private String icon;
            private String action;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }
        }

        public String img;
        public String title;
        public List<SuggestQuestion> suggest_question;
    }

    public TitleArea titleArea;
    public QuickConsult quick_consult;
    public AnchorArea anchor_area;
    public BargainArea bargain_area;

    /** The quick-consult entry; source goes with the call. */
    public static class QuickConsult {
        public String title;
        public String icon;
        public String source;
    }

    public static class AnchorArea {
        public String picurl;
        public String desc;
        public String title;
    }

    public static class BargainArea {
        public String des;
        public String priceTitle;
        public String content;
        /**
         * Price and count values are held as strings, so a caller has to parse them before
         * comparing or adding.
         */
        public String price;
        public String bargin_count;
        public String bargin_btn;
        public String action;
        /**
         * Avatar values as strings, one per list entry; the list stays null unless set.
         */
        public List<String> avatars;
    }
}
