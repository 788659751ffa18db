package fr.telsazo.pixelrpgclicker;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Render loop: on each pass it calls panel.Update and then panel.Draw while holding the surface
 * lock.
 */
public class MainThread2 extends Thread {
	private  SurfaceHolder surface;
	private   GamePanel panel;
	private volatile boolean running;
	private  float delta;
	private final AtomicBoolean started = new AtomicBoolean(false);


	public MainThread2(SurfaceHolder holder, GamePanel c) {
		super();
		surface = holder;
		panel = c;
		this.delta=0;
		this.running = false;
	}

	void setRunning(boolean b) {
		this.running = b;
	}

	@Override
	public void run() {
		Log.v("info", "run");

		while (running) {
			long startDraw=System.currentTimeMillis();
			Canvas canvas=null;
			try {
				synchronized (surface) {			
					canvas = surface.lockCanvas();
					panel.Update(this.delta);
					panel.Draw(canvas);

				}
			} 
			
			finally {
				if (canvas != null) {
					surface.unlockCanvasAndPost(canvas);
				}
			}
			long fin=System.currentTimeMillis();
			// delta is the last frame's duration in ms, passed to the next Update.
			this.delta=(fin-startDraw);

			try {
				// Aims at about 16 ms per frame. delta 3 sleeps 13 ms; any delta of 6 or more
				// sleeps 5 ms.
				long nb=(long) (16 - this.delta);
				if(nb<=10){
					nb=5;
				}
				sleep(nb);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
	
	public boolean getIsRunning(){
		return this.running;
	}



	/**
	 * A second start is ignored instead of throwing IllegalThreadStateException. A finished thread
	 * cannot be restarted.
	 */
	@Override
	public synchronized void start() {
		if (!started.getAndSet(true)) {
			super.start();
		}
	}

}
