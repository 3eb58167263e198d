/*
 * A tree node with its data and a children list created with the node, so a leaf has an empty list
 * and never a null one.
 */
package com.dortefen.client.module.number.publish.view.widgets.treeselect;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> {
    public final T data;
    public final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T data) {
        this.data = data;
    }
}
