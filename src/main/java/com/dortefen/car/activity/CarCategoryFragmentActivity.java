package com.dortefen.car.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dortefen.activity.BaseFragmentActivity;
import com.dortefen.car.R;
import com.dortefen.car.fragment.CarListFragment;
import com.dortefen.car.fragment.list.BaseCommonCarListFragment;
import com.dortefen.car.hybrid.beans.ChangeTabBean;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.car.utils.CarCateUtils;
import com.dortefen.tradeline.model.MetaBean;
import com.dortefen.tradeline.model.TabDataBean;
import com.dortefen.tradeline.tab.TabController;
import com.dortefen.wbrouter.annotation.Route;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The car category page's host. Its "params" json (the content of the jump action) names the
 * category (cateid, list_name, title, full_path, params, filterParams, nsource, meta_url, data_url,
 * item_tpl), its tabs ("tabs": [{tab_key, title, page, data_url, item_tpl}], else one tab of the
 * list), the tab to open ("tab") and the page's switches (shouldShowCategory, car_list_show_title,
 * hasPanel, meta_action). Each tab's "page" picks its fragment in FRAGMENTS; the filter drawer
 * R.id.dl_drawerlayout is the page's root.
 */
@Route("/car/list")
public class CarCategoryFragmentActivity extends BaseFragmentActivity {
    /** A tab's page (its target "page") to the fragment that shows it; "list" is the default. */
    public static final Map<String, String> FRAGMENTS = new HashMap<>();

    static {
        FRAGMENTS.put("list", "com.dortefen.car.fragment.CarListFragment");
    }

    private JSONObject protocol;
    private MetaBean metaBean;
    private final ArrayList<TabDataBean> tabs = new ArrayList<>();
    private int currentTab = -1;
    private boolean hasLiveCtrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_category_fragment_activity);
        try {
            String json = getIntent().getStringExtra("params");
            protocol = new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
        } catch (JSONException e) {
            protocol = new JSONObject();
        }
        readTabs();
        findViewById(R.id.category_go_top).setOnClickListener(v -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.category_fragment_container);
            if (fragment instanceof CarListFragment) {
                ((CarListFragment) fragment).goTop();
            }
        });
        setCurrentTabByTag(protocol.optString("tab", tabs.get(0).getTabKey()));
    }

    private void readTabs() {
        String cateId = protocol.optString("cateid", CarCateUtils.CAR);
        String listName = protocol.optString("list_name", CarCateUtils.getDefaultListName(cateId));
        JSONArray tabArray = protocol.optJSONArray("tabs");
        for (int i = 0; tabArray != null && i < tabArray.length(); i++) {
            JSONObject tab = tabArray.optJSONObject(i);
            tabs.add(tab(tab.optString("tab_key", listName), tab));
        }
        if (tabs.isEmpty()) {
            tabs.add(tab(listName, protocol));
        }
        metaBean = new MetaBean();
        metaBean.setParams(protocol.optString("params", "{}"));
        metaBean.setFilterParams(protocol.optString("filterParams", ""));
        metaBean.setCateFullpath(protocol.optString("full_path", CarCateUtils.getCateFullPath(cateId)));
        metaBean.setTabDataBeans(tabs);
    }

    private TabDataBean tab(String tabKey, JSONObject source) {
        TabDataBean tab = new TabDataBean();
        tab.setTabKey(tabKey);
        tab.getTarget().put("data_url", source.optString("data_url", CarNetworkClient.CAR_API + "api/list"));
        tab.getTarget().put("item_tpl", source.optString("item_tpl", tabKey));
        tab.getTarget().put("page", source.optString("page", "list"));
        tab.getTarget().put("title", source.optString("title"));
        // the head's search box shows it; the list's title when none is given
        String searchTitle = source.optString("search_title", source.optString("title"));
        tab.getTarget().put("search_title", TextUtils.isEmpty(searchTitle) ? "搜索" : searchTitle);
        return tab;
    }

    private Bundle arguments(TabDataBean tab) {
        String cateId = protocol.optString("cateid", CarCateUtils.CAR);
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_DATA", tab);
        args.putSerializable("meta_bean_flag", metaBean);
        args.putString("listname_flag", tab.getTabKey());
        args.putString("cateid_flag", cateId);
        args.putString("catename_flag", protocol.optString("title"));
        args.putString("nsource_flag", protocol.optString("nsource", null));
        args.putString("meta_flag", protocol.optString("meta_url", null));
        args.putString("localname_flag", protocol.optString("localname", null));
        args.putString("params", protocol.optString("params", null));
        args.putString("meta_action_flag", protocol.optString("meta_action", null));
        args.putBoolean("shouldShowCategory", protocol.optBoolean("shouldShowCategory"));
        args.putBoolean("car_list_show_title", protocol.optBoolean("car_list_show_title", true));
        args.putBoolean("hasPanel", protocol.optBoolean("hasPanel"));
        return args;
    }

    /** The jump action's content json, as the page was opened with. */
    public JSONObject getContentProtocol() {
        return protocol;
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    public String getCurrentTabTag() {
        return currentTab < 0 ? null : tabs.get(currentTab).getTabKey();
    }

    /** Shows tab index in the page (a new fragment, its arguments from the tab). */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        currentTab = index;
        TabDataBean tab = tabs.get(index);
        String page = String.valueOf(tab.getTarget().get("page"));
        String fragmentClass = FRAGMENTS.containsKey(page) ? FRAGMENTS.get(page) : FRAGMENTS.get("list");
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass);
        fragment.setArguments(arguments(tab));
        getSupportFragmentManager().beginTransaction().replace(R.id.category_fragment_container, fragment).commitNow();
    }

    public void setCurrentTabByTag(String tag) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTabKey().equals(tag)) {
                setCurrentTab(i);
                return;
            }
        }
        setCurrentTab(Math.max(currentTab, 0));
    }

    /** Opens the tab the action names, adding it when the page has none of that list. */
    public void changTabByAction(ChangeTabBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getListName())) {
            return;
        }
        JSONObject source = new JSONObject();
        try {
            source.put("item_tpl", TextUtils.isEmpty(bean.getItemTpl()) ? bean.getListName() : bean.getItemTpl());
            source.put("title", bean.getTitle());
            if (!TextUtils.isEmpty(bean.getParams())) {
                protocol.put("params", bean.getParams());
            }
            if (!TextUtils.isEmpty(bean.getCateId())) {
                protocol.put("cateid", bean.getCateId());
            }
        } catch (JSONException e) {
            return;
        }
        metaBean.setFilterParams(bean.getFilterparams());
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getTabKey().equals(bean.getListName())) {
                setCurrentTab(i);
                return;
            }
        }
        tabs.add(tab(bean.getListName(), source));
        setCurrentTab(tabs.size() - 1);
    }

    /** Shows the current tab again, read anew (after a city change). */
    public void reloadData() {
        setCurrentTab(currentTab);
    }

    public void setHasLiveCtrl(boolean hasLiveCtrl) {
        this.hasLiveCtrl = hasLiveCtrl;
    }

    public boolean isHasLiveCtrl() {
        return hasLiveCtrl;
    }

    /** The page has no tab bar of its own: its tabs switch by the calls above. */
    public TabController getTabHolder() {
        return null;
    }

    /** The back-to-top control of a list opened from the home page; a tap scrolls the list to its top. */
    public void showGoTop(boolean show) {
        findViewById(R.id.category_go_top).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The page's log params: the protocol's "maidian" object; null when it has none. */
    public Map<String, String> getMaiDian() {
        JSONObject maidian = protocol.optJSONObject("maidian");
        if (maidian == null || maidian.length() == 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = maidian.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, maidian.optString(key));
        }
        return map;
    }

    static {
        FRAGMENTS.put("category", "com.dortefen.car.fragment.CarNewCategoryFragment");
        FRAGMENTS.put("category1334", "com.dortefen.car.fragment.CarCategory1334Fragment");
    }

    /** The list page uses the back press first (its filter drawer, its head). */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.category_fragment_container);
        if (fragment instanceof BaseCommonCarListFragment) {
            BaseCommonCarListFragment list = (BaseCommonCarListFragment) fragment;
            if (!list.goBack() || list.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.category_fragment_container);
        if (fragment instanceof BaseCommonCarListFragment) {
            ((BaseCommonCarListFragment) fragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
