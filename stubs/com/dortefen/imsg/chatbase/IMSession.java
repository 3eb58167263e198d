// Stand-in for the IM chat framework's session (the maker's IM SDK): the group chat now open.
package com.dortefen.imsg.chatbase;

import com.dortefen.imsg.logic.group.GroupInfo;

public class IMSession {
    public String groupId;
    public int groupSource;
    public boolean isNeedChange;
    public GroupInfo groupInfo;
}
