package com.dortefen.client.module.number.NRPublish.bean.jobTag;

import java.util.List;

/** A group of job tags; at most maxLimit of them can be chosen (0: no limit). */
public class JobTagVo {
    public String groupTitle;
    public boolean isMust;
    public String maxLimitDesc;
    public int maxLimit;
    public List<TagItemVo> tags;

    public static class TagItemVo {
        public String entityId;
        public String entityName;
        public boolean enable;
    }
}
