/*
 * Loads a house category's tabs on the io scheduler for the "cate" extra and, back on the main
 * thread, fills a ViewPager with one feed fragment per tab. The subscription is kept so onDestroy
 * can cancel a load still running, so showTabs is not called after the activity is gone. A failed
 * load is only printed, leaving the pager without an adapter.
 */
package com.dortefen.housecommon.category

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dortefen.housecommon.R
import com.dortefen.housecommon.category.fragment.HouseTabPageFeedStaggeredFragment
import com.dortefen.housecommon.category.model.HouseCategoryTabsData
import com.dortefen.housecommon.category.network.CategoryRequestApi
import com.dortefen.wbrouter.annotation.Route
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A house category page (extra "cate"): its tabs from the API, one feed tab each in a pager. Each
 * tab gets its data before its view exists; the first is the selected one.
 */
@Route("/house/category")
class HouseCategoryTabActivity : FragmentActivity() {
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.house_category_tab_activity)
        // A missing extra is sent as an empty cate.
        val cate = intent.getStringExtra("cate") ?: ""
        // exec()'s result is cast to HouseCategoryTabsData; any other type makes the callable fail
        // and goes to the error handler.
        subscription = Observable.fromCallable { CategoryRequestApi.getCategoryTabs(cate).exec() as HouseCategoryTabsData }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showTabs(it, cate) }, { it.printStackTrace() })
    }

    private fun showTabs(data: HouseCategoryTabsData, cate: String) {
        findViewById<ViewPager>(R.id.house_category_pager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = data.tabs.size

            override fun getItem(position: Int): Fragment = HouseTabPageFeedStaggeredFragment.newInstance(position).apply {
                // Only position 0 is marked selected; a null pageType becomes empty.
                setTabData(data.tabs[position], position == 0, data.pageType ?: "", cate)
            }
        }
    }

    override fun onDestroy() {
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
