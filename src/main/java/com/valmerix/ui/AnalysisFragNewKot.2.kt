package com.valmerix.ui

import com.valmerix.humanities.R
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapterk.HeaderAdapter
import com.valmerix.adapterk.InsightAdapter
import com.valmerix.databinding.AnalysisFragmentBinding
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.model.ResponseCoursesListForStatsFilter
import com.valmerix.model.ResponseNewAnalysis
import com.valmerix.util.CommonUtil
import retrofit2.Response

@Keep
class AnalysisFragNewKot : BaseFragment() {

    lateinit var binding: AnalysisFragmentBinding
    private var goodInsightAdapter: InsightAdapter? = null
    private var correct: Int? = 0
    private var incorrect: Int? = 0
    private var unAttempted: Int? = 0
    /**
     * A header click stores the selected position, shows the row's title and reloads the analysis
     * for that row's course.
     */
    private val mHeaderAdapter = HeaderAdapter { data, position ->
        mHeaderAdapter.selectedId = position
        binding.filterText.text = getString(data.titleRes)
        if (data.course != null) {
            // The id is compared as text. A course whose id is 0, or a row with no course, both
            // reload through init(null).
            if (data.course.id.toString() != "0") {
                init(data.course.id.toString())
            } else {
                init(null)
            }
        } else {
            init(null)
        }
    }
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = null
    private var totalAttmptedQest: String? = null
    private var insightBadNew: ArrayList<String>? = ArrayList()
    private var insightGoodNew: ArrayList<String>? = ArrayList()
    private var badInsightAdapter: InsightAdapter? = null

    companion object

    private fun onResponseInit24(it: Response<out Any>?) {
        Log.e("eeeeee", "etCourseListOfAttemptedTestLiveDa  observing")
        it?.let {
            when (it!!.code()) {
                200 -> {
                    // The cast assumes this response carries ResponseCoursesListForStatsFilter.
                    // Any other body type throws ClassCastException.
                    val body = it.body() as ResponseCoursesListForStatsFilter?
                    body?.let { filter ->
                        filter.coursesList?.let { list ->
                            if (list.isNotEmpty()) {
                                mResponseList?.clear()
                                mResponseList?.addAll(list)
                                // The placeholder entry with id 0 goes at index 0, ahead of the
                                // real courses. The header click handler maps id "0" to
                                // init(null), so this first row reloads without a course filter.
                                mResponseList?.add(0, CoursesListForStatsFilterData(0))
                                mHeaderAdapter.setData(mResponseList)
                                CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2)
                                binding.tabAnaylContent.visibility = View.VISIBLE
                            } else {
                                binding.tabAnaylContent.visibility = View.GONE
                                CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2)
                            }
                        }
                        CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2)
                    }
                }
                else -> {
                    // A non-200 code drops the cached course list and stops the shimmer. The
                    // content visibility is left as it was.
                    mResponseList?.clear()
                    CommonUtil.setShimmer(binding.shimmerVIew.shimmerFrameLayout2)
                }
            }

        }
    }

    private fun onResponseInit36(it: Response<out Any>?) {
        it?.let {
            when (it!!.code()) {
                200 -> {
                    Log.e("eeeeee", "getAnalysisViewModelNew  observing"+it.body())
                    // The elvis branch runs when the body is null. The inner block ends in
                    // stopShimmerAndShowView(), which returns a non-null Unit.
                    it.body()?.let {

                        // A non-null body of another type throws ClassCastException here. The cast
                        // does not yield null.
                        val data = it as ResponseNewAnalysis?
                        data?.let {
                            binding.run {
                                // A learning time of "0" or null hides the whole card. Any other
                                // string, including an empty one, is shown.
                                if (data.learningTime == "0" || data.learningTime == null) {
                                    learningTimeCardParent.visibility = View.GONE
                                } else {
                                    learningTimeCardParent.visibility = View.VISIBLE
                                    tvLearningTime.text = "${data.learningTime} "
                                    tvLearningTimeUnit.text = data.timeUnit
                                    tvLearningTimeDescription.text = data.learningTimeDescription
                                }
                                // This comparison is case-sensitive. A null testsAttempted is not
                                // equal to "0", so the analysis sections are shown.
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

                                // Accuracy counts as missing when it is null, empty or a single
                                // space. Any other blank value is still displayed.
                                if (data.accuracy == null || data.accuracy == "" || data.accuracy==" ") {
                                    accAnalysisParent.visibility = View.GONE
                                } else {
                                    firebaseAnalytics.logEvent("Analysis_percentile_variation_view", null)
                                    tvAccuracyPercent.text = "${data.accuracy}% "
                                    // Unattempted is total minus (correct + incorrect). For total
                                    // 20, correct 12 and incorrect 5, that gives 3. If correct or
                                    // incorrect is null, answered counts as 0, so unattempted
                                    // equals the total. A null total gives 0. Non-numeric strings
                                    // throw NumberFormatException.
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
                                        // The "correct:incorrect" value must have two integer
                                        // parts. Trailing empty parts are dropped, so "7:" leaves
                                        // a single element and it[1] throws. Non-numeric parts
                                        // throw NumberFormatException.
                                        correct = apartval?.let { it[0].trim().toInt() }
                                        incorrect = apartval?.let { it[1].trim().toInt() }
                                        tvCorrectCount.text = correct.toString()
                                        tvAccuracy.text = incorrect.toString()
                                    }
                                }
                                if (data.percentile == "" || data.percentile == null) {
                                    rankAnalysisParent.visibility = View.GONE
                                } else {
                                    tvPercentile.text = data.percentile
                                    // Total students estimated from the rank and the percentile
                                    val tt = data.rank?.toFloat()?.let {
                                        // Estimates total students as rank / (100 - percentile) *
                                        // 100. For rank 50 at percentile 90, that is 50 / 10 * 100
                                        // = 500. A percentile of 100 divides by zero and gives
                                        // Infinity, which toInt() turns into Int.MAX_VALUE. A
                                        // non-numeric rank or percentile throws
                                        // NumberFormatException.
                                        it / (100.0f - data.percentile?.toFloat()!!) * 100
                                    }
                                    // Students below is total * percentile / 100. For the example
                                    // above, 500 * 90 / 100 = 450.
                                    val b = tt?.let { it * (data.percentile?.toFloat() ?: 0f) / 100 }
                                    Log.d("AnalysisActivity", "onCreate: -totalNumOfStudent1--" + tt)
                                    // Both counts are cut to whole numbers by toInt(), not
                                    // rounded.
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
                                // A null list makes `?.isEmpty() == true` false, so null insights
                                // count as present. The card is hidden only when both lists are
                                // non-null and empty.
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
                                    data.goodInsights?.let { insightGoodNew?.addAll(it) }
                                }

                                if (data.badInsights?.isEmpty() == true) {
                                    rlTheBad.visibility = View.GONE
                                } else {
                                    rlTheBad.visibility = View.VISIBLE
                                    data.badInsights?.let { insightBadNew?.addAll(it) }
                                }
                                totalAttmptedQest = data.attemptedQuestions
                                // The chart is hidden only when both counts are empty, "0" or
                                // null. If either count has a value, it is drawn, and the toInt()
                                // calls below need numeric strings.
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
                                    showNoDataView(false, 0)
                                }
                            }

                            binding.run {
                                rvTheGood.layoutManager = LinearLayoutManager(requireContext())
                                rvTheBad.layoutManager = LinearLayoutManager(requireContext())
                                // The adapters wrap the response lists directly. When a list is
                                // null the adapter is null and that RecyclerView is left without
                                // one.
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
}
