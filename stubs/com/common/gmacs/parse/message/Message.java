// Stand-in for the IM SDK's message (com.common.gmacs): one message of a session, its show type
// and its content JSON, with sender and receiver; the object that its content was read into.
package com.common.gmacs.parse.message;

public class Message {
    public String sessionId;
    public long msgId;
    public String showType;
    public String content;
    public boolean wasMe;
    public String senderId;
    public int senderSource;
    public String senderName;
    /** The content as read into an object (the chat list's bean); updateMessage stores it back into content. */
    public Object msgContent;
}
