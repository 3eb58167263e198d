/*
 * Holds one parsed list page: paging values, query and publish data, side maps and the rows, with
 * plain getters and setters and no logic of its own. Rows live in totalDataList, a recommended set
 * in recomDataList and related series in relevantChexis. Each row is a ListDataItem pairing its
 * raw field map with an optional parsed bean. Only totalDataList starts non-null, and its setter
 * can still replace it with null.
 */
package com.dortefen.tradeline.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** One page of a list: its rows and paging data. json is the page's raw json. */
public class ListDataBean {
    /**
     * Stored as the parser gives it; nothing here checks it against pageIndex or the row count.
     */
    private boolean lastPage;
    /**
     * pageIndex and pageSize stay strings as the response gave them, so callers must parse them
     * before any arithmetic and expect null or non-numeric text.
     */
    private String pageIndex;
    private String pageSize;
    private String baseQuery;
    private String sidDict;
    private String pubUrl;
    private String pubTitle;
    /**
     * Separate from the json in BaseListBean; this one is the page's own raw json.
     */
    private String json;
    private String searchNum;
    private String type;
    private String status;
    private boolean showActiveIcon;
    /**
     * Both maps are null until set, so readers must check them for null.
     */
    private HashMap<String, String> commonIOMap;
    private HashMap<String, String> metaUpdateMap;
    private CarLiveInfoBean carLiveInfoBean;
    /**
     * Starts as an empty list, so a page with no rows can be iterated without a null check as long
     * as setTotalDataList is never given null.
     */
    private List<ListDataItem> totalDataList = new ArrayList<>();
    /**
     * Null until set, unlike totalDataList.
     */
    private List<ListDataItem> recomDataList;
    private List<HashMap<String, String>> relevantChexis;

    /**
     * One row: the fields of the list response, one itemtype each.
     */
    public static class ListDataItem {
        /**
         * The row's fields keyed by name; null when the no-argument constructor is used and
         * nothing sets it later.
         */
        public HashMap<String, String> commonListData;
        /**
         * A bean built for the row, typed as Object so each item type can carry its own class;
         * callers cast it.
         */
        public Object listItemBean;

        public ListDataItem() {
        }

        public ListDataItem(HashMap<String, String> commonListData) {
            this.commonListData = commonListData;
        }
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getBaseQuery() {
        return baseQuery;
    }

    public void setBaseQuery(String baseQuery) {
        this.baseQuery = baseQuery;
    }

    public String getSidDict() {
        return sidDict;
    }

    public void setSidDict(String sidDict) {
        this.sidDict = sidDict;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public String getPubTitle() {
        return pubTitle;
    }

    public void setPubTitle(String pubTitle) {
        this.pubTitle = pubTitle;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getSearchNum() {
        return searchNum;
    }

    public void setSearchNum(String searchNum) {
        this.searchNum = searchNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isShowActiveIcon() {
        return showActiveIcon;
    }

    public void setShowActiveIcon(boolean showActiveIcon) {
        this.showActiveIcon = showActiveIcon;
    }

    public HashMap<String, String> getCommonIOMap() {
        return commonIOMap;
    }

    public void setCommonIOMap(HashMap<String, String> commonIOMap) {
        this.commonIOMap = commonIOMap;
    }

    public HashMap<String, String> getMetaUpdateMap() {
        return metaUpdateMap;
    }

    public void setMetaUpdateMap(HashMap<String, String> metaUpdateMap) {
        this.metaUpdateMap = metaUpdateMap;
    }

    /**
     * Related car series shown when a search finds few cars.
     */
    public List<HashMap<String, String>> getRelevantChexis() {
        // Null until set; each map holds one series' fields.
        return relevantChexis;
    }

    public void setRelevantChexis(List<HashMap<String, String>> relevantChexis) {
        this.relevantChexis = relevantChexis;
    }

    public CarLiveInfoBean getCarLiveInfoBean() {
        return carLiveInfoBean;
    }

    public void setCarLiveInfoBean(CarLiveInfoBean carLiveInfoBean) {
        this.carLiveInfoBean = carLiveInfoBean;
    }

    public List<ListDataItem> getTotalDataList() {
        return totalDataList;
    }

    public void setTotalDataList(List<ListDataItem> totalDataList) {
        this.totalDataList = totalDataList;
    }

    public List<ListDataItem> getRecomDataList() {
        return recomDataList;
    }

    public void setRecomDataList(List<ListDataItem> recomDataList) {
        this.recomDataList = recomDataList;
    }

    /** The category path the list answered for (it may differ from the one asked for). */
    private String catePath;

    public String getCatePath() {
        return catePath;
    }

    public void setCatePath(String catePath) {
        this.catePath = catePath;
    }
}
