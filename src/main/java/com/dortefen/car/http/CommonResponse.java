package com.dortefen.car.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** A car API answer: {"code":0,"msg":...,"data":{...}}; code 0 is success. */
public class CommonResponse {
    private final int code;
    private final String msg;
    private final JSONObject data;

    public CommonResponse(String json) {
        JSONObject object = JSON.parseObject(json);
        code = object.getIntValue("code");
        msg = object.getString("msg");
        data = object.getJSONObject("data");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The data object read as type; null when the answer has none. */
    public <T> T getBean(Class<T> type) {
        return data == null ? null : data.toJavaObject(type);
    }
}
