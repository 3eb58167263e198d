package com.dortefen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.dortefen.model.SearchImplyBean;
import com.dortefen.wbrouter.core.WBRouter;

/** Opens the app's search page from a list. */
public class SearchJumpUtils {
    /** The infinite-scroll search page is not part of this app. */
    public static boolean isWuxianSearchAvailable(Context context, String type, String cateId) {
        return false;
    }

    public static void jumpWuxianSearch(Fragment fragment, String cateId, String cateName, String listName,
                                        String pageType, String fromCate, String tradeline, String searchText) {
    }

    /** Opens the search page in list mode for a result (requestCode) to the fragment. */
    public static void jumpSearchPage(Fragment fragment, int requestCode, String cateId, String listName,
                                      String cateName, String fullPath, SearchImplyBean implyBean, String searchText) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Class<?> page = WBRouter.findActivity(context, "/core/search");
        Intent intent = page != null ? new Intent(context, page)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("wbmain://jump/core/search"));
        intent.putExtra("search_mode", 3);
        intent.putExtra("cateId", cateId);
        intent.putExtra("list_name", listName);
        intent.putExtra("cate_name", cateName);
        intent.putExtra("search_by_tip", implyBean);
        intent.putExtra("SEARCH_CLICK_JUMP", searchText);
        fragment.startActivityForResult(intent, requestCode);
    }
}
