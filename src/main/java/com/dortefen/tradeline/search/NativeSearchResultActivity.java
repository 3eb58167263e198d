/*
 * Builds the car search-result screen: onCreate inflates the layout, wires the title's back and
 * search taps, and on a fresh start turns the route's params json into fragment arguments through
 * arguments() before adding the ListFragment. Afterwards the fragment reaches the title through
 * ListPageHost, reading getTitleUtils and getListBottomConfig and reporting its filter keyword
 * back. Back presses go to the fragment first, and the Activity finishes only when the fragment
 * lets it.
 */
package com.dortefen.tradeline.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortefen.activity.BaseFragmentActivity;
import com.dortefen.car.R;
import com.dortefen.car.fragment.ListFragment;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.car.utils.ListTitleUtils;
import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.model.MetaBean;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.page.ListPageHost;
import com.dortefen.tradeline.title.TitleUtils;
import com.dortefen.wbrouter.annotation.Route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The car list page's host: the search title over the list fragment. Its "params" json (from the
 * route) names the list: cateid, list_name, title, full_path, params, filterParams, nsource,
 * meta_url, data_url, item_tpl and the tab switches (use_cache, show_sift, ...); what is missing
 * falls back to the used-car list.
 */
@Route("/car/searchlist")
public class NativeSearchResultActivity extends BaseFragmentActivity implements ListPageHost {
    private ListTitleUtils mTitleUtils;
    /**
     * Set in onCreate on both paths, so later taps and back presses assume it is non-null.
     */
    private ListFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_search_result_activity);
        mTitleUtils = new ListTitleUtils(findViewById(R.id.title_bar));
        findViewById(R.id.title_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.title_search_text).setOnClickListener(v -> mFragment.search());
        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // here rather than added again, which would stack a second list.
        if (savedInstanceState == null) {
            mFragment = new ListFragment();
            mFragment.setArguments(arguments());
            // commitNow attaches the fragment before onCreate returns, so the search tap and back
            // handling find it in place.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commitNow();
        } else {
            mFragment = (ListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    private Bundle arguments() {
        JSONObject params;
        try {
            String json = getIntent().getStringExtra("params");
            // A missing or empty extra parses as an empty object and malformed json is caught
            // below, so in both cases every value falls back to its default.
            params = new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        String cateId = params.optString("cateid", CarCateUtils.CAR);
        String listName = params.optString("list_name", CarCateUtils.getDefaultListName(cateId));
        TabDataBean tab = new TabDataBean();
        tab.getTarget().put("data_url", params.optString("data_url", CarNetworkClient.CAR_API + "api/list"));
        tab.getTarget().put("item_tpl", params.optString("item_tpl", listName));
        tab.setTabKey(listName);
        // Switches are copied only when present, so absent ones stay absent from the target;
        // org.json's optString turns a boolean true into "true".
        for (String flag : new String[]{"use_cache", "show_sift", "is_recovery", "rt_location"}) {
            if (params.has(flag)) {
                tab.getTarget().put(flag, params.optString(flag));
            }
        }
        MetaBean meta = new MetaBean();
        meta.setParams(params.optString("params", "{}"));
        meta.setFilterParams(params.optString("filterParams", ""));
        meta.setCateFullpath(params.optString("full_path", CarCateUtils.getCateFullPath(cateId)));
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_DATA", tab);
        args.putSerializable("meta_bean_flag", meta);
        args.putString("listname_flag", listName);
        args.putString("cateid_flag", cateId);
        args.putString("catename_flag", params.optString("title"));
        // A null fallback leaves these arguments null rather than empty when the route omits them.
        args.putString("nsource_flag", params.optString("nsource", null));
        args.putString("meta_flag", params.optString("meta_url", null));
        args.putString("pageSource", params.optString("pageSource", null));
        return args;
    }

    @Override
    public void onBackPressed() {
        // The open filter drawer closes first; the new-car dialog may then keep the user here.
        if (!mFragment.goBack() || mFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** The title keeps showing the keyword a filter was applied with. */
    @Override
    public void getSearchKeyAfterFilter(String searchKey) {
        if (!TextUtils.isEmpty(searchKey)) {
            mTitleUtils.setSearchText(searchKey, true);
        }
    }

    @Override
    public TitleUtils getTitleUtils() {
        return mTitleUtils;
    }

    @Override
    public ListBottomEnteranceBean getListBottomConfig() {
        // A fresh default bean on each call, so showHistory is true and the history entrance stays
        // visible.
        return new ListBottomEnteranceBean();
    }

    public void setSwitchCateVisibility(int visibility) {
        View arrow = findViewById(R.id.topBar_arrow_iv);
        // Layouts without the arrow are tolerated rather than failing.
        if (arrow != null) {
            arrow.setVisibility(visibility);
        }
    }

    /** Back to the search page, to pick another category. */
    public void jumpSwitchCate() {
        finish();
    }
}
