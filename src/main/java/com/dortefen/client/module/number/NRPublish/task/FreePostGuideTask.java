/*
 * Requests the free-posting guide from the freePostGuide path, sending only the city that
 * PageDataManager holds when the task is built, so the city must be set first.
 */
package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.NRPublish.bean.cate.FreePostGuideBean;
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

/** Loads the free-posting guide. */
public class FreePostGuideTask extends ZRequest<FreePostGuideBean> {
    public FreePostGuideTask() {
        super(HOST + "/publish/freePostGuide", FreePostGuideBean.class);
        put("cityId", PageDataManager.getCityId());
    }
}
