/*
 * A category-tree node as the answer carries it, with subList holding its children; toString
 * returns cateName, the text the tree widget shows on the node's row.
 */
package com.dortefen.client.module.number.publish.view.newcategory.bean;

import java.util.List;

/** A node of the category tree. */
public class NewCateItem {
    public String cateName;
    public String cateId;
    public String cateParentName;
    public String buryingPointKey;
    public boolean isRecommendData;
    public List<NewCateItem> subList;

    @Override
    public String toString() {
        return cateName;
    }
}
