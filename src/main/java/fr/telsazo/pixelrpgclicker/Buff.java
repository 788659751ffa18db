/*
 * Holds seven integer bonus counters, all starting at zero. It has no behaviour of its own and is
 * one of the objects GameSaver bundles.
 */
package fr.telsazo.pixelrpgclicker;

public class Buff {

    public int tapaDamage;
    public int tapDpsMax;
    public int goldDrop;
    public int allDamage;
    public int degatsBoss;
    public int bonusCoffre;
    public int criticalChance;

    public Buff() {
        tapaDamage = 0;
        tapDpsMax = 0;
        goldDrop = 0;
        allDamage = 0;
        degatsBoss = 0;
        bonusCoffre = 0;
        criticalChance = 0;
    }

}
