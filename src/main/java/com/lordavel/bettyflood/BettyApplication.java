/*
 * Registers the application context with GameHelper as soon as the application starts. It then
 * posts AppInitRunnable on the main-thread handler, so the rest of startup runs after onCreate
 * returns.
 */
package com.lordavel.bettyflood;

import android.app.Application;
import android.os.Handler;

public class BettyApplication extends Application
{
    private Handler handler;
    
    public BettyApplication() {
        this.handler = new Handler();
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        GameHelper.setAppContext(this.getApplicationContext());
        this.handler.post(new AppInitRunnable(this));
    }
}
