/*
 * Holds one parsed page of a tab's feed: its cards, its optional quick filters and its log fields.
 */
package com.dortefen.housecommon.category.model

import com.dortefen.housecommon.list.bean.FasterFilterBean

/** One page of a tab's feed. */
class CategoryFeedStaggerData {
    var status: String? = null
    var sidDict: String? = null
    /**
     * Defaults to empty, so a page without infoList yields no cards.
     */
    var infoList: List<CategoryBaseCardBean> = emptyList()
    var fasterFilterBean: FasterFilterBean? = null
    var lastPage: Boolean = false
    var logParam: String? = null
    var showActionType: String? = null
    var showActionTypeWMDA: String? = null
}
