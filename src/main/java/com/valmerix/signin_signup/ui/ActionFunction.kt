/*
 * Configures Google Sign-In on a NewSignUpActivity when kind 0 is invoked with a true flag. If
 * Play services are present, it builds options asking for profile, email and an ID token whose
 * audience is one of four keys read from the activity's preferences. It then stores the resulting
 * client on the activity. Every other kind, including the no-argument form, returns null and does
 * nothing.
 */
package com.valmerix.signin_signup.ui

import android.view.View
import com.valmerix.activity.NewSignUpActivity
import com.valmerix.util.CommonUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** One-argument callback whose behaviour is selected by [kind]; the no-argument form uses kind 6. */
class ActionFunction(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {

    /**
     * Kind 6 falls into the else branch, so an instance built this way does nothing when invoked.
     */
    constructor() : this(null, 6)

    /**
     * Always returns null; kind 0 acts only through side effects on the activity.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // These casts are unchecked, so a null or non-Boolean argument, or a target that is
            // not a NewSignUpActivity, throws here.
            val granted = p1 as Boolean
            val activity = target as NewSignUpActivity
            if (granted) {
                if (CommonUtil.isGooglePlayServicesAvailable(activity)) {
                    // The parsed value is 3, which fails the first two tests, is not 40 to 43 and
                    // is at most 46, so the third branch runs and server_key_1 is used.
                    val parseInt = Integer.parseInt("3")
                    val options: GoogleSignInOptions
                    // The number decides which stored server key is requested as ID token audience.
                    if (parseInt >= 1108) {
                        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestProfile().requestEmail()
                        options = builder.requestIdToken(activity.preferences.getString("server_key_4", "")).build()
                    } else if (parseInt >= 79 && parseInt <= 1107) {
                        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestProfile().requestEmail()
                        options = builder.requestIdToken(activity.preferences.getString("server_key_3", "")).build()
                    } else if (parseInt != 40 && parseInt != 41 && parseInt != 42 && parseInt != 43 && (parseInt
                                <= 46 || parseInt == 62 || parseInt == 63 || parseInt == 64 || parseInt == 65
                                || parseInt == 66 || parseInt == 67 || parseInt == 68 || parseInt == 71
                                || parseInt == 72 || parseInt == 73 || parseInt == 74 || parseInt == 75)
                    ) {
                        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestProfile().requestEmail()
                        options = builder.requestIdToken(activity.preferences.getString("server_key_1", "")).build()
                    } else {
                        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestProfile().requestEmail()
                        options = builder.requestIdToken(activity.preferences.getString("server_key_2", "")).build()
                    }
                    // Replaces any client already stored on the activity; nothing is stored when
                    // the flag is false or Play services are missing.
                    activity.googleSignInClient = GoogleSignIn.getClient(activity, options)
                } else {
                    // Without Play services the Google button is hidden.
                    activity.binding.googleSignInButton.visibility = View.GONE
                }
            }
            null
        }
        // Kinds 1-5 and the rest were library lambdas R8 merged into this class (Compose semantics, Stripe
        // widgets, kotlinx.serialization); nothing in the app creates them.
        else -> null
    }
}
