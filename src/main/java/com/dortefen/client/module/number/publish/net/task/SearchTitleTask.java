/*
 * Builds a job-title search request: the command's fixed params go in first, then the current city
 * id from PageDataManager, and setKeyword adds the typed keyword under "keyword" on the same
 * request.
 */
package com.dortefen.client.module.number.publish.net.task;

import com.dortefen.client.module.number.NRPublish.manager.PageDataManager;
import com.dortefen.client.module.number.publish.bean.title.SearchTitleBean;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

import java.util.Map;

/** Searches job titles for a keyword in the current city. */
public class SearchTitleTask extends ZRequest<SearchTitleBean> {
    public SearchTitleTask(String url, Map<String, Object> reqParam) {
        super(url, SearchTitleBean.class);
        params.putAll(reqParam);
        put("cityId", PageDataManager.getCityId());
    }

    public void setKeyword(String keyword) {
        put("keyword", keyword);
    }
}
