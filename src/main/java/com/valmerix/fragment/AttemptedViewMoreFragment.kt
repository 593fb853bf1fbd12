/*
 * Shows a vertical list of tests in a RecyclerView through PracticeTestAdapter, with a view-more
 * link handled by ViewMoreClickListener and list callbacks routed through CallbackDispatcher.
 * onCreateView builds everything each time the view is created. It reads premium status from
 * UserCacheManager, builds the adapter over the stored tests list, records the list size as the
 * total count and posts a deferred action on the RecyclerView. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.CallbackDispatcher
import com.valmerix.activity.ViewMoreClickListener
import com.valmerix.adapter.PracticeTestAdapter
import com.valmerix.databinding.AttemptedViewMoreBinding
import com.valmerix.datamodels.Test
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.MyActivityViewModel
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The list passed in is stored by reference, not copied, and the adapter is built on that same
 * list.
 * The defaults give the no-argument constructor that the system re-creates the fragment with
 * (after a rotation or a process restore); it then starts with an empty list.
 */
class AttemptedViewMoreFragment(val attemptFilter: Int = 0, tests: ArrayList<Test> = ArrayList()) :
    BaseFragment() {
    /**
     * Nullable because onDestroyView clears it; the !! uses in onCreateView rely on it being
     * assigned a few lines earlier in the same call.
     */
    var binding: AttemptedViewMoreBinding? = null
    override val viewModel: MyActivityViewModel by viewModels()
    lateinit var adapter: PracticeTestAdapter
    var selectedPosition: Int = 0
    var userCacheManager: UserCacheManager? = null
    var tests: ArrayList<Test> = ArrayList()
    /**
     * Set from tests.size in onCreateView, so it holds the size at the last view creation and does
     * not follow later changes to the list.
     */
    var totalTestCount: Int = 0
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Re-read from UserCacheManager on every onCreateView, before the adapter is built.
     */
    var isPremiumUser: Boolean = false

    init {
        this.tests = tests
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bind = AttemptedViewMoreBinding.inflate(inflater, container, false)
        binding = bind
        userCacheManager = UserCacheManager(requireActivity())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        PreferenceManager.getDefaultSharedPreferences(requireActivity())
        isPremiumUser = userCacheManager!!.isPremium()
        bind.tvViewMoreOthers.setOnClickListener(ViewMoreClickListener(this, 2))
        // Forced visible here, so the link shows regardless of its default visibility in the
        // layout.
        binding!!.tvViewMoreOthers.setVisibility(View.VISIBLE)
        // Uses requireActivity(), so it throws if the fragment is not attached. The adapter works
        // on the same tests list the fragment holds.
        adapter = PracticeTestAdapter(
            requireActivity(), tests, 0,
            CallbackDispatcher(this)
        )
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        binding!!.rvAttemptTest.setLayoutManager(linearLayoutManager)
        binding!!.rvAttemptTest.setItemAnimator(DefaultItemAnimator())
        // Set before setAdapter so the adapter already has the count when rows are first bound;
        // for example, 5 tests gives totalCount 5.
        adapter.totalCount = tests.size
        binding!!.rvAttemptTest.setAdapter(adapter)
        this.totalTestCount = tests.size
        // The posted runnable runs later on the UI thread, not during onCreateView.
        binding!!.rvAttemptTest.post(androidx.activity.e(this, 4))
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is dropped; the adapter field keeps its old instance until the next
        // onCreateView replaces it.
        binding = null
    }
}
