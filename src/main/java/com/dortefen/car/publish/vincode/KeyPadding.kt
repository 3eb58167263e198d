package com.dortefen.car.publish.vincode

/** The room, in px, left between a key's bounds and its background. */
class KeyPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
