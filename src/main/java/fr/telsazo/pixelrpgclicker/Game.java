/*
 * Runs the state and rules of a clicker game: gold score, per-tap damage, periodic champion
 * damage, level and sublevel progression, monster spawning, spells and prestige resets. The
 * constructor builds default lists and figures, then overlays a saved game from Saver when one
 * exists, and starts two java.util.Timer threads, one calling tapHeroes every 1700 ms and one
 * calling save every 90 s. Damage figures must be rebuilt in the order calculateDpsChampions then
 * calculateDpsHero, because the hero figure adds percentages of the champion figure. A kill from
 * tap or tapHeroes awards gold, cancels any boss countdown and calls upGradeLevel, which calls
 * generateMonstre; that method starts a countdown whenever the new monster sits on the boss
 * sublevel. tap and tapHeroes are synchronized on the Game, so a tap and a timer tick never run
 * through them at the same time.
 */
package fr.telsazo.pixelrpgclicker;

import android.os.CountDownTimer;
import android.util.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Game
{
	/**
	 * Gold the player holds; kills add to it, purchases subtract from it and prestige resets it to
	 * zero.
	 */
	private BigInteger score;
	/**
	 * Damage of one ordinary tap, rebuilt by calculateDpsHero from the weapons, the bonuses and
	 * part of degatsChampions; degats(Boolean) derives the actual hit from it.
	 */
	public BigInteger degats;
	/**
	 * Damage the champions deal on each timer tick, rebuilt by calculateDpsChampions.
	 */
	private BigInteger degatsChampions;
	private ArrayList<Champions> champions;
	public ArrayList<Arme> armes;
	public Stats stats;
	/**
	 * Marked transient so Java serialization leaves the activity out.
	 */
	private transient MainActivity act;
	
	private BigInteger dpsHero;
	private Hero hero;
	private NameGenerator generator;
	/**
	 * percentBarre holds the tap damage as a percentage of the current monster's HP, capped at
	 * 100, set by calculatePercent and written into saves.
	 */
	private int percent, percentBarre;
	private ArrayList<PositionBackground> imagesFond;
	private ArrayList<ImageMonstre> imagesMonstres;
	private Monstre monstre;
	/**
	 * nbCoffre and nbCc are percentages compared with a roll of 1 to 99 in chest() and cc();
	 * calculateDpsHero caps them at 35 and 70. maxLevel is the highest level reached, and selected
	 * follows level on load and on level-up.
	 */
	public int maxLevel, level, nbCoffre, selected, nbCc;
	private int subLevel;
	private Level levelC;
	/**
	 * Unlocked levels in ascending order; upGradeLevel appends only when the new level exceeds the
	 * last entry.
	 */
	public ArrayList<Integer> niveauUnlock;
	private Buff buff;
	public Prestige_buff prestige;
	/**
	 * Spawn time in milliseconds of the current monster, set by generateMonstre and read by
	 * calculateTemps.
	 */
	private long temps;
	private ArrayList<Item_prestige> items_prestige;
	/**
	 * Kill-speed value from calculateTemps, never below 15, returned by getImageTranspa.
	 */
	private int value_temps=15;
	/**
	 * Spells addressed by list position, which equals the id given in initSpell.
	 */
	public ArrayList<SpellTimer> spell;
	private Timer timer;
	public BigInteger pointPrestiges;
	private Timer saveTimer;
	/**
	 * Boss countdown built on the UI thread by timerMonstre; kills, changeLevel and prestige
	 * cancel it.
	 */
	private CountDownTimer timerManager;
	/**
	 * Whole seconds shown on the boss countdown, decremented on each tick.
	 */
	private int left;
	
	
	/**
	 * act must be assigned first because initFond and initItemsPrestige read the activity's height
	 * and strings. Defaults are built and shown on screen, then a saved game, if Saver returns
	 * one, replaces them and the screen is refreshed again.
	 */
	public Game(final MainActivity activity)
	{
		act = activity;
		score = BigInteger.ZERO;
		degats = BigInteger.ZERO;
		degatsChampions = BigInteger.ZERO;
		
		percent = 0;
		
		initFond();
		buff = new Buff();
		prestige = new Prestige_buff();
		champions = new ArrayList<Champions>();
		temps = System.currentTimeMillis();
		
		initItemsPrestige();
		initChampions();
		initMonstres();
		initSpell();

		levelC = new Level();

		level = 1;
		subLevel = 1;

		nbCoffre = 1;
		nbCc = 1;

		selected = 1;

		pointPrestiges = BigInteger.ZERO;

		stats = new Stats();
		
		initArme();

		// Champion damage first: calculateDpsHero adds percentages of degatsChampions, and it also
		// sets nbCoffre, which chest() reads while generateMonstre builds the first monster.
		calculateDpsChampions();
		calculateDpsHero();
		generateMonstre();
		act.setArgent(score);

		maxLevel = level;

		act.actLevel(level, subLevel,monstre.nom);

		
		niveauUnlock = new ArrayList<Integer>();
		niveauUnlock.add(level);

		act.setupCustomLists(niveauUnlock);

		// When getGame returns null, the defaults built above stay in place.
		final GameSaver tm = Saver.getInstance(act).getGame();

		if(tm != null)
		{
			levelC = tm.levelC;
			buff = tm.buff;
			score = tm.score;
			degats = tm.degats;
			champions.clear();
			champions = tm.champions;
			
			for(int i=0; i < champions.size(); i++)
			{
				champions.get(i).reloadImage();
			}
			
			// saved lists with fewer champions get the last three added
			if(champions.size() < 37)
			{
			champions.add(new Champions(34,"Felawen", new BigDecimal("1.6E142").toBigInteger(),R.drawable.p40));
			champions.add(new Champions(35,"Umiralla", new BigDecimal("1.98E145").toBigInteger(),R.drawable.p41));
			champions.add(new Champions(36,"Edoish", new BigDecimal("1.25E148").toBigInteger(),R.drawable.p42));
			}
			
			armes.clear();
			armes = tm.armes;
			for(int i=0; i < armes.size(); i++)
			{
				armes.get(i).reloadImage();
			}
			percentBarre = tm.percentBarre;
			level = tm.level;
			selected = level;
			subLevel = tm.subLevel;
			maxLevel = tm.maxLevel;
			// The saved unlock list replaces the fresh one and is passed to setupCustomLists at
			// the end together with the loaded level.
			niveauUnlock = tm.niveauUnlock;
			degatsChampions = tm.degatsChampions;
			items_prestige.clear();
			items_prestige = tm.items_prestige;
			for(int i=0; i < items_prestige.size(); i++)
			{
				items_prestige.get(i).reloadImage();
			}
			pointPrestiges = tm.pointPrestiges;
			
			nbCc = tm.nbCc;
			nbCoffre = tm.nbCoffre;
			prestige = tm.prestige;
			// The spells were built with the fresh prestige; their cooldowns follow the loaded one.
			for (SpellTimer s : spell)
				s.engageManager(prestige);
			stats = tm.stats;
			// Loaded buffs, weapons, champions, character level and prestige all feed the damage
			// figures, so both are rebuilt, in the required order.
			calculateDpsChampions();
			calculateDpsHero();
			// This refreshes the bar with the monster generated from the defaults; generateMonstre
			// just below replaces it with one for the loaded level and updates the bar again.
			act.decrementProgressBar(monstre.getPercent(),Formatter.shortenedNumber(new BigDecimal(monstre.getVie()),RoundingMode.HALF_DOWN) + " HP");
			act.setArgent(score);
			generateMonstre();
			act.actLevel(level, subLevel,monstre.nom);
			act.razBarre();
			act.setupCustomLists(niveauUnlock, level);
		}

		
		// Champion damage is applied once per tick on the Timer thread, through tapHeroes.
		final TimerTask timerTask = new TimerTask()
		{

			@Override
			public void run()
			{
				tapHeroes();
			}

		};

		timer = new Timer();
		// The first tick runs at once, then every 1700 ms at a fixed rate on the Timer's own
		// thread, so ticks may already run before the constructor returns.
		timer.scheduleAtFixedRate(timerTask, 0, 1700);

		initSaver();

	}
	
	/**
	 * Schedules save 5 s after start and then every 90 s on a second Timer thread; the null check
	 * keeps a repeated call from adding another save timer.
	 */
	private void initSaver()
	{
		final TimerTask timerTask = new TimerTask()
		{

			@Override
			public void run()
			{
				save();
			}

		};

		if(saveTimer == null)
		{
		saveTimer = new Timer();
		saveTimer.scheduleAtFixedRate(timerTask, 5000, 90000);
		}
	}

	/**
	 * Five spells with ids 0 to 4, each given the activity and the current prestige. Other methods
	 * reach them by position: 1 scales champion damage in tapHeroes, 2 scales kill gold, 3 adds to
	 * the critical roll in cc, 4 scales tap damage in degats. prestige() calls this again,
	 * replacing every spell.
	 */
	private void initSpell()
	{
		spell = new ArrayList<SpellTimer>();
		spell.add(new SpellTimer(0, 300,act,prestige));
		spell.add(new SpellTimer(1, 300,act,prestige));
		spell.add(new SpellTimer(2, 600,act,prestige));
		spell.add(new SpellTimer(3, 600,act,prestige));
		spell.add(new SpellTimer(4, 1200,act,prestige));
	}

	/**
	 * Eighteen prestige items with ids 0 to 17 at matching positions. Only the constructor calls
	 * this; prestige() keeps the existing list, so its state survives a reset, and a loaded save
	 * replaces it.
	 */
	private void initItemsPrestige()
	{
		items_prestige = new ArrayList<Item_prestige>();
		items_prestige.add(new Item_prestige(0, R.drawable.icon_87, act.getString(
				R.string.prestige_1), 1.5f, 1, -1));

		items_prestige.add(new Item_prestige(1, R.drawable.icon_75, act.getString(
				R.string.prestige_2), 1.5f, 1, -1));

		items_prestige.add(new Item_prestige(2, R.drawable.icon_76, act.getString(
				R.string.prestige_3), 1.5f, 1, 90));

		items_prestige.add(new Item_prestige(3, R.drawable.icon_77, act.getString(
				R.string.prestige_4), 1.5f, 1, 25));

		items_prestige.add(new Item_prestige(4, R.drawable.icon_84, act.getString(
				R.string.prestige_5), 1.5f, 1, 250));

		items_prestige.add(new Item_prestige(5, R.drawable.icon_85, act.getString(
				R.string.prestige_6), 1.5f, 1, -1));

		items_prestige.add(new Item_prestige(6, R.drawable.icon_86, act.getString(
				R.string.prestige_7), 1.5f, 1, 5));

		items_prestige.add(new Item_prestige(7, R.drawable.icon_83, act.getString(
				R.string.prestige_8), 1.5f, 1, 100));

		items_prestige.add(new Item_prestige(8, R.drawable.icon_89, act.getString(
				R.string.prestige_9), 1.5f, 1, 100));

		items_prestige.add(new Item_prestige(9, R.drawable.icon_78, act.getString(
				R.string.prestige_10), 1.5f, 1, 100));

		items_prestige.add(new Item_prestige(10, R.drawable.icon_79, act.getString(
				R.string.prestige_11), 1.5f, 1, 100));

		items_prestige.add(new Item_prestige(11, R.drawable.icon_80, act.getString(
				R.string.prestige_12), 1.5f, 1, 100));

		items_prestige.add(new Item_prestige(12, R.drawable.icon_74, act.getString(
				R.string.prestige_13), 1.5f, 1, -1));

		items_prestige.add(new Item_prestige(13, R.drawable.icon_78, act.getString(
				R.string.prestige_14), 1.5f, 1, 30));

		items_prestige.add(new Item_prestige(14, R.drawable.icon_73, act.getString(
				R.string.prestige_15), 1.5f, 1, 25));

		items_prestige.add(new Item_prestige(15, R.drawable.icon_81, act.getString(
				R.string.prestige_16), 1.5f, 1, -1));

		items_prestige.add(new Item_prestige(16, R.drawable.icon_82, act.getString(
				R.string.prestige_17), 1.5f, 1, -1));

		items_prestige.add(new Item_prestige(17, R.drawable.icon_90, act.getString(
				R.string.prestige_18), 1.5f, 1, 10));

	}

	/**
	 * getMonstre uses the last entry only for chests; ordinary monsters cycle through the entries
	 * before it.
	 */
	private void initMonstres()
	{
		imagesMonstres = new ArrayList<ImageMonstre>();
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_47, 4, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_36, 5, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_38, 4, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_5, 4, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_15, 6, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_32, 6, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_43, 4, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_22, 2, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_34, 3, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_30, 4, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_26, 3, 3));

		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_27, 3, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_28, 3, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_19, 3, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_29, 5, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_31, 4, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_33, 3, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_35, 4, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_37, 3, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_40, 4, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_41, 2, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_42, 3, 3));

		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_44, 3, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_45, 3, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_46, 5, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_49, 4, 3));

		imagesMonstres.add(new ImageMonstre(R.drawable.monstres_48, 13, 3));
		imagesMonstres.add(new ImageMonstre(R.drawable.monstre_50, 3, 3));


	}

	/**
	 * Sixteen backgrounds, each sized with the activity's current height; prestige() rebuilds
	 * them.
	 */
	private void initFond()
	{
		imagesFond = new ArrayList<PositionBackground>();
		imagesFond.add(new PositionBackground(0, R.drawable.fond3, act.getHeight()));
		imagesFond.add(new PositionBackground(1, R.drawable.fond5, act.getHeight()));
		imagesFond.add(new PositionBackground(2, R.drawable.fond7, act.getHeight()));
		imagesFond.add(new PositionBackground(3, R.drawable.fond6, act.getHeight()));
		imagesFond.add(new PositionBackground(4, R.drawable.fond8, act.getHeight()));
		imagesFond.add(new PositionBackground(5, R.drawable.fond9, act.getHeight()));
		imagesFond.add(new PositionBackground(6, R.drawable.fond10, act.getHeight()));
		imagesFond.add(new PositionBackground(7, R.drawable.fond11, act.getHeight()));
		imagesFond.add(new PositionBackground(8, R.drawable.fond12, act.getHeight()));
		imagesFond.add(new PositionBackground(9, R.drawable.fond13, act.getHeight()));
		imagesFond.add(new PositionBackground(10, R.drawable.fond14, act.getHeight()));
		imagesFond.add(new PositionBackground(11, R.drawable.fond19, act.getHeight()));
		imagesFond.add(new PositionBackground(12, R.drawable.fond16, act.getHeight()));
		imagesFond.add(new PositionBackground(13, R.drawable.fond15, act.getHeight()));
		imagesFond.add(new PositionBackground(14, R.drawable.fond17, act.getHeight()));
		imagesFond.add(new PositionBackground(15, R.drawable.fond18, act.getHeight()));
	}

	/**
	 * Each background covers five levels and the list wraps: levels 1 to 5 use index 0, level 6
	 * uses index 1, and level 81 gives 80 / 5 = 16, 16 % 16 = 0, back to the first.
	 */
	public PositionBackground getImage(){
		return imagesFond.get(
				((level - 1) / 5) % imagesFond.size());
	}
	/**
	 * Same mapping for a given level; the parameter hides the field.
	 */
	public PositionBackground getImage(int level){
		return imagesFond.get(
				((level - 1) / 5) % imagesFond.size());
	}



	/**
	 * Forty-two weapons, ids 0 to 41 in position order. Values beyond the long range are written
	 * as BigDecimal strings in scientific notation and turned into exact integers, so "150.98E22"
	 * becomes 1509800000000000000000000.
	 */
	private void initArme()
	{
		armes = new ArrayList<Arme>();
		armes.add(new Arme(0, BigInteger.valueOf(10), 1, R.drawable.icon_62));
		armes.add(new Arme(1, BigInteger.valueOf(120),1, R.drawable.icon_63));
		armes.add(new Arme(2, BigInteger.valueOf(700), 2, R.drawable.icon_64));
		armes.add(new Arme(3, BigInteger.valueOf(1200), 3, R.drawable.icon_65));
		armes.add(new Arme(4, BigInteger.valueOf(5000), 5, R.drawable.icon_49));
		armes.add(new Arme(5, BigInteger.valueOf(30000), 10, R.drawable.icon_50));
		armes.add(new Arme(6, BigInteger.valueOf(110000), 15, R.drawable.icon_51));
		armes.add(new Arme(7, BigInteger.valueOf(700000), 50, R.drawable.icon_47));
		armes.add(new Arme(8, BigInteger.valueOf(2500000), 80, R.drawable.icon_48));
		armes.add(new Arme(9, BigInteger.valueOf(16000000), 100, R.drawable.icon_31));
		armes.add(new Arme(10, BigInteger.valueOf(25000000), 120, R.drawable.icon_42));
		
		armes.add(new Arme(11, BigInteger.valueOf(45000000), 150, R.drawable.icon_66));
		armes.add(new Arme(12, BigInteger.valueOf(160000000),200, R.drawable.icon_67));
		armes.add(new Arme(13, BigInteger.valueOf(250000000),220, R.drawable.icon_35));
		armes.add(new Arme(14, BigInteger.valueOf(900000000),230, R.drawable.icon_37));
		armes.add(new Arme(15, BigInteger.valueOf(1500000000),240, R.drawable.icon_69));
		armes.add(new Arme(16, BigInteger.valueOf(25500000000L),315, R.drawable.icon_52));
		armes.add(new Arme(17, BigInteger.valueOf(525500000000L),450, R.drawable.icon_53));
		armes.add(new Arme(18, BigInteger.valueOf(825500000000L),700, R.drawable.icon_68));
		armes.add(new Arme(19, BigInteger.valueOf(1725500000000L),800, R.drawable.icon_38));
		armes.add(new Arme(20, BigInteger.valueOf(201725500000000L),889, R.drawable.icon_58));
		armes.add(new Arme(21, BigInteger.valueOf(991725500000000L),999, R.drawable.icon_61));
		armes.add(new Arme(22, BigInteger.valueOf(19991725500000000L),1200, R.drawable.icon_41));
		armes.add(new Arme(23, BigInteger.valueOf(819991725500000000L),1300, R.drawable.icon_45));
		armes.add(new Arme(24, new BigDecimal("2.7E15").toBigInteger(),1400, R.drawable.icon_54));
		armes.add(new Arme(25, new BigDecimal("63E15").toBigInteger(),1700, R.drawable.icon_59));
		armes.add(new Arme(26, new BigDecimal("918E15").toBigInteger(),1900, R.drawable.icon_70));
		armes.add(new Arme(27, new BigDecimal("1258E16").toBigInteger(),2000, R.drawable.icon_36));
		armes.add(new Arme(28, new BigDecimal("121E18").toBigInteger(),2200, R.drawable.icon_40));
		armes.add(new Arme(29, new BigDecimal("530E18").toBigInteger(),3000, R.drawable.icon_71));
		armes.add(new Arme(30, new BigDecimal("43.2E21").toBigInteger(),5000, R.drawable.icon_39));
		armes.add(new Arme(31, new BigDecimal("150.98E22").toBigInteger(),7000, R.drawable.icon_43));
		armes.add(new Arme(32, new BigDecimal("25E23").toBigInteger(),10000, R.drawable.icon_44));
		armes.add(new Arme(33, new BigDecimal("1250E25").toBigInteger(),11000, R.drawable.icon_55));
		armes.add(new Arme(34, new BigDecimal("52.78E30").toBigInteger(),12000, R.drawable.icon_56));
		armes.add(new Arme(35, new BigDecimal("1E45").toBigInteger(),16000, R.drawable.icon_57));
		armes.add(new Arme(36, new BigDecimal("1E60").toBigInteger(),23000, R.drawable.icon_60));
		armes.add(new Arme(37, new BigDecimal("1E75").toBigInteger(),25000, R.drawable.icon_46));
		armes.add(new Arme(38, new BigDecimal("1E90").toBigInteger(),40000,R.drawable.icon_72));
		armes.add(new Arme(39, new BigDecimal("1E105").toBigInteger(),60000,R.drawable.icon_32));
		armes.add(new Arme(40, new BigDecimal("1E120").toBigInteger(),75000,R.drawable.icon_33));
		armes.add(new Arme(41, new BigDecimal("1E135").toBigInteger(),99999,R.drawable.icon_34));
	}

	/**
	 * Thirty-seven champions, ids 0 to 36; the constructor's size check against 37 and the three
	 * entries it adds repeat the last three lines here.
	 */
	private void initChampions()
	{
	champions.add(new Champions(0,"Meriana", BigInteger.valueOf(10),R.drawable.p1));
	champions.add(new Champions(1,"Mohadan", BigInteger.valueOf(65),R.drawable.p2));
	champions.add(new Champions(2,"Oliswen", BigInteger.valueOf(220),R.drawable.p3));
	champions.add(new Champions(3,"Gwaet", BigInteger.valueOf(1500),R.drawable.p4));
	champions.add(new Champions(4,"Dwalewia", BigInteger.valueOf(6000),R.drawable.p5));
	champions.add(new Champions(5,"Selak", BigInteger.valueOf(25000),R.drawable.p6));
	champions.add(new Champions(6,"Theagord", BigInteger.valueOf(110000),R.drawable.p7));
	champions.add(new Champions(7,"Onun", BigInteger.valueOf(420000),R.drawable.p8));
	champions.add(new Champions(8,"Yowen", BigInteger.valueOf(3000000),R.drawable.p10));
	champions.add(new Champions(9,"Aiagord", BigInteger.valueOf(17000000),R.drawable.p12));
	champions.add(new Champions(10,"Tabeth", BigInteger.valueOf(120000000),R.drawable.p13));
	champions.add(new Champions(11,"Leliron", BigInteger.valueOf(900000000),R.drawable.p14));
	champions.add(new Champions(12,"Mirella", BigInteger.valueOf(7200000000L),R.drawable.p15));
	champions.add(new Champions(13,"Aberiv", new BigDecimal("77E9").toBigInteger(),R.drawable.p16));
	champions.add(new Champions(14,"Woing", new BigDecimal("1E11").toBigInteger(),R.drawable.p17));
	champions.add(new Champions(15,"Onikith", new BigDecimal("2E12").toBigInteger(),R.drawable.p19));
	champions.add(new Champions(16,"Cidien", new BigDecimal("2E12").toBigInteger(),R.drawable.p20));
	champions.add(new Champions(17,"Onelikoth", new BigDecimal("49E12").toBigInteger(),R.drawable.p21));
	champions.add(new Champions(18,"Drohap", new BigDecimal("25E13").toBigInteger(),R.drawable.p22));
	champions.add(new Champions(19,"Zirania", new BigDecimal("43E14").toBigInteger(),R.drawable.p23));
	champions.add(new Champions(20,"Onoitrem", new BigDecimal("2E16").toBigInteger(),R.drawable.p24));
	champions.add(new Champions(21,"Beliswen", new BigDecimal("6E17").toBigInteger(),R.drawable.p25));
	champions.add(new Champions(22,"Broreb", new BigDecimal("4E18").toBigInteger(),R.drawable.p26));
	champions.add(new Champions(23,"Mirilima", new BigDecimal("11E20").toBigInteger(),R.drawable.p27));
	champions.add(new Champions(24,"Coird", new BigDecimal("312E20").toBigInteger(),R.drawable.p29));
	champions.add(new Champions(25,"Gwalea", new BigDecimal("15E23").toBigInteger(),R.drawable.p30));
	champions.add(new Champions(26,"Lothieng", new BigDecimal("6E27").toBigInteger(),R.drawable.p31));
	champions.add(new Champions(27,"Traunnon", new BigDecimal("4E40").toBigInteger(),R.drawable.p32));
	champions.add(new Champions(28,"Cholia", new BigDecimal("11E55").toBigInteger(),R.drawable.p33));
	champions.add(new Champions(29,"Cilade", new BigDecimal("312E68").toBigInteger(),R.drawable.p34));
	champions.add(new Champions(30,"Poahar", new BigDecimal("15E84").toBigInteger(),R.drawable.p35));
	champions.add(new Champions(31,"Gwiellan", new BigDecimal("1E100").toBigInteger(),R.drawable.p36));
	champions.add(new Champions(32,"Yelin", new BigDecimal("1E115").toBigInteger(),R.drawable.p37));
	champions.add(new Champions(33,"Agrarew", new BigDecimal("1E130").toBigInteger(),R.drawable.p39));
	champions.add(new Champions(34,"Felawen", new BigDecimal("1.6E142").toBigInteger(),R.drawable.p40));
	champions.add(new Champions(35,"Umiralla", new BigDecimal("1.98E145").toBigInteger(),R.drawable.p41));
	champions.add(new Champions(36,"Edoish", new BigDecimal("1.25E148").toBigInteger(),R.drawable.p42));
	}

	
	/**
	 * Starts from 1 plus every weapon's attack damage. Each percentage bonus compounds as x = x *
	 * p / 100 + x, then percentages of champion damage are added on top. Example with prestige
	 * bonuses at 0: weapons summing 99 give 100; tapaDamage 20 gives 120; force 2 adds 10 percent,
	 * 132; champion damage 1000 with buff.tapDpsMax 5 adds 50, 182. Percentages pass through
	 * float, so factors are close but not exact, and toBigInteger drops the fraction.
	 */
	private void calculateDpsHero()
	{
		degats = BigInteger.ONE;

		for(Arme a: armes)
		{
			degats = degats.add(a.getDegatsAttaque());
		}
		BigDecimal tmpp = new BigDecimal(degats);

		tmpp = tmpp.multiply(BigDecimal.valueOf(buff.tapaDamage / 100.0f)).add(tmpp);
		
		tmpp = tmpp.multiply(BigDecimal.valueOf((levelC.force * 5) / 100.0f)).add(tmpp);
		
		tmpp = tmpp.multiply(BigDecimal.valueOf(prestige.tapaDamage / 100.0f)).add(tmpp);

		BigDecimal tmppp = new BigDecimal(degatsChampions);
		
			// This line and the next both read degatsChampions as it stands, so
			// calculateDpsChampions must run first.
			tmpp = tmppp.multiply(BigDecimal.valueOf(buff.tapDpsMax/ 100.0f)).add(tmpp);
		
		degats = tmppp.multiply(BigDecimal.valueOf(prestige.tapDpsMax / 100.0f)).add(tmpp).toBigInteger();
		// Integer division drops partial hundreds: buff.criticalChance 250 gives 2, plus 1, plus
		// agi 3, plus prestige.criticalChance 100 giving 1, so 7 percent, capped at 70.
		nbCc = (((buff.criticalChance / 100) + 1) +levelC.agi )+ (int)(prestige.criticalChance /100);
		nbCc = Math.min(nbCc, 70);
		
		// Unlike the critical term, the prestige bonus is added whole, without dividing by 100;
		// the sum is capped at 35 percent.
		nbCoffre = ((buff.bonusCoffre / 100) + 1) + (int)prestige.bonusCoffre;
		nbCoffre = Math.min(nbCoffre, 35);
	}

	/**
	 * Sums every champion's damage and compounds buff.allDamage, 5 percent per force point and
	 * prestige.allDamage, each as x * p / 100 + x; 1000 with allDamage 50 and the others at 0
	 * gives 1500.
	 */
	private void calculateDpsChampions()
	{
		degatsChampions = BigInteger.ZERO;

		for(Champions a: champions)
		{
			degatsChampions = degatsChampions.add(a.getDegats());
		}

		BigDecimal tmpp = new BigDecimal(degatsChampions);
		
		tmpp = tmpp.multiply(BigDecimal.valueOf(buff.allDamage  / 100.0f)).add(tmpp);
		tmpp = tmpp.multiply(BigDecimal.valueOf((levelC.force * 5) / 100.0f)).add(tmpp);

		tmpp = tmpp.multiply(BigDecimal.valueOf(prestige.allDamage / 100.0f)).add(tmpp);
		
		degatsChampions = tmpp.toBigInteger();
	}

	/**
	 * Rebuilds both figures in the order the hero figure needs.
	 */
	public void update()
	{
		calculateDpsChampions();
		calculateDpsHero();
	}

	/**
	 * Divides tap damage by current HP to two significant digits, then truncates to a percentage:
	 * 123 damage against 1000 HP gives 0.123, rounded to 0.12, so 12; damage above the HP is
	 * capped at 100.
	 */
	public void calculatePercent()
	{
		BigDecimal tmp = new BigDecimal(degats);
		BigDecimal tmp2 = new BigDecimal(monstre.getVie());

		tmp = tmp.divide(tmp2, new MathContext(2, RoundingMode.HALF_UP));
		percentBarre = tmp.multiply(BigDecimal.valueOf(100)).intValue();
		percentBarre = Math.min(100, percentBarre);
	}

	/**
	 * One player hit. decrementDie returning true means the monster lives and only the bar
	 * changes; false is a kill, which pays compounded gold as in tapHeroes, records kill speed,
	 * cancels the boss countdown so its finish cannot replace the next monster, and moves on
	 * through upGradeLevel. UI calls here run on the caller's thread, while tapHeroes posts some
	 * of them.
	 */
	public synchronized void tap(Boolean cc)
	{
		stats.nbClick += 1;

		if(monstre.decrementDie(degats(cc)))
		{
			act.decrementProgressBar(monstre.getPercent(),Formatter.shortenedNumber(new BigDecimal(monstre.getVie()),RoundingMode.HALF_DOWN) + " HP");
		}
		else
		{
			act.razBarre();
			stats.nbMonstresTues += 1;

			BigDecimal tmp = new BigDecimal(monstre.getGold());
			
			tmp = tmp.multiply(BigDecimal.valueOf((float)buff.goldDrop / 100l)).add(tmp);
			tmp = tmp.multiply(BigDecimal.valueOf((levelC.chance * 5)/ 100.0f)).add(tmp);
			tmp = tmp.multiply(BigDecimal.valueOf((float)prestige.goldDrop / 100l)).add(tmp);
			if(spell.get(2).active)
			{ tmp = tmp.multiply(BigDecimal.valueOf(spell.get(2).affect)); }

			score = score.add(tmp.toBigInteger());
			stats.argentCollect = stats.argentCollect.add(tmp.toBigInteger());

			act.setArgent(score);
			// calculateTemps must run before upGradeLevel, since generateMonstre resets the spawn
			// time.
			calculateTemps();
			act.dieMonstre(subLevel);
			if(timerManager != null)
			{
				timerManager.cancel();
				timerManager = null;
			}
			upGradeLevel();
		}
	}

	/**
	 * Jumps to level pos at sublevel 1. The boss countdown stops first, otherwise its finish would
	 * replace the monster generated here. showFightBoss gets whether the chosen level is the
	 * highest reached; pos is unboxed for the comparison, so values are compared, and a null pos
	 * fails at the first assignment.
	 */
	public void changeLevel(Integer pos)
	{
		stopBossTimer();
		level = pos;
		subLevel = 1;
		act.showFight(level,maxLevel);
		generateMonstre();
		act.dieMonstre2(subLevel);
		act.razBarre();
		act.actLevel(level, subLevel, monstre.nom);
		act.setupCustomLists(niveauUnlock, level);
		calculateTemps();
		act.showFightBoss(pos == maxLevel);
	}

	/**
	 * Advances after a kill; the boss sublevel is 10 - prestige.nombreMonstre. Below maxLevel the
	 * sublevels loop from 1 up to one below the boss and restart, so no boss appears and the level
	 * stays. On the highest level the sublevel climbs to the boss, and killing the boss raises the
	 * level. With nombreMonstre 0: replaying, a kill on sublevel 9 returns to 1; on the top level,
	 * a kill on sublevel 10 moves to the next level, sublevel 1.
	 */
	private void upGradeLevel()
	{
		if(level < maxLevel)
		{
			if(subLevel == 10 - prestige.nombreMonstre - 1)
			{
				subLevel = 1;
			}
			else
			{
				subLevel += 1;
			}

			generateMonstre();
			act.actLevel(level, subLevel,monstre.nom);

		}
		else
		{

			if(subLevel == 10 - prestige.nombreMonstre)
			{
				level += 1;
				selected = level;
				maxLevel = Math.max(maxLevel, level);
				subLevel = 1;
				stats.nbLevelFInish += 1;

				// Only a level beyond the last unlocked one is appended, so replays add no
				// duplicates.
				if(niveauUnlock.get(niveauUnlock.size() - 1) < level)
				{
					niveauUnlock.add(level);

					act.setupCustomLists(niveauUnlock);

					stats.nbLevelMax = level;
				}
			}
			else
			{
				subLevel += 1;
			}

			generateMonstre();
			act.actLevel(level, subLevel,monstre.nom);

		}
	}
	
	/**
	 * Builds the next monster for the current level and sublevel: chest() draws the chest flag
	 * that getMonstre reads back, and the sublevel decides whether it is the boss. The name comes
	 * from generator.compose(getAleat(2, 4)), which passes 2 or 3 because getAleat excludes its
	 * upper bound. Afterwards the bar, percentBarre and background are refreshed, and a boss
	 * starts its countdown.
	 */
	private void generateMonstre()
	{
		if(generator == null)
		{ generator = new NameGenerator(); }
		
		// The spawn time feeds calculateTemps.
		temps = System.currentTimeMillis();
		
		monstre = new Monstre(level, R.drawable.fond2,chest(), subLevel == 10 - prestige.nombreMonstre,prestige,generator.compose(getAleat(2,4)));
		act.decrementProgressBar(monstre.getPercent(),Formatter.shortenedNumber(new BigDecimal(monstre.getVie()),RoundingMode.HALF_DOWN) + " HP");
		calculatePercent();
		
		act.actBackground();
		
		if((subLevel == 10 - prestige.nombreMonstre))
		{
			timerMonstre();
		}
	}

	/**
	 * Cancels any countdown and hides the boss display even when none was running.
	 */
	public void stopBossTimer()
	{
		if(timerManager != null)
		{
			timerManager.cancel();
			timerManager = null;
		}

		act.setBoss(false, 0l);
	}
	
	/**
	 * The countdown lasts 30 s plus prestige.tempsBoss seconds, ticking each second. With
	 * tempsBoss 0 it runs 30000 ms and the display starts at left = 29, shown as 29000 ms.
	 * CountDownTimer needs a thread with a Looper, and this method can be reached from the Timer
	 * thread through tapHeroes, so the timer is built on the UI thread.
	 */
	private void timerMonstre()
	{
		
		if(timerManager != null)
		{
			timerManager.cancel();
			timerManager = null;
		}
		
		
		long tmp = 30;
		tmp = tmp + prestige.tempsBoss;
		final long tm = tmp *  1000l;
		left = (int) (tmp - 1);
		
		act.setBoss(true, left * 1000);
		
		act.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				timerManager = new CountDownTimer(tm, 1000)
				{
					
					@Override
					public void onTick(long millisUntilFinished)
					{
						left--;
						act.setBoss(true, left * 1000);
					}
					
					@Override
					public void onFinish()
					{
						// When time runs out, the boss is replaced by a freshly generated monster
						// at the same sublevel, which is again a boss, and timerMonstre is called
						// for it.
						timerManager = null;
						act.setBoss(false, 0l);
						generateMonstre();
						timerMonstre();
					}
				}.start();
			}});
		
		
	}

	/**
	 * Chests always use the last image. Otherwise sublevel and level pick a position that walks
	 * through the other images in order and wraps: with 28 images the modulus is 27, so level 2,
	 * sublevel 3 and boss sublevel 10 give (2 + 10) % 27 = 12.
	 */
	public ImageMonstre getMonstre()
	{
		return monstre.getChest() ? imagesMonstres.get(imagesMonstres.size() - 1) : 
				imagesMonstres.get(((subLevel - 1) + ((level - 1) * (int)(10 - prestige.nombreMonstre))) % (imagesMonstres.size() - 1));
	}

	public ArrayList<Champions> getChampions()
	{
		return champions;
	}

	/**
	 * True when the gold covers the cost, equal amounts included.
	 */
	public boolean canBuy(BigInteger cout)
	{
		Log.v("cout achat", cout.toString());
		Log.v("cout score", score.toString());
		return score.compareTo(cout) >= 0;
	}
	/**
	 * Needs strictly more points than the cost: 5 points cannot buy an item costing 5.
	 */
	public boolean canBuyPrestige(BigInteger cout)
	{
		return pointPrestiges.subtract(cout).compareTo(BigInteger.ZERO) > 0;
	}
	
	/**
	 * Takes the weapon's cost from the gold without checking it; canBuy is the separate check. The
	 * cost is read before tmp.achat() runs, and the damage figures are rebuilt afterwards so the
	 * new weapon counts. The gold display is posted to the UI thread.
	 */
	public void achat(final Arme tmp)
	{
		Log.v("cout arme",tmp.getCout().toString());

		score = score.subtract(tmp.getCout());
		act.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				act.setArgent(score);
			}
		});

		tmp.achat();
		
		calculateDpsChampions();
		calculateDpsHero();

	}
	/**
	 * Same flow for a champion: c.cost is taken before c.upgrade(this) runs, and both damage
	 * figures are rebuilt afterwards.
	 */
	public void achatChampion(final Champions c)
	{
		score = score.subtract(c.cost);
		act.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				act.setArgent(score);
			}
		});
		c.upgrade(this);
		
		calculateDpsChampions();
		calculateDpsHero();
		Log.v("dps",degatsChampions.toString());
	}

	public ArrayList<Item_prestige> getItems_prestige()
	{
		return items_prestige;
	}
	
	public BigInteger getPointPrestige() 
	{
		BigDecimal tmp = BigDecimal.ZERO;
		
		for(int i =0; i< champions.size();i++)
		{
			tmp = tmp.add(BigDecimal.valueOf(champions.get(i).niveau));
		}

		// The quotient keeps the dividend's scale and rounds down, so with whole champion levels a
		// total of 620 gives 2, not 2.48.
		tmp = tmp.divide(BigDecimal.valueOf(250), RoundingMode.DOWN);

		// Levels up to 35 add nothing. The quotient below keeps the dividend's scale of 0,
		// so this term moves in whole steps. Level 105 gives 70/35 = 2, squared to 4; level 52 gives
		// 0.49, rounded to 0.
		BigDecimal levelPoints = BigDecimal.ZERO.max(BigDecimal.valueOf(level - 35));
		levelPoints = levelPoints.divide(BigDecimal.valueOf(35), RoundingMode.HALF_DOWN);
		levelPoints = levelPoints.pow(2, new MathContext(3,RoundingMode.HALF_DOWN));

		// Both parts are summed and truncated: champion levels totalling 620 and level 105 give 2
		// + 4 = 6 points.
		return tmp.add(levelPoints).toBigInteger();
	}

	
	/**
	 * Rolls getAleat(1, 100), which yields 1 to 99, so nbCc 70 hits on 70 of 99 values. Spell 3,
	 * while active, adds its affect truncated to int: nbCc 10 with affect 15.5 rolls against 25.
	 */
	public Boolean cc() 
	{
		Boolean b;

		if(!spell.get(3).active){
			b =  (getAleat(1, 100) <= nbCc);
		}
		else
		{

			int tmp = (int)(nbCc + spell.get(3).affect);
			b =  (getAleat(1, 100) <= tmp);
		}

		return b;

	}

	/**
	 * Same roll as cc against nbCoffre, with no spell bonus.
	 */
	public Boolean chest() 
	{
		return (getAleat(1, 100) <= nbCoffre);
	}

	/**
	 * Returns min up to max - 1 inclusive; max must exceed min, since Random.nextInt throws on a
	 * bound of zero or less. Each call makes a new Random.
	 */
	public int getAleat(int min, int max) {
        
        Random r = new Random();
 
        return min + r.nextInt(max-min);
	}

	/**
	 * Spell 4, while active, multiplies the base first. A critical hit is ten times the damage and
	 * then gains prestige.degatsCC percent; on the boss sublevel buff.degatsBoss and
	 * prestige.degatsBoss percent compound in, ahead of the critical bonus when both apply.
	 * Example: 100 damage, critical, not boss, degatsCC 50 gives 1000, then 1500. A null cc fails
	 * when unboxed.
	 */
	public BigInteger degats(Boolean cc) {

		BigDecimal damage = new BigDecimal(degats);

		if(spell.get(4).active){
			damage = damage.multiply(BigDecimal.valueOf(spell.get(4).affect));}

		BigInteger integer;

		if(!cc){
			if(subLevel != 10 - prestige.nombreMonstre){
				integer =  damage.toBigInteger();

			}else{
				damage = damage.multiply(BigDecimal.valueOf(buff.degatsBoss /100.0f)) .add(damage);
				integer =  damage.multiply(BigDecimal.valueOf(prestige.degatsBoss /100.0f)) .add(damage).toBigInteger();
			}
		}else{
			if(subLevel != 10 - prestige.nombreMonstre){
				damage =damage.multiply(BigDecimal.TEN);
				integer =  damage.multiply(BigDecimal.valueOf(prestige.degatsCC /100.0f)) .add(damage).toBigInteger();
			}else{
				damage =damage.multiply(BigDecimal.TEN);
				damage = damage.multiply(BigDecimal.valueOf(buff.degatsBoss /100.0f)) .add(damage);
				damage = damage.multiply(BigDecimal.valueOf(prestige.degatsBoss /100.0f)) .add(damage);
				integer =  damage.multiply(BigDecimal.valueOf(prestige.degatsCC /100.0f)) .add(damage).toBigInteger();
			}
		}

		return integer; 		


	}

	/**
	 * Launches spell id through its lancer method; canSendSpell is the readiness check.
	 */
	public void reloadTimerSort(int id) {

		
		spell.get(id).lancer(this);

	}

	/**
	 * Ready only when its remaining time has run out and it is not already active.
	 */
	public boolean canSendSpell(int id) {
		return (spell.get(id).getLeft() <= 0 && !spell.get(id).active );
	}
	
	//*****************CHARACTERISTIC
	public int xp()
	{
		// Gain is the level plus prestige.XpGain percent of it, truncated: level 40 with XpGain 25
		// gives 40 + 10 = 50.
		return levelC.addXp(level + (int)((prestige.XpGain / 100f) * level), act); 
	}

	public long getLevelPerso(){
		return levelC.currentLevel;
	}
	public long getPointPerso()
	{
		return levelC.nbPoints;
	}

	/**
	 * Spends one character point when any is left and reports whether it did; the stat itself is
	 * not changed here.
	 */
	public boolean decrement()
	{
		boolean paid = false;

		if(levelC.nbPoints > 0)
		{
			levelC.nbPoints -= 1;
			paid = true;
		}

		return paid;
	}
	/**
	 * Needs 15 points. It reports true whenever 15 are available, but deducts them only while agi
	 * is below 30; the stat is not changed here.
	 */
	public boolean decrementAgi()
	{
		boolean paid = false;

		if(levelC.nbPoints -15 >= 0)
		{
			paid = true;
			
			if(!(levelC.agi>=30)){
				levelC.nbPoints -=15;
			}
		
		}

		return paid;

	}

	
	public Level getLevelC() {
		return levelC;
	}
	
	public Buff getBuff() {
		return buff;
	}
	
	/**
	 * Estimates gold earned over l milliseconds by champion damage alone and adds it to the score.
	 * Seconds are l / 1000, truncated. Time per kill is the current monster's max HP over champion
	 * damage plus 0.5, which keeps the divisor above zero. Kills times the monster's gold, with
	 * goldDrop, chance and GainHorsLigne compounded, is divided by 20. Example: 3600 s, 1000 HP,
	 * damage 100: 1000 / 100.5 = 9.95 s, 3600 / 9.95 = 362 kills, at 10 gold 3620, with no bonuses
	 * 181.
	 */
	public BigInteger getGainOff(long l)
	{
		BigDecimal deci = new BigDecimal(l/1000l);
		BigDecimal tmp = new BigDecimal(monstre.getVieMax());
		BigDecimal dps = new BigDecimal(degatsChampions).add(BigDecimal.valueOf(0.5));
		tmp = tmp.divide(dps, new MathContext(3,RoundingMode.HALF_DOWN));
		deci = deci.divide(tmp,new MathContext(3,RoundingMode.HALF_DOWN));
		deci = deci.multiply(new BigDecimal(monstre.getGold()));
		
		deci = deci.multiply(BigDecimal.valueOf((float)buff.goldDrop / 100l)).add(deci);
		deci = deci.multiply(BigDecimal.valueOf((levelC.chance * 5)/ 100.0f)).add(deci);
		deci = deci.multiply(BigDecimal.valueOf((float)prestige.GainHorsLigne / 100l)).add(deci);
		
		// The result keeps deci's scale.
		deci = deci.divide(BigDecimal.valueOf(20), RoundingMode.HALF_DOWN);
		
		
		score = score.add(deci.toBigInteger());
		
		act.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				act.setArgent(score);
			}
		});
		
		return  deci.toBigInteger();
	}
	
	/**
	 * Snapshots the current fields into a GameSaver and hands it to Saver; called from the save
	 * timer thread and at the end of prestige().
	 */
	public void save()
	{
		Saver save = Saver.getInstance(act);
		GameSaver saver = new GameSaver(levelC, score,  degats, champions, armes, percentBarre, level, monstre,subLevel,  maxLevel,niveauUnlock, degatsChampions,items_prestige,pointPrestiges, nbCoffre, nbCc,prestige,stats,buff);
		
		save.save(saver);
	}

	public String getName()
	{
		return monstre.nom;
	}

	/**
	 * Three minutes of offline gain; getGainOff already adds it to the score.
	 */
	public BigInteger getGainBonus()
	{
		return getGainOff(180000);
	}

	/**
	 * Adds to the score rather than replacing it, and does not refresh the display.
	 */
	public void setScore(BigInteger gainBonus)
	{
		score = score.add(gainBonus);
		
	}

	/**
	 * Timer tick, run on the Timer thread every 1700 ms; it does nothing while act.canTap() is
	 * false. Spell 1, while active, multiplies champion damage. Positive damage is shown on the
	 * panel and then applied; a kill follows the same steps as in tap, and the bar reset and gold
	 * display are posted to the UI thread.
	 */
	public synchronized void tapHeroes()
	{
		if(act.canTap()){{
			
			//degat hero
			BigDecimal damage = new  BigDecimal(degatsChampions);
			if(spell.get(1).active)
			{damage = damage.multiply(BigDecimal.valueOf(spell.get(1).affect));}

			
			if(damage.toBigInteger().compareTo(BigInteger.ZERO)>0) act.getPanel().terrain.tap(damage.toBigInteger(),false);

			if(monstre.decrementDie(damage.toBigInteger()))
			{
				act.decrementProgressBar(monstre.getPercent(),Formatter.shortenedNumber(new BigDecimal(monstre.getVie()),RoundingMode.HALF_DOWN) + " HP");
			} else
			{
				
				BigDecimal tmp = new BigDecimal(monstre.getGold());
				// Gold bonuses compound: 200 gold with goldDrop 50 and chance 2 gives 300, then 330, and
				// spell 2 then multiplies the total. tap() uses the same formula.
				tmp = tmp.multiply(BigDecimal.valueOf((float)buff.goldDrop / 100l)).add(tmp);
				tmp = tmp.multiply(BigDecimal.valueOf((levelC.chance * 5)/ 100.0f)).add(tmp);
				tmp = tmp.multiply(BigDecimal.valueOf((float)prestige.goldDrop / 100l)).add(tmp);
				if(spell.get(2).active)
				{ tmp = tmp.multiply(BigDecimal.valueOf(spell.get(2).affect)); }

				score = score.add(tmp.toBigInteger());
				stats.argentCollect = stats.argentCollect.add(tmp.toBigInteger());
				calculateTemps();
				act.dieMonstre(subLevel);
				stats.nbMonstresTues += 1;
				if(timerManager != null)
				{
					timerManager.cancel();
					timerManager = null;
				}
				upGradeLevel();
				act.runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						act.razBarre();
						act.setArgent(score);
					}
				});

			}
		  }
		}
		
	}

	/**
	 * Converts the run into prestige points, levels up the prestige buff, then rebuilds a fresh
	 * run as the constructor does: gold, buffs, champions, monsters, spells, character level,
	 * weapons, levels and backgrounds. Prestige items, prestige points and stats carry over, and
	 * both timers keep running. The boss countdown stops before the first monster is generated,
	 * and save() persists the reset at once.
	 */
	public void prestige()
	{
		// Points are computed from the champions and level before both are reset.
		pointPrestiges = pointPrestiges.add(getPointPrestige());
		prestige.niveauLevelUp();
		
		score = BigInteger.ZERO;
		degats = BigInteger.ZERO;
		degatsChampions = BigInteger.ZERO;

		percent = 0;

		buff = new Buff();
		
		champions = new ArrayList<Champions>();
		
		initChampions();
		initMonstres();
		// Spells are rebuilt with the current prestige object, on which niveauLevelUp was just
		// called.
		initSpell();
		levelC = new Level();
		
		level = 1;
		subLevel = 1;

		nbCoffre = 1;
		nbCc = 1;
		stopBossTimer();
		initArme();
		
		calculateDpsChampions();
		calculateDpsHero();
		generateMonstre();
		act.setArgent(score);

		maxLevel = level;

		act.actLevel(level, subLevel,monstre.nom);

		
		niveauUnlock = new ArrayList<Integer>();
		
		
		niveauUnlock.add(level);

		act.setupCustomLists(niveauUnlock);
		
		initFond();

		Saver.getInstance(act).getGame();

		act.decrementProgressBar(monstre.getPercent(),Formatter.shortenedNumber(new BigDecimal(monstre.getVie()),RoundingMode.HALF_DOWN) + " HP");
		act.setArgent(score);
		act.razBarre();
		save();
		
		
	}
	/**
	 * Kill speed: time since spawn in units of 4 s, with the value 15 divided by that and never
	 * below 15. A kill after 1000 ms gives 15 / 0.25 = 60; any kill after 4 s or more gives 15. At
	 * 0 ms the quotient is infinite and the int cast yields Integer.MAX_VALUE.
	 */
	private void calculateTemps()
	{
		long tmp = System.currentTimeMillis() - temps;

		float tm = tmp / 4000f;

		value_temps = (int)Math.max(15f, 15f / tm);

	}

	public int getImageTranspa()
	{
		return value_temps;
	}

	public BigInteger getScore()
	{
		return score;
	}

}
