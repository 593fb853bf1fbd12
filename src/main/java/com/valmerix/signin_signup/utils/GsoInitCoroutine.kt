package com.valmerix.signin_signup.utils

import android.content.Context
import androidx.credentials.N
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.o

suspend fun initGsoCoroutine(
    credentialManager: o,
    context: Context,
    request: N,
    callback: CredentialResultHandler,
    social: SocialLoginCallback
) {
    // A GetCredentialException ends the call quietly, so neither the handler nor the callback is
    // invoked. Other exceptions propagate.
    try {
        val result = credentialManager.a(context, request)
        callback.handleResult(result, social)
    } catch (e: GetCredentialException) {
        e.message
    }
}
