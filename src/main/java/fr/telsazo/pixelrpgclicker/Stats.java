package fr.telsazo.pixelrpgclicker;

import java.math.BigInteger;

/**
 * Plain counters that start at zero. The money total is a BigInteger, so it has no upper limit.
 */
public class Stats {

    // Nombre de clicks
    public long nbClick = 0L;

    // Nombre de monstres tués
    public long nbMonstresTues = 0L;

    // Nombre de niveau franchi
    public long nbLevelFInish = 0L;

    // Niveau max atteint
    public long nbLevelMax = 0L;

    // Argent collecté
    public BigInteger argentCollect = BigInteger.ZERO;

}
