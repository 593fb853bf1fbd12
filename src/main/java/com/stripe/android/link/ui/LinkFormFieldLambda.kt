/*
 * Runs one of three callbacks chosen by id. One passes a string to semantics, one starts or resets
 * the view model's navigation handler in response to a boolean, and one pairs a form field entry
 * with its field's identifier. Only that last branch returns something other than Unit: whatever
 * c0.A gives for the pair.
 */
package com.stripe.android.link.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.stripe.android.cards.CardsLambda
import com.stripe.android.paymentsheet.navigation.NavigationLaunchBlock
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.elements.IdentifiedFieldElement
import com.stripe.android.uicore.elements.IdentifierSpec
import com.stripe.android.uicore.forms.FormFieldEntry

/**
 * Shared function object: [id] selects which behaviour [invoke] runs with [target].
 */
class LinkFormFieldLambda(@JvmField val target: Any?, @JvmField val id: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (id) {
            0 -> {
                val receiver = value as SemanticsPropertyReceiver
                androidx.compose.ui.semantics.x.e(receiver, target as String)
                Unit
            }
            1 -> {
                val booleanValue = value as Boolean
                val viewModel = target as BaseSheetViewModel
                if (booleanValue) {
                    val handler = viewModel.navigationHandler
                    val action = CardsLambda(handler, 3)
                    // Launch only once while the handler is already started.
                    if (!handler.started.getAndSet(true)) {
                        // getAndSet sets started to true atomically and returns the old value, so
                        // this block is built only on the call that finds started false. Later
                        // true values do nothing until something sets started back to false.
                        val block = NavigationLaunchBlock(action, handler, null)
                        kotlinx.coroutines.g.c(handler.scope, null, null, block, 3)
                    }
                } else {
                    // A false value never launches anything; it only calls reset on the handler.
                    viewModel.navigationHandler.reset()
                }
                Unit
            }
            else -> {
                val formFieldEntry = value as FormFieldEntry
                // target must be an IdentifiedFieldElement, because its identifier is what gets
                // paired with the entry.
                val identifier: IdentifierSpec = (target as IdentifiedFieldElement).identifier
                com.google.android.play.core.assetpacks.c0.A(Pair(identifier, formFieldEntry))
            }
        }
    }
}
