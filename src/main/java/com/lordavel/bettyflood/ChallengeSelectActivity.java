/*
 * A rank-selection screen: it sizes a title, five rank buttons and a home button from the screen
 * size, then fills each rank's right-hand label with either progress or a coin price through
 * refreshPrices. Taps either open ChallengeLevelSelectActivity for a rank or, for a locked rank,
 * show an UnlockDialog with this activity as its listener. onUnlockConfirmed then spends coins and
 * unlocks the rank, or shows a NoCoinsDialog when the price can't be paid. The five step-label
 * fields are assigned in onCreate and read by refreshPrices, so refreshPrices must only run after
 * they are set; onStart repeats it so labels match the stored state whenever the screen returns.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordavel.bettyflood.dialog.DialogCallback;
import com.lordavel.bettyflood.dialog.UnlockDialog;
import com.lordavel.bettyflood.dialog.UnlockListener;
import com.lordavel.bettyflood.dialog.NoCoinsDialog;

/**
 * Rank picker. Primary always opens its level list. The other four ranks open their list only when
 * unlocked; otherwise they ask for confirmation to buy at the CoinManager rank price.
 */
public class ChallengeSelectActivity extends BaseActivity implements View.OnClickListener, UnlockListener, DialogCallback {

	private TypefaceTextView juniorStep;
	private TypefaceTextView seniorStep;
	private TypefaceTextView professionalStep;
	private TypefaceTextView masterStep;
	private TypefaceTextView primaryStep;

	public static final void start(Context context) {
		Intent intent=new Intent(context,ChallengeSelectActivity.class);
		// The new-task flag lets this be started from a Context that is not an Activity, which
		// Android otherwise rejects.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_challenge_select;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Usable height excludes the status bar, so every percentage below is of the visible area;
		// e.g. 2000 px screen with an 80 px bar gives 1920.
		final int screenHeight=ScreenUtils.getScreenHeight()-ScreenUtils.getStatusBarHeight();
		final int screenWidth=ScreenUtils.getScreenWidth();

		TypefaceTextView title=(TypefaceTextView)findViewById(R.id.title);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) title.getLayoutParams();
		// Integer percentages truncate: with 1920 px the title is 230 px high (230.4) and its top
		// margin 57 px (57.6).
		params.height=screenHeight*12/100;
		params.topMargin=screenHeight*3/100;
		// A title wider than the screen is dropped to a fixed 35 sp size rather than scaled to
		// fit.
		if(title.getPaint().measureText((String)title.getText())>screenWidth){
			title.setTextSize(35);
		}
		title.setShadowColor(getResources().getColor(R.color.pink));

		// Buttons take 80% of the width and the labels sit 13% in from each side; e.g. 1080 px
		// gives 864 px buttons and 140 px margins.
		final int contentWidth=screenWidth*80/100;
		final int margin=screenWidth*13/100;

		int shadowColor=getResources().getColor(R.color.yellow_shadow);
		PressRelativeLayout btn=(PressRelativeLayout)findViewById(R.id.primary_layout);
		params=(LinearLayout.LayoutParams) btn.getLayoutParams();
		// Every rank row repeats the same geometry (one tenth of the height, 2% top margin) and
		// differs only in its shadow color.
		params.height=screenHeight/10;
		params.width=contentWidth;
		params.topMargin=screenHeight*2/100;
		btn.setOnClickListener(this);
		TypefaceTextView desc=(TypefaceTextView)findViewById(R.id.primary_desc);
		RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams) desc.getLayoutParams();
		params2.leftMargin=margin;
		desc.setShadowColor(shadowColor);
		primaryStep=(TypefaceTextView)findViewById(R.id.primary_step);
		RelativeLayout.LayoutParams params3=(RelativeLayout.LayoutParams) primaryStep.getLayoutParams();
		params3.rightMargin=margin;
		primaryStep.setText(GameHelper.getPrimaryProgressText(this));
		primaryStep.setShadowColor(shadowColor);

		shadowColor=getResources().getColor(R.color.blue_shadow);
		btn=(PressRelativeLayout)findViewById(R.id.junior_layout);
		params=(LinearLayout.LayoutParams) btn.getLayoutParams();
		params.height=screenHeight/10;
		params.width=contentWidth;
		params.topMargin=screenHeight*2/100;
		btn.setOnClickListener(this);
		desc=(TypefaceTextView)findViewById(R.id.junior_desc);
		params2=(RelativeLayout.LayoutParams) desc.getLayoutParams();
		params2.leftMargin=margin;
		desc.setShadowColor(shadowColor);
		juniorStep=(TypefaceTextView)findViewById(R.id.junior_step);
		params3=(RelativeLayout.LayoutParams) juniorStep.getLayoutParams();
		params3.rightMargin=margin;
		juniorStep.setShadowColor(shadowColor);

		shadowColor=getResources().getColor(R.color.red_shadow);
		btn=(PressRelativeLayout)findViewById(R.id.senior_layout);
		params=(LinearLayout.LayoutParams) btn.getLayoutParams();
		params.height=screenHeight/10;
		params.width=contentWidth;
		params.topMargin=screenHeight*2/100;
		btn.setOnClickListener(this);
		desc=(TypefaceTextView)findViewById(R.id.senior_desc);
		params2=(RelativeLayout.LayoutParams) desc.getLayoutParams();
		params2.leftMargin=margin;
		desc.setShadowColor(shadowColor);
		seniorStep=(TypefaceTextView)findViewById(R.id.senior_step);
		params3=(RelativeLayout.LayoutParams) seniorStep.getLayoutParams();
		params3.rightMargin=margin;
		seniorStep.setShadowColor(shadowColor);

		shadowColor=getResources().getColor(R.color.green_shadow);
		btn=(PressRelativeLayout)findViewById(R.id.professional_layout);
		params=(LinearLayout.LayoutParams) btn.getLayoutParams();
		params.height=screenHeight/10;
		params.width=contentWidth;
		params.topMargin=screenHeight*2/100;
		btn.setOnClickListener(this);
		desc=(TypefaceTextView)findViewById(R.id.professional_desc);
		params2=(RelativeLayout.LayoutParams) desc.getLayoutParams();
		params2.leftMargin=margin;
		desc.setShadowColor(shadowColor);
		professionalStep=(TypefaceTextView)findViewById(R.id.professional_step);
		params3=(RelativeLayout.LayoutParams) professionalStep.getLayoutParams();
		params3.rightMargin=margin;
		professionalStep.setShadowColor(shadowColor);

		shadowColor=getResources().getColor(R.color.light_blue_shadow);
		btn=(PressRelativeLayout)findViewById(R.id.master_layout);
		params=(LinearLayout.LayoutParams) btn.getLayoutParams();
		params.height=screenHeight/10;
		params.width=contentWidth;
		params.topMargin=screenHeight*2/100;
		btn.setOnClickListener(this);
		desc=(TypefaceTextView)findViewById(R.id.master_desc);
		params2=(RelativeLayout.LayoutParams) desc.getLayoutParams();
		params2.leftMargin=margin;
		desc.setShadowColor(shadowColor);
		masterStep=(TypefaceTextView)findViewById(R.id.master_step);
		params3=(RelativeLayout.LayoutParams) masterStep.getLayoutParams();
		params3.rightMargin=margin;
		masterStep.setShadowColor(shadowColor);

		// Must follow the assignments above, since refreshPrices writes to all five step fields.
		refreshPrices();

		PressImageView homeView=(PressImageView)findViewById(R.id.home);
		params=(LinearLayout.LayoutParams) homeView.getLayoutParams();
		// The home button is square, one tenth of the usable height on each side.
		params.height=params.width=screenHeight/10;
		params.topMargin=screenHeight*3/100;
		homeView.setOnClickListener(this);

		findViewById(R.id.banner_layout).setOnClickListener(this);
		((TypefaceTextView)findViewById(R.id.banner_desc)).setShadowColor(getResources().getColor(R.color.pink_shadow));
	}

	// unlocked ranks show their progress, locked ones their price
	private void refreshPrices(){
		// Primary has no locked state, so its label always shows progress.
		primaryStep.setText(GameHelper.getPrimaryProgressText(this));
		if(GameHelper.isJuniorUnlocked(this)){
			juniorStep.setText(GameHelper.getJuniorProgressText(this));
		}else{
			// Locked ranks show "$" followed by the CoinManager rank price instead of progress.
			juniorStep.setText("$"+CoinManager.getRankPrice(ChallengeRank.JUNIOR));
		}
		if(GameHelper.isSeniorUnlocked(this)){
			seniorStep.setText(GameHelper.getSeniorProgressText(this));
		}else{
			seniorStep.setText("$"+CoinManager.getRankPrice(ChallengeRank.SENIOR));
		}
		if(GameHelper.isProfessionalUnlocked(this)){
			professionalStep.setText(GameHelper.getProfessionalProgressText(this));
		}else{
			professionalStep.setText("$"+CoinManager.getRankPrice(ChallengeRank.PROFESSIONAL));
		}
		if(GameHelper.isMasterUnlocked(this)){
			masterStep.setText(GameHelper.getMasterProgressText(this));
		}else{
			masterStep.setText("$"+CoinManager.getRankPrice(ChallengeRank.MASTER));
		}
	}

	@Override
	public void onClick(View v) {
		// Lock state is read again at tap time instead of trusting the label, so a rank unlocked
		// since the last refresh opens directly.
		switch (v.getId()) {
		case R.id.home:
			finish();
			break;
		case R.id.banner_layout:
			showRewardVideo();
			break;
		case R.id.primary_layout:
			ChallengeLevelSelectActivity.start(this, ChallengeRank.PRIMARY);
			break;
		case R.id.junior_layout:
			if(GameHelper.isJuniorUnlocked(this)){
				ChallengeLevelSelectActivity.start(this, ChallengeRank.JUNIOR);
			}else{
				// The dialog reports back through onUnlockConfirmed or onUnlockCancelled on this
				// activity.
				new UnlockDialog(this, R.style.AppDialog).setRank(ChallengeRank.JUNIOR).setListener(this).show();
			}
			break;
		case R.id.senior_layout:
			if(GameHelper.isSeniorUnlocked(this)){
				ChallengeLevelSelectActivity.start(this, ChallengeRank.SENIOR);
			}else{
				new UnlockDialog(this, R.style.AppDialog).setRank(ChallengeRank.SENIOR).setListener(this).show();
			}
			break;
		case R.id.professional_layout:
			if(GameHelper.isProfessionalUnlocked(this)){
				ChallengeLevelSelectActivity.start(this, ChallengeRank.PROFESSIONAL);
			}else{
				new UnlockDialog(this, R.style.AppDialog).setRank(ChallengeRank.PROFESSIONAL).setListener(this).show();
			}
			break;
		case R.id.master_layout:
			if(GameHelper.isMasterUnlocked(this)){
				ChallengeLevelSelectActivity.start(this, ChallengeRank.MASTER);
			}else{
				new UnlockDialog(this, R.style.AppDialog).setRank(ChallengeRank.MASTER).setListener(this).show();
			}
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, e.g. after a purchase screen or a level list, so
		// prices and progress reflect the stored state.
		refreshPrices();
	}

	/**
	 * Opens the purchase screen; nothing here refreshes on return except the onStart refresh.
	 */
	@Override
	public void onGetCoins() {
		startActivity(new Intent(this, DonateActivity.class));
	}

	@Override
	public void onUnlockConfirmed(ChallengeRank rank) {
		// The price is looked up again from CoinManager rather than taken from the label text.
		int price = CoinManager.getRankPrice(rank);
		// Unlock, starting step and coin spend happen only when the balance covers the price;
		// otherwise no state changes.
		if(CoinManager.canAfford(price)){
			GameHelper.unlockRank(this, rank);
			// A bought rank starts with one playable level, as one earned in advanceProgress does.
			GameHelper.saveSteps(this, rank, 1);
			CoinManager.spendCoins(price);
			// The bought rank's label switches from "$" price to its progress text.
			refreshPrices();
		}else{
			// Uses this activity as the dialog's listener as well.
			new NoCoinsDialog(this, R.style.AppDialog).setListener(this).show();
		}
	}

	/**
	 * Cancelling leaves the rank locked and the labels as they are, so there is nothing to do.
	 */
	@Override
	public void onUnlockCancelled() {
		
	}

	/**
	 * No state depends on the dialog closing, so this stays empty.
	 */
	@Override
	public void onDismissed() {
		
	}
}
