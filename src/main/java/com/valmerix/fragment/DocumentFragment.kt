/*
 * onCreateView turns the "course_content" JSON into documentList with Gson and puts it in a
 * SubCourseTestAdapter. A missing argument, JSON null or malformed text each leave an empty list
 * instead of failing. A tap reads the tapped row from the adapter's own items and passes its conId
 * to DocViewerActivity. Only the not-viewed chip gets a click handler here.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.adapter.SubCourseTestAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.FragmentDocumentBinding
import com.valmerix.datamodels.CourseContent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The older sub-course documents tab (the current one is built in Compose): the course's document
 * rows from the "course_content" argument (JSON), with the viewed / not-viewed filter chips whose
 * handler is MultiActionClickListener 3. A tapped row opens in DocViewerActivity.
 */
class DocumentFragment : Fragment() {
    lateinit var binding: FragmentDocumentBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var documentAdapter: SubCourseTestAdapter
    var documentList: ArrayList<CourseContent> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDocumentBinding.inflate(inflater, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        documentList = try {
            // A missing argument is parsed as "[]". For JSON null, Gson returns null and the elvis
            // falls back to an empty list.
            Gson().fromJson(arguments?.getString("course_content") ?: "[]",
                object : TypeToken<ArrayList<CourseContent>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
        documentAdapter = SubCourseTestAdapter(false, requireActivity(), documentList, object : ItemClickCallback {
            override fun onItemClick(position: Int, view: View) {
                // The callback reads documentAdapter, which is assigned before any row can be
                // tapped. It uses the adapter's items rather than documentList, so the position is
                // looked up in the list currently shown.
                val item = documentAdapter.items[position]
                startActivity(Intent(requireActivity(), DocViewerActivity::class.java).putExtra("conId", item.getConId()))
            }
        })
        binding.rvDocuments.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.rvDocuments.setAdapter(documentAdapter)
        // Code 3 picks the not-viewed filter action in MultiActionClickListener.
        binding.tvNotViewed.setOnClickListener(MultiActionClickListener(this, 3))
        return binding.root
    }
}
