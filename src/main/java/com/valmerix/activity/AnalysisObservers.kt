package com.valmerix.activity

import androidx.lifecycle.Observer
import com.valmerix.datamodels.AnalysisSummary
import com.valmerix.model.FilterCat
import com.valmerix.ui.AnalysisFragNewKot
import retrofit2.Response

/*
 * Observers the analysis screen (AnalysisFragNewKot) hands itself and a "kind" number to; each
 * hands the value on to the screen's handler for it.
 */

/** 1: the new analysis (accuracy, percentile, time, attempts, insights). */
class AnalysisNewObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is AnalysisFragNewKot) host.onResponseInit36(value as Response<out Any>?)
    }
}

/** 2: the courses the user attempted tests in fill the course chips. */
class CourseListOfAttemptedTestObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is AnalysisFragNewKot) host.onResponseInit24(value as Response<out Any>?)
    }
}

/** 2: the selected course chip scrolls into view. */
class CountObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is AnalysisFragNewKot && value is Int) host.highlightPosition(value)
    }
}

/** 1: the category picked in BaseFragActivity's category filter. */
class BaseFragCourseObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is AnalysisFragNewKot) host.initFragmentLambda11(host, value as FilterCat?)
    }
}

/** 3: the category picked in RecommendedTestActivity's category filter. */
class RecommendedTestObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is AnalysisFragNewKot) host.initFragmentLambda19(host, value as FilterCat?)
    }
}

/** 4 (analysis screen): the counts of tests, documents and videos; used by AnalyticCountObserver. */
internal fun onAnalyticCount(host: AnalysisFragNewKot, value: Any?) {
    @Suppress("UNCHECKED_CAST")
    host.onAnalysisResponse(host, value as Response<AnalysisSummary?>?)
}
