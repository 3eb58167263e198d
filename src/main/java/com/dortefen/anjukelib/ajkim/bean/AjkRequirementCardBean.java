package com.dortefen.anjukelib.ajkim.bean;

import com.dortefen.anjukelib.ajkim.ajkmsgprotocol.RequirementCardProtocol;
import com.dortefen.imsg.chat.bean.ChatBaseMessage;

import java.util.List;

/**
 * A requirement card message: title, up to three detail rows and its buttons.
 */
public class AjkRequirementCardBean extends ChatBaseMessage {
    public String title;
    public String content1;
    public String content2;
    public String content3;
    public List<RequirementCardProtocol.ButtonInfo> buttons;
}
