/*
 * Posts a dynamic page's values for checking to that page's own checkUrl. Category, city and
 * company come in as arguments rather than being read from PageDataManager.
 */
package com.dortefen.client.module.number.NRPublish.task;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynCheckVo;
import com.dortefen.hrg.zpb.zrequest.ZRequest;

import java.util.Map;

/** Checks a dynamic page's values (posted with the category, city and company). */
public class NRDynamicsCheckTask extends ZRequest<DynCheckVo> {
    public NRDynamicsCheckTask(String checkUrl, String cateId, String cityId, String companyId, Map<String, String> publishParams) {
        super(checkUrl, DynCheckVo.class);
        setReqMethod("POST");
        put("cateId", cateId);
        put("cityId", cityId);
        put("companyId", companyId);
        // A null publishParams map is skipped, and the check then carries only the three ids.
        if (publishParams != null) {
            params.putAll(publishParams);
        }
    }
}
