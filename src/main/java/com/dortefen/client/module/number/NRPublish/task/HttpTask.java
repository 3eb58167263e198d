package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.publish.view.newcategory.bean.NewCateListVo;
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

import java.util.Map;

/** Loads the category tree from a request command's URL with its params. */
public class HttpTask extends ZRequest<NewCateListVo> {
    public HttpTask(String reqUrl, Map<String, Object> reqParams) {
        super(reqUrl, NewCateListVo.class);
        params.putAll(reqParams);
        put("cityId", PageDataManager.getCityId());
    }
}
