package com.dortefen.car.carfilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.database.client.model.RecentSiftBean;
import com.dortefen.tradeline.model.FilterBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sifts (filters) the user applied on a list, newest first, kept per list name
 * ({@link #MAX_SIFTS} at most). Its view shows them as the list's "recent sift" header; a tap
 * loads that sift again.
 */
public class CarSiftHistoryManager {
    static final int MAX_SIFTS = 5;

    private final List<FilterBean> sifts = new ArrayList<>();
    private final List<String> sources = new ArrayList<>();
    private Context mContext;
    private SiftHistoryListener mListener;
    private LinearLayout mView;
    private String mSource;
    private RecentSiftBean mRecentBrowseBean;
    private boolean mHasTags;

    public interface SiftHistoryListener {
        void loadFromRecentSift(RecentSiftBean bean);
    }

    public CarSiftHistoryManager() {
    }

    public CarSiftHistoryManager(Context context, SiftHistoryListener listener) {
        mContext = context;
        mListener = listener;
        mView = (LinearLayout) View.inflate(context, R.layout.car_list_sift_history, null);
        mView.setVisibility(View.GONE);
    }

    /** Keeps a subscribed sift. */
    public void addSift(String source, FilterBean filter) {
        sifts.add(0, filter);
        sources.add(0, source);
    }

    /** Keeps a sift subscribed from one of its tags. */
    public void addSiftFromTag(String source, FilterBean filter) {
        addSift(source, filter);
    }

    public View getView() {
        return mView;
    }

    public void setSource(String source) {
        mSource = source;
    }

    /** Puts the sift first in its list's history, replacing an equal filter, untitled ones not. */
    public void saveSiftHistory(RecentSiftBean bean, FilterBean filterBean, String searchText) {
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return;
        }
        List<RecentSiftBean> history = getHistory(bean.getListKey());
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(history.get(i).getFilterParams(), bean.getFilterParams())) {
                history.remove(i);
            }
        }
        history.add(0, bean);
        while (history.size() > MAX_SIFTS) {
            history.remove(history.size() - 1);
        }
        JSONArray array = new JSONArray();
        try {
            for (RecentSiftBean sift : history) {
                array.put(new JSONObject().put("title", sift.getTitle()).put("params", sift.getParams())
                        .put("filterParams", sift.getFilterParams()).put("url", sift.getUrl()));
            }
        } catch (JSONException e) {
            return;
        }
        prefs().edit().putString("sift_" + bean.getListKey(), array.toString()).apply();
        showHistory(bean.getListKey());
    }

    /** The list's sifts, newest first. */
    public List<RecentSiftBean> getHistory(String listKey) {
        List<RecentSiftBean> history = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString("sift_" + listKey, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                RecentSiftBean bean = new RecentSiftBean();
                bean.setTitle(object.optString("title"));
                bean.setParams(object.optString("params"));
                bean.setFilterParams(object.optString("filterParams"));
                bean.setUrl(object.optString("url"));
                bean.setListKey(listKey);
                history.add(bean);
            }
        } catch (JSONException e) {
        }
        return history;
    }

    public void setmRecentBrowseBean(RecentSiftBean bean) {
        mRecentBrowseBean = bean;
    }

    /** The text of the list's last sift, for its sift panel. */
    public void saveRecentContent(String content, String listName) {
        prefs().edit().putString("recent_content_" + listName, content).apply();
    }

    public void setHasTags(boolean hasTags) {
        mHasTags = hasTags;
    }

    /** The history header shows when the list shows again, with the sifts of its list. */
    public void setFragmentVisible(boolean visible) {
        if (visible && mRecentBrowseBean != null) {
            showHistory(mRecentBrowseBean.getListKey());
        }
    }

    private void showHistory(String listKey) {
        if (mView == null) {
            return;
        }
        LinearLayout items = mView.findViewById(R.id.sift_history_items);
        items.removeAllViews();
        for (final RecentSiftBean bean : getHistory(listKey)) {
            TextView item = (TextView) View.inflate(mContext, R.layout.car_list_sift_history_item, null);
            item.setText(bean.getTitle());
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.loadFromRecentSift(bean);
                }
            });
            items.addView(item);
        }
        mView.setVisibility(items.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("car_sift_history", Context.MODE_PRIVATE);
    }

    private com.dortefen.car.model.CarQuickFilterBean mQuickFilterBean;
    private FilterProfession.FilterSelectListener mFilterActionListener;

    /** The quick filter row and who applies a tap on it. */
    public void setQuickFilterBean(com.dortefen.car.model.CarQuickFilterBean bean) {
        mQuickFilterBean = bean;
    }

    public void setFilterActionListener(FilterProfession.FilterSelectListener listener) {
        mFilterActionListener = listener;
    }

    /** Forgets the sifts kept for this page (a category switch). */
    public void clearSiftHistory() {
        sifts.clear();
        sources.clear();
    }

    /** Forgets the sift the list showed (a filter reset). */
    public void reset() {
        mRecentBrowseBean = null;
    }
}
