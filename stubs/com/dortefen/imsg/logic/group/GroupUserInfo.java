// Stand-in for the IM SDK's group user (the maker's IM SDK): id and contact.
package com.dortefen.imsg.logic.group;

import com.common.gmacs.parse.contact.Contact;

public class GroupUserInfo {
    public String userid;
    public Contact originContact;

    public GroupUserInfo(String userid, Contact originContact) {
        this.userid = userid;
        this.originContact = originContact;
    }
}
