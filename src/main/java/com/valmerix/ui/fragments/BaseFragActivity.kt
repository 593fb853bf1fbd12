package com.valmerix.ui.fragments

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.valmerix.activity.BaseActivity
import com.valmerix.databinding.ActivityBaseFragBinding
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.model.FilterCat
import com.valmerix.ui.AnalysisFragNewKot

/**
 * Holds the learning-analysis fragment. The time and category sheets post the chosen filter here,
 * and the fragment posts the user's enrolled courses for the category sheet.
 */
class BaseFragActivity : BaseActivity() {
    lateinit var binding: ActivityBaseFragBinding
    val filterTimeLiveData = MutableLiveData<Int>()
    val filterCategoryLiveData = MutableLiveData<FilterCat>()
    val enrolledCourseLiveData = MutableLiveData<CourseDictionary>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseFragBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            val fragment = AnalysisFragNewKot()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, fragment).commit()
        }
    }
}
