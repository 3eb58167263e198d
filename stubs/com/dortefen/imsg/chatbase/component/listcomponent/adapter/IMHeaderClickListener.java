// Stand-in for the IM chat framework's listener (the maker's IM SDK) for a tap on an avatar
// (the sender's id) or on the header's right button (isRightClick).
package com.dortefen.imsg.chatbase.component.listcomponent.adapter;

public interface IMHeaderClickListener {
    boolean onHeaderClick(String ajkUserId, boolean isRightClick);
}
