package com.valmerix.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.ActivityClickListener
import com.valmerix.activity.ActivityClickListener2
import com.valmerix.activity.AnalysisNewObserver
import com.valmerix.activity.AnalyticCountObserver
import com.valmerix.activity.AttemptedTestObserver
import com.valmerix.activity.BannersListObserver
import com.valmerix.activity.BaseFragActivityObserver
import com.valmerix.activity.BaseFragCourseObserver
import com.valmerix.activity.CountObserver
import com.valmerix.activity.CourseListOfAttemptedTestObserver
import com.valmerix.activity.LearnClickListener
import com.valmerix.activity.LearnTabClickListener
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.RecommendedTestObserver
import com.valmerix.activity.SubCourseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapterk.HeaderAdapter
import com.valmerix.adapterk.InsightAdapter
import com.valmerix.adapterk.WeakTopicAdapter
import com.valmerix.databinding.AnalysisFragmentBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.AnalysisSummary
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.TestAnalysis
import com.valmerix.datamodels.TimelineViewedContent
import com.valmerix.fragment.RecommendedTestActivityObserver
import com.valmerix.fragment.WeakTopicsObserver
import com.valmerix.humanities.R
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.model.FilterCat
import com.valmerix.model.ResponseCoursesListForStatsFilter
import com.valmerix.model.ResponseNewAnalysis
import com.valmerix.retrofit2.CommonParams
import com.valmerix.sharedpref.SharedPrefHelper
import com.valmerix.ui.fragments.AnalysisBottomSheetFragment
import com.valmerix.ui.fragments.BaseFragActivity
import com.valmerix.ui.fragments.CategoryFilterDialogFragment
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.AnalysisViewModel
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import retrofit2.Response

/**
 * Kept for code shrinkers so the fragment class and its public handler methods survive by name.
 * The fragment holds all filter state in its own fields and reaches the data only through the
 * shared view model.
 */
@Keep
class AnalysisFragNewKot : BaseFragment() {
    /**
     * Read by initFragment, so it must be assigned before onViewCreated runs; every handler below
     * writes straight into these views.
     */
    lateinit var binding: AnalysisFragmentBinding
    /**
     * Assigned in onAttach, so click handlers and response handlers can log events only after the
     * fragment has been attached.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set to true when the chosen time window is 1, 7 or 30 days; in that case the time handler
     * requests course stats and weak topics for the chosen window. It is set to false for All Time
     * and by the category handlers.
     */
    private var shouldCallboth: Boolean? = null
    /**
     * Course list from the server, with a sentinel entry whose course id is 0 inserted at index 0,
     * so header position 0 means all courses. The time-filter handlers also read the entry at the
     * time-filter index when they pick a course id. It is an empty list after initializeList and
     * null before it, which the !! reads in the time handlers depend on.
     */
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = null
    /**
     * Set from the tapped course chip; it is inserted into the students-scoring sentence when a
     * single course is chosen.
     */
    private var courseName: String? = null
    /**
     * Course id for the current time-window request and for weak-topic paging. It falls back to
     * "0" when no course entry matches, and onCreateViewClick1 also sends "0" when it is still
     * null.
     */
    private var courseId: String? = null
    /**
     * Read from the IS_NOT_SHOW_TOP argument. true means the host is a RecommendedTestActivity,
     * and false or missing means a BaseFragActivity; the activity casts throughout depend on this
     * choice.
     */
    private var isFromMyAnalysis: Boolean? = null
    /**
     * Enrolled-course dictionary stored by onResponseInit62. The category filter dialog opens only
     * when its userCategoriesOfInterest list holds more than one entry.
     */
    private var enrolledCategory: CourseDictionary? = null
    /**
     * Four time-window labels whose order matches the time-filter index 0..3: All Time, Yesterday,
     * 7 days, 30 days.
     */
    private var allTimeTist: ArrayList<String>? = null
    private var coursesNames: ArrayList<String>? = null
    /**
     * Good and bad insight texts are appended here as responses arrive. clearAnalysisPrvsData
     * empties both lists so a reload does not stack old insights on new ones.
     */
    private var insightGoodNew: ArrayList<String>? = null
    private var insightBadNew: ArrayList<String>? = null
    private var insightView = false
    private var goodInsightAdapter: InsightAdapter? = null
    private var badInsightAdapter: InsightAdapter? = null
    /**
     * Holds at most the first ten test results of the latest response. It is the source from which
     * testArrayListReversed is built.
     */
    private var testArrayList: ArrayList<Test>? = null
    /**
     * Attempted-question count stored as text from the latest analysis response.
     */
    private var totalAttmptedQest: String? = null

    /**
     * Resolved against the activity, so the view model and its LiveData outlive this fragment and
     * are shared with the host. Being lazy, it must not be read before the fragment is attached,
     * because requireActivity would throw.
     */
    private val mViewModel: AnalysisViewModel by lazy {
        ViewModelProvider(requireActivity())[AnalysisViewModel::class.java]
    }

    /**
     * Every write through this field uses safe calls, so when it is null the preference write is
     * skipped without an error.
     */
    private var defaultPreferences: SharedPreferences? = null

    /**
     * A tap on a course chip selects it and reloads the analysis for that course.
     */
    private val mHeaderAdapter = HeaderAdapter { data, position ->
        onCourseItemClicked(data, position)
    }

    /**
     * Pattern "#" prints whole numbers only; for example 12.6 is shown as "13". The pie slice
     * values use it.
     */
    private val df: DecimalFormat = DecimalFormat("#")
    /**
     * Pattern "#.#" keeps at most one decimal; for example 45.27 becomes "45.3" and 45.0 becomes
     * "45".
     */
    private val df2: DecimalFormat = DecimalFormat("#.#")
    /**
     * The first ten results in reversed order. A chart point with x value n belongs to element n -
     * 1 here, and both marker views look titles up by that rule, so this list must match the
     * plotted entries.
     */
    private var testArrayListReversed: ArrayList<Test>? = null
    /**
     * Cleared with the other caches; nothing shown assigns it, so the safe-call clear is skipped
     * while it is null.
     */
    private var timelineList: ArrayList<Content>? = null
    private var timelineListViewedContent: ArrayList<TimelineViewedContent>? = null
    private var weakTopic: ArrayList<AnalysisData.CourseItem>? = null
    private var test: ArrayList<Any>? = null
    private var contents: ArrayList<Any>? = null
    private var analysesArr: ArrayList<Any>? = null

    /**
     * Day window sent to the server: 0 for All Time, then 1, 7 or 30. The same number picks the
     * no-data message in showNoDataView, for example 7 gives the last-7-days wording.
     */
    private var selectedDuration: Int? = 0
    /**
     * One bottom sheet instance is created with the fragment and shown again on each tap of the
     * time filter.
     */
    private var bottomSheetDialogFrag: AnalysisBottomSheetFragment? = AnalysisBottomSheetFragment()
    /**
     * correct and incorrect are parsed from a "correct:incorrect" string in the new-analysis
     * response.
     */
    private var correct: Int? = null
    private var incorrect: Int? = null
    /**
     * true after a specific course chip is tapped and false after the all-courses chip.
     * onResponseInit49 reads it to choose between generic headings and per-course numbers.
     */
    private var isHitOtherThanAll: Boolean? = null
    /**
     * Questions neither correct nor incorrect, computed in onResponseInit36 and passed to the pie
     * chart.
     */
    private var unAttempted: Int? = 0
    private var catName: String? = null
    private var sdfItem: SimpleDateFormat? = null
    private var sdfAPI: SimpleDateFormat? = null
    /**
     * The first callback opens the topic for learning and the second opens practice; both receive
     * the tapped weak-topic item.
     */
    private val mWeakTopicAdapter = WeakTopicAdapter(
        { courseItem -> onItemLearnClicked(courseItem) },
        { courseItem -> onItemPracticeClicked(courseItem) }
    )

    /**
     * Tapped course position. It is posted on each chip tap and reset to 0 when the fragment is
     * set up or destroyed.
     */
    private val coursePosLiveData = MutableLiveData<Int>()
    /**
     * iCorrect, iQuestion and iAvgAccuracy keep text from the latest TestAnalysis for the accuracy
     * sentences.
     */
    private var iQuestion: String? = null
    private var iCorrect: String? = null
    private var iAvgAccuracy: String? = null
    private lateinit var userCacheManager: UserCacheManager

    /**
     * initFragment must come first: its initializeList creates userCacheManager, and initViews
     * reads userCacheManager.userName for the toolbar title.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
        initViews()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        // The paging counter lives in the activity-scoped view model, so it is reset here;
        // otherwise a later attach would keep appending weak topics from an old page.
        mViewModel.page = 0
        // Detaches every observer registered with this fragment as owner from the shared LiveData,
        // so none of them keeps calling into a detached fragment.
        mViewModel.getCourseListOfAttemptedTestLiveData.removeObservers(this)
        mViewModel.getAnalysisLiveData.removeObservers(this)
        mViewModel.getAnalyticCountLiveData.removeObservers(this)
        mViewModel.getAnalysisNewLiveData.removeObservers(this)
        mViewModel.getRecentStudyActLiveData.removeObservers(this)
        mViewModel.getCourseStatsLiveData.removeObservers(this)
        mViewModel.getCourseStatsByCategoryLiveData.removeObservers(this)
        mViewModel.getWeakTopicsLiveData.removeObservers(this)
        mViewModel.getRecentlyViewedContentLiveData.removeObservers(this)
        mViewModel.getAttemptesTestLiveData.removeObservers(this)
        mViewModel.getOtherProfileBasicCountsLiveData.removeObservers(this)
        mViewModel.getEnrolledCourseLiveData.removeObservers(this)
        mViewModel.getViewContetLiveData.removeObservers(this)
        mViewModel.getBannersListLiveData.removeObservers(this)
        mViewModel.getStudyContentLiveData.removeObservers(this)
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        Log.d("AnalysisActivity", "onStop: ....")
        // On API 23 and above the keys go through SharedPrefHelper; below that they go through
        // defaultPreferences. Both paths reset the stored time and category choices to 0, so the
        // filters start from their defaults next time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPrefHelper.putInt(0, "selctedtime")
            SharedPrefHelper.putInt(0, "selectedCategory")
        } else {
            // The elvis return leaves onStop early when defaultPreferences is null, so neither key
            // is written on that path.
            val editor: SharedPreferences.Editor = defaultPreferences?.edit() ?: return
            editor.putInt("selctedtime", 0)?.apply()
            val editorCat: SharedPreferences.Editor = defaultPreferences?.edit() ?: return
            // Key spellings "selctedtime" and "selectedCategory" must match the readers of these
            // preferences exactly.
            editorCat.putInt("selectedCategory",0)
                .apply()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("AnalysisActivity", "onDestroy: .....DESTROY")
        // Clears static references held by CommonUtil, so a dialog, binding or player fragment
        // from this screen is not kept alive after it is gone.
        CommonUtil.progressDialog = null
        CommonUtil.layoutBinding = null
        CommonUtil.youTubePlayerFragment = null
        coursePosLiveData.postValue(0)
        // Empties the cached lists in place; the list objects stay, but their contents are gone.
        clearAnalysisPrvsData()
    }

    /**
     * Switches between the normal content and the no-data panel. isScreen picks the wording: 1, 7
     * and 30 name the matching day window, 111 shows the not-enough-activity state, and any other
     * value shows the generic never-attempted message. With isLayoutVisible false, 11 only hides
     * the panel, while other values also bring back the main sections.
     */
    private fun showNoDataView(isLayoutVisible: Boolean, isScreen: Int) {
        // 0 and unknown codes read the userName property plus a string resource; 1, 7 and 30 read
        // getUserName() with built-in English text. For example, isScreen 2 falls into the else
        // branch.
        val strMessage = when (isScreen) {
            0 -> "${userCacheManager.userName}, " + getString(R.string.you_have_not_attempted_any_test)
            1 -> "${userCacheManager.getUserName()}" + ", You have not attempted any tests yesterday"
            7 -> "${userCacheManager.getUserName()}" + ", You have not attempted any tests in the last 7 days"
            30 -> "${userCacheManager.getUserName()}" + ", You have not attempted any tests in the last 30 days"
            else -> "${userCacheManager.userName}, " + getString(R.string.you_have_not_attempted_any_test)
        }
        // The no-data panel replaces the main content and the top view and shows the watch-video
        // block.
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
            // A new listener replaces the old one on each call, so the button follows the latest
            // isScreen.
            binding.nodataView.tvButton.setOnClickListener {
                // In the 111 state the button closes the host. The cast follows isFromMyAnalysis:
                // RecommendedTestActivity when true, otherwise BaseFragActivity.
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
                    // Other states open the unattempted-tests screen; if no activity can handle
                    // the intent, the exception is only printed.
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
            // Code 11 is passed by the category handlers; it leaves the rest of the layout as the
            // caller set it.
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
     * Starting point of every reload path: the main content is hidden and a quote is shown under
     * the shimmer. One of the two stop methods must run afterwards, or the placeholder stays on
     * screen.
     */
    private fun startShimmerHideView() {
        binding.llMainCOntent.setVisibility(View.GONE)
        binding.shimmerVIew2.tvQuote.text = CommonUtil.getNextQuote(requireContext())
        CommonUtil.startShimmer(binding.shimmerVIew2.shimmerFrameLayout as ShimmerFrameLayout)
    }

    /**
     * Used when a response carries nothing to show; it also hides the top view and the parent
     * container, usually together with showNoDataView.
     */
    private fun stopShimmerAndHideVIews() {
        CommonUtil.stopShimmer(binding.shimmerVIew2.shimmerFrameLayout as ShimmerFrameLayout)
        binding.llMainCOntent.setVisibility(View.GONE)
        binding.viewTop.setVisibility(View.GONE)
        binding.parent.setVisibility(View.GONE)
    }

    /**
     * Ends the placeholder and shows the course row and the main content once a handler has filled
     * the views.
     */
    private fun stopShimmerAndShowView() {
        CommonUtil.stopShimmer(binding.shimmerVIew2.shimmerFrameLayout as ShimmerFrameLayout)
        binding.tabAnaylContent.setVisibility(View.VISIBLE)
        binding.llMainCOntent.setVisibility(View.VISIBLE)
    }

    /**
     * Finds the title of a plotted bar by its value. It scans testArrayListReversed in order and
     * returns the first title whose accuracy (key 1) or percentile (key 2) parses to exactly this
     * float. For example, a bar of 72.5 with accuracies "60" and "72.5" returns the second title.
     * A value found nowhere, a text that does not parse, or any other key gives "". Two tests with
     * the same value both resolve to the first one. The list must be non-null, because of the !!.
     */
    fun getTitle(value: Float, key: Int): String {
        testArrayListReversed!!.forEach {
            when (key) {
                1 -> {
                    if (value == it.accuracy?.toFloatOrNull()) {
                        return it.title
                    }
                }

                2 -> {
                    if (value == it.percentile?.toFloatOrNull()) {
                        return it.title
                    }
                }
            }
        }
        return ""
    }

    /**
     * Scrolls the course row so the tapped chip is not at the edge. From position 3 onward it
     * scrolls toward two chips past the tap; when the tap equals the list size minus four it also
     * scrolls back three. For example, with ten entries a tap at 6 issues both scrolls in that
     * order, first to 8 and then to 3. A null list compares against 0.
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
        // The header row shows its own shimmer until the course-list response arrives.
        CommonUtil.startShimmer(binding.shimmerVIew.shimmerFrameLayout2 as ShimmerFrameLayout)
        CommonUtil.applyStatusBarStyle(requireActivity())
        // A missing argument leaves this null, and the host casts below then treat the host as a
        // BaseFragActivity.
        isFromMyAnalysis = arguments?.getBoolean("IS_NOT_SHOW_TOP")
        Log.d("AnalysisActivity", "initialize22: ..." + isFromMyAnalysis)
        // Clearing runs before initializeList, so on the first run the lists are still null and
        // the safe calls skip them.
        coursePosLiveData.postValue(0)
        clearAnalysisPrvsData()
        initializeList()
        // The course-list and analytic-count requests are sent before their observers are
        // registered below; LiveData hands the latest value to an observer when it registers, so a
        // fast response is not lost.
        observeDataForCourseListOfAttemptedTest()
        observeGetUserAnalyticCount()
        // Subscribes to the host's selected day and selected category. A host of any other
        // activity type throws ClassCastException here; it is caught and logged, and the fragment
        // runs without these two filter streams.
        try {
            if (isFromMyAnalysis != null) {
                if (isFromMyAnalysis == true) {
                    binding.toolbar.root.setVisibility(View.GONE)
                    binding.appBarLayout.setVisibility(View.GONE)

                    (activity as RecommendedTestActivity).selectedDay.observe(
                        viewLifecycleOwner,
                        RecommendedTestActivityObserver(this, 2)
                    )
                    (activity as RecommendedTestActivity).selectedCategory.observe(
                        viewLifecycleOwner,
                        RecommendedTestObserver(this, 3)
                    )
                } else {
                    (activity as BaseFragActivity).selectedDay.observe(
                        viewLifecycleOwner,
                        BaseFragActivityObserver(this, 2)
                    )
                    (activity as BaseFragActivity).selectedCategory.observe(
                        viewLifecycleOwner,
                        BaseFragCourseObserver(this, 1)
                    )
                }
            } else {
                (activity as BaseFragActivity).selectedDay.observe(
                    viewLifecycleOwner,
                    BaseFragActivityObserver(this, 2)
                )
                (activity as BaseFragActivity).selectedCategory.observe(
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
        // Observers tied to viewLifecycleOwner stop when the view is destroyed. The ones below
        // that use the fragment itself stay until the fragment is destroyed, and onDetach removes
        // them as well.
        mViewModel.getCourseListOfAttemptedTestLiveData.observe(
            viewLifecycleOwner,
            CourseListOfAttemptedTestObserver(this, 2)
        )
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
        // Removing first keeps a repeated initFragment, for example after the view is recreated,
        // from adding a second observer under the same fragment owner, which would run the handler
        // twice per value.
        mViewModel.getEnrolledCourseLiveData.removeObservers(this)
        mViewModel.getEnrolledCourseLiveData.observe(
            this,
            BannersListObserver(this, 2)
        )
        coursePosLiveData.removeObservers(this)
        // coursePosLiveData is cleared and observed the same way, so exactly one CountObserver is
        // attached to it.
        coursePosLiveData.observe(this, CountObserver(this, 2))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here, before onViewCreated, so every click and response handler can log without
        // a null check.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Empties the cached lists in place and keeps the list objects, so the adapters that hold them
     * stay attached. Safe calls let it run before initializeList has created the lists. contents
     * is cleared twice, which has no further effect.
     */
    private fun clearAnalysisPrvsData() {
        Log.d(TAG, "clearAnalysisPrvsData: --1")
        analysesArr?.clear()
        test?.clear()
        contents?.clear()
        timelineList?.clear()
        testArrayList?.clear()
        insightGoodNew?.clear()
        insightBadNew?.clear()
        contents?.clear()
        weakTopic?.clear()
        coursesNames?.clear()
        timelineListViewedContent?.clear()
    }

    /**
     * Full reload for all courses. It starts the placeholder, clears caches, then sends four
     * requests: the new analysis, page 0 of weak topics for the given course and window, attempted
     * tests, and enrolled courses. onAnalysisResponse calls it with course "0" and window 0.
     */
    private fun filterDataFromApiCommon(
        courseId: String?,
        duration: Int?,
        isOptional: Boolean
    ) {
        startShimmerHideView()
        clearAnalysisPrvsData()
        observerAnalysisNewData()
        observeWeakTopic(courseId, duration, 0)
        observeTestAttempted()
        observerEnrolledCourse()

    }

    /**
     * Applies a chosen category. Position 0 restores the all-categories state: time filter reset
     * to All Time, course label "All Exams", weak topics shown, and a new analytic-count request.
     * Any other position hides the attempt and time cards and requests category stats with course
     * "0", window 0 and the category id. A null category does nothing.
     */
    fun initFragmentLambda11(self: AnalysisFragNewKot, cat: FilterCat?) {
        if (cat != null) {
            Log.d(TAG, "onItemClickOfCatogary: ----#" + cat.position)
            startShimmerHideView()
            // Code 11 only hides the no-data panel, so the section visibility set below is not
            // overwritten.
            showNoDataView(false, 11)
            if (cat.position == 0) {
                // for all category
                binding.attemptAnaParent.visibility = View.VISIBLE
                binding.rlAllTimeFilter.visibility = View.VISIBLE
                binding.rlAllTimeFilter.isSelected = false
                selectedDuration = 0
                binding.tvAllTimeFilter.text = allTimeTist?.get(0)
                Log.d(TAG, "onItemClickOfCatogary: ==========0000")
                binding.filterCourse.isSelected = false
                binding.tvFilterCourse.text = "All Exams"
                Log.d(TAG, "onItemClickOfCatogary: ----------")
                binding.weakTestParent.visibility = View.VISIBLE
                clearAnalysisPrvsData()
                observeGetUserAnalyticCount()
                shouldCallboth = false
            } else {
                //for specific category
                clearAnalysisPrvsData()
                // Resets the stored time choice, because category stats are always requested with
                // window 0.
                defaultPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
                binding.attemptAnaParent.visibility = View.GONE
                binding.rlAllTimeFilter.visibility = View.GONE
                binding.tvFilterCourse.text = cat.catName
                binding.filterCourse.isSelected = true
                observeCourseStateByCategory("0", 0, cat.catId.toString())
                binding.weakTestParent.visibility = View.GONE
            }
        }
    }

    /**
     * Applies a time-window choice from the host. Index 0..3 maps to the label at the same index
     * in allTimeTist and to a window of 0, 1, 7 or 30 days. For example, index 2 gives "7 days"
     * and window 7; if mResponseList[2] has course id 45, courseId becomes "45" and course stats
     * and weak topics are requested for course 45 over 7 days. A null index does nothing.
     */
    fun initFragmentLambda15(self: AnalysisFragNewKot, integer: Int?) {
        Log.e("eeeeee", "positionFIlterTime  observing")
        if (integer != null) {
            val index = integer
            Log.d(TAG, "onItemClickOfDays: ...$index")
            shouldCallboth = false
            val previousCallBoth = shouldCallboth
            // Code 10 is not 11, so hiding the panel also brings back the parent, filter row, top
            // view and main content.
            showNoDataView(false, 10)
            startShimmerHideView()
            var data: CoursesListForStatsFilterData? = null
            when (index) {
                // All Time resets paging, labels and window, clears caches and asks again for the
                // overall counts instead of course stats.
                0 -> {
                    binding.attemptAnaParent.visibility = View.VISIBLE
                    mViewModel.page = 0
                    binding.tvFilterCourse.text = "All Exams"
                    binding.rlAllTimeFilter.isSelected = false
                    selectedDuration = 0
                    binding.tvAllTimeFilter.text = allTimeTist?.get(0)
                    Log.d(TAG, "onItemClickOfDays: --0")
                    clearAnalysisPrvsData()
                    observeGetUserAnalyticCount()
                    shouldCallboth = previousCallBoth
                }
                1 -> {
                    binding.tvAllTimeFilter.text = allTimeTist?.get(1)
                    selectedDuration = 1
                    shouldCallboth = true
                    // The course entry is looked up by the time-filter index; a missing entry or
                    // an empty course id falls back to "0". The !! reads need mResponseList to
                    // exist, which initializeList ensures.
                    if (index != -1 && index < mResponseList!!.size) {
                        data = mResponseList!![index]
                    }
                    if (data == null || TextUtils.isEmpty(data.courseId?.toString())) {
                        binding.cvInsights.visibility = View.GONE
                        analysesArr?.clear()
                        courseId = "0"
                    } else {
                        binding.cvInsights.visibility = View.GONE
                        courseId = data.courseId?.toString()
                    }
                }
                2 -> {
                    binding.tvAllTimeFilter.text = allTimeTist?.get(2)
                    selectedDuration = 7
                    shouldCallboth = true
                    if (index != -1 && index < mResponseList!!.size) {
                        data = mResponseList!![index]
                    }
                    if (data == null || TextUtils.isEmpty(data.courseId?.toString())) {
                        binding.cvInsights.visibility = View.GONE
                        analysesArr?.clear()
                        courseId = "0"
                    } else {
                        binding.cvInsights.visibility = View.GONE
                        analysesArr?.clear()
                        courseId = data.courseId.toString()
                    }
                }
                3 -> {
                    binding.tvAllTimeFilter.text = allTimeTist?.get(3)
                    selectedDuration = 30
                    shouldCallboth = true
                    if (index != -1 && index < mResponseList!!.size) {
                        data = mResponseList!![index]
                    }
                    if (data == null || TextUtils.isEmpty(data.courseId?.toString())) {
                        binding.cvInsights.visibility = View.GONE
                        analysesArr?.clear()
                        courseId = "0"
                    } else {
                        analysesArr?.clear()
                        courseId = data.courseId?.toString()
                    }
                }
                else -> {
                    binding.tvAllTimeFilter.text = allTimeTist?.get(0)
                }
            }
            // The filter chip is marked selected unless the user is back at All Time. For example,
            // index 3 gives true, and index 0 with window 0 gives false.
            binding.rlAllTimeFilter.isSelected = !(index == 0 && selectedDuration == 0)
            // Only indexes 1..3 reach here. The attempt card and category filter are hidden, the
            // stored category is reset to 0, and course stats plus page 0 of weak topics are
            // requested with the same course and window.
            if (shouldCallboth == true) {
                binding.attemptAnaParent.visibility = View.GONE
                binding.filterCourse.visibility = View.GONE
                defaultPreferences?.edit()?.putInt("selectedCategory", 0)?.apply()
                Log.d(TAG, "onItemClickOfDays: -----shouldCallboth-----")
                observeCourseState(courseId, selectedDuration)
                observeWeakTopic(courseId, selectedDuration, 0)
            }
        }
    }

    /**
     * Handles a category choice in the same way as initFragmentLambda11: position 0 restores the
     * all-categories state, and any other position requests stats for that category with course
     * "0" and window 0.
     */
    fun initFragmentLambda19(self: AnalysisFragNewKot, cat: FilterCat?) {
        Log.e("eeeeee", "positionFIlterCategory  observing")
        if (cat != null) {
            Log.d(TAG, "onItemClickOfCatogary: ----#" + cat.position)
            startShimmerHideView()
            showNoDataView(false, 11)
            if (cat.position == 0) {
                // for all category
                binding.attemptAnaParent.visibility = View.VISIBLE
                binding.rlAllTimeFilter.visibility = View.VISIBLE
                binding.rlAllTimeFilter.isSelected = false
                selectedDuration = 0
                binding.tvAllTimeFilter.text = allTimeTist?.get(0)
                Log.d(TAG, "onItemClickOfCatogary: ==========0000")
                binding.filterCourse.isSelected = false
                binding.tvFilterCourse.text = "All Exams"
                Log.d(TAG, "onItemClickOfCatogary: ----------")
                binding.weakTestParent.visibility = View.VISIBLE
                clearAnalysisPrvsData()
                observeGetUserAnalyticCount()
                shouldCallboth = false
            } else {
                //for specific category
                clearAnalysisPrvsData()
                defaultPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
                binding.attemptAnaParent.visibility = View.GONE
                binding.rlAllTimeFilter.visibility = View.GONE
                binding.tvFilterCourse.text = cat.catName
                binding.filterCourse.isSelected = true
                observeCourseStateByCategory("0", 0, cat.catId.toString())
                binding.weakTestParent.visibility = View.GONE
            }
        }
    }

    /**
     * Handles the response listing the courses the user has tests in. On 200 with a non-empty
     * list, the cached list is refilled and a sentinel with course id 0 is inserted at index 0;
     * for example, three courses from the server give four entries, where chip 0 means all
     * courses. An empty list hides the row. A null body or null list changes nothing, and a
     * non-200 code clears the cached list.
     */
    fun onResponseInit24(it: Response<out Any>?) {
        Log.e("eeeeee", "etCourseListOfAttemptedTestLiveDa  observing")
        it?.let {
            when (it!!.code()) {
                200 -> {
                    val body = it.body() as ResponseCoursesListForStatsFilter?
                    body?.let { filter ->
                        filter.coursesList?.let { list ->
                            if (list.isNotEmpty()) {
                                mResponseList?.clear()
                                mResponseList?.addAll(list)
                                mResponseList?.add(0, CoursesListForStatsFilterData(0))
                                mHeaderAdapter.setData(mResponseList)
                                CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2)
                                binding.tabAnaylContent.visibility = View.VISIBLE
                            } else {
                                binding.tabAnaylContent.visibility = View.GONE
                                CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2)
                            }
                        }
                        // Runs for every non-null 200 body, including a null course list, so the
                        // header placeholder is handled even when no list arrives.
                        CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2)
                    }
                }
                else -> {
                    mResponseList?.clear()
                    CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2)
                }
            }

        }
    }

    /**
     * Handles the new overall analysis. Each card is shown or hidden by whether its field has a
     * value, and a null body ends the placeholder with the content hidden. Numeric fields are
     * parsed with toInt or toFloat, so they must hold plain numbers or parsing throws.
     */
    fun onResponseInit36(it: Response<out Any>?) {
        it?.let {
            when (it!!.code()) {
                200 -> {
                    Log.e("eeeeee", "getAnalysisViewModelNew  observing"+it.body())
                    it.body()?.let {

                        val data = it as ResponseNewAnalysis?
                        data?.let {
                            binding.run {
                                // Learning time "0" or null hides the whole learning-time card.
                                if (data.learningTime == "0" || data.learningTime == null) {
                                    learningTimeCardParent.visibility = View.GONE
                                } else {
                                    learningTimeCardParent.visibility = View.VISIBLE
                                    tvLearningTime.text = "${data.learningTime} "
                                    tvLearningTimeUnit.text = data.timeUnit
                                    tvLearningTimeDescription.text = data.learningTimeDescription
                                }
                                // testsAttempted must be exactly "0" to switch to the no-tests
                                // layout; null or any other text shows the analysis cards.
                                if (data.testsAttempted.equals("0", ignoreCase = false)) {
                                    accAnalysisParent.visibility = View.GONE
                                    rankAnalysisParent.visibility = View.GONE
                                    timeAnaParent.visibility = View.GONE
                                    cvInsights.visibility = View.GONE
                                    viewNoTests.visibility = View.VISIBLE
                                    noDataLayout.root.visibility = View.VISIBLE
                                    noDataLayout.tvTitle.text = getString(R.string.you_havnt_attempted_any_tests)
                                    noDataLayout.tvAction.text = getString(R.string.attempt_a_test)
                                } else {
                                    accAnalysisParent.visibility = View.VISIBLE
                                    rankAnalysisParent.visibility = View.VISIBLE
                                    timeAnaParent.visibility = View.VISIBLE
                                    cvInsights.visibility = View.VISIBLE
                                    viewNoTests.visibility = View.GONE
                                    noDataLayout.root.visibility = View.GONE
                                    noDataLayout.tvTitle.text = getString(R.string.you_havnt_attempted_any_tests)
                                    noDataLayout.tvAction.text = getString(R.string.attempt_a_test)


                                }

                                // A null, empty or single-space accuracy hides the accuracy card;
                                // everything else fills it and logs a view event.
                                if (data.accuracy == null || data.accuracy == "" || data.accuracy==" ") {
                                    accAnalysisParent.visibility = View.GONE
                                } else {
                                    firebaseAnalytics.logEvent("Analysis_percentile_variation_view", null)
                                    tvAccuracyPercent.text = "${data.accuracy}% "
                                    // Not attempted = total - (correct + incorrect). For example,
                                    // 50 total, 30 correct and 12 incorrect give 8. A null
                                    // incorrect or correct count makes the answered part 0, so the
                                    // result is the whole total; a null total gives 0.
                                    unAttempted = data.totalQuestions?.toInt()?.let { totalQuestions ->
                                        val incorrectCount = data.incorrectAnswers?.toInt()
                                        val answeredQuestions = if (incorrectCount != null) {
                                            data.correctAnswers?.toInt()?.plus(incorrectCount) ?: 0
                                        } else {
                                            0
                                        }
                                        totalQuestions - answeredQuestions
                                    } ?: 0
                                    tvAccuracyDescription.text = "You answered ${data.correctAnswers} questions correctly out of " +
                                            "${data.totalQuestions} "
                                    tvAccuracy.text = "${data.accuracy} %"
                                    if (!TextUtils.isEmpty(data.correctIncorrect)) {
                                        // Value has the form "correct:incorrect"
                                        val apartval =
                                            data.correctIncorrect?.split(":".toRegex())
                                                ?.dropLastWhile { it.isEmpty() }
                                                ?.toTypedArray()
                                        // A value such as "18 : 7" yields correct 18 and incorrect
                                        // 7 after trimming. Both parts must be present and
                                        // numeric, because index 1 is read directly and parsed
                                        // with toInt.
                                        correct = apartval?.let { it[0].trim().toInt() }
                                        incorrect = apartval?.let { it[1].trim().toInt() }
                                        tvCorrectCount.text = correct.toString()
                                        tvWrong.text = incorrect.toString()
                                    }
                                }
                                if (data.percentile == "" || data.percentile == null) {
                                    rankAnalysisParent.visibility = View.GONE
                                } else {
                                    // Empty or null percentile hides the rank card. Otherwise the
                                    // total is estimated as rank / (100 - percentile) * 100.
                                    tvPercentile.text = data.percentile
                                    // Total students estimated from the rank and the percentile
                                    val tt = data.rank?.toFloat()?.let {
                                        it / (100.0f - data.percentile?.toFloat()!!) * 100
                                    }
                                    // Students below = total * percentile / 100. For example, rank
                                    // 20 and percentile 80 give 20 / 20 * 100 = 100 students, of
                                    // whom 80 score less.
                                    val b = tt?.let { it * (data.percentile?.toFloat() ?: 0f) / 100 }
                                    Log.d("AnalysisActivity", "onCreate: -totalNumOfStudent1--" + tt)
                                    tvStudentsBelow.text="${b?.toInt()} students (out of ${tt?.toInt()}) are scoring less than you"
                                    tvRank.text = data.rank
                                    tvPercentileValue.text = data.percentile
                                }
                                if (data.timeTaken == null || data.timeTaken == "") {
                                    timeAnaParent.visibility = View.GONE
                                } else {
                                    tvTimeValue.text = data.timeTaken
                                    tvTimeTaken.text = data.timeTaken
                                    tvTimeUnit.text = data.timeUnit
                                }
                                // A null or blank attempt percentage hides the attempt card; the
                                // ratio shown is totalQuestions over availableQuestions.
                                if (data.attemptPercentage.isNullOrBlank()) {
                                    attemptAnaParent.visibility = View.GONE
                                } else {
                                    tvAttemptPercent.text = "${data.attemptPercentage}%"
                                    tvAttemptedOutOf.text = "${data.totalQuestions}/${data.availableQuestions}"
                                    tvAttemptDescription.text =
                                        "You have attempted ${data.attemptedQuestions} questions in ${data.testsAttempted} tests "
                                    tvAttemptRemark.text = "You are a quick thinker!"
                                    tvTestsAttempted.text = data.testsAttempted
                                }
                                // The insights card is hidden only when both lists are present and
                                // empty. A null list compares as not empty, so the card stays
                                // visible.
                                if (data.badInsights?.isEmpty() == true && data.goodInsights?.isEmpty() == true) {
                                    cvInsights.visibility = View.GONE
                                } else {
                                    cvInsights.visibility = View.VISIBLE
                                }
                                //Insight

                                if (data.goodInsights?.isEmpty() == true) {
                                    rlTheGood.visibility = View.GONE
                                } else {
                                    rlTheGood.visibility = View.VISIBLE
                                    // The texts are also appended to the insight caches, while the
                                    // adapters below are built straight from the response lists.
                                    data.goodInsights?.let { insightGoodNew?.addAll(it) }
                                }

                                if (data.badInsights?.isEmpty() == true) {
                                    rlTheBad.visibility = View.GONE
                                } else {
                                    rlTheBad.visibility = View.VISIBLE
                                    data.badInsights?.let { insightBadNew?.addAll(it) }
                                }
                                totalAttmptedQest = data.attemptedQuestions
                                // "", "0" and null all count as no answers. When both correct and
                                // incorrect are in that state the pie chart is hidden; otherwise
                                // it is drawn with the not-attempted count computed above.
                                val au = data.correctAnswers == "" || data.correctAnswers == "0" || data.correctAnswers == null
                                val bu = data.incorrectAnswers == "" || data.incorrectAnswers == "0" || data.incorrectAnswers == null

                                if (au && bu) {
                                    cvPieChartParent.visibility = View.GONE
                                    tvAccuracyChart.visibility = View.GONE
                                } else {
                                    setupAnanlysisChart(
                                        data.correctAnswers?.toInt(),
                                        data.incorrectAnswers?.toInt(),
                                        unAttempted
                                    )
                                    cvPieChartParent.visibility = View.VISIBLE
                                    tvAccuracyChart.visibility = View.VISIBLE
                                    // Code 0 with the panel off restores the main sections in case
                                    // a previous no-data state hid them.
                                    showNoDataView(false, 0)
                                }
                            }

                            binding.run {
                                // Fresh layout managers and adapters are set on each response, so
                                // old insights are replaced rather than merged. A null insight
                                // list leaves its adapter null and the list empty.
                                rvTheGood.layoutManager = LinearLayoutManager(requireContext())
                                rvTheBad.layoutManager = LinearLayoutManager(requireContext())
                                goodInsightAdapter = data.goodInsights?.let {it ->  InsightAdapter(it) }
                                badInsightAdapter = data.badInsights?.let { InsightAdapter(it) }
                                rvTheGood.adapter=goodInsightAdapter
                                rvTheBad.adapter=badInsightAdapter
                            }

                            stopShimmerAndShowView()
                        }
                    } ?: stopShimmerAndHideVIews()
                }
                else -> {
                    CommonUtil.setShimmer(binding.shimmerVIew2.shimmerFrameLayout)
                }
            }

        }
    }

    // Fills the summary counters and the heading from the analysis summary response.
    fun onAnalysisResponse(fragment: AnalysisFragNewKot, response: Response<AnalysisSummary?>?) {
        // Handles the overall activity counts. When tests, docs and videos are all null or 0, the
        // not-enough-activity state (111) is shown and the placeholder ends. Otherwise the full
        // all-courses reload starts and the counts and heading are filled. A null response, a null
        // body or a non-200 code changes nothing.
        if (response != null && response.code() == 200) {
            val body = response.body()
            if (body != null) {
                val hasnodata = body.testAttempted == null || body.testAttempted == 0
                val hasnodata2 = body.docRead == null || body.docRead == 0
                val hasnodata3 = body.videoWatched == null || body.videoWatched == 0
                val responseFlag = body.videoWatched == body.testAttempted

                if (hasnodata && hasnodata2 && hasnodata3) {
                    fragment.showNoDataView(true, 111)
                    fragment.stopShimmerAndHideVIews()
                } else {
                    val view: HorizontalScrollView = fragment.binding.horizotalFIlterParent
                    view.visibility = android.view.View.VISIBLE
                    Log.d("AnalysisActivity", "onCreate: .......3")
                    // Starts the four all-courses requests with course "0" and window 0; their
                    // handlers finish the placeholder.
                    fragment.filterDataFromApiCommon("0", 0, true)

                    // The heading names the activity the user did most
                    when {
                        // The heading names the largest of the three counts. Ties are settled as
                        // follows: all equal, videos equal to tests and above docs, or docs equal
                        // to videos and above tests all give the video wording; docs equal to
                        // tests and above videos gives the docs wording. For example, tests 5,
                        // docs 5 and videos 2 give the docs wording.
                        body.testAttempted > body.docRead && body.testAttempted > body.videoWatched -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_attempting_test))
                        }
                        body.docRead > body.testAttempted && body.docRead > body.videoWatched -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_view_docs))
                        }
                        body.videoWatched > body.testAttempted && body.videoWatched > body.docRead -> {
                            // VIDEO WATCHING
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_watching_videos))
                        }
                        body.videoWatched == body.docRead && body.videoWatched == body.testAttempted -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_watching_videos))
                        }
                        body.videoWatched == body.testAttempted && body.videoWatched > body.docRead && body.testAttempted > body.docRead -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_watching_videos))
                        }
                        body.docRead == body.testAttempted && body.docRead > body.videoWatched && body.testAttempted > body.videoWatched -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_view_docs))
                        }
                        body.docRead == body.videoWatched && body.docRead > body.testAttempted && body.videoWatched > body.testAttempted -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_watching_videos))
                        }
                    }
                    fragment.binding.tvTestCount.text = body.testAttempted.toString()
                    fragment.binding.tvDocCount.text = body.docRead.toString()
                    fragment.binding.tvVideoCount.text = body.videoWatched.toString()
                    // Only a count of exactly 1 changes a label to the singular two-line form;
                    // other counts leave the label text as it already is.
                    if (body.videoWatched == 1) {
                        fragment.binding.tvVideoLabel.text = "Video\nwatched"
                    }
                    if (body.docRead == 1) {
                        fragment.binding.tvDocLabel.text = "Doc\nviewed"
                    }
                    if (body.testAttempted == 1) {
                        fragment.binding.tvTestLabel.text = "Test\nattempted"
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun onResponseInit49(response: Response<*>?) {
        if (response != null) {
            if (response.code() == 200) {
                binding.apply {
                    if (response.body() != null) {

                        // Clears only test and contents; the other caches keep their contents from
                        // earlier responses.
                        test?.clear()
                        contents?.clear()

                        // The pie chart is skipped when both correct and incorrect parse to 0.
                        // Otherwise not attempted = attemptedQuestions - (incorrect + correct);
                        // for example, 40 attempted with 25 correct and 10 incorrect gives 5.
                        if ((response.body() as TestAnalysis).correct.toInt() == 0 && (response.body() as TestAnalysis).incorrect.toInt() == 0) {
                            testQyestAnaHTv.visibility = View.GONE
                            cvPieChartParent.visibility = View.GONE
                        } else {
                            testQyestAnaHTv.visibility = View.VISIBLE
                            cvPieChartParent.visibility = View.VISIBLE
                            showNoDataView(false, 3)
                            setupAnanlysisChart(
                                (response.body() as TestAnalysis).correct.toInt(),
                                (response.body() as TestAnalysis).incorrect.toInt(),
                                (response.body() as TestAnalysis).attemptedQuestions - (
                                    (
                                        response.body() as TestAnalysis
                                        ).incorrect.toInt() + (response.body() as TestAnalysis).correct.toInt()
                                    )
                            )
                        }

                        // With results present, at most the first ten are copied, reversed and
                        // plotted with x values from 1. For example, results A, B, C are plotted
                        // as C at 1, B at 2 and A at 3.
                        if ((response.body() as TestAnalysis).results != null && (response.body() as TestAnalysis).results!!.isNotEmpty()) {

                            testArrayList?.clear()
                            testArrayList?.addAll((response.body() as TestAnalysis).results!!)

                            val lChart = ArrayList<Entry>()
                            val lAccuracy = ArrayList<BarEntry>()
                            val lPercentile = ArrayList<BarEntry>()
                            testArrayListReversed = ArrayList()

                            for (i in 0 until min(
                                testArrayList!!.size,
                                10
                            )) {
                                val test = testArrayList?.get(i)

                                if (test != null) {
                                    testArrayListReversed?.add(test)
                                }


                                Log.e(
                                    "chart",
                                    "percentage" + test?.percentage + "  _accuracy" + test?.accuracy + "__percentile" + test?.percentile
                                )
                            }
                            testArrayListReversed?.let { Collections.reverse(it) }

                            for ((index, test) in testArrayListReversed!!.withIndex()) {
                                // An empty or non-numeric value becomes 0.0, and the max with 0.0
                                // below also turns negative values into 0, so every result still
                                // yields one point in each series.
                                val percentileVal =
                                    if (!TextUtils.isEmpty( test.percentile)) {
                                        var percentileVal = 0.0
                                        if(CommonUtil.isNumericString(test.percentile))
                                           percentileVal =  test.percentile.toString().toDouble()
                                        percentileVal
                                    } else {
                                        0.0
                                    }
                                val percentVal =
                                    if (!TextUtils.isEmpty( test.percentage )) {
                                        var percentVal = 0.0
                                        if(CommonUtil.isNumericString(test.percentage))
                                            percentVal =  test.percentage.toString().toDouble()
                                        percentVal
                                    } else {
                                        0.0
                                    }

                                val accuracyVal =
                                    if (!TextUtils.isEmpty( test.accuracy )) {
                                        var accuracyVal = 0.0
                                        if(CommonUtil.isNumericString(test.accuracy))
                                            accuracyVal =  test.accuracy.toString().toDouble()
                                        accuracyVal
                                    } else {
                                        0.0
                                    }


                                // Percentage feeds the line chart; accuracy and percentile become
                                // the two bar series at the same x.
                                lChart.add(
                                    Entry(
                                        (index + 1).toFloat(),
                                        max(0.0, percentVal).toFloat()
                                    )
                                )
                                lAccuracy.add(
                                    BarEntry(
                                        (index + 1).toFloat(),
                                        max(0.0, accuracyVal).toFloat()
                                    )
                                )
                                lPercentile.add(
                                    BarEntry(
                                        (index + 1).toFloat(),
                                        max(0.0, percentileVal).toFloat()
                                    )
                                )
                            }

                            cvPercentageChartParent.visibility = View.VISIBLE
                            perOverDescTv.visibility = View.VISIBLE
                            cvAccuracyChart.visibility = View.VISIBLE
                            tvAccuracyChart.visibility = View.VISIBLE

                            if (lChart.size > 10) {
                                val updatedChart = lChart.takeLast(10)
                                val updatedAccuracy = lAccuracy.takeLast(10)
                                val updatedPercentile = lPercentile.takeLast(10)

                                setupWaveChart(updatedChart as ArrayList<Entry>)
                                setupBarChart(updatedAccuracy as ArrayList<BarEntry>, updatedPercentile as ArrayList<BarEntry>)
                            } else {
                                setupWaveChart(lChart)
                                setupBarChart(lAccuracy, lPercentile)
                            }
                            // The placeholder ends only after both charts have been given data.
                            stopShimmerAndShowView()

                        } else {
                            stopShimmerAndHideVIews()
                            // No results shows the no-data panel worded by the current day window;
                            // for example, window 30 gives the last-30-days message.
                            selectedDuration?.let { showNoDataView(true, it) }
                        }

                        // The totals block is filled only when totalTests is non-zero.
                        if ((response.body() as TestAnalysis).totalTests != 0) {
                            tvNumberTestAttempt.text = (response.body() as TestAnalysis).testsAttempted.toString()
                            if (
                                (response.body() as TestAnalysis).totalTests == 0 &&
                                (response.body() as TestAnalysis).totalTests.toString() == ""
                            ) {
                                parentNewTestAttempted.visibility = View.GONE
                            } else {
                                parentNewTestAttempted.visibility = View.VISIBLE
                                tvNumberTestAttempt2.text =
                                    (response.body() as TestAnalysis).testsAttempted
                                        .toString()
                                tvTestAll.text =
                                    "/" + (response.body() as TestAnalysis).totalTests.toString()
                            }
                            // Zero total documents hides the doc and video block; otherwise it
                            // shows viewed over total, for example 3 of 12 as "3" and "/12".
                            if ((response.body() as TestAnalysis).totalDocs == 0) {
                                parentDocAndVideoBlock.visibility = View.GONE
                            } else {
                                parentDocAndVideoBlock.visibility = View.VISIBLE
                                tvDocAttemp2.text =
                                    (response.body() as TestAnalysis).docsViewed.toString()
                                tvDocAttempt.text =
                                    "/" + (response.body() as TestAnalysis).totalDocs
                                        .toString()
                            }

                            // A learning time of "0" or null hides the learning-time card; other
                            // values are shown with a trailing space.
                            if ((response.body() as TestAnalysis).learningTime == "0" || (response.body() as TestAnalysis).learningTime == null) {
                                learningTimeCardParent.visibility = View.GONE
                            } else {
                                tvTestSavingResponse.text =
                                    (response.body() as TestAnalysis).learningTime.toString() + " "
                            }
                            tvNoOfattemtTest.text =
                                (response.body() as TestAnalysis).testsAttempted.toString()
                            totalAttmptedQest =
                                (response.body() as TestAnalysis).attemptedQuestions.toString()
                            tvTotalSaving.text = (response.body() as TestAnalysis).learningTime
                            tvAvgTime.text = (response.body() as TestAnalysis).avTime

                            tvSkipped.text = (response.body() as TestAnalysis).avRank.toString()
                            tvAvgAccuracySub.text =
                                (response.body() as TestAnalysis).avPercentile
                            tvCorrect.text = (response.body() as TestAnalysis).correct
                            tvWrong.text = (response.body() as TestAnalysis).incorrect.toString()
                            tvNoOfDocViewed.text = (response.body() as TestAnalysis).docsViewed.toString()

                            // Attempt percentage uses integer division, so it is truncated; for
                            // example, 37 of 120 gives 3700 / 120 = 30, shown as "30%". Either
                            // count being 0 shows "0%".
                            if (((response.body() as TestAnalysis).attemptedQuestions) != 0 && (response.body() as TestAnalysis).totalQuestions != 0) {
                                tvTotalAccuracyAttempted.text =
                                    ((response.body() as TestAnalysis).attemptedQuestions * 100 / (response.body() as TestAnalysis).totalQuestions).toString() + "%"
                                tvTotalQuestionAndAttemped.text =
                                    (response.body() as TestAnalysis).attemptedQuestions.toString() + "/" + (response.body() as TestAnalysis).totalQuestions
                                        .toString()
                            } else {
                                tvTotalAccuracyAttempted.text = "0%"
                                tvTotalQuestionAndAttemped.text = "0"
                            }

                            val _tvAttemptedQuest =
                                "You have attempted " + (response.body() as TestAnalysis).attemptedQuestions + " questions in " + (response.body() as TestAnalysis).testsAttempted + " tests"
                            tvAttemptedQuest.text = _tvAttemptedQuest

                            // Student estimate: total = avRank / (100 - avPercentile) * 100 and
                            // below = avPercentile * total / 100. For example, rank 12 and
                            // percentile 85 give 12 / 15 * 100 = 80 students, of whom 68 score
                            // less. avPercentile must be numeric text, because it is parsed with
                            // toFloat.
                            val percentile = (response.body() as TestAnalysis).avPercentile?.toFloat()

                            val value: Float = (response.body() as TestAnalysis).avPercentile.toFloat()
                            val z = 100f
                            val totalNumOfStudent2 =
                                (response.body() as TestAnalysis).avRank
                                    .toFloat() / (z - (response.body() as TestAnalysis).avPercentile.toFloat()) * z
                            Log.d(
                                "AnalysisActivity",
                                "onCreate: -totalNumOfStudent--$totalNumOfStudent2"
                            )
                            val numOfStudentWhoRemains =
                                percentile!! * totalNumOfStudent2 / z
                            // The same total, truncated to an int, is used in the course-specific
                            // sentence.
                            val numberOfstudentWhoAppear =
                                (
                                    (response.body() as TestAnalysis).avRank
                                        .toFloat()
                                        / (z - value) * z
                                    ).toInt()

                            iCorrect = (response.body() as TestAnalysis).correct
                            iQuestion = (response.body() as TestAnalysis).totalQuestions.toString()
                            iAvgAccuracy = (response.body() as TestAnalysis).avAccuracy

                            // With a single course chosen, the subheadings are hidden and the
                            // headline text becomes generic titles. The sentences then name the
                            // course and the average percentile.
                            if (isHitOtherThanAll == true) {
                                accTitleTvSubHeadTv.visibility = View.GONE
                                avgTimeSubHeadTv.visibility = View.GONE
                                attempPercSubHeadTv.visibility = View.GONE
                                rankDescTv.visibility = View.GONE

                                tvAvgAccuracy.text = "Accuracy analysis"
                                llAvgPercentile.text = "Rank analysis"
                                tvAvgTime2.text = "Time analysis"
                                tvTotalAccuracyAttempted.text = "Attempt analysis"
                                val str =
                                    "You answered " + (response.body() as TestAnalysis).correct + " questions correctly out of " + (response.body() as TestAnalysis).attemptedQuestions + "\ntaking your accuracy to " + iAvgAccuracy
                                tvQuestionRight.text = str
                                binding.tvStudSco.text =
                                    "Out of $numberOfstudentWhoAppear students preparing for $courseName, " + (response.body() as TestAnalysis).avPercentile + "% are scoring less than you"
                                binding.tvQuickThinker.text =
                                    "You are taking " + (response.body() as TestAnalysis).avTime + " per question!"
                            } else {
                                // In the all-courses view the subheadings return and the headline
                                // text shows the numbers themselves.
                                avgTimeSubHeadTv.visibility = View.VISIBLE
                                attempPercSubHeadTv.visibility = View.VISIBLE
                                accTitleTvSubHeadTv.visibility = View.VISIBLE
                                rankDescTv.visibility = View.VISIBLE
                                "% ".trim()
                                tvAvgAccuracy.text =
                                    (response.body() as TestAnalysis).avAccuracy + "% "
                                llAvgPercentile.text = (response.body() as TestAnalysis).avPercentile
                                binding.tvStudSco.text =
                                    numOfStudentWhoRemains.toInt().toString() + " students (out of " + totalNumOfStudent2.toInt() + ") are scoring less than you"
                                binding.tvQuestionRight.text =
                                    "You answered " + iCorrect + " questions correctly out of " + iQuestion
                                tvAvgTime2.text = (response.body() as TestAnalysis).avTime
                                tvQuickThinker.text = "You are a quick thinker!"
                            }
                        }
                    }
                }
            } else {
                stopShimmerAndShowView()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun onResponseInit58(response: Response<*>?) {
        if (response != null) {
            if (response.code() == 200) {
                if (response.body() != null) {
                    if ((response.body() as TestAnalysis).results.isNotEmpty()) {

                        if ((response.body() as TestAnalysis).testsAttempted == 0 && (response.body() as TestAnalysis).totalTests != 0) {
                            binding.attemptAnaParent.visibility = View.VISIBLE
                            // This branch requires testsAttempted == 0, so the product is 0 and
                            // the label reads "0%".
                            val value = (response.body() as TestAnalysis).testsAttempted * (response.body() as TestAnalysis).totalTests / 100
                            binding.apply {
                                tvTotalAccuracyAttempted.text = value.toString() + "%"
                                tvTotalQuestionAndAttemped.text = (response.body() as TestAnalysis).attemptedQuestions.toString() + "/" + (response.body() as TestAnalysis).totalQuestions.toString()
                            }
                        }

                        // Average time must equal the exact text "0 s" to hide the time card; any
                        // other text, including "0s", shows it.
                        if ((response.body() as TestAnalysis).avTime == "0 s") {
                            binding.timeAnaParent.visibility = View.GONE // Avg Time
                        } else {
                            binding.apply {
                                timeAnaParent.visibility = View.VISIBLE
                                tvAvgTime.text = (response.body() as TestAnalysis).avTime
                                tvTime.text = (response.body() as TestAnalysis).learningTime
                                tvAvgTime2.text = (response.body() as TestAnalysis).avTime
                            }
                        }

                        // An average accuracy of exactly "0" hides the accuracy card.
                        if ((response.body() as TestAnalysis).avAccuracy == "0") {
                            binding.accAnalysisParent.visibility = View.GONE // Average Accuracy
                        } else {
                            binding.apply {
                                accAnalysisParent.visibility = View.VISIBLE
                                tvAvgAccuracy.text =
                                    (response.body() as TestAnalysis).avAccuracy + "% "
                                tvQuestionRight.text = "You answered " + (response.body() as TestAnalysis).correct + " questions correctly out of " + (response.body() as TestAnalysis).attemptedQuestions + "\ntaking your accuracy to " + (response.body() as TestAnalysis).avAccuracy
                                tvWrong.text =
                                    (response.body() as TestAnalysis).incorrect.toString()
                            }
                        }

                        binding.tvNoOfattemtTest.text = (response.body() as TestAnalysis).testsAttempted.toString()
                        binding.tvNumberTestAttempt.text = (response.body() as TestAnalysis).testsAttempted.toString()
                        binding.tvNoOfDocViewed.text = (response.body() as TestAnalysis).docsViewed.toString()
                        // As in the counts handler, only a value of 1 switches a label to
                        // singular.
                        if ((response.body() as TestAnalysis).docsViewed == 1)
                            binding.tvDocAttemt21.text = "Doc\nviewed"
                        if ((response.body() as TestAnalysis).testsAttempted == 1)
                            binding.tvTestAttemt21.text = "Test\nattempted"
                        binding.tvAvgAccuracySub.text = (response.body() as TestAnalysis).avPercentile
                        binding.tvSkipped.text = (response.body() as TestAnalysis).avRank.toString()
                        binding.llAvgPercentile.text = (response.body() as TestAnalysis).avPercentile.toString()
                        binding.tvTestSavingResponse.text = "${(response.body() as TestAnalysis).totalLearningTime} "
                        binding.tvCorrect.text = (response.body() as TestAnalysis).correct

                        // Same estimate as in onResponseInit49: total = avRank / (100 -
                        // avPercentile) * 100 and below = avPercentile * total / 100.
                        val percentile = (response.body() as TestAnalysis).avPercentile?.toFloat()

                        val value: Float = (response.body() as TestAnalysis).avPercentile.toFloat()
                        val z = 100f
                        val totalNumOfStudent2 =
                            (response.body() as TestAnalysis).avRank
                                .toFloat() / (z - (response.body() as TestAnalysis).avPercentile.toFloat()) * z
                        Log.d(
                            "AnalysisActivity",
                            "onCreate: -totalNumOfStudent--$totalNumOfStudent2"
                        )
                        val numOfStudentWhoRemains =
                            percentile!! * totalNumOfStudent2 / z

                        var numberOfStudent =
                            numOfStudentWhoRemains.toInt().toString() + " students (out of " + totalNumOfStudent2.toInt() + ") are scoring less than you"

                        binding.tvStudSco.text = numberOfStudent

                        // The pie chart is hidden only when both counts are the text "0";
                        // otherwise the counts are parsed with toInt and not attempted =
                        // attemptedQuestions - (incorrect + correct).
                        if ((response.body() as TestAnalysis).correct == "0" && (response.body() as TestAnalysis).incorrect == "0") {
                            binding.cvPieChartParent.visibility = View.GONE
                            binding.viewTestSeparator.visibility = View.GONE
                            binding.tvAccuracyChart.visibility = View.GONE
                        } else {
                            setupAnanlysisChart(
                                (response.body() as TestAnalysis).correct.toInt(),
                                (response.body() as TestAnalysis).incorrect.toInt(),
                                (response.body() as TestAnalysis).attemptedQuestions - (
                                    (
                                        response.body() as TestAnalysis
                                        ).incorrect.toInt() + (response.body() as TestAnalysis).correct.toInt()
                                    )
                            )
                            binding.cvPieChartParent.visibility = View.VISIBLE
                            binding.tvAccuracyChart.visibility = View.VISIBLE
                        }
                        binding.tvTotalSaving.text = (response.body() as TestAnalysis).totalLearningTime.toString()
                        stopShimmerAndShowView()
                    } else {
                        stopShimmerAndHideVIews()
                        showNoDataView(true, 2)
                    }
                }
            } else {
                stopShimmerAndShowView()
            }
        }
    }

    /**
     * Handles one page of weak topics. The view-more link is shown only when the server reports
     * more pages, and the spinner is hidden either way. Page 0 replaces the list with at most five
     * topics, and later pages append everything they return. A null response, a non-200 code or a
     * null body does nothing.
     */
    fun onWeakTopicsResponse(response: Response<AnalysisData>?) {
        if (response != null && response.code() == 200) {
            val data = response.body()
            if (data != null) {
                if (data.hasMorePages()) {
                    binding.pbLoading.visibility = View.GONE
                    binding.tvViewMoreWeak.visibility = View.VISIBLE
                } else {
                    binding.pbLoading.visibility = View.GONE
                    binding.tvViewMoreWeak.visibility = View.GONE
                }

                val list = data.topics

                if (list != null) {
                    if (list.isNotEmpty()) {
                        Log.d("AnalysisActivity", "onCreate: mViewModel---${mViewModel.page}..")

                        binding.rvWeakTopicsNew.visibility = View.VISIBLE

                        // The page counter comes from the view model, which onCreateViewClick1
                        // increments before asking for the next page.
                        if (mViewModel.page > 0) {
                            weakTopic?.addAll(list)
                            mWeakTopicAdapter.setList(weakTopic)
                            mWeakTopicAdapter.notifyDataSetChanged()
                        } else {
                            Log.d("AnalysisActivity", "onCreate: ..else..")
                            weakTopic?.clear()

                            val tsLong = System.currentTimeMillis()
                            val ts = Date(tsLong)
                            SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.getDefault()).format(ts)

                            // The first page is capped at five; for example, eight topics show
                            // five, and a view-more tap then appends the whole next page.
                            if (list.size > 5) {
                                Log.d("AnalysisActivity", "onCreate: ...>5")
                                weakTopic?.addAll(list.take(5))
                                mWeakTopicAdapter.setList(weakTopic)
                                mWeakTopicAdapter.notifyDataSetChanged()
                            } else {
                                Log.d("AnalysisActivity", "onCreate: ...else>5")
                                weakTopic?.addAll(list)
                                mWeakTopicAdapter.setList(weakTopic)
                                mWeakTopicAdapter.notifyDataSetChanged()
                            }

                        }
                    } else {
                        binding.viewTestSeparator.visibility = View.GONE
                        binding.improveWeakNessTitTv.visibility = View.GONE
                        binding.tvViewMoreWeak.visibility = View.GONE
                    }
                } else {
                    // A null topic list also hides the whole weak-topic section.
                    binding.viewTestSeparator.visibility = View.GONE
                    binding.tvViewMoreWeak.visibility = View.GONE
                    binding.improveWeakNessTitTv.visibility = View.GONE
                    binding.weakTestParent.visibility = View.GONE
                    binding.tvViewMoreWeak.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handles the attempted-tests list. At most the first ten tests are kept, reversed, and
     * plotted with x values starting at 1. An empty list or a non-200 code hides both chart cards,
     * and a null response or body does nothing.
     */
    fun onTestsResponse(response: Response<ArrayList<Test>>?) {
        if (response != null) {
            if (response.code() == 200) {
                val mTest = response.body()
                if (mTest != null) {
                    if (mTest.size != 0) {
                        binding.cvAccuracyChartParent.visibility = View.VISIBLE
                        binding.cvPercentageChartParent.visibility = View.VISIBLE
                        testArrayList?.clear()
                        // Keeping at most ten here bounds both the charts and the marker lookups
                        // that index testArrayListReversed.
                        if (mTest.size > 10) testArrayList?.addAll(mTest.take(10))
                        else testArrayList?.addAll(mTest)

                        val valuesAccuracy = ArrayList<Entry>()
                        val accuracyList1 = ArrayList<BarEntry>()
                        val accuracyList2 = ArrayList<BarEntry>()

                        testArrayListReversed = ArrayList()

                        val maxSize = 10
                        testArrayList?.size?.let { size ->
                            Math.min(size, maxSize)
                            for (i in 0 until size) {
                                testArrayList?.get(i)?.let { testArrayListReversed?.add(it) }
                            }
                        }
                        // After the reversal, the x value i + 1 corresponds to element i, which
                        // PercentageMarkerView and getTitle depend on.
                        testArrayListReversed?.let { Collections.reverse(it) }

                        for (i in 0 until testArrayListReversed!!.size) {

                            val test = testArrayListReversed?.get(i)

                            val accuracy = if (!TextUtils.isEmpty(test?.accuracy))
                                if (CommonUtil.isNumericString(test?.accuracy)) {
                                    test?.accuracy?.toDouble()?.toFloat()
                                } else 0f
                            else 0f

                            val percentage = if (!TextUtils.isEmpty(test?.percentage))
                                if (CommonUtil.isNumericString(test?.percentage)) test?.percentage?.toDouble()?.toFloat()
                                else 0f
                            else 0f

                            val average = if (!TextUtils.isEmpty(test?.average))
                                if (CommonUtil.isNumericString(test?.average)) test?.average?.toDouble()?.toFloat()
                                else 0f
                            else 0f

                            val percentile = if (!TextUtils.isEmpty(test?.percentile))
                                if (CommonUtil.isNumericString(test?.percentile)) test?.percentile?.toDouble()?.toFloat()
                                else 0f
                            else 0f


                            // X values start at 1, not 0. An empty, non-numeric or negative value
                            // is plotted as 0, so one bad field never drops a point. Percentage
                            // goes to the wave chart; accuracy and percentile become the two bar
                            // series.
                            valuesAccuracy.add(Entry((i + 1).toFloat(), Math.max(0f, percentage!!)))
                            accuracyList1.add(BarEntry((i + 1).toFloat(), Math.max(0f, accuracy!!)))
                            accuracyList2.add(BarEntry((i + 1).toFloat(), Math.max(0f, percentile!!)))

                        }
                        setupWaveChart(valuesAccuracy)
                        setupBarChart(accuracyList1, accuracyList2)

                    } else {
                        binding.cvAccuracyChartParent.visibility = View.GONE
                        binding.cvPercentageChartParent.visibility = View.GONE
                    }
                }
            } else {
                binding.cvAccuracyChartParent.visibility = View.GONE
                binding.cvPercentageChartParent.visibility = View.GONE
            }
        }
    }

    /**
     * Handles a day choice for the days filter in the same way as initFragmentLambda15, but it
     * writes to tvSelectedDays, tvSelectedExam and daysFilter. Index 0..3 maps to a window of 0,
     * 1, 7 or 30 days, and a course id from mResponseList at that index, with "0" as the fallback.
     */
    private fun onDaysSelected(index: Int?) {
        if (index != null) {
            val selectedDays = index
            Log.d("AnalysisActivity", "onItemClickOfDays: ...$index")
            shouldCallboth = false
            showNoDataView(false, 10)
            startShimmerHideView()

            when (selectedDays) {
                0 -> {
                    binding.attemptAnaParent.visibility = View.VISIBLE

                    mViewModel.page = 0
                    binding.tvSelectedExam.text = "All Exams"
                    binding.daysFilter.isSelected = false
                    selectedDuration = 0
                    binding.tvSelectedDays.text = allTimeTist?.get(0)
                    Log.d("AnalysisActivity", "onItemClickOfDays: --0")

                    //clear prv analysis data
                    clearAnalysisPrvsData()

                    observeGetUserAnalyticCount()
                    shouldCallboth = false
                }

                1 -> {
                    binding.tvSelectedDays.text = allTimeTist?.get(1)
                    selectedDuration = 1
                    shouldCallboth = true
                    val categoryData: CoursesListForStatsFilterData?

                    categoryData = if (index == -1) null else {
                        if (index < mResponseList!!.size) mResponseList!![index] else null
                    }
                    if (categoryData != null && !TextUtils.isEmpty(categoryData.courseId?.toString())) {
                        binding.cvInsights.visibility = View.GONE
                        courseId = categoryData.courseId?.toString()
                    } else {
                        binding.cvInsights.visibility = View.GONE
                        analysesArr?.clear()
                        courseId = "0"
                    }

                }

                2 -> {
                    binding.tvSelectedDays.text = allTimeTist?.get(2)
                    selectedDuration  = 7
                    shouldCallboth = true
                    val categoryData: CoursesListForStatsFilterData?

                    categoryData = if (index == -1) {null} else {
                        if (index < mResponseList!!.size) mResponseList!![index] else null
                    }

                    if (categoryData != null && !TextUtils.isEmpty(categoryData.courseId?.toString() ?: "" )) {
                        binding.cvInsights.visibility = View.GONE
                        analysesArr?.clear()

                        courseId = categoryData.courseId.toString()
                    } else {
                        binding.cvInsights.visibility = View.GONE
                        analysesArr?.clear()
                        courseId = "0"
                    }

                }
                3 -> {
                    binding.tvSelectedDays.text = allTimeTist?.get(3)
                    selectedDuration = 30
                    shouldCallboth = true

                    val categoryData: CoursesListForStatsFilterData?

                    categoryData = if (index == -1) null else {
                        if (index < mResponseList!!.size) mResponseList!![index] else null
                    }
                    if (categoryData != null && !TextUtils.isEmpty(categoryData.courseId?.toString())) {
                        analysesArr?.clear()

                        courseId = categoryData.courseId?.toString()
                    } else {
                        binding.cvInsights.visibility = View.GONE
                        analysesArr?.clear()
                        courseId = "0"
                    }

                }
                else -> {

                    binding.tvSelectedDays.text = allTimeTist?.get(0)
                }
            }
            // The filter is marked selected when either the index or the window is non-zero. For
            // example, index 5 takes the else branch, keeps the previous window, and is still
            // marked selected.
            binding.daysFilter.isSelected = (index != 0) || (selectedDuration != 0)
            // Only windows 1, 7 and 30 request course stats and page 0 of weak topics for the
            // chosen course.
            if (shouldCallboth == true) {
                binding.attemptAnaParent.visibility = View.GONE
                binding.filterCourse.visibility = View.GONE

                defaultPreferences?.edit()?.putInt("selectedCategory", 0)?.apply()
                Log.d("AnalysisActivity", "onItemClickOfDays: -----shouldCallboth-----")

                observeCourseState(courseId, selectedDuration)
                observeWeakTopic(courseId, selectedDuration, 0)
            }
        }
    }

    /**
     * Handles the enrolled-course dictionary. It is stored, forwarded to the host's
     * courseDictionary LiveData, and used to style the category filter. The host is chosen by
     * isFromMyAnalysis, and a failed cast is only logged, so the styling below still runs. A null
     * response, a null body or a non-200 code does nothing.
     */
    fun onResponseInit62(kot: AnalysisFragNewKot, response: Response<*>?) {
        val dictionary: CourseDictionary
        if (response != null && response.code() == 200) {
            val obj = response.body()
            if (obj != null) {
                dictionary = obj as CourseDictionary
                kot.enrolledCategory = dictionary
                try {
                    val isFromMyAnalysis = kot.isFromMyAnalysis
                    if (isFromMyAnalysis != null && isFromMyAnalysis != false) {
                        val activity = kot.getActivity()
                        (activity as RecommendedTestActivity).courseDictionary.postValue(dictionary)
                    } else {
                        val activity2 = kot.getActivity()
                        (activity2 as BaseFragActivity).courseDictionary.postValue(dictionary)
                    }
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                    Log.d("AnalysisActivity", "onStart: /." + e.message)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                val enrolledCategory = kot.enrolledCategory
                val catList = enrolledCategory?.userCategoriesOfInterest
                // Exactly one category shows its name with the white arrow; other counts keep the
                // default arrow and text.
                val hasSingleCategory = enrolledCategory != null && catList != null && catList.size == 1
                if (hasSingleCategory) {
                    kot.binding.tvFilterCourse.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.arrow_selector_white,
                        0
                    )
                    val userCategoriesOfInterest = dictionary.userCategoriesOfInterest[0]
                    kot.binding.tvFilterCourse.text = userCategoriesOfInterest.catName
                } else {
                    kot.binding.tvFilterCourse.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.arrow_selector,
                        0
                    )
                }
                val enrolledCategory2 = kot.enrolledCategory
                if (enrolledCategory2 != null) {
                    val list = enrolledCategory2.userCategoriesOfInterest
                    // The category filter is visible only with more than one category; a null list
                    // leaves its visibility unchanged.
                    if (list != null) {
                        if (list.size > 1) {
                            val layout = kot.binding.filterCourse
                            layout.visibility = View.VISIBLE
                        } else {
                            val layout2 = kot.binding.filterCourse
                            layout2.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * A value of 0 shows the insights card and any other value hides it; null is ignored.
     */
    private fun onIntegerInit7(kot: AnalysisFragNewKot, num: Int?) {
        if (num != null) {
            val intValue = num

            if (intValue == 0) {
                Log.d("AnalysisActivity", "onCreate: /////$intValue")
                val layout = kot.binding.cvInsights
                layout.visibility = View.VISIBLE
            } else {
                val layout = kot.binding.cvInsights
                layout.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the toolbar title from the text before the first space of the user name, wires the
     * filter and view-more clicks, and attaches the adapters. split always returns at least one
     * element, so arr[0] exists even for a name without spaces.
     */
    private fun initViews() {
        val imageView = binding.toolbar.ivBackButton
        imageView.visibility = View.VISIBLE
        binding.toolbar.ivBackButton.setOnClickListener(LearnClickListener(this, 6))
        val arr = userCacheManager.userName.split(" ").toTypedArray()

        catName?.let {
            // If contains matches "Class" or "class", report-card wording is used. Otherwise, and also
            // when catName is null, the analysis wording is used with a visible 22sp title.
            if (it.contains("Class") ||
                it.contains("class")
            ) {
                binding.toolbar.tvTitle.text = arr[0].toString() + "'s Report Card"
                binding.tvAnalysisTitle.text = getString(R.string.report_card)
            } else {
                binding.toolbar.tvTitle.text = arr[0].toString() + "'s Analysis"
                binding.toolbar.tvTitle.visibility = View.VISIBLE
                binding.toolbar.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                binding.tvAnalysisTitle.text = getString(R.string.learning_analysis)
            }
        } ?:run {
            binding.toolbar.tvTitle.text = arr[0].toString() + "'s Analysis"
            binding.toolbar.tvTitle.visibility = View.VISIBLE
            binding.toolbar.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            binding.tvAnalysisTitle.text = getString(R.string.learning_analysis)
        }


        // Chip 0 starts selected, matching the all-courses sentinel added to the course list.
        binding.rvHeader.adapter = mHeaderAdapter
        mHeaderAdapter.selectedPosition = 0
        binding.filterTime.setOnClickListener(LearnTabClickListener(this, 11))
        binding.filterCourse.setOnClickListener(ActivityClickListener(this, 8))

        // The weak-topic adapter is attached here once; onWeakTopicsResponse only replaces its
        // list.
        binding.rvWeakTopics.layoutManager = LinearLayoutManager(requireContext())
        binding.rvWeakTopics.adapter = mWeakTopicAdapter

        binding.tvViewMoreWeak.setOnClickListener(ActivityClickListener2(this, 6))
    }

    /**
     * Closes the host, which must be a BaseFragActivity for the cast to succeed.
     */
    private fun onCreateViewClick3(kot: AnalysisFragNewKot, view: View?) {
        val activity = kot.getActivity()
        (activity as BaseFragActivity).finish()
    }

    /**
     * Shows the time-window bottom sheet through the child fragment manager, using the sheet's
     * current tag, which is null before it has been added. The same sheet instance is reused on
     * each tap.
     */
    fun onViewClick80(kot: AnalysisFragNewKot, view: View?) {
        var str: String? = null
        kot.firebaseAnalytics.logEvent("Analysis_time_filter_click", null)
        val bSDF = kot.bottomSheetDialogFrag
        if (bSDF != null) {
            val supportFragmentManager = kot.getChildFragmentManager()
            val bottomSheetDialogFrag = kot.bottomSheetDialogFrag
            if (bottomSheetDialogFrag != null) {
                str = bottomSheetDialogFrag.tag
            }
            bSDF.show(supportFragmentManager, str)
        }
    }

    /**
     * Opens the category dialog only when the stored dictionary lists more than one category; with
     * zero or one, or no dictionary yet, the tap only logs. The list goes to the dialog as the
     * serializable CAT_LIST argument, shown through the activity's fragment manager.
     */
    fun onCreateViewClick2(kot: AnalysisFragNewKot, view: View?) {
        kot.firebaseAnalytics.logEvent("Analysis_category_filter_click", null)
        val catData = kot.enrolledCategory
        if (catData != null) {
            val list: Int?
            val catData2 = kot.enrolledCategory
            if (catData2 != null) {
                val list2 = catData2.userCategoriesOfInterest
                if (list2 != null) {
                    list = list2.size
                } else {
                    list = null
                }
            } else {
                list = null
            }
            if (list != null && list > 1) {
                val catData3 = kot.enrolledCategory
                if (catData3 != null) {
                    val catList = catData3.userCategoriesOfInterest
                    if (catList != null) {
                        val args = Bundle()
                        args.putSerializable("CAT_LIST", catList)
                        val courseListDialogFragment = CategoryFilterDialogFragment()
                        courseListDialogFragment.arguments = args
                        courseListDialogFragment.show(kot.requireActivity().supportFragmentManager, courseListDialogFragment.tag)
                    }
                }
            }
        }
    }

    /**
     * Requests the next weak-topic page. The spinner replaces the link, the view model's page is
     * incremented (for example from 0 to 1), and the request uses the current course, or "0", with
     * the current window. The response handler appends because the page is now above 0.
     */
    fun onCreateViewClick1(kot: AnalysisFragNewKot, view: View?) {
        kot.firebaseAnalytics.logEvent("Analysis_weakness_view_more_click", null)
        val layout = kot.binding.pbLoading
        layout.visibility = View.VISIBLE
        val layout2 = kot.binding.tvViewMoreWeak
        layout2.visibility = View.GONE
        kot.mViewModel.page = kot.mViewModel.page + 1
        val startCoursesId = kot.courseId
        kot.observeWeakTopic(
            startCoursesId ?: "0",
            kot.selectedDuration,
            kot.mViewModel.page
        )
    }

    /**
     * Must run before any request or click handler, since they read userCacheManager and these
     * lists. The four labels are added in the order the time handlers index them.
     */
    private fun initializeList() {
        userCacheManager = UserCacheManager(requireContext())
        allTimeTist = ArrayList()
        testArrayList = ArrayList<Test>()

        allTimeTist?.add("All Time")
        allTimeTist?.add("Yesterday")
        allTimeTist?.add("7 days")
        allTimeTist?.add("30 days")

        analysesArr = ArrayList()
        test = ArrayList()
        insightGoodNew = ArrayList()
        insightBadNew = ArrayList()
        contents = ArrayList()
        weakTopic = ArrayList()
        coursesNames = ArrayList()
        timelineList = ArrayList()
        // Both formatters use the yyyy-MM-dd pattern with the device locale.
        sdfAPI = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        sdfItem = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        mResponseList = ArrayList()
    }

    /**
     * Asks for course statistics with token, API key, course id and window. The window is sent as
     * text, so a null window is sent as "null".
     */
    private fun observeCourseState(courseId: String?, duration: Int?) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(courseId, "courseId")
        builder.add(duration.toString(), "days")
        val params = CommonParams(builder)
        mViewModel.getCourseStatsViewModel(params.map)
    }

    /**
     * Starts the placeholder itself, because the category handlers call it without another reload
     * step. Unlike observeCourseState, the window is passed as the nullable number rather than as
     * text.
     */
    private fun observeCourseStateByCategory(courseId: String, duration: Int?, catId: String) {
        startShimmerHideView()
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(courseId, "courseId")
        builder.add(catId, "catId")
        builder.add(duration, "days")
        val params = CommonParams(builder)

        mViewModel.getCourseStatsByCategoryViewModel(params.map)
    }

    private fun observeDataForCourseListOfAttemptedTest() {
        // Assigns a fresh UserCacheManager from the current context before reading the token and
        // user id.
        userCacheManager = UserCacheManager(requireContext())
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.getUserId(), "UserId")
        val params = CommonParams(builder)
        mViewModel.getCourseListOfAttemptedTestViewModel(params.map)
    }

    /**
     * Overall counts need only the API key and the token, with no user or course id.
     */
    private fun observeGetUserAnalyticCount() {
        Log.d("AnalysisActivity", "observeGetUserAnalyticCount: --2")
        val build = CommonParams.Builder()
        build.add("YOUR_API_KEY", "apiKey")
        build.add(userCacheManager.getToken(), "token")
        val params = CommonParams(build)
        mViewModel.getAnalticCountViewModel(params.map)
    }

    private fun observeTestAttempted() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.getUserId(), "UserId")
        val params = CommonParams(builder)

        mViewModel.getAttemptTestVm(params.map)
    }

    /**
     * Requests one weak-topic page for a course and window. The local list is cleared when the
     * view model's page counter is 0; the check uses that counter rather than the page argument.
     */
    private fun observeWeakTopic(courseId: String?, duration: Int?, page: Int) {

        val build = CommonParams.Builder()
        build.add(userCacheManager.getToken(), "token")
        build.add("YOUR_API_KEY", "apiKey")
        build.add(courseId, "courseId")
        build.add(duration, "days")
        build.add(page, "pageNumber")
        val params = CommonParams(build)

        if(mViewModel.page==0){
            weakTopic?.clear()
        }

        // token and api key are left out of the log
        Log.d(
            "AnalysisActivity",
            "observeWeakTopic: .....4---" + params.map.filterKeys { it != "token" && it != "apiKey" }
        )
        // The log above omits the token and API key.
        mViewModel.getWeakTopicsPViewModel(params.map)
    }

    private fun observerAnalysisNewData() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager!!.getToken(), "token")
        // This endpoint takes the user id under the lower-case key "userid", while the other
        // requests use "UserId".
        builder.add(userCacheManager.getUserId(), "userid")
        val params = CommonParams(builder)
        mViewModel.getAnalysisViewModelNew(params.map)
    }

    private fun observerEnrolledCourse() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.getUserId(), "UserId")
        // ShowCourseProgress is sent as 1 with the enrolled-course request.
        builder.add(1, "ShowCourseProgress")
        builder.add(userCacheManager!!.getToken(), "token")
        val params = CommonParams(builder)
        mViewModel.getEnrolledCourse(params.map)
    }

    /**
     * Applies a tapped course chip. Position 0, the sentinel, restores the all-courses layout,
     * resets both filters and stored choices, and asks for the overall counts. Any other position
     * switches to the single-course layout and requests that course's stats and page 0 of weak
     * topics with window 0. The position is posted and the chip is highlighted before either
     * branch.
     */
    private fun onCourseItemClicked(data: CoursesListForStatsFilterData, position: Int) {
        firebaseAnalytics.logEvent("Analysis_courses_filter_click", null)
        coursePosLiveData.postValue(position)
        binding.nodataView.getRoot().setVisibility(View.GONE)
        courseName = data.courseName
        startShimmerHideView()
        mHeaderAdapter.selectedPosition = position
        mHeaderAdapter.notifyDataSetChanged()

        if (position == 0) {
            clearAnalysisPrvsData()
            observeGetUserAnalyticCount()
            defaultPreferences
                ?.edit()
                ?.putInt("selctedtime", 0)
                ?.apply()

            defaultPreferences
                ?.edit()
                ?.putInt("selectedCategory", 0)
                ?.apply()

            binding.filterCourse.setSelected(false)
            binding.rlAllTimeFilter.setSelected(false)
            binding.tvAllExams.setText("All Exams")
            binding.tvAllTime.setText("All Time")

            binding.pageTitleTv.setVisibility(View.GONE)
            binding.rlAllTimeFilter.setVisibility(View.VISIBLE)
            binding.allAnalysis.setVisibility(View.VISIBLE)
            binding.headerLearnAnalysis.setVisibility(View.VISIBLE)

            // false restores the all-courses wording in onResponseInit49.
            isHitOtherThanAll = false

            binding.learningTimeCardParent.setVisibility(View.VISIBLE)
            binding.accTitleTvSubHeadTv.setVisibility(View.VISIBLE)
            binding.rankDescTv.setVisibility(View.VISIBLE)
            binding.avgTimeSubHeadTv.setVisibility(View.VISIBLE)
            binding.attempPercSubHeadTv.setVisibility(View.VISIBLE)
            binding.parentCourseAnalysisBlock.setVisibility(View.GONE)
            binding.horizotalFIlterParent.setVisibility(View.VISIBLE)
            binding.graphSeprator.setVisibility(View.VISIBLE)
            binding.imageView3.setVisibility(View.VISIBLE)
            binding.tvReportHeader.setVisibility(View.VISIBLE)
        } else {
            binding.pageTitleTv.text = data.courseName + " course analysis"
            binding.pageTitleTv.setVisibility(View.VISIBLE)
            binding.learningTimeCardParent.setVisibility(View.GONE)
            binding.horizotalFIlterParent.setVisibility(View.GONE)
            binding.headerLearnAnalysis.setVisibility(View.GONE)

            // true makes onResponseInit49 use generic headings and sentences that name courseName.
            isHitOtherThanAll = true

            binding.rlAllTimeFilter.setVisibility(View.GONE)
            binding.filterCourse.setVisibility(View.GONE)
            binding.allAnalysis.setVisibility(View.GONE)
            binding.parentCourseAnalysisBlock.setVisibility(View.VISIBLE)
            binding.tvReportHeader.setVisibility(View.GONE)
            binding.imageView3.setVisibility(View.GONE)
            binding.graphSeprator.setVisibility(View.GONE)

            observeCourseState(data.courseId.toString(), 0)
            observeWeakTopic(data.courseId.toString(), 0, 0)
        }
    }

    /**
     * The top tutorial view logs both a view and a click event before showing the video dialog
     * with a fixed video id.
     */
    private fun onTopTutorialViewClicked(view: View) {
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_view", null)
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_click", null)
        CommonUtil.showVideoDialog(
            this.requireActivity(),
            "iaKySstDrx0"
        )
    }

    /**
     * The top tutorial button logs only the click event and shows the same video.
     */
    private fun onTopTutorialClicked(view: View) {
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_click", null)
        CommonUtil.showVideoDialog(
            this.requireActivity(),
            "iaKySstDrx0"
        )
    }

    /**
     * The bottom tutorial logs its own view and click events and shows the same video.
     */
    private fun onBottomTutorialViewClicked(view: View) {
        firebaseAnalytics.logEvent("Analysis_btm_vid_tutorial_view", null)
        firebaseAnalytics.logEvent("Analysis_btm_vid_tutorial_click", null)
        CommonUtil.showVideoDialog(
            this.requireActivity(),
            "iaKySstDrx0"
        )
    }

    /**
     * Opens the unattempted-tests screen with the host activity as the context.
     */
    private fun onUnAttemptedTestsClicked(view: View) {
        startActivity(
            Intent(
                getActivity(),
                UnAttemptedTestActivity::class.java
            )
        )
    }

    /**
     * Opens the sub-course screen for a weak topic, passing its course and base course ids as text
     * and marking the user as enrolled.
     */
    private fun onItemLearnClicked(courseItem: AnalysisData.CourseItem) {
        firebaseAnalytics.logEvent("Analysis_learn_again_click", null)
        val dataBundle = Bundle()
        dataBundle.putString("courseId", courseItem.courseId.toString())
        dataBundle.putString("baseCourseId", courseItem.baseCourseId.toString())
        dataBundle.putBoolean("isEnrolled", true)
        val intent = Intent(requireContext(), SubCourseActivity::class.java)
        intent.putExtras(dataBundle)
        startActivity(intent)
    }

    /**
     * Opens a practice test for a weak topic; the topic id extra carries the item's course id.
     */
    private fun onItemPracticeClicked(courseItem: AnalysisData.CourseItem) {
        firebaseAnalytics.logEvent("Analysis_practice_incorrect_click", null)
        val i = Intent(requireContext(), TestActivity::class.java)
        i.putExtra("name", courseItem.name)
        i.putExtra("topicId", courseItem.courseId.toString())
        startActivity(i)
    }

    /**
     * Draws the correct, incorrect and not-attempted pie chart. A slice is left out only when its
     * count is exactly 0; a null count keeps the slice with value 0. Colors go to the slices in
     * order, so if Correct is left out, Incorrect takes the first, blue, color. For example, (25,
     * 10, 0) draws two slices, blue 25 and red 10.
     */
    private fun setupAnanlysisChart(correct: Int?, incorrect: Int?, unAttempted: Int?) {
        val tfRegular = Typeface.createFromAsset(requireContext().getAssets(), "fonts/lato_regular.ttf")
        val tfLight = Typeface.createFromAsset(requireContext().getAssets(), "fonts/lato_black.ttf")
        // Turned on here and turned off again before the data is set, so the slices show raw
        // counts and not percentages.
        binding.pieChart.setUsePercentValues(true)
        binding.pieChart.getDescription().isEnabled = false
        binding.pieChart.setExtraOffsets(
            5f, 10f, 5f,
            10f
        )

        binding.pieChart.setDragDecelerationFrictionCoef(0.95f)

        binding.pieChart.setCenterTextTypeface(tfLight)
        binding.pieChart.setCenterText("Test Questions\nAnalysis")

        binding.pieChart.setCenterTextColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.black_white
            )
        )
        binding.pieChart.setCenterTextSize(12f)

        binding.pieChart.setDrawHoleEnabled(true)
        binding.pieChart.setHoleColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.white_black
            )
        )

        // -0x1 sets all 32 bits, which is opaque white as an ARGB color; the translucent ring's
        // alpha is 0x74 out of 255.
        binding.pieChart.setTransparentCircleColor(-0x1)
        binding.pieChart.setTransparentCircleAlpha(0x74)

        binding.pieChart.setHoleRadius(43f)
        binding.pieChart.setTransparentCircleRadius(47f)
        binding.pieChart.setDrawCenterText(true)

        binding.pieChart.setRotationAngle(60f)
        binding.pieChart.setRotationEnabled(true)
        binding.pieChart.setHighlightPerTapEnabled(true)


        val l: Legend = binding.pieChart.getLegend()
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.setTextSize(14f)
        l.textColor = ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.almost_black
        )
        l.setXEntrySpace(7f)
        l.setYEntrySpace(0f)
        l.setYOffset(0f)

        binding.pieChart.setEntryLabelColor(-0x1)
        binding.pieChart.setUsePercentValues(false)
        binding.pieChart.setEntryLabelTextSize(10f)
        binding.pieChart.setHighlightPerTapEnabled(true)


        val entries: ArrayList<PieEntry> = ArrayList<PieEntry>()
        if (correct == null || correct.toInt() != 0) {
            entries.add(PieEntry(if (correct != null) correct.toFloat() else 0f, "Correct"))
        }
        if (incorrect == null || incorrect.toInt() != 0) {
            entries.add(PieEntry(if (incorrect != null) incorrect.toFloat() else 0f, "Incorrect"))
        }

        if (unAttempted == null || unAttempted.toInt() != 0) {
            entries.add(
                PieEntry(if (unAttempted != null) unAttempted.toFloat() else 0f, "Not \nAttempted")
            )
        }

        val dataSet = PieDataSet(entries, "")
        dataSet.setValueTextColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.white_white
            )
        )
        dataSet.setValueTextSize(13f)
        dataSet.setSliceSpace(3f)
        dataSet.valueTypeface = tfLight


        val colors: ArrayList<Int> = ArrayList<Int>()
        colors.add(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.barchart_blue
            )
        )
        colors.add(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.barchrt_red
            )
        )
        colors.add(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.grey_new666
            )
        )
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)

        dataSet.setColors(colors)
        // Slice values are printed through df, so a count such as 12.0 appears as "12".
        dataSet.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(i: Float): String {
                return df.format(i.toDouble())
            }
        })

        // Creating pie data
        val data = PieData(dataSet)
        binding.pieChart.setData(data)
        // Labels inside the slices are turned off; the legend names the slices.
        binding.pieChart.setDrawEntryLabels(false)
        binding.pieChart.setEntryLabelColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.white_white
            )
        )
        binding.pieChart.setEntryLabelTypeface(tfLight)
        binding.pieChart.setEntryLabelTextSize(11f)

        binding.pieChart.invalidate()
    }

    /**
     * Draws accuracy and percentile as grouped bars with one group per test. groupBars starts at x
     * = 0.2, with 0.08 space between groups and 0.03 between bars. The two lists are built
     * together by the callers, one entry per test each.
     */
    private fun setupBarChart(grpah1: ArrayList<BarEntry>, grpah2: ArrayList<BarEntry>) {
        val tfRegular = Typeface.createFromAsset(requireContext().getAssets(), "fonts/lato_regular.ttf")
        val yIndex = Math.max(grpah1.size, grpah2.size)

        binding.barChart.getDescription().isEnabled = false
        binding.barChart.setDrawBorders(false)

        binding.barChart.setPinchZoom(false)

        binding.barChart.setDrawBarShadow(false)
        binding.barChart.setDrawGridBackground(false)

        binding.barChart.setMaxVisibleValueCount(100)

        // Tapping a bar shows the test title through AccuracyMarkerView, which tells the accuracy
        // and percentile sets apart by data set index 0 and 1.
        val mv: MarkerView =
            AccuracyMarkerView(requireContext(), com.valmerix.humanities.R.layout.item_view_graph_marker)
        mv.setChartView(binding.barChart)
        binding.barChart.setMarker(mv)

        // The set order matters: index 0 is Accuracy and index 1 is Percentile, and the marker
        // view depends on it.
        val set1 = BarDataSet(grpah1, "Accuracy")
        set1.setColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.barchart_blue
            )
        )
        set1.setDrawValues(false)
        set1.setHighlightEnabled(true)
        set1.setHighLightAlpha(40)
        set1.setHighLightColor(ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.barchart_blue_selected
        ))

        BarDataSet(grpah2, "Percentile")
        val set2 = BarDataSet(grpah2, "Percentile")
        set2.setColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.barchrt_red
            )
        )
        set2.setDrawValues(false)
        set2.setHighlightEnabled(true)
        set2.setHighLightAlpha(40)
        set2.setHighLightColor(ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.barchrt_red_selected
        ))

        val data = BarData(set1, set2)
        data.setValueFormatter(com.github.mikephil.charting.formatter.LargeValueFormatter())

        data.setValueTypeface(tfRegular)

        data.groupBars(0.2f, 0.08f, 0.03f)


        binding.barChart.setData(data)

        val lLegend: Legend = binding.barChart.getLegend()
        lLegend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        lLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        lLegend.orientation = Legend.LegendOrientation.HORIZONTAL
        lLegend.setDrawInside(false)
        lLegend.textColor = ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.almost_black
        )
        lLegend.typeface = tfRegular
        lLegend.setYOffset(10f)
        lLegend.setXOffset(10f)
        lLegend.setYEntrySpace(10f)
        lLegend.setTextSize(12f)


        val xAxis: XAxis = binding.barChart.getXAxis()
        xAxis.typeface = tfRegular
        xAxis.setGranularity(1f)
        xAxis.setGranularityEnabled(true)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLimitLinesBehindData(true)
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawLabels(false)
        // The axis ends after the last group: group width times group count plus the 0.2 start.
        // With the library's default bar width of 0.85 a group is 2 × (0.85 + 0.03) + 0.08 = 1.84
        // wide, so ten tests give 18.6.
        xAxis.setAxisMaximum(binding.barChart.getBarData()!!.getGroupWidth(0.08f, 0.03f) * yIndex + 0.2f)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setAxisLineWidth(1.8f)
        xAxis.setAxisLineColor(ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.bar_xaxisline_color
        ))


        val leftAxis: YAxis = binding.barChart.getAxisLeft()
        leftAxis.valueFormatter = com.github.mikephil.charting.formatter.LargeValueFormatter()
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.setAxisLineWidth(2f)
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setDrawGridLinesBehindData(true)
        // Bars start at 0 with 35 percent headroom above the tallest, leaving space for the
        // marker.
        leftAxis.setSpaceTop(35f)
        leftAxis.setAxisMinimum(0f)
        leftAxis.textColor = ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.almost_black
        )

        binding.barChart.getAxisRight().setEnabled(false)

        binding.barChart.getDescription().isEnabled = false
        binding.barChart.invalidate()
    }

    /**
     * Draws the percentage trend as a filled cubic line with one point per test and a dashed zero
     * line.
     */
    private fun setupWaveChart(grpah1: ArrayList<Entry>) {
        // The marker looks up the tapped point's title by x - 1 in testArrayListReversed.
        val mv: MarkerView = PercentageMarkerView(requireContext(), R.layout.item_view_graph_marker)
        mv.setChartView(binding.lineChart) // For bounds control
        binding.lineChart.setMarker(mv)
        val tfRegular = Typeface.createFromAsset(requireContext().getAssets(), "fonts/lato_regular.ttf")
        binding.lineChart.setDragEnabled(true)
        binding.lineChart.setScaleEnabled(true)

        val set1 = LineDataSet(grpah1, "")
        set1.setColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.barchart_blue
            )
        )
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.setCubicIntensity(0.2f)
        set1.setDrawFilled(true)
        set1.setDrawCircles(true)
        set1.setLineWidth(1.8f)
        set1.setCircleRadius(4f)

        set1.setCircleHoleColor(ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.barchrt_red
        ))
        set1.setCircleColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.barchrt_red
            )
        )

        set1.setValueTextColor(
            ContextCompat.getColor(
                requireContext(),
                com.valmerix.humanities.R.color.pure_black
            )
        )
        set1.setValueTextSize(10f)
        set1.setDrawValues(false)
        set1.valueTypeface = tfRegular
        set1.setFillColor(ContextCompat.getColor(requireContext(), R.color.barchrt_red))
        set1.setFillAlpha(15)
        set1.setDrawVerticalHighlightIndicator(false)
        set1.setDrawHorizontalHighlightIndicator(false)
        // The filled area ends at the left axis minimum
        set1.fillFormatter = IFillFormatter { _, _ ->
            binding.lineChart.getAxisLeft().axisMinimum
        }
        set1.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(i: Float): String {
                return df2.format(i.toDouble())
            }
        })

        val lLegend: Legend = binding.lineChart.getLegend()
        lLegend.textColor = ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.almost_black
        )
        lLegend.setFormToTextSpace(10f)
        lLegend.typeface = tfRegular

        // A dashed reference line at 0 marks the zero level, since the axis extends slightly below
        // it.
        val ll4 = LimitLine(0f)
        ll4.enableDashedLine(10f, 10f, 0f)
        ll4.setLineColor(ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.grey_new_1
        ))
        ll4.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM

        binding.lineChart.getAxisLeft().addLimitLine(ll4)
        binding.lineChart.getXAxis().setDrawGridLines(false)
        binding.lineChart.getXAxis().setAxisLineWidth(1f)

        binding.lineChart.getXAxis().position = XAxis.XAxisPosition.BOTTOM_INSIDE
        binding.lineChart.getXAxis().setDrawLabels(false)
        binding.lineChart.getXAxis().setTextSize(10f)
        binding.lineChart.getXAxis().typeface = tfRegular
        binding.lineChart.getXAxis().setDrawAxisLine(false)
        binding.lineChart.getXAxis().setAxisLineColor(ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.grey_new_1
        ))

        binding.lineChart.getAxisLeft().setSpaceBottom(-2f)
        binding.lineChart.getAxisLeft().setDrawAxisLine(true)
        binding.lineChart.getAxisLeft().setDrawLabels(true)
        // The range of -5 to 110 leaves room around the 0 to 100 values, so points and circles at
        // both ends are not clipped.
        binding.lineChart.getAxisLeft().setAxisMaximum(110f)
        binding.lineChart.getAxisLeft().setAxisMinimum(-5f)
        binding.lineChart.getAxisLeft().setDrawGridLines(true)
        binding.lineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        binding.lineChart.getAxisLeft().setAxisLineColor(ContextCompat.getColor(
            requireContext(),
            R.color.grey_new_1
        ))
        binding.lineChart.getAxisLeft().setAxisLineWidth(1f)
        binding.lineChart.getAxisLeft().typeface = tfRegular
        binding.lineChart.getAxisLeft().textColor = ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.almost_black
        )


        val data = LineData(set1)

        binding.lineChart.getAxisRight().typeface = tfRegular
        binding.lineChart.getAxisRight().textColor = ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.almost_black
        )
        binding.lineChart.getAxisRight().setEnabled(false)
        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.getDescription().isEnabled = false

        binding.lineChart.setData(data)
        binding.lineChart.invalidate()
    }

    /**
     * Marker for the bar chart. It finds the test title by the bar value and data set, splits long
     * titles, and labels the value as Accuracy or Percentile.
     */
    inner class AccuracyMarkerView(context: Context, layoutResource: Int) :
        MarkerView(context, layoutResource) {
        private val mainTitleView: TextView = findViewById<TextView>(R.id.tvMainTitle)!!
        private val subTitleView: TextView = findViewById<TextView>(R.id.tvSubTitle)!!
        override fun refreshContent(e: Entry, highlight: com.github.mikephil.charting.highlight.Highlight) {
            val idx = e.x.toInt()

            // Data set 0 looks the value up among accuracies and every other index among
            // percentiles, so a bar whose value matches no test shows an empty title.
            var title = if (highlight.dataSetIndex == 0) getTitle(e.y, 1) else getTitle(e.y, 2)
            val textLen = title?.length
            val mid = if(textLen!=null) { textLen/2 } else { null }
            // Long titles are split into two lines around the middle
            if(textLen!=null && textLen >30) {
                // Titles longer than 30 characters are cut at the middle and the second half
                // starts a new line with a dash; for example, 40 characters split 20/20.
                // trimIndent removes the template's shared indentation and its first and last
                // blank lines.
                title = """
                        ${title?.substring(0,mid!!)}
                        -${title?.substring(
                    mid!!,
                    textLen
                )}
                        """.trimIndent()
            }
            mainTitleView.text = title

            // Only highlight.dataSetIndex == 1 shows "Percentile"; every other value shows "Accuracy".
            subTitleView.text = if(highlight.dataSetIndex == 1)
                String.format("Percentile: %s", e.y) else String.format("Accuracy: %s", e.y)

            super.refreshContent(e, highlight)
        }
        /**
         * Centers the marker horizontally over the point and lifts it by its own height plus 30
         * pixels, so it sits above the bar.
         */
        override fun getOffset(): com.github.mikephil.charting.utils.MPPointF {
            return com.github.mikephil.charting.utils.MPPointF(-(width / 2).toFloat(), (-(height + 30)).toFloat())
        }
    }

    /**
     * Marker for the line chart. It shows the title of the tapped test and its percentage.
     */
    inner class PercentageMarkerView(context: Context, layoutResource: Int) :
        MarkerView(context, layoutResource) {
        private val mainTitleView: TextView = findViewById<TextView>(R.id.tvMainTitle)!!
        private val subTitleView: TextView = findViewById<TextView>(R.id.tvSubTitle)!!

        @SuppressLint("SetTextI18n")
        override fun refreshContent(e: Entry, highlight: com.github.mikephil.charting.highlight.Highlight) {
            // x values start at 1, so x 3 refers to element 2 of testArrayListReversed; a null
            // list yields an empty title.
            val idx = (e.x - 1).toInt()
            var title = testArrayListReversed?.get(idx)?.title ?: ""

            val textLen = title.length
            val mid = textLen/2
            // Long titles are split into two lines around the middle
            if(textLen>30) {
                title = """
                ${title.substring(0,mid)}
                -${title.substring(mid,textLen)}
                """.trimIndent()
            }
            mainTitleView.text = title
            subTitleView.text = "Percentage: %s".format(e.y)
            super.refreshContent(e, highlight)
        }

        /**
         * Same placement as the bar marker: centered and lifted above the point by the marker
         * height plus 30 pixels.
         */
        override fun getOffset(): com.github.mikephil.charting.utils.MPPointF {
            return com.github.mikephil.charting.utils.MPPointF(-(width / 2).toFloat(), (-(height + 30)).toFloat())
        }
    }

    companion object {
        /**
         * Log tag shared by the handlers that log through TAG.
         */
        const val TAG = "AnalysisActivity"

    }
}
