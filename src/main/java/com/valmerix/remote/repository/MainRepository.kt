/*
 * Forwards each data request of the app to the matching `apiInterface` call and hands the result
 * straight back to the caller. The `apiInterface` passed to the constructor is its only state.
 * Each suspend method passes its `HashMap` of string parameters through unchanged and returns the
 * `Response` it gets. It adds no validation, no retries, no caching and no error handling, so
 * callers own all status checks and failures. The two search methods at the end differ: they are
 * not suspend functions, take a `CommonParams` and return an `Observable`.
 */
package com.valmerix.remote.repository

import androidx.annotation.Keep

import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.AnalysisSummary
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.BlockUserResponse
import com.valmerix.datamodels.BundlesData
import com.valmerix.datamodels.CatCoursesData
import com.valmerix.datamodels.CommonCounts
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.datamodels.CommonTest
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.ContentDetail
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.CouponResponse
import com.valmerix.datamodels.OtherProfileBasicCounts
import com.valmerix.datamodels.PhonePeTransaction
import com.valmerix.datamodels.RecommendationsResponse
import com.valmerix.datamodels.SearchAllResponse
import com.valmerix.datamodels.SearchAllResponseV2
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.StreakDateData
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.TestAnalysis
import com.valmerix.datamodels.TransactionDetailResponse
import com.valmerix.datamodels.TransactionUpdate
import com.valmerix.datamodels.UserContentData
import com.valmerix.datamodels.UserData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.datamodels.payment.PaymentParams2
import com.valmerix.model.CourseCreatedTeacher
import com.valmerix.model.OtherUserInfoNew
import com.valmerix.model.ProfileData
import com.valmerix.model.ResponseCoursesListForStatsFilter
import com.valmerix.model.ResponseSaveTimeSpent
import com.valmerix.model.TeacherUploadedContent
import com.valmerix.remote.api.ApiInterface
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.util.OfflineNotificationObject

import io.reactivex.rxjava3.core.Observable

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Response

@Keep
class MainRepository (private val apiInterface: ApiInterface){
    /**
     * The map is sent as given: no keys are added or defaulted here, so it must already hold every
     * parameter the endpoint needs, and an empty map is forwarded empty.
     */
    suspend fun getSusbscriptionPlans(map: HashMap<String, String>) : Response<ViewMorePlansModel> {
        return apiInterface.getSubscriptionPlans(map)
    }

    suspend fun applyCouponCOde(map:HashMap<String,String>):Response<CouponResponse> {
        return apiInterface.applyCouponCode(map)
    }

    suspend fun getUserSpecificCouponCode(map:HashMap<String,String>):Response<CommonResponse2> {
        return apiInterface.getUserSpecificCouponCode(map)
    }

    suspend fun getUserSpecificCouponInstallLink(map: HashMap<String,String>):Response<CommonResponse2>{
        return apiInterface.getUserSpecificCouponInstallLink(map)
    }

    /**
     * Reading and updating this transaction detail are two separate calls, and nothing here links
     * them, so any required order between the two is up to the caller.
     */
    suspend fun getTransactionDetailForPhonePe(map:HashMap<String,String>):Response<PhonePeTransaction>{
        return apiInterface.getTransactionDetailForPhonePe(map)
    }

    suspend fun updateTransactionDetailForPhonePe(map:HashMap<String, String>):Response<TransactionUpdate>{
        return apiInterface.updateTransactionDetailForPhonePe(map)
    }

    suspend fun getTeacherUploadContent(map:HashMap<String, String>):Response<TeacherUploadedContent>{
        return apiInterface.getTeacherUploadContent(map)
    }
    /**
     * `getRecommendations` returns one `RecommendationsResponse` object, while
     * `getRecommendedContent` below returns a bare list of `Content`; the two use different
     * interface methods.
     */
    suspend fun getRecommendations(map:HashMap<String, String>):Response<RecommendationsResponse>{
        return apiInterface.getRecommendations(map)
    }
    suspend fun getRecommendedContent(map:HashMap<String, String>):Response<ArrayList<Content>>{
        return apiInterface.getRecommendedContent(map)
    }


    /**
     * Nothing here catches exceptions, so anything thrown by the `apiInterface` call reaches the
     * calling coroutine unchanged.
     */
    suspend fun saveTimeSpentRepo(map:HashMap<String, String>):Response<ResponseSaveTimeSpent>{
        return apiInterface.saveTimeSpent(map)
    }

    /**
     * On an unsuccessful `Response` the body is null, so callers should check `isSuccessful`
     * before reading the list.
     */
    suspend fun getStreakDataForDates(map:HashMap<String, String>):Response<ArrayList<StreakDateData>>{
        return apiInterface.getStreakDataForDates(map)
    }

    suspend fun getDailyStreakData(map:HashMap<String, String>):Response<StreakData>{
        return apiInterface.getDailyStreakData(map)
    }

    suspend fun getLastStreakData(map:HashMap<String, String>):Response<StreakData>{
        return apiInterface.getLastStreakData(map)
    }

    suspend fun getOfflineNotifications(map:HashMap<String, String>):Response<OfflineNotificationObject>{
        return apiInterface.getOfflineNotifications(map)
    }

    suspend fun getCatCoursesForUser(map:HashMap<String, String>):Response<CatCoursesData>{
        return apiInterface.getCatCoursesForUser(map)
    }

    /**
     * Returns the transaction detail exactly as received; confirming or storing the payment result
     * is left to the caller.
     */
    suspend fun paySubscriptionWithRazorPay(map:HashMap<String, String>):Response<TransactionDetailResponse>{
        return apiInterface.paySubscriptionWithRazorPay(map)
    }


    suspend fun getCategoriesCoursesList(map:HashMap<String, String>):Response<ArrayList<Course>>{
        return apiInterface.getCategoriesCoursesList(map)
    }

    /**
     * The body is typed `Any`, so the compiler knows nothing about its shape and callers must cast
     * or parse it themselves.
     */
    suspend fun getAnalysisPRepo(map: HashMap<String,String>): Response<Any> {
        return apiInterface.getAnalysis(map)
    }

    /**
     * This has no declared type, so its return type is whatever `apiInterface.getAnalysisNew`
     * declares, and changing that method changes this signature for every caller.
     */
    suspend fun getAnalysisPRepoNew(map: HashMap<String,String>) = apiInterface.getAnalysisNew(map)

    suspend fun getCommonCounts(map: HashMap<String,String>): Response<CommonCounts> {
        return apiInterface.getCommonCounts(map)
    }

    /**
     * The return type is inferred from `apiInterface.getCommonCountsNew`, as with
     * `getAnalysisPRepoNew`.
     */
    suspend fun getCommonCountsNew(map: HashMap<String,String>) = apiInterface.getCommonCountsNew(map)

    suspend fun getBannerListRepo(map: HashMap<String,String>): Response<ArrayList<BannerData>>{
        return apiInterface.getBannerList(map)
    }

    suspend fun getAttemptedTestsPRepo(map: HashMap<String,String>): Response<ArrayList<Test>> {
        return apiInterface.getAttemptedTests(map)
    }

    suspend fun getOtherProfileBasicCountsKRepo(map: HashMap<String,String>): Response<OtherProfileBasicCounts> {
        return apiInterface.getOtherProfileBasicCounts(map)
    }

    /**
     * The body arrives as a plain `String` with no parsed model, so any meaning in it must be read
     * by the caller.
     */
    suspend fun followUnFollowRepo(map: HashMap<String,String>): Response<String> {
        return apiInterface.followUnFollow(map)
    }

    /**
     * `blockUser` sends the block request, while `getBlockUser` below fetches data through a
     * different interface method and returns `CommonResponse2` instead.
     */
    suspend fun blockUser(map: HashMap<String,String>): Response<BlockUserResponse> {
        return apiInterface.blockUser(map)
    }

    suspend fun getBlockUser(map: HashMap<String,String>): Response<CommonResponse2> {
        return apiInterface.getBlockUser(map)
    }

    suspend fun getCourseEnrolledRepo(map: HashMap<String,String>): Response<CourseDictionary> {
        return apiInterface.getCourseEnrolled(map)
    }

    suspend fun getCourseListOfAttemptedTestPRepo(map: HashMap<String,String>): Response<ResponseCoursesListForStatsFilter> {
        return apiInterface.getCourseListOfAttemptedTest(map)
    }

    /**
     * The fully qualified `CommonResponse` here is the same imported type that
     * `getViewedContentRepo` returns.
     */
    suspend fun getStudyContentRepo(map: HashMap<String, String>) : Response<com.valmerix.retrofit2.CommonResponse> {
        return apiInterface.getStudyContent(map)
    }

    suspend fun getUserTimelineRepo(map: HashMap<String, String>): Response<UserContentData> {
        return apiInterface.getUserTimeline(map)
    }

    suspend fun getRecentlyViewedContentPRepo(map: HashMap<String,String>): Response<ArrayList<Content>> {
        return apiInterface.getProfileRecentlyViewedContent(map)
    }

    suspend fun getCommonTests(map: HashMap<String,String>): Response<ArrayList<CommonTest>> {
        return apiInterface.getCommonTests(map)
    }


    suspend fun getContentPage(map: HashMap<String,String>): Response<ContentDetail> {
        return apiInterface.getContentPage(map)
    }

    suspend fun sendFeedback(map: HashMap<String,String>): Response<CommonResponse2> {
        return apiInterface.sendFeedback(map)
    }

    suspend fun getUserInfo(map: HashMap<String,String>): Response<UserData>  {
        return apiInterface.getUserInfo(map)
    }

    /**
     * This calls the same `apiInterface.getWeakTopics` as `getWeakTopics` below, so both give the
     * same kind of result for the same map.
     */
    suspend fun getWeakTopic_Test(map: HashMap<String, String>): Response<AnalysisData> {
        return apiInterface.getWeakTopics(map)
    }

    suspend fun getCourseStatsPRepo(map: HashMap<String,String>): Response<TestAnalysis> {
        return apiInterface.getCourseStats(map)
    }

    /**
     * This shares the `ResponseSaveTimeSpent` result type with `saveTimeSpentRepo`, so code that
     * parses one body can parse the other.
     */
    suspend fun getTestDiscussion(map: HashMap<String,String>): Response<ResponseSaveTimeSpent> {
        return apiInterface.getTestDiscussion(map)
    }

    suspend fun getUserStaticContent(map: HashMap<String, String>): Response<UserContentData> {
        return apiInterface.getUserStaticContent(map)
    }

    suspend fun getUserAnalyticCountRepo(map: HashMap<String, String>): Response<AnalysisSummary> {
        return apiInterface.getUserAnalyticCount(map)
    }

    suspend fun getWeakTopics(map: HashMap<String, String>): Response<AnalysisData> {
        return apiInterface.getWeakTopics(map)
    }

    suspend fun getBundlesBoughtTogether(map:HashMap<String,String>):Response<BundlesData>{
        return apiInterface.getBundlesBoughtTogether(map)
    }

    suspend fun saveUserRating(map:HashMap<String,String>):Response<CommonResponse2>{
        return apiInterface.saveUserRating(map)
    }

    suspend fun getCourseStatsByCategoryRepo(map:HashMap<String,String>):Response<TestAnalysis>{
        return apiInterface.getCourseStatsByCategory(map)
    }

    /**
     * Both FAQ methods return `SubscriptionPaymentData` but call different interface methods, so
     * the keys each one expects in the map may differ.
     */
    suspend fun getFaqsForBundleId(map:HashMap<String,String>):Response<SubscriptionPaymentData>{
        return apiInterface.getFaqsForBundleId(map)
    }

    suspend fun getBundleFAQForUser(map:HashMap<String,String>):Response<SubscriptionPaymentData>{
        return apiInterface.getBundleFaqForUser(map)
    }

    suspend fun saveSharedPreferences(map: HashMap<String,String>): Response<CommonResponse2>{
        return apiInterface.saveSharedPreferences(map)
    }

    suspend fun getViewedContentRepo(map: HashMap<String,String>): Response<CommonResponse>{
        return apiInterface.getViewedContent(map)
    }

    suspend fun getCourseCreatedByTeacher(map: HashMap<String, String>): Response<CourseCreatedTeacher> {
        return apiInterface.getCourseCreatedByTeacher(map)
    }

    suspend fun subscriptionPayUBizBackground(map: HashMap<String, String>) : Response<TransactionUpdate>{
        return apiInterface.subscriptionPayUBizBackground(map)
    }

    suspend fun getPayUBizTransactiondata(map: HashMap<String, String>): Response<PaymentParams2>{
        return apiInterface.getPayUBizTransactionData(map)
    }

    /**
     * The `_old` method and `getSusbscriptionDetails` call different interface methods but share
     * one result type, so a caller can switch between them without changing how it reads the body.
     */
    suspend fun getSusbscriptionDetails_old(map: HashMap<String, String>) : Response<SubscriptionPaymentData>{
        return apiInterface.getSubscriptionDetailsOld(map)
    }

    suspend fun getSusbscriptionDetails(map: HashMap<String, String>) : Response<SubscriptionPaymentData>{
        return apiInterface.getSubscriptionDetails(map)
    }

    suspend fun getPayUBizData(map: HashMap<String, String>): Response<PaymentParams2> {
        return apiInterface.getPayUBizData(map)
    }

    /**
     * `getContentPage_old`, `getContentExtraDetail` and `getContentPage` all return
     * `ContentDetail` from three different interface methods.
     */
    suspend fun getContentPage_old(map: HashMap<String, String>): Response<ContentDetail> {
        return apiInterface.getContentPageOld(map)
    }

    suspend fun getContentExtraDetail(map: HashMap<String, String>): Response<ContentDetail> {
        return apiInterface.getContentExtraDetail(map)
    }

    suspend fun getOtherUserInfo(map: HashMap<String, String>): Response<OtherUserInfoNew>{
        return apiInterface.getOtherUserInfo(map)
    }

    suspend fun getUpNext(map: HashMap<String, String>): Response<ArrayList<ContentPageList>>{
        return apiInterface.getUpNext(map)
    }

    /**
     * This forwards to `getOtherUsersTopResults`, whose name differs from this wrapper's name.
     */
    suspend fun otherUsersTopResults(map: HashMap<String, String>): Response<ProfileData> {
        return apiInterface.getOtherUsersTopResults(map)
    }

    /**
     * `getRecentContentRepo`, `getRecentlyViewedContent` and `getRecentlyViewedContentPRepo` call
     * three different interface methods, yet each returns an `ArrayList` of `Content`.
     */
    suspend fun getRecentContentRepo(map: HashMap<String, String>): Response<ArrayList<Content>> {
        return apiInterface.getRecentContent(map)
    }

    suspend fun getRecentlyViewedContent(map: HashMap<String, String>): Response<ArrayList<Content>> {
        return apiInterface.getRecentlyViewedContent(map)
    }

    /**
     * The return type is inferred from `apiInterface.getStartedBlock`, so it follows any change to
     * that method.
     */
    suspend fun getStartedBlock(map: HashMap<String, String>) = apiInterface.getStartedBlock(map)


    /**
     * Only this method and the next are not suspend functions. Each returns the rx type Observable from
     * apiInterface directly instead of a Response, so failures reach the caller through that
     * stream rather than through a status check.
     */
    fun getQuestionSearchResult(mCommonParams: CommonParams): Observable<SearchAllResponse> {
        // Only the map inside `mCommonParams` is sent; no other data in `CommonParams` reaches the
        // request.
        val request: HashMap<String, String> = mCommonParams.map
        return apiInterface.searchAllV1(request)
    }


    /**
     * This takes its input the same way as `getQuestionSearchResult` but calls `searchAllV2`, so
     * the caller picks the version by the result type it needs.
     */
    fun getQuestionSearchResult2(mCommonParams: CommonParams): Observable<SearchAllResponseV2> {
        val request: HashMap<String, String> = mCommonParams.map
        return apiInterface.searchAllV2(request)
    }
}
