/*
 * Checks the app's launch. The launcher intent resolves to HomeActivity, and the application
 * object has set the shared context and loaded 16 trophies. Home shows its title and nine
 * controls, and the first six buttons each open their screen, paired by index with screens.
 * Finishing home unregisters the receivers its ad manager and network monitor hold.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTest {
    @Test
    public void launcherOpensHomeWithItsTitleAndButtons() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity in this package answering the launcher intent must be the home
        // screen.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(HomeActivity.class.getName(), launcher.activityInfo.name);
        // The application set the context and, once posted, loaded the trophies.
        assertSame(app, GameHelper.getAppContext());
        // The trophy count is read from the manager's own trophies field.
        List trophies = ReflectionHelpers.getField(TrophyManager.getInstance(), "trophies");
        assertEquals(16, trophies.size());

        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // Idling runs posted work, after which a first launch time has been stored.
        idle();
        assertTrue(GameHelper.getFirstLaunchTime(app) > 0);
        assertEquals(app.getString(R.string.app_name), text(home, R.id.title));
        // The first six ids line up with the six screens below; share, rate and the banner only
        // need to be visible.
        int[] buttons = {R.id.start, R.id.fight, R.id.castle, R.id.trophy, R.id.shop,
                R.id.settings, R.id.share, R.id.rate, R.id.banner_layout};
        for (int id : buttons) {
            assertTrue(home.findViewById(id).isShown());
        }
        Class<?>[] screens = {DifficultyActivity.class, MultiPlayerActivity.class,
                ChallengeSelectActivity.class, TrophyListActivity.class, ShopActivity.class,
                SettingsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(home, buttons[i]);
            nextScreen(screens[i]);
        }

        // Leaving home releases the receivers it registered.
        home.finish();
        screen.pause().stop();
        // None of the receivers still registered may be either of home's two.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertNotSame(home.adManager.connectivityReceiver, registered.getBroadcastReceiver());
            assertNotSame(home.networkMonitor.receiver, registered.getBroadcastReceiver());
        }
    }
}
