// Stand-in for the string helpers of the Google Play services measurement library.
package com.google.android.gms.internal.measurement;

/**
 * String concatenation helpers.
 */
public final class k1_2 {
    private k1_2() {}

    public static String ˇ(String a, String b, String c) {
        return a + b + c;
    }

    public static String ˁ(String s, int i) {
        return s + i;
    }
}
