/*
 * Charts test scores. onCreate sends the enrolled-courses request to CourseEnrollResolver and
 * charts all courses at once through loadStats("0"). Picking a row in the course filter dialog
 * charts that course instead. Position 0 maps to "0" and any other position to the course id at
 * the same index of courseList, so courseList and courseNames must stay aligned by index. Each
 * chart point is one test's percentage, placed at x equal to its position in the results.
 */
package com.valmerix.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.valmerix.adapter.CourseFilterAdapter
import com.valmerix.databinding.ActivityCourseAnalysisBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseStats
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import java.text.DecimalFormat

/**
 * The score of each test of one enrolled course, charted in attempt order. The course filter lists
 * the enrolled courses (position 0 is all courses).
 */
class CourseAnalysisActivity : BaseActivity() {
    lateinit var binding: ActivityCourseAnalysisBinding
    @JvmField val courseList = ArrayList<Course>()
    @JvmField val courseNames = ArrayList<String>()
    /**
     * -1 leaves no row checked in the single-choice dialog until the user picks one.
     */
    @JvmField var selectedCoursePosition = -1
    /**
     * Formats to at most one decimal place, for example 72.36 becomes "72.4" and 80.0 becomes
     * "80".
     */
    @JvmField val decimalFormat = DecimalFormat("#.#")
    lateinit var courseAdapter: CourseFilterAdapter
    @JvmField var courseFilterLayout: LinearLayout? = null
    @JvmField var tvSelectedCourse: TextView? = null
    @JvmField var progressWheel: ProgressWheel? = null
    @JvmField var progressLayout: RelativeLayout? = null
    @JvmField var chart: LineChart? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseAnalysisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        courseFilterLayout = binding.courseFilterLayout
        tvSelectedCourse = binding.tvSelectedCourse
        progressWheel = binding.progressWheel
        progressLayout = binding.progressLayout
        chart = binding.chart
        binding.toolbar.ivBack.visibility = View.VISIBLE
        binding.toolbar.ivBack.setOnClickListener { finish() }
        courseAdapter = CourseFilterAdapter(this, courseNames, true)
        binding.tvSelectedCourse.setOnClickListener {
            // The dialog opens with selectedCoursePosition checked; a pick updates that field, the
            // adapter highlight and the label before the chart is reloaded.
            AlertDialog.Builder(this).setSingleChoiceItems(courseAdapter, selectedCoursePosition) { dialog, position ->
                selectedCoursePosition = position
                courseAdapter.selectedPosition = position
                binding.tvSelectedCourse.text = courseNames[position]
                // Row 0 is the all-courses entry and is sent as "0"; any other row indexes
                // courseList directly, so position 2 charts courseList[2].
                loadStats(if (position == 0) "0" else courseList[position].getCourseId())
                dialog.dismiss()
            }.show()
        }
        // The wheel starts before either request goes out.
        progressWheel!!.spin()
        val builder = params()
        builder.add(UserCacheManager(this).getUserId(), "UserId")
        val p = CommonParams(builder)
        RestClient.getApi().getEnrolledCourses(p.getMap()).enqueue(CourseEnrollResolver(this, this, p.toString()))
        // The stats request runs alongside the course list request, so all courses are charted
        // without waiting for a pick.
        loadStats("0")
    }

    /**
     * Each call builds a fresh UserCacheManager to read the token.
     */
    private fun params(): CommonParams.Builder {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(UserCacheManager(this).getToken(), "token")
        return builder
    }

    /** Charts the scores of the course's attempted tests ("0" for all courses). */
    fun loadStats(courseId: String?) {
        val builder = params()
        builder.add(courseId, "courseId")
        // Every stats request sends days 0.
        builder.add(0, "days")
        val p = CommonParams(builder)
        RestClient.getApi().getCourseStats(p.getMap()).enqueue(object : ResponseResolver<CourseStats>(this, "Course_stats", p.toString()) {
            override fun success(data: CourseStats?) {
                val entries = ArrayList<Entry>()
                // Each test becomes a point at x = index + 1 with y = its percentage, and a
                // missing or non-numeric percentage plots as 0. For example, results "80" and
                // "n/a" give (1, 80) and (2, 0). A null reply or result list leaves an empty data
                // set.
                data?.getResults()?.forEachIndexed { i, test -> entries.add(Entry(i + 1f, test.getPercentage()?.toFloatOrNull() ?: 0f)) }
                val set = LineDataSet(entries, "Score %")
                set.setDrawFilled(true)
                set.fillFormatter = AxisLeftMinFormatter(this@CourseAnalysisActivity)
                set.valueFormatter = ChartValueFormatter(this@CourseAnalysisActivity)
                binding.chart.data = LineData(set)
                // invalidate redraws the chart with the new data.
                binding.chart.invalidate()
            }
        })
    }
}
