/*
 * Dialog shown after a failed challenge that offers a rewarded ad. On dismissal the listener
 * receives onWatchCompleted only if the reward arrived first, and onWatchCancelled otherwise.
 * Views are built in the constructor, so setDesc can be used right after creation.
 */
package com.lordavel.bettyflood.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lordavel.bettyflood.CheckerboardDrawable;
import com.lordavel.bettyflood.PressTypefaceTextView;
import com.lordavel.bettyflood.R;
import com.lordavel.bettyflood.TypefaceTextView;

/**
 * Handles when user fails the challenge
 */

public class FailDialog extends BaseDialog implements DialogInterface.OnDismissListener,
View.OnClickListener{

    private TypefaceTextView descText;
    private GameDialogListener listener;
    /**
     * Set only by onRewardEarned, not by tapping watch, so a skipped ad, or one that never shows,
     * still reports cancellation.
     */
    private boolean watchClicked;

    /**
     * ctor
     * @param context context
     * @param theme style
     */
    public FailDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    /**
     * set game dialog result listener
     * @param listener result listener
     * @return self
     */
    public FailDialog setListener(GameDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param desc description for fail
     * @return self
     */
    public FailDialog setDesc(String desc) {
        descText.setText(desc);
        return this;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        int redShadow = getContext().getResources().getColor(R.color.red_shadow);
        int gray = context.getResources().getColor(R.color.gray);

        setContentView(R.layout.dialog_fail);
        findViewById(R.id.container).setBackgroundDrawable(
                new CheckerboardDrawable(context));
        TypefaceTextView titleView = (TypefaceTextView) findViewById(R.id.title);
        titleView.setShadowColor(redShadow);

        findViewById(R.id.close).setOnClickListener(this);

        descText = (TypefaceTextView) findViewById(R.id.desc);
        descText.setShadowColor(gray);
        // The description gets this click listener, but onClick has no case for its id, so taps on
        // it do nothing.
        descText.setOnClickListener(this);

        PressTypefaceTextView watchView = (PressTypefaceTextView) findViewById(R.id.watch);
        watchView.setShadowColor(redShadow);
        watchView.setOnClickListener(this);

        setOnDismissListener(this);
    }

    @Override
    public void onRewardEarned() {
        // The flag is set before dismiss so that onDismiss reports a completed watch.
        watchClicked = true;
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.watch:
                // If no ad can be shown, the dialog simply stays open, because the return value is
                // not checked.
                showAd();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super clears the network listener before the result goes out, and the listener must be
        // non-null by this point.
        super.onDismiss(dialog);
        if (watchClicked) {
            listener.onWatchCompleted();
        } else {
            listener.onWatchCancelled();
        }
    }

}
