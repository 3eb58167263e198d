/*
 * Holds the root and the current mode, and rebuilds all its rows on each change: setTreeData
 * resets to Normal and shows the root's children, a tap on a node with children reopens the widget
 * at that node, and setSearchResult replaces everything with result rows. Every tap first calls
 * the active listener, then the click or select listener with the current mode. Exposure is
 * reported as each tree row is created, not when it scrolls into view.
 */
package com.dortefen.client.module.number.publish.view.widgets.treeselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.client.module.number.publish.bean.title.PublishTitleItemVo;
import com.dortefen.client.module.number.publish.view.newcategory.bean.NewCateItem;

import java.util.List;

/**
 * The category tree and the job-title search results. In Normal mode it lists the children of
 * the open node: a tap on a node with children opens it (node click), a tap on a leaf selects it.
 * In Search mode it lists the search results; a tap selects one. DoubleList keeps the first level
 * above the open node's children; Cascader shows the open node's children alone.
 */
public class TreeSelectAndSearchWidget extends LinearLayout {
    public enum Mode { Normal, Search }

    public enum Style {
        DoubleList("1"), Cascader("2");
        public final String code;

        Style(String code) {
            this.code = code;
        }
    }

    public enum SearchUIStyle {
        Desc("1"), Simple("2");
        public final String code;

        SearchUIStyle(String code) {
            this.code = code;
        }
    }

    public interface OnActiveListener {
        void onActive();
    }

    public interface OnNodeListener {
        void onNode(Object node, Mode mode);
    }

    public interface OnNodeExposure {
        void onExposure(Object node, Object parent);
    }

    private Mode mode = Mode.Normal;
    private Style style = Style.Cascader;
    private SearchUIStyle searchUIStyle = SearchUIStyle.Simple;
    /**
     * Kept so DoubleList can redraw the first level after a deeper node is opened.
     */
    private TreeNode<NewCateItem> root;
    private OnActiveListener activeListener;
    private OnNodeListener selectListener;
    private OnNodeListener clickListener;
    private OnNodeExposure exposure;

    public TreeSelectAndSearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Mode getMode() {
        return mode;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public SearchUIStyle getSearchUIStyle() {
        return searchUIStyle;
    }

    public void setSearchUIStyle(SearchUIStyle searchUIStyle) {
        this.searchUIStyle = searchUIStyle;
    }

    public void setOnActiveListener(OnActiveListener l) {
        activeListener = l;
    }

    public void setOnSelectNodeListener(OnNodeListener l) {
        selectListener = l;
    }

    public void setOnNodeClickListener(OnNodeListener l) {
        clickListener = l;
    }

    public void setOnNodeExposure(OnNodeExposure l) {
        exposure = l;
    }

    /**
     * Style must be set before this call, since open reads it while building rows.
     */
    public void setTreeData(TreeNode<NewCateItem> tree) {
        mode = Mode.Normal;
        root = tree;
        open(tree);
    }

    /**
     * Removes every row before adding new ones, so a null tree leaves the widget empty.
     */
    private void open(TreeNode<NewCateItem> node) {
        removeAllViews();
        if (node == null) {
            return;
        }
        // The root is never shown as a row; at the root its children already are the first level,
        // so they are not added twice. For a root with children A (holding B, C) and D, tapping A
        // in DoubleList shows A, D, B, C; Cascader shows B, C.
        if (style == Style.DoubleList && node != root) {
            for (TreeNode<NewCateItem> first : root.children) {
                addRow(first, root);
            }
        }
        for (TreeNode<NewCateItem> child : node.children) {
            addRow(child, node);
        }
    }

    private void addRow(TreeNode<NewCateItem> node, TreeNode<NewCateItem> parent) {
        TextView row = row(String.valueOf(node.data));
        // A leaf only reports selection and keeps the rows; a node with children reports the click
        // first and then rebuilds the list at that node.
        row.setOnClickListener(v -> {
            active();
            if (node.children.isEmpty()) {
                if (selectListener != null) {
                    selectListener.onNode(node.data, mode);
                }
            } else {
                if (clickListener != null) {
                    clickListener.onNode(node.data, mode);
                }
                open(node);
            }
        });
        // The parent passed is the node whose children are listed, or the root for DoubleList's
        // first-level rows; the root's data can be null.
        if (exposure != null) {
            exposure.onExposure(node.data, parent.data);
        }
    }

    /**
     * Switches to Search and clears the rows even for a null list, so a later setTreeData is
     * needed to show the tree again.
     */
    public void setSearchResult(List<PublishTitleItemVo> list, String keyword) {
        mode = Mode.Search;
        removeAllViews();
        if (list == null) {
            return;
        }
        for (PublishTitleItemVo item : list) {
            // Desc shows the item's toString, Simple only its titleName; a tap reports the click
            // before the selection, both with Search mode.
            row(searchUIStyle == SearchUIStyle.Desc ? item.toString() : item.titleName).setOnClickListener(v -> {
                active();
                if (clickListener != null) {
                    clickListener.onNode(item, mode);
                }
                if (selectListener != null) {
                    selectListener.onNode(item, mode);
                }
            });
        }
    }

    private void active() {
        if (activeListener != null) {
            activeListener.onActive();
        }
    }

    /**
     * Adds the row to the layout as a side effect, so callers only attach the listener.
     */
    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setPadding(0, 24, 0, 24);
        addView(row);
        return row;
    }
}
