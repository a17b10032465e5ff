/*
 * Gives profile screens LiveData holders for server answers, most wrapping a Retrofit Response.
 * Each suspend loader awaits one repository call and stores its Response in one holder, and
 * observers of that holder see the result; blockUser instead returns its result to the caller. The
 * loaders set value directly, so they must run in a coroutine on the main thread. A thrown
 * exception reaches the caller, and the holder keeps its old value.
 */
package com.valmerix.viewholderk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.datamodels.CourseDetailData
import com.valmerix.datamodels.Feed
import com.valmerix.datamodels.FollowCount
import com.valmerix.datamodels.TopScoringResponse
import com.valmerix.datamodels.UserData
import com.valmerix.model.CommonCountNew
import com.valmerix.model.CourseCreatedTeacher
import com.valmerix.model.OtherUserInfoNew
import com.valmerix.model.ProfileData
import com.valmerix.model.TeacherUploadedContent
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.Response

@HiltViewModel
class CommonViewModel @Inject constructor(private val mainRepository: MainRepository) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    val otherUserInfo = MutableLiveData<Response<OtherUserInfoNew>>()
    val courseCreatedTeacher = MutableLiveData<Response<CourseCreatedTeacher>>()
    val teacherDetails = MutableLiveData<Response<CommonResponse2>>()
    val followCounts = MutableLiveData<Response<FollowCount>>()
    val isFollowLoading = MutableLiveData<Boolean>()
    val uploadedCourses = MutableLiveData<Response<ProfileData>>()
    val metaData = MutableLiveData<Response<Any>>()
    val categories = MutableLiveData<Response<Any>>()
    val commonCount = MutableLiveData<Response<CommonCountNew>>()
    val followUser = MutableLiveData<Response<Any>>()
    val popupData = MutableLiveData<Response<Any>>()
    val message = MutableLiveData<Response<String?>>()
    val courseDetails = MutableLiveData<Response<CourseDetailData?>>()
    val courses = MutableLiveData<Response<ArrayList<Course>?>>()
    val uploadedContent = MutableLiveData<Response<TeacherUploadedContent>>()

    // Another user's profile (NewCompProfileActivity): each list it shows, my own figures for the
    // comparison, and the answer to following.
    val userCourses = MutableLiveData<Response<ArrayList<Course>?>>()
    val feedList = MutableLiveData<Response<ArrayList<Feed>?>>()
    val userProfile = MutableLiveData<Response<UserData>>()
    val ratedCourses = MutableLiveData<Response<ArrayList<Course>?>>()
    val topScoringUsers = MutableLiveData<Response<TopScoringResponse>>()
    val courseFollow = MutableLiveData<Response<String>>()
    val profileCourses = MutableLiveData<Response<ProfileData>>()
    val discussList = MutableLiveData<Response<ArrayList<Feed>?>>()

    suspend fun loadOtherUserInfo(map: HashMap<String, String>) {
        // setValue notifies active observers synchronously, before this function returns.
        otherUserInfo.value = mainRepository.getOtherUserInfo(map)
    }

    suspend fun loadUserProfile(map: HashMap<String, String>) {
        // An exception from getUserInfo leaves the previous userProfile in place for observers.
        userProfile.value = mainRepository.getUserInfo(map)
    }

    suspend fun loadProfileCourses(map: HashMap<String, String>) {
        profileCourses.value = mainRepository.otherUsersTopResults(map)
    }

    suspend fun followUnFollow(map: HashMap<String, String>) {
        // Each call emits a new value even when it equals the last, since LiveData does not skip
        // equal values.
        courseFollow.value = mainRepository.followUnFollowRepo(map)
    }

    /**
     * Nothing is stored in a LiveData, so callers must use the returned result themselves.
     */
    suspend fun blockUser(map: HashMap<String, String>) = mainRepository.blockUser(map)
}
