/*
 * Base for game dialogs that can grant a reward after a video ad. showAd plays the Oneway video
 * when one is playable and otherwise falls back to AdManager, which is passed this dialog. Both
 * routes reach onRewardEarned, which subclasses override: Oneway calls it only on a completed
 * video, and AdManager calls it through onRewardGranted. initViews registers the dialog with the
 * NetworkMonitor singleton and onDismiss clears it, so subclasses call super on both and set
 * themselves as the dismiss listener.
 */
package com.lordavel.bettyflood.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.lordavel.bettyflood.AdManager;
import com.lordavel.bettyflood.NetworkListener;
import com.lordavel.bettyflood.NetworkMonitor;
import com.lordavel.bettyflood.RewardCallback;

import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;
import mobi.oneway.sdk.OnewaySdkListener;
import mobi.oneway.sdk.OnewayVideoFinishType;

public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener,
RewardCallback, NetworkListener, OnewaySdkListener {

    protected AdManager adManager = AdManager.getInstance();
    protected NetworkMonitor networkMonitor = NetworkMonitor.getInstance();

    @Override
    public void onRewardGranted() {
        // AdManager's reward route into the same hook that a completed Oneway video uses.
        onRewardEarned();
    }

    /**
     * ctor
     * @param context context
     * @param theme theme
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void initViews(Context context) {
        networkMonitor.setListener(this);
    }

    /**
     * invoked to process user reward
     */
    public void onRewardEarned() {

    }

    protected boolean showAd() {
        boolean shown = true;
        if (OnewaySdk.isPlacementAdPlayable()) {
            // The listener is set before showing, so finish events come back to this dialog.
            OnewaySdk.setListener(this);
            // Oneway needs the Activity, so the dialog's context has to be a ContextWrapper around
            // one, or these casts throw.
            OnewaySdk.showAdVideo((Activity)
                    (((ContextWrapper) getContext()).getBaseContext()));
        } else {
            // AdManager reports whether it could show anything, while the Oneway branch always
            // reports true.
            shown = adManager.showAd(this);
        }
        // Whether a video was shown.
        return shown;
    }

    @Override
    public void onAdReady(String placementId) {
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String placementId) {
    }

    @Override
    public void onAdStart(String placementId) {
    }

    @Override
    public void onAdFinish(String i, OnewayVideoFinishType onewayVideoFinishType) {
        if (onewayVideoFinishType == OnewayVideoFinishType.SKIPPED) {
            // ad skipped

        } else if (onewayVideoFinishType == OnewayVideoFinishType.COMPLETED) {
            // ad watched to the end
            onRewardEarned();
        } else if (onewayVideoFinishType == OnewayVideoFinishType.ERROR) {
            // ad errored

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        networkMonitor.clearListener();
    }
}
