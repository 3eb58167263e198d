// Stand-in for the IM chat framework's message bean (the maker's IM SDK): what a list row shows,
// made from an IM message.
package com.dortefen.imsg.chat.bean;

import com.common.gmacs.parse.message.Message;

public class ChatBaseMessage {
    // Transient: taken from the message, not part of the content that MessageManager.updateMessage stores.
    public transient Info senderInfo;
    public transient Info receiverInfo;
    public transient boolean was_me;
    public transient long msg_id;
    public transient Message message;

    public static class Info {
        public String userid;
        public int userSource;
        public String name;

        public Info(String userid, int userSource, String name) {
            this.userid = userid;
            this.userSource = userSource;
            this.name = name;
        }

        public String getShowName() {
            return name == null ? userid : name;
        }
    }
}
