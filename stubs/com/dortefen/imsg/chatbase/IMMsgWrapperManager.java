// Stand-in for the IM chat framework's message-type registry (the maker's IM SDK): the bean that
// a message's show type is parsed into and the holders that draw it.
package com.dortefen.imsg.chatbase;

import com.alibaba.fastjson.JSON;
import com.common.gmacs.parse.message.Message;
import com.dortefen.imsg.chat.bean.ChatBaseMessage;
import com.dortefen.imsg.chatbase.component.listcomponent.viewholder.ChatBaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMMsgWrapperManager {
    private static final Map<String, Class<? extends ChatBaseMessage>> BEANS = new HashMap<>();
    private static final Map<String, List<ChatBaseViewHolder<?>>> HOLDERS = new HashMap<>();

    public static synchronized void registerWrapper(String showType, Class<? extends ChatBaseMessage> beanClass,
                                                    ChatBaseViewHolder<?>... prototypes) {
        BEANS.put(showType, beanClass);
        HOLDERS.put(showType, new ArrayList<>(Arrays.asList(prototypes)));
    }

    public static synchronized List<ChatBaseViewHolder<?>> getPrototypes() {
        List<ChatBaseViewHolder<?>> all = new ArrayList<>();
        for (List<ChatBaseViewHolder<?>> list : HOLDERS.values()) {
            all.addAll(list);
        }
        return all;
    }

    /** The message's content parsed into the bean of its show type, or null when none is registered. */
    public static synchronized ChatBaseMessage toBean(Message message, IMSession session) {
        Class<? extends ChatBaseMessage> beanClass = BEANS.get(message.showType);
        if (beanClass == null) {
            return null;
        }
        ChatBaseMessage bean = JSON.parseObject(message.content == null ? "{}" : message.content, beanClass);
        bean.senderInfo = new ChatBaseMessage.Info(message.senderId, message.senderSource, message.senderName);
        bean.receiverInfo = new ChatBaseMessage.Info(session.groupId, session.groupSource, null);
        bean.was_me = message.wasMe;
        bean.msg_id = message.msgId;
        bean.message = message;
        message.msgContent = bean;
        return bean;
    }
}
