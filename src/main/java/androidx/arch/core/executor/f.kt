/*
 * Decodes display entries from a d buffer, with the entry kind fixed per instance by a_4: 5 yields
 * Image values through d, and any other value yields Vertices through c. a reads a count and then
 * that many entries, b reads one entry, and f reads one entry as an Image.
 */
package androidx.arch.core.executor

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.z
import com.microsoft.clarity.i.b
import com.microsoft.clarity.i.d
import com.microsoft.clarity.models.display.common.Vertices
import com.microsoft.clarity.models.display.images.Image
import java.security.NoSuchAlgorithmException

/**
 * a_4 is set once at construction and picks the decoder for every read made by a, b and f.
 */
abstract class f(@JvmField val a_4: Int) : b {

    // Reads a count, then that many entries of the kind selected by a_4
    @Throws(NoSuchAlgorithmException::class)
    fun a(buffer: d): ArrayList<Any> = when (a_4) {
        5 -> {
            val size: Int = buffer.i()
            val list = ArrayList<Any>()
            for (index in 0 until size) {
                list.add(d(buffer))
            }
            list
        }
        else -> {
            val size: Int = buffer.i()
            val list = ArrayList<Any>()
            for (index in 0 until size) {
                list.add(c(buffer))
            }
            list
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun b(buffer: d): Any? = when (a_4) {
        5 -> d(buffer)
        else -> c(buffer)
    }

    /**
     * This works only when a_4 is 5; for any other a_4, b returns the Vertices from c and the cast
     * throws ClassCastException.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun f(buffer: d): Image {
        return b(buffer)!! as Image
    }

    abstract fun c(input: d): Vertices

    @Throws(NoSuchAlgorithmException::class)
    abstract fun d(input: d): Image

    abstract fun e(values: z)

    abstract fun g()

    abstract fun h(container: ViewGroup, transition: Transition, first: z, second: z): Long

    abstract fun i(value: Int)

    abstract fun j(typeface: Typeface, flag: Boolean)
}
