package com.valmerix.ui

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.valmerix.adapterk.HeaderAdapter
import com.valmerix.adapterk.InsightAdapter
import com.valmerix.adapterk.WeakTopicAdapter
import com.valmerix.databinding.AnalysisFragmentBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.TimelineViewedContent
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.model.FilterCat
import com.valmerix.ui.fragments.AnalysisBottomSheetFragment
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.AnalysisViewModel
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.DecimalFormat
import java.text.SimpleDateFormat

@Keep
class AnalysisFragNewKot : BaseFragment() {
    lateinit var binding: AnalysisFragmentBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private var shouldCallboth: Boolean? = null
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = null
    private var courseName: String? = null
    private var courseId: String? = null
    private var isFromMyAnalysis: Boolean? = null
    private var enrolledCategory: CourseDictionary? = null
    private var allTimeTist: ArrayList<String>? = null
    private var coursesNames: ArrayList<String>? = null
    private var insightGoodNew: ArrayList<String>? = null
    private var insightBadNew: ArrayList<String>? = null
    private var insightView = false
    private var goodInsightAdapter: InsightAdapter? = null
    private var badInsightAdapter: InsightAdapter? = null
    private var testArrayList: ArrayList<Test>? = null
    private var totalAttmptedQest: String? = null

    private val mViewModel by viewModels<AnalysisViewModel>()

    private var defaultPreferences: SharedPreferences? = null
    /**
     * A tap on a header item posts its position to coursePosLiveData.
     */
    private val mHeaderAdapter = HeaderAdapter { position ->
        coursePosLiveData.value = position
    }

    /**
     * The lists are cleared in place rather than replaced, so any holder of the same instances
     * sees them empty. Lists that are still null are skipped.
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

    private fun filterDataFromApiCommon(
        courseId: String?,
        duration: Int?,
        isOptional: Boolean
    ) {
        startShimmerHideView()
        // The old lists are cleared before the observers start, so new responses do not mix with
        // data from the previous filter.
        clearAnalysisPrvsData()
        observerAnalysisNewData()
        observeWeakTopic(courseId, duration, 0)
        observeTestAttempted()
        observerEnrolledCourse()

    }

    /**
     * With "#", 72.6 formats as "73". With "#.#" below, 72.56 formats as "72.6".
     */
    private val df: DecimalFormat = DecimalFormat("#")
    private val df2: DecimalFormat = DecimalFormat("#.#")
    private var testArrayListReversed: ArrayList<Test>? = null
    private var timelineList: ArrayList<Content>? = null
    private var timelineListViewedContent: ArrayList<TimelineViewedContent>? = null
    private var weakTopic: ArrayList<AnalysisData.CourseItem>? = null
    private var test: ArrayList<Any>? = null
    private var contents: ArrayList<Any>? = null
    private var analysesArr: ArrayList<Any>? = null
    /**
     * This holds 0, 1, 7 or 30, set by time filter index 0 to 3, and is passed as the duration to
     * the API observers.
     */
    private var selectedDuration: Int? = 0
    private var bottomSheetDialogFrag: AnalysisBottomSheetFragment? = null
    private var correct: Int? = null
    private var incorrect: Int? = null
    private var isHitOtherThanAll: Boolean? = null
    private var unAttempted: Int? = 0
    private lateinit var catName: String

    private var sdfItem: SimpleDateFormat? = null
    private var sdfAPI: SimpleDateFormat? = null
    private val mWeakTopicAdapter = WeakTopicAdapter(
        { view, weakAnswer ->
            Log.e("eeeeee", "WeakAnswer  observing")
            // Video questions do not open the question detail screen.
            if (!weakAnswer.isVideoQuestion) {
                goToQuestionDetail(weakAnswer, 6)
            }
        }, { view, integer ->
            try {
                Log.e("eeeeee", "integer != null && !isLoading  observing")
                // While a load is running, further page requests are dropped. The view model page
                // is set one past the reported index before weak topics are fetched for that
                // index.
                if (integer != null && !isLoading) {
                    mViewModel.setPage(integer + 1)
                    observeWeakTopic(courseId, selectedDuration, integer)
                }
            } catch (e: Exception) {
                // A failure while paging is only printed, so the list stays as it was.
                e.printStackTrace()
            }
        }
    )

    private val coursePosLiveData = MutableLiveData<Int?>()
    private var iQuestion: String? = null
    private var iCorrect: String? = null
    private var iAvgAccuracy: String? = null
    private var userCacheManager: UserCacheManager? = null




    /**
     * Handles a category pick. Position 0 means all categories and reloads the user analytic
     * count. Any other position loads state for that category with courseId "0" and duration 0.
     */
    private fun initFragmentLambda11(self: AnalysisFragNewKot, cat: FilterCat?) {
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
                // This throws if allTimeTist holds fewer entries than the index used. If
                // allTimeTist is null, the text is set to null.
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

    private fun initFragmentLambda15(self: AnalysisFragNewKot, integer: Int?) {
        Log.e("eeeeee", "positionFIlterTime  observing")
        if (integer != null) {
            val index = integer
            Log.d(TAG, "onItemClickOfDays: ...$index")
            // previousCallBoth is captured after this assignment, so it is always false. Case 0
            // therefore ends with shouldCallboth false and skips the reload block below.
            shouldCallboth = false
            val previousCallBoth = shouldCallboth
            showNoDataView(false, 10)
            startShimmerHideView()
            var data: CoursesListForStatsFilterData? = null
            when (index) {
                0 -> {
                    binding.attemptAnaParent.visibility = View.VISIBLE
                    mViewModel.setPage(0)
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
                    // The duration index also picks the entry from mResponseList. If the list is
                    // shorter, data stays null and courseId falls back to "0". The !! throws if
                    // mResponseList was never assigned.
                    if (index != -1 && index < mResponseList!!.size) {
                        data = mResponseList!![index]
                    }
                    // A null or empty courseId is treated the same as a missing entry, and "0" is
                    // sent.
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
                    // Any other index keeps the previous selectedDuration and courseId.
                    // shouldCallboth is still false here, so nothing is reloaded.
                    binding.tvAllTimeFilter.text = allTimeTist?.get(0)
                }
            }
            // The time filter only shows as selected when a non-zero duration is active. Index 0
            // always sets duration 0, so it shows unselected.
            binding.rlAllTimeFilter.isSelected = !(index == 0 && selectedDuration == 0)
            // Only indexes 1 to 3 set shouldCallboth. They reload both the course state and the
            // first page of weak topics for the chosen duration.
            if (shouldCallboth == true) {
                binding.attemptAnaParent.visibility = View.GONE
                binding.filterCourse.visibility = View.GONE
                // Picking a time filter resets the saved category to 0. Picking a category resets
                // the saved time to 0, so only one of the two filters is kept at a time.
                defaultPreferences?.edit()?.putInt("selectedCategory", 0)?.apply()
                Log.d(TAG, "onItemClickOfDays: -----shouldCallboth-----")
                observeCourseState(courseId, selectedDuration)
                observeWeakTopic(courseId, selectedDuration, 0)
            }
        }
    }

    /**
     * Handles the same category pick as initFragmentLambda11, with the same steps in the same
     * order.
     */
    private fun initFragmentLambda19(self: AnalysisFragNewKot, cat: FilterCat?) {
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

    companion object {
        const val TAG = "AnalysisActivity"

    }

}
