/*
 * Serves two unrelated callbacks for one target object. As an RxJava error mapper, it logs to the
 * HomeActivity's analytics and turns timeouts into a message-bearing observable. As a
 * country-change listener, it resets the PhoneInputActivity phone field's length limit. The caller
 * must pass the activity type that the invoked callback casts to.
 */
package androidx.compose.ui.graphics.colorspace

import android.text.InputFilter
import android.widget.EditText
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PhoneInputActivity
import com.hbb20.CountryCodePicker
import java.util.concurrent.TimeoutException

class m(val target: Any) :
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    CountryCodePicker.OnCountryChangeListener {

    /**
     * Every error is logged first. A TimeoutException is then replaced by the result of m.errorObservable with a
     * message, and any other error is re-emitted unchanged.
     */
    override fun apply(error: Any): Any {
        // Any non-Throwable input throws ClassCastException here, before anything is logged.
        val it = error as Throwable
        (target as HomeActivity).firebaseAnalytics.logEvent("AdvertiserId_ResumeNext", null)
        return if (it is TimeoutException) {
            androidx.activity.m.errorObservable("API request timed out")
        } else {
            io.reactivex.rxjava3.core.Observable.error<Any>(it)
        }
    }

    override fun onCountrySelected() {
        val activity = target as PhoneInputActivity
        (activity.binding!!.countryCodePicker as CountryCodePicker).selectedCountryCode
        val selectedCountryCode = (activity.binding!!.countryCodePicker as CountryCodePicker).selectedCountryCode
        // This is a prefix test. A code such as 91 limits input to 10 characters, while 1 or 44
        // allow 20 and also notify the activity.
        if (!selectedCountryCode.startsWith("91")) {
            (activity.binding!!.etPhoneNumber as EditText)
                .setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(20)))
            // Runs only after the wider filter is set, so the activity sees the 20-character limit
            // already in place.
            activity.onNonIndianCountrySelected()
        } else {
            (activity.binding!!.etPhoneNumber as EditText)
                .setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
        }
    }
}
