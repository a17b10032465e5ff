package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.AnalysisData
import com.valmerix.ui.AnalysisFragNewKot
import retrofit2.Response

/** 2: the duration picked in RecommendedTestActivity's time filter reaches the analysis screen. */
class RecommendedTestActivityObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is AnalysisFragNewKot) host.initFragmentLambda15(host, value as Int?)
    }
}

/** 1: a page of weak topics fills the analysis screen's weak-topic list. */
class WeakTopicsObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        if (host is AnalysisFragNewKot) host.onWeakTopicsResponse(value as Response<AnalysisData>?)
    }
}
