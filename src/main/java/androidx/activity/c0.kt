package androidx.activity

// Bound reference to the dispatcher's enabled-callbacks update.
class c0(o: Any?) : kotlin.jvm.internal.j(
    0,
    o,
    OnBackPressedDispatcher::class.java,
    "updateEnabledCallbacks",
    "updateEnabledCallbacks()V",
    0
), () -> Unit {
    /**
     * Each call runs e() on the dispatcher that was captured as receiver.
     */
    override fun invoke() {
        (receiver as OnBackPressedDispatcher).e()
    }
}
