package com.dortefen.car.utils;

import android.text.TextUtils;

import com.dortefen.tradeline.model.JumpDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/** What the detail areas read off the page's jump bean for their logs and requests. */
public class CarDetailHelper {

    public static String getFullPath(JumpDetailBean bean) {
        return bean == null || bean.full_path == null ? "" : bean.full_path;
    }

    public static String getCateFullPath(JumpDetailBean bean) {
        return getFullPath(bean);
    }

    public static String getLogCate(JumpDetailBean bean) {
        return getFullPath(bean);
    }

    /** The cateid of the jump content, else the last id of the full path ("4,29" gives "29"). */
    public static String getCateId(JumpDetailBean bean) {
        if (bean == null) {
            return "";
        }
        String cateId = bean.contentMap.get("cateid");
        if (!TextUtils.isEmpty(cateId)) {
            return cateId;
        }
        String fullPath = getFullPath(bean);
        return fullPath.substring(fullPath.lastIndexOf(',') + 1);
    }

    public static String getDetailId(JumpDetailBean bean) {
        return bean == null || bean.infoID == null ? "" : bean.infoID;
    }

    public static String getSid(JumpDetailBean bean) {
        String sid = bean == null ? null : bean.contentMap.get("sidDict");
        return sid == null ? "" : sid;
    }

    public static String getPageType(JumpDetailBean bean) {
        String pageType = bean == null ? null : bean.contentMap.get("pagetype");
        return TextUtils.isEmpty(pageType) ? "detail" : pageType;
    }

    public static String getTid(JumpDetailBean bean) {
        return bean == null ? "" : getTidFromInfoLog(bean.infoLog);
    }

    /** The tid of an infolog JSON; "" when it has none. */
    public static String getTidFromInfoLog(String infoLog) {
        JSONObject object = CarInfoLogParser.parse(infoLog);
        return object == null ? "" : object.optString("tid");
    }

    /** The listing's id, path and tid as the JSON params of a detail request. */
    public static String buildDetailParam(JumpDetailBean bean) {
        JSONObject params = new JSONObject();
        try {
            params.put("infoid", getDetailId(bean));
            params.put("full_path", getFullPath(bean));
            params.put("tid", getTid(bean));
        } catch (JSONException e) {
            // the keys are plain strings
        }
        return params.toString();
    }
}
