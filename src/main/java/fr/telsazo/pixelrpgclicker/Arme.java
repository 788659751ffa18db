/*
 * Models one weapon: its cost grows with its upgrade level, and its base damage is fixed at
 * construction from its id and base cost. The constructor stores the base cost and computes degats
 * once. achat raises the upgrade level, and getCout, getDegatsAttaque and getDegatsBoutique all
 * derive their results from that level. reloadImage sets the drawable resource from the id.
 */
package fr.telsazo.pixelrpgclicker;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class Arme {
    public int id;
    public BigInteger coutBase;
    /**
     * This class sets cout only in the constructor, to the base cost; getCout recomputes the
     * current price from coutBase instead of reading this field.
     */
    public BigInteger cout;

    /**
     * Starts at 0 and is raised by one in each achat call; it is the exponent in getCout and the
     * multiplier in getDegatsAttaque.
     */
    public int niveauUPgrade;
    public int niveauAc;
    public int image;

    public BigInteger degats;

    public Arme(int id,BigInteger cout, int niveauAc, int image) {
        this.id = id;
        this.coutBase = cout;
        this.cout = cout;

        niveauUPgrade = 0;
        this.niveauAc = niveauAc;
        this.image = image;

        // Computed once here from id and coutBase alone, so later upgrades never change degats;
        // only the derived attack and shop values grow.
        degats = getDegats();
    }

    public BigInteger getCout() {
        // Price is coutBase × 1.25^level, truncated toward zero; e.g. coutBase 100 at level 2
        // gives 100 × 1.5625 = 156.25, returned as 156.
        return new BigDecimal(coutBase).multiply(BigDecimal.valueOf(1.25).pow(niveauUPgrade)).toBigInteger();
    }

    private BigInteger getDegats() {
        // Decay factor 1 − 0.0195 × min(14, id+1), raised to the power id; e.g. id 2 gives 1 −
        // 0.0585 = 0.9415, squared ≈ 0.8864, while from id 13 on the factor stays at 1 − 0.273 =
        // 0.727.
        BigDecimal b = BigDecimal.valueOf(0.0195).multiply(BigDecimal.valueOf(14L).min(BigDecimal.valueOf(id+1)));
        b = BigDecimal.ONE.subtract(b);
        b = b.pow(id);
        // Integer division truncates first, so a base cost below 5 yields zero damage; e.g.
        // coutBase 1000 gives 200 × 0.8864 ≈ 177 for id 2.
        BigDecimal damage = new BigDecimal(coutBase.divide(BigInteger.valueOf(5L))).multiply(b);

        if(id < 34) {
            return damage.toBigInteger();
        } else {
            // Extra factor 5 × 10^(50 − 2·id), computed with two significant digits; id 34 gives 5
            // × 10^-18, and each later id shrinks it a hundredfold.
            BigDecimal scale = BigDecimal.TEN.pow(-2*id+50, new MathContext(2)).multiply(BigDecimal.valueOf(5L));
            return damage.multiply(scale).toBigInteger();
        }
    }

    public BigInteger getDegatsAttaque(){
        // Multiplies by the upgrade level, so the result is zero before the first achat. From
        // level 25 on, it is also multiplied by 4 × (level / 25); e.g. level 50 gives steps 2 and
        // a further ×8, while level 24 gets no extra factor.
        BigInteger a = degats.multiply(BigInteger.valueOf(niveauUPgrade));
        int steps = niveauUPgrade/25;
        if(steps > 0){
            a = a.multiply(BigInteger.valueOf(steps*4));
        }
        return a;
    }
    public BigInteger getDegatsBoutique(){
        // Same step multiplier as getDegatsAttaque, but without the multiplication by level, so
        // this stays nonzero at level 0.
        BigInteger a = degats;
        int steps = niveauUPgrade/25;
        if(steps > 0){
            a = a.multiply(BigInteger.valueOf(steps*4));
        }
        return a;
    }

    public void achat(){
        this.niveauUPgrade += 1;
    }

    /**
     * Covers ids 0 to 41; any other id leaves image as it was.
     */
    public void reloadImage(){
        if(id == 0){
            image = R.drawable.icon_62;
        } else if(id == 1){
            image = R.drawable.icon_63;
        } else if(id == 2){
            image = R.drawable.icon_64;
        } else if(id == 3){
            image = R.drawable.icon_65;
        } else if(id == 4){
            image = R.drawable.icon_49;
        } else if(id == 5){
            image = R.drawable.icon_50;
        } else if(id == 6){
            image = R.drawable.icon_51;
        } else if(id == 7){
            image = R.drawable.icon_47;
        } else if(id == 8){
            image = R.drawable.icon_48;
        } else if(id == 9){
            image = R.drawable.icon_31;
        } else if(id == 10){
            image = R.drawable.icon_42;
        } else if(id == 11){
            image = R.drawable.icon_66;
        } else if(id == 12){
            image = R.drawable.icon_67;
        } else if(id == 13){
            image = R.drawable.icon_35;
        } else if(id == 14){
            image = R.drawable.icon_37;
        } else if(id == 15){
            image = R.drawable.icon_69;
        } else if(id == 16){
            image = R.drawable.icon_52;
        } else if(id == 17){
            image = R.drawable.icon_53;
        } else if(id == 18){
            image = R.drawable.icon_68;
        } else if(id == 19){
            image = R.drawable.icon_38;
        } else if(id == 20){
            image = R.drawable.icon_58;
        } else if(id == 21){
            image = R.drawable.icon_61;
        } else if(id == 22){
            image = R.drawable.icon_41;
        } else if(id == 23){
            image = R.drawable.icon_45;
        } else if(id == 24){
            image = R.drawable.icon_54;
        } else if(id == 25){
            image = R.drawable.icon_59;
        } else if(id == 26){
            image = R.drawable.icon_70;
        } else if(id == 27){
            image = R.drawable.icon_36;
        } else if(id == 28){
            image = R.drawable.icon_40;
        } else if(id == 29){
            image = R.drawable.icon_71;
        } else if(id == 30){
            image = R.drawable.icon_39;
        } else if(id == 31){
            image = R.drawable.icon_43;
        } else if(id == 32){
            image = R.drawable.icon_44;
        } else if(id == 33){
            image = R.drawable.icon_55;
        } else if(id == 34){
            image = R.drawable.icon_56;
        } else if(id == 35){
            image = R.drawable.icon_57;
        } else if(id == 36){
            image = R.drawable.icon_60;
        } else if(id == 37){
            image = R.drawable.icon_46;
        } else if(id == 38){
            image = R.drawable.icon_72;
        } else if(id == 39){
            image = R.drawable.icon_32;
        } else if(id == 40){
            image = R.drawable.icon_33;
        } else if(id == 41){
            image = R.drawable.icon_34;
        }
    }
}
