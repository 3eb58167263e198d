/*
 * Requests the flow's list of steps, sending only the city from PageDataManager; the answer's
 * pageList has the element type that NRPublishActivity.setPageList takes.
 */
package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.NRPublish.bean.pageList.PublishPageListVo;
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

/** Loads the flow's steps for the city. */
public class PageInfoTask extends ZRequest<PublishPageListVo> {
    public PageInfoTask() {
        super(HOST + "/publish/pageInfo", PublishPageListVo.class);
        put("cityId", PageDataManager.getCityId());
    }
}
