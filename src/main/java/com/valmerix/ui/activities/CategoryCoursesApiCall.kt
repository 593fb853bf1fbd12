package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import kotlinx.coroutines.launch

/**
 * Builds the request parameters for the courses of a category and starts the request
 * on the activity's view model.
 */
class CategoryCoursesApiCall(
    private val activity: NewCompProfileActivity,
    private val categoryId: Int
) {

    /**
     * This returns once the fetch is launched and does not wait for it. The request runs in
     * viewModelScope, not the activity's scope.
     */
    suspend operator fun invoke() {
        val builder = CommonParams.Builder()
        androidx.appcompat.widget.f1.putTokenAndApiKey(
            activity.userCacheManager,
            builder,
            "token", "YOUR_API_KEY",
            "apiKey",
        )
        // put takes the value first and the key second. A single id goes under "CategoryIds".
        builder.put(categoryId, "CategoryIds")

        val params = CommonParams(builder)
        val model = activity.commonViewModel
        val map = params.map
        model.viewModelScope.launch {
            model.fetchCategoryCourses(map)
        }
    }
}
