package com.dortefen.car.http;

import org.json.JSONObject;

/** A car API answer whose result is a plain JSON object. */
public class CommonResponse {
    public JSONObject jsonResult;
}
