/*
 * Builds the Docs tab page. It inflates a layout that hosts a ComposeView and fills that view with
 * the shared viewed / not-viewed content list for tab type 1.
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
import com.valmerix.Course.ui.renderViewedToggle
import com.valmerix.R

/** The Docs tab: the sub-course's documents with the Viewed / Not Viewed chips (tab value 1). */
class DocsFragment : Fragment() {

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.subcours_content, container, false)
        // The view model is scoped to the host activity, so this tab shares one instance with the
        // activity and its other tab fragments instead of holding its own state.
        val viewModel = ViewModelProvider(requireActivity())[CourseViewModeln::class.java]
        viewModel.firebaseAnalytics.logEvent("SubCourseScr_docsTab_view", null)
        view.findViewById<ComposeView>(R.id.compose_view_content).setContent {
            // Providing null for the overscroll configuration turns off the overscroll glow or
            // stretch inside this list.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                renderViewedToggle(1, inflater, viewModel)
            }
        }
        return view
    }
}
