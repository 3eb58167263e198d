// Stand-in for the IM chat framework's list adapter (the maker's IM SDK): draws each message
// bean through the first registered holder that takes it.
package com.dortefen.imsg.chatbase.component.listcomponent.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.common.gmacs.core.WChatClient;
import com.dortefen.imsg.chat.bean.ChatBaseMessage;
import com.dortefen.imsg.chatbase.IMChatContext;
import com.dortefen.imsg.chatbase.component.listcomponent.IMChatListUserNicknameDelegate;
import com.dortefen.imsg.chatbase.component.listcomponent.viewholder.ChatBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatBaseAdapter extends BaseAdapter {
    private final IMChatContext chatContext;
    private final List<ChatBaseViewHolder<?>> prototypes;
    private final List<ChatBaseMessage> items = new ArrayList<>();
    private IMChatListUserNicknameDelegate nicknameDelegate;
    private IMHeaderClickListener headerClickListener;

    public ChatBaseAdapter(IMChatContext chatContext, List<ChatBaseViewHolder<?>> prototypes) {
        this.chatContext = chatContext;
        this.prototypes = prototypes;
    }

    /** Keeps the beans that a holder takes. */
    public void setItems(List<ChatBaseMessage> beans) {
        items.clear();
        for (int i = 0; i < beans.size(); i++) {
            if (prototypeFor(beans.get(i), i) >= 0) {
                items.add(beans.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void remove(ChatBaseMessage bean) {
        if (bean.message != null) {
            WChatClient.at(0).getMessageManager().deleteMessage(bean.message);
        }
        items.remove(bean);
        notifyDataSetChanged();
    }

    public IMChatListUserNicknameDelegate getNicknameDelegate() {
        return nicknameDelegate;
    }

    public void setNicknameDelegate(IMChatListUserNicknameDelegate nicknameDelegate) {
        this.nicknameDelegate = nicknameDelegate;
        notifyDataSetChanged();
    }

    public IMHeaderClickListener getHeaderClickListener() {
        return headerClickListener;
    }

    public void setHeaderClickListener(IMHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    private int prototypeFor(Object bean, int position) {
        for (int i = 0; i < prototypes.size(); i++) {
            if (prototypes.get(i).isForViewType(bean, position)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, prototypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        return prototypeFor(items.get(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatBaseMessage bean = items.get(position);
        ChatBaseViewHolder<ChatBaseMessage> holder;
        if (convertView == null) {
            ChatBaseViewHolder<?> prototype = prototypes.get(getItemViewType(position));
            holder = (ChatBaseViewHolder<ChatBaseMessage>) prototype.newViewHolder(chatContext, this);
            convertView = holder.createItemView(parent, bean);
        } else {
            holder = (ChatBaseViewHolder<ChatBaseMessage>) convertView.getTag();
        }
        holder.bindMessage(bean, position);
        return convertView;
    }
}
