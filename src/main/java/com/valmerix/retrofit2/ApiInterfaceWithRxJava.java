/*
 * Declares, for Retrofit, the server endpoints the app calls; each method is one request to a path
 * relative to the base URL of the Retrofit instance that creates it. Callers pass a HashMap of
 * string fields, the type CommonParams.getMap returns. POST methods marked @FormUrlEncoded send
 * that map as a form body through @FieldMap, and GET methods append it to the URL through
 * @QueryMap. The converter registered on that Retrofit instance parses the reply into the declared
 * model, such as CommonResponse. Methods returning Observable need an RxJava 3 call adapter and
 * send their request on subscription, while those returning Call are run with enqueue or execute.
 */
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

import io.reactivex.rxjava3.core.Observable;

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

/**
 * Marks the interface for the shrinker to keep, since Retrofit reads its methods and annotations
 * by reflection at runtime when it builds the proxy.
 */
@Keep
public interface ApiInterfaceWithRxJava {
    /**
     * Returns Object, so the reply is not bound to a model: with Gson a JSON object arrives as a
     * map and a JSON array as a list, and the caller must cast and pick out fields itself.
     */
    @FormUrlEncoded
    @POST("ContentViewed_Pagination")
    Observable<Object> getViewedContent_Pagination(@FieldMap HashMap<String, String> params);

    /**
     * Parsed into the shared CommonResponse, which many endpoints below also use; fields this
     * reply lacks stay null, false or 0 rather than raising an error.
     */
    @FormUrlEncoded
    @POST("getUserViewedDetails")
    Observable<CommonResponse> getStudyContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ContentViewed")
    Observable<CommonResponse> getViewedContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("User_WeakTopicAndTests_Pagination_v1")
    Observable<CachedTestLists> getWeakTopic_Test(@FieldMap HashMap<String, String> params);

    /**
     * Two search versions, each parsed into its own model, so switching from searchAllV1 to
     * searchAllV2 changes both the path and the type the caller gets back.
     */
    @FormUrlEncoded
    @POST("Search_All_updated_v1")
    Observable<SearchAllV1Response> searchAllV1(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_All_updated_v2")
    Observable<SearchAllV2Response> searchAllV2(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("getUserViewedDetails_search")
    Observable<StudySearchResult> getStudySearhResult(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("UpdateAndroidAdvertiserId")
    Observable<ApiResponse> updateAdvertiserId(@FieldMap HashMap<String, String> params);

    /**
     * Expects a bare JSON array at the top level; if the server sends an object instead, parsing
     * fails and the Observable ends in onError rather than emitting.
     */
    @FormUrlEncoded
    @POST("Search_Course_MainSearch")
    Observable<ArrayList<Course>> searchCourse(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Test")
    Observable<ArrayList<Test>> searchTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_People")
    Observable<ArrayList<PeopleSearchResult>> searchPeople(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Content_QuestionPage")
    Observable<ArrayList<Content>> searchContentQuestion(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_Content")
    Observable<ArrayList<Content>> searchContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Search_SubCourse")
    Observable<ArrayList<SubCourse>> searchSubCourse(@FieldMap HashMap<String, String> params);

    /**
     * Like getViewedContent_Pagination, returns Object, so no model checks the shape of the reply
     * and the caller has to inspect the untyped tree.
     */
    @FormUrlEncoded
    @POST("Search_SubCourse_And_Content")
    Observable<Object> searchSubCourseAndContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TopEducators")
    Observable<List<EducatorProfile>> getTopEducators(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Test_GetAttemptedQuizListId")
    Observable<AttemptedQuizFilters> getAttemptedTestFilters(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Test_GetAllQuestionsList")
    Observable<AttemptedTestQuestions> getAttemptedTestFiltersQuestions(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("related_ContentData_QuestionPage")
    Observable<RelatedContentData> relatedContentDataQuestionPage(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ResetUserTestWithOutSaving")
    Observable<CommonResponse> apiToSubmitTestWithoutSaving(@FieldMap HashMap<String, String> params);

    /**
     * Parsed as a top-level array; an empty array yields an empty list, which callers must handle
     * before indexing into it.
     */
    @FormUrlEncoded
    @POST("GetStreakUserData")
    Observable<ArrayList<StreakData2>> getStreakDataForDates(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetStreakUserData_LeaderboardWithBadges")
    Observable<LearningStatsResponse> getLearningStatsNew(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("TestAttempted")
    Observable<CommonResponse> getAttemptedTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("CourseListWithBundleId")
    Observable<BundleCourseList> getCourseListWithBundleId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveAppContentHighlightData")
    Observable<CommonResponse> saveAppContentHighlightData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetAppContentHighlightData_Content")
    Observable<ContentHighlightData> getAppContentHighlightData_Content(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetSharedPreference")
    Observable<SharedPreferenceData> getSharedPreferences(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetConvertionAmount")
    Observable<ArrayList<CurrencyConversion>> getConvertionAmount(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveCourseScreenVisit")
    Observable<ApiResponse> SaveCourseScreenVisit(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCategoriesCoursesList")
    Observable<ArrayList<CourseItem2>> getCategoriesCoursesListPertner(@FieldMap HashMap<String, String> params);

    /**
     * Posts to the same path as getCategoriesCoursesList_Pagination below but parses into
     * CategoriesCoursesPagination instead of CategoriesCoursesPage; the method a caller picks
     * decides the model, so both models must fit what this path returns.
     */
    @FormUrlEncoded
    @POST("GetCategoriesCoursesList_Pagination")
    Observable<CategoriesCoursesPagination> getCategoriesCoursesListInfinity_Pagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCategoriesCoursesList_Pagination")
    Observable<CategoriesCoursesPage> getCategoriesCoursesList_Pagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCatCoursesForUser")
    Observable<CategoryCoursesResponse> getCatCoursesForUser(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Enroll_CategoryCourses")
    Observable<ApiResponse> enrollCategoryCourses(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("DynamicTest_Show")
    Observable<DynamicTestResponse2> showDynamicTest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnAttemptedTestWithCourseIdWithObject")
    Observable<UnAttemptedTestResponse> getUnAttemptedTestWithCourseId(@FieldMap HashMap<String, String> params);

    /**
     * TopClasses is declared again below as a GET returning Call (getDataTopClasses); this variant
     * posts the map as a form body and emits through RxJava, so the server receives the parameters
     * in a different place.
     */
    @FormUrlEncoded
    @POST("TopClasses")
    Observable<List<Course>> getTopClasses(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("viewmorepurchaseplans")
    Observable<ViewMorePlansModel> getViewMorePurchasePlans(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("PayUBizHashForPay")
    Observable<PaymentData> getPayUBizData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetPayUBiz_transactiondata")
    Observable<PaymentData> getPayUBizTransactionID(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("LoginWithPhone_OTP")
    Observable<UserProfile> loginWithPhone(@FieldMap HashMap<String, String> params);

    /**
     * Both OTP calls yield only an ApiResponse; a UserProfile comes back only from calls such as
     * loginWithPhone, signIn or socialLogin.
     */
    @FormUrlEncoded
    @POST("GenerateOTP_Login")
    Observable<ApiResponse> generateOTPForLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ValidateOTP")
    Observable<ApiResponse> validateOTP(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SignIn")
    Observable<UserProfile> signIn(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SocialLogin")
    Observable<UserProfile> socialLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetInternationalCountries")
    Observable<ArrayList<Country>> getInternationalCountries(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCategoriesPartnerCoursesList_Pagination")
    Observable<ArrayList<CourseItem2>> getPartnerCoursesList2(@FieldMap HashMap<String, String> params);

    /**
     * Same path as getPartnerCoursesList2 above, parsed here into Course items instead of
     * CourseItem2, so each method works only as far as its item type matches the reply.
     */
    @FormUrlEncoded
    @POST("GetCategoriesPartnerCoursesList_Pagination")
    Observable<ArrayList<Course>> getPartnerCoursesList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("get_location_from_IP")
    Observable<CommonResponse> getLocationFromIp(@FieldMap HashMap<String, String> params);

    /**
     * Also parsed into UserProfile, so this device lookup and the login calls share one model;
     * fields absent from this reply stay at their defaults.
     */
    @FormUrlEncoded
    @POST("UserDeviceDetailsByAndroidId")
    Observable<UserProfile> getLastLoginFromAndroidId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ExploreScreenCategories")
    Observable<ExploreCategoriesResponse> getExploreScreenCategories(@FieldMap HashMap<String, String> params);

    /**
     * The plain and paginated subcategory calls share CategoriesCoursesPagination as their reply
     * model.
     */
    @FormUrlEncoded
    @POST("ExploreCourseSubCategories")
    Observable<CategoriesCoursesPagination> getExploreCourseSubcategoryCourseList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ExploreCourseSubCategories_Pagination")
    Observable<CategoriesCoursesPagination> getExploreCourseSubcategoryCourseList_Pagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetBundleFAQForUser")
    Observable<SubscriptionPaymentData> getBundleFAQForUser(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("coursesListForStatsFilter")
    Observable<CourseListResponse> getCourseListOfAttemptedTest(@FieldMap HashMap<String, String> params);
    
    @FormUrlEncoded
    @POST("Subscription_RazorPay")
    Observable<RazorPaySubscriptionResponse> paySubscriptionWithRazorPay(@FieldMap HashMap<String, String> params);
    
    @FormUrlEncoded
    @POST("Subscription_RazorPay_Complete")
    Observable<PaymentCompleteResponse> razorPayCompletePaymentApi(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayUBiz")
    Observable<PaymentData> paySubscriptionWithPayUBiz(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayPal")
    Observable<PaymentData> paySubscriptionWithPayPal(@FieldMap HashMap<String, String> params);

    /**
     * Wrapped in Response, so the Observable emits for any HTTP status, including 4xx and 5xx; the
     * caller must check isSuccessful() before reading body(), which is null on failure, and only
     * network or parse failures reach onError.
     */
    @FormUrlEncoded
    @POST("Subscription_PayUBiz_background")
    Observable<Response<PaymentDetailsResponse>> updateBackendForPaymentDetails(@FieldMap HashMap<String, String> params);

    /**
     * Unlike the rest, sends a JSON body instead of form fields, with both headers supplied by the
     * caller. Retrofit takes the Content-Type argument as the body's media type in place of the
     * converter's, and leaves out any header whose argument is null. The relative path resolves
     * against the same base URL as every other method.
     */
    @POST("pay")
    Observable<PhonePePaymentResponse> initiatePhonePePayment(@Header("Content-Type") String contentType, @Header("X-VERIFY") String xVerify, @Body JsonObject body);

    /**
     * Returns a Call instead of an Observable; a Call runs once through execute or enqueue and
     * must be cloned before the request can be sent again.
     */
    @GET("UserProfile_Analysis_v1")
    Call<AnalysisResponse> getAnalysisWithStreakTime(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Course_Chapters_Question_Easy_Medium_Hard")
    Observable<CommonResponse> geQuestionCountForChapter(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Tests_Question_Easy_Medium_Hard")
    Observable<CommonResponse> geQuestionCountForTestId(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnreadContentWithCourseId")
    Observable<CommonResponse> getCourseAllDoc(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Testing_UnreadVideoWithCourseId")
    Observable<CommonResponse> getCourseAllVideos(@FieldMap HashMap<String, String> params);

    /**
     * BundlesBoughtTogether is declared twice: this one posts form fields, while
     * getDataBuyTogethrContent below sends the same map as a query string; both parse into
     * BundleBuyTogetherContent.
     */
    @FormUrlEncoded
    @POST("BundlesBoughtTogether")
    Observable<BundleBuyTogetherContent> getBuyTogethrContent(@FieldMap HashMap<String, String>params);


    /**
     * With a Call, the caller chooses between execute, which blocks and must stay off the main
     * thread, and enqueue, whose callback Retrofit on Android delivers on the main thread.
     */
    @GET("GetUserAnalyticsCounts")
    Call<UserAnalyticCounts> getUserAnalyticCount(@QueryMap HashMap<String, String> params);
    
    
    @GET("User_EnrolledCategory")
    Call<List<UserEnrolledData>> getUserEnrolledCategory(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("UserLevelDetails_V2")
    Observable<UserLevelDetails> getUserLevelDetails(@FieldMap HashMap<String, String> params);
    
    @GET("GetOtherProfileBasicCounts")
    Call<OtherProfileCounts> getOtherProfileBasicCounts(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCurrencyTypeAndSymbol")
    Observable<CurrencyTypeAndSymbol> getUserCurrencyTypeAndSymbol(@FieldMap HashMap<String, String> params);
    
    @GET("Chat_UserGroupList")
    Call<ArrayList<ChatGroup>> getDataChatGroupList(@QueryMap HashMap<String, String> params);
    
    /**
     * A GET that still returns Observable, unlike the Call-based GETs around it, so its parameters
     * travel in the query string while the result arrives through RxJava.
     */
    @GET("Class_GetAllMyClasses")
    Observable<ArrayList<MyClass>> getDataAllMyClasses(@QueryMap HashMap<String, String> params);
    
    @FormUrlEncoded
    @POST("GenerateCode")
    Observable<ApiResponse> generateCode(@FieldMap HashMap<String, String> params);
    
    @GET("TopClasses")
    Call<ArrayList<Course>> getDataTopClasses(@QueryMap HashMap<String, String> params);

    /**
     * StudyPackages is declared as both GET and POST with the same result type; the only
     * difference is whether the map's entries go into the URL query or the form body.
     */
    @GET("StudyPackages")
    Observable<ArrayList<StudyPackage>> getDataStudyPackages(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("StudyPackages")
    Observable<ArrayList<StudyPackage>> getStudyPackages(@FieldMap HashMap<String, String> params);

    @GET("RecomendedFeaturedPeople")
    Call<ArrayList<ChatList>> getDataRecommendedPeople(@QueryMap HashMap<String, String> params);
    
    @GET("Get_UserStaticContent_CatId")
    Call<HomeFeedData> getUserStaticContent(@QueryMap HashMap<String, String> params);

    @GET("BundlesBoughtTogether")
    Observable<BundleBuyTogetherContent> getDataBuyTogethrContent(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetForumQuestionWithCourseIds")
    Observable<ForumQuestionsResponse> getDiscuss(@FieldMap HashMap<String, String> params);

    /**
     * Returns Object even though getDiscuss above has a typed model, so the caller must cast the
     * untyped tree.
     */
    @FormUrlEncoded
    @POST("ForumListWithCourseId")
    Observable<Object> getDiscussChapter(@FieldMap HashMap<String, String> params);

    /**
     * Retrofit URL-encodes each query name and value, as it does for the form fields above, so
     * callers put raw strings into the map.
     */
    @GET("Test_AllResult")
    Observable<ArrayList<Test>> getAttemptedTests(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetCourseNextContent")
    Observable<ArrayList<ContentPageList>> getUpNextContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Subscription_PayTmSDK")
    Observable<PaymentOptionResponse> paytmSdkPayment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SubscriptionResponseFromPayTmSDK")
    Observable<ApiResponse> subscriptionResponseFromPayTmSDK(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatId_page")
    Observable<CommonResponse> getTopAnswersWithPagination(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("Get_TopAnswersListWith_CatSpecific_page")
    Observable<CommonResponse> getTopAnswersWithPaginationCatId(@FieldMap HashMap<String, String> params);

    /**
     * The Observable does nothing until subscribed, so a caller that only calls this method sends
     * no request, and subscribing twice sends it twice.
     */
    @FormUrlEncoded
    @POST("CancelledPaymentByUser")
    Observable<ApiResponse> paymentCancelledByUser(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("ContentRated")
    Observable<CommonResponse> getRatedContent(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("GetTransactionDetailsAfterPayment")
    Observable<PaymentResponse> getTransactionDetailsAfterPayment(@FieldMap HashMap<String, String> params);

    /**
     * Parsed as a top-level array of ContentItem2; as with every Observable method here, disposing
     * the subscription before the reply arrives cancels the HTTP call.
     */
    @FormUrlEncoded
    @POST("SimilarQuestions")
    Observable<ArrayList<ContentItem2>> getSimilarQuestions(@FieldMap HashMap<String, String> params);
}
