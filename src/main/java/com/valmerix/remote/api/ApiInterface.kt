/*
 * Declares the server's form-post endpoints for Retrofit, which builds an implementation of this
 * interface at run time. @Keep stops code shrinking from removing or renaming it, because Retrofit
 * reads the methods and their annotations by reflection. Each method sends its map as URL-encoded
 * fields to a path relative to the client's base URL and decodes the reply into the declared type.
 * There are three call styles: suspend functions returning Response, Observable for the two search
 * paths, and Call for everything after them. The return type therefore decides when the request
 * runs and how a failure reaches the caller.
 */
package com.valmerix.remote.api

import androidx.annotation.Keep
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.AnalysisSummary
import com.valmerix.datamodels.AskSomeOnePaymentLinkModel
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.BlockUserResponse
import com.valmerix.datamodels.BundlesData
import com.valmerix.datamodels.CatCoursesData
import com.valmerix.datamodels.CheckOneTimeAttempt
import com.valmerix.datamodels.ClassInforFromLinkModel
import com.valmerix.datamodels.CommonCounts
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.datamodels.CommonTest
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.ContentDetail
import com.valmerix.datamodels.ContentPageResponse
import com.valmerix.datamodels.Coupon
import com.valmerix.datamodels.CouponResponse
import com.valmerix.datamodels.CurrencyModel
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.ForumPost
import com.valmerix.datamodels.LevelDetails
import com.valmerix.datamodels.OtherProfileBasicCounts
import com.valmerix.datamodels.PhonePeTransaction
import com.valmerix.datamodels.RecommendationsResponse
import com.valmerix.datamodels.ReferralData
import com.valmerix.datamodels.SearchAllResponse
import com.valmerix.datamodels.SearchAllResponseV2
import com.valmerix.datamodels.StartedBlock
import com.valmerix.datamodels.StatusMessage
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.StreakDateData
import com.valmerix.datamodels.StreakDay
import com.valmerix.datamodels.SubCourse
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.TestAnalysis
import com.valmerix.datamodels.TopScorer
import com.valmerix.datamodels.TransactionDetailResponse
import com.valmerix.datamodels.TransactionStatusModel
import com.valmerix.datamodels.TransactionUpdate
import com.valmerix.datamodels.UserContentData
import com.valmerix.datamodels.UserData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.datamodels.payment.PaymentParams2
import com.valmerix.model.CourseCreatedTeacher
import com.valmerix.model.MyPurchaseNew
import com.valmerix.model.OtherUserInfoNew
import com.valmerix.model.ProfileData
import com.valmerix.model.ResponseCoursesListForStatsFilter
import com.valmerix.model.ResponseNewAnalysis
import com.valmerix.model.ResponseSaveTimeSpent
import com.valmerix.model.TeacherUploadedContent
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.util.OfflineNotificationObject
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The server's endpoints as MainRepository (suspend, HashMap fields) and the screens through
 * RestClient.getNewApiInterface (Call, Map fields) reach them. Every request is a form post.
 * A name that has both forms is the same path, except getContentPage and getAttemptedTests, whose
 * screens name other requests (ContentPage, Testing_GetMyAllQuizResult); the two field types keep
 * the overloads apart.
 */
@Keep
interface ApiInterface {
    /**
     * A suspend function returns once the reply arrives. Response keeps the HTTP status, so
     * callers check isSuccessful before reading body(), which is null on an error status; the
     * error text is in errorBody(). A network failure is thrown as an exception, not returned.
     */
    @FormUrlEncoded
    @POST("viewmorepurchaseplans")
    suspend fun getSubscriptionPlans(@FieldMap map: HashMap<String, String>): Response<ViewMorePlansModel>

    /**
     * The reply decodes into CouponResponse; the Call method applyUserSpecificCouponCode posts to
     * a different path and returns only a StatusMessage.
     */
    @FormUrlEncoded
    @POST("ApplyCouponCode")
    suspend fun applyCouponCode(@FieldMap map: HashMap<String, String>): Response<CouponResponse>

    /**
     * Uses the same path as the Call overload further down. This form decodes into CommonResponse2
     * and that one into StatusMessage, so the two callers read different models from one reply.
     */
    @FormUrlEncoded
    @POST("GetUserSpecificCouponCode")
    suspend fun getUserSpecificCouponCode(@FieldMap map: HashMap<String, String>): Response<CommonResponse2>

    @FormUrlEncoded
    @POST("GetUserSpecificCouponInstallLink")
    suspend fun getUserSpecificCouponInstallLink(@FieldMap map: HashMap<String, String>): Response<CommonResponse2>

    @FormUrlEncoded
    @POST("GetTransactionDetailForPhonePe")
    suspend fun getTransactionDetailForPhonePe(@FieldMap map: HashMap<String, String>): Response<PhonePeTransaction>

    /**
     * The update reply decodes into TransactionUpdate, the same model that
     * subscriptionPayUBizBackground returns.
     */
    @FormUrlEncoded
    @POST("UpdateTransactionDetailForPhonePe")
    suspend fun updateTransactionDetailForPhonePe(@FieldMap map: HashMap<String, String>): Response<TransactionUpdate>

    /**
     * TeacherUploadedContent declares no fields, so the decoded body has nothing to read; only the
     * Response status tells the caller the outcome.
     */
    @FormUrlEncoded
    @POST("GetTeacherUploadContent")
    suspend fun getTeacherUploadContent(@FieldMap map: HashMap<String, String>): Response<TeacherUploadedContent>

    /**
     * GetRecommendations decodes into a wrapper model. GetRecommendedContent decodes straight into
     * a Content list, as do the recent and recently viewed paths further down.
     */
    @FormUrlEncoded
    @POST("GetRecommendations")
    suspend fun getRecommendations(@FieldMap map: HashMap<String, String>): Response<RecommendationsResponse>

    @FormUrlEncoded
    @POST("GetRecommendedContent")
    suspend fun getRecommendedContent(@FieldMap map: HashMap<String, String>): Response<ArrayList<Content>>

    /**
     * Uses the same fieldless model as getTestDiscussion's reply, so callers learn the outcome
     * only from the Response status.
     */
    @FormUrlEncoded
    @POST("SaveTimeSpent")
    suspend fun saveTimeSpent(@FieldMap map: HashMap<String, String>): Response<ResponseSaveTimeSpent>

    /**
     * Uses the same path as the Call overload of getStreakDataForDates. Here each element decodes
     * into StreakDateData, and there into StreakDay, so both models have to match the element
     * shape the server sends.
     */
    @FormUrlEncoded
    @POST("GetStreakUserData")
    suspend fun getStreakDataForDates(@FieldMap map: HashMap<String, String>): Response<ArrayList<StreakDateData>>

    /**
     * The daily and last streak paths both decode into StreakData.
     */
    @FormUrlEncoded
    @POST("DailyStreakData")
    suspend fun getDailyStreakData(@FieldMap map: HashMap<String, String>): Response<StreakData>

    @FormUrlEncoded
    @POST("LastStreakdata")
    suspend fun getLastStreakData(@FieldMap map: HashMap<String, String>): Response<StreakData>

    @FormUrlEncoded
    @POST("GetOfflineNotifications")
    suspend fun getOfflineNotifications(@FieldMap map: HashMap<String, String>): Response<OfflineNotificationObject>

    @FormUrlEncoded
    @POST("GetCatCoursesForUser")
    suspend fun getCatCoursesForUser(@FieldMap map: HashMap<String, String>): Response<CatCoursesData>

    /**
     * This path's reply decodes into TransactionDetailResponse. The other payment paths here use
     * TransactionUpdate or PaymentParams2.
     */
    @FormUrlEncoded
    @POST("Subscription_RazorPay")
    suspend fun paySubscriptionWithRazorPay(@FieldMap map: HashMap<String, String>): Response<TransactionDetailResponse>

    /**
     * Shares its path and its Course-list model with getCategoryCourses, the Call method under a
     * different name.
     */
    @FormUrlEncoded
    @POST("GetCategoriesCoursesList")
    suspend fun getCategoriesCoursesList(@FieldMap map: HashMap<String, String>): Response<ArrayList<Course>>

    /**
     * Any leaves the body untyped: the converter's generic structure for the JSON reaches the
     * caller, which has to inspect it itself. getAnalysisNew binds the figures to
     * ResponseNewAnalysis instead.
     */
    @FormUrlEncoded
    @POST("GetAnalysis")
    suspend fun getAnalysis(@FieldMap map: HashMap<String, String>): Response<Any>

    @FormUrlEncoded
    @POST("GetAnalysisNew")
    suspend fun getAnalysisNew(@FieldMap map: HashMap<String, String>): Response<ResponseNewAnalysis>

    /**
     * The old and new count paths both decode into CommonCounts, so that one model has to hold the
     * fields of both replies.
     */
    @FormUrlEncoded
    @POST("GetCommonCounts")
    suspend fun getCommonCounts(@FieldMap map: HashMap<String, String>): Response<CommonCounts>

    @FormUrlEncoded
    @POST("GetCommonCountsNew")
    suspend fun getCommonCountsNew(@FieldMap map: HashMap<String, String>): Response<CommonCounts>

    @FormUrlEncoded
    @POST("GetBannerList")
    suspend fun getBannerList(@FieldMap map: HashMap<String, String>): Response<ArrayList<BannerData>>

    @FormUrlEncoded
    @POST("Test_AllResult")
    suspend fun getAttemptedTests(@FieldMap map: HashMap<String, String>): Response<ArrayList<Test>>

    @FormUrlEncoded
    @POST("GetOtherProfileBasicCounts")
    suspend fun getOtherProfileBasicCounts(@FieldMap map: HashMap<String, String>): Response<OtherProfileBasicCounts>

    /**
     * Response<String> hands back the body as text rather than as a model.
     */
    @FormUrlEncoded
    @POST("FollowUnFollow")
    suspend fun followUnFollow(@FieldMap map: HashMap<String, String>): Response<String>

    /**
     * BlockUser decodes into its own BlockUserResponse, while GetBlockUser uses the shared
     * CommonResponse2.
     */
    @FormUrlEncoded
    @POST("BlockUser")
    suspend fun blockUser(@FieldMap map: HashMap<String, String>): Response<BlockUserResponse>

    @FormUrlEncoded
    @POST("GetBlockUser")
    suspend fun getBlockUser(@FieldMap map: HashMap<String, String>): Response<CommonResponse2>

    /**
     * Uses the same path as the Call method getEnrolledCourses under another name; both decode
     * into CourseDictionary.
     */
    @FormUrlEncoded
    @POST("Course_Enrolled")
    suspend fun getCourseEnrolled(@FieldMap map: HashMap<String, String>): Response<CourseDictionary>

    /**
     * The wrapper's getCoursesList returns the list as stored, with no empty-list fallback.
     */
    @FormUrlEncoded
    @POST("coursesListForStatsFilter")
    suspend fun getCourseListOfAttemptedTest(@FieldMap map: HashMap<String, String>): Response<ResponseCoursesListForStatsFilter>

    /**
     * getUserViewedDetails and ContentViewed (getViewedContent) both decode into CommonResponse,
     * and each fills the fields its reply carries. CommonResponse.getContentList returns an empty
     * list when contentList is absent.
     */
    @FormUrlEncoded
    @POST("getUserViewedDetails")
    suspend fun getStudyContent(@FieldMap map: HashMap<String, String>): Response<CommonResponse>

    /**
     * The timeline and static-content paths share UserContentData.
     */
    @FormUrlEncoded
    @POST("GetUserTimeline")
    suspend fun getUserTimeline(@FieldMap map: HashMap<String, String>): Response<UserContentData>

    @FormUrlEncoded
    @POST("ProfileRecentlyViewedContent")
    suspend fun getProfileRecentlyViewedContent(@FieldMap map: HashMap<String, String>): Response<ArrayList<Content>>

    @FormUrlEncoded
    @POST("GetCommonTests")
    suspend fun getCommonTests(@FieldMap map: HashMap<String, String>): Response<ArrayList<CommonTest>>

    /**
     * GetContentPage, GetContentPage_old and GetContentExtraDetail all decode into the same
     * ContentDetail model.
     */
    @FormUrlEncoded
    @POST("GetContentPage")
    suspend fun getContentPage(@FieldMap map: HashMap<String, String>): Response<ContentDetail>

    /**
     * Uses the same path as the Call sendFeedback. This form reads the reply as CommonResponse2,
     * and that one as StatusMessage.
     */
    @FormUrlEncoded
    @POST("AddFeedback")
    suspend fun sendFeedback(@FieldMap map: HashMap<String, String>): Response<CommonResponse2>

    @FormUrlEncoded
    @POST("GetUserInfo")
    suspend fun getUserInfo(@FieldMap map: HashMap<String, String>): Response<UserData>

    @FormUrlEncoded
    @POST("User_WeakTopicAndTests_Pagination_v1")
    suspend fun getWeakTopics(@FieldMap map: HashMap<String, String>): Response<AnalysisData>

    /**
     * GetCourseStats and GetCourseStatsByCategory both decode into TestAnalysis.
     */
    @FormUrlEncoded
    @POST("GetCourseStats")
    suspend fun getCourseStats(@FieldMap map: HashMap<String, String>): Response<TestAnalysis>

    @FormUrlEncoded
    @POST("GetTestDiscussion")
    suspend fun getTestDiscussion(@FieldMap map: HashMap<String, String>): Response<ResponseSaveTimeSpent>

    @FormUrlEncoded
    @POST("GetUserStaticContent")
    suspend fun getUserStaticContent(@FieldMap map: HashMap<String, String>): Response<UserContentData>

    @FormUrlEncoded
    @POST("GetUserAnalyticCount")
    suspend fun getUserAnalyticCount(@FieldMap map: HashMap<String, String>): Response<AnalysisSummary>

    @FormUrlEncoded
    @POST("BundlesBoughtTogether")
    suspend fun getBundlesBoughtTogether(@FieldMap map: HashMap<String, String>): Response<BundlesData>

    @FormUrlEncoded
    @POST("SaveUserRating")
    suspend fun saveUserRating(@FieldMap map: HashMap<String, String>): Response<CommonResponse2>

    @FormUrlEncoded
    @POST("GetCourseStatsByCategory")
    suspend fun getCourseStatsByCategory(@FieldMap map: HashMap<String, String>): Response<TestAnalysis>

    /**
     * Four paths decode into SubscriptionPaymentData: the two FAQ paths and both
     * subscription-detail paths.
     */
    @FormUrlEncoded
    @POST("GetFaqsForBundleId")
    suspend fun getFaqsForBundleId(@FieldMap map: HashMap<String, String>): Response<SubscriptionPaymentData>

    @FormUrlEncoded
    @POST("GetBundleFAQForUser")
    suspend fun getBundleFaqForUser(@FieldMap map: HashMap<String, String>): Response<SubscriptionPaymentData>

    @FormUrlEncoded
    @POST("SaveSharedPreference")
    suspend fun saveSharedPreferences(@FieldMap map: HashMap<String, String>): Response<CommonResponse2>

    @FormUrlEncoded
    @POST("ContentViewed")
    suspend fun getViewedContent(@FieldMap map: HashMap<String, String>): Response<CommonResponse>

    @FormUrlEncoded
    @POST("GetCourseCreatedByTeacher")
    suspend fun getCourseCreatedByTeacher(@FieldMap map: HashMap<String, String>): Response<CourseCreatedTeacher>

    @FormUrlEncoded
    @POST("Subscription_PayUBiz_background")
    suspend fun subscriptionPayUBizBackground(@FieldMap map: HashMap<String, String>): Response<TransactionUpdate>

    /**
     * This path and getPayUBizData's both decode into PaymentParams2.
     */
    @FormUrlEncoded
    @POST("GetPayUBiz_transactiondata")
    suspend fun getPayUBizTransactionData(@FieldMap map: HashMap<String, String>): Response<PaymentParams2>

    @FormUrlEncoded
    @POST("GetSubscriptionDetails_old")
    suspend fun getSubscriptionDetailsOld(@FieldMap map: HashMap<String, String>): Response<SubscriptionPaymentData>

    @FormUrlEncoded
    @POST("GetSubscriptionDetails")
    suspend fun getSubscriptionDetails(@FieldMap map: HashMap<String, String>): Response<SubscriptionPaymentData>

    @FormUrlEncoded
    @POST("PayUBizHashForPay")
    suspend fun getPayUBizData(@FieldMap map: HashMap<String, String>): Response<PaymentParams2>

    @FormUrlEncoded
    @POST("GetContentPage_old")
    suspend fun getContentPageOld(@FieldMap map: HashMap<String, String>): Response<ContentDetail>

    @FormUrlEncoded
    @POST("GetContentExtraDetail")
    suspend fun getContentExtraDetail(@FieldMap map: HashMap<String, String>): Response<ContentDetail>

    /**
     * Decodes into OtherUserInfoNew, whose counts are ints but whose totalMinutes is text.
     */
    @FormUrlEncoded
    @POST("GetOtherUserInfo")
    suspend fun getOtherUserInfo(@FieldMap map: HashMap<String, String>): Response<OtherUserInfoNew>

    /**
     * The up-next content arrives as a list of ContentPageList items.
     */
    @FormUrlEncoded
    @POST("GetCourseNextContent")
    suspend fun getUpNext(@FieldMap map: HashMap<String, String>): Response<ArrayList<ContentPageList>>

    /**
     * ProfileData.getTopResults never returns null: a missing list comes back as a new empty one.
     */
    @FormUrlEncoded
    @POST("GetOtherUsersTopResults")
    suspend fun getOtherUsersTopResults(@FieldMap map: HashMap<String, String>): Response<ProfileData>

    @FormUrlEncoded
    @POST("GetRecentContent")
    suspend fun getRecentContent(@FieldMap map: HashMap<String, String>): Response<ArrayList<Content>>

    @FormUrlEncoded
    @POST("RecentlyViewedContent")
    suspend fun getRecentlyViewedContent(@FieldMap map: HashMap<String, String>): Response<ArrayList<Content>>

    @FormUrlEncoded
    @POST("GetStartedBlock")
    suspend fun getStartedBlock(@FieldMap map: HashMap<String, String>): Response<StartedBlock>

    /**
     * Through Retrofit's RxJava adapter the Observable is cold: no request goes out until
     * something subscribes, and each subscriber sends its own request. Failures arrive through
     * onError.
     */
    @FormUrlEncoded
    @POST("Search_All_updated_v1")
    fun searchAllV1(@FieldMap map: HashMap<String, String>): Observable<SearchAllResponse>

    /**
     * The v2 path decodes into SearchAllResponseV2, a different model from v1's, so a reader of
     * one result does not fit the other.
     */
    @FormUrlEncoded
    @POST("Search_All_updated_v2")
    fun searchAllV2(@FieldMap map: HashMap<String, String>): Observable<SearchAllResponseV2>

    /**
     * A Call sends nothing until execute or enqueue, and each Call instance runs only once; a
     * retry needs clone(). Adding to and removing from the saved list (removeFromSavedList) both
     * answer with StatusMessage.
     */
    @FormUrlEncoded
    @POST("AddToUsersSavedList")
    fun addToSavedList(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("ApplyForCourseCreation")
    fun applyForCourseCreation(@FieldMap map: Map<String, String>): Call<StatusMessage>

    /**
     * This is the only referral path that decodes into ReferralData; ClaimForReferral returns a
     * plain StatusMessage.
     */
    @FormUrlEncoded
    @POST("ApplyReferral")
    fun applyReferral(@FieldMap map: Map<String, String>): Call<ReferralData>

    @FormUrlEncoded
    @POST("ApplyUserSpecificCouponCode")
    fun applyUserSpecificCouponCode(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("ChallengeFriend")
    fun challengeFriend(@FieldMap map: Map<String, String>): Call<StatusMessage>

    /**
     * The reply is read as a bare String, not as a model.
     */
    @FormUrlEncoded
    @POST("ChangePassword")
    fun changePassword(@FieldMap map: Map<String, String>): Call<String>

    @FormUrlEncoded
    @POST("CheckOneTimeAttempt")
    fun checkForOneTimeAttempt(@FieldMap map: Map<String, String>): Call<CheckOneTimeAttempt>

    @FormUrlEncoded
    @POST("ClaimForReferral")
    fun claimForReferral(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("CreateDirectPaymentLink")
    fun createDirectPaymentLink(@FieldMap map: Map<String, String>): Call<AskSomeOnePaymentLinkModel>

    @FormUrlEncoded
    @POST("CreateWebUrl")
    fun createWebUrl(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("Forum_DiscussContent")
    fun discussContent(@FieldMap map: Map<String, String>): Call<StatusMessage>

    /** An upvote (upvote 1, isUpvoted true) or its removal (-1, false) of a forum post (PostId). */
    @FormUrlEncoded
    @POST("Forum_Upvote")
    fun upvotePost(@FieldMap map: Map<String, String>): Call<StatusMessage>

    /** An upvote of a Discuss feed item (FeedId). */
    @FormUrlEncoded
    @POST("Feed_Upvote")
    fun upvoteFeedItem(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("Enroll_CategoryCourses")
    fun enrollCategoryCourses(@FieldMap map: Map<String, String>): Call<StatusMessage>

    /** Leaves one of the user's classes (catId): its courses leave the user's list. */
    @FormUrlEncoded
    @POST("LeaveCategory")
    fun leaveCategory(@FieldMap map: Map<String, String>): Call<StatusMessage>

    /**
     * The element types are written with their full package names here because they are not among
     * the imports.
     */
    @FormUrlEncoded
    @POST("GetCategoriesDivided")
    fun getCategoriesDivided(@FieldMap map: Map<String, String>): Call<ArrayList<com.valmerix.datamodels.SubCategoryDivided>>

    @FormUrlEncoded
    @POST("GetCourseSubCategories")
    fun getCourseSubCategories(@FieldMap map: Map<String, String>): Call<ArrayList<com.valmerix.datamodels.CourseSubCategory>>

    @FormUrlEncoded
    @POST("GetCategoriesCoursesList")
    fun getCategoryCourses(@FieldMap map: Map<String, String>): Call<ArrayList<Course>>

    @FormUrlEncoded
    @POST("FetchGiftCouponAfterPaymentSuccess")
    fun fetchGiftCouponAfterPaymentSuccess(@FieldMap map: Map<String, String>): Call<TransactionStatusModel>

    @FormUrlEncoded
    @POST("Course_AllDetails")
    fun getAllCourseDetails(@FieldMap map: Map<String, String>): Call<CourseDetailsObject>

    @FormUrlEncoded
    @POST("Testing_GetMyAllQuizResult")
    fun getAttemptedTests(@FieldMap map: Map<String, String>): Call<ArrayList<Test>>

    @FormUrlEncoded
    @POST("getAvailableCouponsDetails")
    fun getAvailableCoupons(@FieldMap map: Map<String, String>): Call<ArrayList<Coupon>>

    @FormUrlEncoded
    @POST("GetConvertionAmountv1")
    fun getConvertionAmountV1(@FieldMap map: Map<String, String>): Call<CurrencyModel>

    @FormUrlEncoded
    @POST("Class_GetClassInfoByToken")
    fun getClassInfoByToken(@FieldMap map: Map<String, String>): Call<ClassInforFromLinkModel>

    @FormUrlEncoded
    @POST("ContentPage")
    fun getContentPage(@FieldMap map: Map<String, String>): Call<ContentPageResponse>

    @FormUrlEncoded
    @POST("Course_Enrolled")
    fun getEnrolledCourses(@FieldMap map: Map<String, String>): Call<CourseDictionary>

    @FormUrlEncoded
    @POST("GetListOfFriendsForChallenge")
    fun getFriendListForChallenge(@FieldMap map: Map<String, String>): Call<ArrayList<TopScorer>>

    /**
     * MyPurchaseNew.getPurchaseList returns the stored list with no empty fallback, while each
     * PurchasesData.getItems does fall back to an empty list.
     */
    @FormUrlEncoded
    @POST("GetMyPurchases")
    fun getMyPurchasesDetail(@FieldMap map: Map<String, String>): Call<MyPurchaseNew>

    /**
     * Call<Int> decodes the whole body as one number. A reply that is not a bare number fails in
     * conversion, and Retrofit passes that failure to onFailure.
     */
    @FormUrlEncoded
    @POST("GetNotificationCount")
    fun getNotificationCount(@FieldMap map: Map<String, String>): Call<Int>

    /**
     * The full and autocomplete similar-question paths share the ForumPost list model.
     */
    @FormUrlEncoded
    @POST("SimilarQuestions")
    fun getSimilarQuestions(@FieldMap map: Map<String, String>): Call<ArrayList<ForumPost>>

    @FormUrlEncoded
    @POST("SimilarQuestions_AutoComplete")
    fun getSimilarQuestionsAutoComplete(@FieldMap map: Map<String, String>): Call<ArrayList<ForumPost>>

    @FormUrlEncoded
    @POST("GetStreakUserData")
    fun getStreakDataForDates(@FieldMap map: Map<String, String>): Call<ArrayList<StreakDay>>

    @FormUrlEncoded
    @POST("GetSubCourseListWithCourseId")
    fun getSubCoursesListWithCourseId(@FieldMap map: Map<String, String>): Call<ArrayList<SubCourse>>

    @FormUrlEncoded
    @POST("GetSubscriptionDetails")
    fun getSubscriptionDetails(@FieldMap map: Map<String, String>): Call<SubscriptionPaymentData>

    @FormUrlEncoded
    @POST("GetUserInfo")
    fun getUserInfo(@FieldMap map: Map<String, String>): Call<UserData>

    @FormUrlEncoded
    @POST("UserLevelDetails")
    fun getUserLevelDetails(@FieldMap map: Map<String, String>): Call<LevelDetails>

    @FormUrlEncoded
    @POST("GetUserSpecificCouponCode")
    fun getUserSpecificCouponCode(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("Class_JoinClass")
    fun joinClassGroup(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("RemoveFromUsersSavedList")
    fun removeFromSavedList(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("Forum_SaveDemand")
    fun saveDemand(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("SaveSubscriptioPageEvent")
    fun saveSubscriptionPageEvents(@FieldMap map: Map<String, String>): Call<StatusMessage>

    /**
     * ResponseBody is the raw, unparsed reply. OkHttp holds the connection until the body is
     * closed, so the caller closes or consumes it even when it ignores the content.
     */
    @FormUrlEncoded
    @POST("Content_SaveTimeSpent")
    fun saveTimeSpentContent(@FieldMap map: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST("Search_Content_AutoComplete")
    fun searchContentAutoComplete(@FieldMap map: Map<String, String>): Call<ArrayList<Content>>

    @FormUrlEncoded
    @POST("AddFeedback")
    fun sendFeedback(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("SignOut")
    fun signOut(@FieldMap map: Map<String, String>): Call<StatusMessage>

    @FormUrlEncoded
    @POST("FacingProblemDuringPayment")
    fun submitProblemDuringPayment(@FieldMap map: Map<String, String>): Call<StatusMessage>

    /**
     * Like getNotificationCount, the reply is one bare Int.
     */
    @FormUrlEncoded
    @POST("UpdateStudyRating")
    fun updateContentRating(@FieldMap map: Map<String, String>): Call<Int>
}
