package com.dortefen.car.carfilter;

import com.dortefen.tradeline.model.FilterBean;
import com.dortefen.tradeline.model.FilterItemBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The filter state shared by the car list pages.
 */
public class FilterManager {
    /** The filter type of a list whose filter is its navigation bar. */
    public static final String NAV_FILTER_TYPE = "navigation";
    private static final FilterManager INSTANCE = new FilterManager();
    private String filterType;

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /** The selected options of the filter's groups. */
    public static Collection<FilterItemBean> getSelectedItems(FilterBean filter) {
        List<FilterItemBean> selected = new ArrayList<>();
        if (filter == null) {
            return selected;
        }
        for (FilterItemBean group : filter.getFilterItems()) {
            for (FilterItemBean option : group.getSubList()) {
                if (option.isSelected()) {
                    selected.add(option);
                }
            }
        }
        return selected;
    }

    /**
     * Subscribes the user to new listings of a list filter (api/list/subscribe); the answer says
     * whether that worked and whether the subscription is new.
     */
    public static rx.Observable<com.dortefen.model.SubResultBean> subscribeFilter(String condition, String source,
            String cateName, String title, String local, String filterName, String extra) {
        return rx.Observable.fromCallable(() -> {
            java.util.HashMap<String, String> query = new java.util.HashMap<>();
            query.put("condition", condition);
            query.put("source", source);
            query.put("title", title);
            query.put("local", local);
            org.json.JSONObject answer = com.dortefen.car.network.CarNetworkClient.getJson("api/list/subscribe", query);
            com.dortefen.model.SubResultBean result = new com.dortefen.model.SubResultBean();
            result.code = answer.optString("code");
            result.status = answer.optString("status");
            result.msg = answer.optString("msg");
            return result;
        });
    }
}
