/*
 * Adds six Link routes to a NavGraphBuilder in a fixed order: Start, Entry, Account, Options,
 * Info, Details. Start and Info reuse shared singleton content. The other four each get a content
 * object, built anew on every invoke, that captures only the callbacks that screen uses. Every
 * route goes through the same o.a call with null and 126 as its remaining arguments.
 */
package com.stripe.android.link.ui

import androidx.navigation.NavGraphBuilder
import com.stripe.android.link.LinkScreen

/**
 * Registers the Link destinations on the navigation graph.
 */
class LinkNavGraphBuilder(
    @JvmField val onAction: Function1<Any?, Any?>,
    @JvmField val onResult: Function1<Any?, Any?>,
    @JvmField val onDismiss: Function0<Any?>,
    @JvmField val onBack: Function0<Any?>,
    @JvmField val onNavigate: Function1<Any?, Any?>,
    @JvmField val onCancel: Function0<Any?>,
    @JvmField val onSelect: Function1<Any?, Any?>,
    @JvmField val onRetry: Function0<Any?>
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(builder: NavGraphBuilder) {
        androidx.navigation.compose.o.a(builder, LinkScreen.Start.route, null, LinkComposableSingletons.startContent, 126)
        val entryContent = LinkNavContent.EntryContent(onAction, onResult, onDismiss)
        androidx.navigation.compose.o.a(
            builder,
            LinkScreen.Entry.route,
            null,
            androidx.compose.runtime.internal.a(1408742741, true, entryContent),
            126
        )
        // onCancel reaches only this screen, just as onDismiss reaches only Entry and onSelect and
        // onRetry reach only Options.
        val accountContent = LinkNavContent.AccountContent(onNavigate, onResult, onBack, onCancel)
        androidx.navigation.compose.o.a(
            builder,
            LinkScreen.Account.route,
            null,
            androidx.compose.runtime.internal.a(-195261132, true, accountContent),
            126
        )
        // These arguments come in a different order from the constructor's. Most callbacks share a
        // type, so swapping two still compiles, and any change must be matched by name.
        val optionsContent = LinkNavContent.OptionsContent(onBack, onNavigate, onSelect, onRetry, onAction, onResult)
        androidx.navigation.compose.o.a(
            builder,
            LinkScreen.Options.route,
            null,
            androidx.compose.runtime.internal.a(-1799265005, true, optionsContent),
            126
        )
        androidx.navigation.compose.o.a(builder, LinkScreen.Info.route, null, LinkComposableSingletons.infoContent, 126)
        val detailsContent = LinkNavContent.DetailsContent(onBack, onNavigate)
        androidx.navigation.compose.o.a(
            builder,
            LinkScreen.Details.route,
            null,
            androidx.compose.runtime.internal.a(-712305455, true, detailsContent),
            126
        )
    }
}
