package com.dortefen.housecommon.category.model

/** The answer of a card's asyncLoadUrl: the card's new content, used when status is "0". */
class CategoryFeedStaggerAsyncData : CategoryBaseCardBean() {
    var status: String? = null
}
