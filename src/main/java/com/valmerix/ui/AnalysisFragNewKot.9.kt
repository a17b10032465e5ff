package com.valmerix.ui

import com.valmerix.humanities.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.valmerix.databinding.AnalysisFragmentBinding
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.Test
import com.valmerix.sharedpref.SharedPrefHelper
import com.valmerix.util.CommonUtil
import com.valmerix.viewmodels.AnalysisViewModel
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.ArrayList

@Keep
class AnalysisFragNewKot : BaseFragment() {
    lateinit var binding: AnalysisFragmentBinding
    /**
     * Scoped to the host activity, so this view model outlives the fragment, and requireActivity()
     * means the first access must come while the fragment is attached.
     */
    private val mViewModel: AnalysisViewModel by lazy {
        ViewModelProvider(requireActivity())[AnalysisViewModel::class.java]
    }
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var enrolledCategory: CourseDictionary? = null

    private var defaultPreferences: SharedPreferences? = null

    private val coursePosLiveData = MutableLiveData<Int>()
    private var testArrayListReversed: ArrayList<Test>? = null

    var insightView = false
    private var test: ArrayList<Any>? = null

    companion object

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The activity-scoped view model keeps its LiveData after this fragment goes, so observers
     * owned by this fragment are removed here and paging restarts at 0 for the next attach.
     */
    override fun onDetach() {
        mViewModel.page = 0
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
        // Both branches reset the same keys, spelled as they stand, so readers of "selctedtime"
        // and "selectedCategory" see 0. Below M, a null defaultPreferences returns early and
        // nothing is reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPrefHelper.putInt(0, "selctedtime")
            SharedPrefHelper.putInt(0, "selectedCategory")
        } else {
            val editor: SharedPreferences.Editor = defaultPreferences?.edit() ?: return
            editor.putInt("selctedtime", 0)?.apply()
            val editorCat: SharedPreferences.Editor = defaultPreferences?.edit() ?: return
            editorCat.putInt("selectedCategory",0)
                .apply()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        Log.d("AnalysisActivity", "onDestroy: .....DESTROY")
        // These shared fields are reached through CommonUtil, so they are nulled to drop
        // references tied to this screen.
        CommonUtil.progressDialog = null
        CommonUtil.layoutBinding = null
        CommonUtil.youTubePlayerFragment = null
        // postValue delivers on the main thread later, not immediately.
        coursePosLiveData.postValue(0)
        clearAnalysisPrvsData()
    }
    inner class AccuracyMarkerView(context: Context, layoutResource: Int) :
        MarkerView(context, layoutResource) {
        private val mainTitleView: TextView = findViewById(R.id.tvMainTitle)
        private val subTitleView: TextView = findViewById(R.id.tvSubTitle)
        override fun refreshContent(e: Entry, highlight: com.github.mikephil.charting.highlight.Highlight) {
            // Titles over 30 characters are split at the midpoint. For 41 characters, mid is 20,
            // giving 20 characters, then "-" plus the other 21.
            val idx = e.x.toInt()

            var title = if (highlight.dataSetIndex == 0) getTitle(e.y, 1) else getTitle(e.y, 2)
            val textLen = title?.length
            // mid is null only when title is null; then no split happens and the text is set to
            // null.
            val mid = if(textLen!=null) { textLen/2 } else { null }
            // Long titles are split into two lines around the middle
            if(textLen!=null && textLen >30) {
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
        override fun getOffset(): com.github.mikephil.charting.utils.MPPointF {
            // Moves the marker left by half its width and up by its height plus 30, so it sits
            // centred above the point.
            return com.github.mikephil.charting.utils.MPPointF(-(width / 2).toFloat(), (-(height + 30)).toFloat())
        }
    }

    inner class PercentageMarkerView(context: Context, layoutResource: Int) :
        MarkerView(context, layoutResource) {
        private val mainTitleView: TextView = findViewById(R.id.tvMainTitle)
        private val subTitleView: TextView = findViewById(R.id.tvSubTitle)

        @SuppressLint("SetTextI18n")
        override fun refreshContent(e: Entry, highlight: com.github.mikephil.charting.highlight.Highlight) {
            // Entries count from 1 while the list counts from 0. An index outside the list throws;
            // a null list gives an empty title.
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

        override fun getOffset(): com.github.mikephil.charting.utils.MPPointF {
            return com.github.mikephil.charting.utils.MPPointF(-(width / 2).toFloat(), (-(height + 30)).toFloat())
        }
    }
}
