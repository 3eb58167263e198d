// Stand-in for the IM SDK's contact (com.common.gmacs): a user and the app's extension JSON
// that the IM servers keep for it.
package com.common.gmacs.parse.contact;

public class Contact {
    public String userId;
    public int userSource;
    public String extra;

    public Contact(String userId, int userSource, String extra) {
        this.userId = userId;
        this.userSource = userSource;
        this.extra = extra;
    }
}
