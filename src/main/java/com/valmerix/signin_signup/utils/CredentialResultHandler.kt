/*
 * Turns a Credential Manager response into a parsed Google ID token credential and hands it to a
 * SocialLoginCallback.
 */
package com.valmerix.signin_signup.utils

import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

abstract class CredentialResultHandler {
    /**
     * Only a CustomCredential of the Google ID token type reaches the callback; any other
     * credential, or data that fails to parse, ends without a call, so the caller gets no signal.
     */
    open fun handleResult(result: GetCredentialResponse, socialLoginCallback: SocialLoginCallback) {
        val credential = result.credential
        if (credential is CustomCredential) {
            val type = credential.type
            val data = credential.data

            // This string matches the type the Google ID library uses for its token credential.
            if (type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                try {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(data)
                    data.toString()
                    data.getString("email")
                    googleIdTokenCredential.data.getString("email")
                    socialLoginCallback.onResult(googleIdTokenCredential)
                } catch (e: GoogleIdTokenParsingException) {
                    e.stackTrace
                }
            }
        }
    }
}
