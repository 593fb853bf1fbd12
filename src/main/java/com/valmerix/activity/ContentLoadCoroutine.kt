/*
 * Wraps one suspend call: invoking an instance runs the activity's getContenExtatDetails.
 */
package com.valmerix.activity

class ContentLoadCoroutine(
    private val activity: ContentDisplayActivity
) {

    suspend operator fun invoke() {
        activity.getContenExtatDetails()
    }

}
