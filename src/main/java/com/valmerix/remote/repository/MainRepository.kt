/*
 * Each method hands its map unchanged to one RetrofitApiService call and returns that call's
 * result as is, with no caching, retry, thread switch or error mapping. Because Retrofit's suspend
 * calls do their network work off the calling thread, a view model may call these from the main
 * dispatcher, and cancelling its coroutine cancels the request. An HTTP error status is not
 * thrown: it returns a Response whose isSuccessful is false and whose body is null. The service
 * comes through the @Inject constructor, so the injector decides which instance is shared.
 */
package com.valmerix.remote.repository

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
import com.valmerix.remote.api.RetrofitApiService
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.util.OfflineNotificationObject
import javax.inject.Inject
import retrofit2.Response

/**
 * The view models' way to the server. Each call suspends until the reply arrives and returns the
 * whole Retrofit Response; a failure to reach the server is thrown to the caller.
 */
class MainRepository @Inject constructor(private val apiService: RetrofitApiService) {

    /**
     * The map goes to the server as form fields; a null value fails the call with
     * IllegalArgumentException before anything is sent, so leave such keys out.
     */
    suspend fun getCatCoursesForUser(map: Map<String, String?>): Response<CategoryCoursesResponse> =
        apiService.getCatCoursesForUser(map)

    /**
     * Named getBannerListRepo here but forwards to the service's getBannerList, which posts
     * getBannerList.
     */
    suspend fun getBannerListRepo(map: Map<String, String?>): Response<ArrayList<BannerItem>> =
        apiService.getBannerList(map)

    /**
     * Forwards to getCourseEnrolled, which posts Course_Enrolled.
     */
    suspend fun getCourseEnrolledRepo(map: Map<String, String?>): Response<CourseDictionary> =
        apiService.getCourseEnrolled(map)

    suspend fun getRecommendations(map: Map<String, String?>): Response<RecommendedContentData> =
        apiService.getRecommendations(map)

    /**
     * getRecommendedContent and getRecentlyViewedContent below both return lists parsed by the
     * same Content model.
     */
    suspend fun getRecommendedContent(map: Map<String, String?>): Response<ArrayList<Content>> =
        apiService.getRecommendedContent(map)

    suspend fun getRecentlyViewedContent(map: Map<String, String?>): Response<ArrayList<Content>> =
        apiService.getRecentlyViewedContent(map)

    /**
     * Forwards to the service's getWeakTopic_Test; NewApiInterface offers the same server method
     * as an Observable.
     */
    suspend fun getWeakTopic_Test(map: Map<String, String?>): Response<CachedTestLists> =
        apiService.getWeakTopic_Test(map)

    suspend fun getDailyStreakData(map: Map<String, String?>): Response<StreakData> =
        apiService.getDailyStreakData(map)

    suspend fun getLastStreakData(map: Map<String, String?>): Response<StreakData> =
        apiService.getLastStreakData(map)

    suspend fun getUserInfo(map: Map<String, String?>): Response<UserProfile> =
        apiService.getUserInfo(map)

    /**
     * getPayUBizData and getPayUBizHash below post the same server method, PayUBizHashForPay, but
     * return PaymentData and PayuTransactionData respectively.
     */
    suspend fun getPayUBizData(map: Map<String, String?>): Response<PaymentData> =
        apiService.getPayUBizData(map)

    suspend fun getStartedBlock(map: Map<String, String?>): Response<Checklist> =
        apiService.getStartedBlock(map)

    suspend fun getOfflineNotifications(map: Map<String, String?>): Response<OfflineNotificationObject> =
        apiService.getOfflineNotifications(map)

    suspend fun getUserSpecificCouponCode(map: Map<String, String?>): Response<ApiResponse> =
        apiService.getUserSpecificCouponCode(map)

    suspend fun sendFeedback(map: Map<String, String?>): Response<ApiResponse> =
        apiService.sendFeedback(map)

    /**
     * The one call whose map travels as query parameters of a GET rather than a form body.
     */
    suspend fun getUserStaticContent(map: Map<String, String?>): Response<HomeFeedData> =
        apiService.getUserStaticContent(map)

    suspend fun saveUserRating(map: Map<String, String?>): Response<ApiResponse> =
        apiService.saveUserRating(map)

    suspend fun getUserSpecificCouponInstallLink(map: Map<String, String?>): Response<ApiResponse> =
        apiService.getUserSpecificCouponInstallLink(map)

    /**
     * Returns a list, one DateStreakData per element of the reply.
     */
    suspend fun getStreakDataForDates(map: Map<String, String?>): Response<ArrayList<DateStreakData>> =
        apiService.getStreakDataForDates(map)

    suspend fun getCategoriesCoursesList(map: Map<String, String?>): Response<ArrayList<Course>> =
        apiService.getCategoriesCoursesList(map)

    /**
     * Spelled getSusbscriptionDetails here; it calls the service's getSubscriptionDetails, which
     * posts GetSubscriptionDetails.
     */
    suspend fun getSusbscriptionDetails(map: Map<String, String?>): Response<SubscriptionPaymentData> =
        apiService.getSubscriptionDetails(map)

    /**
     * Spelled getSusbscriptionPlans here; it calls getSubscriptionPlans, which posts
     * viewmorepurchaseplans.
     */
    suspend fun getSusbscriptionPlans(map: Map<String, String?>): Response<ViewMorePlansModel> =
        apiService.getSubscriptionPlans(map)

    suspend fun getPayUBizHash(map: Map<String, String?>): Response<PayuTransactionData> =
        apiService.getPayUBizHash(map)

    suspend fun subscriptionPayUBizBackground(map: Map<String, String?>): Response<PaymentUpdateResponse> =
        apiService.subscriptionPayUBizBackground(map)

    suspend fun completeStripePayment(map: Map<String, String?>): Response<CommonResponse> =
        apiService.completeStripePayment(map)

    suspend fun getFaqsForBundleId(map: Map<String, String?>): Response<FaqListResponse> =
        apiService.getFaqsForBundleId(map)

    /**
     * Spelled getPackageForPArtner here; it calls the service's getPackageForPartner, which posts
     * getPackageForPartner.
     */
    suspend fun getPackageForPArtner(map: Map<String, String?>): Response<PackageListResponse> =
        apiService.getPackageForPartner(map)

    /**
     * Reads the same PayuTransactionData model as getPayUBizHash, from a different server method.
     */
    suspend fun getPayUBizTransactiondata(map: Map<String, String?>): Response<PayuTransactionData> =
        apiService.getPayUBizTransactiondata(map)

    suspend fun getAllCourseDetails(map: Map<String, String?>): Response<CourseDetailsObject> =
        apiService.getAllCourseDetails(map)

    /**
     * Same server method as NewApiInterface.getInCorrectQuesCount, exposed here as a suspend call.
     */
    suspend fun getCourseIncorrectQuestions(map: Map<String, String?>): Response<InCorrectQuestionCountModel> =
        apiService.getCourseIncorrectQuestions(map)
}
