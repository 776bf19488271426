package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class VideoTest extends AppTest {
    @Test
    public void everyScreensBannerGrantsAHundredCoinsPerVideo() {
        Class<?>[] screens = {HomeActivity.class, DifficultyActivity.class, GameActivity.class,
                ChallengeSelectActivity.class, ChallengeLevelSelectActivity.class,
                ChallengeGameActivity.class, MultiPlayerActivity.class, MultiPlayerGameActivity.class};
        int coins = 0;
        for (Class<?> screen : screens) {
            click(start(screen.asSubclass(BaseActivity.class)), R.id.banner_layout);
            coins += 100;
            assertEquals(screen.getSimpleName(), coins, CoinManager.getCoins());
        }
    }

    @Test
    public void aNetworkThatComesBackReloadsTheVideo() {
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.banner_layout);
        assertEquals(0, CoinManager.getCoins());
        assertFalse(AdManager.getInstance().interstitial.a());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(AdManager.getInstance().interstitial.a());
        click(home, R.id.banner_layout);
        assertEquals(100, CoinManager.getCoins());
    }
}
