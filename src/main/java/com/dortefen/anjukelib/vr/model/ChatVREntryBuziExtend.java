package com.dortefen.anjukelib.vr.model;

import java.util.Map;

/**
 * A VR call's business extend JSON: its business and order params, the chat messages to send
 * and the evaluation page to open after a long enough call.
 */
public class ChatVREntryBuziExtend {
    public String bsPara;
    public Map<String, String> orderPara;
    public ChatVREntryBuziChatExtend wechat;
    public String evaluationJumpAction;

    public void setBsPara(String bsPara) {
        this.bsPara = bsPara;
    }

    public void setOrderPara(Map<String, String> orderPara) {
        this.orderPara = orderPara;
    }

    public ChatVREntryBuziChatExtend getWechat() {
        return wechat;
    }

    public String getEvaluationJumpAction() {
        return evaluationJumpAction;
    }
}
