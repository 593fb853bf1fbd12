/*
 * Holds the settings for a magnifier: whether the text preset is used, a size packed into a long,
 * corner radius and elevation as float dimensions, and clipping and fish-eye flags. The static
 * block builds two shared presets, Default and TextDefault, which differ only in useTextDefault
 * and carry NaN corner radius and elevation. Equality and hashing use every field, while toString
 * prints the preset name in place of the fields when useTextDefault is set.
 */
package androidx.compose.foundation;

public final class MagnifierStyle {
    public static final MagnifierStyle Default;
    public static final MagnifierStyle TextDefault;
    public final boolean useTextDefault;
    public final long size;
    public final float cornerRadius;
    public final float elevation;
    public final boolean clippingEnabled;
    public final boolean fishEyeEnabled;

    public MagnifierStyle(boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, boolean fishEyeEnabled) {
        this.useTextDefault = useTextDefault;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.elevation = elevation;
        this.clippingEnabled = clippingEnabled;
        this.fishEyeEnabled = fishEyeEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MagnifierStyle)) {
            return false;
        }
        MagnifierStyle magnifierStyle = (MagnifierStyle) obj;
        if (this.useTextDefault != magnifierStyle.useTextDefault) {
            return false;
        }
        int ignored = androidx.compose.ui.unit.g.d;
        if (this.size != magnifierStyle.size) {
            return false;
        }
        if (!androidx.compose.ui.unit.e.a(this.cornerRadius, magnifierStyle.cornerRadius)) {
            return false;
        }
        if (!androidx.compose.ui.unit.e.a(this.elevation, magnifierStyle.elevation)) {
            return false;
        }
        if (this.clippingEnabled != magnifierStyle.clippingEnabled) {
            return false;
        }
        return this.fishEyeEnabled == magnifierStyle.fishEyeEnabled;
    }

    @Override
    public final int hashCode() {
        // Each flag is hashed with Boolean's 1231/1237 values, the long size is folded as (int) (v
        // ^ (v >>> 32)) like Long.hashCode, and 31 multiplies between fields; the two floats go
        // through f.b with 31 as its last argument. For example, useTextDefault true starts the
        // result at 1231 * 31 = 38161.
        int result = (this.useTextDefault ? 1231 : 1237) * 31;
        long sizeValue = this.size;
        int withCornerRadius = androidx.compose.animation.f.b(this.cornerRadius, ((int) (sizeValue ^ (sizeValue >>> 32)) + result) * 31, 31);
        return (androidx.compose.animation.f.b(this.elevation, withCornerRadius, 31) + (this.clippingEnabled ? 1231 : 1237)) * 31 + (this.fishEyeEnabled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Any style with useTextDefault set prints this same text, even when its other fields
        // differ from TextDefault.
        if (this.useTextDefault) {
            return "MagnifierStyle.TextDefault";
        }
        return androidx.browser.customtabs.b.h(new StringBuilder("MagnifierStyle(size=")
                .append((Object) androidx.compose.ui.unit.g.c(this.size)).append(", cornerRadius=")
                .append((Object) androidx.compose.ui.unit.e.c(this.cornerRadius)).append(", elevation=")
                .append((Object) androidx.compose.ui.unit.e.c(this.elevation)).append(", clippingEnabled=").append(this.clippingEnabled)
                .append(", fishEyeEnabled="), this.fishEyeEnabled, ')');
    }

    static {
        long defaultSize = androidx.compose.ui.unit.g.c;
        Default = new MagnifierStyle(false, defaultSize, Float.NaN, Float.NaN, true, false);
        TextDefault = new MagnifierStyle(true, defaultSize, Float.NaN, Float.NaN, true, false);
    }
}
