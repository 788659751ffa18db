/*
 * Robolectric tests of the game's number rules, each asserting worked values. Simple ones build
 * objects such as Monstre, Arme or Item_prestige directly. Tests that need a running game call
 * launch(), which resets to a fresh install, starts MainActivity through GameHost and keeps the
 * activity in act for subLevel() and for calls that take it. close() shuts the host after every
 * test.
 */
package fr.telsazo.pixelrpgclicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules the jobs rest on: number forms, monster, level, weapon, champion, spell, game, prestige
 * item, reward and save rules, with the examples their comments give.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    /**
     * JUnit makes a new RulesTest for each test method, so each test gets its own host.
     */
    private final GameHost host = new GameHost();
    private MainActivity act;

    /**
     * freshInstall comes before the launch, so no state saved by an earlier test reaches this one.
     */
    private Game launch() {
        GameHost.freshInstall();
        act = host.launch();
        return act.getGame();
    }

    /**
     * Needs launch() first: act is null until then.
     */
    private String subLevel() {
        return ((TextView) act.findViewById(R.id.sub_level)).getText().toString();
    }

    @After
    public void close() throws Exception {
        // Tests that never launch leave no controller to close.
        if (host.controller != null) {
            host.close();
        }
    }

    private static String shortForm(String value) {
        return Formatter.shortenedNumber(new BigDecimal(value), RoundingMode.HALF_DOWN);
    }

    @Test
    public void numbersReadInShortFormsAcrossTheBands() {
        // HALF_DOWN rounding, shown in the bands: 1234567 reads 1.23m, and 999999 rounds up into
        // the next band as 1m instead of 1000k.
        assertEquals("999", shortForm("999"));
        assertEquals("1k", shortForm("1000"));
        assertEquals("1.23m", shortForm("1234567"));
        assertEquals("1m", shortForm("999999"));
        assertEquals("12.5t", shortForm("12500000000000"));
        assertEquals("1&", shortForm("1E147"));
        // The last band keeps counting past 1000 (1E150 reads 1000&) rather than moving to a new
        // suffix.
        assertEquals("1000&", shortForm("1E150"));
        assertEquals("-1.23k", shortForm("-1234"));
        assertEquals("-5", shortForm("-5"));
        assertEquals("12.5k", Formatter.format2(BigInteger.valueOf(12500)));
        // Each band reads with a suffix of its own.
        Set<String> suffixes = new HashSet<>();
        for (Threshold band : Threshold.values()) {
            // HashSet.add returns false on a repeated suffix, and the message names the band that
            // repeats it.
            assertTrue(band.name(), suffixes.add(band.getSuffix()));
        }
    }

    @Test
    public void monsterHitPointsAndGoldFollowTheLevel() {
        Prestige_buff buff = new Prestige_buff();
        // Hit points expected for levels 1, 2 and 3 are 10, 26 and 45.
        assertEquals(BigInteger.valueOf(10), new Monstre(1, 0, false, false, buff, "A").getVie());
        assertEquals(BigInteger.valueOf(26), new Monstre(2, 0, false, false, buff, "A").getVie());
        Monstre third = new Monstre(3, 0, false, false, buff, "A");
        assertEquals(BigInteger.valueOf(45), third.getVie());
        assertEquals(BigInteger.valueOf(3), third.getGold());
        // At level 3, the third flag set raises gold from 3 to 15.
        assertEquals(BigInteger.valueOf(15), new Monstre(3, 0, true, false, buff, "A").getGold());

        Monstre boss = new Monstre(2, 0, true, true, buff, "A");
        // With both flags set at level 2, hit points are 260, ten times the plain 26.
        assertEquals(BigInteger.valueOf(260), boss.getVie());
        assertFalse(boss.getChest());
        buff.pdvBoss = 20;
        // With pdvBoss at 20 the value drops to 208, which is 260 less 20 percent.
        assertEquals(BigInteger.valueOf(208), new Monstre(2, 0, false, true, buff, "A").getVie());

        // true means the monster survives. 45 − 44 leaves 1, and the next hit of 10 leaves −9. The
        // percent is not clamped: −9 of 45 is −20.
        assertTrue(third.decrementDie(BigInteger.valueOf(44)));
        assertFalse(third.decrementDie(BigInteger.valueOf(10)));
        assertEquals(-20, third.getPercent());
    }

    @Test
    public void levelNeedsMoreThanItsXpAndCarriesTheRest() {
        launch();
        Level level = new Level();
        assertEquals(BigInteger.valueOf(10), level.xpNextLevel);
        // Exactly 10 xp is not enough to level up. The 3 more make 13, which gives level 2,
        // carries 3 over and awards one point.
        level.addXp(10, act);
        assertEquals(1, level.currentLevel);
        level.addXp(3, act);
        assertEquals(2, level.currentLevel);
        assertEquals(BigInteger.valueOf(3), level.xpCurrent);
        assertEquals(BigInteger.valueOf(10), level.xpNextLevel);
        assertEquals(1, level.nbPoints);
        level.currentLevel = 3;
        assertEquals(BigInteger.valueOf(11), level.getXpNextLevel());
    }

    @Test
    public void weaponCostGrowsAndDamageStepsEveryTwentyFiveLevels() {
        Arme weapon = new Arme(0, BigInteger.valueOf(100), 1, 0);
        // At upgrade level 0 the weapon's attack damage is 0, though its base degats is 20.
        assertEquals(BigInteger.valueOf(20), weapon.degats);
        assertEquals(BigInteger.ZERO, weapon.getDegatsAttaque());
        weapon.niveauUPgrade = 2;
        // Upgrade level 2 costs 156 on a base of 100 and hits for 40, twice the base.
        assertEquals(BigInteger.valueOf(156), weapon.getCout());
        assertEquals(BigInteger.valueOf(40), weapon.getDegatsAttaque());
        weapon.niveauUPgrade = 50;
        // Upgrade level 50 is two 25-level steps in and gives 8000.
        assertEquals(BigInteger.valueOf(20 * 50 * 8), weapon.getDegatsAttaque());
        assertEquals(BigInteger.valueOf(160), weapon.getDegatsBoutique());
        assertEquals(BigInteger.valueOf(88), new Arme(2, BigInteger.valueOf(500), 1, 0).degats);
    }

    @Test
    public void championCostIsSixfoldBeforeASpellLevelAndTheSpellAppliesOnce() {
        Game game = launch();
        Champions champion = new Champions(0, "A", BigInteger.valueOf(100), 0);
        champion.niveau = 9;
        // Level 9 costs 2110. The upgrade to level 10 raises dps from 10 to 15.
        assertEquals(BigInteger.valueOf(2110), champion.getCout());
        assertEquals(BigInteger.valueOf(10), champion.getDps());
        champion.upgrade(game);
        assertEquals(10, champion.niveau);
        assertEquals(BigInteger.valueOf(15), champion.getDps());
        assertEquals(BigInteger.valueOf(150), champion.getDegats());

        Spell spell = new Spell(10, 0, 10, 0, 5, 0, 0, 0, 0);
        int tap = game.getBuff().tapaDamage;
        spell.achat(champion, game);
        spell.achat(champion, game);
        // The spell is bought twice but tapaDamage rises by its 10 only once.
        assertEquals(tap + 10, game.getBuff().tapaDamage);
    }

    @Test
    public void damageCritsTenfoldAndBossesTakeTheirBonuses() {
        Game game = launch();
        game.degats = BigInteger.valueOf(100);
        assertEquals(BigInteger.valueOf(100), game.degats(false));
        // A critical hit is ten times the base 100, and degatsCC 50 adds half of that again: 1500.
        assertEquals(BigInteger.valueOf(1000), game.degats(true));
        game.prestige.degatsCC = 50;
        assertEquals(BigInteger.valueOf(1500), game.degats(true));

        game.prestige.nombreMonstre = 9;
        game.prestige.degatsBoss = 100;
        // Set up as a boss fight, degatsBoss 100 doubles a plain hit to 200.
        assertEquals(BigInteger.valueOf(200), game.degats(false));
    }

    @Test
    public void subLevelsWrapWithoutABossBelowTheHighestLevel() {
        Game game = launch();
        host.kill(10);
        // Ten kills clear level 1 and unlock level 2.
        assertEquals(2, game.maxLevel);
        game.changeLevel(1);
        host.kill(8);
        assertEquals("9/10", subLevel());
        // The tenth kill on level 1, below the highest level, wraps to 1/10 and stays on level 1
        // with no boss.
        host.kill(1);
        assertEquals(1, game.level);
        assertEquals("1/10", subLevel());
        assertFalse(act.findViewById(R.id.boss).isShown());

        game.changeLevel(2);
        game.prestige.nombreMonstre = 1;
        host.kill(8);
        assertEquals("9/10", subLevel());
        // The idle lets the main looper run, so the boss view is shown before the check.
        host.idle();
        assertTrue(act.findViewById(R.id.boss).isShown());
        host.kill(1);
        assertEquals(3, game.level);
    }

    @Test
    public void buyingNeedsEnoughGoldOrMoreThanTheCostInPrestigePoints() {
        Game game = launch();
        game.setScore(BigInteger.valueOf(10));
        // Gold must be at least the cost.
        assertTrue(game.canBuy(BigInteger.valueOf(10)));
        assertFalse(game.canBuy(BigInteger.valueOf(11)));
        game.pointPrestiges = BigInteger.ONE;
        // Prestige points must be strictly more than the cost: 1 point cannot buy a cost of 1, but
        // 2 can.
        assertFalse(game.canBuyPrestige(BigInteger.ONE));
        game.pointPrestiges = BigInteger.valueOf(2);
        assertTrue(game.canBuyPrestige(BigInteger.ONE));

        Level level = game.getLevelC();
        level.nbPoints = 15;
        level.agi = 30;
        // At agi 30 the call succeeds without spending the 15 points. At 29 it spends all 15, and
        // with 0 left it fails.
        assertTrue(game.decrementAgi());
        assertEquals(15, level.nbPoints);
        level.agi = 29;
        assertTrue(game.decrementAgi());
        assertEquals(0, level.nbPoints);
        assertFalse(game.decrementAgi());

        // The last argument caps purchases at one. With −1 there is no cap, even at level 1000.
        Item_prestige capped = new Item_prestige(0, 0, "", 1.5f, 1, 1);
        assertTrue(capped.canBuy());
        capped.achat();
        assertFalse(capped.canBuy());
        Item_prestige open = new Item_prestige(0, 0, "", 1.5f, 1, -1);
        open.niveau = 1000;
        assertTrue(open.canBuy());
    }

    @Test
    public void prestigePointsComeFromChampionLevelsAndLevelsPastThirtyFive() {
        Game game = launch();
        game.getChampions().get(0).niveau = 620;
        // Champion 0 at level 620 gives 2 points. Level 105 raises that to 6, and level 52 gives 2
        // again.
        assertEquals(BigInteger.valueOf(2), game.getPointPrestige());
        game.level = 105;
        assertEquals(BigInteger.valueOf(6), game.getPointPrestige());
        game.level = 52;
        assertEquals(BigInteger.valueOf(2), game.getPointPrestige());
    }

    @Test
    public void offlineGainIsCreditedOnceAndAppliedRewardsOnlyOnce() {
        Game game = launch();
        game.setScore(BigInteger.valueOf(10));
        game.achatChampion(game.getChampions().get(0));
        // 3,600,000 ms is one hour offline.
        BigInteger gain = game.getGainOff(3_600_000);
        assertTrue(gain.signum() > 0);
        assertEquals(gain, game.getScore());

        Reward reward = new Reward(act, game);
        // type is private, so it is set by reflection. recup runs twice, yet goldDrop is expected
        // at 5, counted once.
        ReflectionHelpers.setField(reward, "type", 3);
        reward.recup(act);
        reward.recup(act);
        assertEquals(5, game.prestige.goldDrop);
    }

    @Test
    public void aSavedGameComesBackWhole() {
        Game game = launch();
        Saver saver = Saver.getInstance(act);
        game.setScore(new BigInteger("123456789012345678901234567890"));
        game.getChampions().get(3).niveau = 7;
        game.niveauUnlock.add(2);
        // The checks read back through Saver, not from the live game. The game is expected to hold
        // 42 weapons and 18 prestige items.
        game.save();
        GameSaver loaded = saver.getGame();
        assertEquals(game.getScore(), loaded.score);
        assertEquals(7, loaded.champions.get(3).niveau);
        assertEquals(Arrays.asList(1, 2), loaded.niveauUnlock);
        assertEquals(42, loaded.armes.size());
        assertEquals(18, loaded.items_prestige.size());
    }
}
