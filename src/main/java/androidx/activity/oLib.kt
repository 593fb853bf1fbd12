// Library and older-screen parts of o.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.activity

import android.os.Trace
import com.valmerix.activity.SubCourseCallback
import com.valmerix.fragment.CourseListFragment
import com.valmerix.fragment.CourseSubFragment
                    /**
                     * Passes newRef to ComponentActivity's back-pressed accessor.
                     */
                    ComponentActivity.`access$onBackPressed$s1027565324`(newRef)
            1 -> {
                val newRef = thisRef as androidx.emoji2.text.o.b
                val mInitLock = newRef.d
                // newRef.d is the lock for every read of newRef.h. A null h ends the branch before
                // any font work starts.
                synchronized(mInitLock) {
                    if (newRef.h == null) {
                        return
                    }
                }
                try {
                    val fontInfo = newRef.d()
                    val statusCode: Int = fontInfo.e
                    // Only status 0 goes on. Any other value, 2 included, throws here and reaches
                    // the failure path: status 1, for example, gives "fetchFonts result is not OK.
                    // (1)".
                    if (statusCode == 2) {
                        val mInitLock2 = newRef.d
                        synchronized(mInitLock2) {
                        }
                    }
                    if (statusCode != 0) {
                        throw java.lang.RuntimeException("fetchFonts result is not OK. ($statusCode)")
                    }
                    val qVar: androidx.emoji2.text.q = try {
                        // Two trace sections nest here, and every path, normal or thrown, ends
                        // each of them exactly once. The inner catch closes the inner section and
                        // rethrows, and the outer catch closes the outer one.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val tb = androidx.core.graphics.e.a.b(newRef.a, arrayOf(fontInfo), 0)
                        val byteBuffer = androidx.core.graphics.m.e(newRef.a, fontInfo.a)
                        // A missing typeface or font buffer counts as a failure and goes to the
                        // catch at the bottom.
                        if (byteBuffer == null || tb == null) {
                            throw java.lang.RuntimeException("Unable to open file.")
                        }
                        val created: androidx.emoji2.text.q = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.q(tb, androidx.emoji2.text.p.a(byteBuffer))
                        } catch (th: Throwable) {
                            Trace.endSection()
                            throw th
                        }
                        Trace.endSection()
                        created
                    } catch (th2: Throwable) {
                        Trace.endSection()
                        throw th2
                    }
                    Trace.endSection()
                    val mInitLock3 = newRef.d
                    // The built result is handed to h under the same lock. If h is null by then,
                    // the result is dropped.
                    synchronized(mInitLock3) {
                        val r = newRef.h
                        r?.b(qVar)
                    }
                    // newRef.b() is called here after success and below after failure.
                    newRef.b()
                } catch (th3: Throwable) {
                    // Any throwable from the fetch or the build, including the status and file
                    // errors above, goes to h.a under the lock.
                    val mInitLock4 = newRef.d
                    synchronized(mInitLock4) {
                        val r2 = newRef.h
                        if (r2 != null) {
                            r2.a(th3)
                        }
                    }
                    newRef.b()
                }
            }

            2 -> {
                val executor = androidx.credentials.k()
                val diagnostics = androidx.profileinstaller.g.a
                // Passes the Context in thisRef, a new androidx.credentials.k and g.a to g.b, with
                // false as the last argument.
                androidx.profileinstaller.g.b(thisRef as Context, executor, diagnostics, false)
            }



            3 -> {
                thisRef as SubCourseCallback
                // Reloads the course for the activity's own current courseId.
                thisRef.activity.loadCourse(thisRef.activity.courseId)
            }

            5 -> {
                thisRef as CourseSubFragment
                thisRef.binding.loadingView.visibility = View.GONE
            }

            6 -> {
                thisRef as CourseListFragment
                // Shows the same "Setting up your courses..." text that the join-course step uses.
                thisRef.showLoadingMessage("Setting up your courses...")

            }

                /**
                 * Triggers the buy button's own click handling instead of repeating that logic
                 * here.
                 */
                thisRef.getBinding().buyButton.performClick()

            else -> {
                (thisRef as com.truecaller.android.sdk.common.callbacks.d).d(true)
            }
