package com.ixlevia.anim;

/**
 * Small math helpers of the animators.
 */
final class MathUtils {
    private MathUtils() {
    }

    /** The value at amount (0 to 1) of the way from start to stop. */
    static float lerp(float start, float stop, float amount) {
        // Not clamped: amount 1.5 from 0 to 10 gives 15.
        return start + (stop - start) * amount;
    }
}
