package com.dortefen.client.module.number.NRPublish.bean.jobTag;

import java.util.List;

/** The job-tag page: the tag groups and the user's own tags. */
public class PublishJobTagVo {
    public List<JobTagVo> jobTagDataList;
    public SelfDefineJobTag selfDefineJobTag;

    public static class SelfDefineJobTag {
        public List<String> currValues;
        public String currValue;
        public String unitTitle;
        public Integer maxLimitTag;
        public String maxLimitTagTip;
    }
}
