// Library and older-screen parts of h.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.profileinstaller
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.window.layout.p
import androidx.window.layout.u
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.activity.SubCourseHolder
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.datamodels.PaymentResponse
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Random
            0 -> {
                // On API 28 and up the handler comes from ProfileInstallerInitializer.b.a; below
                // that a plain Handler on the main looper is used.
                val mainLooper = if (Build.VERSION.SDK_INT >= 28) ProfileInstallerInitializer.b.a(Looper.getMainLooper()) else Handler(
                    Looper.getMainLooper()
                )
                // Math.max(1000, 1) is always 1000, so nextInt is 0..999 and the delay below is
                // 5000..5999 ms, e.g. 317 gives 5317 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                mainLooper.postDelayed(
                    i(obj3 as Context, 0),
                    (nextInt + 5000).toLong()
                )
                return
            }
            1 -> {
                val bVar = obj2 as p.b
                val uVar = obj3 as u
                bVar.c.accept(uVar)
                return
            }
            2 -> {
                val holder = obj2 as SubCourseHolder
                val it = obj3 as PaymentResponse
                val result = it.isPrimaryFlag()
                val result2 = it.isSecondaryFlag()
                SubCourseActivity__.applyPaymentStatus(
                    holder.activity,
                    result,
                    result2
                )
                return
            }
            3 -> {
                val binding2 = obj2 as SubscriptionPaymentBaseClass
                val it = obj3 as PaymentResponse
                binding2.applyPaymentStatus(
                    it.isPrimaryFlag(),
                    it.isSecondaryFlag()
                )
                return
            }
        // Any value of a outside 0..4 ends here, so b and c must then be a FirebaseMessaging and a
        // TaskCompletionSource or the casts throw.
        FirebaseMessaging.c(obj2 as FirebaseMessaging, obj3 as TaskCompletionSource<*>)
