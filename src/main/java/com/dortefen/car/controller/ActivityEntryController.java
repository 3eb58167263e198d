/*
 * Turns a banner block into at most two rows for the inherited bindData, firstlist first and then
 * secondlist; a list becomes one row only when it is non-null and non-empty.
 */
package com.dortefen.car.controller;

import android.view.View;

import com.dortefen.car.model.DCarNativeHeadBean;

import java.util.ArrayList;
import java.util.List;

/** The banner block's entrances under an operation picture: its first and second list as rows. */
public class ActivityEntryController extends CarNavCtrl {
    public void bindData(DCarNativeHeadBean.NativeInfoBlockBean block, View.OnClickListener listener) {
        List<com.dortefen.car.model.DCarNativeHeadItemsBean> rows = new ArrayList<>();
        // Example: an empty firstlist and a secondlist of three items yield one row; two null
        // lists yield an empty row list.
        for (List<DCarNativeHeadBean.NativeItemBean> list : new List[]{block.firstlist, block.secondlist}) {
            if (list != null && !list.isEmpty()) {
                com.dortefen.car.model.DCarNativeHeadItemsBean row = new com.dortefen.car.model.DCarNativeHeadItemsBean();
                row.setList(list);
                rows.add(row);
            }
        }
        bindData(rows, listener);
    }
}
