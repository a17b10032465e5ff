package com.valmerix.ui

import androidx.lifecycle.ViewModelProvider
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewmodels.AnalysisViewModel

/** Asks the banner carousel's view model for the banner list; BannersListObserver shows it. */
class BannersLoader(activity: TestKotActivity, params: CommonParams) {
    init {
        ViewModelProvider(activity)[AnalysisViewModel::class.java].getBannerListVm(params.map)
    }
}
