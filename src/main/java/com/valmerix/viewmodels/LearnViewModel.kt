/*
 * Exposes a set of remote calls to the UI as LiveData. Each public method takes a map of string
 * request parameters, launches a coroutine in viewModelScope, calls the matching MainRepository
 * method and stores the returned Retrofit Response in a dedicated MutableLiveData field that
 * screens observe. Because the field holds the whole Response, observers must check it for success
 * and read the body themselves. Most methods catch any exception and only print its stack trace,
 * which leaves the field's previous value in place. The methods share no state with each other, so
 * they can be called in any order, and a repeated call overwrites the earlier value.
 */
package com.valmerix.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmerix.base.BaseViewModel
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.CatCoursesData
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.RecommendationsResponse
import com.valmerix.datamodels.StartedBlock
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.StreakDateData
import com.valmerix.datamodels.UserContentData
import com.valmerix.datamodels.UserData
import com.valmerix.datamodels.payment.PaymentParams2
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.valmerix.util.OfflineNotificationObject
import kotlinx.coroutines.launch
import retrofit2.Response
import java.net.SocketException

@Keep
@HiltViewModel
class LearnViewModel @Inject constructor(private val mainRepository: MainRepository) : BaseViewModel() {

    /**
     * Each field receives results from exactly one method below. Fields declared var could be
     * replaced by other code, which would leave observers attached to the old instance; the
     * methods here only assign .value.
     */
    var recommendedContent = MutableLiveData<Response<RecommendationsResponse>>()
    var startedBlockResponse = MutableLiveData<Response<StartedBlock>>()
    var courseEnrolled = MutableLiveData<Response<CourseDictionary>>()
    var paymentDataResponse = MutableLiveData<Response<PaymentParams2>>()
    var userBundleCourses = MutableLiveData<Response<CatCoursesData>>()
    /**
     * The ArrayList-typed fields below are val, so only their values can change, never the
     * LiveData instances.
     */
    val getBannersListLiveData = MutableLiveData<Response<ArrayList<BannerData>>>()
    val getRecommendedContentResponse = MutableLiveData<Response<ArrayList<Content>>>()
    val getRecentlyViewdLiveData = MutableLiveData<Response<ArrayList<Content>>>()
    var weakTopicAndTestResponse = MutableLiveData<Response<AnalysisData>>()
    var dailyStreakDataResponse = MutableLiveData<Response<StreakData>>()
    var lastStreakDataResponse = MutableLiveData<Response<StreakData>>()
    var userDataResponse = MutableLiveData<Response<UserData>>()
    var offlineNotificationResponse = MutableLiveData<Response<OfflineNotificationObject>>()
    var userSpecificCouponResponse = MutableLiveData<Response<CommonResponse2>>()
    var sendFeedBackResponse = MutableLiveData<Response<CommonResponse2>>()
    var homeFeedResponse = MutableLiveData<Response<UserContentData>>()
    var saveRatingResponse = MutableLiveData<Response<CommonResponse2>>()
    var couponInstallLinkResponse = MutableLiveData<Response<CommonResponse2>>()
    val streakDataForDatesResponse = MutableLiveData<Response<ArrayList<StreakDateData>>>()
    val categoriesCoursesListResponse = MutableLiveData<Response<ArrayList<Course>>>()

    fun apiCallForRecommendations(map: HashMap<String, String>) {
        // viewModelScope runs on the main dispatcher, which is why the result can be assigned with
        // .value (setValue) instead of postValue. The coroutine is cancelled when the view model
        // is cleared, so a late response is dropped instead of being delivered.
        viewModelScope.launch {
            try {
                val response = mainRepository.getRecommendations(map)
                recommendedContent.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads course bundles for the user into userBundleCourses, with the same failure handling as
     * the recommendations call.
     */
    fun getCatCoursesForUser(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getCatCoursesForUser(map)
                userBundleCourses.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getCategoriesCoursesList(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getCategoriesCoursesList(map)
                categoriesCoursesListResponse.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Daily and last streak results go to separate fields, so a screen can observe one without
     * reacting to the other.
     */
    fun getDailyStreakData(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getDailyStreakData(map)
                dailyStreakDataResponse.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the general Exception is caught here, which still covers SocketException.
     */
    fun getLastStreakData(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getLastStreakData(map)
                lastStreakDataResponse.value = response
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pending notifications are wrapped in OfflineNotificationObject; a failed call leaves
     * offlineNotificationResponse as it was.
     */
    fun getOfflineNotifications(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getOfflineNotifications(map)
                offlineNotificationResponse.value = response
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches payment parameters into paymentDataResponse; observers get no value at all when the
     * call throws.
     */
    fun getPayUBizData(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getPayUBizData(map)
                paymentDataResponse.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Results land in getRecentlyViewdLiveData, and the field name must be kept exactly as written
     * for existing observers.
     */
    fun getRecentlyViewedContent(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getRecentlyViewedContent(map)
                getRecentlyViewdLiveData.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getStartedBlock(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getStartedBlock(map)
                startedBlockResponse.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * No try/catch here, so an exception from the repository call is not caught in this method and
     * propagates out of the coroutine instead of being printed.
     */
    fun getStreakDataForDates(map: HashMap<String, String>) {
        viewModelScope.launch {
            val response = mainRepository.getStreakDataForDates(map)
            streakDataForDatesResponse.value = response
        }
    }

    /**
     * Stores the user's profile response; any exception is printed and the previous value stays.
     */
    fun getUserInfo(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getUserInfo(map)
                userDataResponse.value = response
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Like getStreakDataForDates, this method and the next two let exceptions from the repository
     * escape the coroutine uncaught.
     */
    fun getUserSpecificCouponCode(map: HashMap<String, String>) {
        viewModelScope.launch {
            val response = mainRepository.getUserSpecificCouponCode(map)
            userSpecificCouponResponse.value = response
        }
    }

    fun getUserSpecificCouponInstallLink(map: HashMap<String, String>) {
        viewModelScope.launch {
            val response = mainRepository.getUserSpecificCouponInstallLink(map)
            couponInstallLinkResponse.value = response
        }
    }

    /**
     * The user's content response is stored in homeFeedResponse, not in a field named after the
     * method.
     */
    fun getUserStaticContent(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getUserStaticContent(map)
                homeFeedResponse.value = response
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Calls the repository's getWeakTopic_Test and stores the analysis result in
     * weakTopicAndTestResponse.
     */
    fun getWeakTopicTest(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getWeakTopic_Test(map)
                weakTopicAndTestResponse.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rating and feedback replies both use CommonResponse2 but go to separate fields, so each
     * screen sees only its own result.
     */
    fun saveUserRating(map: HashMap<String, String>) {
        viewModelScope.launch {
            val response = mainRepository.saveUserRating(map)
            saveRatingResponse.value = response
        }
    }

    fun sendFeedback(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.sendFeedback(map)
                sendFeedBackResponse.value = response
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the banner list for the learn tab into getBannersListLiveData.
     */
    fun showLearnTabBannerAdsList(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getBannerListRepo(map)
                getBannersListLiveData.value = response
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores the enrolled-course dictionary; SocketException and other exceptions are handled
     * alike.
     */
    fun getCourseEnrolled(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getCourseEnrolledRepo(map)
                courseEnrolled.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills getRecommendedContentResponse with a list of Content. This is separate from
     * apiCallForRecommendations, which stores a RecommendationsResponse in recommendedContent.
     */
    fun getRecommendedContent(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getRecommendedContent(map)
                getRecommendedContentResponse.value = response
            } catch (e: java.net.SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
