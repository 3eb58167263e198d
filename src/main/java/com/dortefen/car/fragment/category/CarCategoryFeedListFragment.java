/*
 * Shows the category feed in a RecyclerView that loads through a NetPresenter. Each request uses
 * the parent CarCategory1334Fragment's data url, list name and extra params plus the current
 * filter. Creating the view loads page 1, so setLayoutMode must be called before it. Reaching the
 * bottom loads the next page unless the last page is reached or a load is running. First-page
 * results replace the rows and go to the refresh listener, while later pages are appended.
 */
package com.dortefen.car.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dortefen.car.adapter.category.CarCategoryFeedListAdapter;
import com.dortefen.car.carlist.NetPresenter;
import com.dortefen.car.carlist.base.CarListBaseListener;
import com.dortefen.car.fragment.CarCategory1334Fragment;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.tradeline.model.ListDataBean;
import com.dortefen.tradeline.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The feed of the v13.34 category page: its parent page's list (data url, list name and
 * params) with the chosen filter, a page at a time as the feed reaches its end.
 */
public class CarCategoryFeedListFragment extends Fragment implements CarListBaseListener {
    public interface OnDataRefreshListener {
        void onDataRefresh(boolean success, CarBaseListBean bean);
    }

    public interface OnScrollListener {
        void onScroll(int totalOffset);
    }

    private final NetPresenter<CarCategoryFeedListFragment> presenter = new NetPresenter<>();
    private RecyclerView recyclerView;
    private CarCategoryFeedListAdapter adapter;
    private String layoutMode;
    private OnDataRefreshListener dataRefreshListener;
    private OnScrollListener scrollListener;
    private String filterParams;
    /**
     * The last page loaded. It stays 0 until a first page succeeds, which keeps paging off until
     * then.
     */
    private int page;
    private boolean lastPage;
    /**
     * Set by load and cleared by every result or error callback, so one scroll to the bottom
     * starts only a single request.
     */
    private boolean loading;
    private int totalOffset;
    private String pubTitle;
    private String pubUrl;

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setOnDataRefreshListener(OnDataRefreshListener listener) {
        dataRefreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        // "double" gives a two-column staggered grid; any other value, null included, gives a
        // single column.
        recyclerView.setLayoutManager("double".equals(layoutMode)
                ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                : new LinearLayoutManager(inflater.getContext()));
        adapter = new CarCategoryFeedListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                totalOffset += dy;
                if (scrollListener != null) {
                    scrollListener.onScroll(totalOffset);
                }
                // canScrollVertically(1) is false at the bottom. For example, with page 2 loaded,
                // lastPage false and no load running, this asks for page 3.
                if (!view.canScrollVertically(1) && !lastPage && !loading && page > 0) {
                    load(page + 1);
                }
            }
        });
        presenter.attachView(this);
        refresh();
        return recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public String getPubTitle() {
        return pubTitle;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    /** The first page again, with the filter chosen last. */
    public void refresh() {
        load(1);
    }

    /** The first page with a new filter. */
    public void refresh(HashMap<String, String> filter) {
        filterParams = ParamsUtils.mapToJson(filter);
        load(1);
    }

    /** The first page with the filter of a head item's tab. */
    public void refreshByChangeTab(ChangeTabBean tab) {
        // The tab's filter replaces any earlier one and is kept for later refresh calls.
        filterParams = tab.getFilterparams();
        load(1);
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // scrollToPosition reports a zero delta to onScrolled, so the running sum must be
            // reset here.
            totalOffset = 0;
        }
    }

    private void load(int page) {
        // Without that parent there is no url or params, so nothing loads and the loading flag
        // stays as it was.
        if (!(getParentFragment() instanceof CarCategory1334Fragment)) {
            return;
        }
        CarCategory1334Fragment parent = (CarCategory1334Fragment) getParentFragment();
        // A copy, so the page and filter keys never reach the parent's map.
        HashMap<String, String> params = new HashMap<>(parent.extraParams);
        params.put("page", String.valueOf(page));
        if (filterParams != null) {
            params.put("filterParams", filterParams);
        }
        loading = true;
        if (page == 1) {
            presenter.requestList(parent.dataUrl, parent.listName, params);
        } else {
            presenter.preloadList(parent.dataUrl, parent.listName, params);
        }
    }

    @Override
    public void onBaseListLoaded(CarBaseListBean bean) {
        loading = false;
        // Success needs status "0" and list data. A failed refresh keeps the old rows and page,
        // while the listener still gets the bean.
        boolean success = bean != null && "0".equals(bean.getStatus()) && bean.getListData() != null;
        if (success) {
            page = 1;
            adapter.setData(rows(bean.getListData()));
        }
        if (dataRefreshListener != null) {
            dataRefreshListener.onDataRefresh(success, bean);
        }
    }

    @Override
    public void showListData(CarBaseListBean bean, HashMap<String, String> params) {
        loading = false;
        if (bean != null && bean.getListData() != null) {
            // The page number is read back from the params that load put in, so page advances only
            // after that page's rows arrive.
            page = Integer.parseInt(params.get("page"));
            adapter.addData(rows(bean.getListData()));
        }
    }

    @Override
    public void onLoadError(Object error) {
        // Clearing the flag lets the next scroll to the bottom try again.
        loading = false;
    }

    @Override
    public void onRequestDataFail(Object error) {
        loading = false;
        if (dataRefreshListener != null) {
            dataRefreshListener.onDataRefresh(false, null);
        }
    }

    private List<HashMap<String, String>> rows(ListDataBean data) {
        // These fields follow the most recently loaded page, whether it is the first or a later
        // one.
        lastPage = data.isLastPage();
        pubTitle = data.getPubTitle();
        pubUrl = data.getPubUrl();
        List<HashMap<String, String>> rows = new ArrayList<>();
        for (Object item : data.getTotalDataList()) {
            rows.add(((ListDataBean.ListDataItem) item).commonListData);
        }
        return rows;
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onCreateView and runs before the view goes away.
        presenter.onDestroy();
        super.onDestroyView();
    }
}
