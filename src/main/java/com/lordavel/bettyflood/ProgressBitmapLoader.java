/*
 * Decodes the progress bar foreground image scaled to the countdown view's height, stores it on
 * the view and requests a redraw. An out-of-memory error is swallowed, which leaves the view's
 * bitmap as it was.
 */
package com.lordavel.bettyflood;

import android.graphics.BitmapFactory;

class ProgressBitmapLoader implements Runnable {
  final CountDownView view;

  ProgressBitmapLoader(CountDownView countDownView) {
      this.view = countDownView;
    }

  @Override
  public void run() {
      try {
          // calculate the scale
          BitmapFactory.Options localOptions = new BitmapFactory.Options();
          localOptions.inJustDecodeBounds = true;
          BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(),
                  R.mipmap.progress_fg, localOptions);
          // The scale comes from height, e.g. a 300 px tall image for a 60 px view gives 5.
          localOptions.inSampleSize = localOptions.outHeight / this.view.viewHeight;
          localOptions.inJustDecodeBounds = false;
          this.view.barBitmap = BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(),
                  R.mipmap.progress_fg, localOptions);
          this.view.invalidate();
        } catch (OutOfMemoryError localOutOfMemoryError) {
        }
    }
}
