/*
 * Draws one background bitmap, decoded from a resource, enlarged three times with antialiasing and
 * bitmap filtering turned off so the pixels keep hard edges. The constructor taking only a Context
 * keeps the bitmap at its decoded size; the one taking attributes resizes it to 500×500 first.
 */
package fr.telsazo.pixelrpgclicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {

    private Paint paint;
    private Bitmap bitmap;

    public BackgroundView(Context context) {
        super(context);

        paint = new Paint();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fond2);

        paint.setAntiAlias(false);
        paint.setDither(true);
        paint.setFilterBitmap(false);
    }

    public BackgroundView(Context context, AttributeSet attrs){
        super(context, attrs);

        paint = new Paint();

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fond2);
        bitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);

        paint.setAntiAlias(false);
        paint.setDither(true);
        paint.setFilterBitmap(false);

    }

    @Override
    public void onDraw(Canvas canvas){
        // Scaling is applied before drawing, so the 25,25 offset lands at 75,75 on screen and a
        // 500×500 bitmap covers 1500×1500.
        canvas.scale(3f, 3f);
        canvas.drawBitmap(bitmap, 25, 25, paint);

        super.onDraw(canvas);
    }

}
