/*
 * Creates the learn tab: it inflates subcours_content, logs a view event through the
 * activity-scoped course view model and fills the layout's ComposeView with renderViewedToggle,
 * passing 2, the inflater and the view model, inside a MaterialTheme.
 */
package com.valmerix.Course.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmerix.Course.CourseViewModeln
import com.valmerix.Course.ui.renderViewedToggle
import com.valmerix.R
import java.util.Objects

class LearnTabFragment : Fragment() {

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.subcours_content, container, false)
        // Scoped to the activity, so this tab shares the view model, and its state, with the other
        // course tabs.
        val viewModel = ViewModelProvider(requireActivity())[CourseViewModeln::class.java]
        viewModel.firebaseAnalytics.logEvent("SubCourseScr_LearnTab_view", null)
        Objects.toString(viewModel.currentTab)

        val composable = view.findViewById<ComposeView>(R.id.compose_view_content)
        composable.setContent {
            // MaterialTheme gives the composed content default colours, typography and shapes; the
            // sibling tabs compose without it.
            MaterialTheme {
                // Content is shown without the overscroll effect
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    renderViewedToggle(2, inflater, viewModel)
                }
            }
        }
        return view
    }
}
