package com.evrevo.xtreamplayeranddownloader.SweetAlert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Check mark drawn as two rounded bars on a canvas rotated 45 degrees.
 */
public class SuccessTickView extends View {

    public final float cornerRadius;
    public final float strokeWidth;
    public final Paint paint;
    public float tickX;
    public final float shortLength;
    public final float longLength;
    public final float inset;
    public final float lineGap;
    public float shortStroke;
    public float longStroke;
    public boolean flipped;
    public float density = -1;

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cornerRadius = dpToPx(1.2f);
        strokeWidth = dpToPx(3);
        shortLength = (dpToPx(15));
        longLength = (dpToPx(25));
        inset = (dpToPx(3.3f));
        float v = dpToPx(6.7f);
        lineGap = longLength + v;

        paint = new Paint();
        paint.setColor(getResources().getColor(2131100536));

        shortStroke = shortLength;
        longStroke = longLength;
        flipped = false;
    }

    public final float dpToPx(float dp) {
        // -1 marks the density as not yet read; it is fetched once and reused.
        if (density == -1) {
            density = getResources().getDisplayMetrics().density;
        }
        return dp * density + 0.5f; //0.5 fix conversion to px
    }

    @Override
    public final void draw(Canvas c) {
        super.draw(c);

        //we first draw the top (short) line and then the long one. we need the rest to draw it

        int width = getWidth();
        int height = getHeight();

        // Rotate 45 deg canvas, so we can draw a check mark till down.
        c.rotate(45f, width / 2, height / 2);

        // E.g. height 140 gives yOffset 100.
        int yOffset = (int) (height / 1.4);
        // E.g. width 120 and shortLength 30.5 (15dp at density 2) give (100 + 30.5) / 2 = 65.25.
        float xOffset = ((int) (width / 1.2) + shortLength) / 2;

        //We take 1px off to remove the overlap gap problem.
        tickX = xOffset + strokeWidth - 1;

        //We check if we have a flipped check mark. Then we draw it from right to left, else we draw it the normal way
        RectF rectF = new RectF();
        if (flipped) {
            rectF.left = 0;
            rectF.right = 0 + shortStroke;
            // Same expression as the long bar's bottom, so the two bars meet at the corner of the
            // tick.
            rectF.top = (yOffset + longLength) / 2;
            rectF.bottom = rectF.top + strokeWidth;
        } else {
            rectF.right = tickX;
            rectF.left = tickX - shortStroke;
            rectF.top = (yOffset + longLength) / 2;
            rectF.bottom = rectF.top + strokeWidth;
        }

        c.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        RectF rectF2 = new RectF();
        // One px above the short bar's bottom (top + strokeWidth), so the bars overlap slightly
        // and leave no seam.
        rectF2.bottom = (yOffset + longLength) / 2 + strokeWidth - 1; //-1 for fix overlap problem
        rectF2.left = xOffset;
        rectF2.right = xOffset + strokeWidth;
        // Top is derived from the fixed bottom, so a change to longStroke grows or shrinks the bar
        // upward only.
        rectF2.top = rectF2.bottom - longStroke;
        c.drawRoundRect(rectF2, cornerRadius, cornerRadius, paint);
    }
}
