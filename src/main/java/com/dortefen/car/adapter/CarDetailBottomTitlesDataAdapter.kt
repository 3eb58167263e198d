package com.dortefen.car.adapter

/** The questions that the gallery's marquee rotates through, how they sit and what a tap on one does. */
class CarDetailBottomTitlesDataAdapter(val titles: List<String>, val onClick: (String) -> Unit) {
    private var textGravity = 0

    fun setGravity(gravity: Int) {
        textGravity = gravity
    }

    fun getGravity() = textGravity
}
