/*
 * Suspends until Credential Manager returns a credential, then passes the response to the handler.
 */
package com.valmerix.signin_signup.utils

import android.content.Context
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.CredentialManager

suspend fun initGsoCoroutine(
    credentialManager: CredentialManager,
    context: Context,
    request: GetCredentialRequest,
    callback: CredentialResultHandler,
    social: SocialLoginCallback
) {
    try {
        val result = credentialManager.getCredential(context, request)
        callback.handleResult(result, social)
    } catch (e: GetCredentialException) {
        // A GetCredentialException, including a user cancel, is dropped, so the social callback is
        // never called.
        e.message
    }
}
