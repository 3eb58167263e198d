package com.dortefen.car.search.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.search.bean.SearchElementBean;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.view.MarqueeRecyclerView;
import com.dortefen.model.SearchImplyBean;
import com.dortefen.wbrouter.core.WBRouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Opens the search page from a car list and keeps the last car search. */
public class CarSearchUtils {
    public static final CarSearchUtils INSTANCE = new CarSearchUtils();
    public static final CarSearchUtils instance = INSTANCE;
    /** The search page's list mode: it returns the keyword to the list instead of searching. */
    static final int SEARCH_MODE_LIST = 3;

    private SearchElementBean mSearchBean;
    private String mLocalName;

    public SearchElementBean getMSearchBean() {
        return mSearchBean;
    }

    /** The log params that a list request for a searched keyword carries. */
    public String getSearchLogParams(String key, String cateId) {
        try {
            return new JSONObject().put("key", key).put("cateid", cateId).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The car categories search through the search page in list mode. */
    public boolean isCarSearchAvailable(SearchImplyBean implyBean, String cateId, Context context) {
        return CarCateUtils.isCarCate(cateId) || CarCateUtils.isCarSubCate(cateId);
    }

    public void setLocalName(String localName) {
        mLocalName = localName;
    }

    /**
     * Opens the search page for a result (requestCode) to the fragment; the search box's current
     * keyword is the page's starting text.
     */
    public void startSearch(String cateSource, ArrayList<CarSearchDataBean.CarSearchDataItemBean> hotList,
                            MarqueeRecyclerView hotView, String cateName, String listName, String pageType,
                            String fromCate, String tradeline, Context context, int requestCode,
                            Fragment fragment, String source) {
        if (context == null) {
            return;
        }
        Intent intent = searchIntent(context, cateSource, cateName, listName, pageType, fromCate);
        int position = hotView != null ? hotView.getCurrentPosition() : 0;
        if (hotList != null && position < hotList.size()) {
            intent.putExtra("SEARCH_CLICK_JUMP", hotList.get(position).keyWord);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public void setMSearchBean(SearchElementBean searchBean) {
        mSearchBean = searchBean;
    }

    /** Opens the search page with keyWord shown (not for a result). */
    public void jumpToSearch(Context context, String cateId, String cateName, String listName, String pageType,
                             String fromCate, String tradeline, String keyWord, String source) {
        Intent intent = searchIntent(context, cateId, cateName, listName, pageType, fromCate);
        intent.putExtra("SEARCH_CLICK_JUMP", keyWord);
        context.startActivity(intent);
    }

    /** The search page in list mode for a category's list. */
    private static Intent searchIntent(Context context, String cateId, String cateName, String listName,
                                       String pageType, String fromCate) {
        Class<?> page = WBRouter.findActivity(context, "/core/search");
        Intent intent = page != null ? new Intent(context, page)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("wbmain://jump/core/search"));
        intent.putExtra("search_mode", SEARCH_MODE_LIST);
        intent.putExtra("cateId", cateId);
        intent.putExtra("list_name", listName);
        intent.putExtra("cate_name", cateName);
        intent.putExtra("pageType", pageType);
        intent.putExtra("search_from_list_cate", fromCate);
        return intent;
    }
}
