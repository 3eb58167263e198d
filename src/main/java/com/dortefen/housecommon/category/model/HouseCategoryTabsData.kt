package com.dortefen.housecommon.category.model

/** A house category page's answer: its page type and its tabs. */
class HouseCategoryTabsData {
    var status: String? = null
    var pageType: String? = null
    var tabs: List<HouseCategoryTabItemData> = emptyList()
}
