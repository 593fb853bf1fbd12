package androidx.compose.animation

import androidx.compose.runtime.x1
import androidx.compose.ui.layout.g0

/**
 * A compose-runtime helper R8 merged into androidx.compose.animation.a (two node updates through
 * the composer's Updater). Nothing in the tree calls it and its obfuscated runtime types have no
 * public counterpart, so this file stays out of the build.
 */
object aLib {
        @JvmStatic
        fun n(
            target: androidx.compose.runtime.h,
            value: g0,
            setter: androidx.compose.ui.node.g.a.d,
            otherTarget: androidx.compose.runtime.h,
            otherValue: x1,
            otherSetter: androidx.compose.ui.node.g.a.f
        ): Boolean {
            kotlin.jvm.internal.f0.c0(target, value, setter)
            kotlin.jvm.internal.f0.c0(otherTarget, otherValue, otherSetter)
            // Both updates run in order before target.m() is read.
            return target.m()
        }
}
