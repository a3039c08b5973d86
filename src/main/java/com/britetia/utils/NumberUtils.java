/*
 * Widens a float through its decimal string, so 0.1f becomes 0.1 rather than 0.10000000149011612.
 */
package com.britetia.utils;

public class NumberUtils {

    /**
     * float转double
     * @param f
     * @return
     */
    public static double floatToDouble (float f) {
        return Double.valueOf(String.valueOf(f)).doubleValue();
    }
}
