package com.dortefen.car.model.detail.imGuessAsk;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/** The detail page's "guess you ask" area: questions sent to the seller through the action. */
public class IMGuessAskBean extends DBaseCtrlBean {
    public TitleArea titleArea;
    public String action;

    public static class TitleArea {
        public String title;
        public List<String> suggest_question;
    }
}
