/*
 * Each public loader pairs a cache key with a Gson target type and a LiveData, and all of them
 * funnel into the private generic load. The load reads the JSON on a background executor and posts
 * the parsed value, or null, to that LiveData. Several public fields are second names for the same
 * LiveData object, so observers of either name receive the same posts. The executor lives in the
 * companion object, so every instance's loads share one worker thread and run one at a time in the
 * order they were submitted.
 */
package com.valmerix.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmerix.datamodels.BannerItem
import com.valmerix.datamodels.Checklist
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.ExploreCategoriesResponse
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.ViewedContent
import com.valmerix.sqlite.CacheContract
import java.lang.reflect.Type
import java.util.concurrent.Executors

/**
 * The lists the screens cached, read back off the main thread so a screen can show them before its
 * request answers. A list is looked up by name in the list cache (CacheProvider, list_name/list_data)
 * and then in the default preferences (where the home screen stores its lists), and posted parsed.
 */
class DiscussTabViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * discussLiveData and the courseList getter return this same object, so a post from
     * fetchCourses or loadCourses reaches observers of all three names.
     */
    @JvmField val coursesLiveData = MutableLiveData<ArrayList<Course>>()
    @JvmField val discussLiveData = coursesLiveData
    val courseList get() = coursesLiveData
    @JvmField val resultData = MutableLiveData<ArrayList<Course>>()
    /**
     * cachedData is the same object, so loadCachedList and its aliases reach observers of either
     * name.
     */
    @JvmField val cachedList = MutableLiveData<ArrayList<FeedItem>>()
    @JvmField val cachedData = cachedList
    @JvmField val listData = MutableLiveData<ArrayList<ViewedContent>>()
    @JvmField val categoriesLiveData = MutableLiveData<ExploreCategoriesResponse>()
    @JvmField val startedBlockResponse = MutableLiveData<ArrayList<Checklist.GetStartedBlock>>()
    @JvmField val bannerMapLiveData = MutableLiveData<HashMap<String, Int>>()
    @JvmField val bannerListLiveData = MutableLiveData<ArrayList<BannerItem>>()
    @JvmField val idList = MutableLiveData<ArrayList<String>>()
    /**
     * Kept private and exposed through getDataResponse; only fetchData posts here, and only for
     * keys other than "get_started_block".
     */
    private val recentlyViewed = MutableLiveData<ArrayList<Content>>()

    fun getDataResponse(): MutableLiveData<ArrayList<Content>> = recentlyViewed

    fun fetchCourses(key: String) = load(key, object : TypeToken<ArrayList<Course>>() {}.type, coursesLiveData)
    fun loadCourses(key: String) = fetchCourses(key)
    /**
     * Parses the same course-list type as fetchCourses but posts to resultData, so observers of
     * coursesLiveData do not see these results.
     */
    fun logApiCall(key: String) = load(key, object : TypeToken<ArrayList<Course>>() {}.type, resultData)

    /** The profile lists: asked, answered and upvoted posts are feed items; the unattempted-test courses are courses. */
    fun loadCachedList(key: String) {
        // The key's suffix picks the type: a key ending in "_question_data" parses as feed items,
        // and any other key parses as courses; both results post to cachedList.
        val type = if (key.endsWith("_question_data")) object : TypeToken<ArrayList<FeedItem>>() {}.type
        else object : TypeToken<ArrayList<Course>>() {}.type
        load(key, type, cachedList)
    }
    fun fetchCachedList(key: String) = loadCachedList(key)
    fun loadCachedData(key: String) = loadCachedList(key)

    fun loadListData(key: String) = load(key, object : TypeToken<ArrayList<ViewedContent>>() {}.type, listData)
    fun loadList(key: String) = load(key, object : TypeToken<ArrayList<ContentItem>>() {}.type, listData)
    fun fetchCategories(key: String) = load(key, ExploreCategoriesResponse::class.java, categoriesLiveData)
    fun fetchList(key: String) = load(key, object : TypeToken<ArrayList<String>>() {}.type, idList)
    /**
     * Only the exact key "saved_banner_ad_learn" gives a banner list; every other key is parsed as
     * a name-to-number map into bannerMapLiveData.
     */
    fun trackEvent(key: String) = if (key == "saved_banner_ad_learn") load(key, object : TypeToken<ArrayList<BannerItem>>() {}.type, bannerListLiveData)
        else load(key, object : TypeToken<HashMap<String, Int>>() {}.type, bannerMapLiveData)

    fun fetchData(key: String) {
        // The exact key "get_started_block" fills startedBlockResponse; any other key is parsed as
        // a content list into recentlyViewed.
        if (key == "get_started_block") load(key, object : TypeToken<ArrayList<Checklist.GetStartedBlock>>() {}.type, startedBlockResponse)
        else load(key, object : TypeToken<ArrayList<Content>>() {}.type, recentlyViewed)
    }

    /**
     * The cast to T is unchecked: Gson builds whatever `type` describes, and nothing compares it
     * with the target's type, so a mismatch shows up only when an observer reads the elements.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> load(key: String, type: Type, target: MutableLiveData<T>) {
        // Taken on the calling thread, before the work is queued, so the background task needs
        // nothing else from the view model.
        val app = getApplication<Application>()
        io.execute {
            var json: String? = null
            try {
                // The key is appended to the provider's URI and only list_data is requested; only
                // the first row is read, and `use` closes the cursor. A null cursor or an empty
                // result leaves json null.
                app.contentResolver.query(Uri.withAppendedPath(CacheContract.ListEntry.CONTENT_URI, key),
                    arrayOf("list_data"), null, null, null)?.use { if (it.moveToFirst()) json = it.getString(0) }
            } catch (e: Exception) {
                // A failed query is printed rather than rethrown, so the lookup still falls
                // through to the preferences.
                e.printStackTrace()
            }
            // An empty string from the cache counts as missing, so the preferences are consulted
            // under the same key.
            if (json.isNullOrEmpty()) json = PreferenceManager.getDefaultSharedPreferences(app).getString(key, null)
            // Missing JSON and JSON that Gson cannot parse both give null.
            val value: T? = try {
                if (json.isNullOrEmpty()) null else Gson().fromJson<Any>(json, type) as T
            } catch (e: Exception) {
                null
            }
            // A null value is posted as well, so observers must handle null as nothing cached. If
            // several posts arrive before the main thread runs, LiveData delivers only the last
            // one.
            target.postValue(value)
        }
    }

    companion object {
        /**
         * Created once with the class and shared by every instance; nothing in this class shuts it
         * down.
         */
        private val io = Executors.newSingleThreadExecutor()
    }
}
