// Stand-in for the IM SDK's user cache (the maker's IM SDK): group members by group and user,
// in memory.
package com.dortefen.wchat.logic.user;

import com.common.gmacs.parse.contact.GroupMember;

import java.util.HashMap;
import java.util.Map;

public class UserInfoCacheLogic {
    private static final UserInfoCacheLogic INSTANCE = new UserInfoCacheLogic();
    private final Map<String, GroupMember> members = new HashMap<>();

    public static UserInfoCacheLogic getInstance() {
        return INSTANCE;
    }

    public synchronized GroupMember getGroupMember(String groupId, int groupSource, String userId, int userSource) {
        return members.get(groupId + "/" + groupSource + "/" + userId + "/" + userSource);
    }

    public synchronized void putGroupMember(String groupId, int groupSource, String userId, int userSource, GroupMember member) {
        members.put(groupId + "/" + groupSource + "/" + userId + "/" + userSource, member);
    }
}
