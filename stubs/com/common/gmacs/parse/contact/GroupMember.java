// Stand-in for the IM SDK's group member (com.common.gmacs): the member's authority (1 = group
// owner) and contact.
package com.common.gmacs.parse.contact;

public class GroupMember {
    private final int authority;
    private final Contact contact;

    public GroupMember(int authority, Contact contact) {
        this.authority = authority;
        this.contact = contact;
    }

    public int getAuthority() {
        return authority;
    }

    public Contact getContact() {
        return contact;
    }
}
