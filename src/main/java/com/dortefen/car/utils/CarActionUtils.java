package com.dortefen.car.utils;

/**
 * Number parsing for the values of a row; unparsable text gives 0.
 */
public class CarActionUtils {

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** A route address the router opens (wbmain://jump/... or /path), as opposed to an action JSON. */
    public static boolean isRouterAction(String action) {
        return action != null && (action.startsWith("wbmain://") || action.startsWith("/"));
    }

    /** An action JSON whose action is "im". */
    public static boolean isImAction(String action) {
        try {
            return "im".equals(new org.json.JSONObject(action).optString("action"));
        } catch (Exception e) {
            return false;
        }
    }

    /** The router address of the web page that shows url. */
    public static String buildWebUrl(String url) {
        return "wbmain://jump/core/web?params=" + android.net.Uri.encode(
                new org.json.JSONObject(java.util.Collections.singletonMap("url", url)).toString());
    }
}
