package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import kotlinx.coroutines.launch

/**
 * Builds the request parameters for the courses created by the profile's user and starts
 * the request on the activity's view model.
 */
class CreatedCoursesApiCall(
    private val activity: NewCompProfileActivity
) {

    suspend operator fun invoke() {
        val builder = CommonParams.Builder()
        // Builder.put takes the value first, then the key.
        builder.put(activity.userId, "UserId")
        builder.put(UserCacheManager(activity).getToken(), "token")

        val params = androidx.browser.customtabs.b.addAndBuild(builder, "YOUR_API_KEY", "apiKey", builder)
        val model = activity.commonViewModel
        val map = params.map
        // The fetch is launched without waiting, so invoke returns before any response arrives.
        model.viewModelScope.launch {
            model.fetchCreatedCourses(map)
        }
    }
}
