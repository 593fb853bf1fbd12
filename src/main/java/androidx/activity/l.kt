/*
 * Hands the value held in c to the registry entry found through request code b, as a deferred
 * task.
 */
package androidx.activity

import androidx.activity.result.ActivityResultRegistry

class l(
    @JvmField val a: ComponentActivity.g,
    @JvmField val b: Int,
    @JvmField val c: androidx.activity.result.contract.a.a_2<*>) : Runnable {
    override fun run() {
        val registry: ActivityResultRegistry = a
        val a2 = c.a
        val key = registry.a.get(b) as String?
        if (key != null) {
            val a3 = registry.e_3.get(key) as ActivityResultRegistry.a?
            val callback = a3?.a
            // With no callback, the key is removed from g and the value is stored in f_3. With a
            // callback, the callback receives the value only when d.remove(key) returns true.
            if (callback == null) {
                registry.g.remove(key)
                registry.f_3.put(key, a2)
            } else {
                @Suppress("UNCHECKED_CAST")
                val aVar = callback as androidx.activity.result.a<Any?>
                if (registry.d.remove(key)) {
                    aVar.a(a2)
                }
            }
        }
    }

}
