package com.dortefen.client.module.number.NRPublish.bean.pageList;

import java.util.List;

/** The steps of the flow for a category, in order. */
public class PublishPageListVo {
    public List<PageDetailsVo> pageList;
}
