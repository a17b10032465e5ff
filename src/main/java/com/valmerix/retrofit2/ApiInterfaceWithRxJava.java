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
import com.valmerix.datamodels.ContentTimeRetryListener;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CurrencyModel;
import com.valmerix.datamodels.CurrencyTypeResponse;
import com.valmerix.datamodels.DialogDismissListener;
import com.valmerix.datamodels.DiscussionResponse;
import com.valmerix.datamodels.DynamicTest;
import com.valmerix.datamodels.ExploreCategories;
import com.valmerix.datamodels.ExploreSubcategoryCourses;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.InternationalCountry;
import com.valmerix.datamodels.LearningStats;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.PaytmSdkResponse;
import com.valmerix.datamodels.RazorPayCompleteResponse;
import com.valmerix.datamodels.RelatedContentData;
import com.valmerix.datamodels.SearchAllV1Response;
import com.valmerix.datamodels.SearchAllV2Response;
import com.valmerix.datamodels.SharedPreferencesResponse;
import com.valmerix.datamodels.StreakData;
import com.valmerix.datamodels.StudyPackage;
import com.valmerix.datamodels.StudySearchResponse;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.TopEducator;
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
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

@Keep
public interface ApiInterfaceWithRxJava {
    @FormUrlEncoded
    @POST("GetCategoriesCoursesList")
    n<ArrayList<Course>> getCategoriesCoursesList(@FieldMap HashMap<String,String> params);

    /**
     * The paged endpoint is a separate path with its own response model, not a flag on the one
     * above. Any page fields must be put into params by the caller.
     */
    @FormUrlEncoded
    @POST("GetCategoriesCoursesList_Pagination")
    n<CategoriesCoursesPagination> getCategoriesCoursesList_Pagination(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("ExploreCourseSubCategories")
    n<ExploreSubcategoryCourses> getExploreCourseSubcategoryCourseList(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("ExploreCourseSubCategories_Pagination")
    n<ExploreSubcategoryCourses> getExploreCourseSubcategoryCourseList_Pagination(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Search_Course_MainSearch")
    n<ArrayList<Course>> searchCourse(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Test")
    n<ArrayList<Test>> searchTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_SubCourse")
    n<ArrayList<SubCourse>> searchSubCourse(@FieldMap HashMap<String, String> params);

    /**
     * Typed as Object, so the reply is not mapped onto a model class. Callers get whatever generic
     * structure the converter produces and must cast it themselves.
     */
    @FormUrlEncoded
    @POST("Search_SubCourse_And_Content")
    n<Object> searchSubCourseAndContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Content")
    n<ArrayList<Content>> searchContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Content_QuestionPage")
    n<ArrayList<Content>> searchContentQuestion(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_People")
    n<ArrayList<Person>> searchPeople(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("User_WeakTopicAndTests_Pagination_v1")
    n<AnalysisData> getWeakTopic_Test(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Test_AllResult")
    n<ArrayList<Test>> getAttemptedTests(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Test_GetAllQuestionsList")
    n<AttemptedTestQuestions> getAttemptedTestFiltersQuestions(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Test_GetAttemptedQuizListId")
    n<AttemptedTestFilters> getAttemptedTestFilters(@FieldMap HashMap<String,String> params);

    /**
     * CommonResponse has no import, so it is resolved from this package. It is a separate type
     * from CommonResponse2. The response class chosen for each method decides how its body is
     * parsed, so the two cannot be swapped without checking the reply.
     */
    @FormUrlEncoded
    @POST("get_location_from_IP")
    n<CommonResponse> getLocationFromIp(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("UserDeviceDetailsByAndroidId")
    n<UserData> getLastLoginFromAndroidId(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetStreakUserData")
    n<ArrayList<StreakData>> getStreakDataForDates(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("StudyPackages")
    n<ArrayList<StudyPackage>> getStudyPackages(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("SubscriptionResponseFromPayTmSDK")
    n<CommonResponse2> subscriptionResponseFromPayTmSDK(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("BundlesBoughtTogether")
    n<BuyTogetherContent> getBuyTogethrContent(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetCatCoursesForUser")
    n<CatCoursesResponse> getCatCoursesForUser(@FieldMap HashMap<String,String> params);

    /**
     * PaymentParams2 is the reply model here, in the next method and in two subscription calls
     * further down. A field change in that class affects the parsing of all four.
     */
    @FormUrlEncoded
    @POST("PayUBizHashForPay")
    n<PaymentParams2> getPayUBizData(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetPayUBiz_transactiondata")
    n<PaymentParams2> getPayUBizTransactionID(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("CancelledPaymentByUser")
    n<CommonResponse2> paymentCancelledByUser(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("SimilarQuestions")
    n<ArrayList<ForumPost>> getSimilarQuestions(@FieldMap HashMap<String,String> params);

    /**
     * Also untyped, like searchSubCourseAndContent.
     */
    @FormUrlEncoded
    @POST("ForumListWithCourseId")
    n<Object> getDiscussChapter(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetAppContentHighlightData_Content")
    n<ContentHighlightResponse> getAppContentHighlightData_Content(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveAppContentHighlightData")
    n<CommonResponse> saveAppContentHighlightData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetForumQuestionWithCourseIds")
    n<DiscussionResponse> getDiscuss(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Enroll_CategoryCourses")
    n<CommonResponse2> enrollCategoryCourses(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCourseNextContent")
    n<ArrayList<ContentPageList>> getUpNextContent(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("ValidateOTP")
    n<CommonResponse2> validateOTP(@FieldMap HashMap<String , String> params);

    @FormUrlEncoded
    @POST("Testing_UnreadVideoWithCourseId")
    n<CommonResponse> getCourseAllVideos(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnreadContentWithCourseId")
    n<CommonResponse> getCourseAllDoc(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ContentViewed")
    n<CommonResponse> getViewedContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GenerateCode")
    n<CommonResponse2> generateCode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ContentRated")
    n<CommonResponse> getRatedContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnAttemptedTestWithCourseIdWithObject")
    n<UnAttemptedTests> getUnAttemptedTestWithCourseId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetStreakUserData_LeaderboardWithBadges")
    n<LearningStats> getLearningStatsNew(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("getUserViewedDetails_search")
    n<StudySearchResponse> getStudySearhResult(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatId_page")
    n<CommonResponse> getTopAnswersWithPagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatSpecific_page")
    n<CommonResponse> getTopAnswersWithPaginationCatId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TestAttempted")
    n<CommonResponse> getAttemptedTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ResetUserTestWithOutSaving")
    n<CommonResponse> apiToSubmitTestWithoutSaving(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("DynamicTest_Show")
    n<DynamicTest> showDynamicTest(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("UserLevelDetails_V2")
    n<UserLevelDetails> getUserLevelDetails(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("coursesListForStatsFilter")
    n<DialogDismissListener> getCourseListOfAttemptedTest(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Subscription_PayTmSDK")
    n<PaytmSdkResponse> paytmSdkPayment(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Subscription_RazorPay")
    n<TransactionDetailResponse> paySubscriptionWithRazorPay(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_RazorPay_Complete")
    n<RazorPayCompleteResponse> razorPayCompletePaymentApi(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayPal")
    n<PaymentParams2> paySubscriptionWithPayPal(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayUBiz")
    n<PaymentParams2> paySubscriptionWithPayUBiz(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayUBiz_background")
    n<BackendPaymentResponse> updateBackendForPaymentDetails(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("related_ContentData_QuestionPage")
    n<RelatedContentData> relatedContentDataQuestionPage(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("viewmorepurchaseplans")
    n<ViewMorePlansModel> getViewMorePurchasePlans(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("GetBundleFAQForUser")
    n<SubscriptionPaymentData> getBundleFAQForUser(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("GetInternationalCountries")
    n<ArrayList<InternationalCountry>> getInternationalCountries(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetCurrencyTypeAndSymbol")
    n<CurrencyTypeResponse> getUserCurrencyTypeAndSymbol(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetConvertionAmount")
    n<ArrayList<CurrencyModel>> getConvertionAmount(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Course_Chapters_Question_Easy_Medium_Hard")
    n<CommonResponse> geQuestionCountForChapter(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Tests_Question_Easy_Medium_Hard")
    n<CommonResponse> geQuestionCountForTestId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SocialLogin")
    n<UserData> socialLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_All_updated_v1")
    n<SearchAllV1Response> searchAllV1(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("Search_All_updated_v2")
    n<SearchAllV2Response> searchAllV2(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("LoginWithPhone_OTP")
    n<UserData> loginWithPhone(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SignIn")
    n<UserData> signIn(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("getUserViewedDetails")
    n<CommonResponse> getStudyContent(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GenerateOTP_Login")
    n<CommonResponse2> generateOTPForLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ExploreScreenCategories")
    n<ExploreCategories> getExploreScreenCategories(@FieldMap HashMap<String,String> params);


    @FormUrlEncoded
    @POST("ContentViewed_Pagination")
    n<ViewedContentPagination> getViewedContent_Pagination(@FieldMap HashMap<String,String> params);

    @FormUrlEncoded
    @POST("GetSharedPreference")
    n<SharedPreferencesResponse> getSharedPreferences(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("UpdateAndroidAdvertiserId")
    n<CommonResponse2> updateAdvertiserId(@FieldMap HashMap<String, String> params);
    @FormUrlEncoded
    @POST("CourseListWithBundleId")
    n<BundleCourseList> getCourseListWithBundleId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TopEducators")
    n<List<TopEducator>> getTopEducators(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TopClasses")
    n<List<Course>> getTopClasses(@FieldMap HashMap<String, String> params);

    @GET("GetTransactionDetailsAfterPayment")
    n<TransactionDetails> getTransactionDetailsAfterPayment(@QueryMap HashMap<String, String> params);

    @POST("pay")
    n<ContentTimeRetryListener> initiatePhonePePayment(
            @Header("Content-Type") String contentType,
            @Header("X-VERIFY") String xVerifyHeader,
            @Body JsonObject body
    );
}
