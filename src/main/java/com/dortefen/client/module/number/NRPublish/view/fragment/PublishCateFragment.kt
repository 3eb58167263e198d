/*
 * Drives the category-selection step of the publish flow: it shows a recommended category list and
 * a free-posting guide image, and on request switches into an edit mode with a search box and a
 * category tree. onCreateView binds the views, wires the listeners, then starts separate requests
 * for recommendations, the full tree and the guide, whose results are handled on the main thread.
 * A category picked from the recommendations, the tree or the search results goes through
 * selectCate, which zips a page-list request with a special-category request and passes the pair
 * to handleSpecialCate, which writes shared page data and notifies the host activity. isEditMode
 * together with updateEditMode decides which views are visible, and most user actions also send
 * tracking events.
 */
package com.dortefen.client.module.number.NRPublish.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dortefen.client.module.number.NRPublish.bean.cate.FreePostGuideBean
import com.dortefen.client.module.number.NRPublish.bean.cate.PublishCateVo
import com.dortefen.client.module.number.NRPublish.bean.cate.SpecialCateVo
import com.dortefen.client.module.number.NRPublish.bean.pageData.cate.CatePageDataVo
import com.dortefen.client.module.number.NRPublish.bean.pageList.PublishPageListVo
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager
import com.dortefen.client.module.number.NRPublish.manager.PublishTracker
import com.dortefen.client.module.number.NRPublish.task.NRSelectCateTask
import com.dortefen.client.module.number.NRPublish.task.NRSpecialCateTask
import com.dortefen.client.module.number.NRPublish.task.HttpTask
import com.dortefen.client.module.number.NRPublish.task.PageInfoTask
import com.dortefen.client.module.number.NRPublish.task.FreePostGuideTask
import com.dortefen.client.module.number.NRPublish.view.NRPublishActivity
import com.dortefen.client.module.number.NRPublish.view.base.ZPBNRBaseFragment
import com.dortefen.client.module.number.NRPublish.view.dialog.NRFreePublishRulesDialog
import com.dortefen.client.module.number.NRPublish.view.widgets.RecommendCateListView
import com.dortefen.client.module.number.publish.R
import com.dortefen.client.module.number.publish.bean.title.PublishTitleItemVo
import com.dortefen.client.module.number.publish.net.manager.RequestCmdManager
import com.dortefen.client.module.number.publish.net.task.SearchTitleTask
import com.dortefen.client.module.number.publish.util.ClickUtil
import com.dortefen.client.module.number.publish.util.ListUtils
import com.dortefen.client.module.number.publish.utils.ErrorHandler
import com.dortefen.client.module.number.publish.view.newcategory.bean.NewCateItem
import com.dortefen.client.module.number.publish.view.widgets.JobDraweeView
import com.dortefen.client.module.number.publish.view.widgets.treeselect.TreeNode
import com.dortefen.client.module.number.publish.view.widgets.treeselect.TreeSelectAndSearchWidget
import com.dortefen.hrg.utils.log.LogUtil
import com.dortefen.hrg.utils.ui.ScreenUtils
import com.dortefen.hrg.zpb.zrequest.bean.ZRequestResult
import com.dortefen.hrg.zpwidgets.ShapeLinearLayout
import com.dortefen.hrg.zpwidgets.ShapeTextView
import com.dortefen.zpb.platform.api.toast.Toast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlin.Pair

class PublishCateFragment : ZPBNRBaseFragment() {
    /**
     * 编辑模式
     */
    var isEditMode: Boolean = false
    /**
     * Only onEditEntryClick and exitEditMode write this flag, and each of them calls
     * updateEditMode right after, so the visible layout follows the flag.
     */
    private set
    private var mContentLayout: ConstraintLayout? = null
    private var mRecommendList: RecommendCateListView? = null
    private var mEditEntry: ShapeLinearLayout? = null
    private var mCateNameView: ShapeTextView? = null
    private var mSelectedCateView: TextView? = null
    private var mGuideImage: JobDraweeView? = null
    private var mSearchEditText: EditText? = null
    private var mTreeWidget: TreeSelectAndSearchWidget? = null
    private var mFeedbackView: View? = null
    /**
     * Last free-post guide response; onFreeGuideClick reads its disclaimer, so a click before this
     * arrives does nothing.
     */
    private var mFreePostGuide: FreePostGuideBean? = null

    /**
     * Full category tree from loadAllCates, kept here so that clearing the search text can put it
     * back into the widget; null until that request returns data.
     */
    private var mCateTree: TreeNode<NewCateItem>? = null

    /**
     * Tag used for the debug logs in this class.
     */
    val TAG: String = PublishCateFragment::class.java.simpleName

    /**
     * Each page change reloads the recommended categories, which shows the busy state until the
     * request ends.
     */
    override fun onPageChange(pageName: String) {
        super.onPageChange(pageName)
        loadRecommendCates()
    }

    /**
     * Finishes a selection from selectCate: it may replace the activity's page list, writes the
     * chosen category into the "catePage" entry, then tells the activity whether the category is
     * special and leaves edit mode.
     */
    private fun handleSpecialCate(
        pair: Pair<PublishPageListVo?, SpecialCateVo?>?,
        cateId: String?,
        cateName: String?,
        title: String?
    ) {
        setOnBusy(false)

        val pageListVo = pair?.first
        val cateVo = pair?.second
        // The page list is replaced only when it is non-empty; a failed page-info request arrives
        // here as an empty result, so the activity keeps its previous list.
        if (null != pageListVo && ListUtils.isNotEmpty(pageListVo.pageList)) {
            (activity as? NRPublishActivity)?.setPageList(pageListVo.pageList)
        }

        // The category counts as special when any one of dzCompany, cateIdentity or store is
        // non-null; a null cateVo gives false.
        val isSpecialCate = cateVo?.run {
            dzCompany != null || cateIdentity != null || store != null
        } ?: false

        //更新catePage2到catePage，保证在点击下一步时, catePage中数据不过时
        var catePageData = PageDataManager.getPageData("catePage2") as? CatePageDataVo

        // Reuses the object stored under "catePage2" when there is one, otherwise builds a new
        // one; either way the id, name and title are set before it is stored under "catePage". A
        // node with no title passes "" here.
        catePageData = catePageData?.apply {
            setCateId(cateId)
            setCateName(cateName)
            setTitleName(title)
        } ?: CatePageDataVo().apply {
            setCateId(cateId)
            setCateName(cateName)
            setTitleName(title)
        }
        PageDataManager.putPageData("catePage", catePageData)

        // The chosen id and name are attached to the special-category result so the activity
        // receives them with it; when cateVo is null this object is dropped and the activity gets
        // null.
        val cateVo1 = SpecialCateVo.CateVo()
        cateVo1.cateName = cateName
        cateVo1.cateId = cateId
        cateVo?.cate = cateVo1

        (activity as? NRPublishActivity)?.setPageShow("jobTagPage", cateVo?.tagIsShow)
        (activity as? NRPublishActivity)?.onCateSelected(cateVo, isSpecialCate, pageDetailsVo)
        // A completed selection always returns the screen to the normal layout.
        exitEditMode()
    }

    /**
     * Returns s2 followed by s1, with only the s1 part colored. Example: s2 = "ab " and s1 = "cd"
     * gives "ab cd", colored from index 3 to 5.
     */
    private fun buildColoredText(s1: String, @ColorRes colorRes: Int, s2: String): SpannableString {
        val text = s2 + s1
        // When the fragment is detached there is no context to resolve the color, so the uncolored
        // text is returned.
        val context = context ?: return SpannableString(text)
        val resources = context.resources ?: return SpannableString(text)
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(colorRes)),
            s2.length, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Fetches the full category tree using request command 0, converts it to a TreeNode and, when
     * the widget is in normal mode, shows it in the style the response selects.
     */
    private fun loadAllCates() {
        val reqCmd = RequestCmdManager.getReqCmd(0)
        // The command's parameters are copied into a new map, so the two added keys stay in this
        // request only.
        val params = HashMap(reqCmd.reqParam)
        params["isMatchHandpick"] = false
        params["needRecommend"] = true
        addDisposable(
            HttpTask(
                reqCmd.reqUrl,
                params
            ).setReqMethod(reqCmd.reqMethod)
                .exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A missing response or missing data is ignored, which keeps any tree already
                    // cached.
                    if (null == it || null == it.data) {
                        return@subscribe
                    }
                    // The tree is cached before the mode check, so it is kept even when the widget
                    // is busy showing search results.
                    mCateTree = it.data?.toTreeNode()

                    // While the widget is not in Normal mode, for example while search results are
                    // shown, its content is not overwritten; the cached tree comes back later
                    // through afterTextChanged.
                    if (mTreeWidget?.mode != TreeSelectAndSearchWidget.Mode.Normal) {
                        return@subscribe
                    }

                    mTreeWidget?.run {
                        // inGray == true selects DoubleList; false or null selects Cascader.
                        val style = if (it.data?.inGray == true) {
                            TreeSelectAndSearchWidget.Style.DoubleList
                        } else TreeSelectAndSearchWidget.Style.Cascader
                        setStyle(style)
                    }

                    mTreeWidget?.setTreeData(mCateTree)
                    reportWidgetShow()
                }) {
                    ErrorHandler.handle(it)
                }
        )
    }


    /**
     * Loads the free-post guide and sets the guide image from its link; failures are ignored.
     */
    private fun loadFreePostGuide() {
        addDisposable(
            FreePostGuideTask().exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val respFreePostGuide = it.data
                    // With no data, the image visibility stays as updateEditMode last set it.
                    if (null == respFreePostGuide)
                        return@subscribe
                    mFreePostGuide = it.data
                    val guideTxt = respFreePostGuide.freePostGuideLink
                    // only an empty (non-null) link hides the guide image
                    if (guideTxt != null && guideTxt.isEmpty()) {
                        mGuideImage?.visibility = View.GONE
                    } else {
                        mGuideImage?.visibility = View.VISIBLE
                        mGuideImage?.run { setupViewAutoScale(mFreePostGuide?.freePostGuideLink) }
                    }
                }) {
                })
    }

    /**
     * Loads the recommended categories for the current city. A null city id is sent as an empty
     * string.
     */
    private fun loadRecommendCates() {
        setOnBusy(true)
        val cityId: String? = PageDataManager.getCityId()
        val id = cityId ?: ""
        addDisposable(
            NRSelectCateTask(id)
                .exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setOnBusy(false)
                    val data = it.data
                    // Values are passed to the list view even when they are null.
                    mRecommendList?.run {
                        setTitleTv(data?.cateTitle)
                        setCateItemList(data?.cateList)
                        buryingPointKey = data?.buryingPointKey
                    }
                    val map: MutableMap<String, String> = LinkedHashMap()
                    map["type"] = data?.cateTitle ?: ""
                    map["buryingPointKey"] = data?.buryingPointKey ?: ""
                    // When there is no data, "0" is reported for isfree.
                    map["isfree"] = data?.checkFreeChannelAndSetParam() ?: "0"
                    PublishTracker.createLogWithParams(
                        this@PublishCateFragment,
                        "zp_b_publish_homepage_recommend_show",
                        "zp_b_step_publish",
                        map
                    ).send()

                }) {
                    // The busy state is cleared on failure as well, so the indicator does not stay
                    // on.
                    setOnBusy(false)
                    ErrorHandler.handle(it)
                }
        )
    }

    /**
     * Recommended tags have no title, so the selection passes an empty title.
     */
    private fun onRecommendTagClick(cate: PublishCateVo.CateItemVo?) {
        if (ClickUtil.isFastClick()) return
        cate?.let {
            LogUtil.debug(TAG, "点击了标签：" + it.cateName)
            selectCate(it.cateId.toString(), it.cateName, "")

            val map: MutableMap<String, String> = LinkedHashMap()
            map["type"] = mRecommendList?.titleStr ?: ""
            map["cate4Id"] = it.cateId.toString()
            map["cate4name"] = it.cateName ?: ""
            map["buryingPointKey"] = mRecommendList?.buryingPointKey ?: ""
            // A null free-channel flag is reported as "0".
            map["isfree"] = it.freeChannelFlag?.toString() ?: "0"
            PublishTracker.createLogWithParams(
                this,
                "zp_b_publish_homepage_category_click",
                "zp_b_step_publish",
                map
            ).send()

        }
    }

    /**
     * 处理进入编辑模式
     */
    private fun onEditEntryClick(v: View) {
        // Switching the flag and then calling updateEditMode shows the search box and tree and
        // opens the keyboard.
        isEditMode = true
        updateEditMode()
        PublishTracker.createLog(
            this,
            "zp_b_publish_homepage_enter_click",
            "zp_b_step_publish"
        ).send()
    }

    /**
     * 搜索结果反馈
     */
    private fun onFeedbackClick(v: View) {
        // The tag holds the keyword that searchTitle found no results for; when no tag is set, an
        // empty string is reported.
        val text = (v.tag ?: "").toString()
        PublishTracker.createLogWithParams(
            this,
            "zp_b_publish_newcategory_search_noresult_feedback_click", "zp_b_step_publish",
            mapOf("text" to text)
        ).send()
        Toast.show("反馈成功\n感谢您的反馈，我们会尽快完善")
    }

    /**
     * 点击了免费发布引导入
     * 点击【免费指南图片】	zp_b_publish_homepage_adv_click
     */
    private fun onFreeGuideClick(view: View?) {
        // Without a disclaimer the click is ignored and no event is sent.
        val disclaimer = mFreePostGuide?.freePostGuideDisclaimer
        if (disclaimer.isNullOrEmpty()) return
        PublishTracker.createLog(
            this,
            "zp_b_publish_homepage_adv_click",
            "zp_b_step_publish"
        ).send()
        activity?.let {
            NRFreePublishRulesDialog(it, disclaimer).apply {
                // The rules dialog stays open on outside touches and must be closed from within.
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

    /**
     * 点击了选中类目
     */
    private fun onCancelEditClick(v: View?) {
        // Tapping the selected-category view returns to the normal layout without changing the
        // selection.
        exitEditMode()
    }

    /**
     * Opens the keyboard for the search box; it does nothing before initView has found that view.
     */
    private fun showSoftKeyboard() {
        val input = mSearchEditText ?: return
        val service = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
        (service as InputMethodManager).showSoftInput(
            input,
            InputMethodManager.SHOW_FORCED
        )
    }

    /**
     * Both the id and the name are required; if either is empty, nothing is selected and no
     * request is made.
     */
    private fun selectCate(cateId: String?, cateName: String?, title: String?) {
        if (TextUtils.isEmpty(cateId))
            return
        if (TextUtils.isEmpty(cateName))
            return

        // 不是同一个类目，则需要重置上一次操作内容
        if (PageDataManager.getCateId() != cateId)
            // The check uses the stored category id, so choosing the same category again keeps the
            // earlier page data.
            PageDataManager.clearPageData()

        mSearchEditText?.setText(cateName)
        // Puts the cursor at the end of the name. Example: "Cook" gives position 4.
        mSearchEditText?.setSelection(cateName?.length ?: 0)
        mCateNameView?.text = cateName
        setOnBusy(true)

        // zipWith emits one pair only after both requests have emitted. A page-info failure
        // becomes an empty result through onErrorResumeNext, so only a special-category failure
        // reaches the error handler.
        addDisposable(
            PageInfoTask().exec()
                .onErrorResumeNext(Observable.just(ZRequestResult<PublishPageListVo>()))
                .zipWith(
                    NRSpecialCateTask(cateId)
                        .exec(),
                    object : BiFunction<ZRequestResult<PublishPageListVo>,
                            ZRequestResult<SpecialCateVo?>, Pair<PublishPageListVo?, SpecialCateVo?>> {
                        override fun apply(
                            listVoResult: ZRequestResult<PublishPageListVo>,
                            cateVoResult: ZRequestResult<SpecialCateVo?>
                        ): Pair<PublishPageListVo?, SpecialCateVo?> {
                            // Either half of the pair can be null when a response carries no data.
                            return Pair(listVoResult.data, cateVoResult.data)
                        }
                    })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setOnBusy(false)
                    handleSpecialCate(it, cateId, cateName, title)
                }) {
                    setOnBusy(false)
                    ErrorHandler.handle(it)
                }
        )
    }

    /**
     * Switches the layout between edit mode (search box, tree, left-aligned selected-category
     * view) and normal mode (recommendations, edit entry, guide image). The layout params are read
     * first and reassigned at the end, so that the margin change takes effect.
     */
    private fun updateEditMode() {
        val selectedCateViewParams = mSelectedCateView?.layoutParams as ConstraintLayout.LayoutParams
        if (isEditMode) {
            val set1 = ConstraintSet()
            set1.clone(mContentLayout)
            // In edit mode the cancelEditButton is anchored only on the left, because its right
            // constraint is cleared on the next line.
            set1.connect(R.id.cancelEditButton, ConstraintSet.LEFT, R.id.publishLayout, ConstraintSet.LEFT)
            set1.clear(R.id.cancelEditButton, ConstraintSet.RIGHT)
            set1.applyTo(mContentLayout)
            // 41dp top margin in edit mode against 74dp in normal mode.
            selectedCateViewParams.topMargin = (ScreenUtils.dp2px(41f)).toInt()
            mSelectedCateView?.gravity = Gravity.START
            mGuideImage?.visibility = View.GONE
            mSelectedCateView?.visibility = View.VISIBLE
            mRecommendList?.visibility = View.GONE
            mEditEntry?.visibility = View.GONE
            mTreeWidget?.visibility = View.VISIBLE
            mFeedbackView?.visibility = View.GONE
            mSearchEditText?.visibility = View.VISIBLE
            // The search box takes focus before the keyboard is requested, so the input goes to
            // that box.
            mSearchEditText?.requestFocus()
            showSoftKeyboard()

            PublishTracker.createLog(
                this,
                "zp_b_publish_category_edit_show",
                "zp_b_step_publish"
            ).send()

        } else {
            val set1 = ConstraintSet()
            set1.clone(mContentLayout)
            // Anchoring both sides to publishLayout centers the view horizontally in normal mode.
            set1.connect(R.id.cancelEditButton, ConstraintSet.LEFT, R.id.publishLayout, ConstraintSet.LEFT)
            set1.connect(R.id.cancelEditButton, ConstraintSet.RIGHT, R.id.publishLayout, ConstraintSet.RIGHT)
            set1.applyTo(mContentLayout)
            selectedCateViewParams.topMargin = (ScreenUtils.dp2px(74f)).toInt()
            mSelectedCateView?.gravity = Gravity.CENTER
            mSelectedCateView?.visibility = View.GONE
            mGuideImage?.visibility = View.VISIBLE
            mRecommendList?.visibility = View.VISIBLE
            mEditEntry?.visibility = View.VISIBLE
            mTreeWidget?.visibility = View.GONE
            mFeedbackView?.visibility = View.GONE
            mSearchEditText?.visibility = View.GONE

            // Leaving edit mode also calls resetTitle.
            resetTitle()
        }

        // Reassigning the params makes the changed top margin take effect.
        mSelectedCateView?.layoutParams = selectedCateViewParams
    }

    /**
     * The first updateEditMode call puts the views into normal mode, because isEditMode starts
     * false; the three loads then run independently of each other.
     */
    private fun initData() {
        updateEditMode()
        loadRecommendCates()
        loadAllCates()
        loadFreePostGuide()
    }

    /**
     * Wires the click handlers, the search-box watcher and the tree widget's callbacks; it runs
     * after initView, because it uses the views found there.
     */
    private fun initListener() {
        mRecommendList?.setTagClick { onRecommendTagClick(it) }
        mEditEntry?.setOnClickListener(View.OnClickListener { onEditEntryClick(it) })
        mSelectedCateView?.setOnClickListener(View.OnClickListener { onCancelEditClick(it) })
        mSearchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Leading and trailing characters up to and including the space character are
                // trimmed before the emptiness check.
                val value = s.toString().trim { it <= ' ' }
                // Empty text restores the cached tree and hides the feedback view. Non-empty text
                // starts a search only while isEditMode is true, so text set outside edit mode
                // does not search.
                if (TextUtils.isEmpty(value)) {
                    mTreeWidget?.setTreeData(mCateTree)
                    reportWidgetShow()
                    mFeedbackView?.visibility = View.GONE
                } else if (isEditMode)
                    searchTitle(value)
            }
        })

        // When the tree widget reports it is active, the title is reset.
        mTreeWidget?.setOnActiveListener { resetTitle() }
        // A confirmed choice in the tree widget is tracked with an event that depends on the node
        // type, then handed to selectCate.
        mTreeWidget?.setOnSelectNodeListener { node, mode ->
            var parameter = HashMap<String, Any>()
            val cateName: String?
            val cateId: String?
            var title: String? = ""
            var eventCode: String

            // A search result carries a title name, which is passed on to the page data; tree
            // nodes keep the empty title.
            if (node is PublishTitleItemVo) {
                cateName = node.cateName
                cateId = node.cateId
                title = node.titleName
                eventCode = "zp_b_publish_newcategory_search_result_click"
                parameter["searchStyle"] = mTreeWidget?.searchUIStyle?.code ?: ""
                parameter["text"] = node.titleName ?: ""
            }
            else if (node is NewCateItem) {
                cateName = node.cateName
                cateId = node.cateId
                eventCode = "zp_b_publish_newCategory_cate_click"
                parameter["fullpath"] = node.cateParentName ?: ""
                parameter["buryingPointKey"] = node.buryingPointKey ?: ""
                parameter["style"] = mTreeWidget?.style?.code ?: ""
            }
            else {
                // Any other node type is ignored: no event is sent and no category is selected.
                return@setOnSelectNodeListener
            }
            parameter["cateId"] = cateId ?: ""
            parameter["cateName"] = cateName ?: ""
            val request = PublishTracker.createLogWithParams(
                this,
                eventCode,
                "zp_b_step_publish",
                parameter
            )
            request.send()

            selectCate(cateId, cateName, title)
        }

        // Plain node clicks only send a tracking event and write a debug log; they select nothing.
        mTreeWidget?.setOnNodeClickListener { node, mode ->
            if (node == null) return@setOnNodeClickListener

            var eventCode: String
            var cateId: String?

            if (node is PublishTitleItemVo) {
                eventCode = "zp_b_publish_category_search_result_click"
                cateId = node.cateId
            }
            else if (node is NewCateItem) {
                eventCode = "zp_b_publish_category_cate_click"
                cateId = node.cateId
            }
            else {
                return@setOnNodeClickListener
            }

            val p1 = mapOf("cateId" to (cateId ?: ""))
            val request = PublishTracker.createLogWithParams(
                this,
                eventCode,
                "zp_b_step_publish",
                p1
            )
            request.send()

            LogUtil.debug(TAG, "全职类目1/2级点击：$cateId")
        }

        // Exposure is tracked only for a NewCateItem whose parent is a NewCateItem marked as
        // recommendation data.
        mTreeWidget?.setOnNodeExposure { node, parentNode ->
            if (node == null || parentNode == null || node !is NewCateItem || parentNode !is NewCateItem) {
                return@setOnNodeExposure
            } else if (!parentNode.isRecommendData) {
                return@setOnNodeExposure
            }
            // cateId,  buryingPointKey,  style, fullpath, cateName
            val cateId = node.cateId
            val buryingPointKey = node.buryingPointKey
            val cateName = node.cateName
            val fullpath = node.cateParentName
            val p1 = mapOf(
                "cateId" to (cateId ?: ""),
                "buryingPointKey" to (buryingPointKey ?: ""),
                "style" to (mTreeWidget?.style?.code ?: ""),
                "fullpath" to (fullpath ?: ""),
                "cateName" to (cateName ?: "")
            )

            val request = PublishTracker.createLogWithParams(
                this,
                "zp_b_publish_newCategory_recommend_show",
                "zp_b_step_publish",
                p1
            )
            request.send()
        }
    }

    /**
     * Sends the widget-show event with the widget's current style; it is called each time the full
     * tree is put into the widget.
     */
    private fun reportWidgetShow() {
        val p1 = mapOf("style" to (mTreeWidget?.style?.code ?: ""))

        val request = PublishTracker.createLogWithParams(
            this,
            "zp_b_publish_newCategory_widget_show",
            "zp_b_step_publish",
            p1
        )
        request.send()
    }

    /**
     * Finds all views from the inflated layout; the other methods reach them only through these
     * nullable fields.
     */
    private fun initView(view: View) {
        mContentLayout = view.findViewById(R.id.contentLayout)
        mRecommendList = view.findViewById(R.id.recommendCateList)
        mEditEntry = view.findViewById(R.id.editEntry)
        mCateNameView = view.findViewById(R.id.cateNameView)
        mSelectedCateView = view.findViewById(R.id.cancelEditButton)
        mGuideImage = view.findViewById(R.id.guideImage)
        mSearchEditText = view.findViewById(R.id.searchEditText)

        mTreeWidget = view.findViewById(R.id.treeWidget)
        mFeedbackView = view.findViewById(R.id.feedbackView)

        // 变色字
        mFeedbackView?.run {
            // Colors the trailing "点击反馈" text, which follows the fixed prefix.
            findViewById<TextView>(R.id.feedbackTitleView).text =
                buildColoredText(
                    "点击反馈",
                    R.color.manage_c1,
                    "暂无匹配职位，可通过职位分类选择职位。 反馈给平台 "
                )
        }

        mFeedbackView?.setOnClickListener { onFeedbackClick(it) }
        mGuideImage?.setOnClickListener { onFreeGuideClick(it) }
    }

    /**
     * Called on a completed selection, on setCate and on a tap on the selected-category view.
     */
    fun exitEditMode() {
        isEditMode = false
        updateEditMode()
    }

    /**
     * Unlike selectCate, this clears all page data whatever the category, stores only the id and
     * name, sends no request and does not notify the activity.
     */
    fun setCate(cateId: String, cateName: String) {
        PageDataManager.clearPageData()

        val cateData = CatePageDataVo()
        cateData.cateId = cateId
        cateData.cateName = cateName
        PageDataManager.putPageData("catePage", cateData)

        mSearchEditText?.setText(cateName)
        mSearchEditText?.setSelection(cateName.length)
        mCateNameView?.text = cateName
        exitEditMode()
    }

    /**
     * Searches titles by keyword using request command 34 and shows either the results or the
     * no-result feedback view. If that command is unavailable, no search is made.
     */
    fun searchTitle(keyword: String?) {
        val reqCmd = RequestCmdManager.getReqCmd(34)
            ?: return

        val request = SearchTitleTask(reqCmd.reqUrl, reqCmd.reqParam)
        request.setReqMethod(reqCmd.reqMethod)
        request.setKeyword(keyword)

        addDisposable(
            request.exec()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A response without data is ignored.
                    var searchTitleBean = it?.data ?: return@subscribe
                    if (mSearchEditText != null && mSearchEditText?.text != null) {
                        // A response is dropped when the search box no longer holds exactly the
                        // keyword it was requested for, so a slow reply cannot overwrite newer
                        // input.
                        if (mSearchEditText?.text.toString().run { !equals(keyword, false) }) {
                            return@subscribe     // 过时的输入
                        }
                    }

                    // With no results, the feedback view shows and stores the keyword in its tag
                    // for onFeedbackClick, and the tree widget keeps its previous content.
                    if (ListUtils.isEmpty(searchTitleBean.list)) {
                        mFeedbackView?.run {
                            visibility = View.VISIBLE
                            tag = keyword
                        }
                        val map: MutableMap<String, String> = LinkedHashMap()
                        map["text"] = keyword ?: ""
                        PublishTracker.createLogWithParams(
                            this@PublishCateFragment,
                            "zp_b_publish_category_search_noresult_show",
                            "zp_b_step_publish",
                            map
                        ).send()
                        return@subscribe
                    }

                    mFeedbackView?.visibility = View.GONE

                    // inGray == true selects the Desc result style; false or null selects Simple.
                    val searchUIStyle =
                        if (searchTitleBean.inGray == true)
                            TreeSelectAndSearchWidget.SearchUIStyle.Desc
                        else TreeSelectAndSearchWidget.SearchUIStyle.Simple
                    mTreeWidget?.setSearchUIStyle(searchUIStyle)
                    mTreeWidget?.setSearchResult(searchTitleBean.list, keyword)

                    val map = mapOf(
                        "searchStyle" to (mTreeWidget?.searchUIStyle?.code ?: ""),
                    )
                    val trackRequest = PublishTracker.createLogWithParams(
                        this@PublishCateFragment,
                        "zp_b_publish_newcategory_search_result_show",
                        "zp_b_step_publish",
                        map
                    )
                    trackRequest.send()

                }) {
                }
        )
    }

    /**
     * The order matters: the views must exist before the listeners are wired and before the data
     * loads write into them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.publish_cate_fragment, container, false)
        initView(view)
        initListener()
        initData()
        PublishTracker.createLog(
            this, "zp_b_publish_homepage_show",
            "zp_b_step_publish"
        ).send()
        return view
    }

    /**
     * Adds nothing beyond the base class behavior.
     */
    override fun onResume() {
        super.onResume()
    }
}
