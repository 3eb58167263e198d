/*
 * Keeps one row of entrance items as a plain list behind a getter and setter; nothing checks the
 * list, so it stays null until set.
 */
package com.dortefen.car.model;

import java.util.List;

/** One row of the banner block's entrances. */
public class DCarNativeHeadItemsBean {
    private List<DCarNativeHeadBean.NativeItemBean> list;

    public List<DCarNativeHeadBean.NativeItemBean> getList() {
        return list;
    }

    public void setList(List<DCarNativeHeadBean.NativeItemBean> list) {
        this.list = list;
    }
}
