package com.valmerix.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.valmerix.datamodels.CourseStats
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The data of one course a Learn-tab card opens: its stats (Course_stats). courseLiveData gets the
 * answer, or null when the call fails, so the observer always hears back.
 */
class CourseDataViewModel(context: Context, courseId: String?) {
    val courseLiveData = MutableLiveData<CourseStats?>()

    init {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(UserCacheManager(context).getToken(), "token")
        builder.add(courseId, "courseId")
        builder.add(0, "days")
        RestClient.getApi().getCourseStats(CommonParams(builder).getMap()).enqueue(object : Callback<CourseStats> {
            override fun onResponse(call: Call<CourseStats>, response: Response<CourseStats>) {
                courseLiveData.value = response.body()
            }

            override fun onFailure(call: Call<CourseStats>, t: Throwable) {
                courseLiveData.value = null
            }
        })
    }
}
