/*
 * Bundles the game's state into one object: current level, score, damage, champion and weapon
 * lists, progress and level counters, monster, unlocked levels, prestige items and points, chest
 * and crit counters, prestige buff, stats and buff. The constructor stores each reference as
 * given, without copying.
 */
package fr.telsazo.pixelrpgclicker;

import java.math.BigInteger;
import java.util.ArrayList;

public class GameSaver {
    public Level levelC;
    public BigInteger score;
    public BigInteger degats;
    public ArrayList<Champions> champions;
    public ArrayList<Arme> armes;
    public int percentBarre;
    public int level;
    public int subLevel;
    public int maxLevel;
    public Monstre monstre;
    public BigInteger degatsChampions;
    public ArrayList<Integer> niveauUnlock;
    public ArrayList<Item_prestige> items_prestige;
    public BigInteger pointPrestiges;
    public int nbCoffre;
    public int nbCc;
    public Prestige_buff prestige;
    public Stats stats;
    public Buff buff;



    /**
     * Parameter order differs from field order (percent before level, mons before subLevel, list
     * before degatsChampions), so callers must follow this signature.
     */
    public GameSaver(Level levelC, BigInteger score, BigInteger degats, ArrayList<Champions> champions, ArrayList<Arme> armes,
        int percent, int level, Monstre mons, int subLevel, int max, ArrayList<Integer> list, BigInteger degatsChampions,
                     ArrayList<Item_prestige> items_prestige, BigInteger pointPrestiges, int nbCoffre, int nbCc, Prestige_buff prestige,
                     Stats stats, Buff buff) {

        this.levelC = levelC;
        this.score = score;
        this.degats = degats;

        this.champions = champions;
        this.armes = armes;

        this.level = level;
        this.percentBarre = percent;

        this.monstre = mons;
        this.subLevel = subLevel;
        this.maxLevel = max;

        this.niveauUnlock = list;

        this.degatsChampions = degatsChampions;

        this.items_prestige = items_prestige;
        this.pointPrestiges = pointPrestiges;

        this.nbCoffre = nbCoffre;
        this.nbCc = nbCc;

        this.prestige = prestige;

        this.stats = stats;
        this.buff = buff;
    }

}
