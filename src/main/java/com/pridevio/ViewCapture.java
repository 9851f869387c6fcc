/*
 * Renders a view off screen. captureView forces an exact measure, lays the view out at the origin
 * and draws it onto a new ARGB_8888 bitmap that it returns to the caller.
 */
package com.pridevio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view that is not on screen.
 */
public class ViewCapture {

    /**
     * Lays the view out at exactly width x height pixels and draws it into a bitmap of that size.
     */
    public static Bitmap captureView(Activity activity, View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Layout has to follow measure, because measure is what sets getMeasuredWidth and
        // getMeasuredHeight.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
