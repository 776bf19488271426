/*
 * A bottom control panel with eight color buttons and a revert button, each tap forwarded to a
 * ProgressListener as a color index or a revert request. init must be called before any other
 * method: it stores the size and color count and then inflates the layout and looks up every view
 * field, which setBtnsDisabled, setMonsterColor and the revert setters all depend on. The color
 * count decides how many button rows stay visible and how large each square button is. Until the
 * game is marked initiated, a hint hand blinks until the first color tap or until the panel is
 * detached.
 */
package com.lordavel.bettyflood;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ColorPickPanel extends FrameLayout implements View.OnClickListener {
	private int panelWidth;
	private int panelHeight;
	private int colorCount;

	private PressImageView[] colorButtons;

	private ObjectAnimator handAnimator;

	private ProgressListener listener;
	private PressImageView revertButton;
	private PressImageView color0Button;
	private PressImageView color1Button;
	private PressImageView color2Button;
	private PressImageView color3Button;
	private PressImageView color4Button;
	private PressImageView color5Button;
	private PressImageView color6Button;
	private PressImageView color7Button;
	private ImageView handPointer;
	private RelativeLayout revertPanel;
	private TypefaceTextView revertMoneyView;
	private FrameLayout color2Panel;
	private LinearLayout colorPanel2;
	private LinearLayout colorPanel3;
	private int colorsPerRow;
	/**
	 * -1 means no button carries the monster avatar; both indexes are positions in colorButtons.
	 */
	private int selectedMonsterIndex=-1;
	private int previousMonsterIndex=-1;

	public ColorPickPanel(Context context) {
		super(context);
	}
	
	public ColorPickPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ColorPickPanel(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ColorPickPanel(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * Called only from init, after panelWidth, panelHeight and colorsPerRow are set, because the
	 * sizes and row visibility below are computed from them.
	 */
	private void setupViews() {
		Context context=this.getContext();
		LayoutInflater.from(context).inflate(R.layout.color_pick, this);
		
		revertButton = (PressImageView) findViewById(R.id.revert);
		color0Button = (PressImageView) findViewById(R.id.color0);
		color1Button = (PressImageView) findViewById(R.id.color1);
		color2Button = (PressImageView) findViewById(R.id.color2);
		color2Panel = (FrameLayout) findViewById(R.id.color2_panel);
		color3Button = (PressImageView) findViewById(R.id.color3);
		color4Button = (PressImageView) findViewById(R.id.color4);
		color5Button = (PressImageView) findViewById(R.id.color5);
		color6Button = (PressImageView) findViewById(R.id.color6);
		color7Button = (PressImageView) findViewById(R.id.color7);
		// Order matches the color indexes sent to the listener, so colorButtons[i] is the button
		// for color i.
		colorButtons=new PressImageView[]{
				color0Button,
				color1Button,
				color2Button,
				color3Button,
				color4Button,
				color5Button,
				color6Button,
				color7Button,
		};
		
		handPointer = (ImageView) findViewById(R.id.hand);
		// blinking hint hand while the game is not yet initiated
		if(!GameHelper.isInitiated(context)){
			// The hand is shown and animated only when the game is not yet initiated, so
			// handAnimator stays null otherwise.
			handPointer.setVisibility(VISIBLE);
			// Fades the hint hand in and out every 1.5 s until the first color is tapped or the
			// panel leaves the screen.
			handAnimator = ObjectAnimator.ofInt(handPointer, "alpha", 0, 255, 0);
			// ofInt drives ImageView's int alpha from 0 to 255 and back; RESTART starts each 1.5 s
			// cycle again from 0.
			handAnimator.setDuration(1500);
			handAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			handAnimator.setRepeatMode(ObjectAnimator.RESTART);
			handAnimator.start();
		}
		
		revertPanel = (RelativeLayout) findViewById(R.id.revert_panel);
		revertMoneyView = (TypefaceTextView) findViewById(R.id.revert_money_view);
		revertMoneyView.setShadowColor(context.getResources().getColor(R.color.gray));
		
		colorPanel2 = (LinearLayout) findViewById(R.id.color_panel2);
		colorPanel3 = (LinearLayout) findViewById(R.id.color_panel3);
		
		// Rows are hidden by colors per row: 8 colors (4 per row) keep both, 6 colors (3) hide
		// colorPanel3, 4 colors (2) hide both.
		if(colorsPerRow < 4){
			colorPanel3.setVisibility(GONE);
		}
		
		if(colorsPerRow < 3){
			colorPanel2.setVisibility(GONE);
		}
		
		// The width is split into one more slot than colors per row and the height into two rows,
		// taking the smaller; e.g. 1080×400 with 4 per row gives min(216, 200) = 200 px.
		int buttonSize = Math.min(panelWidth / (colorsPerRow + 1), panelHeight / 2);
		
		
		revertButton.getLayoutParams().width = buttonSize;
		revertButton.getLayoutParams().height = buttonSize;
		
		color0Button.getLayoutParams().width = buttonSize;
		color0Button.getLayoutParams().height = buttonSize;

		color1Button.getLayoutParams().width = buttonSize;
		color1Button.getLayoutParams().height = buttonSize;
		
		// For color 2 the surrounding panel is sized instead of the button itself.
		color2Panel.getLayoutParams().width = buttonSize;
		color2Panel.getLayoutParams().height = buttonSize;
		
		color3Button.getLayoutParams().width = buttonSize;
		color3Button.getLayoutParams().height = buttonSize;
		
		color4Button.getLayoutParams().width = buttonSize;
		color4Button.getLayoutParams().height = buttonSize;
		
		color5Button.getLayoutParams().width = buttonSize;
		color5Button.getLayoutParams().height = buttonSize;
		
		color6Button.getLayoutParams().width = buttonSize;
		color6Button.getLayoutParams().height = buttonSize;
		
		color7Button.getLayoutParams().width = buttonSize;
		color7Button.getLayoutParams().height = buttonSize;
		
		// The hint hand is three quarters of a button, e.g. 150 px for 200 px buttons.
		handPointer.getLayoutParams().width = handPointer.getLayoutParams().height = buttonSize * 3 / 4;
		
		revertButton.setOnClickListener(this);
		color0Button.setOnClickListener(this);
		color1Button.setOnClickListener(this);
		color2Button.setOnClickListener(this);
		color3Button.setOnClickListener(this);
		color4Button.setOnClickListener(this);
		color5Button.setOnClickListener(this);
		color6Button.setOnClickListener(this);
		color7Button.setOnClickListener(this);

	}

	/**
	 * Odd color counts round down: 7 colors gives 3 per row.
	 */
	public void init(ProgressListener l, int w, int h, int colorCount) {
		this.listener=l;
		this.panelWidth = w;
		this.panelHeight = h;
		this.colorCount = colorCount;
		colorsPerRow = this.colorCount / 2;
		setupViews();
	}

	@Override
	public void onClick(View v) {
		// Set only for color taps, so revert never stops the hint animation.
		boolean hasClicked=false;
		switch (v.getId()) {
		case R.id.revert:
			listener.onRevertClicked();
			break;
		case R.id.color0:
			listener.onColorClicked(0);
			hasClicked=true;
			break;
		case R.id.color1:
			listener.onColorClicked(1);
			hasClicked=true;
			break;
		case R.id.color2:
			listener.onColorClicked(2);
			hasClicked=true;
			break;
		case R.id.color3:
			listener.onColorClicked(3);
			hasClicked=true;
			break;
		case R.id.color4:
			listener.onColorClicked(4);
			hasClicked=true;
			break;
		case R.id.color5:
			listener.onColorClicked(5);
			hasClicked=true;
			break;
		case R.id.color6:
			listener.onColorClicked(6);
			hasClicked=true;
			break;
		case R.id.color7:
			listener.onColorClicked(7);
			hasClicked=true;
			break;
		}
		// The hint stops on the first color tap while the game is still uninitiated; the null
		// check covers panels set up after initiation.
		if(!GameHelper.isInitiated(getContext()) && hasClicked && handAnimator!=null){
			handAnimator.cancel();
			handPointer.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * Only the eight color buttons change; the revert button stays as it is.
	 */
	public void setBtnsDisabled(boolean isDisabled){
		color0Button.setInterceptPressEvent(isDisabled);
		color1Button.setInterceptPressEvent(isDisabled);
		color2Button.setInterceptPressEvent(isDisabled);
		color3Button.setInterceptPressEvent(isDisabled);
		color4Button.setInterceptPressEvent(isDisabled);
		color5Button.setInterceptPressEvent(isDisabled);
		color6Button.setInterceptPressEvent(isDisabled);
		color7Button.setInterceptPressEvent(isDisabled);
	}

	// moves the monster avatar from the previous color button to the new one
	public void setMonsterColor(int colorIndex){
		// Example: with color 2 selected, calling with 5 clears button 2's foreground and puts the
		// avatar on button 5; a negative index only clears.
		previousMonsterIndex=selectedMonsterIndex;
		selectedMonsterIndex=colorIndex;
		// Indexes must be below 8; a larger one would overflow colorButtons.
		if(previousMonsterIndex>=0){
			colorButtons[previousMonsterIndex].setCommonFg(0);
		}
		if(selectedMonsterIndex>=0){
			colorButtons[selectedMonsterIndex].setCommonFg(R.mipmap.monster_avatar);
		}
	}
	
	public void setRevertMoneyView(String text) {
		revertMoneyView.setText(text);
	}

	public void setRevertVisibility(int visibility) {
		revertPanel.setVisibility(visibility);
	}

	// the hint stops with the screen that shows it
	@Override
	protected void onDetachedFromWindow() {
		// handAnimator is null when the game was already initiated at setup, hence the check.
		super.onDetachedFromWindow();
		if(handAnimator!=null){
			handAnimator.cancel();
		}
	}

}
