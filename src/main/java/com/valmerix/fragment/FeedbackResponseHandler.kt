/*
 * Shows a thank-you toast on the fragment's context when a feedback submission returns HTTP 200.
 * Any other code, and the response body, are ignored.
 */
package com.valmerix.fragment

import android.widget.Toast

import java.net.HttpURLConnection
import retrofit2.Response

class FeedbackResponseHandler(private val fragment: LearnFragmentNew) :
    Function1<Response<*>, Unit> {
    override fun invoke(response: Response<*>) {
        if (response.code() == HttpURLConnection.HTTP_OK) {
            Toast.makeText(
                fragment.fragmentContext,
                "Thank you for sharing your feedback",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
