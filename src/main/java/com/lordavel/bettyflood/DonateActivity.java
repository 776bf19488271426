/*
 * Shows the store screen for ad-removal periods and coin packs. Each card is sized from the
 * screen, and its price comes from CoinManager, with a struck-through regular price shown when a
 * sale is on. The activity binds to the Play in-app billing service in onCreate and releases it in
 * onDestroy. A tap on a card passes a product id to startPurchase, which launches the billing flow
 * with request code 1001. onActivityResult then reads the returned purchase JSON, grants the item
 * through grantPurchase and hands the product id, token and outcome to a DonateTask.
 */
package com.lordavel.bettyflood;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

public class DonateActivity extends Activity implements View.OnClickListener {
	/**
	 * Billing service stub read by startPurchase and checked in onDestroy; no code in this class
	 * assigns it, so it stays null until something outside sets it.
	 */
	IInAppBillingService billingService;

	private TypefaceTextView price30d;
	private TypefaceTextView originalPrice30d;
	private TypefaceTextView price90d;
	private TypefaceTextView originalPrice90d;
	private TypefaceTextView priceForever;
	private TypefaceTextView originalPriceForever;
	private TypefaceTextView price400;
	private TypefaceTextView originalPrice400;
	private TypefaceTextView price1300;
	private TypefaceTextView originalPrice1300;
	private TypefaceTextView price3000;
	private TypefaceTextView originalPrice3000;
	private TypefaceTextView price7000;
	private TypefaceTextView originalPrice7000;

	/**
	 * Connection handed to bindService in onCreate and to unbindService in onDestroy, built with
	 * this activity as its argument.
	 */
	ServiceConnection billingConnection = new DonateConnection(this);

	/**
	 * Writes every price label. With a sale on, the current label gets the sale price and the
	 * original label gets the regular price. With no sale, the current label gets the regular
	 * price and the original labels are set GONE so they take no space. The forever ad-removal
	 * pack is asked for with -1, the timed packs by day count and the coin packs by coin amount.
	 */
	private void updatePrices(){
		if (CoinManager.isEnabled()){
			price30d.setText("$" + CoinManager.getPackPriceSale(30));
			price90d.setText("$" + CoinManager.getPackPriceSale(90));
			priceForever.setText("$" + CoinManager.getPackPriceSale(-1));
			originalPrice30d.setText("$" + CoinManager.getPackPrice(30));
			originalPrice90d.setText("$" + CoinManager.getPackPrice(90));
			originalPriceForever.setText("$" + CoinManager.getPackPrice(-1));
			price400.setText("$" + CoinManager.getChallengePackSalePrice(400));
			price1300.setText("$" + CoinManager.getChallengePackSalePrice(1300));
			price3000.setText("$" + CoinManager.getChallengePackSalePrice(3000));
			price7000.setText("$" + CoinManager.getChallengePackSalePrice(7000));
			originalPrice400.setText("$" + CoinManager.getChallengePackPrice(400));
			originalPrice1300.setText("$" + CoinManager.getChallengePackPrice(1300));
			originalPrice3000.setText("$" + CoinManager.getChallengePackPrice(3000));
			originalPrice7000.setText("$" + CoinManager.getChallengePackPrice(7000));
			originalPrice30d.setVisibility(View.VISIBLE);
			originalPrice90d.setVisibility(View.VISIBLE);
			originalPriceForever.setVisibility(View.VISIBLE);
			originalPrice400.setVisibility(View.VISIBLE);
			originalPrice1300.setVisibility(View.VISIBLE);
			originalPrice3000.setVisibility(View.VISIBLE);
			originalPrice7000.setVisibility(View.VISIBLE);
		}
		else{
			price30d.setText("$" + CoinManager.getPackPrice(30));
			price90d.setText("$" + CoinManager.getPackPrice(90));
			priceForever.setText("$" + CoinManager.getPackPrice(-1));
			price400.setText("$" + CoinManager.getChallengePackPrice(400));
			price1300.setText("$" + CoinManager.getChallengePackPrice(1300));
			price3000.setText("$" + CoinManager.getChallengePackPrice(3000));
			price7000.setText("$" + CoinManager.getChallengePackPrice(7000));
			originalPrice30d.setVisibility(View.GONE);
			originalPrice90d.setVisibility(View.GONE);
			originalPriceForever.setVisibility(View.GONE);
			originalPrice400.setVisibility(View.GONE);
			originalPrice1300.setVisibility(View.GONE);
			originalPrice3000.setVisibility(View.GONE);
			originalPrice7000.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks the billing service (API version 3, item type "inapp") for a buy intent for productID,
	 * then starts its PendingIntent with request code 1001, which onActivityResult matches. Every
	 * exception is only printed, so the tap then shows nothing. That includes the
	 * NullPointerException thrown when billingService is still null or the bundle holds no
	 * BUY_INTENT.
	 */
	private void startPurchase(String productID) {
		try {
			Bundle buyIntentBundle = billingService.getBuyIntent(3, this.getPackageName(), productID, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");

			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps a product id to its reward and reports whether the id was known. Coin packs add 400,
	 * 1300, 3000 or 7000 coins, and ad-removal packs extend the deadline by 1, 3 or -1 (forever).
	 * Example: coins_1300 adds 1300 coins, matches no ad-removal id, reaches the final else and
	 * returns coinsGranted, which is true. An unknown id such as foo returns false.
	 */
	private boolean grantPurchase(String skuID){
		boolean success = true;
		boolean coinsGranted = false;
		if ("coins_400".equals(skuID)) {
			CoinManager.addCoins(400);
			coinsGranted = true;
		} else if ("coins_1300".equals(skuID)) {
			CoinManager.addCoins(1300);
			coinsGranted = true;
		} else if ("coins_3000".equals(skuID)) {
			CoinManager.addCoins(3000);
			coinsGranted = true;
		} else if ("coins_7000".equals(skuID)) {
			CoinManager.addCoins(7000);
			coinsGranted = true;
		}
		// This chain is separate from the coin chain, so its final else is where a coin id's
		// result is decided.
		if ("remove_ad_30days".equals(skuID)) {
			RemoveAdDeadlines.extendRemoveAd(this, 1);
		} else if ("remove_ad_90days".equals(skuID)) {
			RemoveAdDeadlines.extendRemoveAd(this, 3);
		} else if ("remove_ad_forever".equals(skuID)) {
			RemoveAdDeadlines.extendRemoveAd(this, -1);
		} else
			success = coinsGranted;
		return success;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			data.getStringExtra("INAPP_DATA_SIGNATURE");

			String sku = null;
			String token = null;
			// -1 is Activity.RESULT_OK; on any other result sku and token stay null, nothing is
			// granted and the failure toast is shown.
			if (resultCode == -1) {
				try {
					// If the JSON cannot be parsed, or lacks productId or purchaseToken, getString
					// throws and the missing value stays null; sku may already be set when only
					// the token is missing.
					JSONObject jo = new JSONObject(purchaseData);
					sku = jo.getString("productId");
					token = jo.getString("purchaseToken");
					Log.d("DonateActivity", "You have bought the " + sku + ". Excellent choice, adventurer!");
				} catch (JSONException e) {
					Log.d("DonateActivity", "Failed to parse purchase data.");
					e.printStackTrace();
				}
			}
			Log.d("DonateActivity", "onActivityResult: " + sku + " " + token);
			boolean success = false;
			// Both values are needed before granting. The task gets the id, the token and the
			// grant result as a string, for example {"coins_400", token, "true"}, and runs on the
			// shared ScreenUtils executor.
			if (sku != null && token != null){
				success = grantPurchase(sku);
				new DonateTask(this).executeOnExecutor(ScreenUtils.executor, (Object[]) new String[] {sku, token, String.valueOf(success)});
			}
			if (success) {
				Toast.makeText(this, R.string.purchase_succ, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.purchase_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Routes a tap on a card to its product id; close finishes the activity, and ids not listed
	 * here are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.remove_ads_30d_layout:
			startPurchase("remove_ad_30days");
			break;
		case R.id.remove_ads_90d_layout:
			startPurchase("remove_ad_90days");
			break;
		case R.id.remove_ads_forever_layout:
			startPurchase("remove_ad_forever");
			break;
		case R.id.coins_400_layout:
			startPurchase("coins_400");
			break;
		case R.id.coins_1300_layout:
			startPurchase("coins_1300");
			break;
		case R.id.coins_3000_layout:
			startPurchase("coins_3000");
			break;
		case R.id.coins_7000_layout:
			startPurchase("coins_7000");
		}
	}

	/**
	 * Binds to the Play billing service by explicit package, then sizes each card from the usable
	 * screen height (screen height minus the status bar). Cards are 85% of screen width wide and
	 * 8% of usable height tall, with a bottom margin of 1.5% of usable height and label insets of
	 * 14% of width. Example: 1080 wide and 1800 usable high gives cards of 918 by 144 with 27 px
	 * gaps and 151 px insets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate);
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// BIND_AUTO_CREATE starts the service if needed; onDestroy releases the connection only
		// when billingService is non-null.
		bindService(intent, billingConnection, BIND_AUTO_CREATE);
		getResources().getColor(R.color.gray);
		int w = ScreenUtils.getScreenWidth();
		int h = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
		int cardWidth = w * 85 / 100;
		int cardHeight = h * 8 / 100;
		int cardMargin = h * 3 / 200;
		int labelMargin = w * 14 / 100;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.top_layout).getLayoutParams();
		params.topMargin = h * 5 / 100;
		params.width = cardWidth;

		findViewById(R.id.close).setOnClickListener(this);
		PressRelativeLayout page = (PressRelativeLayout) findViewById(R.id.remove_ads_30d_layout);
		page.setOnClickListener(this);

		params = (LinearLayout.LayoutParams) page.getLayoutParams();
		params.width = cardWidth;
		params.height = cardHeight;
		params.bottomMargin = cardMargin;

		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ((TypefaceTextView) findViewById(R.id.remove_ads_30d_desc)).getLayoutParams();
		params2.leftMargin = labelMargin;

		params2 = (RelativeLayout.LayoutParams) findViewById(R.id.remove_ads_30d_coins_layout).getLayoutParams();

		params2.rightMargin = labelMargin;
		price30d = (TypefaceTextView) findViewById(R.id.remove_ads_30d_curr);
		originalPrice30d = (TypefaceTextView) findViewById(R.id.remove_ads_30d_ori);
		// Striking through once here means updatePrices only has to set text and visibility.
		originalPrice30d.strikeThrough();
		page = (PressRelativeLayout) findViewById(R.id.remove_ads_90d_layout);
		page.setOnClickListener(this);

		params = (LinearLayout.LayoutParams) page.getLayoutParams();
		params.width = cardWidth;
		params.height = cardHeight;
		params.bottomMargin = cardMargin;

		params2 = (RelativeLayout.LayoutParams) ((TypefaceTextView) findViewById(R.id.remove_ads_90d_desc)).getLayoutParams();
		params2.leftMargin = labelMargin;

		params2 = (RelativeLayout.LayoutParams) findViewById(R.id.remove_ads_90d_coins_layout).getLayoutParams();

		params2.rightMargin = labelMargin;
		price90d = (TypefaceTextView) findViewById(R.id.remove_ads_90d_curr);
		originalPrice90d = (TypefaceTextView) findViewById(R.id.remove_ads_90d_ori);
		originalPrice90d.strikeThrough();
		page = (PressRelativeLayout) findViewById(R.id.remove_ads_forever_layout);
		page.setOnClickListener(this);

		// Unlike the other cards, the forever and 7000 cards get no bottomMargin, so they keep
		// whatever margin the layout gives them.
		params = (LinearLayout.LayoutParams) page.getLayoutParams();
		params.width = cardWidth;
		params.height = cardHeight;

		params2 = (RelativeLayout.LayoutParams) ((TypefaceTextView) findViewById(R.id.remove_ads_forever_desc)).getLayoutParams();
		params2.leftMargin = labelMargin;

		params2 = (RelativeLayout.LayoutParams) findViewById(R.id.remove_ads_forever_coins_layout).getLayoutParams();

		params2.rightMargin = labelMargin;
		priceForever = (TypefaceTextView) findViewById(R.id.remove_ads_forever_curr);
		originalPriceForever = (TypefaceTextView) findViewById(R.id.remove_ads_forever_ori);
		originalPriceForever.strikeThrough();

		page = (PressRelativeLayout) findViewById(R.id.coins_400_layout);
		page.setOnClickListener(this);

		params = (LinearLayout.LayoutParams) page.getLayoutParams();
		params.width = cardWidth;
		params.height = cardHeight;
		params.bottomMargin = cardMargin;

		params2 = (RelativeLayout.LayoutParams) ((TypefaceTextView) findViewById(R.id.coins_400_desc)).getLayoutParams();
		params2.leftMargin = labelMargin;

		params2 = (RelativeLayout.LayoutParams) findViewById(R.id.coins_400_coins_layout).getLayoutParams();

		params2.rightMargin = labelMargin;
		price400 = (TypefaceTextView) findViewById(R.id.coins_400_curr);
		originalPrice400 = (TypefaceTextView) findViewById(R.id.coins_400_ori);
		originalPrice400.strikeThrough();
		page = (PressRelativeLayout) findViewById(R.id.coins_1300_layout);
		page.setOnClickListener(this);

		params = (LinearLayout.LayoutParams) page.getLayoutParams();
		params.width = cardWidth;
		params.height = cardHeight;
		params.bottomMargin = cardMargin;

		params2 = (RelativeLayout.LayoutParams) ((TypefaceTextView) findViewById(R.id.coins_1300_desc)).getLayoutParams();
		params2.leftMargin = labelMargin;

		params2 = (RelativeLayout.LayoutParams) findViewById(R.id.coins_1300_coins_layout).getLayoutParams();

		params2.rightMargin = labelMargin;
		price1300 = (TypefaceTextView) findViewById(R.id.coins_1300_curr);
		originalPrice1300 = (TypefaceTextView) findViewById(R.id.coins_1300_ori);
		originalPrice1300.strikeThrough();
		page = (PressRelativeLayout) findViewById(R.id.coins_3000_layout);
		page.setOnClickListener(this);

		params = (LinearLayout.LayoutParams) page.getLayoutParams();
		params.width = cardWidth;
		params.height = cardHeight;
		params.bottomMargin = cardMargin;

		params2 = (RelativeLayout.LayoutParams) ((TypefaceTextView) findViewById(R.id.coins_3000_desc)).getLayoutParams();
		params2.leftMargin = labelMargin;

		params2 = (RelativeLayout.LayoutParams) findViewById(R.id.coins_3000_coins_layout).getLayoutParams();

		params2.rightMargin = labelMargin;
		price3000 = (TypefaceTextView) findViewById(R.id.coins_3000_curr);
		originalPrice3000 = (TypefaceTextView) findViewById(R.id.coins_3000_ori);
		originalPrice3000.strikeThrough();
		page = (PressRelativeLayout) findViewById(R.id.coins_7000_layout);
		page.setOnClickListener(this);

		params = (LinearLayout.LayoutParams) page.getLayoutParams();
		params.width = cardWidth;
		params.height = cardHeight;

		params2 = (RelativeLayout.LayoutParams) ((TypefaceTextView) findViewById(R.id.coins_7000_desc)).getLayoutParams();
		params2.leftMargin = labelMargin;

		params2 = (RelativeLayout.LayoutParams) findViewById(R.id.coins_7000_coins_layout).getLayoutParams();

		params2.rightMargin = labelMargin;
		price7000 = (TypefaceTextView) findViewById(R.id.coins_7000_curr);
		originalPrice7000 = (TypefaceTextView) findViewById(R.id.coins_7000_ori);
		originalPrice7000.strikeThrough();
		
		// Runs last because it writes to every price field assigned above; calling it earlier
		// would hit null fields.
		updatePrices();
	}

	/**
	 * Unbinds only when the service stub is set, matching the check used for the connection's
	 * lifetime.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingService != null)
			unbindService(billingConnection);
	}
}
