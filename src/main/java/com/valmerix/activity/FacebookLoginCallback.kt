/*
 * Receives the success, error and cancel outcomes of a Facebook SDK login; LoginActivity registers
 * it on its LoginButton through a callback manager.
 */
package com.valmerix.activity

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

import java.util.Objects

class FacebookLoginCallback : FacebookCallback<LoginResult> {

    override fun onError(error: FacebookException) {
        error.message
    }

    override fun onSuccess(result: LoginResult) {
        Objects.toString(result)
    }

    override fun onCancel() {

    }
}
