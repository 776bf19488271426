/*
 * Asks the player to confirm unlocking a challenge rank, showing the rank's name and its price
 * from CoinManager. Callers set the listener and the rank after construction. On dismissal the
 * listener receives onUnlockConfirmed with the stored rank if the unlock button was tapped, and
 * onUnlockCancelled otherwise. The dialog spends no coins itself; it only reports the choice.
 */
package com.lordavel.bettyflood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lordavel.bettyflood.CheckerboardDrawable;
import com.lordavel.bettyflood.CoinManager;
import com.lordavel.bettyflood.PressTypefaceTextView;
import com.lordavel.bettyflood.R;
import com.lordavel.bettyflood.ChallengeRank;
import com.lordavel.bettyflood.TypefaceTextView;

public class UnlockDialog extends Dialog implements DialogInterface.OnDismissListener,
View.OnClickListener {

    private TypefaceTextView titleText;
    private TypefaceTextView descText;
    private UnlockListener listener;
    /**
     * Set only by the unlock button before dismiss; close, back or any other dismissal leaves it
     * false.
     */
    private boolean unlocked;
    /**
     * Kept so that onDismiss can hand the same rank back to the listener; it stays null if setRank
     * was never called.
     */
    private ChallengeRank rank;

    /**
     * ctor
     * @param context context
     * @param theme dialog style
     */
    public UnlockDialog(Context context, int theme) {
        super(context, theme);
        // Built in the constructor, so setRank can use the text views right after creation.
        initViews(context);
    }

    private void initViews(Context context) {
        int redShadow = getContext().getResources().getColor(R.color.red_shadow);
        int gray = context.getResources().getColor(R.color.gray);

        setContentView(R.layout.dialog_challenge_unlock);
        findViewById(R.id.container).setBackgroundDrawable(
                new CheckerboardDrawable(context));
        titleText = (TypefaceTextView) findViewById(R.id.title);
        titleText.setShadowColor(redShadow);
        findViewById(R.id.close).setOnClickListener(this);
        descText = (TypefaceTextView) findViewById(R.id.desc);
        descText.setShadowColor(gray);
        // Taps on the description reach onClick but match no case, so they do nothing.
        descText.setOnClickListener(this);
        PressTypefaceTextView unlockView = (PressTypefaceTextView) findViewById(R.id.unlock);
        unlockView.setShadowColor(redShadow);
        unlockView.setOnClickListener(this);

        setOnDismissListener(this);
    }

    /**
     * sets listener
     * @param listener callback for unlock
     * @return self
     */
    public UnlockDialog setListener(UnlockListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param rank rank that user wants to unlock
     * @return self
     */
    public UnlockDialog setRank(ChallengeRank rank) {
        this.rank = rank;
        // setText takes a resource id here, so getNameResId has to return a string resource.
        titleText.setText(rank.getNameResId());
        // Puts a dollar sign in front of CoinManager's number, e.g. 500 becomes $500, before it is
        // substituted into the challenge_unlock_desc format.
        String price = "$" + CoinManager.getRankPrice(rank);
        descText.setText(getContext().getResources().getString(
                R.string.challenge_unlock_desc, price));
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.unlock:
                unlocked = true;
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (unlocked) {
            // The listener must be set before dismissal, and a confirmed unlock passes on the rank
            // given to setRank.
            listener.onUnlockConfirmed(rank);
        } else {
            listener.onUnlockCancelled();
        }

    }
}
