/*
 * Takes a tag of the user's own from a text field. On OK the trimmed text is compared with the
 * list passed to setData, and it is either refused with a toast or handed to the callback.
 */
package com.dortefen.client.module.number.NRPublish.view.dialog

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import com.dortefen.client.module.number.NRPublish.bean.jobTag.PublishJobTagVo
import com.dortefen.zpb.platform.api.toast.ToastUtils

/** Asks for a tag of the user's own; a tag already there is refused. */
class NRPublishCustomTagDialog(activity: Activity, private val callback: (String?) -> Unit) : AlertDialog(activity) {
    private val edit = EditText(activity)
    private var tagValues: List<String> = emptyList()

    init {
        setTitle("自定义标签")
        setView(edit)
        setButton(BUTTON_POSITIVE, "确定") { _, _ ->
            val text = edit.text.toString().trim()
            // The comparison is an exact string match after trimming, and empty text is not
            // refused here.
            if (text in tagValues) ToastUtils.show("标签已存在") else callback(text)
        }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setData(jobTagVo: PublishJobTagVo?, tagValues: ArrayList<String>) {
        jobTagVo?.selfDefineJobTag?.unitTitle?.let { setTitle(it) }
        // Until setData is called the list is empty and no tag is refused; a unitTitle, when
        // present, replaces the title.
        this.tagValues = tagValues
    }
}
