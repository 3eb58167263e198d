package com.dortefen.tradeline.page;

import com.dortefen.tradeline.model.ListBottomEnteranceBean;
import com.dortefen.tradeline.title.TitleUtils;

/** An Activity that hosts a list page: it owns the title and the bottom entrance config. */
public interface ListPageHost {
    void getSearchKeyAfterFilter(String searchKey);

    TitleUtils getTitleUtils();

    ListBottomEnteranceBean getListBottomConfig();
}
