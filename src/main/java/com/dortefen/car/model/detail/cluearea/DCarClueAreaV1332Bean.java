package com.dortefen.car.model.detail.cluearea;

import com.dortefen.car.model.detail.cluedialog.ClueDialogBtnRequest;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.Map;

/**
 * The clue card: background, button with its clue request, and the privacy consent.
 */
public class DCarClueAreaV1332Bean extends DBaseCtrlBean {
    public String showlog;
    public String bg_img;
    public String action;
    public Button button;
    public PrivacyInfo privacyInfo;

    /** The card's button. */
    public static class Button {
        public String title;
        public String clicklog;
        public Map<String, Object> logParams;
        public ClueDialogBtnRequest request;
    }

    /** The consent line and its link; isSelected is the box's first state. */
    public static class PrivacyInfo {
        public Boolean isSelected;
        public String description;
        public String linkUrl;
    }
}
