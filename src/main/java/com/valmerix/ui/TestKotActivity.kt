/*
 * Shows a banner screen built around a LoopingViewPager. onCreate sets up the user cache and a
 * BannerPagerAdapter, then builds CommonParams holding the cached token and an apiKey entry.
 * BannersLoader is started in lifecycleScope with those params. The pager gets the adapter and an
 * AutoScroller tied to the activity lifecycle, and BannersListObserver watches the view model's
 * getBannersListLiveData.
 */
package com.valmerix.ui

import com.valmerix.humanities.R
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.valmerix.activity.BannersListObserver
import com.valmerix.databinding.TestActivityBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.valmerix.viewPagerLooping.BannerPagerAdapter
import com.valmerix.viewPagerLooping.LoopingViewPager
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.valmerix.viewmodels.AnalysisViewModel
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch

class TestKotActivity : Hilt_TestKotActivity<TestActivityBinding>() {
    lateinit var userCacheManager: UserCacheManager
    lateinit var bannersPagerAdapter: BannerPagerAdapter
    private val viewModel: AnalysisViewModel by viewModels()
    companion object{
        const val DEFAULT_PAGE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(binding.root)
        this.userCacheManager = UserCacheManager(this)
        this.bannersPagerAdapter = BannerPagerAdapter(this)

        val builder = CommonParams.Builder()
        // Each add call takes the value first and the key second. The token comes from the
        // UserCacheManager created just above.
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params: CommonParams = CommonParams(builder)

        // Because this runs in lifecycleScope, the coroutine that builds BannersLoader is
        // cancelled along with the activity.
        lifecycleScope.launch {
            BannersLoader(this@TestKotActivity, params)
        }
        with(binding) {
            vpPager.adapter = bannersPagerAdapter
            // The AutoScroller is not stored in a field. It receives the pager and this activity's
            // lifecycle directly.
            AutoScroller(binding.vpPager, lifecycle, 3000)
        }
        viewModel.getBannersListLiveData.observe(this, BannersListObserver(this, 3))
    }

    /**
     * Checks imageView14, tvUpgradeToInfinity and vpPager in that order, keeping the current id so
     * the first missing view is named in the exception. tvUpgradeToInfinity must exist, but it is
     * not kept in the binding.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.test_layout, null, false)
        var id = R.id.imageView14
        val imageView14 = ViewBindings.findChildViewById<ImageView>(view, id)
        if (imageView14 != null) {
            id = R.id.tvUpgradeToInfinity
            if ((ViewBindings.findChildViewById<TextView>(view, id)) != null) {
                id = R.id.vpPager
                val vpPager = ViewBindings.findChildViewById<LoopingViewPager>(view, id)
                if (vpPager != null) {
                    return TestActivityBinding(view as ConstraintLayout, imageView14, vpPager)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
