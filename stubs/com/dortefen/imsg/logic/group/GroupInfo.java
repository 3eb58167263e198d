// Stand-in for the IM SDK's group (the maker's IM SDK): its members, the app's custom info JSON
// and whether the user owns it.
package com.dortefen.imsg.logic.group;

import java.util.ArrayList;

public class GroupInfo {
    private final ArrayList<GroupUserInfo> members = new ArrayList<>();
    private final String customInfo;
    private final boolean groupOwner;

    public GroupInfo(String customInfo, boolean groupOwner) {
        this.customInfo = customInfo;
        this.groupOwner = groupOwner;
    }

    public ArrayList<GroupUserInfo> getMembers() {
        return members;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public boolean isGroupOwner() {
        return groupOwner;
    }
}
