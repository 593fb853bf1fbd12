/*
 * Modifier node that keeps its latest layout coordinates in o and, when n is set, reports them to
 * a Function1 callback looked up through d.a with the key u0.a_4. t stores the coordinates first,
 * then passes them on if q() holds, and otherwise passes null. l reads any modifier-local value by
 * key, and k0 supplies b.a.
 */
package androidx.compose.foundation;

public final class v0 extends androidx.compose.ui.Modifier.Node implements androidx.compose.ui.modifier.g, androidx.compose.ui.node.t {
    public boolean n;
    public androidx.compose.ui.layout.q o;

    @Override
    public final void t(androidx.compose.ui.node.x0 coordinates) {
        this.o = coordinates;
        // With n false, the coordinates are still stored but no callback runs.
        if (!this.n) {
            return;
        }
        if (coordinates.q()) {
            androidx.compose.ui.layout.q current = this.o;
            kotlin.jvm.functions.Function1 callback = null;
            // Checks q() again on the stored o and looks up the callback only when m_3 is set; a
            // null callback means nothing is reported.
            if (current != null && current.q() && (callback = (kotlin.jvm.functions.Function1) (m_3 ? androidx.appcompat.view.menu.d.a(this, u0.a_4) : null)) != null) {
                callback.invoke(this.o);
                return;
            }
            return;
        }
        // Coordinates are not attached: report null.
        kotlin.jvm.functions.Function1 callback = m_3 ? (kotlin.jvm.functions.Function1) androidx.appcompat.view.menu.d.a(this, u0.a_4) : null;
        if (callback != null) {
            callback.invoke(null);
        }
    }

    @Override
    public final androidx.compose.ui.modifier.f k0() {
        return androidx.compose.ui.modifier.b.a;
    }

    @Override
    public final Object l(androidx.compose.ui.modifier.j key) {
        return androidx.appcompat.view.menu.d.a(this, key);
    }
}
