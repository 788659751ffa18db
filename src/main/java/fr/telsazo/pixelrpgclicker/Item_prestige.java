/*
 * Prestige upgrade with a level, an optional cap, an image, a description, a coefficient and a
 * base cost. canBuy tests the cap, achat raises the level by one, and reloadImage sets the
 * drawable from the id.
 */
package fr.telsazo.pixelrpgclicker;

import java.math.BigInteger;

public class Item_prestige {

    public int image;
    public String description;
    public int niveau;
    public float coeff;
    public long coutBase;
    /**
     * A value of −1 means no cap; otherwise niveau may reach levelMax, e.g. with levelMax 5,
     * canBuy is true at niveau 4 and false at 5.
     */
    private int levelMax;
    private int id;

    public Item_prestige(int id, int image, String description, float coeff, long coutBase, int levelMax) {
        this.image = image;
        this.description = description;
        this.niveau = 0;
        this.coeff = coeff;
        this.coutBase = coutBase;
        this.levelMax = levelMax;
        this.id = id;
    }

    public BigInteger getCout() {
        return BigInteger.ONE;
    }

    public boolean canBuy() {
        return(levelMax == -1 || niveau + 1 <= levelMax);
    }

    /**
     * This does not check canBuy, so callers must check it first.
     */
    public void achat() {
        niveau++;
    }

    /**
     * Covers ids 0 to 17; any other id leaves image as it was.
     */
    public void reloadImage(){
        if(id == 0){
            image = R.drawable.icon_87;
        } else if(id == 1){
            image = R.drawable.icon_75;
        } else if(id == 2){
            image = R.drawable.icon_76;
        } else if(id == 3){
            image = R.drawable.icon_77;
        } else if(id == 4){
            image = R.drawable.icon_84;
        } else if(id == 5){
            image = R.drawable.icon_85;
        } else if(id == 6){
            image = R.drawable.icon_86;
        } else if(id == 7){
            image = R.drawable.icon_83;
        } else if(id == 8){
            image = R.drawable.icon_89;
        }else if(id == 9){
            image = R.drawable.icon_78;
        }else if(id == 10){
            image = R.drawable.icon_79;
        }else if(id == 11){
            image = R.drawable.icon_80;
        }else if(id == 12){
            image = R.drawable.icon_74;
        }else if(id == 13){
            image = R.drawable.icon_78;
        }else if(id == 14){
            image = R.drawable.icon_73;
        }else if(id == 15){
            image = R.drawable.icon_81;
        }else if(id == 16){
            image = R.drawable.icon_82;
        }else if(id == 17){
            image = R.drawable.icon_90;
        }
    }
}
