package androidx.activity

import android.animation.AnimatorInflater
import com.valmerix.R
import com.valmerix.databinding.LayoutLearnAndEarnBinding

/**
 * R8 outline runnable; a picks the task run on b. Code 10 (Learn tab's learn-and-earn popup,
 * posted 400 ms after show): the three share icons play the share-icon animation, started 0, 600
 * and 1200 ms apart, as the popup's own share-icon handler does.
 */
class p(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            10 -> {
                val binding = b as LayoutLearnAndEarnBinding
                val context = binding.root.context
                val icons = listOf(binding.shareIcon1, binding.shareIcon2, binding.shareIcon3)
                for ((i, icon) in icons.withIndex()) {
                    val animator = AnimatorInflater.loadAnimator(context, R.anim.anim_share_icons)
                    animator.startDelay = 600L * i
                    animator.setTarget(icon)
                    animator.start()
                }
            }
        }
    }
}
