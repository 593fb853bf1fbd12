/*
 * Base modifier node whose four int queries h, i, n and t each pass the int straight to one method
 * of the measurable (b, v, w and X respectively). Each returns that method's answer unchanged.
 */
package androidx.compose.animation;

public abstract class j0 extends androidx.compose.ui.Modifier.Node implements androidx.compose.ui.node.x {
    @Override
    public final int h(androidx.compose.ui.layout.m scope, androidx.compose.ui.layout.l measurable, int i) {
        return measurable.b(i);
    }

    @Override
    public final int i(androidx.compose.ui.layout.m scope, androidx.compose.ui.layout.l measurable, int i) {
        return measurable.v(i);
    }

    @Override
    public final int n(androidx.compose.ui.layout.m scope, androidx.compose.ui.layout.l measurable, int i) {
        return measurable.w(i);
    }

    @Override
    public final int t(androidx.compose.ui.layout.m scope, androidx.compose.ui.layout.l measurable, int i) {
        return measurable.X(i);
    }
}
