/*
 * Estimates the distance and duration of a fling from its starting velocity. The constructor fixes
 * c from the screen density. b turns a velocity into the logarithm of 0.35·|v| over friction·c. a
 * feeds that value into two exponentials with the exponent i0.a: one is scaled by friction·c to
 * give the distance, and one is scaled by 1000 to give the duration. The results are packed into
 * the value type FlingInfo.
 */
package androidx.compose.animation;

public final class FlingCalculator {

    public final androidx.compose.ui.unit.c density;
    public final float c;
    public final float friction;

    public FlingCalculator(float friction, androidx.compose.ui.unit.c density) {
        this.friction = friction;
        this.density = density;
        float screenDensity = density.getDensity();
        float decelerationRate = i0.a;
        // c grows linearly with density. For density 2.0, c = 2 × 386.0878 × 160 × 0.84 ≈ 103780.
        this.c = screenDensity * 386.0878f * 160.0f * 0.84f;
    }

    public final FlingInfo a(float initialVelocity) {
        // Example with friction 0.015, density 2 and velocity 4000. Here friction·c ≈ 1556.7 and b
        // ≈ ln(1400 / 1556.7) ≈ -0.106. With i0.a ≈ 2.358 the factor is ≈ 1.736, so distance ≈
        // 0.832 × 1556.7 ≈ 1295 and duration ≈ exp(-0.078) × 1000 ≈ 924 ms.
        double splineFlingDistance = b(initialVelocity);
        float decelerationRate = i0.a;
        double rateMinusOne = (double) decelerationRate - 1.0;
        double decel = this.friction * this.c;

        double decelerationFactor = decelerationRate / rateMinusOne;
        double distanceFactor = Math.exp(decelerationFactor * splineFlingDistance);
        float distance = (float)(distanceFactor * decel);

        double timeFactor = Math.exp(splineFlingDistance / rateMinusOne);
        long duration = (long)(timeFactor * 1000.0);

        return new FlingInfo(initialVelocity, distance, duration);
    }

    public final double b(float initialVelocity) {
        float[] tmp = androidx.compose.animation.a.a_4;
        float decelMagnitude = this.friction * this.c;
        float ppi = 0.35f;
        // Math.abs drops the sign, so the velocity's direction does not reach the distance. A
        // velocity of 0 gives log(0) = -Infinity, which makes both exponentials in a return 0, so
        // distance and duration are 0.
        return Math.log((double) (ppi * Math.abs(initialVelocity)) / decelMagnitude);
    }

    public static final class FlingInfo {
        public final float initialVelocity;

        public final float distance;

        public final long duration;

        public FlingInfo(float initialVelocity, float distance, long duration) {
            this.initialVelocity = initialVelocity;
            this.distance = distance;
            this.duration = duration;
        }
        /**
         * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
         * the floatToIntBits values used in hashCode.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FlingInfo)) {
                return false;
            }
            FlingInfo that = (FlingInfo) obj;
            if (Float.compare(this.initialVelocity, that.initialVelocity) != 0) {
                return false;
            }
            if (Float.compare(this.distance, that.distance) != 0) {
                return false;
            }
            return this.duration == that.duration;
        }

        public int hashCode() {
            int velocityHash = Float.floatToIntBits(this.initialVelocity);
            int distanceHash = Float.floatToIntBits(this.distance);

            long d = this.duration;
            // Folds the long's high and low 32 bits together by XOR, the same way Long.hashCode
            // does.
            int longHash = (int)(d ^ (d >>> 32));

            return (velocityHash * 31 + distanceHash) * 31 + longHash;
        }

        public String toString() {
            String vel = Float.toString(this.initialVelocity);
            String dist = Float.toString(this.distance);
            String dur = Long.toString(this.duration);

            return "FlingInfo(initialVelocity=" + vel +
                    ", distance=" + dist +
                    ", duration=" + dur + ")";
        }
    }
}
