package com.dortefen.housecommon.category.model

/** A business filter card chose filterKey=filterValue; the feed of container reloads from position. */
class CategoryBusinessFilterCardEvent(
    var container: Any?,
    var filterKey: String?,
    var filterValue: String?,
    var position: Int
)
