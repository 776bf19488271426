/*
 * A difficulty screen that sizes a title, three difficulty buttons and a home button from the
 * visible screen size and routes taps to GameActivity. Each of easy, medium and hard calls its own
 * GameActivity start method, home closes the screen, and the banner calls showRewardVideo.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class DifficultyActivity extends BaseActivity implements View.OnClickListener{
	public static final void start(Context context){
		Intent intent=new Intent(context,DifficultyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_difficulty;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final int screenHeight=ScreenUtils.getScreenHeight()-ScreenUtils.getStatusBarHeight();
		final int screenWidth=ScreenUtils.getScreenWidth();
		// Buttons take 68% of the width, e.g. 734 px on a 1080 px screen (734.4 truncated).
		final int itemWidth=screenWidth*68/100;
		
		TypefaceTextView title= (TypefaceTextView) findViewById(R.id.title);
		title.getLayoutParams().height=screenHeight*12/100;
		// As on the rank screen, an over-wide title drops to a fixed 35 sp.
		if(title.getPaint().measureText((String)title.getText())>screenWidth){
			title.setTextSize(35);
		}
		title.setShadowColor(getResources().getColor(R.color.pink));
		
		PressTypefaceTextView item=(PressTypefaceTextView)findViewById(R.id.easy);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) item.getLayoutParams();
		// Only the first button gets the larger 9% gap, which pushes the whole list down below the
		// title; the next two use 3%.
		params.topMargin=screenHeight*9/100;
		params.width=itemWidth;
		params.height=screenHeight*12/100;
		item.setShadowColor(getResources().getColor(R.color.yellow_shadow));
		item.setOnClickListener(this);
		
		item=(PressTypefaceTextView)findViewById(R.id.medium);
		params=(LinearLayout.LayoutParams) item.getLayoutParams();
		params.topMargin=screenHeight*3/100;
		params.width=itemWidth;
		params.height=screenHeight*12/100;
		item.setShadowColor(getResources().getColor(R.color.red_shadow));
		item.setOnClickListener(this);
		
		item=(PressTypefaceTextView)findViewById(R.id.hard);
		params=(LinearLayout.LayoutParams) item.getLayoutParams();
		params.topMargin=screenHeight*3/100;
		params.width=itemWidth;
		params.height=screenHeight*12/100;
		item.setShadowColor(getResources().getColor(R.color.blue_shadow));
		item.setOnClickListener(this);
		
		PressImageView backButton=(PressImageView)findViewById(R.id.home);
		params=(LinearLayout.LayoutParams) backButton.getLayoutParams();
		params.topMargin=screenHeight*6/100;
		// The home button is a square 12% of the usable height, the same height as the buttons
		// above it.
		params.height=params.width=screenHeight*12/100;
		backButton.setOnClickListener(this);
		
		findViewById(R.id.banner_layout).setOnClickListener(this);
		((TypefaceTextView)findViewById(R.id.banner_desc)).setShadowColor(getResources().getColor(R.color.pink_shadow));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			finish();
			break;
		case R.id.banner_layout:
			showRewardVideo();
			break;
		case R.id.easy:
			// This screen stays on the back stack, so finishing the game returns here.
			GameActivity.startEasy(this);
			break;
		case R.id.medium:
			GameActivity.startMedium(this);
			break;
		case R.id.hard:
			GameActivity.startHard(this);
			break;
		default:
			break;
		}
	}
	
}
