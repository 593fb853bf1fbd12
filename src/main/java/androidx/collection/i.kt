package androidx.collection

/**
 * Index-based iterator over b. The size is re-read from b.size on every hasNext.
 */
class i(@JvmField val b: ArraySet<Any?>) : Iterator<Any?> {
    @JvmField
    var a: Int = 0

    override fun hasNext(): Boolean = a < b.size

    override fun next(): Any? = b.valueAt(a++)
}
