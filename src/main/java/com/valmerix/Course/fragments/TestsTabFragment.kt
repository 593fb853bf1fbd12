/*
 * Creates the tests tab: it inflates subcours_content, logs a view event through the
 * activity-scoped course view model and fills the layout's ComposeView with renderPracticeSection,
 * passing 3, the inflater and the view model.
 */
package com.valmerix.Course.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmerix.Course.CourseViewModeln
import com.valmerix.Course.ui.renderPracticeSection
import com.valmerix.R
import java.util.Objects

class TestsTabFragment : Fragment() {

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.subcours_content, container, false)
        // Shared with the other tabs because the provider is keyed on the activity, not on this
        // fragment.
        val viewModel = ViewModelProvider(requireActivity())[CourseViewModeln::class.java]
        // Logged on every onCreateView, so returning to the tab after its view was destroyed logs
        // the event again.
        viewModel.firebaseAnalytics.logEvent("SubCourseScr_testsTab_view", null)
        Objects.toString(viewModel.currentTab)

        val composable = view.findViewById<ComposeView>(R.id.compose_view_content)
        composable.setContent {
            // Content is shown without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                renderPracticeSection(3, inflater, viewModel)
            }
        }
        return view
    }
}
