/*
 * Holds a city's recommended categories and reports, as a "1" or "0" string, whether any of them
 * has a free-channel flag of 1.
 */
package com.dortefen.client.module.number.NRPublish.bean.cate;

import java.util.List;

/** The recommended categories of a city. */
public class PublishCateVo {
    public String cateTitle;
    public List<CateItemVo> cateList;
    public String buryingPointKey;

    /** @return "1" when a recommended category posts free, else "0" */
    public String checkFreeChannelAndSetParam() {
        if (cateList != null) {
            for (CateItemVo item : cateList) {
                // A null flag counts as not free; the loop stops at the first free item, and a
                // null list gives "0".
                if (item.freeChannelFlag != null && item.freeChannelFlag == 1) {
                    return "1";
                }
            }
        }
        return "0";
    }

    public static class CateItemVo {
        public String cateId;
        public String cateName;
        public Integer freeChannelFlag;
    }
}
