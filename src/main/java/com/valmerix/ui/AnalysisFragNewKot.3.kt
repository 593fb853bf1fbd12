package com.valmerix.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.valmerix.R
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.datamodels.Test
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.ui.fragments.BaseFragActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.github.mikephil.charting.data.Entry
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Stops code shrinking from removing or renaming this fragment class.
 */
@Keep
class AnalysisFragNewKot : BaseFragment() {
    /**
     * Keeps at most two decimals and drops trailing zeros: 72.456 becomes "72.46" and 72.0 becomes
     * "72".
     */
    private val df2 = DecimalFormat("#.##")
    private lateinit var userCacheManager: UserCacheManager
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = null
    private var testArrayListReversed: ArrayList<Test>? = null
    private var test: ArrayList<Any>? = null
    private var isFromMyAnalysis: Boolean? = null

    private fun setupWaveChart(dataArrayList: ArrayList<Entry?>?) {
        val mv = GraphMarkerView2(requireContext(), R.layout.item_view_graph_marker)
        mv.chartView = binding.lineChart
        binding.lineChart.marker = mv

        // This one typeface is shared by the legend and by every axis label below.
        val font = Typeface.createFromAsset(requireContext().assets, "fonts/lato_regular.ttf")

        binding.lineChart.isDragEnabled = true
        binding.lineChart.setScaleEnabled(true)
        val set = com.github.mikephil.charting.data.m(dataArrayList)

        set.N0(androidx.core.content.a.b(requireContext(), R.color.barchart_blue))
        set.C = com.github.mikephil.charting.data.m.a.CUBIC_BEZIER
        set.X0()
        set.B = true
        set.J = true
        set.U0()
        set.W0()

        set.E = androidx.core.content.a.b(requireContext(), R.color.barchrt_red)
        set.V0(androidx.core.content.a.b(requireContext(), R.color.barchrt_red))
        set.O0(androidx.core.content.a.b(requireContext(), R.color.pure_black))
        set.P0(10f)
        set.k_3 = false
        set.g = font
        set.y = R.color.barchrt_red
        set.z = 15
        set.v = false
        set.w = false
        // fill down to the left axis minimum
        set.I = com.github.mikephil.charting.formatter.IFillFormatter { dataSet, dataProvider ->
            binding.lineChart.axisLeft.F
        }
        set.c0(object : com.github.mikephil.charting.formatter.e() {
            // Point value labels use the same two-decimal format as df2, so 85.50 is drawn as
            // "85.5".
            override fun a(value: Float): String {
                return df2.format(value.toDouble())
            }
        })

        val leg = binding.lineChart.legend
        leg.f_3 = androidx.core.content.a.b(requireContext(), R.color.almost_black)
        leg.r = 10f
        leg.d_3 = font

        val ll = com.github.mikephil.charting.components.g()
        ll.c()
        ll.i_3 = androidx.core.content.a.b(requireContext(), R.color.grey_new_1)
        ll.l = com.github.mikephil.charting.components.g.a.RIGHT_BOTTOM
        binding.lineChart.axisLeft.c(ll)

        binding.lineChart.xAxis.s = false
        binding.lineChart.xAxis.j(1f)
        binding.lineChart.xAxis.J = com.github.mikephil.charting.components.h.a.BOTTOM_INSIDE
        binding.lineChart.xAxis.u = false
        binding.lineChart.xAxis.a(10f)
        binding.lineChart.xAxis.d_3 = font
        binding.lineChart.xAxis.t = false
        binding.lineChart.xAxis.j = androidx.core.content.a.b(requireContext(), R.color.grey_new_1)

        binding.lineChart.axisLeft.K = -2f
        binding.lineChart.axisLeft.t = true
        binding.lineChart.axisLeft.u = true
        binding.lineChart.axisLeft.k(110f)
        binding.lineChart.axisLeft.l(-5f)
        binding.lineChart.axisLeft.s = true
        binding.lineChart.axisLeft.L = com.github.mikephil.charting.components.i.b.OUTSIDE_CHART
        binding.lineChart.axisLeft.j = R.color.grey_new_1
        binding.lineChart.axisLeft.j(1f)
        binding.lineChart.axisLeft.d_3 = font
        binding.lineChart.axisLeft.f_3 =
            androidx.core.content.a.b(requireContext(), R.color.almost_black)


        // create a data object with the data sets
        val data = com.github.mikephil.charting.data.l(set)

        binding.lineChart.axisRight.d_3 = font
        binding.lineChart.axisRight.f_3 =
            androidx.core.content.a.b(requireContext(), R.color.almost_black)
        binding.lineChart.axisRight.a_4 = false
        binding.lineChart.setDrawGridBackground(false)

        // disable description text
        binding.lineChart.description.a_4 = false

        // set data
        binding.lineChart.data = data

        // don't forget to refresh the drawing
        binding.lineChart.invalidate()
    }






    /**
     * Main content stays hidden while the shimmer runs, and a quote is shown in its place.
     */
    private fun startShimmerHideView() {
        binding.llMainCOntent.visibility = GONE
        binding.shimmerVIew2.tvQuote.text = CommonUtil.QuotesString(requireContext())
        CommonUtil.startShimmer(binding.shimmerVIew2.shimmerFrameLayout as com.facebook.shimmer.ShimmerFrameLayout)
    }

    /**
     * Used when there is nothing to show, so the top bar and parent container are hidden along
     * with the content.
     */
    private fun stopShimmerAndHideVIews() {
        CommonUtil.stopShimmer(binding.shimmerVIew2.shimmerFrameLayout as com.facebook.shimmer.ShimmerFrameLayout)
        binding.llMainCOntent.visibility = GONE
        binding.viewTop.visibility = GONE
        binding.parent.visibility = GONE
    }

    /**
     * buttonCase 7, 30 and 1 pick a day-range message, and every other value uses the generic
     * string. Case 111 swaps in the no-activity state and hides the filters and header. Case 11
     * only hides the empty state and leaves the other views as they are.
     */
    private fun showNoDataView(noTestAttempted: Boolean, buttonCase: Int) {
        val str: String
        when (buttonCase) {
            7 -> str = userCacheManager.getUserFirstName() + ", You have not attempted any tests in the last 7 days"
            30 -> str =
                userCacheManager.getUserFirstName() + ", You have not attempted any tests in the last 30 days"
            1 -> str = userCacheManager.getUserFirstName() + ", You have not attempted any tests yesterday"
            0 -> str =
                (userCacheManager.getUserFirstName() + ", " + getString(R.string.you_have_not_attempted_any_test))

            else -> str =
                (userCacheManager.getUserFirstName() + ", " + getString(R.string.you_have_not_attempted_any_test))
        }
        if (noTestAttempted) {
            binding.llMainCOntent.hide()
            binding.viewTop.hide()
            binding.clwatchVideo2.show()
            binding.nodataView.root.show()
            if (buttonCase == 111) {
                binding.horizotalFIlterParent.hide()
                binding.parent.hide()
                binding.tvReportHeader.hide()
                binding.imageView3.hide()
                binding.allAnalysis.hide()
                (binding.nodataView.ivEmptyState as ImageView).setImageResource(R.drawable.ic_emptystate)
                (binding.nodataView.tvMessage as TextView).text = "You don’t have enough activity to generate analysis"
                binding.nodataView.tvButton.text = "Continue Learning"
            } else {
                binding.parent.show()
                binding.allAnalysis.show()
                (binding.nodataView.ivEmptyState as ImageView).setImageResource(R.drawable.ic_test)
                (binding.nodataView.tvMessage as TextView).text = str
                binding.nodataView.tvButton.text = getString(R.string.attempt_a_test)
            }
            // The button is made invisible, not gone, so it keeps its space in the layout while
            // its listener stays attached.
            binding.nodataView.tvButton.invisible()
            binding.nodataView.tvButton.setOnClickListener { view ->
                onNoDataButtonClick(
                    buttonCase,
                    view
                )
            }
        } else {
            binding.clwatchVideo2.hide()
            if (buttonCase == 11) binding.nodataView.root.hide()
            else {
                binding.nodataView.root.hide()
                binding.parent.show()
                binding.viewTop.invisible()
                binding.llMainCOntent.show()
            }
        }
    }

    /**
     * Case 111 finishes the host. The cast depends on isFromMyAnalysis (null counts as false), so
     * the host must be a RecommendedTestActivity when it is true and a BaseFragActivity otherwise,
     * or a ClassCastException is thrown. Any other case opens the unattempted-test list.
     */
    private fun onNoDataButtonClick(buttonCase: Int, view: View) {
        if (buttonCase == 111) {
            // A null flag takes the same path as false.
            if (isFromMyAnalysis == null || !isFromMyAnalysis!!) {
                (activity as BaseFragActivity).finish()
            }
            else{
                (activity as RecommendedTestActivity).finish()
            }
        } else {
            try {
                startActivity(Intent(requireContext(), UnAttemptedTestActivity::class.java))
            } catch (e: ActivityNotFoundException) {
                // A missing activity is only logged, so the tap does nothing.
                e.printStackTrace()
            }
        }
    }

    /**
     * Counterpart of startShimmerHideView: the shimmer stops and both the tab list and the main
     * content become visible.
     */
    private fun stopShimmerAndShowView() {
        CommonUtil.stopShimmer(binding.shimmerVIew2.shimmerFrameLayout as com.facebook.shimmer.ShimmerFrameLayout)
        binding.tabAnaylContent.visibility = VISIBLE
        binding.llMainCOntent.visibility = VISIBLE
    }


    /**
     * Scans tests in list order and returns the first title whose accuracy (type 1) or percentile
     * (type 2) converted to Float exactly equals Pos, so tests that share a value all resolve to
     * the first one's title. Any other type, or no match, gives an empty string.
     * testArrayListReversed must be set before this is called.
     */
    fun getTitle(Pos: Float, type: Int): String? {
        var i = 0
        while (i < testArrayListReversed!!.size) {
            when (type) {
                1 -> if (Pos == testArrayListReversed!![i].accuracy.toFloat()) return testArrayListReversed!![i].title
                2 -> if (Pos == testArrayListReversed!![i].percentile.toFloat()) return testArrayListReversed!![i].title
                else -> {}
            }
            i++
        }
        return ""
    }

    /**
     * Both checks can fire for the same Pos: with 10 items and Pos 6, a scroll to 8 is requested
     * first and then a scroll to 3. When mResponseList is null, the second check compares against
     * 0.
     */
    fun highlightPosition(Pos: Int) {
        if (Pos >= 3) {
            if (true) Log.d("AnalysisActivity", "highlightPosition: ---->4")
            val layoutManager = binding.tabAnaylContent.layoutManager
            layoutManager?.smoothScrollToPosition(binding.tabAnaylContent, null, Pos + 2)
        }
        if (Pos == (if (mResponseList != null) mResponseList!!.size - 4 else 0)) {
            val layoutManager = binding.tabAnaylContent.layoutManager
            layoutManager?.smoothScrollToPosition(binding.tabAnaylContent, null, Pos - 3)
        }
    }

    companion object

}
