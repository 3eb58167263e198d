/*
 * Holds the rows of a list page in one growing list and serves them to a ListView as a
 * BaseAdapter. getItemViewType reads each row's itemtype string to choose one of four view types.
 * getView creates a view only when none is recycled, then hands creating and binding to the
 * subclass hooks. Beside the rows it keeps a map of clicked positions, the latest page added, and
 * metadata that the list page sets. The dialog adapter methods forward to the same abstract hooks.
 */
package com.dortefen.tradeline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.car.adapter.CarBaseDialogRecyclerAdapter;
import com.dortefen.car.adapter.CarCategoryDialogBusinessAdapter;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.view.LinearLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the rows of a list page (each a ListDataItem whose commonListData map carries an
 * itemtype) and builds the plain rows.
 */
public abstract class AbsListDataAdapter extends BaseAdapter implements CarBaseDialogRecyclerAdapter {
    /**
     * Type ids must stay between 0 and getViewTypeCount() - 1. A row with no itemtype or an
     * unknown one gets TYPE_PLAIN.
     */
    protected static final int TYPE_PLAIN = 0;
    protected static final int TYPE_AD = 1;
    protected static final int TYPE_SPLIT_PIC = 2;
    protected static final int TYPE_FEW_RESULT = 3;

    protected Context mContext;
    private final LayoutInflater inflater;
    /**
     * Rows in display order. getData returns this same list, so changes made through it show after
     * notifyDataSetChanged.
     */
    private final List<ListDataBean.ListDataItem> data = new ArrayList<>();
    /**
     * Maps the position of each clicked row to "clicked". Keys follow row positions, which is why
     * removeRow renumbers them.
     */
    private final HashMap<Integer, String> clickItemList = new HashMap<>();
    /**
     * The page last passed to addData. Rows from earlier pages stay in data.
     */
    private ListDataBean recommenListData;
    private String pageIndex;
    private String listName;
    private String cateId;
    private String cateFullPath;
    private TabDataBean tabDataBean;
    private FilterActionListener filterAction;
    private boolean showPic = true;

    /**
     * The list view argument is not kept; only the context and an inflater built from it are
     * stored.
     */
    public AbsListDataAdapter(Context context, ListView listView) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public AbsListDataAdapter(Context context, LinearLayoutListView listView) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    // ---- the list page's calls ----

    public void clearData() {
        // Click records survive this call. resetState clears them without touching the rows.
        data.clear();
        notifyDataSetChanged();
    }

    public void resetState() {
        clearRecords();
        notifyDataSetChanged();
    }

    /**
     * Adds one page: it becomes the page whose side blocks the list shows.
     */
    public void addData(ListDataBean listDataBean) {
        if (listDataBean == null) {
            return;
        }
        // Each new page replaces this one, so the side blocks follow the newest page while its
        // rows are appended after the earlier ones.
        recommenListData = listDataBean;
        pageIndex = listDataBean.getPageIndex();
        addItems(listDataBean.getTotalDataList());
    }

    public void addItems(List<ListDataBean.ListDataItem> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Notifies even when list is null, so the view is refreshed either way.
        notifyDataSetChanged();
    }

    /**
     * A clicked row is remembered so that it shows as clicked when bound again.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the row count, such as a footer, are not recorded.
        if (position < getCount()) {
            clickItemList.put(position, "clicked");
        }
    }

    public void clearRecords() {
        clickItemList.clear();
    }

    // ---- row hooks of the subclass ----

    protected abstract View createAdView(Context context, ViewGroup parent, HashMap<String, String> item, int position);

    protected abstract void bindAdView(int position, View convertView, HashMap<String, String> map);

    protected abstract View createSplitPicView(Context context, ViewGroup parent, int position);

    protected abstract View createItemView(Context context, ViewGroup parent, int position);

    protected abstract void bindItemView(int position, View convertView, ViewGroup parent, Object data);

    protected abstract void bindFewResultView(int position, View convertView, ViewGroup parent, Object data);

    public abstract void bindBadge(TextView textView, String badge);

    public abstract void bindIconTag(String extTag, TextView textView, WubaDraweeView iconView,
                                     WubaDraweeView secondIconView, WubaDraweeView thirdIconView);

    public abstract void updateFavorite(int pos, boolean hasFavorite, String infoId);

    // ---- BaseAdapter ----

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position).commonListData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter keeps one recycle pool per type up to this count, so each value from
        // getItemViewType must be below it.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returns null for a position out of range, and such a position falls through to
        // TYPE_PLAIN.
        HashMap<String, String> item = (HashMap<String, String>) getItem(position);
        String itemType = item == null ? null : item.get("itemtype");
        if ("ad".equals(itemType)) {
            return TYPE_AD;
        } else if ("split_pic".equals(itemType)) {
            return TYPE_SPLIT_PIC;
        } else if ("few_result".equals(itemType)) {
            return TYPE_FEW_RESULT;
        }
        return TYPE_PLAIN;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, String> item = (HashMap<String, String>) getItem(position);
        int type = getItemViewType(position);
        if (type == TYPE_AD) {
            // ListView recycles views only within the same view type, so a non-null convertView
            // already holds this type's layout.
            if (convertView == null) {
                convertView = createAdView(mContext, parent, item, position);
            }
            bindAdView(position, convertView, item);
        } else if (type == TYPE_SPLIT_PIC) {
            // Split pictures get no bind step: a reused view is returned as createSplitPicView
            // first built it.
            if (convertView == null) {
                convertView = createSplitPicView(mContext, parent, position);
            }
        } else if (type == TYPE_FEW_RESULT) {
            if (convertView == null) {
                convertView = inflate(R.layout.car_list_few_result_layout, parent);
            }
            bindFewResultView(position, convertView, parent, item);
        } else {
            if (convertView == null) {
                convertView = createItemView(mContext, parent, position);
            }
            bindItemView(position, convertView, parent, item);
        }
        return convertView;
    }

    // ---- helpers the rows use ----

    public View inflate(int layoutRes, ViewGroup parent) {
        // attachToRoot is false so the parent's layout params apply, and the ListView adds the row
        // itself.
        return inflater.inflate(layoutRes, parent, false);
    }

    /** The row of an inserted card. */
    public Object getInsertItem(int position) {
        return getItem(position);
    }

    /** Removes one row. */
    public void removeRow(int position) {
        // Positions outside the list are ignored.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            // Click records after the removed row move up by one. With clicks at 2 and 5, removing
            // 3 leaves 2 and 4. A click on the removed row itself is dropped.
            HashMap<Integer, String> shifted = new HashMap<>();
            for (Map.Entry<Integer, String> entry : clickItemList.entrySet()) {
                int key = entry.getKey();
                if (key != position) {
                    shifted.put(key > position ? key - 1 : key, entry.getValue());
                }
            }
            clickItemList.clear();
            clickItemList.putAll(shifted);
            notifyDataSetChanged();
        }
    }

    /** Filters the list again with the given params. */
    public void refilter(String params, String filterParams) {
        // Without a filter action set, refilter does nothing.
        if (filterAction != null) {
            filterAction.filter(params, filterParams);
        }
    }

    @Override
    public boolean isShowPic() {
        return showPic;
    }

    public void setShowPic(boolean showPic) {
        this.showPic = showPic;
    }

    @Override
    public void bindPicLowerTag(TextView textView, String picLowerTag) {
        // The dialog adapter's tag and favorite calls reuse the list's own badge, icon and
        // favorite hooks.
        bindBadge(textView, picLowerTag);
    }

    @Override
    public void bindPicTag(String picTag, TextView textView, WubaDraweeView iconView,
                           WubaDraweeView secondIconView, WubaDraweeView thirdIconView) {
        bindIconTag(picTag, textView, iconView, secondIconView, thirdIconView);
    }

    @Override
    public void updateFavoriteState(int position, boolean hasFavorite, String infoId) {
        updateFavorite(position, hasFavorite, infoId);
    }

    @Override
    public CarCategoryDialogBusinessAdapter.CommentTagInfo parseCommentTag(String commentTag) {
        // Comment tag parsing is left entirely to CommentTagInfo.parse.
        return CarCategoryDialogBusinessAdapter.CommentTagInfo.parse(commentTag);
    }

    // ---- state ----

    public List<ListDataBean.ListDataItem> getData() {
        return data;
    }

    public HashMap<Integer, String> getClickItemList() {
        return clickItemList;
    }

    public ListDataBean getRecommenListData() {
        return recommenListData;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getmCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateFullPath() {
        return cateFullPath;
    }

    public void setCateFullPath(String cateFullPath) {
        this.cateFullPath = cateFullPath;
    }

    public TabDataBean getTabDataBean() {
        return tabDataBean;
    }

    public void setTabDataBean(TabDataBean tabDataBean) {
        this.tabDataBean = tabDataBean;
    }

    public void setFilterAction(FilterActionListener filterAction) {
        this.filterAction = filterAction;
    }
}
