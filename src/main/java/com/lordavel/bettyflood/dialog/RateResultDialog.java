/*
 * Follows up a star rating with one of two offers. setRating splits at 4: a 4 or 5 shows that many
 * filled stars and a review button, while lower ratings hide the stars and show a yes button with
 * feedback text. The action button records that it was used and either calls GameHelper.rateApp or
 * opens a mailto intent, without closing the dialog. The close and later buttons dismiss, and
 * onDismiss reports onReview, onFeedback or onLater from the two flags.
 */
package com.lordavel.bettyflood.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordavel.bettyflood.CheckerboardDrawable;
import com.lordavel.bettyflood.GameHelper;
import com.lordavel.bettyflood.PressTypefaceTextView;
import com.lordavel.bettyflood.R;
import com.lordavel.bettyflood.TypefaceTextView;

public class RateResultDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private RateResultListener listener;

    /**
     * Starts at -1 and is read only inside setRating, which derives highRating from it.
     */
    private int rating = -1;
    /**
     * Chooses the review path over the feedback path in both onClick and onDismiss; it stays false
     * if setRating is never called.
     */
    private boolean highRating;

    /**
     * Set by the action button and never cleared, so once the button is used, any later dismissal
     * reports onReview or onFeedback instead of onLater.
     */
    private boolean actionTaken;

    private Handler handler = new Handler();

    private ImageView star0;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private TypefaceTextView rateDesc1;
    private TypefaceTextView rateDesc2;

    private LinearLayout starsLayout;

    private PressTypefaceTextView actionButton;
    private PressTypefaceTextView laterButton;

    public RateResultDialog(Context context, int themeId) {
        super(context, themeId);
        initViews(context);
    }

    private void initViews(Context context) {
        int redColor = getContext().getResources().getColor(R.color.red_shadow);
        int cyanColor = getContext().getResources().getColor(R.color.blue_shadow);
        int grayColor = context.getResources().getColor(R.color.gray);

        setContentView(R.layout.dialog_rate_ret);

        findViewById(R.id.container).setBackgroundDrawable(new CheckerboardDrawable(context));

        TypefaceTextView title = findViewById(R.id.rate_title);
        title.setShadowColor(redColor);

        findViewById(R.id.close).setOnClickListener(this);

        rateDesc1 = findViewById(R.id.rate_desc1);
        rateDesc1.setShadowColor(grayColor);

        rateDesc2 = findViewById(R.id.rate_desc2);
        rateDesc2.setShadowColor(grayColor);

        star0 = findViewById(R.id.rate0);
        star1 = findViewById(R.id.rate1);
        star2 = findViewById(R.id.rate2);
        star3 = findViewById(R.id.rate3);
        star4 = findViewById(R.id.rate4);
        starsLayout = findViewById(R.id.rate_stars_layout);

        laterButton = findViewById(R.id.later);
        laterButton.setShadowColor(cyanColor);
        laterButton.setOnClickListener(this);

        actionButton = findViewById(R.id.action);
        actionButton.setShadowColor(redColor);
        actionButton.setOnClickListener(this);

        setOnDismissListener(this);
    }

    /**
     * Must run after construction and before showing, since it rewrites the texts and star
     * visibility. Example: 5 fills all five stars; 4 enters the same branch without star4, leaving
     * four filled; 3 or less hides the whole star row.
     */
    public RateResultDialog setRating(int rating) {
        this.rating = rating;

        highRating = this.rating >= 4;

        if (highRating) {
            // A rating above 5 still counts as high but falls to the default case, so it fills no
            // stars.
            switch (this.rating) {
                case 5:
                    star4.setImageResource(R.mipmap.rate);
                case 4:
                    star3.setImageResource(R.mipmap.rate);
                    star2.setImageResource(R.mipmap.rate);
                    star1.setImageResource(R.mipmap.rate);
                    star0.setImageResource(R.mipmap.rate);
                    break;
                default:
                    break;
            }

            actionButton.setText(R.string.review);

            rateDesc1.setText(R.string.high_rate_desc1);
            rateDesc2.setText(R.string.high_rate_desc2);
        } else {
            starsLayout.setVisibility(View.GONE);

            actionButton.setText(R.string.yes);

            rateDesc1.setText(R.string.low_rate_desc1);
            rateDesc2.setText(R.string.low_rate_desc2);
        }

        return this;
    }

    public RateResultDialog setListener(RateResultListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.later:
                dismiss();
                break;
            case R.id.action:
                // The flag is set before either path runs, so even when no mail app opens, the
                // later dismissal reports onFeedback.
                actionTaken = true;
                if (highRating) {
                    GameHelper.rateApp(getContext());
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // Lets startActivity work when the dialog's context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("mailto:support@mail.example"));
                    // Without an app for mailto nothing opens.
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // setListener must have been called before the dialog is dismissed, since the listener is
        // used without a null check.
        if (actionTaken) {
            if (highRating) {
                listener.onReview();
            } else {
                listener.onFeedback();
            }
        } else {
            listener.onLater();
        }
    }
}
