/*
 * Routes list item taps for two hosts through one ItemClickCallback. For a content screen it
 * pauses the web view and logs an analytics event. Then, by the item's type, it sends locked
 * flashcards and tests to PaymentBaseActivity, hands unlocked ones to _COROUTINE.a.openFlashCard
 * or f0.openNextTestInstructions, or reopens ContentDisplayActivity for the tapped document or
 * video. For a plans fragment it opens payment for a course's bundle, or passes its courseId on.
 * The private constructor pairs each host type with its kind, and items are cast on every tap, so
 * the list must hold the element type that matches the host.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.valmerix.callback.ItemClickCallback
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

/**
 * kind is 0 or 1, fixed by the public constructor used, and picks the branch in onItemClick; a
 * kind 1 host is cast to PlansPurchaseFragment by the else branch.
 */
class ItemClickListener private constructor(
    private val kind: Int,
    private val host: Any?,
    private val items: ArrayList<*>
) : ItemClickCallback {

    constructor(
        activity: ContentDisplayActivity,
        items: ArrayList<*>
    ) : this(0, activity, items)

    constructor(
        fragment: PlansPurchaseFragment,
        items: ArrayList<*>
    ) : this(1, fragment, items)

    override fun onItemClick(index: Int, view: View?) {
        when (kind) {
            0 -> {
                val activity = host as ContentDisplayActivity

                // The page is paused before any navigation. onPause is called through reflection,
                // and a failure there is only printed, so pauseTimers still runs; pauseTimers acts
                // on every WebView in the process, not just this one.
                activity.webView?.let { webView ->
                    try {
                        WebView::class.java
                            .getMethod("onPause")
                            .invoke(webView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    webView.pauseTimers()
                }

                // type is read once and decides both the analytics event and the navigation below.
                val type = (items[index] as ContentPageList).type

                // Types c and v log DocScr_next_click, and every other type, including empty, logs
                // VidScr_next_click; for example, type f at index 3 logs VidScr_next_click with
                // Clicked_Index "3".
                Bundle().apply {
                    putString("Clicked_Index", index.toString())
                }.also { bundle ->
                    if (
                        !TextUtils.isEmpty(type) &&
                        (type.equals("c", ignoreCase = true) ||
                                type.equals("v", ignoreCase = true))
                    ) {
                        FirebaseAnalytics.getInstance(activity)
                            .logEvent("DocScr_next_click", bundle)
                    } else {
                        FirebaseAnalytics.getInstance(activity)
                            .logEvent("VidScr_next_click", bundle)
                    }
                }

                val item = items[index] as ContentPageList

                // Type matching ignores case, so F and f both take the flashcard branch; an empty
                // type falls through to the document or video branch.
                if (!TextUtils.isEmpty(type) && type.equals("f", ignoreCase = true)) {
                    // Locked items go to PaymentBaseActivity with the course, category and bundle
                    // of the current screen, and this screen is finished, so it is not left on the
                    // back stack.
                    if (item.isLocked) {
                        CommonUtil.logPaidContentClick(activity, "Paid Content")

                        Bundle().apply {
                            putString("courseId", item.courseId)
                            putString("catId", activity.catId)
                            putString("catName", activity.catName)
                            putString("source", "Paid Flashcard")
                            putString("loader", "Locked Flashcard\nPart of ValmeRix Infinity Package")
                            // id carries the content id behind a did= prefix, so conId 57 gives
                            // did=57.
                            putString("id", "did=${item.conId}")
                            putInt("bundleId", activity.bundleId)
                            putBoolean("isInfinity", activity.isInfinity)
                        }.also { bundle ->
                            Intent(activity, PaymentBaseActivity::class.java).apply {
                                putExtras(bundle)
                            }.also {
                                activity.startActivity(it)
                                activity.finish()
                            }
                        }
                    } else {
                        // Unlocked flashcards pass conId and courseId, both as strings, to
                        // _COROUTINE.a.openFlashCard.
                        _COROUTINE.a.openFlashCard(
                            activity,
                            item.conId.toString(),
                            "${item.courseId}"
                        )
                    }
                } else if (!TextUtils.isEmpty(type) && type.equals("q", ignoreCase = true)) {
                    if (item.isLocked) {
                        CommonUtil.logPaidContentClick(activity, "Paid Content")

                        // These are the same payment extras as in the flashcard branch, differing
                        // only in the source and loader text.
                        Bundle().apply {
                            putString("courseId", item.courseId)
                            putString("catId", activity.catId)
                            putString("catName", activity.catName)
                            putString("source", "Paid Test")
                            putString("loader", "Locked Test \nPart of ValmeRix Infinity Package")
                            putString("id", "did=${item.conId}")
                            putInt("bundleId", activity.bundleId)
                            putBoolean("isInfinity", activity.isInfinity)
                        }.also { bundle ->
                            Intent(activity, PaymentBaseActivity::class.java).apply {
                                putExtras(bundle)
                            }.also {
                                activity.startActivity(it)
                                activity.finish()
                            }
                        }
                    } else {
                        val id = item.quizId

                        // A non-empty quizId is used as is; otherwise conId is used, so quizId ""
                        // with conId 42 yields "42".
                        val resolvedId = if (TextUtils.isEmpty(item.quizId)) {
                            item.conId.toString()
                        } else {
                            id
                        }

                        // The whole docsVideosList goes along as JSON with this item's position in
                        // it; indexOf gives -1 when the tapped item is not an element of that
                        // list.
                        kotlin.jvm.internal.f0.openNextTestInstructions(
                            activity,
                            resolvedId,
                            item.title,
                            item.courseId,
                            Gson().toJson(activity.docsVideosList),
                            activity.docsVideosList.indexOf(item),
                            1,
                            activity.sourceId.toString()
                        )
                    }
                } else {
                    // The player held by this screen is released and nulled before the next
                    // content page is launched.
                    activity.player?.let {
                        (it as com.google.android.youtube.player.YouTubePlayer).release()
                        activity.player = null
                    }

                    // logContentClick gets the raw type, which here is anything other than f or q,
                    // including an empty value.
                    CommonUtil.logContentClick(
                        activity,
                        "Doc/Video Screen",
                        type
                    )

                    // The next document or video reopens ContentDisplayActivity with conId, type,
                    // the list as JSON, the item's position in it and the current hierarchy,
                    // bundle and source.
                    Intent(activity, ContentDisplayActivity::class.java)
                        .apply {
                            Bundle().apply {
                                putLong("conId", item.conId)
                                putString("contentType", type)
                                putString("docsVideosList", Gson().toJson(activity.docsVideosList))
                                putInt("position", activity.docsVideosList.indexOf(item))
                                putString("click_src", "Doc/Video Screen")
                                putString("click_src_name", "Previous Video")
                                putString("hierarchy", activity.hierarchy)
                                putInt("bundleId", activity.bundleId)
                                putInt("sourceType", 1)
                                putString("sourceId", activity.sourceId.toString())
                            }.also { bundle ->
                                putExtras(bundle)
                            }
                        }.also { intent ->
                            if (AppConstants.contentPageOpened) {
                                // contentPageOpened is shared state in AppConstants and is not
                                // reset here. The first launch only sets it, and every later
                                // launch sets CLEAR_TOP and CLEAR_TASK on the intent.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                activity.startActivity(intent)
                            } else {
                                activity.startActivity(intent)
                                AppConstants.contentPageOpened = true
                            }
                        }
                }
            }
            else -> {
                val fragment = host as PlansPurchaseFragment

                // Taps outside 0 until items.size are ignored, so index -1 or items.size does
                // nothing.
                if (index > -1 && index < items.size) {
                    val bundleId = (items[index] as Course).bundleId

                    // A nonzero bundleId opens payment for that bundle. Zero hands courseId to
                    // f0.openCourse instead.
                    if (bundleId != 0) {
                        // catId and catName come from the view model's default preferences, with
                        // "0" when absent, and courseId is always "0" on this path.
                        val args = Bundle().apply {
                            putString(
                                "catId",
                                fragment.getSubscriptionViewModel()
                                    .getDefaultPreferences().getString("catId", "0")
                            )
                            putString(
                                "catName",
                                fragment.getSubscriptionViewModel()
                                    .getDefaultPreferences().getString("catName", "0")
                            )
                            putInt(
                                "bundleId",
                                (items[index] as Course).bundleId
                            )
                            putString("courseId", "0")
                        }

                        Intent(
                            fragment.requireActivity(),
                            PaymentBaseActivity::class.java
                        ).apply {
                            putExtras(args)
                            // 0 is PackageManager.PERMISSION_GRANTED. Only then is
                            // REORDER_TO_FRONT set, which brings an existing PaymentBaseActivity
                            // forward instead of starting a new one.
                            if (ContextCompat.checkSelfPermission(
                                    fragment.requireActivity(),
                                    "android.permission.REORDER_TASKS"
                                ) == 0
                            ) {
                                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            }
                        }.also {
                            fragment.startActivity(it)
                        }

                        // The purchase event is logged with no parameters after the payment screen
                        // starts; a null firebaseAnalytics throws at this point.
                        fragment.firebaseAnalytics!!
                            .logEvent("PackageScr_BuyPackage", null)
                    } else {
                        // requireActivity throws if the fragment is not attached to an activity.
                        val activity = fragment.requireActivity()
                        val url = (items[index] as Course).courseId

                        kotlin.jvm.internal.f0.openCourse(activity, url)
                    }
                }
            }
        }
    }
}
