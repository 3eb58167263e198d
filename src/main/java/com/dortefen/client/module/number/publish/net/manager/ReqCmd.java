package com.dortefen.client.module.number.publish.net.manager;

import java.util.Map;

/** A request the publish pages make by command id: its URL, method and fixed params. */
public class ReqCmd {
    public final String reqUrl;
    public final String reqMethod;
    public final Map<String, Object> reqParam;

    public ReqCmd(String reqUrl, String reqMethod, Map<String, Object> reqParam) {
        this.reqUrl = reqUrl;
        this.reqMethod = reqMethod;
        this.reqParam = reqParam;
    }
}
