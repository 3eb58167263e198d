/*
 * Requests the tag groups for the job-tag step. Category and city are both read from
 * PageDataManager when the task is built, so a task built before a category is chosen reads a null
 * cateId.
 */
package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.NRPublish.bean.jobTag.PublishJobTagVo;
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

/** Loads the job-tag groups of the chosen category. */
public class NRJobTagTask extends ZRequest<PublishJobTagVo> {
    public NRJobTagTask() {
        super(HOST + "/publish/jobTag", PublishJobTagVo.class);
        put("cateId", PageDataManager.getCateId());
        put("cityId", PageDataManager.getCityId());
    }
}
