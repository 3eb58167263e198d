// Stand-in for the chat business service's "send default messages" request (outside code).
package com.android.biz.service.chat.model;

public class SendIMDefaultMsgParam {
    public String sendChatId;
    public int sendUserSource;
    public String toChatId;
    public int toUserSource;
    public String refer;
    public Object msgs;

    public void setSendChatId(String sendChatId) {
        this.sendChatId = sendChatId;
    }

    public void setSendUserSource(int sendUserSource) {
        this.sendUserSource = sendUserSource;
    }

    public void setToChatId(String toChatId) {
        this.toChatId = toChatId;
    }

    public void setToUserSource(int toUserSource) {
        this.toUserSource = toUserSource;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setMsgs(Object msgs) {
        this.msgs = msgs;
    }
}
