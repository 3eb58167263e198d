package com.dortefen.client.module.number.NRPublish.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The job-post flow's data: the chosen category, city and company, and each page's data under
 * its page key, kept until the category changes.
 */
public final class PageDataManager {
    public static String cateId;
    public static String cityId;
    public static String companyId;
    private static final Map<String, Object> PAGES = new HashMap<>();

    private PageDataManager() {
    }

    public static String getCateId() {
        return cateId;
    }

    public static String getCityId() {
        return cityId;
    }

    public static Object getPageData(String pageKey) {
        return PAGES.get(pageKey);
    }

    public static void setPageData(String pageKey, Object data) {
        PAGES.put(pageKey, data);
    }

    public static void putPageData(String pageKey, Object data) {
        setPageData(pageKey, data);
    }

    public static Object getPage(String pageKey) {
        return getPageData(pageKey);
    }

    public static void putPage(String pageKey, Object data) {
        setPageData(pageKey, data);
    }

    public static void clearPageData() {
        PAGES.clear();
    }
}
