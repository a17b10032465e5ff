package com.valmerix.ui

import androidx.lifecycle.Observer
import retrofit2.Response

/** 0: one course's (or the chosen duration's) test statistics fill the analysis screen. */
class CourseStateObserver(private val host: AnalysisFragNewKot, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        host.onResponseInit49(value as Response<*>?)
    }
}

/** 0: a category's test statistics fill the analysis screen. */
class CourseStatsByCategoryObserver(private val host: AnalysisFragNewKot, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        host.onResponseInit58(value as Response<*>?)
    }
}
