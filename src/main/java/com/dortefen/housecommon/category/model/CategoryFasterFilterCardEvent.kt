package com.dortefen.housecommon.category.model

/** The quick-filter chips of container's feed chose filterParams. */
class CategoryFasterFilterCardEvent(var container: Any?, var filterParams: String?)
