/*
 * Background task that sends one item request through the donate activity's billing interface and
 * logs the numeric response; it returns null and does nothing on completion.
 */
package com.lordavel.bettyflood;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

public class DonateTask extends AsyncTask {

    final DonateActivity activity;

    public DonateTask(DonateActivity activity) {
        this.activity = activity;
    }

    /**
     * args must hold product id, variant id and a refund flag, in that order; only the variant id
     * goes to the call, the flag is true only for the text "true" in any case, and the response
     * stays -1 if the call throws.
     */
    protected Object donateItem(String... args) {
        String productId = args[0];
        String variantId = args[1];
        boolean toRefund = Boolean.valueOf(args[2]);
        int response = -1;
        try {
            response = activity.billingService.b(3, activity.getPackageName(), variantId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.d("DonateActivity", "donateItem: " + productId + " " + toRefund + " " + response);

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return donateItem((String[]) params);
    }


}
