package com.dortefen.client.module.number.NRPublish.bean.cate;

/** The free-posting guide: its image link and the rules it opens. */
public class FreePostGuideBean {
    public String freePostGuideLink;
    public String freePostGuideDisclaimer;
}
