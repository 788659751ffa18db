/*
 * Runs the clicker game's main screen. It builds the layout, places a GamePanel that draws a Game,
 * and wires the menu buttons to open purchase, spell, social and reward fragments in fixed
 * containers. Game and the fragments call back into its public methods to update gold, the
 * progress bars, the boss timer, the level list and XP, and most of those methods wrap view
 * changes in runOnUiThread. Lifecycle callbacks stop and restart the panel and pass events on to
 * Chartboost and the music Player. On start, an NTP time is fetched in the background;
 * setOfflineGold compares it with the saved time to grant offline gold, and onStop saves a time
 * derived from it. One open panel is tracked in frag and the level-up banner in level_up, while
 * CountDownTimers drive a recurring reward chest, two-minute auto-tap boosts and self-closing
 * banners.
 */
package fr.telsazo.pixelrpgclicker;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.google.android.gms.games.Games;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Extends BaseGameActivity, whose isSignedIn, getApiClient and sign-in callbacks are used by
 * checkQuest and by the Social panel updates.
 */
public class MainActivity extends BaseGameActivity {

    private TextView argent, name, name2, boss, temps_boss, subLevel;
    private ImageView bp,  fight;
    private Bitmap bp2;
    private LinearLayout middle;
    private Game game;
    private GamePanel panel;
    private Fragment frag;
    private ProgressBar barre, xpBar;
    private RelativeLayout menuWeapons, menuChampions, menuHero, menuSpells;
    /**
     * Public static, so other classes can read the screen size without a reference to the
     * activity. Both stay 0 until onCreate reads the display size, and they are shared by every
     * instance.
     */
    public static int width, height;
    /**
     * Each timer is kept so that starting it again cancels the previous one first, and onDestroy
     * cancels any that are still set.
     */
    private CountDownTimer autoTapTimer, autoHeroesTimer, levelUpTimer, skillPanelTimer, chestTimer;
    /**
     * Set in onCreate to 60 dp converted to pixels. The setupCustomLists methods use it as the
     * per-item step when they compute the level list's scroll offset.
     */
    private float taille;
    /**
     * Made on each chest tap; showAds calls recup on it after an ad was shown.
     */
    public Reward reward;
    /**
     * True once the NTP request made since the latest onStart has returned a non-zero time.
     * Together with hasConnection, it decides whether onStop saves a time.
     */
    private boolean taken = false;
    /**
     * The device clock at the latest onStart. onStop adds the time elapsed since then to
     * networkTime.
     */
    private long time;
    private Long networkTime = new Long(0);
    /**
     * Set by setOfflineGold before the OffLine panel is shown, together with behind, the offline
     * gap in milliseconds.
     */
    public BigInteger gain;
    public long behind;
    public int getHeight() {return height;}
    private Player play;
    private Saver save;
    private boolean hasConnection;
    private ImageView recompense;
    private Bitmap bitmap, bitmap2;
    private HorizontalListView mHlvCustomList;
    /**
     * The level-up banner is tracked apart from frag, so showing or hiding it never touches the
     * panel held in frag.
     */
    private Fragment level_up;
    private ImageView arrowL, arrowR;
    // AppRate holds its listener only weakly, so the activity keeps it.
    private OnClickButtonListener rateListener;

    private ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public void didClickInterstitial(String location) {
        }

        @Override
        public void didClickMoreApps(String location) {
        }

        @Override
        public void didDisplayInterstitial(String location) {
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Chartboost is started, given its delegate and told about onCreate before the layout is
        // inflated. initAds then requests ads early, so that adsAvailable can be true by the time
        // the chest first appears.
        super.onCreate(savedInstanceState);
        Chartboost.startWithAppId(this, getResources().getString(R.string.appId2), getResources().getString(R.string.appSignature2));
        Chartboost.setDelegate(delegate);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.onCreate(this);
        setContentView(R.layout.activity_main);
        initAds();
        fight = findViewById(R.id.fightBoss);
        // The boss button shakes from the start; showFight later hides it or restarts the shake as
        // the levels change.
        final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake4);
        fight.setAnimation(shake);
        fight.startAnimation(shake);
        Font font = Font.getInstance(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        save = Saver.getInstance(this);
        display.getSize(size);
        // The screen size must be known before GamePanel is built and before loadRecompense scales
        // the chest bitmaps.
        width = size.x;
        height = size.y;
        // On screens narrower than 768 px the monster image view is removed from the layout.
        if(width <768) {
            findViewById(R.id.image_monstrer).setVisibility(View.GONE);
        }
        xpBar = findViewById(R.id.proges);
        taille = convertDpToPixel(60, this);
        mHlvCustomList = findViewById(R.id.HorizontalListView);
        barre = findViewById(R.id.progressBar);
        argent = findViewById(R.id.argent);
        subLevel = findViewById(R.id.sub_level);
        argent.setTypeface(font.fontTitre);
        subLevel.setTypeface(font.fontTexte);
        name = findViewById(R.id.name);
        name2 = findViewById(R.id.name2);
        name.setTypeface(font.fontTexte);
        name2.setTypeface(font.fontTexte);
        boss = findViewById(R.id.boss);
        temps_boss = findViewById(R.id.temps_text);
        // Hides the boss label and timer at start. The millis argument only matters when visible
        // is true.
        setBoss(false, 5 * 60 * 1000);
        boss.setTypeface(font.fontBoss);
        temps_boss.setTypeface(font.fontTexte);
        // Game must exist before GamePanel, which receives it, and before any listener below reads
        // it.
        game = new Game(this);
        middle = findViewById(R.id.layoutSurface);
        panel = new GamePanel(this, game, width, height);
        menuWeapons = findViewById(R.id.m2);
        menuChampions = findViewById(R.id.m3);
        menuHero = findViewById(R.id.m4);
        menuSpells = findViewById(R.id.m5);
        // The weapons, champions and hero menus use affiche, so a tap while any panel is open only
        // closes that panel.
        menuWeapons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affiche(new Achat());
            }
        });
        menuChampions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affiche(new Achat2());
            }
        });
        menuHero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affiche(new Achat3());
            }
        });
        // Spells open in the fragment4 container instead of fragment3.
        menuSpells.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affiche3(new Lancer_sort());
            }
        });
        middle.addView(panel);
        // Shows or hides the boss button for the level that Game started on.
        showFight(game.level, game.maxLevel);
        ImageView service = findViewById(R.id.services);
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affiche(new Social());
            }
        });
        recompense = findViewById(R.id.recopmpense);
        // The chest bitmaps are set up first; loadTimerRecompense then hides the chest and starts
        // its two-minute countdown.
        loadRecompense();
        recompense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shake is cancelled so that the hidden chest does not keep animating.
                // loadTimerRecompense cancels any running chestTimer before it starts a new one,
                // so only one countdown stays live.
                if(recompense.getAnimation() != null) {
                    recompense.getAnimation().cancel();
                    recompense.clearAnimation();
                }
                recompense.setVisibility(View.GONE);
                // A new Reward is made on every tap, using the application context and the current
                // game.
                reward = new Reward(MainActivity.this.getApplicationContext(), game);
                loadTimerRecompense();
                // The reward panel opens only if at least one ad type is cached. Otherwise an
                // error toast is shown and all three ad caches are requested again.
                if(adsAvailable())
                    affiche2_3(new Reward_frag());
                else {
                    Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                    initAds();
                }
            }
        });
        loadTimerRecompense();
        // The Player starts right away; the lifecycle methods pause, resume and end it.
        play = new Player(this);
        play.play();
        showTutorial();
        // The rating prompt may show from the fourth launch on, with no minimum install age, and
        // offers a later button. A positive answer adds 10 to the prestige allDamage and
        // tapaDamage values, and game.update then applies them.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(4)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(rateListener = new OnClickButtonListener()
                {
                    @Override
                    public void onClickButton(int which)
                    {if(which == DialogInterface.BUTTON_POSITIVE) {
                        game.prestige.allDamage +=10;
                        game.prestige.tapaDamage +=10;
                        game.update();

                    }
                    }
                })
                .monitor();
        // Shows the rating dialog only if the conditions set above are met.
        AppRate.showRateDialogIfMeetsConditions(this);
        initArrow();
        final ImageView music = findViewById(R.id.sound);
        // The icon shows musicoff while the saved music flag is true and musicon while it is
        // false. The click handler keeps this mapping as it flips the flag.
        Boolean sound = (save.isMusic());
        if(sound) {
            music.setImageResource(R.drawable.musicoff);
        }
        else
            music.setImageResource(R.drawable.musicon);

        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before play.play() in both branches, so the new setting is
                // already saved when play runs.
                Boolean sound = (save.isMusic());
                if(sound) {
                    music.setImageResource(R.drawable.musicon);
                    save.setMusic(false);
                    play.play();
                }
                else {
                    music.setImageResource(R.drawable.musicoff);
                    save.setMusic(true);
                    play.play();
                }
            }
        });
    }

    /**
     * The arrows move game.selected one step at a time, within 1 to game.maxLevel, and rebuild the
     * level list scrolled to the new selection.
     */
    private void initArrow() {
        arrowL = findViewById(R.id.arrowL);
        arrowR = findViewById(R.id.arrowR);
        arrowL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound of 1 keeps the selection on the first level.
                if(game.selected > 1) {
                    game.selected--;
                    setupCustomLists(game.niveauUnlock, game.selected);
                }

            }
        });
        arrowR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound keeps the selection at or below the highest level reached.
                if(game.selected < game.maxLevel) {
                    game.selected++;
                    setupCustomLists(game.niveauUnlock, game.selected);
                }
            }
        });
    }

    /**
     * Runs only while the saved first-tutorial flag is true. It highlights seven views in turn,
     * each with its own text and the same dismiss label.
     */
    public void showTutorial() {
        Log.v("boolean to s", Boolean.toString(save.isFirstTutorial()));
        if(save.isFirstTutorial() ) {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(700); // delay between each showcase view
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
            sequence.setConfig(config);
            sequence.addSequenceItem(findViewById(R.id.image2), getString(R.string.tuto1), getString(R.string.tuto));
            sequence.addSequenceItem(findViewById(R.id.image3), getString(R.string.tuto2), getString(R.string.tuto));
            sequence.addSequenceItem(findViewById(R.id.image4), getString(R.string.tuto3), getString(R.string.tuto));
            sequence.addSequenceItem(findViewById(R.id.image5), getString(R.string.tuto4), getString(R.string.tuto));
            sequence.addSequenceItem(findViewById(R.id.services), getString(R.string.tuto6), getString(R.string.tuto));
            sequence.addSequenceItem(findViewById(R.id.HorizontalListView), getString(R.string.tuto7), getString(R.string.tuto));
            sequence.addSequenceItem(findViewById(R.id.argent), getString(R.string.tuto8), getString(R.string.tuto));

            sequence.start();
            // The flag is cleared right after the sequence starts, so the tutorial shows only once
            // even if it is left halfway.
            save.setFirstTutorial(false);
        }
    }

    /**
     * Closes the open panel first, then tries the ad chain in showMoreApp. The reward from the
     * last chest tap is granted only when one of the ads was shown.
     */
    public void showAds() {
        hide();
        if (showMoreApp())
            reward.recup(this);
        else
            Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests all three ad types for the "Game Screen" location that the show and check methods
     * below also use.
     */
    private void initAds() {
        Chartboost.cacheInterstitial("Game Screen");
        Chartboost.cacheRewardedVideo("Game Screen");
        Chartboost.cacheMoreApps("Game Screen");
    }

    /**
     * True if any one of the three ad types is cached for "Game Screen".
     */
    public boolean adsAvailable() {
        return (Chartboost.hasInterstitial("Game Screen") || Chartboost.hasMoreApps("Game Screen") || Chartboost.hasRewardedVideo("Game Screen"));
    }

    /**
     * The last step of the fallback chain. If no interstitial is cached, it requests one, shows an
     * error toast and returns false.
     */
    public boolean showInter() {
        boolean good = false;
        if (Chartboost.hasInterstitial("Game Screen")) {
            Chartboost.showInterstitial("Game Screen");
            good = true;
        }
        else {
            Chartboost.cacheInterstitial("Game Screen");
            Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
        return good;
    }

    /**
     * Tries more-apps first, then a rewarded video, then an interstitial, and each miss requests
     * its own type again before falling through. For example, with no more-apps cached but a video
     * ready, the video shows and true is returned.
     */
    public boolean showMoreApp() {
        boolean good;
        if(Chartboost.hasMoreApps("Game Screen")) {
            Chartboost.showMoreApps("Game Screen");
            good = true;
        }
        else {
            Chartboost.cacheMoreApps("Game Screen");
            good = showRewardVideo();
        }
        return good;
    }

    /**
     * The middle step of the chain: shows a cached rewarded video, or requests one and falls back
     * to showInter.
     */
    public boolean showRewardVideo() {
        boolean good;
        if(Chartboost.hasRewardedVideo("Game Screen")) {
            Chartboost.showRewardedVideo("Game Screen");
            good = true;
        }
        else {
            Chartboost.cacheRewardedVideo("Game Screen");
            good = showInter();
        }
        return good;
    }

    /**
     * Loops the chest. It is hidden for two minutes, then shown with a shake, and when the shake
     * ends this method runs again and hides it for the next two minutes. So the chest can be
     * tapped only while its shake animation plays.
     */
    private void loadTimerRecompense() {
        if (chestTimer != null) {
            chestTimer.cancel();
            chestTimer = null;
        }
        // The tick interval equals the total time, so onTick has no work and only onFinish
        // matters.
        int tm = 2*60*1000;
        // An empty ad cache is refilled at the start of each cycle, so an ad is likely ready when
        // the chest appears.
        if(!adsAvailable())
            initAds();
        if(recompense.getAnimation() != null) {
            recompense.getAnimation().cancel();
            recompense.clearAnimation();
        }
        recompense.setVisibility(View.GONE);
        chestTimer= new CountDownTimer(tm, tm) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                recompense.setVisibility(View.VISIBLE);
                final Animation shake = AnimationUtils.loadAnimation(MainActivity.this, R.anim.shake3);
                recompense.setAnimation(shake);
                recompense.startAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        loadTimerRecompense();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
            }
        }.start();
    }

    /**
     * Decodes both chest images at their raw pixel size, because inScaled is false, and scales
     * each to height nb while keeping its width-to-height ratio. For example, a 1920 px tall
     * screen gives nb = min(140, 240) = 140, and a 200 x 100 bitmap becomes 280 x 140.
     */
    private void loadRecompense () {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        int nb = Math.min(140, (height / 8));
        bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.chest1, options);
        float elem = nb/(float)(bitmap.getHeight());
        float scalingX =  bitmap.getWidth()* elem;
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) scalingX, nb, false);
        bitmap2 = BitmapFactory.decodeResource(getResources(),
                R.drawable.chest2, options);
        elem = nb/(float)(bitmap2.getHeight());
        scalingX =  bitmap2.getWidth()* elem;
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, (int) scalingX, nb, false);
        // Only the first chest image is set here; bitmap2 is scaled and kept in its field.
        recompense.setImageBitmap(bitmap);
        recompense.setVisibility(View.GONE);
    }

    /**
     * Formats millis as mm:ss. Minutes are taken modulo an hour by subtracting whole hours, and
     * seconds modulo a minute. For example, 300000 gives "05:00" and 125000 gives "02:05". Both
     * branches post their view changes to the UI thread.
     */
    public void setBoss (final boolean visible, final long millis) {
        if(!visible) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boss.setVisibility(View.GONE);
                    temps_boss.setVisibility(View.GONE);
                }
            });
        }
        else {
            final String formattedTime = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boss.setVisibility(View.VISIBLE);
                    temps_boss.setVisibility(View.VISIBLE);
                    temps_boss.setText(formattedTime);
                }
            });
        }
    }
    /**
     * Scales by densityDpi / 160, so 60 dp at 480 dpi gives 180 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Toggles panels in fragment3. If any panel is tracked in frag, it is closed and the new one
     * is not shown; otherwise the new fragment is added with a back-stack entry named "frag".
     */
    public void affiche(Fragment frage){
        if (frag != null) {
            hide();
        }
        else {
            frag = frage;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.enter_anim, R.animator.exit_anim);
            ft.add(R.id.fragment3,frag).addToBackStack("frag");
            ft.commit();
        }
    }

    /**
     * Removes the tracked panel, commits, and pops the back stack to drop the entry that the
     * affiche methods added. Clearing frag lets the next affiche call open a panel instead of
     * closing one.
     */
    public void hide() {
        if(frag != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.enter_anim, R.animator.exit_anim);
            ft.remove(frag).disallowAddToBackStack();
            ft.remove(frag);
            ft.commit();
            getFragmentManager().popBackStack();
            frag = null;
        }
    }

    /**
     * The same toggle as affiche, but in the fragment4 container.
     */
    public void affiche3(Fragment frage){
        if (frag != null) {
            hide();
        }
        else {
        frag = frage;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.enter_anim, R.animator.exit_anim);
            ft.add(R.id.fragment4, frag).addToBackStack("frag");
            ft.commit();
        }
    }

    /**
     * Unlike affiche, closes any open panel and then always adds the new one to fragment3.
     */
    public void affiche2 (Fragment frage) {
        if (frag != null) {
            hide();
        }
        frag = frage;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.enter_anim, R.animator.exit_anim);
        ft.add(R.id.fragment3, frag).addToBackStack("frag");
        ft.commit();
    }

    /**
     * Replaces any open panel with the new one in fragment5. It is used for the OffLine and
     * Level_up_skill panels.
     */
    public void affiche2_2 (Fragment frage) {
        if (frag != null) {
            hide();
        }
        frag = frage;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.enter_anim, R.animator.exit_anim);
        ft.add(R.id.fragment5, frag).addToBackStack("frag");
        ft.commit();
    }

    /**
     * Like affiche2_2, but with the frag_in and frag_out animations. The chest tap uses it for
     * Reward_frag.
     */
    public void affiche2_3 (Fragment frage) {
        if (frag != null) {
            hide();
        }
        frag = frage;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.frag_in, R.animator.frag_out);
        ft.add(R.id.fragment5, frag).addToBackStack("frag");
        ft.commit();
    }

    /**
     * Decodes the background unscaled and stretches it to a square whose side is the larger screen
     * dimension, so the image covers the screen in either orientation.
     */
    public void loadBackground(int fond2) {
        int nb = Math.max(height, width);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        bp2 = BitmapFactory.decodeResource(getResources(),
                fond2, options);
        bp2 = Bitmap.createScaledBitmap(bp2, nb, nb, false);
        Log.v("Size", Integer.toString(bp2.getHeight()));
        bp.setImageBitmap(bp2);

    }

    @Override
    public void onStop() {
        // The panel stops first. On the first run the device clock is saved. Otherwise a time is
        // saved only if there was a connection at start and NTP answered, and then it is
        // networkTime advanced by the time spent since onStart. For example, start at device time
        // 5000, NTP 1000000 and stop at device time 65000 save 1060000. In any other case the
        // saved time stays as it was.
        panel.stop();
        if (save == null) {
            save = Saver.getInstance(this);
        }
        if (save.isFirst()) {
            save.putTime(System.currentTimeMillis());
        }
        else
            if (hasConnection && taken) {
            Long tmp =  (System.currentTimeMillis() - time) + networkTime;
            if (tmp == null)
                tmp = Long.valueOf(System.currentTimeMillis());
            save.putTime(tmp);
        }
        // The game state is saved before super.onStop and before Chartboost and the music are
        // stopped.
        game.save();
        super.onStop();
        Chartboost.onStop(this);
        if (play != null)
            play.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The chest, auto-tap and banner timers end with the activity.
        for (CountDownTimer timer : new CountDownTimer[] {autoTapTimer, skillPanelTimer, chestTimer,
                autoHeroesTimer, levelUpTimer}) {
            if (timer != null)
                timer.cancel();
        }
        Chartboost.onDestroy(this);
        if(play != null)
            play.end();
    }

    @Override
    public void onBackPressed() {
        // The panel stops while back is handled. Chartboost.onBackPressed returns true when it
        // used the press, for example to close an ad, and only otherwise does the activity's own
        // back handling run.
        panel.stop();
        if (!Chartboost.onBackPressed()) {
            super.onBackPressed();
        }
        // Back that only closed an ad or a panel leaves the game running.
        if (!isFinishing())
            panel.restart();
    }

    @Override
    public void onPause() {
        // Stops the panel before super.onPause, then pauses ads and music.
        panel.stop();
        super.onPause();
        Chartboost.onPause(this);
        if(play != null)
            play.pause();
    }

    @Override
    public void onStart()     {
        super.onStart();
        Chartboost.onStart(this);
        // hasConnection is kept for onStop, which saves a network-based time only when it is true.
        hasConnection = isNetworkAvailable(this);
        if(!hasConnection)
            Toast.makeText(this, getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
        // On a first run nothing is fetched. onStop then stores the device clock instead.
        if (!Saver.getInstance(this).isFirst()) {
            time = System.currentTimeMillis();
            // An earlier start's network time no longer counts from the new time.
            taken = false;
            // The request is sent even without a connection; it then fails and returns 0. The
            // result reaches setOfflineGold on the UI thread.
            new MainActivity.GetNetworkTime().execute("");
        }
        if(play != null)
            play.play();
    }
    /**
     * False when there is no active network or it is not connected.
     */
    public static boolean isNetworkAvailable (Context context){
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onResume() {
        // The panel restarts before super.onResume, and ads and music resume after it.
        panel.restart();
        super.onResume();
        Chartboost.onResume(this);
        if(play != null)
            play.play();
    }

    /**
     * Returns the game's own list, so any change to it changes the game.
     */
    public ArrayList<Arme> getArme() {
        return game.armes;
    }

    /**
     * Shows the shortened gold amount, rounded HALF_DOWN. It sets the view directly, so it must be
     * called on the UI thread.
     */
    public void setArgent(BigInteger gold) {
        argent.setText(Formatter.shortenedNumber(new BigDecimal(gold), RoundingMode.HALF_DOWN));
    }

    /**
     * The bar is set directly, while the name2 text change is posted to the UI thread.
     */
    public void  decrementProgressBar (final int nb, final String value) {
        barre.setProgress(nb);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                name2.setText(value);
            }
        });
    }

    /**
     * Sets the bar's progress back to 100.
     */
    public void razBarre () {
       barre.setProgress(100);
    }

    public ArrayList<Champions> getChampions() {
        return game.getChampions();
    }

    /**
     * Checks gold through Game.canBuy; canBuyPrest uses Game.canBuyPrestige instead.
     */
    public boolean canBuy (BigInteger cout) {
        return game.canBuy(cout);
    }

    public boolean canBuyPrest (BigInteger cout) {
        return game.canBuyPrestige(cout);
    }

    public void achat (Arme tmp) {
        game.achat(tmp);
    }

    /**
     * Shows the sub-level as "n/10", for example "3/10", along with the level name, on the UI
     * thread.
     */
    public void actLevel(final int level, final int subLevel,final String levelName) {
        Log.v("subLevel0", Integer.toString(subLevel));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.subLevel.setText(Integer.toString(subLevel) + "/10");
                name.setText(levelName);
            }
        });
    }

    /**
     * Selects the last entry and scrolls to the end at tmp.size() * taille px, for example 12
     * entries at 180 px give 2160. The scroll is posted so that it runs after the adapter is set.
     * An empty list selects -1 and scrolls to 0.
     */
    public void setupCustomLists(final ArrayList<Integer> tmp) {
        final CustomViewAdapter adapter = new CustomViewAdapter(this, tmp, this);
        adapter.setSelectedItem(tmp.size() - 1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHlvCustomList.setAdapter(adapter);
                mHlvCustomList.post(new Runnable() {
                    @Override
                    public void run() {
                        //scroll to the end

                        mHlvCustomList.scrollTo((int)(tmp.size() * taille));
                    }
                });
            }
        });
    }

    /**
     * Uses the same gold check as canBuy.
     */
    public boolean canBuyChampion(BigInteger cost) {
        return game.canBuy(cost);
    }

    public void achatChampion(Champions tmp) {
        game.achatChampion(tmp);
    }

    /**
     * The panel null checks let these run safely before onCreate has built the panel.
     */
    public void actBackground() {
        if(panel != null)
            panel.actBackground();
    }

    public void loadMonstre(final ImageMonstre imageMonstre) {
        if (panel != null) {
            panel.loadMonstre(imageMonstre);
        }
    }

    public ImageMonstre getImageMonstre() {
        return game.getMonstre();
    }

    /**
     * When lev is 10 the boss label and timer are hidden. The XP bar is then set from game.xp().
     */
    public void dieMonstre(int lev) {
        panel.dieMonstre();
        if(lev == 10){
           setBoss(false, 1000);
        }
        setProgressXp(game.xp());
    }

    /**
     * The same as dieMonstre, but the XP bar is left unchanged.
     */
    public void dieMonstre2(int lev) {
        panel.dieMonstre();
        if(lev == 10){
            setBoss(false, 1000);
        }
    }

    /**
     * False until the panel exists.
     */
    public boolean canTap() {
        if (panel == null)
            return false;
        return panel.canTap2();
    }

    public ArrayList<Item_prestige> getPrestigeItem() {
        return game.getItems_prestige();
    }

    public BigInteger getPointPrestige() {
        return game.getPointPrestige();
    }

    public BigInteger getPointPrestigeGagne() {
        return game.pointPrestiges;
    }

    /**
     * Forwards the spell timer only when the open panel is an attached Lancer_sort; otherwise the
     * update is dropped.
     */
    public void updateSpellTimer(long diff, int i) {
        if(frag != null && frag instanceof Lancer_sort && frag.isAdded()) {
            Lancer_sort frag2 = (Lancer_sort)frag;
            frag2.update(diff, i);
        }
    }

    public Game getGame() {
        return this.game;
    }

    /**
     * Passes the spell id to Game to reload that spell's timer.
     */
    public void sendSpell(int id) {
        game.reloadTimerSort(id);
    }

    public void setProgressXp(int percent) {
        xpBar.setProgress(percent);
    }

    /**
     * Updates the Social panel only if it is the open, attached panel.
     */
    @Override
    public void onSignInFailed() {
        if(frag != null && frag instanceof Social && frag.isAdded()) {
            Social frag2 = (Social)frag;
            frag2.update(false);
        }
    }

    @Override
    public void onSignInSucceeded() {
        // The achievement check and score submit run before the Social panel shows the signed-in
        // state.
        checkQuest();
        if(frag != null && frag instanceof Social && frag.isAdded()) {
            Social frag2 = (Social)frag;
            frag2.update(true);
        }
    }

    public void checkQuest() {

        // Runs only when signed in. Every achievement whose threshold the stats have reached is
        // unlocked on each call, then the two leaderboard scores are submitted.
        if(super.isSignedIn()) {
            Stats s = game.stats;
            int levelPrestige = 0;
            if(levelPrestige > 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_prestige_1));
            }
            if(levelPrestige > 1) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_prestige_2));
            }
            if(levelPrestige > 2) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_prestige_3));
            }
            if(levelPrestige > 3) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_prestige_4));
            }
            if(levelPrestige > 4) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_prestige_5));
            }
            if(levelPrestige > 9) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_prestige_10));
            }
            // Thresholds written as "> 9" mean at least 10 clicks; the fighter and killer checks
            // follow the same pattern.
            if(s.nbClick > 9) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_clicker_1));
            }
            if(s.nbClick > 99) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_clicker_2));
            }
            if(s.nbClick > 999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_clicker_3));
            }
            if(s.nbClick > 4999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_clicker_4));
            }
            if(s.nbClick > 9999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_clicker_5));
            }
            if(s.nbClick > 99999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_clicker_6));
            }
            if(s.nbClick > 999999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_clicker_7));
            }

            if(s.nbLevelMax > 9) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_1));
            }
            if(s.nbLevelMax > 49) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_2));
            }
            if(s.nbLevelMax > 99) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_3));
            }
            if(s.nbLevelMax > 199) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_4));
            }
            if(s.nbLevelMax > 299) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_5));
            }
            if(s.nbLevelMax > 399) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_6));
            }
            if(s.nbLevelMax > 499) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_7));
            }
            if(s.nbLevelMax > 999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_8));
            }
            if(s.nbLevelMax > 1499) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_9));
            }
            if(s.nbLevelMax > 1999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_fighter_10));
            }

            if(s.nbMonstresTues > 9) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_1));
            }
            if(s.nbMonstresTues > 49) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_2));
            }
            if(s.nbMonstresTues > 99) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_3));
            }
            if(s.nbMonstresTues > 249) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_4));
            }
            if(s.nbMonstresTues > 499) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_5));
            }
            if(s.nbMonstresTues > 999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_6));
            }
            if(s.nbMonstresTues > 2499) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_7));
            }
            if(s.nbMonstresTues > 4999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_8));
            }
            if(s.nbMonstresTues > 9999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_9));
            }
            if(s.nbMonstresTues > 99999) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_killer_10));
            }

            // Gold thresholds use compareTo >= 0, so reaching the exact amount counts.
            if(s.argentCollect.compareTo(BigInteger.valueOf(1)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_1));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(10)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_2));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(500)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_3));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(1000)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_4));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(10000)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_5));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(100000)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_6));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(1000000)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_7));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(10000000)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_8));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(100000000)) >= 0) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_9));
            }
            if(s.argentCollect.compareTo(BigInteger.valueOf(1000000000)) >= 0) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collect_10));
            }
            // BigInteger.longValue keeps only the low 64 bits, so a total above Long.MAX_VALUE is
            // submitted as a wrapped value.
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_score),s.argentCollect.longValue());
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_stage), s.nbLevelMax);
        }
    }

    public void showFightBoss(boolean visible) {
    }

    /**
     * Index 0 makes the gold and boss timer text white; any other index gives both the fixed color
     * #564131.
     */
    public void changeColor(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(index == 0) {
                    argent.setTextColor(Color.WHITE);
                    temps_boss.setTextColor(Color.WHITE);
                }
                else {
                    argent.setTextColor(Color.parseColor("#564131"));
                    temps_boss.setTextColor(Color.parseColor("#564131"));
                }
            }
        });
    }

    /**
     * Fetches the current time from a public NTP server off the UI thread. Its String parameters
     * are not read.
     */
    class GetNetworkTime extends AsyncTask< String , Void, Long > {

        private Exception exception;

        @Override
        protected Long doInBackground(String... urls) {
            String TIME_SERVER = "time-a.nist.gov";
            Long result;
            NTPUDPClient timeClient = new NTPUDPClient();
            // A lost reply fails the request after 10 s instead of blocking the task queue.
            timeClient.setDefaultTimeout(10000);
            try {
                InetAddress inetAddress = InetAddress.getByName(TIME_SERVER);
                TimeInfo timeInfo = timeClient.getTime(inetAddress);
                // The server's transmit timestamp, converted to Java milliseconds since the epoch.
                long returnTime = timeInfo.getMessage().getTransmitTimeStamp().getTime();
                result = returnTime;
            } catch (IOException e) {
                // Unknown hosts and timeouts are both IOExceptions, so any of these failures gives
                // a result of 0.
                e.printStackTrace();
                result = new Long(0);
            } finally {
                // The UDP socket is closed whether or not the request succeeded.
                timeClient.close();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Long feed) {
            setOfflineGold(feed);
        }
    }

    /**
     * Receives the NTP time on the UI thread. It is kept in networkTime and, unless the request
     * failed, taken is set, so onStop can later store a network-based time even when no reward is
     * shown.
     */
    public void setOfflineGold(Long networkTime) {
        this.networkTime = networkTime;
        if (save == null) {
            save = Saver.getInstance(this);
        }
        // The time saved by the latest onStop, or the device clock saved on the first run.
        Long last = save.getTime();
        // A failed NTP request yields 0, which is no time to save.
        taken = networkTime != 0;
        // Only gaps longer than 90 seconds earn offline gold. For example, saved 1,000,000 and NTP
        // 1,200,000 give 200,000 ms offline and show the OffLine panel. A failed request's 0 makes
        // the gap negative, so nothing is granted.
        if(networkTime - last > 90 * 1000)  {
            // gain and behind are both set before the OffLine panel is created.
            gain = game.getGainOff(networkTime - last);
            showFragments(networkTime - last);
        }
    }

    /**
     * behind must be assigned before the panel is added.
     */
    private void showFragments(long off) {
       behind = off;
       affiche2_2(new OffLine());
    }

    /**
     * Taps once about every second for two minutes through game.tap(false). Starting it again
     * cancels the running boost and restarts the full two minutes, so boosts do not stack.
     */
    public void engageAutoTap() {
        if(autoTapTimer != null)
        {
            autoTapTimer.cancel();
            autoTapTimer = null;
        }

        int tm = 2 * 60 * 1000;
        autoTapTimer = new CountDownTimer(tm, 1000) {

            public void onTick(long millisUntilFinished) {
                if(game != null)
                    game.tap(false);
            }

            public void onFinish() {
                autoTapTimer = null;
            }
        }.start();
    }

    /**
     * The same two-minute, once-per-second schedule as engageAutoTap, but it calls game.tapHeroes.
     */
    public void engageAutoHeroes() {
        if(autoHeroesTimer != null)
        {
            autoHeroesTimer.cancel();
            autoHeroesTimer = null;
        }

        int tm = 2 * 60 * 1000;
        autoHeroesTimer = new CountDownTimer(tm, 1000) {

            public void onTick(long millisUntilFinished) {
                if(game != null)
                    game.tapHeroes();
            }

            public void onFinish() {
                autoHeroesTimer = null;
            }
        }.start();
    }

    /**
     * Shows the Level_up_skill panel in fragment5 and closes it after 6 s. hide then closes
     * whatever panel frag holds at that moment.
     */
    public void showReward() {
        if(skillPanelTimer != null)
        {
            skillPanelTimer.cancel();
            skillPanelTimer = null;
        }
        affiche2_2(new Level_up_skill());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timer is built on the UI thread because CountDownTimer posts its callbacks
                // to the thread it was created on.
                skillPanelTimer = new CountDownTimer(6000, 6000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        hide();
                    }
                }.start();
            }
        });
    }

    /**
     * Still selects the last entry, but scrolls so that the given level sits three steps from the
     * left edge. For example, level 10 at 180 px scrolls to 1260, and a level below 3 gives a
     * negative offset.
     */
    public void setupCustomLists(final ArrayList<Integer> tmp, final int level) {
        final CustomViewAdapter adapter = new CustomViewAdapter(this, tmp, this);
        adapter.setSelectedItem(tmp.size() - 1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            mHlvCustomList.setAdapter(adapter);
            mHlvCustomList.post(new Runnable() {
                @Override
                public void run() {
                    mHlvCustomList.scrollTo((int) ( (level - 3) * taille));

                }
            });
            }

        });
    }

    /**
     * Shows the Level_up banner and removes it after 4 s. A new call cancels the pending removal
     * and restarts the 4 s.
     */
    public void loadLevel_up() {
        if(levelUpTimer != null)
        {
            levelUpTimer.cancel();
            levelUpTimer = null;
        }
        afficheLevel(new Level_up());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                levelUpTimer = new CountDownTimer(4000, 4000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        hideLevel();
                    }
                }.start();
            }
        });

    }

    /**
     * Replaces any current banner. It returns early once the activity is destroyed or finishing,
     * and isDestroyed is only checked from API 17 on, where it exists. commitAllowingStateLoss
     * avoids the exception a plain commit throws after the state is saved. The banner is not put
     * on the back stack.
     */
    public void afficheLevel(Fragment frage){
        if (level_up != null) {
            hideLevel();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
        } else if (isFinishing()) {
            return;
        }
        level_up = frage;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.enter_anim, R.animator.exit_anim2);
        ft.add(R.id.fragment6,level_up);
        ft.commitAllowingStateLoss();
    }

    public void hideLevel() {
        // Nothing is removed while the activity is finishing. level_up is cleared only after the
        // removal is committed.
        if(level_up != null && !this.isFinishing()){
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.enter_anim, R.animator.exit_anim2);
            ft.remove(level_up).disallowAddToBackStack();
            ft.remove(level_up);
            if(this.isFinishing())
                return;
            ft.commitAllowingStateLoss();
            level_up = null;
        }
    }

    public GamePanel getPanel() {
        return panel;
    }

    /**
     * The boss button is hidden while the current level equals the maximum level. Tapping it calls
     * game.changeLevel with the maximum level and then hides the button by passing equal levels.
     */
    public void showFight(int level, int maxLevel) {
        if(level == maxLevel) {
            if(fight.getAnimation() != null) {
                fight.getAnimation().cancel();
                fight.clearAnimation();
            }
            fight.setVisibility(View.GONE);
        }
        else if (fight.getVisibility() != View.VISIBLE) {
            final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake4);
            fight.setVisibility(View.VISIBLE);
            fight.setAnimation(shake);
            fight.startAnimation(shake);
        }
        // The listener is set again on every call; it always jumps to game.maxLevel as read at tap
        // time.
        fight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.changeLevel(game.maxLevel);
                showFight(1, 1);
            }
        });
    }
}
