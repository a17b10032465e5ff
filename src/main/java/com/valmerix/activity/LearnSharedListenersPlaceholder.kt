// PLACEHOLDER for home: replaced when the owner's class lands
// (BannersListObserver, AnalyticCountObserver, BaseFragActivityObserver and LearnClickListener stand
// in activity/LearnSharedListeners.kt, which stays out of the build with LearnFragmentNew; the
// analysis and banner-carousel branches below are also in that file. Delete this file when
// LearnSharedListeners.kt enters the build.)
package com.valmerix.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.valmerix.datamodels.BannerData
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.TestKotActivity
import retrofit2.Response

class BannersListObserver @JvmOverloads constructor(private val host: Any, private val kind: Int = 0) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is TestKotActivity && kind == 3) {
            @Suppress("UNCHECKED_CAST")
            val banners = (value as? Response<ArrayList<BannerData>>)?.body() ?: return
            host.bannersPagerAdapter.banners.clear()
            host.bannersPagerAdapter.banners.addAll(banners)
            host.bannersPagerAdapter.notifyDataSetChanged()
        } else if (host is AnalysisFragNewKot) {
            host.onResponseInit62(host, value as Response<*>?)
        }
    }
}

class AnalyticCountObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is AnalysisFragNewKot) onAnalyticCount(host, value)
    }
}

class BaseFragActivityObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is AnalysisFragNewKot) host.initFragmentLambda15(host, value as Int?)
    }
}

class LearnClickListener(private val host: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 6) host.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
