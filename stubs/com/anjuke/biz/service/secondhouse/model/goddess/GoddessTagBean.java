// Stand-in for the second-house evaluation tag (com.anjuke, outside code).
package com.anjuke.biz.service.secondhouse.model.goddess;

public class GoddessTagBean {
    private String tagName;
    private String tagId;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
