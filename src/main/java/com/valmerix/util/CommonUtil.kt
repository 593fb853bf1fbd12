/*
 * Collects the app's shared static helpers in one companion object: connectivity checks, HTML,
 * number and price formatting, login and session state, payment labels, Firebase Analytics events,
 * link opening, sharing, rating, theme, keyboard and loading views. Most helpers take a nullable
 * Context or Activity and return early, or give false or "", when it is null. Many public names
 * are one-line aliases that forward to a single implementation, so changing that implementation
 * changes every alias. Session data goes to the default SharedPreferences and to UserCacheManager.
 * Login requests run through login(), which calls completeSignIn on a reply that carries a token.
 * The mutable companion fields are process-wide values that screens write and read directly.
 */
package com.valmerix.util

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import com.valmerix.R
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * The app's shared helpers: network checks, HTML text, the logged-in user, payment labels,
 * analytics events, links, keyboard and loading views.
 *
 * Many helpers are known to the screens under several names; those names call one helper here.
 */
class CommonUtil {
    /** Told when the soft keyboard appears or disappears. */
    fun interface OnKeyboardVisibilityListener {
        /**
         * Called only when the keyboard state flips, not on every layout pass;
         * setKeyboardVisibilityListener remembers the last state to filter repeats.
         */
        fun onVisibilityChanged(visible: Boolean)
    }

    companion object {
        /**
         * Log tag for the failures written below: login errors, unopenable links, failed
         * fire-and-forget requests and API errors.
         */
        const val TAG = "CommonUtil"

        /** This companion, under the name some Java callers use. */
        @JvmField
        val companion: Companion = this

        /** PayU's payment hash for an order: the SHA-512 (hex) of the hash input the server sent with the order. */
        fun generateHashes(params: com.payu.paymentparamhelper.PaymentParams?, hashInput: String?): com.payu.india.Model.PayuHashes {
            val hashes = com.payu.india.Model.PayuHashes()
            // toByteArray encodes the input as UTF-8. Each of the 64 SHA-512 bytes becomes two
            // lowercase hex digits through %02x, so the result is always 128 characters long. A
            // null hashInput is digested as zero bytes instead of throwing.
            hashes.a = java.security.MessageDigest.getInstance("SHA-512").digest((hashInput ?: "").toByteArray())
                .joinToString("") { "%02x".format(it) }
            return hashes
        }

        // ---- values shared between screens -------------------------------------------------

        @JvmField var cachedAnalysisData: Any? = null
        /**
         * Typed Any so each screen can park its own list or response here; a reader must cast back
         * to whatever type the writer stored.
         */
        @JvmField var cachedAnalysisList: Any? = null
        @JvmField var cachedAnalysisResponse: Any? = null
        /**
         * Keeps a reference to the Context for as long as this field is set, whichever screen set
         * it.
         */
        @JvmField var cachedContext: Context? = null
        /**
         * A dialog and its view shared between screens; each stays here until a screen overwrites
         * it or sets it to null.
         */
        @JvmField var cachedDialog: Dialog? = null
        @JvmField var cachedDialogView: View? = null
        /**
         * The current category id as text. It starts as "0" until a screen sets it;
         * showCouponOffer passes it on together with catName.
         */
        @JvmField var catId: String? = "0"
        /**
         * Starts empty; showCouponOffer puts it into the offer text and openSetPLanBottomBar
         * passes it to the banner as the category name.
         */
        @JvmField var catName: String? = ""
        /**
         * Null until a screen stores the list, so readers must handle null.
         */
        @JvmField var interestedCategories: ArrayList<String>? = null
        /**
         * Held as a wildcard adapter so any plan list adapter fits; callers cast it to their own
         * type.
         */
        @JvmField var planAdapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>? = null
        /**
         * The last value picked on a rating row; applyRating writes it before sending the rating.
         */
        @JvmField var rating: Float = 0f
        /**
         * Index of the chosen plan, shared between plan screens; 0 until a screen sets it.
         */
        @JvmField var selectedPlan: Int = 0

        /**
         * Preference key of the day/night choice; applyTheme acts only on the values
         * "dark_mode_yes", "dark_mode_no" and "dark_mode_system".
         */
        private const val PREF_DARK_MODE = "dark_mode"
        /**
         * The package name is appended to this to build the app's store page address, used in
         * share texts and as the web fallback of openPlayStore.
         */
        private const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="

        /**
         * getQuote chooses from these by the current second, so adding or removing a quote changes
         * the rotation period.
         */
        private val QUOTES = arrayOf(
            "Small steps every day add up to big results.",
            "Practice is the shortest way to confidence.",
            "Learn something new today; your future self will thank you.",
            "Mistakes are proof that you are trying.",
            "Focus on progress, not perfection."
        )

        /**
         * Every key this class writes (isLogin, token, userId, clicked_link and the rest) goes
         * into the one default preferences file, shared with any other code that uses it.
         */
        private fun prefs(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

        /** An intent for one of the app's screens, named below com.valmerix (e.g. "activity.HomeActivity"). */
        internal fun screenIntent(context: Context, screen: String): Intent =
            Intent().setClassName(context, "com.valmerix.$screen")

        // ---- network -----------------------------------------------------------------------

        /** True when the device has a connected network. */
        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            // With no context there is nothing to ask, so the device counts as offline.
            if (context == null) return false
            // The cast to a nullable type with ?: turns a missing service into false instead of a
            // crash.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            // activeNetworkInfo is deprecated but still answers on current Android versions.
            @Suppress("DEPRECATION")
            val info = cm.activeNetworkInfo
            // Both must hold: with no active network, or one that is still connecting, the result
            // is false.
            return info != null && info.isConnected
        }

        /**
         * Alternative names used by different screens; each forwards unchanged to
         * isNetworkAvailable.
         */
        @JvmStatic fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)
        @JvmStatic fun isOnline(context: Context?): Boolean = isNetworkAvailable(context)
        @JvmStatic fun isInternetAvailable(context: Context?): Boolean = isNetworkAvailable(context)
        @JvmStatic fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)
        @JvmStatic fun isNetConnected(context: Context?): Boolean = isNetworkAvailable(context)

        /** Tells the user there is no internet connection. */
        @JvmStatic
        fun showNoInternet(context: Context?) {
            // No context means no way to show anything, so the notice is skipped.
            if (context == null) return
            // A dialog needs an Activity window; an application or service context can only show a
            // Toast.
            if (context is Activity) {
                // Title "alert" and the no-connection message; the empty click handler means OK
                // just closes the dialog.
                com.valmerix.commondialog.CommonDialog(context).show(
                    context.getString(R.string.alert), context.getString(R.string.error_internet_connection),
                    context.getString(android.R.string.ok), true
                ) {}
            } else {
                // Same message text as the dialog, shown briefly.
                Toast.makeText(context, context.getString(R.string.error_internet_connection), Toast.LENGTH_SHORT).show()
            }
        }

        /** "WIFI", "MOBILE", "OTHER" or "NONE", for feedback reports. */
        @JvmStatic
        fun getConnectionMode(context: Context?): String {
            // Every missing piece (context, service, active network, capabilities) gives "NONE",
            // so the result is never null.
            if (context == null) return "NONE"
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return "NONE"
            // When there is no active network the capabilities come back null, so offline also
            // ends as "NONE".
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "NONE"
            // Wi-Fi is checked before cellular, so a network reporting both transports is reported
            // as "WIFI"; Ethernet, Bluetooth and any other transport fall to "OTHER".
            return when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                else -> "OTHER"
            }
        }

        /**
         * Alias of getConnectionMode for screens that call it by this name.
         */
        @JvmStatic fun getNetworkMode(context: Context?): String = getConnectionMode(context)

        /** The 11-character hash of the app's signature that SMS verification messages end with. */
        @JvmStatic
        fun getAppHashKey(context: Context?): String =
            if (context == null) "" else AppSignatureHelper(context).appSignatures.firstOrNull() ?: ""

        /**
         * Only ConnectionResult.SUCCESS counts; Play Services that is missing, disabled or needs
         * an update gives false, as does a null context.
         */
        @JvmStatic
        fun isGooglePlayServicesAvailable(context: Context?): Boolean =
            context != null && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        @JvmStatic
        fun isAppInForeground(context: Context?): Boolean {
            // A null context or missing service gives false through the safe cast and ?:.
            val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
            // runningAppProcesses can be null, which also counts as not in the foreground.
            val processes = am.runningAppProcesses ?: return false
            // Looks for this app's own process by name; only IMPORTANCE_FOREGROUND counts, so a
            // process that is merely visible or in the background gives false.
            return processes.any {
                it.processName == context.packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }

        // ---- text --------------------------------------------------------------------------

        /** Renders HTML (null as empty). */
        @JvmStatic
        fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        /**
         * Aliases of fromHtml. Legacy mode separates block elements such as paragraphs with blank
         * lines, which leave trailing newlines; trimSpanned removes them.
         */
        @JvmStatic fun toHtml(html: String?): Spanned = fromHtml(html)
        @JvmStatic fun formatHtml(html: String?): Spanned = fromHtml(html)
        @JvmStatic fun parseHtml(html: String?): Spanned = fromHtml(html)

        /** text without the trailing whitespace (and the newlines Html adds) before length. */
        @JvmStatic
        fun trimSpanned(text: CharSequence?, length: Int): CharSequence {
            // Null text gives an empty result rather than failing.
            if (text == null) return ""
            // A length beyond the text is clamped to the text's end; length must not be negative,
            // because subSequence rejects a negative end.
            var end = minOf(length, text.length)
            // Steps back over trailing whitespace. Example: "Hi\n\n" with length 4 moves end from
            // 4 to 3 to 2 and returns "Hi"; an all-whitespace text gives an empty result.
            while (end > 0 && Character.isWhitespace(text[end - 1])) end--
            return text.subSequence(0, end)
        }

        /**
         * Overloads with the arguments swapped or under other names; all forward to
         * trimSpanned(text, length).
         */
        @JvmStatic fun trimSpanned(length: Int, text: CharSequence?): CharSequence = trimSpanned(text, length)
        @JvmStatic fun trimTrailingWhitespace(text: CharSequence?, length: Int): CharSequence = trimSpanned(text, length)
        @JvmStatic fun trimTrailingWhitespace(length: Int, text: CharSequence?): CharSequence = trimSpanned(text, length)

        /** True for a whole or decimal number, such as "3" or "-2.5". */
        @JvmStatic
        fun isNumeric(value: String?): Boolean =
            !value.isNullOrBlank() && value.trim().toDoubleOrNull() != null

        /** True for a number other than zero. */
        @JvmStatic
        fun isNonZero(value: String?): Boolean = isNumeric(value) && value!!.trim().toDouble() != 0.0

        /**
         * Despite its name this is isNonZero: "0", "0.0", blanks and non-numbers all give false,
         * while "3" or "-2.5" give true.
         */
        @JvmStatic fun isValidNumber(value: String?): Boolean = isNonZero(value)

        /** True when the server's reply text says success ("success", "true", "1" or "200"). */
        @JvmStatic
        fun isSuccessResponse(response: String?): Boolean {
            // Surrounding whitespace is trimmed first and then double quotes, so a raw JSON string
            // body such as "\"success\"" still matches.
            val r = response?.trim()?.trim('"') ?: return false
            // The words are compared ignoring case; the numeric codes must match exactly.
            return r.equals("success", true) || r.equals("true", true) || r == "1" || r == "200"
        }

        /** 999 stays "999"; 1200 gives "1.2k"; 2500000 gives "2.5M". */
        @JvmStatic
        fun formatCount(count: Any?): String {
            // A value that is not a number comes back as its own text (e.g. "abc"), and null as
            // "0", without any suffix.
            val n = count?.toString()?.trim()?.toDoubleOrNull() ?: return count?.toString() ?: "0"
            // Thresholds are checked from the largest down. Example: 1234 is below 1,000,000 but
            // at least 1,000, so 1.234 is formatted as "1.2" and "1.2k" returned; negative values
            // are always below both thresholds and stay unscaled.
            return when {
                n >= 1_000_000 -> trimZero(n / 1_000_000) + "M"
                n >= 1_000 -> trimZero(n / 1_000) + "k"
                else -> trimZero(n)
            }
        }

        /**
         * Alias of formatCount.
         */
        @JvmStatic fun formatNumber(count: Any?): String = formatCount(count)

        private fun trimZero(value: Double): String {
            // Locale.US forces a dot as the decimal separator whatever the device locale, so the
            // ".0" check works: 3.0 gives "3", while 2.5 stays "2.5".
            val s = String.format(Locale.US, "%.1f", value)
            return if (s.endsWith(".0")) s.dropLast(2) else s
        }

        /** The price in bold, e.g. "₹499". */
        @JvmStatic
        fun formatPrice(price: String?): CharSequence {
            // A null price becomes an empty text before the bold span is set.
            val text = price ?: ""
            return SpannableString(text).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /** A price with its currency symbol shown smaller than the amount. */
        @JvmStatic
        fun toPriceSpannable(price: String?): SpannableString {
            val text = price ?: ""
            val s = SpannableString(text)
            // Index of the first digit: in "₹499" it is 1. It is -1 when there is no digit and 0
            // when the text starts with a digit.
            val firstDigit = text.indexOfFirst { it.isDigit() }
            // Both -1 and 0 skip the shrink, since there is then no prefix before the amount.
            if (firstDigit > 0) {
                // The prefix is drawn at 70% of the text size; in "₹499" only "₹" shrinks.
                s.setSpan(RelativeSizeSpan(0.7f), 0, firstDigit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Bold covers the whole text, symbol included; an empty text gets no span at all.
            if (text.isNotEmpty()) s.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The currency shrink and the bold span overlap on the symbol, so the symbol is both
            // smaller and bold.
            return s
        }

        /**
         * Aliases of toPriceSpannable, used for prices and pay-now labels alike.
         */
        @JvmStatic fun toSpannableString(price: String?): SpannableString = toPriceSpannable(price)
        @JvmStatic fun toStyledSpannable(text: String?): SpannableString = toPriceSpannable(text)
        @JvmStatic fun styledPayNowText(text: String?): SpannableString = toPriceSpannable(text)

        /** Groups the digits in fours: "4111111111111111" gives "4111 1111 1111 1111". */
        @JvmStatic
        fun formatCardNumber(card: String?): String =
            (card ?: "").filter { it.isDigit() }.chunked(4).joinToString(" ")

        /** The name with each word capitalised: "ravi kumar" gives "Ravi Kumar". */
        @JvmStatic
        fun formatName(context: Context?, name: String?): String =
            (name ?: "").trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.joinToString(" ") {
                // The name is trimmed, split on runs of whitespace and empty pieces dropped; each
                // word gets its first character uppercased and the rest lowercased in the default
                // locale. "  ravi   KUMAR " gives "Ravi Kumar", and null or blank gives "".
                it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1).lowercase(Locale.getDefault())
            }

        /**
         * Alias of formatName.
         */
        @JvmStatic fun formatUserName(context: Context?, name: String?): String = formatName(context, name)

        /** 1 Easy, 2 Medium, 3 Hard. */
        @JvmStatic
        fun getDifficultyLabel(level: Int): String = when (level) {
            // Any level outside 1 to 3, including 0, gives "".
            1 -> "Easy"
            2 -> "Medium"
            3 -> "Hard"
            else -> ""
        }

        /**
         * Alias of getDifficultyLabel.
         */
        @JvmStatic fun getLevelText(level: Int): String = getDifficultyLabel(level)

        /** The video id of a YouTube link (watch?v=, youtu.be/, embed/), or the text itself. */
        @JvmStatic
        fun getYoutubeVideoId(link: String?): String {
            // Null gives "" instead of being echoed back.
            val url = link ?: return ""
            // Takes the run of at least six letters, digits, "_" or "-" after the first of the
            // markers v=, youtu.be/, embed/ or shorts/. For a youtu.be address ending
            // "abc123XYZ_-?t=5" the run stops at "?" and gives "abc123XYZ_-".
            val match = Regex("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{6,})").find(url)
            // Without a match the input comes back unchanged, so a bare id passes through as it
            // is.
            return match?.groupValues?.get(1) ?: url
        }

        /**
         * Seconds since the epoch modulo the number of quotes pick the index, so the quote changes
         * every second and the five repeat every five seconds; at 1000 s the index is 0.
         */
        @JvmStatic
        fun getQuote(context: Context?): String = QUOTES[(System.currentTimeMillis() / 1000 % QUOTES.size).toInt()]

        /**
         * Alias of getQuote.
         */
        @JvmStatic fun QuotesString(context: Context?): String = getQuote(context)

        /**
         * A null context falls back to the literal "Loading..." text.
         */
        @JvmStatic
        fun getLoadingMessage(context: Context?): String = context?.getString(R.string.loading_) ?: "Loading..."

        /**
         * Aliases of getLoadingMessage.
         */
        @JvmStatic fun loadingText(context: Context?): String = getLoadingMessage(context)
        @JvmStatic fun getPlaceholderText(context: Context?): String = getLoadingMessage(context)

        /** "Loading <what>..." for a category name; the plain loading text for a context. */
        @JvmStatic
        fun getLoadingText(source: Any?): String = when (source) {
            is Context -> getLoadingMessage(source)
            is CharSequence -> if (source.isBlank()) "Loading..." else "Loading $source..."
            else -> "Loading..."
        }

        /**
         * The same fixed text for every context.
         */
        @JvmStatic
        fun getSuccessText(context: Context?): String = "Payment successful! Your plan is now active."

        /**
         * Alias of getSuccessText.
         */
        @JvmStatic
        fun getSuccessToastText(context: Context?): String = getSuccessText(context)

        /**
         * With nobody logged in getUserName gives "", producing "Hi , when…"; the replace turns
         * that into "Hi, when…". A real name such as "Ravi" gives "Hi Ravi, when…" untouched.
         */
        @JvmStatic
        fun getCallBackTitle(context: Context?): String = "Hi ${getUserName(context)}, when should we call you?".replace("Hi , ", "Hi, ")

        // ---- the user ----------------------------------------------------------------------

        private fun cache(context: Context?): UserCacheManager? = context?.let { UserCacheManager(it) }

        /** The logged-in user's first name, or "" when nobody is logged in. */
        @JvmStatic
        fun getUserName(context: Context?): String = formatName(context, cache(context)?.getUserFirstName())

        /**
         * Alias of getUserName.
         */
        @JvmStatic fun getFirstName(context: Context?): String = getUserName(context)

        /**
         * Uses the cached full name instead of the first name, formatted the same way.
         */
        @JvmStatic
        fun getProfileName(context: Context?): String = formatName(context, cache(context)?.getName())

        /**
         * "" when there is no context, no cached user or no number.
         */
        @JvmStatic
        fun getMobileNumber(context: Context?): String = cache(context)?.getUserData()?.phoneNumber ?: ""

        /**
         * "== true" makes a null context, and so a missing cache, count as logged out.
         */
        @JvmStatic
        fun isLoggedIn(context: Context?): Boolean = cache(context)?.isLoggedIn() == true

        /**
         * Alias of isLoggedIn(context).
         */
        @JvmStatic fun getIsLogin(context: Context?): Boolean = isLoggedIn(context)

        /**
         * Payment needs a logged-in user. A user who is not logged in is asked to log in, and
         * false is returned.
         */
        @JvmStatic
        fun canProceedWithPayment(prefs: SharedPreferences?, userCacheManager: UserCacheManager?, activity: Activity?): Boolean {
            // A logged-in user passes straight through, with no dialog.
            if (userCacheManager != null && userCacheManager.isLoggedIn()) return true
            // The empty message makes showLoginDialog fall back to its default login text; without
            // an activity the check fails without showing anything.
            if (activity != null) AlertUtil.showLoginDialog(activity, "")
            return false
        }

        /**
         * Older names for canProceedWithPayment. Despite names such as isUserLoggedIn or
         * isUserVerified, each one opens the login dialog as a side effect when the user is logged
         * out.
         */
        @JvmStatic fun canProceed(prefs: SharedPreferences?, ucm: UserCacheManager?, activity: Activity?) = canProceedWithPayment(prefs, ucm, activity)
        @JvmStatic fun canProceedToPayment(prefs: SharedPreferences?, ucm: UserCacheManager?, activity: Activity?) = canProceedWithPayment(prefs, ucm, activity)
        @JvmStatic fun isUserLoggedIn(prefs: SharedPreferences?, ucm: UserCacheManager?, activity: Activity?) = canProceedWithPayment(prefs, ucm, activity)
        @JvmStatic fun checkUserLoggedIn(prefs: SharedPreferences?, ucm: UserCacheManager?, activity: Activity?) = canProceedWithPayment(prefs, ucm, activity)
        @JvmStatic fun checkUserDetails(prefs: SharedPreferences?, ucm: UserCacheManager?, activity: Activity?) = canProceedWithPayment(prefs, ucm, activity)
        @JvmStatic fun isPaymentAllowed(prefs: SharedPreferences?, ucm: UserCacheManager?, activity: Activity?) = canProceedWithPayment(prefs, ucm, activity)
        @JvmStatic fun isUserVerified(prefs: SharedPreferences?, ucm: UserCacheManager?, activity: Activity?) = canProceedWithPayment(prefs, ucm, activity)
        @JvmStatic fun isLoggedIn(prefs: SharedPreferences?, ucm: UserCacheManager?, activity: Activity?) = canProceedWithPayment(prefs, ucm, activity)

        /**
         * Builds the preferences and a fresh UserCacheManager from the activity itself; a null
         * activity gives false without a dialog.
         */
        @JvmStatic
        fun canProceed(activity: Activity?): Boolean =
            activity != null && canProceedWithPayment(prefs(activity), UserCacheManager(activity), activity)

        /**
         * Alias of canProceed(activity).
         */
        @JvmStatic fun canProceedToPayment(activity: Activity?): Boolean = canProceed(activity)

        /**
         * Items and id are compared as text, so the Int 42 matches "42".
         */
        private fun idsContain(list: Any?, id: Any?): Boolean {
            val wanted = id?.toString() ?: return false
            // A list that is not an Iterable (an array, for example), an empty list or a null id
            // gives false.
            return (list as? Iterable<*>)?.any { it?.toString() == wanted } == true
        }

        /** True when the logged-in user has an active subscription to the course. */
        @JvmStatic
        fun isCourseSubscribed(userCacheManager: UserCacheManager?, courseId: String?): Boolean {
            // No cache or no cached user means no subscription.
            val user = userCacheManager?.getUserData() ?: return false
            // Course ids are compared as text; a null courseId never matches, because toString
            // never yields null.
            return user.subscribedCourses?.any { it.courseId.toString() == courseId } == true
        }

        /**
         * Aliases of isCourseSubscribed.
         */
        @JvmStatic fun isCourseSubscriptionActive(ucm: UserCacheManager?, courseId: String?) = isCourseSubscribed(ucm, courseId)
        @JvmStatic fun isSubscribedToCourse(ucm: UserCacheManager?, courseId: String?) = isCourseSubscribed(ucm, courseId)
        @JvmStatic fun isActiveSubscriptionOfCourse(ucm: UserCacheManager?, courseId: String?) = isCourseSubscribed(ucm, courseId)

        /** True when the logged-in user has a subscription in the category. */
        @JvmStatic
        fun isCategorySubscribed(userCacheManager: UserCacheManager?, catId: String?): Boolean {
            val user = userCacheManager?.getUserData() ?: return false
            // A subscription matches through either of its two id fields, each compared as text; a
            // null subscription list gives false.
            return user.subscribedCategories?.any { it.categoryId.toString() == catId || it.catId.toString() == catId } == true
        }

        /**
         * Alias of isCategorySubscribed.
         */
        @JvmStatic fun isCategoryPurchased(ucm: UserCacheManager?, catId: String?) = isCategorySubscribed(ucm, catId)

        /** Ads are not shown in a category the user has paid for. */
        @JvmStatic fun isCategoryExcluded(ucm: UserCacheManager?, catId: Any?) = isCategorySubscribed(ucm, catId?.toString())

        /** True when the user's subscriptions cover one of the subject tags. */
        @JvmStatic
        fun hasAccess(userCacheManager: UserCacheManager?, subjectTags: Any?): Boolean {
            // A logged-out user never has access, whatever is still cached.
            if (userCacheManager == null || !userCacheManager.isLoggedIn()) return false
            // When isSubscribed() reports true the tags are not examined at all.
            if (userCacheManager.isSubscribed()) return true
            // Tags come either as a collection, each item taken as text, or as one comma-separated
            // string: "12, 15" gives ["12", "15"] after trimming.
            val tags = when (subjectTags) {
                is Iterable<*> -> subjectTags.map { it.toString() }
                null -> emptyList()
                else -> subjectTags.toString().split(",").map { it.trim() }
            }
            // Each tag is checked as a category id; one match is enough, and an empty list gives
            // false.
            return tags.any { isCategorySubscribed(userCacheManager, it) }
        }

        /**
         * Needs no login: only checks whether courseId is in the given list, compared as text.
         */
        @JvmStatic
        fun isCourseUnlocked(unlockedCourses: Any?, courseId: Any?): Boolean = idsContain(unlockedCourses, courseId)

        /**
         * Dynamic tests follow the login state alone.
         */
        @JvmStatic
        fun isDynamicTestEnabled(context: Context?): Boolean = isLoggedIn(context)

        /**
         * The "number_already_verified" flag, false when it was never saved.
         */
        @JvmStatic
        fun isPhoneVerificationDisabled(context: Context?): Boolean =
            context != null && prefs(context).getBoolean("number_already_verified", false)

        // ---- the session -------------------------------------------------------------------

        /** Marks the app as logged in after a login or sign-up. */
        @JvmStatic
        fun updateLoginState(context: Context?) {
            if (context == null) return
            // apply writes in the background, but later reads of the same preferences see the new
            // value at once.
            prefs(context).edit().putBoolean("isLogin", true).apply()
        }

        /**
         * The login flag is set first, then the event is logged through also.
         */
        @JvmStatic fun onLoginComplete(context: Context?) = updateLoginState(context).also { logEvent(context, "login_complete", null) }
        /**
         * Alias of onLoginComplete.
         */
        @JvmStatic fun onUserLoggedIn(context: Context?) = onLoginComplete(context)
        /**
         * Like onLoginComplete but logs "signup_complete".
         */
        @JvmStatic fun onSignupComplete(context: Context?) = updateLoginState(context).also { logEvent(context, "signup_complete", null) }

        /** Forgets what a previous user left in the preferences before a new user is saved. */
        @JvmStatic
        fun resetState(context: Context?) {
            if (context == null) return
            // Drops the pending deep link saved by saveAppLink and the saved category id and name;
            // the token, userId and isLogin stay as they are.
            prefs(context).edit().remove("clicked_link").remove("catId").remove("catName").apply()
        }

        @JvmStatic
        fun saveToken(context: Context?, token: String?) {
            if (context == null) return
            // A null token is stored as an empty string, so the key stays present.
            prefs(context).edit().putString("token", token ?: "").apply()
        }

        /**
         * Alias of saveToken.
         */
        @JvmStatic fun saveSession(context: Context?, sessionToken: String?) = saveToken(context, sessionToken)

        @JvmStatic
        fun saveUserId(context: Context?, userId: Any?) {
            if (context == null) return
            // toString stores numeric and string ids the same way; null becomes "".
            prefs(context).edit().putString("userId", userId?.toString() ?: "").apply()
        }

        /**
         * True until registerUserToken has marked this device as registered; a null context gives
         * false.
         */
        @JvmStatic
        fun shouldRegisterToken(context: Context?): Boolean =
            context != null && !prefs(context).getBoolean("device_token_registered", false)

        /** Notes that this device is registered for the user's notifications. */
        @JvmStatic
        fun registerUserToken(context: Context?, userToken: String?) {
            // Without a user token nothing is recorded, so shouldRegisterToken stays true and a
            // later call can try again.
            if (context == null || userToken.isNullOrEmpty()) return
            // Only the flag is written here; no request is sent.
            prefs(context).edit().putBoolean("device_token_registered", true).apply()
        }

        @JvmStatic
        fun updateDeviceToken(context: Context?, deviceToken: String?, userToken: String?) {
            if (context == null) return
            // The device token is stored even when userToken is missing; only the registered flag
            // depends on userToken.
            prefs(context).edit().putString("fcm_token", deviceToken ?: "").apply()
            registerUserToken(context, userToken)
        }

        /** Saves the user and opens the home screen. */
        @JvmStatic
        fun completeSignIn(activity: Activity?, user: Any?) {
            if (activity == null) return
            // Order: cache the user, set the login flag, then open the home screen, so the home
            // screen is started only after the user has been saved.
            UserCacheManager(activity).saveUserData(user)
            updateLoginState(activity)
            // CLEAR_TASK with NEW_TASK removes every screen of the current task, so Back from the
            // home screen cannot return to the login screens.
            activity.startActivity(screenIntent(activity, "activity.HomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            activity.finish()
        }

        /** Saves the new user and opens exam selection. */
        @JvmStatic
        fun startOnboarding(activity: Activity?, userId: Any?, user: Any?, isNewUser: Boolean) {
            if (activity == null) return
            // The id, then the user, then the login flag are stored before exam selection opens.
            saveUserId(activity, userId)
            UserCacheManager(activity).saveUserData(user)
            updateLoginState(activity)
            // isNewUser travels as an extra; unlike completeSignIn the task is not cleared here,
            // only this screen finishes.
            activity.startActivity(screenIntent(activity, "activity.JoinNewCourseActivity").putExtra("isNewUser", isNewUser))
            activity.finish()
        }

        /** Starts the signed-up user's session (token, user, login state); the caller opens the next screen. */
        @JvmStatic
        fun openSession(activity: Activity?, sessionToken: String?, user: Any?, isNewUser: Boolean) {
            // The token is saved before the null check; saveToken ignores a null activity itself,
            // so a null activity changes nothing.
            saveSession(activity, sessionToken)
            if (activity == null) return
            // The caller chooses the next screen; this only stores the session.
            UserCacheManager(activity).saveUserData(user)
            updateLoginState(activity)
        }

        /** Logs in with the Google account's details. */
        @JvmStatic
        fun googleLogin(
            activity: Activity?, email: String?, firstName: String?, lastName: String?,
            socialId: String?, photoUrl: String?, isNewUser: Boolean
        ) {
            if (activity == null) return
            // CommonParams.Builder.put takes the value first and the key second; null account
            // details are sent as "".
            val params = CommonParams.Builder()
            params.put("YOUR_API_KEY", "apiKey")
            params.put(email ?: "", "email")
            params.put(firstName ?: "", "first_name")
            params.put(lastName ?: "", "last_name")
            params.put(photoUrl ?: "", "pic_big")
            params.put(socialId ?: "", "socialUserID")
            // userType is a fixed value that marks this login route.
            params.put("g+", "userType")
            // Both login routes end in login(), which shows progress and finishes the sign-in.
            login(activity, RestClient.getAPIInterface().socialLogin(params.build().getMap()))
        }

        /** Logs in with a user name and password. */
        @JvmStatic
        fun passwordLogin(activity: Activity?, userName: String?, password: String?) {
            if (activity == null) return
            val params = CommonParams.Builder()
            params.put("YOUR_API_KEY", "apiKey")
            params.put(userName ?: "", "userName")
            params.put(password ?: "", "Password")
            // Same request flow as googleLogin, through the sign-in call instead of the social
            // one.
            login(activity, RestClient.getAPIInterface().signIn(params.build().getMap()))
        }

        private fun login(activity: Activity, request: io.reactivex.rxjava3.core.Observable<UserProfile>) {
            // The progress dialog is shown before subscribing and dismissed on both the success
            // and the error path.
            ProgressDialogHelper.show(activity)
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // since completeSignIn and the Toasts touch the UI.
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    ProgressDialogHelper.dismiss()
                    // Only a profile with a non-empty token counts as signed in; any other reply
                    // shows the generic error toast.
                    if (user != null && !user.token.isNullOrEmpty()) completeSignIn(activity, user)
                    else Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }, { error ->
                    ProgressDialogHelper.dismiss()
                    // The error itself goes only to the log; the user sees the generic message.
                    Log.e(TAG, "login failed", error)
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                })
        }

        /**
         * Only logs the event; nothing else changes when One Tap is cancelled.
         */
        @JvmStatic
        fun onOneTapCancelled(activity: Activity?) = logEvent(activity, "one_tap_cancelled", null)

        /** After the user signed out: log in again, here with the phone number. */
        @JvmStatic
        fun handleSignOut(activity: Activity?, phoneNumber: String?) {
            if (activity == null) return
            // The cached user and the login flag are cleared before the login screen opens, so it
            // starts logged out.
            UserCacheManager(activity).clearUserData()
            prefs(activity).edit().putBoolean("isLogin", false).apply()
            // The phone number goes to the login screen as an extra; the task is cleared as in
            // completeSignIn.
            activity.startActivity(screenIntent(activity, "activity.LoginActivity")
                .putExtra("phoneNumber", phoneNumber)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            activity.finish()
        }

        /**
         * Alias of handleSignOut.
         */
        @JvmStatic fun switchToPhoneNumber(activity: Activity?, phoneNumber: String?) = handleSignOut(activity, phoneNumber)

        /** The number is verified with another account: a sheet whose button signs out (the sign-out request, then handleSignOut). */
        @JvmStatic
        fun handlePhoneAlreadyVerified(activity: Activity?, phoneNumber: String?) {
            if (activity == null) return
            // The sheet is built here each time, so every call shows a new sheet.
            val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(activity)
            val binding = com.valmerix.databinding.BottomSheetPhoneVerifiedBinding.inflate(activity.layoutInflater)
            // The button's action comes from ActivityClickListener, built with this sheet, the
            // activity, the number ("" for null) and the value 3.
            binding.btnLogout.setOnClickListener(com.valmerix.activity.ActivityClickListener(sheet, activity, phoneNumber ?: "", 3))
            sheet.setContentView(binding.root)
            sheet.show()
        }

        /** Sends the phone number the user confirmed (UpdateUserPhone); UpdatePhoneResponseResolver keeps it in the cached user. */
        @JvmStatic
        fun updateUserPhone(activity: Activity?, phoneNumber: String?, countryCode: String?) {
            if (activity == null) return
            val cache = UserCacheManager(activity)
            // The token comes from the cached user; the built params are also passed to the
            // resolver as text.
            val params = CommonParams.Builder().put(cache.getToken(), "token").put("YOUR_API_KEY", "apiKey")
                .put(phoneNumber ?: "", "phoneNumber").put(countryCode ?: "", "countryCode").build()
            // The request runs asynchronously; the resolver gets the number and country code so it
            // can store them in the cached user when the reply arrives.
            RestClient.getApiService().updateUserPhone(params.getMap())
                .enqueue(UpdatePhoneResponseResolver(activity, cache, phoneNumber ?: "", countryCode ?: "", params.toString()))
        }

        /** Replaces the cached user with the fresher copy a screen received. */
        @JvmStatic
        fun updateUserInfo(context: Context?, user: Any?) {
            // A null user is ignored, so the cached user is never cleared from here.
            if (context == null || user == null) return
            UserCacheManager(context).saveUserData(user)
        }

        // ---- payment -----------------------------------------------------------------------

        /** The PaymentThrough label of a payment option code (see AppConstants). */
        @JvmStatic
        fun getPaymentThrough(option: Int): String = when (option) {
            // Codes 0 to 7 are the listed options and the negative codes are Simpl and LazyPay;
            // any other code gives "".
            0 -> "Credit/Debit card"
            1 -> "Netbanking"
            2 -> "UPI"
            3 -> "Google Pay"
            4 -> "PhonePe"
            5 -> "Wallets"
            6 -> "Paytm"
            7 -> "PayPal"
            -1 -> "Simpl"
            -2 -> "LazyPay"
            else -> ""
        }

        /**
         * Aliases of getPaymentThrough.
         */
        @JvmStatic fun getPaymentThroughName(option: Int): String = getPaymentThrough(option)
        @JvmStatic fun paymentOptionLabel(option: Int): String = getPaymentThrough(option)

        // ---- analytics ---------------------------------------------------------------------

        private fun logEvent(context: Context?, event: String, params: Bundle?) {
            // A null context drops the event silently.
            if (context == null) return
            // getInstance returns the app-wide analytics instance.
            FirebaseAnalytics.getInstance(context).logEvent(event, params)
        }

        private fun logSource(context: Context?, event: String, source: String?, type: Any? = null) {
            val bundle = Bundle()
            // Source is always present, "" for null.
            bundle.putString("Source", source ?: "")
            // Type is added only when given and always as text, so an Int rating of 4 is logged as
            // "4".
            if (type != null) bundle.putString("Type", type.toString())
            logEvent(context, event, bundle)
        }

        /**
         * Every name from here to logAnalyticsEvent is an alias of logPaymentSource, so each logs
         * a Payment_Source event, including the ones named for ads, screens and plain clicks.
         */
        @JvmStatic fun logPaymentSource(context: Context?, source: String?) = logSource(context, "Payment_Source", source)
        @JvmStatic fun trackPaymentSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun setPaymentSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun setPurchaseSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun trackPurchaseSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun logUpgradeSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun logPaymentClick(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun logPaidContentClick(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun trackPaymentClick(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun sendPaymentClickEvent(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun logUpgradeClick(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun trackClick(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun logAdClick(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun saveAdSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun trackSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun setClickSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun trackClickSource(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun logClickEvent(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun sendClickEvent(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun logScreenClick(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun trackEvent(context: Context?, source: String?) = logPaymentSource(context, source)
        @JvmStatic fun logAnalyticsEvent(context: Context?, source: String?) = logPaymentSource(context, source)

        /**
         * Content_Click with Source and Type; the aliases below, logUploadEvent and
         * trackContentPush included, log this same event.
         */
        @JvmStatic fun logContentClick(context: Context?, source: String?, type: Any?) = logSource(context, "Content_Click", source, type)
        @JvmStatic fun trackContentClick(context: Context?, source: String?, type: Any?) = logContentClick(context, source, type)
        @JvmStatic fun sendContentClickEvent(context: Context?, source: String?, type: Any?) = logContentClick(context, source, type)
        @JvmStatic fun setContentClickSource(context: Context?, source: String?, type: Any?) = logContentClick(context, source, type)
        @JvmStatic fun logContentOpen(context: Context?, source: String?, type: Any?) = logContentClick(context, source, type)
        @JvmStatic fun logContentOpened(context: Context?, source: String?, type: Any?) = logContentClick(context, source, type)
        @JvmStatic fun trackContentPush(context: Context?, source: String?, type: Any?) = logContentClick(context, source, type)
        @JvmStatic fun logUploadEvent(context: Context?, source: String?, type: Any?) = logContentClick(context, source, type)

        /**
         * Test_Click with the screen name as Source.
         */
        @JvmStatic fun logTestClick(context: Context?, screen: String?) = logSource(context, "Test_Click", screen)
        @JvmStatic fun logTestOpened(context: Context?, screen: String?) = logTestClick(context, screen)

        /**
         * Share_Click with Source. AnalyticsLogger logs a separately spelled Share_click, so
         * analytics shows the two as different events.
         */
        @JvmStatic fun logShareClick(context: Context?, source: String?) = logSource(context, "Share_Click", source)
        @JvmStatic fun logShareEvent(context: Context?, source: String?) = logShareClick(context, source)
        @JvmStatic fun trackShareSource(context: Context?, source: String?) = logShareClick(context, source)
        @JvmStatic fun logWhatsAppShare(context: Context?, source: String?) = logShareClick(context, source)

        /**
         * Push_Click with Source; the follow and recommended-test aliases log the same event.
         */
        @JvmStatic fun trackPushClick(context: Context?, source: String?) = logSource(context, "Push_Click", source)
        @JvmStatic fun trackFollowPushClick(context: Context?, source: String?) = trackPushClick(context, source)
        @JvmStatic fun trackRecommendedTestPush(context: Context?, source: String?) = trackPushClick(context, source)

        @JvmStatic
        fun trackScreen(context: Context?, screenName: String?) {
            val bundle = Bundle()
            // Uses Firebase's standard screen_view event and screen_name parameter, so the view is
            // counted as a screen view and not as a custom event.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName ?: "")
            logEvent(context, FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        /**
         * Aliases of trackScreen.
         */
        @JvmStatic fun logScreenView(context: Context?, screenName: String?) = trackScreen(context, screenName)
        @JvmStatic fun logScreenEvent(context: Context?, screenName: String?) = trackScreen(context, screenName)
        @JvmStatic fun trackScreenEvent(context: Context?, screenName: String?) = trackScreen(context, screenName)
        @JvmStatic fun setScreenName(context: Context?, screenName: String?) = trackScreen(context, screenName)

        @JvmStatic
        fun setLastScreen(context: Context?, screenName: String?) {
            if (context == null) return
            // Stored in the preferences only; nothing is sent to analytics.
            prefs(context).edit().putString("last_screen", screenName ?: "").apply()
        }

        /**
         * The content's toString is logged as Source.
         */
        @JvmStatic
        fun trackUpNextContent(context: Context?, content: Any?) = logSource(context, "UpNext_Content", content?.toString())

        /**
         * DeepLink_Click with the link as Source.
         */
        @JvmStatic
        fun logDeepLinkClick(context: Context?, link: String?, token: String?) = logSource(context, "DeepLink_Click", link)

        /**
         * trackDeepLink passes the user id as text in the token position.
         */
        @JvmStatic fun logDeepLinkOpen(context: Context?, link: String?, token: String?) = logDeepLinkClick(context, link, token)
        @JvmStatic fun trackDeepLink(context: Context?, link: String?, userId: Any?) = logDeepLinkClick(context, link, userId?.toString())

        /** Writes an API failure to the log and to analytics. */
        @JvmStatic
        fun reportApiError(context: Context?, error: APIError?, method: String?, params: String?) {
            Log.e(TAG, "API error in $method: ${error?.message} params=$params")
            // The method name goes in as Source and the error message as Type, so failures can be
            // grouped by method.
            logSource(context, "Api_Error", method, error?.message)
        }

        // ---- links -------------------------------------------------------------------------

        /** An intent that shows uri: inside the app when a screen of the app handles it, else outside. */
        @JvmStatic
        fun getIntentForUri(context: Context?, uri: Uri?): Intent? {
            // Null context or uri gives null.
            if (context == null || uri == null) return null
            // setPackage limits resolution to this app's own activities, so a link one of its
            // screens declares opens inside the app first.
            val inApp = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
            // On Android 11 and later resolveActivity only sees other apps that are visible to
            // this one, so the outside check can give null even when a browser exists.
            if (inApp.resolveActivity(context.packageManager) != null) return inApp
            val outside = Intent(Intent.ACTION_VIEW, uri)
            // Null when neither this app nor any visible app handles the uri.
            return if (outside.resolveActivity(context.packageManager) != null) outside else null
        }

        /** Opens uri and logs where it was opened from. */
        @JvmStatic
        fun openLink(uri: Uri?, context: Context?, source: String?) {
            if (context == null || uri == null) return
            // The event is logged before anything is resolved, so the click is counted even when
            // nothing can open it; the uri goes in as Type.
            logSource(context, "Link_Open", source, uri.toString())
            // When getIntentForUri gives null, a plain VIEW intent is still tried.
            val intent = getIntentForUri(context, uri) ?: Intent(Intent.ACTION_VIEW, uri)
            // Starting an activity from a context that is not an Activity needs NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // A link that no app opens is only logged; the user sees nothing.
                Log.e(TAG, "no screen for $uri", e)
            }
        }

        /**
         * Aliases of openLink.
         */
        @JvmStatic fun openUri(uri: Uri?, context: Context?, source: String?) = openLink(uri, context, source)
        @JvmStatic fun openDeepLink(uri: Uri?, context: Context?, source: String?) = openLink(uri, context, source)
        @JvmStatic fun handleDeepLink(uri: Uri?, context: Context?, source: String?) = openLink(uri, context, source)
        @JvmStatic fun handleAppLink(uri: Uri?, context: Context?, source: String?) = openLink(uri, context, source)

        @JvmStatic
        fun openHtmlLink(context: Context?, link: String?) {
            // Null or empty links do nothing; the link is trimmed and opened with an empty source.
            if (!link.isNullOrEmpty()) openLink(Uri.parse(link.trim()), context, "")
        }

        /**
         * Aliases of openHtmlLink.
         */
        @JvmStatic fun openSolutionLink(context: Context?, link: String?) = openHtmlLink(context, link)
        @JvmStatic fun openLinkFromHtml(context: Context?, link: String?) = openHtmlLink(context, link)

        /** Logs a stored link's click; its callers open the link themselves (openDeepLink / handleAppLink). */
        @JvmStatic
        fun handleClickedLink(context: Context?, link: String?, token: String?) = logDeepLinkClick(context, link, token)

        /**
         * Alias of handleClickedLink.
         */
        @JvmStatic fun handleLinkOpened(context: Context?, link: String?, token: String?) = handleClickedLink(context, link, token)

        /** Remembers a link the app was opened with, to open it once the user is in. */
        @JvmStatic
        fun saveAppLink(context: Context?, link: String?, token: String?) {
            if (context == null) return
            // Kept under clicked_link, which resetState removes.
            prefs(context).edit().putString("clicked_link", link ?: "").apply()
        }

        /**
         * Opens the link immediately through openHtmlLink.
         */
        @JvmStatic
        fun processAppLink(context: Context?, link: String?, params: Any?) = openHtmlLink(context, link)

        @JvmStatic
        fun saveReferral(context: Context?, link: String?, token: String?) {
            if (context == null) return
            // Kept under referral_link, which resetState leaves in place.
            prefs(context).edit().putString("referral_link", link ?: "").apply()
        }

        /** Opens a forum question by its id. */
        @JvmStatic
        fun openQuestion(context: Context?, questionId: String?) {
            // A null or empty id opens nothing.
            if (context == null || questionId.isNullOrEmpty()) return
            // Logged with source "Question"; getIntentForUri opens it inside the app when one of
            // its screens handles the address.
            openLink(Uri.parse("https://www.valmerix.com/question/$questionId"), context, "Question")
        }

        /** Opens the first image of an HTML question full screen (ImageViewActivity), zoomable. */
        @JvmStatic
        fun openImage(context: Context?, html: String?) {
            // Captures the src of the first img tag, quoted with single or double quotes; HTML
            // without one returns before anything starts. Example: <img class="q" src='a.png'>
            // gives a.png.
            val src = Regex("<img[^>]+src\\s*=\\s*[\"']([^\"']+)").find(html ?: "")?.groupValues?.get(1) ?: return
            // The image source goes to ImageViewActivity as the "image" extra.
            context?.startActivity(Intent(context, com.valmerix.activity.ImageViewActivity::class.java).putExtra("image", src))
        }

        /** Shows HTML in a dialog with clickable links. */
        @JvmStatic
        fun showHtmlContent(context: Context?, html: String?) {
            if (context == null) return
            val view = TextView(context)
            // 16 dp converted to pixels with the screen density, e.g. 48 px at density 3.
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            view.setPadding(pad, pad, pad, pad)
            view.text = fromHtml(html)
            // LinkMovementMethod makes the link spans produced by fromHtml respond to taps.
            view.movementMethod = LinkMovementMethod.getInstance()
            // OK has no listener; it only closes the dialog.
            AlertDialog.Builder(context).setView(view).setPositiveButton(android.R.string.ok, null).show()
        }

        /**
         * Alias of showHtmlContent.
         */
        @JvmStatic fun showLinkDialog(context: Context?, text: String?) = showHtmlContent(context, text)

        @JvmStatic
        fun playVideo(context: Context?, videoId: String?) {
            // A null or empty id opens nothing.
            if (videoId.isNullOrEmpty()) return
            // The watch address is built from the id and goes through openLink with source
            // "Video".
            openLink(Uri.parse("https://www.youtube.com/watch?v=$videoId"), context, "Video")
        }

        // ---- sharing and rating ------------------------------------------------------------

        private fun shareText(context: Context?, text: String, packageName: String?) {
            // Shared by every share entry point below.
            if (context == null) return
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            // A package restricts the share to that one app, such as WhatsApp.
            if (packageName != null) intent.setPackage(packageName)
            try {
                // createChooser always shows the picker, even when the user has a default share
                // app.
                context.startActivity(Intent.createChooser(intent, "Share using"))
            } catch (e: ActivityNotFoundException) {
                // When no activity can take the share, the user gets a short toast instead.
                Toast.makeText(context, "No app to share with", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun shareApp(context: Context?) {
            if (context == null) return
            // The text is the app name line plus this package's store page.
            shareText(context, "Study with ValmeRix: " + PLAY_STORE_URL + context.packageName, null)
        }

        @JvmStatic
        fun shareAppOnWhatsApp(context: Context?) {
            if (context == null) return
            // Same text as shareApp, offered only to WhatsApp.
            shareText(context, "Study with ValmeRix: " + PLAY_STORE_URL + context.packageName, "com.whatsapp")
        }

        /** Shares the message (the score text of the result screen). */
        @JvmStatic
        fun shareScreenshot(context: Context?, message: String?) {
            if (context == null) return
            // Message, newline, store page; a null message gives a text that starts with the
            // newline.
            shareText(context, (message ?: "") + "\n" + PLAY_STORE_URL + context.packageName, null)
        }

        @JvmStatic
        fun openPlayStore(context: Context?, packageName: String?) {
            if (context == null) return
            // A null or empty package means this app.
            val pkg = if (packageName.isNullOrEmpty()) context.packageName else packageName
            try {
                // The market scheme is handled by the Play Store app.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
            } catch (e: ActivityNotFoundException) {
                // Without an app for it, the web store page is opened through openLink with source
                // "Rate".
                openLink(Uri.parse(PLAY_STORE_URL + pkg), context, "Rate")
            }
        }

        /** Opens the app's store page and remembers that the user was sent to rate it. */
        @JvmStatic
        fun openPlayStore(context: Context?, prefs: SharedPreferences?) {
            // rating_count goes up by one before the store opens; a null prefs skips the count but
            // still opens the store.
            prefs?.edit()?.putInt("rating_count", prefs.getInt("rating_count", 0) + 1)?.apply()
            // Opens this app's own store page.
            openPlayStore(context, context?.packageName)
        }

        /**
         * Alias of openPlayStore(context, prefs).
         */
        @JvmStatic fun openPlayStoreRating(context: Context?, prefs: SharedPreferences?) = openPlayStore(context, prefs)

        /** Asks the user to rate the app on the store. */
        @JvmStatic
        fun showRateAppDialog(activity: Activity?, prefs: SharedPreferences?) {
            // No dialog for a null or finishing activity.
            if (activity == null || activity.isFinishing) return
            // When no prefs are given, the activity's default preferences receive the count.
            AlertDialog.Builder(activity)
                .setMessage("Enjoying the app? Rate us on the Play Store.")
                .setPositiveButton("Rate now") { _, _ -> openPlayStore(activity, prefs ?: prefs(activity)) }
                .setNegativeButton("Later", null)
                .show()
        }

        /**
         * Uses the default preferences of the activity.
         */
        @JvmStatic fun showRatingDialog(activity: Activity?) = showRateAppDialog(activity, activity?.let { prefs(it) })

        /** Sends the user's rating (and comment) to the server as feedback. */
        @JvmStatic
        fun submitFeedback(rating: Int, context: Context?, email: String?, comment: String?) {
            if (context == null) return
            val builder = CommonParams.Builder()
            // The token comes from the cached user.
            builder.put(UserCacheManager(context).getToken(), "token")
            builder.put("YOUR_API_KEY", "apiKey")
            // The rating is sent as a number; email and comment default to "".
            builder.put(rating, "rating")
            builder.put(email ?: "", "email")
            builder.put(comment ?: "", "message")
            // The reply is not read: enqueue only logs transport failures.
            enqueue(RestClient.getApiService().sendFeedback(builder.build().getMap()))
        }

        @JvmStatic
        fun updateAppRating(rating: Int, context: Context?, token: String?, source: String?) {
            // App_Rating with the source as Source and the rating as Type.
            logSource(context, "App_Rating", source, rating)
            // Then sends it as feedback with an empty email and the source as the message.
            submitFeedback(rating, context, "", source)
        }

        /**
         * Same call with the rating moved to the end.
         */
        @JvmStatic fun sendAppRating(context: Context?, token: String?, source: String?, rating: Int) = updateAppRating(rating, context, token, source)

        /** The rating the user picked on a rating row: kept, logged and sent. */
        @JvmStatic
        fun applyRating(value: Float, binding: androidx.viewbinding.ViewBinding?, context: Context?) {
            // Stored in the shared rating field before it is sent.
            rating = value
            // toInt drops the fraction, so 4.5 stars is sent as 4.
            updateAppRating(value.toInt(), context, null, "Rating")
        }

        /**
         * Alias of applyRating.
         */
        @JvmStatic fun onRatingSelected(value: Float, binding: androidx.viewbinding.ViewBinding?, context: Context?) = applyRating(value, binding, context)

        /** Sends the upvote of a forum post. */
        @JvmStatic
        fun sendUpvote(context: Context?, id: Any?) {
            // The event is attempted first, but logEvent drops it when context is null.
            logSource(context, "Upvote", id?.toString())
            // Without a context no request is sent.
            if (context == null) return
            val builder = CommonParams.Builder()
            builder.put("YOUR_API_KEY", "apiKey")
            builder.put(UserCacheManager(context).getToken(), "token")
            // The post id is sent as text, "" for null.
            builder.put(id?.toString() ?: "", "PostId")
            enqueue(RestClient.getApiService().upvoteForumPost(builder.build().getMap()))
        }

        /**
         * Fire-and-forget callback shared by the requests above.
         */
        private fun <T> enqueue(call: Call<T>) {
            call.enqueue(object : Callback<T> {
                // onResponse receives both successful and HTTP error replies, and it ignores both.
                override fun onResponse(call: Call<T>, response: Response<T>) {}
                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Only transport failures, such as no connection or a timeout, reach the log.
                    Log.e(TAG, "request failed", t)
                }
            })
        }

        // ---- screens, views and keyboard ----------------------------------------------------

        @JvmStatic fun getThemeMode(context: Context?): String = if (context == null) "" else prefs(context).getString(PREF_DARK_MODE, "") ?: ""
        /**
         * Aliases of getThemeMode; "" when no choice was ever saved.
         */
        @JvmStatic fun getDarkModeSetting(context: Context?): String = getThemeMode(context)
        /**
         * This overload reads the given preferences instead of the default ones.
         */
        @JvmStatic fun getDarkModeSetting(prefs: SharedPreferences?): String = prefs?.getString(PREF_DARK_MODE, "") ?: ""
        @JvmStatic fun getDarkModeStatus(context: Context?): String = getThemeMode(context)
        @JvmStatic fun getDarkModePreference(context: Context?): String = getThemeMode(context)

        /** Applies the saved day/night choice. */
        @JvmStatic
        fun applyTheme(context: Context?) {
            // Any value other than the three known ones, including "", leaves the night mode as it
            // is. setDefaultNightMode applies to the whole app and can recreate running activities
            // when the mode changes.
            when (getThemeMode(context)) {
                "dark_mode_yes" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                "dark_mode_no" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                "dark_mode_system" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }

        /**
         * Despite their names these only apply the saved theme.
         */
        @JvmStatic fun setupActivity(activity: Activity?) = applyTheme(activity)
        @JvmStatic fun setUpActivity(activity: Activity?) = applyTheme(activity)
        @JvmStatic fun applyScreenSettings(activity: Activity?) = applyTheme(activity)

        /** A white status bar with dark icons. */
        @JvmStatic
        fun setStatusBar(activity: Activity?) {
            val window = activity?.window ?: return
            // The status bar colour is set on the window, so it affects only this activity's
            // window.
            window.statusBarColor = Color.WHITE
            // A light appearance makes the status bar icons dark so they stay visible on white.
            androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        }

        @JvmStatic fun updateStatusBar(activity: Activity?) = setStatusBar(activity)

        @JvmStatic
        fun setToolbarTitle(activity: Activity?, title: String?) {
            // A null activity changes nothing.
            if (activity == null) return
            (activity as? AppCompatActivity)?.supportActionBar?.title = title
            // Setting the activity title as well covers screens without a support action bar.
            activity.title = title
        }

        @JvmStatic
        fun hideKeyboard(context: Context?, view: View?) {
            // Falls back from the given view to the focused view, then to the window's decor view;
            // hideSoftInputFromWindow needs a window token, and with none of these nothing
            // happens.
            val target = view ?: (context as? Activity)?.currentFocus ?: (context as? Activity)?.window?.decorView ?: return
            val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(target.windowToken, 0)
        }

        /**
         * Overloads for an Activity alone.
         */
        @JvmStatic fun hideKeyboard(activity: Activity?) = hideKeyboard(activity, null)
        @JvmStatic fun hideSoftKeyboard(activity: Activity?) = hideKeyboard(activity, null)

        @JvmStatic
        fun showKeyboard(context: Context?, view: View?) {
            // Without a view there is nothing to focus.
            if (view == null) return
            // The view must hold focus for showSoftInput to target it.
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        /** Calls listener whenever the keyboard opens or closes over activity's content. */
        @JvmStatic
        fun setKeyboardVisibilityListener(activity: Activity?, listener: OnKeyboardVisibilityListener?) {
            // The activity's content root; a null activity returns without adding a listener.
            val root = activity?.findViewById<View>(android.R.id.content) ?: return
            // Runs on every layout pass; the remembered state below filters out passes where
            // nothing changed.
            root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Starts as hidden, so a keyboard that is already closed at setup sends no
                // callback.
                private var wasVisible = false
                override fun onGlobalLayout() {
                    val r = Rect()
                    root.getWindowVisibleDisplayFrame(r)
                    // Counted as open when the visible frame is shorter than the root by more than
                    // 15%: a 2000 px root with 1400 px visible gives 600 > 300, so open.
                    val visible = root.rootView.height - r.height() > root.rootView.height * 0.15
                    // The listener hears only real changes, once per open and once per close.
                    if (visible != wasVisible) {
                        wasVisible = visible
                        listener?.onVisibilityChanged(visible)
                    }
                }
            })
        }

        @JvmStatic
        fun startShimmer(view: View?) {
            // A null view does nothing.
            view ?: return
            // Shown before starting so the animation runs where the user can see it; a view that
            // is not a ShimmerFrameLayout is only shown.
            view.visibility = View.VISIBLE
            (view as? ShimmerFrameLayout)?.startShimmer()
        }

        /**
         * Aliases of startShimmer.
         */
        @JvmStatic fun showShimmer(view: View?) = startShimmer(view)
        @JvmStatic fun setShimmer(view: View?) = startShimmer(view)

        @JvmStatic
        fun stopShimmer(view: View?) {
            view ?: return
            (view as? ShimmerFrameLayout)?.stopShimmer()
            // Stopped first, then hidden.
            view.visibility = View.GONE
        }

        /**
         * Aliases of stopShimmer.
         */
        @JvmStatic fun hideShimmer(view: View?) = stopShimmer(view)
        @JvmStatic fun setShimmerGone(view: View?) = stopShimmer(view)

        @JvmStatic
        fun hideLoader(view: View?) {
            // Only hides the view; a shimmer inside keeps running.
            view?.visibility = View.GONE
        }

        /**
         * Alias of hideLoader.
         */
        @JvmStatic fun hideLoadingView(view: View?) = hideLoader(view)

        /** Loads url (or fallbackUrl) into view; "c" crops to fill, fit sizes it to the view. */
        @JvmStatic
        fun loadImage(context: Context?, view: ImageView?, url: String?, fallbackUrl: String?, scale: String?, fit: Boolean) {
            if (view == null) return
            // An empty url falls back to fallbackUrl.
            val source = if (url.isNullOrEmpty()) fallbackUrl else url
            // With neither address the view keeps whatever image it already shows.
            if (source.isNullOrEmpty()) return
            var request = Picasso.get().load(source)
            // fit waits until the view has its size and scales the image to it.
            if (fit) request = request.fit()
            // centerCrop needs a target size, which fit provides, so "c" takes effect only
            // together with fit.
            if (scale == "c" && fit) request = request.centerCrop()
            request.into(view)
        }

        /**
         * Collapses textView to maxLines with a clickable expandText (e.g. "...more"), which expands
         * it again through ReadMoreSpan. maxLines -1 shows all of it. The full text is kept in the
         * view's tag.
         */
        @JvmStatic
        fun makeTextViewResizable(textView: TextView, maxLines: Int, expandText: String, viewMore: Boolean, highlight: Boolean) {
            // The tag keeps the full text from the first call; later calls reuse it, so collapsing
            // again after an expansion starts from the full text. Any other value already in the
            // tag is used as the text.
            if (textView.tag == null) textView.tag = textView.text
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so it runs on the first layout only; each call adds one new
                    // listener.
                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val full = textView.tag.toString()
                    // No layout yet means the text is left as it is.
                    val layout = textView.layout ?: return
                    // maxLines of 0 or less, or text that already fits, shows the full text with
                    // no expand link.
                    if (maxLines <= 0 || layout.lineCount <= maxLines) {
                        textView.text = full
                        return
                    }
                    // Cuts where line maxLines ends, leaving room for expandText plus one
                    // character. Example: maxLines 3 with the third line ending at 120 and
                    // "...more" (7 characters) gives a cut at 112; coerceIn keeps the cut inside
                    // the text.
                    val cut = (layout.getLineEnd(maxLines - 1) - expandText.length - 1).coerceIn(0, full.length)
                    // The full text is read through toString, so any spans it had are not carried
                    // into the collapsed text.
                    val shown = SpannableStringBuilder(full.substring(0, cut)).append(expandText)
                    // The ReadMoreSpan covers only the appended expandText.
                    shown.setSpan(ReadMoreSpan(viewMore, textView, highlight, maxLines),
                        shown.length - expandText.length, shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (highlight) {
                        // When highlighted, expandText is coloured on top of the ReadMoreSpan.
                        shown.setSpan(ForegroundColorSpan(Color.parseColor("#3F51B5")),
                            shown.length - expandText.length, shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    textView.text = shown
                    // LinkMovementMethod is needed for the ReadMoreSpan to receive taps.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            })
        }

        // ---- preferences -------------------------------------------------------------------

        @JvmStatic
        fun getBooleanValue(context: Context?, key: String): Boolean = context != null && prefs(context).getBoolean(key, false)

        /**
         * A null context writes nothing.
         */
        @JvmStatic
        fun setBooleanValue(context: Context?, key: String, value: Boolean) {
            if (context == null) return
            prefs(context).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun savePreference(context: Context?, key: String, value: String?) {
            if (context == null) return
            // A null value removes the key, as SharedPreferences treats putString with null.
            prefs(context).edit().putString(key, value).apply()
        }

        /**
         * Alias of savePreference.
         */
        @JvmStatic fun saveToPreferences(context: Context?, key: String, value: String?) = savePreference(context, key, value)

        /** Weak topics are fetched again at most once a day. */
        @JvmStatic
        fun shouldCallWeakTopicApi(prefs: SharedPreferences?): Boolean {
            // Without preferences the call is always allowed.
            prefs ?: return true
            val today = AppConstantsDay.today()
            // The same day key as the stored one means the API already ran today.
            if (prefs.getString("weak_topic_api_date", "") == today) return false
            // The date is saved when true is returned, before the API runs, so a failed call is
            // not tried again until the next day.
            prefs.edit().putString("weak_topic_api_date", today).apply()
            return true
        }

        /**
         * Alias of shouldCallWeakTopicApi.
         */
        @JvmStatic fun shouldRefreshWeakTopics(prefs: SharedPreferences?): Boolean = shouldCallWeakTopicApi(prefs)

        // ---- banners and notices -----------------------------------------------------------

        /** Shows a coupon offer for the user's category as a notice. */
        @JvmStatic
        fun showCouponNotification(
            couponCode: String?, catId: String?, catName: String?, context: Context?,
            title: String?, text: String?, dialogHeight: Any?, type: Any?
        ) {
            if (context == null) return
            // The coupon code is saved even when no dialog can be shown.
            prefs(context).edit().putString("user_coupon_code", couponCode ?: "").apply()
            // Only a live Activity gets the dialog; otherwise the code is just stored.
            if (context is Activity && !context.isFinishing) {
                AlertDialog.Builder(context).setTitle(title).setMessage(text)
                    .setPositiveButton(android.R.string.ok, null).show()
            }
        }

        /**
         * Builds the text from the shared catName, e.g. code SAVE10 with catName "SSC" gives "Use
         * code SAVE10 to get a discount on SSC Package".
         */
        @JvmStatic
        fun showCouponOffer(context: Context?, couponCode: String?) =
            showCouponNotification(couponCode, catId, catName, context, "Special offer",
                "Use code $couponCode to get a discount on ${catName ?: ""} Package", 0, 0)

        /** Shows a notification the app received while open. */
        @JvmStatic
        fun handleInAppNotification(context: Context?, title: String?, description: String?, type: String?, typeName: String?) {
            // Needs a live Activity and at least one of title or description; the description is
            // rendered as HTML.
            if (context is Activity && !context.isFinishing && !(title.isNullOrEmpty() && description.isNullOrEmpty())) {
                AlertDialog.Builder(context).setTitle(title).setMessage(fromHtml(description))
                    .setPositiveButton(android.R.string.ok, null).show()
            }
        }

        /** Fills the "Infinity" plan banner and shows it for users without a subscription. */
        @JvmStatic
        fun showInfinityBanner(
            context: Context?, card: View?, content: View?, title: View?, subtitle: View?,
            description: View?, icon: View?, extra: View?, cta: View?, categoryName: String?
        ) {
            // No context, or a cache that does not report a subscription, counts as not
            // subscribed, so the banner shows.
            val subscribed = cache(context)?.isSubscribed() == true
            card?.visibility = if (subscribed) View.GONE else View.VISIBLE
            content?.visibility = if (subscribed) View.GONE else View.VISIBLE
            // Subscribed users get the card and content hidden and no texts set.
            if (subscribed) return
            (title as? TextView)?.text = "ValmeRix Infinity"
            (subtitle as? TextView)?.text = "Unlimited access to ${categoryName ?: "your exam"}"
            (description as? TextView)?.text = "All courses, tests and documents in one plan."
            (cta as? TextView)?.text = "View Plans"
        }

        @JvmStatic
        fun openSetPLanBottomBar(
            context: Context?, card: View?, main: View?, adText: View?, adSubText: View?,
            adSubText2: View?, logo: View?, start: View?, price: View?, message: String?
        ) {
            // Reuses the Infinity banner, with adSubText2 as the description, start as the button
            // and the shared catName as the category.
            showInfinityBanner(context, card, main, adText, adSubText, adSubText2, logo, null, start, catName)
            // A non-empty message then replaces the description that showInfinityBanner set.
            if (!message.isNullOrEmpty()) (adSubText2 as? TextView)?.text = message
        }

        /** The referral banner: its texts for paid and for free users. */
        @JvmStatic
        fun openSetGFGBar(context: Context?, title: View?, statement: View?, refer: View?, icon: View?, isSubscribed: Boolean) {
            (title as? TextView)?.text = if (isSubscribed) "Gift a friend" else "Refer a friend"
            (statement as? TextView)?.text = if (isSubscribed) "Share your learning with a friend." else "Invite friends to learn with you."
            (refer as? TextView)?.text = "Share"
        }
    }
}

/** Today's date as the day key of once-a-day checks. */
private object AppConstantsDay {
    /**
     * Formats the current time with AppConstants.dateFormatDay, so two calls on the same day give
     * the same key.
     */
    fun today(): String = com.valmerix.constant.AppConstants.dateFormatDay.format(java.util.Date())
}
