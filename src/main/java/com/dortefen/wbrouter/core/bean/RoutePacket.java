/*
 * Parses a route URL into a path, a JSON parameter object and a string map. It also carries the
 * extras, request code and finish flag that WBRouter.navigation turns into an Intent. The query
 * value named params is unpacked key by key into the JSON object; other query values go to the map
 * in query order.
 */
package com.dortefen.wbrouter.core.bean;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One navigation: the route path, the parameters of its "params" JSON, the other query values
 * (common parameters), extras handed on as they are, a request code and whether the caller
 * finishes afterwards. Accepts "/core/about" as well as "wbmain://jump/core/about?params={...}".
 */
public class RoutePacket {
    private static final String PARAMS = "params";

    private final String path;
    private final JSONObject parameters = new JSONObject();
    private final Map<String, String> commonParameters = new LinkedHashMap<>();
    private final Bundle extraBundle = new Bundle();
    private int requestCode = -1;
    private boolean finish;

    public RoutePacket(Uri uri) {
        this(uri == null ? null : uri.toString());
    }

    public RoutePacket(String url) {
        Uri uri = Uri.parse(url == null ? "" : url.trim());
        path = uri.getPath();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // For a repeated name, only its first decoded value is kept.
                String value = uri.getQueryParameter(name);
                if (PARAMS.equals(name)) {
                    putParams(value);
                } else {
                    commonParameters.put(name, value);
                }
            }
        }
    }

    private void putParams(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                parameters.put(key, object.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            // Text that is not a JSON object, or is null, is kept raw as the common parameter
            // params.
            commonParameters.put(PARAMS, json);
        }
    }

    public String getPath() {
        return path;
    }

    public String getStringParameter(String key) {
        // Returns null only for a missing key; a non-string value comes back as its string form.
        return parameters.has(key) ? parameters.optString(key) : null;
    }

    public int getIntParameter(String key) {
        // Gives 0 when the key is missing or not numeric; a numeric string such as "5" gives 5.
        return parameters.optInt(key);
    }

    public RoutePacket putParameter(String key, Object value) {
        try {
            parameters.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put rejects a null key and NaN or infinite numbers.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject getParameters() {
        return parameters;
    }

    public RoutePacket putCommonParameter(String key, String value) {
        commonParameters.put(key, value);
        return this;
    }

    public String getCommonParameter(String key) {
        return commonParameters.get(key);
    }

    public Map<String, String> getCommonParameters() {
        return commonParameters;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
