/*
 * Builds the request parameters for the purchases screen from a placeholder API key, the cached
 * token and the activity's catId. It logs them to Firebase Analytics without the credentials, then
 * starts the buy-together request in the purchase view model's scope. invoke only launches the
 * request, so it returns before any response arrives.
 */
package com.valmerix.ui.activities

import com.valmerix.activity.MyPurchasesActivity
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewmodels.BuyTogetherRequestCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuyTogetherPackageCall(private val activity: MyPurchasesActivity) {
    suspend fun invoke() {
        val commonParams = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(activity.userCacheManager?.rdToken, "token")
            add(activity.catId, "catId")
        })
        commonParams.toString()
        Bundle().run {
            putString("apiName","apiCallForBuyTogetherPackageNew")
            // Credentials are left out of the analytics event.
            val loggedParams = HashMap(commonParams.map).apply {
                remove("apiKey")
                remove("token")
            }
            putString("params", loggedParams.toString())
            activity.firebaseAnalytics.logEvent("MyPurchaseActivityK", this)
        }

        val viewModel = activity.purchaseViewModelLazy.value
        val map = commonParams.map
        // The request runs as a prebuilt suspend block in the view model's scope.
        @Suppress("UNCHECKED_CAST")
        val request = BuyTogetherRequestCoroutine(viewModel, map, null) as suspend CoroutineScope.() -> Unit
        // launch returns at once; the block then runs on its own within the view model's scope.
        viewModel.viewModelScope.launch(block = request)
    }
}
