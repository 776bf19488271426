/*
 * Stand-in for the Play billing service's binder stub, under the obfuscated name the app calls:
 * a(IBinder) hands back the service for any binder, null included. Billing is not rebuilt: every
 * answer is unpaid, RESPONSE_CODE 3 (billing unavailable), with no BUY_INTENT and no DETAILS_LIST.
 */
package com.a.a.a;

import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public final class b implements IInAppBillingService {
    static final int BILLING_UNAVAILABLE = 3;

    public static IInAppBillingService a(IBinder binder) {
        return new b();
    }

    private static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        return unavailable();
    }

    @Override
    public Bundle a(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return unavailable();
    }

    @Override
    public int b(int apiVersion, String packageName, String purchaseToken) {
        return BILLING_UNAVAILABLE;
    }
}
