package com.dortefen.car.http;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * A car API answer: {"code":0,"msg":...,"data":{...}} (code 0 is success), or one whose result is
 * a plain JSON object (jsonResult).
 */
public class CommonResponse {
    public JSONObject jsonResult;
    private transient int code;
    private transient String msg;
    private transient com.alibaba.fastjson.JSONObject data;

    public CommonResponse() {
    }

    public CommonResponse(String json) {
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(json);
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
