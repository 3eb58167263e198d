/*
 * Drives the category page's search. setListData stores the list's default word and feeds the
 * title's rotating words; doSearch opens the search page with that word. onSearchItemClick runs a
 * keyword search itself and opens the result list. Only one search subscription is held at a time:
 * a new click or onDestroy unsubscribes the earlier one, and a failed request falls back to the
 * search page.
 */
package com.dortefen.car.search;

import android.content.Context;
import android.content.Intent;

import com.dortefen.car.activity.CarInfoListFragmentActivity;
import com.dortefen.car.model.CarBaseListBean;
import com.dortefen.car.model.CarSearchDataBean;
import com.dortefen.car.model.DCarNativeHeadBean;
import com.dortefen.car.search.utils.CarSearchUtils;
import com.dortefen.car.utils.TitleUtils;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.model.NewSearchResultBean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The search of the v13.34 category page: a suggestion of its title searches the keyword and
 * opens the result list; the search button opens the search page; the list's words loop in the
 * title.
 */
public class CarSearchController {
    private final Context context;
    private final String cateId;
    private final String listName;
    private final String cateFullPath;
    private final String cateName;
    private TitleUtils titleUtils;
    private DCarNativeHeadBean headBean;
    /**
     * Stays null until setListData gets a bean with search data, and doSearch then passes null as
     * the starting keyword.
     */
    private String defaultWord;
    private Subscription searchSubscription;

    public CarSearchController(Context context, String cateId, String listName, String cateFullPath, String cateName) {
        this.context = context;
        this.cateId = cateId;
        this.listName = listName;
        this.cateFullPath = cateFullPath;
        this.cateName = cateName;
    }

    public void setTitleUtils(TitleUtils titleUtils) {
        this.titleUtils = titleUtils;
    }

    public void setHeadData(DCarNativeHeadBean headBean) {
        this.headBean = headBean;
    }

    /** The list's search words go round in the title. */
    public void setListData(CarBaseListBean bean) {
        // Nothing is stored unless titleUtils was set first, so setTitleUtils must come before
        // setListData.
        if (bean != null && bean.newSearchDataBean != null && titleUtils != null) {
            defaultWord = bean.newSearchDataBean.getCarDefaultWords();
            titleUtils.setSearchLoop(bean.newSearchDataBean.getCarSearchDefaultBean());
        }
    }

    /** The search page, starting from the list's default word. */
    public void doSearch() {
        // Passes cateId as the category, "indexsdpage" as the page type and "index" as fromCate.
        CarSearchUtils.INSTANCE.jumpToSearch(context, cateId, cateName, listName, "indexsdpage", "index", "car",
                defaultWord, "car_category_search");
    }

    public void jumpByAction(String action) {
        TransferHelper.jump(context, action);
    }

    /** Searches the suggestion's first word and opens its result list. */
    public void onSearchItemClick(CarSearchDataBean.CarSearchDataItemBean item, String pageType, String source) {
        // A suggestion without a keyword opens the search page instead of searching.
        if (item == null || item.keyWord == null) {
            doSearch();
            return;
        }
        // Only the text before the first space is searched: "Camry 2020" searches "Camry".
        String keyWord = item.keyWord.split(" ")[0];
        // Cancelling the earlier request keeps its late reply from opening a second result list
        // after a newer click.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where the activity is started.
        searchSubscription = new CarSearchRequester(context).requestSearch(keyWord, listName, cateId, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> openResult(keyWord, bean), throwable -> {
                    // On error the stack trace is printed and the user lands on the search page
                    // with the default word.
                    throwable.printStackTrace();
                    doSearch();
                });
    }

    private void openResult(String keyWord, NewSearchResultBean bean) {
        Intent intent = new Intent(context, CarInfoListFragmentActivity.class);
        // The response bean travels inside the intent, so putExtra takes it only as a Parcelable
        // or Serializable.
        intent.putExtra("SEARCH_RESULT", bean);
        intent.putExtra("cateId", cateId);
        intent.putExtra("list_name", listName);
        intent.putExtra("key", keyWord);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onDestroy() {
        // Stops a pending search, so its reply cannot open a list after the page is gone.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }
}
