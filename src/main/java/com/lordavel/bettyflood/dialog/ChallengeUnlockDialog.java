/*
 * Shows a modal offer to unlock a challenge. setSelection fills the description with the price
 * label for a selection, and setListener registers who is told the outcome. A click on the unlock
 * button sets a flag and dismisses, while the close button and any other dismissal leave the flag
 * clear. When the dialog closes, onDismiss reads that flag and reports either onUnlock with the
 * stored selection or onCancel.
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
import com.lordavel.bettyflood.TypefaceTextView;

public class ChallengeUnlockDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private ChallengeUnlockListener listener;

    /**
     * Passed back unchanged to onUnlock; the shown price comes from CoinManager.getLevelPriceLabel of
     * it.
     */
    private int selection;

    /**
     * Set only by the unlock button and never reset, so it decides which listener call onDismiss
     * makes.
     */
    private boolean unlocked;

    private TypefaceTextView titleText;

    private TypefaceTextView descText;

    public ChallengeUnlockDialog(Context context, int themeId) {
        super(context, themeId);
        initViews(context);
    }

    /**
     * Runs from the constructor, so every view field is bound before setSelection or a click can
     * reach it.
     */
    private void initViews(Context context) {
        int redColor = getContext().getResources().getColor(R.color.red_shadow);
        int grayColor = context.getResources().getColor(R.color.gray);

        setContentView(R.layout.dialog_challenge_unlock);

        findViewById(R.id.container).setBackgroundDrawable(new CheckerboardDrawable(context));

        titleText = findViewById(R.id.title);
        titleText.setShadowColor(redColor);
        titleText.setText(R.string.shop_title);

        findViewById(R.id.close).setOnClickListener(this);

        descText = findViewById(R.id.desc);
        descText.setShadowColor(grayColor);
        descText.setOnClickListener(this);

        PressTypefaceTextView unlock = findViewById(R.id.unlock);
        unlock.setShadowColor(redColor);
        unlock.setOnClickListener(this);

        // All outcomes go through the dismiss listener, so a back press or any other dismissal
        // also reaches the listener, as onCancel.
        setOnDismissListener(this);
    }

    public ChallengeUnlockDialog setSelection(int selection) {
        this.selection = selection;

        descText.setText(getContext().getResources().getString(
                R.string.challenge_unlock_desc, CoinManager.getLevelPriceLabel(this.selection)));

        return this;
    }

    public ChallengeUnlockDialog setListener(ChallengeUnlockListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.unlock:
                // The coins are not spent here; the listener receives the selection and handles the
                // spending.
                unlocked = true;
                dismiss();
                break;
        }
    }

    /**
     * setListener must have been called before the dialog closes, since the listener is used
     * without a null check.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (unlocked) {
            listener.onUnlock(selection);
        } else {
            listener.onCancel();
        }
    }
}
