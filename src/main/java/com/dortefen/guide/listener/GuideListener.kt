package com.dortefen.guide.listener

import com.dortefen.guide.core.GuideTask

/** Told when a guide appears and when its last page is gone. */
interface GuideListener {
    fun onShowed(controller: GuideTask?)

    fun onRemoved(controller: GuideTask?)
}
