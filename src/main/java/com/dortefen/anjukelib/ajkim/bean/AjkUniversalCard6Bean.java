package com.dortefen.anjukelib.ajkim.bean;

import com.common.gmacs.msg.data.IMUniversalCard6Msg;
import com.dortefen.imsg.chat.bean.ChatBaseMessage;

import java.util.List;

/**
 * A universal card 6 message: title, content, the extend JSON of its blocks, its URL and buttons.
 */
public class AjkUniversalCard6Bean extends ChatBaseMessage {
    public String cardTitle;
    public String cardContent;
    public String cardExtend;
    public String cardActionUrl;
    public List<IMUniversalCard6Msg.CardButtonItem> cardButtonItems;
}
