/*
 * Stand-in for the Play billing service interface: the three calls the app makes. Billing is not
 * rebuilt here; com.a.a.a.b hands back a service that answers unpaid.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Unlike the real interface, this does not extend IInterface.
 */
public interface IInAppBillingService {
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    /** Sku details for the ITEM_ID_LIST in skusBundle. */
    Bundle a(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    /** Consumes a purchase; answers a response code. */
    int b(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
