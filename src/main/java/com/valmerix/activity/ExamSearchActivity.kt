/*
 * Lets the user search exams by text and pick one from a list. Typing and the keyboard search
 * action both restart a one-second Timer whose task calls searchExams with the current text. The
 * response replaces searchResults, the list shared with ExamSearchAdapter, or shows a no-results
 * panel. Tapping a row opens JoinNewCourseActivity2 with the exam's details when the screen was
 * opened as a first visit or from the leave flow; otherwise it returns the exam's ID, ICON and
 * TITLE to the caller and closes.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.ExamSearchAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ExamSearchActivityBinding
import com.valmerix.model.ExamSearchModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import java.util.Timer

class ExamSearchActivity : BaseActivity(), View.OnClickListener, ItemClickCallback {
    /**
     * If either flag is set, a tapped row goes to JoinNewCourseActivity2 instead of being returned
     * as a result.
     */
    private var fromLeaveActivity: Boolean = false
    private var isFirstTime: Boolean = false
    private var userCacheManager: UserCacheManager? = null
    var binding: ExamSearchActivityBinding? = null
    private lateinit var examSearchAdapter: ExamSearchAdapter

    /**
     * Passed to ExamSearchAdapter and, after each non-empty response, reassigned together with
     * examSearchAdapter.list, so both refer to one list and row positions index into it.
     */
    private var searchResults = ArrayList<ExamSearchModel>()
    private var countryCode: String = ""
    /**
     * Replaced rather than reused after each cancel, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private var searchTimer: Timer = Timer()
    // Delay after the last keystroke before a search is started
    private val searchDelayMs: Long = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamSearchActivityBinding.bind(
            layoutInflater.inflate(
                com.valmerix.R.layout.exam_search_activity,
                null,
                false
            )
        )
        setContentView(binding!!.root)

        userCacheManager = UserCacheManager(this)

        binding!!.ivBackButton.setOnClickListener(this)
        binding!!.ivSearch.setOnClickListener(this)
        binding!!.tvGoBackExplore.setOnClickListener(this)


        if (intent.hasExtra("CountryCode"))
            countryCode = intent.getStringExtra("CountryCode").toString()

        if (intent.hasExtra("is_first_time"))
            isFirstTime = intent.getBooleanExtra("is_first_time", false)

        fromLeaveActivity =
            intent.getBooleanExtra("isFromLeaveActivity", false)
        binding!!.etSearch.requestFocus()

        binding!!.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The trailing icon doubles as a clear button: it shows close while there is text
                // and search when the field is empty, and emptying the field also hides the
                // no-results panel.
                if (text!!.isNotEmpty()) {
                    binding!!.ivSearch.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ExamSearchActivity,
                            com.valmerix.R.drawable.ic_close_black_24dp
                        )
                    )
                } else {
                    binding!!.rlNoResults.visibility = View.GONE
                    binding!!.ivSearch.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ExamSearchActivity,
                            com.valmerix.R.drawable.ic_search_black
                        )
                    )
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // Each edit cancels the pending search, so typing "mat" quickly runs one search
                // 1000 ms after the last letter, not three.
                searchTimer.cancel()
                searchTimer = Timer()
                val task = SearchDebounceTask2(editable, this@ExamSearchActivity)
                searchTimer.schedule(task, searchDelayMs)
            }
        })

        binding!!.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTimer.cancel()
                searchTimer = Timer()
                // Pressing search on the keyboard also goes through the delay rather than
                // searching at once; returning false leaves the editor's default action handling
                // in place.
                val task = SearchDebounceTask2(binding!!.etSearch.text, this, )
                searchTimer.schedule(task, searchDelayMs)
            }
            false
        }

        binding!!.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        examSearchAdapter = ExamSearchAdapter(searchResults, this)
        binding!!.recyclerView.adapter = examSearchAdapter
    }

    override fun onItemClick(viewId: Int, view: View?) {
        val intent = Intent()
        // viewId is used as the row position in searchResults, so it must be within the bounds of
        // the current list.
        if (isFirstTime || fromLeaveActivity) {
            val args = Bundle()
            args.putString("catId", searchResults[viewId].id)
            args.putString("catName", searchResults[viewId].title)
            args.putString("mainCatName", "")
            args.putBoolean("isFromLeaveActivity", false)
            args.putBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP",true)
            args.putString("imageUrl", searchResults[viewId].icon)
            intent.putExtras(args)
            intent.setClass(this, JoinNewCourseActivity2::class.java)

            // JoinNewCourseActivity2 is started on top of this screen, which stays open; the
            // return skips the result branch below.
            startActivity(intent)
            return
        }
        intent.putExtra("ID", searchResults[viewId].id)
        intent.putExtra("ICON", searchResults[viewId].icon)
        intent.putExtra("TITLE", searchResults[viewId].title)
        this.setResult(RESULT_OK, intent)
        // The result branch hands ID, ICON and TITLE back to the caller that started this screen
        // for a result, then closes it with a custom slide animation.
        overridePendingTransition(
            com.valmerix.R.anim.anim_slide_out_right,
            com.valmerix.R.anim.anim_slide_in_left
        )
        finish()
    }

    override fun onClick(v: View?) {
        if(v == null)
            return
        when (v.id) {
            com.valmerix.R.id.ivBackButton -> this.finish()
            com.valmerix.R.id.ivSearch -> {
                // Clears the query and the list whenever the icon differs from a freshly loaded
                // search drawable; clearing the text also fires onTextChanged, which restores the
                // search icon and hides the no-results panel.
                if ((binding!!.ivSearch.drawable) != ContextCompat.getDrawable(
                        this,
                        com.valmerix.R.drawable.ic_search_black
                    )
                ) {
                    binding!!.etSearch.text.clear()
                    searchResults.clear()
                    examSearchAdapter.notifyDataSetChanged()
                }
            }
            com.valmerix.R.id.tvGoBackExplore -> this.finish()
        }
    }

    /**
     * Called from SearchDebounceTask2 on the timer thread. countryCode is an empty string when no
     * CountryCode extra was passed.
     */
    fun searchExams(search: String) {
        val commonParams = CommonParams.Builder()
        // Builder.put takes the value first and the key second; the token comes from
        // UserCacheManager and the search text is trimmed, so " math " is sent as "math".
        commonParams.put(userCacheManager!!.getToken(), "token")
        commonParams.put("YOUR_API_KEY", "apiKey")
        commonParams.put(search.trim(), "searchtext")
        commonParams.put(countryCode, "countryCode")
        val params = commonParams.build()
        val call = RestClient.getApi().getExamSearch(params.map)
        call.enqueue(object : ResponseResolver<ArrayList<ExamSearchModel>>(
            this,
            true, "GetExamWithText_search", params.toString()
        ) {
            override fun success(searchListData: ArrayList<ExamSearchModel>) {
                if (searchListData.size > 0) {
                    binding!!.rlNoResults.visibility = View.GONE
                    searchListData.size.toString()
                    searchResults.clear()
                    // The response list itself becomes both searchResults and the adapter's list,
                    // so later taps index the rows now shown.
                    searchResults = searchListData
                    examSearchAdapter.list = searchResults
                    examSearchAdapter.notifyDataSetChanged()

                } else {
                    searchResults.clear()
                    examSearchAdapter.notifyDataSetChanged()
                    // The query is HTML-encoded before being wrapped in bold quotes, so input like
                    // a<b is shown literally instead of being read as markup.
                    binding!!.tvNoResults.text = Html.fromHtml(
                        getString(com.valmerix.R.string.no_results_found_for) + " <b>'" + TextUtils.htmlEncode(search) + "'</b>. <br>" + getString(
                            com.valmerix.R.string.you_can_try_again
                        )
                    )

                    binding!!.rlNoResults.visibility = View.VISIBLE
                }
            }

            override fun onError(e: APIError) {

            }
        })
    }
}
