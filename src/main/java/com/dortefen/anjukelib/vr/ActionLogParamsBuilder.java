/*
 * Builds a new mutable map on each call, so callers can add page-specific keys freely. app_version
 * is the version name CityApplication stores at startup, or empty if that lookup failed.
 */
package com.dortefen.anjukelib.vr;

import com.anjuke.android.app.common.AnjukeAppContext;
import com.anjuke.android.app.platformutil.PlatformLoginInfoUtil;
import com.dortefen.commons.AppCommonInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every VR page log carries.
 */
public class ActionLogParamsBuilder {
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("app_version", AppCommonInfo.sVersionCodeStr);
        params.put("user_id", PlatformLoginInfoUtil.getUserId(AnjukeAppContext.context));
        return params;
    }
}
