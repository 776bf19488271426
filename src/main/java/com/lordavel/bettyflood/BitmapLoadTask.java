/*
 * Decodes the game's button bitmaps and the monster avatar on an AsyncTask background thread,
 * writing them straight into the BitmapCache it was given. It then reports success or failure to
 * that cache's callback on the UI thread. doInBackground forwards to decodeAll, and onPostExecute
 * hands the Boolean result to deliverResult. The cache's canvasSize, columns, colorCount and
 * callback must be set before execution, as BitmapCache.loadButtons does.
 */
package com.lordavel.bettyflood;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask {
  final BitmapCache cache;

  BitmapLoadTask(BitmapCache cache) {
        this.cache = cache;
    }

  protected Boolean decodeAll(Object... params) {
        // Side length of one board cell in pixels, e.g. a 1080 px canvas with 12 columns gives 90;
        // zero columns would throw ArithmeticException here, outside the try.
        int tileSize = cache.canvasSize / cache.columns;

        try {
            // calculate the scale
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            // Bounds-only pass: it fills outWidth and outHeight from the yellow button without
            // allocating pixels, so the scale can be chosen before the real decodes.
            localOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(), R.mipmap.btn_yellow, localOptions);
            // One downscale factor, taken from the yellow button's width, is reused for every
            // button, e.g. 360 px wide over 90 px tiles gives 4; an image narrower than a tile
            // gives 0, which BitmapFactory treats as 1.
            localOptions.inSampleSize = localOptions.outWidth / tileSize;
            localOptions.inJustDecodeBounds = false;

            // Clearing first makes a reload replace the list rather than append to it, and the add
            // order fixes the color indexes 0 to 3 read by getButtonBitmap.
            cache.buttonBitmaps.clear();
            cache.buttonBitmaps.add(BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(), R.mipmap.btn_yellow, localOptions));
            cache.buttonBitmaps.add(BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(), R.mipmap.btn_blue, localOptions));
            cache.buttonBitmaps.add(BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(), R.mipmap.btn_purple, localOptions));
            cache.buttonBitmaps.add(BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(), R.mipmap.btn_red, localOptions));

            // Six or more colors add indexes 4 and 5, and eight or more add 6 and 7, so a
            // colorCount of 5 still yields only four bitmaps.
            if (cache.colorCount >= 6) {
                cache.buttonBitmaps.add(BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(),R.mipmap.btn_light_blue, localOptions));
                cache.buttonBitmaps.add(BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(), R.mipmap.btn_orange,  localOptions));
            }
            if (cache.colorCount >= 8) {
                cache.buttonBitmaps.add(BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(), R.mipmap.btn_pink, localOptions));
                cache.buttonBitmaps.add(BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(), R.mipmap.btn_green, localOptions));
            }

            // Halving the factor decodes the avatar at twice the button resolution, e.g. 4 becomes
            // 2.
            localOptions.inSampleSize /= 2;
            cache.monsterAvatar = BitmapFactory.decodeResource(GameHelper.getAppContext().getResources(),
                    R.mipmap.monster_avatar, localOptions);

        } catch (OutOfMemoryError localOutOfMemoryError) {
            // Running out of memory partway leaves buttonBitmaps partly filled and reports false.
            return false;
        }
        return true;
    }
    protected void deliverResult(Boolean result) {
        // Runs on the UI thread through onPostExecute, and the cache's callback must be non-null
        // by then.
        this.cache.callback.onLoaded(result.booleanValue());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeAll(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }

}
