/*
 * Asks about the category passed in, in the city that PageDataManager holds; the category comes
 * from the caller, so it need not yet be the cateId stored there.
 */
package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.NRPublish.bean.cate.SpecialCateVo;
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

/** Asks what is special about a category. */
public class NRSpecialCateTask extends ZRequest<SpecialCateVo> {
    public NRSpecialCateTask(String cateId) {
        super(HOST + "/publish/specialCate", SpecialCateVo.class);
        put("cateId", cateId);
        put("cityId", PageDataManager.getCityId());
    }
}
