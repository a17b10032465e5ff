package com.valmerix.ui

import com.valmerix.humanities.R
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.valmerix.activity.SubCourseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapterk.HeaderAdapter
import com.valmerix.databinding.AnalysisFragmentBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.util.CommonUtil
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
import java.text.DecimalFormat

@Keep
public class AnalysisFragNewKot : BaseFragment() {

    lateinit var binding: AnalysisFragmentBinding
    private var courseName: String? = null

    private var defaultPreferences: SharedPreferences? = null
    private var isHitOtherThanAll: Boolean? = null

    private lateinit var mHeaderAdapter: HeaderAdapter
    private lateinit var df: DecimalFormat
    private lateinit var df2: DecimalFormat

    /**
     * This is lateinit, so it must be assigned before any course item can be clicked.
     */
    private lateinit var coursePosLiveData: MutableLiveData<Int>

    /**
     * Position 0 is the all-courses view and resets the overall filters. Any other position hides
     * the overall blocks and loads data for that one course.
     */
    private fun onCourseItemClicked(data: CoursesListForStatsFilterData, position: Int) {
        firebaseAnalytics.logEvent("Analysis_courses_filter_click", null)
        // postValue hands the position to observers later on the main thread, not during this
        // call.
        coursePosLiveData.postValue(position)
        binding.nodataView.getRoot().setVisibility(View.GONE)
        courseName = data.courseName
        startShimmerHideView()
        // This is a full rebind, so both the previously selected row and the new one redraw their
        // highlight.
        mHeaderAdapter.selectedPosition = position
        mHeaderAdapter.notifyDataSetChanged()

        if (position == 0) {
            clearAnalysisPrvsData()
            observeGetUserAnalyticCount()
            // If defaultPreferences is null, both resets are skipped silently. The keys, including
            // the spelling "selctedtime", must match wherever they are read.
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

            // This stays null until the first click. It is false for the all-courses view and true
            // for a single course.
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

            isHitOtherThanAll = true

            binding.rlAllTimeFilter.setVisibility(View.GONE)
            binding.filterCourse.setVisibility(View.GONE)
            binding.allAnalysis.setVisibility(View.GONE)
            binding.parentCourseAnalysisBlock.setVisibility(View.VISIBLE)
            binding.tvReportHeader.setVisibility(View.GONE)
            binding.imageView3.setVisibility(View.GONE)
            binding.graphSeprator.setVisibility(View.GONE)

            // Course state is requested with 0, and weak topics with 0, 0.
            observeCourseState(data.courseId.toString(), 0)
            observeWeakTopic(data.courseId.toString(), 0, 0)
        }
    }

    /**
     * This logs both the view event and the click event, then opens the same video as the other
     * tutorial handlers.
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
     * Unlike the view handlers, this logs only the click event.
     */
    private fun onTopTutorialClicked(view: View) {
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_click", null)
        CommonUtil.showVideoDialog(
            this.requireActivity(),
            "iaKySstDrx0"
        )
    }

    private fun onBottomTutorialViewClicked(view: View) {
        firebaseAnalytics.logEvent("Analysis_btm_vid_tutorial_view", null)
        firebaseAnalytics.logEvent("Analysis_btm_vid_tutorial_click", null)
        CommonUtil.showVideoDialog(
            this.requireActivity(),
            "iaKySstDrx0"
        )
    }

    private fun onUnAttemptedTestsClicked(view: View) {
        startActivity(
            Intent(
                getActivity(),
                UnAttemptedTestActivity::class.java
            )
        )
    }

    /**
     * isEnrolled is always sent as true. Both ids are sent as strings.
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

    private fun onItemPracticeClicked(courseItem: AnalysisData.CourseItem) {
        firebaseAnalytics.logEvent("Analysis_practice_incorrect_click", null)
        val i = Intent(requireContext(), TestActivity::class.java)
        i.putExtra("name", courseItem.name)
        // The "topicId" extra is filled from the course id, not from a separate topic field.
        i.putExtra("topicId", courseItem.courseId.toString())
        startActivity(i)
    }

    /**
     * Each count may be null. See the slice rules below.
     */
    private fun setupAnanlysisChart(correct: Int?, incorrect: Int?, unAttempted: Int?) {
        val tfRegular = Typeface.createFromAsset(requireContext().getAssets(), "fonts/lato_regular.ttf")
        // Despite its name, tfLight is loaded from the black-weight font file. It is used for the
        // centre text, values and entry labels.
        val tfLight = Typeface.createFromAsset(requireContext().getAssets(), "fonts/lato_black.ttf")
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

        binding.pieChart.setTransparentCircleColor(-0x1)
        binding.pieChart.setTransparentCircleAlpha(0x74)

        // Hole and transparent circle radii are percentages of the pie radius. The 43 to 47 gap
        // forms the translucent ring around the hole.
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
        // This overrides setUsePercentValues(true) above. The later call wins, so slices show raw
        // counts, formatted through df.
        binding.pieChart.setUsePercentValues(false)
        binding.pieChart.setEntryLabelTextSize(10f)
        binding.pieChart.setHighlightPerTapEnabled(true)


        val entries: ArrayList<PieEntry> = ArrayList<PieEntry>()
        // A null count still adds a slice of value 0, while an actual 0 drops the slice, so null
        // and zero produce different legends. The same rule applies to the two checks below.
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


        // The first three colours are added in the order Correct, Incorrect, Not Attempted. When a
        // count of 0 skips its entry, each later entry moves to an earlier index in entries than
        // its colour has here. For example, with correct = 0, "Incorrect" becomes entry 0 while
        // barchart_blue is still colour 0.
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
        // The pastel colours come after the three fixed ones, so they only follow the three
        // indexes already covered.
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)

        dataSet.setColors(colors)
        // The formatter reads df when the chart draws, not when this runs. df is lateinit, so it
        // must be assigned before the chart is drawn, or the read throws.
        dataSet.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(i: Float): String {
                return df.format(i.toDouble())
            }
        })

        // Creating pie data
        val data = PieData(dataSet)
        binding.pieChart.setData(data)
        // Entry labels are turned off here, so the label colour, typeface and size set before and
        // after this line do not show while it stays false. Of each pair, the later setting wins:
        // white_white over -0x1, and 11f over 10f.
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

    private fun setupBarChart(grpah1: ArrayList<BarEntry>, grpah2: ArrayList<BarEntry>) {
        val tfRegular = Typeface.createFromAsset(requireContext().getAssets(), "fonts/lato_regular.ttf")
        // The longer list is used so that a shorter accuracy or percentile list does not cut off
        // the other series' bars.
        val yIndex = Math.max(grpah1.size, grpah2.size)

        binding.barChart.getDescription().isEnabled = false
        binding.barChart.setDrawBorders(false)

        binding.barChart.setPinchZoom(false)

        binding.barChart.setDrawBarShadow(false)
        binding.barChart.setDrawGridBackground(false)

        binding.barChart.setMaxVisibleValueCount(100)

        val mv: MarkerView =
            AccuracyMarkerView(requireContext(), com.valmerix.humanities.R.layout.item_view_graph_marker)
        // The marker is bound to the chart view before being set on it.
        mv.setChartView(binding.barChart)
        binding.barChart.setMarker(mv)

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

        // set1 is passed first, so Accuracy comes before Percentile within each group and in the
        // legend.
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
        // This has to come after setData. Before that, getBarData() has no data and the !! throws.
        // The limit scales with yIndex, the longer of the two series, plus 0.2.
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

    private fun setupWaveChart(grpah1: ArrayList<Entry>) {
        // The line chart uses a percentage marker, while the bar chart uses an accuracy marker
        // built on the same layout.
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
        set1.setFillColor(R.color.barchrt_red)
        set1.setFillAlpha(15)
        set1.setDrawVerticalHighlightIndicator(false)
        set1.setDrawHorizontalHighlightIndicator(false)
        // The filled area ends at the left axis minimum
        set1.fillFormatter = IFillFormatter { _, _ ->
            binding.lineChart.getAxisLeft().axisMinimum
        }
        // The same rule applies as for df above. df2 is read at draw time and must already be
        // assigned.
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

        val ll4 = LimitLine(0f)
        ll4.enableDashedLine(10f, 10f, 0f)
        ll4.setLineColor(ContextCompat.getColor(
            requireContext(),
            com.valmerix.humanities.R.color.grey_new_1
        ))
        ll4.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM

        // The limit line is added to the left axis, so it is drawn against that axis's scale.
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

        // Data is set last, after all axis and legend settings, and invalidate then redraws with
        // them.
        binding.lineChart.setData(data)
        binding.lineChart.invalidate()
    }

    companion object {
    }
}
