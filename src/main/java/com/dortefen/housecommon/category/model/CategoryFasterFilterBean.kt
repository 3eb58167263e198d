package com.dortefen.housecommon.category.model

import com.dortefen.housecommon.list.bean.FasterFilterBean

/** The feed's quick-filter card: the chips of a page's fasterFilterBean. */
class CategoryFasterFilterBean {
    var fasterFilterBean: FasterFilterBean? = null
}
