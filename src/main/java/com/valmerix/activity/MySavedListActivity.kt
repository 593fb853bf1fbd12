package com.valmerix.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.SavedDocVidListAdapter
import com.valmerix.databinding.ActivityMySavedListBinding
import com.valmerix.databinding.RecyclerContainerBinding
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.Question
import com.valmerix.model.SaveDoubtList
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable

/**
 * My saved list: the saved documents and videos (four first, "view all" for the rest), the saved
 * doubts, the questions marked for review and the practice of incorrect questions.
 */
class MySavedListActivity : BaseActivity() {
    lateinit var binding: ActivityMySavedListBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var sharedPreferences: SharedPreferences
    var userCacheManager: UserCacheManager? = null
    var questionList: ArrayList<Question> = ArrayList()
    var doubtList: ArrayList<SaveDoubtList> = ArrayList()
    var displayedItems: ArrayList<FeedItem>? = ArrayList()
    var remainingItems: ArrayList<FeedItem>? = ArrayList()
    var savedListAdapter: SavedDocVidListAdapter? = null
    var practiceBinding: RecyclerContainerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.applyTheme(this)
        binding = ActivityMySavedListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        userCacheManager = UserCacheManager(this)
        firebaseAnalytics.logEvent("MySavedlist_view", null)

        binding.ivBack.setOnClickListener { finish() }
        binding.rvSavedList.layoutManager = LinearLayoutManager(this)
        savedListAdapter = SavedDocVidListAdapter(this, displayedItems, binding.rvSavedList)
        binding.rvSavedList.adapter = savedListAdapter
        binding.viewAllButton.setOnClickListener(ActionClickListener(this, 0))
        binding.incorrectQuestionsView.setOnClickListener(ActivityClickListener2(this, 1))
        binding.tvViewAllRevision.setOnClickListener(com.valmerix.Course.MultiActionClickListener(this, 1))
        binding.tvPerMonthPricing.setOnClickListener(ClickActionListener(this, 1))
        binding.cvSavedDoubts.setOnClickListener {
            startActivity(Intent(this, SavedDocVideoActivity::class.java).putExtra("TYPE", "DOUBT").putExtra("LIST", doubtList as Serializable))
        }
        binding.cvMarkedForReview.setOnClickListener {
            firebaseAnalytics.logEvent("MySavedlist_marked_review_click", null)
            startActivity(CommonUtil.screenIntent(this, "activity.MarkedForReviewActivity"))
        }
        load()
    }

    fun getDefaultPreferences(): SharedPreferences = sharedPreferences

    fun getSharedPrefs(): SharedPreferences = sharedPreferences

    private fun params(): CommonParams {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        return CommonParams(builder)
    }

    private fun load() {
        var params = params()
        RestClient.getApiService().getMarkedForReviewQuestions(params.getMap()).enqueue(MarkedForReviewResolver2(this, params.toString()))
        params = params()
        RestClient.getApiService().getSavedDoubts(params.getMap()).enqueue(SavedDoubtsResolver(this, params.toString()))
        params = params()
        RestClient.getApiService().getInCorrectQuesCount(params.getMap()).enqueue(InCorrectQuesCountResolver(this, params.toString()))
        params = params()
        RestClient.getApiService().getDocAndVideoSavedContent(params.getMap())
            .enqueue(object : ResponseResolver<ArrayList<FeedItem>?>(this, "SavedList_ContentOnly", params.toString()) {
                override fun success(items: ArrayList<FeedItem>?) {
                    val all = items ?: ArrayList()
                    displayedItems!!.clear()
                    displayedItems!!.addAll(all.take(4))
                    remainingItems!!.clear()
                    remainingItems!!.addAll(all.drop(4))
                    savedListAdapter?.notifyDataSetChanged()
                    binding.tvSavedCount.text = all.size.toString()
                    binding.viewAllButton.visibility = if (remainingItems!!.isEmpty()) View.GONE else View.VISIBLE
                    binding.tvEmpty.visibility = if (all.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }
}
