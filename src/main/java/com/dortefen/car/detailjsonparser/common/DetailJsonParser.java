package com.dortefen.car.detailjsonparser.common;

import com.dortefen.car.model.CarCommonTagBean;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the tag JSON of a car row.
 */
public class DetailJsonParser {
    private static final Gson GSON = new Gson();

    /** A JSON array of tags; bad entries and bad text give what was read before them. */
    public static List<CarCommonTagBean> parseTags(String json) {
        List<CarCommonTagBean> tags = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                tags.add(parseTag(array.getJSONObject(i).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }

    public static CarCommonTagBean parseTag(String json) {
        return GSON.fromJson(json, CarCommonTagBean.class);
    }
}
