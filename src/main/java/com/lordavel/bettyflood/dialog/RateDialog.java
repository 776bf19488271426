/*
 * Asks the player for a one-to-five star rating. A click on a star stores its rating once, fills
 * that star and every star before it, and schedules a DismissTask half a second later so the
 * filled stars stay visible. The close button dismisses at once. onDismiss then reports onRated
 * with the stored value, or onSkipped if no star was clicked.
 */
package com.lordavel.bettyflood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lordavel.bettyflood.CheckerboardDrawable;
import com.lordavel.bettyflood.R;
import com.lordavel.bettyflood.TypefaceTextView;

public class RateDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private RateListener listener;

    /**
     * Created with the no-argument constructor, so posted tasks run on the looper of the thread
     * that constructs the dialog.
     */
    private Handler handler = new Handler();

    /**
     * Zero means no star chosen yet; otherwise it is 1 to 5, one more than the index in the
     * clicked star's id.
     */
    private int rating;

    private ImageView star0;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;

    public RateDialog(Context context, int themeId) {
        super(context, themeId);
        initViews(context);
    }

    /**
     * Takes a star view id; an unknown id fills nothing but still schedules the delayed dismiss.
     */
    private void fillStars(int id) {
        // Falls through so every star up to the clicked one is filled
        switch (id) {
            case R.id.rate4:
                star4.setImageResource(R.mipmap.rate);
            case R.id.rate3:
                star3.setImageResource(R.mipmap.rate);
            case R.id.rate2:
                star2.setImageResource(R.mipmap.rate);
            case R.id.rate1:
                star1.setImageResource(R.mipmap.rate);
            case R.id.rate0:
                star0.setImageResource(R.mipmap.rate);
                break;
            default:
                break;
        }

        // Posted after the fill, so the dismiss and the onRated callback happen 500 ms after the
        // click.
        handler.postDelayed(new DismissTask(this), 500L);
    }

    private void initViews(Context context) {
        int redColor = getContext().getResources().getColor(R.color.red_shadow);
        int grayColor = context.getResources().getColor(R.color.gray);

        setContentView(R.layout.dialog_rate);

        findViewById(R.id.container).setBackgroundDrawable(new CheckerboardDrawable(context));

        TypefaceTextView title = findViewById(R.id.rate_title);
        title.setShadowColor(redColor);

        findViewById(R.id.close).setOnClickListener(this);

        TypefaceTextView desc1 = findViewById(R.id.rate_desc1);
        desc1.setShadowColor(grayColor);
        desc1.setOnClickListener(this);

        TypefaceTextView desc2 = findViewById(R.id.rate_desc2);
        desc2.setShadowColor(grayColor);
        desc2.setOnClickListener(this);

        star0 = findViewById(R.id.rate0);
        star1 = findViewById(R.id.rate1);
        star2 = findViewById(R.id.rate2);
        star3 = findViewById(R.id.rate3);
        star4 = findViewById(R.id.rate4);

        star0.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);

        setOnDismissListener(this);
    }

    public RateDialog setListener(RateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The rating == 0 guard in each star case makes the first pick final: later star clicks
        // during the wait neither change the value nor post a second DismissTask. Example:
        // clicking rate2 sets rating to 3 and fills star0 through star2.
        switch (id) {
            case R.id.rate0:
                if (rating == 0) {
                    rating = 1;
                    fillStars(id);
                }
                break;
            case R.id.rate1:
                if (rating == 0) {
                    rating = 2;
                    fillStars(id);
                }
                break;
            case R.id.rate2:
                if (rating == 0) {
                    rating = 3;
                    fillStars(id);
                }
                break;
            case R.id.rate3:
                if (rating == 0) {
                    rating = 4;
                    fillStars(id);
                }
                break;
            case R.id.rate4:
                if (rating == 0) {
                    rating = 5;
                    fillStars(id);
                }
                break;
            // Closing before any star is picked leaves rating at 0, which onDismiss reports as
            // onSkipped.
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A positive rating means a star was clicked; setListener must have been called before the
        // dialog closes.
        if (rating > 0) {
            listener.onRated(rating);
        } else {
            listener.onSkipped();
        }
    }
}
