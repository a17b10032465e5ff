package com.valmerix.ui

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import com.valmerix.adapterk.WeakTopicAdapter
import com.valmerix.databinding.AnalysisFragmentBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.Test
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.util.CommonUtil
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

@Keep
class AnalysisFragNewKot : BaseFragment() {

    private var testArrayList: ArrayList<Test>? = null
    private var testArrayListReversed: ArrayList<Test>? = null
    /**
     * This can stay null; addAll and clear on it are then skipped and the adapter gets null.
     */
    private var weakTopic: ArrayList<AnalysisData.CourseItem>? = null
    private var selectedDuration: Int? = null
    private var shouldCallboth: Boolean? = null
    lateinit var binding: AnalysisFragmentBinding
    private var defaultPreferences: SharedPreferences? = null
    private val mWeakTopicAdapter = WeakTopicAdapter()
    private var allTimeTist: ArrayList<String>? = null
    private var test: ArrayList<Any>? = null
    private var analysesArr: ArrayList<Any>? = null
    private var courseId: String? = null
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = null

    companion object

    /**
     * A null response, a non-200 code or a null body leaves every view unchanged.
     */
    private fun onWeakTopicsResponse(response: Response<AnalysisData>?) {
        if (response != null && response.code() == 200) {
            val data = response.body()
            if (data != null) {
                // The view-more control depends only on hasMorePages, whatever the topic list
                // holds.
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
                        Log.d("AnalysisActivity", "onCreate: mViewModel---${getMViewModel().page}..")

                        binding.rvWeakTopicsNew.visibility = View.VISIBLE

                        // Page 0 replaces the list and shows at most 5 topics. A later page
                        // appends the whole page to what is already shown.
                        if (getMViewModel().page > 0) {
                            weakTopic?.addAll(list)
                            mWeakTopicAdapter.setList(weakTopic)
                            mWeakTopicAdapter.notifyDataSetChanged()
                        } else {
                            Log.d("AnalysisActivity", "onCreate: ..else..")
                            weakTopic?.clear()

                            val tsLong = System.currentTimeMillis()
                            val ts = Date(tsLong)
                            SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.getDefault()).format(ts)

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
                    binding.viewTestSeparator.visibility = View.GONE
                    binding.tvViewMoreWeak.visibility = View.GONE
                    binding.improveWeakNessTitTv.visibility = View.GONE
                    binding.weakTestParent.visibility = View.GONE
                    binding.tvViewMoreWeak.visibility = View.GONE
                }
            }
        }
    }

    private fun onTestsResponse(response: Response<ArrayList<Test>>?) {
        if (response != null) {
            if (response.code() == 200) {
                val mTest = response.body()
                if (mTest != null) {
                    if (mTest.size != 0) {
                        binding.cvAccuracyChartParent.visibility = View.VISIBLE
                        binding.cvPercentageChartParent.visibility = View.VISIBLE
                        testArrayList?.clear()
                        if (mTest.size > 10) testArrayList?.addAll(mTest.take(10))
                        else testArrayList?.addAll(mTest)

                        val valuesAccuracy = ArrayList<Entry>()
                        val accuracyList1 = ArrayList<BarEntry>()
                        val accuracyList2 = ArrayList<BarEntry>()

                        testArrayListReversed = ArrayList()

                        // Only the first 10 tests of the response are kept, and they are reversed
                        // so the chart reads in the opposite order to the response. With 12 tests,
                        // response items 0 to 9 are kept, item 9 is plotted at x = 1 and item 0 at
                        // x = 10.
                        val maxSize = 10
                        testArrayList?.size?.let { size ->
                            Math.min(size, maxSize)
                            for (i in 0 until size) {
                                testArrayList?.get(i)?.let { testArrayListReversed?.add(it) }
                            }
                        }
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


                            // X values start at 1, not 0. An empty, non-numeric or negative value
                            // is plotted as 0, so one bad field never drops a point. Percentage
                            // goes to the wave chart; average and accuracy become the two bar
                            // series.
                            valuesAccuracy.add(Entry((i + 1).toFloat(), Math.max(0f, percentage!!)))
                            accuracyList1.add(BarEntry((i + 1).toFloat(), Math.max(0f, average!!)))
                            accuracyList2.add(BarEntry((i + 1).toFloat(), Math.max(0f, accuracy!!)))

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

    private fun onDaysSelected(index: Int?) {
        if (index != null) {
            val selectedDays = index
            Log.d("AnalysisActivity", "onItemClickOfDays: ...$index")
            // Reset first, so only indices 1 to 3 set it back to true and start both requests.
            // Index 0 and any other index start neither.
            shouldCallboth = false
            showNoDataView(false, 10)
            startShimmerHideView()

            when (selectedDays) {
                // Index 0 is the all-time reset. It goes back to page 0, duration 0 and the "All
                // Exams" label, then reloads the counts instead of the course and weak-topic data.
                0 -> {
                    binding.attemptAnaParent.visibility = View.VISIBLE

                    getMViewModel().page = 0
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
                    // Indices 1, 2 and 3 map to durations 1, 7 and 30.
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
            // The filter is marked selected for every index except 0, since index 0 always sets
            // the duration to 0.
            binding.daysFilter.isSelected = (index != 0) || (selectedDuration != 0)
            if (shouldCallboth == true) {
                binding.attemptAnaParent.visibility = View.GONE
                binding.filterCourse.visibility = View.GONE

                // The stored category goes back to 0 whenever a new duration triggers a fetch.
                defaultPreferences?.edit()?.putInt("selectedCategory", 0)?.apply()
                Log.d("AnalysisActivity", "onItemClickOfDays: -----shouldCallboth-----")

                observeCourseState(courseId, selectedDuration)
                // The weak topics are asked for from page 0, so the response handler resets the
                // list and shows at most 5.
                observeWeakTopic(courseId, selectedDuration, 0)
            }
        }
    }


}
