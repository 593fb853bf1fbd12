/*
 * Provides a SharingStarted policy that starts sharing at once, and two helpers: one turns a
 * failed Retrofit response into an APIError, the other resolves an escaped character into a
 * buffer. The helpers share no state with the sharing policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.runtime.snapshots

import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.RestClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/**
 * The constructor value a_4 selects behaviour in toString(); every other member ignores it.
 */
class k(@JvmField val a_4: Int) :
    SharingStarted {

    companion object {
        @JvmField
        var b_4: Thread? = null

        @JvmStatic
        fun G(response: Response<*>): APIError? {
            // Parses the error body into APIError using the shared Retrofit instance.
            val converter: Converter<ResponseBody, APIError> = RestClient.getRetrofit()
                .responseBodyConverter(APIError::class.java, arrayOfNulls<Annotation>(0))

            return try {
                // Without an error body, the response's own code and message are used instead.
                if (response.errorBody() != null) converter.convert(response.errorBody()!!) else APIError(
                    response.code(),
                    response.message()
                )
            } catch (e: Exception) {
                // If conversion throws, a code of 0 becomes 900 and an empty message becomes a
                // generic one.
                APIError(
                    if (response.code() != 0) response.code() else 900,
                    if ((response.message() != "")) response.message() else "Something went wrong. Please try again later"
                )
            }
        }
    }

    override fun toString(): String {
        // Only 20 gets the Eagerly label; other values use the inherited text.
        return when(a_4) {
            20 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    /**
     * Letters in str append as themselves; for example, curChar 'n' with str "," appends a
     * newline, '_' appends nothing, and unknown characters throw.
     */
    fun B(str: String, sb: StringBuffer, curChar: Char, position: Int) {
        if (str.indexOf(curChar) >= 0) {
            sb.append(curChar)
        } else when (curChar) {
            '\\' -> sb.append('\\')
            'r' -> sb.append('\r')
            'n' -> sb.append('\n')
            't' -> sb.append('\t')
            '_' -> {}
            else -> {
                // For str ",;" this builds ", \,, \;" to list the allowed escapes.
                val st = buildString {
                    for (i in str.indices) {
                        append(", \\")
                        append(str[i])
                    }
                }
                throw IllegalArgumentException(
                    "Illegal char '" + curChar + " at column " + position + ". Only \\\\, \\_" + st + ", \\t, \\n, \\r combinations are allowed as escape characters."
                )
            }
        }
    }

    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        // Emits START once and completes, so upstream starts immediately and is never told to
        // stop.
        return flowOf(SharingCommand.START)
    }
}
