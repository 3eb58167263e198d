// Stand-in for the IM chat framework's long-press menu (the maker's IM SDK): its item listener.
package com.dortefen.imsg.chat.view;

import android.view.View;

public class ChatMenuPopup {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View menuView, View view, int part);
    }
}
