package com.dortefen.car.model;

/**
 * The ask-the-seller block: its suggested questions.
 */
public class CarBargainAskBean {

    public static class TitleArea {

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
    }
}
