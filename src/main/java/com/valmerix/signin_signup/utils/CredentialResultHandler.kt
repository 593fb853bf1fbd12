package com.valmerix.signin_signup.utils

import androidx.credentials.M
import androidx.credentials.O
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

abstract class CredentialResultHandler {
    /**
     * Only a credential of type M whose type is the Google ID token type reaches the callback. Any
     * other result is ignored.
     */
    open fun handleResult(result: O, socialLoginCallback: SocialLoginCallback) {
        val credential = result.a
        if (credential is M) {
            val type = credential.a
            val data = credential.b

            if (type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                // A parse failure is caught and dropped, so onResult is not called. The email
                // reads run before onResult but do not affect what is passed to it.
                try {
                    val googleIdTokenCredential = com.google.android.libraries.identity.googleid.d.a.a(data)
                    data.toString()
                    data.getString("email")
                    googleIdTokenCredential.b.getString("email")
                    socialLoginCallback.onResult(googleIdTokenCredential)
                } catch (e: GoogleIdTokenParsingException) {
                    e.stackTrace
                }
            }
        }
    }
}
