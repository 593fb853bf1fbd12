package androidx.appcompat.widget

import android.animation.AnimatorInflater
import com.valmerix.R
import com.valmerix.databinding.LayoutLearnAndEarnBinding

/**
 * R8 outline runnable; a picks the task run on b. Code 16 (Learn tab's learn-and-earn popup,
 * posted 2000 ms after show, once the share icons have played): the share button plays the
 * share-icon animation to draw the eye to it.
 */
class o1(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            16 -> {
                val binding = b as LayoutLearnAndEarnBinding
                val animator = AnimatorInflater.loadAnimator(binding.root.context, R.anim.anim_share_icons)
                animator.setTarget(binding.shareButton)
                animator.start()
            }
        }
    }
}
