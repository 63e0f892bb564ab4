/*
 * Encodes bytes as Base64 on one line, using Android's NO_WRAP flag.
 */
package com.belnorex.frame.util;

public class Base64 {

    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
