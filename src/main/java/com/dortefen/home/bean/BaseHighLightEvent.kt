package com.dortefen.home.bean

/** A request to highlight something on the home page; logMap goes with its action logs. */
open class BaseHighLightEvent(var title: String? = null, var logMap: HashMap<String, Any> = HashMap())
