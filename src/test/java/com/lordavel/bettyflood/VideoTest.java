/*
 * Checks the rewarded video behind each screen's banner. Tapping it on any of eight screens adds
 * 100 coins. With no network, nothing is loaded or paid until a connectivity broadcast reports the
 * network back and the video reloads.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;

public class VideoTest extends AppTest {
    @Test
    public void everyScreensBannerGrantsAHundredCoinsPerVideo() {
        Class<?>[] screens = {HomeActivity.class, DifficultyActivity.class, GameActivity.class,
                ChallengeSelectActivity.class, ChallengeLevelSelectActivity.class,
                ChallengeGameActivity.class, MultiPlayerActivity.class, MultiPlayerGameActivity.class};
        int coins = 0;
        for (Class<?> screen : screens) {
            // Each screen starts fresh but the balance carries over, so it must read 100 times the
            // number of screens visited; the screen's name labels a failure.
            click(start(screen.asSubclass(BaseActivity.class)), R.id.banner_layout);
            coins += 100;
            assertEquals(screen.getSimpleName(), coins, CoinManager.getCoins());
        }
    }

    @Test
    public void aNetworkThatComesBackReloadsTheVideo() {
        // Home opens offline, so its video never loads and the banner tap pays nothing.
        network(false);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.banner_layout);
        assertEquals(0, CoinManager.getCoins());
        assertFalse(AdManager.getInstance().rewardedVideoAd.isLoaded());

        network(true);
        // The connectivity broadcast reaches home's receiver, which loads the video once idle work
        // runs.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(AdManager.getInstance().rewardedVideoAd.isLoaded());
        click(home, R.id.banner_layout);
        assertEquals(100, CoinManager.getCoins());
    }
}
