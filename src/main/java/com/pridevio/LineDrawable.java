/*
 * Draws a single 1-pixel stroke along the top edge of its bounds in the given color, starting
 * leftInset pixels in from the left. Alpha and color filter are passed to the paint, and the
 * drawable reports itself as translucent.
 */
package com.pridevio;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LineDrawable extends Drawable {

    public final Paint paint = new Paint();
    public int leftInset = 0;

    public LineDrawable(int color, int leftInset) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        this.leftInset = leftInset;
    }

    @Override
    public void draw(Canvas canvas) {
        // E.g. bounds left 0, right 100 with leftInset 16 draw from x=16 to x=100 at y=top.
        canvas.drawLine(getBounds().left + leftInset, getBounds().top, getBounds().right, getBounds().top, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
