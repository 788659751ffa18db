/*
 * Runs the game as an interactive program. main hands the class to JUnitCore, so its one test
 * method runs inside Robolectric's Android environment, then exits with 0 or prints the failures'
 * traces and exits with 1. play launches through GameHost and prints the screen and a prompt. It
 * then reads one command a line, maps it to a GameHost call and prints the screen again. End of
 * input or quit closes the game, which saves it.
 */
package fr.telsazo.pixelrpgclicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric (its host here) and plays it from standard input, one command a
 * line: click NAME, tap, wait N, show, shot FILE, restart [N], quit. Not a test: the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    public static void main(String[] args) {
        // Running through JUnitCore rather than calling play lets RobolectricTestRunner load the
        // Android classes and GraphicsMode before any game code runs.
        Result result = JUnitCore.runClasses(Play.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final GameHost host = new GameHost();

    @Test
    public void play() throws Exception {
        host.launch();
        System.out.print(host.screen() + "> ");
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            // A split limit of 2 keeps the rest of the line as one argument. For example, "click
            // Buy now" clicks the view showing "Buy now".
            String[] words = line.trim().split("\\s+", 2);
            String argument = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "click":
                    if (!host.click(argument)) {
                        System.out.println("nothing to click: " + argument);
                    }
                    break;
                case "tap":
                    host.tap();
                    break;
                case "wait":
                    // A wait also passes in real time, so Timers such as the champions' one fire.
                    // A number that does not parse throws and fails the run.
                    host.pass(Double.parseDouble(argument), true);
                    break;
                case "shot":
                    shot(argument);
                    break;
                case "restart":
                    // A restart with no number relaunches at once; close saves the game first.
                    host.relaunch(argument.isEmpty() ? 0 : Double.parseDouble(argument));
                    break;
                case "show":
                // An empty line or show only prints the screen again.
                case "":
                    break;
                default:
                    System.out.println("commands: click NAME, tap, wait N, show, shot FILE, restart [N], quit");
            }
            System.out.print(host.screen() + "> ");
            System.out.flush();
        }
        host.close();
        System.out.println("saved, bye");
    }

    /**
     * The SurfaceView has no surface here, so the panel's frame is drawn into its own bitmap and
     * placed under the window, where the panel is.
     */
    private void shot(String file) throws Exception {
        View decor = host.activity().getWindow().getDecorView();
        GamePanel panel = host.activity().getPanel();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height, as for a panel not yet laid out.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, panel.getWidth()), Math.max(1, panel.getHeight()), Bitmap.Config.ARGB_8888);
        panel.Draw(new Canvas(frame));
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        canvas.drawBitmap(frame, at[0], at[1], null);
        Bitmap window = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Without the window background, the window draws transparent where the panel sits, so the
        // panel frame drawn first shows through.
        host.activity().getWindow().setBackgroundDrawable(null);
        decor.draw(new Canvas(window));
        // The layers go bottom to top: black, then the panel frame at its place in the window,
        // then the window's views.
        canvas.drawBitmap(window, 0, 0, null);
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
