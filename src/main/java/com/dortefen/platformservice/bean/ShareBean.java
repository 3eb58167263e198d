package com.dortefen.platformservice.bean;

import java.util.Map;

/**
 * What a page asks to share: title, URL and extra data (e.g. "logModel", the share's log).
 */
public class ShareBean {
    public String title;
    public String url;
    public Map<String, Object> extendData;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getExtendData() {
        return extendData;
    }
}
