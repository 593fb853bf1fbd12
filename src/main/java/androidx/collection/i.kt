package androidx.collection

/**
 * Index-based iterator over b. The size is re-read from b.g() on every hasNext.
 */
class i(@JvmField val b: g<Any?>) : Iterator<Any?> {
    @JvmField
    var a: Int = 0

    override fun hasNext(): Boolean = a < b.g()

    override fun next(): Any? = b.h(a++)
}
