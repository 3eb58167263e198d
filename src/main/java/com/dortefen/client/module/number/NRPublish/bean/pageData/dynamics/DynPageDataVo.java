package com.dortefen.client.module.number.NRPublish.bean.pageData.dynamics;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynamicsVo;

/** What a dynamic page keeps while the flow runs. */
public class DynPageDataVo {
    public DynamicsVo pageVo;
}
