/*
 * Tracks the character's level and xp with BigInteger totals. addXp adds to the lifetime total and
 * to progress within the level. levelUp resets progress, recomputes the requirement and grants a
 * point.
 */
package fr.telsazo.pixelrpgclicker;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

public class Level {
	public long currentLevel;
	public BigInteger xpNextLevel;
	public BigInteger xpCurrent;
	public BigInteger xpFull;
	public long nbPoints;
	public int coutBase=10;
	public int force;
	public int agi;
	public int chance;
	public Level(){
		this.currentLevel = 1;
		this.xpCurrent = BigInteger.ZERO;
		this.xpFull = BigInteger.ZERO;
		this.xpNextLevel = this.getXpNextLevel();
		this.nbPoints=0;
	}
	
	/**
	 * coutBase times 1.09 to the power of level minus one, truncated: level 1 needs 10, level 3
	 * needs 11 (from 11.881), and level 11 needs 23.
	 */
	public BigInteger getXpNextLevel() {
		BigDecimal	tmp = BigDecimal.valueOf(coutBase);
		BigDecimal	tmp2 = BigDecimal.valueOf(1.09).pow((int) (this.currentLevel-1));
		return tmp.multiply(tmp2).toBigInteger();
	}
	
	public int getPercent() {
		BigDecimal tmp1;
		tmp1=new BigDecimal(this.xpCurrent);
		// The ratio is rounded to three significant digits before scaling, so 5 of 11 gives 0.455,
		// then 45.5, and 45 is returned.
		tmp1=tmp1.divide(new BigDecimal(this.xpNextLevel),new MathContext(3, RoundingMode.HALF_UP));
		tmp1=tmp1.multiply(BigDecimal.valueOf(100));
		return (int) tmp1.floatValue();
	}
	
	public int addXp(long xp, MainActivity act) {
		BigInteger tmp2=BigInteger.valueOf(xp);
		this.xpFull = this.xpFull.add(tmp2);
		// Levels up only when the sum strictly exceeds the requirement, and at most once per call.
		// A sum exactly equal to it stays at this level and shows 100. The leftover is added after
		// levelUp zeroes xpCurrent, and it can itself exceed the new requirement.
		if (this.xpCurrent.add(BigInteger.valueOf(xp)).subtract(this.xpNextLevel).compareTo(BigInteger.ZERO) > 0) {
			// carry the xp left over after reaching the next level
			BigInteger tmp= this.xpNextLevel.subtract(this.xpCurrent);
			tmp2=tmp2.subtract(tmp);
			this.levelUp(act);
			this.xpCurrent=this.xpCurrent.add(tmp2);
		}
		else{
			this.xpCurrent=this.xpCurrent.add(tmp2);
		}
		return this.getPercent();
	}
	
	private void levelUp(MainActivity act) {
		this.currentLevel++;
		this.xpCurrent = BigInteger.ZERO;
		this.xpNextLevel= this.getXpNextLevel();
		this.nbPoints++;
		// These levels match the spell slot thresholds in Lancer_sort. loadLevel_up runs on every
		// level up.
		if(this.currentLevel==10 || this.currentLevel==25 || this.currentLevel==200|| this.currentLevel==500|| this.currentLevel==700){
			act.showReward();          	       
		}
		act.loadLevel_up();
	}

}
