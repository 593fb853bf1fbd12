/*
 * Picks one of five mappings by id. Two set semantics on a receiver, two return the value held by
 * an entry, and the last turns a list of field elements into one DerivedStateFlow over all their
 * value flows. Every id of 4 or more takes that last branch.
 */
package com.stripe.android.link.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.stripe.android.paymentsheet.ui.PaymentSheetUi
import com.stripe.android.ui.core.elements.FlowArrayCombiner
import com.stripe.android.ui.core.elements.FlowListTransform
import com.stripe.android.uicore.elements.FieldElement
import com.stripe.android.uicore.forms.FormFieldEntry
import com.stripe.android.uicore.utils.DerivedStateFlow
import kotlinx.coroutines.flow.Flow

/**
 * Shared function object: [id] selects which behaviour [invoke] runs.
 */
class LinkScreenMapperLambda(@JvmField val id: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (id) {
            0 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.set(androidx.compose.ui.semantics.u.n, Unit)
                Unit
            }
            1 -> {
                val receiver = value as SemanticsPropertyReceiver
                androidx.compose.ui.semantics.x.g(receiver, "LinkLogoIcon")
                Unit
            }
            2 -> {
                val entry = value as FormFieldEntry
                entry.value
            }
            3 -> {
                val entry = value as PaymentSheetUi.Entry
                entry.value
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val fieldElements = value as List<FieldElement>
                // Each element contributes its valueFlow, in list order.
                val flows = fieldElements.map { it.valueFlow() }
                // With no fields there is nothing to combine, so start from an empty result.
                val flow: Flow<*> = if (flows.isEmpty()) {
                    com.facebook.internal.security.b.M(
                        kotlin.collections.o.W(kotlin.collections.t.N0(kotlin.collections.v.a_4))
                    )
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val flowArray = (kotlin.collections.t.N0(flows) as Collection<Flow<*>>).toTypedArray()
                    FlowArrayCombiner(flowArray, 1)
                }
                // The transform gets the same flows list, so the source and the transform both see
                // the fields in one order; for example, three fields give three flows on both
                // sides.
                val transform = FlowListTransform(1, flows)
                DerivedStateFlow(flow, transform)
            }
        }
    }
}
