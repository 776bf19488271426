/*
 * Stand-in for the Google Mobile Ads entry point, under the obfuscated name AdManager calls: a(Context,
 * String) initialises, a(Context) gives the rewarded video object. An ad service, not rebuilt here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class l {
    public static void a(Context context, String appId) {
    }

    public static com.google.android.gms.ads.d.b a(Context context) {
        return new com.google.android.gms.ads.d.b(context);
    }
}
