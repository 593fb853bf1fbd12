/*
 * Holds the Learn screen's server data. Each public fetch method starts a coroutine in
 * viewModelScope, awaits one MainRepository call with the caller's map, and stores the returned
 * Retrofit Response in its own MutableLiveData for the screen to observe. Factory builds the
 * repository over RestClient's Retrofit instance and only then sets context, so the preference and
 * analytics getters must not be read before the factory has run. The fetch calls do not depend on
 * one another and may be made in any order. A failed call only prints its stack trace and leaves
 * its holder as it was, so observers never receive a failure value.
 */
package com.valmerix.viewmodels

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.remote.api.RetrofitApiService
import com.valmerix.retrofit2.RestClient
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.valmerix.base.BaseViewModel
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.BannerItem
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.datamodels.CategoryCoursesResponse
import com.valmerix.datamodels.Checklist
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.DateStreakData
import com.valmerix.datamodels.HomeFeedData
import com.valmerix.datamodels.RecommendedContentData
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.UserProfile
import com.valmerix.datamodels.payment.PaymentData
import com.valmerix.remote.repository.MainRepository
import com.valmerix.util.OfflineNotificationObject
import java.net.SocketException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Repeated calls to the same fetch method are not merged: each launches its own coroutine, and
 * whichever repository call finishes last sets the holder's value.
 */
@Keep
class LearnViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    /** The app's context, set by Factory; the preferences and analytics below read through it. */
    lateinit var context: Context

    /**
     * Looked up again on every read rather than cached; reading it before Factory has set context
     * throws, because context is lateinit.
     */
    val defaultPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Also resolved through context on each read, so it has the same requirement that Factory has
     * run first.
     */
    val firebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(context)

    /** The enrolled category, as stored on enrolment under "catId" and "catName". */
    val catIdEnrolled: String?
        get() = defaultPreferences.getString("catId", "0")

    /**
     * Read from the same default preferences under "catName"; if that key was never written, the
     * default given here is returned instead of null.
     */
    val catNameEnrolled: String?
        get() = defaultPreferences.getString("catName", "")

    companion object {
        /** Builds the view model over the app's API, with the application as its context. */
        val Factory: androidx.lifecycle.ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The view model is built before context is assigned, so nothing in its
                // construction may read context; the !! throws if the creation extras carry no
                // application.
                LearnViewModel(MainRepository(RestClient.getRetrofit().create(RetrofitApiService::class.java)))
                    .also { it.context = this[APPLICATION_KEY]!! }
            }
        }
    }

    /**
     * Written by apiCallForRecommendations, not by getRecommendedContent, which fills
     * getRecommendedContentResponse instead.
     */
    var recommendedContent: MutableLiveData<Response<RecommendedContentData>> = MutableLiveData()
    /**
     * startedBlockResponse, courseEnrolled, paymentDataResponse and userBundleCourses are filled
     * by getStartedBlock, getCourseEnrolled, getPayUBizData and getCatCoursesForUser respectively;
     * as var fields they can also be replaced wholesale, which leaves any observer still attached
     * to the old holder.
     */
    var startedBlockResponse: MutableLiveData<Response<Checklist>> = MutableLiveData()
    var courseEnrolled: MutableLiveData<Response<CourseDictionary>> = MutableLiveData()
    var paymentDataResponse: MutableLiveData<Response<PaymentData>> = MutableLiveData()
    var userBundleCourses: MutableLiveData<Response<CategoryCoursesResponse>> = MutableLiveData()

    /**
     * Passes the map to the repository unchanged; the value is set only after the call returns,
     * and setValue runs on the coroutine's thread, which for viewModelScope is the main thread.
     */
    fun getCatCoursesForUser(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getCatCoursesForUser(map)
                userBundleCourses.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Filled by showLearnTabBannerAdsList, whose map, unlike those of the other fetch methods,
     * does not allow null values.
     */
    val getBannersListLiveData: MutableLiveData<Response<ArrayList<BannerItem>>> = MutableLiveData()
    fun showLearnTabBannerAdsList(map: HashMap<String, String>) {
        viewModelScope.launch {
            // A failure of the repository call is only printed; it does not propagate out of the
            // launched coroutine and the holder is left unchanged.
            try {
                val res = mainRepository.getBannerListRepo(map)
                getBannersListLiveData.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The result goes to courseEnrolled; an observer attached after the value was set still
     * receives it, since LiveData delivers its latest value on subscription.
     */
    fun getCourseEnrolled(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getCourseEnrolledRepo(map)
                courseEnrolled.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Kept apart from recommendedContent: this holds a list of Content, while that one holds a
     * RecommendedContentData.
     */
    val getRecommendedContentResponse: MutableLiveData<Response<ArrayList<Content>>> =
        MutableLiveData()

    fun apiCallForRecommendations(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getRecommendations(map)
                recommendedContent.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Same pattern as apiCallForRecommendations but against a different repository call and
     * holder, so the two can be called independently.
     */
    fun getRecommendedContent(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getRecommendedContent(map)
                getRecommendedContentResponse.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Written only by getRecentlyViewedContent below; the field keeps the spelling it is declared
     * with.
     */
    val getRecentlyViewdLiveData: MutableLiveData<Response<ArrayList<Content>>> = MutableLiveData()
    fun getRecentlyViewedContent(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getRecentlyViewedContent(map)
                getRecentlyViewdLiveData.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    var weakTopicAndTestResponse: MutableLiveData<Response<CachedTestLists>> = MutableLiveData()
    /**
     * Forwards to the repository's getWeakTopic_Test and stores the cached test lists in
     * weakTopicAndTestResponse.
     */
    fun getWeakTopicTest(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getWeakTopic_Test(map)
                weakTopicAndTestResponse.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    var dailyStreakDataResponse: MutableLiveData<Response<StreakData>> = MutableLiveData()
    /**
     * Because of the 1500 ms wait, a second call made inside that window still issues its own
     * request; both later set dailyStreakDataResponse, and the one finishing last wins.
     */
    fun getDailyStreakData(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                // Waits briefly before requesting the streak data
                delay(1500L)
                val res = mainRepository.getDailyStreakData(map)
                dailyStreakDataResponse.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Holds the same StreakData type as dailyStreakDataResponse but is filled by a different
     * repository call and without the delay.
     */
    var lastStreakDataResponse: MutableLiveData<Response<StreakData>> = MutableLiveData()
    fun getLastStreakData(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getLastStreakData(map)
                lastStreakDataResponse.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    var userDataResponse: MutableLiveData<Response<UserProfile>> = MutableLiveData()
    /**
     * Stores the profile response in userDataResponse; the caller's map is sent as given.
     */
    fun getUserInfo(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getUserInfo(map)
                userDataResponse.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Writes paymentDataResponse, which is declared with the other shared holders near the top of
     * the class.
     */
    fun getPayUBizData(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getPayUBizData(map)
                paymentDataResponse.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Writes startedBlockResponse, also declared near the top rather than next to this method.
     */
    fun getStartedBlock(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getStartedBlock(map)
                startedBlockResponse.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    var offlineNotificationResponse: MutableLiveData<Response<OfflineNotificationObject>> =
        MutableLiveData()

    /**
     * Has only the general Exception handler, with the same effect as the methods that also catch
     * SocketException: print and leave the holder unchanged.
     */
    fun getOfflineNotifications(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getOfflineNotifications(map)
                offlineNotificationResponse.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * userSpecificCouponResponse, sendFeedBackResponse, saveRatingResponse and
     * couponInstallLinkResponse all carry ApiResponse, so an observer tells these replies apart by
     * which holder it watches, not by the value's type.
     */
    var userSpecificCouponResponse: MutableLiveData<Response<ApiResponse>> = MutableLiveData()
    fun getUserSpecificCouponCode(map: HashMap<String, String?>) {
        viewModelScope.launch {
            // Failures are only printed here, as in showLearnTabBannerAdsList. The same holds for
            // sendFeedback, getUserStaticContent, saveUserRating, getUserSpecificCouponInstallLink
            // and getStreakDataForDates.
            try {
                val res = mainRepository.getUserSpecificCouponCode(map)
                userSpecificCouponResponse.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var sendFeedBackResponse: MutableLiveData<Response<ApiResponse>> = MutableLiveData()
    /**
     * Stores the server's reply in sendFeedBackResponse; nothing here checks whether the response
     * was successful, so observers must do that.
     */
    fun sendFeedback(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.sendFeedback(map)
                sendFeedBackResponse.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var homeFeedResponse: MutableLiveData<Response<HomeFeedData>> = MutableLiveData()
    /**
     * Fills homeFeedResponse, whose name differs from the repository method it reads from.
     */
    fun getUserStaticContent(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getUserStaticContent(map)
                homeFeedResponse.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var saveRatingResponse: MutableLiveData<Response<ApiResponse>> = MutableLiveData()
    /**
     * Writes saveRatingResponse with the repository reply for the given map.
     */
    fun saveUserRating(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.saveUserRating(map)
                saveRatingResponse.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var couponInstallLinkResponse: MutableLiveData<Response<ApiResponse>> = MutableLiveData()
    /**
     * Writes couponInstallLinkResponse, a holder separate from userSpecificCouponResponse even
     * though both carry ApiResponse.
     */
    fun getUserSpecificCouponInstallLink(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getUserSpecificCouponInstallLink(map)
                couponInstallLinkResponse.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holds the list returned by getStreakDataForDates; a later call replaces the whole list
     * rather than adding to it.
     */
    val streakDataForDatesResponse: MutableLiveData<Response<ArrayList<DateStreakData>>> =
        MutableLiveData()

    fun getStreakDataForDates(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getStreakDataForDates(map)
                streakDataForDatesResponse.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Like every holder here, it starts with no value, so if the first getCategoriesCoursesList
     * call fails, observers are never called at all.
     */
    val categoriesCoursesListResponse: MutableLiveData<Response<ArrayList<Course>>> =
        MutableLiveData()

    /**
     * Sets categoriesCoursesListResponse only when the repository returns a response; failures are
     * printed as in the other fetch methods.
     */
    fun getCategoriesCoursesList(map: HashMap<String, String?>) {
        viewModelScope.launch {
            try {
                val res = mainRepository.getCategoriesCoursesList(map)
                categoriesCoursesListResponse.setValue(res)
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
