// Stand-in for the second-house settings response (com.anjuke, outside code).
package com.anjuke.biz.service.secondhouse.model.community;

import java.util.Map;

public class SettingClientResult {
    private String status;
    private Map<String, String> results;

    public boolean isStatusOk() {
        return "ok".equals(status);
    }

    public Map<String, String> getResults() {
        return results;
    }
}
