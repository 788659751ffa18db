/*
 * Stores settings and the saved game in the private SharedPreferences file "config". save turns a
 * GameSaver into JSON with Gson under "game", and getGame parses it back. Every write uses commit,
 * which writes synchronously.
 */
package fr.telsazo.pixelrpgclicker;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Saver {
    public static Saver saver = null;
    private SharedPreferences pref;
    private Context c;
    private MainActivity act;

    /**
     * Lazily creates one shared instance from the first context passed and ignores later contexts;
     * the constructor is public, so separate instances can still be made.
     */
    public static Saver getInstance(Context context) {
        if (saver == null) {
            saver = new Saver(context);
        }
        return saver;
    }

    public Saver(Context c) {
        this.c = c;
        pref = c.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public Long getTime() {

        // Returns -1 when no time has been stored.
        return pref.getLong("time", -1);
    }

    public void putTime(long l) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("time", l);
        // Storing a time also clears first, so isFirst reports false after the first putTime.
        editor.putBoolean("first", false);
        editor.commit();

    }

    public Boolean isFirst() {
        return pref.getBoolean("first", true);
    }

    public void save(GameSaver game) {
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(game);
        editor.putString("game", json);
        editor.commit();
    }

    public GameSaver getGame() {
        Gson gson = new Gson();
        String json = pref.getString("game", "");

        // With no stored game, the read gives the empty default, and this returns null.
        if (json.equals("")) {
            return null;
        } else {
            return gson.fromJson(json, GameSaver.class);
        }

    }

    public boolean isFirstTutorial() {
        return pref.getBoolean("first2", true);
    }

    public void setFirstTutorial(Boolean b) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("first2", b);
        editor.commit();
    }

    public boolean isMusic() {
        return pref.getBoolean("music", true);
    }

    public void setMusic(Boolean c) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("music", c);
        editor.commit();
    }


}
