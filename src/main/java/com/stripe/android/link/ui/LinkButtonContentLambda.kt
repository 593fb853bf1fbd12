/*
 * Renders a Link button's content inside a row. A non-null text goes to TextContent, and a null
 * one falls back to DefaultContent, each inside its own replaceable group.
 */
package com.stripe.android.link.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Button content: shows [text] when present, otherwise the default content.
 */
class LinkButtonContentLambda(@JvmField val text: String?) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        var flags = changed
        // When the caller left bits 2 and 4 unset, the composer decides: 4 if rowScope changed, 2
        // if it did not.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(rowScope)) 4 else 2
        }
        // This skips only if bits 16 and 2 are set and bit 1 is clear. For example, changed 16
        // with an unchanged scope gives 18, and 18 and 0x13 is 18, so it skips while
        // composer.skipping.
        if ((flags and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text = this.text
            if (text == null) {
                composer.startReplaceableGroup(2065963936)
                LinkButtonComposables.DefaultContent(rowScope, composer, flags and 0xe)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(2066033748)
                LinkButtonComposables.TextContent(text, composer, 0)
                composer.endReplaceableGroup()
            }
        }
    }
}
