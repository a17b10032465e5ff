package com.valmerix.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.TestAnalysis
import com.valmerix.databinding.AnalysisFragmentBinding
import com.valmerix.util.CommonUtil
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import retrofit2.Response

/**
 * This fragment shows a user's test analysis: a correct/incorrect pie, charts of percentage,
 * accuracy and percentile, and summary counts.
 */
@Keep
class AnalysisFragNewKot : BaseFragment() {

    lateinit var binding: AnalysisFragmentBinding

    private var selectedDuration: Int? = null

    private var testArrayList: ArrayList<Test>? = null

    private var testArrayListReversed: ArrayList<Test>? = null
    private var totalAttmptedQest: String? = null
    private var isHitOtherThanAll: Boolean? = null

    private var courseName: String? = null

    private var iCorrect: String? = null
    private var iQuestion: String? = null
    private var iAvgAccuracy: String? = null
    private var test:  ArrayList<Any>? = null
    private var contents: ArrayList<Any>? = null

    @SuppressLint("SetTextI18n")
    private fun onResponseInit49(response: Response<*>?) {
        if (response != null) {
            if (response.code() == 200) {
                binding.apply {
                    if (response.body() != null) {

                        // These lists are cleared before repopulating so a repeated response does
                        // not add to old entries.
                        test?.clear()
                        contents?.clear()

                        // correct and incorrect are parsed as integers here. When both are zero
                        // the pie and its heading are hidden rather than drawing an empty chart.
                        if ((response.body() as TestAnalysis).correct.toInt() == 0 && (response.body() as TestAnalysis).incorrect.toInt() == 0) {
                            testQyestAnaHTv.visibility = View.GONE
                            cvPieChartParent.visibility = View.GONE
                        } else {
                            testQyestAnaHTv.visibility = View.VISIBLE
                            cvPieChartParent.visibility = View.VISIBLE
                            showNoDataView(false, 3)
                            // The third slice is attempts that were neither correct nor incorrect.
                            // Example: 20 attempted, 12 correct and 5 incorrect give 3.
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

                        if ((response.body() as TestAnalysis).results != null && (response.body() as TestAnalysis).results!!.isNotEmpty()) {

                            // The stored results are replaced by this response's list, not merged
                            // with it.
                            testArrayList?.clear()
                            testArrayList?.addAll((response.body() as TestAnalysis).results!!)

                            val lChart = ArrayList<Entry>()
                            val lAccuracy = ArrayList<BarEntry>()
                            val lPercentile = ArrayList<BarEntry>()
                            // A fresh list is created for each response so previous points never
                            // carry over.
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
                            // Only the first ten results are kept, then they are reversed so the
                            // first result is plotted last. Example: with twelve results A..L,
                            // A..J are kept, J is drawn at x = 1 and A at x = 10.
                            testArrayListReversed?.let { Collections.reverse(it) }

                            for ((index, test) in testArrayListReversed!!.withIndex()) {
                                // A value counts only if it is non-empty and numeric. Anything
                                // else becomes 0.0, so every kept test still gets a point on all
                                // three charts.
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


                                // X positions start at 1, not 0. max() turns negative values into
                                // 0 before they reach the charts.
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
                            // The loading state ends only after both charts have their data.
                            stopShimmerAndShowView()

                        } else {
                            stopShimmerAndHideVIews()
                            // The no-data view is shown only once a duration has been selected.
                            selectedDuration?.let { showNoDataView(true, it) }
                        }

                        // Every summary field below is filled only when totalTests is non-zero.
                        // Otherwise they keep their previous content.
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

                            // A learning time of "0" or null hides the card. Any other value is
                            // shown with a trailing space.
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

                            // Both values must be non-zero so the division is defined. Integer
                            // division truncates: 45 * 100 / 120 shows "37%".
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

                            // avPercentile and avRank are converted to Float for the student
                            // estimates below.
                            val percentile = (response.body() as TestAnalysis).avPercentile?.toFloat()

                            val value: Float = (response.body() as TestAnalysis).avPercentile.toFloat()
                            val z = 100f
                            // avRank / (100 - avPercentile) * 100 estimates how many students
                            // there are in total. Example: rank 30 at percentile 85 gives 30 / 15
                            // * 100 = 200. At a percentile of exactly 100 the float division gives
                            // Infinity, and toInt() on Infinity gives Int.MAX_VALUE.
                            val totalNumOfStudent2 =
                                (response.body() as TestAnalysis).avRank
                                    .toFloat() / (z - (response.body() as TestAnalysis).avPercentile.toFloat()) * z
                            Log.d(
                                "AnalysisActivity",
                                "onCreate: -totalNumOfStudent--$totalNumOfStudent2"
                            )
                            // This is the share of that estimated total below the user: 85 * 200 /
                            // 100 = 170 students.
                            val numOfStudentWhoRemains =
                                percentile!! * totalNumOfStudent2 / z
                            // This uses the same formula as totalNumOfStudent2 but truncates to
                            // Int, for the course-wide sentence further down.
                            val numberOfstudentWhoAppear =
                                (
                                    (response.body() as TestAnalysis).avRank
                                        .toFloat()
                                        / (z - value) * z
                                    ).toInt()

                            // These values are kept in fields so the sentences below can reuse
                            // them.
                            iCorrect = (response.body() as TestAnalysis).correct
                            iQuestion = (response.body() as TestAnalysis).totalQuestions.toString()
                            iAvgAccuracy = (response.body() as TestAnalysis).avAccuracy

                            // For a request other than "all", the sub-headings are hidden and the
                            // value fields show descriptive titles. The numbers move into
                            // sentences instead.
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
                                // numberOfstudentWhoAppear is the estimated total from the rank
                                // formula above, truncated to Int.
                                binding.tvStudSco.text =
                                    "Out of $numberOfstudentWhoAppear students preparing for $courseName, " + (response.body() as TestAnalysis).avPercentile + "% are scoring less than you"
                                binding.tvQuickThinker.text =
                                    "You are taking " + (response.body() as TestAnalysis).avTime + " per question!"
                            } else {
                                avgTimeSubHeadTv.visibility = View.VISIBLE
                                attempPercSubHeadTv.visibility = View.VISIBLE
                                accTitleTvSubHeadTv.visibility = View.VISIBLE
                                rankDescTv.visibility = View.VISIBLE
                                "% ".trim()
                                tvAvgAccuracy.text =
                                    (response.body() as TestAnalysis).avAccuracy + "% "
                                llAvgPercentile.text = (response.body() as TestAnalysis).avPercentile
                                // Both counts are truncated to Int for display.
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
                // A non-200 response still ends the loading state, so the screen is not left
                // waiting.
                stopShimmerAndShowView()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onResponseInit58(response: Response<*>?) {
        if (response != null) {
            if (response.code() == 200) {
                if (response.body() != null) {
                    // An empty results list skips all field updates and goes straight to the
                    // no-data state.
                    if ((response.body() as TestAnalysis).results.isNotEmpty()) {

                        if ((response.body() as TestAnalysis).testsAttempted == 0 && (response.body() as TestAnalysis).totalTests != 0) {
                            binding.attemptAnaParent.visibility = View.VISIBLE
                            // In this branch testsAttempted is 0, so value is always 0 and the
                            // label reads "0%".
                            val value = (response.body() as TestAnalysis).testsAttempted * (response.body() as TestAnalysis).totalTests / 100
                            binding.apply {
                                tvTotalAccuracyAttempted.text = value.toString() + "%"
                                tvTotalQuestionAndAttemped.text = (response.body() as TestAnalysis).attemptedQuestions.toString() + "/" + (response.body() as TestAnalysis).totalQuestions.toString()
                            }
                        }

                        // This is an exact string comparison, so only the literal "0 s" takes the
                        // first branch.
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

                        // This is an exact string comparison, so only the literal "0" takes the
                        // first branch.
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
                        // Singular wording is set only for a count of exactly one. Other counts
                        // keep whatever text the label already has.
                        if ((response.body() as TestAnalysis).docsViewed == 1)
                            binding.tvDocAttemt21.text = "Doc\nviewed"
                        if ((response.body() as TestAnalysis).testsAttempted == 1)
                            binding.tvTestAttemt21.text = "Test\nattempted"
                        binding.tvAvgAccuracySub.text = (response.body() as TestAnalysis).avPercentile
                        binding.tvSkipped.text = (response.body() as TestAnalysis).avRank.toString()
                        binding.llAvgPercentile.text = (response.body() as TestAnalysis).avPercentile.toString()
                        binding.tvTestSavingResponse.text = "${(response.body() as TestAnalysis).totalLearningTime} "
                        binding.tvCorrect.text = (response.body() as TestAnalysis).correct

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

                        // Here correct and incorrect are compared as strings. Only the literal "0"
                        // matches, whereas the other handler compares their integer values.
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
                        // This handler shows totalLearningTime, while onResponseInit49 shows
                        // learningTime.
                        binding.tvTotalSaving.text = (response.body() as TestAnalysis).totalLearningTime.toString()
                        stopShimmerAndShowView()
                    } else {
                        stopShimmerAndHideVIews()
                        showNoDataView(true, 2)
                    }
                }
            } else {
                // A non-200 response still ends the loading state, so the screen is not left
                // waiting.
                stopShimmerAndShowView()
            }
        }
    }

    companion object
}
