package com.dortefen.home.bean

import android.view.View

/** The publish bubble above the tab bar; its logMap's "json" is a HashMap holding "logParam". */
class HomePublishGuideHighLightEvent(
    val highLightView: View,
    val style: Style,
    val subTitle: String?,
    val headImageUrl: String?,
    val buttonImageUrl: String?,
    val jumpAction: String?,
    val guideKey: String?
) : BaseHighLightEvent() {
    enum class Style {
        Online, Icon, NoIcon
    }
}
