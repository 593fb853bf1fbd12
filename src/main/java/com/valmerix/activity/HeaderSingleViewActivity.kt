/*
 * onCreate reads the extras and builds HeaderContentAdapter on allDocs itself. It then loads page
 * 0 of videos when TYPE is VIDEO in any case, and of documents otherwise. Each successful load
 * appends to that same list, advances page and sets hasMoreData, so the adapter shows new items
 * after notifyDataSetChanged. A PagingScrollListener is attached to the list. The filters flip the
 * adapter's expanded flag, the chapter menu lists chapter names in a bottom sheet, and openItem
 * routes a tap by lock state and content type.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.databinding.ActivityHeaderSingleViewBinding
import com.valmerix.datamodels.ContentItem
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * All the documents or videos (TYPE DOC / VIDEO) of one course, chapter by chapter, with the
 * all / free filter, a chapter menu and paging. Extras: courseID, Title, SubTitle, TYPE,
 * isActiveSubscriptionOfCourseID.
 */
class HeaderSingleViewActivity : BaseActivity() {
    lateinit var binding: ActivityHeaderSingleViewBinding
    var analytics: FirebaseAnalytics? = null
    /**
     * Throws if it is read before onCreate sets analytics.
     */
    val firebaseAnalytics get() = analytics!!
    var userCacheManager: UserCacheManager? = null
    var courseId: String = ""
    var catId: String? = null
    var catName: String? = null
    var bundleId = 0
    var contentType: String = "DOC"
    /**
     * Handed to the adapter in onCreate, so appending here is what fills the list. Assigning a new
     * list would leave the adapter on the old one.
     */
    var allDocs: ArrayList<ContentItem>? = ArrayList()
    var adapter: HeaderContentAdapter? = null
    val layoutManager by lazy { LinearLayoutManager(this) }
    /**
     * The next page to request. It only advances after a successful load, so a failed page keeps
     * the same number for the next request.
     */
    var page = 0
    var hasMoreData = true
    var isLoading = false
    /**
     * Sent as lastSubCourseId with every page request.
     */
    var lastSubCourseId: String? = "0"
    var showAll = true
    var selectedIndex = 0
    var dialog: BottomSheetDialog? = null
    private var popupWindow: PopupWindow? = null
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.applyTheme(this)
        binding = ActivityHeaderSingleViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics = FirebaseAnalytics.getInstance(this)
        userCacheManager = UserCacheManager(this)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        catId = prefs.getString("catId", "0")
        catName = prefs.getString("catName", "")
        courseId = intent.getStringExtra("courseID") ?: ""
        contentType = intent.getStringExtra("TYPE") ?: "DOC"
        binding.tvTitle.text = intent.getStringExtra("Title") ?: ""
        binding.tvSubTitle.text = intent.getStringExtra("SubTitle") ?: ""
        // Built once with the subscription flag, so a change of subscription needs a new adapter.
        adapter = HeaderContentAdapter(this, allDocs!!, intent.getBooleanExtra("isActiveSubscriptionOfCourseID", false))
        binding.chapterList.layoutManager = layoutManager
        binding.chapterList.adapter = adapter
        binding.chapterList.addOnScrollListener(PagingScrollListener(this))
        binding.ivBack.setOnClickListener(com.valmerix.Course.ClickDispatcher4(this, 3))
        binding.tvChapterMenu.setOnClickListener(ViewClickHandler(this, 1))
        binding.freeFilter.setOnClickListener(SwitchClickListener(this, 0))
        // Shows every item again; the free side is handled by SwitchClickListener on freeFilter.
        binding.allFilter.setOnClickListener {
            binding.allFilter.isSelected = true
            binding.freeFilter.isSelected = false
            adapter!!.expanded = true
            showAll = true
            adapter!!.notifyDataSetChanged()
        }
        binding.allFilter.isSelected = true
        binding.progressBar.visibility = View.VISIBLE
        // Both start at page 0 and differ only in the endpoint they call.
        if (contentType.equals("VIDEO", true)) loadVideos(page) else loadDocs(page)
    }

    private fun params(page: Int): HashMap<String, String> {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(courseId, "courseId")
        builder.add(page, "page")
        builder.add(lastSubCourseId, "lastSubCourseId")
        return CommonParams(builder).getMap()
    }

    fun loadDocs(page: Int) = load(RestClient.getRxApiService().getCourseAllDoc(params(page)))

    fun loadVideos(page: Int) = load(RestClient.getRxApiService().getCourseAllVideos(params(page)))

    private fun load(call: io.reactivex.rxjava3.core.Observable<com.valmerix.retrofit2.CommonResponse>) {
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            val items = response.getContent() ?: ArrayList()
            allDocs!!.addAll(items)
            // Paging stops on an empty page or when isShowMore is false. For example, 10 items
            // with isShowMore false ends it.
            hasMoreData = items.isNotEmpty() && response.isShowMore()
            page++
            isLoading = false
            binding.progressBar.visibility = View.GONE
            binding.loadMoreProgress.visibility = View.GONE
            // Judged on the whole list, not on the free filter, so the empty text shows only when
            // nothing has loaded.
            binding.tvEmpty.visibility = if (allDocs!!.isEmpty()) View.VISIBLE else View.GONE
            adapter!!.notifyDataSetChanged()
        }, {
            // On failure, only the loading flag and the spinners reset; page and the list stay as
            // they were.
            isLoading = false
            binding.progressBar.visibility = View.GONE
            binding.loadMoreProgress.visibility = View.GONE
        }))
    }

    override fun onDestroy() {
        // Drops pending requests so that no callback touches the views of a destroyed screen.
        disposables.clear()
        super.onDestroy()
    }

    /** The chapter menu: the chapters of the list; a tap scrolls to the chapter. */
    fun showPopupWindow(anchor: TextView) {
        // Chapter names in first-seen order, each listed once; items without a name are skipped.
        val chapters = allDocs!!.mapNotNull { it.getSubCourseName() }.distinct()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, chapters)
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(list)
        dialog = sheet
        val callback = SwitchCallback(this, 0)
        list.setOnItemClickListener { _, view, position, _ -> callback.onItemClick(position, view) }
        sheet.setOnDismissListener(SwitchDismissListener(this, 0))
        analytics!!.logEvent("LearnScr_headerTestScr_chapters_list_view", null)
        // Showing a dialog on a finishing or destroyed activity fails, so the sheet is not shown
        // in that case.
        if (!isFinishing && !isDestroyed) sheet.show()
    }

    /** Opens an item, or the plans for a locked one. */
    fun openItem(item: ContentItem, unlocked: Boolean) {
        // A locked item goes to ActionClickListener with kind 1, and nothing is opened here.
        if (!unlocked) {
            com.valmerix.Course.ActionClickListener(this, 1).onClick(binding.root)
            return
        }
        val type = item.getContentType() ?: ""
        val bundle = Bundle()
        bundle.putLong("conId", item.getConId())
        bundle.putString("contentType", type)
        bundle.putString("cntTitle", item.getTitle())
        bundle.putString("click_src", "Header Single View")
        bundle.putString("click_src_name", "Learn Tab")
        // Types "v" and "c", in any case, open ContentDisplayActivity. Every other type, including
        // an empty one, opens DocViewerActivity.
        val target = if (type.equals("v", true) || type.equals("c", true)) ContentDisplayActivity::class.java else DocViewerActivity::class.java
        startActivity(Intent(this, target).putExtras(bundle))
    }
}
