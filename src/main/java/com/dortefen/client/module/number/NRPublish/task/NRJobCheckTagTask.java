/*
 * Posts the job-tag step's choice for checking. The chosen tag ids and the user's own tags arrive
 * as ready-joined strings, and the category is read from PageDataManager at construction, so the
 * category step must have set it.
 */
package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.NRPublish.bean.common.CommonCheckVo;
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

/** Checks the chosen tag ids and the user's own tags (each "|"-joined). */
public class NRJobCheckTagTask extends ZRequest<CommonCheckVo> {
    public NRJobCheckTagTask(String jobTag, String selfJobTag) {
        super(HOST + "/publish/checkJobTag", CommonCheckVo.class);
        setReqMethod("POST");
        put("cateId", PageDataManager.getCateId());
        put("jobTag", jobTag);
        put("selfJobTag", selfJobTag);
    }
}
