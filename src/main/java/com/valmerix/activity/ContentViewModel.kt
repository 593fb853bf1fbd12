/*
 * Holds what the content screens share: init reads the opened content from the intent,
 * loadContentDetails fetches its details into the LiveData fields, and toggleSaved and
 * updateStudyRating send the user's changes back. init must run before any request, because
 * params() reads userCacheManager and conId and the callbacks use firebaseAnalytics. Every request
 * starts from params(), which carries the token, the apiKey value and conId, and each call then
 * adds its own fields. Replies arrive through ResponseResolver callbacks, which set the LiveData
 * values the screens observe.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * State of the content screens (DocViewerActivity and ContentDisplayActivity): the content opened
 * (conId and its letter type), its details once loaded, and whether one of the user's plans covers
 * its course.
 */
class ContentViewModel : ViewModel() {
    /**
     * Both lateinit fields are set only in init; reading either one before init runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var defaultPreferences: SharedPreferences
    var userCacheManager: UserCacheManager? = null
    var courseId: String = ""
    /**
     * 0 means the intent named no content; DocViewerActivity checks for 0 to open its url extra
     * instead of fetching details.
     */
    var conId = 0L
    var contentType: String? = null
    /**
     * Held as a string; it is set from the details on load, with "0" when they carry none.
     */
    var numberOfPages = "0"
    val isActiveSubscriptionOfCourseID = MutableLiveData<Boolean>()
    val contentDetails = MutableLiveData<ContentDetails>()
    /**
     * Another name for contentDetails; both return the same LiveData object.
     */
    val getContentDetailLiveData get() = contentDetails
    val isSaved = MutableLiveData(false)

    fun init(activity: Activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        userCacheManager = UserCacheManager(activity)
        // Without extras the content fields keep their defaults (conId 0, courseId empty), but the
        // preferences, analytics and cache manager are already set.
        val extras = activity.intent.extras ?: return
        // The Long extra conId wins; without it the String extra content_ID is parsed, and a
        // missing or non-numeric value gives 0. For example, content_ID "42" with no conId gives
        // 42.
        conId = extras.getLong("conId", extras.getString("content_ID")?.toLongOrNull() ?: 0L)
        contentType = extras.getString("contentType", extras.getString("content_TYPE"))
        // Falls back to sourceId, then to an empty string; the trailing ?: "" also covers a
        // courseId extra that is present but null.
        courseId = extras.getString("courseId", extras.getString("sourceId", "")) ?: ""
    }

    private fun params(): CommonParams.Builder {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(conId, "ContentId")
        return builder
    }

    /** Loads the content; [onLoaded] runs with it once it is in contentDetails. */
    fun loadContentDetails(activity: Activity, onLoaded: (ContentDetails) -> Unit) {
        val builder = params()
        builder.add(contentType, "contentType")
        val params = CommonParams(builder)
        RestClient.getApiInterface().getContentDetails(params.getMap())
            .enqueue(object : ResponseResolver<ContentDetails?>(activity, true, "getContentDetails", params.toString()) {
                override fun success(details: ContentDetails?) {
                    // A null body is dropped, so no LiveData changes and onLoaded does not run.
                    if (details == null) return
                    // A courseId from the intent wins; the one in the details fills it only when
                    // the intent gave none. It must be set before the subscription check below
                    // reads it.
                    if (courseId.isEmpty() && details.getCourseId() != null) courseId = details.getCourseId()
                    numberOfPages = details.getNumberOfPages() ?: "0"
                    isSaved.value = details.isSaved()
                    isActiveSubscriptionOfCourseID.value = CommonUtil.isSubscribedToCourse(userCacheManager, courseId)
                    // contentDetails is set before onLoaded runs, so code called from onLoaded
                    // that reads contentDetails.value sees these details.
                    contentDetails.value = details
                    onLoaded(details)
                }
            })
    }

    /** Adds the content to the saved list, or removes it when it is saved already. */
    fun toggleSaved(activity: Activity) {
        // The current state is read once here, and the request and the success callback both work
        // from it; a null isSaved counts as not saved.
        val wasSaved = isSaved.value == true
        val builder = params()
        builder.add(1, "Type")
        val params = CommonParams(builder)
        val call = if (wasSaved) RestClient.getApiService().removeFromSavedList(params.getMap())
        else RestClient.getApiService().addToSavedList(params.getMap())
        call.enqueue(object : ResponseResolver<ApiResponse?>(activity, false, true, if (wasSaved) "removeFromSavedList" else "addToSavedList", params.toString()) {
            override fun success(response: ApiResponse?) {
                // The saved state flips only on success, so a failed request leaves the icon and
                // the details as they were.
                isSaved.value = !wasSaved
                contentDetails.value?.setSaved(!wasSaved)
                firebaseAnalytics.logEvent(if (wasSaved) "DocScr_unsave_click" else "DocScr_save_click", null)
            }
        })
    }

    /** Sends the user's rating (1 to 5) of the content, with an optional comment. */
    fun updateStudyRating(activity: Activity, rating: Int, message: String, resolver: ResponseResolver<Int?>? = null) {
        val builder = params()
        builder.add(rating, "rating")
        builder.add(message, "message")
        val params = CommonParams(builder)
        // The rating is stored in the local details before the request goes out, so it stays there
        // even if the request fails.
        contentDetails.value?.setRating(rating)
        RestClient.getApiInterface().updateStudyRating(params.getMap())
            .enqueue(resolver ?: object : ResponseResolver<Int?>(activity, false, "UpdateStudyRating", params.toString()) {
                override fun success(ratio: Int?) {}
            })
    }
}
