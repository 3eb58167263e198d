package com.dortefen.commoncode.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an answer into a JSONObject.
 */
public class DefultJsonParser {

    public JSONObject parse(String body) throws JSONException {
        return new JSONObject(body);
    }
}
