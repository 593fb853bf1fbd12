/*
 * Creates a course tab whose view is the subcours_content layout, with its ComposeView filled by
 * renderCourseItems, passing 0, the inflater and the course view model; it logs an analytics view
 * event each time the view is created.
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
import androidx.lifecycle.ViewModelProvider
import com.valmerix.Course.CourseViewModeln
import com.valmerix.Course.ui.renderCourseItems
import com.valmerix.R
import com.valmerix.constant.AppConstants
import java.util.Objects

class AllTabFragment : BaseCourseFragment() {

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.subcours_content, container, false)
        // Keyed on the host activity, so every tab fragment here gets the same CourseViewModeln
        // instance; requireActivity throws if the fragment is not attached.
        val viewModel = ViewModelProvider(requireActivity())[CourseViewModeln::class.java]
        viewModel.firebaseAnalytics.logEvent("SubCourseScr_allTab_view", null)
        Objects.toString(viewModel.currentTab)

        val composable = view.findViewById<ComposeView>(R.id.compose_view_content)
        // The lambda is stored and composed once the ComposeView is attached to a window.
        composable.setContent {
            // Content is shown without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                renderCourseItems(0, inflater, viewModel)
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Values read here are not used further
        System.currentTimeMillis()
        AppConstants.timeEl
        System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            System.currentTimeMillis()
            AppConstants.timeEl
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
