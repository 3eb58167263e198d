package com.dortefen.car.model;

import java.io.Serializable;
import java.util.List;

/** The seller's live chat entry over the gallery: quick questions, the anchor and the chat action. */
public class DLiveWeChatInfoBean implements Serializable {
    public String action;
    public String title;
    public String headerPic;
    public String anchorName;
    public String anchorContent;
    public List<String> img_quick_questions;
    public List<String> titletags;
    public List<String> titlelist;
}
