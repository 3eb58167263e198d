// Stand-in for the second-house evaluation model (com.anjuke, outside code): one evaluation
// division and its tags.
package com.anjuke.biz.service.secondhouse.model.goddess;

import java.util.List;

public class GoddessAssessBean {
    private String divisionName;
    private List<GoddessTagBean> tags;

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public List<GoddessTagBean> getTags() {
        return tags;
    }

    public void setTags(List<GoddessTagBean> tags) {
        this.tags = tags;
    }
}
