package com.dortefen.anjukelib.ajkim.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.parse.contact.Contact;

/**
 * The house app's extension of an IM contact, kept as JSON in the contact's extra: the user type
 * ("user_type") and the tag shown beside a common user's name ("tag").
 */
public class AjkChatUserExtension {
    private static JSONObject of(Contact contact) {
        if (contact == null || TextUtils.isEmpty(contact.extra)) {
            return new JSONObject();
        }
        try {
            JSONObject extension = JSON.parseObject(contact.extra);
            return extension == null ? new JSONObject() : extension;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static String getUserType(Contact contact) {
        return of(contact).getString("user_type");
    }

    public static String getTag(Contact contact) {
        return of(contact).getString("tag");
    }
}
