package com.dortefen.parsers;

import com.dortefen.model.SearchJumpContentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "protocol" of a search result route: {"pagetype":..., "cateid":...}.
 */
public class SearchJumpContentParser {
    public SearchJumpContentBean parse(String json) throws JSONException {
        JSONObject content = new JSONObject(json);
        return new SearchJumpContentBean(content.optString("pagetype"), content.optString("cateid"));
    }
}
