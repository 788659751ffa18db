/*
 * Draws the battle scene: a square background scaled to the screen, a monster sprite cut frame by
 * frame from a horizontal strip, and floating damage numbers. update advances the shared state and
 * draw renders it: label movement, hop offsets, the current frame and the fade alpha held in die.
 * die is 255 while the monster is alive. die() lowers it and starts a fade, during which taps are
 * refused. When the fade ends, update loads the next monster sprite. The constructor loads the
 * background before the sprite because the sprite's position depends on the background height.
 */
package fr.telsazo.pixelrpgclicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Random;

public class Terrain {

    /**
     * Height and width of one frame after scaling. The width is the strip width divided by the
     * frame count.
     */
    private int spriteHeight;
    private int spriteWidth;
    //Location of the sprite on the screen
    private Point p;
    //The Bitmap which will animate
    private Bitmap bitmap;
    //Will hold a rectangle which is the size of one of the frames
    private Rect sourceRect;
    //The time between frames
    private int framePeriod;

    //The current frame being displayed
    private int currentFrame;

    //How many frames are in the animation
    private int frameNr;

    /**
     * Time at which the current frame started showing.
     */
    private long frameTicker;

    /**
     * Scaled background bitmap, drawn at fond2Point so that it is centred horizontally.
     */
    private Bitmap bp2;

    private Point fond2Point;

    private Paint paint = new Paint();
    private Paint paint2 = new Paint();

    // Positions
    private int hopStep = 0;
    private int hopCount = 0;

    // Boolean loaded
    private Boolean load = false;

    // Activity
    private MainActivity activity;

    // Die
    private int die = 255;
    /**
     * Time of the last fade step. The initial value is far in the past, so the first fade step
     * happens on the very next update.
     */
    private long last = 10000000L;

    // Size
    private int wi;
    private int he;
    /**
     * Half the screen height, handed to every damage label.
     */
    private int taillH;

    // Game
    private Game game;

    // Image actuelle du fond
    private int imageFond;

    // Liste des degats affiché
    private ArrayList<PointDegats> pointDegatses;

    // Animation
    private Boolean animate;
    private int mode;

    public Terrain(MainActivity context, int width, int height, Game game) {

        // Activity
        activity = context;
        this.wi = width;
        this.he = height;
        this.taillH = he / 2;
        this.game = game;

        ImageMonstre mp = context.getImageMonstre();
        this.imageFond = this.game.getImage().image;

        // The background must be loaded first, because loadSprite reads its height to place
        // the monster.
        this.loadBackground(this.imageFond);
        this.loadSprite(mp.image, mp.nbImage, mp.fps, this.game.getImage().position);

        // paint draws the background, the sprite and normal damage text. paint2 draws critical
        // hits in larger red text.
        paint.setAntiAlias(false);
        paint.setDither(true);
        paint.setFilterBitmap(false);
        paint.setTextSize(50f);
        paint.setColor(Color.parseColor("#E3E3E3"));

        paint2.setTextSize(90f);
        paint2.setColor(Color.parseColor("#CE4141"));

        this.animate = false;
        this.mode = 0;
        this.pointDegatses = new ArrayList<PointDegats>();
    }

    public void update(float delta) {

        // On utilise le delta
        for (int i = 0; i < this.pointDegatses.size(); i++) {

            PointDegats pp = this.pointDegatses.get(i);

            if (pp != null) {

                pp.update(delta);
                if (pp.point.y < -60) {
                    // The decrement keeps the index on the element that slid into the removed
                    // slot, so no label is skipped. Labels are dropped once they rise above y =
                    // -60.
                    this.pointDegatses.remove(i--);
                }
            }
        }

        // While fading, the sprite frame is not advanced and no hop moves, so the monster freezes
        // as it fades.
        if (die != 255) {

            // On teste si le monstre est en train de mourir
            if (System.currentTimeMillis() - last >= 50) {
                // Every 50 ms die drops by the game's fade step. For example, with a step of 25
                // from 254 it goes 229, 204 and so on, and it falls to or below 0 on the eleventh
                // step, about 550 ms.
                this.die = die - this.activity.getGame().getImageTranspa();
                last = System.currentTimeMillis();

                // Si on est arrivé à 0
                if (die <= 0) {

                    // Restores full opacity and loads the next monster's sprite, which also resets
                    // the frame and position.
                    this.die = 255;
                    this.paint.setAlpha(255);

                    // Reset
                    ImageMonstre mp = this.activity.getImageMonstre();
                    this.loadSprite(mp.image, mp.nbImage, mp.fps, this.game.getImage().position);
                }
            }

        } else {

            // Effectue les animations
            if (animate) {

                // A hop lasts 10 updates. Steps 0 to 4 move the sprite 1 px up and 3 px sideways
                // each. Steps 5 to 9 move it back the same way, so it ends where it started.
                if (this.hopStep < 5 && animate) {
                    this.hopStep = hopStep + 1;

                    // On se déplace
                    if (this.hopCount < 25) {
                        p.x = p.x - 3;
                        p.y = p.y - 1;
                    } else {
                        p.x = p.x + 3;
                        p.y = p.y - 1;
                    }
                } else if (animate) {

                    // On se déplace
                    if (this.hopCount < 25) {
                        p.x = p.x + 3;
                        p.y = p.y + 1;
                    } else {
                        p.x = p.x - 3;
                        p.y = p.y + 1;
                    }

                    this.hopStep = hopStep + 1;
                    if (this.hopStep == 10) {
                        animate = false;
                        this.hopStep = 0;
                        // hopCount cycles from 0 to 50. Below 25 the hop leans left, otherwise it
                        // leans right.
                        this.hopCount = (this.hopCount + 1) % 51;
                    }
                }
            }

            // Advances one frame each time framePeriod has elapsed and wraps to 0 after the last
            // frame. For example, fps 8 gives 125 ms per frame.
            if (System.currentTimeMillis() > frameTicker + framePeriod) {
                frameTicker = System.currentTimeMillis();
                //Increment the frame
                currentFrame++;
                if (currentFrame >= frameNr) {
                    currentFrame = 0;
                }
            }
            //define the rectangle to cut out sprite
            sourceRect.left = currentFrame * spriteWidth;
            sourceRect.right = sourceRect.left + spriteWidth;
        }
    }

    public void draw(Canvas canvas) {

        // Alpha
        if (this.paint.getAlpha() != 255) {
            // Resets the alpha that the fade left on the shared paint, so the background and text
            // draw opaque.
            this.paint.setAlpha(255);
        }

        // Image de fond
        canvas.drawBitmap(bp2, fond2Point.x, fond2Point.y, paint);

        // On affiche les dégats
        for (int i = 0; i < this.pointDegatses.size(); i++) {
            PointDegats pp = this.pointDegatses.get(i);
            // A null entry clears every label and returns before the sprite is drawn for this
            // frame.
            if (pp == null) {
                pointDegatses.clear();
                this.pointDegatses = new ArrayList<PointDegats>();
                return;
            } else {
                if (!pp.cc) {
                    canvas.drawText(pp.string, pp.point.x, pp.point.y, paint);
                } else {
                    canvas.drawText(pp.string, pp.point.x, pp.point.y, paint2);
                }
            }
        }

        //where to draw the sprite
        Rect destRect = new Rect(p.x, p.y, p.x + spriteWidth, p.y + spriteHeight);

        // During a fade, the sprite is drawn with die as its alpha.
        if (this.die != 255) {
            this.paint.setAlpha(this.die);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
        } else {
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
        }
    }

    /**
     * load is false until the bitmap, frame data and position are all set.
     */
    public void loadSprite(int sprite, int frameCount, int fps, float positionDansImage) {

        this.load = false;

        // Assure 1/4 de l'écran de haut, au plus 350
        int nb = Math.min(350, this.he / 4);

        // Get the bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        bitmap = BitmapFactory.decodeResource(activity.getResources(), sprite, options);

        // The strip is scaled to height nb and its width is kept in proportion. For example, a
        // 1920 px tall screen gives 480, which is capped to 350.
        float elem = (float) nb / bitmap.getHeight();
        float scalingX = bitmap.getWidth() * elem;
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) scalingX, nb, false);

        this.currentFrame = 0;
        this.spriteWidth = bitmap.getWidth() / frameCount;
        this.spriteHeight = bitmap.getHeight();
        this.sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
        // fps must be nonzero, or the integer division throws.
        this.framePeriod = 1000 / fps;
        this.frameNr = frameCount;

        this.frameTicker = System.currentTimeMillis();

        //define the rectangle to cut out sprite
        sourceRect.left = currentFrame * spriteWidth;
        sourceRect.right = sourceRect.left + spriteWidth;

        // Position du monstre dans l'image de fond
        // Centres the sprite, shifted 15 px right, with its bottom at the positionDansImage
        // fraction of the background height.
        p = new Point((wi / 2) - (spriteWidth / 2) + 15, (int) (bp2.getHeight() * positionDansImage) - bitmap.getHeight());
        this.load = true;
    }

    /**
     * Starts a hop. A call during a hop in progress changes nothing and does not restart it.
     */
    public void animate() {
        if (!this.animate) {
            this.animate = true;
        }
    }

    public void loadBackground(int background) {

        // The background is a square side of the larger screen dimension. For example, 1080x1920
        // gives 1920x1920 with x = -420, so both sides are cropped evenly.
        int nb = Math.max(this.he, this.wi);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        bp2 = BitmapFactory.decodeResource(activity.getResources(), background, options);
        bp2 = Bitmap.createScaledBitmap(bp2, nb, nb, false);
        this.fond2Point = new Point((wi - bp2.getWidth())/2, 0);
    }

    /**
     * Adds a label with the shortened damage at a random x within the width and at half height.
     * Returns false and adds nothing while the monster is fading.
     */
    public boolean tap(BigInteger degats, Boolean cc) {

        if (die == 255) {
            this.pointDegatses.add(new PointDegats(getAleat(0, wi), he / 2, Formatter.shortenedNumber(new BigDecimal(degats), RoundingMode.HALF_DOWN), cc, this.taillH));
            return true;
        }
        return false;
    }

    public boolean canTap() {
        if (die == 255) {
            return true;
        }
        return false;
    }

    /**
     * Returns a value from min inclusive to max exclusive. max must exceed min, or nextInt throws.
     * A new Random is created on every call.
     */
    public int getAleat(int min, int max) {
        Random r = new Random();
        return min + r.nextInt(max - min);
    }

    /**
     * Reloads only when the game's image id differs from the one shown. Two backgrounds switch the
     * text to brown and pass 1 to changeColor, and all others restore light grey with 0.
     */
    public void actBackground() {

        if (this.game.getImage().image != this.imageFond) {

            this.imageFond = this.game.getImage().image;
            this.loadBackground(this.imageFond);

            if (this.imageFond == R.drawable.fond9 || this.imageFond == R.drawable.fond14) {
                this.paint.setColor(Color.parseColor("#564131"));
                this.activity.changeColor(1);
            } else {
                this.paint.setColor(Color.parseColor("#E3E3E3"));
                this.activity.changeColor(0);
            }
        }
    }

    /**
     * Loads the sprite immediately, without waiting for a fade.
     */
    public void imageMonstre(ImageMonstre imageMonstre) {
        this.loadSprite(imageMonstre.image, imageMonstre.nbImage, imageMonstre.fps, this.game.getImage().position);
    }

    public void die() {
        Log.v("dieeeeee", "dieeeeee");
        // Any value other than 255 starts the fade on the next update, so the alpha runs down from
        // 254.
        this.die = 254;
    }
}
