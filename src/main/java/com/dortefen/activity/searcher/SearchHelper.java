/*
 * Keeps one category's search history in SharedPreferences as a JSON list of SearchWordBean. The
 * key is made from the search mode and the list name or category id. Each change reads the whole
 * list, edits it and writes it back with apply. getSearchHistory does its read only when its
 * Observable is subscribed.
 */
package com.dortefen.activity.searcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.commons.sysextention.WubaHandler;
import com.dortefen.model.SearchWordBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The search rules of a category page: which keys may be searched and the category's own
 * history. The history keeps at most {@link #MAX_HISTORY} words, newest first; searching a word
 * again moves it to the front.
 */
public class SearchHelper {
    /**
     * Shared with SearchHistoryMainCtrl, which uses the same preferences file and the same cap.
     */
    static final int MAX_HISTORY = 10;
    static final String PREFS = "search_history";

    private final SharedPreferences prefs;
    private final SearchType searchType;
    private final String listName;
    private final String cateId;
    private final WubaHandler handler;
    private boolean mIsSearchByTip;

    public SearchHelper(Context context, SearchType searchType, String listName, String cateId, WubaHandler handler) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.searchType = searchType;
        this.listName = listName;
        this.cateId = cateId;
        this.handler = handler;
    }

    private String historyKey() {
        // The list name wins over the category id. For example, mode 2 with list name car gives
        // history_2_car; with an empty name the id takes its place.
        return "history_" + getSearchMode(searchType) + "_" + (TextUtils.isEmpty(listName) ? cateId : listName);
    }

    private List<SearchWordBean> readHistory() {
        List<SearchWordBean> list = new Gson().fromJson(prefs.getString(historyKey(), "[]"),
                new TypeToken<List<SearchWordBean>>() { }.getType());
        // Gson gives null when the stored JSON is null, so an empty list takes its place.
        return list == null ? new ArrayList<>() : list;
    }

    private void writeHistory(List<SearchWordBean> list) {
        prefs.edit().putString(historyKey(), new Gson().toJson(list)).apply();
    }

    public Observable<SearchHistoryBean> getSearchHistory() {
        return Observable.fromCallable(() -> {
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.histories.addAll(readHistory());
            return bean;
        });
    }

    public void saveHistory(AbsSearchClickedItem item) {
        if (item == null || !isSearchKeyValid(item.getSearchKey())) {
            return;
        }
        SearchWordBean word = new SearchWordBean(item.getSearchKey());
        word.setPreCateId(item.getPreCateId());
        word.setPreCateListName(item.getPreCateListName());
        word.setPreCateName(item.getPreCateName());
        List<SearchWordBean> list = readHistory();
        // Walks backwards so a removal does not skip the entry after it; every older copy of the
        // key goes, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (word.getSearchKey().equals(list.get(i).getSearchKey())) {
                list.remove(i);
            }
        }
        list.add(0, word);
        // Inserting at the front and cutting at MAX_HISTORY drops the oldest: with 10 saved, an
        // eleventh new word pushes out the last one.
        writeHistory(list.size() > MAX_HISTORY ? list.subList(0, MAX_HISTORY) : list);
    }

    /** List mode saves the word that it hands back to the list. */
    public void saveSearchItem(AbsSearchClickedItem item) {
        saveHistory(item);
    }

    public void deleteHistory(AbsSearchClickedItem item) {
        List<SearchWordBean> list = readHistory();
        for (int i = list.size() - 1; i >= 0; i--) {
            // TextUtils.equals also lets a null key match a stored null key.
            if (TextUtils.equals(item.getSearchKey(), list.get(i).getSearchKey())) {
                list.remove(i);
            }
        }
        writeHistory(list);
    }

    public void clearHistory() {
        // Removes only this category's key; other categories and the home history in the same file
        // stay.
        prefs.edit().remove(historyKey()).apply();
    }

    public void setmIsSearchByTip(boolean isSearchByTip) {
        this.mIsSearchByTip = isSearchByTip;
    }

    /** A key can be searched when it holds more than blanks. */
    public boolean isSearchKeyValid(String key) {
        return key != null && key.trim().length() > 0;
    }

    public boolean needWriteSearchLog(String key) {
        return isSearchKeyValid(key);
    }

    /** @return the search_mode extra that opens this type */
    public int getSearchMode(SearchType type) {
        // Uses the enum's position, so reordering SearchType changes the stored history keys and
        // the mode; null gives 0.
        return type == null ? 0 : type.ordinal();
    }
}
