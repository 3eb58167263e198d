/*
 * Runs the job-tag step of a publishing flow. It shows a RecyclerView of server-provided tag
 * groups that the user toggles, and a wrapping row of custom tags whose first entry opens an
 * add-tag dialog. Data come from the page data cached under "jobTagPage" when present, otherwise
 * from NRJobTagTask, and setModuleInfo fills both areas. tagValues is the model behind the custom
 * row: index 0 is the placeholder and later entries are user text, and every rebuild of the row
 * reads it. The next button reflects updateNextButton; pressing it makes submitTags write
 * pipe-joined selections into page data, and NRJobCheckTagTask validates them before the activity
 * moves on.
 */
package com.dortefen.client.module.number.NRPublish.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.client.module.number.R
import com.dortefen.client.module.number.NRPublish.bean.common.CommonCheckVo
import com.dortefen.client.module.number.NRPublish.bean.jobTag.JobTagVo
import com.dortefen.client.module.number.NRPublish.bean.jobTag.PublishJobTagVo
import com.dortefen.client.module.number.NRPublish.bean.pageData.PageDataTagVo
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager
import com.dortefen.client.module.number.NRPublish.manager.PublishTracker
import com.dortefen.client.module.number.NRPublish.task.NRJobCheckTagTask
import com.dortefen.client.module.number.NRPublish.task.NRJobTagTask
import com.dortefen.client.module.number.NRPublish.view.NRPublishActivity
import com.dortefen.client.module.number.NRPublish.view.base.ZPBNRBaseFragment
import com.dortefen.client.module.number.NRPublish.view.dialog.NRPublishCustomTagDialog
import com.dortefen.client.module.number.NRPublish.view.widgets.NRBottomView
import com.dortefen.client.module.number.NRPublish.view.widgets.NRNetErrorView
import com.dortefen.client.module.number.NRPublish.view.widgets.NRPublishTagsListView
import com.dortefen.client.module.number.publish.util.ClickUtils
import com.dortefen.client.module.number.publish.util.ListUtils
import com.dortefen.client.module.number.publish.utils.ErrorHandler
import com.dortefen.client.module.number.publish.view.adapter.base.BaseRecyclerAdapter
import com.dortefen.client.module.number.publish.view.adapter.base.BaseViewHolder
import com.dortefen.client.module.number.publish.view.widgets.expandablecellview.view.AutoBreakUpdateViewGroup
import com.dortefen.hrg.utils.log.Logger
import com.dortefen.hrg.zpb.zrequest.bean.ZRequestResult
import com.dortefen.zpb.platform.api.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class PublishJobTagFragment : ZPBNRBaseFragment() {
    private var errorView: NRNetErrorView? = null
    private var recyclerView: RecyclerView? = null
    private var unitTitleView: TextView? = null
    private var tagGroup: AutoBreakUpdateViewGroup? = null
    private var adapter: BaseRecyclerAdapter<JobTagVo>? = null
    private var bottomView: NRBottomView? = null
    /**
     * Backing list for the custom-tag row; the row's views are rebuilt from it, so it must be
     * changed before addTagViews runs.
     */
    private val tagValues = ArrayList<String>()

    /**
     * initView must run before initData, because getTagData can call setModuleInfo synchronously
     * when cached page data exists, and that needs the adapter and views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cm_number_publish_job_tag_fragment, container, false)
        initView(view)
        initData()
        PublishTracker.createAction(this, "zp_b_publish_jobtag_show", "zp_b_step_publish").send()
        return view
    }

    /**
     * Called with cached data from getTagData or with fresh data from forwardTagResult. The
     * adapter's list is replaced only when jobTagDataList is non-empty; otherwise the previous
     * list and the error view's state are left as they are.
     */
    fun setModuleInfo(publishJobTagVo: PublishJobTagVo?) {
        publishJobTagVo?.let { jobTagVo ->
            jobTagVo.jobTagDataList?.takeIf { it.isNotEmpty() }?.let {
                errorView?.visibility = View.GONE
                adapter?.apply {
                    data = it
                    notifyDataSetChanged()
                }
            }
        }
        // The first entry is the "add custom tag" item; the server's tags seed the list once, so a
        // new view shows the user's own edits
        val seed = tagValues.isEmpty()
        if (seed) tagValues.add("自定义")
        publishJobTagVo?.selfDefineJobTag?.let { jobTagVo ->
            if (seed) jobTagVo.currValues?.takeIf { it.isNotEmpty() }?.let { list -> tagValues.addAll(list.toList()) }
            if (!jobTagVo.unitTitle.isNullOrEmpty()) {
                unitTitleView?.text = jobTagVo.unitTitle
            }
        }
        // The row is rebuilt even when nothing was seeded, so a recreated view shows the tags
        // already held in tagValues.
        setupTagGroup()
        updateNextButton()
    }

    private fun initView(rootView: View) {
        errorView = rootView.findViewById(R.id.error_view)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        unitTitleView = rootView.findViewById(R.id.unit_title)
        tagGroup = rootView.findViewById(R.id.tag_group)
        val layoutManager = LinearLayoutManager(activity).apply {
            orientation = RecyclerView.VERTICAL
        }
        recyclerView?.layoutManager = layoutManager
        // Each click on a server tag re-evaluates the next button, which reads tag.enable straight
        // from the adapter's data.
        adapter = object : BaseRecyclerAdapter<JobTagVo>(activity) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val itemView = inflater.inflate(R.layout.zp_job_publish_tag_list_item, parent, false)
                return ViewHolder(itemView, object : NRPublishTagsListView.OnTagClickListener {
                    override fun onItemClick(vo: JobTagVo.TagItemVo?) {
                        updateNextButton()
                        trackClick("jobtag")
                    }
                })
            }
        }
        recyclerView?.adapter = adapter
        bottomView = rootView.findViewById(R.id.bottom_view)
        bottomView?.setBtnTv((activity as? NRPublishActivity)?.getNextBtnText(pageDetailsVo))
        // Starts disabled; only updateNextButton turns it on.
        bottomView?.setEnable(false)
        bottomView?.setBtnListener { onNextClick() }
        errorView?.setErrorListener { onRetryClick() }
    }

    /**
     * reset clears the group before the listener is attached and the views are added again, so
     * repeated calls do not stack duplicate tags.
     */
    private fun setupTagGroup() {
        tagGroup?.apply {
            reset()
            setTagChangeListenter(object : AutoBreakUpdateViewGroup.TagChangeListener {
                override fun onTagChange(view: View?, action: Int) {
                    onTagAction(view, action)
                }
            })
            addTagViews()
        }
    }

    /**
     * Inflates one view per tagValues entry. Index 0 gets the placeholder styling with no delete
     * or add icon and id 0; every other entry gets the tag styling and its view's hash code as id.
     */
    private fun addTagViews() {
        if (!ListUtils.isEmpty(tagValues)) {
            val count = tagValues.size
            for (i in 0 until count) {
                val tagText = ListUtils.getItem(tagValues, i) as String?
                val childView = LayoutInflater.from(tagGroup?.context).inflate(R.layout.zp_business_number_tag_item, null)
                val tvTag = childView.findViewById<TextView>(R.id.tv_tag) ?: return
                val ivDelete = childView.findViewById<ImageView>(R.id.iv_delete)
                val ivAdd = childView.findViewById<ImageView>(R.id.iv_add)
                if (ivDelete == null) return
                if (ivAdd == null) return
                if (i == 0) {
                    ivDelete.visibility = View.GONE
                    ivAdd.visibility = View.GONE
                    tvTag.setTextColor(tvTag.context.resources.getColor(R.color.business_number_main_text))
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zp_business_number_icon_publish_jump, 0, 0, 0)
                    tvTag.background = tvTag.context.resources.getDrawable(R.drawable.nrpublish_tag_custom_bg)
                } else {
                    ivDelete.visibility = View.VISIBLE
                    ivAdd.visibility = View.VISIBLE
                    tvTag.setTextColor(tvTag.context.resources.getColor(R.color.business_number_click_operation))
                    tvTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    tvTag.background = tvTag.context.resources.getDrawable(R.drawable.nrpublish_tag_bg)
                }
                if (!TextUtils.isEmpty(tagText)) {
                    tvTag.text = tagText
                }
                if (i == 0) {
                    // openCustomTagDialog acts only when the Int tag read back in onTagAction is
                    // 0, and this is the only view added with 0.
                    tagGroup?.addTagView(childView, 0)
                } else {
                    tagGroup?.addTagView(childView, childView.hashCode())
                }
            }
            // Runs only when tagValues is non-empty, after the row matches the list again.
            updateNextButton()
        }
    }

    // action 1: delete a custom tag, action 2: click on a tag
    private fun onTagAction(view: View?, action: Int) {
        // A view with no Int tag maps to -1; openCustomTagDialog ignores it, and deleteCustomTag
        // passes it to getTagView inside its try block.
        val position = (view?.tag as? Int) ?: -1
        when (action) {
            1 -> {
                deleteCustomTag(position)
                trackClick("deletecustomtag")
            }
            2 -> {
                openCustomTagDialog(position)
                trackClick("customtag")
            }
        }
    }

    /**
     * Adds one tag to tagValues and appends only its view, without rebuilding the row. Empty or
     * null text returns before tagValues is touched.
     */
    private fun appendCustomTag(tagText: String?) {
        val childView = LayoutInflater.from(tagGroup?.context).inflate(R.layout.zp_business_number_tag_item, null)
        val tvTag = childView.findViewById<TextView>(R.id.tv_tag) ?: return
        val ivDelete = childView.findViewById<ImageView>(R.id.iv_delete) ?: return
        if (tagText.isNullOrEmpty()) return
        tagValues.add(tagText)
        ivDelete.visibility = View.VISIBLE
        tvTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        tvTag.background = tvTag.context.resources.getDrawable(R.drawable.nrpublish_tag_bg)
        if (!tagText.isNullOrEmpty()) {
            tvTag.text = tagText
        }
        tagGroup?.addTagView(childView, childView.hashCode())
        updateNextButton()
    }

    /**
     * Finds the text shown at the given position, removes that string from tagValues and rebuilds
     * the row. ArrayList.remove drops the first equal entry, so with [placeholder, "A", "B", "A"],
     * deleting the last "A" removes index 1 and the row becomes placeholder, "B", "A". Exceptions
     * are logged and otherwise ignored.
     */
    private fun deleteCustomTag(position: Int) {
        try {
            val childView = tagGroup?.getTagView(position)
            val tvTag = childView?.findViewById<TextView>(R.id.tv_tag)
            val deletedValue = tvTag?.text?.toString()
            if (deletedValue != null) {
                // The views are cleared before addTagViews so the rebuilt row does not sit next to
                // the old views.
                tagGroup?.removeAllViews()
                tagValues.remove(deletedValue)
                addTagViews()
            }
        } catch (e: Exception) {
            Logger.log("Delete tag error: ${e.message}")
        }
    }

    private fun openCustomTagDialog(position: Int) {
        // Only the placeholder entry opens the dialog; other tag clicks are tracked but do nothing
        // else.
        if (position != 0) return
        // The size includes the placeholder. With maxLimitTag 3, a list of placeholder plus three
        // tags (size 4) is over the limit, while placeholder plus two (size 3) is not. A null
        // limit counts as 0, so any list is over it. If the tip is null or empty, the toast and
        // return are skipped and the dialog still opens.
        if (tagValues.size > (pageDataVo.jobTagVo?.selfDefineJobTag?.maxLimitTag ?: 0)) {
            pageDataVo.jobTagVo?.selfDefineJobTag?.maxLimitTagTip?.takeIf { it.isNotEmpty() }?.let {
                ToastUtils.show(it)
                return
            }
        }
        activity?.let {
            NRPublishCustomTagDialog(it) { tagText ->
                addCustomTagFromDialog(tagText)
            }.apply {
                // The dialog receives the live tagValues list, placeholder included.
                setData(pageDataVo.jobTagVo, tagValues)
                show()
            }
        }
    }

    private fun addCustomTagFromDialog(tagText: String?) {
        appendCustomTag(tagText)
    }

    /**
     * Returns and applies whether the step can continue. size > 1 means at least one custom tag
     * besides the placeholder; otherwise at least one server tag with enable set is needed. For
     * example, tagValues of [placeholder] with no enabled tag gives false.
     */
    private fun updateNextButton(): Boolean {
        val hasSelfTags = !ListUtils.isEmpty(tagValues) && tagValues.size > 1
        val selectedJobTags = mutableListOf<JobTagVo.TagItemVo>()
        adapter?.data?.takeIf { !ListUtils.isEmpty(it) }?.forEach { jobTagVo ->
            if (jobTagVo != null && !ListUtils.isEmpty(jobTagVo.tags)) {
                jobTagVo.tags?.forEach { tag ->
                    if (tag != null && tag.enable) {
                        selectedJobTags.add(tag)
                    }
                }
            }
        }
        val finalEnabled = hasSelfTags || selectedJobTags.isNotEmpty()
        bottomView?.setEnable(finalEnabled)
        return finalEnabled
    }

    private fun trackClick(actionId: String) {
        val params = LinkedHashMap<String, String>()
        params["tagtype"] = actionId
        PublishTracker.createActionWithParams(this, "zp_b_publish_jobtag_click", "zp_b_step_publish", params).send()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun onNextClick() {
        if (ClickUtils.isFastClick()) return
        submitTags()
        PublishTracker.createAction(this, "zp_b_publish_jobtag_next_click", "zp_b_step_publish").send()
    }

    private fun onRetryClick() {
        initData()
    }

    private fun submitTags() {
        val currentAdapter = adapter ?: return
        // Drops the placeholder, removes blank entries and joins the rest with "|". For example,
        // [placeholder, "A", " ", "B"] gives "A|B", and a list holding only the placeholder gives
        // an empty string.
        val customTags = tagValues.drop(1).filter { it.isNotBlank() }.joinToString("|")
        pageDataVo.jobTagVo?.selfDefineJobTag?.currValue = customTags
        val selectedJobTags = currentAdapter.data
            ?.filterNotNull()
            ?.flatMap { it.tags ?: emptyList() }
            ?.filter { it.enable }
            .orEmpty()
        // Ids and names are filtered separately, so a tag with a blank id but a name adds to
        // jobTagTexts only, and the two joined strings can have different counts.
        val jobTagValues = selectedJobTags.mapNotNull {
            it.entityId?.takeIf { id -> id.isNotBlank() }
        }
        val jobTagTexts = selectedJobTags.mapNotNull {
            it.entityName?.takeIf { name -> name.isNotBlank() }
        }
        // When no enabled tag has an id, every tag in the stored group list is switched off.
        if (jobTagValues.isEmpty()) {
            pageDataVo.jobTagVo?.jobTagDataList?.forEach { item ->
                item.tags?.forEach { tag -> tag.enable = false }
            }
        }
        pageDataVo.setJobTag(jobTagValues.joinToString("|"))
        pageDataVo.setJobTagText(jobTagTexts.joinToString("|"))
        val selectedEntityNames = selectedJobTags.mapNotNull { it.entityName }.toSet()
        // Each stored tag's enable flag is then set by whether its entityName was among the
        // selected tags' names.
        pageDataVo.jobTagVo?.jobTagDataList?.forEach { item ->
            item.tags?.forEach { tag ->
                tag.enable = tag.entityName in selectedEntityNames
            }
        }
        // Passes the page data's jobTag together with the custom string stored above.
        checkJobTag(pageDataVo.jobTag, pageDataVo.jobTagVo?.selfDefineJobTag?.currValue)
    }

    /**
     * The busy state stays on until either callback runs. The result is handled on the main
     * thread, and the subscription is passed to addDisposable.
     */
    private fun checkJobTag(jobTagStr: String?, selfJobTagStr: String?) {
        setOnBusy(true)
        addDisposable(
            NRJobCheckTagTask(jobTagStr, selfJobTagStr).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe({
                forwardCheckResult(it)
            }) {
                forwardCheckError(it)
            }
        )
    }

    /**
     * Moves on only when data is non-null and valid. Otherwise the server message is shown if
     * there is one; with no message nothing is shown and the user stays on this step.
     */
    private fun forwardCheckResult(zRequestResult: ZRequestResult<CommonCheckVo>) {
        setOnBusy(false)
        val data = zRequestResult.data
        if (data != null && data.valid) {
            (activity as? NRPublishActivity)?.goNextPage(pageDetailsVo)
        } else {
            if (!TextUtils.isEmpty(data?.msg)) {
                ToastUtils.show(data?.msg)
            }
        }
    }

    private fun forwardCheckError(th: Throwable) {
        setOnBusy(false)
        ErrorHandler.handle(th)
    }

    /**
     * Looked up on every access. If the lookup misses or holds another type, an empty
     * PageDataTagVo is created and put under "jobTagPage".
     */
    private val pageDataVo: PageDataTagVo
        get() {
            return (PageDataManager.getPage("jobTagPage") as? PageDataTagVo) ?: run {
                val publishJobTagVo = PageDataTagVo()
                PageDataManager.putPage("jobTagPage", publishJobTagVo)
                return@run publishJobTagVo
            }
        }

    /**
     * A cached jobTagVo skips the network request completely. The retry button also reaches here,
     * so a retry refetches only when nothing is cached.
     */
    private fun getTagData() {
        pageDataVo.jobTagVo?.let {
            setModuleInfo(pageDataVo.jobTagVo)
        } ?: run {
            setOnBusy(true)
            addDisposable(
                NRJobTagTask().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe({
                    forwardTagResult(it)
                }) {
                    forwardTagError(it)
                }
            )
        }
    }

    private fun forwardTagResult(zRequestResult: ZRequestResult<PublishJobTagVo>) {
        setOnBusy(false)
        // A null result or an empty group list shows the error view without storing anything, so a
        // retry requests the data again.
        if (zRequestResult.data == null || ListUtils.isEmpty(zRequestResult.data?.jobTagDataList)) {
            errorView?.visibility = View.VISIBLE
            return
        }
        // Stored before setModuleInfo so that later visits and submitTags read the same object.
        pageDataVo.jobTagVo = zRequestResult.data
        setModuleInfo(pageDataVo.jobTagVo)
    }

    private fun forwardTagError(th: Throwable) {
        setOnBusy(false)
        ErrorHandler.handle(th)
        // The error view is shown after the error handler has run, so the user can retry.
        errorView?.visibility = View.VISIBLE
    }

    private fun initData() {
        getTagData()
    }

    /**
     * Binds one tag group to a NRPublishTagsListView and forwards its tag clicks to the listener
     * supplied by the fragment's adapter.
     */
    private class ViewHolder(
        itemView: View,
        tagItemClickListener: NRPublishTagsListView.OnTagClickListener
    ) : BaseViewHolder<JobTagVo>(itemView) {
        var mDialogTagsView: NRPublishTagsListView = itemView.findViewById(R.id.cm_number_tags_list_view)
        var tagClick: NRPublishTagsListView.OnTagClickListener

        init {
            this.tagClick = tagItemClickListener
        }

        override fun onBind(data: JobTagVo?, position: Int) {
            super.onBind(data, position)
            data?.let {
                mDialogTagsView.setTitleTv(data.groupTitle)
                mDialogTagsView.setMust(data.isMust)
                mDialogTagsView.setLimit(data.maxLimitDesc)
                if (!ListUtils.isEmpty(data.tags)) {
                    mDialogTagsView.setPublishActionList(data.tags)
                    // A maxLimit of 0 or less means no cap. For example, maxLimit 2 allows two
                    // selections, while 0 passes Int.MAX_VALUE.
                    val maxLimit = if (data.maxLimit > 0) {
                        data.maxLimit
                    } else {
                        Int.MAX_VALUE
                    }
                    mDialogTagsView.setMaxSelectNum(maxLimit)
                    // The click listener is attached only for groups that have tags.
                    mDialogTagsView.setTagClick(object : NRPublishTagsListView.OnTagClickListener {
                        override fun onItemClick(vo: JobTagVo.TagItemVo?) {
                            onTagClick(vo)
                        }
                    })
                }
            }
        }

        private fun onTagClick(clickVo: JobTagVo.TagItemVo?) {
            tagClick.onItemClick(clickVo)
        }
    }
}
