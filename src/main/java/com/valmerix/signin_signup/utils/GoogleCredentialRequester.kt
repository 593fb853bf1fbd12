/*
 * Starts a Google ID token sign-in through Credential Manager. requestGoogleCredential first shows
 * the shared progress dialog kept in ProgressDialogHelper's static fields, then checks the server
 * client ID and builds the request. It then dismisses the dialog and launches initGsoCoroutine on
 * the IO dispatcher. It passes itself as the result handler, so the inherited handleResult
 * delivers the parsed credential to the callback.
 */
package com.valmerix.signin_signup.utils

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.TextView
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.valmerix.R
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.util.ProgressWheel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Requests a Google ID token credential; a parsed result is passed to [callback]. */
class GoogleCredentialRequester(
    private val clientId: String,
    private val credentialManager: CredentialManager,
    private val context: Context,
    private val callback: SocialLoginCallback
) : CredentialResultHandler() {

    fun requestGoogleCredential() {
        context.let { ctx ->
            try {
                // A new dialog is built only when none is showing, so a call made while one is up
                // leaves it in place.
                if (ProgressDialogHelper.dialog == null || !ProgressDialogHelper.dialog!!.isShowing) {
                    ProgressDialogHelper.dialog = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)
                    ProgressDialogHelper.dialog!!.setContentView(R.layout.dialog_progress)
                    ProgressDialogHelper.tvProgress = ProgressDialogHelper.dialog!!.findViewById<TextView>(R.id.tvProgress)
                    ProgressDialogHelper.progressText = ProgressDialogHelper.dialog!!.findViewById<TextView>(R.id.progress)
                    ProgressDialogHelper.progressText!!.setText("")
                    val progress = ProgressDialogHelper.dialog!!.findViewById<ProgressWheel>(R.id.progress_wheel)
                    progress.startSpinning()
                    val win = ProgressDialogHelper.dialog!!.window!!
                    val winParams = win.attributes
                    winParams.dimAmount = 0.6f
                    win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    ProgressDialogHelper.dialog!!.setCancelable(false)
                    ProgressDialogHelper.dialog!!.setCanceledOnTouchOutside(false)
                    ProgressDialogHelper.dialog!!.show()
                }
            } catch (ise: Exception) {
                // Errors while building the dialog are printed and swallowed, and the request
                // still goes ahead.
                ise.printStackTrace()
                ise.message
            }
        }
        // An empty client ID dismisses the dialog and throws to the caller before any request is
        // built.
        if (clientId.length <= 0) {
            ProgressDialogHelper.dismissProgress()
            throw IllegalArgumentException("serverClientId should not be empty")
        }
        // With filtering off, every Google account on the device is offered, not only ones that
        // signed in before.
        val googleIdOption = GetGoogleIdOption.Builder().setServerClientId(clientId).setFilterByAuthorizedAccounts(false).build()

        val options = ArrayList<androidx.credentials.CredentialOption>()
        options.add(googleIdOption)
        val request = GetCredentialRequest(options.toList())

        // Dismissed before launch, so no progress dialog shows while the account picker runs.
        ProgressDialogHelper.dismissProgress()
        // This scope is tied to no lifecycle, and handleResult and the callback run on an IO
        // thread, not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            initGsoCoroutine(credentialManager, context, request, this@GoogleCredentialRequester, callback)
        }
    }
}
