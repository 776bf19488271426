/*
 * Stand-in for the Google Mobile Ads request builder; a() builds the request, which carries nothing
 * here.
 */
package com.google.android.gms.ads;

public final class f {
    public f a() {
        return this;
    }
}
