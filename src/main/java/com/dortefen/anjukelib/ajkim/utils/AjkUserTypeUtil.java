/*
 * Compares the contact's "user_type" extension value with three fixed codes. A missing or
 * unparsable extra, or any other code, makes every check false, so a contact can be none of the
 * three.
 */
package com.dortefen.anjukelib.ajkim.utils;

import com.common.gmacs.parse.contact.Contact;
import com.dortefen.anjukelib.ajkim.bean.AjkChatUserExtension;

/**
 * Which kind of house-app user a contact is, from its extension's user type.
 */
public class AjkUserTypeUtil {
    /**
     * Distinct codes, so at most one check is true for a contact.
     */
    public static final String TYPE_COMMON_USER = "1";
    public static final String TYPE_BROKER = "2";
    public static final String TYPE_CONSULTANT = "3";

    public static boolean isBroker(Contact contact) {
        return TYPE_BROKER.equals(AjkChatUserExtension.getUserType(contact));
    }

    public static boolean isConsultant(Contact contact) {
        return TYPE_CONSULTANT.equals(AjkChatUserExtension.getUserType(contact));
    }

    public static boolean isCommonUser(Contact contact) {
        return TYPE_COMMON_USER.equals(AjkChatUserExtension.getUserType(contact));
    }
}
