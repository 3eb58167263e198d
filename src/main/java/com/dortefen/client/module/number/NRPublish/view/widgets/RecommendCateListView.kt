/*
 * Shows a titled group of category tags, one for each item of the list given to setCateItemList.
 * The tags keep no chosen state: a tap only passes the matching item to the click set with
 * setTagClick. The shown title can be read back through titleStr.
 */
package com.dortefen.client.module.number.NRPublish.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dortefen.client.module.number.R
import com.dortefen.client.module.number.NRPublish.bean.cate.PublishCateVo
import com.dortefen.client.module.number.publish.view.widgets.expandablecellview.view.AutoBreakUpdateViewGroup

/** The recommended categories: a title over the category tags; a tap on a tag picks it. */
class RecommendCateListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val tags = AutoBreakUpdateViewGroup(context, null)
    private var tagClick: ((PublishCateVo.CateItemVo?) -> Unit)? = null
    var buryingPointKey: String? = null
    /**
     * Reads the shown text, so it reflects the last setTitleTv call.
     */
    val titleStr: String?
        get() = titleView.text?.toString()

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(tags)
    }

    fun setTitleTv(title: String?) {
        titleView.text = title
    }

    fun setCateItemList(list: List<PublishCateVo.CateItemVo>?) {
        // Earlier tags are removed before the new ones are added.
        tags.reset()
        list?.forEachIndexed { i, item ->
            val tag = TextView(context)
            tag.text = item.cateName
            tag.setPadding(24, 12, 24, 12)
            tag.setBackgroundResource(R.drawable.nrpublish_tag_selector)
            tags.addTagView(tag, i)
        }
        tags.setTagChangeListenter(object : AutoBreakUpdateViewGroup.TagChangeListener {
            override fun onTagChange(view: android.view.View?, action: Int) {
                // When the tapped view's tag is not a valid index, null is passed instead of the
                // tap being ignored, so the click must accept null.
                tagClick?.invoke(list?.getOrNull(view?.tag as? Int ?: -1))
            }
        })
    }

    fun setTagClick(click: (PublishCateVo.CateItemVo?) -> Unit) {
        tagClick = click
    }
}
