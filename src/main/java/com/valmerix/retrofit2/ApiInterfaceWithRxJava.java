package com.valmerix.retrofit2;

import androidx.annotation.Keep;

import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.datamodels.PaymentCompleteResponse;
import com.valmerix.datamodels.ChatGroup;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.datamodels.CurrencyConversion;
import com.valmerix.datamodels.ContentHighlightData;
import com.valmerix.datamodels.HomeFeedData;
import com.valmerix.datamodels.PaymentResponse;
import com.valmerix.datamodels.SharedPreferenceData;
import com.valmerix.datamodels.UnAttemptedTestResponse;
import com.valmerix.datamodels.BundleBuyTogetherContent;
import com.valmerix.datamodels.BundleCourseList;
import com.valmerix.datamodels.UserAnalyticCounts;
import com.valmerix.datamodels.ForumQuestionsResponse;
import com.valmerix.datamodels.UserLevelDetails;
import com.valmerix.datamodels.CategoryCoursesResponse;
import com.valmerix.datamodels.CurrencyTypeAndSymbol;
import com.valmerix.datamodels.MyClass;
import com.valmerix.datamodels.SearchAllV1Response;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.datamodels.PaymentOptionResponse;
import com.valmerix.datamodels.SearchAllV2Response;
import com.valmerix.datamodels.EducatorProfile;
import com.valmerix.datamodels.OtherProfileCounts;
import com.valmerix.datamodels.DynamicTestResponse2;
import com.valmerix.datamodels.CourseListResponse;
import com.valmerix.datamodels.StudyPackage;
import com.valmerix.datamodels.CachedTestLists;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.datamodels.StreakData2;
import com.valmerix.datamodels.RazorPaySubscriptionResponse;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.datamodels.ExploreCategoriesResponse;
import com.valmerix.datamodels.LearningStatsResponse;
import com.valmerix.datamodels.CourseItem2;
import com.valmerix.datamodels.PeopleSearchResult;
import com.valmerix.datamodels.StudySearchResult;
import com.valmerix.datamodels.CategoriesCoursesPagination;
import com.valmerix.datamodels.AttemptedTestQuestions;
import com.valmerix.datamodels.PhonePePaymentResponse;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.datamodels.Country;
import com.valmerix.datamodels.userInfo.AnalysisResponse;
import com.valmerix.datamodels.PaymentDetailsResponse;
import com.valmerix.datamodels.RelatedContentData;
import com.valmerix.datamodels.CategoriesCoursesPage;
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.datamodels.AttemptedQuizFilters;
import com.valmerix.model.UserEnrolledData;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

@Keep
public interface ApiInterfaceWithRxJava {
    /**
     * Most calls post form fields from a HashMap. Retrofit rejects a null key or value there, so
     * leave absent parameters out of the map. Field order in the body follows HashMap iteration
     * and is not fixed.
     */
    @FormUrlEncoded
    @POST("ContentViewed_Pagination")
    n<Object> getViewedContent_Pagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("getUserViewedDetails")
    n<CommonResponse> getStudyContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ContentViewed")
    n<CommonResponse> getViewedContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("User_WeakTopicAndTests_Pagination_v1")
    n<CachedTestLists> getWeakTopic_Test(@FieldMap HashMap<String, String> params);

    /**
     * searchAllV1 and searchAllV2 hit different paths and parse into different models, so a return
     * type must stay paired with its path.
     */
    @FormUrlEncoded
    @POST("Search_All_updated_v1")
    n<SearchAllV1Response> searchAllV1(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_All_updated_v2")
    n<SearchAllV2Response> searchAllV2(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("getUserViewedDetails_search")
    n<StudySearchResult> getStudySearhResult(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("UpdateAndroidAdvertiserId")
    n<ApiResponse> updateAdvertiserId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Course_MainSearch")
    n<ArrayList<Course>> searchCourse(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Test")
    n<ArrayList<Test>> searchTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_People")
    n<ArrayList<PeopleSearchResult>> searchPeople(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Content_QuestionPage")
    n<ArrayList<Content>> searchContentQuestion(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Content")
    n<ArrayList<Content>> searchContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_SubCourse")
    n<ArrayList<SubCourse>> searchSubCourse(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_SubCourse_And_Content")
    n<Object> searchSubCourseAndContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TopEducators")
    n<List<EducatorProfile>> getTopEducators(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Test_GetAttemptedQuizListId")
    n<AttemptedQuizFilters> getAttemptedTestFilters(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Test_GetAllQuestionsList")
    n<AttemptedTestQuestions> getAttemptedTestFiltersQuestions(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("related_ContentData_QuestionPage")
    n<RelatedContentData> relatedContentDataQuestionPage(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ResetUserTestWithOutSaving")
    n<CommonResponse> apiToSubmitTestWithoutSaving(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetStreakUserData")
    n<ArrayList<StreakData2>> getStreakDataForDates(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetStreakUserData_LeaderboardWithBadges")
    n<LearningStatsResponse> getLearningStatsNew(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TestAttempted")
    n<CommonResponse> getAttemptedTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("CourseListWithBundleId")
    n<BundleCourseList> getCourseListWithBundleId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveAppContentHighlightData")
    n<CommonResponse> saveAppContentHighlightData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetAppContentHighlightData_Content")
    n<ContentHighlightData> getAppContentHighlightData_Content(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetSharedPreference")
    n<SharedPreferenceData> getSharedPreferences(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetConvertionAmount")
    n<ArrayList<CurrencyConversion>> getConvertionAmount(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveCourseScreenVisit")
    n<ApiResponse> SaveCourseScreenVisit(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCategoriesCoursesList")
    n<ArrayList<CourseItem2>> getCategoriesCoursesListPertner(@FieldMap HashMap<String, String> params);

    /**
     * This has the same path as getCategoriesCoursesList_Pagination below and differs only in the
     * model Gson fills. A change to that reply affects both.
     */
    @FormUrlEncoded
    @POST("GetCategoriesCoursesList_Pagination")
    n<CategoriesCoursesPagination> getCategoriesCoursesListInfinity_Pagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCategoriesCoursesList_Pagination")
    n<CategoriesCoursesPage> getCategoriesCoursesList_Pagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCatCoursesForUser")
    n<CategoryCoursesResponse> getCatCoursesForUser(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Enroll_CategoryCourses")
    n<ApiResponse> enrollCategoryCourses(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("DynamicTest_Show")
    n<DynamicTestResponse2> showDynamicTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnAttemptedTestWithCourseIdWithObject")
    n<UnAttemptedTestResponse> getUnAttemptedTestWithCourseId(@FieldMap HashMap<String, String> params);

    /**
     * TopClasses is also reached by GET in getDataTopClasses, which uses a different list type and
     * returns a Call instead of n.
     */
    @FormUrlEncoded
    @POST("TopClasses")
    n<List<Course>> getTopClasses(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("viewmorepurchaseplans")
    n<ViewMorePlansModel> getViewMorePurchasePlans(@FieldMap HashMap<String, String> params);

    /**
     * PaymentData is also returned by getPayUBizTransactionID and the Subscription_PayUBiz and
     * Subscription_PayPal calls. A field that only one reply carries keeps its default value in
     * the others.
     */
    @FormUrlEncoded
    @POST("PayUBizHashForPay")
    n<PaymentData> getPayUBizData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetPayUBiz_transactiondata")
    n<PaymentData> getPayUBizTransactionID(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("LoginWithPhone_OTP")
    n<UserProfile> loginWithPhone(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GenerateOTP_Login")
    n<ApiResponse> generateOTPForLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ValidateOTP")
    n<ApiResponse> validateOTP(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SignIn")
    n<UserProfile> signIn(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SocialLogin")
    n<UserProfile> socialLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetInternationalCountries")
    n<ArrayList<Country>> getInternationalCountries(@FieldMap HashMap<String, String> params);

    /**
     * This has the same path as getPartnerCoursesList. The reply is read as CourseItem2 here and
     * as Course there, so both models must fit it.
     */
    @FormUrlEncoded
    @POST("GetCategoriesPartnerCoursesList_Pagination")
    n<ArrayList<CourseItem2>> getPartnerCoursesList2(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCategoriesPartnerCoursesList_Pagination")
    n<ArrayList<Course>> getPartnerCoursesList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("get_location_from_IP")
    n<CommonResponse> getLocationFromIp(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("UserDeviceDetailsByAndroidId")
    n<UserProfile> getLastLoginFromAndroidId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ExploreScreenCategories")
    n<ExploreCategoriesResponse> getExploreScreenCategories(@FieldMap HashMap<String, String> params);

    /**
     * This and the _Pagination variant below both parse into CategoriesCoursesPagination, so one
     * model must fit both replies.
     */
    @FormUrlEncoded
    @POST("ExploreCourseSubCategories")
    n<CategoriesCoursesPagination> getExploreCourseSubcategoryCourseList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ExploreCourseSubCategories_Pagination")
    n<CategoriesCoursesPagination> getExploreCourseSubcategoryCourseList_Pagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetBundleFAQForUser")
    n<SubscriptionPaymentData> getBundleFAQForUser(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("coursesListForStatsFilter")
    n<CourseListResponse> getCourseListOfAttemptedTest(@FieldMap HashMap<String, String> params);
    
    @FormUrlEncoded
    @POST("Subscription_RazorPay")
    n<RazorPaySubscriptionResponse> paySubscriptionWithRazorPay(@FieldMap HashMap<String, String> params);
    
    @FormUrlEncoded
    @POST("Subscription_RazorPay_Complete")
    n<PaymentCompleteResponse> razorPayCompletePaymentApi(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayUBiz")
    n<PaymentData> paySubscriptionWithPayUBiz(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayPal")
    n<PaymentData> paySubscriptionWithPayPal(@FieldMap HashMap<String, String> params);

    /**
     * Wrapping the body in Response keeps the HTTP status code and headers available to the caller
     * alongside the parsed PaymentDetailsResponse.
     */
    @FormUrlEncoded
    @POST("Subscription_PayUBiz_background")
    n<Response<PaymentDetailsResponse>> updateBackendForPaymentDetails(@FieldMap HashMap<String, String> params);

    /**
     * Unlike the rest, this sends a JSON body rather than form fields. The caller supplies both
     * headers on every call, and a null header value is left out.
     */
    @POST("pay")
    n<PhonePePaymentResponse> initiatePhonePePayment(@Header("Content-Type") String contentType, @Header("X-VERIFY") String xVerify, @Body JsonObject body);

    /**
     * With GET and QueryMap, every entry goes into the URL query string, percent-encoded. Nothing
     * is sent until the caller executes or enqueues the Call.
     */
    @GET("UserProfile_Analysis_v1")
    Call<AnalysisResponse> getAnalysisWithStreakTime(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Course_Chapters_Question_Easy_Medium_Hard")
    n<CommonResponse> geQuestionCountForChapter(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Tests_Question_Easy_Medium_Hard")
    n<CommonResponse> geQuestionCountForTestId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnreadContentWithCourseId")
    n<CommonResponse> getCourseAllDoc(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnreadVideoWithCourseId")
    n<CommonResponse> getCourseAllVideos(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("BundlesBoughtTogether")
    n<BundleBuyTogetherContent> getBuyTogethrContent(@FieldMap HashMap<String, String>params);


    /**
     * A Call runs only once; clone it to repeat the request.
     */
    @GET("GetUserAnalyticsCounts")
    Call<UserAnalyticCounts> getUserAnalyticCount(@QueryMap HashMap<String, String> params);
    
    
    @GET("User_EnrolledCategory")
    Call<List<UserEnrolledData>> getUserEnrolledCategory(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("UserLevelDetails_V2")
    n<UserLevelDetails> getUserLevelDetails(@FieldMap HashMap<String, String> params);
    
    @GET("GetOtherProfileBasicCounts")
    Call<OtherProfileCounts> getOtherProfileBasicCounts(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCurrencyTypeAndSymbol")
    n<CurrencyTypeAndSymbol> getUserCurrencyTypeAndSymbol(@FieldMap HashMap<String, String> params);
    
    @GET("Chat_UserGroupList")
    Call<ArrayList<ChatGroup>> getDataChatGroupList(@QueryMap HashMap<String, String> params);
    
    @GET("Class_GetAllMyClasses")
    n<ArrayList<MyClass>> getDataAllMyClasses(@QueryMap HashMap<String, String> params);
    
    @FormUrlEncoded
    @POST("GenerateCode")
    n<ApiResponse> generateCode(@FieldMap HashMap<String, String> params);
    
    @GET("TopClasses")
    Call<ArrayList<Course>> getDataTopClasses(@QueryMap HashMap<String, String> params);

    /**
     * StudyPackages is declared twice. This GET sends params in the query string, while
     * getStudyPackages posts them as form fields; both read the same list type.
     */
    @GET("StudyPackages")
    n<ArrayList<StudyPackage>> getDataStudyPackages(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("StudyPackages")
    n<ArrayList<StudyPackage>> getStudyPackages(@FieldMap HashMap<String, String> params);

    @GET("RecomendedFeaturedPeople")
    Call<ArrayList<ChatList>> getDataRecommendedPeople(@QueryMap HashMap<String, String> params);
    
    @GET("Get_UserStaticContent_CatId")
    Call<HomeFeedData> getUserStaticContent(@QueryMap HashMap<String, String> params);

    /**
     * BundlesBoughtTogether is also reached by POST in getBuyTogethrContent, which sends the same
     * params as form fields.
     */
    @GET("BundlesBoughtTogether")
    n<BundleBuyTogetherContent> getDataBuyTogethrContent(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetForumQuestionWithCourseIds")
    n<ForumQuestionsResponse> getDiscuss(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ForumListWithCourseId")
    n<Object> getDiscussChapter(@FieldMap HashMap<String, String> params);

    @GET("Test_AllResult")
    n<ArrayList<Test>> getAttemptedTests(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCourseNextContent")
    n<ArrayList<ContentPageList>> getUpNextContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayTmSDK")
    n<PaymentOptionResponse> paytmSdkPayment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SubscriptionResponseFromPayTmSDK")
    n<ApiResponse> subscriptionResponseFromPayTmSDK(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatId_page")
    n<CommonResponse> getTopAnswersWithPagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatSpecific_page")
    n<CommonResponse> getTopAnswersWithPaginationCatId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("CancelledPaymentByUser")
    n<ApiResponse> paymentCancelledByUser(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ContentRated")
    n<CommonResponse> getRatedContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetTransactionDetailsAfterPayment")
    n<PaymentResponse> getTransactionDetailsAfterPayment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SimilarQuestions")
    n<ArrayList<ContentItem2>> getSimilarQuestions(@FieldMap HashMap<String, String> params);
}
