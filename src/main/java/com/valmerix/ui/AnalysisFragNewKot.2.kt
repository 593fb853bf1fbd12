package com.valmerix.ui

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.valmerix.Course.SubCourseActivity
import com.valmerix.ColorRes
import com.valmerix.LayoutRes
import com.valmerix.activity.TestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapterk.HeaderAdapter
import com.valmerix.databinding.AnalysisFragNewBinding
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.p
import com.github.mikephil.charting.utils.ColorTemplate
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.max

@Keep
class AnalysisFragNewKot: BaseFragment() {

    lateinit var binding: AnalysisFragNewBinding
    private var defaultPreferences: SharedPreferences? = null
    private lateinit var userCacheManager: UserCacheManager
    /**
     * Stays null until the first course click; it is set to false for position 0 and to true for
     * any other position.
     */
    private var isHitOtherThanAll: Boolean? = null
    private var courseName: String? = null

    private val mHeaderAdapter: HeaderAdapter
    private val df: DecimalFormat

    /**
     * Holds the position of the selected course filter.
     */
    private val coursePosLiveData: MutableLiveData<Int?>

    companion object

    // Requests the enrolled courses of the current user, including their progress.
    private fun observerEnrolledCourse() {
        val builder: CommonParams.Builder = androidx.activity.b.h("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.userId, "UserId")
        builder.add(1, "ShowCourseProgress")
        val params: CommonParams = androidx.compose.animation.core.f.d(userCacheManager, builder, "token", builder)
        mViewModel.getEnrolledCourse(params.map)
    }

    private fun onCourseItemClicked(data: CoursesListForStatsFilterData, position: Int) {
        firebaseAnalytics.logEvent("Analysis_courses_filter_click", null)
        // postValue delivers on the main thread later. If two clicks post before delivery,
        // observers see only the last position.
        coursePosLiveData.postValue(position)
        courseName = data.name
        // The no-data view is hidden and the shimmer started before any request, so stale content
        // does not show while loading.
        binding.nodataView.root.visibility = View.GONE
        startShimmerHideView()
        // The position is set before notifyDataSetChanged so the rebind draws the new selection.
        mHeaderAdapter.selectedPosition = position
        mHeaderAdapter.notifyDataSetChanged()

        // Position 0 is the "All" entry. It resets the stored time and category filters to 0 so
        // they match the "All Exams" and "All Time" labels, and it restores the overall analysis
        // layout.
        if(position==0){
            clearAnalysisPrvsData()
            observeGetUserAnalyticCount()
            // Each key gets its own edit and an asynchronous apply; both are written as 0.
            defaultPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
            defaultPreferences?.edit()?.putInt("selectedCategory", 0)?.apply()

            binding.filterCourse.isSelected=false
            binding.rlAllTimeFilter.isSelected=false
            binding.examFilterTv.text = "All Exams"
            binding.allTimeFilterTv.text = "All Time"
            binding.pageTitleTv.visibility = View.GONE

            binding.rlAllTimeFilter.visibility = View.VISIBLE
            binding.allAnalysis.visibility = View.VISIBLE
            binding.headerLearnAnalysis.visibility = View.VISIBLE
            isHitOtherThanAll=false
            binding.learningTimeCardParent.visibility = View.VISIBLE
            binding.accTitleTvSubHeadTv.visibility = View.VISIBLE
            binding.rankDescTv.visibility = View.VISIBLE
            binding.avgTimeSubHeadTv.visibility = View.VISIBLE
            binding.attempPercSubHeadTv.visibility = View.VISIBLE
            binding.parentCourseAnalysisBlock.visibility = View.GONE
            binding.horizotalFIlterParent.visibility = View.VISIBLE
            binding.graphSeprator.visibility = View.VISIBLE
            binding.imageView3.visibility = View.VISIBLE
            binding.tvReportHeader.visibility = View.VISIBLE
        }else{
            // For a single course, the page title carries its name and the overall-only blocks are
            // hidden.
            binding.pageTitleTv.text = data.name+ " course analysis"
            binding.pageTitleTv.visibility = View.VISIBLE
            binding.learningTimeCardParent.visibility = View.GONE
            binding.horizotalFIlterParent.visibility = View.GONE
            binding.headerLearnAnalysis.visibility = View.GONE
            isHitOtherThanAll=true
            binding.rlAllTimeFilter.visibility = View.GONE
            binding.filterCourse.visibility = View.GONE
            binding.allAnalysis.visibility = View.GONE
            binding.parentCourseAnalysisBlock.visibility = View.VISIBLE
            binding.tvReportHeader.visibility = View.GONE
            binding.imageView3.visibility = View.GONE
            binding.graphSeprator.visibility = View.GONE
            // Both requests take the course id as a string, with 0 for their remaining arguments.
            observeCourseState(data.id.toString(), 0)
            observeWeakTopic(data.id.toString(), 0, 0)
        }
    }

    // Click handlers for the tutorial video views and the unattempted tests entry.
    private fun onTopTutorialViewClick() {
        // The top tutorial view logs both the view and the click event, while the plain top click
        // logs only the click.
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_view", null)
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_click", null)
        CommonUtil.playVideo(requireActivity(), "iaKySstDrx0")
    }

    private fun onTopTutorialClick() {
        firebaseAnalytics.logEvent("Analysis_top_vid_tutorial_click", null)
        CommonUtil.playVideo(requireActivity(), "iaKySstDrx0")
    }

    private fun onBottomTutorialClick() {
        firebaseAnalytics.logEvent("Analysis_btm_vid_tutorial_view", null)
        firebaseAnalytics.logEvent("Analysis_btm_vid_tutorial_click", null)
        CommonUtil.playVideo(requireActivity(), "iaKySstDrx0")
    }

    private fun onUnAttemptedTestsClick() {
        startActivity(Intent(activity, UnAttemptedTestActivity::class.java))
    }

    /**
     * The course screen is opened as already enrolled. Both ids go as strings.
     */
    private fun onItemLearnClicked(attemptData: CachedTestLists.Attempt) {
        firebaseAnalytics.logEvent("Analysis_learn_again_click", null)
        val extras = Bundle()
        extras.putString("courseId", attemptData.id.toString())
        extras.putString("baseCourseId", attemptData.baseCourseId.toString())
        extras.putBoolean("isEnrolled", true)
        val legendIntent = Intent(requireContext(), SubCourseActivity::class.java)
        legendIntent.putExtras(extras)
        startActivity(legendIntent)

    }

    /**
     * The attempt's id is passed as the topic id for the practice test.
     */
    private fun onItemPracticeClicked(attempt: CachedTestLists.Attempt) {
        firebaseAnalytics.logEvent("Analysis_practice_incorrect_click", null)

        val intent = Intent(requireContext(), TestActivity::class.java).apply {
            putExtra("name", attempt.name)
            putExtra("topicId", attempt.id.toString())
        }
        startActivity(intent)
    }

    private fun setupAnanlysisChart(correct: Int?, incorrect: Int?, noattempt: Int?){

         val tfRegular: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/lato_regular.ttf")
        val tfLight: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/lato_black.ttf")


        binding.pieChart.apply {
            setUsePercentValues(true)

            description.isEnabled = false
            setExtraOffsets(5f, 10f, 5f, 10f)

            dragDecelerationFrictionCoef = 0.95f

            centerText = "Test Questions\nAnalysis"

            setCenterTextTypeface(tfLight)
            setCenterTextColor(ContextCompat.getColor(requireContext(),ColorRes.black_white ))
            setCenterTextSize(12f)
            isDrawHoleEnabled = true
            setHoleColor(ContextCompat.getColor(requireContext(),ColorRes.white_black ))
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(116)
            holeRadius = 43f
            // The transparent circle (47) is drawn slightly wider than the hole (43), leaving a
            // thin ring around the centre text.
            transparentCircleRadius = 47f
            setDrawCenterText(true)

            rotationAngle = 60f
            // enable rotation of the chart by touch
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
        }


        val legend: Legend = binding.pieChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.textColor = ContextCompat.getColor(requireContext(),ColorRes.almost_black)
        legend.setTextSize(14f)
        legend.setDrawInside(false)
        legend.xEntrySpace = 7f
        legend.yEntrySpace = 0f
        legend.yOffset = 0f

        // entry label styling
        binding.pieChart.setEntryLabelColor(Color.WHITE)
        // This overrides the earlier setUsePercentValues(true), so slices show raw counts
        // formatted through df instead of percentages.
        binding.pieChart.setUsePercentValues(false)
        binding.pieChart.setEntryLabelTextSize(10f);
        binding.pieChart.isHighlightPerTapEnabled = true

        val entries = ArrayList<PieEntry>()
        // A zero count gets no slice, so an empty category leaves no empty slice or legend entry.
        // A null count is still added, with the value 0.
        if (correct == null || correct != 0) {
            entries.add(PieEntry("Correct", correct?.toFloat() ?: 0f))
        }
        if (incorrect == null || incorrect != 0) {
            entries.add(PieEntry("Incorrect", incorrect?.toFloat() ?: 0f))
        }
        if (noattempt == null || noattempt != 0) {
            entries.add(PieEntry("Not \nAttempted", noattempt?.toFloat() ?: 0f))
        }


        val dataSet = p(entries)
        dataSet.U0()

        val colors: ArrayList<Int> = ArrayList()
        colors.add(ContextCompat.getColor(requireContext(),ColorRes.barchart_blue ))
        colors.add(ContextCompat.getColor(requireContext(),ColorRes.barchrt_red))
        colors.add(ContextCompat.getColor(requireContext(),ColorRes.grey_new666))

        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)

        dataSet.setColors(colors)

        dataSet.valueTextSize = 13f
        dataSet.valueTextColor = ContextCompat.getColor(requireContext(),ColorRes.white_white )
        dataSet.setValueTypeface(tfLight)
        dataSet.setValueFormatter(object : com.github.mikephil.charting.formatter.e() {
            // Every slice value is rendered through df.
            override fun a(value: Float): String = df.format(value.toDouble())
        })


        val data = PieData(dataSet)

        binding.pieChart.data = data
        // Entry labels are off, so slice names appear only in the legend. The label styling below
        // only takes effect if labels are turned back on.
        binding.pieChart.setDrawEntryLabels(false)
        binding.pieChart.setEntryLabelColor(ContextCompat.getColor(requireContext(),ColorRes.white_white ))
        binding.pieChart.setEntryLabelTypeface(tfLight)
        binding.pieChart.setEntryLabelTextSize(11f)

        binding.pieChart.invalidate()
    }


    private fun setupBarChart(dataBar1: ArrayList<BarEntry>, dataBar2: ArrayList<BarEntry>){
            val tfRegular: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/lato_regular.ttf")


        // The longer of the two series sets the x-axis length, so bars from neither series fall
        // outside it.
        val maxCount = max(dataBar1.size, dataBar2.size)
        binding.barChart.apply {
            description.isEnabled = false

            setDrawBorders(false)

            // scaling can now only be done on x- and y-axis separately
            setPinchZoom(false)

            setDrawBarShadow(false)
            setDrawGridBackground(false)

            setMaxVisibleValueCount(100)

        }


        val mv =
            GraphMarkerView(
                requireContext(),
                LayoutRes.item_view_graph_marker
            )


        mv.setChartView(binding.barChart) // For bounds control
        binding.barChart.marker = mv// Set the marker to the chart


        // set data
        val set1 =
            BarDataSet(dataBar1, "Accuracy")
        // Both data sets use a 40 highlight alpha with a "selected" variant of their own bar
        // colour.
        set1.setColor(ContextCompat.getColor(requireContext(),ColorRes.barchart_blue ))
        set1.setDrawValues(false)
        set1.isHighlightEnabled = true
        set1.highLightAlpha = 40
        set1.highLightColor = ContextCompat.getColor(requireContext(),ColorRes.barchart_blue_selected )


        BarDataSet(dataBar2, "Percentile")
        val set2 =
            BarDataSet(dataBar2, "Percentile")
        set2.setColor(ContextCompat.getColor(requireContext(),ColorRes.barchrt_red ))
        set2.setDrawValues(false)
        set2.isHighlightEnabled = true
        set2.highLightAlpha = 40
        set2.highLightColor = ContextCompat.getColor(requireContext(),ColorRes.barchrt_red_selected )


        // Accuracy is the first data set and Percentile the second, which fixes their order in
        // each group and in the legend.
        val data = BarData(set1, set2)
        data.setValueFormatter(com.github.mikephil.charting.formatter.d());
        data.setValueTypeface(tfRegular)

        data.notifyDataChanged()
        binding.barChart.data = data
        binding.barChart.legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            orientation = Legend.LegendOrientation.HORIZONTAL
            setDrawInside(false)
            textColor = ContextCompat.getColor(requireContext(),ColorRes.almost_black)
            typeface = tfRegular
            yOffset = 10f
            xOffset = 10f
            yEntrySpace = 10f
            textSize = 12f
        }


        binding.barChart.xAxis.apply {
            typeface = tfRegular
            // Granularity 1 keeps x-axis steps at whole units.
            granularity = 1f
            s = false
            y = true
            v = false
            u = false
          // The maximum grows with maxCount, with a fixed 0.2 added at the end.
          binding.barChart.xAxis.axisMaximum = (binding.barChart.barData.m() * maxCount+0.2F)
            position=  XAxis.XAxisPosition.BOTTOM
            j(1.8f)
            axisLineColor = ContextCompat.getColor(requireContext(),ColorRes.bar_xaxisline_color )
        }
        binding.barChart.axisLeft.apply {
            valueFormatter = com.github.mikephil.charting.formatter.d()
            setDrawGridLines(false)
            s = true
            j(2f)
            e()
            z = true
            // spaceTop 35 leaves 35% headroom above the tallest bar for the marker view.
            spaceTop = 35f
            // The left axis always starts at 0, so bar heights stay comparable.
            axisMinimum = 0f
            textColor = ContextCompat.getColor(requireContext(),ColorRes.almost_black)
        }



        binding.barChart.axisRight.isEnabled = false

        binding.barChart.description.isEnabled = false
        binding.barChart.invalidate()
    }

}
