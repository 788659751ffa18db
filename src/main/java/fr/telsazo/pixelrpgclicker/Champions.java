/*
 * Models one leveled champion whose price grows 15 percent per level, whose per-level damage is
 * derived once from its starting price and id, and which fires a fixed table of seven Spell
 * objects at levels 10, 25, 50, 100, 250, 500 and 1000. The constructor must assign id before
 * building the spell table and set cost before deriving damage, because both steps read those
 * fields. Each upgrade call raises niveau by one, reprices through getCout and, on a threshold
 * level, passes this champion and a Game to the matching spell's achat. getDegats and getDps turn
 * the fixed base damage, the level and the bonus percentage into current values, with bonus raised
 * only through incrementBonusDamage. The int img is a drawable resource id that reloadImage can
 * recompute from id.
 */
package fr.telsazo.pixelrpgclicker;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Most fields are public, so outside code can write niveau, cost or degats directly; only the
 * constructor and upgrade keep cost and degats in step with Basecost and niveau.
 */
public class Champions {
    
    /**
     * Selects the spell table in initSpell, the damage falloff in getDegatsBase and the drawable
     * in reloadImage; ids 0 to 36 have their own entries, and any other id gets spells with every
     * argument but the level set to zero and keeps its constructor img.
     */
    public int id;
    /**
     * Level, 0 after construction and raised by one per upgrade call; getCout uses it as an
     * exponent and getDegats as a linear multiplier, and it must not be negative because
     * BigDecimal.pow throws ArithmeticException for a negative exponent.
     */
    public int niveau;
    /**
     * Stored as given; nothing in this class reads it.
     */
    public String nom;
    /**
     * Level-0 price; getCout always scales this value, not the current cost, so growth compounds
     * from a fixed base rather than from the last price.
     */
    public BigInteger Basecost;
    /**
     * Current price, equal to Basecost at construction and replaced by getCout() on each upgrade;
     * getDegatsBase reads it only during construction, while it still equals Basecost.
     */
    public BigInteger cost;
    /**
     * Per-level base damage set by the constructor; nothing in this class changes it afterward,
     * getDegats multiplies it by niveau, and getDps uses it without the level.
     */
    public BigInteger degats;
    /**
     * Seven spells in ascending level order, built once by initSpell; upgrade reads it by index 0
     * to 6.
     */
    private ArrayList<Spell> spelles;
    /**
     * Percentage points of extra damage, 0 at construction and changed only by
     * incrementBonusDamage; a value of 50 adds half again in getDegats and getDps.
     */
    private int bonus;
    /**
     * Drawable resource id taken from the constructor argument and overwritten by reloadImage when
     * id is 0 to 36.
     */
    public int img;
    
    /**
     * The order of the assignments below matters: initSpell reads id and getDegatsBase reads cost.
     */
    public Champions(int id, String nom, BigInteger cout, int img) 
    {
        this.id = id;
        this.niveau = 0;
        this.nom = nom;
        this.bonus = 0;
        // Must come after the id assignment, since initSpell picks its branch from this.id.
        initSpell();
        // At niveau 0, getCout would give this same value, because 1.15^0 is 1 and 0 is not one of
        // its sixfold levels, so setting cost directly matches a later reprice.
        this.Basecost = cout;
        this.cost = cout;
        // getDegatsBase calls cost.divide, so this line must follow the cost assignment; moved
        // above it, the call would hit a null field and throw NullPointerException.
        this.degats = getDegatsBase();
        this.img = img;
    }
    
    /**
     * Every id gets exactly seven spells, ordered by their first argument: 10, 25, 50, 100, 250,
     * 500, 1000. upgrade reaches them by index 0 to 6 at those same levels, so the list order and
     * the thresholds in upgrade must stay in step. This reads this.id, so id must already be
     * assigned.
     */
    private void initSpell() {
        // A new list each time, so a second call would replace the spells already held rather than
        // add to them.
        this.spelles = new ArrayList<>();
        // Each branch adds seven Spell objects whose first argument is the level upgrade matches;
        // the remaining eight arguments are interpreted by Spell.
        if(this.id == 0) {
            this.spelles.add(new Spell(10, 50, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 0, 0, 0, 0, 5, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 10, 0, 0, 0));
            this.spelles.add(new Spell(100, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 1) {
            this.spelles.add(new Spell(10, 0, 5, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 10, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 2) {
            this.spelles.add(new Spell(10, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 10, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 1, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 10, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 20, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1200, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 3) {
            this.spelles.add(new Spell(10, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 250, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 0, 1));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 10, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 5, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 10, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 40, 0, 0, 0));
        } else if(this.id == 4) {
            this.spelles.add(new Spell(10, 50, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 50, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 0, 1));
            this.spelles.add(new Spell(250, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 2000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 5) {
            this.spelles.add(new Spell(10, 250, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 20, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 10, 0, 0, 0));
            this.spelles.add(new Spell(500, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 6) {
            this.spelles.add(new Spell(10, 50, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 5, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 0, 5));
            this.spelles.add(new Spell(500, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 0, 0, 0, 10));
        } else if(this.id == 7) {
            this.spelles.add(new Spell(10, 50, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 0, 0, 0, 5, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 10, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 5, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 10, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 15, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 20, 0, 0, 0));
        } else if(this.id == 8) {
            this.spelles.add(new Spell(10, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 0, 5));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 20, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 20, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 9) {
            this.spelles.add(new Spell(10, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 0, 0, 10, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 1, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 5, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 10, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 500, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 10) {
            this.spelles.add(new Spell(10, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 0, 0, 0, 5, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 0, 1));
            this.spelles.add(new Spell(250, 800, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 20, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 11) {
            this.spelles.add(new Spell(10, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 50, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 20, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 5, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 20, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 0, 0, 5, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 20, 0, 0, 0, 0));
        } else if(this.id == 12) {
            this.spelles.add(new Spell(10, 100, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 0, 0, 0, 0, 0, 2));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 5, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 10, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 15, 0, 0, 0));
        } else if(this.id == 13) {
            this.spelles.add(new Spell(10, 50, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 150, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 5, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 10, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 0, 5));
            this.spelles.add(new Spell(500, 0, 0, 0, 15, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 600, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 14) {
            this.spelles.add(new Spell(10, 200, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 300, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 10, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 0, 0, 0, 5));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 0, 0, 0, 100));
        } else if(this.id == 15) {
            this.spelles.add(new Spell(10, 150, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 300, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 5, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 2, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 5, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 500, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 16) {
            this.spelles.add(new Spell(10, 200, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 600, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 300, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 0, 0, 0, 1));
            this.spelles.add(new Spell(1000, 200, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 17) {
            this.spelles.add(new Spell(10, 200, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 600, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 5, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 20, 0, 0, 0, 0));
        } else if(this.id == 18) {
            this.spelles.add(new Spell(10, 150, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 2, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 20, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 15, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 50, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 100, 0, 0, 0, 0, 0));
        } else if(this.id == 19) {
            this.spelles.add(new Spell(10, 270, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 800, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 0, 1));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 5, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 10, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 5, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 20) {
            this.spelles.add(new Spell(10, 300, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 600, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 10, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 5, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 15, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 0, 0, 25, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 21) {
            this.spelles.add(new Spell(10, 250, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 700, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 700, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 20, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 50, 0, 0, 0));
        } else if(this.id == 22) {
            this.spelles.add(new Spell(10, 40, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 20, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 25, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 5, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 35, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 0, 10, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 0, 100, 0, 0));
        } else if(this.id == 23) {
            this.spelles.add(new Spell(10, 300, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 600, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 1, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 0, 5));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 20, 0));
            this.spelles.add(new Spell(500, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 24) {
            this.spelles.add(new Spell(10, 200, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 1000, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 15, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 20, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 15, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 50, 0, 0, 0));
        } else if(this.id == 25) {
            this.spelles.add(new Spell(10, 5, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 10, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 2, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 10, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 0, 2));
            this.spelles.add(new Spell(500, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 500, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 26) {
            this.spelles.add(new Spell(10, 250, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 700, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 10, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 25, 0, 0));
            this.spelles.add(new Spell(250, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 2, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 27) {
            this.spelles.add(new Spell(10, 250, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 600, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 5, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 25, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 5, 0, 0, 0, 0, 0));
        } else if(this.id == 28) {
            this.spelles.add(new Spell(10, 150, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(100, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 25, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 5, 0, 0, 0, 0, 0));
        } else if(this.id == 29) {
            this.spelles.add(new Spell(10, 300, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 300, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 0, 1));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 10, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1200, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 30) {
            this.spelles.add(new Spell(10, 40, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 20, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 1, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 2, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 30, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 20, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 30, 0, 0, 0));
        } else if(this.id == 31) {
            this.spelles.add(new Spell(10, 250, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 40, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 0, 1));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 25, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(1000, 1000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 32) {
            this.spelles.add(new Spell(10, 900, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 1000, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 0, 1));
            this.spelles.add(new Spell(100, 0, 50, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 40, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 0, 100, 0, 0));
        } else if(this.id == 33) {
            this.spelles.add(new Spell(10, 2000, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 125, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 3, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 25, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 25, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 50, 0, 0, 0));
            this.spelles.add(new Spell(1000, 5000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 34) {
            this.spelles.add(new Spell(10, 25, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 125, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 10, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 2, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 10, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 30, 0, 0, 0));
            this.spelles.add(new Spell(1000, 5000, 0, 0, 0, 0, 0, 0, 0));
        } else if(this.id == 35) {
            this.spelles.add(new Spell(10, 600, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 680, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 15, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 20, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 15, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 500, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 3, 0, 0, 0, 0, 0));
        } else if(this.id == 36) {
            this.spelles.add(new Spell(10, 250, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 500, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 0, 5));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 15, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 0, 10));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 15, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 0, 0, 0, 20));
        } else {
            // Ids outside 0 to 36 still get seven entries at the same levels, so the index lookups
            // in upgrade at levels 10 to 1000 always find an element.
            this.spelles.add(new Spell(10, 0, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(25, 0, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(50, 0, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(100, 0, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(250, 0, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(500, 0, 0, 0, 0, 0, 0, 0, 0));
            this.spelles.add(new Spell(1000, 0, 0, 0, 0, 0, 0, 0, 0));
        }
    }
    
    /**
     * Derives per-level damage from the starting price: a tenth of cost, shrunk by (1 - 0.019 *
     * min(14, id))^id. Example: id 2 and cost 1000 give 0.038, a factor of 0.962^2 = 0.925444, and
     * 100 * 0.925444 truncates to 92; id 0 gives factor 1, so damage is cost / 10.
     */
    private BigInteger getDegatsBase()
    {
        // The per-step reduction stops growing at id 14, where it reaches 0.266, but the exponent
        // keeps rising with id, so higher ids still shrink further: id 20 gets 0.734^20, about
        // 0.002.
        BigDecimal tmp = BigDecimal.valueOf(0.019).multiply(BigDecimal.valueOf(14).min(BigDecimal.valueOf(this.id)));

        // BigDecimal.valueOf(0.019) is exactly 0.019 and pow is exact, so the factor carries no
        // rounding; pow throws ArithmeticException if id is negative.
        BigDecimal factor = BigDecimal.ONE.subtract(tmp).pow(this.id);

        // Integer division runs first, so the remainder below 10 is dropped before the factor
        // applies: cost 1009 contributes 100, and any cost under 10 gives damage 0.
        BigDecimal tmp2 = new BigDecimal(cost.divide(BigInteger.TEN));

        // toBigInteger truncates toward zero, discarding the fractional part of the product.
        return tmp2.multiply(factor).toBigInteger();

    }
    
    /**
     * Total damage at the current level: degats times niveau, raised by bonus percent, then from
     * niveau 1000 upward multiplied by two tier counts. At niveau 0 the result is 0 whatever
     * degats is.
     */
    public BigInteger getDegats()
    {
        BigDecimal tmp = new BigDecimal(this.degats);

        // degats base
        tmp = tmp.multiply(BigDecimal.valueOf(this.niveau));
        // Example: degats 5, niveau 20 and bonus 50 give 100 before this line, 50 here, and 150
        // after the next.
        BigDecimal tmp2 = tmp.multiply(BigDecimal.valueOf(this.bonus / 100.0f));
        tmp = tmp.add(tmp2);

        // Counts whole thousands of levels: 0 below 1000, 1 from 1000 to 1999, 2 from 2000 to
        // 2999.
        int bonus1 = this.niveau/1000;
        // Counts 25-level steps above 400, so 0 up to niveau 424; at niveau 1000 it is 600 / 25 =
        // 24.
        int bonus2 = Math.max(this.niveau-400, 0)/25;
        // The cap of 40 is reached at niveau 1400, where (1400 - 400) / 25 = 40.
        bonus2 = Math.min(40, bonus2);

        BigInteger integer;
        // Both counts are positive only from niveau 1000, because bonus1 is 0 below that; levels
        // 425 to 999 have a positive bonus2 but get no multiplier. Example: niveau 1000 multiplies
        // by 10 * 96 = 960, niveau 2000 by 20 * 160 = 3200.
        if(bonus1 > 0 && bonus2 > 0)
        {
            tmp = tmp.multiply(BigDecimal.valueOf(bonus1*10));
            // The multiplication stays exact in BigDecimal and only the final product is
            // truncated.
            integer = tmp.multiply(BigDecimal.valueOf(bonus2*4)).toBigInteger();
        }
        else
        {
            // Below niveau 1000 the value is the leveled, bonus-adjusted damage, truncated toward
            // zero.
            integer = tmp.toBigInteger();
        }

        return integer;
    }
    
    /**
     * Damage rate from the base value and bonus percent only, without niveau, unlike getDegats:
     * degats 10 with bonus 25 gives 10 + 2.5, truncated to 12.
     */
    public BigInteger getDps()
    {
        BigDecimal tmp = new BigDecimal(this.degats);
        BigDecimal tmp2 = tmp.multiply(BigDecimal.valueOf(this.bonus / 100.0f));
        return tmp.add(tmp2).toBigInteger();
    }
    
    /**
     * Raises niveau by one, reprices, and on levels 10, 25, 50, 100, 250, 500 and 1000 hands this
     * champion and the game to the matching spell's achat. The price is recomputed before achat
     * runs, so the spell call sees the new level and new cost. This method does not read or deduct
     * any currency itself.
     */
    public void upgrade(Game game)
    {
        // Exactly one step per call, so the equality tests below match each threshold on the one
        // call that lands on it; a level reached by assigning niveau directly would not fire that
        // spell.
        this.niveau++;
        // cost becomes the price at the new level; on the call that lands on niveau 9, 24, 49 and
        // so on, getCout applies its sixfold factor.
        this.cost = getCout();
        // Indices 0 to 6 rely on initSpell having added seven entries in ascending level order,
        // matching these thresholds one for one.
        if(niveau == 10)
            this.spelles.get(0).achat(this, game);
        else if(niveau == 25)
            this.spelles.get(1).achat(this, game);
        else if(niveau == 50)
            this.spelles.get(2).achat(this, game);
        else if(niveau == 100)
            this.spelles.get(3).achat(this, game);
        else if(niveau == 250)
            this.spelles.get(4).achat(this, game);
        else if(niveau == 500)
            this.spelles.get(5).achat(this, game);
        else if(niveau == 1000)
            this.spelles.get(6).achat(this, game);
    }
    
    /**
     * Example with Basecost 100: niveau 2 gives 100 * 1.3225 = 132.25, truncated to 132; niveau 9
     * gives 100 * 3.5178... = 351.78..., times 6 = 2110.72..., truncated to 2110.
     */
    public BigInteger getCout()
    {
        // Basecost * 1.15^niveau, six times that just before a spell level
        BigDecimal tmp2 = new BigDecimal(Basecost);
        // BigDecimal.valueOf(1.15) is exactly 1.15 and pow is exact, so the product carries 2 *
        // niveau decimal places until toBigInteger drops them at the end.
        BigDecimal tmp = BigDecimal.valueOf(1.15).pow(niveau);
        tmp2 = tmp2.multiply(tmp);

        // Each listed level is one below a spell level in upgrade, so the price held while the
        // next upgrade would fire a spell is the sixfold one; this list must change together with
        // those thresholds.
        if(niveau == 9 || niveau == 24 || niveau == 49 || niveau == 99 || niveau == 249 || niveau == 499 || niveau == 999)
            tmp2 = tmp2.add(tmp2.multiply(BigDecimal.valueOf(5)));

        return tmp2.toBigInteger();
    }

    public ArrayList<Spell> getSpells() {
        // Returns the internal list itself. Adding, removing or reordering entries changes which
        // spell upgrade triggers at each threshold.
        return spelles;
    }
    
    /**
     * Adds to the running percentage read by getDegats and getDps: calls with 10 and then 5 leave
     * bonus at 15, meaning 15 percent extra. A negative argument lowers it, and the int sum wraps
     * on overflow.
     */
    public void incrementBonusDamage(int herosDamage) {
        bonus += herosDamage;
    }

    /**
     * Sets img from id alone, whatever value it held before, for ids 0 to 36; any other id leaves
     * img unchanged because there is no final else. The resource names do not follow id + 1
     * throughout, for example id 8 maps to p10 and id 36 to p42, so each new id needs its own
     * branch.
     */
    public void reloadImage() {
        if(id == 0)
            img = R.drawable.p1;
        else if(id == 1)
            img = R.drawable.p2;
        else if(id == 2)
            img = R.drawable.p3;
        else if(id == 3)
            img = R.drawable.p4;
        else if(id == 4)
            img = R.drawable.p5;
        else if(id == 5)
            img = R.drawable.p6;
        else if(id == 6)
            img = R.drawable.p7;
        else if(id == 7)
            img = R.drawable.p8;
        else if(id == 8)
            img = R.drawable.p10;
        else if(id == 9)
            img = R.drawable.p12;
        else if(id == 10)
            img = R.drawable.p13;
        else if(id == 11)
            img = R.drawable.p14;
        else if(id == 12)
            img = R.drawable.p15;
        else if(id == 13)
            img = R.drawable.p16;
        else if(id == 14)
            img = R.drawable.p17;
        else if(id == 15)
            img = R.drawable.p19;
        else if(id == 16)
            img = R.drawable.p20;
        else if(id == 17)
            img = R.drawable.p21;
        else if(id == 18)
            img = R.drawable.p22;
        else if(id == 19)
            img = R.drawable.p23;
        else if(id == 20)
            img = R.drawable.p24;
        else if(id == 21)
            img = R.drawable.p25;
        else if(id == 22)
            img = R.drawable.p26;
        else if(id == 23)
            img = R.drawable.p27;
        else if(id == 24)
            img = R.drawable.p29;
        else if(id == 25)
            img = R.drawable.p30;
        else if(id == 26)
            img = R.drawable.p31;
        else if(id == 27)
            img = R.drawable.p32;
        else if(id == 28)
            img = R.drawable.p33;
        else if(id == 29)
            img = R.drawable.p34;
        else if(id == 30)
            img = R.drawable.p35;
        else if(id == 31)
            img = R.drawable.p36;
        else if(id == 32)
            img = R.drawable.p37;
        else if(id == 33)
            img = R.drawable.p39;
        else if(id == 34)
            img = R.drawable.p40;
        else if(id == 35)
            img = R.drawable.p41;
        else if(id == 36)
            img = R.drawable.p42;
    }

}
