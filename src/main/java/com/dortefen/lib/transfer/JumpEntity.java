/*
 * Holds the three parts of a jump, and its chained setters let a parser build one in one
 * expression. toJumpUri turns them into the router's Uri: tradeline and pagetype become path
 * segments and params becomes one query value.
 */
package com.dortefen.lib.transfer;

import android.net.Uri;

/**
 * What a jump opens: its tradeline, page type and params json.
 */
public class JumpEntity {
    private String tradeline;
    private String pagetype;
    private String params;

    public JumpEntity() {
    }

    public JumpEntity(String pagetype) {
        this.pagetype = pagetype;
    }

    public String getPagetype() {
        return pagetype;
    }

    public JumpEntity setTradeline(String tradeline) {
        this.tradeline = tradeline;
        return this;
    }

    public JumpEntity setPagetype(String pagetype) {
        this.pagetype = pagetype;
        return this;
    }

    public JumpEntity setParams(String params) {
        this.params = params;
        return this;
    }

    public String getParams() {
        return params;
    }

    /** wbmain://jump/{tradeline}/{pagetype}?params={params}, the form the router reads. */
    public Uri toJumpUri() {
        // appendPath encodes each segment, so reserved characters such as a slash inside pagetype
        // stay within that segment.
        Uri.Builder builder = new Uri.Builder().scheme("wbmain").authority("jump")
                .appendPath(tradeline).appendPath(pagetype);
        // With null params the Uri carries no query at all, not an empty params value.
        if (params != null) {
            builder.appendQueryParameter("params", params);
        }
        return builder.build();
    }
}
