package com.dortefen.tradeline.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of a list response: its rows, paging and the blocks shown beside them.
 */
public class ListDataBean {
    private List<ListDataItem> totalDataList = new ArrayList<>();
    private String pageIndex;
    private String pageSize;
    private boolean lastPage;
    private HashMap<String, String> commonIOMap;
    private HashMap<String, String> metaUpdateMap;
    private List<HashMap<String, String>> relevantChexis;

    public List<ListDataItem> getTotalDataList() {
        return totalDataList;
    }

    public void setTotalDataList(List<ListDataItem> totalDataList) {
        this.totalDataList = totalDataList;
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

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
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
        return relevantChexis;
    }

    public void setRelevantChexis(List<HashMap<String, String>> relevantChexis) {
        this.relevantChexis = relevantChexis;
    }

    /**
     * One row: the fields of the list response, one itemtype each.
     */
    public static class ListDataItem {
        public HashMap<String, String> commonListData;
        public Object listItemBean;

        public ListDataItem() {
        }

        public ListDataItem(HashMap<String, String> commonListData) {
            this.commonListData = commonListData;
        }
    }
}
