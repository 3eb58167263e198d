package com.dortefen.client.module.number.NRPublish.bean.cate;

/** What the server tells of a chosen category: its special kinds and whether it has job tags. */
public class SpecialCateVo {
    public Object dzCompany;
    public Object cateIdentity;
    public Object store;
    public Boolean tagIsShow;
    public CateVo cate;

    public static class CateVo {
        public String cateName;
        public String cateId;
    }
}
