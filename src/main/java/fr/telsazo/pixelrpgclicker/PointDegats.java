/*
 * A damage label that rises faster each frame.
 */
package fr.telsazo.pixelrpgclicker;

import android.graphics.Point;

public class PointDegats {

	public Point point;
	public String string;
	private int tailleH;
	public boolean cc;
	private float offset=0.01f;

	public PointDegats(int x, int y, String msg, boolean cc,int taillH) {
		this.cc=cc;
		this.string = msg;
		this.point = new Point(x,y);
		this.tailleH = taillH; 
	}
	
	/**
	 * Moves up by offset times delta, truncated, then doubles offset from 0.01 up to 1.28, where
	 * one more doubling would pass 2.
	 */
	public void update(float delta) {
		this.point.y-= (int)(offset*delta);	
		float tmp=2*offset;
		if(tmp<=2){
			offset=tmp;
		}
	}
	

	
}
