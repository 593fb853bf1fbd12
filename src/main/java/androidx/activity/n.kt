/*
 * Calls reportFullyDrawn on the held activity when invoked.
 */
package androidx.activity

class n(@JvmField val h: ComponentActivity) : Function0<Unit> {
    override fun invoke() {
        h.reportFullyDrawn()
    }
}
