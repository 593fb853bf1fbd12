package androidx.compose.foundation;

/**
 * Defines a semantics key named MagnifierPositionInRoot whose value is a function returning a
 * geometry.c.
 */
public final class o1 {
    public static final androidx.compose.ui.semantics.a0<kotlin.jvm.functions.Function0<androidx.compose.ui.geometry.c>> a = new androidx.compose.ui.semantics.a0<>("MagnifierPositionInRoot", androidx.compose.ui.semantics.z.a);
}
