/*
 * Keeps each list page's data in the private "car_list_cache" SharedPreferences file, as one JSON
 * string per meta key holding dataUrl, json, listName, filterParams and visitTime. Reads rebuild a
 * ListData from filterParams, visitTime and json, and deletes by list name scan every entry.
 */
package com.dortefen.car.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.car.database.ListData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** The list cache: one entry per meta key, also findable by its list name. */
public class CarCache {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("car_list_cache", Context.MODE_PRIVATE);
    }

    public static ListData getListData(Context context, String metaKey) {
        String entry = prefs(context).getString(metaKey, null);
        // A key that was never saved, or an entry that is not valid JSON, gives null; missing
        // fields read as "" or 0.
        if (entry == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(entry);
            return new ListData(object.optString("filterParams"), object.optLong("visitTime"), object.optString("json"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveListData(Context context, String metaKey, String dataUrl, String json,
                                    String listName, String filterParams, long visitTime) {
        // Without json nothing is written, so an existing entry for the key stays as it was.
        if (json == null) {
            return;
        }
        try {
            JSONObject entry = new JSONObject().put("dataUrl", dataUrl).put("json", json)
                    .put("listName", listName).put("filterParams", filterParams).put("visitTime", visitTime);
            // Each save replaces the whole entry; apply writes it in the background.
            prefs(context).edit().putString(metaKey, entry.toString()).apply();
        } catch (JSONException e) {
        }
    }

    public static void updateListData(Context context, String metaKey, String dataUrl, String json,
                                      String listName, String filterParams, long visitTime) {
        saveListData(context, metaKey, dataUrl, json, listName, filterParams, visitTime);
    }

    public static void updateVisitTime(Context context, String metaKey, long visitTime) {
        String entry = prefs(context).getString(metaKey, null);
        // Only an existing entry gets a new time, and its other fields are kept.
        if (entry == null) {
            return;
        }
        try {
            prefs(context).edit().putString(metaKey, new JSONObject(entry).put("visitTime", visitTime).toString()).apply();
        } catch (JSONException e) {
        }
    }

    public static void deleteListData(Context context, String listName) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            // Matches the listName text inside the stored JSON, which org.json writes without
            // spaces; the closing quote keeps the name "car" from matching "car2".
            if (String.valueOf(entry.getValue()).contains("\"listName\":\"" + listName + "\"")) {
                editor.remove(entry.getKey());
            }
        }
        // All matched keys are removed in one apply.
        editor.apply();
    }
}
