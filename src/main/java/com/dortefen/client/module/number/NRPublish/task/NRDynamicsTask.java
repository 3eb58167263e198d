package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynamicsVo;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

/** Loads the rows of a dynamic page for the category and city. */
public class NRDynamicsTask extends ZRequest<DynamicsVo> {
    public NRDynamicsTask(String dataUrl, String cateId, String cityId) {
        super(dataUrl, DynamicsVo.class);
        put("cateId", cateId);
        put("cityId", cityId);
    }
}
