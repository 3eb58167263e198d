package com.dortefen.client.module.number.publish.bean.title;

import java.util.List;

/** The job-title search answer; inGray selects the search list's style. */
public class SearchTitleBean {
    public List<PublishTitleItemVo> list;
    public Boolean inGray;
}
