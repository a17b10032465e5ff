package com.valmerix.ui

import com.valmerix.humanities.R
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.valmerix.activity.AnalysisNewObserver
import com.valmerix.activity.AnalyticCountObserver
import com.valmerix.activity.AttemptedTestObserver
import com.valmerix.activity.BannersListObserver
import com.valmerix.activity.BaseFragActivityObserver
import com.valmerix.activity.BaseFragCourseObserver
import com.valmerix.activity.CountObserver
import com.valmerix.activity.CourseListOfAttemptedTestObserver
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.RecommendedTestObserver
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.datamodels.Test
import com.valmerix.fragment.RecommendedTestActivityObserver
import com.valmerix.fragment.WeakTopicsObserver
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.ui.fragments.BaseFragActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.facebook.shimmer.ShimmerFrameLayout

@Keep
class AnalysisFragNewKot : BaseFragment() {

    private lateinit var userCacheManager: UserCacheManager
    private val coursePosLiveData: MutableLiveData<Int> = MutableLiveData()
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = arrayListOf()
    private var testArrayListReversed: ArrayList<Test>? = null
    private var test: ArrayList<Any> = arrayListOf()


    private var isFromMyAnalysis: Boolean? = null

    /**
     * isScreen picks the message: 0, 1, 7 and 30 have their own text, 111 means too little
     * activity, and any other value uses the generic "not attempted" text. When isLayoutVisible is
     * false, 11 only hides the no-data view and leaves the rest as it is.
     */
    private fun showNoDataView(isLayoutVisible: Boolean, isScreen: Int) {
        val strMessage = when (isScreen) {
            0 -> "${userCacheManager.userName}, " + getString(R.string.you_have_not_attempted_any_test)
            1 -> "${userCacheManager.userName}" + ", You have not attempted any tests yesterday"
            7 -> "${userCacheManager.userName}" + ", You have not attempted any tests in the last 7 days"
            30 -> "${userCacheManager.userName}" + ", You have not attempted any tests in the last 30 days"
            else -> "${userCacheManager.userName}, " + getString(R.string.you_have_not_attempted_any_test)
        }
        if (isLayoutVisible) {
            binding.llMainCOntent.visibility = View.GONE
            binding.viewTop.visibility = View.GONE
            binding.clwatchVideo2.visibility = View.VISIBLE
            binding.nodataView.root.visibility = View.VISIBLE
            // 111: not enough activity to build any analysis
            if (isScreen == 111) {
                binding.horizotalFIlterParent.visibility = View.GONE
                binding.parent.visibility = View.GONE
                binding.tvReportHeader.visibility = View.GONE
                binding.imageView3.visibility = View.GONE
                binding.allAnalysis.visibility = View.GONE
                (binding.nodataView.ivNoData as ImageView).setImageResource(R.drawable.ic_emptystate)
                (binding.nodataView.tvNoDataMessage as TextView).text =
                    "You don’t have enough activity to generate analysis"
                binding.nodataView.tvButton.text="Continue Learning"
            }else{
                binding.parent.visibility = View.VISIBLE
                binding.allAnalysis.visibility = View.VISIBLE
                binding.horizotalFIlterParent.visibility = View.VISIBLE
                (binding.nodataView.ivNoData as ImageView).setImageResource(R.drawable.ic_test)
                (binding.nodataView.tvNoDataMessage as TextView).text = strMessage
                binding.nodataView.tvButton.text=  getString(R.string.attempt_a_test)
            }
            binding.nodataView.tvButton.visibility = View.VISIBLE
            binding.nodataView.tvButton.setOnClickListener {
                // With 111 the button closes the host. isFromMyAnalysis true means
                // RecommendedTestActivity hosts this fragment; false or null means
                // BaseFragActivity, matching how initFragment casts the host.
                if (isScreen == 111) {
                    if (isFromMyAnalysis != null) {
                        if (isFromMyAnalysis == true) {
                            (activity as RecommendedTestActivity).finish()
                        } else {
                            (activity as BaseFragActivity).finish()
                        }
                    } else {
                        (activity as BaseFragActivity).finish()
                    }
                } else {
                    // If no activity handles the intent, the error is only printed and the tap
                    // does nothing visible.
                    try {
                        startActivity(
                            Intent(
                                requireContext(),
                                UnAttemptedTestActivity::class.java
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }

            }
        } else {
            binding.clwatchVideo2.visibility = View.GONE
            if (isScreen == 11) {
                binding.nodataView.root.visibility = View.GONE
            } else {
                binding.nodataView.root.visibility = View.GONE
                binding.parent.visibility = View.VISIBLE
                binding.horizotalFIlterParent.visibility = View.VISIBLE
                binding.viewTop.visibility = View.VISIBLE
                binding.llMainCOntent.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Hides the main content while the loading shimmer and quote are shown.
     */
    private fun startShimmerHideView() {
        binding.llMainCOntent.setVisibility(View.GONE)
        binding.shimmerVIew2.tvQuote.text = CommonUtil.getNextQuote(requireContext())
        CommonUtil.startShimmer(binding.shimmerVIew2.shimmerFrameLayout as ShimmerFrameLayout)
    }

    /**
     * Used when loading ends with nothing to show: the content, top view and parent all stay
     * hidden.
     */
    private fun stopShimmerAndHideVIews() {
        CommonUtil.stopShimmer(binding.shimmerVIew2.shimmerFrameLayout as ShimmerFrameLayout)
        binding.llMainCOntent.setVisibility(View.GONE)
        binding.viewTop.setVisibility(View.GONE)
        binding.parent.setVisibility(View.GONE)
    }

    private fun stopShimmerAndShowView() {
        CommonUtil.stopShimmer(binding.shimmerVIew2.shimmerFrameLayout as ShimmerFrameLayout)
        binding.tabAnaylContent.setVisibility(View.VISIBLE)
        binding.llMainCOntent.setVisibility(View.VISIBLE)
    }

    /**
     * Returns the title of the first test whose accuracy (key 1) or percentile (key 2) exactly
     * equals value as a Float. Any other key, or no match, gives "". testArrayListReversed must be
     * set before this is called.
     */
    fun getTitle(value: Float, key: Int): String {
        testArrayListReversed!!.forEach {
            when (key) {
                1 -> {
                    if (value == it.accuracy.toFloat()) {
                        return it.title
                    }
                }

                2 -> {
                    if (value == it.percentile.toFloat()) {
                        return it.title
                    }
                }
            }
        }
        return ""
    }

    /**
     * Both checks can match the same pos, and then the second scroll is issued last. For example,
     * with 10 items and pos 6, it scrolls to 8 and then back to 3. For pos 5 in a longer list, it
     * scrolls to 7. If mResponseList is null, only pos 0 triggers the second scroll.
     */
    fun highlightPosition(pos: Int) {
        if (pos >= 3) {
            Log.d("AnalysisActivity", "highlightPosition: ---->4")
            val manager = binding.tabAnaylContent.layoutManager
            manager?.smoothScrollToPosition(
                binding.tabAnaylContent,
                null,
                pos + 2
            )
        }
        if (pos == (mResponseList?.size?.minus(4) ?: 0)) {
            val manager = binding.tabAnaylContent.layoutManager
            manager?.smoothScrollToPosition(
                binding.tabAnaylContent,
                null,
                pos - 3
            )
        }
    }

    fun initFragment() {
        CommonUtil.startShimmer(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
        CommonUtil.applyStatusBarStyle(requireActivity())
        // Bundle.getBoolean gives false when the key is absent, so null here only means the
        // fragment has no arguments.
        isFromMyAnalysis = arguments?.getBoolean("IS_NOT_SHOW_TOP")
        Log.d("AnalysisActivity", "initialize22: ..." + isFromMyAnalysis)
        // postValue is delivered later on the main thread, so the observer added at the end of
        // this method still receives 0 as the initial position.
        coursePosLiveData.postValue(0)
        clearAnalysisPrvsData()
        initializeList()
        observeDataForCourseListOfAttemptedTest()
        observeGetUserAnalyticCount()
        // If the host is neither expected type, the cast fails, these observers are skipped, and
        // the rest of the setup still runs.
        try {
            if (isFromMyAnalysis != null) {
                if (isFromMyAnalysis == true) {
                    binding.toolbar.root.setVisibility(View.GONE)
                    binding.appBarLayout.setVisibility(View.GONE)

                    (activity as RecommendedTestActivity).r.observe(
                        viewLifecycleOwner,
                        RecommendedTestActivityObserver(this, 2)
                    )
                    (activity as RecommendedTestActivity).s.observe(
                        viewLifecycleOwner,
                        RecommendedTestObserver(this, 3)
                    )
                } else {
                    (activity as BaseFragActivity).m.observe(
                        viewLifecycleOwner,
                        BaseFragActivityObserver(this, 2)
                    )
                    (activity as BaseFragActivity).n.observe(
                        viewLifecycleOwner,
                        BaseFragCourseObserver(this, 1)
                    )
                }
            } else {
                (activity as BaseFragActivity).m.observe(
                    viewLifecycleOwner,
                    BaseFragActivityObserver(this, 2)
                )
                (activity as BaseFragActivity).n.observe(
                    viewLifecycleOwner,
                    BaseFragCourseObserver(this, 1)
                )
            }

        } catch (e: ClassCastException) {
            e.printStackTrace()
            Log.d("AnalysisActivity", "onStart: /.")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.pageTitleTv.setVisibility(View.GONE)
        mViewModel.getCourseListOfAttemptedTestLiveData.observe(
            viewLifecycleOwner,
            CourseListOfAttemptedTestObserver(this, 2)
        )
        // The observers bound to the fragment instead of viewLifecycleOwner outlive the view.
        // Calling this method again adds another copy of each, except the two that are removed
        // first below.
        mViewModel.getAnalysisNewLiveData.observe(this, AnalysisNewObserver(
            this, 1))
        try {
            mViewModel.getAnalyticCountLiveData.observe(viewLifecycleOwner,
                AnalyticCountObserver(this, 4))
        } catch (e: Exception) {
            Log.d("AnalysisActivity", "onStart: ${e.message}")
        }
        mViewModel.getCourseStatsLiveData.observe(viewLifecycleOwner, CourseStateObserver(this, 0))
        mViewModel.getCourseStatsByCategoryLiveData.observe(this, CourseStatsByCategoryObserver(this, 0))
        mViewModel.getWeakTopicsLiveData.observe(this, WeakTopicsObserver(this, 1))
        mViewModel.getAttemptesTestLiveData.observe(this, AttemptedTestObserver(this, 2))
        // Existing observers are removed first so that repeated initFragment calls don't stack
        // BannersListObserver instances.
        mViewModel.getEnrolledCourseLiveData.removeObservers(this)
        mViewModel.getEnrolledCourseLiveData.observe(
            this,
            BannersListObserver(this, 2)
        )
        // The same applies here: without this, CountObserver would be attached once per call and
        // would get each position more than once.
        coursePosLiveData.removeObservers(this)
        coursePosLiveData.observe(this, CountObserver(this, 2))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

}
