/*
 * Shows one publish step as a list of form items, taken from page data cached under this page's
 * pageKey in PageDataManager or else loaded from the server, and lets the user fill each item in a
 * dialog or an activity chosen by its module type code. Loaded data is parsed, stored both in
 * pageVo and in the shared page data, and rendered through updateTemplateViews. Every editor calls
 * back into refreshList, which rebuilds the visible items and the bottom button state from pageVo.
 * The next button sends pageVo's publishParams to a server check and moves on only when the check
 * reports valid.
 */
package com.dortefen.client.module.number.NRPublish.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.client.module.number.R
import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynBaseVo
import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynCheckVo
import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynamicsVo
import com.dortefen.client.module.number.NRPublish.bean.dynamics.car.DnyCarVo
import com.dortefen.client.module.number.NRPublish.bean.dynamics.doublepick.DnyDoubleWheelVo
import com.dortefen.client.module.number.NRPublish.bean.dynamics.range.DnyRangeSalaryVo
import com.dortefen.client.module.number.NRPublish.bean.dynamics.salary.DnySalarySingleVo
import com.dortefen.client.module.number.NRPublish.bean.dynamics.singlepick.DnySingleWheelVo
import com.dortefen.client.module.number.NRPublish.bean.dynamics.wheelpick.DnySalaryDoubleVo
import com.dortefen.client.module.number.NRPublish.bean.pageData.dynamics.DynPageDataVo
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager
import com.dortefen.client.module.number.NRPublish.manager.PublishTracker
import com.dortefen.client.module.number.NRPublish.task.NRDynamicsCheckTask
import com.dortefen.client.module.number.NRPublish.task.NRDynamicsTask
import com.dortefen.client.module.number.NRPublish.view.NRPublishActivity
import com.dortefen.client.module.number.NRPublish.view.activity.NRCarModeActivity
import com.dortefen.client.module.number.NRPublish.view.adapter.DynamicsListAdapter
import com.dortefen.client.module.number.NRPublish.view.base.ZPBNRBaseFragment
import com.dortefen.client.module.number.NRPublish.view.dialog.DnyDoubleWheelDialog
import com.dortefen.client.module.number.NRPublish.view.dialog.DnyRangeDialog
import com.dortefen.client.module.number.NRPublish.view.dialog.DnySalarySingleDialog
import com.dortefen.client.module.number.NRPublish.view.dialog.DnySingleWheelDialog
import com.dortefen.client.module.number.NRPublish.view.dialog.NRDoubleWheelLimitDialog
import com.dortefen.client.module.number.NRPublish.view.widgets.NRBottomView
import com.dortefen.client.module.number.NRPublish.view.widgets.NRNetErrorView
import com.dortefen.client.module.number.publish.bean.PublishActionListVo
import com.dortefen.client.module.number.publish.util.ClickUtils
import com.dortefen.client.module.number.publish.util.ListUtils
import com.dortefen.client.module.number.publish.utils.ErrorHandler
import com.dortefen.hrg.utils.log.Logger
import com.dortefen.hrg.zpb.zrequest.bean.ZRequestResult
import com.dortefen.zpb.platform.api.toast.ToastPlatform
import io.reactivex.android.schedulers.AndroidSchedulers

class NRDynamicsFragment : ZPBNRBaseFragment() {

    val TAG: String = NRDynamicsFragment::class.java.simpleName

    private var netErrorView: NRNetErrorView? = null
    private var bottomView: NRBottomView? = null

    private var listAdapter: DynamicsListAdapter? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Current template data, null until restored or loaded; buildVisibleItems reads it for the
     * list and checkBeforeNext reads its publishParams.
     */
    private var pageVo: DynamicsVo? = null

    /**
     * Side output of buildVisibleItems, so it is only current after that method has run; it stays
     * false until every required item has non-empty contentValue.
     */
    private var buttonEnabled = false

    /**
     * Key names of required items already revealed; the code here never clears it, so an item once
     * shown stays in the list even if its value is emptied later.
     */
    private val keyNames: MutableSet<String> = mutableSetOf()

    /**
     * Retrying after a failed or empty load simply repeats the full load.
     */
    private fun onErrorViewClick(view: View) {
        loadData()
    }

    /**
     * Any action-list change reported by the adapter rebuilds the whole list, not just one row.
     */
    private fun onActionListChanged(vo: PublishActionListVo?) {
        refreshList()
    }

    /**
     * Tracks the click first, then picks an editor by moduleTypeCode; a branch does nothing if the
     * context is gone or baseVo is not of the expected type. Each editor gets the item's own
     * baseVo and a refreshList callback, and refreshList reads contentValue from those same
     * objects to recompute the list and button.
     */
    private fun onItemClick(view: View, position: Int, vo: DynamicsVo.DynamicsItemVo) {
        trackItemClick(vo.baseVo)
        when (vo.moduleTypeCode) {
            14 -> {
                val baseVo = vo.baseVo as? DnySalaryDoubleVo
                if (context != null && baseVo != null) {
                    NRDoubleWheelLimitDialog(
                        context!!,
                        baseVo,
                        { refreshList() }
                    ).show()
                }
            }
            32 -> {
                val baseVo = vo.baseVo as? DnySingleWheelVo
                if (context != null && baseVo != null) {
                    DnySingleWheelDialog(
                        context!!,
                        baseVo,
                        { refreshList() }
                    ).show()
                }
            }
            38 -> {
                val baseVo = vo.baseVo as? DnyCarVo
                if (context != null && baseVo != null) {
                    NRCarModeActivity.start(context!!, baseVo, { refreshList() })
                }
            }
            31 -> {
                val baseVo = vo.baseVo as? DnyDoubleWheelVo
                if (context != null && baseVo != null) {
                    val yearDialog = DnyDoubleWheelDialog(
                        context!!,
                        baseVo,
                        { refreshList() }
                    )
                    // Trace keys raised inside the dialog are forwarded to trackDialogShow; the
                    // dialog's own first show is tracked by hand right after show.
                    yearDialog.setWheelDialogListener { traceKey, wheelVo ->
                        trackDialogShow(yearDialog, traceKey, wheelVo)
                    }
                    yearDialog.show()
                    trackDialogShow(yearDialog,
                        "zp_publish_template_pop_show",
                        baseVo)
                }
            }
            43 -> {
                val baseVo = vo.baseVo as? DnySalarySingleVo
                if (context != null && baseVo != null) {
                    DnySalarySingleDialog(
                        context!!,
                        baseVo,
                        { refreshList() }
                    ).show()
                }
            }
            41 -> {
                val baseVo = vo.baseVo as? DnyRangeSalaryVo
                if (context != null && baseVo != null) {
                    DnyRangeDialog(
                        context!!,
                        baseVo,
                        { refreshList() }
                    ).show()
                }
            }
            else -> {
                // Unhandled type codes are only logged, so such items stay unclickable in effect.
                Logger.d(TAG, "点击的组件了没有处理的组件keyName:${vo.keyName}")
            }
        }
    }

    /**
     * buildVisibleItems must run before setEnable, because it is what recomputes buttonEnabled.
     */
    private fun refreshList() {
        listAdapter?.setData(buildVisibleItems())
        listAdapter?.notifyDataSetChanged()
        bottomView?.setEnable(buttonEnabled)
    }

    /**
     * A null or empty template shows the error view instead of updating the list; the button still
     * takes the last computed buttonEnabled, which is false if no list was ever built.
     */
    private fun updateTemplateViews() {
        if (!ListUtils.isEmpty(pageVo?.template)) {
            netErrorView?.visibility = View.GONE
            listAdapter?.setData(buildVisibleItems())
            listAdapter?.notifyDataSetChanged()
        } else {
            netErrorView?.visibility = View.VISIBLE
        }
        bottomView?.setEnable(buttonEnabled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.nr_dynamics_fragment, container, false)
        initView(view)
        initListener()
        initData()
        // A page-show event is tracked on every view creation, including when cached data is
        // reused.
        val datas: MutableMap<String?, String?> = mutableMapOf()
        datas["pageKey"] = pageDetailsVo?.pageKey ?: ""
        PublishTracker.track(this, "zp_b_publish_dynamics_show", "zp_b_step_publish", datas).execute()
        return view
    }

    /**
     * A non-empty cached template skips the network; an empty or missing one triggers loadData.
     */
    private fun initData() {
        if (getPageData().pageVo?.template?.isNotEmpty() == true) {
            pageVo = getPageData().pageVo
            updateTemplateViews()
        } else {
            loadData()
        }
    }

    private fun initListener() {
        bottomView?.setBtnListener { view -> onNextClick(view) }
        netErrorView?.setErrorListener (::onErrorViewClick)

        listAdapter?.setActionListener(::onActionListChanged)
        listAdapter?.setOnItemClickListener(::onItemClick)
    }

    private fun initView(view: View) {
        // Button text comes from the host only when it is an NRPublishActivity; otherwise btnTv is
        // set to null.
        netErrorView = view.findViewById(R.id.netErrorView) as NRNetErrorView?
        bottomView = view.findViewById(R.id.bottomLayout) as NRBottomView?
        bottomView?.btnTv = (activity as? NRPublishActivity)?.getBtnText(pageDetailsVo)

        recyclerView = view.findViewById(R.id.dynamics_rv) as RecyclerView?
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        listAdapter = DynamicsListAdapter(context)
        recyclerView?.adapter = listAdapter
    }

    private fun onNextClick(view: View) {
        // Repeated fast taps are dropped before tracking, so neither the event nor the check is
        // sent twice.
        if (ClickUtils.isFastClick()) return
        val datas: MutableMap<String?, String?> = mutableMapOf()
        datas["pageKey"] = pageDetailsVo?.pageKey ?: ""
        PublishTracker.track(this, "zp_b_publish_dynamics_next_click", "zp_b_step_publish", datas).execute()
        checkBeforeNext()
    }

    /**
     * Sets the busy state until onCheckResult or onCheckError clears it; category, city and
     * company ids come from PageDataManager, and publishParams from pageVo may be null if nothing
     * was loaded.
     */
    private fun checkBeforeNext() {
        setOnBusy(true)
        val nrDynamicsCheckTask = NRDynamicsCheckTask(
            pageDetailsVo?.checkUrl,
            PageDataManager.cateId,
            PageDataManager.cityId,
            PageDataManager.companyId,
            pageVo?.publishParams
        )
        // Result is observed on the main thread because both handlers touch views and the host
        // activity.
        addDisposable(
            nrDynamicsCheckTask.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onCheckResult, ::onCheckError)
        )
    }

    /**
     * Missing data or a null valid flag counts as invalid; if the message is also empty, nothing
     * is shown and the user stays on the page with no feedback.
     */
    private fun onCheckResult(result: ZRequestResult<DynCheckVo>) {
        setOnBusy(false)
        val data = result.data
        val valid = data?.valid ?: false
        if (valid) {
            (activity as? NRPublishActivity)?.goNextPage(pageDetailsVo)
        } else {
            if (!TextUtils.isEmpty(data?.msg)) {
                ToastPlatform.show(data?.msg)
                val datas: MutableMap<String?, String?> = mutableMapOf()
                datas["toast"] = data?.msg?:""
                datas["pageKey"] = pageDetailsVo?.pageKey?:""
                PublishTracker.track(this, "zp_b_publish_dynamics_failedreason", "zp_b_step_publish", datas).execute()
            }
        }
    }

    private fun onCheckError(e: Throwable) {
        setOnBusy(false)
        ErrorHandler.handle(e)
    }

    /**
     * A null item tracks nothing; a missing keyName is sent as an empty string.
     */
    private fun trackItemClick(vo: DynBaseVo?) {
        vo?.run {
            val datas: MutableMap<String?, String?> = mutableMapOf()
            datas["key_module_id"] = keyName?:""
            datas["pageKey"] = pageDetailsVo?.pageKey?:""
            PublishTracker.track(this@NRDynamicsFragment, "zp_b_publish_dynamics_click", "zp_b_step_publish", datas).execute()
        }
    }

    /**
     * Loads the template for the current category and city; success goes to dispatchListResult,
     * failure to onListError.
     */
    private fun loadData() {
        setOnBusy(true)
        val nrDynamicsTask =
            NRDynamicsTask(
                pageDetailsVo?.dataUrl,
                PageDataManager.cateId,
                PageDataManager.cityId
            )
        addDisposable(
            nrDynamicsTask.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::dispatchListResult,::onListError)
        )
    }

    private fun onListError(e: Throwable) {
        setOnBusy(false)
        netErrorView?.visibility = View.VISIBLE
        ErrorHandler.handle(e)
    }

    /**
     * Each item's baseVo is parsed before the data is stored, since clicks and visibility rules
     * read baseVo. Storing into the shared page data lets initData reuse it when this step is
     * created again. Non-null data with an empty template still ends in the error view through
     * updateTemplateViews.
     */
    private fun dispatchListResult(result: ZRequestResult<DynamicsVo>) {
        setOnBusy(false)
        val data = result.data
        if (data == null) {
            netErrorView?.visibility = View.VISIBLE
        } else {
            data.template?.forEach { item ->
                item.parseBaseVo()
            }
            pageVo = data
            getPageData().pageVo = pageVo
            updateTemplateViews()
        }
    }

    /**
     * Always returns a DynPageDataVo: if the slot for this pageKey is empty or holds another type,
     * a fresh one is created and stored there, replacing what was there.
     */
    private fun getPageData(): DynPageDataVo {
        val vo = PageDataManager.getPageData(pageDetailsVo?.pageKey)
        var realVo: DynPageDataVo? = null
        if (vo is DynPageDataVo) {
            realVo = vo
        }
        if (realVo == null) {
            realVo = DynPageDataVo()
            PageDataManager.setPageData(pageDetailsVo?.pageKey, realVo)
        }
        return realVo
    }

    /**
     * Returns the whole template once all required items are filled; before that only required
     * items are returned, revealed one at a time.
     */
    private fun buildVisibleItems(): List<DynamicsVo.DynamicsItemVo> {
        val visible = mutableListOf<DynamicsVo.DynamicsItemVo>()
        pageVo?.template?.let { template ->
            val mustList = mutableListOf<DynamicsVo.DynamicsItemVo>()
            template.forEach { item ->
                if (item.isMust == true) {
                    mustList.add(item)
                }
            }
            // all on an empty list is true, so a template with no required items enables the
            // button and shows every item at once.
            buttonEnabled = mustList.all { (it.baseVo?.contentValue ?: "").isNotEmpty() }
            if (buttonEnabled) {
                return template
            }

            // Required items are revealed step by step: filled or already shown ones stay,
            // and listing stops after the first empty one.
            var canAddNext = false
            // Example with required A filled, B and C empty and nothing recorded: A is added and
            // skips ahead; B is the first empty one, so it is added and sets canAddNext; C is then
            // skipped, giving [A, B]. Once B is filled, A and B pass and C becomes the new last
            // shown item.
            for (item in mustList) {
                val hasContent = (item.baseVo?.contentValue ?: "").isNotEmpty()
                val exists = keyNames.contains(item.keyName)
                // An empty item never shown before is added only if no earlier item has already
                // stopped the listing.
                if (!hasContent && !exists) {
                    if (canAddNext) {
                        continue
                    }
                    visible.add(item)
                    item.keyName?.let { keyNames.add(it) }
                } else {
                    visible.add(item)
                    item.keyName?.let { keyNames.add(it) }
                    // Only an item that was shown earlier and is now empty falls through to stop
                    // the listing, like a newly revealed empty item does.
                    if (!exists || hasContent) {
                        continue
                    }
                }
                canAddNext = true
            }
        }
        return visible
    }

    /**
     * A null or empty trace key tracks nothing; key_module_id is added only when the item has a
     * non-empty keyName, and the event is reported against the dialog rather than this fragment.
     */
    fun trackDialogShow(
        doubleWheelDialog: DnyDoubleWheelDialog,
        traceKey: String?,
        vo: DnyDoubleWheelVo?
    ) {
        if (traceKey == null || TextUtils.isEmpty(traceKey)) return
        val map = HashMap<String, String>()
        if (vo != null && !TextUtils.isEmpty(vo.keyName)) {
            map["key_module_id"] = vo.keyName ?: ""
        }
        PublishTracker.track(doubleWheelDialog, traceKey, "zp_b_step_publish", map).execute()
    }


}
