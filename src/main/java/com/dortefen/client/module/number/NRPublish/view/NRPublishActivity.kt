/*
 * Runs the job-post flow in a single container, where each step is a fragment created on its first
 * show and afterwards hidden and shown rather than rebuilt. pageList holds the steps in order and
 * always starts with the category step; hiddenPages marks steps to skip, and both goNextPage and
 * back navigation walk pageList past those. onCreate resets the shared PageDataManager state
 * before the first step shows, and onCateSelected copies the chosen category from the category
 * step's page data into PageDataManager.cateId. Going past the last shown step finishes the
 * activity with RESULT_OK.
 */
package com.dortefen.client.module.number.NRPublish.view

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dortefen.client.module.number.NRPublish.bean.cate.SpecialCateVo
import com.dortefen.client.module.number.NRPublish.bean.pageData.cate.CatePageDataVo
import com.dortefen.client.module.number.NRPublish.bean.pageList.PageDetailsVo
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager
import com.dortefen.client.module.number.NRPublish.view.base.ZPBNRBaseFragment
import com.dortefen.client.module.number.NRPublish.view.fragment.NRDynamicsFragment
import com.dortefen.client.module.number.NRPublish.view.fragment.PublishCateFragment
import com.dortefen.client.module.number.NRPublish.view.fragment.PublishJobTagFragment
import com.dortefen.client.module.number.R

/**
 * The job-post flow: shows its steps one at a time, in the order of the page list (at first the
 * category step alone; the category step hands on the list of its category). Extras "cityId" and
 * "companyId" say where and for whom the job is posted.
 */
class NRPublishActivity : FragmentActivity() {
    /**
     * The category step is built once and kept as the first entry of every pageList, so its key
     * stays the same across setPageList calls.
     */
    private val catePage = PageDetailsVo().apply {
        pageKey = CATE_PAGE
        title = "选择职位类别"
    }
    private var pageList: List<PageDetailsVo> = listOf(catePage)
    /**
     * Keys of the steps that goNextPage, getBtnText and onBackPressed skip; setPageShow edits this
     * set and setPageList empties it.
     */
    private val hiddenPages = mutableSetOf<String?>()
    /**
     * One fragment per page key, kept while the page list stays, so that a step's input survives
     * moving back and forth.
     */
    private val fragments = mutableMapOf<String?, ZPBNRBaseFragment>()
    private var currentKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nrpublish_activity)
        // PageDataManager is static, so the page data and the chosen category are cleared before
        // the extras are read, or it would still hold a previous flow's values.
        PageDataManager.clearPageData()
        PageDataManager.cateId = null
        PageDataManager.cityId = intent.getStringExtra("cityId")
        PageDataManager.companyId = intent.getStringExtra("companyId")
        findViewById<android.view.View>(R.id.nrpublish_back).setOnClickListener { onBackPressed() }
        // Index 0 is always the category step, because pageList starts as listOf(catePage).
        showPage(0)
    }

    /** The steps after the category step; the steps of an earlier category are dropped. */
    fun setPageList(pageList: List<PageDetailsVo>) {
        // Any catePage entry in the incoming list is dropped, so the category step appears once,
        // at index 0; for example, [jobTagPage, catePage, salary] becomes [catePage, jobTagPage,
        // salary].
        this.pageList = listOf(catePage) + pageList.filter { it.pageKey != CATE_PAGE }
        hiddenPages.clear()
        val transaction = supportFragmentManager.beginTransaction()
        // Every fragment except the shown one belongs to the earlier list and is removed.
        // commitNow makes the removal finish before the map is trimmed to match.
        fragments.filterKeys { it != currentKey }.values.forEach { transaction.remove(it) }
        transaction.commitNow()
        fragments.keys.retainAll(setOf(currentKey))
    }

    fun setPageShow(pageKey: String, isShow: Boolean?) {
        // Only an explicit false hides the step; true and null both show it again.
        if (isShow == false) hiddenPages.add(pageKey) else hiddenPages.remove(pageKey)
    }

    fun onCateSelected(cateVo: SpecialCateVo?, isSpecialCate: Boolean, pageDetailsVo: PageDetailsVo?) {
        // The cateId comes from the category step's stored page data, not from cateVo; if that
        // data is missing or is not a CatePageDataVo, cateId becomes null.
        PageDataManager.cateId = (PageDataManager.getPageData(CATE_PAGE) as? CatePageDataVo)?.cateId
        goNextPage(pageDetailsVo)
    }

    /**
     * A non-empty btnText on the page wins. Otherwise the label is "发布" when no shown step follows
     * and "下一步" when one does; for example, on jobTagPage with only a hidden step after it, the
     * label is "发布".
     */
    fun getBtnText(pageDetailsVo: PageDetailsVo?): String =
        pageDetailsVo?.btnText?.takeIf { it.isNotEmpty() } ?: if (nextShown(indexOf(pageDetailsVo)) < 0) "发布" else "下一步"

    fun getNextBtnText(pageDetailsVo: PageDetailsVo?): String = getBtnText(pageDetailsVo)

    /** Shows the shown page after this one; after the last one the flow is done. */
    fun goNextPage(pageDetailsVo: PageDetailsVo?) {
        // A page that is not in the list gives index -1, so the search starts at 0 and lands on
        // the first shown step.
        val next = nextShown(indexOf(pageDetailsVo))
        if (next < 0) {
            setResult(RESULT_OK)
            finish()
        } else {
            showPage(next)
        }
    }

    override fun onBackPressed() {
        val shown = fragments[currentKey]
        // The nearest earlier step that is not hidden, or null on the first shown step.
        val previous = (indexOf(currentKey) - 1 downTo 0).firstOrNull { pageList[it].pageKey !in hiddenPages }
        when {
            // Back first closes the category fragment's edit mode, then moves to an earlier shown
            // step; only when neither applies does the activity itself handle back.
            shown is PublishCateFragment && shown.isEditMode -> shown.exitEditMode()
            previous != null -> showPage(previous)
            else -> super.onBackPressed()
        }
    }

    private fun indexOf(page: PageDetailsVo?) = indexOf(page?.pageKey)

    private fun indexOf(pageKey: String?) = pageList.indexOfFirst { it.pageKey == pageKey }

    /**
     * Returns -1 when the index is the last one or every later step is hidden; goNextPage treats
     * -1 as the end of the flow.
     */
    private fun nextShown(index: Int) =
        (index + 1 until pageList.size).firstOrNull { pageList[it].pageKey !in hiddenPages } ?: -1

    private fun showPage(index: Int) {
        val page = pageList[index]
        val transaction = supportFragmentManager.beginTransaction()
        // The current step is hidden rather than removed, so its fragment and view remain for a
        // later return.
        fragments[currentKey]?.let { transaction.hide(it) }
        val kept = fragments[page.pageKey]
        // Every page key other than catePage and jobTagPage gets a dynamic-rows fragment.
        val fragment = kept ?: when (page.pageKey) {
            CATE_PAGE -> PublishCateFragment()
            JOB_TAG_PAGE -> PublishJobTagFragment()
            else -> NRDynamicsFragment()
        }
        // The page is set again on a kept fragment too, because setPageList may have brought a new
        // PageDetailsVo under the same key.
        fragment.pageDetailsVo = page
        fragments[page.pageKey] = fragment
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.nrpublish_container, fragment)
        transaction.commitNow()
        currentKey = page.pageKey
        // resetTitle runs after commitNow, when the fragment is no longer hidden, so its isHidden
        // check lets the title bar update.
        fragment.resetTitle()
        // Only a fragment that is shown again gets onPageChange; a new one starts through its own
        // lifecycle.
        if (kept != null) fragment.onPageChange(page.pageKey ?: "")
    }

    companion object {
        const val CATE_PAGE = "catePage"
        const val JOB_TAG_PAGE = "jobTagPage"
    }
}
