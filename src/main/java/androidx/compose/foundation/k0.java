/*
 * Modifier node that fills in focus properties in Q. It looks up a value with node.i.a and the key
 * j1.j_3, casts it to input.b, and passes false to properties.b when that value's a() is 1, true
 * otherwise.
 */
package androidx.compose.foundation;

public final class k0 extends androidx.compose.ui.Modifier.Node implements androidx.compose.ui.node.h, androidx.compose.ui.focus.r {
    @Override
    public final void Q(androidx.compose.ui.focus.o properties) {
        properties.b(!(((androidx.compose.ui.input.b) androidx.compose.ui.node.i.a(this, androidx.compose.ui.platform.j1.j_3)).a() == 1));
    }
}
