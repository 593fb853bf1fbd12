package androidx.activity

import androidx.compose.ui.graphics.l0

/**
 * Library helpers R8 merged into androidx.activity.b (payu socket check, bouncycastle ASN.1,
 * a compose graphics-layer call). Nothing in the tree calls them and their obfuscated library
 * types have no identifiable public counterpart, so this file stays out of the build.
 */
object bLib {
        @JvmStatic
        public fun g(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            com.payu.socketverification.util.a.d(first)
            com.payu.socketverification.util.a.d(second)
            com.payu.socketverification.util.a.d(third)
            com.payu.socketverification.util.a.d(fourth)
            com.payu.socketverification.util.a.d(fifth)
        }

        @JvmStatic
        public fun j(oct: org.bouncycastle.asn1.z, num: Int): ByteArray {
            return org.bouncycastle.asn1.b.s(oct.u(num)).u()
        }

        @JvmStatic
        fun e(graphicsLayer: androidx.compose.ui.graphics.r, graphicsLayerScope: l0) {
            graphicsLayer.n(graphicsLayerScope, 1)
        }
}
