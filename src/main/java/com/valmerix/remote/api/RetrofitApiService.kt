/*
 * Retrofit builds the implementation from these annotations; each suspend call sends its request
 * when awaited, resumes with the whole Response, and is cancelled along with the calling
 * coroutine. An HTTP error status still returns normally, with a null body and the error in
 * errorBody, so callers check isSuccessful. Map values are URL-encoded into a form body, except
 * for getUserStaticContent, the one GET, which puts them in the query string. A null value in any
 * map fails the call with IllegalArgumentException before anything is sent, so callers leave such
 * keys out.
 */
package com.valmerix.remote.api

import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.BannerItem
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.datamodels.CategoryCoursesResponse
import com.valmerix.datamodels.Checklist
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.DateStreakData
import com.valmerix.datamodels.FaqListResponse
import com.valmerix.datamodels.HomeFeedData
import com.valmerix.datamodels.InCorrectQuestionCountModel
import com.valmerix.datamodels.PackageListResponse
import com.valmerix.datamodels.PaymentUpdateResponse
import com.valmerix.datamodels.RecommendedContentData
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.UserProfile
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.datamodels.payment.PaymentData
import com.valmerix.datamodels.payment.PayuTransactionData
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.util.OfflineNotificationObject
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The coroutine calls behind MainRepository, built by AppComponent on the same base URL as
 * RestClient. Each posts the caller's map to the server method named in its annotation, as the
 * same call does in ApiInterfaceWithRxJava or NewApiInterface; calls found in neither use the
 * method's own name.
 */
interface RetrofitApiService {

    @FormUrlEncoded
    @POST("GetCatCoursesForUser")
    suspend fun getCatCoursesForUser(@FieldMap params: Map<String, String?>): Response<CategoryCoursesResponse>

    @FormUrlEncoded
    @POST("getBannerList")
    suspend fun getBannerList(@FieldMap params: Map<String, String?>): Response<ArrayList<BannerItem>>

    /**
     * Same path and reply model as NewApiInterface.getEnrolledCourses, which returns a Call
     * instead of suspending; a change to CourseDictionary affects both.
     */
    @FormUrlEncoded
    @POST("Course_Enrolled")
    suspend fun getCourseEnrolled(@FieldMap params: Map<String, String?>): Response<CourseDictionary>

    /**
     * Same path and model as NewApiInterface.getRecommendations;
     * NewApiInterface.getOldRecommendations reads Recommendations_Old into this model too.
     */
    @FormUrlEncoded
    @POST("Recommendations")
    suspend fun getRecommendations(@FieldMap params: Map<String, String?>): Response<RecommendedContentData>

    @FormUrlEncoded
    @POST("getRecommendedContent")
    suspend fun getRecommendedContent(@FieldMap params: Map<String, String?>): Response<ArrayList<Content>>

    @FormUrlEncoded
    @POST("getRecentlyViewedContent")
    suspend fun getRecentlyViewedContent(@FieldMap params: Map<String, String?>): Response<ArrayList<Content>>

    /**
     * Same path and model as NewApiInterface.getWeakTopic_Test, which returns an RxJava Observable
     * instead.
     */
    @FormUrlEncoded
    @POST("User_WeakTopicAndTests_Pagination_v1")
    suspend fun getWeakTopic_Test(@FieldMap params: Map<String, String?>): Response<CachedTestLists>

    /**
     * getDailyStreakData and getLastStreakData post different server methods but share the
     * StreakData model, so changing it affects both replies.
     */
    @FormUrlEncoded
    @POST("getDailyStreakData")
    suspend fun getDailyStreakData(@FieldMap params: Map<String, String?>): Response<StreakData>

    @FormUrlEncoded
    @POST("getLastStreakData")
    suspend fun getLastStreakData(@FieldMap params: Map<String, String?>): Response<StreakData>

    /**
     * Same path and model as NewApiInterface.getUserInfo.
     */
    @FormUrlEncoded
    @POST("GetUserInfo")
    suspend fun getUserInfo(@FieldMap params: Map<String, String?>): Response<UserProfile>

    /**
     * Posts the same path as getPayUBizHash but reads the reply into PaymentData rather than
     * PayuTransactionData, so the two see one server method through different models.
     */
    @FormUrlEncoded
    @POST("PayUBizHashForPay")
    suspend fun getPayUBizData(@FieldMap params: Map<String, String?>): Response<PaymentData>

    @FormUrlEncoded
    @POST("getStartedBlock")
    suspend fun getStartedBlock(@FieldMap params: Map<String, String?>): Response<Checklist>

    @FormUrlEncoded
    @POST("getOfflineNotifications")
    suspend fun getOfflineNotifications(@FieldMap params: Map<String, String?>): Response<OfflineNotificationObject>

    /**
     * This call and sendFeedback below share path and model with the NewApiInterface calls of the
     * same names.
     */
    @FormUrlEncoded
    @POST("getUserSpecificCouponCode")
    suspend fun getUserSpecificCouponCode(@FieldMap params: Map<String, String?>): Response<ApiResponse>

    @FormUrlEncoded
    @POST("AddFeedback")
    suspend fun sendFeedback(@FieldMap params: Map<String, String?>): Response<ApiResponse>

    /**
     * The map becomes query parameters, not a form body, so nothing is sent in the request body
     * and long values lengthen the URL.
     */
    @GET("Get_UserStaticContent_CatId")
    suspend fun getUserStaticContent(@QueryMap params: Map<String, String?>): Response<HomeFeedData>

    @FormUrlEncoded
    @POST("saveUserRating")
    suspend fun saveUserRating(@FieldMap params: Map<String, String?>): Response<ApiResponse>

    @FormUrlEncoded
    @POST("getUserSpecificCouponInstallLink")
    suspend fun getUserSpecificCouponInstallLink(@FieldMap params: Map<String, String?>): Response<ApiResponse>

    @FormUrlEncoded
    @POST("GetStreakUserData")
    suspend fun getStreakDataForDates(@FieldMap params: Map<String, String?>): Response<ArrayList<DateStreakData>>

    @FormUrlEncoded
    @POST("GetCategoriesCoursesList")
    suspend fun getCategoriesCoursesList(@FieldMap params: Map<String, String?>): Response<ArrayList<Course>>

    /**
     * Same path and model as NewApiInterface.getSubscriptionDetails; ExpandableAdapter casts its
     * FAQ entries to this model's nested BundleFAQ.
     */
    @FormUrlEncoded
    @POST("GetSubscriptionDetails")
    suspend fun getSubscriptionDetails(@FieldMap params: Map<String, String?>): Response<SubscriptionPaymentData>

    /**
     * The function name and the posted method differ, so find the server side by the path string,
     * which keeps its lowercase spelling.
     */
    @FormUrlEncoded
    @POST("viewmorepurchaseplans")
    suspend fun getSubscriptionPlans(@FieldMap params: Map<String, String?>): Response<ViewMorePlansModel>

    @FormUrlEncoded
    @POST("PayUBizHashForPay")
    suspend fun getPayUBizHash(@FieldMap params: Map<String, String?>): Response<PayuTransactionData>

    @FormUrlEncoded
    @POST("Subscription_PayUBiz_background")
    suspend fun subscriptionPayUBizBackground(@FieldMap params: Map<String, String?>): Response<PaymentUpdateResponse>

    /**
     * Reads the reply into CommonResponse from the retrofit2 package, the model NewApiInterface
     * uses for getQuestionTypeCount.
     */
    @FormUrlEncoded
    @POST("completeStripePayment")
    suspend fun completeStripePayment(@FieldMap params: Map<String, String?>): Response<CommonResponse>

    @FormUrlEncoded
    @POST("GetBundleFAQForUser")
    suspend fun getFaqsForBundleId(@FieldMap params: Map<String, String?>): Response<FaqListResponse>

    @FormUrlEncoded
    @POST("getPackageForPartner")
    suspend fun getPackageForPartner(@FieldMap params: Map<String, String?>): Response<PackageListResponse>

    /**
     * Reads the same PayuTransactionData model as getPayUBizHash, but from
     * GetPayUBiz_transactiondata.
     */
    @FormUrlEncoded
    @POST("GetPayUBiz_transactiondata")
    suspend fun getPayUBizTransactiondata(@FieldMap params: Map<String, String?>): Response<PayuTransactionData>

    @FormUrlEncoded
    @POST("Course_AllDetails")
    suspend fun getAllCourseDetails(@FieldMap params: Map<String, String?>): Response<CourseDetailsObject>

    /**
     * Same path and model as NewApiInterface.getInCorrectQuesCount.
     */
    @FormUrlEncoded
    @POST("Test_InCorrectQuesCount")
    suspend fun getCourseIncorrectQuestions(@FieldMap params: Map<String, String?>): Response<InCorrectQuestionCountModel>
}
