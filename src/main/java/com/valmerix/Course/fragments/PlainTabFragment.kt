/*
 * Creates a tab that inflates subcours_content and fills its ComposeView with
 * renderCourseSections, given only the activity-scoped course view model; unlike the sibling tabs
 * it logs no analytics event and passes no index or inflater.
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
import com.valmerix.Course.ui.renderCourseSections
import com.valmerix.R
import com.valmerix.constant.AppConstants
import java.util.Objects

class PlainTabFragment : Fragment() {

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.subcours_content, container, false)
        // Keyed on the host activity, so the instance and its state are shared with the other
        // tabs; requireActivity throws if the fragment is detached.
        val viewModel = ViewModelProvider(requireActivity())[CourseViewModeln::class.java]
        Objects.toString(viewModel.currentTab)

        // The layout must contain compose_view_content; otherwise the lookup yields null and
        // setContent fails.
        val composable = view.findViewById<ComposeView>(R.id.compose_view_content)
        composable.setContent {
            // Content is shown without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                renderCourseSections(viewModel)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values read here are not used further
        System.currentTimeMillis()
        AppConstants.timeEl
    }
}
