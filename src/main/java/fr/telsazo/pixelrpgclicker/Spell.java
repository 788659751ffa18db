/*
 * Holds one unlockable bonus: an unlock level, a set of percentage boosts and an acquired flag.
 * getDescription turns the positive boosts into display text, and getImage picks an icon from
 * them. achat applies the boosts once: herosDamage goes to the champion, and every other boost is
 * added to the same-named field of the game's Buff.
 */
package fr.telsazo.pixelrpgclicker;

import android.content.Context;

public class Spell {

    // Niveau d'acquisition
    private int levelAcquission;

    // Boosts
    public int herosDamage;
    public int tapaDamage;
    public int tapDpsMax;
    public int goldDrop;
    public int allDamage;
    public int degatsBoss;
    public int bonusCoffre;
    public int criticalChance;

    /**
     * Guards achat, so a spell's boosts are added at most once.
     */
    public boolean acquis;
    /**
     * A value of -1 means no icon was set, so getImage derives one from the boosts.
     */
    public int image = -1;

    /**
     * Every boost starts at zero. getDescription then returns an empty string and getImage returns
     * the fallback icon.
     */
    public Spell(int level) {
        this.levelAcquission = level;
        this.acquis = false;
        this.herosDamage = 0;
        this.tapaDamage = 0;
        this.tapDpsMax = 0;
        this.goldDrop = 0;
        this.allDamage = 0;
        this.degatsBoss = 0;
        this.bonusCoffre = 0;
        this.criticalChance = 0;
    }

    /**
     * Arguments are stored in order, each in the boost of the same name.
     */
    public Spell(int level, int herosDamage, int tapaDamage, int tapDpsMax, int goldDrop, int allDamage,
            int degatsBoss, int bonusCoffre, int criticalChance) {
        this.levelAcquission = level;
        this.herosDamage = herosDamage;
        this.tapaDamage = tapaDamage;
        this.tapDpsMax = tapDpsMax;
        this.goldDrop = goldDrop;
        this.allDamage = allDamage;
        this.degatsBoss = degatsBoss;
        this.bonusCoffre = bonusCoffre;
        this.criticalChance = criticalChance;
        this.acquis = false;
    }

    /**
     * Appends one line per positive boost, in field order, as "label value%" with a trailing
     * newline. Zero and negative boosts are skipped. For example, goldDrop 10 and allDamage 5 give
     * two lines, the gold line first. With no positive boost the result is "".
     */
    public String getDescription(Context c) {
        String s = "";
        if (this.herosDamage > 0) {
            s += c.getString(R.string.heros_damage) + " " + Integer.toString(this.herosDamage) + " %\n";
        }
        if (this.tapaDamage > 0) {
            s += c.getString(R.string.tapaDamage) + " " + Integer.toString(this.tapaDamage) + "%\n";
        }
        if (this.tapDpsMax > 0) {
            s += c.getString(R.string.tapDpsMax) + " " + Integer.toString(this.tapDpsMax) + "%\n";
        }
        if (this.goldDrop > 0) {
            s += c.getString(R.string.goldDrop) + " " + Integer.toString(this.goldDrop) + "%\n";
        }
        if (this.allDamage > 0) {
            s += c.getString(R.string.allDamage) + " " + Integer.toString(this.allDamage) + "%\n";
        }
        if (this.degatsBoss > 0) {
            s += c.getString(R.string.degatsBoss) + " " + Integer.toString(this.degatsBoss) + "%\n";
        }
        if(this.bonusCoffre > 0) {
            s += c.getString(R.string.bonusCoffre) + " " + Integer.toString(this.bonusCoffre) + "%\n";
        }
        if(this.criticalChance > 0) {
            s += c.getString(R.string.criticalChance) + " " + Integer.toString(this.criticalChance) + "%\n";
        }
        return s;
    }

    /**
     * Only the first call changes anything. It sets acquis before applying, so repeated purchases
     * add nothing. Nothing here subtracts the bonuses again.
     */
    public void achat(Champions c, Game g) {

        // Si pas déjà acquis
        if (!this.acquis) {

            // On dit que c'est acquis
            this.acquis = true;

            // On ajoute les bonus au buff du jeu
            Buff b = g.getBuff();

            // On ajoute le bonus au héro
            c.incrementBonusDamage(this.herosDamage);
            // Each Buff field grows by the same-named boost, so a zero boost leaves it unchanged.
            b.tapaDamage = b.tapaDamage + this.tapaDamage;
            b.tapDpsMax = b.tapDpsMax + this.tapDpsMax;
            b.goldDrop = b.goldDrop + this.goldDrop;
            b.allDamage = b.allDamage + this.allDamage;
            b.degatsBoss = b.degatsBoss + this.degatsBoss;
            b.bonusCoffre = b.bonusCoffre + this.bonusCoffre;
            b.criticalChance = b.criticalChance + this.criticalChance;
        }
    }

    public int getLevelAcquission() {
        return levelAcquission;
    }

    public void setLevelAcquission(int levelAcquission) {
        this.levelAcquission = levelAcquission;
    }

    /**
     * An icon set explicitly wins. Otherwise the first positive boost, in field order, picks the
     * icon, so herosDamage outranks all the rest.
     */
    public int getImage() {

        if (image != -1) {
            return image;
        }

        // Icône selon le premier bonus présent
        if (this.herosDamage > 0) {
            return R.drawable.icon_117;
        }
        if (this.tapaDamage > 0) {
            return R.drawable.icon_119;
        }
        if (this.tapDpsMax > 0) {
            return R.drawable.icon_120;
        }
        if (this.goldDrop > 0) {
            return R.drawable.icon_134;
        }
        if (this.allDamage > 0) {
            return R.drawable.icon_127;
        }
        if (this.degatsBoss > 0) {
            return R.drawable.icon_118;
        }
        if(this.bonusCoffre > 0) {
            return R.drawable.icon_133;
        }

        // Reached when no boost from herosDamage to bonusCoffre is positive, including a spell
        // whose only boost is criticalChance.
        return R.drawable.icon_125;
    }
}
