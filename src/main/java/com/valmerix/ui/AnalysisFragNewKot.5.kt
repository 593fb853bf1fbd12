package com.valmerix.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.valmerix.R
import com.valmerix.databinding.AnalysisFragNewBinding
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.Test
import com.valmerix.sharedpref.SharedPrefManager
import com.valmerix.util.CommonUtil
import com.valmerix.viewmodels.AnalysisViewModel
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.google.firebase.analytics.FirebaseAnalytics

@Keep
class AnalysisFragNewKot : BaseFragment() {
    lateinit var binding: AnalysisFragNewBinding
    private var testArrayListReversed: ArrayList<Test>? = null
    private var test: ArrayList<Any>? = null
    private val mViewModel: AnalysisViewModel by viewModels()

    var enrolledCategory: CourseDictionary? = null
    private var defaultPreferences: SharedPreferences? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private val coursePosLiveData = MutableLiveData<Int>()
    var insightView = false

    // Marker for the accuracy/percentile chart; long titles are split over two lines.
    inner class GraphMarkerView(context: Context, layoutId: Int) : MarkerView(layoutId, context) {
        private val mainTitle: TextView = findViewById<TextView>(R.id.tvMainTitle)
        private val subTitle: TextView = findViewById<TextView>(R.id.tvSubTitle)
        /**
         * Centres the marker on the point and lifts it 30 px above its own height; for a 200x80
         * view the offset is (-100, -110).
         */
        override fun getOffset(): MPPointF = MPPointF((-(width / 2)).toFloat(), (-(height + 30)).toFloat())

        override fun refreshContent(entry: Entry, highlight: Highlight) {
            entry.b()
            val searchProgress = highlight.f
            // A zero value picks title type 1 and any other value picks type 2.
            var title = if (searchProgress == 0) this@AnalysisFragNewKot.getTitle(entry.a(), 1) else this@AnalysisFragNewKot.getTitle(entry.a(), 2)
            val titleLength = title?.length
            val half = titleLength?.div(2)
            // Titles over 30 characters are split at the midpoint onto two lines; 41 characters
            // gives 20, then "-" and the other 21. A null title is never split.
            if (titleLength != null && titleLength > 30 ) {
                // trimIndent drops the leading and trailing blank lines and the shared
                // indentation, leaving exactly two lines.
                title = """
                        ${half?.let { title?.substring(0, it) }}
                        -${half?.let { title?.substring(it, titleLength) }}
                        """.trimIndent()
            }
            mainTitle.setText(title)
            // Only a value of 1 is labelled as a percentile; every other value is labelled as
            // accuracy.
            if (searchProgress == 1) {
                subTitle.setText(String.format("Percentile: %s", entry.a()))
            } else {
                subTitle.setText(String.format("Accuracy: %s", entry.a()))
            }
            // Called after the text is set so the marker is measured with the new content.
            super.refreshContent(entry, highlight)
        }
    }

    // Marker for the test percentage chart; the title comes from the test at the entry's position.
    inner class GraphMarkerView2(context: Context, layoutId: Int) : MarkerView(layoutId, context) {
        private val mainTitle: TextView = findViewById<TextView>(R.id.tvMainTitle)
        private val subTitle: TextView = findViewById<TextView>(R.id.tvSubTitle)
        override fun getOffset(): MPPointF = MPPointF((-(width / 2)).toFloat(), (-(height + 30)).toFloat())

        override fun refreshContent(entry: Entry, highlight: Highlight) {
            // Entry positions start at 1, so 3 maps to index 2; an index outside the list throws,
            // and a null list gives an empty title.
            val position = (entry.b() - 1).toInt()
            var title = testArrayListReversed?.get(position)?.title ?: ""

            val titleLength = title.length
            val half = titleLength / 2
            if (titleLength > 30 ) {
                title = """
                ${title.substring(0, half) }
                -${title.substring(half, titleLength) }
                """.trimIndent()
            }
            mainTitle.setText(title)
            subTitle.setText(String.format("Percentage: %s", entry.a()))
            super.refreshContent(entry, highlight)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("AnalysisActivity", "onDestroy: .....DESTROY")
        // These caches outlive the fragment, so they are cleared when it is destroyed.
        CommonUtil.cachedAnalysisData = null
        CommonUtil.cachedAnalysisList = null
        CommonUtil.cachedAnalysisResponse = null
        // postValue delivers on the main thread later, not immediately.
        coursePosLiveData.postValue(0)
        clearAnalysisPrvsData()
    }

    override fun onDetach() {
        // The page is reset and every observer owned by this fragment is removed before the base
        // detach runs.
        mViewModel.setPage(0)
        mViewModel.getGetCourseListOfAttemptedTestLiveData().removeObservers(this)
        mViewModel.getGetAnalysisLiveData().removeObservers(this)
        mViewModel.getGetAnalyticCountLiveData().removeObservers(this)
        mViewModel.getGetAnalysisNewLiveData().removeObservers(this)
        mViewModel.getGetRecentStudyActLiveData().removeObservers(this)
        mViewModel.getGetCourseStatsLiveData().removeObservers(this)
        mViewModel.getGetCourseStatsByCategoryLiveData().removeObservers(this)
        mViewModel.getGetWeakTopicsLiveData().removeObservers(this)
        mViewModel.getGetRecentlyViewedContentLiveData().removeObservers(this)
        mViewModel.getGetAttemptesTestLiveData().removeObservers(this)
        mViewModel.getGetOtherProfileBasicCountsLiveData().removeObservers(this)
        mViewModel.getGetEnrolledCourseLiveData().removeObservers(this)
        mViewModel.getGetViewContetLiveData().removeObservers(this)
        mViewModel.getGetBannersListLiveData().removeObservers(this)
        mViewModel.getGetStudyContentLiveData().removeObservers(this)
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        Log.d("AnalysisActivity", "onStop: ....")
        // Both selections go back to 0. Below API 23 nothing is written if defaultPreferences is
        // null.
        if (Build.VERSION.SDK_INT >= 23) {
            SharedPrefManager.putInt(0, "selctedtime")
            SharedPrefManager.putInt(0, "selectedCategory")
        } else {
            defaultPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
            defaultPreferences?.edit()?.putInt("selectedCategory", 0)?.apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    companion object
}
