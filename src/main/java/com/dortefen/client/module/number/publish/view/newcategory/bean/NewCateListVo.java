package com.dortefen.client.module.number.publish.view.newcategory.bean;

import com.dortefen.client.module.number.publish.view.widgets.treeselect.TreeNode;

import java.util.List;

/** The category tree answer; inGray selects the two-list style. */
public class NewCateListVo {
    public List<NewCateItem> cateList;
    public Boolean inGray;

    /** @return the tree under a root without data, or null without a list */
    public TreeNode<NewCateItem> toTreeNode() {
        return cateList == null ? null : node(null, cateList);
    }

    private static TreeNode<NewCateItem> node(NewCateItem item, List<NewCateItem> subList) {
        TreeNode<NewCateItem> node = new TreeNode<>(item);
        if (subList != null) {
            for (NewCateItem sub : subList) {
                node.children.add(node(sub, sub.subList));
            }
        }
        return node;
    }
}
