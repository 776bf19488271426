/*
 * Tells the player they lack coins and offers a way to get more, reporting the choice through a
 * DialogCallback once the dialog is dismissed. Unlike the dialogs built on BaseDialog, it shows no
 * ad and registers no network listener; it only records whether get coins was tapped.
 */
package com.lordavel.bettyflood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lordavel.bettyflood.CheckerboardDrawable;
import com.lordavel.bettyflood.R;
import com.lordavel.bettyflood.TypefaceTextView;

/**
 * dialog showing user has not enough coins
 */
public class NoCoinsDialog extends Dialog implements DialogInterface.OnDismissListener,
View.OnClickListener {

    private DialogCallback listener;
    /**
     * Set only by the get coins button just before dismiss, and read in onDismiss to pick the
     * callback.
     */
    private boolean getCoinsClicked;

    /**
     * ctor
     * @param context context
     * @param theme dialog theme
     */
    public NoCoinsDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    private void initViews(Context context) {
        int redShadow = getContext().getResources().getColor(R.color.red_shadow);
        int gray = context.getResources().getColor(R.color.gray);
        setContentView(R.layout.dialog_coins_not_enough);
        findViewById(R.id.container).setBackgroundDrawable(
                new CheckerboardDrawable(context));
        TypefaceTextView titleView = (TypefaceTextView) findViewById(R.id.title);
        titleView.setShadowColor(redShadow);

        findViewById(R.id.close).setOnClickListener(this);

        TypefaceTextView descText = (TypefaceTextView) findViewById(R.id.desc);
        descText.setShadowColor(gray);
        // The description shares this click listener, but onClick has no case for its id, so taps
        // on it do nothing.
        descText.setOnClickListener(this);

        TypefaceTextView getCoinsView = (TypefaceTextView) findViewById(R.id.get_coins);
        getCoinsView.setShadowColor(redShadow);
        getCoinsView.setOnClickListener(this);

        // The dialog is its own dismiss listener, so both buttons and every other way of closing
        // resolve through onDismiss.
        setOnDismissListener(this);
    }

    /**
     * sets callback
     * @param listener dialog callback
     * @return self
     */
    public NoCoinsDialog setListener(DialogCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Close and get coins both dismiss the dialog; only the flag set beforehand decides which
        // callback fires.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.get_coins:
                getCoinsClicked = true;
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any other dismissal, back key included, reports onDismissed; the listener must be set
        // before then.
        if (getCoinsClicked) {
            listener.onGetCoins();
        } else {
            listener.onDismissed();
        }
    }
}
