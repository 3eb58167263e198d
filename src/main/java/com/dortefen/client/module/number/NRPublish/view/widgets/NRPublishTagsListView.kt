/*
 * Lays out one job-tag group: a title line, a limit line and the tags, where each tag's chosen
 * state lives in its item's enable flag. setPublishActionList rebuilds the tags and installs the
 * tap handler, which flips enable and tells the OnTagClickListener. The maximum is checked against
 * the count of enabled items at each tap, so setMaxSelectNum should come before taps. setMust and
 * setTitleTv may be called in either order.
 */
package com.dortefen.client.module.number.NRPublish.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dortefen.client.module.number.R
import com.dortefen.client.module.number.NRPublish.bean.jobTag.JobTagVo
import com.dortefen.client.module.number.publish.view.widgets.expandablecellview.view.AutoBreakUpdateViewGroup
import com.dortefen.zpb.platform.api.toast.ToastUtils

/**
 * A tag group: title (with "*" when required), its limit text and its tags. A tap chooses or
 * drops a tag; a tag past the group's maximum is not chosen and the limit shows as a toast.
 */
class NRPublishTagsListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val limitView = TextView(context)
    private val tags = AutoBreakUpdateViewGroup(context, null)
    /**
     * There is no limit until setMaxSelectNum is called.
     */
    private var maxSelectNum = Int.MAX_VALUE
    private var title: String? = null
    private var must = false
    private var tagClick: OnTagClickListener? = null

    interface OnTagClickListener {
        fun onItemClick(vo: JobTagVo.TagItemVo?)
    }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(limitView)
        addView(tags)
    }

    fun setTitleTv(title: String?) {
        this.title = title
        titleView.text = if (must) "$title *" else title
    }

    fun setMust(isMust: Boolean) {
        must = isMust
        // Redraws the stored title so the "*" follows the new flag.
        setTitleTv(title)
    }

    fun setLimit(limit: String?) {
        limitView.text = limit
    }

    fun setMaxSelectNum(max: Int) {
        maxSelectNum = max
    }

    fun setTagClick(listener: OnTagClickListener) {
        tagClick = listener
    }

    fun setPublishActionList(list: List<JobTagVo.TagItemVo>?) {
        // Old tags are dropped first, so a second call shows only the new list.
        tags.reset()
        list?.forEachIndexed { i, item ->
            val tag = TextView(context)
            tag.text = item.entityName
            tag.setPadding(24, 12, 24, 12)
            tag.setBackgroundResource(R.drawable.nrpublish_tag_selector)
            tag.isSelected = item.enable
            tags.addTagView(tag, i)
        }
        tags.setTagChangeListenter(object : AutoBreakUpdateViewGroup.TagChangeListener {
            override fun onTagChange(view: android.view.View?, action: Int) {
                // The tapped view's tag is read as the item's index; a view without an Int tag, or
                // with an index outside the list, is ignored.
                val item = list?.getOrNull(view?.tag as? Int ?: -1) ?: return
                // Only choosing a tag is limited, and dropping a chosen one is always allowed; for
                // example, with a maximum of 3 and 3 chosen, a fourth is refused but any of the
                // three can be dropped.
                if (!item.enable && list.count { it.enable } >= maxSelectNum) {
                    // The toast uses the limit line's text, or a default naming the maximum when
                    // that line is empty.
                    ToastUtils.show(limitView.text.toString().ifEmpty { "最多选择${maxSelectNum}个" })
                    return
                }
                // The item is changed in place, so the caller's list holds the choice.
                item.enable = !item.enable
                view?.isSelected = item.enable
                tagClick?.onItemClick(item)
            }
        })
    }
}
