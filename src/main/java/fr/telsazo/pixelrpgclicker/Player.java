/*
 * Plays background music from a random raw track held in one shared instance. Each finished track
 * is released and replaced by another random one. play checks the saved music setting on every
 * call.
 */
package fr.telsazo.pixelrpgclicker;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.Random;

public class Player {
	private Context context;
	public static Player player;
	private MediaPlayer mediaPlayer;
	
	/**
	 * The first call's context is kept for every later track, and contexts passed in later calls
	 * are ignored.
	 */
	public static Player getInstance(Context context){
		if(player==null){
			player=new Player(context);
		}
		return player;
	}
	
	public Player(Context c){
		context = c;
	     lireAleat();

	     // When a track ends, it is released, a new random track takes this listener and play runs,
	     // which applies the music setting.
	     mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	         @Override
	         public void onCompletion(MediaPlayer mp) {
	        	 Log.v("end ", "overing");
	        	 mp.release();
	        	 lireAleat();
	        	 mediaPlayer.setOnCompletionListener(this);
	        	 play();
	         }
	     });
	}
	
	
	/**
	 * Returns a value from min up to max minus one, so getAleat(1,5) yields 1 to 4. max must
	 * exceed min, or nextInt throws.
	 */
	public int getAleat (int min, int max) {
		Random r = new Random();
		return min + r.nextInt(max-min);
	}
	
	/**
	 * Overwrites mediaPlayer. The completion listener releases the finished player before it calls
	 * this.
	 */
	private void lireAleat(){
		int nb=getAleat(1,5);
	     Log.v("nbnbbbb", Integer.toString(nb));
	     if(nb==1){
	    	    mediaPlayer = MediaPlayer.create(context,R.raw.last);
	     }else if(nb==2){
	    	     mediaPlayer = MediaPlayer.create(context, R.raw.rapture);
	     }
	     else if(nb==3){
	     	 mediaPlayer = MediaPlayer.create(context,R.raw.sp);
	     }	   
	     else if(nb==4){
		     mediaPlayer = MediaPlayer.create(context,R.raw.wild);
	     }
	     else{
		     mediaPlayer = MediaPlayer.create(context,R.raw.waste_converted);
	     }
	     mediaPlayer.setVolume(100, 100);
	}
	
	public void play(){
		if(!Saver.getInstance(context).isMusic()){
			pause();
		}else{
		   if (!mediaPlayer.isPlaying()){
			  mediaPlayer.start();
		   }
		}
	}
 
	public void pause(){
		if(mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
	}
	
	/**
	 * After end the player is released, so play and pause must not be called on it again.
	 */
	public void end(){
		mediaPlayer.release();
	}

}
