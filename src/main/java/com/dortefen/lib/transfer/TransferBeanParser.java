/*
 * Copies action, pagetype and content into a TransferBean; missing keys become empty strings.
 */
package com.dortefen.lib.transfer;

import org.json.JSONObject;

public class TransferBeanParser {
    public static TransferBean parse(JSONObject json) {
        return new TransferBean(json.optString("action"), json.optString("pagetype"), json.optString("content"));
    }
}
