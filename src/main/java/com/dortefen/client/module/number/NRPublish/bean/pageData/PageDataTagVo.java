/*
 * Carries the job-tag page's data along with the user's choice, held as two strings; the accessors
 * only store and return values, with no checks.
 */
package com.dortefen.client.module.number.NRPublish.bean.pageData;

import com.dortefen.client.module.number.NRPublish.bean.jobTag.PublishJobTagVo;

/** The job-tag page's data and the chosen tags ("|"-joined ids and names). */
public class PageDataTagVo {
    private PublishJobTagVo jobTagVo;
    /**
     * jobTag and jobTagText are set separately, so nothing here ensures they list the same tags in
     * the same order.
     */
    private String jobTag;
    private String jobTagText;

    public PublishJobTagVo getJobTagVo() {
        return jobTagVo;
    }

    public void setJobTagVo(PublishJobTagVo jobTagVo) {
        this.jobTagVo = jobTagVo;
    }

    public String getJobTag() {
        return jobTag;
    }

    public void setJobTag(String jobTag) {
        this.jobTag = jobTag;
    }

    public String getJobTagText() {
        return jobTagText;
    }

    public void setJobTagText(String jobTagText) {
        this.jobTagText = jobTagText;
    }
}
