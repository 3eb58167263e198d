// Stand-in for the IM SDK's universal card 6 message data (com.common.gmacs): its button item.
package com.common.gmacs.msg.data;

public class IMUniversalCard6Msg {
    public static class CardButtonItem {
        public String cardSubBtnTitle;
        public String cardSubBtnUrl;
        public String cardSubBtnExtend;
    }
}
