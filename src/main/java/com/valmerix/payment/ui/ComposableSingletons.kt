package com.valmerix.payment.ui

import androidx.compose.foundation.layout.w0
import androidx.compose.material3.g0
import androidx.compose.runtime.internal.a
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Holds single shared instances of two composable lambdas, so they are not created again on each
 * use.
 */
object ComposableSingletons{
    val okButtonLambda: a =
        a(
            -224646763,
            false,
            OkButtonComposable.instance
        )

    val errorTextLambda: a =
        a(
            152334761,
            false,
            ErrorTextComposable.instance
        )

    class OkButtonComposable : Lambda<kotlin.Unit>(3),
        Function3<w0, Composer, Int, kotlin.Unit> {
        override fun invoke(
            rowScope: w0,
            composer: Composer,
            changed: Int
        ) {
            // The "Ok" text is emitted unless (changed and 0x51) xor 0x10 is zero and composer.skipping
            // is true. In that case only composer.skipToGroupEnd() runs.
            if (changed and 0x51 xor 0x10 != 0 || !composer.skipping) {
                g0.b(
                    "Ok", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        companion object {

            /**
             * This one instance backs okButtonLambda.
             */
            val instance = OkButtonComposable()
        }
    }

    class ErrorTextComposable : Lambda<kotlin.Unit>(2),
        Function2<Composer, Int, kotlin.Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // Same pattern for the error text: it is emitted unless (changed and 0xB) xor 2 is
            // zero and composer.skipping is true.
            if (changed and 0xB xor 2 != 0 || !composer.skipping) {
                g0.b(
                    "Error occurred during checkout", null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        companion object {

            /**
             * This one instance backs errorTextLambda.
             */
            val instance = ErrorTextComposable()
        }
    }
}
