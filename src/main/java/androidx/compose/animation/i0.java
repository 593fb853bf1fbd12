/*
 * Single constant equal to ln(0.78) / ln(0.9), about 2.358, read by FlingCalculator.
 */
package androidx.compose.animation;

public final class i0 {
    public static final float a =
            (float) (Math.log(0.78) / Math.log(0.9));
}
