package com.dortefen.housecommon.list.bean

/** The quick filters of a feed page: fasterFilterBeans.subList are its chips. */
class FasterFilterBean {
    var fasterFilterBeans: FilterItemBean? = null
}
