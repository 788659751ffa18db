/*
 * Game surface that owns a Terrain and a MainThread2. Touch-down events become damage dealt to the
 * terrain. Update and Draw forward to the terrain. surfaceCreated starts the thread. stop clears
 * its running flag and joins it, and restart builds a fresh thread when the old one has ended and
 * then starts it.
 */
package fr.telsazo.pixelrpgclicker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GamePanel extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    private MainActivity act;

    private int width;
    private int height;

    public Terrain terrain;

    private Game game;

    protected MainThread2 mainThread;

    /**
     * Time in milliseconds of the last accepted tap, used to drop taps less than 25 ms apart.
     */
    private Long last;

    public GamePanel(MainActivity mainActivity, Game game, int width, int height) {
        super(mainActivity.getApplicationContext());

        act = mainActivity;

        this.width = width;
        this.height = height;

        this.game = game;

        terrain = new Terrain(act, width, height, game);


        mainThread = new MainThread2(getHolder(), this);

        last = System.currentTimeMillis();

        this.setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        boolean rep;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            // Ignore les taps trop rapprochés (moins de 25 ms)
            if (System.currentTimeMillis() - last < 25) {

            } else {
                // Only accepted taps move this mark; e.g. taps at 0, 20 and 30 ms accept the
                // first, drop the second and accept the third, since 30 − 0 ≥ 25.
                last = System.currentTimeMillis();

                // The critical roll is made once and passed to both the damage calculation and
                // game.tap, so both see the same outcome.
                Boolean cc = game.cc();
                // Animation and game.tap run only when terrain.tap returns true.
                if(terrain.tap(game.degats(cc), cc)){
                    terrain.animate();
                    game.tap(cc);
                }
            }

            // Every touch-down is reported as consumed, including ignored ones.
            rep = true;
        } else {
            rep = super.onTouchEvent(motionEvent);
        }
        return rep;
    }



    public void Update(float time) {
        terrain.update(time);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A Thread can be started only once, so start is called only when this thread is neither
        // alive nor flagged running.
        if (!mainThread.isAlive() && !mainThread.getIsRunning()) {
            mainThread.setRunning(true);
            mainThread.start();
        }
    }

    public void Draw(Canvas canvas) {
        if (canvas != null) {
            // Clearing to transparent erases the previous frame before the terrain draws.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            terrain.draw(canvas);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        boolean retry = true;
        // join is retried after each interrupt until the thread has ended; stop clears the running
        // flag before calling this.
        while (retry) {
            try {
                mainThread.join(); // try shutting down the thread
                retry = false;
            } catch (InterruptedException e) {
                // will try it again and again....
            }
        }
    }

    // On arrête les threads
    public void stop() {
        mainThread.setRunning(false);
        surfaceDestroyed(getHolder());
    }

    // On relance les threads s'ils sont arrêtés
    public void restart() {
        if (!mainThread.isAlive()) {
            // A finished Thread cannot be started again, so a new MainThread2 is built on the same
            // holder.
            mainThread = new MainThread2(getHolder(), this);
        }

        if (!mainThread.getIsRunning() && !mainThread.isAlive()) {
            // Reuses surfaceCreated, which starts the thread under the same guard.
            surfaceCreated(getHolder());
        }
    }

    public void actBackground(){
        terrain.actBackground();
    }

    public void loadMonstre(ImageMonstre imageMonstre){
        terrain.imageMonstre(imageMonstre);

    }
    public void dieMonstre(){
        terrain.die();
    }

    public boolean canTap(){
        return false;
    }
    public boolean canTap2(){
        return terrain.canTap();
    }
}
