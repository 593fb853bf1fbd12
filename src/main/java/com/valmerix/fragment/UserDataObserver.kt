package com.valmerix.fragment

import com.valmerix.datamodels.UserProfile
import java.net.HttpURLConnection
import retrofit2.Response

/** The user info fetched again after a purchase: saves the profile and refreshes the greeting. */
class UserDataObserver(private val fragment: LearnFragmentNew, private val learnBinding: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val response = value as Response<*>
        if (response.code() == HttpURLConnection.HTTP_OK) {
            val profile = response.body() as UserProfile?
            if (profile != null) {
                fragment.userCacheManager.saveUser(profile)
                fragment.setGreeting()
            }
        }
    }
}
