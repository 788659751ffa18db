package fr.telsazo.pixelrpgclicker;

import android.os.CountDownTimer;

/**
 * Each spell runs two countdowns. timerManager counts the cooldown and reports the time left to
 * the activity once per second. Calling lancer starts the active phase of cd seconds and restarts
 * the cooldown when that phase ends.
 */
public class SpellTimer {

    private MainActivity act;

    private long left;
    private int left2;
    private long total;
    // The cooldown before any prestige reduction, which every engage starts from again.
    private long duree;
    private int cd;

    // Timers
    private CountDownTimer timerManager;
    private CountDownTimer timerSort;

    // Id du sortilèges
    private int id;

    public Boolean active = false;
    public double affect;

    public SpellTimer(int id, long duree, MainActivity act, Prestige_buff buff) {

        this.id = id;
        this.duree = duree;
        this.total = duree;
        // left is kept in whole seconds and goes down by one on every tick.
        this.left = this.total - 1;
        this.act = act;
        this.cd = 30;

        // Gère des affects initiales
        if (id == 1) {
            affect = 100;
        } else if (id == 2) {
            affect = 100;
        } else if (id == 3) {
            affect = 50;
        } else if (id == 4) {
            affect = 100;
        }

        // Engage le timer manager
        this.engageManager(buff);
    }

    public void engageManager(Prestige_buff buff) {

        // On arrete l'ancienne phase
        if (timerManager != null) {
            timerManager.cancel();
            timerManager = null;
        }

        // On recalcule le total
        this.total = (long) (this.duree - (this.duree * ((float) buff.skillCd / 100)));
        // Floor of 20 seconds, even when skillCd is 100 or more.
        this.total = Math.max(20L, this.total);

        // Durée en millisecondes
        long d = this.total * 1000L;

        // Calcul du left
        this.left = this.total - 1L;

        // Lancement de la nouvelle phase
        timerManager = new CountDownTimer(d, 1000) {
            // The activity receives left converted to milliseconds.
            @Override
            public void onTick(long millisUntilFinished) {

                // On remet à jour le left
                left--;

                // Affichage du nouveau temps
                act.updateSpellTimer(left * 1000, id);
            }

            @Override
            public void onFinish() {

                // On remet à jour le left
                left = 0;

                // Affichage du nouveau temps
                act.updateSpellTimer(0L, id);

                // On met le timer à null
                timerManager = null;
            }
        }.start();
    }

    /**
     * Starts the active phase. Any earlier active timer is cancelled, affect is set from the
     * prestige bonus, and active is set to true for cd seconds.
     */
    public void lancer(final Game game) {

        // On arrete l'ancienne phase
        if (timerSort != null) {
            timerSort.cancel();
            timerSort = null;
        }

        // Durée en millisecondes
        long d = this.cd * 1000;

        left2 = this.cd - 1;

        // Prestige
        Prestige_buff pres = game.prestige;

        if (id == 1) {
            // Example: sorts2Bonus 50 gives 0.5 * 2 + 2 = 3, and a bonus of 0 gives 2. For id 3, a
            // bonus of 50 gives 25 + 50 = 75.
            affect = (((float) pres.sorts2Bonus / 100) * 2) + 2;
        } else if (id == 2) {
            affect = (((float) pres.sorts3Bonus / 100) * 2) + 2;
        } else if (id == 3) {
            affect = (((float) pres.sorts4Bonus / 100) * 50) + 50;
        } else if (id == 4) {
            affect = (((float) pres.sorts5Bonus / 100) * 2) + 2;
        }

        // On définie que c'est activé
        this.active = true;


        // Lancement de la nouvelle phase
        timerSort = new CountDownTimer(d, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Le sort 0 tape automatiquement à chaque seconde
                if (id == 0) {
                    // Spell 0 has no affect; it taps once per second for as long as it is active.
                    game.tap(false);
                }
            }

            // When the phase ends, affect and active are cleared and the cooldown starts again
            // with the current prestige values.
            @Override
            public void onFinish() {

                // On retire l'affect
                affect = 0;
                timerSort = null;
                active = false;

                // On lance le manager
                SpellTimer.this.engageManager(game.prestige);
            }
        }.start();
    }

    public long getLeft() {
        return left;
    }
}
