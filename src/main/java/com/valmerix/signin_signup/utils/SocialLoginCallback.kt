package com.valmerix.signin_signup.utils

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

/** Told the Google ID token credential that Credential Manager returned. */
fun interface SocialLoginCallback {
    fun onResult(credential: GoogleIdTokenCredential)
}
