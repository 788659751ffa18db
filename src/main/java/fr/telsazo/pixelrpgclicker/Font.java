/*
 * Supplies three typefaces loaded from asset files. getInstance creates a single shared Font on
 * its first call, using the Context it is given, and returns that same instance afterwards. The
 * public constructor can still build separate instances.
 */
package fr.telsazo.pixelrpgclicker;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Fournit les différentes polices de caractères
 */
public class Font {

    public static Font font = null;
    public static Font getInstance(Context c){
        if(font == null) font = new Font(c);
        return font;
    }

    private final Context context;

    public final Typeface fontTitre;
    public final Typeface fontTexte;
    public final Typeface fontBoss;

    public Font(Context c){
        super();
        this.context = c;
        this.fontTitre = Typeface.createFromAsset(c.getAssets(), "erlan.otf");
        this.fontTexte = Typeface.createFromAsset(c.getAssets(), "caviar.ttf");
        this.fontBoss = Typeface.createFromAsset(c.getAssets(), "abs.ttf");
    }

}
