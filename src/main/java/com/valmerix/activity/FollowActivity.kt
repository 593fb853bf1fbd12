/*
 * Lists the followers or followed users of a given user and opens a tapped user's profile.
 * onCreate sets the titles from api_type and posts one getFollowList request. Its success callback
 * refills users and builds the list adapter from their full names in the same order, so list
 * positions and users indexes match.
 */
package com.valmerix.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.valmerix.databinding.ActivityFollowBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CourseNavigator
import com.valmerix.util.UserCacheManager

/**
 * The followers ("api_type" 1) or the followed users (2) of the user in "userid". A tap opens that
 * user's profile.
 */
class FollowActivity : BaseActivity() {
    lateinit var binding: ActivityFollowBinding
    val users = ArrayList<UserProfile>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFollowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Any value other than 2, including a missing extra, shows the followers texts.
        val apiType = intent.getIntExtra("api_type", 1)
        binding.toolbar.tvTitle.text = if (apiType == 2) "Following" else "Followers"
        binding.toolbar.ivBack.visibility = View.VISIBLE
        binding.toolbar.ivBack.setOnClickListener { finish() }
        // Positions index users, which holds the same entries in the same order as the adapter
        // built in success.
        binding.lvUsers.setOnItemClickListener { _, _, position, _ -> CourseNavigator.openUserProfile(this, users[position].getUserId()) }
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(UserCacheManager(this).getToken(), "token")
        // A missing userid extra goes to the builder as null.
        builder.add(intent.getStringExtra("userid"), "userid")
        builder.add(apiType, "api_type")
        val params = CommonParams(builder)
        RestClient.getApi().getFollowList(params.getMap()).enqueue(object : ResponseResolver<ArrayList<UserProfile>>(this, "getFollowList", params.toString()) {
            override fun success(data: ArrayList<UserProfile>?) {
                users.clear()
                // A null body counts as no users, so the list is empty and the empty text is
                // shown.
                if (data != null) users.addAll(data)
                binding.tvEmpty.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
                binding.tvEmpty.text = if (apiType == 2) "Not following anyone yet" else "No followers yet"
                binding.lvUsers.adapter = ArrayAdapter(this@FollowActivity, android.R.layout.simple_list_item_1, users.map { it.getFullName() })
            }
        })
    }
}
