/*
 * Parses a jump action JSON into a JumpEntity, or returns null when the text is not a JSON object.
 */
package com.dortefen.lib.transfer;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a jump action: {"tradeline":"car","content":{"pagetype":"detail",...}}. */
public class JumpEntityParser {
    public static JumpEntity parse(String action) {
        try {
            JSONObject object = new JSONObject(action);
            // A missing or non-object content becomes an empty object, so params is then {}.
            JSONObject content = object.optJSONObject("content");
            if (content == null) {
                content = new JSONObject();
            }
            // The pagetype inside content wins; otherwise the top-level one is used, else an empty
            // string.
            String pagetype = content.optString("pagetype", object.optString("pagetype"));
            return new JumpEntity().setTradeline(object.optString("tradeline", "core"))
                    .setPagetype(pagetype).setParams(content.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
