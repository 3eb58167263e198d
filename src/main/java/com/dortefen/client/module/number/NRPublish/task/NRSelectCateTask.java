/*
 * Requests the recommended categories for the city passed in, taking the city as an argument
 * instead of reading it from PageDataManager.
 */
package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.NRPublish.bean.cate.PublishCateVo;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

/** Loads the recommended categories of a city. */
public class NRSelectCateTask extends ZRequest<PublishCateVo> {
    public NRSelectCateTask(String cityId) {
        super(HOST + "/publish/recommendCate", PublishCateVo.class);
        put("cityId", cityId);
    }
}
