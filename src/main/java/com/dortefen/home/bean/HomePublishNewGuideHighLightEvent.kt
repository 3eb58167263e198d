package com.dortefen.home.bean

/** The new publish guide, drawn by BaseHomePublishGuideViewController. */
class HomePublishNewGuideHighLightEvent : BaseHighLightEvent()
