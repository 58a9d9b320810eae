package com.brilelio.meichat.utils;

/**
 * Number helpers.
 */
public class MathUtils {

    /**
     * The fractional part of value, rounded to one decimal (4.5 gives 0.5), for use as a rating
     * bar's step so that the value can be shown; a whole number gives 1.
     */
    public static float getDecimal(float value) {
        float fraction = Math.round((value - (float) Math.floor(value)) * 10) / 10f;
        return fraction <= 0f || fraction >= 1f ? 1f : fraction;
    }
}
