// Stand-in for the second-house platform's sign-in request codes (com.anjuke, outside code): one
// stable code per key.
package com.anjuke.android.app.common.util;

public class LoginRequestCodeUtil {
    public static int getRequestCodeByKey(String key) {
        return key == null ? 0 : key.hashCode() & 0xffff;
    }
}
