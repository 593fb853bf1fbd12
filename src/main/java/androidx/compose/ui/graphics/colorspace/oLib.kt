// Library and older-screen parts of o.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.compose.ui.graphics.colorspace
import android.database.Cursor
import android.view.MotionEvent
import android.view.View
import androidx.core.view.d1
import com.valmerix.Course.CourseTabAdapter
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.callback.LoadMoreListener
import com.valmerix.leaderboardgroupchat.GroupChatFragment
import com.google.android.material.search.SearchView
import com.google.android.material.tabs.TabLayout
import java.util.HashSet
import okhttp3.Call
import okhttp3.EventListener

    j,
    com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
    com.github.barteksc.pdfviewer.listener.g,
    com.facebook.applinks.b.a,
    LoadMoreListener,
    com.google.android.datatransport.runtime.scheduling.persistence.t.a<Any?, Any?>,
    com.google.android.material.internal.x.b,
    EventListener.Factory {
    /**
     * Left and right padding take the relative start and end values, swapped when the search bar
     * is RTL. The insets d.d() and d.e() are added on top, and top and bottom keep their initial
     * values.
     */
    override fun a(
        view: View?,
        d: d1,
        initialPadding: com.google.android.material.internal.x.c
    ): d1 {
        val searchBar = (target as SearchView).g
        val isRtl = com.google.android.material.internal.x.e(searchBar)
        val start =
            if (isRtl) initialPadding.c else initialPadding.a
        val end =
            if (isRtl) initialPadding.a else initialPadding.c
        searchBar.setPadding(
            d.d() + start,
            initialPadding.b,
            d.e() + end,
            initialPadding.d
        )
        return d
    }

    /**
     * Groups rows by the id in column 0, adding t.b of columns 1 and 2 to that id's set. Existing
     * sets in map are extended, not replaced.
     */
    override fun apply(cursor: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = target as MutableMap<Long, MutableSet<Any>>
        val it = cursor as Cursor
        while (it.moveToNext()) {
            val targetId = it.getLong(0)
            var set = map[targetId]
            if (set == null) {
                set = HashSet()
                map[targetId] = set
            }
            set.add(
                com.google.android.datatransport.runtime.scheduling.persistence.t.b(
                    it.getString(1),
                    it.getString(2)
                )
            )
        }
        return null
    }

    override fun addLoadingItem() {
        val fragment = target as GroupChatFragment
        try {
            val mFeedData = fragment.feedData
            // A null last element marks a pending load item, so at most one is added. An empty
            // list throws here, which is caught, so loadMoreFeed is skipped.
            if (mFeedData[mFeedData.size - 1] != null) {
                fragment.feedData.add(null)
                fragment.feedAdapter
                    .notifyItemInserted(fragment.feedData.size - 1)
            }
            fragment.loadMoreFeed()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i2: Int) {
        tab.setText((target as CourseTabAdapter).tabTitles[i2])
    }

    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun d(event: MotionEvent): Boolean {
        val context = target as ContentPageActivity_Depricated
        context.onDocumentTapped()
        return false
    }

    /**
     * Inverse of a piecewise curve: linear t/d below the breakpoint e·d, otherwise (t^(1/a) −
     * c)/b. With a=2, b=1, c=0, d=2 and e=0.25, t=1 gives 1 and t=0.2 gives 0.1.
     */
    override fun e(t: Double): Double {
        val fn = target as v
        val inflection = fn.e * fn.d
        return if (t >= inflection) {
            (Math.pow(t, 1.0 / fn.a) - fn.c) / fn.b
        } else {
            t / fn.d
        }
    }

    com.google.android.gms.tasks.OnFailureListener,
