/*
 * Supplies a shared callback that takes a Snapshot and does nothing.
 */
package androidx.compose.runtime.snapshots

class l(arity: Int) : kotlin.jvm.internal.Lambda<Unit>(arity), (Snapshot) -> Unit {
    override fun invoke(snapshot: Snapshot) { }

    companion object {
        @JvmField
        val h = l(1)
    }
}
