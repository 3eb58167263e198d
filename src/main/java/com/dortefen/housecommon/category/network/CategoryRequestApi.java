package com.dortefen.housecommon.category.network;

import com.alibaba.fastjson.JSON;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.housecommon.category.model.CategoryFeedStaggerAsyncData;
import com.dortefen.housecommon.category.model.CategoryFeedStaggerData;
import com.dortefen.housecommon.category.model.HouseCategoryTabsData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Response;

/** The house category pages' requests: GETs whose parameters go in the query, answered in JSON. */
public class CategoryRequestApi {
    public static final String HOUSE_API = "https://houseapi.dortefen.com/";

    /** One request, run on the calling thread by exec. */
    public static class HouseRequest<T> {
        private final String url;
        private final Map<String, String> params;
        private final Class<T> type;

        HouseRequest(String url, Map<String, String> params, Class<T> type) {
            this.url = url;
            this.params = params;
            this.type = type;
        }

        /** @return the parsed answer */
        public Object exec() throws IOException {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            okhttp3.Request request = new okhttp3.Request.Builder().url(builder.build()).get().build();
            try (Response response = NetworkSetting.client().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                return JSON.parseObject(response.body().string(), type);
            }
        }
    }

    /** A page of a tab's feed from the tab's dataUrl. */
    public static HouseRequest<CategoryFeedStaggerData> getFeedStaggerList(String dataUrl, HashMap<String, String> params) {
        return new HouseRequest<>(dataUrl, params, CategoryFeedStaggerData.class);
    }

    /** A card's new content from its asyncLoadUrl. */
    public static HouseRequest<CategoryFeedStaggerAsyncData> getFeedStaggerAsyncData(String asyncLoadUrl, HashMap<String, String> params) {
        return new HouseRequest<>(asyncLoadUrl, params, CategoryFeedStaggerAsyncData.class);
    }

    /** The tabs of a house category page. */
    public static HouseRequest<HouseCategoryTabsData> getCategoryTabs(String cate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cate", cate);
        return new HouseRequest<>(HOUSE_API + "api/house/category/tabs", params, HouseCategoryTabsData.class);
    }
}
