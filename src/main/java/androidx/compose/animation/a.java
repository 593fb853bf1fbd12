package androidx.compose.animation;

public final class a {
    public static final float[] a_4 = new float[101];

    static {
        // Each row bisects the parameter t until the x-curve hits progress within 1e-5, then
        // stores the y-curve at that t.
        float[] derivative = new float[101];
        // Lower bounds are not reset between rows; progress only rises, so the previous t stays a
        // valid lower bound.
        float start = 0.0f;
        float derivativeStart = 0.0f;

        for (int i = 0; i < 100; i++) {
            float progress = (float) i / 100f;
            float end = 1.0f;
            float mid;
            float p;
            float inv_p;
            float cube;

            while (true) {
                mid = (end - start) / 2.0f + start;
                inv_p = 1.0f - mid;
                p = mid * 3.0f * inv_p;
                cube = mid * mid * mid;
                float flightTimeFactor = (mid * 0.35000002f + inv_p * 0.175f) * p + cube;

                if (Math.abs(flightTimeFactor - progress) < 1e-5) break;
                if (flightTimeFactor > progress) {
                    end = mid;
                } else {
                    start = mid;
                }
            }

            float horizontalPosition = (inv_p * 0.5f + mid) * p + cube;
            a_4[i] = horizontalPosition;

            end = 1.0f;

            while (true) {
                mid = (end - derivativeStart) / 2.0f + derivativeStart;
                inv_p = 1.0f - mid;
                p = mid * 3.0f * inv_p;
                cube = mid * mid * mid;

                float query = (inv_p * 0.5f + mid) * p + cube;

                if (Math.abs(query - progress) < 1e-5) break;
                if (query > progress) {
                    end = mid;
                } else {
                    derivativeStart = mid;
                }
            }

            float output = (mid * 0.35000002f + inv_p * 0.175f) * p + cube;
            derivative[i] = output;
        }

        // The endpoints are pinned to exactly 1 rather than left to the 1e-5 search.
        derivative[100] = 1.0f;
        a_4[100] = 1.0f;
    }

    /**
     * normalizedTime must be at least 0. Example: 0.255 uses segment 25–26, slope
     * (a_4[26]-a_4[25])*100, and d gets time, tStart, slope and the start value.
     */
    public static FlingResult a(float normalizedTime) {
        int curveIndex = (int) (100 * normalizedTime);

        float velocityCoefficient;
        float distanceCoefficient;

        if (curveIndex < 100) {
            float tStart = (float) curveIndex / 100f;
            int nextIndex = curveIndex + 1;
            float tEnd = (float) nextIndex / 100f;
            float curveStart = a_4[curveIndex];
            float curveEnd = a_4[nextIndex];
            float slope = (curveEnd - curveStart) / (tEnd - tStart);
            velocityCoefficient = slope;
            distanceCoefficient = androidx.appcompat.graphics.drawable.d.d(normalizedTime, tStart, slope, curveStart);
        } else {
            velocityCoefficient = 0.0f;
            distanceCoefficient = 1.0f;
        }

        return new FlingResult(distanceCoefficient, velocityCoefficient);
    }

    public static final class FlingResult {
        public final float distanceCoefficient;
        public final float velocityCoefficient;

        public FlingResult(float distanceCoefficient, float velocityCoefficient) {
            this.distanceCoefficient = distanceCoefficient;
            this.velocityCoefficient = velocityCoefficient;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof FlingResult)) return false;
            FlingResult result = (FlingResult) other;
            return Float.compare(this.distanceCoefficient, result.distanceCoefficient) == 0 &&
                    Float.compare(this.velocityCoefficient, result.velocityCoefficient) == 0;
        }

        public int hashCode() {
            return (Float.floatToIntBits(this.distanceCoefficient) * 31) +
                    Float.floatToIntBits(this.velocityCoefficient);
        }

        public String toString() {
            return "FlingResult(distanceCoefficient=" + this.distanceCoefficient +
                    ", velocityCoefficient=" + this.velocityCoefficient + ')';
        }
    }
}
