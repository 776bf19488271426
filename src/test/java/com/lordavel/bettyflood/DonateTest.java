/*
 * Checks the donate screen's displayed prices and what each purchase result grants. Results are
 * fed into onActivityResult by hand, using request code 1001 and the JSON payload the screen
 * reads, so no billing flow has to complete.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DonateTest extends AppTest {
    /**
     * Milliseconds in one day: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Builds a purchase result whose INAPP_PURCHASE_DATA holds the product id and a token made
     * from it, e.g. coins_400 gives token-coins_400.
     */
    private static Intent purchase(String sku) {
        return new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}");
    }

    @Test
    public void packsShowTheirSalePricesAndPurchasesGrantWhatTheyBuy() {
        DonateActivity donate = start(DonateActivity.class);
        assertEquals("$4.99", text(donate, R.id.remove_ads_30d_curr));
        // The original price stays visible beside the sale price, drawn with the strike-through
        // paint flag.
        TextView original = donate.findViewById(R.id.remove_ads_30d_ori);
        assertEquals("$9.99", original.getText().toString());
        assertEquals(View.VISIBLE, original.getVisibility());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("$0.99", text(donate, R.id.coins_400_curr));

        // The billing stand-in answers unpaid: nothing opens and nothing is granted.
        click(donate, R.id.coins_400_layout);
        // The tap starts no screen, and the balance stays at 0.
        assertNull(nextStarted());
        assertEquals(0, CoinManager.getCoins());

        donate.onActivityResult(1001, Activity.RESULT_OK, purchase("remove_ad_30days"));
        idle();
        long deadline = RemoveAdDeadlines.getRemoveAdDeadline(app);
        // The deadline must be 30 days after the app's clock, within one minute of slack.
        assertTrue(Math.abs(deadline - (now() + 30 * DAY)) < 60000);
        assertTrue(RemoveAdDeadlines.hasRemoveAd(app));
        assertEquals(app.getString(R.string.purchase_succ), ShadowToast.getTextOfLatestToast());

        donate.onActivityResult(1001, Activity.RESULT_OK, purchase("coins_400"));
        idle();
        // The 400-coin pack is credited onto the zero balance.
        assertEquals(400, CoinManager.getCoins());
        // A cancelled result shows the failure toast.
        donate.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        assertEquals(app.getString(R.string.purchase_fail), ShadowToast.getTextOfLatestToast());
    }
}
