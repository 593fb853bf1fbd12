/*
 * Runs one of four callbacks chosen by id, casting value and target to the types that branch
 * expects, and returns Unit every time. A mismatched id and target fails with a cast exception
 * only when invoked, and any id outside 0–2 takes the semantics branch.
 */
package com.stripe.android.link.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.stripe.android.link.LinkActivityResult
import com.stripe.android.paymentelement.embedded.form.EmbeddedFormController
import com.stripe.android.paymentsheet.model.PaymentSelection

/**
 * Shared function object: [id] selects which behaviour [invoke] runs with [target].
 */
class LinkCallbackLambda(@JvmField val target: Any?, @JvmField val id: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (id) {
            0 -> {
                val result = value as LinkActivityResult
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<LinkActivityResult, Any?>?
                if (callback != null) {
                    // A null target means the result is dropped without any callback.
                    callback.invoke(result)
                }
                Unit
            }
            1 -> {
                val selection = value as PaymentSelection?
                (target as EmbeddedFormController).selectionHolder.update(selection)
                Unit
            }
            2 -> {
                // The value is only checked to be an Int and is otherwise ignored.
                value as Int
                (target as Function0<*>).invoke()
                Unit
            }
            else -> {
                val receiver = value as SemanticsPropertyReceiver
                // A null target still produces a string, ending in "null", because Kotlin string
                // concatenation renders null as that text.
                androidx.compose.ui.semantics.x.g(receiver, "manage_screen_chevron_icon_" + (target as String?))
                Unit
            }
        }
    }
}
