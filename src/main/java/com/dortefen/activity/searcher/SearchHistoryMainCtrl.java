/*
 * Keeps the home search history in one in-memory bean that mirrors a JSON list stored under
 * main_history, in the same preferences file as SearchHelper. The constructor loads it. Every
 * change edits the bean and writes the whole list back with apply. loadMainHistory reloads it from
 * storage when subscribed. getMainSearchBean hands out that same bean, so callers see later
 * changes.
 */
package com.dortefen.activity.searcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

/**
 * The home search history: every kind of searched item, newest first, at most
 * {@link SearchHelper#MAX_HISTORY}; searching a key again moves it to the front. One bean holds
 * the entries for as long as the controller lives.
 */
public class SearchHistoryMainCtrl {
    private static final String KEY = "main_history";
    /**
     * HomeHintManager compares this with the app context to decide whether to build a new
     * controller.
     */
    final Context context;
    private final SharedPreferences prefs;
    private final SearchMainHistoryBean mainBean = new SearchMainHistoryBean();

    public SearchHistoryMainCtrl(Context context) {
        this.context = context;
        prefs = context.getApplicationContext().getSharedPreferences(SearchHelper.PREFS, Context.MODE_PRIVATE);
        read();
    }

    private void read() {
        List<SearchMainHistoryBean.SearchMainHistoryItem> list = new Gson().fromJson(prefs.getString(KEY, "[]"),
                new TypeToken<List<SearchMainHistoryBean.SearchMainHistoryItem>>() { }.getType());
        mainBean.histroys.clear();
        if (list != null) {
            mainBean.histroys.addAll(list);
        }
    }

    private void write() {
        prefs.edit().putString(KEY, new Gson().toJson(mainBean.histroys)).apply();
    }

    public Observable<SearchMainHistoryBean> loadMainHistory() {
        return Observable.fromCallable(() -> {
            read();
            return mainBean;
        });
    }

    public SearchMainHistoryBean getMainSearchBean() {
        return mainBean;
    }

    /** @return the newest searched item, or null with no history */
    public AbsSearchClickedItem getRecentSearchHintItem() {
        return mainBean.histroys.isEmpty() ? null : mainBean.histroys.get(0).getItem();
    }

    public void saveHistory(AbsSearchClickedItem item) {
        if (item == null || item.getSearchKey() == null || item.getSearchKey().trim().isEmpty()) {
            return;
        }
        // Stores a copy with its log parameters cleared, so the caller's item keeps its own.
        AbsSearchClickedItem copy = item.cloneSelf();
        copy.logparams = null;
        SearchMainHistoryBean.SearchMainHistoryItem entry = SearchMainHistoryBean.SearchMainHistoryItem.of(copy);
        // When of gives no entry, the history is left unchanged and nothing is written.
        if (entry == null) {
            return;
        }
        // Removing by key before inserting keeps one entry per key; the loop then trims from the
        // end down to the cap.
        remove(item.getSearchKey());
        mainBean.histroys.add(0, entry);
        while (mainBean.histroys.size() > SearchHelper.MAX_HISTORY) {
            mainBean.histroys.remove(mainBean.histroys.size() - 1);
        }
        write();
    }

    public void deleteHistory(AbsSearchClickedItem item) {
        remove(item.getSearchKey());
        write();
    }

    private void remove(String key) {
        for (int i = mainBean.histroys.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(key, mainBean.histroys.get(i).getSearchKey())) {
                mainBean.histroys.remove(i);
            }
        }
    }

    public void clearHistory() {
        mainBean.histroys.clear();
        write();
    }
}
