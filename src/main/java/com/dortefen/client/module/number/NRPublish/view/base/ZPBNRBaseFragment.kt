package com.dortefen.client.module.number.NRPublish.view.base

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dortefen.client.module.number.NRPublish.bean.pageList.PageDetailsVo
import com.dortefen.client.module.number.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A step of the job-post flow in NRPublishActivity: its page, the busy mark of the host, and the
 * requests it runs, which end with its view.
 */
open class ZPBNRBaseFragment : Fragment() {
    var pageDetailsVo: PageDetailsVo? = null
    private val disposables = CompositeDisposable()

    fun setOnBusy(busy: Boolean) {
        activity?.findViewById<View>(R.id.nrpublish_busy)?.visibility = if (busy) View.VISIBLE else View.GONE
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** The host shows this page again under pageName. */
    open fun onPageChange(pageName: String) {
        resetTitle()
    }

    /** Shows this page's title in the host's title bar while the page is shown. */
    fun resetTitle() {
        if (!isHidden) activity?.findViewById<TextView>(R.id.nrpublish_title)?.text = pageDetailsVo?.title
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
