/*
 * Runs each job as a JUnit test against a live MainActivity. Before each test the app's singletons
 * are cleared and GameHost launches the game; after it, the host closes the activity. Tests drive
 * the game through host clicks and taps, through Game fields set directly, and through reflection
 * into private fields. They then read back TextView texts, Game state, toasts and started intents.
 * Time moves on the main looper's clock unless a Timer is involved; then real time passes too. The
 * act and game fields must follow every new launch, which is why relaunch and the offline test
 * reassign them.
 */
package fr.telsazo.pixelrpgclicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.games.Games;

import java.math.BigInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One test a job of shared/JOBS.md, each through MainActivity as Robolectric builds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own host and controller.
     */
    private final GameHost host = new GameHost();
    private MainActivity act;
    private Game game;

    @Before
    public void launch() throws Exception {
        // This must run before launch, so the saver, font and rating singletons left by an earlier
        // test are not reused.
        GameHost.freshInstall();
        act = host.launch();
        game = act.getGame();
    }

    @After
    public void close() throws Exception {
        // The guard skips a second pause, stop and destroy when the activity is already destroyed.
        if (!act.isDestroyed()) {
            host.close();
        }
    }

    private MainActivity relaunch(double seconds) throws Exception {
        // The host closes the game, lets the seconds pass in real time, and launches again. The
        // fields then point at the new activity and its game.
        act = host.relaunch(seconds);
        game = act.getGame();
        return act;
    }

    private String text(int id) {
        // This lookup searches only the activity's own view tree, so it cannot see dialogs or
        // popups.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private String text(String name) {
        // host.find searches every shown window, top one first. It matches an id name, or else the
        // shown text, so it also reaches dialogs and popups.
        return ((TextView) host.find(name)).getText().toString();
    }

    /** Time passes on the main looper's clock alone. */
    private void looper(double seconds) throws InterruptedException {
        // pass runs seconds * 10 steps of 100 ms without sleeping. For example, 3.5 s is 35 steps,
        // so Timers that need real time do not fire.
        host.pass(seconds, false);
    }

    @Test
    public void startShowsAFreshGame() throws Exception {
        // A fresh install shows 0 gold, sub-level 1 of 10 and a 10 HP monster; the chest and the
        // fightBoss button stay hidden.
        assertEquals("0", text(R.id.argent));
        assertEquals("1/10", text(R.id.sub_level));
        assertFalse(text(R.id.name).isEmpty());
        assertEquals("10 HP", text(R.id.name2));
        for (int id : new int[] {R.id.m2, R.id.m3, R.id.m4, R.id.m5, R.id.services, R.id.sound, R.id.proges,
                R.id.progressBar, R.id.HorizontalListView, R.id.arrowL, R.id.arrowR}) {
            assertTrue(act.findViewById(id).isShown());
        }
        assertFalse(act.findViewById(R.id.recopmpense).isShown());
        assertFalse(act.findViewById(R.id.fightBoss).isShown());
    }

    @Test
    public void tapsDamageTheMonsterAndAKillPaysGold() throws Exception {
        // This is the terrain's list of floating damage numbers. Its last element belongs to the
        // latest tap.
        java.util.List<PointDegats> numbers = ReflectionHelpers.getField(act.getPanel().terrain, "pointDegatses");
        // With nbCc at 0 the tap is expected to be a normal hit; with 100 it is expected to be
        // critical.
        game.nbCc = 0;
        host.tap();
        assertEquals("9 HP", text(R.id.name2));
        assertFalse(numbers.get(numbers.size() - 1).cc);
        game.nbCc = 100;
        host.tap();
        assertTrue(numbers.get(numbers.size() - 1).cc);
        // The critical hit shows "10" against the 9 HP left, so it kills the monster. It adds one
        // kill and some gold, and advances to 2/10 with a new 10 HP monster.
        assertEquals("10", numbers.get(numbers.size() - 1).string);
        assertEquals(1, game.stats.nbMonstresTues);
        assertTrue(game.getScore().signum() > 0);
        // While the gold is small, it is expected to show as the plain number.
        assertEquals(game.getScore().toString(), text(R.id.argent));
        assertEquals("2/10", text(R.id.sub_level));
        assertEquals(game.getName(), text(R.id.name));
        assertEquals("10 HP", text(R.id.name2));
    }

    @Test
    public void championsFightAndTheBossComesAtSubLevelTen() throws Exception {
        // From 1/10, nine kills reach 10/10, where the boss and its timer appear.
        host.kill(9);
        assertEquals("10/10", text(R.id.sub_level));
        assertTrue(act.findViewById(R.id.boss).isShown());
        // temps_text reads "00:SS"; substring(3) keeps the seconds.
        int left = Integer.parseInt(text(R.id.temps_text).substring(3));
        assertTrue(left >= 28);
        looper(5);
        // For example, a timer at 30 is expected to read "00:25" after 5 s on the looper.
        assertEquals(String.format("00:%02d", left - 5), text(R.id.temps_text));
        game.degats = BigInteger.ONE;
        game.tap(false);
        // One damage on the boss's 100 HP leaves 99.
        assertEquals("99 HP", text(R.id.name2));
        // Together with the 5 s before, 31 s outlast any timer of 28 to 30 s. The test then
        // expects the boss back at 100 HP and still shown, not the level left.
        looper(26);
        assertEquals("100 HP", text(R.id.name2));
        assertTrue(act.findViewById(R.id.boss).isShown());

        // Killing the boss moves to level 2, back to 1/10, hides the boss and unlocks levels 1 and
        // 2.
        host.kill(1);
        assertEquals(2, game.level);
        assertEquals("1/10", text(R.id.sub_level));
        assertFalse(act.findViewById(R.id.boss).isShown());
        assertEquals(java.util.Arrays.asList(1, 2), game.niveauUnlock);

        game.setScore(BigInteger.valueOf(10));
        // Ten gold is enough for the first champion.
        act.achatChampion(game.getChampions().get(0));
        String hp = text(R.id.name2);
        // The champions' Timer strikes every 1.7 s of real time.
        for (int step = 0; step < 100 && hp.equals(text(R.id.name2)); step++) {
            // This gives at most 100 steps of 0.1 s each, so up to 10 s of real time for the
            // champions' Timer to land a hit.
            host.pass(0.1, true);
        }
        assertNotEquals(hp, text(R.id.name2));
    }

    @Test
    public void weaponsShopSellsOnlyWhatIsAffordable() throws Exception {
        // The host clicks the tab by its id name, and the tab opens the weapons list.
        host.click("m2");
        ListView list = (ListView) host.find("listview");
        assertEquals(42, list.getAdapter().getCount());
        View buy = host.find("achat");
        // With 0 gold the purchase is refused. The level stays 0 and the button gets an animation
        // instead.
        buy.performClick();
        assertEquals(0, game.armes.get(0).niveauUPgrade);
        assertNotNull(buy.getAnimation());

        // With 15 gold the first weapon costs 10, so 5 remain. The next cost is shown as 12 and
        // the damage rises.
        game.setScore(BigInteger.valueOf(15));
        BigInteger damage = game.degats;
        host.click("achat");
        assertEquals(1, game.armes.get(0).niveauUPgrade);
        assertEquals(BigInteger.valueOf(5), game.getScore());
        assertTrue(game.degats.compareTo(damage) > 0);
        assertEquals(act.getString(R.string.niveau) + " 1", text("level"));
        assertEquals("12", text("cout"));
        closeThePageAndCheckItNoLongerRefreshes("m2");
    }

    /** Closes the shop page open under that tab: its money text then stays as it is. */
    private void closeThePageAndCheckItNoLongerRefreshes(String tab) throws InterruptedException {
        // Through reflection, this reaches the money TextView inside the open page fragment. The
        // text is blanked after the tab closes the page, so any later refresh would write it
        // again.
        TextView money = ReflectionHelpers.getField(ReflectionHelpers.getField(act, "frag"), "argent");
        host.click(tab);
        money.setText("");
        looper(3.5);
        assertEquals("", money.getText().toString());
    }

    @Test
    public void championsShopRaisesDpsAndShowsSpellTooltips() throws Exception {
        host.click("m3");
        // The champions list holds 37 entries.
        assertEquals(37, ((ListView) host.find("listview")).getAdapter().getCount());
        game.setScore(BigInteger.valueOf(10));
        // Ten gold buys the first champion's first level and leaves exactly 0.
        host.click("achat");
        assertEquals(1, game.getChampions().get(0).niveau);
        assertEquals(BigInteger.ZERO, game.getScore());
        String hp = text(R.id.name2);
        // Calling tapHeroes directly lands a champion hit without waiting for the champions'
        // Timer.
        game.tapHeroes();
        assertNotEquals(hp, text(R.id.name2));

        // Clicking the first spell icon opens a tooltip with the spell's unlock level and its
        // damage share.
        host.click("spell1_i");
        assertTrue(host.screen().contains(act.getString(R.string.niveau) + " 10 - "
                + act.getString(R.string.heros_damage) + " 50 %"));
        closeThePageAndCheckItNoLongerRefreshes("m3");
    }

    @Test
    public void characterSheetSpendsPointsOnStats() throws Exception {
        // The host opens the character sheet, which starts at level 1.
        host.click("m4");
        assertEquals(act.getString(R.string.niveau) + " 1", text("stats1"));
        // With no points to spend, strength stays at 0.
        host.click("achat1");
        assertEquals(0, game.getLevelC().force);

        // With 2 points, one goes to strength and one to luck. Each shows a 5% bonus, and then 0
        // points are left.
        game.getLevelC().nbPoints = 2;
        host.click("achat1");
        host.click("achat3");
        assertEquals(1, game.getLevelC().force);
        assertEquals(1, game.getLevelC().chance);
        assertEquals(act.getString(R.string.degats) + " 5%", text("bonus1"));
        assertEquals(act.getString(R.string.or_drop) + " 5%", text("bonus3"));
        assertEquals(act.getString(R.string.points) + " 0", text("nbPoints"));
        // With 0 points, the agility purchase is refused.
        host.click("achat2");
        assertEquals(0, game.getLevelC().agi);
    }

    @Test
    public void prestigeBuysItemsAndResetsFromLevelFifty() throws Exception {
        host.click("m4");
        // Clicking "prestige" here opens the prestige shop, which lists 18 items.
        host.click("prestige");
        assertEquals(18, ((ListView) host.find("listview")).getAdapter().getCount());
        game.pointPrestiges = BigInteger.valueOf(3);
        // Buying the first item with 3 prestige points is expected to leave 2 and to raise
        // allDamage to 5.
        host.click("achat");
        assertEquals(1, game.getItems_prestige().get(0).niveau);
        assertEquals(5, game.prestige.allDamage);
        assertEquals("2", text("number_prestige"));

        // Confirming a prestige so early is expected to do nothing the test checks. The 1 s lets
        // the dialog close.
        host.click("prestige");
        assertTrue(host.screen().contains(act.getString(R.string.prestige2)));
        host.click("confirm_button");
        looper(1);

        // Twelve kills, maxLevel set to 50 and 500 gold give a state in which a confirmed prestige
        // is expected to reset the level to 1 and the gold to 0, and raise the prestige level to
        // 1.
        host.kill(12);
        game.maxLevel = 50;
        game.setScore(BigInteger.valueOf(500));
        host.click("prestige");
        host.click("confirm_button");
        looper(1);
        assertEquals(1, game.prestige.niveau);
        assertEquals(1, game.level);
        assertEquals(BigInteger.ZERO, game.getScore());
        assertEquals("1/10", text(R.id.sub_level));
    }

    @Test
    public void spellsCastWhenReadyAndShowTheirTooltipOtherwise() throws Exception {
        // At character level 10 only the first spell's panel is shown; the second is absent.
        game.getLevelC().currentLevel = 10;
        host.click("m5");
        assertTrue(host.find("spellk1").isShown());
        assertNull(host.find("spellk2"));
        // Before its cooldown is over, a click does not cast the spell; it shows the first spell's
        // tooltip instead.
        host.click("profile_image");
        assertFalse(game.spell.get(0).active);
        assertTrue(host.screen().contains(act.getString(R.string.sort1)));

        // After 300 s on the looper the spell is ready. A click casts it and its border changes
        // colour.
        looper(300);
        assertTrue(game.canSendSpell(0));
        host.click("profile_image");
        assertTrue(game.spell.get(0).active);
        CircleImageView icon = (CircleImageView) host.find("profile_image");
        assertEquals(0xFFD51844, icon.getBorderColor());
        long clicks = game.stats.nbClick;
        // The spell makes clicks on its own while it is active. After 31 s it has ended, and its
        // timer reads 04:xx or 05:xx.
        looper(31);
        assertTrue(game.stats.nbClick > clicks);
        assertFalse(game.spell.get(0).active);
        assertTrue(text("text1").matches("0[45]:[0-9]{2}"));

        // A prestige cut shortens every cooldown by the same share of the spell's own cooldown.
        game.prestige.skillCd = 50;
        // With skillCd at 50 the test expects a second cast once 31 s of effect plus 150 s have
        // passed, and a fresh cooldown reading 02:xx 31 s later.
        looper(300);
        host.click("profile_image");
        looper(31 + 150);
        host.click("profile_image");
        looper(31);
        assertTrue(text("text1").matches("02:[0-9]{2}"));
    }

    @Test
    public void levelUpShowsTheBannerAndTheSpellPanel() throws Exception {
        Level level = game.getLevelC();
        // Filling the xp bar makes the next kill raise the character to level 2 and give one
        // point.
        level.xpCurrent = level.xpNextLevel;
        host.kill(1);
        assertEquals(2, game.getLevelPerso());
        assertEquals(1, game.getPointPerso());
        // The banner's text reads "niveau 2" while it is shown, and it is gone after 5 s.
        assertEquals(act.getString(R.string.niveau) + " 2", text("desc"));
        looper(5);
        assertNull(host.find("desc"));

        // Reaching level 10 shows the first spell's panel instead, which is gone after 7 s.
        level.currentLevel = 9;
        level.xpCurrent = level.xpNextLevel;
        host.kill(1);
        assertTrue(host.screen().contains(act.getString(R.string.sort1)));
        looper(7);
        assertFalse(host.screen().contains(act.getString(R.string.sort1)));
    }

    @Test
    public void levelListReplaysALevelAndArrowsMoveTheSelection() throws Exception {
        // Ten kills end level 1. The 0.2 s of real time let the level list show level 2 as
        // maxLevel.
        host.kill(10);
        host.pass(0.2, true);
        assertEquals(2, game.maxLevel);
        // No id is named "1", so getIdentifier returns 0 and find matches the list entry by its
        // text.
        assertTrue(host.click("1"));
        assertEquals(1, game.level);
        assertEquals("1/10", text(R.id.sub_level));
        assertTrue(act.findViewById(R.id.fightBoss).isShown());
        // fightBoss returns to the highest level and hides itself.
        host.click("fightBoss");
        assertEquals(2, game.level);
        assertFalse(act.findViewById(R.id.fightBoss).isShown());

        assertEquals(2, game.selected);
        // Two clicks each way move the selection from 2 to 1 and back to 2. It does not go past
        // the unlocked levels 1 and 2.
        host.click("arrowL");
        host.click("arrowL");
        assertEquals(1, game.selected);
        host.click("arrowR");
        host.click("arrowR");
        assertEquals(2, game.selected);
    }

    private void waitForTheChest() throws InterruptedException {
        // The chest appears after 120 s; the extra half second lets the frame draw.
        looper(120.5);
        assertTrue(act.findViewById(R.id.recopmpense).isShown());
    }

    @Test
    public void chestOffersARewardForAnAd() throws Exception {
        waitForTheChest();
        // Opening the chest hides it. Declining with "non" closes the offer.
        host.click("recopmpense");
        assertFalse(act.findViewById(R.id.recopmpense).isShown());
        host.click("non");
        assertNull(host.find("oui"));

        waitForTheChest();
        host.click("recopmpense");
        Reward reward = act.reward;
        // The second chest offers the reward whose description is shown. Accepting it closes the
        // dialog and marks the reward as collected.
        assertEquals(reward.getDescription(), text("listview3"));
        host.click("oui");
        assertNull(host.find("oui"));
        assertTrue(ReflectionHelpers.<Boolean>getField(reward, "recup"));

        // After these calls to the ad library, the third chest is expected to show the error toast
        // and no offer.
        Chartboost.showInterstitial("Game Screen");
        Chartboost.showMoreApps("Game Screen");
        Chartboost.showRewardedVideo("Game Screen");
        waitForTheChest();
        host.click("recopmpense");
        assertEquals(act.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(host.find("oui"));
    }

    @Test
    public void offlineGoldIsCreditedOnALaterStart() throws Exception {
        game.setScore(BigInteger.valueOf(10));
        // A bought champion gives the game production, so time spent away has something to pay.
        act.achatChampion(game.getChampions().get(0));
        host.close();
        // The saved time is set 200 s back. 200 s is 3 min 20 s, so the shown duration is expected
        // to contain "00:03:2".
        Saver.getInstance(act).putTime(System.currentTimeMillis() - 200_000);
        act = host.launch();
        game = act.getGame();
        host.pass(1, true);
        String shown = text("listview2");
        assertTrue(shown, shown.contains("00:03:2"));
        assertTrue(act.gain.signum() > 0);
        // The offline gain is positive and already included in the gold.
        assertTrue(game.getScore().compareTo(act.gain) >= 0);

        // A stop before the new start's time comes, or after a failed request, keeps the saved time.
        host.controller.pause().stop();
        // This is the time saved by the first stop after the launch.
        long saved = Saver.getInstance(act).getTime();
        host.pass(1, true);
        host.controller.restart().stop();
        assertEquals(saved, (long) Saver.getInstance(act).getTime());
        host.controller.restart();
        // Passing 0 to setOfflineGold before stopping is expected to leave the saved time as it
        // is.
        act.setOfflineGold(0L);
        host.controller.stop();
        assertEquals(saved, (long) Saver.getInstance(act).getTime());
        // This returns the activity to resumed, so the @After close starts from the same state as
        // in the other tests.
        host.controller.restart().resume();
    }

    @Test
    public void theGameIsSavedAndLoaded() throws Exception {
        game.setScore(BigInteger.valueOf(2000));
        // 2000 gold buys the first weapon. The kills, gold, weapon level and spell cooldown cut
        // are then saved by close and read back at launch.
        act.achat(game.armes.get(0));
        host.kill(3);
        game.prestige.skillCd = 50;
        BigInteger score = game.getScore();
        relaunch(0);
        // The reloaded skillCd of 50 is expected to keep the spell's remaining time under 150.
        assertTrue(game.spell.get(0).getLeft() < 150);
        assertEquals(score, game.getScore());
        assertEquals(1, game.armes.get(0).niveauUPgrade);
        assertEquals(3, game.stats.nbMonstresTues);
        assertEquals("4/10", text(R.id.sub_level));
        // After a load, the gold is expected in the short form with HALF_DOWN rounding.
        assertEquals(Formatter.shortenedNumber(new java.math.BigDecimal(score), java.math.RoundingMode.HALF_DOWN),
                text(R.id.argent));
    }

    @Test
    public void soundButtonSwitchesTheMusicAndTheChoiceIsSaved() throws Exception {
        // The music player is read through reflection, so the test can check the private
        // MediaPlayer directly.
        Player player = ReflectionHelpers.getField(act, "play");
        assertTrue(ReflectionHelpers.<android.media.MediaPlayer>getField(player, "mediaPlayer").isPlaying());
        host.click("sound");
        assertFalse(Saver.getInstance(act).isMusic());
        assertFalse(ReflectionHelpers.<android.media.MediaPlayer>getField(player, "mediaPlayer").isPlaying());
        // After a relaunch the saved choice keeps the music off.
        relaunch(0);
        player = ReflectionHelpers.getField(act, "play");
        assertFalse(ReflectionHelpers.<android.media.MediaPlayer>getField(player, "mediaPlayer").isPlaying());
        host.click("sound");
        assertTrue(Saver.getInstance(act).isMusic());
        assertTrue(ReflectionHelpers.<android.media.MediaPlayer>getField(player, "mediaPlayer").isPlaying());
        // The 60 s tracks follow one another.
        looper(121);
        assertTrue(ReflectionHelpers.<android.media.MediaPlayer>getField(player, "mediaPlayer").isPlaying());
    }

    @Test
    public void tutorialWalksOverSevenViewsOnceAndSocialReplaysIt() throws Exception {
        // These are the seven steps in order, without tuto5. Each one is resolved by its string
        // name and is expected on screen before its button is clicked by its text.
        String[] steps = {"tuto1", "tuto2", "tuto3", "tuto4", "tuto6", "tuto7", "tuto8"};
        for (String step : steps) {
            looper(1);
            String shown = act.getString(act.getResources().getIdentifier(step, "string", act.getPackageName()));
            assertTrue(host.screen().contains(shown));
            assertTrue(host.click(act.getString(R.string.tuto)));
        }
        looper(1);
        // Once finished, the tutorial does not come back, not even after a relaunch.
        assertNull(host.find(act.getString(R.string.tuto)));
        relaunch(0);
        looper(1);
        assertNull(host.find(act.getString(R.string.tuto)));

        host.click("services");
        // From the social panel, touchj5 starts the tutorial again at its first step.
        host.click("touchj5");
        looper(1);
        assertTrue(host.screen().contains(act.getString(R.string.tuto1)));
    }

    @Test
    public void rateDialogFromTheFourthLaunchGivesDamageBonuses() throws Exception {
        // With the launch in @Before, these are the second and third launches, and no rating
        // dialog is expected yet. The fourth launch shows it.
        relaunch(0);
        relaunch(0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        relaunch(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        // The dialog's positive button is expected to raise allDamage and tapaDamage to 10 each.
        assertEquals(10, game.prestige.allDamage);
        assertEquals(10, game.prestige.tapaDamage);
    }

    @Test
    public void socialSignsInAndOpensBoardsAndAchievements() throws Exception {
        host.click("services");
        // Before signing in, the leaderboard button shows a toast and starts no activity.
        host.click("touchj1");
        assertEquals(act.getString(R.string.connex), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        // Twelve kills pass the first boss and reach level 2, which is the score sent to the
        // leaderboard.
        host.kill(12);
        host.click("sign_in_button");
        assertTrue(act.isSignedIn());
        assertTrue(host.find("sign_out_button").isShown());
        // After sign-in, the leaderboard intent carries the board's id and the level as its score.
        // The achievements intent includes the first killer achievement.
        host.click("touchj1");
        Intent board = shadowOf(act).getNextStartedActivity();
        assertEquals(act.getString(R.string.leaderboard_high_stage), board.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        assertEquals(2L, board.getLongExtra(Games.EXTRA_SCORE, 0));
        host.click("touchj3");
        String[] unlocked = shadowOf(act).getNextStartedActivity().getStringArrayExtra(Games.EXTRA_ACHIEVEMENTS);
        assertTrue(java.util.Arrays.asList(unlocked).contains(act.getString(R.string.achievement_killer_1)));

        host.click("touchj4");
        // touchj4 shows the offline production message, and the confirm button closes it.
        assertTrue(host.screen().contains(act.getString(R.string.offelineProd2)));
        host.click("confirm_button");
        looper(1);
        host.click("touchj6");
        // touchj6 opens a link through ACTION_VIEW; sign-out brings back the sign-in button.
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).getNextStartedActivity().getAction());
        host.click("sign_out_button");
        assertFalse(act.isSignedIn());
        assertTrue(host.find("sign_in_button").isShown());
    }
}
