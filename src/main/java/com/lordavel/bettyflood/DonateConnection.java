/*
 * Service connection for the donate screen: on connect it stores the bound interface on the
 * activity and asks it for details of two product ids, logging each price; on disconnect it clears
 * that interface, so later calls on the activity see null.
 */
package com.lordavel.bettyflood;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class DonateConnection implements ServiceConnection {

    final DonateActivity activity;

    DonateConnection(DonateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = com.a.a.a.b.a(service);
        ArrayList<String> skuList = new ArrayList<String> ();
        skuList.add("coins_1300");
        skuList.add("remove_ad_forever");
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        try {
            // A RemoteException or malformed detail JSON is only printed; billingService stays set
            // either way.
            Bundle skuDetails = activity.billingService.a(3, activity.getPackageName(), "inapp", querySkus);
            int response = skuDetails.getInt("RESPONSE_CODE");
            // Only a RESPONSE_CODE of 0 leads to reading DETAILS_LIST; each entry is a JSON string
            // with productId and price, and ids other than the two requested are ignored.
            if (response == 0) {
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                for (String thisResponse : responseList) {
                    JSONObject object = new JSONObject(thisResponse);
                    String sku = object.getString("productId");
                    String price = object.getString("price");
                    if (sku.equals("coins_1300")) Log.d("DonateActivity", "coins_1300: " + price);
                    else if (sku.equals("remove_ad_forever")) Log.d("DonateActivity", "remove_ad_forever: " + price);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }
}
