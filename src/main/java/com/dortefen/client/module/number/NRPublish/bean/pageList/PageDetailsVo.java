package com.dortefen.client.module.number.NRPublish.bean.pageList;

/**
 * One step of the flow: "catePage" the category step, "jobTagPage" the job tags, any other key
 * a dynamic page that loads its rows from dataUrl and checks them at checkUrl.
 */
public class PageDetailsVo {
    public String pageKey;
    public String title;
    public String btnText;
    public String dataUrl;
    public String checkUrl;
}
