package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.valmerix.adapter.ResultQuestionAdapter
import com.valmerix.databinding.FragmentProfileBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/**
 * The user's own profile: the name and the tabs, the first one the learning analysis
 * (AnalysisFragment). reload rebuilds the tabs and asks for the profile again.
 */
class ProfileFragment : Fragment() {
    lateinit var viewBinding: FragmentProfileBinding
    lateinit var viewPager: ViewPager
    @JvmField val userInfo = MutableLiveData<UserProfile>()
    var reloadKey = 0

    /** Tab fragments after the analysis, by class name, in page order. */
    private val tabs = listOf(
        "com.valmerix.fragment.UserQuestionsFragment" to "Questions",
        "com.valmerix.fragment.MyAnswerFragment" to "Answers",
        "com.valmerix.fragment.ProfileDocVideoFragment" to "Docs & Videos",
        "com.valmerix.fragment.MyUpvotesFragment" to "Upvotes"
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentProfileBinding.inflate(inflater, container, false)
        viewPager = viewBinding.pagerView
        reload(reloadKey)
        return viewBinding.root
    }

    fun reload(key: Int) {
        reloadKey = key + 1
        val adapter = ResultQuestionAdapter(childFragmentManager)
        adapter.addFragment(AnalysisFragment().apply { arguments = this@ProfileFragment.arguments }, "Analysis")
        for ((name, title) in tabs) {
            // A tab whose screen is not part of this build is left out.
            try {
                adapter.addFragment(childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, name), title)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewPager.adapter = adapter
        viewBinding.tabs.setupWithViewPager(viewPager)
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(UserCacheManager(requireActivity()).getToken(), "token")
        val params = CommonParams(builder)
        RestClient.getApi().getUserInfo(params.getMap()).enqueue(UserInfoResolver2(this, requireActivity(), params.toString()))
    }

    fun showUserInfo() {
        viewBinding.tvName.text = userInfo.value?.getFullName()
    }
}
