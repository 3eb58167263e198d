package com.dortefen.housecommon.category.model

/** One tab of a house category page: where its feed comes from and how it looks. */
class HouseCategoryTabItemData {
    var alias: String? = null
    var dataUrl: String? = null
    var filterParams: String? = null
    var sidDict: String? = null
    var backgroundColor: String? = null
    var usePreload: Boolean = false
}
