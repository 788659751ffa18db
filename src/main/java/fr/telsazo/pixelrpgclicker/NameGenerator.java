/*
 * Builds a name by appending the requested number of syllables, each drawn at random from a fixed
 * list, then upper-casing the first letter.
 */
package fr.telsazo.pixelrpgclicker;

import java.util.Random;

/**
 * Makes up monster names from random syllables.
 */
public class NameGenerator {

    private static final String[] SYLLABLES = {"ka", "ro", "mi", "thar", "gul", "ze", "vor", "na",
            "bel", "dru", "ax", "lo", "gri", "mok", "sha", "tu", "ven", "ur", "pix", "zol"};

    private final Random random = new Random();

    public String compose(int syllables) {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < syllables; i++) {
            name.append(SYLLABLES[random.nextInt(SYLLABLES.length)]);
        }
        // For example, two syllables "ka" and "ro" give "Karo". With zero syllables the builder is
        // empty and charAt(0) throws.
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
