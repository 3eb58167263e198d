package com.dortefen.housecommon.category.model

/** A house card of the feed. A card with an asyncLoadUrl is fetched again from there once shown. */
open class CategoryBaseCardBean {
    var listName: String? = null
    var asyncLoadUrl: String = ""
    var title: String? = null
    var subTitle: String? = null
    var price: String? = null
}
