package com.valmerix.analysis;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;
import com.valmerix.ui.AnalysisFragNewKot;
import com.valmerix.ui.fragments.AnalysisBottomSheetFragment;
import com.valmerix.ui.fragments.BaseFragActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;

/**
 * The learning analysis of a user with attempted tests: the counts, accuracy, rank and
 * percentile from the stand-in, the accuracy pie chart and charts, and the time filter's 7 days, which
 * take in every course and hold none of her (older) tests. From the start: home's Profile tab, its
 * analysis page's "Detailed analysis" tap (AnalysisFragment.onClick).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalysisTest extends AppTest {
    /** The counts come from the seed's attempts: tests of other classes may have added some. */
    @Before
    public void seedState() {
        StubServer.reset();
    }

    /** Opened as its only caller opens it: the profile's analysis tab, "Detailed analysis". */
    static AnalysisFragNewKot open(String login) throws Exception {
        signIn(login);
        com.valmerix.fragment.ProfileFragment profile = ProfileAnalysisTest.profileFromStart();
        androidx.fragment.app.FragmentActivity host = profile.requireActivity();
        com.valmerix.fragment.AnalysisFragment tab = ProfileAnalysisTest.page(profile, 0);
        tab.binding.tvDetailAnalysis.performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(BaseFragActivity.class.getName(), next.getComponent().getClassName());
        BaseFragActivity screen = Robolectric.buildActivity(BaseFragActivity.class, next).setup().get();
        AnalysisFragNewKot fragment = (AnalysisFragNewKot) screen.getSupportFragmentManager().getFragments().get(0);
        return fragment;
    }

    @Test
    public void analysisShowsStatsAndCharts() throws Exception {
        AnalysisFragNewKot analysis = open("meera@example.com");
        waitUntil(() -> analysis.binding.tvTestCount.getText().length() > 0, "the activity counts");
        assertEquals("2", analysis.binding.tvTestCount.getText().toString());
        waitUntil(() -> analysis.binding.tvRank.getText().length() > 0, "the analysis");
        assertTrue(analysis.binding.tvAccuracy.getText().toString().endsWith("% "));
        assertNotNull(analysis.binding.pieChart.getData());
        assertEquals(View.VISIBLE, analysis.binding.cvPieChartParent.getVisibility());
        waitUntil(() -> analysis.binding.lineChart.getData() != null, "the charts");
        assertNotNull(analysis.binding.barChart.getData());

        // The time filter: 7 days asks for the statistics of all her courses in that period.
        analysis.binding.timeFilter.performClick();
        waitUntil(() -> analysis.getChildFragmentManager().findFragmentByTag(null) != null
                || !analysis.getChildFragmentManager().getFragments().isEmpty(), "the time filter sheet");
        AnalysisBottomSheetFragment sheet = (AnalysisBottomSheetFragment) analysis.getChildFragmentManager().getFragments().get(0);
        waitUntil(() -> sheet.getView() != null, "the sheet's options");
        sheet.getView().findViewById(R.id.tvSevenDays).performClick();
        waitUntil(() -> "7 days".contentEquals(analysis.binding.tvAllTime.getText())
                && analysis.binding.nodataView.getRoot().getVisibility() == View.VISIBLE, "the 7-day statistics");
        assertEquals("Meera, You have not attempted any tests in the last 7 days", analysis.binding.nodataView.tvMessage.getText().toString());
    }

    /** Tapping an accuracy bar reads a recent test with empty accuracy ahead of it as 0, as the chart does, and names the tapped test. */
    @Test
    public void barTapPastAnEmptyAccuracyNamesTheTest() throws Exception {
        AnalysisFragNewKot analysis = open("meera@example.com");
        com.github.mikephil.charting.charts.BarChart chart = analysis.binding.barChart;
        waitUntil(() -> chart.getData() != null, "the charts");
        java.lang.reflect.Field field = AnalysisFragNewKot.class.getDeclaredField("testArrayListReversed");
        field.setAccessible(true);
        java.util.List<com.valmerix.datamodels.Test> tests = (java.util.List<com.valmerix.datamodels.Test>) field.get(analysis);
        String tapped = tests.get(0).getTitle();
        tests.add(0, new com.google.gson.Gson().fromJson("{\"title\":\"New\",\"accuracy\":\"\",\"percentile\":\"\"}", com.valmerix.datamodels.Test.class));
        chart.highlightValue(new com.github.mikephil.charting.highlight.Highlight(1f, 0f, 0));
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(tapped, ((android.widget.TextView) ((View) chart.getMarker()).findViewById(R.id.tvMainTitle)).getText().toString());
    }

    @Test
    public void userWithoutActivityGetsTheNoDataView() throws Exception {
        AnalysisFragNewKot analysis = open("asha@example.com");
        waitUntil(() -> analysis.binding.nodataView.getRoot().getVisibility() == View.VISIBLE, "the no-data view");
        assertEquals("Continue Learning", analysis.binding.nodataView.tvButton.getText().toString());
    }
}
