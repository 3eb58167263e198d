/*
 * Stores the chosen category's id and name with the job title as plain properties; the setters
 * accept any value, null included, and the getters return it as stored.
 */
package com.dortefen.client.module.number.NRPublish.bean.pageData.cate;

/** The chosen category and job title. */
public class CatePageDataVo {
    private String cateId;
    private String cateName;
    private String titleName;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
