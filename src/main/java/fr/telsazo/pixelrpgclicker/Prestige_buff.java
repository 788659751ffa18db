/*
 * Holds the totals raised by prestige purchases and rewards. loadBuff copies only part of them
 * into a Buff: tapaDamage, tapDpsMax, allDamage, degatsBoss, bonusCoffre and criticalChance.
 */
package fr.telsazo.pixelrpgclicker;

public class Prestige_buff {
    //Buff du prestige
    public int niveau = 0;

    public long goldDrop = 0;
    public long sorts1Bonus = 0;
    public long sorts2Bonus = 0;
    public long sorts3Bonus = 0;
    public long sorts4Bonus = 0;
    public long sorts5Bonus = 0;
    public long nombreMonstre = 0;
    public long skillCd = 0;
    public long degatsCC = 0;
    public long pdvBoss = 0;
    public long resucCd=0;
    public long XpGain = 0;
    public long tempsBoss = 0;
    public long degatsBoss = 0;
    public long bonusCoffre = 0;
    public long criticalChance = 0;
    public long allDamage = 0;
    public long tapaDamage = 0;
    public long tapDpsMax = 0;
    public long GainHorsLigne=0;

    public Prestige_buff() {

    }

    /**
     * Adds rather than assigns, so calling it twice on the same Buff counts each total twice.
     */
    public void loadBuff(Buff test) {

        test.tapaDamage += tapaDamage;
        test.tapDpsMax += tapDpsMax;
        test.allDamage += allDamage;
        test.degatsBoss += degatsBoss;
        test.bonusCoffre += bonusCoffre;
        test.criticalChance += criticalChance;

    }

    public void niveauLevelUp() {
        niveau++;
    }
}
