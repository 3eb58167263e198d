/*
 * Turns the JSON text of a car list response into a CarBaseListBean. parse reads the top-level
 * fields, then hands the "filter" object to parseFilter and the "listData" object to
 * parseListData. Those two build their beans with item, rows, strings and toMap. Absent optional
 * keys leave fields null, empty or false, while an array element that is not a JSON object makes
 * getJSONObject throw JSONException out of parse.
 */
package com.dortefen.car.carfilter.filterparser;

import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.tradeline.model.CarLiveInfoBean;
import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.model.FilterItemBean;
import com.dortefen.tradeline.model.ListDataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a car list response:
 * {"status":"0","msg":"","showKey2":"","reentries":"","logParams":{},"extendMap":{},
 * "defaultWords":["..."],"askBuy":{"pic":"","action":""},
 * "filter":{"filterType":"","showKey":"","carToastText":"","anxin":{},
 * "filterItems":[{"id":"price","text":"价格","subList":[{"text":"5-10万","value":"5_10"}]}],
 * "tagList":[{"id","text","value","parentId"}],"navigationBarList":[{"cateName","jumpJson"}]},
 * "listData":{"lastPage":false,"pageIndex":"1","pageSize":"20","sidDict":"{}","searchNum":"12",
 * "totalCountTip":"","commonIOMap":{},"metaUpdateMap":{},"relevantChexis":[{"title":"","picUrl":"","action":""}],
 * "carLiveInfo":{"showLive":true,"action":""},"recomDataList":[{...}],
 * "infolist":[{"itemtype":"","detailAction":"{...}","infoID":"",...}]}}
 */
public class BaseParser {
    public CarBaseListBean parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        CarBaseListBean bean = new CarBaseListBean();
        // The whole raw text is kept on the bean next to the fields parsed from it.
        bean.setJson(json);
        bean.setStatus(object.optString("status"));
        bean.setMsg(object.optString("msg"));
        // The null fallback keeps showKey2 and reentries null when their keys are missing, whereas
        // status and msg fall back to "".
        bean.setShowKey2(object.optString("showKey2", null));
        bean.setCarReentries(object.optString("reentries", null));
        // toMap returns an empty map for a missing or non-object logParams, so putAll never
        // receives null.
        bean.logParams.putAll(toMap(object.optJSONObject("logParams")));
        if (object.has("extendMap")) {
            // extendMap is set only when the key exists; a value there that is not an object still
            // gives an empty map.
            bean.setExtendMap(toMap(object.optJSONObject("extendMap")));
        }
        JSONArray words = object.optJSONArray("defaultWords");
        if (words != null && words.length() > 0) {
            CarSearchDataBean defaultWord = new CarSearchDataBean();
            defaultWord.data = new ArrayList<>();
            for (int i = 0; i < words.length(); i++) {
                CarSearchDataBean.CarSearchDataItemBean item = new CarSearchDataBean.CarSearchDataItemBean();
                item.keyWord = words.getString(i);
                defaultWord.data.add(item);
            }
            bean.setCarDefaultWord(defaultWord);
            // The first word becomes the default word and the lead of NewSearchDataBean, e.g.
            // ["宝马","奥迪"] gives "宝马" with both words in the list; flipSeconds is 0 when absent.
            bean.setCarDefaultWords(words.getString(0));
            bean.newSearchDataBean = new CarBaseListBean.NewSearchDataBean(words.getString(0), defaultWord.data, object.optInt("flipSeconds"));
        }
        JSONObject askBuy = object.optJSONObject("askBuy");
        if (askBuy != null) {
            bean.setAskBuyBean(new CarBaseListBean.AskBuyBean(askBuy.optString("pic"), askBuy.optString("action")));
        }
        JSONObject filter = object.optJSONObject("filter");
        // The filter and the list data stay unset unless the response carries them as JSON
        // objects.
        if (filter != null) {
            bean.setFilter(parseFilter(filter));
        }
        JSONObject listData = object.optJSONObject("listData");
        if (listData != null) {
            bean.setListData(parseListData(listData));
        }
        return bean;
    }

    private FilterBean parseFilter(JSONObject object) throws JSONException {
        FilterBean filter = new FilterBean();
        filter.setFilterType(object.optString("filterType", null));
        filter.setShowKey(object.optString("showKey", null));
        filter.setCarToastText(object.optString("carToastText", null));
        // The anxin block is kept as its JSON text, not turned into a bean.
        filter.setAnxin(object.optJSONObject("anxin") == null ? null : object.optJSONObject("anxin").toString());
        JSONArray groups = object.optJSONArray("filterItems");
        // The null check inside the loop condition makes a missing array mean zero groups rather
        // than an error.
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            // Groups get no parent while each option points back to its group bean.
            // FilterProfession keys its chosen options by the group's id.
            FilterItemBean groupBean = item(group, null);
            JSONArray options = group.optJSONArray("subList");
            for (int j = 0; options != null && j < options.length(); j++) {
                groupBean.getSubList().add(item(options.getJSONObject(j), groupBean));
            }
            filter.getFilterItems().add(groupBean);
        }
        JSONArray tags = object.optJSONArray("tagList");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            // The parent is a new bean carrying only parentId and parentType, not the matching
            // group object from filterItems.
            FilterItemBean parent = new FilterItemBean();
            parent.setId(tag.optString("parentId"));
            parent.setType(tag.optString("parentType", null));
            filter.getTagList().add(item(tag, parent));
        }
        JSONArray nav = object.optJSONArray("navigationBarList");
        if (nav != null) {
            // Each entry becomes a SearchResultItemBean, the type that
            // FilterProfession.showNavigationBar casts every navigation element to.
            List<NewSearchResultBean.SearchResultItemBean> items = new ArrayList<>();
            for (int i = 0; i < nav.length(); i++) {
                NewSearchResultBean.SearchResultItemBean item = new NewSearchResultBean.SearchResultItemBean();
                item.setCateName(nav.getJSONObject(i).optString("cateName"));
                item.setJumpJson(nav.getJSONObject(i).optString("jumpJson"));
                items.add(item);
            }
            filter.setNavigationBarList(items);
        }
        return filter;
    }

    /**
     * A missing text becomes "" while the other strings stay null, and a missing selected is
     * false. A null value makes FilterProfession's isAll treat the option as standing for its
     * whole group.
     */
    private static FilterItemBean item(JSONObject object, FilterItemBean parent) {
        FilterItemBean item = new FilterItemBean();
        item.setId(object.optString("id", null));
        item.setType(object.optString("type", null));
        item.setText(object.optString("text"));
        item.setValue(object.optString("value", null));
        item.setCmcspid(object.optString("cmcspid", null));
        item.setFiltercate(object.optString("filtercate", null));
        item.setSelected(object.optBoolean("selected"));
        item.setParentItemBean(parent);
        return item;
    }

    private ListDataBean parseListData(JSONObject object) throws JSONException {
        ListDataBean data = new ListDataBean();
        data.setJson(object.toString());
        // List data always gets status "0", whatever the response's own status says.
        data.setStatus("0");
        data.setLastPage(object.optBoolean("lastPage"));
        data.setPageIndex(object.optString("pageIndex"));
        data.setPageSize(object.optString("pageSize"));
        data.setBaseQuery(object.optString("baseQuery"));
        data.setSidDict(object.optString("sidDict", null));
        data.setSearchNum(object.optString("searchNum", null));
        data.setType(object.optString("type", null));
        data.setPubUrl(object.optString("pubUrl", null));
        data.setPubTitle(object.optString("pubTitle", null));
        data.setShowActiveIcon(object.optBoolean("showActiveIcon"));
        if (object.has("commonIOMap")) {
            // has followed by getJSONObject means a present value that is not an object throws and
            // fails the whole parse.
            data.setCommonIOMap(strings(object.getJSONObject("commonIOMap")));
        }
        if (object.has("metaUpdateMap")) {
            data.setMetaUpdateMap(strings(object.getJSONObject("metaUpdateMap")));
        }
        JSONArray series = object.optJSONArray("relevantChexis");
        if (series != null) {
            List<HashMap<String, String>> list = new ArrayList<>();
            for (int i = 0; i < series.length(); i++) {
                list.add(strings(series.getJSONObject(i)));
            }
            data.setRelevantChexis(list);
        }
        JSONObject live = object.optJSONObject("carLiveInfo");
        if (live != null) {
            CarLiveInfoBean liveInfo = new CarLiveInfoBean();
            liveInfo.showLive = live.optBoolean("showLive");
            liveInfo.action = live.optString("action");
            data.setCarLiveInfoBean(liveInfo);
        }
        data.setCatePath(object.optString("catePath", null));
        // Result rows are appended to the bean's own total list, while recommended rows go into a
        // new list that is then set on the bean.
        rows(object.optJSONArray("infolist"), data.getTotalDataList());
        if (object.has("recomDataList")) {
            data.setRecomDataList(rows(object.getJSONArray("recomDataList"), new ArrayList<>()));
        }
        return data;
    }

    private static List<ListDataBean.ListDataItem> rows(JSONArray rows, List<ListDataBean.ListDataItem> into) throws JSONException {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            // Each row keeps its fields as flat strings, so a nested detailAction stays JSON text
            // for later parsing.
            into.add(new ListDataBean.ListDataItem(strings(rows.getJSONObject(i))));
        }
        return into;
    }

    private static HashMap<String, String> strings(JSONObject object) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        // Every key's value is read with getString, so the map holds strings only.
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    /**
     * Unlike strings, values are kept exactly as opt returns them, so nested objects and arrays
     * remain JSON types in the map.
     */
    private static HashMap<String, Object> toMap(JSONObject object) {
        HashMap<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, object.opt(key));
        }
        return map;
    }
}
