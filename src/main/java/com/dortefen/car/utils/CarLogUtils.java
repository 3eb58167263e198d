/*
 * Writes the car pages' action logs, and every write ends in ActionLogUtils.writeActionLogWithMap.
 * The string overloads all end in the first writeActionLog, which sends params and then any ids as
 * the trailing values. The pair overloads all end in the two-argument pair form, which copies the
 * pair's map, adds its event id and uses its full path as the category. The merging form builds a
 * new pair from common, extra and params, while writeLog with withCommon adds the city straight
 * into the caller's own pair map. parseInfoLog turns an action's infolog into such a map, and
 * appendCommonParams adds the city, taken from cityId when it is set.
 */
package com.dortefen.car.utils;

import com.dortefen.commons.utils.PublicPreferencesUtils;
import android.content.Context;
import android.text.TextUtils;

import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.constant.CarLogPair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The car pages' action logs, written through ActionLogUtils.
 */
public class CarLogUtils {

    /**
     * The values list always starts with params, even when params is null, followed by the ids in
     * order: params "p" with ids "a", "b" gives ["p", "a", "b"].
     */
    public static void writeActionLog(Context context, String pageType, String actionType, String cate,
                                      String params, Map<String, ?> map, String... ids) {
        List<String> all = new ArrayList<>();
        all.add(params);
        // A caller can pass a null array for the var-args, and Arrays.asList would throw on it, so
        // in that case only params is sent.
        if (ids != null) {
            all.addAll(Arrays.asList(ids));
        }
        ActionLogUtils.writeActionLogWithMap(context, pageType, actionType, cate, map, all.toArray(new String[0]));
    }

    /** Nothing is written for a null pair or one without an action type. */
    public static void writeActionLog(Context context, CarLogPair pair) {
        if (pair == null || TextUtils.isEmpty(pair.getActionType())) {
            return;
        }
        // The map is copied so that adding the event id never changes the pair's own map.
        HashMap<String, Object> map = pair.getMap() == null ? new HashMap<>() : new HashMap<>(pair.getMap());
        // A non-null event id replaces any "eventId" key the map already holds.
        if (pair.getEventId() != null) {
            map.put("eventId", pair.getEventId());
        }
        ActionLogUtils.writeActionLogWithMap(context, pair.getPageType(), pair.getActionType(), pair.getFullPath(), map);
    }

    public static void writeActionLog(Context context, CarLogPair pair, boolean realTime) {
        writeActionLog(context, pair);
    }

    /**
     * The pair with common, extra and params merged into its map, in that order, so a later
     * map wins on equal keys.
     */
    public static void writeActionLog(Context context, CarLogPair pair, HashMap<String, Object> common,
                                      HashMap<String, Object> extra, HashMap<String, Object> params, boolean realTime) {
        HashMap<String, Object> map = new HashMap<>();
        // pair must not be null here; the two-argument form is the one that accepts null.
        if (pair.getMap() != null) {
            map.putAll(pair.getMap());
        }
        for (HashMap<String, Object> part : Arrays.asList(common, extra, params)) {
            if (part != null) {
                map.putAll(part);
            }
        }
        // A new pair leaves the caller's pair and its map unchanged. The call below still skips it
        // when the action type is empty, and it copies the map once more.
        CarLogPair merged = new CarLogPair(pair.getPageType(), pair.getActionType());
        merged.setFullPath(pair.getFullPath());
        merged.setEventId(pair.getEventId());
        merged.setMap(map);
        writeActionLog(context, merged);
    }

    /**
     * The content.infolog of an action JSON as a map; empty when the action has none.
     */
    public static HashMap<String, Object> parseInfoLog(String action) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            // getJSONObject throws when content or infolog is missing. That case, bad JSON and a
            // null action all land in the catch and return the empty map. For example,
            // {"content":{"infolog":{"a":1}}} gives {a=1}.
            JSONObject infoLog = new JSONObject(action).getJSONObject("content").getJSONObject("infolog");
            for (Iterator<String> keys = infoLog.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, infoLog.get(key));
            }
        } catch (Exception e) {
            // no infolog
        }
        return map;
    }

    /**
     * When this is set, it wins over the city saved in the public preferences.
     */
    public static String cityId;

    /** Adds the city every car log carries. */
    public static void appendCommonParams(HashMap<String, Object> map) {
        // This overwrites any "cityid" the map already holds.
        map.put("cityid", cityId != null ? cityId : PublicPreferencesUtils.getCityId());
    }

    public static void writeLog(Context context, CarLogPair pair, boolean withCommon) {
        // Unlike the merging form, this changes the caller's pair: its map gets the city and keeps
        // it for later writes. A null pair throws here when withCommon is true.
        if (withCommon) {
            if (pair.getMap() == null) {
                pair.setMap(new HashMap<String, Object>());
            }
            appendCommonParams(pair.getMap());
        }
        writeActionLog(context, pair);
    }

    /** The detail pages' form of writeActionLog: page type, action type, full path, params and map. */
    public static void writeLog(Context context, String pageType, String actionType, String cate, String params,
                                Map<String, ?> map) {
        writeActionLog(context, pageType, actionType, cate, params, map);
    }

    public static void writeLog(Context context, String pageType, String actionType, String cate, String tid,
                                String params, HashMap<String, Object> map) {
        // The tid becomes the only id and is sent after params.
        writeActionLog(context, pageType, actionType, cate, params, map, tid);
    }

    public static void writeCateLog(Context context, String pageType, String actionType, String cate, String params,
                                    HashMap<String, Object> map) {
        writeActionLog(context, pageType, actionType, cate, params, map);
    }

    public static void writeShowLog(Context context, String pageType, String actionType, String cate, String params,
                                    HashMap<String, Object> map, String... ids) {
        writeActionLog(context, pageType, actionType, cate, params, map, ids);
    }

    /** The pair with common, map and params merged, as writeActionLog does; ids are not part of a pair log. */
    public static void writePairLog(Context context, CarLogPair pair, HashMap<String, Object> common,
                                    HashMap<String, Object> map, HashMap<String, Object> params, boolean realTime,
                                    String... ids) {
        writeActionLog(context, pair, common, map, params, realTime);
    }

    public static void writeEventLog(Context context, CarLogPair pair) {
        writeActionLog(context, pair);
    }

    public static void logEvent(Context context, String pageType, String actionType, String cate, String params,
                                Map<String, ?> map) {
        writeActionLog(context, pageType, actionType, cate, params, map);
    }

    public static void logClick(Context context, String pageType, String actionType, String cate, String params,
                                Map<String, ?> map) {
        writeActionLog(context, pageType, actionType, cate, params, map);
    }
}
