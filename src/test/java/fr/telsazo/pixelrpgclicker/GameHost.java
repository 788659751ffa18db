package fr.telsazo.pixelrpgclicker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.telsazo.pixelrpgclicker.stubs.NtpServer;
import hotchemi.android.rate.AppRate;

import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of running the game under Robolectric, shared by the launcher and the tests:
 * starting and closing MainActivity as Android would, letting time pass, and reading or clicking
 * what the screen shows.
 */
public class GameHost {

    public ActivityController<MainActivity> controller;

    /**
     * Starts the NTP stand-in, tells the media host about the sounds and launches the game. Frames
     * come only as the clock reaches them, so an animation lasts as long as it says.
     */
    public MainActivity launch() {
        NtpServer.start();
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Clears the app's singletons, so that a test starts from a new install. */
    public static void freshInstall() {
        Saver.saver = null;
        Font.font = null;
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
    }

    /** Kills monsters through the game's own tap, with damage that one hit is enough for. */
    public void kill(int monsters) {
        Game game = activity().getGame();
        for (int i = 0; i < monsters; i++) {
            game.degats = new BigInteger("1000000000000");
            game.tap(false);
        }
        idle();
    }

    public MainActivity activity() {
        return controller.get();
    }

    /**
     * Closes the activity as Android would, so the game saves, and stops the game's timers as the
     * end of its process would.
     */
    public void close() {
        Game game = activity().getGame();
        controller.pause().stop().destroy();
        for (String name : new String[] {"timer", "saveTimer"}) {
            ReflectionHelpers.<Timer>getField(game, name).cancel();
        }
        idle();
    }

    /** A later launch of the same install: closes the game, lets the seconds pass, launches it again. */
    public MainActivity relaunch(double seconds) throws InterruptedException {
        close();
        pass(seconds, true);
        return launch();
    }

    /** Lets the seconds pass on the main looper's clock, and in real time too when asked. */
    public void pass(double seconds, boolean realTime) throws InterruptedException {
        for (long step = 0; step < seconds * 10; step++) {
            if (realTime) {
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
    }

    /** Runs what is due and the next frame. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A finger on the monster, which can't come back sooner than 30 ms after the last. */
    public void tap() throws InterruptedException {
        Thread.sleep(30);
        GamePanel panel = activity().getPanel();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, panel.getWidth() / 2f, panel.getHeight() / 2f, 0);
            panel.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The windows on screen, the top one (a dialog or popup) first. */
    public List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root.isShown()) {
                roots.add(0, root);
            }
        }
        return roots;
    }

    /** The shown view with that id name, or else showing that text, in the top window first. */
    public View find(String name) {
        int id = activity().getResources().getIdentifier(name, "id", activity().getPackageName());
        for (int pass = id == 0 ? 1 : 0; pass < 2; pass++) {
            for (View root : windows()) {
                View found = find(root, pass == 0 ? id : 0, pass == 0 ? null : name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View find(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if ((id != 0 && view.getId() == id)
                || (text != null && view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // In a frame or relative layout a later child lies on top: it is the one a finger hits.
            ViewGroup group = (ViewGroup) view;
            boolean stacked = view instanceof FrameLayout || view instanceof RelativeLayout;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(stacked ? group.getChildCount() - 1 - i : i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks what a finger on that view would click: the view or its nearest clickable parent. */
    public boolean click(String name) {
        View view = find(name);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // On a device a drawn animation calls its listener through the view's handler, not from
        // inside cancel(); Robolectric runs it without one, so the host hands it over.
        if (view != null && view.getAnimation() != null) {
            view.getAnimation().setListenerHandler(view.getHandler());
        }
        if (view == null || !view.performClick()) {
            return false;
        }
        idle();
        return true;
    }

    /**
     * The texts shown on screen, bars as [name value/max], images as (name), the latest toast and
     * the latest intent.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            texts(root, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("toast: ").append(toast).append('\n');
        }
        Intent intent = shadowOf(activity()).peekNextStartedActivity();
        if (intent != null) {
            out.append("intent: ").append(intent).append(' ').append(intent.getExtras()).append('\n');
        }
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            out.append('(').append(view.getResources().getResourceEntryName(view.getId())).append(")\n");
        } else if (view instanceof ProgressBar && view.getId() != View.NO_ID) {
            ProgressBar bar = (ProgressBar) view;
            out.append('[').append(view.getResources().getResourceEntryName(view.getId())).append(' ')
                    .append(bar.getProgress()).append('/').append(bar.getMax()).append("]\n");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
