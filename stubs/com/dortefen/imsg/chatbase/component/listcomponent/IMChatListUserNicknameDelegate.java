// Stand-in for the IM chat framework's hook (the maker's IM SDK) that writes a sender's name.
package com.dortefen.imsg.chatbase.component.listcomponent;

import android.content.Context;
import android.widget.TextView;

import com.dortefen.imsg.chat.bean.ChatBaseMessage;

public interface IMChatListUserNicknameDelegate {
    void showNickname(Context context, TextView nameView, ChatBaseMessage message);
}
