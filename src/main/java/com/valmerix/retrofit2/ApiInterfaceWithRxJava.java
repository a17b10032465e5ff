/*
 * Declares the backend endpoints as a Retrofit service. Retrofit builds the implementation at
 * runtime from each method's annotations, resolves the relative path against the client's base URL
 * and converts the reply into the declared model type. Nearly every method posts its HashMap as
 * url-encoded form fields; one sends a GET with the map as query parameters, one posts a JSON body
 * with caller-set headers, and one uploads multipart parts. Methods up to and including the JSON
 * call return RxJava 3 Observables, which send a fresh request on each subscription and report
 * non-2xx replies through onError as an HttpException. The rest return Call objects that send
 * nothing until execute or enqueue, run only once unless cloned, and leave status checks to the
 * caller.
 */
package com.valmerix.retrofit2;

import androidx.annotation.Keep;

import com.valmerix.datamodels.AnalysisData;
import com.valmerix.datamodels.AttemptedTestFilters;
import com.valmerix.datamodels.AttemptedTestQuestions;
import com.valmerix.datamodels.BackendPaymentResponse;
import com.valmerix.datamodels.BuyTogetherContent;
import com.valmerix.datamodels.BundleCourseList;
import com.valmerix.datamodels.CatCoursesResponse;
import com.valmerix.datamodels.CategoriesCoursesPagination;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentHighlightResponse;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CurrencyModel;
import com.valmerix.datamodels.CurrencyTypeResponse;
import com.valmerix.datamodels.DiscussionResponse;
import com.valmerix.datamodels.DynamicTest;
import com.valmerix.datamodels.ExploreCategories;
import com.valmerix.datamodels.ExploreSubcategoryCourses;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.ForumHistoryResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.InternationalCountry;
import com.valmerix.datamodels.LastStreakData;
import com.valmerix.datamodels.LeaderboardUser;
import com.valmerix.datamodels.LearningStats;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.PaytmSdkResponse;
import com.valmerix.datamodels.ProfileBasicCounts;
import com.valmerix.datamodels.RazorPayCompleteResponse;
import com.valmerix.datamodels.RelatedContentData;
import com.valmerix.datamodels.SaveStreakResponse;
import com.valmerix.datamodels.SavedList;
import com.valmerix.datamodels.SearchAllV1Response;
import com.valmerix.datamodels.SectionStats;
import com.valmerix.datamodels.SearchAllV2Response;
import com.valmerix.datamodels.SharedPreferencesResponse;
import com.valmerix.datamodels.StreakData;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.StreakRecommendations;
import com.valmerix.datamodels.StudyPackage;
import com.valmerix.datamodels.StudySearchResponse;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.TopEducator;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.datamodels.TransactionDetailResponse;
import com.valmerix.datamodels.TransactionDetails;
import com.valmerix.datamodels.UnAttemptedTests;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.UserLevelDetails;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.datamodels.ViewedContentPagination;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.datamodels.payment.PaymentParams2;
import com.valmerix.model.ResponseCoursesListForStatsFilter;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

@Keep
public interface ApiInterfaceWithRxJava {
    /**
     * These form calls add no fixed fields or headers, so every value the server needs must
     * already be in the map. A null map, key or value makes Retrofit fail the call before anything
     * is sent, and an empty map posts an empty form. The reply here is a bare ArrayList of Course.
     */
    @FormUrlEncoded
    @POST("GetCategoriesCoursesList")
    Observable<ArrayList<Course>> getCategoriesCoursesList(@FieldMap HashMap<String,String> params);

    /**
     * Paginated counterpart of the call above: it takes the same kind of input, but the reply
     * fills one CategoriesCoursesPagination object rather than a list.
     */
    @FormUrlEncoded
    @POST("GetCategoriesCoursesList_Pagination")
    Observable<CategoriesCoursesPagination> getCategoriesCoursesList_Pagination(@FieldMap HashMap<String,String> params);

    /**
     * This path and its _Pagination twin below both parse into ExploreSubcategoryCourses, so one
     * result handler can take either reply.
     */
    @FormUrlEncoded
    @POST("ExploreCourseSubCategories")
    Observable<ExploreSubcategoryCourses> getExploreCourseSubcategoryCourseList(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("ExploreCourseSubCategories_Pagination")
    Observable<ExploreSubcategoryCourses> getExploreCourseSubcategoryCourseList_Pagination(@FieldMap HashMap<String,String> params);

    /**
     * The search calls from here through searchPeople differ only in path and in the element type
     * of the returned list, except searchSubCourseAndContent, which is untyped.
     */
    @FormUrlEncoded
    @POST("Search_Course_MainSearch")
    Observable<ArrayList<Course>> searchCourse(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Test")
    Observable<ArrayList<Test>> searchTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_SubCourse")
    Observable<ArrayList<SubCourse>> searchSubCourse(@FieldMap HashMap<String, String> params);

    /**
     * Observable<Object> means no model shapes this reply; subscribers receive whatever generic
     * structure the converter builds and must cast it themselves.
     */
    @FormUrlEncoded
    @POST("Search_SubCourse_And_Content")
    Observable<Object> searchSubCourseAndContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Content")
    Observable<ArrayList<Content>> searchContent(@FieldMap HashMap<String, String> params);

    /**
     * Uses the same Content element type as searchContent but a separate path, so both result
     * lists share one model.
     */
    @FormUrlEncoded
    @POST("Search_Content_QuestionPage")
    Observable<ArrayList<Content>> searchContentQuestion(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_People")
    Observable<ArrayList<Person>> searchPeople(@FieldMap HashMap<String, String> params);

    /**
     * Although the path is a paginated one, the reply is a single AnalysisData object, and any
     * page number has to travel as a field in the map.
     */
    @FormUrlEncoded
    @POST("User_WeakTopicAndTests_Pagination_v1")
    Observable<AnalysisData> getWeakTopic_Test(@FieldMap HashMap<String,String> params);

    /**
     * Attempted tests come back as the same Test model that searchTest returns.
     */
    @FormUrlEncoded
    @POST("Test_AllResult")
    Observable<ArrayList<Test>> getAttemptedTests(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Test_GetAllQuestionsList")
    Observable<AttemptedTestQuestions> getAttemptedTestFiltersQuestions(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Test_GetAttemptedQuizListId")
    Observable<AttemptedTestFilters> getAttemptedTestFilters(@FieldMap HashMap<String,String> params);

    /**
     * Replies into the loose CommonResponse from this package, while many other calls use
     * CommonResponse2, so keep the two apart when changing parsing.
     */
    @FormUrlEncoded
    @POST("get_location_from_IP")
    Observable<CommonResponse> getLocationFromIp(@FieldMap HashMap<String,String> params);

    /**
     * Shares UserData with signIn, socialLogin, loginWithPhone, getUserInfo and updateUserProfile,
     * so all of them fill the same model.
     */
    @FormUrlEncoded
    @POST("UserDeviceDetailsByAndroidId")
    Observable<UserData> getLastLoginFromAndroidId(@FieldMap HashMap<String,String> params);

    /**
     * Returns one StreakData per array element; which range is covered depends entirely on the
     * fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("GetStreakUserData")
    Observable<ArrayList<StreakData>> getStreakDataForDates(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("StudyPackages")
    Observable<ArrayList<StudyPackage>> getStudyPackages(@FieldMap HashMap<String,String> params);

    /**
     * CommonResponse2 is the same status model used by enrollCategoryCourses, validateOTP,
     * generateCode and many Call methods below, so the declared type alone does not tell these
     * replies apart.
     */
    @FormUrlEncoded
    @POST("SubscriptionResponseFromPayTmSDK")
    Observable<CommonResponse2> subscriptionResponseFromPayTmSDK(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("BundlesBoughtTogether")
    Observable<BuyTogetherContent> getBuyTogethrContent(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetCatCoursesForUser")
    Observable<CatCoursesResponse> getCatCoursesForUser(@FieldMap HashMap<String,String> params);

    /**
     * This call and the next parse into PaymentParams2, as do two of the subscription calls
     * further down, so one payment-parameter model serves four endpoints.
     */
    @FormUrlEncoded
    @POST("PayUBizHashForPay")
    Observable<PaymentParams2> getPayUBizData(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetPayUBiz_transactiondata")
    Observable<PaymentParams2> getPayUBizTransactionID(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("CancelledPaymentByUser")
    Observable<CommonResponse2> paymentCancelledByUser(@FieldMap HashMap<String,String> params);

    /**
     * Similar questions come back as ForumPost elements, the model that getForumDetails and
     * editForumDetails also use.
     */
    @FormUrlEncoded
    @POST("SimilarQuestions")
    Observable<ArrayList<ForumPost>> getSimilarQuestions(@FieldMap HashMap<String,String> params);

    /**
     * Also Observable<Object>; getDiscuss below hits a different path and yields a typed
     * DiscussionResponse instead.
     */
    @FormUrlEncoded
    @POST("ForumListWithCourseId")
    Observable<Object> getDiscussChapter(@FieldMap HashMap<String,String> params);

    /**
     * Highlight data is read with this call and written with saveAppContentHighlightData, which
     * returns only the generic CommonResponse.
     */
    @FormUrlEncoded
    @POST("GetAppContentHighlightData_Content")
    Observable<ContentHighlightResponse> getAppContentHighlightData_Content(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveAppContentHighlightData")
    Observable<CommonResponse> saveAppContentHighlightData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetForumQuestionWithCourseIds")
    Observable<DiscussionResponse> getDiscuss(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Enroll_CategoryCourses")
    Observable<CommonResponse2> enrollCategoryCourses(@FieldMap HashMap<String, String> params);

    /**
     * The list elements are ContentPageList from the contentPage subpackage, not the Content type
     * the search calls use.
     */
    @FormUrlEncoded
    @POST("GetCourseNextContent")
    Observable<ArrayList<ContentPageList>> getUpNextContent(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("ValidateOTP")
    Observable<CommonResponse2> validateOTP(@FieldMap HashMap<String , String> params);

    /**
     * This path, the next one, ContentViewed, ContentRated and TestAttempted all return
     * CommonResponse, so only the calling method tells their replies apart.
     */
    @FormUrlEncoded
    @POST("Testing_UnreadVideoWithCourseId")
    Observable<CommonResponse> getCourseAllVideos(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnreadContentWithCourseId")
    Observable<CommonResponse> getCourseAllDoc(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ContentViewed")
    Observable<CommonResponse> getViewedContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GenerateCode")
    Observable<CommonResponse2> generateCode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ContentRated")
    Observable<CommonResponse> getRatedContent(@FieldMap HashMap<String, String> params);

    /**
     * A single UnAttemptedTests object comes back, unlike the plain Test list from
     * getAttemptedTests.
     */
    @FormUrlEncoded
    @POST("Testing_UnAttemptedTestWithCourseIdWithObject")
    Observable<UnAttemptedTests> getUnAttemptedTestWithCourseId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetStreakUserData_LeaderboardWithBadges")
    Observable<LearningStats> getLearningStatsNew(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("getUserViewedDetails_search")
    Observable<StudySearchResponse> getStudySearhResult(@FieldMap HashMap<String, String> params);

    /**
     * Both top-answer calls return CommonResponse and take all their input from the map, so any
     * paging values must be added by the caller on each request.
     */
    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatId_page")
    Observable<CommonResponse> getTopAnswersWithPagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatSpecific_page")
    Observable<CommonResponse> getTopAnswersWithPaginationCatId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TestAttempted")
    Observable<CommonResponse> getAttemptedTest(@FieldMap HashMap<String, String> params);

    /**
     * Posts to the same path as updateTestStatus at the end, but reads the reply as
     * CommonResponse.
     */
    @FormUrlEncoded
    @POST("ResetUserTestWithOutSaving")
    Observable<CommonResponse> apiToSubmitTestWithoutSaving(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("DynamicTest_Show")
    Observable<DynamicTest> showDynamicTest(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("UserLevelDetails_V2")
    Observable<UserLevelDetails> getUserLevelDetails(@FieldMap HashMap<String,String> params);

    /**
     * Its reply model lives in com.valmerix.model, not in the datamodels package that supplies the
     * others.
     */
    @FormUrlEncoded
    @POST("coursesListForStatsFilter")
    Observable<ResponseCoursesListForStatsFilter> getCourseListOfAttemptedTest(@FieldMap HashMap<String,String> params);

    /**
     * The six subscription calls here use their own response types for the first three,
     * PaymentParams2 for the next two, and BackendPaymentResponse for the last.
     */
    @FormUrlEncoded
    @POST("Subscription_PayTmSDK")
    Observable<PaytmSdkResponse> paytmSdkPayment(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Subscription_RazorPay")
    Observable<TransactionDetailResponse> paySubscriptionWithRazorPay(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_RazorPay_Complete")
    Observable<RazorPayCompleteResponse> razorPayCompletePaymentApi(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayPal")
    Observable<PaymentParams2> paySubscriptionWithPayPal(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayUBiz")
    Observable<PaymentParams2> paySubscriptionWithPayUBiz(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayUBiz_background")
    Observable<BackendPaymentResponse> updateBackendForPaymentDetails(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("related_ContentData_QuestionPage")
    Observable<RelatedContentData> relatedContentDataQuestionPage(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("viewmorepurchaseplans")
    Observable<ViewMorePlansModel> getViewMorePurchasePlans(@FieldMap HashMap<String,String> params);


    /**
     * Answers with SubscriptionPaymentData, a payment model, rather than a dedicated FAQ type.
     */
    @FormUrlEncoded
    @POST("GetBundleFAQForUser")
    Observable<SubscriptionPaymentData> getBundleFAQForUser(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("GetInternationalCountries")
    Observable<ArrayList<InternationalCountry>> getInternationalCountries(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetCurrencyTypeAndSymbol")
    Observable<CurrencyTypeResponse> getUserCurrencyTypeAndSymbol(@FieldMap HashMap<String,String> params);

    /**
     * Conversion results arrive as a list of CurrencyModel, while the currency-type call above
     * yields a single CurrencyTypeResponse.
     */
    @FormUrlEncoded
    @POST("GetConvertionAmount")
    Observable<ArrayList<CurrencyModel>> getConvertionAmount(@FieldMap HashMap<String,String> params);

    /**
     * Both question-count methods begin with ge rather than get, so a search for getQuestionCount
     * finds only the Call-based getQuestionTypeCount.
     */
    @FormUrlEncoded
    @POST("Course_Chapters_Question_Easy_Medium_Hard")
    Observable<CommonResponse> geQuestionCountForChapter(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Tests_Question_Easy_Medium_Hard")
    Observable<CommonResponse> geQuestionCountForTestId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SocialLogin")
    Observable<UserData> socialLogin(@FieldMap HashMap<String, String> params);

    /**
     * The v1 and v2 searches keep separate response models, so moving a caller between them also
     * changes the type it must read.
     */
    @FormUrlEncoded
    @POST("Search_All_updated_v1")
    Observable<SearchAllV1Response> searchAllV1(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Search_All_updated_v2")
    Observable<SearchAllV2Response> searchAllV2(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("LoginWithPhone_OTP")
    Observable<UserData> loginWithPhone(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SignIn")
    Observable<UserData> signIn(@FieldMap HashMap<String, String> params);

    /**
     * This path and getUserViewedDetails_search above share a prefix, but they reply with
     * CommonResponse and StudySearchResponse respectively.
     */
    @FormUrlEncoded
    @POST("getUserViewedDetails")
    Observable<CommonResponse> getStudyContent(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GenerateOTP_Login")
    Observable<CommonResponse2> generateOTPForLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ExploreScreenCategories")
    Observable<ExploreCategories> getExploreScreenCategories(@FieldMap HashMap<String,String> params);


    /**
     * Paginated counterpart of getViewedContent: that one yields CommonResponse, this one a
     * ViewedContentPagination.
     */
    @FormUrlEncoded
    @POST("ContentViewed_Pagination")
    Observable<ViewedContentPagination> getViewedContent_Pagination(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetSharedPreference")
    Observable<SharedPreferencesResponse> getSharedPreferences(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("UpdateAndroidAdvertiserId")
    Observable<CommonResponse2> updateAdvertiserId(@FieldMap HashMap<String, String> params);
    @FormUrlEncoded
    @POST("CourseListWithBundleId")
    Observable<BundleCourseList> getCourseListWithBundleId(@FieldMap HashMap<String, String> params);

    /**
     * These two declare List rather than ArrayList, so the concrete list class is left to the
     * converter.
     */
    @FormUrlEncoded
    @POST("TopEducators")
    Observable<List<TopEducator>> getTopEducators(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TopClasses")
    Observable<List<Course>> getTopClasses(@FieldMap HashMap<String, String> params);

    @GET("GetTransactionDetailsAfterPayment")
    Observable<TransactionDetails> getTransactionDetailsAfterPayment(@QueryMap HashMap<String, String> params);

    @POST("pay")
    Observable<JsonObject> initiatePhonePePayment(
            @Header("Content-Type") String contentType,
            @Header("X-VERIFY") String xVerifyHeader,
            @Body JsonObject body
    );

    // Call forms, for the screens that reach this client through the other RestClient accessors.
    @FormUrlEncoded
    @POST("AddToUsersSavedList")
    Call<CommonResponse2> addToSavedList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("CreateWebUrl")
    Call<CommonResponse2> createWebUrl(@FieldMap HashMap<String, String> params);

    /**
     * Deleting a post returns CommonResponse2, the same model as addToSavedList,
     * removeFromSavedList, signOut and most other updates in this block.
     */
    @FormUrlEncoded
    @POST("Forum_DeletePost")
    Call<CommonResponse2> deleteForumPost(@FieldMap HashMap<String, String> params);

    /** The question of a forum (ForumId) with its answers. */
    @FormUrlEncoded
    @POST("Forum_Details")
    Call<ArrayList<ForumPost>> getForumDetails(@FieldMap HashMap<String, String> params);

    /**
     * Editing returns a single ForumPost, whereas getForumDetails yields a list of them.
     */
    @FormUrlEncoded
    @POST("Forum_EditDetails")
    Call<ForumPost> editForumDetails(@FieldMap HashMap<String, String> params);

    /**
     * The reply is converted to a String, not a model, so the client's converter must be able to
     * produce a String from this body.
     */
    @FormUrlEncoded
    @POST("FollowUnFollow")
    Call<String> followUnFollow(@FieldMap HashMap<String, String> params);

    /**
     * The logged-in and logged-out detail paths share CourseDetailsObject, so either reply fills
     * the same model.
     */
    @FormUrlEncoded
    @POST("Course_AllDetails")
    Call<CourseDetailsObject> getAllCourseDetails(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Course_AllDetails_Logout")
    Call<CourseDetailsObject> getCourseDetailsLogout(@FieldMap HashMap<String, String> params);

    /**
     * Courses with tests come back as the same Course list type that the category and search calls
     * return.
     */
    @FormUrlEncoded
    @POST("CoursesWithTests")
    Call<ArrayList<Course>> getCoursesWithTests(@FieldMap HashMap<String, String> params);

    /**
     * This call and the two recent-question paths below all return an ArrayList of FeedItem.
     */
    @FormUrlEncoded
    @POST("Get_DifficultQuestionsListWith_CatId")
    Call<ArrayList<FeedItem>> getDifficultQuestions(@FieldMap HashMap<String, String> params);

    /**
     * Enrolled courses arrive in one CourseDictionary object rather than a list.
     */
    @FormUrlEncoded
    @POST("Course_Enrolled")
    Call<CourseDictionary> getEnrolledCourses(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Forum_History")
    Call<ForumHistoryResponse> getForumHistory(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("LastStreakdata")
    Call<LastStreakData> getLastStreakData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetOtherProfileBasicCounts")
    Call<ProfileBasicCounts> getOtherProfileBasicCounts(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetQuestionTypeCount")
    Call<CommonResponse> getQuestionTypeCount(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_Recent_UnAnsweredQuestionsListWith_CatId")
    Call<ArrayList<FeedItem>> getRecentAnsweredQuestions(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_Recent_QuestionsListWith_CatId")
    Call<ArrayList<FeedItem>> getRecentQuestions(@FieldMap HashMap<String, String> params);

    /**
     * Recommendations come back as one StreakRecommendations object, while the leaderboard below
     * is a list of LeaderboardUser.
     */
    @FormUrlEncoded
    @POST("GetRecommendations")
    Call<StreakRecommendations> getRecommendations(@FieldMap HashMap<String, String> params);

    /**
     * Reads schedule-call data as CommonResponse; scheduleCallApi further down posts to
     * ScheduleCall and returns CommonResponse2.
     */
    @FormUrlEncoded
    @POST("ScheduleCall_GetData")
    Call<CommonResponse> getScheduleCallData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("StreakLeaderBoard")
    Call<ArrayList<LeaderboardUser>> getStreakLeaderBoard(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TrendingContent")
    Call<ArrayList<Content>> getTrendingContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("UserDynamicTestCount")
    Call<CommonResponse2> getUserDynamicTestCount(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetUserInfo")
    Call<UserData> getUserInfo(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetUserSpecificCouponCode")
    Call<CommonResponse2> getUserSpecificCouponCode(@FieldMap HashMap<String, String> params);

    /** The user's saved list. */
    @FormUrlEncoded
    @POST("GetUsersSavedList")
    Call<ArrayList<SavedList>> getSavedList(@FieldMap HashMap<String, String> params);

    /**
     * Both this call and addToSavedList return CommonResponse2, while getSavedList yields the list
     * of SavedList.
     */
    @FormUrlEncoded
    @POST("RemoveFromUsersSavedList")
    Call<CommonResponse2> removeFromSavedList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveNotificationClick")
    Call<CommonResponse2> saveNotificationClick(@FieldMap HashMap<String, String> params);

    /**
     * SaveStreakData has its own SaveStreakResponse, unlike saveNotificationClick, which returns
     * CommonResponse2.
     */
    @FormUrlEncoded
    @POST("SaveStreakData")
    Call<SaveStreakResponse> saveStreakData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Content_SaveTimeSpent")
    Call<ResponseBody> saveTimeSpentContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ScheduleCall")
    Call<CommonResponse2> scheduleCallApi(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("AddFeedback")
    Call<CommonResponse2> sendFeedback(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SignOut")
    Call<CommonResponse2> signOut(@FieldMap HashMap<String, String> params);

    /**
     * The reply is parsed as an Integer. As with every Call here, body() is null on a 204 or 205,
     * so unboxing it without a check can throw.
     */
    @FormUrlEncoded
    @POST("UpdateStudyRating")
    Call<Integer> updateContentRating(@FieldMap HashMap<String, String> params);

    /**
     * Profile updates answer with UserData, the same model that getUserInfo returns.
     */
    @FormUrlEncoded
    @POST("UpdateUserProfile")
    Call<UserData> updateUserProfile(@FieldMap HashMap<String, String> params);

    @Multipart
    @POST("UploadProfileImage")
    Call<CommonResponse2> uploadProfileImage(@Part MultipartBody.Part file, @Part MultipartBody.Part apiKey, @Part MultipartBody.Part token);

    // the result of an attempted test, and the users who scored best in it
    @FormUrlEncoded
    @POST("Test_Result")
    Call<SectionStats> getTestResult(@FieldMap HashMap<String, String> params);

    /**
     * Top scorers are a separate request returning a list of TopScorer, apart from the
     * SectionStats that getTestResult yields.
     */
    @FormUrlEncoded
    @POST("Test_TopScorers")
    Call<ArrayList<TopScorer>> getTopScorers(@FieldMap HashMap<String, String> params);

    // course area: a test's submission, and the reset of a test left unsubmitted
    @FormUrlEncoded
    @POST("Test_Submit")
    Call<StatusMessage> submitTest(@FieldMap HashMap<String, String> params);

    /**
     * Uses the same ResetUserTestWithOutSaving path as apiToSubmitTestWithoutSaving but reads the
     * reply as StatusMessage, so any change to that reply has to suit both models.
     */
    @FormUrlEncoded
    @POST("ResetUserTestWithOutSaving")
    Call<StatusMessage> updateTestStatus(@FieldMap HashMap<String, String> params);
}
