/*
 * Serves the category feed from a caller-owned list whose elements are ListDataBean.ListDataItem,
 * and hands each item's commonListData to the base feed adapter through row(). An item whose
 * listItemBean is a CarBaseListItemBean with a non-null insertBeanList is shown as an insert row
 * of type TYPE_INSERT, built here as an empty vertical LinearLayout and filled at bind. Every
 * other item keeps the base type picked from its itemtype. A row click runs the base click first
 * and then passes the tapped position to the listener's getInsertInfo.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.dortefen.car.adapter.category.CarCategoryFeedListAdapter;
import com.dortefen.car.controller.CarLiveItemBaseCtrl;
import com.dortefen.car.controller.listener.CarCtrlListenerC;
import com.dortefen.car.model.CarBaseListItemBean;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.model.ListDataBean;

import java.util.HashMap;
import java.util.List;

/**
 * The two-column feed of the category home: the page's own list of items, each drawn like a
 * feed row; a tapped car asks the page for recommendations, which the page later puts into that
 * item (listItemBean) and which then show in its place.
 */
public class NewCategoryAdapter<T> extends CarCategoryFeedListAdapter {
    /**
     * Set above the base feed's types 0 to 3, so an insert never shares holders with a picture
     * card or a car row.
     */
    static final int TYPE_INSERT = 4;
    public int screenWidth;
    public HashMap<String, Object> logParams;
    /**
     * The list passed in is kept, not copied, so clearData and release empty the caller's list
     * too.
     */
    private final List<T> datas;
    private final CarCtrlListenerC listener;
    private final MutableLiveData<CarLiveItemBaseCtrl.PageStateEvent> pageEvents;
    private String cateFullPath;

    public NewCategoryAdapter(Context context, List<T> datas, CarCtrlListenerC listener,
                              MutableLiveData<CarLiveItemBaseCtrl.PageStateEvent> pageEvents) {
        super(context);
        this.datas = datas;
        this.listener = listener;
        this.pageEvents = pageEvents;
    }

    public void setCateFullPath(String cateFullPath) {
        this.cateFullPath = cateFullPath;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void release() {
        datas.clear();
    }

    /**
     * Every element must be a ListDataBean.ListDataItem whatever T is; the cast fails on any other
     * element.
     */
    private ListDataBean.ListDataItem item(int position) {
        return (ListDataBean.ListDataItem) datas.get(position);
    }

    @Override
    protected HashMap<String, String> row(int position) {
        return item(position).commonListData;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The insert check comes first, so an item with recommendations is drawn as an insert
        // whatever its itemtype says.
        return insert(position) != null ? TYPE_INSERT : super.getItemViewType(position);
    }

    private CarBaseListItemBean insert(int position) {
        Object bean = item(position).listItemBean;
        // An insert is recognized only once its list is set; a bean with a null insertBeanList
        // still draws as its plain row.
        return bean instanceof CarBaseListItemBean && ((CarBaseListItemBean) bean).insertBeanList != null
                ? (CarBaseListItemBean) bean : null;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_INSERT) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // Left empty here, because its children depend on the item and are rebuilt at each bind.
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view, null);
    }

    /** An insert shows its title and one line a recommended car; a line opens that car. */
    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        CarBaseListItemBean insert = insert(position);
        if (insert == null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        LinearLayout view = (LinearLayout) holder.itemView;
        // A recycled holder still holds the lines of its last insert, which would otherwise pile
        // up.
        view.removeAllViews();
        TextView title = new TextView(context);
        title.setText(insert.title);
        title.setTextColor(0xFF333333);
        view.addView(title);
        for (HashMap<String, String> car : insert.insertBeanList) {
            TextView line = new TextView(context);
            line.setText(car.get("title"));
            line.setTextColor(0xFF666666);
            line.setOnClickListener(v -> {
                // A car with no detailAction does nothing when tapped.
                if (!TextUtils.isEmpty(car.get("detailAction"))) {
                    TransferHelper.jump(context, car.get("detailAction"));
                }
            });
            view.addView(line);
        }
    }

    @Override
    protected void onRowClick(int position, HashMap<String, String> row) {
        super.onRowClick(position, row);
        if (listener != null) {
            listener.getInsertInfo(position);
        }
    }
}
