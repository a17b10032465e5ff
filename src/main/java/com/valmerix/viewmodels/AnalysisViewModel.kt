/*
 * Holds one LiveData per analysis and profile request and fills it from the injected
 * MainRepository. Each public fetch method takes a string map of request parameters, launches a
 * coroutine in viewModelScope, awaits the matching repository call and stores the returned
 * Retrofit Response in its own LiveData for observers to read. Every method follows the same path:
 * a thrown exception is printed and the LiveData keeps whatever value it had before. onCleared
 * posts null to most of these fields and resets the page counter when the owner is finished.
 */
package com.valmerix.viewmodels

import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.AnalysisSummary
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.OtherProfileBasicCounts
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.TestAnalysis
import com.valmerix.model.ResponseCoursesListForStatsFilter
import com.valmerix.model.ResponseNewAnalysis
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.valmerix.retrofit2.CommonResponse
import java.net.SocketException
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Keep stops code shrinking from removing or renaming the class, and Hilt builds it with the
 * repository passed in through the constructor.
 */
@Keep
@HiltViewModel
class AnalysisViewModel @Inject constructor(private val mainRepository: MainRepository) : ViewModel() {
    /**
     * Public and mutable; inside this class its only write is the reset to 0 in onCleared.
     */
    var page = 0

    /**
     * Each of these fields holds the whole Retrofit Response rather than just the body, so
     * observers receive the status and the body together and must check for success themselves.
     */
    val getCourseListOfAttemptedTestLiveData = MutableLiveData<Response<ResponseCoursesListForStatsFilter>>()
    val getAnalysisLiveData = MutableLiveData<Response<Any>>()
    val getAnalyticCountLiveData = MutableLiveData<Response<AnalysisSummary>>()
    val getAnalysisNewLiveData = MutableLiveData<Response<ResponseNewAnalysis>>()
    val getRecentStudyActLiveData = MutableLiveData<Response<ArrayList<Content>>>()
    val getCourseStatsLiveData = MutableLiveData<Response<TestAnalysis>>()
    val getCourseStatsByCategoryLiveData = MutableLiveData<Response<TestAnalysis>>()
    val getWeakTopicsLiveData = MutableLiveData<Response<AnalysisData>>()
    val getRecentlyViewedContentLiveData: MutableLiveData<Response<ArrayList<Content>>> =
        MutableLiveData()
    val getAttemptesTestLiveData: MutableLiveData<Response<ArrayList<Test>>> = MutableLiveData()
    val getOtherProfileBasicCountsLiveData: MutableLiveData<Response<OtherProfileBasicCounts>> =
        MutableLiveData()
    val getEnrolledCourseLiveData: MutableLiveData<Response<CourseDictionary>> = MutableLiveData()
    val getViewContetLiveData: MutableLiveData<Response<CommonResponse>> = MutableLiveData()
    val getBannersListLiveData: MutableLiveData<Response<ArrayList<BannerData>>> = MutableLiveData()
    val getStudyContentLiveData: MutableLiveData<Response<CommonResponse>> = MutableLiveData()
    /**
     * No method here writes this field, and unlike the other LiveData fields it is not reset in
     * onCleared.
     */
    val getWeakDbLiveData = MutableLiveData<List<Any>>()


    //Get user analytic count
    fun getAnalticCountViewModel(map: HashMap<String, String>) {
        // viewModelScope runs on the main thread, so the result can be assigned with value instead
        // of postValue. Each call starts its own coroutine, so if two calls overlap, whichever
        // response arrives last is the one that stays.
        viewModelScope.launch {
            // SocketException is caught before the general Exception only to be printed the same
            // way; on either failure the LiveData is left unchanged, so observers get no signal
            // that the request failed.
            try {
                val response = mainRepository.getUserAnalyticCountRepo(map)
                getAnalyticCountLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get user overall analysis
    fun getAnalysisViewModel(map: HashMap<String, String>) {
        // An exception thrown by the repository call is caught and printed like the other requests.
        viewModelScope.launch {
            try {
                val response = mainRepository.getAnalysisPRepo(map)
                getAnalysisLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get user overall analysis
    fun getAnalysisViewModelNew(map: HashMap<String, String>) {
        // Same pattern as the older analysis request, but the result goes to a separately typed
        // LiveData, so observers of the old and new analysis never see each other's results.
        viewModelScope.launch {
            try {
                // Logs at error level every time this request starts, even when nothing has gone
                // wrong.
                Log.e("eeeeee", "getAnalysisViewModelNew  launch")
                val response = mainRepository.getAnalysisPRepoNew(map)
                getAnalysisNewLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get user attempted tests
    fun getAttemptTestVm(map: HashMap<String, String>) {
        // The list of attempted tests is handed over as the repository returns it; any paging or
        // filtering is decided by the entries in the map.
        viewModelScope.launch {
            try {
                val response = mainRepository.getAttemptedTestsPRepo(map)
                getAttemptesTestLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get Banners List
    fun getBannerListVm(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getBannerListRepo(map)
                getBannersListLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get course list of attempted tests
    fun getCourseListOfAttemptedTestViewModel(map: HashMap<String, String>) {
        // The course list is stored apart from the course stats, so a filter screen can show
        // courses before any stats are requested.
        viewModelScope.launch {
            try {
                val response = mainRepository.getCourseListOfAttemptedTestPRepo(map)
                getCourseListOfAttemptedTestLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get course stats by category
    fun getCourseStatsByCategoryViewModel(map: HashMap<String, String>) {
        // Both stats methods return TestAnalysis but write to separate LiveData, so a screen
        // observing stats by category is not overwritten by the overall course stats.
        viewModelScope.launch {
            try {
                val response = mainRepository.getCourseStatsByCategoryRepo(map)
                getCourseStatsByCategoryLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get user course stats
    fun getCourseStatsViewModel(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getCourseStatsPRepo(map)
                getCourseStatsLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get enrolled course
    fun getEnrolledCourse(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getCourseEnrolledRepo(map)
                getEnrolledCourseLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get other profile basic counts
    fun getOtherProfileBasicCountsVm(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getOtherProfileBasicCountsKRepo(map)
                getOtherProfileBasicCountsLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get user recent study activity
    fun getRecentStudyActVm(map: HashMap<String, String>) {
        // The recent study activity and the recently viewed content come from two different
        // repository calls but have the same element type, ArrayList of Content.
        viewModelScope.launch {
            try {
                val response = mainRepository.getRecentContentRepo(map)
                getRecentStudyActLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get recently viewed content
    fun getRecentlyViewedContentVm(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getRecentlyViewedContentPRepo(map)
                getRecentlyViewedContentLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get user study content
    fun getStudyContentVm(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getStudyContentRepo(map)
                getStudyContentLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get viewed content
    fun getViewedContentVm(map: HashMap<String, String>) {
        // The field name spelling differs from the method name; both refer to the same request.
        viewModelScope.launch {
            try {
                val response = mainRepository.getViewedContentRepo(map)
                getViewContetLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Get weak topics
    fun getWeakTopicsPViewModel(map: HashMap<String, String>) {
        // Unlike the other methods, this one clears the value before requesting.
        viewModelScope.launch {
            try {
                // Setting null first lets observers show an empty or loading state straight away.
                // For example, if the request then throws, the value stays null instead of showing
                // the previous result.
                getWeakTopicsLiveData.value = null
                val response = mainRepository.getWeakTopics(map)
                getWeakTopicsLiveData.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * By the time this runs, viewModelScope has already been cancelled by the ViewModel framework,
     * so requests that are still in flight no longer assign their results.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d("ANALYSIS_VIEWMODEL", "onCleared:=====7887886886768 ")
        // postValue puts each null in a queue for the main thread instead of setting it
        // immediately, so any observer still attached receives null after this method returns.
        getCourseListOfAttemptedTestLiveData.postValue(null)
        // Resetting the counter here means a fresh state only if the same instance were used
        // again; a new ViewModel instance starts at 0 anyway.
        page = 0
        getAnalysisLiveData.postValue(null)
        getAnalyticCountLiveData.postValue(null)
        getAnalysisNewLiveData.postValue(null)
        getRecentStudyActLiveData.postValue(null)
        getCourseStatsLiveData.postValue(null)
        getCourseStatsByCategoryLiveData.postValue(null)
        getWeakTopicsLiveData.postValue(null)
        getRecentlyViewedContentLiveData.postValue(null)
        getAttemptesTestLiveData.postValue(null)
        getOtherProfileBasicCountsLiveData.postValue(null)
        getEnrolledCourseLiveData.postValue(null)
        getViewContetLiveData.postValue(null)
        getBannersListLiveData.postValue(null)
        // getWeakDbLiveData is left out of this list, so its last value stays in place.
        getStudyContentLiveData.postValue(null)
    }
}
