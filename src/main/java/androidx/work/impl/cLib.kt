// Library and older-screen parts of c.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.work.impl
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.J0
import androidx.compose.ui.platform.l0
import com.valmerix.Course.callbacks.CourseCallbacks
import com.valmerix.ValidationHandler
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.ModuleProviderFactory
import com.valmerix.activity.SearchResultActivity
import com.valmerix.callback.ExploreAllCallback
import com.valmerix.callback.ItemClickListener
import com.valmerix.activity.DocViewerActivity
import com.valmerix.fragment.CourseListFragment
import com.valmerix.fragment.CourseFilterFragment
import com.valmerix.ui.FlashCardActivityNew
import com.facebook.internal.N
import com.facebook.internal.T
import com.facebook.internal.x
import com.facebook.l
import com.google.android.play.core.assetpacks.E0
import com.google.android.play.core.assetpacks.N0
import com.google.android.play.core.assetpacks.Q0
import com.google.android.play.core.assetpacks.R0
import com.google.android.play.core.assetpacks.S0
import com.google.android.play.core.assetpacks.T0
import com.google.android.play.core.assetpacks.Y
import com.google.android.play.core.assetpacks.i0
import com.google.android.play.core.assetpacks.o0
import com.google.android.play.core.assetpacks.s0
import com.google.android.play.core.assetpacks.w0
import com.google.android.play.core.assetpacks.internal.h
import com.google.android.play.core.assetpacks.internal.i
    CourseCallbacks,
    ExploreAllCallback,
    ItemClickListener,
    i<Any>,
    kotlin.properties.c<Any, Any?> {
    /**
     * This is valid only when a holds the provider built by the Q0 constructor. Each call builds a
     * new s0 around the provider's current value.
     */
    override fun a(): Any {
        val o = (a as i<*>).a()
        return s0(o as com.google.android.play.core.assetpacks.A)
    }

    override fun onExploreAll(catId: String?, position: Int, catName: String?, parentCatId: String?) {
        val fragment = (a as CourseListFragment)
        fragment.headerTitle = "Entrance Exams"
        fragment.binding.loadingView.visibility = View.VISIBLE
        // Re-selecting the header already selected keeps the shown courses. Only a different
        // header empties the list before reloading.
        if (position != fragment.headerAdapter.selectedIndex) {
            fragment.courseList.clear()
            fragment.courseAdapter.notifyDataSetChanged()
        }
        fragment.firebaseAnalytics.logEvent("LearnScr_headerCourseScr_exploreAll", androidx.compose.animation.core.h.f("Cat_Name", catName))
        // Until the view is ready, the selection is not stored and nothing is loaded.
        if (fragment.isViewReady) {
            fragment.selectedCatId = catId
            fragment.selectedCatName = catName
            fragment.selectedPosition = position
            // A new selection always restarts paging from the first page.
            fragment.pageIndex = 0
            // With a null parent id, the previously saved parent, name and id are kept.
            if (parentCatId != null) {
                fragment.savedParentCatId = parentCatId
                fragment.savedCatName = catName
                fragment.savedCatId = catId
            }
            CourseListFragment.loadCourses(fragment)
        }
    }

    /**
     * f and getValue let this object back a delegated property. The stored value is simply a.
     */
    fun f(thisRef: Any, property: kotlin.reflect.k<*>, value: Any?) {
        this.a = value
    }

    override fun getValue(thisRef: Any, property: kotlin.reflect.k<*>): Any? {
        return this.a
    }

    override fun r(position: Int, view: View?) {
        val fragment = a as CourseFilterFragment
        if (fragment.isAdded) {
            fragment.firebaseAnalytics.logEvent("SearchScr_docNvid", null)
            if (fragment.contentList.size > 5) {
                if (position == 5) {
                    val searchText = SearchResultActivity.searchText
                } else {
                    Bundle().putString("Clicked_Index", position.toString())
                    val content = fragment.contentList[position]
                    var intent: Intent?
                    if (content.getContentType().equals("f")) {
                        intent = Intent(fragment.requireActivity(), FlashCardActivityNew::class.java)
                        intent.putExtra("content_ID", content.getContentId().toString())
                        intent.putExtra("courseId", content.getCourseId())
                        intent.putExtra("content_TYPE", "")
                        fragment.requireActivity().startActivity(intent)
                        return
                    }
                    val extras = Bundle()
                    extras.putLong("conId", content.getContentId())
                    extras.putString("contentType", content.getContentType())
                    extras.putString("click_src", "Search Content")
                    extras.putString("click_src_name", "Search")
                    intent = Intent(fragment.activity, DocViewerActivity::class.java)
                    // Types "c" and "v" open ContentDisplayActivity. Every other non-flashcard
                    // type falls back to DocViewerActivity.
                    if (content.getContentType() == "c" || content.getContentType() == "v") {
                        intent = Intent(fragment.activity, ContentDisplayActivity::class.java)
                    }
                    intent.putExtras(extras)
                    fragment.requireActivity().startActivity(intent)
                }
            } else {
                Bundle().putString("Clicked_Index", position.toString())
                val content = fragment.contentList[position]
                var intent: Intent?
                if (content.getContentType().equals("f")) {
                    intent = Intent(fragment.requireActivity(), FlashCardActivityNew::class.java)
                    intent.putExtra("content_ID", content.getContentId().toString())
                    intent.putExtra("courseId", content.getCourseId())
                    intent.putExtra("content_TYPE", "")
                    fragment.requireActivity().startActivity(intent)
                    return
                }
                val extras = Bundle()
                extras.putLong("conId", content.getContentId())
                extras.putString("contentType", content.getContentType())
                extras.putString("click_src", "Search Content")
                extras.putString("click_src_name", "Search")
                intent = Intent(fragment.activity, DocViewerActivity::class.java)
                if (content.getContentType() == "c" || content.getContentType() == "v") {
                    intent = Intent(fragment.activity, ContentDisplayActivity::class.java)
                }
                intent.putExtras(extras)
                // This branch skips the launch when the fragment has no activity. The flashcard
                // path uses requireActivity, which throws instead.
                if (fragment.activity != null) {
                    fragment.activity!!.startActivity(intent)
                }
            }
        }
    }

    // Builds the graph of singleton providers and keeps the final one.
    constructor(q: Q0) {
        val moduleProvider = S0(q)
        val listProvider = h.b(androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.d(moduleProvider))
        val moduleStateProvider = h.b(ModuleProviderFactory(moduleProvider, listProvider))
        val sharedProvider = h.b(Y.a)
        val pairProvider = h.b(com.airbnb.lottie.value.c(moduleStateProvider, listProvider))
        val storageProvider = h.b(com.google.android.play.core.assetpacks.s(moduleProvider, sharedProvider, pairProvider))
        val textProvider = h.b(androidx.compose.ui.text.platform.n(moduleProvider))
        val primaryDelegate = J0()
        val flagProvider = h.b(R0.a)
        val combinedProvider = h.b(i0(moduleStateProvider, primaryDelegate, sharedProvider, flagProvider))
        val secondaryDelegate = J0()
        val packStateProvider = h.b(com.google.android.play.core.assetpacks.P(moduleStateProvider, primaryDelegate, secondaryDelegate, sharedProvider, pairProvider))
        val paymentStateProvider = h.b(com.payu.india.Payu.a(moduleStateProvider))
        // This uses the Any? constructor, so the wrapper's a is the module state provider itself.
        val wrappedStateProvider = h.b(c(moduleStateProvider))
        val workProvider = h.b(w0(moduleStateProvider, primaryDelegate, combinedProvider, flagProvider, sharedProvider, pairProvider))
        val platformProvider = h.b(l0(moduleStateProvider, primaryDelegate))
        val extraProvider = h.b(E0(moduleStateProvider, primaryDelegate, combinedProvider, flagProvider, sharedProvider))
        val utilityProvider = h.b(androidx.work.impl.utils.k(primaryDelegate))
        val loginProvider = h.b(com.facebook.login.j(combinedProvider, moduleStateProvider, utilityProvider))
        val aggregateProvider = h.b(
            com.google.android.play.core.assetpacks.V(
                combinedProvider, primaryDelegate, packStateProvider, paymentStateProvider,
                wrappedStateProvider, workProvider, platformProvider, extraProvider, loginProvider
            )
        )
        val defaultProvider = h.b(com.google.android.play.core.assetpacks.L.a)
        val fallbackProvider = h.b(T0.a)
        val managerProvider = h.b(
            com.google.android.play.core.assetpacks.y(
                moduleProvider, combinedProvider, aggregateProvider, primaryDelegate,
                sharedProvider, defaultProvider, flagProvider, fallbackProvider, pairProvider
            )
        )
        // Each delegate may be bound only once.
        if (secondaryDelegate.a_4 != null) {
            throw IllegalStateException()
        }
        // Providers built earlier received this delegate while it was still empty, which breaks
        // the dependency cycle. Both delegates must be bound before any provider's value is first
        // requested.
        secondaryDelegate.a_4 = managerProvider
        val outputProvider = h.b(o0(textProvider, secondaryDelegate, sharedProvider, moduleProvider, listProvider, flagProvider, pairProvider))
        val installProvider = h.b(i0(moduleProvider, storageProvider, outputProvider))
        if (primaryDelegate.a_4 != null) {
            throw IllegalStateException()
        }
        // installProvider depends on outputProvider, which in turn holds the secondary delegate.
        // That is why primary is bound last.
        primaryDelegate.a_4 = installProvider
        val drawProvider = h.b(androidx.compose.ui.draw.i(moduleProvider))
        val packManagerProvider = h.b(
            N0(
                moduleStateProvider, primaryDelegate, secondaryDelegate, drawProvider,
                combinedProvider, sharedProvider, defaultProvider, flagProvider, pairProvider
            )
        )
        h.b(ValidationHandler(packManagerProvider, moduleProvider))
        val gatewayProvider = h.b(com.paytm.pgsdk.l(moduleProvider))
        // a() later unwraps this final provider.
        this.a = h.b(com.google.android.play.core.assetpacks.M(moduleProvider, moduleStateProvider, packManagerProvider, gatewayProvider))
    }

    // Builds the dialog Uri for the given action.
    constructor(action: String?, bundle: Bundle?) {
        // A null bundle becomes an empty one, so the Uri is always built with a parameter bundle.
        val parameters = if (bundle != null) bundle else Bundle()

        // Actions that match the rawValue of an x entry use the "fb.gg" host with the action
        // placed before "/dialog/". For example, "share" gives "share/dialog/".
        val action_ = if (listOf<String>(
                *x.values()
                    .map { it.rawValue }
                    .toTypedArray()
            )
                .contains(action)
        ) {
            T.b(
                String.format("%s", "fb.gg"),
                "$action/dialog/",
                parameters
            )
        } else {
            // Other actions use the host from N.a() and a path of l.e() followed by
            // "/dialog/<action>". For example, an unmatched "share" gives "<l.e()>/dialog/share".
            T.b(
                N.a(),
                "${l.e()}/dialog/$action",
                parameters
            )
        }
        this.a = action_
    }

class c :
    override fun b() {
        activity.getViewModel().getFirebaseAnalytics().logEvent("CourseScr_EarnCertDialog_UpgrdClick", null)
            else -> this.a = androidx.core.os.i.a(Looper.getMainLooper())
 * constructor throws ClassCastException. The Any? constructor serves the callbacks, for example a
 * CourseActivity for b and a CourseListFragment for c.
