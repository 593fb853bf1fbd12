/*
 * Handles the reply to a bundle-courses request for LearnFragmentNew, and acts only on an HTTP 200
 * with a non-null CategoryCoursesResponse body. A non-empty bundle course list goes into the
 * fragment's loadedPages and courses fields. The list is then passed as JSON to putJsonPref, a
 * fetch time is stamped and the unlock caption is set. A per-category count is stored and the list
 * is handed to setupCoursesGrid. An empty list hides the bundle container instead, and the
 * fragment's preferences must be non-null because they are read with !!.
 */
package com.valmerix.fragment

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.valmerix.datamodels.CategoryCoursesResponse
import com.valmerix.databinding.LearnFragmentBinding
import com.google.gson.Gson

import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Response

class BundleCoursesResponseHandler(private val fragment: LearnFragmentNew):
    Function1<Response<*>, Unit> {
    override fun invoke(response: Response<*>) {
        if(response.code() == HttpURLConnection.HTTP_OK)
        {
            (response.body() as CategoryCoursesResponse?)?.let {
            // An empty list takes the else branch and hides bundleContainer, while a non-200 code
            // or a null body changes nothing.
            if(it.getBundlecourselist().size!=0)
            {
                // loadedPages holds the number of bundled courses, not a page count: a 5-item list
                // sets it to 5, which then drives the caption and the stored size below.
                fragment.loadedPages = it.getBundlecourselist().size
                fragment.courses = it.getBundlecourselist()
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the reply arrives.
                val activity: FragmentActivity = fragment.requireActivity()
                // courses is assigned first, so the JSON passed here is exactly the list just
                // received.
                androidx.activity.f0.putJsonPref(activity,"get_cat_course_for_user", Gson().toJson(fragment.courses))
                // The stamp has minute precision and uses the device's default locale and time
                // zone.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val currentDateandTime: String = sdf.format(Date())
                fragment.preferences!!.edit().putString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", currentDateandTime).apply()
                // One course gets the singular template with only the category name; otherwise the
                // count is added, so 5 courses gives "Unlock 5+ courses for <category> with one
                // plan".
                if (fragment.loadedPages == 1) {
                    androidx.appcompat.widget.g1.setFormattedText(
                        arrayOf<Any?>(fragment.categoryName),
                        1,
                        "Unlock 1 course for %s with one plan",
                        "format(format, *args)",
                        (fragment.binding as LearnFragmentBinding).bundleCoursesLayout.tvUnlockCourses
                    )
                }
                else {
                        androidx.appcompat.widget.g1.setFormattedText(
                                arrayOf<Any?>(fragment.loadedPages, fragment.categoryName),
                                2,
                                "Unlock %s+ courses for %s with one plan",
                                "format(format, *args)",
                                (fragment.binding as LearnFragmentBinding).bundleCoursesLayout.tvUnlockCourses
                            )

                }

                // The key is the category id with the suffix appended; for example, id 12 stores
                // "5" under "12includedCoursesSize".
                fragment.preferences!!.edit().putString(
                                    "${fragment.categoryId}includedCoursesSize",
                                    fragment.loadedPages.toString()
                                ).apply()
                                // The grid is built last, after the caption and the stored count
                                // are in place.
                                LearnFragmentNew.setupCoursesGrid(fragment, it.getBundlecourselist())
            }
                else
                {
                    (fragment.binding as LearnFragmentBinding).bundleCoursesLayout.bundleContainer.visibility = View.GONE
                }
            }
        }
    }
}
