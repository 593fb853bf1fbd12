/*
 * Saves the course to the cache. It first sets the visited flag and the current visit time, then
 * serializes the whole object to JSON with Gson. If the query on activity.uri returns any rows,
 * those rows are updated; otherwise a new row is inserted at HASHKEY_URI. A null course is
 * ignored.
 */
package com.valmerix.Course

import android.content.ContentValues
import android.database.Cursor
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.sqlite.DatabaseContract
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun saveCourse(courseDetails: CourseDetailsObject?, activity: CourseActivity) {
    if (courseDetails != null) {
        if (!courseDetails.isVisited) {
            courseDetails.isVisited = true
        }
        // visited date
        val now: Long = System.currentTimeMillis()
        val date = Date(now)
        // The time uses a 12-hour clock with an AM/PM marker, formatted with the US locale.
        val courseVisitedDate = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(date)
        courseDetails.visitedDate = courseVisitedDate

        // course json string
        val gson: Gson = Gson()
        val course_json = gson.toJson(courseDetails)

        // course saving in cache
        val values = ContentValues()
        values.put("course_id", activity.viewModel.courseId)
        values.put("course_string", course_json)
        values.put("course_date", courseVisitedDate)
        // The value is always true here, because it was set just above.
        values.put("course_visit_count", courseDetails.isVisited)

        val projection = arrayOf("_id", "course_id")
        val cursor: Cursor? = activity.contentResolver.query(activity.uri!!, projection, null, null, null)

        // A null cursor takes the insert path.
        if (cursor != null && cursor.count >= 1) {
            activity.contentResolver.update(activity.uri!!, values, null, null)
            cursor.close()
        } else {
            activity.contentResolver.insert(DatabaseContract.CacheUris.HASHKEY_URI, values)
            cursor?.close()
        }
    }
}
