/*
 * Picks one of five random rewards when built and grants it once through recup. The type sets both
 * the description, read from string resources, and the effect on MainActivity or its game.
 */
package fr.telsazo.pixelrpgclicker;

import android.content.Context;

import java.util.Random;

public class Reward {

    private String description;
    private int type;
    /**
     * Boxed flag set false at the end of the constructor; recup sets it before applying the
     * effect, so a second call grants nothing.
     */
    private Boolean recup;

    public Reward(Context c, Game game) {
        // getAleat excludes max, so 6 gives types 1 to 5
        this.type = getAleat(1, 6);
        if (this.type == 1) {
            description = c.getString(R.string.reward1);
        }
        if (this.type == 2) {
            description = c.getString(R.string.reward2);

        }
        if (this.type == 3) {
            description = c.getString(R.string.reward3);

        }
        if (this.type == 4) {
            description = c.getString(R.string.reward4);

        }
        if (this.type == 5) {
            description = c.getString(R.string.reward5) + " " + game.getGainBonus().toString();

        }
    recup = false;
    }

    /**
     * max must exceed min, or nextInt throws IllegalArgumentException; for example (1, 6) draws
     * nextInt(5) in 0 to 4 and returns 1 to 5.
     */
    public int getAleat(int min, int max) {
        Random r = new Random();
        return min + r.nextInt(max - min); //Création du nombre aléatoire
    }

    public void recup(MainActivity act) {
        if (!recup) {
            recup = true;
            if (this.type == 1) {
                act.engageAutoTap();
            }
            if (this.type == 2) {
                // Type 2 raises prestige.allDamage by 5 and calls update; type 3 raises goldDrop
                // without calling update.
                act.getGame().prestige.allDamage += 5;
                act.getGame().update();
            }
            if (this.type == 3) {
                act.getGame().prestige.goldDrop += 5;
            }
            if (this.type == 4) {
                act.engageAutoHeroes();
            }
            if (this.type == 5) {
                act.getGame().setScore(act.getGame().getGainBonus());
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
