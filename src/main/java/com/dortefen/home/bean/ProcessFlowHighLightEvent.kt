package com.dortefen.home.bean

import android.view.View

/** Highlights a process-flow card; its logMap's "json" is a JSONObject. Shown once per label. */
class ProcessFlowHighLightEvent(val highLightView: View, val iconUrl: String?, val label: String) : BaseHighLightEvent()
