package androidx.activity

import android.content.Context
import android.os.Trace
import android.os.Vibrator
import android.util.Log
import android.view.View
import com.valmerix.activity.SubCourseCallback
import com.valmerix.activity.DocViewerActivity
import com.valmerix.fragment.CourseListFragment
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.payu.custombrowser.Bank

// a selects which deferred action runs on b
class o(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        val thisRef: Any? = b
        when (a) {
            0 -> {
                val newRef = thisRef as ComponentActivity
                try {
                    // Back handling after state is saved throws IllegalStateException. Only that
                    // exact message is swallowed; any other is rethrown.
                    ComponentActivity.`access$onBackPressed$s1027565324`(newRef)
                } catch (e2: java.lang.IllegalStateException) {
                    if (e2.message != "Can not perform this action after onSaveInstanceState") {
                        throw e2
                    }
                } catch (e3: java.lang.NullPointerException) {
                    // Only this host-handler NullPointerException is swallowed; others are
                    // rethrown.
                    if (e3.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e3
                    }
                }
            }

            1 -> {
                val newRef = thisRef as androidx.emoji2.text.o.b
                val mInitLock = newRef.d
                synchronized(mInitLock) {
                    // If h is null, nothing awaits the result, so loading is skipped.
                    if (newRef.h == null) {
                        return
                    }
                }
                try {
                    val fontInfo = newRef.d()
                    val statusCode: Int = fontInfo.e
                    // Status 2 only enters and leaves the lock, then falls to the non-zero check
                    // and throws.
                    if (statusCode == 2) {
                        val mInitLock2 = newRef.d
                        synchronized(mInitLock2) {
                        }
                    }
                    // Any non-zero status ends in the catch below, which reports the error to h.
                    if (statusCode != 0) {
                        throw java.lang.RuntimeException("fetchFonts result is not OK. ($statusCode)")
                    }
                    val qVar: androidx.emoji2.text.q = try {
                        // Each beginSection gets exactly one endSection on every path. The inner
                        // catch closes the inner section and rethrows, then the outer catch closes
                        // the outer one.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val tb = androidx.core.graphics.e.a.b(newRef.a, arrayOf(fontInfo), 0)
                        val byteBuffer = androidx.core.graphics.m.e(newRef.a, fontInfo.a)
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
                    synchronized(mInitLock3) {
                        // h is read under the lock; if it has become null, the result is dropped.
                        val r = newRef.h
                        r?.b(qVar)
                    }
                    // b() runs on both the success and the failure path.
                    newRef.b()
                } catch (th3: Throwable) {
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
                androidx.profileinstaller.g.b(thisRef as Context, executor, diagnostics, false)
            }



            3 -> {
                thisRef as SubCourseCallback
                thisRef.activity.loadCourse(thisRef.activity.courseId)
            }

            4 -> {
                val activity = thisRef as DocViewerActivity
                Log.e("eeee", "___pdf runnable")
                val view = activity.binding?.fabPrimary
                // Both buttons are hidden only while the primary one is visible; a null binding
                // leaves them untouched.
                if (view?.visibility == View.VISIBLE) {
                    activity.binding?.fabPrimary?.visibility = View.GONE
                    activity.binding?.fabSecondary?.visibility = View.GONE
                }
            }

            5 -> {
                thisRef as CourseSubFragment
                thisRef.binding.loadingView.visibility = View.GONE
            }

            6 -> {
                thisRef as CourseListFragment
                thisRef.showLoadingMessage("Setting up your courses...")

            }

            7 -> {
                val context: Context = thisRef as HomeActivity
                // 0 is PackageManager.PERMISSION_GRANTED. Without the VIBRATE permission nothing
                // happens; with it the device vibrates for 50 ms.
                if (context.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
                    val systemService = context.getSystemService("vibrator")
                    (systemService as Vibrator).vibrate(50L)
                }
            }

            8 -> {
                thisRef as PlansPurchaseFragment
                thisRef.getBinding().buyButton.performClick()
            }

            9 -> {
                Bank.Y(thisRef as Bank)
            }

            else -> {
                (thisRef as com.truecaller.android.sdk.common.callbacks.d).d(true)
            }
        }

    }
}
