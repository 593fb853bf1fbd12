package com.valmerix.util

import android.app.Activity
import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of the server's SignOut request. The screen has already signed the user out locally, so
 * the reply is only logged; a failure is reported with the request parameters.
 */
class SignOutCallback<T>(
    private val activity: Activity?,
    private val method: String,
    private val params: String?
) : Callback<T> {

    constructor(activity: Activity?, params: String?) : this(activity, "SignOut", params)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        Log.d("SignOutCallback", "$method answered ${response.code()}")
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.e("SignOutCallback", "$method failed for $params", t)
    }
}
