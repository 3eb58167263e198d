/*
 * Holds the answer that carries the new-car recommendation: status, msg and a ResultDTO with the
 * title, content, action and retainTimes. Every field is private with a getter only, so a parser
 * must fill them directly; if absent from the answer, retainTimes reads 0 and result reads null.
 */
package com.dortefen.car.model;

/** The new-car recommendation shown when the user leaves a search result list. */
public class CarNewCarDialogInfoBean {
    private String status;
    private String msg;
    private ResultDTO result;

    public static class ResultDTO {
        private int retainTimes;
        private String title;
        private String content;
        private String action;

        public int getRetainTimes() {
            return retainTimes;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAction() {
            return action;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultDTO getResult() {
        return result;
    }
}
