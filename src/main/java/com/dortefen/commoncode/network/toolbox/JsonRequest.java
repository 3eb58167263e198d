/*
 * A Request that carries its query params and the parser to read its JSON answer with; callers
 * take the parser back through getParser.
 */
package com.dortefen.commoncode.network.toolbox;

import com.dortefen.commoncode.network.Request;

import java.util.Map;

/**
 * A request whose answer is JSON.
 */
public class JsonRequest<T> extends Request<T> {
    private final Map<String, String> params;
    private final DefultJsonParser parser;

    public JsonRequest(String url, Map<String, String> params, DefultJsonParser parser) {
        super(url);
        this.params = params;
        this.parser = parser;
    }

    public DefultJsonParser getParser() {
        return parser;
    }
}
