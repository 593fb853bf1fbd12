/*
 * Packs the token, a placeholder API key and the given categoryId (under "CategoryIds") into
 * CommonParams. It hands the map to CategoryCoursesCall and launches that block in the profile
 * view model's scope. invoke does not wait for the response.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CategoryCoursesCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryCoursesCoroutine(
    private val activity: NewCompProfileActivity,
    private val categoryId: Int
) {
    suspend fun invoke() {
        val commonParams = CommonParams(CommonParams.Builder().apply {
            add(activity.userCacheManager.rdToken, "token")
            add("YOUR_API_KEY", "apiKey")
            add(categoryId, "CategoryIds")
        })
        val viewModel = activity.viewModel
        val map = commonParams.map
        // The request runs as a prebuilt suspend block in the view model's scope.
        @Suppress("UNCHECKED_CAST")
        val request = CategoryCoursesCall(viewModel, map, null) as suspend CoroutineScope.() -> Unit
        viewModel.viewModelScope.launch(block = request)
    }
}
