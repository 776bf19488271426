package com.lordavel.bettyflood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.widget.TextView;

import com.lordavel.bettyflood.dialog.DifficultyDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs each test in a freshly booted app, and drives it as a player does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void bootFreshProcess() {
        // The JVM outlives each test's Application: clear the singletons a new process starts without.
        ReflectionHelpers.setStaticField(TrophyManager.class, "instance", null);
        // These static fields are found by name at runtime, so renaming one in its class breaks
        // this step only when the tests run.
        ReflectionHelpers.setStaticField(GameHelper.class, "initiatedCache", null);
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NetworkMonitor.class, "instance", null);
        ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
        // Background tasks (bitmap loading, purchases) finish at once; their results still wait
        // for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // Runs whatever the app's start posted to the main looper before the test begins.
        idle();
    }

    /** Turns the device's network on or off, as its connectivity service reports it. */
    static void network(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is the type either way. Only the detailed state and the state say whether the
        // device is connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? State.CONNECTED : State.DISCONNECTED));
    }

    static void idle() {
        // Runs every message that is already due on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on, with everything due on the main looper. */
    static void later(Duration time) {
        // Moves the clock forward by time, running each message as its due time is reached.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The app's clock. */
    static long now() {
        // later() moves this clock, so deadlines computed from it follow the test's time.
        return ShadowSystem.currentTimeMillis();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. idle() then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the app asked for, checked to be of the given type. */
    Intent nextScreen(Class<?> type) {
        // Each call takes one intent off the queue. With none queued the intent is null, and
        // getComponent throws.
        Intent intent = nextStarted();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen the app asked for, checked to be of the given type, then started. */
    <T extends Activity> T follow(Class<T> type) {
        return start(type, nextScreen(type));
    }

    /** Home's start, then easy, as the player goes. */
    GameActivity easyGame() {
        click(start(DifficultyActivity.class), R.id.easy);
        return follow(GameActivity.class);
    }

    Intent nextStarted() {
        // Removes the intent it returns. Returns null when nothing was started since the last
        // call.
        return shadowOf(app).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        // Throws if the view is not in the layout. idle() runs what the click posted before the
        // test checks anything.
        activity.findViewById(id).performClick();
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The array index is the colour number, so a colour of 8 or more throws.
     */
    private static final int[] COLOR_BUTTONS = {R.id.color0, R.id.color1, R.id.color2, R.id.color3,
            R.id.color4, R.id.color5, R.id.color6, R.id.color7};

    /** Clicks the colour button of the given index. */
    static void pick(Activity activity, int color) {
        click(activity, COLOR_BUTTONS[color]);
    }

    /** Picks the colour that grows the top-left region most, until the result shows. */
    static DifficultyDialog fill(Activity activity, String boardField, int colorCount) {
        // The 60-move cap ends the loop for a game whose result never shows.
        for (int move = 0; move < 60 && !(latestDialog() instanceof DifficultyDialog
                && latestDialog().isShowing()); move++) {
            // The field is read afresh each move, so a board the activity replaces is followed.
            FloodGame board = ReflectionHelpers.getField(activity, boardField);
            // -1 excepts no colour, since colours start at 0.
            pick(activity, greedyColor(board, colorCount, -1));
            // A challenge takes no pick for half a second after each one.
            later(Duration.ofMillis(600));
        }
        return (DifficultyDialog) latestDialog();
    }

    /** The colour, other than the one excepted, that grows the top-left region most. */
    static int greedyColor(FloodGame game, int colorCount, int except) {
        // Stays -1 when no colour qualifies, for example when colorCount is 1.
        int best = -1;
        int bestSize = -1;
        for (int color = 0; color < colorCount; color++) {
            if (color == game.getTopLeftColor() || color == except) {
                continue;
            }
            int size = 0;
            // The region through the current and the candidate colour is the top-left region after
            // that pick. For example, on 001,011,221, picking 1 reaches 7 cells.
            for (boolean[] row : region(game, 0, 0, game.getTopLeftColor(), color)) {
                for (boolean cell : row) {
                    size += cell ? 1 : 0;
                }
            }
            // The strict comparison keeps the lowest colour on a tie.
            if (size > bestSize) {
                best = color;
                bestSize = size;
            }
        }
        return best;
    }

    /** The cells reached from (x0, y0) through cells of either colour. */
    static boolean[][] region(FloodGame game, int x0, int y0, int colorA, int colorB) {
        int n = game.getSize();
        boolean[][] region = new boolean[n][n];
        Deque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[] {x0, y0});
        // The start cell is taken without checking its colour. Rows come first, as in
        // region[y][x].
        region[y0][x0] = true;
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int x = cell[0] + d[0];
                int y = cell[1] + d[1];
                // Bounds are checked before indexing, so edge cells need no special case.
                if (x >= 0 && y >= 0 && x < n && y < n && !region[y][x]
                        && (game.getColorAt(x, y) == colorA || game.getColorAt(x, y) == colorB)) {
                    region[y][x] = true;
                    queue.add(new int[] {x, y});
                }
            }
        }
        return region;
    }
}
