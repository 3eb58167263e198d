/*
 * A Kotlin bean whose fields are all nullable vars that default to null, so readers must handle an
 * absent title, list or item field.
 */
package com.dortefen.car.model.list.item

/**
 * A big recommended-cars card (ka_big_cars / ka_big_cars_lb): its title, log params and cars.
 */
class CarListKaBigBean {
    var title: String? = null
    var logParams: HashMap<String, Any>? = null
    var list: List<ItemBean>? = null

    class ItemBean {
        var pic: String? = null
        var title: String? = null
        var content: String? = null
        var price: String? = null
        var unit: String? = null
        var showLog: String? = null
        var showLogEventId: String? = null
        var clickLog: String? = null
        var clickLogEventId: String? = null
        var action: String? = null
        /**
         * A per-item map, separate from the card-level logParams above.
         */
        var logParams: HashMap<String, Any>? = null
    }
}
