/*
 * Shows an error screen built from intent extras and lets the user retry a failed API call.
 * onCreate fills a diagnostic line, stores the destination class, API name and request parameters,
 * then wires the retry button. A tap while online calls isApiWorking. Its HTTP 200 response leads
 * to passIntent, which either returns RESULT_OK to the caller or starts the destination activity,
 * and closes this screen in both cases.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.valmerix.databinding.ErrorActivityBinding
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Keep
@AndroidEntryPoint
class ErrorActivity : Hilt_ErrorActivity() {

    lateinit var binding: ErrorActivityBinding

    lateinit var destinationClassName: String
    var isFragment: Boolean = false
    lateinit var apiName: String
    lateinit var mCommonParams: HashMap<String, String>
    /**
     * Splits on single spaces and keeps the upper-cased first letter of each non-empty word, so
     * "network  request failed" gives "NRF"; the empty word produced by the doubled space is
     * skipped.
     */
    private fun getInitials(name: String): String {
        val words = name.split(" ")
        val initials = StringBuilder()
        for (word in words) {
            if (word.isNotEmpty()) {
                initials.append(word[0].uppercaseChar())
            }
        }
        return initials.toString()
    }
    private fun passIntent() {
        try {
            // The class lookup runs in both branches, so an unknown class name lands in the catch
            // and the screen stays open even when isFragment is set.
            val clazz = Class.forName(destinationClassName)
            if (isFragment) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            } else {
                startActivity(Intent(this, clazz))
                finish()
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    fun isApiWorking(endPoint: String, map: HashMap<String, String>) {
        try {
            RestClient.getService().checkApi(endPoint, map)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>,
                    ) {
                        // Only a 200 status moves on; any other status, such as 404 or 500, and a
                        // call that reaches onFailure leave the user on this screen to try again.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            passIntent()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    }

                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val v = layoutInflater.inflate(com.valmerix.R.layout.error_activity, null, false)

        binding = ErrorActivityBinding.bind(v)

        setContentView(binding.root)

        // Diagnostic line: message initials, error code, then reversed screen and API names
        var s = "Error: "

        // When error_message is absent, the ?.let yields null and string concatenation appends the
        // text "null".
        s += intent.getStringExtra("error_message")?.let { value -> getInitials(value) }

        s += "?"

        s += intent.getIntExtra("error_code", 0)

        s += "?"

        // screen_name, api_name and destination_class are all read with !!, so onCreate throws if
        // any of them is missing.
        s += intent.getStringExtra("screen_name")!!.reversed()
        s += "?"

        s += intent.getStringExtra("api_name")!!.reversed()
        binding.tvErrorCode.text = s

        destinationClassName = intent.getStringExtra("destination_class")!!
        if(intent.hasExtra("isFragment")){
            isFragment = intent.getBooleanExtra("isFragment", false)
        }
        val params = intent.getStringExtra("PARAMS")
        apiName = intent.getStringExtra("api_name")!!
        if (params != null) {
            // PARAMS holds a JSON object whose entries become the string map sent on retry;
            // getString converts non-string values, so {"page":2} stores "2".
            val paramsJSON = JSONObject(params)
            mCommonParams = HashMap()

            val keys = paramsJSON.keys() as Iterator<String>
            while (keys.hasNext()) {
                val nextKey = keys.next()
                val value: String = paramsJSON.getString(nextKey)
                mCommonParams.put(nextKey, value)
            }
        }
        // Connectivity is checked here only to choose the message, and checked again on each tap
        // so the retry reflects the current state.
        if(!CommonUtil.isOnline(this))
            binding.tvSomeThingWrong.text = getString(com.valmerix.R.string.no_internet)
        binding.tvTryAgain.setOnClickListener {
            if (CommonUtil.isOnline(this)) {
                isApiWorking(apiName, mCommonParams)
            } else {
                CommonUtil.showNoInternet(this)
            }
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }
}
