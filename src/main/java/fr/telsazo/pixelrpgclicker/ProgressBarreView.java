/*
 * Draws a fixed-size bar from two nine-patch drawables, a background frame and a red fill, both
 * loaded and placed once in the constructor.
 */
package fr.telsazo.pixelrpgclicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarreView extends View {
    private Font font;
    private NinePatchDrawable patchsFond;
    private NinePatchDrawable patchsHaut;
    private Rect bound;
    private Rect bound2;
    private Bitmap bp;
    private Paint p = new Paint();
    private int width, height;

    public ProgressBarreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (font == null) {
            font = Font.getInstance(context);
        }
        this.width = MainActivity.width;
        this.height = MainActivity.height;
        patchsFond = (NinePatchDrawable) context.getResources().getDrawable(R.drawable
                .progress_bar_fill_bg);
        patchsHaut = (NinePatchDrawable) context.getResources().getDrawable(R.drawable
                .red_progress_bar_fill);
        // The fill covers x 50 to 250 and y 50 to 100, so it is 200 by 50 pixels. bound2 is 4
        // pixels larger on every side, so the background shows as a 4-pixel border around the
        // fill.
        bound = new Rect(50, 50, 250, 100);
        bound2 = new Rect(46, 46, 254, 104);
        patchsFond.setBounds(bound2);
        patchsHaut.setBounds(bound);
        bp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fond2);

    }

    /**
     * The background is drawn first so the fill lies over it; swapping the two calls would cover
     * the fill with the frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        patchsFond.draw(canvas);
        patchsHaut.draw(canvas);

    }
}
