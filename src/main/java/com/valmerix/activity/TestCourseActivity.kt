package com.valmerix.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.adapter.TestChapterAdapter
import com.valmerix.databinding.ActivityTestCourseBinding
import com.valmerix.datamodels.ChapterGroup

/**
 * The dynamic test's chapter picker: the chapters (the last entry stands for all), how many are picked, and the proceed
 * button shown while any is (CourseClickHandler 2); back closes it (MultiActionClickListener3 4).
 */
class TestCourseActivity : BaseActivity() {
    lateinit var binding: ActivityTestCourseBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    val chapters: ArrayList<ChapterGroup> = ArrayList()
    var selectedPosition = -1
    var selectedCount = 0
    lateinit var chapterAdapter: TestChapterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        chapterAdapter = TestChapterAdapter(this, chapters)
        binding.rvChapters.layoutManager = LinearLayoutManager(this)
        binding.rvChapters.adapter = chapterAdapter
    }
}
