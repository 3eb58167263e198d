// Stand-in for the IM SDK's group manager (the maker's IM SDK): the group now open.
package com.dortefen.imsg.group;

import com.dortefen.imsg.logic.group.GroupInfo;

public class IMGroupManger {
    public static IMGroupManger instance = new IMGroupManger();
    private GroupInfo groupInfo;

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
