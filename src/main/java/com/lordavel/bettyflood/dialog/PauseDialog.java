/*
 * Runs a pause menu on top of BaseDialog, whose initViews, onDismiss and showAd it extends or
 * calls. The home and reset buttons each set a flag and dismiss, the close button just dismisses,
 * and the banner shows an ad without closing. When the dialog goes away, onDismiss turns the flags
 * into one PauseCallback call: onClose for home, onRetry for reset, otherwise onContinue.
 */
package com.lordavel.bettyflood.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lordavel.bettyflood.CheckerboardDrawable;
import com.lordavel.bettyflood.CoinManager;
import com.lordavel.bettyflood.PressTypefaceTextView;
import com.lordavel.bettyflood.R;
import com.lordavel.bettyflood.TypefaceTextView;

public class PauseDialog extends BaseDialog implements View.OnClickListener {

    private PauseCallback listener;

    /**
     * At most one of these flags is set before dismiss; if both were set, homeRequested wins in
     * onDismiss.
     */
    private boolean homeRequested;
    private boolean resetRequested;

    public PauseDialog(Context context, int themeId) {
        super(context, themeId);
        initViews(context);
    }

    public PauseDialog setListener(PauseCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calls BaseDialog's setup first, then builds this layout and makes this dialog the click
     * listener for close, home, reset and the banner.
     */
    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        int cyanColor = getContext().getResources().getColor(R.color.blue_shadow);
        int redColor = getContext().getResources().getColor(R.color.red_shadow);
        int grayColor = context.getResources().getColor(R.color.gray);

        setContentView(R.layout.dialog_pause);

        findViewById(R.id.container).setBackgroundDrawable(new CheckerboardDrawable(context));

        TypefaceTextView title = findViewById(R.id.title);
        title.setShadowColor(redColor);

        findViewById(R.id.close).setOnClickListener(this);

        PressTypefaceTextView resume = findViewById(R.id.home);
        resume.setShadowColor(cyanColor);
        resume.setOnClickListener(this);

        PressTypefaceTextView reset = findViewById(R.id.reset);
        reset.setShadowColor(redColor);
        reset.setOnClickListener(this);

        findViewById(R.id.banner_layout).setOnClickListener(this);

        TypefaceTextView bannerDesc = findViewById(R.id.banner_desc);
        bannerDesc.setShadowColor(getContext().getResources().getColor(R.color.pink_shadow));

        // Registers this object for dismissal, so each way of closing reaches onDismiss and
        // produces a callback.
        setOnDismissListener(this);
    }

    /**
     * Each call credits a fixed 100 coins through CoinManager.
     */
    @Override
    public void onRewardEarned() {
        CoinManager.addCoins(100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // The home button maps to onClose, not onContinue.
                homeRequested = true;
                dismiss();
                break;
            case R.id.reset:
                resetRequested = true;
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
            // Showing the ad leaves the dialog open; no flag changes, so a later plain dismiss
            // still reports onContinue.
            case R.id.banner_layout:
                showAd();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // BaseDialog's dismiss handling runs before the listener is told the outcome; setListener
        // must have been called by then.
        super.onDismiss(dialog);

        if (homeRequested) {
            listener.onClose();
        } else if (resetRequested) {
            listener.onRetry();
        } else {
            // Close button, back press and any other dismiss fall here and report onContinue.
            listener.onContinue();
        }
    }
}
