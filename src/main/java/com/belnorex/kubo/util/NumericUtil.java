/*
 * Returns true for any nonzero value, negative ones included.
 */
package com.belnorex.kubo.util;

public class NumericUtil {

    public static boolean isNotNullOr0(long value) {
        return value != 0;
    }
}
