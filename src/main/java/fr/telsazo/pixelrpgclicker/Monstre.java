/*
 * Builds one monster whose hit points grow with its level and whose gold is derived from those hit
 * points. Damage lowers pdv while pdvMax stays fixed for the percent display. The constructor
 * order matters: boss must be set before calculateHp, and pdvMax before calculateGold.
 */
package fr.telsazo.pixelrpgclicker;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

public class Monstre {
	private int level;
	private BigInteger pdv;
	private BigInteger pdvMax;
	private BigInteger gold;
	private int img;
	private Boolean chest;
	private Boolean boss;
	public String nom;

	public Monstre(int level,int img,boolean chest,boolean boss,Prestige_buff buff,String compose) {
		this.level = level;
		this.boss = boss;
		this.chest = chest;
		if (boss == true) {
			this.chest = false;
		}
		this.pdv = calculateHp(buff);
		this.pdvMax=this.pdv;
		this.img=img;
		this.gold = calculateGold();
		this.nom=compose;
	}

	/**
	 * Max hit points are divided by 15 times 1.025 to the power of the levels above 75, with that
	 * factor capped at 3 (from level 120), then rounded half up. A chest multiplies the result by
	 * 5. At level 2, 26 / 15 gives 2, or 10 with a chest.
	 */
	private BigInteger calculateGold() {
		BigDecimal tmp2;
		int n1 = Math.max(0, this.level - 75);
		BigDecimal tmp3 = BigDecimal.valueOf(3).min(BigDecimal.valueOf(1.025).pow(n1));
		BigDecimal tmp4 = BigDecimal.valueOf(15).multiply(tmp3);
		tmp2 = new BigDecimal(this.pdvMax);
		tmp2=tmp2.divide(tmp4,0,RoundingMode.HALF_UP);
		tmp2=tmp2.setScale(0, BigDecimal.ROUND_UP);
		if (this.chest == true) {
			tmp2 = tmp2.multiply(BigDecimal.valueOf(5));
		}
		return tmp2.toBigInteger();
	}

	/**
	 * 10 times (1.6^(level-1) rounded up to three significant digits, plus level-1), with the
	 * level capped at 140, then times 1.15 for each level beyond 140. Level 1 gives 10, level 2
	 * gives 26, and level 3 gives 45 (from 45.6).
	 */
	private BigInteger calculateHp(Prestige_buff buff) {

		int exponent = Math.min(this.level, 140) - 1;
		BigDecimal tmp2 = BigDecimal.valueOf(1.6).pow(exponent,new MathContext(3, RoundingMode.UP));
		tmp2 = tmp2.add(BigDecimal.valueOf(exponent));
		tmp2 = tmp2.multiply(BigDecimal.TEN);
		int tmp1 = Math.max(this.level - 140, 0);
		BigDecimal growth = BigDecimal.valueOf(1.15).pow(tmp1);
		// MathContext precision 0 means unlimited, so round keeps the value and toBigInteger drops
		// the fraction.
		BigInteger hp = tmp2.multiply(growth).round(new MathContext(0, RoundingMode.UP)).toBigInteger();
		// A boss gets ten times the hit points, less pdvBoss percent: at level 2 with pdvBoss 50,
		// 260 becomes 130.
		if (this.boss == true) {
			hp = hp.multiply(BigInteger.TEN);
			BigDecimal tmp=new BigDecimal(hp);
			hp=hp.subtract(tmp.multiply(BigDecimal.valueOf(buff.pdvBoss/100.0f)).toBigInteger());
		}

		return hp;
	}

	public void degats(BigInteger tmp) {
		this.pdv = this.pdv.subtract(tmp);
	}

	public BigInteger getVie() {
		return this.pdv;
	}

	public BigInteger getGold() {
		return this.gold;
	}

	/**
	 * Returns true while hit points remain after this hit.
	 */
	public boolean decrementDie(BigInteger degats) {
		this.pdv = this.pdv.subtract(degats);
		return this.pdv.compareTo(BigInteger.ZERO) > 0;
	}

	/**
	 * Truncated integer percent: 13 of 26 gives 50.
	 */
	public int getPercent() {
		return this.pdv.multiply(BigInteger.valueOf(100)).divide(this.pdvMax).intValue();

	}

	public Boolean getChest() {
		return this.chest;
	}

	public BigInteger getVieMax() {
		return this.pdvMax;
	}

}
